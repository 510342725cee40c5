/*
 * Shows a share QR code for one home, fetched from the SDK by home ID and fetched again every ten
 * minutes by a Timer. initVariables() reads the home ID from the intent and closes the screen if
 * the ID is missing or the home is not cached. Otherwise it requests the code. initView() starts
 * the periodic refresh. Event-bus messages close the screen once the home has left the cache, and
 * onDestroy() stops the timer.
 */
package com.dradafen.iot.view.home;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.google.zxing1.utils.CodeUtils;
import com.manridy.applib.utils.ScreenUtils;
import com.dradafen.iot.R;
import com.dradafen.iot.common.EventMsgObject;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.view.base.BaseActionActivity;
import com.dradafen.sdk.SYSdk;
import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.smart.manager.model.HomeModel;

import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HomeQRCodeActivity extends BaseActionActivity {

    ImageView mItemQrcode;

    private HomeModel curHomeModel;
    /**
     * Home ID from the intent extra "homeId"; it is 0 when the extra is absent, and 0 is treated
     * as invalid.
     */
    private int hid;

    private TimerTask timerTask;
    private Timer timer;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_home_qrcode);
        ButterKnife.bind(this);
        setTitleBar(getString(R.string.x0166));
        initBlackStatusBar();
        registerEventBus();
        startRefreshQRCodePeriod();
    }

    @Override
    protected void initVariables() {
        hid = getIntent().getIntExtra("homeId", 0);
        curHomeModel = SYSdk.getCacheInstance().getHomeForId(hid);
        if (hid == 0 || curHomeModel == null) {
            finish();
            return;
        }
        getData();
    }

    /**
     * Can run on the timer's background thread, so the bitmap is set through runOnUiThread; an
     * empty code string leaves the current image unchanged.
     */
    private void getData() {
        SYSdk.getHomeInstance().getHomeShareQRCode(hid, new ResultCallBack<String>() {
            @Override
            public void onSuccess(String qrcode) {
                if (TextUtils.isEmpty(qrcode)) return;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The QR bitmap is drawn at 190 dp, converted to pixels for the device's
                        // density.
                        mItemQrcode.setImageBitmap(CodeUtils.createQRCode(qrcode, ScreenUtils.dp2px(HomeQRCodeActivity.this, 190)));
                    }
                });
            }

            @Override
            public void onError(String code, String error) {
                AppHelper.processNetworkError(code, error);
            }
        });
    }

    private void startRefreshQRCodePeriod() {
        // Cancelling first means a repeated call never leaves two timers running.
        cancelTimer();
        timer = new Timer();
        timerTask = new TimerTask() {
            @Override
            public void run() {
                getData();
            }
        };
        // 600 * 1000 ms is 10 minutes, used for both the first delay and the period; the first
        // image comes from initVariables(), not from the timer.
        timer.schedule(timerTask, 600 * 1000, 600 * 1000);
    }

    private void cancelTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }
    }

    @Override
    protected void initListener() {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventMsgObject event) {
        int what = event.what;
        if (what == 10002 ||
                what == 10006 ||
                what == 22225 ||
                what == 22226) {
            if (null == SYSdk.getCacheInstance().getHomeForId(hid)) {//当前家庭已不存在时直接finish
                finish();
                return;
            }
            // Only this event code reloads: it re-reads the cached home and requests a new QR
            // code, while the other three codes only run the existence check above.
            if (event.what == 10006) {
                //更新数据
                initVariables();
                initListener();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the timer so no further fetches are scheduled after the activity is gone.
        cancelTimer();
    }
}
