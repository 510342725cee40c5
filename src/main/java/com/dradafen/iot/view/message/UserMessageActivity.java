/*
 * Hosts two fragments in one container, the message list and the device log, switched by two tabs
 * through show and hide. A menu mutes or unmutes message notices. ignoreStatus starts from
 * getStartType() and changes only after the SDK accepts the new setting. When the fragment manager
 * already holds the tagged fragments they are reused, so the tab shown follows their restored
 * hidden state.
 */
package com.dradafen.iot.view.message;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.dradafen.iot.R;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.view.base.BaseActionActivity;
import com.dradafen.sdk.SYSdk;
import com.dradafen.sdk.common.ResultCallBack;

/**
 * The messages (invitations, shares, alarms) and the home's device log, one tab each. The menu
 * mutes or unmutes the message notices; intentCode is the current setting (1 muted).
 */
public class UserMessageActivity extends BaseActionActivity {
    private TextView mTbMenu;
    private TextView mTabMessage;
    private TextView mTabLogger;
    /**
     * These fresh instances are replaced in initVariables when both tagged fragments are found.
     */
    private Fragment mMessageFragment = new UserMessageFragment();
    private Fragment mLoggerFragment = new LoggerInfoFragment();
    /**
     * 1 means notices are muted and anything else unmuted; the menu text is derived from it.
     */
    private int ignoreStatus;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_user_message);
        mTbMenu = findViewById(R.id.tb_menu);
        mTabMessage = findViewById(R.id.tv_tab_message);
        mTabLogger = findViewById(R.id.tv_tab_logger);
        initBlackStatusBar();
        setTitleBar(getString(R.string.user_message_page_title));
    }

    @Override
    protected void initVariables() {
        ignoreStatus = getStartType();
        updateMenu();
        Fragment message = getSupportFragmentManager().findFragmentByTag("message");
        Fragment logger = getSupportFragmentManager().findFragmentByTag("logger");
        // Both tags found means the fragment manager already holds the pair; adding new fragments
        // then would stack a second pair in the container.
        if (message != null && logger != null) {
            mMessageFragment = message;
            mLoggerFragment = logger;
        } else {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fl_container, mMessageFragment, "message")
                    .add(R.id.fl_container, mLoggerFragment, "logger")
                    .hide(mLoggerFragment)
                    .commit();
        }
        // The log starts hidden, so a first launch selects the message tab; with reused fragments
        // the tab matches whichever one is visible.
        selectTab(!mMessageFragment.isHidden());
    }

    private void selectTab(boolean message) {
        mTabMessage.setSelected(message);
        mTabLogger.setSelected(!message);
        // The selected tab gets the primary color and the other plain black.
        int on = getResources().getColor(R.color.colorPrimary);
        int off = getResources().getColor(R.color.text_black);
        mTabMessage.setTextColor(message ? on : off);
        mTabLogger.setTextColor(message ? off : on);
    }

    private void updateMenu() {
        mTbMenu.setText(ignoreStatus == 1 ? R.string.user_message_page_unmute : R.string.user_message_page_mute);
    }

    @Override
    protected void initListener() {
        View.OnClickListener tabs = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any click not from the message tab is taken as the log tab.
                boolean message = v.getId() == R.id.tv_tab_message;
                selectTab(message);
                getSupportFragmentManager().beginTransaction()
                        .show(message ? mMessageFragment : mLoggerFragment)
                        .hide(message ? mLoggerFragment : mMessageFragment)
                        .commit();
            }
        };
        mTabMessage.setOnClickListener(tabs);
        mTabLogger.setOnClickListener(tabs);
        mTbMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The new value is the opposite of the current one, 1 becoming 0 and anything else
                // 1. It is stored only on success, so a failed call leaves the menu and the state
                // unchanged.
                final int status = ignoreStatus == 1 ? 0 : 1;
                SYSdk.getCommonInstance().userSetIgnoreMessage(status, new ResultCallBack() {
                    @Override
                    public void onSuccess(Object o) {
                        ignoreStatus = status;
                        updateMenu();
                        // After a change the user messages are requested again through AppHelper
                        // with a null argument.
                        AppHelper.getUserMessage(null);
                    }

                    @Override
                    public void onError(String code, String msg) {
                        AppHelper.processNetworkError(code, msg);
                    }
                });
            }
        });
    }
}
