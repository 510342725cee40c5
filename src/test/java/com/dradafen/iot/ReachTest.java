package com.dradafen.iot;

import static org.junit.Assert.assertNotNull;

import com.dradafen.iot.view.MainActivity;
import com.syvevan.mvp.discover.fragment.DiscoverFragment;
import com.syvevan.mvp.mall.fragment.MallHomeFragment;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The pages the code offers, reached from the program's start by the user's taps on the hub. */
@RunWith(RobolectricTestRunner.class)
public class ReachTest {
    @BeforeClass
    public static void startServers() throws Exception {
        FromStart.startServers();
    }

    @AfterClass
    public static void stopServers() {
        FromStart.stopServers();
    }

    @Test
    public void theHubsTabsAndEntriesOpenThePages() {
        MainActivity main = FromStart.signIn();
        main.findViewById(R.id.rb_main_discover).performClick();
        assertNotNull(FromStart.fragment(main, DiscoverFragment.class));
        main.findViewById(R.id.rb_main_mall).performClick();
        MallHomeFragment mall = FromStart.fragment(main, MallHomeFragment.class);
        FromStart.print(mall.getView(), "");
    }
}
