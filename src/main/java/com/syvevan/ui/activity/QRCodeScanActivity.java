/*
 * Runs a QR code scan screen. onCreate restyles the title bar, adds a right album button that
 * hands photo picking to the scan fragment, and asks the permissions dispatcher for camera access
 * before the scan fragment is added. The annotated methods are the dispatcher's callbacks: grant,
 * rationale, denial and never-ask-again. onRequestPermissionsResult must forward results to the
 * dispatcher, or none of these callbacks run after the system dialog.
 */
package com.syvevan.ui.activity;

import android.Manifest;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AlertDialog;
import android.view.View;

import com.blankj.utilcode.util.ToastUtils;
import com.dradafen.iot.R;
import com.syvevan.base.BaseTitleActivity;
import com.syvevan.ui.fragment.QRCodeScanFragment;
import com.syvevan.utils.PhotoUtils;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.RuntimePermissions;

@RuntimePermissions
public class QRCodeScanActivity extends BaseTitleActivity {

    /**
     * Stays null until showAccessCamera runs, so the album button does nothing before camera
     * permission is granted.
     */
    private QRCodeScanFragment mCustomScanFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setTitle("扫一扫", Color.WHITE);

        setTitleBarColor(R.color.jz_red);

        setBackSrc(R.drawable.ic_head_back_white);

        setTextRightButton("相册", Color.WHITE, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mCustomScanFragment != null) {
                    PhotoUtils.pickPhotoFromAlbum(mCustomScanFragment);
                }
            }
        });

        // Runs on every onCreate. When the permission is already held, this goes straight to
        // showAccessCamera.
        QRCodeScanActivityPermissionsDispatcher.showAccessCameraWithPermissionCheck(this);

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        QRCodeScanActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    /**
     * Adds a new scan fragment unless one is already in the container.
     */
    @NeedsPermission(Manifest.permission.CAMERA)
    void showAccessCamera() {
        // After recreation the container already holds a restored scan fragment, so that fragment
        // is reused rather than a second one being stacked.
        if (mFragmentManager.findFragmentById(R.id.fragment_container) instanceof QRCodeScanFragment) {
            mCustomScanFragment = (QRCodeScanFragment) mFragmentManager.findFragmentById(R.id.fragment_container);
            return;
        }
        mCustomScanFragment = QRCodeScanFragment.newInstance();

        FragmentTransaction transaction = mFragmentManager.beginTransaction();
        transaction.add(R.id.fragment_container, mCustomScanFragment);
        transaction.commit();
    }

    @OnShowRationale(Manifest.permission.CAMERA)
    void showRationaleForCamera(final PermissionRequest request) {

        new AlertDialog.Builder(this)
                .setMessage("请允许京造智能指纹锁使用您的摄像头，否则将无法正常扫一扫")
                .setCancelable(false)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        // proceed asks the system for the permission again. The cancel call that
                        // follows only closes this dialog.
                        request.proceed();
                        dialogInterface.cancel();
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        // Declining the rationale closes the whole scan screen.
                        finish();
                    }
                }).show();
    }


    @OnPermissionDenied(Manifest.permission.CAMERA)
    void showDeniedForCamera() {
        // Restarts the check. Since the dispatcher calls this only while a rationale is due, the
        // rationale dialog appears again, so the user is asked until they grant, decline the
        // dialog, or choose never to be asked.
        QRCodeScanActivityPermissionsDispatcher.showAccessCameraWithPermissionCheck(this);
    }


    @OnNeverAskAgain(Manifest.permission.CAMERA)
    void showNeverAskForCamera() {
        // With requests blocked, the only way forward is the system settings, so the user is told
        // and the screen closes.
        ToastUtils.showShort("请在系统中设置允许京造智能指纹锁使用摄像头");

        finish();
    }
}
