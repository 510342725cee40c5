/*
 * Shows a swipe-refreshable, paged list of either Post items or MyComment entries for one corp,
 * chosen by the "type" argument. newInstance packs the corp id and type into the arguments,
 * initData reads them back, initViews builds only the adapter that matches the type, and loadData
 * (also run on swipe) fetches page one. Load-more requests ask for page mCurrentPage + 1 and
 * advance the counter only while the server reports has_more. While registered between onCreate
 * and onDestroy, EventBus events update like and comment counts in the post list in place, or
 * reload the reply list.
 */
package com.syvevan.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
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
import com.syvevan.entity.MyComment;
import com.syvevan.entity.Post;
import com.syvevan.event.RefreshCommentEvent;
import com.syvevan.event.RefreshEvent;
import com.syvevan.event.RefreshLikeEvent;
import com.syvevan.ui.activity.PostDetailActivity;
import com.syvevan.ui.adapter.PostMyReplyAdapter;
import com.syvevan.ui.adapter.PostNodeAdapter;
import com.syvevan.widget.RecyclerViewDivider;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PostMineListFragment extends BaseFragment {

    /**
     * Only TYPE_MY_POST is ever tested; any other value, including TYPE_MY_COMMENT or the default
     * 0, selects the reply list in both initViews and loadData.
     */
    public final static int TYPE_MY_POST = 1;
    public final static int TYPE_MY_COMMENT = 2;

    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout mRefreshLayout;

    @BindView(R.id.rv_detail_list)
    RecyclerView mRecyclerView;

    /**
     * Each instance creates just one of these two adapters, depending on mType, and the other
     * stays null; the event handlers use that null as their mode check.
     */
    private PostNodeAdapter mPostAdapter;
    private PostMyReplyAdapter mReplyAdapter;
    /**
     * Sent as the X-CorpID header on every request and passed on to PostDetailActivity; it stays
     * null if the fragment has no arguments.
     */
    private String mCorpId;

    private int mType;
    /**
     * Last page shown, shared by both modes. A successful first-page load resets it to 1; a
     * load-more raises it only when has_more is true. Example: after a refresh it is 1, so
     * load-more asks for p=2; if that reply has has_more true it becomes 2 and the next request
     * asks for p=3.
     */
    private int mCurrentPage = 1;

    /**
     * The keys "corp_id" and "type" must match the keys that initData reads.
     */
    public static PostMineListFragment newInstance(String corpId, int type) {
        Bundle args = new Bundle();
        args.putString("corp_id", corpId);
        args.putInt("type", type);
        PostMineListFragment fragment = new PostMineListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The check avoids registering twice, which EventBus rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters so events stop reaching a destroyed fragment.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    protected void initData() {
        // With no arguments, mType stays 0 (reply mode) and mCorpId stays null.
        if (getArguments() != null) {
            mType = getArguments().getInt("type");
            mCorpId = getArguments().getString("corp_id");
        }
    }

    @Override
    protected void initViews() {
        mRefreshLayout.setColorSchemeResources(R.color.theme_color);
        // A swipe goes through loadData, so it reloads page one of whichever list this instance
        // shows.
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadData();
            }
        });

        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        RecyclerViewDivider divider =
                new RecyclerViewDivider.Builder(mContext).setOrientation(LinearLayoutManager.VERTICAL)
                        .setStyle(2)
                        .setColorRes(R.color.activity_color_bg)
                        .setSize(2).build();
        mRecyclerView.addItemDecoration(divider);

        // The click, load-more and empty-view setup below is the same for both branches, differing
        // only in adapter, item type and endpoint.
        if (mType == TYPE_MY_POST) {
            mPostAdapter = new PostNodeAdapter(new ArrayList<Post>());
            mPostAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    Intent intent = new Intent(mContext, PostDetailActivity.class);
                    intent.putExtra("corp_id", mCorpId);
                    // Hands the tapped Post object itself to the detail screen, looked up in the
                    // adapter's current data by position.
                    intent.putExtra("post", mPostAdapter.getData().get(position));
                    mContext.startActivity(intent);
                }
            });
            // The adapter calls this when the list is scrolled near its end, until loadMoreEnd has
            // been called.
            mPostAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
                @Override
                public void onLoadMoreRequested() {
                    getMoreMyPosts();
                }
            }, mRecyclerView);
            mRecyclerView.setAdapter(mPostAdapter);
            addEmptyView(mPostAdapter, "还没有发帖\n跟大家互动一下");
        } else {
            mReplyAdapter = new PostMyReplyAdapter(new ArrayList<MyComment>());
            mReplyAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    Intent intent = new Intent(mContext, PostDetailActivity.class);
                    intent.putExtra("corp_id", mCorpId);
                    // A reply row opens the post that the comment belongs to, not the comment
                    // itself.
                    intent.putExtra("post", mReplyAdapter.getData().get(position).getPost());
                    mContext.startActivity(intent);
                }
            });
            mReplyAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
                @Override
                public void onLoadMoreRequested() {
                    getMoreMyComments();
                }
            }, mRecyclerView);
            mRecyclerView.setAdapter(mReplyAdapter);
            addEmptyView(mReplyAdapter, "还没有回复\n跟大家互动一下");
        }
    }

    @Override
    protected void loadData() {
        if (mType == TYPE_MY_POST) {
            getMyPosts();
        } else {
            getMyComments();
        }
    }

    @Override
    protected int getContentView() {
        return R.layout.fragment_detail_list;
    }

    /**
     * Gives the adapter a page to show while its data is empty: a fixed image, the given text, and
     * the action button hidden.
     */
    private void addEmptyView(BaseQuickAdapter adapter, String emptyText) {
        View empty = LayoutInflater.from(mContext).inflate(R.layout.layout_empty_page, null);

        // The view is inflated with no parent, so the layout params of its XML root are dropped;
        // setting MATCH_PARENT here lets the empty page fill the list area.
        empty.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        ImageView image = (ImageView) empty.findViewById(R.id.iv_empty_image);
        TextView text = (TextView) empty.findViewById(R.id.tv_empty_text);
        TextView button = (TextView) empty.findViewById(R.id.tv_empty_button);
        image.setImageResource(R.drawable.image_empty_content);
        text.setText(emptyText);
        button.setVisibility(View.GONE);

        adapter.setEmptyView(empty);
    }

    /**
     * Loads page one of posts and replaces the list. The spinner turns on in onStart and off in
     * onFinish, which runs after both success and error.
     */
    private void getMyPosts() {
        OkGo.<String>get(NetworkPort.GET_MY_POSTS)
                .tag(this)
                .headers("X-CorpID", mCorpId)
                .execute(new MessageCallback(mContext) {
                    @Override
                    public void onStart(Request<String, ? extends Request> request) {
                        super.onStart(request);
                        mRefreshLayout.setRefreshing(true);
                    }

                    @Override
                    public void onSuccess(Response<String> response) {
                        super.onSuccess(response);
                        // Only a 200 body is parsed; it must be a JSON object with a "posts" array
                        // and a boolean "has_more", or parsing throws.
                        if (response.code() == 200) {
                            JsonParser jsonParser = new JsonParser();
                            JsonObject jsonObject = jsonParser.parse(response.body()).getAsJsonObject();

                            mCurrentPage = 1;

                            String postsJson = jsonObject.get("posts").toString();
                            Gson gson = new Gson();
                            ArrayList<Post> list = gson.fromJson(postsJson, new TypeToken<ArrayList<Post>>() {
                            }.getType());
                            // setNewData replaces the whole list, so a refresh discards any pages
                            // added by load-more.
                            mPostAdapter.setNewData(list);
                            // When has_more is false, loadMoreEnd stops further load-more calls;
                            // otherwise load-more stays enabled.
                            if (!jsonObject.get("has_more").getAsBoolean()) {
                                mPostAdapter.loadMoreEnd();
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
     * Appends the next page of posts; unlike a refresh, it does not touch the swipe spinner.
     */
    private void getMoreMyPosts() {
        OkGo.<String>get(NetworkPort.GET_MY_POSTS + "?p=" + (mCurrentPage + 1))
                .tag(this)
                .headers("X-CorpID", mCorpId)
                .execute(new MessageCallback(mContext) {
                    @Override
                    public void onSuccess(Response<String> response) {
                        super.onSuccess(response);
                        if (response.code() == 200) {
                            // Clears the loading footer so the adapter can ask again later;
                            // loadMoreEnd below may then replace it with the end state.
                            mPostAdapter.loadMoreComplete();

                            JsonParser jsonParser = new JsonParser();
                            JsonObject jsonObject = jsonParser.parse(response.body()).getAsJsonObject();

                            // The page counter moves only when more pages remain; on the last page
                            // it stays put and loadMoreEnd stops further requests.
                            if (jsonObject.get("has_more").getAsBoolean()) {
                                mCurrentPage++;
                            } else {
                                mPostAdapter.loadMoreEnd();
                            }

                            String postsJson = jsonObject.get("posts").toString();
                            Gson gson = new Gson();
                            ArrayList<Post> list = gson.fromJson(postsJson, new TypeToken<ArrayList<Post>>() {
                            }.getType());
                            // addData appends after the rows already loaded.
                            mPostAdapter.addData(list);
                        } else {
                            // A non-200 reply shows the failure footer and leaves mCurrentPage
                            // unchanged, so a retry asks for the same page.
                            mPostAdapter.loadMoreFail();
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        // A network or parse error is handled like a non-200 reply: failure
                        // footer, page unchanged.
                        mPostAdapter.loadMoreFail();
                    }
                });
    }

    /**
     * Same flow as getMyPosts, but reads the "comments" array into MyComment items for
     * mReplyAdapter.
     */
    private void getMyComments() {
        OkGo.<String>get(NetworkPort.GET_MY_COMMENT)
                .tag(this)
                .headers("X-CorpID", mCorpId)
                .execute(new MessageCallback(mContext) {
                    @Override
                    public void onStart(Request<String, ? extends Request> request) {
                        super.onStart(request);
                        mRefreshLayout.setRefreshing(true);
                    }

                    @Override
                    public void onSuccess(Response<String> response) {
                        super.onSuccess(response);
                        if (response.code() == 200) {
                            JsonParser jsonParser = new JsonParser();
                            JsonObject jsonObject = jsonParser.parse(response.body()).getAsJsonObject();

                            mCurrentPage = 1;

                            String commentsJson = jsonObject.get("comments").toString();
                            Gson gson = new Gson();
                            ArrayList<MyComment> list = gson.fromJson(commentsJson, new TypeToken<ArrayList<MyComment>>() {
                            }.getType());
                            mReplyAdapter.setNewData(list);
                            // Without more pages the footer switches to its end state at once.
                            if (!jsonObject.get("has_more").getAsBoolean()) {
                                mReplyAdapter.loadMoreEnd();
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
     * Same flow as getMoreMyPosts, but for the "comments" array and mReplyAdapter.
     */
    private void getMoreMyComments() {
        OkGo.<String>get(NetworkPort.GET_MY_COMMENT + "?p=" + (mCurrentPage + 1))
                .tag(this)
                .headers("X-CorpID", mCorpId)
                .execute(new MessageCallback(mContext) {
                    @Override
                    public void onSuccess(Response<String> response) {
                        super.onSuccess(response);
                        if (response.code() == 200) {
                            // Ends the loading state before the response is parsed.
                            mReplyAdapter.loadMoreComplete();

                            JsonParser jsonParser = new JsonParser();
                            JsonObject jsonObject = jsonParser.parse(response.body()).getAsJsonObject();

                            // Same paging rule as for posts: the counter moves only while has_more
                            // is true.
                            if (jsonObject.get("has_more").getAsBoolean()) {
                                mCurrentPage++;
                            } else {
                                mReplyAdapter.loadMoreEnd();
                            }

                            String commentsJson = jsonObject.get("comments").toString();
                            Gson gson = new Gson();
                            ArrayList<MyComment> list = gson.fromJson(commentsJson, new TypeToken<ArrayList<MyComment>>() {
                            }.getType());
                            mReplyAdapter.addData(list);
                        } else {
                            // Shows the failure footer and keeps the page number, so the retry
                            // requests the same page.
                            mReplyAdapter.loadMoreFail();
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        mReplyAdapter.loadMoreFail();
                    }
                });
    }

    /**
     * Runs on the main thread. It does nothing in reply mode. Otherwise it copies the liked flag
     * and count from the event into the first post whose id equals the event's post id, then
     * redraws the list. If no post matches, nothing changes.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshLike(RefreshLikeEvent event) {
        if (mPostAdapter == null) {
            return;
        }
        for (Post post : mPostAdapter.getData()) {
            // Calls equals on post.getId(), so a post with a null id would throw here.
            if (post.getId().equals(event.getPostId())) {
                post.setLiked(event.isLike());
                post.setLikeCount(event.getCount());
                mPostAdapter.notifyDataSetChanged();
                break;
            }
        }
    }

    /**
     * Same lookup as refreshLike, but it updates only the comment count of the first matching
     * post.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshComment(RefreshCommentEvent event) {
        if (mPostAdapter == null) {
            return;
        }
        for (Post post : mPostAdapter.getData()) {
            if (post.getId().equals(event.getPostId())) {
                post.setCommentCount(event.getCount());
                mPostAdapter.notifyDataSetChanged();
                break;
            }
        }
    }

    /**
     * Only reply mode reacts: it reloads page one of the comments, resetting mCurrentPage and the
     * spinner. Post mode ignores this event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshList(RefreshEvent event) {
        if (mReplyAdapter != null) {
            getMyComments();
        }
    }

}
