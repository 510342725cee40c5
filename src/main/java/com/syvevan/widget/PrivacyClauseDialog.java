/*
 * Shows a consent dialog that cannot be cancelled, with two tappable titles in its message that
 * open local HTML pages in BrowserActivity. ButterKnife binding fills mMessage and routes the two
 * buttons to agree and disagree. Agreeing stores a boolean preference and starts WelcomeActivity's
 * location-permission step, while disagreeing finishes that activity.
 */
package com.syvevan.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import butterknife.ButterKnife;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.SpanUtils;
import com.dradafen.iot.R;
import com.dradafen.iot.view.WelcomeActivity;
import com.syvevan.ui.activity.BrowserActivity;

public class PrivacyClauseDialog extends Dialog {

    /**
     * Filled by ButterKnife.bind in onCreate, so it is null until that call.
     */
    AppCompatTextView mMessage;

    public PrivacyClauseDialog(Context context) {
        super(context, R.style.dialog_theme);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_privacy_clause);
        // The back key and outside taps are disabled, so the dialog closes only through agree or
        // disagree.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        // Must come after setContentView, because the binding's required-view lookups throw if the
        // layout views are not present yet.
        ButterKnife.bind(this);
        // SpanUtils attaches each setClickSpan to the text appended just before it, so only the
        // two bracketed titles are clickable, and create() applies the built text to mMessage.
        SpanUtils.with(mMessage)
                .append("感谢您使用星河家居！我们非常重视用户的隐私和个人信息保护，希望您仔细阅读《隐私政策》和《用户协议》，详细了解我们对信息的收集、使用方式，以便您更好地了解我们的服务并做出适当的选择。如果您同意《隐私政策》和《用户协议》，请点击“同意”并开始使用我们的产品及服务。若点击“不同意”，则相关服务不可使用。")
                .appendLine()
                .append("点击查看完整")
                .append("《隐私政策》")
                .setClickSpan(new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        Intent intent = new Intent(getContext(), BrowserActivity.class);
                        intent.putExtra("title", "隐私政策");
                        intent.putExtra("url", "file:///android_asset/京造智能_files/隐私政策.html");
                        getContext().startActivity(intent);
                    }

                    @Override
                    public void updateDrawState(TextPaint paint) {
                        super.updateDrawState(paint);
                        // Overrides the default link style: the fixed color replaces the theme's
                        // link color, and the underline that super turns on is switched off.
                        paint.setColor(Color.parseColor("#5797ff"));
                        paint.setUnderlineText(false);
                    }
                })
                .append("和")
                .append("《用户协议》")
                .setClickSpan(new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        Intent intent = new Intent(getContext(), BrowserActivity.class);
                        intent.putExtra("title", "用户协议");
                        intent.putExtra("url", "file:///android_asset/京造智能_files/用户协议.html");
                        getContext().startActivity(intent);
                    }

                    @Override
                    public void updateDrawState(TextPaint paint) {
                        super.updateDrawState(paint);
                        paint.setColor(Color.parseColor("#5797ff"));
                        paint.setUnderlineText(false);
                    }
                })
                .appendLine("。")
                .create();
    }

    /**
     * Dismisses first, then finishes the owner only when it is a WelcomeActivity; over any other
     * activity this only closes the dialog and stores nothing.
     */
    public void disagree() {
        dismiss();
        if (getOwnerActivity() != null && getOwnerActivity() instanceof WelcomeActivity) {
            getOwnerActivity().finish();
        }
    }

    public void agree() {
        dismiss();
        // Saved before the owner check, so consent is stored even when the dialog is not shown
        // over WelcomeActivity.
        SPUtils.getInstance().put("agree_privacy", true);
        if (getOwnerActivity() != null && getOwnerActivity() instanceof WelcomeActivity) {
            ((WelcomeActivity) getOwnerActivity()).initLocationPermission();
        }
    }
}
