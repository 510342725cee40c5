/*
 * Displays a QR code for a share record that arrives as a sticky ShareEvent, and lets the user
 * save it to the album or share it as an image. The event is received once the fragment registers
 * with the event bus in onStart, and sticky delivery covers a post made before registration. The
 * code encodes a fixed address with the record id and its expiry, and the save and share actions
 * read the bitmap back from the image view.
 */
package com.syvevan.mvp.key.fragment;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.widget.ImageView;

import cn.bingoogolapple.qrcode.zxing.QRCodeEncoder;

import com.blankj.utilcode.util.ConvertUtils;
import com.dradafen.iot.R;
import com.syvevan.base.BaseFragment;
import com.syvevan.entity.ShareRecord;
import com.syvevan.event.ShareEvent;
import com.syvevan.utils.QRCodeUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class KeyCodeShareFragment extends BaseFragment {

    /**
     * Holds the generated QR bitmap; save and share read it from here.
     */
    ImageView mQrCodeView;

    private final String SHARED_URL = "http://www.share-host.example/qr";
    /**
     * The last received record; it is replaced on each new ShareEvent.
     */
    private ShareRecord mShareRecord;

    /**
     * No arguments are needed, since the content comes from the event bus.
     */
    public static KeyCodeShareFragment newInstance() {
        Bundle args = new Bundle();
        KeyCodeShareFragment fragment = new KeyCodeShareFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getContentView() {
        return R.layout.fragment_send_code_share;
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initViews() {
    }

    @Override
    protected void loadData() {

    }

    public void saveQRCode() {
        Bitmap bitmap = ((BitmapDrawable) mQrCodeView.getDrawable()).getBitmap();
        QRCodeUtil.saveImageToAlbum(getContext(), bitmap);
    }

    public void shareQRCode() {
        Bitmap bitmap = ((BitmapDrawable) mQrCodeView.getDrawable()).getBitmap();
        QRCodeUtil.shareQRCode(getActivity(), bitmap);
    }

    /**
     * Sticky delivery also hands over a ShareEvent posted before this fragment registered, for
     * example one posted just before the tab switch.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void shareEvent(ShareEvent shareEvent) {
        mShareRecord = shareEvent.getShareRecord();

        // The encoded text is the fixed address plus the record id and validity end as query
        // parameters, rendered as a 150 dp square converted to pixels for the device.
        Bitmap bitmap = QRCodeEncoder.syncEncodeQRCode(SHARED_URL
                + "?record_id=" + mShareRecord.getId()
                + "&valid_end=" + mShareRecord.getValidEnd(), ConvertUtils.dp2px(150));
        mQrCodeView.setImageBitmap(bitmap);
    }

    @Override
    public void onStart() {
        super.onStart();
        // The guard avoids the exception EventBus throws on a second registration when onStart
        // runs again.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering only in onDestroy keeps the fragment receiving new share events while it
        // is stopped.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

}
