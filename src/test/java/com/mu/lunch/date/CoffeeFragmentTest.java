/*
 * Drives the coffee tab of MainActivity against a test server that runs for all tests of the
 * class, checking what the tab's adapter and views show and which screens its clicks start. Each
 * test signs in an account, builds MainActivity through its full lifecycle, switches to the tab
 * with openCoffeeTab and waits for loaded text before asserting. Screens opened for a result are
 * built as separate activities from the captured intent, and their result is handed back by hand
 * with receiveResult. The clubs helper reads club titles from the adapter, and text reads a
 * TextView by id inside a row.
 */
package com.mu.lunch.date;

import static com.mu.lunch.JobTestSupport.click;
import static com.mu.lunch.JobTestSupport.idle;
import static com.mu.lunch.JobTestSupport.rowWithText;
import static com.mu.lunch.JobTestSupport.signIn;
import static com.mu.lunch.JobTestSupport.waitFor;
import static com.mu.lunch.JobTestSupport.waitForRequests;
import static com.mu.lunch.JobTestSupport.waitForRow;
import static com.mu.lunch.JobTestSupport.waitForText;
import static com.mu.lunch.JobTestSupport.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mu.lunch.JobTestSupport;
import com.mu.lunch.MainActivity;
import com.mu.lunch.R;
import com.mu.lunch.base.H5Activity;
import com.mu.lunch.base.bean.H5Param;
import com.mu.lunch.date.bean.BannerInfo;
import com.mu.lunch.date.bean.CoffeeInfo;
import com.mu.lunch.date.request.ClubCircleRequest;
import com.mu.lunch.http.HttpRequestUtil;
import com.mu.lunch.main.TaProfileActivity;
import com.mu.lunch.main.bean.UserInfo;
import com.mu.lunch.util.Navigator;
import com.wind.baselib.utils.adapter.DisplayItem;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * The home screen's 咖啡 tab — banner, the strip of recent dates and the clubs of every city; a
 * club and a banner open their pages; the city picker (result 5680) narrows the clubs to the picked
 * city. Joining and leaving a club, and its members.
 */
@RunWith(RobolectricTestRunner.class)
public class CoffeeFragmentTest {

    @BeforeClass
    public static void start() throws IOException {
        JobTestSupport.startServer();
    }

    @AfterClass
    public static void stop() {
        JobTestSupport.stopServer();
    }

    /**
     * Clicks the tab button first and only then looks the fragment up under the tag "tab1". The
     * cast fails if another fragment type sits under that tag, and null comes back if none does.
     * DateListActivityTest reuses this to reach the same tab.
     */
    static CoffeeFragment openCoffeeTab(MainActivity main) {
        click(main.findViewById(R.id.tab_coffee));
        return (CoffeeFragment) main.getSupportFragmentManager().findFragmentByTag("tab1");
    }

    /**
     * Collects titles from CoffeeInfo items only, in adapter order, so the banner at position 0
     * and the date strip are skipped. With the nationwide list loaded, the result is the four
     * clubs asserted in the first test.
     */
    private static List<String> clubs(CoffeeFragment coffee) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < coffee.mAdapter.getItemCount(); i++) {
            DisplayItem item = coffee.mAdapter.getItem(i);
            if (item instanceof CoffeeInfo) {
                titles.add(((CoffeeInfo) item).getTitle());
            }
        }
        return titles;
    }

    @Test
    public void coffeeTabShowsBannerDatesAndClubsAndThePickedCitysClubs() {
        signIn("13800000001");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        CoffeeFragment coffee = openCoffeeTab(main);
        View root = coffee.getView();
        // The tab's adapter is empty until its data arrives, so the club title appearing is the
        // signal to start asserting.
        waitForText(root, "人民广场咖啡圈");
        TextView city = root.findViewById(R.id.tv_left);
        assertEquals("全国", city.getText().toString());
        assertTrue(coffee.mAdapter.getItem(0) instanceof BannerInfo);
        assertNotNull(withText(root, "· 漫咖啡(人民广场店)")); // 韩梅梅的约会在条里
        // Before any city is picked, clubs of every city are listed in this order.
        assertEquals(Arrays.asList("人民广场咖啡圈", "静安下午茶圈", "三里屯咖啡圈", "国贸午餐圈"), clubs(coffee));

        click(rowWithText(root, "人民广场咖啡圈"));
        // Clicking the club row starts H5Activity. Its URL ends with the club id c1 and the
        // signed-in account's uid 10001.
        Intent page = shadowOf(main).getNextStartedActivity();
        assertEquals(H5Activity.class.getName(), page.getComponent().getClassName());
        assertTrue(((H5Param) page.getSerializableExtra(Navigator.EXTRA_KEY_DATA)).getTargetUrl()
                .endsWith("coffee_detail?id=c1&uid=10001"));
        assertNotNull(withText(root, "357人"));
        // The first child of the carousel pager is the banner. The page it opens gets a share
        // button and the share title.
        click(((ViewGroup) root.findViewById(R.id.carousel_view_pager)).getChildAt(0));
        H5Param banner = (H5Param) shadowOf(main).getNextStartedActivity().getSerializableExtra(Navigator.EXTRA_KEY_DATA);
        assertEquals("分享", banner.getRightBtnName());
        assertEquals("咖啡约会指南", banner.getShareInfo().getTitle());

        click(city);
        ShadowActivity.IntentForResult pick = shadowOf(main).getNextStartedActivityForResult();
        // The city picker is built separately from the intent MainActivity started for result.
        // Picking Beijing finishes it, and its result code and intent are then passed back by
        // hand, because Robolectric does not route results between separately built activities.
        CoffeeCitysActivity cities = Robolectric.buildActivity(CoffeeCitysActivity.class, pick.intent).setup().get();
        click(waitForText(cities.findViewById(R.id.rv), "北京"));
        assertTrue(cities.isFinishing());
        shadowOf(main).receiveResult(pick.intent, shadowOf(cities).getResultCode(), shadowOf(cities).getResultIntent());
        waitForText(root, "三里屯咖啡圈");
        assertEquals("北京", city.getText().toString());
        // After the pick, only the two Beijing clubs remain and the label shows the city.
        assertEquals(Arrays.asList("三里屯咖啡圈", "国贸午餐圈"), clubs(coffee));
    }

    /**
     * Throws ClassCastException if the view under the id is not a TextView, and
     * NullPointerException if the row lacks that id.
     */
    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** Join a club, see who joined (gender filter; a row opens the profile), leave again. */
    @Test
    public void joiningAClubListsMeAmongItsMembersUntilILeave() {
        signIn("13800000008"); // 孙浩，男，不在任何圈子里
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        final View root = openCoffeeTab(main).getView();
        assertEquals("3人", text(waitForRow(root, "人民广场咖啡圈"), R.id.tv_praise_num));
        // Joining raises the member count from 3 to 4, turns the button into cancel-join and shows
        // a success toast.
        click(rowWithText(root, "人民广场咖啡圈").findViewById(R.id.tv_join));
        waitForText(root, "取消加入");
        assertEquals("4人", text(rowWithText(root, "人民广场咖啡圈"), R.id.tv_praise_num));
        assertEquals("您已成功加入该圈", ShadowToast.getTextOfLatestToast());

        // The count area opens the member list as a plainly started activity, which is built here
        // from that intent.
        click(rowWithText(root, "人民广场咖啡圈").findViewById(R.id.ll_praise));
        UsersInClubActivity club = Robolectric.buildActivity(UsersInClubActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        final View list = club.findViewById(R.id.prv);
        waitForText(list, "孙浩");
        // The parent of the name text is the clickable row. For a member of the same gender, the
        // list refuses with a toast instead of opening a profile.
        click((View) withText(list, "李雷").getParent());
        assertEquals("不能查看同性资料", ShadowToast.getTextOfLatestToast());
        // The right title button opens a popup. Its third option narrows the list so that the
        // signed-in member's row disappears while another member's row stays.
        click(club.findViewById(R.id.tv_right));
        click(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.tv_op3));
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return withText(list, "孙浩") == null;
            }
        });
        assertNotNull(withText(list, "陈静"));
        // A row for a member of the other gender opens TaProfileActivity with that member's
        // UserInfo, uid 10002.
        click((View) withText(list, "韩梅梅").getParent());
        Intent profile = shadowOf(club).getNextStartedActivity();
        assertEquals(TaProfileActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals("10002", ((UserInfo) profile.getSerializableExtra("extra_key_user")).getUid());

        // A second tap on the same button leaves the club. The label is polled until it reads join
        // again, because the reply is asynchronous.
        click(rowWithText(root, "人民广场咖啡圈").findViewById(R.id.tv_join));
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text(rowWithText(root, "人民广场咖啡圈"), R.id.tv_join).equals("加入圈子");
            }
        });
        assertEquals("3人", text(rowWithText(root, "人民广场咖啡圈"), R.id.tv_praise_num));
        // Queries the server directly for club c1 with gender all, so the count of 3 is checked
        // beyond what the row displays.
        ClubCircleRequest members = new ClubCircleRequest();
        members.setId("c1");
        members.setGender("all");
        assertEquals(3, HttpRequestUtil.getInstance().getClubCircle(members).getData().getList().size());
    }

    /** Two quick taps on two clubs' 加入圈子 join each its own club; two more leave them again. */
    @Test
    @Config(qualifiers = "h1280dp")
    public void quickTapsOnTwoClubsJoinAndLeaveEachItsOwn() {
        signIn("13800000008");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View root = openCoffeeTab(main).getView();
        // Both rows are looked up after this wait; the tall h1280dp screen configured for this
        // test keeps them laid out together.
        waitForRow(root, "静安下午茶圈");
        // The starting counts are kept so the test can show that after a join-and-leave round each
        // club returns to its own count, meaning neither tap was applied to the other club.
        String first = text(rowWithText(root, "人民广场咖啡圈"), R.id.tv_praise_num);
        String second = text(rowWithText(root, "静安下午茶圈"), R.id.tv_praise_num);
        // The first pass expects both buttons to read cancel-join (joined), and the second pass
        // expects join again (left).
        for (String join : Arrays.asList("取消加入", "加入圈子")) {
            // performClick fires both taps back to back, before waitForRequests and idle let the
            // replies be handled, so the two requests overlap.
            rowWithText(root, "人民广场咖啡圈").findViewById(R.id.tv_join).performClick();
            rowWithText(root, "静安下午茶圈").findViewById(R.id.tv_join).performClick();
            waitForRequests();
            idle();
            assertEquals(join, text(rowWithText(root, "人民广场咖啡圈"), R.id.tv_join));
            assertEquals(join, text(rowWithText(root, "静安下午茶圈"), R.id.tv_join));
        }
        assertEquals(first, text(rowWithText(root, "人民广场咖啡圈"), R.id.tv_praise_num));
        assertEquals(second, text(rowWithText(root, "静安下午茶圈"), R.id.tv_praise_num));
    }
}

