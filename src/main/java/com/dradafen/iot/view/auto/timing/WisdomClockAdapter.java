package com.dradafen.iot.view.auto.timing;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dradafen.iot.R;
import com.dradafen.iot.manager.auto.AutoManager;
import com.dradafen.smart.bean.result.WisdomTimeInfo;

import java.util.List;

/**
 * The schedules of an automation: the time, a switch (time_onOff) and a delete button; the row
 * (item_parent) opens the schedule.
 */
public class WisdomClockAdapter extends BaseQuickAdapter<WisdomTimeInfo, BaseViewHolder> {
    private final String mPid;

    public WisdomClockAdapter(int layoutResId, List<WisdomTimeInfo> data, String pid) {
        super(layoutResId, data);
        mPid = pid;
    }

    @Override
    protected void convert(BaseViewHolder helper, WisdomTimeInfo item) {
        helper.setText(R.id.time_onOff, AutoManager.getInstance().getTime(item))
                .setChecked(R.id.time_onOff, item.getStatus() == 1)
                .addOnClickListener(R.id.time_onOff, R.id.btn_delete, R.id.item_parent)
                .addOnLongClickListener(R.id.item_parent);
    }

    /**
     * Shows the schedule switched on (1) or off (0).
     */
    public void setTimingOnOff(int position, int status) {
        getData().get(position).setStatus(status);
        notifyItemChanged(position);
    }
}
