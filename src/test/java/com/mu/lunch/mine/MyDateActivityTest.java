/*
 * Checks MyDateActivity against the server. The member's one date is listed, and tapping it opens
 * the merchant page at a URL built from C.URL and the member's token. A long press and a
 * confirmation delete the date, leaving the list empty on screen and on the server. tv_right then
 * starts PublicDateActivity.
 */
package com.mu.lunch.mine;

import static com.mu.lunch.JobTestSupport.dialogView;
import static com.mu.lunch.JobTestSupport.click;
import static com.mu.lunch.JobTestSupport.signIn;
import static com.mu.lunch.JobTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.mu.lunch.C;
import com.mu.lunch.JobTestSupport;
import com.mu.lunch.R;
import com.mu.lunch.base.bean.H5Param;
import com.mu.lunch.date.PublicDateActivity;
import com.mu.lunch.http.HttpRequestUtil;
import com.mu.lunch.mine.request.GetMyDateRequest;
import com.mu.lunch.util.Navigator;

import java.util.concurrent.Callable;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/**
 * My published coffee dates: the list, a date's merchant page, deleting one after a confirmation,
 * and publishing a new one.
 */
@RunWith(RobolectricTestRunner.class)
public class MyDateActivityTest {

    @BeforeClass
    public static void start() throws Exception {
        JobTestSupport.startServer();
    }

    @AfterClass
    public static void stop() {
        JobTestSupport.stopServer();
    }

    @Test
    public void myDateIsListedAndDeletedAfterConfirmation() {
        // The token is kept to rebuild the merchant URL that the detail intent must carry.
        String token = signIn("13800000002").getToken();
        MyDateActivity screen = Robolectric.buildActivity(MyDateActivity.class).setup().get();
        // The list is read through the activity's mPrv field; its refreshable view is the
        // RecyclerView whose children are counted.
        final RecyclerView list = screen.mPrv.getRefreshableView();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Rows appear only after the list request returns, so the test waits for exactly
                // one.
                return list.getChildCount() == 1;
            }
        });
        assertEquals("周六下午一起喝杯咖啡吧", ((TextView) list.getChildAt(0).findViewById(R.id.place_text)).getText().toString());
        // 合作商家：打开商家详情
        click(list.getChildAt(0));
        Intent detail = shadowOf(screen).getNextStartedActivity();
        // The expected URL is built with the same helper and token, so this test fixes only the
        // merchant id m1.
        assertEquals(C.URL.getMerchantDetail("m1", token),
                ((H5Param) detail.getSerializableExtra(Navigator.EXTRA_KEY_DATA)).getTargetUrl());

        // The long press opens an item list whose first item starts deletion, and idle lets the
        // confirmation dialog appear before dialogView looks it up.
        list.getChildAt(0).performLongClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        JobTestSupport.idle();
        TextView msg = dialogView(R.id.tv_msg);
        assertEquals("您确定要删除本次约会吗？", msg.getText().toString());
        click(dialogView(R.id.tv_right_btn));
        // 删完后显示空页面
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The list is hidden once the deletion leaves it empty and the empty page shows.
                return !list.isShown();
            }
        });
        // The server must also report no dates left for this member.
        assertEquals(0, HttpRequestUtil.getInstance().getMyDateList(new GetMyDateRequest()).getItems().size());

        click(screen.findViewById(R.id.tv_right));
        assertEquals(PublicDateActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }
}
