/*
 * Shows a popup list of keys headed by an add-lock row. Tapping a key reports its index to a
 * CheckListener and closes the popup; tapping add-lock opens LockBindSettingActivity. The
 * constructor binds views through ButterKnife and then builds every row once from the list it was
 * given, so later changes to that list do not show.
 */
package com.dradafen.iot.key.ui.dialog;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.blankj.utilcode.util.SizeUtils;
import com.dradafen.iot.R;
import com.syvevan.entity.Key;
import com.syvevan.mvp.lock.activity.LockBindSettingActivity;

import java.util.List;

public class DialogKeyList extends PopupWindow {
    /**
     * Filled by DialogKeyList_ViewBinding during ButterKnife.bind; null before that call.
     */
    LinearLayout llDialogList;

    private Context mContext;
    private List<Key> mKeysList;

    public DialogKeyList(Context context, List<Key> keysList) {
        super(context);
        mKeysList = keysList;
        this.mContext = context;
        setHeight(SizeUtils.dp2px(200));
        setOutsideTouchable(true);
        setFocusable(true);
        setBackgroundDrawable(null);
        View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_key_list, null);
        setContentView(contentView);
        // Binding must come before initView, which adds rows to llDialogList.
        ButterKnife.bind(this, contentView);
        initView();
    }

    private void initView() {
        llDialogList.removeAllViews();
        View addLockView = LayoutInflater.from(mContext).inflate(R.layout.item_add_lock, llDialogList, false);
        addLockView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mContext.startActivity(new Intent(mContext, LockBindSettingActivity.class));
                DialogKeyList.this.dismiss();
            }
        });
        llDialogList.addView(addLockView);
        for (int i = 0; i < mKeysList.size(); i++) {
            View itemView = LayoutInflater.from(mContext).inflate(R.layout.dialog_key_list_item, null);
            TextView tvName = (TextView) itemView.findViewById(R.id.tv_name);
            TextView tvStatus = (TextView) itemView.findViewById(R.id.tv_statue);
            ImageView ivCheck = (ImageView) itemView.findViewById(R.id.iv_check);
            // Any nonzero status shows the status label; status 0 hides it without reserving
            // space.
            if (mKeysList.get(i).getStatus() != 0) {
                tvStatus.setVisibility(View.VISIBLE);
            } else {
                tvStatus.setVisibility(View.GONE);
            }
            tvName.setText(mKeysList.get(i).getName());
            // INVISIBLE keeps the check mark's space, so names line up whether or not the key is
            // checked.
            if (mKeysList.get(i).isKeyCheckOpt()) {
                ivCheck.setVisibility(View.VISIBLE);
            } else {
                ivCheck.setVisibility(View.INVISIBLE);
            }
            View line = itemView.findViewById(R.id.line);
            // The divider is hidden only under the last key row.
            if (i == mKeysList.size() - 1) {
                line.setVisibility(View.GONE);
            } else {
                line.setVisibility(View.VISIBLE);
            }

            // Copied into an effectively final local for the listener. It indexes mKeysList rather
            // than the row list, so the add-lock row does not shift it.
            int position = i;
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // With no listener set, a tap neither reports the index nor closes the popup.
                    if (mCheckListener != null) {
                        mCheckListener.setOnClick(position);
                        DialogKeyList.this.dismiss();
                    }
                }
            });
            llDialogList.addView(itemView);
        }
    }

    public interface CheckListener {
        void setOnClick(int position);
    }

    /**
     * Read at click time, so it may be set after construction.
     */
    public CheckListener mCheckListener;

    public void setCheckListener(CheckListener checkListener) {
        this.mCheckListener = checkListener;
    }
}
