/*
 * Shows the details of one scanned share record and lets the user request or claim the key it
 * offers. loadData fetches the record by the id passed through newInstance, and updateView fills
 * the card views from it. sendApplyFor, wired to the apply button, posts a request for that same
 * record id along with the user's note. Both requests show the inherited progress dialog while
 * running, and a failed record fetch closes the hosting activity.
 */
package com.syvevan.ui.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;
import com.dradafen.iot.R;
import com.syvevan.base.BaseFragment;
import com.syvevan.callback.MessageCallback;
import com.syvevan.common.NetworkPort;
import com.syvevan.entity.ShareRecord;

public class ScanResultFragment extends BaseFragment {
    /**
     * Package-private so ScanResultFragment_ViewBinding can assign them; they hold the bound views
     * and are set back to null on unbind.
     */
    LinearLayout mCardLayout;
    View mShadow;
    ImageView mLockIcon;
    TextView mLockName;
    TextView mValid;
    TextView mRole;
    TextView mNote;
    TextView mCreatedBy;

    LinearLayout mNoteLayout;
    EditText mApplyFor;

    TextView mApplyForBtn;

    /**
     * Set from the arguments in loadData and reused by sendApplyFor, so an apply request relies on
     * loadData having run first.
     */
    private String recordId;

    /**
     * The id goes into the arguments bundle rather than a field, so it survives the fragment being
     * recreated; loadData reads it back under the key record_id.
     */
    public static ScanResultFragment newInstance(String recordId){
        Bundle bundle = new Bundle();
        bundle.putString("record_id", recordId);
        ScanResultFragment fragment = new ScanResultFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getContentView() {
        return R.layout.fragment_scan_result;
    }

    @Override
    protected void initViews() {
        mNote.setSelected(true);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void loadData() {
        // getArguments() is dereferenced directly, so the fragment must be built through
        // newInstance.
        recordId = getArguments().getString("record_id");
        OkGo.<String>get(NetworkPort.GET_SHARE_RECORDS + recordId)
                .tag(this)
                .execute(new MessageCallback(mContext) {
                    @Override
                    public void onStart(Request<String, ? extends Request> request) {
                        super.onStart(request);
                        mProgressDialog.setMessage("正在获取二维码信息...");
                        mProgressDialog.show();
                    }

                    @Override
                    public void onSuccess(Response<String> response) {
                        super.onSuccess(response);
                        // Only a 200 response is parsed; any other code, like an error below,
                        // closes the hosting activity because there is nothing to show. A null
                        // parse result leaves the card unfilled.
                        if (response.code() == 200){
                            ShareRecord record = new Gson().fromJson(response.body(), ShareRecord.class);
                            if(record!=null){
                                updateView(record);
                            }
                        }else {
                            mContext.finish();
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        mContext.finish();
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        // Dismissed in onFinish so the dialog closes on success and error alike.
                        mProgressDialog.dismiss();
                    }
                });
    }

    private void updateView(ShareRecord record) {
        // Lock types 0, 1 and 2 each pick an icon, a card background and a shadow colour; any
        // other value leaves the layout's defaults.
        switch (record.getLockType()) {
            case 0:
                mLockIcon.setImageResource(R.drawable.ic_card_type1);
                mCardLayout.setBackgroundResource(R.drawable.bg_card_type1);
                mShadow.setBackgroundColor(Color.parseColor("#bec6f1"));
                break;
            case 1:
                mLockIcon.setImageResource(R.drawable.ic_card_type3);
                mCardLayout.setBackgroundResource(R.drawable.bg_card_type3);
                mShadow.setBackgroundColor(Color.parseColor("#fbcab6"));
                break;
            case 2:
                mLockIcon.setImageResource(R.drawable.ic_card_type2);
                mCardLayout.setBackgroundResource(R.drawable.bg_card_type2);
                mShadow.setBackgroundColor(Color.parseColor("#cceed9"));
                break;
        }
        mLockName.setText(record.getKeyName());
        mRole.setText(record.getRole().getName());

        // Each date keeps only the text before its first space, with dashes turned into dots, so a
        // value shaped YYYY-MM-DD hh:mm:ss shows as YYYY.MM.DD. No dates gives the permanent
        // label, only a start gives "start - permanent", only an end gives "至 end", and both give
        // "start - end".
        if (TextUtils.isEmpty(record.getKeyValidEnd())) {
            if (TextUtils.isEmpty(record.getKeyValidBegin())) {
                mValid.setText("永久有效");
            } else {
                mValid.setText(record.getKeyValidBegin().split(" ")[0].replace("-", ".") + " - 永久有效");
            }
        } else {
            if (TextUtils.isEmpty(record.getKeyValidBegin())) {
                mValid.setText("至 " + record.getKeyValidEnd().split(" ")[0].replace("-", "."));
            } else {
                mValid.setText(record.getKeyValidBegin().split(" ")[0].replace("-", ".") + " - " + record.getKeyValidEnd().split(" ")[0].replace("-", "."));
            }
        }

        mNote.setText(TextUtils.isEmpty(record.getNote())?"无备注":record.getNote());

        String displayStr = record.getUser().getScreenName()+"("+record.getUser().getPhone()+")";
        // The prefix 此二维码由 plus its space is 6 characters, so the first span dims 0..6 and the
        // second dims from 6 plus the name length to the end. For a displayStr of length 8 the
        // text is 17 long, the spans cover 0..6 and 14..17, and #80FFFFFF is white at half alpha,
        // leaving the creator part undimmed.
        SpannableString createdBy = new SpannableString("此二维码由 "+ displayStr +" 创建");
        createdBy.setSpan(new ForegroundColorSpan(Color.parseColor("#80FFFFFF")), 0, 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        createdBy.setSpan(new ForegroundColorSpan(Color.parseColor("#80FFFFFF")), 6+displayStr.length(), createdBy.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mCreatedBy.setText(createdBy);

        // Auto-send records need no note, so the note input is hidden and the button relabelled;
        // otherwise the layout's own text and visibility stay.
        if(record.isAutoSend()){
            mNoteLayout.setVisibility(View.GONE);
            mApplyForBtn.setText("领取钥匙");
        }
    }

    /**
     * The body carries source barcode, the record id stored by loadData and the typed note, which
     * may be empty.
     */
    public void sendApplyFor(){
        JsonObject data = new JsonObject();
        data.addProperty("source", "barcode");
        data.addProperty("record_id", recordId);
        data.addProperty("note", mApplyFor.getText().toString());
        OkGo.<String>post(NetworkPort.POST_SHARE_REQUEST)
                .tag(this)
                .upJson(data.toString())
                .execute(new MessageCallback(mContext) {
                    @Override
                    public void onStart(Request<String, ? extends Request> request) {
                        super.onStart(request);
                        mProgressDialog.setMessage("正在发送请求...");
                        mProgressDialog.show();
                    }

                    @Override
                    public void onSuccess(Response<String> response) {
                        super.onSuccess(response);
                        if(response.code() == 200){
                            JsonElement element = new JsonParser().parse(response.body());
                            // On a 200 reply a JSON null body only warns; otherwise the boolean
                            // success field decides between a success toast that closes the
                            // activity and a failure toast that keeps it open. Other status codes
                            // get no handling here beyond MessageCallback.
                            if(element.isJsonNull()){
                                ToastUtils.showShort("服务器返回数据错误");
                                return;
                            }
                            if(element.getAsJsonObject().get("success").getAsBoolean()){
                                ToastUtils.showShort("申请发送成功");
                                mContext.finish();
                            }else {
                                ToastUtils.showShort("申请发送失败");
                            }
                        }
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        mProgressDialog.dismiss();
                    }
                });
    }
}
