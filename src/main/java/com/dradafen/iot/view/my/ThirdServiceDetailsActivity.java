/*
 * Shows the HTML detail of one item in a WebView under a title chosen by the caller. The id and
 * title come from the launching intent's "id" and "title" extras; the id then drives both the
 * cache lookup and the server request, using the same detail call and store as the question detail
 * screen. Saved HTML is shown first, and a successful response replaces it and overwrites the
 * saved copy.
 */
package com.dradafen.iot.view.my;

import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.manridy.applib.utils.MD5;
import com.manridy.applib.utils.MMKVUtils;
import com.dradafen.iot.R;
import com.dradafen.iot.common.ToastUtils;
import com.dradafen.iot.view.base.BaseActionActivity;
import com.dradafen.sdk.SYSdk;
import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.smart.bean.result.QuestionInfo;

public class ThirdServiceDetailsActivity extends BaseActionActivity {
    
    @BindView(R.id.webview)
    WebView mWebview;
    WebSettings mWebSettings;
    int id;
    String title, cacheKey;
    
    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_question_details);
        ButterKnife.bind(this);
        initBlackStatusBar();
    }
    
    @Override
    protected void initVariables() {
        // A missing "id" extra gives 0, which is still used for the cache key and the request.
        id = getIntent().getIntExtra("id", 0);
        title = getIntent().getStringExtra("title");
        // A missing "title" extra yields null, which is passed to setTitleBar as it is.
        setTitleBar(title);
        initWebview();
        loadDataWithCache();
        requestQuestionDetails();
    }
    
    @Override
    protected void initListener() {
    
    }
    
    private void loadDataWithCache() {
        // Same key form and store as QuestionDetailsActivity, so for an equal id both screens read
        // and write the same saved HTML.
        cacheKey = "question_mmkv_key" + MD5.MD5Encode("http://iot-server.example:9003") + id;
        String cacheJson = (String) MMKVUtils.getValue("question_mmkv_key", cacheKey, "");
        if (!TextUtils.isEmpty(cacheJson)){
            mWebview.loadDataWithBaseURL(null, cacheJson, "text/html", "utf-8", null);
        }
    }
    
    private void initWebview() {
        mWebSettings = mWebview.getSettings();
        mWebSettings.setJavaScriptEnabled(true); // 设置脚本是否允许运行
        mWebSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        mWebview.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView webview, String url) {
                // Every link, whatever its scheme, is loaded in this WebView.
                webview.loadUrl(url);
                return true;
            }

            @Override
            public void onPageFinished(WebView webView, String s) {
                // Automatic image loading is switched on after each page finishes, if it had been
                // off.
                if (mWebSettings!=null){
                    try {
                        if (!mWebSettings.getLoadsImagesAutomatically()) {
                            mWebSettings.setLoadsImagesAutomatically(true);
                        }
                    }catch (Exception e){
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
                // The server's error text is shown directly in a toast; HTML shown from the cache
                // stays visible.
                ToastUtils.show(error);
            }
            
            @Override
            public void onSuccess(QuestionInfo questionInfo) {
                // The HTML is shown and then saved, so the next visit can show it before the
                // request returns.
                mWebview.loadDataWithBaseURL(null, questionInfo.getQuestionDetail(), "text/html", "utf-8", null);
                MMKVUtils.putWithKeyValue("question_mmkv_key", cacheKey, questionInfo.getQuestionDetail());
            }
        });
    }
}
