/*
 * Drives the whole app under Robolectric against the REST server that FromStart starts, walking
 * four user journeys from sign-in: property repair and complaint forms, a community post with
 * replies and a report, a topic answer, and a two-item shop order paid by WeChat. Setup before the
 * class seeds the server's shared RestState so the signed-in account holds a key to a door of an
 * existing community. Each test clicks real views, waits on FromStart.until for screens and server
 * state, and checks results both on screen and in RestState, with the row and fill helpers at the
 * end finding tap targets and completing forms.
 */
package com.syvevan.mvp.discover;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import com.dradafen.iot.FromStart;
import com.dradafen.iot.R;
import com.dradafen.iot.view.MainActivity;
import com.dradafen.iot.key.ui.fragment.KeyFragment;
import com.syvevan.mvp.discover.activity.MyTopicActivity;
import com.syvevan.mvp.discover.activity.TopicDetailsActivity;
import com.syvevan.mvp.discover.fragment.DiscoverFragment;
import com.syvevan.mvp.discover.fragment.MyTopicFragment;
import com.syvevan.mvp.mall.activity.AddressChooseActivity;
import com.syvevan.mvp.mall.activity.AddressEditorActivity;
import com.syvevan.mvp.mall.activity.ConfirmOrderActivity;
import com.syvevan.mvp.mall.activity.GoodsDetailsActivity;
import com.syvevan.mvp.mall.activity.MyOrderActivity;
import com.syvevan.mvp.mall.activity.OrderDetailsActivity;
import com.syvevan.mvp.mall.activity.PaymentActivity;
import com.syvevan.mvp.mall.activity.ShoppingCartActivity;
import com.syvevan.mvp.mall.fragment.MallHomeFragment;
import com.syvevan.mvp.mine.activity.MineActivity;
import com.syvevan.mvp.key.activity.DetailChildActivity;
import com.syvevan.ui.activity.CommunityActivity;
import com.syvevan.ui.activity.PostDetailActivity;
import com.syvevan.ui.activity.PostMineActivity;
import com.syvevan.ui.activity.ReportActivity;
import com.syvevan.ui.activity.SendPostActivity;
import com.syvevan.ui.activity.SubmitComplaintActivity;
import com.syvevan.ui.activity.SubmitRepairActivity;
import com.syvevan.widget.FlowTagLayout;
import java.lang.reflect.Method;
import java.time.Duration;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import stub.restserver.RestState;

/** Community, property services, topics and the shop, from the program's start through the Discover and Mall tabs. */
@RunWith(RobolectricTestRunner.class)
public class CommunityJobsTest {
    @BeforeClass
    public static void startServers() throws Exception {
        // The servers must be running before the state below can be changed, because
        // restServer.state only exists after this call.
        FromStart.startServers();
        // the account holds a key of the community's door, so the community is the user's corp
        RestState state = FromStart.restServer.state;
        // The first corp in the key set is taken, so at least one corp must already exist, or
        // next() throws NoSuchElementException.
        RestState.Lock lock = state.addCorpLock(state.corps.keySet().iterator().next(), "C8FD19000101", "Front door", false);
        // newKey is looked up with getDeclaredMethod and needs setAccessible before invoke; its
        // seven parameter types must match its signature exactly, or the lookup throws
        // NoSuchMethodException.
        Method newKey = RestState.class.getDeclaredMethod("newKey", RestState.Account.class, RestState.Account.class,
                RestState.Lock.class, RestState.Role.class, String.class, String.class, String.class);
        newKey.setAccessible(true);
        // Account "1001" is both the key's holder and the one granting it, with role "2" and no
        // extra values for the last two strings.
        RestState.Account me = state.accounts.get("1001");
        newKey.invoke(state, me, me, lock, state.roles.get("2"), "Front door", null, null);
    }

    @AfterClass
    public static void stopServers() {
        // Runs once after every test in the class, so the server state built up by one test is
        // still there for the next.
        FromStart.stopServers();
    }

    private static DiscoverFragment discoverTab(MainActivity main) {
        // The community name is waited for, so callers get a tab whose content has already loaded
        // from the server.
        main.findViewById(R.id.rb_main_discover).performClick();
        DiscoverFragment discover = FromStart.fragment(main, DiscoverFragment.class);
        FromStart.withText(discover.getView(), "示例社区");
        return discover;
    }

    @Test
    public void aRepairAndAComplaintAreFiledAndListedAsPending() {
        MainActivity main = FromStart.signIn();
        DiscoverFragment discover = discoverTab(main);
        String[][] pages = {{"tv_wuye_repair", "水电"}, {"tv_wuye_complaint", "噪音"}};
        for (String[] page : pages) {
            // The id is found from its name at run time, so both pages can share the loop.
            int entry = main.getResources().getIdentifier(page[0], "id", main.getPackageName());
            discover.getView().findViewById(entry).performClick();
            DetailChildActivity list = FromStart.next(main, DetailChildActivity.class);
            list.findViewById(R.id.rl_bottom_layout).performClick();
            // The page's id name decides which form should open: names ending in "repair" expect
            // the repair form, and the other one expects the complaint form.
            Class<? extends Activity> formPage = page[0].endsWith("repair") ? SubmitRepairActivity.class : SubmitComplaintActivity.class;
            Activity form = FromStart.next(list, formPage);
            // The click goes to the tag itself when its parent is the FlowTagLayout, or else to
            // its parent, which is the item inside the layout.
            View tag = FromStart.withText(form.findViewById(R.id.tag_flow_layout), page[1]);
            ((View) tag.getParent() instanceof FlowTagLayout ? tag : (View) tag.getParent()).performClick();
            // All visible empty inputs get text before submitting, so the form cannot stop on a
            // blank required field.
            fill(form.getWindow().getDecorView());
            form.findViewById(R.id.rl_bottom_layout).performClick();
            // The lambda returns null until the form finishes, so until keeps polling; a finished
            // form means the submission went through.
            FromStart.until(() -> form.isFinishing() ? form : null);
            // back on the list, which loads again
            RecyclerView rows = list.findViewById(R.id.rv_detail_list);
            // The list is laid out again on every poll, because the RecyclerView only creates
            // child rows during layout; the lambda returns null until a first row exists.
            TextView status = FromStart.until(() -> {
                FromStart.layout(rows);
                View row = rows.getChildCount() > 0 ? rows.getChildAt(0) : null;
                return row == null ? null : (TextView) row.findViewById(R.id.tv_status);
            });
            // The first row's status must be the pending text right after filing.
            assertEquals("待处理", status.getText().toString());
        }
    }

    @Test
    public void aPostIsWrittenRepliedToReportedAndSeenUnderMyPosts() {
        MainActivity main = FromStart.signIn();
        DiscoverFragment discover = discoverTab(main);
        discover.getView().findViewById(R.id.tv_community).performClick();
        CommunityActivity community = FromStart.next(main, CommunityActivity.class);
        // The send button is waited for, since it may appear only after the page has loaded.
        FromStart.<View>until(() -> community.findViewById(R.id.ll_send_post)).performClick();
        SendPostActivity write = FromStart.next(community, SendPostActivity.class);
        ((EditText) write.findViewById(R.id.et_post_content)).setText("Who has a ladder to lend?");
        write.findViewById(R.id.tv_title_right).performClick();
        // Writing counts as done once the editor closes itself.
        FromStart.until(() -> write.isFinishing() ? write : null);

        // the community list shows the new post; its page takes a reply
        row(FromStart.withText(community.findViewById(R.id.rv_post_list), "Who has a ladder to lend?")).performClick();
        PostDetailActivity detail = FromStart.next(community, PostDetailActivity.class);
        // The reply box is read once and used again for every comment and for the reply below.
        EditText replyText = FromStart.until(() -> detail.findViewById(R.id.et_post_reply));
        RestState state = FromStart.restServer.state;
        RestState.Account me = state.accounts.get("1001");
        String myName = me.screen_name;
        for (String comment : new String[]{"I have one", "Me too"}) {
            replyText.setText(comment);
            detail.findViewById(R.id.iv_send_reply).performClick();
            FromStart.withText(detail.findViewById(R.id.rv_reply_list), comment);
            synchronized (state) {
                // the second comment comes under another name
                me.screen_name = comment.equals("I have one") ? "Ann" : myName;
            }
        }
        // a reply begun to the second comment, then made to the first: the post still has two
        // comments, as its row in the list says
        for (String comment : new String[]{"Me too", "I have one"}) {
            row(FromStart.withText(detail.findViewById(R.id.rv_reply_list), comment)).performClick();
            row(FromStart.withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "回复")).performClick();
        }
        replyText.append("Thanks");
        detail.findViewById(R.id.iv_send_reply).performClick();
        // Polls the server's comments while holding the state lock until one has the content
        // "Thanks"; returning null instead of false keeps until waiting.
        FromStart.until(() -> {
            synchronized (state) {
                return state.comments.values().stream().anyMatch(c -> "Thanks".equals(c.content)) ? true : null;
            }
        });
        // The post's row in the community list must show the count 2.
        FromStart.withText(community.findViewById(R.id.rv_post_list), "2");

        // the menu's report
        detail.findViewById(R.id.iv_title_right).performClick();
        // The menu is a PopupWindow, not a dialog, so it is taken from the application shadow's
        // latest popup.
        android.widget.PopupWindow menu = org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        menu.getContentView().findViewById(R.id.iv_pop_report).performClick();
        ReportActivity report = FromStart.next(detail, ReportActivity.class);
        report.findViewById(R.id.rb_report_2).performClick();
        report.findViewById(R.id.tv_title_right).performClick();
        FromStart.until(() -> report.isFinishing() ? report : null);
        // Exactly one report reaches the server; a second submission would make this fail.
        assertEquals(1, FromStart.restServer.state.reports.size());

        // my posts, from the community's title bar
        community.findViewById(R.id.iv_title_right).performClick();
        PostMineActivity mine = FromStart.next(community, PostMineActivity.class);
        // A height above zero shows the row was really laid out, not just present in the view
        // tree.
        View row = FromStart.withText(mine.getWindow().getDecorView(), "Who has a ladder to lend?");
        assertTrue(row.getHeight() > 0);
    }

    @Test
    public void aTopicIsAnsweredAndSeenUnderMyTopics() {
        MainActivity main = FromStart.signIn();
        DiscoverFragment discover = discoverTab(main);
        // A tap on the topic's text is passed up to its list row, which opens the topic page.
        row(FromStart.withText(discover.getView(), "你家用的是什么门锁？")).performClick();
        TopicDetailsActivity topic = FromStart.next(main, TopicDetailsActivity.class);
        ((EditText) topic.findViewById(R.id.et_topic_answer)).setText("A fingerprint lock, no keys to lose");
        topic.findViewById(R.id.tv_topic_answer).performClick();
        // Waiting for the answer text means it was posted and the comment list was reloaded.
        FromStart.withText(topic.findViewById(R.id.rv_topic_comments), "A fingerprint lock, no keys to lose");
        // the first answer's count shows in the header
        FromStart.withText(topic.findViewById(R.id.rv_topic_comments), "共1个回答");

        // my topics, on the lock side's mine page (Keys tab -> all keys -> mine)
        MineActivity mine = minePage(main);
        mine.findViewById(R.id.tv_my_topic).performClick();
        // The next activity is built by hand from the started intent, so it can be recreated
        // below.
        ActivityController<MyTopicActivity> topics = Robolectric.buildActivity(MyTopicActivity.class,
                FromStart.until(() -> shadowOf(mine).getNextStartedActivity())).setup();
        // turned: the page still holds one list of my topics
        MyTopicActivity mineTopics = topics.recreate().get();
        assertEquals(1, mineTopics.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof MyTopicFragment).count());
        FromStart.withText(mineTopics.getWindow().getDecorView(), "我回复的").performClick();
        // Under the tab for the user's replies, the answered topic must be listed and laid out.
        View answered = FromStart.withText(mineTopics.getWindow().getDecorView(), "你家用的是什么门锁？");
        assertTrue(answered.getHeight() > 0);
    }

    @Test
    public void twoGoodsAreOrderedPaidByWeChatAndListedUnderMyOrders() {
        MainActivity main = FromStart.signIn();
        main.findViewById(R.id.rb_main_mall).performClick();
        MallHomeFragment mall = FromStart.fragment(main, MallHomeFragment.class);
        // the lock in black goes into the cart from the picker; then silver is picked and added
        row(FromStart.withText(mall.getView(), "智能指纹锁")).performClick();
        GoodsDetailsActivity goods = FromStart.next(main, GoodsDetailsActivity.class);
        View addToCart = FromStart.until(() -> goods.findViewById(R.id.rl_add_cart));
        FromStart.tap(addToCart);
        pickSpec("黑色");
        FromStart.tap(goods.findViewById(R.id.ll_goods_spec));
        pickSpec("银色");
        FromStart.tap(addToCart);
        FromStart.tap(mall.getView().findViewById(R.id.iv_shopping_cart));
        ShoppingCartActivity cart = FromStart.next(main, ShoppingCartActivity.class);
        // The cart's total for both items is checked before manager mode is touched.
        FromStart.withText(cart.getWindow().getDecorView(), "¥ 4098.00");
        // ticks in manager mode only mark goods for deletion: leaving it, the picked goods stay picked
        FromStart.tap(cart.findViewById(R.id.tv_title_right));
        FromStart.tap(cart.findViewById(R.id.cb_all_selected));
        FromStart.tap(cart.findViewById(R.id.cb_all_selected));
        FromStart.tap(cart.findViewById(R.id.tv_title_right));
        FromStart.withText(cart.getWindow().getDecorView(), "¥ 4098.00");
        FromStart.tap(cart.findViewById(R.id.tv_place_order));

        // an address is added on the way
        ConfirmOrderActivity confirm = FromStart.next(cart, ConfirmOrderActivity.class);
        // The address row may load late, so it is waited for before tapping.
        FromStart.tap(FromStart.until(() -> confirm.findViewById(R.id.rl_order_address)));
        // The chooser is built by hand from the started intent, which lets the test drive its
        // lifecycle below.
        ActivityController<AddressChooseActivity> choose = Robolectric.buildActivity(AddressChooseActivity.class,
                FromStart.until(() -> shadowOf(confirm).getNextStartedActivity())).setup();
        FromStart.tap(choose.get().findViewById(R.id.tv_title_right));
        AddressEditorActivity editor = FromStart.next(choose.get(), AddressEditorActivity.class);
        ((EditText) editor.findViewById(R.id.et_consignee_name)).setText("Tester");
        ((EditText) editor.findViewById(R.id.et_consignee_phone)).setText(FromStart.PHONE);
        ((EditText) editor.findViewById(R.id.et_address)).setText("1 Garden Road");
        FromStart.tap(editor.findViewById(R.id.ll_choose_area));
        // The area picker is stepped through one level at a time; each name is looked up in the
        // latest dialog, and its ListView row is clicked by position.
        for (String area : new String[]{"广东省", "深圳市", "南山区"}) {
            View item = FromStart.withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), area);
            // The climb stops at the ListView's direct child, so that child's parent is the list
            // itself.
            ListView list = (ListView) row(item, ListView.class).getParent();
            View itemRow = row(item, ListView.class);
            list.performItemClick(itemRow, list.getPositionForView(itemRow), 0);
        }
        FromStart.tap(editor.findViewById(R.id.tv_title_right));
        // The editor closing means the new address was saved.
        FromStart.until(() -> editor.isFinishing() ? editor : null);
        // Because the chooser was built by hand, it is moved through onPause and onResume, as
        // coming back from the editor would do.
        choose.pause().resume();
        // a long press asks whether to delete the address and leaves the list open
        View address = row(FromStart.withText(choose.get().findViewById(R.id.rv_address), "Tester"));
        // A long press is built from two touch events with the same down time; the looper moves
        // ahead by the long-press timeout plus 200 ms between them, so with the usual 500 ms
        // timeout it moves 700 ms, which fires the long-click handler before the up event.
        long down = SystemClock.uptimeMillis();
        address.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 1, 1, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 200));
        address.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 1, 1, 0));
        shadowOf(Looper.getMainLooper()).idle();
        // The long press must open the delete prompt but must not close the chooser.
        assertFalse(choose.get().isFinishing());
        FromStart.tap(FromStart.withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "取消"));
        // A plain tap then picks the address and sends it back to the order page, which has to
        // show the consignee's name.
        address.performClick();
        FromStart.withText(confirm.findViewById(R.id.tv_consignee_name), "Tester");

        // placed and paid by WeChat: the payment never arrives (the stand-in leaves it unpaid)
        FromStart.tap(confirm.findViewById(R.id.tv_confirm_order));
        FromStart.tap(FromStart.withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定"));
        PaymentActivity payment = FromStart.next(confirm, PaymentActivity.class);
        FromStart.tap(payment.findViewById(R.id.rl_wxpay));
        FromStart.tap(payment.findViewById(R.id.rl_bottom_btn));
        // Waits for the first order that has a payment method set, which means the WeChat choice
        // reached the server.
        RestState.Order order = FromStart.until(() -> FromStart.restServer.state.orders.values().stream()
                .filter(o -> o.payment_method != 0).findFirst().orElse(null));
        // The order stays in the unpaid status after the payment request.
        assertEquals("NOT_PAY", order.status);

        // my orders lists it; its page names the way it was paid
        MineActivity mine = minePage(main);
        FromStart.tap(mine.findViewById(R.id.tv_my_order));
        MyOrderActivity orders = FromStart.next(mine, MyOrderActivity.class);
        // The order is found through its silver item's text, and its row opens the details page.
        row(FromStart.withText(orders.getWindow().getDecorView(), "银色")).performClick();
        OrderDetailsActivity details = FromStart.next(orders, OrderDetailsActivity.class);
        // The details page has to name WeChat as the way of paying.
        FromStart.withText(details.getWindow().getDecorView(), "微信支付");
    }

    /** Picks the spec in the goods picker and confirms it. */
    private static void pickSpec(String spec) {
        // Works on whatever dialog was opened last, so it must be called right after the picker
        // opens.
        View picker = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        View tag = FromStart.withText(picker.findViewById(R.id.tag_flow_layout), spec);
        (tag.getParent() instanceof FlowTagLayout ? tag : (View) tag.getParent()).performClick();
        // Confirming closes the picker with the chosen spec; when add-to-cart opened the picker,
        // this also adds the item to the cart.
        FromStart.tap(picker.findViewById(R.id.rl_bottom_btn));
    }

    /**
     * Opens the lock side's mine page through the path a user takes: Keys tab, all keys, then the
     * mine icon on the second main page.
     */
    private static MineActivity minePage(MainActivity main) {
        main.findViewById(R.id.rb_main_key).performClick();
        KeyFragment keys = FromStart.fragment(main, KeyFragment.class);
        FromStart.<View>until(() -> keys.getView().findViewById(R.id.tv_all_keys)).performClick();
        com.syvevan.mvp.main.activity.MainActivity keyPage = FromStart.next(main, com.syvevan.mvp.main.activity.MainActivity.class);
        keyPage.findViewById(R.id.iv_mine).performClick();
        return FromStart.next(keyPage, MineActivity.class);
    }

    /** The list row that holds the view (a tap on its words lands on the row). */
    private static View row(View view) {
        // A tap on a row's text can miss the row's click handler, so the click is aimed at the
        // ancestor whose parent is the list.
        return row(view, RecyclerView.class);
    }

    /**
     * Goes up one parent at a time until the parent is of the given type; if no ancestor is of
     * that type, the climb ends in an exception.
     */
    private static View row(View view, Class<? extends ViewGroup> list) {
        while (!list.isInstance(view.getParent())) {
            view = (View) view.getParent();
        }
        return view;
    }

    /** Types into every empty, shown input of the form. */
    private static void fill(View view) {
        // A view that is not visible is skipped together with all its children, so hidden inputs
        // stay empty.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Only empty inputs are filled, so text that was typed or picked before is kept; the phone
        // field gets a phone number and every other field gets the same description.
        if (view instanceof EditText && ((EditText) view).getText().length() == 0) {
            ((EditText) view).setText(view.getId() == R.id.et_phone ? "13800000001" : "Tap in the kitchen drips");
        }
        // Goes down through every child in order, so nested layouts are filled too.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                fill(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
