/*
 * Shows the detail screen for one key: a card header with name, validity range and a disabled
 * overlay, up to three action buttons, and a grid of function tiles. initData reads the Key from
 * the fragment arguments and creates the presenter. initViews then builds every view from that key
 * and finishes the host activity if no key was read. Tile and button clicks either start other
 * activities with the key or call the presenter, whose callbacks (modKeyNameSuccess,
 * loadLockPassword) update this view. mKey is the shared state: it is read by every handler and
 * its name is updated in place after a rename.
 */
package com.syvevan.mvp.key.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayout;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.dradafen.iot.R;
import com.syvevan.base.BaseFragment;
import com.syvevan.entity.CorpSettings;
import com.syvevan.entity.Key;
import com.syvevan.mvp.key.KeyContract;
import com.syvevan.mvp.key.activity.DetailChildActivity;
import com.syvevan.mvp.key.activity.SendTypeActivity;
import com.syvevan.mvp.key.presenter.KeyDetailPresenter;
import com.syvevan.mvp.lock.activity.LockManagerActivity;
import com.syvevan.ui.activity.BulletinActivity;
import com.syvevan.ui.activity.CommunityActivity;
import com.syvevan.ui.activity.MallTypeOneActivity;
import com.syvevan.utils.LockTypeUtil;
import com.syvevan.widget.ButtonHandler;
import com.syvevan.widget.ShowPwdDialog;

import java.lang.reflect.Field;

import butterknife.BindView;
import butterknife.OnClick;

public class DetailFragment extends BaseFragment implements KeyContract.DetailView {

    /**
     * Placeholder tile type; addItemsLayout sends it to the default branch, which adds a blank
     * cell with no icon, background or click listener.
     */
    public static final int ITEM_EMPTY = 0;

    /**
     * 概 览
     */
    public static final int ITEM_OVERVIEW = 1;

    /**
     * 用 户
     */
    public static final int ITEM_USER = 2;

    /**
     * 开锁记录
     */
    public static final int ITEM_LOCK_RECORD = 3;
    /**
     * 密码记录
     */
    public static final int ITEM_CODER_RECORD = 4;

    /**
     * 应用设置
     */
    public static final int ITEM_SETTING = 5;

    /**
     * 缴纳物业费
     */
    public static final int ITEM_CHARGE = 6;

    /**
     * 圈 子
     */
    public static final int ITEM_SNS = 7;
    /**
     * 报 修
     */
    public static final int ITEM_REPAIR = 8;
    /**
     * addItemsLayout has no case for this value, so passing it would fall to the default branch
     * and give a blank cell.
     */
    public static final int ITEM_REPAIR_DETAIL = 9;
    /**
     * 商 城
     */
    public static final int ITEM_SHOP = 10;
    /**
     * 物业电话
     */
    public static final int ITEM_PHONE = 11;
    /**
     * 投 诉
     */
    public static final int ITEM_COMPLAINT = 12;
    /**
     * Like ITEM_REPAIR_DETAIL, this has no case in addItemsLayout and would render as a blank
     * cell.
     */
    public static final int ITEM_COMPLAINT_DETAIL = 13;
    /**
     * 服 务
     */
    public static final int ITEM_SERVICE = 14;
    /**
     * Has no case in addItemsLayout either, so it would also render as a blank cell.
     */
    public static final int ITEM_SERVICE_DETAIL = 15;
    /**
     * 圈 子
     */
    public static final int ITEM_COMMUNITY = 16;

    /**
     * 管理
     */
    public static final int ITEM_LOCK_MANAGER = 17;

    public static final String CODENAME_REPAIR = "wuye_repair";
    public static final String CODENAME_SERVICE = "wuye_service";
    public static final String CODENAME_COMPLAINT = "wuye_complaint";
    public static final String CODENAME_MALL = "mall";
    public static final String CODENAME_COMMUNITY = "community";
    public static final String CODENAME_PHONE = "wuye_phone";

    @BindView(R.id.status_bar)
    View mStatusBar;
    @BindView(R.id.ll_key_info)
    LinearLayout mHeaderLayout;
    @BindView(R.id.tv_title)
    TextView mTitle;
    @BindView(R.id.v_line)
    View mSeparator;
    @BindView(R.id.rl_default_bg)
    RelativeLayout mDefaultBg;
    @BindView(R.id.iv_default_mask)
    ImageView mDefaultMask;
    @BindView(R.id.iv_bk_image)
    ImageView mBkImage;
    @BindView(R.id.v_bk_color)
    View mBkColor;
    @BindView(R.id.v_bk_color_mask)
    View mBkColorMask;
    @BindView(R.id.iv_mask)
    ImageView mMask;
    @BindView(R.id.iv_lock_icon)
    ImageView mLockIcon;
    @BindView(R.id.tv_key_name)
    TextView mKeyName;
    @BindView(R.id.tv_key_validity)
    TextView mKeyValidity;
    @BindView(R.id.v_mask_disable)
    View mMaskDisable;
    @BindView(R.id.iv_tag_disable)
    ImageView mTagDisable;
    @BindView(R.id.iv_logo)
    ImageView mLogo;
    @BindView(R.id.ll_send_key)
    LinearLayout mSendKey;
    @BindView(R.id.ll_get_psd)
    LinearLayout mGetPassword;
    @BindView(R.id.ll_remote_unlock)
    LinearLayout mRemoteUnlock;
    @BindView(R.id.v_line1)
    View mLine1;
    @BindView(R.id.v_line2)
    View mLine2;
    @BindView(R.id.gl_key_items)
    GridLayout mItemsLayout;
    @BindView(R.id.v_corp_line)
    View mCorpLine;

    /**
     * Set once in initData from the arguments and passed on by each click handler;
     * modKeyNameSuccess updates its name so later intents carry the new name.
     */
    private Key mKey;

    /**
     * Stays null when the key, its lock or the lock's corp is missing; openBulletin then does
     * nothing.
     */
    private String mCorpId;

    /**
     * Created only when arguments exist; without them the host is finished and this stays null.
     */
    private KeyContract.KeyDetailPresenter mPresenter;

    /**
     * Stores the key under "key", the same name initData and the child activities read it back
     * with.
     */
    public static DetailFragment newInstance(Key keys) {
        final Bundle args = new Bundle();
        args.putParcelable("key", keys);
        final DetailFragment fragment = new DetailFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initData() {
        // Without arguments there is no key to show, so the user is told to refresh the list and
        // the host activity is closed.
        if (getArguments() != null) {
            mKey = getArguments().getParcelable("key");
            // Each link is checked because the corp is optional; mCorpId gates the bulletin entry.
            if (mKey != null && mKey.getLock() != null && mKey.getLock().getCorp() != null) {
                mCorpId = mKey.getLock().getCorp().getId();
            }
            mPresenter = new KeyDetailPresenter(this);
        } else {
            ToastUtils.showShort("钥匙信息获取失败，请刷新钥匙列表");
            mContext.finish();
        }
    }

    @Override
    protected int getContentView() {
        return R.layout.fragment_key_detail;
    }

    @Override
    protected void initViews() {
        // Guards every later dereference of mKey, e.g. when the arguments had no "key" parcelable.
        if (mKey == null) {
            mContext.finish();
            return;
        }

        // Sizes the spacer to the status bar height and pushes the header down by the same amount.
        // The existing top padding is kept, and the other three paddings are set to 0.
        final ViewGroup.LayoutParams layoutParams = mStatusBar.getLayoutParams();
        layoutParams.height = BarUtils.getStatusBarHeight();
        mStatusBar.setLayoutParams(layoutParams);
        mHeaderLayout.setPadding(0, mHeaderLayout.getPaddingTop() + BarUtils.getStatusBarHeight(), 0, 0);
        mTitle.setText("详情");
        // Only status 0 leaves the action buttons usable. Any other status shows the disabled mask
        // and tag and disables send, password and remote unlock.
        if (mKey.getStatus() == 0) {
            // Share type 1 always allows sending. Share type 3 allows it only while quota remains,
            // e.g. quota 0 disables it, and any other type disables it.
            if (mKey.getRole().getShareType() == 1 || (mKey.getRole().getShareType() == 3 && mKey.getRole().getShareQuota() > 0)) {
                mSendKey.setEnabled(true);
            } else {
                mSendKey.setEnabled(false);
            }
        } else {
            mMaskDisable.setVisibility(View.VISIBLE);
            mTagDisable.setVisibility(View.VISIBLE);
            mSendKey.setEnabled(false);
            mGetPassword.setEnabled(false);
            mRemoteUnlock.setEnabled(false);
        }
        // Item type picks the card artwork. Type 1 sets no mask image, and unlisted types keep the
        // layout defaults.
        switch (mKey.getItemType()) {
            case 2:
                mDefaultBg.setBackgroundResource(R.drawable.bg_card_type2);
                mLockIcon.setImageResource(R.drawable.ic_card_type2);
                mDefaultMask.setImageResource(R.drawable.mask_card_type2);
                break;
            case 1:
                mDefaultBg.setBackgroundResource(R.drawable.bg_card_jingzao);
                mLockIcon.setImageResource(R.drawable.ic_card_type1);
                break;
            case 3:
                mDefaultBg.setBackgroundResource(R.drawable.bg_card_type3);
                mLockIcon.setImageResource(R.drawable.ic_card_type3);
                mDefaultMask.setImageResource(R.drawable.mask_card_type3);
                // Only type 3 cards can show the password button. Remote unlock is nested here, so
                // it also requires the password feature, not just the gateway.
                if (mKey.getLock().getFeatures() != null && mKey.getLock().getFeatures().getPassword() != null && mKey.getLock().getFeatures().getPassword().isAvailable()) {
                    mGetPassword.setVisibility(View.VISIBLE);
                    // A separator is shown when send stays next to this button. If password is
                    // enabled but send is disabled, e.g. an active key with share type 2, the send
                    // button is hidden instead. On an inactive key password is disabled, so the
                    // line shows and the disabled send button stays visible.
                    if (!mGetPassword.isEnabled() || mSendKey.isEnabled()) {
                        mLine1.setVisibility(View.VISIBLE);
                    } else {
                        mSendKey.setVisibility(View.GONE);
                    }
                    if (mKey.getLock().getFeatures().getGateway() != null && mKey.getLock().getFeatures().getGateway().isAvailable()) {
                        mRemoteUnlock.setVisibility(View.VISIBLE);
                        // Same rule as the first separator, applied to the remote unlock button.
                        if (!mRemoteUnlock.isEnabled() || mSendKey.isEnabled()) {
                            mLine2.setVisibility(View.VISIBLE);
                        } else {
                            mSendKey.setVisibility(View.GONE);
                        }
                    }
                }
                break;
        }
        //判断钥匙有效时间
        mKeyName.setText(mKey.getName());
        // The start date is validBegin, or createdAt when that is empty. The end is validEnd, or
        // the permanent-validity label when it is empty. Only the part before the first space is
        // kept and dashes become dots, so "yyyy-MM-dd HH:mm:ss" shows as "yyyy.MM.dd".
        if (TextUtils.isEmpty(mKey.getValidEnd())) {
            if (TextUtils.isEmpty(mKey.getValidBegin())) {
                mKeyValidity.setText(String.format("%s - 永久有效", mKey.getCreatedAt().split(" ")[0].replace("-", ".")));
            } else {
                mKeyValidity.setText(String.format("%s - 永久有效", mKey.getValidBegin().split(" ")[0].replace("-", ".")));
            }
        } else {
            if (TextUtils.isEmpty(mKey.getValidBegin())) {
                mKeyValidity.setText(String.format("%s - %s", mKey.getCreatedAt().split(" ")[0].replace("-", "."), mKey.getValidEnd().split(" ")[0].replace("-", ".")));
            } else {
                mKeyValidity.setText(String.format("%s - %s", mKey.getValidBegin().split(" ")[0].replace("-", "."), mKey.getValidEnd().split(" ")[0].replace("-", ".")));
            }
        }

        // Tiles are added in display order: overview, users (only for roles that can manage other
        // keys), unlock records, password records, lock manager, then settings.
        addItemsLayout(mItemsLayout, ITEM_OVERVIEW);
        if (mKey.getRole().isCanManageOtherKeys()) {
            addItemsLayout(mItemsLayout, ITEM_USER);
        }
        addItemsLayout(mItemsLayout, ITEM_LOCK_RECORD);
        // hasCard is true only for lock types 1 and 6. Password records need both this and an
        // available password feature.
        boolean hasCard = mKey.getLock().getType() == Integer.valueOf("1") || mKey.getLock().getType() == Integer.valueOf("6");
        boolean hasCoder = mKey.getLock().getFeatures() != null && mKey.getLock().getFeatures().getPassword() != null && mKey.getLock().getFeatures().getPassword().isAvailable();
        if (hasCard && hasCoder) {
            addItemsLayout(mItemsLayout, ITEM_CODER_RECORD);
        }
        // Lock management is offered only for all-in-one lock models when the role name equals the
        // administrator string exactly.
        if (LockTypeUtil.isAllInLock(mKey.getLock().getModel()) && "管理员".equals(mKey.getRole().getName())) {
            addItemsLayout(mItemsLayout, ITEM_LOCK_MANAGER);
        }
        addItemsLayout(mItemsLayout, ITEM_SETTING);


        //补全最后一行
        int childrenCount = mItemsLayout.getChildCount();
        if (childrenCount < 4) {
            for (int i = 0; i < 4 - childrenCount; i++) {
                addItemsLayout(mItemsLayout, ITEM_EMPTY);
            }
        }
    }

    @SuppressWarnings("all")
    private void addItemsLayout(GridLayout layout, final int type) {
        final TextView itemTextView = new TextView(mContext);
        final GridLayout.LayoutParams itemParams = new GridLayout.LayoutParams();
        itemParams.width = 0;
        itemParams.height = GridLayout.LayoutParams.WRAP_CONTENT;
        itemParams.columnSpec = GridLayout.spec(GridLayout.UNDEFINED, 1f);
        itemParams.rowSpec = GridLayout.spec(GridLayout.UNDEFINED, 1f);
        if (layout.getChildCount() >= 4) {
            itemParams.topMargin = SizeUtils.dp2px(18);
        }
        itemTextView.setLayoutParams(itemParams);
        itemTextView.setGravity(Gravity.CENTER);
        // This default icon is what ITEM_SNS and ITEM_COMMUNITY end up with, since their cases set
        // only the text.
        int iconId = R.drawable.ic_cardinformation_sns;
        switch (type) {
            case ITEM_OVERVIEW:
                iconId = R.drawable.ic_cardinformation_overview;
                itemTextView.setText("概览");
                break;
            case ITEM_USER:
                iconId = R.drawable.ic_cardinformation_user;
                itemTextView.setText("用户");
                break;
            case ITEM_LOCK_RECORD:
                iconId = R.drawable.ic_cardinformation_lockrecord;
                itemTextView.setText("开锁记录");
                break;
            case ITEM_CODER_RECORD:
                iconId = R.drawable.ic_cardinformation_coderecord;
                itemTextView.setText("密码记录");
                break;
            case ITEM_SETTING:
                iconId = R.drawable.ic_cardinformation_setting;
                itemTextView.setText("应用设置");
                break;
            case ITEM_CHARGE:
                iconId = R.drawable.ic_cardinformation_charge;
                itemTextView.setText("缴纳物业费");
                break;
            case ITEM_SNS:
                itemTextView.setText("圈子");
                break;
            case ITEM_REPAIR:
                iconId = R.drawable.ic_cardinformation_repair;
                itemTextView.setText("报修");
                break;
            case ITEM_SHOP:
                iconId = R.drawable.ic_cardinformation_shop;
                itemTextView.setText("商城");
                break;
            case ITEM_PHONE:
                iconId = R.drawable.ic_cardinformation_call;
                itemTextView.setText("物业电话");
                break;
            case ITEM_COMPLAINT:
                iconId = R.drawable.ic_cardinformation_complain;
                itemTextView.setText("投诉");
                break;
            case ITEM_SERVICE:
                iconId = R.drawable.ic_cardinformation_service;
                itemTextView.setText("物业服务");
                break;
            case ITEM_COMMUNITY:
                itemTextView.setText("圈子");
                break;
            case ITEM_LOCK_MANAGER:
                iconId = R.drawable.icon_locksetup;
                itemTextView.setText("门锁管理");
                break;
            default:
                // Empty placeholder cell without icon or click handling
                layout.addView(itemTextView);
                return;
        }

        // setCompoundDrawables draws with the drawable's own bounds, so they must be set first,
        // here to its minimum size; without bounds the icon would not appear.
        Drawable icon = getResources().getDrawable(iconId);
        icon.setBounds(0, 0, icon.getMinimumWidth(), icon.getMinimumHeight());
        itemTextView.setCompoundDrawables(null, icon, null, null);
        itemTextView.setCompoundDrawablePadding(SizeUtils.dp2px(6));
        itemTextView.setTextSize(12);
        itemTextView.setTextColor(Color.parseColor("#666666"));
        TypedValue tv = new TypedValue();
        // Resolves the theme's borderless selectable background, i.e. the touch ripple. It is read
        // through obtainStyledAttributes and the array is recycled right after the single read.
        mContext.getTheme().resolveAttribute(android.R.attr.selectableItemBackgroundBorderless, tv, true);
        int[] attributes = new int[]{android.R.attr.selectableItemBackgroundBorderless};
        TypedArray typedArray = mContext.getTheme().obtainStyledAttributes(tv.resourceId, attributes);
        Drawable background = typedArray.getDrawable(0);
        typedArray.recycle();
        itemTextView.setBackground(background);
        itemTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shop and community open with the lock's corp id. Lock management opens only
                // while the key status is 0. Every other tile opens DetailChildActivity with the
                // key and the tile type under "item", which selects the page to show.
                if (type == ITEM_SHOP) {
                    final Intent intent = new Intent(mContext, MallTypeOneActivity.class);
                    intent.putExtra("corp_id", mKey.getLock().getCorp().getId());
                    mContext.startActivity(intent);
                } else if (type == ITEM_COMMUNITY) {
                    final Intent intent = new Intent(mContext, CommunityActivity.class);
                    intent.putExtra("corp_id", mKey.getLock().getCorp().getId());
                    mContext.startActivity(intent);
                } else if (type == ITEM_LOCK_MANAGER) {
                    if (mKey.getStatus() == 0) {
                        Intent intent = new Intent(mContext, LockManagerActivity.class);
                        intent.putExtra("KEY", mKey);
                        mContext.startActivity(intent);
                    } else {
                        ToastUtils.showShort("当前钥匙已失效");
                    }
                } else {
                    final Intent intent = new Intent(mContext, DetailChildActivity.class);
                    intent.putExtra("key", mKey);
                    intent.putExtra("item", type);
                    mContext.startActivity(intent);
                }
            }
        });
        layout.addView(itemTextView);
    }

    @OnClick(R.id.ll_send_key)
    public void sendKey() {
        Intent intent = new Intent(mContext, SendTypeActivity.class);
        intent.putExtra("key", mKey);
        startActivity(intent);
    }

    @OnClick(R.id.ll_get_psd)
    public void getLockPassword() {
        mPresenter.getLockPassword(mKey.getLock().getId());
    }

    @OnClick(R.id.ll_remote_unlock)
    public void remoteUnlock() {
        mPresenter.remoteUnlock(mKey.getLock().getId());
    }

    @OnClick(R.id.iv_title_back)
    public void titleBack() {
        mContext.finish();
    }

    @OnClick(R.id.ll_bulletin_layout)
    public void openBulletin() {
        if (!TextUtils.isEmpty(mCorpId)) {
            final Intent intent = new Intent(mContext, BulletinActivity.class);
            intent.putExtra("corp_id", mCorpId);
            mContext.startActivity(intent);
        }
    }

    @OnClick(R.id.iv_edit_name)
    public void editName() {
        final View view = View.inflate(getContext(), R.layout.dialog_edittext, null);
        final AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle("修改钥匙名称");
        builder.setView(view);
        builder.setCancelable(false);
        builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                final EditText etNewName = (EditText) view.findViewById(R.id.et_new_name);
                String newName = etNewName.getText().toString();
                if (TextUtils.isEmpty(newName)) {
                    ToastUtils.showShort("请输入钥匙名称");
                    return;
                }
                if (newName.contains(" ")) {
                    ToastUtils.showShort("名称中不能包含空格");
                    return;
                }
                mPresenter.modKeyName(mKey.getId(), etNewName.getText().toString());
                dialog.dismiss();
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        AlertDialog dialog = builder.create();

        //利用反射改变dialog的handler属性
        try {
            Field alertField = dialog.getClass().getDeclaredField("mAlert");
            alertField.setAccessible(true);
            Object alert = alertField.get(dialog);
            Field handlerField = alert.getClass().getDeclaredField("mHandler");
            handlerField.setAccessible(true);
            handlerField.set(alert, new ButtonHandler(dialog));
        } catch (Exception e) {
            e.printStackTrace();
        }
        dialog.show();
    }

    @Override
    public void setRefreshing(boolean refreshing) {

    }

    @Override
    protected void loadData() {

    }

    @Override
    public void modKeyNameSuccess(String name) {
        mKeyName.setText(name);
        mKey.setName(name);
    }

    @Override
    public void loadLockPassword(int remaining, String nextAvailable, String password) {
        // The final flag is true only when the lock type is 0.
        new ShowPwdDialog(mContext, remaining, nextAvailable, password,mKey.getLock().getType()==0 ?true:false).show();
    }

    @Override
    public void loadCorpSettings(CorpSettings corpSettings) {

    }

    @Override
    public void showProgressDialog(String message) {
        // mProgressDialog comes from the base class; both methods do nothing while it is null.
        if (mProgressDialog != null) {
            mProgressDialog.setMessage(message);
            mProgressDialog.show();
        }
    }

    @Override
    public void dismissProgressDialog() {
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }
    }
}
