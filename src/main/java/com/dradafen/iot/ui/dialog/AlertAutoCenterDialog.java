/*
 * Shows the home-page one-tap items in a three-column grid dialog, where a tap runs an item and a
 * long press drags it to a new place. onCreate fills the grid from the JSON list cached in MMKV,
 * then asks the SDK for a fresh list. loadAutoList writes that list back to the same cache entry
 * and redraws through the same refreshAutoUi path, so the cached copy and the grid match. A tap
 * passes several checks before it spins the item's icon and calls executeWisdom. The OK button,
 * wired by AlertAutoCenterDialog_ViewBinding, saves the dragged order and closes the dialog.
 */
package com.dradafen.iot.ui.dialog;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.manridy.applib.utils.LogUtil;
import com.manridy.applib.utils.MMKVUtils;
import com.manridy.applib.utils.Platform;
import com.manridy.applib.view.dialog.BaseDialog1;
import com.dradafen.iot.R;
import com.dradafen.iot.common.AnimationUtils;
import com.dradafen.iot.common.ButtonFastUtil;
import com.dradafen.iot.common.CacheKeys;
import com.dradafen.iot.common.EventMsgObjFactory;
import com.dradafen.iot.common.GsonUtils;
import com.dradafen.iot.common.ToastUtils;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.manager.auto.AutoManager;
import com.dradafen.iot.ui.recycleview.OnRecyclerItemClickListener;
import com.dradafen.iot.ui.recycleview.RecyItemTouchHelperCallback;
import com.dradafen.iot.view.adpter.AutoHomeAdapter;
import com.dradafen.sdk.SYSdk;
import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.sdk.wisdom.QueryWisdomParameter;
import com.dradafen.smart.bean.result.WisdomModel;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class AlertAutoCenterDialog extends BaseDialog1 {

    /**
     * Set by ButterKnife.bind in onCreate, like the other untyped view fields here, so it is null
     * before that call.
     */
    RecyclerView mRvAuto;
    private static final String TAG = "AlertAutoCenterDialog";
    RelativeLayout mRlParent;
    RelativeLayout mRlContent;
    AutoHomeAdapter autoAdapter;

    public AlertAutoCenterDialog(Context context, View.OnClickListener lisenter) {
        super(context);
        mContext = context;
    }
    private Context mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_alert_auto_center);
        ButterKnife.bind(this);

        // The adapter starts empty; refreshAutoUi fills it from the cache and again when the
        // network list arrives.
        autoAdapter = new AutoHomeAdapter(R.layout.item_dialog_auto, R.mipmap.ic_auto_dialog_item_bg, R.mipmap.icon_auto_dialog_grey1, new ArrayList<>());
        mRvAuto.setLayoutManager(new GridLayoutManager(getContext(), 3));
        RecyItemTouchHelperCallback recyItemTouchHelperCallback = new RecyItemTouchHelperCallback(autoAdapter,false,false);
        // Dragging is switched on here on its own, apart from the two flags passed to the
        // callback.
        recyItemTouchHelperCallback.setCanDrag(true);
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(recyItemTouchHelperCallback);
        itemTouchHelper.attachToRecyclerView(mRvAuto);
        // A long press starts the drag by hand through the touch helper; onItemClick does nothing
        // because taps are handled by the adapter's child click listener in initListener.
        mRvAuto.addOnItemTouchListener(new OnRecyclerItemClickListener(mRvAuto) {
            @Override
            public void onLongClick(RecyclerView.ViewHolder vh) {
                itemTouchHelper.startDrag(vh);
                // Uses mAlertOk, which only works because ButterKnife.bind ran above.
                mAlertOk.setText(R.string.common_btn_sure);
            }
            @Override
            public void onItemClick(RecyclerView.ViewHolder vh) {
            }
        });
        mRvAuto.setAdapter(autoAdapter);
        // An empty default means nothing is cached yet, so the parse is skipped and the grid stays
        // empty until loadAutoList returns.
        String autoCacheKey = (String) MMKVUtils.getValue("auto_mmkv_key", CacheKeys.getHomeAutoCacheKey(), "");
        if (!TextUtils.isEmpty(autoCacheKey)) {
            refreshAutoUi(autoCacheKey);
        }

        initListener();
        // The fetch is asynchronous, so the cached list shows first and is replaced when the
        // callback runs.
        loadAutoList();


    }

    private void initListener() {
        // Tapping the dimmed area around the content closes the dialog.
        mRlParent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // The content panel takes its own clicks, so a tap inside it never reaches mRlParent and
        // does not close the dialog.
        mRlContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 拦截点击效果
            }
        });
        autoAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Only taps on the item's root view run the item.
                if (view.getId() != R.id.item_parent) {
                    return;
                }

                // Repeated taps on the same view id within the helper's time window are dropped.
                if (ButtonFastUtil.isFastDoubleClick(view.getId())) {
                    LogUtil.d(TAG, "onItemChildClick() called with: " + "快速点击情景过滤");
                    return;
                }
                WisdomModel wisdom = autoAdapter.getItem(position);
                if (wisdom == null) {
                    return;
                }
                // checkNetConnect shows its own toast when there is no network, so this branch
                // returns quietly.
                if (!checkNetConnect(getContext())) {
                    return;
                }
                // The item must also be known to AutoManager's home-page record under its wid, or
                // execution is refused.
                if (AutoManager.getInstance().getAutoHomePage(wisdom.getWisdom().getWid()) == null) {
                    ToastUtils.show(R.string.global_tip_execute_failure);
                    return;
                }

                // Statuses 9 and 10 share one message and status 3 has another; no request is sent
                // for these items.
                if (wisdom.getWisdom().getWisdomStatus() == 9 || wisdom.getWisdom().getWisdomStatus() == 10) {
                    ToastUtils.show(R.string.home_page_auto_invalid);
                    return;
                }
                if (wisdom.getWisdom().getWisdomStatus() == 3) {
                    ToastUtils.show(R.string.home_page_auto_unvalid);
                    return;
                }


                // An item with a null or empty implement list has nothing to run, so it is stopped
                // here.
                if (wisdom.getWisdomImplements() == null || wisdom.getWisdomImplements().size() == 0) {
                    LogUtil.e(TAG, "onItemChildClick() called 空的一键执行，不支持执行");
                    ToastUtils.show(R.string.toast_empty_widom);
                    return;
                }


                // The spinner is drawn on the tapped view's icon_left; when that view is missing,
                // the item still runs, just with no animation.
                ImageView loadingView = view.findViewById(R.id.icon_left);
                View viewById = view.findViewById(R.id.item_parent);
                if (loadingView != null) {
                    loadingView.setImageResource(R.mipmap.ic_auto_loading);
                    loadingView.setVisibility(View.VISIBLE);
                    // The spin lasts 1000 ms on a timer and is not tied to when executeWisdom
                    // finishes.
                    Animation rotateAnimation = AnimationUtils.getRotateAnimation(1000);
                    rotateAnimation.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {
                            LogUtil.d(TAG, "onAnimationStart() called with: animation = [" + animation + "]" + loadingView);
                            // The item is disabled while it spins, so it cannot be started twice
                            // during the animation.
                            viewById.setEnabled(false);
                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            viewById.setEnabled(true);
                            // The final icon is set through Platform.get().execute after the spin
                            // ends. It reads the item's error flag at that moment and shows the
                            // alert icon if any implement has an error, or the normal click icon
                            // if none do.
                            Platform.get().execute(new Runnable() {
                                @Override
                                public void run() {
                                    loadingView.clearAnimation();
                                    LogUtil.d(TAG, "onAnimationEnd() called with: animation = [" + animation + "]" + loadingView);
                                    if (wisdom.getWisdomImplementsHasErrorItem()) {
                                        loadingView.setImageResource(R.mipmap.ic_auto_alert);
                                    } else {
                                        loadingView.setImageResource(R.mipmap.icon_auto_click);
                                    }
                                }
                            });


                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {
                            LogUtil.d(TAG, "onAnimationRepeat() called with: animation = [" + animation + "]" + loadingView);
                        }
                    });
                    loadingView.startAnimation(rotateAnimation);
                }

                // The request is sent right after the animation starts; the result is never read
                // here.
                SYSdk.getWisdomInstance().executeWisdom(wisdom);
            }
        });
    }
    /**
     * Returns the active network's isAvailable. A null context or no active network shows the
     * network-error toast and returns false. An active but unavailable network also returns false,
     * with no toast.
     */
    public boolean checkNetConnect(Context context) {
        if (context != null) {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            if (networkInfo != null) {
                return networkInfo.isAvailable();
            }
        }
        ToastUtils.show(R.string.global_tip_network_error);
        return false;
    }
    TextView mItemTitle;
    View mLine;
    TextView mAlertOk;


    /**
     * Called by the binding class when alert_ok is tapped. The adapter's data is in its current
     * dragged order, and that order is saved before event 22033 is posted and the dialog closes.
     */
    public void onViewClicked() {
        List<WisdomModel> data = autoAdapter.getData();
        AutoManager.getInstance().saveSortOfHomeAuto(data);
        EventBus.getDefault().post(EventMsgObjFactory.createEventMsgObj(22033));
        dismiss();
    }


    /**
     * Despite its name, autoCacheKey holds the JSON list itself. It is parsed, sorted by
     * AutoManager and shown. Any parse or sort error is caught and printed, so the grid keeps its
     * previous contents.
     */
    private void refreshAutoUi(String autoCacheKey) {
        try {
            Type type = new TypeToken<List<WisdomModel>>() {
            }.getType();
            List<WisdomModel> autoInfos = new Gson().fromJson(autoCacheKey, type);
            AutoManager.getInstance().sortHomePageAuto(autoInfos);
            autoAdapter.setNewData(autoInfos);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void loadAutoList() {
        QueryWisdomParameter queryWisdomParameter = new QueryWisdomParameter();
        // Only items flagged for the home page are requested.
        queryWisdomParameter.setSupportHomePage(true);
        SYSdk.getWisdomInstance().getWisdomList(queryWisdomParameter, new ResultCallBack<List<WisdomModel>>() {
            @Override
            public void onSuccess(List<WisdomModel> result) {
                String autoCacheKey = GsonUtils.getGson().toJson(result);
                // Stored under the same two keys onCreate reads, so the next opening shows this
                // list at once.
                MMKVUtils.putWithKeyValue("auto_mmkv_key", CacheKeys.getHomeAutoCacheKey(), autoCacheKey);
                refreshAutoUi(autoCacheKey);
            }
            @Override
            public void onError(String errorCode, String errorMsg) {
                // On error the grid keeps whatever the cache gave it.
                AppHelper.processNetworkError(errorCode, errorMsg);
            }
        });
    }
}
