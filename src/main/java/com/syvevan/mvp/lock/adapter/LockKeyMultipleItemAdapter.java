/*
 * Renders the lock key management list, with one layout per LockKeyMultiItemEntity type registered
 * in the constructor. convert dispatches on the holder's view type and binds either a FamilyMember
 * header or an ICKey row. It also registers child click ids, which the owning screen receives
 * through the base adapter's child click listener. The gateway flag set through setGatewayLock
 * only affects member headers, where it adds an unlock-notification switch.
 */
package com.syvevan.mvp.lock.adapter;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dradafen.iot.R;
import com.syvevan.entity.FamilyMember;

import java.util.List;

public class LockKeyMultipleItemAdapter extends BaseMultiItemQuickAdapter<LockKeyMultiItemEntity, BaseViewHolder> {

    /**
     * Read at bind time, so rows must be rebound, for example with notifyDataSetChanged, before
     * visible headers reflect a changed value.
     */
    private boolean isGatewayLock;

    /**
     * Each type code used in the data must be mapped here to a layout.
     */
    public LockKeyMultipleItemAdapter(List<LockKeyMultiItemEntity> data) {
        super(data);
        addItemType(LockKeyMultiItemEntity.TOP, R.layout.item_lock_key_manager_top);
        addItemType(LockKeyMultiItemEntity.SPACING, R.layout.item_lock_key_manager_spacing);
        addItemType(LockKeyMultiItemEntity.LINE, R.layout.item_lock_key_manager_line);
        addItemType(LockKeyMultiItemEntity.FINGERPRINT, R.layout.item_lock_key_manager_fingerprint);
        addItemType(LockKeyMultiItemEntity.CARD, R.layout.item_lock_key_manager_card);
        addItemType(LockKeyMultiItemEntity.PASSWORD, R.layout.item_lock_key_manager_password);
        addItemType(LockKeyMultiItemEntity.BOTTOM, R.layout.item_lock_key_manager_bottom);
        addItemType(LockKeyMultiItemEntity.EDIT_TOP, R.layout.item_lock_key_person);
        addItemType(LockKeyMultiItemEntity.EDIT_DELETE_TOP, R.layout.item_lock_key_manager_top_delete);
        addItemType(LockKeyMultiItemEntity.EDIT_DELETE, R.layout.item_lock_key_manager_delete);
    }

    public void setGatewayLock(boolean gatewayLock) {
        this.isGatewayLock = gatewayLock;
    }

    @Override
    protected void convert(BaseViewHolder helper, LockKeyMultiItemEntity item) {
        organizeView(helper, item);
    }

    private void organizeView(BaseViewHolder helper, LockKeyMultiItemEntity multiItem) {
        // The holder's view type comes from the entity's getItemType, so it selects how the
        // payload is read.
        switch (helper.getItemViewType()) {
            case LockKeyMultiItemEntity.EDIT_DELETE_TOP:
                helper.addOnClickListener(R.id.tv_name);
                // falls through to fill in the member info
            case LockKeyMultiItemEntity.TOP:
            case LockKeyMultiItemEntity.EDIT_TOP:
                // The instanceof check means a row whose payload is not a FamilyMember keeps the
                // layout's default text instead of failing a cast.
                if (multiItem.getItem() instanceof FamilyMember) {
                    FamilyMember member = (FamilyMember) multiItem.getItem();
                    helper.setText(R.id.tv_name, member.getNickname())
                            .setText(R.id.tv_phone, member.getCellphone());
                    // Only for gateway locks: the switch shows the member's unlock-notify setting,
                    // and taps on it are reported as child clicks.
                    if (isGatewayLock) {
                        helper.setVisible(R.id.switch_open_notify, true)
                                .setChecked(R.id.switch_open_notify, member.isUnlockNotify())
                                .addOnClickListener(R.id.switch_open_notify);
                    }
                }
                break;
            // The three key kinds share one binding and differ only in the layout registered for
            // each.
            case LockKeyMultiItemEntity.FINGERPRINT:
            case LockKeyMultiItemEntity.CARD:
            case LockKeyMultiItemEntity.PASSWORD:
                if (multiItem.getItem() instanceof FamilyMember.ICKey) {
                    FamilyMember.ICKey icKey = (FamilyMember.ICKey) multiItem.getItem();
                    helper.setText(R.id.tv_desc, icKey.getRemark())
                            .addOnClickListener(R.id.ib_edit);
                }
                break;
            case LockKeyMultiItemEntity.BOTTOM:
                helper.addOnClickListener(R.id.tv_add_family_member)
                        .addOnClickListener(R.id.tv_add_key);
                break;
            case LockKeyMultiItemEntity.EDIT_DELETE:
                if (multiItem.getItem() instanceof FamilyMember.ICKey) {
                    FamilyMember.ICKey icKey = (FamilyMember.ICKey) multiItem.getItem();
                    // Maps the key's numeric type to a label: 1 fingerprint, 0 password, 2 card;
                    // any other type leaves the label empty.
                    String desc = "";
                    if (icKey.getType() == 1) {
                        desc = "指纹";
                    } else if (icKey.getType() == 0) {
                        desc = "密码";
                    } else if (icKey.getType() == 2) {
                        desc = "卡片";
                    }
                    // A tap on the label arrives as a child click on tv_name, the same id that
                    // EDIT_DELETE_TOP headers register.
                    helper.setText(R.id.tv_name, desc)
                            .setText(R.id.tv_desc, icKey.getRemark())
                            .addOnClickListener(R.id.tv_name);
                }
                break;
            default:
        }
    }
}
