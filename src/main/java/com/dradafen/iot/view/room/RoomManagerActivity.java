/*
 * Lists the rooms of one home from the SDK cache and switches between browse mode and edit mode.
 * In browse mode a tap opens RoomEditActivity, and the left menu opens RoomAddActivity for this
 * home. In edit mode taps toggle room ids in mChecked and long presses drag rows; the bottom menu
 * selects all, saves the order, deletes the checked rooms or cancels. mRooms is the list the
 * adapter shows, so each change to it is followed by a notify call. A successful sort or delete
 * posts event 20000. Events 10006 and 22222 reload the list unless edit mode is on.
 */
package com.dradafen.iot.view.room;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.util.TypedValue;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dradafen.iot.R;
import com.dradafen.iot.common.EventMsgObjFactory;
import com.dradafen.iot.common.EventMsgObject;
import com.dradafen.iot.common.ToastUtils;
import com.dradafen.iot.helper.AppHelper;
import com.dradafen.iot.ui.dialog.AlertMsgDialog;
import com.dradafen.iot.view.base.BaseActionActivity;
import com.dradafen.sdk.SYSdk;
import com.dradafen.sdk.common.ResultCallBack;
import com.dradafen.smart.manager.model.RoomModel;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The rooms of a home (intentCode, else the current home). A tap opens the room, the left menu
 * adds one. The menu switches to edit mode: rooms are checked for deletion and dragged into a
 * new order, which "sort" saves.
 */
public class RoomManagerActivity extends BaseActionActivity {
    RecyclerView rvRoom;
    TextView mTbMenu;
    View mLlBottomMenu;
    TextView mItemSelectAll;
    ImageView mTbBack;
    TextView mTbLeftMenu;
    RelativeLayout mRlEmpty;
    TextView mTvMyRoom;

    /**
     * Home whose rooms are shown; a start type of 0 means the current home.
     */
    private int homeId;
    /**
     * Controls the check boxes, dragging, and which menus are visible.
     */
    private boolean editMode;
    /**
     * Backing list of the adapter, in display order; drags reorder it in place, and saveSort reads
     * that order.
     */
    private final List<RoomModel> mRooms = new ArrayList<>();
    /**
     * Holds room ids rather than positions, so checks survive reordering.
     */
    private final Set<Integer> mChecked = new HashSet<>();
    private BaseQuickAdapter<RoomModel, BaseViewHolder> mAdapter;
    /**
     * The theme's check-box drawable, resolved once and attached to rows only in edit mode.
     */
    private final TypedValue mCheckMark = new TypedValue();

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_room_manager);
        ButterKnife.bind(this);
        initBlackStatusBar();
        setTitleBar(getString(R.string.room_manager_page_title));
        registerEventBus();
    }

    @Override
    protected void initVariables() {
        homeId = getStartType() != 0 ? getStartType() : SYSdk.getCacheInstance().getCurrentHomeId();
        getTheme().resolveAttribute(android.R.attr.listChoiceIndicatorMultiple, mCheckMark, true);
        mAdapter = new BaseQuickAdapter<RoomModel, BaseViewHolder>(android.R.layout.simple_list_item_multiple_choice, mRooms) {
            @Override
            protected void convert(BaseViewHolder helper, RoomModel item) {
                helper.setText(android.R.id.text1, item.roomName);
                // Outside edit mode no row is drawn as checked, whatever mChecked holds.
                helper.setChecked(android.R.id.text1, editMode && mChecked.contains(item.roomId));
                // the check boxes show in edit mode only
                CheckedTextView text = helper.getView(android.R.id.text1);
                if (editMode) {
                    text.setCheckMarkDrawable(mCheckMark.resourceId);
                } else {
                    text.setCheckMarkDrawable(null);
                }
            }
        };
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                int roomId = mRooms.get(position).roomId;
                if (editMode) {
                    // remove returns false when the id was not checked, so this one line toggles
                    // it.
                    if (!mChecked.remove(roomId)) mChecked.add(roomId);
                    mAdapter.notifyItemChanged(position);
                } else {
                    startActivity(RoomEditActivity.class, roomId);
                }
            }
        });
        rvRoom.setLayoutManager(new LinearLayoutManager(this));
        rvRoom.setAdapter(mAdapter);
        // Only up and down drags are enabled, with swipe directions 0, so onSwiped is not reached
        // by swiping.
        new ItemTouchHelper(new ItemTouchHelper.SimpleCallback(ItemTouchHelper.UP | ItemTouchHelper.DOWN, 0) {
            @Override
            public boolean isLongPressDragEnabled() {
                // Long press starts a drag only in edit mode.
                return editMode;
            }

            @Override
            public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder from, RecyclerView.ViewHolder to) {
                // Runs once for each step of a drag, so moving row 0 to row 2 swaps 0 with 1, then
                // 1 with 2.
                Collections.swap(mRooms, from.getAdapterPosition(), to.getAdapterPosition());
                mAdapter.notifyItemMoved(from.getAdapterPosition(), to.getAdapterPosition());
                return true;
            }

            @Override
            public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
            }
        }).attachToRecyclerView(rvRoom);
        mTbLeftMenu.setText(R.string.room_add_page_title);
        mTbLeftMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(RoomAddActivity.class, homeId);
            }
        });
        // Must run after mAdapter exists, because setEditMode notifies it.
        setEditMode(false);
        updateRooms();
    }

    private void updateRooms() {
        // Rebuilds the list from the cache; a null list from the cache shows as empty.
        mRooms.clear();
        List<RoomModel> rooms = SYSdk.getCacheInstance().getRoomList(homeId);
        if (rooms != null) mRooms.addAll(rooms);
        // Drops checked ids of rooms that are no longer listed, so delete sends only ids that are
        // still shown.
        mChecked.retainAll(roomIds());
        mAdapter.notifyDataSetChanged();
        // The empty-state view shows when the home has no rooms.
        mRlEmpty.setVisibility(mRooms.isEmpty() ? View.VISIBLE : View.GONE);
    }

    private Set<Integer> roomIds() {
        Set<Integer> ids = new HashSet<>();
        for (RoomModel room : mRooms) ids.add(room.roomId);
        return ids;
    }

    private void setEditMode(boolean edit) {
        editMode = edit;
        // Entering or leaving edit mode always starts with nothing checked and resets the
        // select-all label.
        mChecked.clear();
        mTbMenu.setText(edit ? R.string.common_btn_cancel : R.string.room_manager_page_edit);
        mLlBottomMenu.setVisibility(edit ? View.VISIBLE : View.GONE);
        mTbLeftMenu.setVisibility(edit ? View.GONE : View.VISIBLE);
        mItemSelectAll.setText(R.string.main_page_select_all);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Toggles edit mode; while editing, the toolbar menu reads Cancel.
     */
    public void onViewClicked() {
        setEditMode(!editMode);
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.item_select_all:
                // With 3 rooms and 3 checked, a tap clears every check; otherwise every id gets
                // checked. With no rooms, 0 equals 0, so nothing gets checked.
                boolean all = mChecked.size() == mRooms.size();
                mChecked.clear();
                if (!all) mChecked.addAll(roomIds());
                mItemSelectAll.setText(all ? R.string.main_page_select_all : R.string.main_page_unselect_all);
                mAdapter.notifyDataSetChanged();
                break;
            case R.id.item_sort:
                saveSort();
                break;
            case R.id.item_delete:
                deleteChecked();
                break;
            case R.id.item_cancel:
                // Reloading from the cache discards any drag order that was not saved.
                setEditMode(false);
                updateRooms();
                break;
        }
    }

    private void saveSort() {
        // Sends each room id as a string mapped to its 1-based position, e.g. rooms with ids 7
        // then 3 give {"7":1, "3":2}.
        Map<String, Integer> sort = new HashMap<>();
        for (int i = 0; i < mRooms.size(); i++) {
            sort.put(String.valueOf(mRooms.get(i).roomId), i + 1);
        }
        showProgress(R.string.global_tip_saving);
        SYSdk.getRoomInstance().updateRoomSort(homeId, sort, new ResultCallBack() {
            @Override
            public void onSuccess(Object o) {
                dismissProgress();
                ToastUtils.show(R.string.global_tip_save_success);
                // The reordered list stays on screen; other pages reload through event 20000.
                setEditMode(false);
                postEvent(EventMsgObjFactory.createEventMsgObj(20000).appendSourceFrom("REQUEST_HOME_LIST RoomManagerActivity#sort"));
            }

            @Override
            public void onError(String code, String msg) {
                dismissProgress();
                AppHelper.processNetworkError(code, msg);
            }
        });
    }

    private void deleteChecked() {
        // With nothing checked, delete does nothing and shows no dialog.
        if (mChecked.isEmpty()) return;
        // Copies the ids before the dialog opens, so the request sends the set as it was when
        // delete was tapped.
        final int[] ids = new int[mChecked.size()];
        int i = 0;
        for (int id : mChecked) ids[i++] = id;
        new AlertMsgDialog(mContext, R.string.room_manager_page_delete_tip, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showProgress(R.string.global_tip_delete_ing);
                SYSdk.getRoomInstance().deleteRoomList(homeId, ids, new ResultCallBack() {
                    @Override
                    public void onSuccess(Object o) {
                        dismissProgress();
                        ToastUtils.show(R.string.global_tip_delete_success);
                        // Leaves edit mode and clears the checks; mRooms changes only when
                        // updateRooms runs.
                        setEditMode(false);
                        postEvent(EventMsgObjFactory.createEventMsgObj(20000).appendSourceFrom("REQUEST_HOME_LIST RoomManagerActivity#delete"));
                    }

                    @Override
                    public void onError(String code, String msg) {
                        dismissProgress();
                        AppHelper.processNetworkError(code, msg);
                    }
                });
            }
        }).show();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventMsgObject event) {
        switch (event.what) {
            case 10006:
            case 22222:
                // Reloading during edit mode would discard drags and checks, so these events are
                // ignored then.
                if (!editMode) updateRooms();
                break;
        }
    }
}
