/*
 * Robolectric tests of the first-run guide, run against a local test server started once for the
 * class. The first test checks the three carousel pages and the guide-page value in the client
 * config, and that the skip button starts StartActivity and finishes the guide. The second enters
 * as a visitor through the look button and a gender dialog. It then builds MainActivity from the
 * intent the guide started, checks the bottom and top tabs, and follows the filter prompt to
 * StartActivity.
 */
package com.mu.lunch.register;

import static com.mu.lunch.JobTestSupport.dialogView;
import static com.mu.lunch.JobTestSupport.click;
import static com.mu.lunch.JobTestSupport.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.widget.RadioGroup;

import com.mu.lunch.App;
import com.mu.lunch.JobTestSupport;
import com.mu.lunch.MainActivity;
import com.mu.lunch.R;
import com.mu.lunch.StartActivity;
import com.mu.lunch.repo.ConfigRepo;
import com.mu.lunch.repo.UserRepo;
import com.mu.lunch.widget.CarouselViewPager;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;

/**
 * The first-run guide and the visitor entry from it: a visitor token (holding "LUNCH")
 * opens the home tabs, where a member's action leads the visitor to the login screen.
 */
@RunWith(RobolectricTestRunner.class)
public class GuideActivityTest {

    @BeforeClass
    public static void startServer() throws IOException {
        JobTestSupport.startServer();
    }

    @AfterClass
    public static void stopServer() {
        JobTestSupport.stopServer();
    }

    /** 如闪屏那样打开引导页 */
    private static GuideActivity launch() {
        // The explicit intent plus setup() runs the create-to-resume lifecycle, so the views exist
        // before any assertion reads them.
        return Robolectric.buildActivity(GuideActivity.class, new Intent(App.get(), GuideActivity.class))
                .setup().get();
    }

    @Test
    public void guideShowsThreePagesAndSkipOpensTheLoginScreen() {
        GuideActivity guide = launch();
        assertEquals(3, ((CarouselViewPager) guide.findViewById(R.id.c_viewpager)).getAdapter().getCount());
        // The config is read through the guide's own context, and its guide page value must be
        // "guide".
        assertEquals("guide", ConfigRepo.getInstance().getClientConfig(guide).getGuidePage());

        click(guide.findViewById(R.id.tv_skip));
        // Only the target class of the intent the guide started is compared, and the guide must
        // then be finishing.
        assertEquals(StartActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(guide.isFinishing());
    }

    @Test
    public void visitorGetsATokenAndTheHomeTabsAndIsAskedToRegisterForMore() {
        GuideActivity guide = launch();
        click(guide.findViewById(R.id.look_btn));
        // The woman button is looked up in the dialog that the look button opened. Only after this
        // choice is MainActivity expected as the next started intent.
        click(dialogView(R.id.woman_btn));

        Intent home = nextStarted();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        // The stored token is checked only for containing "LUNCH", not for its full value.
        assertTrue(UserRepo.getInstance().get(guide).getToken().contains("LUNCH"));
        assertTrue(guide.isFinishing());

        // Building MainActivity from the exact intent the guide started carries over whatever
        // extras the guide put in it.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, home).setup().get();
        // Four children in the bottom RadioGroup. The TabLayout's first two titles are compared as
        // text.
        assertEquals(4, ((RadioGroup) main.findViewById(R.id.rg_tabs)).getChildCount());
        TabLayout tabs = main.findViewById(R.id.layout_tab);
        assertEquals("寻ta", tabs.getTabAt(0).getText().toString());
        assertEquals("附近", tabs.getTabAt(1).getText().toString());

        // 游客点筛选：提示注册，确认后去登录页
        click(main.findViewById(R.id.iv_filter));
        // The registration prompt is taken as the latest dialog shown. Its right button is the
        // confirm that must start StartActivity.
        Dialog prompt = ShadowDialog.getLatestDialog();
        click(prompt.findViewById(R.id.tv_right_btn));
        assertEquals(StartActivity.class.getName(), nextStarted().getComponent().getClassName());
    }
}
