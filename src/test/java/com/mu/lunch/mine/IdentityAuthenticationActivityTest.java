/*
 * Covers identity verification. The first test opens the 我的 tab of MainActivity and waits for four
 * unverified items. It then submits an ID card photo, and a house status with a photo, through
 * their activities, and finally resumes MainActivity to expect two verified and two unverified
 * entries. The second test opens IdentityAuthenticationActivity the way a gate does, skips it, and
 * waits for the server's permission code to change. The helpers build each started activity from
 * its recorded intent, pick from the album through PhotoSelectorActivity, and feed the picker's
 * result back.
 */
package com.mu.lunch.mine;

import static com.mu.lunch.JobTestSupport.click;
import static com.mu.lunch.JobTestSupport.signIn;
import static com.mu.lunch.JobTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.mu.lunch.JobTestSupport;
import com.mu.lunch.MainActivity;
import com.mu.lunch.R;
import com.mu.lunch.base.BasePhotoActivity;
import com.mu.lunch.http.HttpRequestUtil;
import com.mu.lunch.main.request.GetPerssionRequest;
import com.mu.lunch.mine.bean.IdentityInfo;
import com.photoselector.ui.PhotoSelectorActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.concurrent.Callable;

/**
 * Verification from the 我的 tab — ID card and house photos picked in the album, uploaded and
 * submitted (uploadPhoto → editUserInfo); and skipping the ID card from a gate (skip_identity).
 */
@RunWith(RobolectricTestRunner.class)
public class IdentityAuthenticationActivityTest {

    @BeforeClass
    public static void start() throws Exception {
        JobTestSupport.startServer();
    }

    @AfterClass
    public static void stop() {
        JobTestSupport.stopServer();
    }

    /**
     * The row view is made by the adapter instead of taken from the laid-out children, so any
     * position can be clicked; the position is passed as the id as well, and idle follows every
     * click.
     */
    private static void clickItem(AdapterView<?> list, int position) {
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        JobTestSupport.idle();
    }

    /**
     * Asserts that the next started activity is of the expected class before building it, so a
     * wrong screen fails here and not at a later lookup.
     */
    private static <T extends Activity> T open(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** 点 "+" 从相册选第一张图片 */
    private static void pickFromAlbum(BasePhotoActivity activity) {
        // count − 1 targets the last grid cell, the "+" item.
        AdapterView<?> grid = activity.findViewById(R.id.gv_photos);
        clickItem(grid, grid.getCount() - 1);
        click(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.tv_album));
        // The picker's result code and intent are forwarded unchanged to the calling activity's
        // result handling.
        ShadowActivity.IntentForResult album = shadowOf(activity).getNextStartedActivityForResult();
        PhotoSelectorActivity selector = Robolectric.buildActivity(PhotoSelectorActivity.class, album.intent)
                .setup().get();
        ViewGroup root = (ViewGroup) ((ViewGroup) selector.findViewById(android.R.id.content)).getChildAt(0);
        clickItem((ListView) root.getChildAt(1), 0);
        click(root.getChildAt(2));
        shadowOf(activity).receiveResult(album.intent, shadowOf(selector).getResultCode(),
                shadowOf(selector).getResultIntent());
    }

    private static void waitForFinish(final Activity activity) {
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return activity.isFinishing();
            }
        });
    }

    @Test
    public void verifyIdCardAndHouseFromMyTab() throws Exception {
        signIn("13900000051");
        JobTestSupport.addPicture("card.png");
        // The controller is kept so the main screen can be paused and resumed after the
        // submissions.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        click(main.findViewById(R.id.tab_mine));
        // tab3 is the tag of the 我的 tab fragment, and lv_no_check is its list of unverified items.
        final ListView unverified = main.getSupportFragmentManager().findFragmentByTag("tab3").getView()
                .findViewById(R.id.lv_no_check);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // The adapter is null until the data loads, hence the null check before counting
                // four items.
                return unverified.getAdapter() != null && unverified.getAdapter().getCount() == 4;
            }
        });

        // 身份证：从我的页面进来，用标题栏的 提交
        clickItem(unverified, 0);
        IdentityAuthenticationActivity identity = open(main, IdentityAuthenticationActivity.class);
        pickFromAlbum(identity);
        click(identity.findViewById(R.id.tv_right));
        waitForFinish(identity);

        // 房产：购房情况 + 照片
        clickItem(unverified, 1);
        HouseAuthActivity house = open(main, HouseAuthActivity.class);
        // In the house status dialog, position 1 is 已购房（有贷款）, which the screen must then show.
        click(house.findViewById(R.id.house_btn));
        clickItem(ShadowAlertDialog.getLatestAlertDialog().getListView(), 1);
        assertEquals("已购房（有贷款）", ((TextView) house.findViewById(R.id.house_text)).getText().toString());
        pickFromAlbum(house);
        click(house.findViewById(R.id.tv_right));
        waitForFinish(house);

        // 回到我的页面：两项已认证，两项未认证
        controller.pause().resume();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return unverified.getAdapter().getCount() == 2;
            }
        });
        ViewGroup verified = main.findViewById(R.id.ll_check);
        assertEquals(2, verified.getChildCount());
        // The second verified row's content must read 1套.
        assertEquals("1套", ((TextView) verified.getChildAt(1).findViewById(R.id.tv_iden_auth_content)).getText()
                .toString());
    }

    @Test
    public void skippingTheIdCardAtAGateLeadsToTheFee() {
        signIn("13900000052");
        // The permission endpoint must return -1014 for this member before the skip.
        assertEquals(-1014, HttpRequestUtil.getInstance().getPermission(new GetPerssionRequest()).getCode());
        // 认证关卡打开的样子
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), IdentityAuthenticationActivity.class)
                .putExtra("comefrom", false).putExtra("indentity_info", new IdentityInfo());
        // The intent carries comefrom=false and an empty IdentityInfo.
        IdentityAuthenticationActivity identity = Robolectric.buildActivity(IdentityAuthenticationActivity.class,
                intent).setup().get();
        // Tapping jump_btn must start Apply4CertActivity.
        click(identity.findViewById(R.id.jump_btn));
        open(identity, Apply4CertActivity.class);
        // The skip reaches the server asynchronously, so the permission code is polled until it
        // becomes -1016.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return HttpRequestUtil.getInstance().getPermission(new GetPerssionRequest()).getCode() == -1016;
            }
        });
    }
}
