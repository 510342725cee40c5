/*
 * Hosts a WebView that is created in code and added to the base layout's fragment container.
 * mFixedTitle, set once in onCreate, decides whether the page title reported by the
 * WebChromeClient may replace the bar title. The WebView is destroyed in onDestroy before the base
 * class tears down.
 */
package com.syvevan.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import com.dradafen.iot.R;
import com.syvevan.base.BaseTitleActivity;

/**
 * In-app web page: loads the "url" extra under the "title" extra, or under the page's own title
 * when no title is given. Links open in the same view, and back goes back in its history first.
 */
public class BrowserActivity extends BaseTitleActivity {

    private WebView mWebView;
    private boolean mFixedTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String title = getIntent().getStringExtra("title");
        // A null title and an empty title both count as no title; for example, a title of "" gives
        // mFixedTitle false, and the bar stays blank until the page reports its own title.
        mFixedTitle = !TextUtils.isEmpty(title);
        setTitle(mFixedTitle ? title : "");

        mWebView = new WebView(this);
        // JavaScript and DOM storage are turned on so that script-driven pages can run.
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setDomStorageEnabled(true);
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loading the URL here and returning true keeps every link inside this WebView
                // instead of handing it to another app.
                view.loadUrl(url);
                return true;
            }
        });
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String pageTitle) {
                if (!mFixedTitle && pageTitle != null) {
                    setTitle(pageTitle);
                }
            }
        });
        ((FrameLayout) findViewById(R.id.fragment_container)).addView(mWebView,
                new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        String url = getIntent().getStringExtra("url");
        // Without a url extra the view stays blank.
        if (!TextUtils.isEmpty(url)) {
            mWebView.loadUrl(url);
        }
    }

    @Override
    public void onBackPressed() {
        // Back first steps through the WebView history; the activity only closes once the view has
        // no page to go back to.
        if (mWebView != null && mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // destroy releases the WebView's resources, and it is called before super.onDestroy.
        if (mWebView != null) {
            mWebView.destroy();
        }
        super.onDestroy();
    }
}
