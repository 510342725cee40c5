/*
 * Lets the user report a community post or comment. newInstance stores a corporate ID, the kind of
 * target and the target ID in the arguments bundle, and initData reads them back. A radio-group
 * listener turns the checked button into a reason number from 1 to 8. commitReport sends these as
 * JSON in a POST, with the corporate ID in an X-CorpID header. mRadioGroup is assigned by
 * ReportFragment_ViewBinding, and initViews dereferences it, so that binding must exist before
 * initViews runs.
 */
package com.syvevan.ui.fragment;

import android.os.Bundle;

import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.JsonObject;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.dradafen.iot.R;
import com.syvevan.base.BaseFragment;
import com.syvevan.callback.MessageCallback;
import com.syvevan.common.NetworkPort;
import com.syvevan.widget.MultiRadioGroup;

public class ReportFragment extends BaseFragment {

    /**
     * These are the values of mReportType that commitReport maps to the "type" strings
     * community:post and community:comment.
     */
    public static final int REPORT_TYPE_POST = 1;
    public static final int REPORT_TYPE_COMMENT = 2;

    MultiRadioGroup mRadioGroup;

    private String mCorpId;
    private int mReportType;
    private String mId;

    /**
     * Holds the selected reason code, which stays 0 until one of the eight listed buttons is
     * checked; commitReport refuses to send while it is below 1.
     */
    private int mReason;

    /**
     * The keys written here must match those read in initData; for example, newInstance(c,
     * REPORT_TYPE_COMMENT, "42") stores report_type 2 and id "42".
     */
    public static ReportFragment newInstance(String corpId, int type, String id) {
        Bundle args = new Bundle();
        args.putString("corp_id", corpId);
        args.putInt("report_type", type);
        args.putString("id", id);
        ReportFragment reportFragment = new ReportFragment();
        reportFragment.setArguments(args);
        return reportFragment;
    }

    @Override
    protected void initData() {
        // Without arguments, all three fields keep their defaults: null, 0 and null.
        if (getArguments() != null) {
            mCorpId = getArguments().getString("corp_id");
            mReportType = getArguments().getInt("report_type");
            mId = getArguments().getString("id");
        }
    }

    @Override
    protected int getContentView() {
        return R.layout.fragment_report;
    }

    @Override
    protected void loadData() {

    }

    @Override
    protected void initViews() {
        // Each button maps to its own number, so rb_report_3 gives 3; any other checked ID resets
        // the reason to 0, which blocks submission.
        mRadioGroup.setOnCheckedChangeListener(new MultiRadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(MultiRadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rb_report_1:
                        mReason = 1;
                        break;
                    case R.id.rb_report_2:
                        mReason = 2;
                        break;
                    case R.id.rb_report_3:
                        mReason = 3;
                        break;
                    case R.id.rb_report_4:
                        mReason = 4;
                        break;
                    case R.id.rb_report_5:
                        mReason = 5;
                        break;
                    case R.id.rb_report_6:
                        mReason = 6;
                        break;
                    case R.id.rb_report_7:
                        mReason = 7;
                        break;
                    case R.id.rb_report_8:
                        mReason = 8;
                        break;
                    default:
                        mReason = 0;
                        break;
                }
            }
        });
    }

    public void commitReport() {
        // With no valid reason, a toast is shown and no request is made.
        if (mReason < 1) {
            ToastUtils.showShort("请选择举报类型");
            return;
        }

        JsonObject jsonObject = new JsonObject();
        if (mReportType == REPORT_TYPE_POST) {
            jsonObject.addProperty("type", "community:post");
        } else if (mReportType == REPORT_TYPE_COMMENT) {
            jsonObject.addProperty("type", "community:comment");
        }
        jsonObject.addProperty("obj_id", mId);
        jsonObject.addProperty("reason", mReason);

        // tag(this) lets requests be cancelled by this fragment's tag; the corporate ID goes in a
        // header rather than in the JSON body.
        PostRequest<String> request = OkGo.<String>post(NetworkPort.POST_REPORT)
                .tag(this).upJson(jsonObject.toString()).headers("X-CorpID", mCorpId);
        request.execute(new MessageCallback(mContext) {
            @Override
            public void onSuccess(Response<String> response) {
                // The superclass handling in MessageCallback runs first; only HTTP 200 shows the
                // success toast and finishes mContext, and any other code does neither.
                super.onSuccess(response);
                if (response.code() == 200) {
                    ToastUtils.showShort("举报成功");
                    mContext.finish();
                }
            }
        });
    }
}
