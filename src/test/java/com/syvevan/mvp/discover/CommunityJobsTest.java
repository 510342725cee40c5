package com.syvevan.mvp.discover;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import com.dradafen.iot.FromStart;
import com.dradafen.iot.R;
import com.dradafen.iot.view.MainActivity;
import com.dradafen.iot.key.ui.fragment.KeyFragment;
import com.syvevan.mvp.discover.activity.MyTopicActivity;
import com.syvevan.mvp.discover.activity.TopicDetailsActivity;
import com.syvevan.mvp.discover.fragment.DiscoverFragment;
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
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import stub.restserver.RestState;

/** Community, property services, topics and the shop, from the program's start through the Discover and Mall tabs. */
@RunWith(RobolectricTestRunner.class)
public class CommunityJobsTest {
    @BeforeClass
    public static void startServers() throws Exception {
        FromStart.startServers();
        // the account holds a key of the community's door, so the community is the user's corp
        RestState state = FromStart.restServer.state;
        RestState.Lock lock = state.addCorpLock(state.corps.keySet().iterator().next(), "C8FD19000101", "Front door", false);
        Method newKey = RestState.class.getDeclaredMethod("newKey", RestState.Account.class, RestState.Account.class,
                RestState.Lock.class, RestState.Role.class, String.class, String.class, String.class);
        newKey.setAccessible(true);
        RestState.Account me = state.accounts.get("1001");
        newKey.invoke(state, me, me, lock, state.roles.get("2"), "Front door", null, null);
    }

    @AfterClass
    public static void stopServers() {
        FromStart.stopServers();
    }

    private static DiscoverFragment discoverTab(MainActivity main) {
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
            int entry = main.getResources().getIdentifier(page[0], "id", main.getPackageName());
            discover.getView().findViewById(entry).performClick();
            DetailChildActivity list = FromStart.next(main, DetailChildActivity.class);
            list.findViewById(R.id.rl_bottom_layout).performClick();
            Class<? extends Activity> formPage = page[0].endsWith("repair") ? SubmitRepairActivity.class : SubmitComplaintActivity.class;
            Activity form = FromStart.next(list, formPage);
            View tag = FromStart.withText(form.findViewById(R.id.tag_flow_layout), page[1]);
            ((View) tag.getParent() instanceof FlowTagLayout ? tag : (View) tag.getParent()).performClick();
            fill(form.getWindow().getDecorView());
            form.findViewById(R.id.rl_bottom_layout).performClick();
            FromStart.until(() -> form.isFinishing() ? form : null);
            // back on the list, which loads again
            RecyclerView rows = list.findViewById(R.id.rv_detail_list);
            TextView status = FromStart.until(() -> {
                FromStart.layout(rows);
                View row = rows.getChildCount() > 0 ? rows.getChildAt(0) : null;
                return row == null ? null : (TextView) row.findViewById(R.id.tv_status);
            });
            assertEquals("待处理", status.getText().toString());
        }
    }

    @Test
    public void aPostIsWrittenRepliedToReportedAndSeenUnderMyPosts() {
        MainActivity main = FromStart.signIn();
        DiscoverFragment discover = discoverTab(main);
        discover.getView().findViewById(R.id.tv_community).performClick();
        CommunityActivity community = FromStart.next(main, CommunityActivity.class);
        FromStart.<View>until(() -> community.findViewById(R.id.ll_send_post)).performClick();
        SendPostActivity write = FromStart.next(community, SendPostActivity.class);
        ((EditText) write.findViewById(R.id.et_post_content)).setText("Who has a ladder to lend?");
        write.findViewById(R.id.tv_title_right).performClick();
        FromStart.until(() -> write.isFinishing() ? write : null);

        // the community list shows the new post; its page takes a reply
        row(FromStart.withText(community.findViewById(R.id.rv_post_list), "Who has a ladder to lend?")).performClick();
        PostDetailActivity detail = FromStart.next(community, PostDetailActivity.class);
        EditText replyText = FromStart.until(() -> detail.findViewById(R.id.et_post_reply));
        for (String comment : new String[]{"I have one", "Me too"}) {
            replyText.setText(comment);
            detail.findViewById(R.id.iv_send_reply).performClick();
            FromStart.withText(detail.findViewById(R.id.rv_reply_list), comment);
        }
        // a reply to the first comment: the post still has two comments, as its row in the list says
        row(FromStart.withText(detail.findViewById(R.id.rv_reply_list), "I have one")).performClick();
        row(FromStart.withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "回复")).performClick();
        replyText.append("Thanks");
        detail.findViewById(R.id.iv_send_reply).performClick();
        FromStart.withText(community.findViewById(R.id.rv_post_list), "2");

        // the menu's report
        detail.findViewById(R.id.iv_title_right).performClick();
        android.widget.PopupWindow menu = org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        menu.getContentView().findViewById(R.id.iv_pop_report).performClick();
        ReportActivity report = FromStart.next(detail, ReportActivity.class);
        report.findViewById(R.id.rb_report_2).performClick();
        report.findViewById(R.id.tv_title_right).performClick();
        FromStart.until(() -> report.isFinishing() ? report : null);
        assertEquals(1, FromStart.restServer.state.reports.size());

        // my posts, from the community's title bar
        community.findViewById(R.id.iv_title_right).performClick();
        PostMineActivity mine = FromStart.next(community, PostMineActivity.class);
        View row = FromStart.withText(mine.getWindow().getDecorView(), "Who has a ladder to lend?");
        assertTrue(row.getHeight() > 0);
    }

    @Test
    public void aTopicIsAnsweredAndSeenUnderMyTopics() {
        MainActivity main = FromStart.signIn();
        DiscoverFragment discover = discoverTab(main);
        row(FromStart.withText(discover.getView(), "你家用的是什么门锁？")).performClick();
        TopicDetailsActivity topic = FromStart.next(main, TopicDetailsActivity.class);
        ((EditText) topic.findViewById(R.id.et_topic_answer)).setText("A fingerprint lock, no keys to lose");
        topic.findViewById(R.id.tv_topic_answer).performClick();
        FromStart.withText(topic.findViewById(R.id.rv_topic_comments), "A fingerprint lock, no keys to lose");

        // my topics, on the lock side's mine page (Keys tab -> all keys -> mine)
        MineActivity mine = minePage(main);
        mine.findViewById(R.id.tv_my_topic).performClick();
        MyTopicActivity mineTopics = FromStart.next(mine, MyTopicActivity.class);
        FromStart.withText(mineTopics.getWindow().getDecorView(), "我回复的").performClick();
        View answered = FromStart.withText(mineTopics.getWindow().getDecorView(), "你家用的是什么门锁？");
        assertTrue(answered.getHeight() > 0);
    }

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
        while (!(view.getParent() instanceof RecyclerView)) {
            view = (View) view.getParent();
        }
        return view;
    }

    /** Types into every empty, shown input of the form. */
    private static void fill(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof EditText && ((EditText) view).getText().length() == 0) {
            ((EditText) view).setText(view.getId() == R.id.et_phone ? "13800000001" : "Tap in the kitchen drips");
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                fill(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
