package com.dradafen.iot.view.adpter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.blankj.utilcode.util.Utils;
import com.dradafen.iot.R;
import com.dradafen.iot.data.bean.RoomBean;
import com.dradafen.iot.data.type.RoomType;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.view.fragment.DeviceListFragment;
import com.dradafen.sdk.SYSdk;
import com.dradafen.smart.manager.model.RoomModel;

import java.util.ArrayList;
import java.util.List;

/**
 * The room pages of the home page: first every device of the home (room id 0), then each room
 * but the hidden ones (type 1). A page's fragment is tagged by its room id, so a room keeps its
 * page when rooms are added or removed before it.
 */
public class SupperFragmentPagerAdapter extends FragmentPagerAdapter {
    private final List<RoomBean> rooms = new ArrayList<>();

    public SupperFragmentPagerAdapter(FragmentManager fm) {
        super(fm);
        loadRooms();
    }

    private void loadRooms() {
        rooms.clear();
        rooms.add(new RoomBean(RoomType.NORMAL, Utils.getApp().getString(R.string.room_name_default)));
        List<RoomModel> roomModels = SYSdk.getCacheInstance().getRoomList(SYSdk.getCacheInstance().getCurrentHomeId());
        if (roomModels != null) {
            for (RoomModel room : roomModels) {
                if (room.getRoomType() != 1) rooms.add(AppHelper.toRoomBean(room));
            }
        }
    }

    /**
     * Reads the rooms of the current home again.
     */
    public void dataUpdate() {
        loadRooms();
        notifyDataSetChanged();
    }

    public int getItemRid(int position) {
        return position < rooms.size() ? rooms.get(position).getRoomId() : 0;
    }

    @Override
    public Fragment getItem(int position) {
        return DeviceListFragment.newInstance(getItemRid(position), position);
    }

    @Override
    public long getItemId(int position) {
        return getItemRid(position);
    }

    /**
     * A room's page stays (with its list and its menu mode) where its room now is; a page whose room
     * is gone is removed.
     */
    @Override
    public int getItemPosition(Object object) {
        int rid = ((Fragment) object).getArguments().getInt("fragment_room_id");
        for (int i = 0; i < rooms.size(); i++) {
            if (rooms.get(i).getRoomId() == rid) return i;
        }
        return POSITION_NONE;
    }

    @Override
    public int getCount() {
        return rooms.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return rooms.get(position).roomName;
    }
}
