/*
 * Builds the discover home screen: a pull-to-refresh list of hot topics under four header views at
 * fixed indices. These are a white spacer, a login prompt, a panel of property services for the
 * current corp, and a hot-topic title row. Cached topics, corps, the current corp and its services
 * come from SharedPreferences and the disk cache, so the screen can fill in before
 * DiscoverPresenter answers through loadCorps, loadCorpService and loadHotTopics. Login and exit
 * events from EventBus reset the headers. While the service panel is visible, the title bar starts
 * transparent and fades in as the list scrolls past the panel.
 */
package com.syvevan.mvp.discover.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.blankj.utilcode.util.CacheDiskUtils;
import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.SPUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.githang.statusbar.StatusBarTools;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dradafen.iot.R;
import com.dradafen.iot.view.LoginActivity;
import com.syvevan.ZkApp;
import com.syvevan.base.BaseFragment;
import com.syvevan.entity.Corp;
import com.syvevan.entity.CorpService;
import com.syvevan.entity.Topic;
import com.syvevan.event.ExitEvent;
import com.syvevan.event.LoginEvent;
import com.syvevan.mvp.discover.DiscoverContract;
import com.syvevan.mvp.discover.activity.TopicActivity;
import com.syvevan.mvp.discover.activity.TopicDetailsActivity;
import com.syvevan.mvp.discover.adapter.TopicAdapter;
import com.syvevan.mvp.discover.presenter.DiscoverPresenter;
import com.syvevan.mvp.key.activity.DetailChildActivity;
import com.syvevan.ui.activity.CommunityActivity;
import com.syvevan.widget.RecyclerViewDivider;

import java.util.ArrayList;

import butterknife.BindView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 特色功能
 */
public class DiscoverFragment extends BaseFragment implements DiscoverContract.DiscoverView, View.OnClickListener {

    @BindView(R.id.ll_title_bar)
    LinearLayout mTitleBar;

    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout mRefreshLayout;

    @BindView(R.id.rv_discover_list)
    RecyclerView mRecyclerView;

    /**
     * Height of the title bar including the status bar. It sizes the white spacer, shifts the
     * refresh spinner, and sets the fade distance.
     */
    private int mTitleBarHeight;
    private View mCorpServiceHeaderView;
    private TextView mCorpNameView;
    /**
     * Vertical scroll added up while the service panel is visible. It is reset to 0 only in
     * refreshHeaderView.
     */
    private float mDistance = 0;
    /**
     * The spinner offsets the SwipeRefreshLayout had before any header moved them. The logged-in
     * layout puts them back.
     */
    private int mDefaultStart, mDefaultEnd;
    private DiscoverPresenter mPresenter;
    private TopicAdapter mAdapter;
    private View mLoginHeaderView;
    private View mFillHeaderView;
    /**
     * May be null when no corp list was cached and none has arrived yet. selectCorp and
     * addHeaderView check for that.
     */
    private ArrayList<Corp> mCorps;
    private ArrayList<CorpService> mCorpServices;
    /**
     * Never null after initData. A Corp with an empty id means there is no current corp.
     */
    private Corp mCorp;

    /**
     * Uses an empty argument bundle; the fragment reads all its state from storage and the
     * presenter.
     */
    public static DiscoverFragment newInstance() {
        Bundle args = new Bundle();
        DiscoverFragment fragment = new DiscoverFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Registration is guarded because EventBus throws if the same subscriber registers twice. It
     * is undone in onDestroy.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * mAdapter must exist before initViews sets its click listener and adds headers to it.
     */
    @Override
    protected void initData() {
        // For example, at density 3.0, 48dp is 144px, plus the device's status bar height.
        mTitleBarHeight = ConvertUtils.dp2px(48) + StatusBarTools.getStatusBarHeight(mContext);
        Gson gson = new Gson();
        // Each cached list may come back null when nothing was stored. Later code checks mCorps
        // and mCorpServices for null.
        ArrayList<Topic> mTopics = gson.fromJson(SPUtils.getInstance("common_preferences").getString("hot_topic"), new TypeToken<ArrayList<Topic>>() {
        }.getType());
        mAdapter = new TopicAdapter(mTopics);
        // Falls back to an empty Corp, so mCorp always has a value and an empty id signals that no
        // corp is chosen.
        mCorp = CacheDiskUtils.getInstance().getParcelable("current_corp", Corp.CREATOR, new Corp());
        mCorps = gson.fromJson(SPUtils.getInstance("common_preferences").getString("corp_list"), new TypeToken<ArrayList<Corp>>() {
        }.getType());
        mCorpServices = gson.fromJson(SPUtils.getInstance("common_preferences").getString("current_corp_services"), new TypeToken<ArrayList<CorpService>>() {
        }.getType());
        mPresenter = new DiscoverPresenter(this);
    }

    @Override
    protected void initViews() {
        // Init refresh layout
        mRefreshLayout.setColorSchemeResources(R.color.theme_color);
        // Pull-to-refresh fetches corps and hot topics again. loadHotTopics stops the spinner.
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                mPresenter.getCorps();
                mPresenter.getHotTopics();
            }
        });

        // Init default progress view offSet
        mDefaultStart = mRefreshLayout.getProgressViewStartOffset();
        // Both defaults are read before addFillHeaderView shifts the spinner, so they hold the
        // untouched offsets that the logged-in layout restores.
        mDefaultEnd = mRefreshLayout.getProgressViewEndOffset();

        // Init adapter
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // position is an index into the data list, with header views not counted, so it
                // picks the tapped Topic directly.
                Intent intent = new Intent(mContext, TopicDetailsActivity.class);
                intent.putExtra("topic", mAdapter.getData().get(position));
                startActivity(intent);
            }
        });

        // Init recycler view
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        RecyclerViewDivider divider = new RecyclerViewDivider.Builder(mContext)
                .setOrientation(LinearLayoutManager.VERTICAL)
                .setStyle(RecyclerViewDivider.STYLE_BETWEEN)
                .setColorRes(R.color.activity_color_bg)
                .setStartSkipCount(1)
                .setSize(10)
                .build();

        mRecyclerView.addItemDecoration(divider);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The fade runs only while the service panel is shown. For example, with a 600px
                // panel and a 200px title bar, the fade span is 400px: after 100px of scroll the
                // alpha is 0.25. Once scroll reaches or passes 400px the alpha is fixed at 1.
                // Scrolling back up subtracts dy, so the bar fades out again.
                if (mCorpServiceHeaderView.getVisibility() == View.VISIBLE) {
                    mDistance += dy;
                    int headerViewHeight = mCorpServiceHeaderView.getHeight() - mTitleBarHeight;
                    if (mDistance < headerViewHeight) {
                        float scale = mDistance / headerViewHeight;
                        mTitleBar.setAlpha(scale);
                    } else if (mTitleBar.getAlpha() < 1) {
                        mTitleBar.setAlpha(1);
                    }
                }
            }
        });
        mRecyclerView.setAdapter(mAdapter);

        // Headers are added after the list is set up, because addFillHeaderView needs
        // mDefaultStart and mDefaultEnd.
        addHeaderView();
    }

    @Override
    protected void loadData() {
        mPresenter.getCorps();
        mPresenter.getHotTopics();
    }

    /**
     * The four headers go in at fixed indices 0 to 3, with all of them visible to begin with. Then
     * the cached state picks the layout. When the user is logged in and the corp list is unknown
     * or not empty, and services are cached, the service panel layout is shown with a transparent
     * title bar. When the user is logged in but no services are cached, the headers stay as the
     * add methods left them. Otherwise the service panel is hidden.
     */
    private void addHeaderView() {
        addFillHeaderView();
        addLoginHeaderView();
        addCorpServiceHeaderView();
        addHotTopicHeaderView();
        // A null mCorps counts as allowed here because the list is not known yet; loadCorps
        // settles it later.
        if (ZkApp.isLogin()
                && (mCorps == null || mCorps.size() >= 1)) {
            if (mCorpServices != null) {
                mFillHeaderView.setVisibility(View.GONE);
                mLoginHeaderView.setVisibility(View.GONE);
                mTitleBar.setAlpha(0);
                mRefreshLayout.setProgressViewOffset(false, mDefaultStart, mDefaultEnd);
                mCorpNameView.setText(mCorp.getName());
                updateServiceViewEnabled();
            }
        } else {
            mCorpServiceHeaderView.setVisibility(View.GONE);
        }
    }

    /**
     * 添加填充HeaderView
     */
    private void addFillHeaderView() {
        // The white spacer is exactly as tall as the title bar, so the first content sits below
        // the title bar while that bar is opaque.
        mFillHeaderView = new View(mContext);
        mFillHeaderView.setBackgroundColor(Color.WHITE);
        mFillHeaderView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, mTitleBarHeight));
        mAdapter.addHeaderView(mFillHeaderView, 0);
        // Pushes the spinner start below the title bar and the end down by the status bar height,
        // to match the spacer layout.
        mRefreshLayout.setProgressViewOffset(false, mTitleBarHeight + mDefaultStart, mDefaultEnd + StatusBarTools.getStatusBarHeight(mContext));
    }

    /**
     * 添加提示登录HeaderView
     */
    private void addLoginHeaderView() {
        mLoginHeaderView = getLayoutInflater().inflate(R.layout.layout_empty_header, null);
        TextView mLoginBtn = mLoginHeaderView.findViewById(R.id.tv_empty_button);
        mLoginBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(mContext, LoginActivity.class));
            }
        });
        // The login prompt is always added, then hidden at once if the user is already logged in,
        // so refreshHeaderView can show it again later.
        mAdapter.addHeaderView(mLoginHeaderView, 1);
        if (ZkApp.isLogin())
            mLoginHeaderView.setVisibility(View.GONE);
    }

    /**
     * 添加物业服务HeaderView
     */
    private void addCorpServiceHeaderView() {
        // Add corp service header view
        mCorpServiceHeaderView = getLayoutInflater().inflate(R.layout.layout_corp_service, null);
        // Inflating with a null parent drops the layout's root params, so full width and wrap
        // content are set here by hand.
        mCorpServiceHeaderView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        mCorpNameView = (TextView) mCorpServiceHeaderView.findViewById(R.id.tv_current_corp);
        // Every button in the panel routes to this fragment's onClick, which tells them apart by
        // view id.
        mCorpNameView.setOnClickListener(this);
        mCorpServiceHeaderView.findViewById(R.id.tv_wuye_service).setOnClickListener(this);
        mCorpServiceHeaderView.findViewById(R.id.tv_wuye_phone).setOnClickListener(this);
        mCorpServiceHeaderView.findViewById(R.id.tv_wuye_complaint).setOnClickListener(this);
        mCorpServiceHeaderView.findViewById(R.id.tv_wuye_repair).setOnClickListener(this);
        mCorpServiceHeaderView.findViewById(R.id.tv_community).setOnClickListener(this);
        mAdapter.addHeaderView(mCorpServiceHeaderView, 2);
    }

    /**
     * 添加热门话题HeaderView
     */
    private void addHotTopicHeaderView() {
        // The only active part of this header is the "more" link, which opens TopicActivity
        // through onClick.
        View mTopicHeaderView = getLayoutInflater().inflate(R.layout.layout_topic_header, null);
        mTopicHeaderView.findViewById(R.id.tv_more_topic).setOnClickListener(this);
        mAdapter.addHeaderView(mTopicHeaderView, 3);
    }

    /**
     * 刷新HeaderView
     */
    private void refreshHeaderView() {
        // The scroll total and list position are reset together so the title bar fade starts again
        // from 0.
        mDistance = 0;
        mRecyclerView.scrollToPosition(0);
        // When logged out, the spacer layout with the login prompt and an opaque title bar is
        // shown. When logged in, the service panel layout is shown and data is fetched again.
        // loadCorps may still switch back to the spacer if no corps come back.
        if (!ZkApp.isLogin()) {
            mCorpServiceHeaderView.setVisibility(View.GONE);
            mFillHeaderView.setVisibility(View.VISIBLE);
            mLoginHeaderView.setVisibility(View.VISIBLE);
            mTitleBar.setAlpha(1);
            mRefreshLayout.setProgressViewOffset(false, mTitleBarHeight + mDefaultStart, mDefaultEnd + StatusBarTools.getStatusBarHeight(mContext));
        } else {
            mLoginHeaderView.setVisibility(View.GONE);
            mFillHeaderView.setVisibility(View.GONE);
            mCorpServiceHeaderView.setVisibility(View.VISIBLE);
            mTitleBar.setAlpha(0);
            mRefreshLayout.setProgressViewOffset(false, mDefaultStart, mDefaultEnd);
            loadData();
        }
    }

    /**
     * Events arrive on the main thread, where view changes must run.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void loginEvent(LoginEvent event) {
        refreshHeaderView();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void exitEvent(ExitEvent event) {
        refreshHeaderView();
    }

    /**
     * Keeps the cached current corp if the new list contains its id; otherwise it switches to the
     * first corp. For example, if the cached corp is missing from a list [A, B], A becomes current
     * and is saved. The service panel layout is applied when the corp changed or the spacer was
     * still showing. Services for the resulting corp are then fetched. An empty list clears the
     * current corp and the stored services and falls back to the spacer layout.
     */
    @Override
    public void loadCorps(ArrayList<Corp> corps) {
        mCorps = corps;
        if (corps.size() > 0) {
            if (!TextUtils.isEmpty(mCorp.getId())) {
                boolean isMatch = false;
                for (Corp it : corps) {
                    // Compares ids with equals on each returned corp, so every corp in the list
                    // needs a non-null id.
                    if (it.getId().equals(mCorp.getId())) {
                        isMatch = true;
                        break;
                    }
                }
                if (!isMatch) {
                    // 不匹配，切换集团
                    updateCurrentCorp(corps.get(0));
                }
                // When the corp is unchanged and the panel layout is already showing, the views
                // are left as they are to avoid resetting them.
                if (!isMatch || mFillHeaderView.getVisibility() == View.VISIBLE) {
                    mFillHeaderView.setVisibility(View.GONE);
                    mCorpServiceHeaderView.setVisibility(View.VISIBLE);
                    mCorpNameView.setText(mCorp.getName());
                    mTitleBar.setAlpha(0);
                    mRefreshLayout.setProgressViewOffset(false, mDefaultStart, mDefaultEnd);
                }
            } else {
                // 没有缓存，切换集团
                updateCurrentCorp(corps.get(0));
                mFillHeaderView.setVisibility(View.GONE);
                mCorpServiceHeaderView.setVisibility(View.VISIBLE);
                mCorpNameView.setText(mCorp.getName());
                mTitleBar.setAlpha(0);
                mRefreshLayout.setProgressViewOffset(false, mDefaultStart, mDefaultEnd);
            }
            // mCorp is final here: either the matched cached corp or the first corp in the list.
            mPresenter.getCorpService(mCorp.getId());
        } else {
            updateCurrentCorp(new Corp());
            // The stored services are blanked so a later start does not show services for a corp
            // that is gone.
            SPUtils.getInstance("common_preferences").put("current_corp_services", "");
            mCorpServiceHeaderView.setVisibility(View.GONE);
            mFillHeaderView.setVisibility(View.VISIBLE);
            mTitleBar.setAlpha(1);
            mRefreshLayout.setProgressViewOffset(false, mTitleBarHeight + mDefaultStart, mDefaultEnd + StatusBarTools.getStatusBarHeight(mContext));
        }
    }

    /**
     * Called for the first load from loadCorps and for a pick in selectCorp. The corp only becomes
     * current and cached once its services arrive.
     */
    @Override
    public void loadCorpService(Corp corp, ArrayList<CorpService> corpServices) {
        mCorpServices = corpServices;
        mCorpNameView.setText(corp.getName());
        updateCurrentCorp(corp);
        updateServiceViewEnabled();
    }

    /**
     * 更新服务View是否可用
     */
    private void updateServiceViewEnabled() {
        // When services are null, nothing changes. Each known codename toggles its own button;
        // unknown codenames are skipped, and a button whose codename is absent keeps its previous
        // enabled state.
        if (mCorpServices == null) {
            return;
        }
        for (CorpService service : mCorpServices) {
            switch (service.getCodename()) {
                case "wuye_service":
                    mCorpServiceHeaderView.findViewById(R.id.tv_wuye_service).setEnabled(service.isOpened());
                    break;
                case "wuye_phone":
                    mCorpServiceHeaderView.findViewById(R.id.tv_wuye_phone).setEnabled(service.isOpened());
                    break;
                case "wuye_complaint":
                    mCorpServiceHeaderView.findViewById(R.id.tv_wuye_complaint).setEnabled(service.isOpened());
                    break;
                case "wuye_repair":
                    mCorpServiceHeaderView.findViewById(R.id.tv_wuye_repair).setEnabled(service.isOpened());
                    break;
                case "community":
                    mCorpServiceHeaderView.findViewById(R.id.tv_community).setEnabled(service.isOpened());
                    break;
            }
        }
    }

    @Override
    public void loadHotTopics(ArrayList<Topic> hotTopics) {
        // Replaces the list data and ends any pull-to-refresh spinner, since both refresh paths
        // end here.
        mAdapter.setNewData(hotTopics);
        mRefreshLayout.setRefreshing(false);
    }

    @Override
    public void setRefreshing(boolean refreshing) {
        mRefreshLayout.setRefreshing(refreshing);
    }

    @Override
    public void showProgressDialog() {
        mProgressDialog.setMessage("正在切换集团...");
        mProgressDialog.show();
    }

    @Override
    public void dismissProgressDialog() {
        mProgressDialog.dismiss();
    }

    @Override
    public void onClick(View v) {
        // Each property service button opens DetailChildActivity with the current corp id and its
        // own "item" code. The community button opens CommunityActivity with the corp id only.
        switch (v.getId()) {
            case R.id.tv_current_corp:
                selectCorp();
                break;
            case R.id.tv_wuye_service:
                Intent wuyeServiceIntent = new Intent(mContext, DetailChildActivity.class);
                wuyeServiceIntent.putExtra("corp_id", mCorp.getId());
                wuyeServiceIntent.putExtra("item", 14);
                mContext.startActivity(wuyeServiceIntent);
                break;
            case R.id.tv_wuye_phone:
                Intent wuyePhoneIntent = new Intent(mContext, DetailChildActivity.class);
                wuyePhoneIntent.putExtra("corp_id", mCorp.getId());
                wuyePhoneIntent.putExtra("item", 11);
                mContext.startActivity(wuyePhoneIntent);
                break;
            case R.id.tv_wuye_complaint:
                Intent wuyeComplaintIntent = new Intent(mContext, DetailChildActivity.class);
                wuyeComplaintIntent.putExtra("corp_id", mCorp.getId());
                wuyeComplaintIntent.putExtra("item", 12);
                mContext.startActivity(wuyeComplaintIntent);
                break;
            case R.id.tv_wuye_repair:
                Intent wuyeRepair = new Intent(mContext, DetailChildActivity.class);
                wuyeRepair.putExtra("corp_id", mCorp.getId());
                wuyeRepair.putExtra("item", 8);
                mContext.startActivity(wuyeRepair);
                break;
            case R.id.tv_community:
                Intent communityIntent = new Intent(mContext, CommunityActivity.class);
                communityIntent.putExtra("corp_id", mCorp.getId());
                mContext.startActivity(communityIntent);
                break;
            case R.id.tv_more_topic:
                startActivity(new Intent(mContext, TopicActivity.class));
                break;
        }
    }

    /**
     * 选择集团
     */
    private void selectCorp() {
        // Does nothing when no corp list is known. Otherwise it lists the corp names and
        // preselects the current corp by name. If no name matches, the picker starts on index 0;
        // if names repeat, the last match wins. For example, names [A, B, C] with current B start
        // the picker at index 1.
        if (mCorps == null) {
            return;
        }
        ArrayList<String> corpList = new ArrayList<>();
        int defCorp = 0;
        for (int i = 0; i < mCorps.size(); i++) {
            corpList.add(mCorps.get(i).getName());
            if (mCorps.get(i).getName().equals(mCorp.getName())) {
                defCorp = i;
            }
        }

        OptionsPickerView optionsPickerView = new OptionsPickerBuilder(mContext, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                // Choosing a corp only requests its services; mCorp changes later, in
                // loadCorpService.
                mPresenter.getCorpService(mCorps.get(options1).getId());
            }
        }).build();
        optionsPickerView.setSelectOptions(defCorp);
        optionsPickerView.setPicker(corpList);
        optionsPickerView.show();
    }

    /**
     * 更新当前集团
     */
    private void updateCurrentCorp(Corp corp) {
        // An empty id removes the cached entry, so the next initData falls back to an empty Corp.
        // Otherwise the corp is stored as a Parcelable under the same key that initData reads.
        mCorp = corp;
        if (TextUtils.isEmpty(corp.getId())) {
            CacheDiskUtils.getInstance().remove("current_corp");
        } else {
            CacheDiskUtils.getInstance().put("current_corp", corp);
        }
    }

    @Override
    protected int getContentView() {
        // Layout holding the title bar, refresh layout and list that the view binding looks up.
        return R.layout.fragment_discover_home;
    }

}
