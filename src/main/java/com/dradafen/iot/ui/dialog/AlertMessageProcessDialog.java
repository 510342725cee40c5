package com.dradafen.iot.ui.dialog;

import android.app.Activity;
import android.view.View;

import com.dradafen.iot.R;

/**
 * An invitation to answer: its title and text with Accept (agree listener) and Decline (refuse
 * listener).
 */
public class AlertMessageProcessDialog extends AlertMsgDialog {

    public AlertMessageProcessDialog(Activity activity, String title, String content,
                                     View.OnClickListener agreeListener, View.OnClickListener refuseListener) {
        super(activity, title, content, R.string.infra_btn_decline, R.string.infra_btn_accept, agreeListener, refuseListener);
        setCancelable(false);
    }
}
