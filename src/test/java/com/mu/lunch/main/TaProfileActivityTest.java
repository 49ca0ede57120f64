/*
 * Opens TaProfileActivity for a uid the way the member lists do: a UserInfo holding only the uid
 * goes under EXTRA_KEY_USER. open() then waits for the loading requests before any check. Each
 * test signs in a numbered member or a visitor and acts through buttons, toolbar menu items and
 * dialogs. It then checks toasts, dialog text, started intents, or server lists re-read through
 * HttpRequestUtil. The actions finish in background requests, so toast() and the waits after
 * clicks come before any reading of results.
 */
package com.mu.lunch.main;

import static com.mu.lunch.JobTestSupport.addPicture;
import static com.mu.lunch.JobTestSupport.click;
import static com.mu.lunch.JobTestSupport.confirmDialog;
import static com.mu.lunch.JobTestSupport.dialogMessage;
import static com.mu.lunch.JobTestSupport.idle;
import static com.mu.lunch.JobTestSupport.nextStarted;
import static com.mu.lunch.JobTestSupport.signIn;
import static com.mu.lunch.JobTestSupport.signInVisitor;
import static com.mu.lunch.JobTestSupport.startServer;
import static com.mu.lunch.JobTestSupport.stopServer;
import static com.mu.lunch.JobTestSupport.waitForRequests;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.mu.lunch.R;
import com.mu.lunch.StartActivity;
import com.mu.lunch.base.bean.H5Param;
import com.mu.lunch.http.HttpRequestUtil;
import com.mu.lunch.main.bean.UserInfo;
import com.mu.lunch.message.hx.activity.ChatActivity;
import com.mu.lunch.message.request.ConfessionsRequest;
import com.mu.lunch.mine.NewDataActivity;
import com.mu.lunch.mine.VipActivity;
import com.mu.lunch.mine.request.GetBlackRequest;
import com.mu.lunch.mine.request.GetLoveRequest;
import com.mu.lunch.mine.request.NoListRequest;
import com.mu.lunch.util.Navigator;
import com.mu.lunch.widget.StatisticsEditText;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;

/**
 * A member's profile and what the viewer can do from it: read it (the private sections only with
 * one's own filled in), like, block, hide or report, chat, exchange WeChat ids, sign up for the
 * member's lunch, write a confession letter; visitors are asked to sign up instead.
 */
@RunWith(RobolectricTestRunner.class)
public class TaProfileActivityTest {

    @BeforeClass
    public static void setUpClass() throws IOException {
        startServer();
    }

    @AfterClass
    public static void tearDownClass() {
        stopServer();
    }

    /** As the lists open it: the row's member under extra_key_user; waits for its sections. */
    private static TaProfileActivity open(String uid) {
        // Only the uid is set; the profile loads the rest from the server, which is why open()
        // waits for requests.
        UserInfo ta = new UserInfo();
        ta.setUid(uid);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TaProfileActivity.class);
        intent.putExtra(TaProfileActivity.EXTRA_KEY_USER, ta);
        TaProfileActivity profile = Robolectric.buildActivity(TaProfileActivity.class, intent).setup().get();
        waitForRequests();
        return profile;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** A view of the dialog shown last */
    private static View dialogView(int id) {
        // getLatestDialog returns the dialog shown most recently, so this must be called right
        // after the wanted dialog opens.
        return ShadowDialog.getLatestDialog().findViewById(id);
    }

    /** Waits for the requests so far, then for the toast they show */
    private static String toast() {
        waitForRequests();
        return ShadowToast.getTextOfLatestToast();
    }

    private static void menu(TaProfileActivity profile, int id) {
        ((Toolbar) profile.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(id, 0);
        idle();
    }

    @Test
    public void showsTheProfileAndPrivateSectionsOnlyToThoseWhoFilledTheirOwn() {
        signIn("13800000001");
        TaProfileActivity profile = open("10004");
        assertEquals(5, ((RecyclerView) profile.findViewById(R.id.rv_base_info)).getAdapter().getItemCount());
        assertEquals("陈静", text(profile, R.id.tv_name));
        assertEquals("TA的照片（3）", text(profile, R.id.tv_photo_count));

        // The family section opens for this viewer. The work section is refused, and confirming
        // the refusal opens NewDataActivity titled for the job plan field.
        click(profile.findViewById(R.id.family_btn));
        waitForRequests();
        assertEquals("“ 独生女，和父母住得很近。 ”", ((TextView) dialogView(R.id.content)).getText().toString());
        click(profile.findViewById(R.id.work_btn));
        waitForRequests();
        assertEquals("基于公平原则，只有自己填写了职业规划才能查看", dialogMessage());
        confirmDialog();
        Intent edit = nextStarted();
        assertEquals(NewDataActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals("职业规划", edit.getStringExtra("title"));

        click(profile.findViewById(R.id.tv_base_more));
        // tv_base_more opens the full base info screen and tv_spouse_more opens the spouse
        // criteria screen.
        PersonalBaseInfoActivity more = Robolectric.buildActivity(PersonalBaseInfoActivity.class,
                nextStarted()).setup().get();
        assertEquals("律师", text(more, R.id.tv_job_content));
        click(profile.findViewById(R.id.tv_spouse_more));
        assertEquals(SpouseCriteriaInfoActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void likesAndUnlikes() {
        signIn("13800000003");
        TaProfileActivity profile = open("10007");
        // The fab toggles the like. The first click moves the count from 0 to 1 and adds 10007 to
        // my likes; the second click reverts both.
        click(profile.findViewById(R.id.fab));
        waitForRequests();
        assertEquals("1人喜欢", text(profile, R.id.tv_liked_count));
        GetLoveRequest iLike = new GetLoveRequest();
        iLike.setType("1");
        assertEquals("10007", HttpRequestUtil.getInstance().getLoveInfo(iLike).getData().get(0).getUid());

        click(profile.findViewById(R.id.fab));
        waitForRequests();
        assertEquals("0人喜欢", text(profile, R.id.tv_liked_count));
        assertTrue(HttpRequestUtil.getInstance().getLoveInfo(iLike).getData().isEmpty());
    }

    @Test
    public void blocksHidesAndReports() throws IOException {
        signIn("13800000005");
        TaProfileActivity profile = open("10006");
        // Block, hide and report each confirm a dialog before their request, and toast() waits for
        // that request.
        menu(profile, R.id.action_black);
        confirmDialog();
        assertEquals("拉黑成功", toast());
        GetBlackRequest list = new GetBlackRequest();
        // One request object serves two lists: type black gives the blocked members, and type
        // inform, set later, gives the reported ones.
        list.setType("black");
        assertEquals("10006", HttpRequestUtil.getInstance().getBlackInfo(list).getData().get(0).getUid());

        profile = open("10002");
        menu(profile, R.id.action_no);
        confirmDialog();
        assertEquals("屏蔽成功", toast());
        assertEquals("10002", HttpRequestUtil.getInstance().getNoList(new NoListRequest()).getData().get(0).getUid());

        // 举报：类型、描述和一张相册里的图片
        addPicture("proof.png");
        menu(profile, R.id.action_report);
        ReportActivity report = Robolectric.buildActivity(ReportActivity.class, nextStarted()).setup().get();
        click(report.findViewById(R.id.tv_report));
        // android.R.id.button1 is the dialog's positive button, which confirms the report type.
        click(dialogView(android.R.id.button1));
        ((StatisticsEditText) report.findViewById(R.id.statistics_et)).setText("他向我要钱");
        click(report.findViewById(R.id.rl_add));
        click(dialogView(R.id.tv_album));
        click(report.findViewById(R.id.tv_right));
        confirmDialog();
        waitForRequests(); // 先传图片，再举报
        assertEquals("举报成功", toast());
        list.setType("inform");
        assertEquals("10002", HttpRequestUtil.getInstance().getBlackInfo(list).getData().get(0).getUid());
    }

    @Test
    public void chatButtonOpensTheChat() {
        signIn("13800000001");
        TaProfileActivity profile = open("10002");
        // This viewer may chat directly, so the button starts the chat with the member's UserInfo
        // under EXTRA_KEY_DATA.
        click(profile.findViewById(R.id.fl_single_lunch));
        Intent chat = nextStarted();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("10002", ((UserInfo) chat.getSerializableExtra(Navigator.EXTRA_KEY_DATA)).getUid());
    }

    @Test
    public void chatWithoutMembershipOrGuaranteeOffersBoth() {
        signIn("13800000002");
        TaProfileActivity profile = open("10003");
        click(profile.findViewById(R.id.fl_single_lunch));
        waitForRequests();
        assertEquals("开通会员或缴纳诚信保证金后才能和对方聊天", dialogMessage());
        confirmDialog();
        H5Param page = (H5Param) nextStarted().getSerializableExtra(Navigator.EXTRA_KEY_DATA);
        // The URL carries uid 10002 rather than the profile's 10003, so the guarantee page is for
        // the viewer.
        assertTrue(page.getTargetUrl().endsWith("h5/single_guarantee?uid=10002"));
    }

    @Test
    public void wechatExchangeAsksForOnesOwnIdFirst() {
        signIn("13800000003");
        TaProfileActivity profile = open("10002");
        click(profile.findViewById(R.id.jhwx_btn));
        waitForRequests();
        // The first exchange asks for the viewer's own WeChat id in a dialog; once it is saved,
        // the second press sends the exchange.
        TextView wx = (TextView) dialogView(R.id.wx_edit);
        wx.setText("jack88");
        assertEquals("jack88", wx.getText().toString());
        click(dialogView(R.id.sure_btn));
        assertEquals("微信号保存成功，请再次交换微信", toast());

        click(profile.findViewById(R.id.jhwx_btn));
        assertEquals("交换微信发送成功", toast());
    }

    @Test
    public void signsUpForTheMembersLunchAndShowsItsVenue() {
        signIn("13800000001");
        TaProfileActivity profile = open("10002");
        assertEquals("漫咖啡(人民广场店)", text(profile, R.id.tv_lunch_pkg));
        click(profile.findViewById(R.id.tv_lunch_detail));
        H5Param venue = (H5Param) nextStarted().getSerializableExtra(Navigator.EXTRA_KEY_DATA);
        // The venue page is the merchant detail page with id 90001.
        assertTrue(venue.getTargetUrl().contains("h5/merchant_detail?id=90001"));

        // The first signup opens the chat with the member, and a second signup is refused with a
        // toast.
        click(profile.findViewById(R.id.tv_lunch_signup));
        Intent chat = nextStarted();
        assertEquals("10002", ((UserInfo) chat.getSerializableExtra(Navigator.EXTRA_KEY_DATA)).getUid());
        click(profile.findViewById(R.id.tv_lunch_signup));
        assertEquals("您已经报名过了，请耐心等待对方回复", toast());
    }

    @Test
    public void sendsAConfessionLetter() {
        signIn("13800000001");
        TaProfileActivity profile = open("10004");
        click(profile.findViewById(R.id.ll_main_love));
        ConfessionActivity letter = Robolectric.buildActivity(ConfessionActivity.class, nextStarted()).setup().get();
        ((StatisticsEditText) letter.findViewById(R.id.statistic_et))
                .setText("第一次在首页看到你的照片就很想认识你，周末一起去喝杯咖啡好吗？");
        // Sending posts the letter, shows the toast and finishes the screen.
        click(letter.findViewById(R.id.tv_send));
        assertEquals("告白信已寄出", toast());
        assertTrue(letter.isFinishing());

        ConfessionsRequest sent = new ConfessionsRequest();
        // Type 1 lists the letters the user sent, so the first entry is the member written to.
        sent.setType("1");
        assertEquals("陈静", HttpRequestUtil.getInstance().getConfessList(sent).getData().get(0).getName());
    }

    @Test
    public void confessionLettersAreForMembers() {
        signIn("13800000002");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ConfessionActivity.class);
        // The letter screen is opened directly with ARGS_KEY_TOUID instead of from a profile.
        intent.putExtra(ConfessionActivity.ARGS_KEY_TOUID, "10001");
        ConfessionActivity letter = Robolectric.buildActivity(ConfessionActivity.class, intent).setup().get();
        ((StatisticsEditText) letter.findViewById(R.id.statistic_et))
                .setText("你好，看了你的资料觉得我们很合得来，想约你周末一起吃个午饭。");
        click(letter.findViewById(R.id.tv_send));
        waitForRequests();
        assertEquals("开通会员才能寄出告白信", dialogMessage());
        confirmDialog();
        assertEquals(VipActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void visitorsAreAskedToSignUpInsteadOfActing() {
        signInVisitor();
        TaProfileActivity profile = open("10008");
        click(profile.findViewById(R.id.fab));
        assertEquals("注册登录后才能使用此功能，马上体验吧", dialogMessage());
        confirmDialog();
        assertEquals(StartActivity.class.getName(), nextStarted().getComponent().getClassName());
        // The visitor's tap is stopped before any like is sent, so the count stays at 0.
        assertEquals("0人喜欢", text(profile, R.id.tv_liked_count));
    }
}
