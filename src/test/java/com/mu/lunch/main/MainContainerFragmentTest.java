/*
 * Drives MainActivity's home tab under Robolectric against the server that startServer starts once
 * per class. Each test signs in as a phone-numbered member, as a visitor, or with a stored expired
 * token. openHome sets activity, container, page and list, so it must run before a test reads any
 * of them. adapter() unwraps the list so that rows are counted without header cards or footers.
 * Checks follow started intents, dialogs and toasts, and re-read server state through
 * HttpRequestUtil to confirm that hides and likes were stored.
 */
package com.mu.lunch.main;

import static com.mu.lunch.JobTestSupport.click;
import static com.mu.lunch.JobTestSupport.confirmDialog;
import static com.mu.lunch.JobTestSupport.dialogMessage;
import static com.mu.lunch.JobTestSupport.idle;
import static com.mu.lunch.JobTestSupport.nextStarted;
import static com.mu.lunch.JobTestSupport.signIn;
import static com.mu.lunch.JobTestSupport.signInVisitor;
import static com.mu.lunch.JobTestSupport.startServer;
import static com.mu.lunch.JobTestSupport.stopServer;
import static com.mu.lunch.JobTestSupport.tap;
import static com.mu.lunch.JobTestSupport.waitFor;
import static com.mu.lunch.JobTestSupport.waitForRequests;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.maps.model.Marker;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.handmark.pulltorefresh.library.PullToRefreshViewPager;
import com.mu.lunch.MainActivity;
import com.mu.lunch.R;
import com.mu.lunch.StartActivity;
import com.mu.lunch.base.H5Activity;
import com.mu.lunch.base.bean.H5Param;
import com.mu.lunch.http.HttpRequestUtil;
import com.mu.lunch.main.adapter.MainItemAdapter;
import com.mu.lunch.main.bean.UserInfo;
import com.mu.lunch.mine.VipActivity;
import com.mu.lunch.mine.bean.GetLoveInfo;
import com.mu.lunch.mine.bean.NoPersonInfo;
import com.mu.lunch.mine.request.GetLoveRequest;
import com.mu.lunch.mine.request.NoListRequest;
import com.mu.lunch.repo.UserRepo;
import com.mu.lunch.util.Navigator;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * The home tab: 寻ta (the recommended members, the newest as the header card; hiding one; the
 * filter; the zones of the header pager and their card stack; the floating button; the visitor and
 * expired-session variants) and 附近 (the members around as map markers).
 */
@RunWith(RobolectricTestRunner.class)
public class MainContainerFragmentTest {

    private MainActivity activity;
    private Fragment container;
    private View page;
    private ListView list;

    @BeforeClass
    public static void setUpClass() throws IOException {
        startServer();
    }

    @AfterClass
    public static void tearDownClass() {
        stopServer();
    }

    /** MainActivity opens on 首页 → 寻ta; waits until the list holds the given rows. */
    private void openHome(final int rows) {
        // setup() runs the activity through create, start and resume, so the tab fragments and
        // their views exist when the lookups below run.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        container = activity.getSupportFragmentManager().findFragmentByTag("tab0");
        // Child 0 of the container is the 寻ta page; the map page is child 1, as the nearby test
        // reads it.
        page = container.getChildFragmentManager().getFragments().get(0).getView();
        // The widget under view_pager is a PullToRefreshListView. getRefreshableView returns the
        // ListView that holds the headers, rows and footers.
        list = ((PullToRefreshListView) page.findViewById(R.id.view_pager)).getRefreshableView();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Counts come from the wrapped adapter, so openHome(3) means three member rows
                // whatever headers or footers exist.
                return adapter().getCount() == rows;
            }
        });
    }

    private MainItemAdapter adapter() {
        // The ListView wraps the item adapter in a HeaderViewListAdapter. Unwrapping it gives
        // indexes that start at the first member row, so getItem(0) is that row.
        return (MainItemAdapter) ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
    }

    @Test
    public void showsTheNewestMemberAsTheHeaderCardAndTheOthersInTheListAndOpensTheirProfile() {
        signIn("13800000001");
        openHome(3);
        assertEquals("赵敏", ((TextView) page.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("刘洋", adapter().getItem(0).getName());
        assertEquals("韩梅梅", adapter().getItem(2).getName());
        // 点表头卡片上自己不管点击的地方（如简介）什么也不打开
        int head = list.getHeaderViewsCount() - 1;
        list.performItemClick(list.getAdapter().getView(head, null, list), head, head);
        // getNextStartedActivity gives null when nothing was started, which shows the header tap
        // opened no screen.
        assertNull(shadowOf(activity).getNextStartedActivity());

        int position = list.getHeaderViewsCount();

        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        Intent profile = nextStarted();
        assertEquals(TaProfileActivity.class.getName(), profile.getComponent().getClassName());
        // The row passes the whole UserInfo as a Serializable under extra_key_user; uid 10006
        // belongs to adapter item 0.
        assertEquals("10006", ((UserInfo) profile.getSerializableExtra("extra_key_user")).getUid());
    }

    @Test
    public void visitorGetsOnePageWithTheSignUpFooterAndTheButtonsAskToSignUp() {
        signInVisitor();
        openHome(3);
        assertEquals(2, list.getFooterViewsCount()); // 上拉控件的和注册横幅
        // PULL_FROM_START allows a refresh but no pull-up load, so a visitor gets only the first
        // page.
        assertEquals(PullToRefreshBase.Mode.PULL_FROM_START,
                ((PullToRefreshListView) page.findViewById(R.id.view_pager)).getMode());

        click(page.findViewById(R.id.layout_floating_action));
        assertEquals("注册登录后才能使用此功能，马上体验吧", dialogMessage());
        confirmDialog();
        assertEquals(StartActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void anExpiredSessionGoesBackToLogin() {
        UserInfo stale = new UserInfo();
        stale.setToken("expired");
        stale.setName("李雷");
        stale.setGender(1);
        // The stale token is stored before the activity is built. The server then rejects the
        // session, and the activity starts StartActivity, shows the toast and finishes.
        UserRepo.getInstance().store(RuntimeEnvironment.getApplication(), stale);
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        assertEquals(StartActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertEquals("登录已失效，请重新登录", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void searchingANameInTheFilterNarrowsTheList() {
        signIn("13800000001");
        openHome(3);
        click(container.getView().findViewById(R.id.iv_filter));
        nextStarted();
        ShadowActivity.IntentForResult forResult = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(FilterActivity.class.getName(), forResult.intent.getComponent().getClassName());
        // A request started from a fragment carries the fragment's index in its upper 16 bits, so
        // masking with 0xffff recovers the fragment's own request code.
        assertEquals(MainFragment.REQUEST_CODE_FILTER, forResult.requestCode & 0xffff); // 由 fragment 发起
        // The filter screen is built from the intent that was actually launched, so it reads the
        // same extras the app passed.
        FilterActivity filter = Robolectric.buildActivity(FilterActivity.class, forResult.intent).setup().get();
        ((EditText) filter.findViewById(R.id.et_search_uid)).setText("陈静");
        click(filter.findViewById(R.id.tv_filter));
        assertTrue(filter.isFinishing());

        // The filter's result code and intent are handed back to MainActivity, which passes them
        // on to the fragment that asked. The home list then reloads with the name search.
        shadowOf(activity).receiveResult(forResult.intent, shadowOf(filter).getResultCode(),
                shadowOf(filter).getResultIntent());
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ((TextView) page.findViewById(R.id.tv_name)).getText().toString().equals("陈静");
            }
        });
        // The searched member ends up in the header card with no rows below, and the filter icon
        // is left activated.
        assertEquals(0, adapter().getCount());
        assertTrue(container.getView().findViewById(R.id.iv_filter).isActivated());
    }

    private static FilterActivity openFilter() {
        // Opens the filter screen on its own, for whoever is signed in at that moment, without
        // going through the home tab.
        return Robolectric.buildActivity(FilterActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), FilterActivity.class)).setup().get();
    }

    @Test
    public void advancedFilterRowsOpenForMembersOnly() {
        // The same rl_marry row gives the upgrade prompt to this member and the picker to
        // 13800000001.
        signIn("13800000002");
        FilterActivity filter = openFilter();
        click(filter.findViewById(R.id.rl_marry));
        assertEquals("高级筛选是加V会员的专属哦", dialogMessage());
        confirmDialog();
        assertEquals(VipActivity.class.getName(), nextStarted().getComponent().getClassName());

        signIn("13800000001");
        filter = openFilter();
        click(filter.findViewById(R.id.rl_marry));
        AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(picker.isShowing());
        assertEquals("确定", picker.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
    }

    @Test
    public void hidesAMemberFromTheList() {
        signIn("13800000008");
        openHome(3);
        // Scrolling the first member row to the top, then idling, lays it out as a child view.
        // getChildAt needs its index relative to the first visible position.
        list.setSelection(list.getHeaderViewsCount());
        idle();
        View firstRow = list.getChildAt(list.getHeaderViewsCount() - list.getFirstVisiblePosition());
        tap(firstRow.findViewById(R.id.delete_btn));
        confirmDialog();
        // The hide request runs after the confirmation. Waiting for it lets the count drop from 3
        // to 2 and the toast appear.
        waitForRequests();
        assertEquals(2, adapter().getCount());
        assertEquals("已加入不感兴趣的人列表", ShadowToast.getTextOfLatestToast());
        // Reading the hide list straight from the server shows that exactly one member was stored:
        // 10006, the first row.
        List<NoPersonInfo> hidden = HttpRequestUtil.getInstance().getNoList(new NoListRequest()).getData();
        assertEquals(1, hidden.size());
        assertEquals("10006", hidden.get(0).getUid());
    }

    private static PrefectureActivity openZone(Intent intent) {
        PrefectureActivity zone = Robolectric.buildActivity(PrefectureActivity.class, intent).setup().get();
        // Waits for the zone's requests so its card stack is filled before the caller reads it.
        waitForRequests();
        return zone;
    }

    private static void swipeRight(View view) {
        // A drag at mid height from x=10 to half the width, at times 0, 50 and 100 ms, reads as a
        // rightward swipe. idle() then runs what the swipe posted.
        float y = view.getHeight() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_MOVE, view.getWidth() / 2f, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 100, MotionEvent.ACTION_UP, view.getWidth() / 2f, y, 0));
        idle();
    }

    private static List<GetLoveInfo> myLikes() {
        GetLoveRequest request = new GetLoveRequest();
        // Type 1 lists the members the signed-in user likes.
        request.setType("1");
        return HttpRequestUtil.getInstance().getLoveInfo(request).getData();
    }

    @Test
    public void headerZoneOpensItsCardStackWhereASwipeRightLikesAndJoinApplies() {
        signIn("13800000003");
        openHome(3);
        ViewPager pager = ((PullToRefreshViewPager) page.findViewById(R.id.view_pager_sec)).getRefreshableView();
        // The first pager child is the first zone card; child 1 inside it holds the zone title.
        View card = pager.getChildAt(0);
        assertEquals("V会员专区", ((TextView) ((ViewGroup) card).getChildAt(1)).getText().toString());
        click(card);
        Intent intent = nextStarted();
        assertEquals("user_vip", intent.getStringExtra("type"));
        // 列表加载后专区又取了一次：三个首页专区加两个专区，没有重复
        assertEquals(5, pager.getAdapter().getCount());

        PrefectureActivity zone = openZone(intent);
        RecyclerView stack = zone.findViewById(R.id.recyclerView);
        // The member zone holds one card. Swiping it right likes that member, who then comes first
        // in my likes as 10004.
        assertEquals(1, stack.getAdapter().getItemCount());
        swipeRight(stack);
        waitForRequests();
        assertEquals("10004", myLikes().get(0).getUid());

        // tv_right applies to join the zone. A member gets the success toast; the next test shows
        // that a non-member gets the upgrade dialog.
        click(zone.findViewById(R.id.tv_right));
        waitForRequests();
        assertEquals("申请成功，您将出现在专区里", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void joiningAZoneAsANonMemberOffersTheUpgrade() {
        signIn("13800000002");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PrefectureActivity.class);
        // pid, title and type match the extras the header card put in its intent, so the zone
        // opens as if it were tapped from home.
        intent.putExtra("pid", "0");
        intent.putExtra("title", "V会员专区");
        intent.putExtra("type", "user_vip");
        PrefectureActivity zone = openZone(intent);
        click(zone.findViewById(R.id.tv_right));
        waitForRequests();
        assertEquals("开通会员后才能申请加入专区", dialogMessage());
        confirmDialog();
        assertEquals(VipActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void floatingButtonOpensTheTopPage() {
        UserInfo me = signIn("13800000004");
        openHome(3);
        click(page.findViewById(R.id.layout_floating_action));
        Intent top = nextStarted();
        assertEquals(H5Activity.class.getName(), top.getComponent().getClassName());
        // The top page URL ends with the signed-in member's uid, taken from the UserInfo that
        // signIn returned.
        assertTrue(((H5Param) top.getSerializableExtra(Navigator.EXTRA_KEY_DATA)).getTargetUrl()
                .endsWith("h5/top?uid=" + me.getUid()));
    }

    @Test
    public void nearbyShowsTheMembersAroundAsMarkersThatOpenTheirProfile() {
        // Location permission is granted before the activity is built, so the map tab can get a
        // position.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        signIn("13800000001");
        openHome(3);
        ((TabLayout) container.getView().findViewById(R.id.layout_tab)).getTabAt(1).select();
        idle();
        // After its tab is selected, child fragment 1 is the map page; its aMap field is read
        // directly.
        final MapFragment map = (MapFragment) container.getChildFragmentManager().getFragments().get(1);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // aMap stays null until the map is ready; the wait ends when the four nearby
                // members are placed.
                return map.aMap != null && map.aMap.getMapScreenMarkers().size() == 4;
            }
        });

        // 韩梅梅的位置上的标记
        Marker marker = null;
        for (Marker m : map.aMap.getMapScreenMarkers()) {
            // Markers are matched on their exact latitude and longitude; if none matches, marker
            // stays null.
            if (m.getPosition().latitude == 31.2250 && m.getPosition().longitude == 121.4800) {
                marker = m;
            }
        }
        map.aMap.clickMarker(marker);
        Intent profile = nextStarted();
        assertEquals(TaProfileActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals("韩梅梅", ((UserInfo) profile.getSerializableExtra("extra_key_user")).getName());
    }
}
