/*
 * Shows a paged list of posts for one node of one corp, with pull-to-refresh, load-more, like
 * toggling and a tap that opens a post's detail screen. The corp and node ids come in through the
 * arguments set by newInstance, and every request here sends the corp id in the X-CorpID header.
 * getPosts replaces the list with the first page and resets mCurrentPage, while getMorePosts
 * appends the next page and advances the counter. Like and unlike update the matching post by id
 * and broadcast a RefreshLikeEvent. The EventBus subscribers apply like and comment changes from
 * any sender to rows already shown.
 */
package com.syvevan.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.ToastUtils;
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
import com.syvevan.base.BaseFragment;
import com.syvevan.callback.MessageCallback;
import com.syvevan.common.NetworkPort;
import com.syvevan.entity.Post;
import com.syvevan.event.RefreshCommentEvent;
import com.syvevan.event.RefreshLikeEvent;
import com.syvevan.ui.activity.PostDetailActivity;
import com.syvevan.ui.adapter.PostNodeAdapter;
import com.syvevan.widget.RecyclerViewDivider;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PostNodeListFragment extends BaseFragment {

    /**
     * Both views are assigned by PostNodeListFragment_ViewBinding and are null before binding and
     * after unbind, so initViews needs the binding done first.
     */
    RecyclerView mRecyclerView;
    SwipeRefreshLayout mRefreshLayout;

    private PostNodeAdapter mAdapter;
    private String mCorpId;
    private String mNodeId;

    /**
     * Number of the last page loaded into the adapter. The first page counts as 1, so the next
     * load-more asks for mCurrentPage + 1.
     */
    private int mCurrentPage = 1;

    /**
     * The keys stored here are the ones initData reads back. Passing the ids as arguments keeps
     * them when the system recreates the fragment.
     */
    public static PostNodeListFragment newInstance(String corpId, String nodeId) {
        Bundle args = new Bundle();
        args.putString("corp_id", corpId);
        args.putString("node_id", nodeId);
        PostNodeListFragment fragment = new PostNodeListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The guard avoids registering twice, which EventBus rejects with an exception.
        // Registering in onCreate and unregistering in onDestroy keeps the subscribers active for
        // the whole life of the fragment.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering here stops EventBus from delivering events to a destroyed fragment or
        // holding a reference to it.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    protected int getContentView() {
        return R.layout.fragment_detail_list;
    }

    @Override
    protected void initData() {
        // If the fragment was not created by newInstance, both ids stay null.
        if (getArguments() != null) {
            mCorpId = getArguments().getString("corp_id");
            mNodeId = getArguments().getString("node_id");
        }
    }

    @Override
    protected void initViews() {
        // The adapter starts empty. Rows arrive from getPosts and getMorePosts.
        mAdapter = new PostNodeAdapter(new ArrayList<Post>());
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(mContext, PostDetailActivity.class);
                // The detail screen gets the same corp id as this list.
                intent.putExtra("corp_id", mCorpId);
                // Post goes into the extra as a Parcelable.
                intent.putExtra("post", mAdapter.getData().get(position));
                mContext.startActivity(intent);
            }
        });
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Only the praise area is handled. A liked post is unliked and any other post is
                // liked, and the local state flips only after the server answers.
                switch (view.getId()) {
                    case R.id.ll_praise:
                        Post post = mAdapter.getData().get(position);
                        if (post.isLiked()) {
                            dislikePost(post.getId(), position);
                        } else {
                            likePost(post.getId(), position);
                        }
                        break;
                    default:
                        break;
                }
            }
        });
        // The adapter fires load-more as the list scrolls near its end. It is bound to
        // mRecyclerView.
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                getMorePosts();
            }
        }, mRecyclerView);
        mRefreshLayout.setColorSchemeResources(R.color.theme_color);
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A swipe reloads from the first page, which drops any rows added by load-more.
                getPosts();
            }
        });
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        RecyclerViewDivider decor = new RecyclerViewDivider.Builder(mContext)
                .setOrientation(1)
                .setStyle(2)
                .setColorRes(R.color.activity_color_bg)
                .setSize(2)
                .build();
        mRecyclerView.addItemDecoration(decor);
        mRecyclerView.setAdapter(mAdapter);
        // The empty view appears whenever the adapter holds no rows, including before the first
        // reply arrives.
        addEmptyView();
    }

    @Override
    protected void loadData() {
        getPosts();
    }

    /**
     * Loads the first page with no page parameter. On a 200 reply it resets mCurrentPage to 1,
     * replaces the adapter data with the posts array, and marks load-more as ended when has_more
     * is false. A JSON null body shows a toast and keeps the old rows, and any other status
     * changes nothing. The spinner is shown in onStart and hidden in onFinish, so it also covers
     * the first load started from loadData.
     */
    private void getPosts() {
        OkGo.<String>get(NetworkPort.getPostsUrl(mNodeId))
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
                            if (element.isJsonNull()) {
                                // 服务器数据异常
                                ToastUtils.showShort("服务器返回数据错误");
                                return;
                            }
                            JsonObject jsonObject = element.getAsJsonObject();
                            // has_more is turned into a status word: true gives "ok" and false
                            // gives "end".
                            String status = jsonObject.get("has_more").getAsBoolean() ? "ok" : "end";
                            mCurrentPage = 1;
                            String json = jsonObject.get("posts").toString();
                            ArrayList list = new Gson().fromJson(json, new TypeToken<ArrayList<Post>>() {
                            }.getType());
                            mAdapter.setNewData(list);
                            if (status.equals("end")) {
                                mAdapter.loadMoreEnd();
                            }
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
     * Requests page mCurrentPage + 1 by appending it as the p parameter. For example, after a
     * refresh mCurrentPage is 1, so this asks for p=2. If has_more is true, mCurrentPage becomes 2
     * and the next call asks for p=3. If has_more is false, the counter stays and loadMoreEnd
     * stops further requests. A non-200 reply or a transport error calls loadMoreFail so the same
     * page can be retried.
     */
    private void getMorePosts() {
        OkGo.<String>get(NetworkPort.getPostsUrl(mNodeId) + "&p=" + (mCurrentPage + 1))
                .tag(this)
                .headers("X-CorpID", mCorpId)
                .execute(new MessageCallback(mContext, false) {

                    @Override
                    public void onSuccess(Response<String> response) {
                        super.onSuccess(response);
                        if (response.code() == 200) {
                            // This runs before parsing, so the load-more footer leaves its loading
                            // state even when the body turns out to be JSON null.
                            mAdapter.loadMoreComplete();
                            JsonParser parser = new JsonParser();
                            JsonElement element = parser.parse(response.body());
                            if (element.isJsonNull()) {
                                // 服务器数据异常
                                ToastUtils.showShort("服务器返回数据错误");
                                return;
                            }
                            JsonObject jsonObject = element.getAsJsonObject();
                            String status = jsonObject.get("has_more").getAsBoolean() ? "ok" : "end";
                            if (status.equals("ok")) {
                                mCurrentPage++;
                            } else {
                                mAdapter.loadMoreEnd();
                            }
                            String json = jsonObject.get("posts").toString();
                            ArrayList list = new Gson().fromJson(json, new TypeToken<ArrayList<Post>>() {
                            }.getType());
                            // addData appends the new posts after the rows already shown.
                            mAdapter.addData(list);
                        } else {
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
     * PUT marks the post as liked. The reply carries the new total, which is written into the row
     * of the post with that id.
     */
    private void likePost(final String postId, final int position) {

        OkGo.<String>put(NetworkPort.likePostUrl(postId))
                .tag(this)
                .headers("X-CorpID", mCorpId)
                .execute(new MessageCallback(mContext) {
                    @Override
                    public void onSuccess(Response<String> response) {
                        super.onSuccess(response);
                        if (response.code() == 200) {
                            JsonParser parser = new JsonParser();
                            JsonObject jsonObject = parser.parse(response.body()).getAsJsonObject();

                            int count = jsonObject.get("count").getAsInt();
                            // The post is looked up by id rather than by position, so the update
                            // lands on the right row even if a refresh or load-more changed the
                            // list while the request was in flight. If the post is no longer
                            // listed, only the event is sent.
                            Post likedPost = findPost(postId);
                            if (likedPost != null) {
                                likedPost.setLiked(true);
                                likedPost.setLikeCount(count);
                            }
                            // This fragment is subscribed too, so refreshLike receives the event
                            // posted next and writes the same values again.
                            mAdapter.notifyDataSetChanged();
                            // 通知其他页面更新点赞状态
                            EventBus.getDefault().post(new RefreshLikeEvent(postId, count, true));
                        }
                    }
                });
    }


    /**
     * Works like likePost but sends DELETE to the same like URL. On a 200 reply the post with
     * postId is marked not liked and takes the count from the reply, and a RefreshLikeEvent with
     * false is broadcast.
     */
    private void dislikePost(final String postId, final int position) {
        OkGo.<String>delete(NetworkPort.likePostUrl(postId))
                .tag(this)
                .headers("X-CorpID", mCorpId)
                .execute(new MessageCallback(mContext) {
                    @Override
                    public void onSuccess(Response<String> response) {
                        super.onSuccess(response);
                        if (response.code() == 200) {
                            JsonParser parser = new JsonParser();
                            JsonObject jsonObject = parser.parse(response.body()).getAsJsonObject();
                            int count = jsonObject.get("count").getAsInt();
                            Post dislikedPost = findPost(postId);
                            if (dislikedPost != null) {
                                dislikedPost.setLiked(false);
                                dislikedPost.setLikeCount(count);
                            }
                            mAdapter.notifyDataSetChanged();
                            // 通知其他页面更新点赞状态
                            EventBus.getDefault().post(new RefreshLikeEvent(postId, count, false));
                        }
                    }
                });
    }

    /**
     * Scans the adapter's rows in order and returns the first post whose id equals postId, or null
     * when none matches. postId must not be null, because equals is called on it.
     */
    private Post findPost(String postId) {
        for (Post post : mAdapter.getData()) {
            if (postId.equals(post.getId())) {
                return post;
            }
        }
        return null;
    }

    /**
     * Builds the view the adapter shows while it has no rows: the empty-records image and text,
     * with the action button hidden.
     */
    private void addEmptyView() {
        View emptyView = LayoutInflater.from(mContext).inflate(R.layout.layout_empty_page, null);
        // Inflating with a null parent leaves the view without layout params, so they are set here
        // to fill the list area.
        emptyView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        ImageView imEmptyImage = (ImageView) emptyView.findViewById(R.id.iv_empty_image);
        TextView tvEmptyText = (TextView) emptyView.findViewById(R.id.tv_empty_text);
        TextView tvEmptyButton = (TextView) emptyView.findViewById(R.id.tv_empty_button);
        imEmptyImage.setImageResource(R.drawable.image_empty_record);
        tvEmptyText.setText("还没有帖子\n跟大家互动一下");
        tvEmptyButton.setVisibility(View.GONE);
        mAdapter.setEmptyView(emptyView);
    }

    /**
     * Applies a like change from any sender, including this fragment, to the first row with the
     * event's post id. Posts not in this list are ignored.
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

    /**
     * Copies a new comment count onto the first row with the event's post id. Only the count
     * changes; the like state is left alone.
     */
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
}
