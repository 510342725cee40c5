// Stand-in for AgentWeb 4: passes the host's lifecycle on to its WebView.
package com.just.agentweb;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

public final class WebLifeCycle {

    private final WebView mWebView;
    private final View mContainer;

    WebLifeCycle(WebView webView, View container) {
        this.mWebView = webView;
        this.mContainer = container;
    }

    public void onResume() {
        mWebView.onResume();
    }

    public void onPause() {
        mWebView.onPause();
    }

    /** Takes the web view off the screen and frees it. */
    public void onDestroy() {
        if (mContainer.getParent() instanceof ViewGroup) {
            ((ViewGroup) mContainer.getParent()).removeView(mContainer);
        }
        mWebView.stopLoading();
        mWebView.destroy();
    }
}
