/*
 * Builds a community post from text, an optional topic chosen from the passed nodes and up to nine
 * photos, then submits it under the corp id header. Photos come from the camera or the gallery
 * behind runtime permission checks and are added with addPhoto. commit uploads them one at a time
 * via uploadMedia, each reply adding a Media to mMedias and advancing uploadIndex, and sendPost
 * runs once every photo is uploaded. mUris, mMedias and uploadIndex are kept in step so that
 * mMedias matches the first uploadIndex entries of mUris.
 */
package com.syvevan.ui.fragment;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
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
import com.syvevan.entity.Media;
import com.syvevan.entity.Node;
import com.syvevan.entity.Post;
import com.syvevan.event.RefreshEvent;
import com.syvevan.utils.PicCrop;
import com.syvevan.widget.FlowLayout;

import java.util.ArrayList;

import okhttp3.MediaType;

import org.greenrobot.eventbus.EventBus;

import permissions.dispatcher.PermissionRequest;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class SendPostFragment extends BaseEditFragment {
    FlowLayout mFlowLayout;
    TextView mTopicView;
    RelativeLayout mSelectTopic;
    EditText mPostContent;

    ImageView mAddPhotoView;

    private String mCorpId;
    private ArrayList<Node> mNodes;
    /**
     * Tracks whether mAddPhotoView is currently a child of mFlowLayout, so it is neither added
     * twice nor removed twice.
     */
    private boolean isExist = true;

    /**
     * Photos in the order shown; mMedias holds the upload results for the first uploadIndex of
     * them, which is also where the next upload resumes.
     */
    private ArrayList<Uri> mUris = new ArrayList<>();
    private ArrayList<Media> mMedias = new ArrayList<>();
    private int uploadIndex = 0;
    private String mNodeId;

    public static SendPostFragment newInstance(String corpId, ArrayList<Node> nodes) {
        Bundle bundle = new Bundle();
        bundle.putString("corp_id", corpId);
        bundle.putParcelableArrayList("nodes", nodes);
        SendPostFragment fragment = new SendPostFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getContentView() {
        return R.layout.fragment_send_post;
    }

    @Override
    protected void initData() {
        if (getArguments() != null) {
            mCorpId = getArguments().getString("corp_id");
            mNodes = getArguments().getParcelableArrayList("nodes");
        }

    }

    @Override
    protected void initViews() {
        // Without nodes the topic row is hidden, and node_id will be sent as 0.
        if (mNodes == null || mNodes.size() == 0) {
            mSelectTopic.setVisibility(View.GONE);
        }
    }

    @Override
    protected void loadData() {
    }

    public void selectPhoto() {
        new MaterialDialog.Builder(mContext)
                .items(R.array.choicePhoto)
                .itemsCallback(new MaterialDialog.ListCallback() {
                    @Override
                    public void onSelection(MaterialDialog dialog, View itemView, int position, CharSequence text) {
                        // Item 0 takes a photo with the camera and item 1 picks one from the
                        // gallery, each behind its own permission check.
                        switch (position) {
                            case 0:
                                SendPostFragmentPermissionsDispatcher.showAccessCameraWithPermissionCheck(SendPostFragment.this);
                                break;
                            case 1:
                                SendPostFragmentPermissionsDispatcher.showAccessExternalStorageWithPermissionCheck(SendPostFragment.this);
                                break;
                        }
                    }
                })
                .show();
    }

    public void addPhoto(final Uri uri) {
        mUris.add(uri);
        final View view = View.inflate(mContext, R.layout.layout_select_photo, null);
        ImageView photo = (ImageView) view.findViewById(R.id.iv_photo);
        // The image is loaded from the Uri's path, so addPhoto expects a file Uri.
        Glide.with(this).load(uri.getPath()).into(photo);

        view.findViewById(R.id.iv_remove).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mFlowLayout.removeView(view);
                if (!isExist) {
                    mFlowLayout.addView(mAddPhotoView);
                    isExist = true;
                }
                // If the removed photo was already uploaded, its Media is dropped too and
                // uploadIndex moves back. With mUris a,b,c and uploadIndex 2, removing a drops
                // mMedias[0] and leaves uploadIndex 1, with b uploaded and c pending; removing c
                // changes only mUris.
                int index = mUris.indexOf(uri);
                if (index >= 0 && index < uploadIndex) {
                    mMedias.remove(index);
                    uploadIndex--;
                }
                mUris.remove(uri);
            }
        });
        // Inserting before the last child keeps mAddPhotoView at the end. With the button plus
        // nine photos the count reaches 10, so the button is removed; removing any photo puts it
        // back.
        mFlowLayout.addView(view, mFlowLayout.getChildCount() - 1);
        if (mFlowLayout.getChildCount() > 9) {
            mFlowLayout.removeView(mAddPhotoView);
            isExist = false;
        }

    }

    public void selectTopic() {
        hideInputKeyboard();
        // Only a null list is reported; an empty list opens a picker with no options.
        if (mNodes == null) {
            ToastUtils.showShort("未获取到话题分类");
            return;
        }
        ArrayList<String> options = new ArrayList<>();
        for (Node node : mNodes) {
            options.add(node.getName());
        }
        OptionsPickerView pickerView = new OptionsPickerBuilder(mContext, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                // options1 indexes mNodes directly because the options list was built from it in
                // the same order.
                mTopicView.setText(mNodes.get(options1).getName());
                mNodeId = mNodes.get(options1).getId();
            }
        }).build();
        pickerView.setPicker(options);
        pickerView.show();
    }

    public void commit() {
        if (TextUtils.isEmpty(mPostContent.getText().toString())) {
            ToastUtils.showShort("请编写您的帖子内容");
            return;
        }
        // Resuming at uploadIndex means a commit after a failed upload retries that photo without
        // re-sending earlier ones; with no pending photos it goes straight to sendPost.
        if (mUris.size() > 0 && uploadIndex < mUris.size()) {
            uploadMedia(mUris.get(uploadIndex));
        } else {
            sendPost();
        }
    }

    private void uploadMedia(Uri uri) {
        // Decoding and JPEG compression at quality 10 run on the io scheduler, so the image work
        // stays off the caller's thread, and the upload request is started from there.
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
                        return ImageUtils.bitmap2Bytes(bitmap, Bitmap.CompressFormat.JPEG, 10);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(new Action1<byte[]>() {
                    @Override
                    public void call(byte[] bytes) {
                        OkGo.<String>post(NetworkPort.POST_COMMUNITY_MEDIA)
                                .tag(mContext)
                                .headers("X-CorpID", mCorpId)
                                .upBytes(bytes, MediaType.parse("image/jpeg"))
                                .execute(new MessageCallback(mContext) {
                                    @Override
                                    public void onStart(Request<String, ? extends Request> request) {
                                        super.onStart(request);
                                        // uploadIndex counts photos already uploaded, so the first
                                        // of three shows (0/3). The dialog is made non-cancelable
                                        // and this callback does not dismiss it on finish, so it
                                        // stays up across the upload chain until a failure or
                                        // sendPost's onFinish.
                                        mProgressDialog.setMessage("正在上传照片(" + uploadIndex + "/" + mUris.size() + ")");
                                        mProgressDialog.setCancelable(false);
                                        mProgressDialog.show();
                                    }

                                    @Override
                                    public void onSuccess(Response<String> response) {
                                        super.onSuccess(response);
                                        if (response.code() == 200) {
                                            Media media = new Gson().fromJson(response.body(), Media.class);
                                            // Appending and then advancing keeps mMedias aligned
                                            // with mUris; the next photo is uploaded from this
                                            // callback, so uploads run strictly one after another.
                                            mMedias.add(media);
                                            uploadIndex++;
                                            if (uploadIndex < mUris.size()) {
                                                uploadMedia(mUris.get(uploadIndex));
                                            } else {
                                                sendPost();
                                            }
                                        }else {
                                            // On a non-200 reply or an error the chain stops with
                                            // uploadIndex unchanged, leaving the next commit to
                                            // retry the same photo.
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
                });
    }

    private void sendPost() {
        JsonObject data = new JsonObject();
        // Without a chosen topic node_id is sent as the number 0, otherwise as the node's id
        // string.
        if (TextUtils.isEmpty(mNodeId)) {
            data.addProperty("node_id", 0);
        } else {
            data.addProperty("node_id", mNodeId);
        }
        data.addProperty("content", mPostContent.getText().toString());
        JsonArray images = new JsonArray();
        if (mMedias.size() > 0) {
            // Image ids follow upload order, which matches the order the photos were added.
            for (Media media : mMedias) {
                images.add(media.getId());
            }
        }
        data.add("images", images);
        OkGo.<String>post(NetworkPort.POST_COMMUNITY_POST_NEW)
                .tag(this)
                .upJson(data.toString())
                .headers("X-CorpID", mCorpId)
                .execute(new MessageCallback(mContext) {
                    @Override
                    public void onStart(Request<String, ? extends Request> request) {
                        super.onStart(request);
                        mProgressDialog.setMessage("正在发送帖子...");
                        mProgressDialog.show();
                    }

                    @Override
                    public void onSuccess(Response<String> response) {
                        super.onSuccess(response);
                        if (response.code() == 200) {
                            Post post = new Gson().fromJson(response.body(), Post.class);
                            // A RefreshEvent is posted on the default EventBus before finishing,
                            // so subscribers can reload; a non-200 reply leaves the screen open.
                            EventBus.getDefault().post(new RefreshEvent());
                            mContext.finish();
                        }
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        mProgressDialog.dismiss();
                    }
                });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the result to SendPostFragmentPermissionsDispatcher so it can resolve the
        // permission check started from selectPhoto.
        SendPostFragmentPermissionsDispatcher.onRequestPermissionsResult(SendPostFragment.this, requestCode, grantResults);
    }

    /**
     * Opens gallery picking with cropping through PicCrop once storage access is allowed.
     */
    void showAccessExternalStorage() {
        PicCrop.cropFromGallery(mContext);
    }

    void showAccessCamera() {
        PicCrop.cropFromCamera(mContext);
    }

    void showRationaleForStorage(final PermissionRequest request) {
        new AlertDialog.Builder(mContext)
                .setMessage("请允许样例应用访问您的存储空间，否则将无法从相册中选取头像")
                .setCancelable(false)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Proceeding continues the permission request; the negative button neither
                        // proceeds nor cancels it and only closes the dialog.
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

    void showDeniedForStorage() {
        // A storage denial starts the same permission check again rather than giving up.
        SendPostFragmentPermissionsDispatcher.showAccessExternalStorageWithPermissionCheck(SendPostFragment.this);
    }

    /**
     * When the system will no longer prompt, only a toast points the user to the system settings.
     */
    void showNeverAskForStorage() {
        ToastUtils.showShort("请在系统中设置允许样例应用使用存储权限");
    }

    void showRationaleForCamera(final PermissionRequest request) {
        new AlertDialog.Builder(mContext)
                .setMessage("请允许样例应用访问您的摄像头，否则将无法选取图片")
                .setCancelable(false)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Same flow as the storage rationale: proceeding continues the camera
                        // request, and the negative button neither proceeds nor cancels it.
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

    void showDeniedForCamera() {
        // A camera denial re-runs the camera permission check.
        SendPostFragmentPermissionsDispatcher.showAccessCameraWithPermissionCheck(SendPostFragment.this);
    }

    void showNeverAskForCamera() {
        ToastUtils.showShort("请在系统中设置允许样例应用使用摄像头");
    }
}
