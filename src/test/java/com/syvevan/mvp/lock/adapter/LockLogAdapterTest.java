/*
 * Builds a LockLogAdapter over hand-made LockLog entries, optionally hands it the key list parsed
 * from IC_KEYS, binds every row into a real view holder under Robolectric, and compares the two
 * text lines each row shows. The first test covers unlock entries (log type 0), and whether a row
 * names a member depends on both key type and code matching an entry in the list. The second test
 * covers key add and delete entries (type 2), an error entry (type 1) and an unknown type.
 */
package com.syvevan.mvp.lock.adapter;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.TimeUtils;
import com.brarolia.library.module.LockLog;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dradafen.iot.R;
import com.google.gson.Gson;
import com.syvevan.mvp.lock.module.IcKeysModule;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The lock log names who unlocked: each log entry is matched to the lock's keys from the server
 * (GET /1.0/locks/{id}/ic-key) by type and code.
 */
@RunWith(RobolectricTestRunner.class)
public class LockLogAdapterTest {

    /**
     * Holds two keys. k1 is type 1, code 5, for member Mum with a remark. k2 is type 2, code 7,
     * with an empty nickname and remark, which exercises the case of a known key that has no name
     * to show.
     */
    private static final String IC_KEYS = "{\"ic_keys\":["
            + "{\"id\":\"k1\",\"type\":1,\"code\":5,\"remark\":\"left thumb\",\"created_at\":\"2024-05-01 08:00:00\","
            + "\"member\":{\"id\":\"m1\",\"nickname\":\"Mum\"}},"
            + "{\"id\":\"k2\",\"type\":2,\"code\":7,\"remark\":\"\",\"created_at\":\"2024-05-02 09:00:00\","
            + "\"member\":{\"id\":\"m2\",\"nickname\":\"\"}}]}";

    /**
     * Sets only the fields that matching and wording depend on. Battery, time and private-password
     * fields keep their defaults unless a test sets them.
     */
    private static LockLog log(int logType, int keyType, int keyCode, int keyOperation) {
        LockLog log = new LockLog();
        log.logType = logType;
        log.keyType = keyType;
        log.keyCode = keyCode;
        log.keyOperation = keyOperation;
        return log;
    }

    /** Binds every entry as the log screen does and returns the two lines of each. */
    private static List<String[]> show(List<LockLog> logs, boolean withKeys) {
        LockLogAdapter adapter = new LockLogAdapter(logs, null);
        if (withKeys) {
            // The key list must be set before binding. With withKeys false, the first row falls
            // back to the numbered form, as the last assertion of the first test checks.
            adapter.setIcKeys(new Gson().fromJson(IC_KEYS, IcKeysModule.class).getIcKeys());
        }
        FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());
        List<String[]> lines = new ArrayList<>();
        for (int i = 0; i < logs.size(); i++) {
            // Creating the holder for the position's item view type and then binding it repeats
            // what a RecyclerView does for each visible row.
            RecyclerView.ViewHolder holder = adapter.createViewHolder(parent, adapter.getItemViewType(i));
            adapter.bindViewHolder((BaseViewHolder) holder, i);
            lines.add(new String[]{
                    ((TextView) holder.itemView.findViewById(R.id.tv_lock_log1)).getText().toString(),
                    ((TextView) holder.itemView.findViewById(R.id.tv_lock_log2)).getText().toString()});
        }
        return lines;
    }

    @Test
    public void unlockEntriesNameTheMemberOrFallBackToTheNumber() {
        List<LockLog> logs = new ArrayList<>();
        LockLog finger = log(0, 1, 5, 0);
        finger.battery = 80;
        finger.logTime = 86400 + 3600;
        logs.add(finger);
        logs.add(log(0, 0, 5, 0));   // same code, other type: not that member's key
        logs.add(log(0, 2, 0, 0));   // unknown key with code 0 is the admin password
        logs.add(log(0, 2, 7, 0));   // known key whose member has no name
        logs.add(log(0, 3, 0, 0));
        // Type 5 with a private password: the shown line carries both the key code 3 and the
        // password digits.
        LockLog timed = log(0, 5, 3, 0);
        timed.privatePwdLength = 4;
        timed.privatePwd = "1234";
        logs.add(timed);
        List<String[]> lines = show(logs, true);

        assertEquals("指纹钥匙开锁[成员:Mum 备注:left thumb]", lines.get(0)[0]);
        long start = TimeUtils.string2Millis("2000-01-01 00:00:00");
        assertEquals(TimeUtils.millis2String(start + (86400 + 3600) * 1000L) + " 电量:80", lines.get(0)[1]);
        assertEquals("密码钥匙 [编号:5]", lines.get(1)[0]);
        assertEquals("管理员密码开锁", lines.get(2)[0]);
        assertEquals("卡片钥匙开锁", lines.get(3)[0]);
        assertEquals("蓝牙钥匙开锁", lines.get(4)[0]);
        assertEquals("在线时效密码开锁[编号:3,暗码:1234]", lines.get(5)[0]);

        // before the key list has come from the server, nobody is named
        assertEquals("指纹钥匙 [编号:5]", show(logs, false).get(0)[0]);
    }

    @Test
    public void keyEntriesTellAddingAndDeletingAndTakeTheServerTime() {
        List<LockLog> logs = new ArrayList<>();
        // An add (operation 0) of type 1, code 5 matches k1. Its second line is therefore k1's
        // created_at rather than the log time.
        logs.add(log(2, 1, 5, 0));
        // A delete of code 6 matches no key, so the row is numbered. With logTime left at 0, its
        // time is the 2000-01-01 base itself.
        logs.add(log(2, 1, 6, 1));
        logs.add(log(2, 0, 0, 1));
        // An error entry whose errorCode 2 selects the category text asserted at 313.
        LockLog error = log(1, 0, 0, 0);
        error.errorCode = 2;
        logs.add(error);
        // Type 9 is not a known log type, so the row shows the raw number in brackets.
        logs.add(log(9, 0, 0, 0));
        List<String[]> lines = show(logs, true);

        assertEquals("添加指纹钥匙[成员:Mum 备注:left thumb]", lines.get(0)[0]);
        assertEquals("2024-05-01 08:00:00", lines.get(0)[1]);
        assertEquals("删除指纹钥匙[编号:6]", lines.get(1)[0]);
        assertEquals(TimeUtils.millis2String(TimeUtils.string2Millis("2000-01-01 00:00:00")), lines.get(1)[1]);
        assertEquals("删除管理员密码", lines.get(2)[0]);
        assertEquals("异常日志[类型:试错(密码)]", lines.get(3)[0]);
        assertEquals("未知日志类型(9)", lines.get(4)[0]);
    }
}
