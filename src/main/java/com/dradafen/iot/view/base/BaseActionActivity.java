package com.dradafen.iot.view.base;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.dradafen.iot.AppLifecycleCallback;
import com.dradafen.iot.R;
import com.dradafen.iot.common.NetStatusUtil;
import com.dradafen.iot.common.ToastUtils;
import com.dradafen.iot.event.EventHomeAuth;
import com.dradafen.iot.helper.ctl.ControlModelCreateFactory;
import com.dradafen.iot.loadsir.ErrorCallback;
import com.dradafen.iot.loadsir.LoadingCallback;
import com.dradafen.iot.loadsir.TimeoutCallback;
import com.kingja.loadsir.callback.Callback;
import com.kingja.loadsir.core.LoadService;
import com.kingja.loadsir.core.LoadSir;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The base of the app's pages: onCreate runs initView (the layout), initVariables and
 * initListener; it gives the title bar (tb_title, tb_back, tb_menu when the layout has them, the
 * window title otherwise), a progress dialog, load states over a view (LoadSir), the page starts
 * with the extras intentCode (the model id), CONTROL_TYPE (1 group, 2 device) and intentCode1,
 * and the input checks (each returns true when the input is rejected, after saying why).
 * Registered on the bus, a page hears when the user gains or loses the admin rights of the home.
 */
public abstract class BaseActionActivity extends AppCompatActivity {
    protected String TAG = getClass().getSimpleName();
    protected Context mContext;
    /** Close the page when the user loses the admin rights of the home. */
    protected boolean isNotAdminNeedToFinisPage;
    /** Whether the back key and the back button leave the page. */
    protected boolean isBack = true;
    private ProgressDialog mProgressDialog;
    private LoadService mLoadService;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        initView(savedInstanceState);
        initVariables();
        initListener();
    }

    protected abstract void initView(Bundle savedInstanceState);

    protected void initVariables() {
    }

    protected void initListener() {
    }

    @Override
    protected void onDestroy() {
        dismissProgress();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        if (isBack) super.onBackPressed();
    }

    // ---- title bar

    /**
     * Light status bar with dark icons, for pages on a white background.
     */
    protected void initBlackStatusBar() {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }

    protected void setTitleBar() {
        setTitleBar(null);
    }

    protected void setTitleBar(String title) {
        TextView titleView = findViewById(R.id.tb_title);
        if (title != null) {
            if (titleView != null) {
                titleView.setText(title);
            } else {
                setTitle(title);
            }
        }
        View back = findViewById(R.id.tb_back);
        if (back != null) {
            back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (isBack) finish();
                }
            });
        }
    }

    /**
     * The title of a page whose title bar has no menu.
     */
    protected void setTitleBar2(String title) {
        setTitleBar(title);
        setRightMenuGone();
    }

    protected void setTitleAndMenu(String title, String menuText) {
        setTitleBar(title);
        View menu = findViewById(R.id.tb_menu);
        if (menu instanceof TextView) {
            ((TextView) menu).setText(menuText);
            menu.setVisibility(TextUtils.isEmpty(menuText) ? View.GONE : View.VISIBLE);
        }
    }

    protected void setTitleAndMenu(String title, int menuIcon) {
        setTitleBar(title);
        View menu = findViewById(R.id.tb_menu);
        if (menu instanceof ImageView) {
            ((ImageView) menu).setImageResource(menuIcon);
            menu.setVisibility(View.VISIBLE);
        } else if (menu instanceof TextView) {
            ((TextView) menu).setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, menuIcon, 0);
            menu.setVisibility(View.VISIBLE);
        }
    }

    /**
     * A page with its own back icon, no menu and the title in the given colour.
     */
    protected void setTitleAndMenu(Drawable backIcon, String menuText, int titleColor) {
        setTitleAndMenu((String) null, menuText);
        View back = findViewById(R.id.tb_back);
        if (back instanceof ImageView && backIcon != null) {
            ((ImageView) back).setImageDrawable(backIcon);
        }
        TextView titleView = findViewById(R.id.tb_title);
        if (titleView != null) titleView.setTextColor(titleColor);
    }

    /**
     * The title and menu of a page that cannot be left by the back button.
     */
    protected void setTitleAndMenuNoBack(String title, String menuText) {
        setTitleAndMenu(title, menuText);
        View back = findViewById(R.id.tb_back);
        if (back != null) back.setVisibility(View.GONE);
    }

    protected void setRightMenuGone() {
        View menu = findViewById(R.id.tb_menu);
        if (menu != null) menu.setVisibility(View.GONE);
    }

    /**
     * Centres a short button text; a long one starts at the side, so that its lines read well.
     */
    protected void setButtonGravity(Button button) {
        CharSequence text = button.getText();
        button.setGravity(text != null && text.length() > 20 ? Gravity.START | Gravity.CENTER_VERTICAL : Gravity.CENTER);
    }

    // ---- bus

    protected void registerEventBus() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    public void postEvent(Object event) {
        EventBus.getDefault().post(event);
    }

    /**
     * EventHomeAuth 80001: the user became admin of the home; 80002: member only.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventHomeAuth event) {
        onAuthChanged(event.what == 80001);
    }

    public void onAuthChanged(boolean isAdmin) {
        if (!isAdmin && isNotAdminNeedToFinisPage) {
            finish();
        }
    }

    public static boolean isRunForeground() {
        return AppLifecycleCallback.isAppForeground();
    }

    public static boolean isRunBackground(Context context) {
        return !AppLifecycleCallback.isAppForeground();
    }

    // ---- progress and load states

    public void showProgress(String message) {
        if (isFinishing()) return;
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(this);
            mProgressDialog.setCancelable(false);
        }
        mProgressDialog.setMessage(message);
        if (!mProgressDialog.isShowing()) mProgressDialog.show();
    }

    public void showProgress(int messageRes) {
        showProgress(getString(messageRes));
    }

    /**
     * cancelable: whether the back key closes the dialog.
     */
    public void showProgress(int messageRes, boolean cancelable) {
        showProgress(getString(messageRes));
        if (mProgressDialog != null) mProgressDialog.setCancelable(cancelable);
    }

    public void dismissProgress() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }

    /**
     * Lets the load states take the place of the view; a tap on the error page calls
     * onRetryBtnClick.
     */
    protected void setLoadSir(View view) {
        mLoadService = LoadSir.getDefault().register(view, new Callback.OnReloadListener() {
            @Override
            public void onReload(View v) {
                onRetryBtnClick();
            }
        });
    }

    protected void showLoading() {
        if (mLoadService != null) mLoadService.showCallback(LoadingCallback.class);
    }

    protected void showContent() {
        if (mLoadService != null) mLoadService.showSuccess();
    }

    /**
     * The error page (the timeout page for code 102), with the message as a toast.
     */
    protected void showFailure(String code, String msg) {
        if (mLoadService != null) {
            mLoadService.showCallback("102".equals(code) ? TimeoutCallback.class : ErrorCallback.class);
        }
        if (!TextUtils.isEmpty(msg)) ToastUtils.show(msg);
    }

    protected void onRetryBtnClick() {
    }

    // ---- navigation

    public void startActivity(Class<?> clazz) {
        startActivity(new Intent(this, clazz));
    }

    public void startActivity(Class<?> clazz, int id) {
        startActivity(clazz, id, ControlModelCreateFactory.TYPE_DEVICE);
    }

    public void startActivity(Class<?> clazz, int id, int controlType) {
        Intent intent = new Intent(this, clazz);
        intent.putExtra("intentCode", id);
        intent.putExtra("CONTROL_TYPE", controlType);
        startActivity(intent);
    }

    public void startActivity(Class<?> clazz, int id, int controlType, int id1) {
        Intent intent = new Intent(this, clazz);
        intent.putExtra("intentCode", id);
        intent.putExtra("CONTROL_TYPE", controlType);
        intent.putExtra("intentCode1", id1);
        startActivity(intent);
    }

    public void startGroupActivity(Class<?> clazz, int groupId) {
        startActivity(clazz, groupId, ControlModelCreateFactory.TYPE_GROUP);
    }

    /**
     * The id the page was started for (extra intentCode); may be read before onCreate runs.
     */
    protected int getStartType() {
        return getIntent().getIntExtra("intentCode", 0);
    }

    protected int getStartType1() {
        return getIntent().getIntExtra("intentCode1", 0);
    }

    // ---- input checks

    /**
     * True when there is a network; otherwise says so and returns false.
     */
    public boolean checkNetConnect(Context context) {
        if (NetStatusUtil.isConnected(context)) return true;
        ToastUtils.show(R.string.global_tip_network_error);
        return false;
    }

    /**
     * Rejects an account that is neither a phone number (digits, 5 to 15) nor an email address.
     */
    protected boolean checkAccountFormat(String account) {
        if (checkAccountFormatNoToast(account)) {
            ToastUtils.show(R.string.infra_tip_account_format);
            return true;
        }
        return false;
    }

    protected boolean checkAccountFormatNVC(String account) {
        return checkAccountFormat(account);
    }

    protected boolean checkAccountFormatNoToast(String account) {
        if (TextUtils.isEmpty(account)) return true;
        boolean phone = account.matches("^\\+?[0-9]{5,15}$");
        boolean email = account.matches("^[A-Za-z0-9._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,}$");
        return !phone && !email;
    }

    protected boolean checkCodeFormat(String code) {
        if (TextUtils.isEmpty(code) || TextUtils.isEmpty(code.trim())) {
            ToastUtils.show(R.string.infra_tip_code_empty);
            return true;
        }
        return false;
    }

    protected boolean checkCountrySelected(String country) {
        if (TextUtils.isEmpty(country) || TextUtils.isEmpty(country.trim())) {
            ToastUtils.show(R.string.infra_tip_region_empty);
            return true;
        }
        return false;
    }

    /**
     * A password has 6 to 16 characters.
     */
    protected boolean checkPasswordFormat(String password) {
        if (TextUtils.isEmpty(password)) {
            ToastUtils.show(R.string.infra_tip_pwd_empty);
            return true;
        }
        if (password.length() < 6) {
            ToastUtils.show(R.string.global_tip_pwd_cannot_less_six);
            return true;
        }
        if (password.length() > 16) {
            ToastUtils.show(R.string.infra_tip_pwd_too_long);
            return true;
        }
        return false;
    }

    /**
     * Rejects a confirmation that differs from the password.
     */
    protected boolean checkPasswordFormat(String password, String confirm) {
        if (TextUtils.isEmpty(confirm)) {
            ToastUtils.show(R.string.global_tip_confirm_pwd_not_null);
            return true;
        }
        if (!confirm.equals(password)) {
            ToastUtils.show(R.string.global_tip_pwd_not_match);
            return true;
        }
        return false;
    }

    /**
     * The text without leading and trailing white space; "" for null.
     */
    protected String trim(String text) {
        return text == null ? "" : text.trim();
    }
}
