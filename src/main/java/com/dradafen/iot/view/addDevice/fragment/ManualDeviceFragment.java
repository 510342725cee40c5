/*
 * Manual add-device picker with a category list on the left and a three-column product grid on the
 * right, both built from mProductItemBeans. Index 0 of that list is a placeholder for the
 * smart-lock category and each later index is an SDK product group, so a row position in the
 * category list is also an index into mProductItemBeans and into getProductData. The list is first
 * filled from the SDK's cached products, replaced when getProductList returns, and rebuilt again
 * on event 22016. Tapping a product checks admin rights and the product's connection mode, builds
 * AddDeviceParams and starts the matching add-device screen.
 */
package com.dradafen.iot.view.addDevice.fragment;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.manridy.applib.utils.LogUtil;
import com.dradafen.iot.App;
import com.dradafen.iot.R;
import com.dradafen.iot.common.EventMsgObject;
import com.dradafen.iot.common.ToastUtils;
import com.dradafen.iot.common.WiFiUtil;
import com.dradafen.iot.data.bean.ItemBean;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.ui.dialog.WifiDisableDialog;
import com.dradafen.iot.view.addDevice.SelectGatewayDeviceActivity;
import com.dradafen.iot.view.addDevice.config.AddBleDeviceActivity;
import com.dradafen.iot.view.addDevice.config.AddMusicDeviceRecoveryActivity;
import com.dradafen.iot.view.addDevice.config.AddWifiDeviceRouterActivity;
import com.dradafen.iot.view.addDevice.mesh.ScanMeshDeviceActivity;
import com.dradafen.iot.view.addDevice.params.AddDeviceParams;
import com.dradafen.iot.view.adpter.ManualDeviceDataAdapter;
import com.dradafen.iot.view.adpter.ManualDeviceTypeAdapter;
import com.dradafen.iot.view.base.BaseActionFragment;
import com.dradafen.iot.view.device.camera.DeviceCameraManager;
import com.dradafen.sdk.SYSdk;
import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.smart.bean.ProductItemBean;
import com.dradafen.smart.manager.cmd.type.WirelessType;
import com.dradafen.smart.manager.device.pid.BrandType;
import com.videogo.openapi.EZOpenSDK;
import com.syvevan.mvp.lock.activity.LockBindSettingActivity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ManualDeviceFragment extends BaseActionFragment {

    RecyclerView rvType;
    RecyclerView rvData;
    protected Unbinder unbinder;
    /**
     * Connection-mode values that the product click handler compares, trimmed and
     * case-insensitively, against ProductItemBean.getConnectionMode.
     */
    public static final String BLE = "ble";
    public static final String WIFI = "wifi";
    public static final String ROUTER = "router";
    public static final String CAMERA = "camera";
    public static final String AUTH = "auth";
    /**
     * Index 0 holds the lock placeholder; from index 1 each entry is a group whose sub list holds
     * subgroups, which in turn hold products.
     */
    private List<ProductItemBean> mProductItemBeans = new ArrayList<>();
    private ManualDeviceDataAdapter dataAdapter;
    private ManualDeviceTypeAdapter typeAdapter;
    /**
     * Kept in a field so event 22018 can dismiss the dialog shown last; each tap made while Wi-Fi
     * is off replaces it with a new dialog.
     */
    private WifiDisableDialog wifiDisableDialog = null;

    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container) {
        root = inflater.inflate(R.layout.fragment_manual_device_list, container, false);
        unbinder = ButterKnife.bind(this, root);
        return root;
    }

    @Override
    protected void initVariables() {
        registerEventBus();
        // Clearing before re-adding keeps the placeholder at index 0 if initVariables runs again.
        mProductItemBeans.clear();
        ProductItemBean productItemBean = new ProductItemBean();
        productItemBean.setProductShowName("智能锁");
        mProductItemBeans.add(productItemBean);

        List<ProductItemBean> productItemBeans = SYSdk.getResourceManager().getCachedProductList();
        mProductItemBeans.addAll(productItemBeans);
        // Both adapters are created before the network request, because its onSuccess reads
        // typeAdapter and dataAdapter.
        initTypeList();
        initDataList();
        SYSdk.getResourceManager().getProductList(new ResultCallBack<List<ProductItemBean>>() {
            @Override
            public void onSuccess(List<ProductItemBean> data) {
                mProductItemBeans.clear();
                // This placeholder is a blank bean; its name is never shown, since
                // getProductGroupItemList writes the lock title for row 0 itself.
                mProductItemBeans.add(new ProductItemBean());
                mProductItemBeans.addAll(data);
                // The previous selection survives unless the new list is too short: with group 5
                // selected and a response of 3 groups the size is 4, so selection falls back to 0,
                // the lock page.
                int checkPosition = typeAdapter.getCheckPosition();
                if (checkPosition >= mProductItemBeans.size()) {
                    checkPosition = 0;
                    typeAdapter.setCheck(0);
                }
                // The grid is refilled before the category rows; both read the mProductItemBeans
                // list already replaced above.
                dataAdapter.setNewData(getProductData(checkPosition));
                typeAdapter.setNewData(getProductGroupItemList());
            }

            // On failure the cached list stays on screen.
            @Override
            public void onError(String code, String error) {

            }
        });
    }

    /**
     * 产品列表适配器初始化
     */
    private void initDataList() {
        dataAdapter = new ManualDeviceDataAdapter(getProductData(0));
        // The 3 here must match the span returned for title rows below, so a title fills a whole
        // row and each product takes one cell.
        rvData.setLayoutManager(new GridLayoutManager(mContext, 3));
        dataAdapter.setSpanSizeLookup(new BaseQuickAdapter.SpanSizeLookup() {
            @Override
            public int getSpanSize(GridLayoutManager gridLayoutManager, int position) {
                // 标题项占满一整行
                return (dataAdapter.getData().get(position).itemType == 1) ? 3 : 1;
            }
        });
        ((SimpleItemAnimator) rvData.getItemAnimator()).setSupportsChangeAnimations(false);
        // Change animations were turned off on the line above, so rebinding items after setNewData
        // does not cross-fade them.
        rvData.setAdapter(dataAdapter);
    }

    /**
     * 产品种类适配器初始化
     */
    private void initTypeList() {
        typeAdapter = new ManualDeviceTypeAdapter(getProductGroupItemList());
        rvType.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false));
        ((SimpleItemAnimator) rvType.getItemAnimator()).setSupportsChangeAnimations(false);
        rvType.setAdapter(typeAdapter);
    }

    /**
     * 获取产品分类列表
     */
    private List<ItemBean> getProductGroupItemList() {
        // The lock row always comes first, in place of the placeholder; every other group gets a
        // row at its own index.
        List<ItemBean> list = new ArrayList<>();
        List<String> productGroupList = getProductGroupList();
        list.add(new ItemBean("智能锁"));
        // Starting at 1 skips the placeholder's own name, which row 0 has already replaced.
        for (int i = 1; i < productGroupList.size(); i++) {
            list.add(new ItemBean(productGroupList.get(i)));
        }
        return list;
    }

    /**
     * 获取一级列表
     */
    public List<String> getProductGroupList() {
        // Names start with index 0, so name i lines up with mProductItemBeans.get(i); if an
        // exception occurs part-way, the names collected so far are returned.
        List<String> mDatas = new ArrayList<>();
        try {
            if (mProductItemBeans != null) {
                for (ProductItemBean productItemBean : mProductItemBeans) {
                    mDatas.add(productItemBean.getProductShowName());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mDatas;
    }

    /**
     * 获取二级列表
     */
    private List<ItemBean> getProductData(int position) {
        // Position 0 never reads mProductItemBeans: it returns one hard-coded cell titled "S11
        // 指纹锁", which the click handler recognises by that title.
        if (position == 0) {
            List<ItemBean> list = new ArrayList<>();
            ItemBean item = new ItemBean();
            item.itemTitle = "S11 指纹锁";
            item.itemType = 2;
            list.add(item);
            return list;
        }
        // For a position of 1 or more, an empty product list gives an empty grid.
        if (mProductItemBeans.isEmpty()) return new ArrayList<>();
        List<ItemBean> itemBeans = new ArrayList<>();
        ProductItemBean productItemBean = mProductItemBeans.get(position);
        if (productItemBean != null) {
            List<ProductItemBean> subgroups = productItemBean.getSubList();
            // Each subgroup adds a title row only when its isShowProduct is true, then its shown
            // products; for example, a shown subgroup holding A (shown) and B (hidden) yields its
            // title and then A.
            for (ProductItemBean subgroup : subgroups) {
                if (subgroup.isShowProduct()) {
                    itemBeans.add(new ItemBean(subgroup.getProductShowName()));
                }
                List<ProductItemBean> products = subgroup.getSubList();
                for (ProductItemBean product : products) {
                    ItemBean item = new ItemBean();
                    item.pid = product.getPid();
                    String pidList = product.getPidList();
                    // Without a server pid list, the item uses AppHelper.getSubHexString applied
                    // to the pid with 0 and 12.
                    if (TextUtils.isEmpty(pidList)) {
                        item.pidList = AppHelper.getSubHexString(product.getPid(), 0, 12);
                    } else {
                        item.pidList = pidList;
                    }
                    item.itemTitle = product.getProductShowName();
                    item.itemHint = product.getProductIcon();
                    item.itemType = 2;
                    item.model = product;
                    // Hidden products are built in full and only dropped here; only shown ones
                    // reach the grid.
                    if (product.isShowProduct()) {
                        itemBeans.add(item);
                    }
                }
            }
        }
        return itemBeans;
    }

    @Override
    protected void initListener() {
        typeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                // The clicked row index picks the group in mProductItemBeans directly, and the
                // selection moves before the grid is refilled.
                typeAdapter.setCheck(position);
                dataAdapter.setNewData((getProductData(position)));
            }
        });
        dataAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                try {
                    // The lock cell is matched by its title and opens lock binding before the
                    // admin check, so members who are not admins can still reach it.
                    if (dataAdapter.getData().get(position).itemTitle.equals("S11 指纹锁")) {
                        startActivity(new Intent(mContext, LockBindSettingActivity.class));
                        return;
                    }
                    if (!AppHelper.isCurrentHomeAdmin()) {
                        ToastUtils.show(R.string.member_family_limit_tip);
                        return;
                    }
                    ItemBean clickItem = null;
                    try {
                        clickItem = dataAdapter.getData().get(position);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // Cells without a product model are ignored; getProductData assigns a model
                    // only to product entries.
                    if (clickItem == null || clickItem.model == null) {
                        return;
                    }
                    String pid = dataAdapter.getData().get(position).pid;
                    String pidList = dataAdapter.getData().get(position).pidList;
                    String connectMode = ((ProductItemBean) clickItem.model).getConnectionMode();
                    LogUtil.d(TAG, "onItemClick() called with: connectMode = [" + connectMode + "]");
                    // The Wi-Fi wireless index is the default; only the mesh-scan and BLE-pairing
                    // routes switch it to BLE_MESH, while the gateway route keeps Wi-Fi.
                    AddDeviceParams.Builder builder = new AddDeviceParams.Builder()
                            .setPid(pid)
                            .setPidList(pidList)
                            .setAddDeviceType(AddDeviceParams.ADD_DEVICE_TYPE_MENUAL)
                            .setAddDeviceWireless(WirelessType.WIFI.getIndex());
                    if (connectMode != null && connectMode.trim().equalsIgnoreCase(BLE)) {
                        // Taken only when the NVC brand's name equals "SYKJ": with no gateways the
                        // phone scans mesh devices itself, otherwise the user first picks a
                        // gateway.
                        if (BrandType.NVC.getName().equals("SYKJ")) {
                            if (AppHelper.getGatewayDevices().size() == 0) {
                                ProductItemBean productItemBean = SYSdk.getResourceManager().getProductModel(pid);
                                Intent intent = new Intent(mContext, ScanMeshDeviceActivity.class);
                                if (productItemBean != null && !TextUtils.isEmpty(productItemBean.getAligenieProductIdList())) {
                                    builder.setAliPidList(productItemBean.getAligenieProductIdList());
                                }
                                builder.setAddDeviceWireless(WirelessType.BLE_MESH.getIndex());
                                intent.putExtra("AddDeviceParams", builder.create());
                                startActivity(intent);
                            } else {
                                Intent intent = new Intent(mContext, SelectGatewayDeviceActivity.class);
                                intent.putExtra("AddDeviceParams", builder.create());
                                startActivity(intent);
                            }
                        } else {
                            ProductItemBean productItemBean = SYSdk.getResourceManager().getProductModel(pid);
                            Intent intent = new Intent(mContext, AddBleDeviceActivity.class);
                            if (productItemBean != null && !TextUtils.isEmpty(productItemBean.getAligenieProductIdList())) {
                                builder.setAliPidList(productItemBean.getAligenieProductIdList());
                            }
                            builder.setAddDeviceWireless(WirelessType.BLE_MESH.getIndex());
                            intent.putExtra("AddDeviceParams", builder.create());
                            startActivity(intent);
                        }
                    } else if (connectMode != null && connectMode.trim().equalsIgnoreCase(WIFI)) {
                        // The wifi, router and camera modes all need Wi-Fi switched on and show
                        // the WifiDisableDialog otherwise; the auth mode skips this check.
                        if (!WiFiUtil.getInstance(App.getApp()).checkWifiOpen()) {
                            wifiDisableDialog = new WifiDisableDialog(mContext);
                            wifiDisableDialog.show();
                        } else {
                            Intent intent = new Intent(mContext, AddWifiDeviceRouterActivity.class);
                            intent.putExtra("AddDeviceParams", builder.create());
                            startActivity(intent);
                        }
                    } else if (connectMode != null && connectMode.trim().equalsIgnoreCase(ROUTER)) {
                        if (!WiFiUtil.getInstance(App.getApp()).checkWifiOpen()) {
                            wifiDisableDialog = new WifiDisableDialog(mContext);
                            wifiDisableDialog.show();
                        } else {
                            // The router, camera and auth modes share this screen; only the wifi
                            // mode opens AddWifiDeviceRouterActivity.
                            Intent intent = new Intent(mContext, AddMusicDeviceRecoveryActivity.class);
                            intent.putExtra("AddDeviceParams", builder.create());
                            startActivity(intent);
                        }
                    } else if (connectMode != null && connectMode.trim().equalsIgnoreCase(CAMERA)) {
                        if (!WiFiUtil.getInstance(App.getApp()).checkWifiOpen()) {
                            wifiDisableDialog = new WifiDisableDialog(mContext);
                            wifiDisableDialog.show();
                        } else if (DeviceCameraManager.getInstance().isLoginSuccess()) {
                            Intent intent = new Intent(mContext, AddMusicDeviceRecoveryActivity.class);
                            intent.putExtra("AddDeviceParams", builder.create());
                            startActivity(intent);
                        } else {
                            EZOpenSDK.getInstance().openLoginPage();
                        }
                    } else if (connectMode != null && connectMode.trim().equalsIgnoreCase(AUTH)) {
                        Intent intent = new Intent(mContext, AddMusicDeviceRecoveryActivity.class);
                        intent.putExtra("AddDeviceParams", builder.create());
                        startActivity(intent);
                    } else {
                        // Any other mode, including a null one, shows the x0032 toast.
                        ToastUtils.show(R.string.x0032);
                    }
                } catch (Exception e) {
                    // An exception anywhere in the handler is printed and the tap is dropped.
                    e.printStackTrace();
                }
            }
        });
    }


    // 刷新产品列表或关闭WiFi未开启提示框
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventMsgObject m) {
        // Event 22016 rebuilds the grid and category rows from the current list at the current
        // selection; event 22018 only dismisses the last Wi-Fi dialog, if there is one.
        switch (m.what) {
            case 22016:
                int checkPosition = typeAdapter.getCheckPosition();
                dataAdapter.setNewData(getProductData(checkPosition));
                typeAdapter.setNewData(getProductGroupItemList());
                break;
            case 22018:
                if (wifiDisableDialog != null) {
                    wifiDisableDialog.dismiss();
                }
                break;
            default:
                break;
        }
    }
}
