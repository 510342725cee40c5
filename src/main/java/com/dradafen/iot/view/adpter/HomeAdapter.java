/*
 * Binds a room's cards through one delegate that maps each card's cardType to a layout. Device and
 * group cards share the card layout and differ only in where name, state and product id come from.
 * Menu mode, kept in mMenuMode and mMenuType, decides which cards show a check box; the checking
 * methods change the cards' cardCheck flags and then redraw. isOfMenuType and isShared are the two
 * tests that every check operation uses to choose its cards.
 */
package com.dradafen.iot.view.adpter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.util.MultiTypeDelegate;
import com.dradafen.iot.R;
import com.dradafen.iot.data.bean.CardBean;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.helper.DeviceHelper;
import com.dradafen.iot.helper.GroupHelper;
import com.dradafen.iot.manager.resource.IconManager;
import com.dradafen.sdk.SYSdk;
import com.dradafen.smart.manager.model.DeviceModel;

import java.util.ArrayList;
import java.util.List;

/**
 * The cards of a room: devices and groups (type 0, the icon switches them), the add card (5) and
 * door keys (6). In menu mode (type 1 devices, 2 groups) the cards of that kind can be checked;
 * devices shared with the user cannot.
 */
public class HomeAdapter extends BaseQuickAdapter<CardBean, BaseViewHolder> {
    /**
     * Read by convert to show check boxes. setMenuMode is the only place that changes it.
     */
    private boolean mMenuMode;
    /**
     * 1 selects device cards; any other value selects group cards (see isOfMenuType).
     */
    private int mMenuType;

    public HomeAdapter(List<CardBean> data) {
        super(data);
        setMultiTypeDelegate(new MultiTypeDelegate<CardBean>() {
            @Override
            protected int getItemType(CardBean cardBean) {
                return cardBean.cardType;
            }
        });
        // Normal, strip and key cards share one layout. Only the add card uses its own layout.
        getMultiTypeDelegate()
                .registerItemType(CardBean.CARD_NORMAL, R.layout.item_home_card)
                .registerItemType(CardBean.CARD_STRIP, R.layout.item_home_card)
                .registerItemType(CardBean.CARD_KEY, R.layout.item_home_card)
                .registerItemType(CardBean.CARD_ADD, R.layout.item_home_add_card);
    }

    @Override
    public long getItemId(int position) {
        // The id is derived from the card's key rather than the position, so the same card keeps
        // its id when cards move.
        return getData().get(position).getCardKey().hashCode();
    }

    @Override
    protected void convert(BaseViewHolder helper, CardBean item) {
        // The add card has no state to show. It only reports taps on its button.
        if (item.cardType == CardBean.CARD_ADD) {
            helper.addOnClickListener(R.id.add_device);
            return;
        }
        if (item.cardType == CardBean.CARD_KEY) {
            // A key card always shows the closed icon and no check box. setGone(…, false) hides
            // the view.
            helper.setText(R.id.item_title, item.cardName)
                    .setText(R.id.item_hint, "")
                    .setImageResource(R.id.item_icon, R.mipmap.ic_switch_equipment_close)
                    .setGone(R.id.item_check, false);
            return;
        }
        boolean on;
        boolean online;
        String pid;
        // A card holds either a device or a group. For a group the hint is blank, since a group
        // has no room name.
        if (item.deviceModel != null) {
            DeviceModel device = item.deviceModel;
            helper.setText(R.id.item_title, AppHelper.getDeviceName(device))
                    .setText(R.id.item_hint, AppHelper.getRoomName(device.getRoomId()));
            on = DeviceHelper.isOnOff(device);
            online = AppHelper.isDeviceOnLine(device);
            pid = device.getProductId();
        } else {
            helper.setText(R.id.item_title, item.mGroupModel.getGroupName())
                    .setText(R.id.item_hint, "");
            on = GroupHelper.isOnOff(item.mGroupModel);
            online = GroupHelper.isOnLine(item.mGroupModel);
            pid = GroupHelper.getPid(item.mGroupModel);
        }
        // Offline replaces the room name in the hint.
        if (!online) {
            helper.setText(R.id.item_hint, mContext.getString(R.string.device_status_offline));
        }
        // The product's own icon is used only when the card is both on and online. For example, a
        // device that is on but offline still shows the closed icon.
        helper.setImageResource(R.id.item_icon, on && online ? IconManager.getDeviceIcon(pid, 2) : R.mipmap.ic_switch_equipment_close);
        helper.addOnClickListener(R.id.item_icon);
        // A check box appears only in menu mode and only on cards of the chosen kind. Shared
        // devices still show one, but checkDevice will not toggle it.
        boolean checkable = mMenuMode && isOfMenuType(item);
        helper.setGone(R.id.item_check, checkable)
                .setChecked(R.id.item_check, item.cardCheck);
    }

    private boolean isOfMenuType(CardBean item) {
        // Only normal cards take part. Add, key and strip cards are never of the menu type.
        if (item.cardType != CardBean.CARD_NORMAL) return false;
        return mMenuType == 1 ? item.deviceModel != null : item.mGroupModel != null;
    }

    private boolean isShared(CardBean item) {
        // A device card counts as shared when its device does not report isAdmin. Group cards are
        // never shared.
        return item.deviceModel != null && !item.deviceModel.isAdmin();
    }

    public void setMenuMode(int menuType, boolean menuMode) {
        // Leaving the third argument false starts every card unchecked.
        setMenuMode(menuType, menuMode, false);
    }

    /**
     * Enters (or leaves) menu mode for cards of the type; every card starts checked or not.
     */
    public void setMenuMode(int menuType, boolean menuMode, boolean checked) {
        mMenuType = menuType;
        mMenuMode = menuMode;
        for (CardBean card : getData()) {
            // Each card is reset, so leaving menu mode (menuMode false) clears every check.
            card.cardCheck = menuMode && checked && isOfMenuType(card) && !isShared(card);
        }
        notifyDataSetChanged();
    }

    public boolean isMenuMode() {
        return mMenuMode;
    }

    public int getMenuType() {
        return mMenuType;
    }

    /**
     * Turns the card's check over; null when it cannot be checked.
     */
    public CardBean checkDevice(int position) {
        CardBean card = getData().get(position);
        // Returns null without redrawing for cards of the wrong kind and for shared devices, so
        // the caller can tell that the tap changed nothing.
        if (!isOfMenuType(card) || isShared(card)) return null;
        card.cardCheck = !card.cardCheck;
        notifyItemChanged(position);
        return card;
    }

    /**
     * Checks (or unchecks) every card that can be; returns the keys of those checked.
     */
    public List<String> checkAll(boolean checked) {
        // Does not look at mMenuMode; only the card kind and sharing decide. When unchecking, the
        // returned list is empty.
        List<String> keys = new ArrayList<>();
        for (CardBean card : getData()) {
            if (isOfMenuType(card) && !isShared(card)) {
                card.cardCheck = checked;
                if (checked) keys.add(card.getCardKey());
            }
        }
        notifyDataSetChanged();
        return keys;
    }

    /**
     * The ids of the checked devices (menu type 1) or groups (2).
     */
    public List<Integer> getCheckIds() {
        List<Integer> ids = new ArrayList<>();
        for (CardBean card : getData()) {
            // A check left on a card of another kind is ignored, since only cards of the current
            // menu type are counted.
            if (card.cardCheck && isOfMenuType(card)) {
                ids.add(card.deviceModel != null ? card.deviceModel.getDeviceId() : card.mGroupModel.getGroupId());
            }
        }
        return ids;
    }

    public int getCheckNum() {
        // Builds the whole id list each time, so the cost grows with the number of cards.
        return getCheckIds().size();
    }

    public int getItemCountByMenuType() {
        int count = 0;
        for (CardBean card : getData()) {
            // Counts shared devices too. Subtracting getSharedNum gives the number of cards that
            // can actually be checked.
            if (isOfMenuType(card)) count++;
        }
        return count;
    }

    /**
     * The cards of the menu type that are shared with the user and so cannot be checked.
     */
    public int getSharedNum() {
        int count = 0;
        for (CardBean card : getData()) {
            if (isOfMenuType(card) && isShared(card)) count++;
        }
        return count;
    }

    /**
     * Redraws the card of the device with its cached model.
     */
    public void updateOnceDevice(int deviceId) {
        // Every card of the device is refreshed, not just the first one found.
        for (int i = 0; i < getData().size(); i++) {
            CardBean card = getData().get(i);
            if (card.deviceModel != null && card.deviceModel.getDeviceId() == deviceId) {
                DeviceModel fresh = SYSdk.getCacheInstance().getDeviceForId(deviceId);
                // If the cache has no model for the id, the old model is kept, but the card is
                // still redrawn.
                if (fresh != null) card.deviceModel = fresh;
                notifyItemChanged(i);
            }
        }
    }
}
