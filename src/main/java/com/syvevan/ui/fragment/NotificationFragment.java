/*
 * Shows a paged list of notifications with pull-to-refresh and load-more, and lets the user accept
 * a share request from a row. initViews wires the refresh listener, adapter, footer and empty
 * view. loadData and pull-to-refresh call getNotifications, which always fetches page 1 and
 * replaces the list; loadMoreNotifications appends the page held in mCurrentPage. The two share
 * mCurrentPage and mHasMore, and every response reporting has_more advances the page counter.
 * Tapping a row switches the host activity to tab 1 and posts a sticky NotificationEvent, and
 * StatusEvent messages update the status of the row they name.
 */
package com.syvevan.ui.fragment;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;
import com.lzy.okgo.request.base.Request;
import com.dradafen.iot.R;
import com.syvevan.base.BaseFragment;
import com.syvevan.callback.MessageCallback;
import com.syvevan.common.NetworkPort;
import com.syvevan.entity.Notification;
import com.syvevan.event.NotificationEvent;
import com.syvevan.event.StatusEvent;
import com.syvevan.ui.activity.NotificationActivity;
import com.syvevan.ui.adapter.NotificationAdapter;
import com.syvevan.widget.CustomLoadView;
import com.syvevan.widget.RecyclerViewDivider;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 消息通知页面
 */
public class NotificationFragment extends BaseFragment {

    @BindView(R.id.rv_notification_list)
    RecyclerView mRecyclerView;
    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout mRefreshLayout;

    /**
     * Created in initViews; every network callback and event handler reads it, so none of them may
     * run before initViews.
     */
    private NotificationAdapter mAdapter;

    /**
     * Page number the next load-more requests. Reset to 1 on refresh, raised by one on each
     * response with has_more true: the first load moves it to 2, so load-more asks for p=2 and
     * then moves it to 3 if still more.
     */
    private int mCurrentPage = 1;
    /**
     * Latest has_more flag, read by the load-more callback's onFinish to choose between the
     * complete and end footer states.
     */
    private boolean mHasMore;

    public static NotificationFragment newInstance() {
        // An empty Bundle is attached so getArguments is non-null even though no argument is
        // stored.
        Bundle bundle = new Bundle();
        NotificationFragment fragment = new NotificationFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getContentView() {
        return R.layout.fragment_notification;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initViews() {
        // 设置下拉刷新样式
        mRefreshLayout.setColorSchemeResources(R.color.theme_color);
        // 设置下拉刷新监听
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // getNotifications always asks for p=1, so resetting here keeps the counter
                // matched to the list the refresh will show.
                mCurrentPage = 1;
                getNotifications(true);
            }
        });
        // 设置线性布局
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        //设置RecyclerView分割线
        RecyclerViewDivider divider = new RecyclerViewDivider.Builder(mContext)
                .setOrientation(LinearLayoutManager.VERTICAL)   //设置分割线方向
                .setStyle(0)     //设置分割线样式
                .setColorRes(R.color.line_color)   //设置分割线颜色
                .setSize(0, 1f)  //设置分割线大小 dp
                .build();
        mRecyclerView.addItemDecoration(divider);
        // 初始化适配器
        mAdapter = new NotificationAdapter(new ArrayList<Notification>());
        // 设置适配器
        mRecyclerView.setAdapter(mAdapter);
        // 设置条目点击监听
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                ((NotificationActivity) mContext).setTabSelection(1);
                // Sent sticky so a subscriber that registers after the tab switch still receives
                // the clicked position and Notification; the cast throws ClassCastException if the
                // host is not NotificationActivity.
                EventBus.getDefault().postSticky(new NotificationEvent(position, mAdapter.getData().get(position)));
            }
        });
        // 设置子条目内点击监听
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Any child-view click on a row is treated as accepting that row's share request.
                acceptRequest(adapter, position);
            }
        });
        // 设置上拉加载更多监听
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadMoreNotifications();
            }
        }, mRecyclerView);
        // 设置自定义显示更多布局
        mAdapter.setLoadMoreView(new CustomLoadView());
        // 禁用加载更多回调
        mAdapter.setEnableLoadMore(false);
        // 给RecyclerView添加空布局
        addEmptyView();
    }

    /**
     * 给RecyclerView添加空布局
     */
    private void addEmptyView() {
        // 获取空布局视图
        View emptyView = LayoutInflater.from(mContext).inflate(R.layout.layout_empty_page, null);
        // 设置LayoutParams
        emptyView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        // 设置内容
        ImageView emptyImage = (ImageView) emptyView.findViewById(R.id.iv_empty_image);
        TextView emptyText = (TextView) emptyView.findViewById(R.id.tv_empty_text);
        TextView emptyButton = (TextView) emptyView.findViewById(R.id.tv_empty_button);
        emptyImage.setImageResource(R.drawable.image_empty_notice);
        emptyText.setText("暂时没有新的消息");
        // The shared empty layout's button is hidden, leaving only the image and text.
        emptyButton.setVisibility(View.GONE);
        // 添加进适配器
        mAdapter.setEmptyView(emptyView);
    }

    @Override
    protected void loadData() {
        getNotifications(false);
    }

    /**
     * 获取消息通知列表
     *
     * @param isRefresh 是否是刷新操作
     */
    private void getNotifications(final boolean isRefresh) {
        // Page 1 is requested whatever mCurrentPage holds; tag(this) groups the request under this
        // fragment in OkGo.
        OkGo.<String>get(NetworkPort.GET_NOTIFICATIONS + "?p=1")
                .tag(this)
                .execute(new MessageCallback(mContext, isRefresh) {
                    @Override
                    public void onStart(Request<String, ? extends Request> request) {
                        super.onStart(request);
                        mRefreshLayout.setRefreshing(true);
                    }

                    @Override
                    public void onSuccess(Response<String> response) {
                        super.onSuccess(response);
                        // Bodies with any other code are not parsed and leave list and paging
                        // unchanged.
                        if (response.code() == 200) {
                            // 对响应进行解析
                            JsonElement root = new JsonParser().parse(response.body());
                            // 判断是否为空
                            if (root.isJsonNull()) {
                                // A JSON null body only shows a toast; list, page counter and
                                // load-more state stay as they were.
                                ToastUtils.showShort("服务器返回数据错误");
                                return;
                            }
                            JsonObject content = root.getAsJsonObject();
                            // JsonObject.get returns null for a missing key, so a body without
                            // notifications or has_more throws on the following call.
                            String array = content.get("notifications").toString();
                            boolean hasMore = content.get("has_more").getAsBoolean();
                            if (hasMore) {
                                mCurrentPage++;
                            }
                            // 是否开启加载更多
                            mAdapter.setEnableLoadMore(hasMore);
                            mHasMore = hasMore;
                            // 将JsonObject转成List<Notification>
                            List<Notification> notifications = new Gson().fromJson(array,
                                    new TypeToken<List<Notification>>() {
                                    }.getType());
                            // Both branches leave the adapter holding only this page; the else
                            // branch clears and refills the adapter's existing list in place
                            // before redrawing.
                            if (hasMore) { // 还有更多数据时，调用setNewData方法
                                mAdapter.setNewData(notifications);
                            } else { // 否则先清空原有数据，后调用addAll方法
                                mAdapter.getData().clear();
                                mAdapter.getData().addAll(notifications);
                                mAdapter.notifyDataSetChanged();
                            }
                        }
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        // 关闭刷新动画
                        mRefreshLayout.setRefreshing(false);
                    }
                });
    }

    /**
     * 加载更多
     */
    private void loadMoreNotifications() {
        // Uses the page number the previous response already advanced.
        OkGo.<String>get(NetworkPort.GET_NOTIFICATIONS + "?p=" + mCurrentPage)
                .tag(this)
                .execute(new MessageCallback(mContext) {
                    // Per-request flag; each load-more creates a new callback, so a previous
                    // failure never carries over.
                    private boolean mLoadFailed;
                    @Override
                    public void onSuccess(Response<String> response) {
                        super.onSuccess(response);
                        if (response.code() == 200) {
                            // 对响应进行解析
                            JsonElement root = new JsonParser().parse(response.body());
                            // 判断是否为空
                            if (root.isJsonNull()) {
                                // This path leaves mLoadFailed false, so onFinish still sets the
                                // footer from the previous mHasMore.
                                ToastUtils.showShort("服务器返回数据错误");
                                return;
                            }
                            JsonObject content = root.getAsJsonObject();
                            String array = content.get("notifications").toString();
                            boolean hasMore = content.get("has_more").getAsBoolean();
                            if (hasMore) {
                                mCurrentPage++;
                            }
                            mHasMore = hasMore;
                            // 将JsonObject转成List<Notification>
                            List<Notification> notifications = new Gson().fromJson(array,
                                    new TypeToken<List<Notification>>() {
                                    }.getType());
                            // Appends to the rows already shown rather than replacing them.
                            mAdapter.getData().addAll(notifications);
                            mAdapter.notifyDataSetChanged();
                        } else { // 加载失败
                            // A non-200 code counts as failed, the same as a network error in
                            // onError.
                            mLoadFailed = true;
                            mAdapter.loadMoreFail();
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        mLoadFailed = true;
                        mAdapter.loadMoreFail();
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        // Runs after both success and error. mHasMore decides whether another page
                        // may be requested or the end is shown; a failed load keeps its failed footer.
                        if (mLoadFailed) {
                            return;
                        }
                        if (mHasMore) { // 还有更多，则调用loadMoreComplete()
                            mAdapter.loadMoreComplete();
                        } else {
                            mAdapter.loadMoreEnd();
                        }
                    }
                });
    }

    /**
     * 同意分享请求
     */
    private void acceptRequest(BaseQuickAdapter adapter, final int position) {
        // The row's rich payload and its v1 part must be non-null, or this chain throws
        // NullPointerException; the request id is appended to the POST_SHARE_REQUESTS path.
        Notification notification = mAdapter.getData().get(position);
        String shareRequestId = notification.getRich().getV1().getRequestId();
        JsonObject params = new JsonObject();
        // Sent as the JSON body {"accept":"yes"} through upJson.
        params.addProperty("accept", "yes");
        OkGo.<String>post(NetworkPort.POST_SHARE_REQUESTS + shareRequestId)
                .tag(this)
                .upJson(params.toString())
                .execute(new MessageCallback(mContext) {
                    @Override
                    public void onStart(Request<String, ? extends Request> request) {
                        super.onStart(request);
                        mProgressDialog.setMessage("钥匙发送中...");
                        // mProgressDialog is not declared in this class; it is shown here and
                        // dismissed in onFinish, so it closes after success or error.
                        mProgressDialog.show();
                    }

                    @Override
                    public void onSuccess(Response<String> response) {
                        super.onSuccess(response);
                        if (response.code() == 200) {
                            // 对响应进行解析
                            JsonElement root = new JsonParser().parse(response.body());
                            // 判断是否为空
                            if (root.isJsonNull()) {
                                ToastUtils.showShort("服务器返回数据错误");
                                return;
                            }
                            JsonObject content = root.getAsJsonObject();
                            int requestStatus = content.get("request_status").getAsInt();
                            // The server's request_status overwrites the row at the position
                            // captured at click time; if the list was refreshed in between,
                            // whatever row now sits at that index is changed.
                            mAdapter.getData().get(position).getRich().getV1().setStatus(requestStatus);
                            mAdapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        // 关闭进度对话框
                        mProgressDialog.dismiss();
                    }
                });
    }

    /**
     * 事件订阅者，接收状态事件
     *
     * @param event 状态事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void statusEvent(StatusEvent event) {
        // Indexes the adapter's current data; a position outside it throws
        // IndexOutOfBoundsException.
        int position = event.getPosition();
        int status = event.getStatus();
        // 修改对应行钥匙的状态
        mAdapter.getData().get(position).getRich().getV1().setStatus(status);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onStart() {
        super.onStart();
        // onStart runs each time the fragment becomes visible, and EventBus throws when the same
        // subscriber registers twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering only in onDestroy means status events still reach the list while the
        // fragment is stopped.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
