/*
 * Drives the app under Robolectric from a notification launch with nobody signed in, through the
 * welcome and login screens, to the hub. From there it taps each tab and entry and checks that the
 * expected page opens. FromStart supplies the servers and their state, starts the pages and waits
 * for results. The single test walks the pages in a fixed order, because later steps reuse
 * activities opened by earlier ones: main, keys, lockSide, mine and safety. The open helper pairs
 * a tap with FromStart.next on the page the tap starts.
 */
package com.dradafen.iot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;
import com.dradafen.iot.key.ui.fragment.KeyFragment;
import com.dradafen.iot.ui.SuperEditText;
import com.dradafen.iot.view.LoginActivity;
import com.dradafen.iot.view.MainActivity;
import com.dradafen.iot.view.WelcomeActivity;
import com.dradafen.iot.wxapi.WXEntryActivity;
import com.lzy.okgo.OkGo;
import com.syvevan.ZkApp;
import com.syvevan.common.NetworkPort;
import com.syvevan.mvp.RestSession;
import com.syvevan.mvp.discover.activity.MyTopicActivity;
import com.syvevan.mvp.discover.activity.TopicActivity;
import com.syvevan.mvp.discover.fragment.DiscoverFragment;
import com.syvevan.mvp.key.activity.DetailChildActivity;
import com.syvevan.mvp.mall.activity.GoodsDetailsActivity;
import com.syvevan.mvp.mall.activity.MyOrderActivity;
import com.syvevan.mvp.mall.activity.ShoppingCartActivity;
import com.syvevan.mvp.mall.fragment.MallHomeFragment;
import com.syvevan.mvp.mine.activity.AccountSafetyActivity;
import com.syvevan.mvp.mine.activity.FeedbackActivity;
import com.syvevan.mvp.mine.activity.HelperActivity;
import com.syvevan.mvp.mine.activity.MineActivity;
import com.syvevan.ui.activity.BulletinActivity;
import com.syvevan.ui.activity.CommunityActivity;
import com.syvevan.ui.activity.NotificationActivity;
import com.syvevan.ui.activity.PostMineActivity;
import com.syvevan.ui.activity.SplashActivity;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The pages the code offers, reached from the program's start by the user's taps on the hub. */
@RunWith(RobolectricTestRunner.class)
public class ReachTest {
    private static String lockId;

    @BeforeClass
    public static void startServers() throws Exception {
        // The servers must be running before addCorpLock, which writes to restServer's state; the
        // lock goes to whichever corp the key set's iterator yields first.
        FromStart.startServers();
        // the community's door lock, whose key residents get by scanning it
        lockId = FromStart.restServer.state.addCorpLock(FromStart.restServer.state.corps.keySet().iterator().next(),
                "C8FD19000101", "Front door", false).id;
    }

    /**
     * Runs once after every test in the class has finished.
     */
    @AfterClass
    public static void stopServers() {
        FromStart.stopServers();
    }

    /**
     * One long test rather than several, since each step needs the signed-in session and the pages
     * left open by the steps before it.
     */
    @Test
    public void theHubsTabsAndEntriesOpenThePages() throws Exception {
        // a notification tapped while nothing runs and nobody is signed in: the welcome screen's checks
        App app = (App) RuntimeEnvironment.getApplication();
        // Granted before the splash is built, so its checks find both permissions already held.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.READ_EXTERNAL_STORAGE);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class,
                new Intent(app, SplashActivity.class).putExtra("alert", "Door opened")).setup().get();
        // getNextStartedActivity yields null until the splash starts something, so the supplier is
        // retried until it does.
        Intent fromSplash = FromStart.until(() -> shadowOf(splash).getNextStartedActivity());
        // With no one signed in, the splash's next page is the welcome screen.
        assertEquals(WelcomeActivity.class.getName(), fromSplash.getComponent().getClassName());

        LoginActivity login = FromStart.toLogin();
        ((SuperEditText) login.findViewById(R.id.set_account)).setEditText(FromStart.PHONE);
        ((SuperEditText) login.findViewById(R.id.set_pwd)).setEditText(FromStart.PASSWORD);
        ((CheckBox) login.findViewById(R.id.cb_privacy_clause)).setChecked(true);
        // The sign-in reply arrives asynchronously, so the next line waits for the activity it
        // starts.
        login.findViewById(R.id.bt_login).performClick();
        Intent toMain = FromStart.until(() -> shadowOf(login).getNextStartedActivity());
        // the signed-in user scans the community's lock for a key
        RestSession.call(OkGo.<String>post(NetworkPort.POST_SHARE_REQUEST).upJson(new JSONObject()
                .put("source", "scan").put("lock_id", lockId)));
        // The hub is built from the exact intent the login page started.
        MainActivity main = FromStart.start(toMain, MainActivity.class);

        // Discover: property services, community (and my posts there), hot topics
        main.findViewById(R.id.rb_main_discover).performClick();
        // The fragment's view exists only after its tab has been clicked.
        View discover = FromStart.fragment(main, DiscoverFragment.class).getView();
        // Waits for the topic text, which shows the discover page has loaded its data before any
        // taps.
        FromStart.withText(discover, "你家用的是什么门锁？");
        open(main, discover.findViewById(R.id.tv_wuye_service), DetailChildActivity.class);
        // The community page is kept, because its title bar opens the user's own posts.
        CommunityActivity community = open(main, discover.findViewById(R.id.tv_community), CommunityActivity.class);
        open(community, community.findViewById(R.id.iv_title_right), PostMineActivity.class);
        open(main, discover.findViewById(R.id.tv_more_topic), TopicActivity.class);
        // the mall: goods and the cart
        main.findViewById(R.id.rb_main_mall).performClick();
        View mall = FromStart.fragment(main, MallHomeFragment.class).getView();
        // Each goods item takes taps two levels above the view that holds its name.
        open(main, (View) FromStart.withText(mall, "智能指纹锁").getParent().getParent(), GoodsDetailsActivity.class);
        open(main, mall.findViewById(R.id.iv_shopping_cart), ShoppingCartActivity.class);

        main.findViewById(R.id.rb_main_key).performClick();
        KeyFragment keys = FromStart.fragment(main, KeyFragment.class);
        // the tap on the words lands on the row that holds them
        ((View) FromStart.withText(keys.getView(), "Bulletins").getParent()).performClick();
        // Built as a controller rather than through open, so the same page can be recreated the
        // way a rotation recreates it.
        ActivityController<BulletinActivity> bulletins = Robolectric.buildActivity(BulletinActivity.class,
                FromStart.until(() -> shadowOf(main).getNextStartedActivity())).setup();
        // a bulletin read while the phone turns: back goes to the list, not out of the page
        ((View) FromStart.withText(bulletins.get().getWindow().getDecorView(), "停水通知").getParent()).performClick();
        // Runs the posted work so the bulletin detail is showing before the page is recreated.
        shadowOf(Looper.getMainLooper()).idle();
        // Recreates the activity as a screen rotation would.
        bulletins.recreate();
        bulletins.get().onBackPressed();
        // A back press that only leaves the detail must not finish the activity, and the title
        // returns to the list's.
        assertFalse(bulletins.get().isFinishing());
        assertEquals("公告", ((TextView) bulletins.get().findViewById(R.id.tv_title)).getText().toString());

        // the lock side's key page: every key, and its "mine" page
        FromStart.withText(keys.getView(), "All keys").performClick();
        Intent toKeys = FromStart.until(() -> shadowOf(main).getNextStartedActivity());
        // Fully qualified, because another MainActivity class from a different package is already
        // imported.
        ActivityController<com.syvevan.mvp.main.activity.MainActivity> lockSide =
                Robolectric.buildActivity(com.syvevan.mvp.main.activity.MainActivity.class, toKeys).setup();
        View keyPage = lockSide.get().getWindow().getDecorView();
        // Confirms that the lock registered in startServers appears among the keys.
        FromStart.withText(keyPage, "Front door");
        keyPage.findViewById(R.id.iv_mine).performClick();
        MineActivity mine = FromStart.next(lockSide.get(), MineActivity.class);
        open(mine, mine.findViewById(R.id.tv_my_order), MyOrderActivity.class);
        open(mine, mine.findViewById(R.id.tv_my_topic), MyTopicActivity.class);
        open(mine, mine.findViewById(R.id.iv_message), NotificationActivity.class);
        open(mine, mine.findViewById(R.id.tv_helper), HelperActivity.class);
        open(mine, mine.findViewById(R.id.rl_feedback), FeedbackActivity.class);
        AccountSafetyActivity safety = open(mine, mine.findViewById(R.id.rl_account_safety), AccountSafetyActivity.class);
        // The change-phone row opens a fresh AccountSafetyActivity.
        open(safety, safety.findViewById(R.id.rl_mod_phone), AccountSafetyActivity.class);
        // binding WeChat: the user agrees in WeChat, which answers the app's WXEntryActivity
        safety.findViewById(R.id.rl_bind_wx).performClick();
        // The reply WeChat would send carries an auth code and the state string, packed into a
        // bundle.
        SendAuth.Resp answer = new SendAuth.Resp();
        answer.code = "code-1";
        answer.state = "zerokey_social_binding";
        Bundle bundle = new Bundle();
        answer.toBundle(bundle);
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = app.getPackageName();
        // The target is the app's own WXEntryActivity, addressed by its package name and class
        // name.
        args.targetClassName = app.getPackageName() + ".wxapi.WXEntryActivity";
        args.bundle = bundle;
        // The content carries the app's WeChat id, so the reply is tied to this app.
        args.content = "weixin://sendresp?appid=" + ZkApp.APP_ID;
        MMessageActV2.send(app, args);
        // the mark WeChat's own answers carry
        FromStart.start(shadowOf(app).getNextStartedActivity().putExtra("wx_token_key", "com.tencent.mm.openapi.token"),
                WXEntryActivity.class);
        // The supplier returns null until account 1001's bind_weixin flag turns true, so the wait
        // ends only once the server has recorded the binding.
        FromStart.until(() -> FromStart.restServer.state.accounts.get("1001").bind_weixin ? true : null);

        // back closes the lock side's key page, back to the hub
        lockSide.get().onBackPressed();
        // A back press on the key page itself finishes it, unlike the bulletin page earlier.
        assertTrue(lockSide.get().isFinishing());
        // Drives the page through to destroyed, so it does not stay open after the test.
        lockSide.pause().stop().destroy();
        // Runs whatever work the destroy posted before the test ends.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the view and gives the page it opens, made and shown. */
    private static <T extends Activity> T open(Activity from, View tap, Class<T> page) {
        // The click only requests a start; FromStart.next then builds the page that the `from`
        // activity started.
        tap.performClick();
        return FromStart.next(from, page);
    }
}
