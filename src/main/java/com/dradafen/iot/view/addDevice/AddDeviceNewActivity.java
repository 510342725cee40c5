/*
 * Hosts the add-device screen: a two-tab pager with a manual-add fragment at position 0 and a
 * nearby-scan fragment at position 1, plus a toolbar scan button. The view fields are filled by
 * the ButterKnife binding class, which also routes the scan button to onViewClicked. That button
 * asks for camera permission and then opens the QR scanner for request code 1000. The scan
 * fragment's setNeedCheckBleEnable flag is set true when tab 0 is selected and before the scanner
 * opens, and reset to false when the scanner returns without RESULT_OK.
 */
package com.dradafen.iot.view.addDevice;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.manridy.applib.utils.LogUtil;
import com.dradafen.iot.R;
import com.dradafen.iot.common.ButtonFastUtil;
import com.dradafen.iot.ui.tabLayout.TabLayout;
import com.dradafen.iot.view.addDevice.config.BaseAddDeviceActivity;
import com.dradafen.iot.view.addDevice.fragment.ManualDeviceFragment;
import com.dradafen.iot.view.addDevice.fragment.ScanDeviceFragment;
import com.dradafen.iot.view.addDevice.type.ScanQRCodeActivity2;

import java.util.ArrayList;
import java.util.List;

import me.weyye.hipermission.HiPermission;
import me.weyye.hipermission.PermissionCallback;
import me.weyye.hipermission.PermissionItem;

public class AddDeviceNewActivity extends BaseAddDeviceActivity{
    /**
     * Sent to the scanner as the "TYPE" extra.
     */
    public final static int TYPE_SCAN_ALL = 1;//扫来确认所有的类型
    ViewPager vpView;
    TabLayout tabTitle;
    ImageView mTbScan;
    ScanDeviceFragment mScanDeviceFragment;
    /**
     * List order defines tab positions, and getPageTitle and onPageSelected both assume manual at
     * 0 and scan at 1.
     */
    private List<Fragment> views = new ArrayList<>();
    Unbinder unbinder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set after super.onCreate, so the flag is already false whenever onAuthChanged checks it
        // on this page.
        isNotAdminNeedToFinisPage = false;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_add_device_iot);
        // Binding must follow setContentView, because the binding looks views up in the window's
        // decor view.
        unbinder = ButterKnife.bind(this);
        setTitleBar();
        initBlackStatusBar();
    }

    @Override
    protected void initVariables() {
        //手动添加
        views.add(new ManualDeviceFragment());
        //扫描添加
        mScanDeviceFragment = new ScanDeviceFragment();
        views.add(mScanDeviceFragment);
        FragmentPagerAdapter adapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // The adapter hands back the same fragment instances each time instead of creating
                // new ones.
                return views.get(position);
            }

            @Override
            public int getCount() {
                return views.size();
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                super.destroyItem(container, position, object);
            }

            @Override
            public CharSequence getPageTitle(int position) {
                if (position == 0) {
                    return getString(R.string.add_device_manual);
                }else {
                    return getString(R.string.nearby_device_page_title);
                }
            }
        };
        vpView.setAdapter(adapter);

        // With only two pages, a limit of 1 keeps both fragments alive, so mScanDeviceFragment
        // stays attached while the manual tab is shown.
        vpView.setOffscreenPageLimit(1);
        tabTitle.setupWithViewPager(vpView);
        vpView.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int index) {
                LogUtil.d(TAG, "onPageSelected()  called with: position = [" + index + "] mScanDeviceFragment.setNeedCheckBleEnable(true)");
                // Only returning to the manual tab sets the flag; selecting the scan tab leaves it
                // unchanged.
                if(index == 0){
                    mScanDeviceFragment.setNeedCheckBleEnable(true);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        vpView.setCurrentItem(0);
    }


    public void onViewClicked() {
        //防抖动
        if (ButtonFastUtil.isFastDoubleClick(R.id.tb_scan)) {
            return;
        }
        startScanCamera();
    }

    private void startScanCamera() {
        List<PermissionItem> permissonItems = new ArrayList<>();
        // Only the camera permission is requested, with a title and an icon for the HiPermission
        // prompt.
        permissonItems.add(new PermissionItem(Manifest.permission.CAMERA, getString(R.string.add_device_page_camera), R.drawable.permission_ic_camera));

        HiPermission.create(this)
                .permissions(permissonItems)
                .style(R.style.PermissionDefaultGreenStyle)
                .checkMutiPermission(new PermissionCallback() {
                    // Closing the prompt, denial and guarantee callbacks do nothing, so only
                    // onFinish opens the scanner.
                    @Override
                    public void onClose() {

                    }

                    @Override
                    public void onFinish() {
                        LogUtil.d(TAG, "startScanCamera()  called with: mScanDeviceFragment.setNeedCheckBleEnable(true)");
                        mScanDeviceFragment.setNeedCheckBleEnable(true);
                        // The intent names its target class explicitly, so the zxing SCAN action
                        // is passed along as data and does not pick the activity.
                        Intent intent = new Intent(mContext, ScanQRCodeActivity2.class);
                        intent.setAction("com.google.zxing.client.android.SCAN");
                        intent.putExtra("TYPE", TYPE_SCAN_ALL);
                        // The request code 1000 here must match the check in onActivityResult.
                        AddDeviceNewActivity.this.startActivityForResult(intent, 1000);
                    }

                    @Override
                    public void onDeny(String permission, int position) {

                    }

                    @Override
                    public void onGuarantee(String permission, int position) {

                    }
                });
    }

    @Override
    protected void onResume() {
        super.onResume();
        LogUtil.d(TAG, "onResume() called");
    }

    @Override
    protected void onPause() {
        super.onPause();
        LogUtil.d(TAG, "onPause() called");
    }

    /**
     * @param requestCode 扫码请求码
     * @param resultCode  参数为 Activity.RESULT_OK，表示方法执行成功
     * @param data        二维码扫描的结果，扫描结果调用 Intent getStringExtra(String name) 方法获取
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtil.d(TAG, "onActivityResult() called with: requestCode = [" + requestCode + "], resultCode = [" + resultCode + "], data = [" + data + "]");
        // Any result other than RESULT_OK for the scan request, such as a cancelled scan, undoes
        // the true set just before launching. RESULT_OK leaves the flag true.
        if (requestCode == 1000) {
            if(resultCode != Activity.RESULT_OK){
                //不联动
                mScanDeviceFragment.setNeedCheckBleEnable(false);
            }
        }
    }

    /**
     * 是否是管理员的监听
     *
     * @param isAdmin
     */
    @Override
    public void onAuthChanged(boolean isAdmin) {
        // Both conditions must hold. With the flag cleared in onCreate, a change to non-admin
        // leaves this page open.
        if (!isAdmin && isNotAdminNeedToFinisPage) {
            finish();
        }
    }

    @Override
    protected void initListener() {

    }
}
