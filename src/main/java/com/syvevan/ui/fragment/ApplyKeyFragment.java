/*
 * Collects the values that a device's scan-key request asks for and posts them as a key
 * application. initData reads the DeviceInfo from the host activity's intent to get the lock id
 * and the ordered field names, and initViews shows one input row per field in a RecyclerView. Rows
 * are recycled, so each row's text is saved by adapter position when it detaches and put back when
 * it attaches. sendRequest, wired to the send button, gathers every field and stops at the first
 * empty one; requestKey then posts the JSON and closes the activity on a 200 reply.
 */
package com.syvevan.ui.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.widget.EditText;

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
import com.syvevan.entity.DeviceInfo;
import com.syvevan.ui.adapter.FieldAdapter;
import com.syvevan.widget.RecyclerViewDivider;

import java.util.HashMap;
import java.util.List;

public class ApplyKeyFragment extends BaseFragment {

    RecyclerView mFieldList;

    private String mLockId;
    private List<String> requestFields;
    private FieldAdapter mAdapter;
    /**
     * Holds the text each row had when it last left the screen, keyed by adapter position; read on
     * reattach and by sendRequest for rows that are off screen.
     */
    private final SparseArray<String> mEnteredText = new SparseArray<>();

    public static ApplyKeyFragment newInstance() {
        Bundle args = new Bundle();
        ApplyKeyFragment fragment = new ApplyKeyFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getContentView() {
        return R.layout.fragment_apply_key;
    }

    @Override
    protected void initData() {
        // Assumes the host activity's intent carries a "device" Parcelable; a missing extra fails
        // on the next line.
        DeviceInfo deviceInfo = mContext.getIntent().getParcelableExtra("device");
        mLockId = deviceInfo.getId();
        // Ordered field names; sendRequest uses the same index i to key its map with these names.
        requestFields = deviceInfo.getGetKeyByScan().getRequestFields();
    }

    @Override
    protected void initViews() {
        mFieldList.setLayoutManager(new LinearLayoutManager(getContext()));
        RecyclerViewDivider divider = new RecyclerViewDivider.Builder(mContext)
                .setOrientation(1)
                .setStyle(0)
                .setColorRes(R.color.line_color)
                .setSize(0, 1.0F)
                .build();
        mFieldList.addItemDecoration(divider);
        mAdapter = new FieldAdapter(requestFields);
        mFieldList.setAdapter(mAdapter);
        mFieldList.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View view) {
                int position = mFieldList.getChildAdapterPosition(view);
                EditText editText = (EditText) view.findViewById(R.id.et_field);
                if (position != RecyclerView.NO_POSITION && editText != null) {
                    // The "" default also clears text left in a recycled view from whatever
                    // position it showed before.
                    editText.setText(mEnteredText.get(position, ""));
                }
            }

            @Override
            public void onChildViewDetachedFromWindow(View view) {
                int position = mFieldList.getChildAdapterPosition(view);
                EditText editText = (EditText) view.findViewById(R.id.et_field);
                if (position != RecyclerView.NO_POSITION && editText != null) {
                    // Text is saved before the view can be rebound to another position, which
                    // would overwrite it.
                    mEnteredText.put(position, editText.getText().toString());
                }
            }
        });
    }

    public void sendRequest() {
        HashMap<String, String> fields = new HashMap<>();

        for (int i = 0; i < mAdapter.getData().size(); i++) {
            // When no on-screen EditText is found for row i, the text saved at detach time is used
            // instead.
            EditText editText = (EditText) mAdapter.getViewByPosition(mFieldList, i, R.id.et_field);
            String text = editText != null ? editText.getText().toString() : mEnteredText.get(i, "");
            // Example: with three fields and the second left empty, the toast names the second
            // field, the map is cleared and the loop exits, so nothing is sent.
            if (TextUtils.isEmpty(text)) {
                ToastUtils.showShort("请填写您的" + mAdapter.getData().get(i));
                fields.clear();
                break;
            }
            fields.put(requestFields.get(i), text);
        }
        // An empty map means either a blank field or zero fields; in both cases no request is
        // made.
        if (!fields.isEmpty()) {
            requestKey(fields);
        }
    }

    private void requestKey(HashMap<String, String> fields) {
        // Body shape: {"source":"scan","lock_id":<id>,"note":{<field name>:<value>,...}}.
        JsonObject requestMessage = new JsonObject();
        requestMessage.addProperty("source", "scan");
        requestMessage.addProperty("lock_id", mLockId);
        requestMessage.add("note", new Gson().toJsonTree(fields));
        OkGo.<String>post(NetworkPort.POST_SHARE_REQUEST)
                .tag(this)
                .upJson(requestMessage.toString())
                .execute(new MessageCallback(mContext) {
                    @Override
                    public void onStart(Request<String, ? extends Request> request) {
                        super.onStart(request);
                        mProgressDialog.setMessage("正在发送申请...");
                        mProgressDialog.show();
                    }

                    @Override
                    public void onSuccess(Response<String> response) {
                        super.onSuccess(response);
                        // Non-200 codes do nothing in this override, and the activity stays open.
                        if (response.code() == 200) {
                            JsonParser parser = new JsonParser();
                            JsonElement element = parser.parse(response.body());
                            // A JSON-null body shows an error toast and leaves the activity open
                            // for another try.
                            if (element.isJsonNull()) {
                                ToastUtils.showShort("服务器返回数据错误");
                                return;
                            }
                            JsonObject result = element.getAsJsonObject();
                            // Expects an object with a "message" string; it is shown, then the
                            // host activity finishes.
                            ToastUtils.showShort(result.get("message").getAsString());
                            mContext.finish();
                        }
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        // OkGo calls onFinish after success or error, so the dialog is always
                        // dismissed.
                        mProgressDialog.dismiss();
                    }
                });
    }

    @Override
    protected void loadData() {

    }
}
