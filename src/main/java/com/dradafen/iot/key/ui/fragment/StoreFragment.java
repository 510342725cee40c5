/*
 * Hosts an AgentWeb browser inside the llWebview container of fragment_store and loads the url
 * argument given to newInstance. A host that wants back presses to move through web history calls
 * onBackPressed. Pause, resume and view destruction are forwarded to AgentWeb's lifecycle so the
 * page follows the fragment.
 */
package com.dradafen.iot.key.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dradafen.iot.R;
import com.just.agentweb.AgentWeb;

/**
 * The store tab: the shop's web pages (argument "url") under the tab's title bar, in a web view
 * that follows the fragment's life.
 */
public class StoreFragment extends Fragment {
    LinearLayout llWebview;
    LinearLayout llTitleBar;
    private Unbinder unbinder;
    private AgentWeb mAgentWeb;

    public static StoreFragment newInstance(String url) {
        Bundle args = new Bundle();
        args.putString("url", url);
        StoreFragment fragment = new StoreFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_store, container, false);
        unbinder = ButterKnife.bind(this, view);
        // A missing bundle or key gives null, and a null or empty URL loads about:blank instead.
        String url = getArguments() == null ? null : getArguments().getString("url");
        // -1, -1 is MATCH_PARENT for width and height, so the browser fills the container.
        mAgentWeb = AgentWeb.with(this)
                .setAgentWebParent(llWebview, new LinearLayout.LayoutParams(-1, -1))
                .useDefaultIndicator()
                .createAgentWeb()
                .ready()
                .go(TextUtils.isEmpty(url) ? "about:blank" : url);
        return view;
    }

    /** Goes back in the store's pages; false when there is nothing to go back to. */
    public boolean onBackPressed() {
        return mAgentWeb != null && mAgentWeb.back();
    }

    @Override
    public void onPause() {
        // These lifecycle hooks dereference mAgentWeb without a check, so they rely on
        // onCreateView having run first.
        mAgentWeb.getWebLifeCycle().onPause();
        super.onPause();
    }

    @Override
    public void onResume() {
        mAgentWeb.getWebLifeCycle().onResume();
        super.onResume();
    }

    @Override
    public void onDestroyView() {
        // The web view is destroyed before super and before unbinding, while its container is
        // still bound.
        mAgentWeb.getWebLifeCycle().onDestroy();
        super.onDestroyView();
        unbinder.unbind();
    }
}
