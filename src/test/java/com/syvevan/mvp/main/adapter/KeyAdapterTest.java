/*
 * Builds Key entities from JSON text with Gson, binds each one to a KeyAdapter card through a real
 * view holder, and reads back texts, visibility and enabled states. The first test checks how the
 * validity span is put together from created_at, valid_begin and valid_end. The second checks how
 * key status, lock type, the lock's features and a per-key nearby flag in the "park_lock_nearby"
 * SPUtils store decide which buttons are enabled.
 */
package com.syvevan.mvp.main.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dradafen.iot.R;
import com.google.gson.Gson;
import com.syvevan.entity.Key;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The key cards of "my keys": validity span, role, and what a key of each status and lock kind may
 * do from its card.
 */
@RunWith(RobolectricTestRunner.class)
public class KeyAdapterTest {

    /**
     * The validity argument must be empty or JSON members that end in a comma, because it is
     * spliced in just before "role". A null features argument leaves the field out. created_at is
     * fixed at 2024-01-02, the start date shown when no valid_begin is given.
     */
    private static Key key(String id, int status, int lockType, String validity, String features) {
        return new Gson().fromJson("{\"id\":\"" + id + "\",\"name\":\"Key " + id + "\",\"status\":" + status
                + ",\"created_at\":\"2024-01-02 10:00:00\"," + validity
                + "\"role\":{\"id\":\"r1\",\"name\":\"管理员\"},"
                + "\"lock\":{\"id\":\"l" + id + "\",\"type\":" + lockType + ",\"battery\":{\"level\":55}"
                + (features == null ? "" : ",\"features\":" + features) + "}}", Key.class);
    }

    /**
     * Binds one position into a fresh holder and returns its card view for lookups.
     */
    private static View bind(KeyAdapter adapter, int position) {
        FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());
        RecyclerView.ViewHolder holder = adapter.createViewHolder(parent, adapter.getItemViewType(position));
        adapter.bindViewHolder((BaseViewHolder) holder, position);
        return holder.itemView;
    }

    private static String text(View card, int id) {
        return ((TextView) card.findViewById(id)).getText().toString();
    }

    @Test
    public void cardShowsRoleAndValiditySpan() {
        List<Key> keys = new ArrayList<>();
        keys.add(key("1", 0, 0, "", null));
        keys.add(key("2", 0, 0, "\"valid_begin\":\"2024-03-04 00:00:00\",", null));
        keys.add(key("3", 0, 0, "\"valid_end\":\"2025-06-07 23:59:59\",", null));
        keys.add(key("4", 0, 0, "\"valid_begin\":\"2024-03-04 00:00:00\",\"valid_end\":\"2025-06-07 23:59:59\",", null));
        // Lock type 9 is not a kind the adapter knows, so the card is checked only for its name.
        keys.add(key("5", 0, 9, "", null));
        KeyAdapter adapter = new KeyAdapter(keys);

        View card = bind(adapter, 0);
        assertEquals("管理员", text(card, R.id.tv_role));
        // no begin: from the day the key was made; no end: for ever
        assertEquals("2024.01.02 - 永久有效", text(card, R.id.tv_key_validity));
        assertEquals("2024.03.04 - 永久有效", text(bind(adapter, 1), R.id.tv_key_validity));
        // An end with no begin gives the creation date, then the end date.
        assertEquals("2024.01.02 - 2025.06.07", text(bind(adapter, 2), R.id.tv_key_validity));
        assertEquals("2024.03.04 - 2025.06.07", text(bind(adapter, 3), R.id.tv_key_validity));
        // a lock of a kind the app does not know shows its name only
        assertEquals("Key 5", text(bind(adapter, 4), R.id.tv_key_name));
    }

    @Test
    public void onlyAValidKeyMayActAndEachEntranceButtonNeedsItsFeature() {
        // Password is available and gateway is not. This is why the entrance card below shows
        // get-password and hides remote unlock.
        String features = "{\"password\":{\"available\":true},\"gateway\":{\"available\":false}}";
        List<Key> keys = new ArrayList<>();
        keys.add(key("e1", 0, 1, "", features));
        // Status 2 with lock type 6: the entrance buttons are disabled and the shade is shown.
        keys.add(key("e2", 2, 6, "", features));   // frozen
        keys.add(key("p1", 0, 2, "", null));
        keys.add(key("p2", 0, 2, "", null));
        keys.add(key("p3", 1, 2, "", null));        // expired
        // The flags are keyed by key id and written before the adapter is built. p1 and p3 are
        // nearby and p2 is not, so only p1, being both valid and nearby, may act.
        SPUtils.getInstance("park_lock_nearby").put("p1", true);
        SPUtils.getInstance("park_lock_nearby").put("p3", true);
        KeyAdapter adapter = new KeyAdapter(keys);

        View entrance = bind(adapter, 0);
        assertEquals(View.VISIBLE, entrance.findViewById(R.id.tv_get_password).getVisibility());
        assertEquals(View.GONE, entrance.findViewById(R.id.tv_remote_unlock).getVisibility());
        assertTrue(entrance.findViewById(R.id.tv_get_password).isEnabled());
        assertFalse(entrance.findViewById(R.id.iv_card_shade).getVisibility() == View.VISIBLE);

        View frozen = bind(adapter, 1);
        assertFalse(frozen.findViewById(R.id.tv_get_password).isEnabled());
        assertFalse(frozen.findViewById(R.id.tv_qrcode_unlock).isEnabled());
        assertEquals(View.VISIBLE, frozen.findViewById(R.id.iv_card_shade).getVisibility());

        // a park lock is worked only while it is nearby, and never with a key that is not valid
        assertTrue(bind(adapter, 2).findViewById(R.id.tv_car_lock).isEnabled());
        assertFalse(bind(adapter, 3).findViewById(R.id.tv_car_unlock).isEnabled());
        assertFalse(bind(adapter, 4).findViewById(R.id.tv_car_lock).isEnabled());
    }
}
