/*
 * Shows one help question's detail as HTML in a WebView. initVariables reads the question id,
 * configures the WebView, shows any HTML saved for that id, then requests the detail from the
 * server; on success the new HTML replaces what is shown and is saved under the same key. The
 * cache key is computed in loadDataWithCache and reused by the success callback, so the request
 * has to start after it. Link taps in the page go through the WebViewClient, which loads ordinary
 * URLs in the same view and consumes several app and contact schemes without loading them.
 */
package com.dradafen.iot.view.my;

import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.manridy.applib.utils.MD5;
import com.manridy.applib.utils.MMKVUtils;
import com.dradafen.iot.R;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.view.base.BaseActionActivity;
import com.dradafen.sdk.SYSdk;
import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.smart.bean.result.QuestionInfo;

public class QuestionDetailsActivity extends BaseActionActivity {

    @BindView(R.id.webview)
    WebView mWebview;
    WebSettings mWebSettings;
    int id;
    String cacheKey;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_question_details);
        ButterKnife.bind(this);
        setTitleBar(getString(R.string.help_center_question_details));
        initBlackStatusBar();
    }

    @Override
    protected void initVariables() {
        id = getStartType();
        initWebview();
        loadDataWithCache();
        requestQuestionDetails();
    }

    private void loadDataWithCache() {
        // The key joins the store name, an MD5 digest of the server address and the question id,
        // so each question has its own saved entry, and entries for different server addresses
        // never mix.
        cacheKey = "question_mmkv_key" + MD5.MD5Encode("http://iot-server.example:9003") + id;
        String cacheJson = (String) MMKVUtils.getValue("question_mmkv_key", cacheKey, "");
        if (!TextUtils.isEmpty(cacheJson)) {
            // No base URL is given, so the saved HTML is shown as standalone data, as with the
            // server response below.
            mWebview.loadDataWithBaseURL(null, cacheJson, "text/html", "utf-8", null);
        }
    }

    @Override
    protected void initListener() {

    }

    private void initWebview() {
        mWebSettings = mWebview.getSettings();
        mWebSettings.setJavaScriptEnabled(true); // 设置脚本是否允许运行
        mWebSettings.setAllowFileAccess(true); // 设置可以访问文件
        mWebSettings.setDatabaseEnabled(true);
        mWebSettings.setDomStorageEnabled(true);
        mWebSettings.setSaveFormData(false);
        mWebSettings.setAppCacheEnabled(true);
        mWebSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        mWebSettings.setLoadWithOverviewMode(false);
        // Resources are taken from the WebView cache when present, else from the network.
        mWebSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        mWebview.setWebChromeClient(new WebChromeClient());
        mWebview.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView webview, String url) {
                // Returning false lets the WebView handle a null URL itself.
                if (url == null) {
                    return false;
                }
                try {
                    if (url.startsWith("weixin://") || url.startsWith("alipays://") || url.startsWith("mailto:") || url.startsWith("tel:")) {
                        return true;
                    }
                    if (url.startsWith("youku://")) {
                        return true;
                    }
                } catch (Exception e) {
                    return false;
                }
                // Any other URL is loaded in this same WebView, and returning true stops the
                // default handling.
                webview.loadUrl(url);
                return true;
            }

            @Override
            public void onPageFinished(WebView webView, String s) {
                // Automatic image loading is switched on once a page finishes, if it had been off.
                if (mWebSettings != null) {
                    try {
                        if (!mWebSettings.getLoadsImagesAutomatically()) {
                            mWebSettings.setLoadsImagesAutomatically(true);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                super.onPageFinished(webView, s);
            }
        });
    }

    /**
     * 请求问题详情
     */
    public void requestQuestionDetails() {
        SYSdk.getCommonInstance().getQuestionDetail(id, new ResultCallBack<QuestionInfo>() {
            @Override
            public void onError(String code, String error) {
                // Errors go to the shared network error handler; HTML shown from the cache, if
                // any, stays visible.
                AppHelper.processNetworkError(code, error);
            }

            @Override
            public void onSuccess(QuestionInfo questionInfo) {
                // The HTML is shown first and then saved, so the next visit to this question shows
                // it before the request returns.
                mWebview.loadDataWithBaseURL(null, questionInfo.getQuestionDetail(), "text/html", "utf-8", null);
                MMKVUtils.putWithKeyValue("question_mmkv_key", cacheKey, questionInfo.getQuestionDetail());
            }
        });
    }
}
