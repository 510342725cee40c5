/*
 * Reads a lock's log records from the device through EdenApi, newest first, in batches of up to
 * 100, and shows them in a RecyclerView. loadData asks the presenter for IC keys, and loadIcKeys
 * passes them to the adapter and sends handler message 0. Message 0 fetches the lowest and highest
 * log codes, then sends message 1. Each message 1 fetches one record at mCurrentCode, steps the
 * code and batch budget down, and sends 1 again until the batch is full or the range runs out.
 * loadMore starts the next batch. The host must implement GetListener, because the handler and
 * loadMore call mGetListener without a null check.
 */
package com.syvevan.mvp.lock.fragment.log;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.blankj.utilcode.util.ToastUtils;
import com.brarolia.library.EdenApi;
import com.brarolia.library.api.OnGetLockLogCallback;
import com.brarolia.library.api.OnGetLockLogOverviewCallback;
import com.brarolia.library.module.LockLog;
import com.dradafen.iot.R;
import com.syvevan.ZkApp;
import com.syvevan.base.BaseFragment;
import com.syvevan.mvp.lock.LockContract;
import com.syvevan.mvp.lock.adapter.LockLogAdapter;
import com.syvevan.mvp.lock.fragment.listener.GetListener;
import com.syvevan.mvp.lock.module.IcKeysModule;
import com.syvevan.mvp.lock.presenter.LockLogPresenter;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import butterknife.BindView;

/**
 * 门锁日志
 *
 */
public class LockLogFragment extends BaseFragment implements LockContract.LockLogView {


    @BindView(R.id.rv_list)
    RecyclerView mRecyclerView;

    /**
     * Set in onCreate; while null, both handler messages skip their requests.
     */
    private EdenApi mEdenApi;
    private GetListener mGetListener;

    private String mLockId;
    private LockLogAdapter mLogAdapter;
    private LockContract.LockLogPresenter mPresenter;

    /**
     * 锁日志
     */
    private List<LockLog> mLockLogs;

    /**
     * mStartCode and mEndCode are the lowest and highest log codes. mCurrentCode is the next code
     * to fetch and counts down from mEndCode.
     */
    private long mStartCode = 0;
    private long mEndCode = 0;
    private long mCurrentCode = 0;

    /**
     * 每次加载多少数据
     */
    private static final int PER_LOAD_LOG_COUNT = 100;
    /**
     * Records still to fetch in the current batch; 0 means the whole range has been read, and
     * loadMore then reports that all logs are loaded.
     */
    private int mLoadIndex = PER_LOAD_LOG_COUNT;

    public static LockLogFragment newInstance(String id) {
        Bundle args = new Bundle();
        // initData reads the id back under the same "LOCK_ID" key.
        args.putString("LOCK_ID", id);
        LockLogFragment fragment = new LockLogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // If the host does not implement GetListener, mGetListener stays null.
        if (context instanceof GetListener) {
            mGetListener = (GetListener) context;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mEdenApi = ZkApp.getInstance().getEdenApi();
    }

    @Override
    protected int getContentView() {
        return R.layout.fragment_list;
    }


    @Override
    protected void initData() {
        if (getArguments() != null) {
            mLockId = getArguments().getString("LOCK_ID");
        }
        mPresenter = new LockLogPresenter(this);
        // The adapter gets this same list in initViews, so records appended later show after
        // notifyDataSetChanged.
        mLockLogs = new ArrayList<>();
    }

    @Override
    protected void initViews() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mLogAdapter = new LockLogAdapter(mLockLogs, this);
        mRecyclerView.setAdapter(mLogAdapter);
    }

    @Override
    protected void loadData() {
        // Log fetching starts only once the keys arrive in loadIcKeys.
        mPresenter.getIcKeys(mLockId);
    }


    @Override
    public void loadIcKeys(List<IcKeysModule.IcKey> icKeys) {
        mLogAdapter.setIcKeys(icKeys);
        // Message 0 starts the chain that reads the log range.
        mHandler.sendEmptyMessage(0);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Once mHandler is null, the callbacks' null checks stop the chain from sending another
        // message after the fragment is destroyed.
        mHandler.removeCallbacksAndMessages(null);
        mHandler = null;
    }

    /**
     * Message 0 fetches the log range; message 1 fetches one record and sends itself again.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {

            switch (msg.what) {
                case 0:
                    if (mEdenApi != null) {
                        mEdenApi.getLockLogOverview(mGetListener.getDevice(), new OnGetLockLogOverviewCallback() {
                            @Override
                            public void onGetLockLogOverviewCallback(int error, String message, long startCode, long endCode) {
                                if (error == 0) {
                                    mStartCode = startCode;
                                    mEndCode = endCode;
                                    // Reading starts at the newest code. For example, with
                                    // startCode 1 and endCode 250, the first fetch is code 250.
                                    mCurrentCode = endCode;
                                    if (mHandler != null) {
                                        mHandler.sendEmptyMessage(1);
                                    }
                                } else {
                                    // When the overview fails, the message is shown and the host
                                    // activity is closed.
                                    ToastUtils.showShort(message);
                                    mContext.finish();
                                }
                            }
                        });
                    }
                    break;
                case 1:
                    if (mEdenApi != null) {
                        // Shows records read so far out of the code span. For start 1, end 250 and
                        // current 230, it shows (20/249).
                        mProgressDialog.setMessage(String.format(Locale.getDefault(), "日志加载中……(%d/%d)", mEndCode - mCurrentCode, mEndCode - mStartCode));
                        mProgressDialog.show();
                        mEdenApi.getLockLog(mGetListener.getDevice(), mCurrentCode, new OnGetLockLogCallback() {
                            @Override
                            public void onGetLockLogCallback(int error, String message, LockLog lockLog) {
                                if (error == 0) {

                                    // Records with logType 0 and keyType 3 are not listed, but
                                    // they still use up a code and a place in the batch.
                                    if (!(lockLog.logType == 0 && lockLog.keyType == 3)) {
                                        mLockLogs.add(lockLog);
                                    }

                                    mLoadIndex--;
                                    mCurrentCode--;

                                    // The batch still has budget.
                                    if (mLoadIndex > 0) {
                                        // More codes remain, so the next record is requested.
                                        if (mCurrentCode >= mStartCode) {
                                            if (mHandler != null) {
                                                mHandler.sendEmptyMessage(1);
                                            }
                                        } else {
                                            // The range ran out before the batch was full. Setting
                                            // 0 makes loadMore report that all logs are loaded.
                                            // For start 1 and end 250, the third batch reads codes
                                            // 50 to 1 and ends here with the budget at 50.
                                            mLoadIndex = 0;
                                            // Dismissing the dialog and refreshing the list are
                                            // posted to the UI thread.
                                            mContext.runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    mProgressDialog.dismiss();
                                                    mLogAdapter.notifyDataSetChanged();
                                                }
                                            });
                                        }
                                    } else {
                                        // The batch of 100 is done. The budget is reset, or set to
                                        // 0 if the range is used up, so the next loadMore
                                        // continues from mCurrentCode.
                                        mLoadIndex = mCurrentCode >= mStartCode ? PER_LOAD_LOG_COUNT : 0;
                                        mContext.runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                mProgressDialog.dismiss();
                                                mLogAdapter.notifyDataSetChanged();
                                            }
                                        });
                                    }
                                } else {
                                    // When one record fails to load, the whole screen is closed.
                                    mProgressDialog.dismiss();
                                    ToastUtils.showShort(message);
                                    mContext.finish();
                                }
                            }
                        });
                    }
                    break;
            }
            return true;
        }
    });

    /**
     * 加载更多日志
     */
    public void loadMore() {
        // Nothing is fetched while the lock is disconnected.
        if (!mGetListener.getConnectDeviceFlag()) {
            ToastUtils.showShort("未连接到设备");
            return;
        }
        if (mLoadIndex == 0) {
            ToastUtils.showLong("已加载全部日志");
            return;
        }
        // Continues from mCurrentCode with the budget that the last batch left in mLoadIndex.
        mHandler.sendEmptyMessage(1);
    }
}
