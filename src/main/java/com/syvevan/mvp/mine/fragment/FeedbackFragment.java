/*
 * Collects a feedback report (a type picked from four tags, three text inputs and optional photos)
 * and sends it through FeedbackPresenter. commit validates the type and description. If photos are
 * present, it asks the presenter to upload them first, and the presenter's uploadSuccess callback
 * then sends the text; with no photos it sends the text at once. addPhotoToGridLayout keeps mUris,
 * which the presenter reads through getUris, in step with the thumbnails in mFlowLayout. Camera
 * and gallery access go through FeedbackFragmentPermissionsDispatcher, which calls back the
 * package-private show methods below.
 */
package com.syvevan.mvp.mine.fragment;

import android.content.DialogInterface;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.dradafen.iot.R;
import com.syvevan.base.BaseEditFragment;
import com.syvevan.entity.Tag;
import com.syvevan.mvp.mine.MineContract;
import com.syvevan.mvp.mine.presenter.FeedbackPresenter;
import com.syvevan.ui.adapter.TagAdapter;
import com.syvevan.utils.PicCrop;
import com.syvevan.widget.FlowLayout;
import com.syvevan.widget.FlowTagLayout;

import java.util.ArrayList;
import java.util.List;

import permissions.dispatcher.PermissionRequest;

public class FeedbackFragment extends BaseEditFragment implements MineContract.FeedbackView {
    FlowLayout mFlowLayout;
    ImageView mAddPhotoView;
    FlowTagLayout mTagLayout;
    /**
     * Three inputs in bound order: index 0 contact, 1 phone, 2 description. commit and
     * uploadSuccess read them by these fixed indexes.
     */
    List<EditText> mFeedbackInput;
    ColorStateList mLabelTextColor;
    Drawable mLabelBg;
    private TagAdapter mTagAdapter;
    private FeedbackPresenter mPresenter;
    /**
     * Name of the selected tag. It is null before any pick and empty after deselection, and commit
     * rejects both.
     */
    private String mType;
    /**
     * True while mAddPhotoView is attached to mFlowLayout, so the remove handler re-adds it only
     * when it was taken out.
     */
    private boolean isExist = true;
    private int uploadIndex = 0;
    /**
     * Photos to upload, in insertion order. getUris returns this same list, so the presenter sees
     * every later add and remove.
     */
    private ArrayList<Uri> mUris = new ArrayList<>();

    /**
     * The bundle is empty because the fragment takes no arguments.
     */
    public static FeedbackFragment newInstance() {

        Bundle args = new Bundle();

        FeedbackFragment fragment = new FeedbackFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getContentView() {
        return R.layout.fragment_feedback;
    }

    @Override
    protected void initData() {
        mPresenter = new FeedbackPresenter(this);
    }

    @Override
    protected void initViews() {
        mTagAdapter = new TagAdapter(mContext);
        // single selection mode
        mTagLayout.setTagCheckedMode(FlowTagLayout.FLOW_TAG_CHECKED_SINGLE);
        mTagLayout.setAdapter(mTagAdapter);
        mTagLayout.setOnTagSelectListener(new FlowTagLayout.OnTagSelectListener() {
            @Override
            public void onItemSelect(FlowTagLayout parent, List<Integer> selectedList) {
                // Each selected index overwrites mType with that tag's name, so the last one wins.
                // A null or empty list means the tag was deselected.
                if (selectedList != null && selectedList.size() > 0) {
                    for (int index : selectedList) {
                        TagAdapter tagAdapter = (TagAdapter) parent.getAdapter();
                        mType = tagAdapter.getItem(index).getName();
                    }
                } else {
                    mType = "";
                }
            }
        });
        // The tag's display name is also the value sent as the feedback type, so renaming a tag
        // changes what the presenter receives.
        List<Tag> tagList = new ArrayList<>();
        tagList.add(new Tag("开锁问题"));
        tagList.add(new Tag("软件故障"));
        tagList.add(new Tag("功能建议"));
        tagList.add(new Tag("其他问题"));
        mTagAdapter.onlyAddAll(tagList);
    }

    @Override
    protected void loadData() {

    }

    /**
     * Position 0 of choicePhoto routes to the camera and 1 to the gallery, both via the
     * dispatcher, so picking starts only once permission is held. Other positions are ignored.
     */
    public void onClickAddPhoto() {
        new MaterialDialog.Builder(mContext)
                .items(R.array.choicePhoto)
                .itemsCallback(new MaterialDialog.ListCallback() {
                    @Override
                    public void onSelection(MaterialDialog dialog, View itemView, int position, CharSequence text) {
                        switch (position) {
                            case 0:
                                FeedbackFragmentPermissionsDispatcher.showAccessCameraWithPermissionCheck(FeedbackFragment.this);
                                break;
                            case 1:
                                FeedbackFragmentPermissionsDispatcher.showAccessExternalStorageWithPermissionCheck(FeedbackFragment.this);
                                break;
                        }
                    }
                }).show();
    }

    /**
     * Checks run in order: type first, then description. Contact and phone may be empty. With
     * photos, text submission waits for uploadSuccess.
     */
    public void commit() {
        if (TextUtils.isEmpty(mType)) {
            ToastUtils.showShort("请选择反馈类型");
            return;
        }
        if (TextUtils.isEmpty(mFeedbackInput.get(2).getText().toString())) {
            ToastUtils.showShort("请填写问题描述或建议");
            return;
        }
        if (mUris.size() > 0) {
            mPresenter.uploadMedia();
        } else {
            mPresenter.commitFeedback(mType,
                    mFeedbackInput.get(0).getText().toString(),
                    mFeedbackInput.get(1).getText().toString(),
                    mFeedbackInput.get(2).getText().toString());
        }

    }

    //添加图片
    public void addPhotoToGridLayout(final Uri uri) {
        // The Uri is recorded before the view is built, and the remove handler below undoes both
        // together.
        mUris.add(uri);
        final View view = View.inflate(mContext, R.layout.layout_select_photo, null);
        ImageView photoView = (ImageView) view.findViewById(R.id.iv_photo);
        // Glide is given uri.getPath(), so the Uri must carry a local file path.
        Glide.with(this).load(uri.getPath()).into(photoView);
        // The remove handler drops this thumbnail and its Uri. If the grid had been full, it
        // appends the add button again at the end, keeping it the last child for the next insert.
        view.findViewById(R.id.iv_remove).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mFlowLayout.removeView(view);
                if (!isExist) {
                    mFlowLayout.addView(mAddPhotoView);
                    isExist = true;
                }
                // List.remove(Object) drops only the first equal Uri, so a photo added twice keeps
                // one entry after one removal.
                mUris.remove(uri);
            }
        });
        // Inserting at childCount - 1 puts the thumbnail just before the add button, which is kept
        // as the last child.
        mFlowLayout.addView(view, mFlowLayout.getChildCount() - 1);
        // For example, if the grid began with only the add button, the third thumbnail brings the
        // count to 4 and the button is removed.
        if (mFlowLayout.getChildCount() >= 4) {
            mFlowLayout.removeView(mAddPhotoView);
            isExist = false;
        }
    }

    @Override
    public void showProgressDialog(String msg) {
        mProgressDialog.setMessage(msg);
        mProgressDialog.show();
    }

    @Override
    public void dismissProgressDialog() {
        mProgressDialog.dismiss();
    }

    @Override
    public void submitSuccess() {
        ToastUtils.showShort("提交成功");
        // Closes the host screen through mContext, so mContext must be an Activity.
        mContext.finish();
    }

    @Override
    public void uploadSuccess() {
        // Runs after the presenter has uploaded mUris. The inputs are read now rather than at
        // commit time, so edits made during the upload are sent.
        mPresenter.commitFeedback(mType,
                mFeedbackInput.get(0).getText().toString(),
                mFeedbackInput.get(1).getText().toString(),
                mFeedbackInput.get(2).getText().toString());
    }

    @Override
    public ArrayList<Uri> getUris() {
        // This is the live list, not a copy.
        return mUris;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Without this forwarding, a grant from the system prompt would never open the camera or
        // gallery.
        FeedbackFragmentPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    /**
     * Reached only with storage permission held; PicCrop starts the gallery pick from the host
     * Activity.
     */
    void showAccessExternalStorage() {
        PicCrop.cropFromGallery(mContext);
    }

    void showAccessCamera() {
        PicCrop.cropFromCamera(mContext);
    }

    /**
     * The positive button calls request.proceed(), which makes the real permission request. The
     * negative button only closes the dialog and calls neither proceed nor cancel on the request.
     */
    void showRationaleForStorage(final PermissionRequest request) {
        new AlertDialog.Builder(mContext)
                .setMessage("请允许示例门锁访问您的存储空间，否则将无法从相册中选取图片")
                .setCancelable(false)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        request.proceed();
                        dialogInterface.cancel();
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {

                    }
                })
                .show();
    }

    /**
     * Called after a denial that may still be asked again. It restarts the check, which shows the
     * rationale dialog again while the system reports one is due.
     */
    void showDeniedForStorage() {
        FeedbackFragmentPermissionsDispatcher.showAccessExternalStorageWithPermissionCheck(this);
    }

    /**
     * The system will not prompt again here, so only a hint to change the setting is shown.
     */
    void showNeverAskForStorage() {
        ToastUtils.showShort("请在系统中设置允许示例门锁使用存储权限");
    }

    /**
     * Same flow as the storage rationale, but proceed requests the camera permission.
     */
    void showRationaleForCamera(final PermissionRequest request) {
        new AlertDialog.Builder(mContext)
                .setMessage("请允许示例门锁访问您的摄像头，否则将无法选取头像")
                .setCancelable(false)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        request.proceed();
                        dialogInterface.cancel();
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {

                    }
                })
                .show();

    }

    /**
     * Restarts the camera check after a denial that can still be asked again.
     */
    void showDeniedForCamera() {
        FeedbackFragmentPermissionsDispatcher.showAccessCameraWithPermissionCheck(this);
    }

    void showNeverAskForCamera() {
        ToastUtils.showShort("请在系统中设置允许示例门锁使用摄像头");
    }
}
