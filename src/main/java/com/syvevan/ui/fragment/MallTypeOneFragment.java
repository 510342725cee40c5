/*
 * Fetches a corporation's mall record for the corp id given in the arguments. When the record's
 * type is 1 with a non-empty URL, it embeds that page with AgentWeb inside the fragment's root
 * view; otherwise it writes a reminder into mRemindMessage. loadData starts the first fetch
 * quietly, while reload, which the binding class wires to the reminder layout's click, repeats it
 * with a progress dialog. Once an AgentWeb instance exists, the fragment's resume, pause and
 * view-destroy callbacks drive it, and back() lets the web history take the back action before
 * finishing the host activity.
 */
package com.syvevan.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.just.agentweb.AgentWeb;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;
import com.dradafen.iot.R;
import com.syvevan.base.BaseFragment;
import com.syvevan.callback.MessageCallback;
import com.syvevan.common.NetworkPort;
import com.syvevan.entity.Mall;
import com.syvevan.ui.activity.MallTypeOneActivity;

public class MallTypeOneFragment extends BaseFragment {
    TextView mRemindMessage;

    /**
     * Stores the corp id under "corp_id"; initData reads it back with the same key, so the two
     * must stay in step.
     */
    public static MallTypeOneFragment newInstance(String corpId) {
        Bundle args = new Bundle();
        args.putString("corp_id", corpId);
        MallTypeOneFragment fragment = new MallTypeOneFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Null until initData runs, or for good if no arguments were set; it is passed unchanged to
     * NetworkPort.getCorpMall.
     */
    private String mCorpId;

    /**
     * The last parsed mall record, replaced on every 200 response.
     */
    private Mall mMall;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    protected void initViews() {
    }

    @Override
    protected void initData() {
        if (getArguments() != null) {
            mCorpId = getArguments().getString("corp_id");
        }
    }

    @Override
    protected void loadData() {
        // The first load passes false, so no progress dialog appears; only reload passes true.
        getCorpMall(false);
    }

    /**
     * isReload only decides whether the dialog is shown in onStart and dismissed in onFinish; the
     * request and result handling are the same either way. The request is tagged with this
     * fragment so OkGo can cancel it by that tag.
     */
    private void getCorpMall(boolean isReload) {
        OkGo.<String>get(NetworkPort.getCorpMall(mCorpId))
                .tag(this)
                .execute(new MessageCallback(mContext, false) {
                    @Override
                    public void onStart(Request<String, ? extends Request> request) {
                        super.onStart(request);
                        if (isReload) {
                            mProgressDialog.setMessage("正在获取商城信息...");
                            mProgressDialog.show();
                        }
                    }

                    @Override
                    public void onSuccess(Response<String> response) {
                        super.onSuccess(response);
                        if (response.code() == 200) {
                            Gson gson = new Gson();
                            mMall = gson.fromJson(response.body(), Mall.class);
                            // The title changes only for a non-empty name, and the host activity
                            // must be a MallTypeOneActivity or the cast throws.
                            if (!TextUtils.isEmpty(mMall.getName())) {
                                ((MallTypeOneActivity) mContext).setTitle(mMall.getName());
                            }
                            // Routing example: type 1 with a URL loads the page, type 1 with an
                            // empty URL shows the not-opened text, and any other type, say 2,
                            // shows the update prompt.
                            if (mMall.getType() == 1) {
                                if (!TextUtils.isEmpty(mMall.getUrl())) {
                                    // The root view must be a RelativeLayout, and LayoutParams(-1,
                                    // -1) means MATCH_PARENT both ways. Each successful load of a
                                    // type 1 mall with a URL builds a new instance and overwrites
                                    // the field.
                                    mAgentWeb = AgentWeb.with(MallTypeOneFragment.this)
                                            .setAgentWebParent((RelativeLayout) getView(), new LinearLayout.LayoutParams(-1, -1))
                                            .useDefaultIndicator()
                                            .createAgentWeb()
                                            .ready()
                                            .go(mMall.getUrl());
                                } else {
                                    mRemindMessage.setText("商城暂未开通");
                                }
                            } else {
                                mRemindMessage.setText("请更新示例智能指纹锁以支持新版商城");
                            }
                        } else {
                            // Non-200 codes and network errors both show the retry prompt, and a
                            // tap on the reminder layout calls reload.
                            mRemindMessage.setText("请点击此处重新获取内容");
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        mRemindMessage.setText("请点击此处重新获取内容");
                    }

                    @Override
                    public void onFinish() {
                        // Gated on the same isReload as the show in onStart, so the dialog is only
                        // dismissed when it was opened.
                        if (isReload) {
                            mProgressDialog.dismiss();
                        }
                    }
                });
    }


    @Override
    protected int getContentView() {
        return R.layout.fragment_mall_type1;
    }

    /**
     * Null until a type 1 mall with a URL has loaded, so every lifecycle forwarder below checks it
     * first.
     */
    protected AgentWeb mAgentWeb;

    public void reload() {
        getCorpMall(true);
    }

    @Override
    public void onResume() {
        if (mAgentWeb != null) {
            mAgentWeb.getWebLifeCycle().onResume();
        }
        super.onResume();
    }

    @Override
    public void onPause() {
        if (mAgentWeb != null) {
            mAgentWeb.getWebLifeCycle().onPause();
        }
        super.onPause();
    }


    @Override
    public void onDestroyView() {
        if (mAgentWeb != null) {
            // The web view lives inside getView(), so it is destroyed with the fragment's view
            // rather than with the fragment.
            mAgentWeb.getWebLifeCycle().onDestroy();
        }
        super.onDestroyView();
    }

    /**
     * If the web page can step back, that uses up the back action; otherwise, or with no web page
     * at all, the host activity finishes.
     */
    public void back() {
        if (mAgentWeb != null) {
            if (!mAgentWeb.back()) {
                mContext.finish();
            }
        } else {
            mContext.finish();
        }
    }
}
