/*
 * Shows one topic with a header (banner, title, description, follow button and answer count) above
 * a paged list of answers. The user can follow the topic, like answers, change the sort order and
 * post an answer. The topic passed in the intent fills the header at once; the presenter then
 * loads the details and the first answer page and calls back through the TopicDetailsView methods.
 * Refresh, load-more and the reload after posting all use mAnswerSort, the order chosen last.
 * Scrolling fades in the title bar and switches the status bar style as the header image scrolls
 * away.
 */
package com.syvevan.mvp.discover.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.githang.statusbar.StatusBarCompat;
import com.dradafen.iot.R;
import com.dradafen.iot.view.LoginActivity;
import com.syvevan.ZkApp;
import com.syvevan.base.BaseActivity;
import com.syvevan.entity.Answer;
import com.syvevan.entity.Topic;
import com.syvevan.mvp.discover.DiscoverContract;
import com.syvevan.mvp.discover.adapter.TopicAnswerAdapter;
import com.syvevan.mvp.discover.presenter.TopicPresenter;
import com.syvevan.utils.AndroidBug5497Workaround;

import java.util.ArrayList;

import butterknife.BindView;
import butterknife.OnClick;

public class TopicDetailsActivity extends BaseActivity implements View.OnClickListener, DiscoverContract.TopicDetailsView {

    private View mHeaderView;
    private Topic mTopic;
    private String mTopicId;
    /**
     * Holds "liked" or "created"; refresh, load-more and the reload after posting reuse whatever
     * is stored here.
     */
    private String mAnswerSort = "liked";
    private TopicPresenter mPresenter;
    private TopicAnswerAdapter mAdapter;
    /**
     * Running sum of vertical scroll deltas, used in place of the list's scroll offset; nothing
     * resets it when the data is refreshed.
     */
    private float mDistance = 0;
    /**
     * Remembers whether the light status bar is set, so the status bar and floating back button
     * change only when the threshold is crossed, not on every scroll event.
     */
    private boolean isLight = false;
    private ProgressDialog mProgressDialog;

    @BindView(R.id.ll_title_bar)
    LinearLayout mTitleBar;
    @BindView(R.id.iv_float_back)
    ImageView mFloatBack;
    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout mRefreshLayout;
    @BindView(R.id.rv_topic_comments)
    RecyclerView mRecyclerView;
    @BindView(R.id.et_topic_answer)
    EditText mTopicAnswer;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_topic_details;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setTranslucent(true, false);
        super.onCreate(savedInstanceState);
        AndroidBug5497Workaround.assistActivity(this);
        // The "topic" extra must be present: its id is read at once, and the header is filled from
        // it before the fetched details arrive.
        mTopic = getIntent().getParcelableExtra("topic");
        mTopicId = mTopic.getId();
        mPresenter = new TopicPresenter(this);
        initViews();
        mPresenter.getTopicDetails(mTopicId);
        mPresenter.getAnswers(mTopicId, mAnswerSort);
    }

    private void initViews() {
        mProgressDialog = new ProgressDialog(this);
        mProgressDialog.setCanceledOnTouchOutside(false);
        //设置旋转进度条
        mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        // The back key cancels the dialog but a touch outside it does not.
        mProgressDialog.setCancelable(true);
        mRefreshLayout.setColorSchemeResources(R.color.theme_color);
        mRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                mPresenter.getTopicDetails(mTopicId);
                mPresenter.getAnswers(mTopicId, mAnswerSort);
            }
        });
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (mHeaderView != null) {
                    ImageView iv_topic_image = mHeaderView.findViewById(R.id.iv_topic_image);
                    int headerHeight = iv_topic_image.getHeight();
                    int barHeight = mTitleBar.getHeight();
                    mDistance = mDistance + dy;
                    // With a 600px header image and a 100px title bar, the switch happens once the
                    // summed scroll passes 400px; at 450 the alpha is 450/500 = 0.9, and from 600
                    // on it is held at 1.
                    if (mDistance > headerHeight - barHeight * 2) {
                        if (!isLight) {
                            isLight = true;
                            StatusBarCompat.setLightStatusBar(getWindow(), true);
                            mFloatBack.setVisibility(View.GONE);
                        }
                        //变化的总距离小于最大距离时，需要渐变，超过最大距离时，就设置界面固定状态
                        if (mDistance < headerHeight) {
                            float alpha = mDistance / (headerHeight - barHeight);
                            mTitleBar.setAlpha(alpha);
                        } else {
                            // Checking the current alpha avoids setting it again on every scroll
                            // event once the header is gone.
                            if (mTitleBar.getAlpha() < 1) {
                                mTitleBar.setAlpha(1);
                            }
                        }
                    } else {
                        if (isLight) {
                            isLight = false;
                            StatusBarCompat.setLightStatusBar(getWindow(), false);
                            mFloatBack.setVisibility(View.VISIBLE);
                        }
                        if (mTitleBar.getAlpha() > 0) {
                            mTitleBar.setAlpha(0);
                        }
                    }
                }
            }
        });
        mAdapter = new TopicAnswerAdapter(null);
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.iv_answer_like:
                        // The like is toggled locally first, so a liked answer with 5 likes
                        // becomes unliked with 4 and the list redraws before the request with the
                        // new state is sent.
                        String answerId = mAdapter.getData().get(position).getId();
                        boolean isLiked = mAdapter.getData().get(position).isLiked();
                        int likeCount = mAdapter.getData().get(position).getLikeCount();
                        mAdapter.getData().get(position).setLiked(!isLiked);
                        mAdapter.getData().get(position).setLikeCount(isLiked ? likeCount - 1 : likeCount + 1);
                        mAdapter.notifyDataSetChanged();
                        mPresenter.likeTopicAnswer(mTopicId, answerId, !isLiked);
                        break;
                    default:
                        break;
                }
            }
        });
        // Asks for the next page in the current sort order; results come back through
        // loadMoreAnswers or loadMoreFail.
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                mPresenter.getMoreAnswers(mTopicId, mAnswerSort);
            }
        }, mRecyclerView);
        // The header is added before the adapter is attached, and filling it reads mTopic, which
        // at this point is still the intent's copy.
        addHeaderView();
        mRecyclerView.setAdapter(mAdapter);
    }

    private void addHeaderView() {
        // Inflating with a null parent drops the layout's own root parameters, so full width is
        // set explicitly.
        mHeaderView = getLayoutInflater().inflate(R.layout.layout_topic_details_header, null);
        mHeaderView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        mHeaderView.findViewById(R.id.rb_sort_by_like).setOnClickListener(this);
        mHeaderView.findViewById(R.id.rb_sort_by_time).setOnClickListener(this);
        mHeaderView.findViewById(R.id.tv_topic_follow).setOnClickListener(this);
        mAdapter.addHeaderView(mHeaderView);
        loadHeaderData();
    }

    private void loadHeaderData() {
        ImageView iv_topic_image = mHeaderView.findViewById(R.id.iv_topic_image);
        Glide.with(this).load(mTopic.getBanner()).into(iv_topic_image);
        TextView tv_topic_title = mHeaderView.findViewById(R.id.tv_topic_title);
        tv_topic_title.setText(mTopic.getTitle());
        TextView tv_topic_desc = mHeaderView.findViewById(R.id.tv_topic_desc);
        tv_topic_desc.setText(mTopic.getContent());
        changeFollowStatus();
        // The count line is hidden when the topic has no answers; answerTopicSuccess shows it
        // again.
        if (mTopic.getAnswerCount() > 0) {
            mHeaderView.findViewById(R.id.tv_answer_count).setVisibility(View.VISIBLE);
            ((TextView) mHeaderView.findViewById(R.id.tv_answer_count)).setText("共" + mTopic.getAnswerCount() + "个回答");
        } else {
            mHeaderView.findViewById(R.id.tv_answer_count).setVisibility(View.GONE);
        }
    }

    @OnClick(R.id.iv_title_back)
    public void back() {
        onBackPressed();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Both sort buttons request the first page and then store the new order, so later
            // refresh and paging follow it.
            case R.id.rb_sort_by_like:
                mPresenter.getAnswers(mTopicId, "liked");
                mAnswerSort = "liked";
                break;
            case R.id.rb_sort_by_time:
                mPresenter.getAnswers(mTopicId, "created");
                mAnswerSort = "created";
                break;
            case R.id.tv_topic_follow:
                // A user who is not logged in is sent to login, and the follow state stays
                // unchanged.
                if (!ZkApp.isLogin()) {
                    startActivity(new Intent(TopicDetailsActivity.this, LoginActivity.class));
                    return;
                }
                // The follow state is flipped locally and the button is redrawn at once, with the
                // request carrying the new state.
                if (mTopic.getFollowed()) {
                    mTopic.setFollowed(false);
                    mPresenter.followTopic(mTopicId, false);
                } else {
                    mTopic.setFollowed(true);
                    mPresenter.followTopic(mTopicId, true);
                }
                changeFollowStatus();
                break;
            default:
                break;
        }
    }

    /**
     * Reads the followed flag of the current mTopic on each call, so it must run after any change
     * to mTopic, as loadHeaderData and onClick do.
     */
    private void changeFollowStatus() {
        TextView tv_topic_follow = mHeaderView.findViewById(R.id.tv_topic_follow);
        if (mTopic.getFollowed()) {
            tv_topic_follow.setText("已关注");
            tv_topic_follow.setTextColor(Color.parseColor("#999999"));
        } else {
            tv_topic_follow.setText("关注话题");
            tv_topic_follow.setTextColor(Color.parseColor("#69a7fe"));
        }
    }

    @Override
    public void loadTopicDetails(Topic topic) {
        // The fetched topic replaces the intent copy, so later follow toggles and answer counts
        // start from the loaded data.
        mTopic = topic;
        loadHeaderData();
    }

    @Override
    public void loadAnswers(ArrayList<Answer> answers) {
        // Replaces the whole list; used for the first page, for refresh and for sort changes.
        mAdapter.setNewData(answers);
    }

    @Override
    public void loadMoreAnswers(ArrayList<Answer> answers, boolean hasNextPage) {
        mAdapter.addData(answers);
        // A false hasNextPage makes the adapter stop offering further load-more.
        if (hasNextPage)
            mAdapter.loadMoreComplete();
        else
            mAdapter.loadMoreEnd();
    }

    @Override
    public void loadMoreFail() {
        mAdapter.loadMoreFail();
    }

    @Override
    public void setRefreshing(boolean refreshing) {
        mRefreshLayout.setRefreshing(refreshing);
    }

    @Override
    public void answerTopicSuccess(int answerCount) {
        // Updates the header count without fetching the details again, reloads the first page in
        // the current order, then clears the input and hides the keyboard.
        mTopic.setAnswerCount(answerCount);
        mHeaderView.findViewById(R.id.tv_answer_count).setVisibility(View.VISIBLE);
        ((TextView) mHeaderView.findViewById(R.id.tv_answer_count)).setText("共" + answerCount + "个回答");
        mPresenter.getAnswers(mTopicId, mAnswerSort);
        mTopicAnswer.setText("");
        hideSoftKeyBoard();
    }

    @Override
    public void showProgressDialog(boolean isShow) {
        if (isShow) {
            mProgressDialog.setMessage("正在发布中...");
            mProgressDialog.show();
        } else {
            //隐藏和取消不一样，调用隐藏方法后，对话框依旧存在，但是不显示而已，所以应该取消
            mProgressDialog.dismiss();
        }
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @OnClick(R.id.tv_topic_answer)
    public void answerTopic() {
        // Login is checked first, then empty input is rejected with a toast before anything is
        // sent.
        if (!ZkApp.isLogin()) {
            startActivity(new Intent(TopicDetailsActivity.this, LoginActivity.class));
            return;
        }
        String content = mTopicAnswer.getText().toString();
        if (TextUtils.isEmpty(content)) {
            ToastUtils.showShort("请填写您的回答");
            return;
        }
        mPresenter.answerTopic(mTopicId, content);
    }
}
