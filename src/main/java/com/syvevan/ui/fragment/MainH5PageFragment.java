/*
 * Shows a web page in an AgentWeb view inside linearLayout and keeps link navigation under its own
 * control. onViewCreated builds the view around a custom WebViewClient and loads mUrl, which
 * initData reads from the arguments. mReady stays as the prepared builder result so later links
 * can be loaded into it again. onDestroyView ends the web lifecycle, and back steps back in
 * history or finishes the activity.
 */
package com.syvevan.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import com.blankj.utilcode.util.BarUtils;
import com.just.agentweb.AgentWeb;
import com.dradafen.iot.R;
import com.syvevan.base.BaseFragment;
import com.syvevan.ui.activity.BrowserActivity;

public class MainH5PageFragment extends BaseFragment {
    LinearLayout llTitleBar;
    LinearLayout linearLayout;

    /**
     * Replaced whenever the else branch of the link handler loads a page, so back and
     * onDestroyView act on the latest one.
     */
    protected AgentWeb mAgentWeb;
    private AgentWeb.PreAgentWeb mReady;


    private String mUrl;

    public static MainH5PageFragment newInstance(String url) {
        Bundle args = new Bundle();
        args.putString("url", url);
        MainH5PageFragment fragment = new MainH5PageFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initData() {
        // Without arguments, mUrl stays null.
        if (getArguments()!=null){
            mUrl = getArguments().getString("url");
        }
    }

    @Override
    protected void initViews() {
        // Top padding equal to the status bar height keeps the title bar clear of the status bar.
        llTitleBar.setPadding(0, BarUtils.getStatusBarHeight(), 0, 0);
    }

    @Override
    protected void loadData() {

    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Every link is intercepted and true is returned, so the WebView never loads it itself.
        // Depending on whether the web view can go back, the link opens in BrowserActivity or is loaded here
        // through mReady, replacing mAgentWeb.
        WebViewClient webViewClient = new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                boolean back = view.canGoBack();
                System.out.println("输出内容--" + request.getUrl().toString()+"--"+back);
                if (back) {
                    System.out.println("输出内容-- if -" + request.getUrl());

                    Intent intent = new Intent(mContext, BrowserActivity.class);
                    intent.putExtra("url", request.getUrl().toString());
                    startActivity(intent);
                }else {
                    System.out.println("输出内容-- else -" + request.getUrl());

                    mAgentWeb  = mReady.go(request.getUrl().toString());
                }
                return true;
            }
        };


        // A width and height of -1 both mean MATCH_PARENT, so the web view fills linearLayout.
        mReady = AgentWeb.with(this)
                .setAgentWebParent(linearLayout, new LinearLayout.LayoutParams(-1, -1))//传入AgentWeb的父控件。
                .closeIndicator()
                .setWebViewClient(webViewClient)
                .createAgentWeb()
                .ready();
        mAgentWeb = mReady.go(mUrl);
    }

    @Override
    public void onDestroyView() {
        // Ends AgentWeb's page lifecycle together with the fragment's view.
        mAgentWeb.getWebLifeCycle().onDestroy();

        super.onDestroyView();
    }

    @Override
    public void onDestroy() {

        super.onDestroy();
    }

    public void back() {
        // AgentWeb.back returns false when there is no page history to go back to, and in that
        // case the host activity is finished.
        if (!mAgentWeb.back()) {
            mContext.finish();
        }
    }

    /**
     * 获取布局文件
     */
    @Override
    protected int getContentView() {
        return R.layout.fragment_web;
    }
}
