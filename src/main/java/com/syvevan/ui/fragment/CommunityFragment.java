/*
 * Shows one community's feed: a header with an auto-playing image carousel and a grid of node
 * shortcuts, above a paged, pull-to-refresh list of posts. initData first restores the community
 * and the first page of posts from the "community_info" preferences, under keys ending in the corp
 * id, so the list and divider can draw before any request. loadData then fetches fresh community
 * info and the first page, and each success overwrites that cache. Every request carries the corp
 * id in an X-CorpID header and is tagged with the fragment. Like, comment and refresh events from
 * the EventBus patch the posts in memory or reload the first page.
 */
package com.syvevan.ui.fragment;

import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;
import com.dradafen.iot.R;
import com.youth.banner.Banner;
import com.syvevan.base.BaseFragment;
import com.syvevan.callback.MessageCallback;
import com.syvevan.common.NetworkPort;
import com.syvevan.entity.Community;
import com.syvevan.entity.Node;
import com.syvevan.entity.Post;
import com.syvevan.event.RefreshCommentEvent;
import com.syvevan.event.RefreshEvent;
import com.syvevan.event.RefreshLikeEvent;
import com.syvevan.ui.activity.PostDetailActivity;
import com.syvevan.ui.activity.PostNodeListActivity;
import com.syvevan.ui.activity.SendPostActivity;
import com.syvevan.ui.adapter.GlideImageLoader;
import com.syvevan.ui.adapter.PostAdapter;
import com.syvevan.widget.divider.PostHomeDivider;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CommunityFragment extends BaseFragment {

    /**
     * Assigned by CommunityFragment_ViewBinding; initViews and the request callbacks use both
     * without null checks, so binding must have run first.
     */
    SwipeRefreshLayout mRefreshLayout;
    RecyclerView mRecyclerView;

    /**
     * Last known community info: restored from cache in initData and replaced after each
     * successful getCommunity. Its data version is put into the next community request URL.
     */
    private Community mCommunity;
    private Banner mBanner;
    private GridLayout mGridLayout;
    private String mCorpId;
    private PostAdapter mAdapter;
    /**
     * Posts restored from cache and given to the adapter as its first data; stays null when the
     * cache is missing, empty or "[]".
     */
    private ArrayList<Post> mPosts;
    /**
     * List decoration that is told whether posts exist and how many are sticky; built from the
     * cache and updated after each first-page load.
     */
    private PostHomeDivider mDivider;
    /**
     * Last page index loaded. getPosts resets it to 1, and getMorePosts requests mCurrentPage + 1
     * but only advances it when the server reports more pages.
     */
    private int mCurrentPage = 1;

    /**
     * Puts the corp id into the arguments under "corp_id", where initData reads it back; that id
     * keys both cache entries and the X-CorpID header.
     */
    public static CommunityFragment newInstance(String corpId) {
        Bundle args = new Bundle();
        args.putString("corp_id", corpId);
        CommunityFragment fragment = new CommunityFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getContentView() {
        return R.layout.fragment_community;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The guard avoids a double registration; onDestroy removes it so no event reaches a
        // destroyed fragment.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // mBanner is null until initHeader runs; the carousel plays only between onStart and
        // onStop.
        if (mBanner != null) {
            mBanner.startAutoPlay();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (mBanner != null) {
            mBanner.stopAutoPlay();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mBanner != null) {
            // Releases the banner's resources before the fragment goes away.
            mBanner.releaseBanner();
        }
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    protected void initData() {
        if (getArguments() != null) {
            mCorpId = getArguments().getString("corp_id");
        }
        Gson gson = new Gson();
        // With no "corp_id" argument mCorpId stays null, and string concatenation turns the key
        // into "community_cache_null".
        String communityJson = SPUtils.getInstance("community_info").getString("community_cache_" + mCorpId);
        if (!TextUtils.isEmpty(communityJson)) {
            mCommunity = gson.fromJson(communityJson, Community.class);
        }
        boolean hasPost = false;
        int stickCount = 0;
        String postsJson = SPUtils.getInstance("community_info").getString("posts_cache_" + mCorpId);
        // An empty or "[]" cache is skipped, so mPosts stays null and the divider starts in its
        // no-post state.
        if (!TextUtils.isEmpty(postsJson) && !"[]".equals(postsJson)) {
            mPosts = gson.fromJson(postsJson, new TypeToken<ArrayList<Post>>() {
            }.getType());
            if (mPosts.size() > 0) {
                // Counts sticky posts for the divider; for example, a cache of 10 posts with 2
                // stuck gives hasPost true and stickCount 2.
                for (Post post : mPosts) {
                    if (post.isStick()) {
                        stickCount++;
                    }
                }
                hasPost = true;
            }
        }
        mDivider = new PostHomeDivider(mContext, hasPost, stickCount);
    }

    @Override
    protected void initViews() {
        mAdapter = new PostAdapter(mPosts);
        // Keeps the header on screen while the empty view is shown, so the carousel and node grid
        // stay visible with no posts.
        mAdapter.setHeaderAndEmpty(true);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(mContext, PostDetailActivity.class);
                intent.putExtra("corp_id", mCorpId);
                // Reads the clicked post from the adapter's current list, because getPosts and
                // getMorePosts replace or extend that list and do not touch mPosts.
                intent.putExtra("post", mAdapter.getData().get(position));
                mContext.startActivity(intent);
            }
        });
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Only the praise area reacts; the post's current liked flag picks an unlike
                // (DELETE) or a like (PUT).
                if (view.getId() == R.id.ll_praise) {
                    Post post = mAdapter.getData().get(position);
                    if (post.isLiked()) {
                        dislikePost(post.getId(), position);
                    } else {
                        likePost(post.getId(), position);
                    }
                }
            }
        });
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                getMorePosts();
            }
        }, mRecyclerView);
        // The header is built from the cached community, which may be null, and it needs mAdapter
        // to exist already.
        initHeader(mCommunity);
        mRefreshLayout.setColorSchemeResources(R.color.theme_color);
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getPosts();
            }
        });
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.addItemDecoration(mDivider);
        mRecyclerView.setAdapter(mAdapter);
        // Posted to run after layout, since addEmptyView sizes the empty page from the list's and
        // header's measured heights, which are 0 before layout.
        mRecyclerView.post(new Runnable() {
            @Override
            public void run() {
                addEmptyView();
            }
        });
    }

    /**
     * Inflates the carousel header, fills it from the given community and attaches it to the
     * adapter. With a null community or no nodes, the node grid is hidden. Later data goes through
     * updateHeader instead.
     */
    private void initHeader(Community community) {
        View header = getLayoutInflater().inflate(R.layout.header_banner_layout, null);
        header.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        mBanner = header.findViewById(R.id.banner);
        mGridLayout = header.findViewById(R.id.gl_post_type);
        // The banner is configured and started even with no images, so the loader and the 5000 ms
        // slide delay are in place; cached carousel images restart it below.
        mBanner.setIndicatorGravity(7).setImageLoader(new GlideImageLoader(mCorpId)).setDelayTime(5000).start();
        if (community != null) {
            mBanner.setImages(community.getCarousel()).start();
            if (community.getNodes().size() > 0) {
                for (final Node node : community.getNodes()) {
                    addItemsLayout(node);
                }
                // Pads the row with blank cells up to five so a short row still splits into five
                // equal columns; for example, 3 nodes add 2 empty cells, and 5 or more nodes add
                // none.
                if (community.getNodes().size() < 5) {
                    for (int i = 0; i < 5 - community.getNodes().size(); i++) {
                        addItemsLayout(null);
                    }
                }
            } else {
                mGridLayout.setVisibility(View.GONE);
            }
        } else {
            mGridLayout.setVisibility(View.GONE);
        }
        mAdapter.addHeaderView(header);
    }

    private void addEmptyView() {
        View emptyView = LayoutInflater.from(mContext).inflate(R.layout.layout_empty_page, null);
        // Fills the space below the header: for example, a 1600 px list under a 500 px header
        // gives an empty page 1100 px tall.
        emptyView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, mRecyclerView.getHeight() - mAdapter.getHeaderLayout().getHeight()));
        ImageView imageView = emptyView.findViewById(R.id.iv_empty_image);
        TextView textView1 = emptyView.findViewById(R.id.tv_empty_text);
        TextView textView2 = emptyView.findViewById(R.id.tv_empty_button);
        imageView.setImageResource(R.drawable.image_empty_bulletin);
        textView1.setText("还没有帖子\n跟大家互动一下");
        // The button on the shared empty page is hidden here, leaving only the image and text.
        textView2.setVisibility(View.GONE);
        mAdapter.setEmptyView(emptyView);
    }

    @Override
    protected void loadData() {
        getCommunity();
        getPosts();
    }

    /**
     * 获取社区信息
     */
    private void getCommunity() {
        // Builds the URL with the cached community's data version, or an empty string when nothing
        // is cached.
        OkGo.<String>get(NetworkPort.getCommunityUrl(mCommunity != null ? String.valueOf(mCommunity.getDataVersion()) : ""))
                .tag(this)
                .headers("X-CorpID", mCorpId)
                .execute(new MessageCallback(mContext, false) {
                    @Override
                    public void onSuccess(Response<String> response) {
                        super.onSuccess(response);
                        // Only a 200 response is parsed. The header is updated, then the field
                        // replaced, and the raw body is cached so the next initData can restore
                        // it.
                        if (response.code() == 200) {
                            Gson gson = new Gson();
                            Community community = gson.fromJson(response.body(), Community.class);
                            updateHeader(community);
                            mCommunity = community;
                            SPUtils.getInstance("community_info").put("community_cache_" + mCorpId, response.body());
                        }
                    }
                });
    }

    /**
     * 获取最新的帖子列表
     */
    private void getPosts() {
        // Loads the first page for refresh, first load and RefreshEvent; the spinner is shown in
        // onStart and hidden in onFinish whatever the outcome.
        OkGo.<String>get(NetworkPort.getPostsUrl(null))
                .tag(this)
                .headers("X-CorpID", mCorpId)
                .execute(new MessageCallback(mContext, false) {
                    @Override
                    public void onStart(Request<String, ? extends Request> request) {
                        super.onStart(request);
                        mRefreshLayout.setRefreshing(true);
                    }

                    @Override
                    public void onSuccess(Response<String> response) {
                        super.onSuccess(response);
                        if (response.code() == 200) {
                            JsonParser parser = new JsonParser();
                            JsonElement element = parser.parse(response.body());
                            // A JSON null body shows an error toast and stops, leaving the list,
                            // page counter and cache as they were.
                            if (element.isJsonNull()) {
                                ToastUtils.showShort("服务器返回数据错误");
                                return;
                            }
                            JsonObject object = element.getAsJsonObject();
                            // Resetting to 1 makes the next load-more ask for page 2.
                            mCurrentPage = 1;
                            String postsJson = object.get("posts").toString();
                            Gson gson = new Gson();
                            ArrayList<Post> posts = gson.fromJson(postsJson, new TypeToken<ArrayList<Post>>() {
                            }.getType());
                            mAdapter.setNewData(posts);
                            // When the server reports no further pages, load-more is ended so
                            // scrolling to the bottom sends no more requests.
                            if (!object.get("has_more").getAsBoolean()) {
                                mAdapter.loadMoreEnd();
                            }
                            // The divider changes only for a non-empty result; an empty page
                            // leaves its earlier state in place.
                            if (posts.size() > 0) {
                                int stickCount = 0;
                                for (Post post : posts) {
                                    if (post.isStick()) {
                                        stickCount++;
                                    }
                                }
                                mDivider.setHasPost(true);
                                mDivider.setStickCount(stickCount);
                                mRecyclerView.invalidateItemDecorations();
                            }
                            // Only this first page is cached; pages added by getMorePosts never
                            // reach the cache.
                            SPUtils.getInstance("community_info").put("posts_cache_" + mCorpId, postsJson);
                        }
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        mRefreshLayout.setRefreshing(false);
                    }
                });
    }

    /**
     * 获取更多帖子列表
     */
    private void getMorePosts() {
        // Requests the next page through a "?p=" query; for example, after a refresh mCurrentPage
        // is 1, so p=2 is sent, and a has_more reply moves the counter to 2.
        OkGo.<String>get(NetworkPort.getPostsUrl(null) + "?p=" + (mCurrentPage + 1))
                .tag(this)
                .headers("X-CorpID", mCorpId)
                .execute(new MessageCallback(mContext, false) {
                    @Override
                    public void onSuccess(Response<String> response) {
                        super.onSuccess(response);
                        if (response.code() == 200) {
                            // The load-more footer is reset before parsing, so it settles even if
                            // the body turns out to be JSON null.
                            mAdapter.loadMoreComplete();
                            JsonParser parser = new JsonParser();
                            JsonElement element = parser.parse(response.body());
                            if (element.isJsonNull()) {
                                ToastUtils.showShort("服务器返回数据错误");
                                return;
                            }
                            JsonObject object = element.getAsJsonObject();
                            if (object.get("has_more").getAsBoolean()) {
                                mCurrentPage++;
                            } else {
                                // With no more pages the counter stays put and load-more is ended
                                // instead.
                                mAdapter.loadMoreEnd();
                            }
                            String postsJson = object.get("posts").toString();
                            Gson gson = new Gson();
                            ArrayList<Post> posts = gson.fromJson(postsJson, new TypeToken<ArrayList<Post>>() {
                            }.getType());
                            mAdapter.addData(posts);
                        } else {
                            // A non-200 reply and a network error (onError below) both mark
                            // load-more as failed, so the footer offers a retry.
                            mAdapter.loadMoreFail();
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        mAdapter.loadMoreFail();
                    }
                });
    }

    /**
     * 更新社区信息
     */
    private void updateHeader(Community community) {
        if (community == null) {
            return;
        }
        if (community.getCarousel().size() > 0) {
            mBanner.update(community.getCarousel());
        }
        if (community.getNodes().size() > 0) {
            mGridLayout.setVisibility(View.VISIBLE);
            mGridLayout.removeAllViews();
            for (Node node : community.getNodes()) {
                addItemsLayout(node);
            }
            if (community.getNodes().size() < 5) {
                for (int i = 0; i < 5 - community.getNodes().size(); i++) {
                    addItemsLayout(null);
                }
            }
        } else {
            mGridLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 添加Item布局
     * 采用网格布局，每行5列
     */
    private void addItemsLayout(final Node node) {
        final TextView item = new TextView(mContext);
        GridLayout.LayoutParams params = new GridLayout.LayoutParams();
        params.width = 0;
        params.height = GridLayout.LayoutParams.WRAP_CONTENT;
        params.columnSpec = GridLayout.spec(
                GridLayout.UNDEFINED, 1, 1.0f);
        params.rowSpec = GridLayout.spec(
                GridLayout.UNDEFINED, 1, 1.0f);
        // Counts the cells already added, so every cell from the sixth onward gets an 18dp top
        // margin; for example, the sixth cell sees 5 children.
        if (mGridLayout.getChildCount() >= 5) {
            params.topMargin = SizeUtils.dp2px(18);
        }
        item.setLayoutParams(params);
        item.setGravity(Gravity.CENTER);
        item.setPadding(ConvertUtils.dp2px(4), ConvertUtils.dp2px(4), ConvertUtils.dp2px(4), ConvertUtils.dp2px(4));
        if (node == null) {
            mGridLayout.addView(item);
            return;
        }
        // The icon loads asynchronously and is placed above the text when ready. Its bounds are
        // set from its minimum size because setCompoundDrawables draws with the bounds it is
        // given.
        Glide.with(mContext)
                .load(node.getIcon())
                .into(new SimpleTarget<Drawable>() {
                    @Override
                    public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                        resource.setBounds(0, 0, resource.getMinimumWidth(), resource.getMinimumHeight());
                        item.setCompoundDrawables(null, resource, null, null);
                        item.setCompoundDrawablePadding(SizeUtils.dp2px(8));
                    }
                });
        item.setText(node.getName());
        item.setTextSize(13);
        item.setTextColor(Color.parseColor("#666666"));
        TypedValue typedValue = new TypedValue();
        // Resolves the theme's selectableItemBackground for the touch feedback; the typed array is
        // recycled once the drawable has been read.
        mContext.getTheme().resolveAttribute(android.R.attr.selectableItemBackground, typedValue, true);
        int[] attribute = new int[]{android.R.attr.selectableItemBackground};
        TypedArray array = mContext.getTheme().obtainStyledAttributes(typedValue.resourceId, attribute);
        Drawable background = array.getDrawable(0);
        array.recycle();
        item.setBackground(background);
        item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the post list for this node, passing the corp id as well.
                Intent intent = new Intent(mContext, PostNodeListActivity.class);
                intent.putExtra("corp_id", mCorpId);
                intent.putExtra("node", node);
                mContext.startActivity(intent);
            }
        });
        mGridLayout.addView(item);
    }

    /**
     * 赞帖子
     *
     * @param id 帖子ID
     */
    private void likePost(String id, final int position) {
        OkGo.<String>put(NetworkPort.likePostUrl(id))
                .tag(this)
                .headers("X-CorpID", mCorpId)
                .execute(new MessageCallback(mContext) {
                    @Override
                    public void onSuccess(Response<String> response) {
                        super.onSuccess(response);
                        if (response.code() == 200) {
                            JsonParser parser = new JsonParser();
                            JsonObject object = parser.parse(response.body()).getAsJsonObject();
                            int count = object.get("count").getAsInt();
                            Post likedPost = findPost(id);
                            if (likedPost != null) {
                                likedPost.setLiked(true);
                                likedPost.setLikeCount(count);
                            }
                            mAdapter.notifyDataSetChanged();
                        }
                    }
                });
    }

    /**
     * 取消赞
     *
     * @param id 帖子ID
     */
    private void dislikePost(String id, final int position) {
        OkGo.<String>delete(NetworkPort.likePostUrl(id))
                .tag(this)
                .headers("X-CorpID", mCorpId)
                .execute(new MessageCallback(mContext) {
                    @Override
                    public void onSuccess(Response<String> response) {
                        super.onSuccess(response);
                        if (response.code() == 200) {
                            JsonParser parser = new JsonParser();
                            JsonObject object = parser.parse(response.body()).getAsJsonObject();
                            int count = object.get("count").getAsInt();
                            Post dislikedPost = findPost(id);
                            if (dislikedPost != null) {
                                dislikedPost.setLiked(false);
                                dislikedPost.setLikeCount(count);
                            }
                            mAdapter.notifyDataSetChanged();
                        }
                    }
                });
    }

    /**
     * Linear scan of the adapter's current posts; returns null when no post with this id is
     * present, for example after a refresh dropped it. id must be non-null.
     */
    private Post findPost(String id) {
        for (Post post : mAdapter.getData()) {
            if (id.equals(post.getId())) {
                return post;
            }
        }
        return null;
    }

    /**
     * Invoked by the bound send-post click. The community's nodes are passed only when community
     * info is known.
     */
    public void sendPost() {
        Intent intent = new Intent(mContext, SendPostActivity.class);
        intent.putExtra("corp_id", mCorpId);
        if (mCommunity != null) {
            intent.putParcelableArrayListExtra("nodes", mCommunity.getNodes());
        }
        startActivity(intent);
    }

    /**
     * Delivered on the main thread; only the first post with the event's id is updated, and each
     * post's id must be non-null.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshLike(RefreshLikeEvent event) {
        for (Post post : mAdapter.getData()) {
            if (post.getId().equals(event.getPostId())) {
                post.setLiked(event.isLike());
                post.setLikeCount(event.getCount());
                mAdapter.notifyDataSetChanged();
                break;
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshComment(RefreshCommentEvent event) {
        for (Post post : mAdapter.getData()) {
            if (post.getId().equals(event.getPostId())) {
                post.setCommentCount(event.getCount());
                mAdapter.notifyDataSetChanged();
                break;
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshPosts(RefreshEvent event) {
        getPosts();
    }
}
