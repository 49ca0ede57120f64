/*
 * Tests PublicDateActivity against a test server that runs for the whole class: opening it from
 * the date list, picking a merchant, creating one by hand, and the two server refusals that lead
 * to other screens. Merchant screens are built from intents captured with
 * getNextStartedActivityForResult, and returnResult hands each finished screen's result back to
 * the screen that started it. publish clicks the commit button and polls for the expected toast.
 * myDates then reads the server's list of the signed-in member's dates to check what was stored.
 */
package com.mu.lunch.date;

import static com.mu.lunch.JobTestSupport.dialogView;
import static com.mu.lunch.JobTestSupport.click;
import static com.mu.lunch.JobTestSupport.confirmDialog;
import static com.mu.lunch.JobTestSupport.dialogMessage;
import static com.mu.lunch.JobTestSupport.idle;
import static com.mu.lunch.JobTestSupport.nextStarted;
import static com.mu.lunch.JobTestSupport.signIn;
import static com.mu.lunch.JobTestSupport.waitFor;
import static com.mu.lunch.JobTestSupport.waitForRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.mu.lunch.C;
import com.mu.lunch.JobTestSupport;
import com.mu.lunch.R;
import com.mu.lunch.base.H5Activity;
import com.mu.lunch.base.bean.H5Param;
import com.mu.lunch.http.HttpRequestUtil;
import com.mu.lunch.main.bean.UserInfo;
import com.mu.lunch.mine.CoverActivity;
import com.mu.lunch.mine.bean.MyDateInfo;
import com.mu.lunch.mine.request.GetMyDateRequest;
import com.mu.lunch.register.request.CompleteInfoRequest;
import com.mu.lunch.util.Navigator;
import com.mu.lunch.util.SystemUtil;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Publishing a coffee date from the date list: the merchant comes from MerchantSelectActivity
 * (result 6006), picked from the list or made in MerchantCreatorActivity; a date aimed at one member
 * sends her the invite through the chat; -1009 and -1008 lead to the VIP centre and the cover photo.
 */
@RunWith(RobolectricTestRunner.class)
public class PublicDateActivityTest {

    @BeforeClass
    public static void start() throws IOException {
        JobTestSupport.startServer();
    }

    @AfterClass
    public static void stop() {
        JobTestSupport.stopServer();
    }

    /** 手指点一下：选择商家时，第一下只让这一行取得焦点 */
    private static void tap(View view) {
        // Builds a down event and an up event at (1,1) with zero times, then idle lets anything
        // the touch posted run. A real touch sequence is dispatched so the row's own touch
        // handling sees the press.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
        idle();
    }

    /** Hands the result of the screen that from started for result back to from. */
    private static void returnResult(Activity from, ShadowActivity.IntentForResult started, Activity to) {
        // Fails here if the started screen has not finished, before its result code and intent are
        // delivered. Robolectric does not route results between activities that were built
        // separately.
        assertTrue(to.isFinishing());
        shadowOf(from).receiveResult(started.intent, shadowOf(to).getResultCode(), shadowOf(to).getResultIntent());
    }

    /**
     * Polls until the latest toast matches exactly, so an earlier toast with different text does
     * not end the wait.
     */
    private static void publish(final PublicDateActivity publish, final String toast) {
        click(publish.findViewById(R.id.commit_text));
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return toast.equals(ShadowToast.getTextOfLatestToast());
            }
        });
    }

    /**
     * Reads the signed-in member's dates straight from the server. The tests take element 0 as the
     * date just published.
     */
    private static List<MyDateInfo> myDates() {
        return HttpRequestUtil.getInstance().getMyDateList(new GetMyDateRequest()).getItems();
    }

    @Test
    public void publishingADateAtAPickedMerchant() {
        signIn("13800000004");
        DateListActivity dates = Robolectric.buildActivity(DateListActivity.class).setup().get();
        click(dates.findViewById(R.id.public_date_btn));
        PublicDateActivity publish = Robolectric.buildActivity(PublicDateActivity.class,
                shadowOf(dates).getNextStartedActivity()).setup().get();
        click(publish.findViewById(R.id.select_btn));
        ShadowActivity.IntentForResult pick = shadowOf(publish).getNextStartedActivityForResult();
        // 6006 is the request code expected for the merchant picker.
        assertEquals(6006, pick.requestCode);
        MerchantSelectActivity select = Robolectric.buildActivity(MerchantSelectActivity.class, pick.intent).setup().get();
        View row = waitForRow(select.mPrv, "漫咖啡(人民广场店)");
        // One tap marks the row as selected (iv_select shows). The right title button then
        // confirms and finishes the picker.
        tap(row);
        assertEquals(View.VISIBLE, row.findViewById(R.id.iv_select).getVisibility());
        click(select.findViewById(R.id.tv_right));
        returnResult(publish, pick, select);
        assertEquals("漫咖啡(人民广场店)", ((TextView) publish.findViewById(R.id.select_text)).getText().toString());

        publish(publish, "约会发布成功");
        assertTrue(publish.isFinishing());
        // The stored date carries the picked merchant's id, m1.
        assertEquals("m1", myDates().get(0).getMerchant_id());
    }

    @Test
    public void aDateForOneMemberAtMyOwnPlaceSendsHerTheInvite() throws Exception {
        signIn("13800000001");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PublicDateActivity.class);
        // These extras aim the date at member 10004, passing an empty avater value.
        intent.putExtra("uid", "10004").putExtra("name", "陈静").putExtra("avater", "");
        PublicDateActivity publish = Robolectric.buildActivity(PublicDateActivity.class, intent).setup().get();
        click(publish.findViewById(R.id.select_btn));
        ShadowActivity.IntentForResult pick = shadowOf(publish).getNextStartedActivityForResult();
        MerchantSelectActivity select = Robolectric.buildActivity(MerchantSelectActivity.class, pick.intent).setup().get();
        // The manual-entry button opens MerchantCreatorActivity for result, with the same request
        // code, 6006.
        click(select.findViewById(R.id.tv_input_merchant));
        ShadowActivity.IntentForResult create = shadowOf(select).getNextStartedActivityForResult();
        assertEquals(6006, create.requestCode);
        MerchantCreatorActivity creator = Robolectric.buildActivity(MerchantCreatorActivity.class, create.intent)
                .setup().get();
        ((EditText) creator.findViewById(R.id.et_name)).setText("楼下咖啡馆");
        ((EditText) creator.findViewById(R.id.et_addr)).setText("上海市黄浦区福州路1号");
        click(creator.findViewById(R.id.tv_create));
        // Results go back innermost first: the creator's result to the picker, and only then the
        // picker's result to the publish screen. The picker is expected to finish only after the
        // created merchant reaches it, and returnResult asserts that.
        returnResult(select, create, creator);
        returnResult(publish, pick, select);
        assertEquals("楼下咖啡馆", ((TextView) publish.findViewById(R.id.select_text)).getText().toString());

        publish(publish, "约会发布成功");
        MyDateInfo date = myDates().get(0);
        assertEquals("楼下咖啡馆", date.getMerchant_name());
        // The last message in member 10004's conversation is the invite. It carries the
        // invite-cafe flag and the id of the date the server just listed.
        EMMessage invite = EMChatManager.getInstance().getConversationByType(SystemUtil.md5Hex("10004"),
                EMConversation.EMConversationType.Chat).getLastMessage();
        assertTrue(invite.getBooleanAttribute(C.PREF.ATTR_INVITE_CAFE, false));
        assertEquals(date.getId(), invite.getStringAttribute(C.PREF.ATTR_INVITE_CAFE_ID));
    }

    @Test
    public void publishingWithoutMembershipOrCoverPhotoOffersThem() {
        UserInfo me = signIn("13800000002"); // 不是会员，也没交保证金：-1009
        PublicDateActivity publish = Robolectric.buildActivity(PublicDateActivity.class).setup().get();
        click(publish.findViewById(R.id.commit_text));
        // Publishing without membership gets a dialog offering the VIP upgrade. Its left button
        // opens H5Activity at the open-VIP URL built from this account's token.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return dialogMessage().startsWith("您需要升级为俱乐部加V会员");
            }
        });
        click(dialogView(R.id.tv_left_btn));
        Intent vip = shadowOf(publish).getNextStartedActivity();
        assertEquals(H5Activity.class.getName(), vip.getComponent().getClassName());
        assertEquals(C.URL.getOpenVipUrl(me.getToken()),
                ((H5Param) vip.getSerializableExtra(Navigator.EXTRA_KEY_DATA)).getTargetUrl());

        // A second account has its cover photo cleared through complteInfo. Publishing then gets a
        // dialog asking for a clear photo, and confirming opens CoverActivity with the account's
        // UserInfo, uid 10007.
        signIn("13800000007");
        CompleteInfoRequest noCover = new CompleteInfoRequest();
        noCover.setPath("");
        HttpRequestUtil.getInstance().complteInfo(noCover); // 形象照删掉了：-1008
        final PublicDateActivity again = Robolectric.buildActivity(PublicDateActivity.class).setup().get();
        click(again.findViewById(R.id.commit_text));
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return dialogMessage().equals("请先上传一张清晰的形象照");
            }
        });
        confirmDialog();
        Intent cover = nextStarted();
        assertEquals(CoverActivity.class.getName(), cover.getComponent().getClassName());
        assertEquals("10007", ((UserInfo) cover.getSerializableExtra("extra_user_info")).getUid());
    }
}
