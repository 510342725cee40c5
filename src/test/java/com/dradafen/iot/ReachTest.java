package com.dradafen.iot;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import com.dradafen.iot.key.ui.fragment.KeyFragment;
import com.dradafen.iot.ui.SuperEditText;
import com.dradafen.iot.view.LoginActivity;
import com.dradafen.iot.view.MainActivity;
import com.lzy.okgo.OkGo;
import com.syvevan.common.NetworkPort;
import com.syvevan.mvp.RestSession;
import com.syvevan.mvp.discover.fragment.DiscoverFragment;
import com.syvevan.mvp.mall.fragment.MallHomeFragment;
import com.syvevan.mvp.mine.activity.MineActivity;
import com.syvevan.ui.activity.BulletinActivity;
import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The pages the code offers, reached from the program's start by the user's taps on the hub. */
@RunWith(RobolectricTestRunner.class)
public class ReachTest {
    private static String lockId;

    @BeforeClass
    public static void startServers() throws Exception {
        FromStart.startServers();
        // the community's door lock, whose key residents get by scanning it
        lockId = FromStart.restServer.state.addCorpLock(FromStart.restServer.state.corps.keySet().iterator().next(),
                "C8FD19000101", "Front door", false).id;
    }

    @AfterClass
    public static void stopServers() {
        FromStart.stopServers();
    }

    @Test
    public void theHubsTabsAndEntriesOpenThePages() throws Exception {
        LoginActivity login = FromStart.toLogin();
        ((SuperEditText) login.findViewById(R.id.set_account)).setEditText(FromStart.PHONE);
        ((SuperEditText) login.findViewById(R.id.set_pwd)).setEditText(FromStart.PASSWORD);
        ((CheckBox) login.findViewById(R.id.cb_privacy_clause)).setChecked(true);
        login.findViewById(R.id.bt_login).performClick();
        Intent toMain = FromStart.until(() -> shadowOf(login).getNextStartedActivity());
        // the signed-in user scans the community's lock for a key
        RestSession.call(OkGo.<String>post(NetworkPort.POST_SHARE_REQUEST).upJson(new JSONObject()
                .put("source", "scan").put("lock_id", lockId)));
        MainActivity main = FromStart.start(toMain, MainActivity.class);

        main.findViewById(R.id.rb_main_discover).performClick();
        DiscoverFragment discover = FromStart.fragment(main, DiscoverFragment.class);
        FromStart.layout(discover.getView());
        FromStart.print(discover.getView(), "");
        main.findViewById(R.id.rb_main_mall).performClick();
        MallHomeFragment mall = FromStart.fragment(main, MallHomeFragment.class);
        FromStart.withText(mall.getView(), "智能指纹锁");

        main.findViewById(R.id.rb_main_key).performClick();
        KeyFragment keys = FromStart.fragment(main, KeyFragment.class);
        System.out.println("KEY " + keys.mKeysBean + " " + FromStart.restServer.state.keys.size());
        FromStart.layout(keys.getView());
        FromStart.print(keys.getView(), "");
        // the tap on the words lands on the row that holds them
        ((View) FromStart.withText(keys.getView(), "Bulletins").getParent()).performClick();
        BulletinActivity bulletins = FromStart.next(main, BulletinActivity.class);
        FromStart.withText(bulletins.getWindow().getDecorView(), "停水通知");

        FromStart.withText(keys.getView(), "All keys").performClick();
        Intent toKeys = FromStart.until(() -> shadowOf(main).getNextStartedActivity());
        ActivityController<com.syvevan.mvp.main.activity.MainActivity> lockSide =
                Robolectric.buildActivity(com.syvevan.mvp.main.activity.MainActivity.class, toKeys).setup();
        View keyPage = lockSide.get().getWindow().getDecorView();
        FromStart.layout(keyPage);
        FromStart.print(keyPage, "");
        FromStart.withText(keyPage, "Front door");
        keyPage.findViewById(R.id.iv_mine).performClick();
        MineActivity mine = FromStart.next(lockSide.get(), MineActivity.class);
        FromStart.layout(mine.getWindow().getDecorView());
        FromStart.print(mine.getWindow().getDecorView(), "");
        lockSide.pause().stop().destroy();
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }
}
