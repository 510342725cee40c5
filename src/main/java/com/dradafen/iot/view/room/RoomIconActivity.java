/*
 * Shows every icon in IconManager.socket_BigIcons in a four-column grid and returns the one
 * tapped. The starting selection is read from the shared preference that the room form writes. The
 * selected cell is drawn from socket_BigIconChecks at the same position. A tap writes the new
 * index back to that preference, returns it as the RESULT_OK extra and closes the page.
 */
package com.dradafen.iot.view.room;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.dradafen.iot.R;
import com.dradafen.iot.manager.resource.IconManager;
import com.dradafen.iot.view.base.BaseActionActivity;
import com.manridy.applib.utils.SPUtil;

/**
 * Picks an icon: the grid marks the index the caller left in "data_room_edit_icon_index"; a tap
 * stores the new index there and returns it as "index".
 */
public class RoomIconActivity extends BaseActionActivity {
    /**
     * Grid position of the highlighted icon; 0 when nothing was stored.
     */
    private int selected;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_room_icon);
        initBlackStatusBar();
        setTitleBar(getString(R.string.room_icon_page_title));
    }

    @Override
    protected void initVariables() {
        selected = (int) SPUtil.get(mContext, "data_room_edit_icon_index", 0);
        RecyclerView rv = findViewById(R.id.rv_icon);
        rv.setLayoutManager(new GridLayoutManager(this, 4));
        rv.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                ImageView iv = new ImageView(parent.getContext());
                // Each cell is a square one quarter of the screen width, e.g. 270 px on a 1080 px
                // wide screen, which matches the four columns.
                int size = parent.getResources().getDisplayMetrics().widthPixels / 4;
                iv.setLayoutParams(new ViewGroup.LayoutParams(size, size));
                return new RecyclerView.ViewHolder(iv) {
                };
            }

            @Override
            public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
                ImageView iv = (ImageView) holder.itemView;
                // socket_BigIconChecks must be at least as long as socket_BigIcons, because the
                // highlighted position indexes into it.
                iv.setImageResource(position == selected ? IconManager.socket_BigIconChecks[position] : IconManager.socket_BigIcons[position]);
                iv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The holder's current adapter position is read at tap time rather than
                        // the position captured when the cell was bound.
                        selected = holder.getAdapterPosition();
                        SPUtil.put(mContext, "data_room_edit_icon_index", selected);
                        setResult(RESULT_OK, new Intent().putExtra("index", selected));
                        finish();
                    }
                });
            }

            @Override
            public int getItemCount() {
                // The item count follows the plain icon array.
                return IconManager.socket_BigIcons.length;
            }
        });
    }
}
