/*
 * Fills a single-choice ListView with the ItemBean titles in onCreate and checks the row whose id
 * equals the selected id. A tap sends the listener the position and a CustomScene, then closes the
 * dialog. The scene is looked up by that row's id in the control model. While started, the dialog
 * is registered on EventBus and re-reads the titles on each EventCustomSceneChanged.
 */
package com.dradafen.iot.ui.dialog;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.dradafen.iot.data.bean.ItemBean;
import com.dradafen.iot.event.EventCustomSceneChanged;
import com.dradafen.iot.helper.ctl.IControlModel;
import com.dradafen.smart.manager.cmd.req.CustomScene;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.List;

/**
 * The scenes (modes) of a light to choose from, the current one checked. A choice hands the
 * listener its position and, when the user has customised that scene, the custom scene kept by
 * the control model. While shown it follows changes of the custom scenes.
 */
public class MenuListDialog extends AlertDialog {
    private final List<ItemBean> mItems;
    private final boolean mEditable;
    /**
     * An item id, not a position. onCreate compares it with each ItemBean.id.
     */
    private final int mSelected;
    private final ListDialogListener mListener;
    /**
     * Optional. Without it, or when mEditable is false, every tap reports a null scene. It is read
     * at tap time.
     */
    private IControlModel mIControlModel;
    private ArrayAdapter<String> mAdapter;

    public MenuListDialog(Context context, List<ItemBean> items, boolean editable, int selected, ListDialogListener listener) {
        super(context);
        mItems = items;
        mEditable = editable;
        mSelected = selected;
        mListener = listener;
    }

    public void setIControlModel(IControlModel controlModel) {
        mIControlModel = controlModel;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ListView listView = new ListView(getContext());
        mAdapter = new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_single_choice);
        listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        listView.setAdapter(mAdapter);
        refreshItems();
        // In single-choice mode a later matching id replaces an earlier one. With no match, no row
        // is checked.
        for (int i = 0; i < mItems.size(); i++) {
            if (mItems.get(i).id == mSelected) listView.setItemChecked(i, true);
        }
        listView.setOnItemClickListener((parent, view, position, id) -> {
            if (mListener != null) {
                mListener.onItemClick(MenuListDialog.this, position, customScene(position));
            }
            // Closes after the listener has run, whether or not one is set.
            dismiss();
        });
        setView(listView);
        super.onCreate(savedInstanceState);
    }

    private CustomScene customScene(int position) {
        if (mIControlModel == null || !mEditable) return null;
        // Returns whatever the model has cached for that row's id.
        return mIControlModel.getCacheCustomScene(mItems.get(position).id);
    }

    private void refreshItems() {
        // The titles are re-read from the same ItemBean objects, so a refresh shows whatever
        // titles they hold now.
        mAdapter.clear();
        for (ItemBean item : mItems) {
            mAdapter.add(item.itemTitle);
        }
        mAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // EventBus throws on a second registration of the same object, so registration is checked
        // first.
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this);
    }

    @Override
    protected void onStop() {
        // After this, no more refreshes arrive until the next onStart.
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventCustomSceneChanged event) {
        // Skipped while mAdapter is null, that is, before onCreate.
        if (mAdapter != null) refreshItems();
    }

    public interface ListDialogListener {
        void onItemClick(MenuListDialog menuListDialog, int position, CustomScene scene);
    }
}
