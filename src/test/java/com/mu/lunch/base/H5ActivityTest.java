/*
 * Tests how H5Activity reacts to links its web view is asked to load by calling the activity's
 * WebViewClient directly instead of loading real pages. follow hands a URL to
 * shouldOverrideUrlLoading and then runs JobTestSupport.idle. The tests check dialogs, toasts,
 * started intents, the web view's last loaded URL and server state. For payments, payOrder plays
 * the paying side against the server and onPageFinished is called with a stub WebView whose title
 * decides the outcome. Each test signs in with its own phone because the server is shared by the
 * class.
 */
package com.mu.lunch.base;

import static com.mu.lunch.JobTestSupport.dialogView;
import static com.mu.lunch.JobTestSupport.click;
import static com.mu.lunch.JobTestSupport.nextStarted;
import static com.mu.lunch.JobTestSupport.signIn;
import static com.mu.lunch.JobTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.mu.lunch.C;
import com.mu.lunch.JobTestSupport;
import com.mu.lunch.MainActivity;
import com.mu.lunch.R;
import com.mu.lunch.base.bean.H5Param;
import com.mu.lunch.base.event.CheckQrEvent;
import com.mu.lunch.date.UsersInClubActivity;
import com.mu.lunch.date.event.JoinClickEvent;
import com.mu.lunch.http.HttpRequestUtil;
import com.mu.lunch.mine.MyDateRecordActivity;
import com.mu.lunch.mine.request.GetMyInfoRequest;
import com.mu.lunch.register.AgreementActivity;
import com.mu.lunch.repo.UserRepo;
import com.mu.lunch.util.Navigator;
import com.wind.umengsharelib.ShareLayout;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.Callable;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The in-app web page: the links its pages follow (the wcxq:// app protocol and the others) and the
 * payments they start, as far as the page's WebViewClient hands them to the screen.
 */
@RunWith(RobolectricTestRunner.class)
public class H5ActivityTest {

    /**
     * Set by onJoinClick while this instance is registered on EventBus, and read after the link
     * that should post the event.
     */
    private JoinClickEvent joinClick;

    @BeforeClass
    public static void start() throws Exception {
        // One server for the whole class, stopped in stop.
        JobTestSupport.startServer();
    }

    @AfterClass
    public static void stop() {
        JobTestSupport.stopServer();
    }

    /**
     * setup takes the activity through its lifecycle, so its WebViewClient is installed before
     * client reads it.
     */
    private static H5Activity open(Intent intent) {
        return Robolectric.buildActivity(H5Activity.class, intent).setup().get();
    }

    /**
     * The page reads its URL, title and right button name from an H5Param under
     * Navigator.EXTRA_KEY_DATA.
     */
    private static H5Activity open(String url, String title, String rightBtnName) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), H5Activity.class);
        intent.putExtra(Navigator.EXTRA_KEY_DATA, H5Param.obtain(url, title, rightBtnName));
        return open(intent);
    }

    private static WebViewClient client(H5Activity page) {
        // Read from the web view's shadow, so tests can call the callbacks themselves as the web
        // view would.
        return shadowOf((WebView) page.findViewById(R.id.webView)).getWebViewClient();
    }

    /** 页面里点了一个链接 */
    private static void follow(H5Activity page, String url) {
        // The return value is ignored; each test judges the link by what the page does afterwards,
        // after JobTestSupport.idle.
        client(page).shouldOverrideUrlLoading((WebView) page.findViewById(R.id.webView), url);
        JobTestSupport.idle();
    }

    private static void confirmDialog() {
        // Clicks tv_right_btn in the current dialog, the confirm button in these flows.
        click(dialogView(R.id.tv_right_btn));
    }

    private static H5Param paramOf(Intent intent) {
        return (H5Param) intent.getSerializableExtra(Navigator.EXTRA_KEY_DATA);
    }

    /** 支付方付清订单后通知后台（测试代替支付方） */
    private static void payOrder(String payPageUrl) throws Exception {
        // The order id is the order_id query parameter of the pay page URL.
        String orderId = Uri.parse(payPageUrl).getQueryParameter("order_id");
        HttpURLConnection conn = (HttpURLConnection) new URL(JobTestSupport.server.baseUrl() + "api/pay_notify").openConnection();
        conn.setRequestMethod("POST");
        conn.setDoOutput(true);
        OutputStream out = conn.getOutputStream();
        // The body is the form field order_id set to the id, posted to api/pay_notify; any status
        // other than 200 fails the test.
        out.write(("order_id=" + orderId).getBytes("UTF-8"));
        out.close();
        assertEquals(200, conn.getResponseCode());
        conn.disconnect();
    }

    /** 加载完成、标题为 title 的页面 */
    private static WebView pageTitled(Context context, final String title) {
        // Only getTitle is overridden, because the client's onPageFinished judges the payment by
        // the page title.
        return new WebView(context) {
            @Override
            public String getTitle() {
                return title;
            }
        };
    }

    private static int singleStatusOnServer() {
        // Reads single_status from the server's view of the signed-in member, not from the copy
        // UserRepo stores.
        return HttpRequestUtil.getInstance().getMyInfo(new GetMyInfoRequest()).getUserInfo().getSpecialInfo().getSingle_status();
    }

    @Test
    public void guaranteeDepositIsPaidOnThePayPageThenRefundedAndShared() throws Exception {
        String uid = signIn("13800000005").getUid();
        H5Activity page = open(C.URL.getSingleGuaranteeUrl(uid), "单身认证", "");

        // The price parameter appears in the confirm text: price=199 yields 确定缴纳199元保证金吗？.
        follow(page, "wcxq://doPay?price=199");
        TextView msg = dialogView(R.id.tv_msg);
        assertEquals("确定缴纳199元保证金吗？", msg.getText().toString());
        confirmDialog();
        // Confirming starts a new H5Activity for the pay page, tagged with
        // PAY_CODE_SINGLE_GUARANTEE.
        Intent payIntent = nextStarted();
        String payUrl = paramOf(payIntent).getTargetUrl();
        assertEquals(H5Activity.PAY_CODE_SINGLE_GUARANTEE, paramOf(payIntent).getPayCode());

        H5Activity payPage = open(payIntent);
        // A finished page titled anything but SUCCESS leaves the stored single_status at 0.
        client(payPage).onPageFinished(pageTitled(payPage, "支付失败"), payUrl);
        assertEquals(0, UserRepo.getInstance().get(payPage).getSpecialInfo().getSingle_status());
        // The order is paid on the server first; only after a SUCCESS page then finishes does
        // single_status read 1 both locally and on the server.
        payOrder(payUrl);
        client(payPage).onPageFinished(pageTitled(payPage, H5Activity.SUCCESS), payUrl);
        assertEquals(1, UserRepo.getInstance().get(payPage).getSpecialInfo().getSingle_status());
        assertEquals(1, singleStatusOnServer());

        follow(page, "wcxq://doRefunds");
        confirmDialog();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "保证金将原路退回".equals(ShadowToast.getTextOfLatestToast());
            }
        });
        assertEquals(0, singleStatusOnServer());

        follow(page, "wcxq://share");
        ShareLayout share = page.findViewById(R.id.share_layout);
        assertEquals(View.VISIBLE, share.getVisibility());
        // The first child of ShareLayout is a share target; the recorded URL must start with the
        // single-share URL for this uid with an empty second argument.
        click(((ViewGroup) share).getChildAt(0));
        assertTrue(share.getShared().get(0).url.startsWith(C.URL.getSingleShareUrl(uid, "")));

        // 邀约里打开的保证金页，右上角是退还规则
        H5Activity deposit = open(C.URL.getSingleGuaranteeUrl(uid), "诚信保证金", "退还规则");
        // tv_right carries the right button label; tapping it opens the refund-rule page.
        click(deposit.findViewById(R.id.tv_right));
        assertEquals(C.URL.getRefundRuleUrl(), paramOf(nextStarted()).getTargetUrl());
    }

    @Test
    public void merchantPackageIsBoughtOnThePayPageAndItsCodeShowsInThePurchaseRecords() throws Exception {
        String token = signIn("13800000006").getToken();
        H5Activity page = open(C.URL.getMerchantDetail("m1", token), "商家详情", "");
        // pkgId p1 starts a pay page tagged PAY_CODE_OTHER straight away, with no confirm dialog.
        follow(page, "wcxq://pkg_buy?pkgId=p1");
        Intent payIntent = nextStarted();
        assertEquals(H5Activity.PAY_CODE_OTHER, paramOf(payIntent).getPayCode());
        payOrder(paramOf(payIntent).getTargetUrl());

        // 从我的 tab 点购买记录
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main.findViewById(R.id.tab_mine));
        // Drops the intents queued so far on the main activity's shadow before the purchase-record
        // click.
        shadowOf(main).clearNextStartedActivities();
        // After the mine tab is shown, the fragment tagged tab3 holds buy_record_btn.
        click(main.getSupportFragmentManager().findFragmentByTag("tab3").getView().findViewById(R.id.buy_record_btn));
        Intent recordsIntent = nextStarted();
        assertEquals(MyDateRecordActivity.class.getName(), recordsIntent.getComponent().getClassName());
        // The controller is kept so the screen can be driven through pause, stop and destroy at
        // the end.
        ActivityController<MyDateRecordActivity> recordsScreen = Robolectric.buildActivity(MyDateRecordActivity.class,
                recordsIntent).setup();
        MyDateRecordActivity records = recordsScreen.get();
        final RecyclerView list = records.mPrv.getRefreshableView();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Rows appear once the records request has answered.
                return list.getChildCount() > 0;
            }
        });
        View row = list.getChildAt(0);
        assertEquals("双人下午茶", ((TextView) row.findViewById(R.id.package_name)).getText().toString());
        click(row.findViewById(R.id.use_btn));
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ShadowDialog.getLatestDialog() != null && dialogView(R.id.qr_code) != null;
            }
        });
        Dialog qr = ShadowDialog.getLatestDialog();
        // The code text must begin with 兑换码：LO, and the QR image must be set.
        assertTrue(((TextView) qr.findViewById(R.id.qr_code)).getText().toString().startsWith("兑换码：LO"));
        assertTrue(((ImageView) qr.findViewById(R.id.qr_pic)).getDrawable() != null);
        // 关掉购买记录，它的行也不再收券的核销事件
        qr.dismiss();
        // Destroying the screen must leave no CheckQrEvent subscriber on the default EventBus.
        recordsScreen.pause().stop().destroy();
        assertFalse(EventBus.getDefault().hasSubscriberForEvent(CheckQrEvent.class));
    }

    @Test
    public void anExpiredPackageIsNotSold() {
        String token = signIn("13800000007").getToken();
        H5Activity page = open(C.URL.getMerchantDetail("m1", token), "商家详情", "");
        // p2 is refused with the expired toast, and no pay page is started.
        follow(page, "wcxq://pkg_buy?pkgId=p2");
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "套餐已过期,无法购买".equals(ShadowToast.getTextOfLatestToast());
            }
        });
        assertNull(shadowOf(page).getNextStartedActivity());
    }

    /**
     * Registered only around the groupJoin link, so no other link or test reaches this subscriber.
     */
    @Subscribe
    public void onJoinClick(JoinClickEvent event) {
        joinClick = event;
    }

    @Test
    public void linksOpenTheAppsScreensOrLoadInThePage() {
        signIn("13800000008");
        String h5 = JobTestSupport.server.baseUrl() + "h5/";
        H5Activity page = open(h5 + "coffee_detail?id=c1", "", "");

        follow(page, "wcxq://new_screen?url=" + h5 + "spring");
        assertEquals(h5 + "spring", paramOf(shadowOf(page).getNextStartedActivity()).getTargetUrl());
        // A groupUser link opens UsersInClubActivity, with circleId passed as the extra cId.
        follow(page, h5 + "groupUser?circleId=c1");
        Intent club = shadowOf(page).getNextStartedActivity();
        assertEquals(UsersInClubActivity.class.getName(), club.getComponent().getClassName());
        assertEquals("c1", club.getStringExtra("cId"));
        // A policy link opens AgreementActivity.
        follow(page, h5 + "policy");
        assertEquals(AgreementActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());

        EventBus.getDefault().register(this);
        follow(page, h5 + "groupJoin?circleId=c2&act=0");
        EventBus.getDefault().unregister(this);
        // act=0 arrives as a join, with isJoin true, for circle c2.
        assertEquals("c2", joinClick.getcId());
        assertTrue(joinClick.isJoin());

        // merchant_detail is not intercepted: it loads in the same web view and starts nothing.
        follow(page, h5 + "merchant_detail?id=m3");
        assertEquals(h5 + "merchant_detail?id=m3", shadowOf((WebView) page.findViewById(R.id.webView)).getLastLoadedUrl());
        assertNull(shadowOf(page).getNextStartedActivity());
        // 地址里碰巧有 tel 几个字母的页面也在页里打开
        follow(page, h5 + "hotel_list?id=1");
        assertEquals(h5 + "hotel_list?id=1", shadowOf((WebView) page.findViewById(R.id.webView)).getLastLoadedUrl());

    }

    @Test
    public void telMapAndAlipayLinksGoToThePhonesApps() {
        signIn("13800000008");
        String h5 = JobTestSupport.server.baseUrl() + "h5/";
        H5Activity page = open(h5 + "merchant_detail?id=m1", "", "");

        // A call link starts nothing until the dialog is confirmed, then dials tel: followed by
        // the tel parameter.
        follow(page, h5 + "call?tel=02161234567");
        assertNull(shadowOf(page).getNextStartedActivity());
        confirmDialog();
        Intent dial = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:02161234567", dial.getDataString());

        // Without the package below installed, openMap starts a geo:lat,lon intent.
        follow(page, h5 + "openMap?lat=31.233&lon=121.472");
        assertEquals("geo:31.233,121.472", shadowOf(page).getNextStartedActivity().getDataString());
        PackageInfo amap = new PackageInfo();
        amap.packageName = "com.autonavi.minimap";
        shadowOf(page.getPackageManager()).installPackage(amap);
        follow(page, h5 + "openMap?lat=31.233&lon=121.472");
        assertTrue(shadowOf(page).getNextStartedActivity().getDataString().startsWith("androidamap://viewMap?"));

        String alipay = "alipays://platformapi/startApp?appId=20000067";
        // With no app able to handle the scheme, the link starts nothing.
        follow(page, alipay);
        assertNull(shadowOf(page).getNextStartedActivity());
        ResolveInfo alipayApp = new ResolveInfo();
        alipayApp.activityInfo = new ActivityInfo();
        alipayApp.activityInfo.packageName = "com.eg.android.AlipayGphone";
        alipayApp.activityInfo.name = "AlipayActivity";
        // Registering a resolver for this scheme's ACTION_VIEW intent makes the page forward the
        // exact URL.
        shadowOf(page.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_VIEW, Uri.parse("alipays://platformapi/startApp")), alipayApp);
        follow(page, alipay);
        assertEquals(alipay, shadowOf(page).getNextStartedActivity().getDataString());
    }
}
