/*
 * Collects a feedback message and a contact from the user and sends them to the cloud through
 * SYSdk. initListener wires the screen: a text watcher keeps a character counter current, the OK
 * button validates both fields and submits a FeedbackBean, and tapping the background hides the
 * keyboard. The widget fields are filled by ButterKnife.bind in initView, so initListener relies
 * on that having run first. On a successful send the screen closes; on failure it stays open with
 * the text intact.
 */
package com.dradafen.iot.view.my;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.manridy.applib.utils.InputUtils;
import com.dradafen.iot.R;
import com.dradafen.iot.common.FastClickOnClickListener;
import com.dradafen.iot.common.ToastUtils;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.view.base.BaseActionActivity;
import com.dradafen.sdk.SYSdk;
import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.smart.bean.result.FeedbackBean;

public class FeedbackActivity extends BaseActionActivity {

    EditText etFeedback;
    TextView tvMax;
    EditText etContact;
    Button btOk;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_feedback);
        // ButterKnife.bind looks up FeedbackActivity_ViewBinding and fills the four widget fields
        // from the layout, so it has to follow setContentView.
        ButterKnife.bind(this);
        setTitleBar(getString(R.string.feedback_page_title));
        initBlackStatusBar();
        setRightMenuGone();
    }

    @Override
    protected void initVariables() {

    }

    @Override
    protected void initListener() {
        etFeedback.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after every edit; with 42 characters typed the counter reads 42/300.
                tvMax.setText(s.length() + "/" + 300);
            }
        });

        btOk.setOnClickListener(new FastClickOnClickListener() {
            @Override
            public void OnClick(View view) {
                String content = etFeedback.getText().toString();
                // Contact is trimmed, so a contact of only spaces counts as empty; the content is
                // taken as typed.
                String contact = etContact.getText().toString().trim();
                if (content.isEmpty()) {
                    ToastUtils.show(getString(R.string.feedback_page_tip_input_content));
                    return;
                }
                if (contact.isEmpty()) {
                    ToastUtils.show(getString(R.string.feedback_page_tip_input_contact));
                    return;
                }
                // Checks run in a fixed order (content, contact, network, then format), so the
                // user sees only the first problem and no request starts until all pass.
                if (!checkNetConnect(FeedbackActivity.this)) return;
                // A true result is treated as a rejected contact, and nothing is sent.
                if (checkAccountFormatNoToast(contact)) {
                    ToastUtils.show(getString(R.string.feedback_page_tip_contact_wrong_format));
                    return;
                }
                // The progress dialog opened here is closed by whichever callback fires, success
                // or error.
                showProgress(getString(R.string.global_tip_submit_ing));
                FeedbackBean feedback = new FeedbackBean();
                feedback.setFeedbackTitle(getString(R.string.feedback_page_title));
                feedback.setFdContent(content);
                feedback.setContactWay(contact);
                SYSdk.getCommonInstance().addFeedback(feedback, new ResultCallBack() {
                    @Override
                    public void onSuccess(Object o) {
                        dismissProgress();
                        ToastUtils.show(getString(R.string.feedback_page_tip_sent));
                        finish();
                    }

                    @Override
                    public void onError(String code, String message) {
                        dismissProgress();
                        AppHelper.processNetworkError(code, message);
                    }
                });
            }
        });

        findViewById(R.id.cl_parent).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InputUtils.hideInput(FeedbackActivity.this);
            }
        });
        findViewById(R.id.tb_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

}
