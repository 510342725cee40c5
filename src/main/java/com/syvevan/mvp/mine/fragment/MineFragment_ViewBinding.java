/*
 * Connects MineFragment's layout to the fragment. The constructor looks up each view by id in the
 * given root and stores ten of them in the fragment's fields. It attaches debounced click
 * listeners to thirteen views, each forwarding to a fragment method such as enterMessage or
 * clearCache. Every view with a listener is also kept in this object's own fields so unbind can
 * detach it. unbind may run only once, after construction; it nulls the fragment's view fields and
 * removes every listener.
 */
package com.syvevan.mvp.mine.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dradafen.iot.R;

public class MineFragment_ViewBinding implements Unbinder {
    /**
     * The fragment being bound. unbind sets this to null, which is how a second unbind call is
     * detected.
     */
    private MineFragment target;

    /**
     * Each of these holds a view that got a click listener in the constructor, so unbind can clear
     * it. For back and the menu rows after it, this object is the only holder.
     */
    private View messageView;
    private View goLoginView;
    private View avatarView;
    private View userNameView;
    private View exitView;
    private View backView;
    private View accountSafetyView;
    private View feedbackView;
    private View myOrderView;
    private View myTopicView;
    private View helperView;
    private View aboutUsView;
    private View clearCacheView;

    public MineFragment_ViewBinding(final MineFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws an IllegalStateException naming this description if the layout
        // has no view with the id, so a missing id fails at bind time instead of surfacing later
        // as a null field.
        view = Utils.findRequiredView(source, R.id.iv_message, "field 'mMessage' and method 'enterMessage'");
        // castView checks that the found view is an ImageView and throws an IllegalStateException
        // with the field description if it is not.
        target.mMessage = Utils.castView(view, R.id.iv_message, "field 'mMessage'", ImageView.class);
        messageView = view;
        // DebouncingOnClickListener drops a further click that arrives before it re-enables itself
        // on the main thread, so a fast double tap calls enterMessage once. The same holds for
        // every listener below.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.enterMessage();
            }
        });
        // mRedPoint is stored as a plain View, so no type check is made for it.
        target.mRedPoint = Utils.findRequiredView(source, R.id.v_red_point, "field 'mRedPoint'");
        // findRequiredViewAsType does the lookup and the type check in one call; it is used for
        // views that need a field but no listener.
        target.mUserInfoLayout = Utils.findRequiredViewAsType(source, R.id.ll_user_info, "field 'mUserInfoLayout'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.tv_go_login, "field 'mGoLogin' and method 'goLogin'");
        target.mGoLogin = Utils.castView(view, R.id.tv_go_login, "field 'mGoLogin'", TextView.class);
        goLoginView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.goLogin();
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_user_avatar, "field 'mAvatar' and method 'changeAvatar'");
        target.mAvatar = Utils.castView(view, R.id.iv_user_avatar, "field 'mAvatar'", ImageView.class);
        avatarView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.changeAvatar();
            }
        });
        target.mPhoneNumber = Utils.findRequiredViewAsType(source, R.id.tv_user_phone, "field 'mPhoneNumber'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_user_name, "field 'mUserName' and method 'changeNameDialog'");
        target.mUserName = Utils.castView(view, R.id.tv_user_name, "field 'mUserName'", TextView.class);
        userNameView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.changeNameDialog();
            }
        });
        target.mCacheSize = Utils.findRequiredViewAsType(source, R.id.tv_cache_size, "field 'mCacheSize'", TextView.class);
        target.mVersion = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'mVersion'", TextView.class);
        view = Utils.findRequiredView(source, R.id.btn_exit, "field 'mExit' and method 'exit'");
        target.mExit = Utils.castView(view, R.id.btn_exit, "field 'mExit'", TextView.class);
        exitView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.exit();
            }
        });
        // The back arrow and the rows below get listeners only, so their descriptions name just
        // the method.
        view = Utils.findRequiredView(source, R.id.iv_title_back, "method 'back'");
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.back();
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_account_safety, "method 'enterAccountSafety'");
        accountSafetyView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.enterAccountSafety();
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_feedback, "method 'enterFeedback'");
        feedbackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.enterFeedback();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_my_order, "method 'enterMyOrder'");
        myOrderView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.enterMyOrder();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_my_topic, "method 'enterMyTopic'");
        myTopicView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.enterMyTopic();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_helper, "method 'enterHelper'");
        helperView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.enterHelper();
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_about_us, "method 'enterAboutUs'");
        aboutUsView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.enterAboutUs();
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_clear_cache, "method 'clearCache'");
        clearCacheView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clearCache();
            }
        });
    }

    @Override
    public void unbind() {
        // Copying target into a local before nulling the field lets the rest of the method still
        // reach the fragment's fields.
        MineFragment target = this.target;
        // A second call finds target null and throws, so each binding must be unbound exactly
        // once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the view fields stops the fragment from referencing a discarded view hierarchy;
        // fragment code that reads them afterwards gets null.
        target.mMessage = null;
        target.mRedPoint = null;
        target.mUserInfoLayout = null;
        target.mGoLogin = null;
        target.mAvatar = null;
        target.mPhoneNumber = null;
        target.mUserName = null;
        target.mCacheSize = null;
        target.mVersion = null;
        target.mExit = null;

        // Each listener is removed before its reference is dropped, because the anonymous
        // listeners capture the fragment and would keep it reachable from the views.
        messageView.setOnClickListener(null);
        messageView = null;
        goLoginView.setOnClickListener(null);
        goLoginView = null;
        avatarView.setOnClickListener(null);
        avatarView = null;
        userNameView.setOnClickListener(null);
        userNameView = null;
        exitView.setOnClickListener(null);
        exitView = null;
        backView.setOnClickListener(null);
        backView = null;
        accountSafetyView.setOnClickListener(null);
        accountSafetyView = null;
        feedbackView.setOnClickListener(null);
        feedbackView = null;
        myOrderView.setOnClickListener(null);
        myOrderView = null;
        myTopicView.setOnClickListener(null);
        myTopicView = null;
        helperView.setOnClickListener(null);
        helperView = null;
        aboutUsView.setOnClickListener(null);
        aboutUsView = null;
        clearCacheView.setOnClickListener(null);
        clearCacheView = null;
    }
}
