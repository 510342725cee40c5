/*
 * Builds four single-choice rows in onCreate, labelled through infra_mode_format with the numbers
 * 1 to 4. A tap sends the row's position and label to the listener without closing the dialog. The
 * ListView's single-choice mode also checks the tapped row. mSelected stores the position to
 * check, so refreshSelectItem works both before and after the list exists.
 */
package com.dradafen.iot.ui.dialog;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.dradafen.iot.R;

/**
 * The four modes of the aroma lamp, the current one checked; a choice goes to the listener with
 * its position (mode - 1).
 */
public class AromaModeListDialog extends AlertDialog {
    private static final int MODE_COUNT = 4;
    private final ListDialogListener mListener;
    /**
     * Position to check, from 0 to 3. It is stored so that a call made before onCreate is applied
     * once the list is built.
     */
    private int mSelected;
    private ListView mList;

    public AromaModeListDialog(Context context, int selected, ListDialogListener listener) {
        super(context);
        mSelected = selected;
        mListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        final String[] names = new String[MODE_COUNT];
        for (int i = 0; i < MODE_COUNT; i++) {
            names[i] = getContext().getString(R.string.infra_mode_format, i + 1);
        }
        mList = new ListView(getContext());
        mList.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        mList.setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_single_choice, names));
        mList.setOnItemClickListener((parent, view, position, id) -> {
            if (mListener != null) mListener.onItemClick(AromaModeListDialog.this, position, names[position]);
        });
        setView(mList);
        super.onCreate(savedInstanceState);
        // Applies the stored position now that mList exists.
        refreshSelectItem(mSelected);
    }

    /**
     * Checks the mode at the given position (-1 checks none).
     */
    public void refreshSelectItem(int position) {
        mSelected = position;
        // Before onCreate only the position is stored.
        if (mList == null) return;
        // clearChoices runs first, so at most one row stays checked. Positions outside 0..3, such
        // as -1 or 4, leave no row checked.
        mList.clearChoices();
        if (position >= 0 && position < MODE_COUNT) mList.setItemChecked(position, true);
    }

    public interface ListDialogListener {
        void onItemClick(AromaModeListDialog listDialog, int position, String s);
    }
}
