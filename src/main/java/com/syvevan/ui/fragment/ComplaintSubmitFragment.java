/*
 * Builds a complaint form for one corp id: it loads complaint tags from the server, lets the user
 * pick one, choose anonymous or real-name submission, write a description and attach up to three
 * photos. On submit the form is checked, photos are uploaded one after another, and the complaint
 * JSON is posted only after the last upload succeeds. mUris, mMedia and uploadIndex are kept in
 * step: the first uploadIndex photos have their Media at the same positions, so submitting again
 * after a failed upload resumes from that photo. Camera and gallery access pass through the
 * permission dispatcher, which calls back into the show methods.
 */
package com.syvevan.ui.fragment;

import android.content.DialogInterface;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import com.afollestad.materialdialogs.MaterialDialog;
import com.blankj.utilcode.util.ImageUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;
import com.dradafen.iot.R;
import com.syvevan.base.BaseEditFragment;
import com.syvevan.callback.MessageCallback;
import com.syvevan.common.NetworkPort;
import com.syvevan.entity.ComplaintTags;
import com.syvevan.entity.Media;
import com.syvevan.event.RefreshEvent;
import com.syvevan.ui.adapter.TagAdapter;
import com.syvevan.utils.PicCrop;
import com.syvevan.widget.FlowLayout;
import com.syvevan.widget.FlowTagLayout;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;

import org.greenrobot.eventbus.EventBus;

import permissions.dispatcher.PermissionRequest;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class ComplaintSubmitFragment extends BaseEditFragment {

    /**
     * The fields from mComplaintWay to mLabelBg are assigned by the view binding and set to null
     * on unbind, so they are only usable between those two points.
     */
    RadioGroup mComplaintWay;
    FlowLayout mFlowLayout;
    LinearLayout mContactLayout;
    ImageView mAddPhotoView;
    FlowTagLayout mTagLayout;
    EditText mDesc;
    /**
     * Holds the contact name field at index 0 and the phone field at index 1; commitComplaint
     * reads them by those positions.
     */
    List<EditText> mContactInfo;

    ColorStateList mLabelTextColor;
    Drawable mLabelBg;

    private String mCorpId;
    /**
     * True while the add-photo button is a child of mFlowLayout. It is taken out once three photos
     * are shown and put back when one is removed.
     */
    private boolean isExist = true;
    /**
     * Starts true to match real-name mode, and the radio listener flips it. It decides both
     * whether the contact fields are checked and whether they are sent.
     */
    private boolean isAutonym = true;

    /**
     * Name of the selected tag. Null or empty means nothing is selected, which commit rejects.
     */
    private String mTag;
    private TagAdapter mTagAdapter;
    /**
     * Local photo URIs in the order they were added. mMedia holds the server responses for the
     * first uploadIndex of them.
     */
    private ArrayList<Uri> mUris = new ArrayList<>();
    private ArrayList<Media> mMedia = new ArrayList<>();
    /**
     * Number of photos from mUris already uploaded, which is also the index of the next one to
     * upload.
     */
    private int uploadIndex = 0;

    /**
     * Passes the corp id through the fragment arguments, so it survives recreation. initData reads
     * it back under the same key.
     */
    public static ComplaintSubmitFragment newInstance(String corpId) {

        Bundle args = new Bundle();
        args.putString("corp_id", corpId);
        ComplaintSubmitFragment fragment = new ComplaintSubmitFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initData() {
        if (getArguments() != null) {
            // Without arguments mCorpId stays null.
            mCorpId = getArguments().getString("corp_id");
        }
    }

    @Override
    protected void initViews() {
        mComplaintWay.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Any id other than the two listed leaves the mode and the contact layout
                // unchanged.
                switch (checkedId) {
                    case R.id.rb_anonymity:
                        mContactLayout.setVisibility(View.GONE);
                        isAutonym = false;
                        break;
                    case R.id.rb_autonym:
                        mContactLayout.setVisibility(View.VISIBLE);
                        isAutonym = true;
                        break;
                }
            }
        });

        mTagAdapter = new TagAdapter(mContext);
        // single-choice tag mode
        mTagLayout.setTagCheckedMode(1);
        mTagLayout.setAdapter(mTagAdapter);
        mTagLayout.setOnTagSelectListener(new FlowTagLayout.OnTagSelectListener() {
            @Override
            public void onItemSelect(FlowTagLayout parent, List<Integer> selectedList) {
                // The loop leaves mTag as the name at the last listed position. An empty or null
                // list clears it to an empty string, so commit refuses to submit.
                if (selectedList != null && selectedList.size() > 0) {
                    for (int position : selectedList) {
                        TagAdapter adapter = (TagAdapter) parent.getAdapter();
                        mTag = adapter.getItem(position).getName();
                    }
                } else {
                    mTag = "";
                }
            }
        });
    }

    @Override
    protected int getContentView() {
        return R.layout.fragment_complaint_submit;
    }

    @Override
    protected void loadData() {
        getComplaintTags();
    }

    private void getComplaintTags() {
        // Appends the corp id as a query parameter. Tagging with the fragment lets requests be
        // cancelled by that tag.
        OkGo.<String>get(NetworkPort.GET_COMPLAINT_TAGS + "?corp_id=" + mCorpId)
                .tag(this)
                .execute(new MessageCallback(mContext) {
                    @Override
                    public void onSuccess(Response<String> response) {
                        super.onSuccess(response);
                        // Tags are added only on HTTP 200 with a non-empty list; otherwise the tag
                        // area stays as it was.
                        if (response.code() == 200) {
                            ComplaintTags complaintTags = new Gson().fromJson(response.body(), ComplaintTags.class);
                            if (complaintTags.getComplaintTags().size() > 0) {
                                mTagAdapter.onlyAddAll(complaintTags.getComplaintTags());
                            }
                        }
                    }
                });
    }

    public void onClickAddPhoto() {
        new MaterialDialog.Builder(mContext)
                .items(R.array.choicePhoto)
                .itemsCallback(new MaterialDialog.ListCallback() {
                    @Override
                    public void onSelection(MaterialDialog dialog, View itemView, int position, CharSequence text) {
                        // Position 0 starts the camera path and position 1 the gallery path. Each
                        // goes through a permission check first and reaches showAccessCamera or
                        // showAccessExternalStorage only once permission is held.
                        switch (position) {
                            case 0:
                                ComplaintSubmitFragmentPermissionsDispatcher.showAccessCameraWithPermissionCheck(ComplaintSubmitFragment.this);
                                break;
                            case 1:
                                ComplaintSubmitFragmentPermissionsDispatcher.showAccessExternalStorageWithPermissionCheck(ComplaintSubmitFragment.this);
                                break;
                        }
                    }
                }).show();
    }

    /**
     * Checks run in this order: tag, then contact fields (real-name mode only), then description.
     * Each stops at the first failure with a toast, and nothing is sent until all pass.
     */
    public void commit() {
        if (TextUtils.isEmpty(mTag)) {
            ToastUtils.showShort("请选择投诉类型");
            return;
        }

        if (isAutonym) {
            for (EditText editText : mContactInfo) {
                if (TextUtils.isEmpty(editText.getText().toString())) {
                    ToastUtils.showShort("请将信息填写完整，以便我们尽快帮您解决问题");
                    return;
                }
            }
        }

        if (TextUtils.isEmpty(mDesc.getText().toString())) {
            ToastUtils.showShort("请将信息填写完整，以便我们尽快帮您解决问题");
            return;
        }

        // Starting at uploadIndex rather than zero means photos uploaded before an earlier failure
        // are not sent again. For example, with three photos and uploadIndex 2, only the third is
        // uploaded. With no photos, or with all of them already uploaded, the complaint is posted
        // right away.
        if (mUris.size() > 0 && uploadIndex < mUris.size()) {
            uploadMedia(mUris.get(uploadIndex));
        } else {
            commitComplaint();
        }
    }

    /**
     * The body holds corp_id, tag, is_anon (the opposite of real-name mode), contact and phone
     * only in real-name mode, desc, and images as the src of each uploaded Media in upload order.
     * For example, an anonymous complaint with no photos sends an empty images array.
     */
    private void commitComplaint() {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("corp_id", mCorpId);
        jsonObject.addProperty("tag", mTag);
        jsonObject.addProperty("is_anon", !isAutonym);
        if (isAutonym) {
            jsonObject.addProperty("contact", mContactInfo.get(0).getText().toString());
            jsonObject.addProperty("phone", mContactInfo.get(1).getText().toString());
        }
        jsonObject.addProperty("desc", mDesc.getText().toString());

        JsonArray jsonArray = new JsonArray();
        if (mMedia.size() > 0) {
            for (Media media : mMedia) {
                jsonArray.add(media.getSrc());
            }
        }
        jsonObject.add("images", jsonArray);

        OkGo.<String>post(NetworkPort.NEW_COMPLAINT)
                .tag(this)
                .upJson(jsonObject.toString())
                .execute(new MessageCallback(mContext) {

                    @Override
                    public void onStart(Request<String, ? extends Request> request) {
                        super.onStart(request);
                        mProgressDialog.setMessage("正在提交投诉...");
                        mProgressDialog.show();
                    }

                    @Override
                    public void onSuccess(Response<String> response) {
                        super.onSuccess(response);
                        if (response.code() == 200) {
                            ToastUtils.showShort("提交成功");
                            // On success the hosting context is finished and a RefreshEvent is
                            // posted so subscribers can reload. A non-200 reply leaves the form
                            // open with its data intact.
                            ComplaintSubmitFragment.this.mContext.finish();
                            EventBus.getDefault().post(new RefreshEvent());
                        }
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        // Dismisses the progress dialog whether the request succeeded or failed.
                        mProgressDialog.dismiss();
                    }
                });
    }

    /**
     * Shows a thumbnail for the URI and records it for upload. The item's remove icon undoes both.
     */
    public void addPhotoToGridLayout(Uri uri) {
        mUris.add(uri);

        View itemView = View.inflate(mContext, R.layout.layout_select_photo, null);
        ImageView photoView = (ImageView) itemView.findViewById(R.id.iv_photo);
        Glide.with(this).load(uri.getPath()).into(photoView);
        itemView.findViewById(R.id.iv_remove).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mFlowLayout.removeView(itemView);
                if (!isExist) {
                    mFlowLayout.addView(mAddPhotoView);
                    isExist = true;
                }

                // Removes the first entry equal to this URI, and its uploaded Media if there is one.
                int index = mUris.indexOf(uri);
                if (index >= 0) {
                    // An index below uploadIndex means this photo was already uploaded, so its
                    // Media is dropped and uploadIndex lowered to keep the two lists aligned. For
                    // example, with URIs a, b, c and uploadIndex 2, removing a leaves b, c with
                    // uploadIndex 1, so the next submit uploads c.
                    if (index < uploadIndex) {
                        mMedia.remove(index);
                        uploadIndex--;
                    }
                    mUris.remove(index);
                }
            }
        });
        // Inserting one position before the last child keeps the add-photo button at the end of
        // the layout.
        mFlowLayout.addView(itemView, mFlowLayout.getChildCount() - 1);

        // Four children means three photos plus the add button, so the button is removed and no
        // more photos can be picked until one is removed.
        if (mFlowLayout.getChildCount() >= 4) {
            mFlowLayout.removeView(mAddPhotoView);
            isExist = false;
        }
    }

    /**
     * Decodes and compresses the photo off the main thread, then posts the bytes. On success it
     * chains to the next photo or to commitComplaint, so uploads run strictly one at a time.
     */
    private void uploadMedia(Uri uri) {
        Observable.just(uri)
                .map(new Func1<Uri, Bitmap>() {
                    @Override
                    public Bitmap call(Uri uri) {
                        return ImageUtils.getBitmap(uri.getPath());
                    }
                })
                .map(new Func1<Bitmap, byte[]>() {
                    @Override
                    public byte[] call(Bitmap bitmap) {
                        // JPEG at quality 10 keeps the upload small at the cost of image quality.
                        return ImageUtils.bitmap2Bytes(bitmap, Bitmap.CompressFormat.JPEG, 10);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(new Action1<byte[]>() {
                    @Override
                    public void call(byte[] bytes) {
                        // Unlike the other requests, this one is tagged with the context rather
                        // than the fragment.
                        OkGo.<String>post(NetworkPort.POST_MEDIA)
                                .tag(mContext)
                                .upBytes(bytes, MediaType.parse("image/jpeg"))
                                .execute(new MessageCallback(mContext) {

                                    @Override
                                    public void onStart(Request<String, ? extends Request> request) {
                                        super.onStart(request);
                                        // uploadIndex counts finished uploads, so the first of
                                        // three photos shows 0/3.
                                        mProgressDialog.setMessage("正在上传照片(" + uploadIndex + "/" + mUris.size() + ")");
                                        mProgressDialog.show();
                                    }

                                    @Override
                                    public void onSuccess(Response<String> response) {
                                        super.onSuccess(response);
                                        // On a non-200 reply or an error, uploadIndex is not
                                        // advanced, so the next commit retries this same photo.
                                        if (response.code() == 200) {
                                            Media media = new Gson().fromJson(response.body(), Media.class);
                                            mMedia.add(media);
                                            uploadIndex++;
                                            if (uploadIndex < mUris.size()) {
                                                uploadMedia(mUris.get(uploadIndex));
                                            } else {
                                                commitComplaint();
                                            }
                                        } else {
                                            mProgressDialog.dismiss();
                                        }
                                    }

                                    @Override
                                    public void onError(Response<String> response) {
                                        super.onError(response);
                                        mProgressDialog.dismiss();
                                    }
                                });
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Reached when reading or compressing the photo throws. Nothing is posted
                        // and uploadIndex is unchanged.
                        ToastUtils.showShort("照片读取失败");
                        mProgressDialog.dismiss();
                    }
                });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the result so the dispatcher can match the request code and call the granted,
        // denied or never-ask method.
        ComplaintSubmitFragmentPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    /**
     * Reached from the dispatcher only once read-storage permission is held.
     */
    void showAccessExternalStorage() {
        PicCrop.cropFromGallery(mContext);
    }

    void showAccessCamera() {
        PicCrop.cropFromCamera(mContext);
    }

    /**
     * The dialog cannot be dismissed by back or an outside touch. The confirm button asks for the
     * permission again through request.proceed, and the cancel button does nothing further.
     */
    void showRationaleForStorage(final PermissionRequest request) {
        new AlertDialog.Builder(mContext)
                .setMessage("请允许悦安智能指纹锁访问您的存储空间，否则将无法从相册中选取头像")
                .setCancelable(false)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        request.proceed();
                        dialog.cancel();
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                })
                .show();
    }

    /**
     * Called when storage permission is denied but the rationale can still be shown; it starts the
     * same check again.
     */
    void showDeniedForStorage() {
        ComplaintSubmitFragmentPermissionsDispatcher.showAccessExternalStorageWithPermissionCheck(this);
    }

    /**
     * Called after the user chose not to be asked again, so the system settings are the only route
     * left.
     */
    void showNeverAskForStorage() {
        ToastUtils.showShort("请在系统中设置允许悦安智能指纹锁使用存储权限");
    }

    void showRationaleForCamera(final PermissionRequest request) {
        new AlertDialog.Builder(mContext)
                .setMessage("请允许悦安智能指纹锁访问您的摄像头，否则将无法选取头像")
                .setCancelable(false)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        request.proceed();
                        dialog.cancel();
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                })
                .show();
    }

    /**
     * As in the storage case, a denial restarts the camera permission check.
     */
    void showDeniedForCamera() {
        ComplaintSubmitFragmentPermissionsDispatcher.showAccessCameraWithPermissionCheck(this);
    }

    void showNeverAskForCamera() {
        ToastUtils.showShort("请在系统中设置允许悦安智能指纹锁使用摄像头");
    }
}
