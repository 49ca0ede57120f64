/*
 * Checks jobs reached from MainActivity's tabs against the shared backend replacement. Each test
 * signs in through JobTestSupport, prepares server data with direct HttpRequestUtil calls, then
 * walks the UI. tabPage builds MainActivity and returns the chosen tab fragment's view, tap clears
 * that activity's started intents and clicks one button, and open builds whichever activity was
 * started next. shows, row and find locate visible text, and results are checked both on screen
 * and by querying the server again. Requests go out as whoever signIn last used, so setup for one
 * member must come before signing in as another.
 */
package com.mu.lunch;

import static com.mu.lunch.JobTestSupport.click;
import static com.mu.lunch.JobTestSupport.server;
import static com.mu.lunch.JobTestSupport.signIn;
import static com.mu.lunch.JobTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView;
import com.mu.lunch.base.H5Activity;
import com.mu.lunch.base.bean.H5Param;
import com.mu.lunch.http.HttpRequestUtil;
import com.mu.lunch.main.MainContainerFragment;
import com.mu.lunch.main.MineFragment;
import com.mu.lunch.main.MsgFragment;
import com.mu.lunch.main.request.LikeOperateRequest;
import com.mu.lunch.main.request.SendGbRequest;
import com.mu.lunch.message.request.ConfessionsRequest;
import com.mu.lunch.mine.request.GetLoveRequest;
import com.mu.lunch.mine.request.GetPhotosRequest;
import com.mu.lunch.util.Navigator;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.util.concurrent.Callable;

/**
 * Jobs reached from the home tabs, against the backend replacement: the likes lists, the
 * confession letters, the activities list and deleting one of my photos in its
 * preview.
 */
@RunWith(RobolectricTestRunner.class)
public class TabScreensTest {
    /**
     * The dialog text is compared word for word with this body, so it must equal what sendGb
     * posts.
     */
    private static final String LETTER = "看了你的资料，觉得我们有很多共同点，周末想请你吃顿午饭。";

    @BeforeClass
    public static void startServer() throws IOException {
        JobTestSupport.startServer();
    }

    @AfterClass
    public static void stopServer() {
        JobTestSupport.stopServer();
    }

    @Test
    public void theLikeIconInLoveMeLikesBackOnTheServer() throws Exception {
        // The like is sent while signed in as 13800000002; the list is then opened as 13800000001.
        signIn("13800000002");
        like("10001");
        signIn("13800000001");

        Activity loveMe = open(tap(tabPage(R.id.tab_mine, MineFragment.class), R.id.love_btn));
        waitFor(shows(loveMe, "韩梅梅", true));
        // Tapping the like icon removes the row, so shows with false then waits until the name is
        // gone.
        click(row(loveMe, "韩梅梅").findViewById(R.id.iv_like));
        waitFor(shows(loveMe, "韩梅梅", false));
        // The server query confirms one entry under type 1 after the like-back.
        assertEquals(1, loves("1"));
        assertEquals(0, loves("0")); // 刷新后不再回来

        // Switching the radio button to rb_my_heart_beat_record shows the same member in that
        // list.
        click(loveMe.findViewById(R.id.rb_my_heart_beat_record));
        waitFor(shows(loveMe, "韩梅梅", true));
    }

    @Test
    public void aReceivedLetterOpensInADialogAndIsThenRead() throws Exception {
        // The letter is sent as 13800000004 to uid 10003; 13800000003 then signs in and must find
        // it from 陈静.
        signIn("13800000004");
        SendGbRequest letter = new SendGbRequest();
        letter.setTo_uid("10003");
        letter.setContent(LETTER);
        letter.setIs_sms("0");
        // setIs_sms takes a string flag; a reply code of 0 is the success the test expects.
        assertEquals(0, HttpRequestUtil.getInstance().sendGb(letter).getCode());
        signIn("13800000003");

        Activity mailbox = open(tap(tabPage(R.id.tab_message, MsgFragment.class), R.id.conss_btn));
        waitFor(shows(mailbox, "来自 陈静", true));
        View row = row(mailbox, "来自 陈静");
        // row stops at a ListView or a RecyclerView parent, and this cast needs the mailbox's list
        // to be a ListView.
        ListView list = (ListView) row.getParent();
        // Calls the ListView's item-click path with the row's own position and an id of 0.
        list.performItemClick(row, list.getPositionForView(row), 0);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // 先出来的是请求时的加载框
                Dialog dialog = ShadowDialog.getLatestDialog();
                return dialog != null && dialog.findViewById(R.id.tv_msg) != null;
            }
        });
        // Read again after the wait, so this is the dialog holding tv_msg and not the loading one.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(LETTER, ((TextView) dialog.findViewById(R.id.tv_msg)).getText().toString());
        ConfessionsRequest received = new ConfessionsRequest();
        received.setType("0");
        // Listing received letters (type 0) shows the first one with is_read 1, so opening it
        // marked it read on the server.
        assertEquals(1, HttpRequestUtil.getInstance().getConfessList(received).getData().get(0).getIs_read());
    }

    @Test
    public void anActivityOpensItsPageWithAShareButton() throws Exception {
        signIn("13800000008");
        // iv_huodong on the home tab opens the activities list.
        Activity list = open(tap(tabPage(R.id.tab_home, MainContainerFragment.class), R.id.iv_huodong));
        waitFor(shows(list, "春日咖啡季", true));
        click(row(list, "春日咖啡季"));
        Intent next = shadowOf(list).getNextStartedActivity();
        assertEquals(H5Activity.class.getName(), next.getComponent().getClassName());
        H5Param param = (H5Param) next.getSerializableExtra(Navigator.EXTRA_KEY_DATA);
        assertEquals(server.baseUrl() + "h5/spring", param.getTargetUrl());
        // The tapped row must start H5Activity with the event's page URL and 分享 as the right
        // button name.
        assertEquals("分享", param.getRightBtnName());
    }

    @Test
    public void aPhotoDeletedInItsPreviewLeavesTheServer() throws Exception {
        signIn("13800000004");
        // The server's photo count before deleting; both the preview label and the server count
        // are checked against it.
        int before = photos();
        Activity wall = open(tap(tabPage(R.id.tab_mine, MineFragment.class), R.id.tv_percent_layout));
        // The grid is the RecyclerView held inside the pull-to-refresh wrapper.
        final RecyclerView grid = ((PullToRefreshRecyclerView) wall.findViewById(R.id.rv)).getRefreshableView();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // A bound holder at position 1 means at least two cells are laid out and the first
                // photo cell can be clicked.
                return grid.isShown() && grid.findViewHolderForAdapterPosition(1) != null;
            }
        });
        // 第 0 格是头像，点第二张照片打开预览，在预览里删掉它
        click(grid.findViewHolderForAdapterPosition(1).itemView);
        // The preview is built from the intent the photo click left on the wall.
        Activity preview = open(wall);
        click(preview.findViewById(R.id.iv_op1));
        // With before = 5, deleting the photo at position 2 should make the preview label read
        // 2/4.
        waitFor(shows(preview, "2/" + (before - 1), true));
        assertEquals(before - 1, photos());
    }

    /**
     * Posts a like with status 1 as the member signed in at the moment; code 0 means the server
     * accepted it.
     */
    private static void like(String uid) {
        LikeOperateRequest request = new LikeOperateRequest();
        request.setUid(uid);
        request.setType("like");
        request.setStatus(1);
        assertEquals(0, HttpRequestUtil.getInstance().userOperate(request).getCode());
    }

    /**
     * Counts the entries of the given love list type for the signed-in member.
     */
    private static int loves(String type) {
        GetLoveRequest request = new GetLoveRequest();
        request.setType(type);
        return HttpRequestUtil.getInstance().getLoveInfo(request).getData().size();
    }

    private static int photos() {
        GetPhotosRequest request = new GetPhotosRequest();
        // The count is the size of the path list in the reply to a request with limit -1.
        request.setLimit(-1);
        return HttpRequestUtil.getInstance().getMyPhotoInfo(request).getData().getPath().size();
    }

    /** MainActivity 里点开某个 tab 后的页面 */
    private static View tabPage(int tab, Class<? extends Fragment> page) {
        // Each call builds a fresh MainActivity, so every tab starts from its initial state.
        AppCompatActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main.findViewById(tab));
        // The fragment is matched by class among those the manager holds after the tab click; with
        // none matching, an AssertionError naming the class is thrown.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (page.isInstance(f)) {
                return f.getView();
            }
        }
        throw new AssertionError(page.getName());
    }

    private static Activity tap(View page, int id) {
        // Clearing first makes the next started activity the one this click starts, not one queued
        // while the tab was set up.
        shadowOf((Activity) page.getContext()).clearNextStartedActivities();
        click(page.findViewById(id));
        // Returns the hosting activity so open can read what the click started.
        return (Activity) page.getContext();
    }

    /** 打开上一个页面刚启动的页面 */
    private static Activity open(Activity from) throws Exception {
        // With nothing started the intent is null and getComponent throws NullPointerException.
        Intent intent = shadowOf(from).getNextStartedActivity();
        // The class named by the intent is loaded and built, so any activity type can be opened
        // this way.
        return Robolectric.buildActivity(
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
    }

    private static Callable<Boolean> shows(final Activity activity, final String text, final boolean shown) {
        return new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Returns true once presence equals shown, so shown false waits for the text to
                // disappear.
                return (find(activity.getWindow().getDecorView(), text) != null) == shown;
            }
        };
    }

    /** 列表里显示这段文字的那一行 */
    private static View row(Activity activity, String text) {
        View v = find(activity.getWindow().getDecorView(), text);
        // Climbs from the matched TextView to the child directly under a ListView or RecyclerView;
        // the loop has no other exit, so the text must sit inside a list.
        while (!(v.getParent() instanceof ListView || v.getParent() instanceof RecyclerView)) {
            v = (View) v.getParent();
        }
        return v;
    }

    /** 界面上显示着这段文字的 TextView */
    private static TextView find(View view, String text) {
        // Hidden views and their whole subtrees are skipped, so only text on screen can match.
        if (!view.isShown()) {
            return null;
        }
        // Whole-text equality, not a substring match.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                // Depth-first in child order; the first match found is returned.
                TextView found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
