/*
 * Shows a web page in a WebView with JavaScript enabled, taking the title and the URL from the
 * intent extras "title" and "url". Links clicked in the page open in the same WebView, not in an
 * outside browser.
 */
package com.dradafen.iot.view.my;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.manridy.applib.utils.ScreenUtils;
import com.dradafen.iot.R;
import com.dradafen.iot.view.base.BaseActionActivity;

public class WebviewActivity extends BaseActionActivity {

    TextView mTbTitle;
    WebView mWebview;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_webview);
        ButterKnife.bind(this);
        setTitleBar(getIntent().getStringExtra("title"));
        initBlackStatusBar();
    }

    @Override
    protected void initVariables() {
        mTbTitle.setMaxEms(30);
        try {
            // The cast expects the title's parent to be a RelativeLayout; if it is not, the
            // exception is printed and the default margins stay.
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mTbTitle.getLayoutParams();
            layoutParams.leftMargin = ScreenUtils.dp2px(this, 48);
            layoutParams.rightMargin = ScreenUtils.dp2px(this, 48);
            mTbTitle.setLayoutParams(layoutParams);
        } catch (Exception e) {
            e.printStackTrace();
        }
        mWebview.getSettings().setJavaScriptEnabled(true);  //支持js
        String url = getIntent().getStringExtra("url");
        mWebview.loadUrl(url);  //设置加载的地址
        mWebview.setWebViewClient(new WebViewClient() {
            // Loading the URL here and returning true keeps navigation inside this WebView.
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);  //在加载的网页中跳转网页
                return true;  //返回值是true的时候控制去WebView打开，为false调用系统浏览器或第三方浏览器
            }
        });
    }

    @Override
    protected void initListener() {
    }

}
