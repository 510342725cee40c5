/*
 * Builds and sends a repair request: the user picks one tag from a list fetched from the server,
 * fills four required text fields and may attach photos from the camera or gallery through the
 * crop helper. Each picked photo arrives through addPhotoToGridLayout, which records its Uri in
 * mUris and shows it in the flow layout. On commit the photos are uploaded one at a time. Each
 * upload response is appended to mMedia and uploadIndex advances. Only after the last photo does
 * commitRepair post the form with the uploaded image sources. Because mMedia and uploadIndex
 * survive a failed upload, tapping commit again resumes at the first photo not yet uploaded.
 */
package com.syvevan.ui.fragment;

import android.Manifest;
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
import com.syvevan.entity.Media;
import com.syvevan.entity.RepairTags;
import com.syvevan.event.RefreshEvent;
import com.syvevan.ui.adapter.TagAdapter;
import com.syvevan.utils.PicCrop;
import com.syvevan.widget.FlowLayout;
import com.syvevan.widget.FlowTagLayout;

import java.util.ArrayList;
import java.util.List;

import javax.net.ssl.HttpsURLConnection;

import butterknife.BindColor;
import butterknife.BindDrawable;
import butterknife.BindView;
import butterknife.BindViews;
import butterknife.OnClick;
import okhttp3.MediaType;

import org.greenrobot.eventbus.EventBus;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.RuntimePermissions;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

@SuppressWarnings("unchecked")
@RuntimePermissions
public class RepairSubmitFragment extends BaseEditFragment {

	@BindView(R.id.fl_repair_photo)
	FlowLayout mFlowLayout;
	@BindView(R.id.iv_add_image)
	ImageView mAddPhotoView;
	@BindView(R.id.tag_flow_layout)
	FlowTagLayout mTagLayout;
	@BindViews({R.id.et_contact, R.id.et_phone, R.id.et_address, R.id.et_desc})
	List<EditText> mRepairInfo;
	@BindDrawable(R.drawable.bg_text_label)
	Drawable mLabelBg;
	@BindColor(R.color.label_text_color)
	ColorStateList mLabelTextColor;

	private TagAdapter mTagAdapter;
	private String mCorpId;
	/**
	 * Name of the selected tag. Null or empty means nothing is selected, which commit rejects
	 * before any upload starts.
	 */
	private String mTag;
	/**
	 * Whether mAddPhotoView is currently a child of mFlowLayout, so removing a photo re-adds the
	 * button at most once.
	 */
	private boolean isExist = true;
	/**
	 * Uris of the attached photos in display order. The first uploadIndex of them have their
	 * upload result at the same index in mMedia.
	 */
	private ArrayList<Uri> mUris = new ArrayList<>();
	private ArrayList<Media> mMedia = new ArrayList<>();
	/**
	 * Number of leading entries of mUris already uploaded. It equals mMedia.size() because every
	 * add to mMedia increments it and every removal from mMedia decrements it.
	 */
	private int uploadIndex = 0;


	/**
	 * The corp id travels in the arguments bundle so initData can read it back, including when the
	 * fragment is recreated by the system.
	 */
	public static RepairSubmitFragment newInstance(String corpId) {
		Bundle args = new Bundle();
		args.putString("corp_id", corpId);
		RepairSubmitFragment fragment = new RepairSubmitFragment();
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	protected int getContentView() {
		return R.layout.fragment_repair_submit;
	}

	@Override
	protected void initData() {
		if (getArguments() != null) {
			mCorpId = getArguments().getString("corp_id");
		}
	}

	@Override
	protected void initViews() {
		mTagAdapter = new TagAdapter(mContext);
		mTagLayout.setTagCheckedMode(1);
		mTagLayout.setAdapter(mTagAdapter);
		// If several positions are reported, the loop leaves mTag at the name of the last one. A
		// null or empty list clears it to the empty string.
		mTagLayout.setOnTagSelectListener(new FlowTagLayout.OnTagSelectListener() {
			@Override
			public void onItemSelect(FlowTagLayout parent, List<Integer> selectedList) {
				if (selectedList != null && selectedList.size() > 0) {
					for (int position : selectedList) {
						mTag = ((TagAdapter) parent.getAdapter()).getItem(position).getName();
					}
				} else {
					mTag = "";
				}
			}
		});
	}

	@Override
	protected void loadData() {
		getRepairTags();
	}

	private void getRepairTags() {
		OkGo.<String>get(NetworkPort.GET_REPAIR_TAGS + "?corp_id=" + mCorpId)
				.tag(this)
				.execute(new MessageCallback(mContext) {
					@Override
					public void onSuccess(Response<String> response) {
						super.onSuccess(response);
						// The tag list is filled only on HTTP 200 with a non-empty tag list.
						// Otherwise the tag layout stays empty and commit cannot pass its tag
						// check.
						if (response.code() == HttpsURLConnection.HTTP_OK) {
							RepairTags repairTags = new Gson().fromJson(response.body(), RepairTags.class);
							if (repairTags.getRepairTags().size() > 0) {
								mTagAdapter.onlyAddAll(repairTags.getRepairTags());
							}
						}
					}
				});
	}

	/**
	 * Item 0 of the choice list goes to the camera and item 1 to the gallery, each through the
	 * dispatcher's permission check. Any other index does nothing.
	 */
	@OnClick(R.id.iv_add_image)
	public void onClickAddPhoto() {
		new MaterialDialog.Builder(mContext)
				.items(R.array.choicePhoto)
				.itemsCallback(new MaterialDialog.ListCallback() {
					@Override
					public void onSelection(MaterialDialog dialog, View view, int which, CharSequence text) {
						switch (which) {
							case 0:
								RepairSubmitFragmentPermissionsDispatcher.showAccessCameraWithPermissionCheck(RepairSubmitFragment.this);
								break;
							case 1:
								RepairSubmitFragmentPermissionsDispatcher.showAccessExternalStorageWithPermissionCheck(RepairSubmitFragment.this);
								break;
						}
					}
				})
				.show();
	}

	@NeedsPermission({Manifest.permission.CAMERA})
	void showAccessCamera() {
		PicCrop.cropFromCamera(mContext);
	}

	/**
	 * A denial runs the permission check again, which shows the rationale dialog or asks the
	 * system once more.
	 */
	@OnPermissionDenied({Manifest.permission.CAMERA})
	void showDeniedForCamera() {
		RepairSubmitFragmentPermissionsDispatcher.showAccessCameraWithPermissionCheck(this);
	}

	@OnNeverAskAgain({Manifest.permission.CAMERA})
	void showNeverAskForCamera() {
		ToastUtils.showShort("请在系统中设置允许京造智能指纹锁使用摄像头");
	}

	/**
	 * The dialog cannot be dismissed by back, and only the confirm button proceeds to the system
	 * prompt. Cancel just closes the dialog without calling proceed or cancel on the request, so
	 * nothing further happens.
	 */
	@OnShowRationale({Manifest.permission.CAMERA})
	void showRationaleForCamera(final PermissionRequest request) {
		new AlertDialog.Builder(mContext)
				.setMessage("请允许京造智能指纹锁访问您的摄像头，否则将无法选取图片")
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

	@NeedsPermission({Manifest.permission.READ_EXTERNAL_STORAGE})
	void showAccessExternalStorage() {
		PicCrop.cropFromGallery(mContext);
	}

	/**
	 * As with the camera, a denial re-enters the permission check for storage.
	 */
	@OnPermissionDenied({Manifest.permission.READ_EXTERNAL_STORAGE})
	void showDeniedForStorage() {
		RepairSubmitFragmentPermissionsDispatcher.showAccessExternalStorageWithPermissionCheck(this);
	}

	@OnNeverAskAgain({Manifest.permission.READ_EXTERNAL_STORAGE})
	void showNeverAskForStorage() {
		ToastUtils.showShort("请在系统中设置允许京造智能指纹锁使用存储权限");
	}

	@OnShowRationale({Manifest.permission.READ_EXTERNAL_STORAGE})
	void showRationaleForStorage(final PermissionRequest request) {
		new AlertDialog.Builder(mContext)
				.setMessage("请允许京造智能指纹锁访问您的存储空间，否则将无法从相册中选取头像")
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
	 * Checks the tag first, then each of the four fields in binding order, and stops at the first
	 * empty one with a toast. If some photos are not yet uploaded, the chain starts at
	 * uploadIndex. For example, with three photos and uploadIndex 1 after an earlier failure, only
	 * photos 1 and 2 are sent before the form.
	 */
	@OnClick(R.id.rl_bottom_layout)
	public void commit() {
		if (TextUtils.isEmpty(mTag)) {
			ToastUtils.showShort("请选择报修类型");
			return;
		}
		for (EditText editText : mRepairInfo) {
			if (TextUtils.isEmpty(editText.getText().toString())) {
				ToastUtils.showShort("请将信息填写完整，以便我们尽快帮您解决问题");
				return;
			}
		}
		if (mUris.size() > 0 && uploadIndex < mUris.size()) {
			uploadMedia(mUris.get(uploadIndex));
		} else {
			commitRepair();
		}
	}

	/**
	 * Field indexes follow mRepairInfo: 0 is contact, 1 phone, 2 address and 3 description. The
	 * images array holds each uploaded media source in mMedia order and is sent empty when no
	 * photo was attached.
	 */
	private void commitRepair() {
		JsonObject jsonObject = new JsonObject();
		jsonObject.addProperty("corp_id", mCorpId);
		jsonObject.addProperty("tag", mTag);
		jsonObject.addProperty("contact", mRepairInfo.get(0).getText().toString());
		jsonObject.addProperty("phone", mRepairInfo.get(1).getText().toString());
		jsonObject.addProperty("address", mRepairInfo.get(2).getText().toString());
		jsonObject.addProperty("desc", mRepairInfo.get(3).getText().toString());
		JsonArray jsonArray = new JsonArray();
		if (mMedia.size() > 0) {
			for (Media media : mMedia) {
				jsonArray.add(media.getSrc());
			}
		}
		jsonObject.add("images", jsonArray);

		OkGo.<String>post(NetworkPort.NEW_REPAIR)
				.tag(this)
				.upJson(jsonObject.toString())
				.execute(new MessageCallback(mContext) {
					@Override
					public void onStart(Request<String, ? extends Request> request) {
						super.onStart(request);
						mProgressDialog.setMessage("正在提交报修...");
						mProgressDialog.show();
					}

					@Override
					public void onSuccess(Response<String> response) {
						super.onSuccess(response);
						// Only a 200 finishes the host activity and posts a RefreshEvent on the
						// default EventBus. Any other code leaves the form open for another try.
						if (response.code() == HttpsURLConnection.HTTP_OK) {
							ToastUtils.showShort("提交成功");
							mContext.finish();
							EventBus.getDefault().post(new RefreshEvent());
						}
					}

					@Override
					public void onFinish() {
						// Dismisses the dialog opened in onStart once the request ends.
						mProgressDialog.dismiss();
					}
				});
	}

	/**
	 * Inserting at childCount - 1 places each photo before the last child, which keeps the add
	 * button at the end while it is present. Once the layout holds four or more children, the add
	 * button is removed. For instance, if the layout starts with only the add button, the third
	 * photo brings the count to four.
	 */
	public void addPhotoToGridLayout(final Uri uri) {
		mUris.add(uri);
		final View view = View.inflate(mContext, R.layout.layout_select_photo, null);
		ImageView ivPhoto = view.findViewById(R.id.iv_photo);
		Glide.with(this).load(uri.getPath()).into(ivPhoto);
		view.findViewById(R.id.iv_remove).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mFlowLayout.removeView(view);
				// Puts the add button back at the end if it had been removed for reaching the
				// limit.
				if (!isExist) {
					mFlowLayout.addView(mAddPhotoView);
					isExist = true;
				}
				// A photo that was already uploaded also drops its Media at the same index and
				// pulls uploadIndex back, keeping both lists aligned. Example: with three photos
				// and two uploaded (uploadIndex 2), removing photo 0 leaves one Media, sets
				// uploadIndex to 1, and makes the former third photo the next one to upload.
				int index = mUris.indexOf(uri);
				if (index >= 0 && index < uploadIndex) {
					mMedia.remove(index);
					uploadIndex--;
				}
				mUris.remove(uri);
			}
		});
		mFlowLayout.addView(view, mFlowLayout.getChildCount() - 1);
		if (mFlowLayout.getChildCount() >= 4) {
			mFlowLayout.removeView(mAddPhotoView);
			isExist = false;
		}
	}

	/**
	 * Decoding the file and compressing it to JPEG at quality 10 run on the io scheduler, and the
	 * upload is started from there too. Each successful response starts the next photo, so the
	 * uploads form a chain that ends in commitRepair.
	 */
	private void uploadMedia(Uri uri) {
		Observable.just(uri).map(new Func1<Uri, Bitmap>() {
			@Override
			public Bitmap call(Uri uri) {
				return ImageUtils.getBitmap(uri.getPath());
			}
		}).map(new Func1<Bitmap, byte[]>() {
			@Override
			public byte[] call(Bitmap bitmap) {
				return ImageUtils.bitmap2Bytes(bitmap, Bitmap.CompressFormat.JPEG, 10);
			}
		}).subscribeOn(Schedulers.io())
				.observeOn(Schedulers.io())
				.subscribe(new Action1<byte[]>() {
					@Override
					public void call(byte[] bytes) {
						OkGo.<String>post(NetworkPort.POST_MEDIA)
								.tag(mContext)
								.upBytes(bytes, MediaType.parse("image/jpeg"))
								.execute(new MessageCallback(mContext) {
									@Override
									public void onStart(Request<String, ? extends Request> request) {
										super.onStart(request);
										// Shows the count already uploaded, so the first of three
										// photos reads (0/3).
										mProgressDialog.setMessage("正在上传照片(" + uploadIndex + "/" + mUris.size() + ")");
										mProgressDialog.show();
									}

									@Override
									public void onSuccess(Response<String> response) {
										super.onSuccess(response);
										if (response.code() == HttpsURLConnection.HTTP_OK) {
											Media media = new Gson().fromJson(response.body(), Media.class);
											mMedia.add(media);
											uploadIndex++;
											if (uploadIndex < mUris.size()) {
												uploadMedia(mUris.get(uploadIndex));
											} else {
												commitRepair();
											}
										} else {
											// A non-200 reply, like an error, stops the chain with
											// uploadIndex unchanged, so the next commit retries
											// this same photo.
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
					// Reached when reading or compressing the file throws. The chain stops here
					// without uploading.
					@Override
					public void call(Throwable throwable) {
						ToastUtils.showShort("照片读取失败");
						mProgressDialog.dismiss();
					}
				});
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// Hands the result to the dispatcher, which matches it to the camera or storage request
		// code.
		RepairSubmitFragmentPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
	}
}
