/*
 * Shows the user's profile tab. On view creation it binds views through ButterKnife, fills the
 * name, avatar and device count from the SDK's cached data, and routes taps on bound views to
 * other activities or short toasts. onAttach must run before onCreateView, because initView and
 * startActivity use the stored context. onDestroyView releases the bindings made in onCreateView.
 */
package com.dradafen.iot.key.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.noober.background.view.BLTextView;
import com.dradafen.iot.R;
import com.dradafen.iot.ui.RoundImageView;
import com.dradafen.iot.view.home.HomeManagerActivity;
import com.dradafen.iot.view.my.AboutActivity;
import com.dradafen.iot.view.my.HelpCenterActivity;
import com.dradafen.iot.view.my.SafeActivity;
import com.dradafen.iot.view.my.UserInfoActivity;
import com.dradafen.sdk.SYSdk;
import com.dradafen.smart.manager.model.UserModel;

public class MineFragment extends Fragment {

    /**
     * Set in onAttach; Glide and every Intent built here use it, so it is null before attachment.
     */
    private Context mContext;
    /**
     * These fields are package-private so MineFragment_ViewBinding, in the same package, can
     * assign them; they are null again after onDestroyView.
     */
    RoundImageView rivHead;
    TextView tvName;
    TextView tvDeviceNum;
    TextView tvQchc;
    TextView tvJcgx;
    TextView tvGywm;
    BLTextView tvLoginQuit;
    Unbinder unbinder;
    /**
     * Read only in initView, so it reflects the cache at the time the view was created.
     */
    private UserModel mUser;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup group, Bundle bundle) {
        View view = inflater.inflate(R.layout.fragment_mine_iot, group, false);
        // Assigns the view fields and click listeners, and keeps the returned Unbinder for
        // onDestroyView. This must come before initView, which writes to tvName and tvDeviceNum.
        unbinder = ButterKnife.bind(this, view);

        initView();
        return view;
    }

    private void initView() {
        // When no user is cached, the name and avatar keep whatever the layout shows by default.
        mUser = SYSdk.getCacheInstance().getUser();
        String userName;
        if (mUser != null) {
            userName = mUser.getUserName();
            tvName.setText(userName);
            Glide.with(mContext).load(mUser.getUrl()).into(rivHead);
        }

        // A null list leaves the count label untouched; a list of 3 devices shows "3个智能设备", and an
        // empty list shows 0 with the same suffix.
        if (SYSdk.getCacheInstance().getDeviceList() != null) {
            int allDeviceSize = SYSdk.getCacheInstance().getDeviceList().size();
            tvDeviceNum.setText(allDeviceSize + "个智能设备");
        }
    }

    /**
     * Receives taps from every listener installed by MineFragment_ViewBinding. The head image and
     * the head row share one case, so both open the user info screen; tv_qchc and tv_jcgx only
     * show a fixed toast.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.riv_head:
            case R.id.ll_head:
                startActivity(UserInfoActivity.class);
                break;
            case R.id.tv_qchc:
                ToastUtils.showShort("清除成功");
                break;
            case R.id.tv_jcgx:
                ToastUtils.showShort("当前已经是最新版本");
                break;
            case R.id.tv_gywm:
                startActivity(AboutActivity.class);
                break;
            case R.id.tv_login_quit:
                break;
            case R.id.tv_jtgl:
                startActivity(HomeManagerActivity.class);
                break;
            case R.id.tv_zhgl:
                startActivity(SafeActivity.class);
                break;
            case R.id.tv_jyfk:
                startActivity(HelpCenterActivity.class);
                break;
            case R.id.iv_notifi:
                break;
        }
    }

    /**
     * Class shortcut over Fragment.startActivity(Intent); it builds the Intent from mContext, so
     * the fragment must be attached.
     */
    protected void startActivity(Class<?> cls) {
        Intent intent = new Intent(mContext, cls);
        startActivity(intent);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound fields and removes the listeners; a second call would throw
        // IllegalStateException from the binding.
        unbinder.unbind();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

}
