/*
 * Shows a web page described by an H5Param read from the launching intent, and turns the page's
 * link clicks into native actions. Every link first goes through the ProtocolHandler set up in
 * initView, which routes it by prefix or substring to payment, refund, map, dial, club, share or
 * feedback handlers, or loads it in the same WebView. Payment handlers call the server off the
 * main thread and then either open the returned page in a new H5Activity or start an in-app
 * HMSAgent payment. A success is detected from a return_pay page title or from the Pingpp activity
 * result, and onPaySuccess then updates the cached user in UserRepo according to mPayCode.
 * EventBus carries PayEvent and JoinClickEvent out of this screen and ReloadWebview into it.
 */
package com.mu.lunch.base;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;

import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Optional;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.huawei.android.hms.agent.HMSAgent;
import com.huawei.android.hms.agent.pay.handler.PayHandler;
import com.huawei.hms.support.api.entity.pay.PayReq;
import com.huawei.hms.support.api.pay.PayResultInfo;
import com.mu.lunch.C;
import com.mu.lunch.R;
import com.mu.lunch.base.bean.H5Param;
import com.mu.lunch.base.event.PayEvent;
import com.mu.lunch.base.request.PingppChargeRequest;
import com.mu.lunch.base.request.RefundSingleRequest;
import com.mu.lunch.base.request.RequestPayRequest;
import com.mu.lunch.base.response.PingppChargeResponse;
import com.mu.lunch.base.response.RefundSingleResponse;
import com.mu.lunch.base.response.RequestPayResponse;
import com.mu.lunch.date.UsersInClubActivity;
import com.mu.lunch.date.event.JoinClickEvent;
import com.mu.lunch.date.event.ReloadWebview;
import com.mu.lunch.date.response.RequestPkgPayResponse;
import com.mu.lunch.http.BaseHttpAsyncTask;
import com.mu.lunch.http.HttpDecoder;
import com.mu.lunch.http.HttpRequestUtil;
import com.mu.lunch.main.bean.UserInfo;
import com.mu.lunch.mine.FeedBackActivity;
import com.mu.lunch.mine.response.PayInfoResponse;
import com.mu.lunch.register.AgreementActivity;
import com.mu.lunch.repo.UserRepo;
import com.mu.lunch.util.AlipayUtil;
import com.mu.lunch.util.AppDialogHelper;
import com.mu.lunch.util.EventUtil;
import com.mu.lunch.util.LogUtil;
import com.mu.lunch.util.MapHelper;
import com.mu.lunch.util.Navigator;
import com.mu.lunch.util.ToastUtil;
import com.mu.lunch.util.UriHelper;
import com.mu.lunch.util.WebViewHelper;
import com.pingplusplus.android.Pingpp;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.wind.baselib.utils.AppUtil;
import com.wind.umengsharelib.ShareLayout;

import java.io.IOException;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Pay code, VIP flag and title setup start from the H5Param in onCreate; page links can then
 * change mPayCode before a payment begins, and onPaySuccess reads it afterwards.
 */
public class H5Activity extends BaseActivity {
    public static final String EXTRA_KEY_H5PARAM = "extra_key_h5param";
    //锁单成功
    public static final String SUCCESS = "交易成功";
    //微信支付
    public static final int PAY_CHANNEL_WECHAT = 1;
    //支付宝支付
    public static final int PAY_CHANNEL_ALIPAY = 0;
//    购买会员
    public static final int PAY_CODE_VIP = 1;
    //    锁单
    public static final int PAY_CODE_SINGLE_GUARANTEE = 2;
    //其它套餐交费
    public static final int PAY_CODE_OTHER = 3;
    //    权限认证
    public static final int PAY_CODE_AUTH = 100;

    public static final int REQUEST_CODE_FINISH = 5050;

    /**
     * Checked first in the link handler, so any URL with this prefix goes to parseProtocol and
     * never reaches the later substring tests.
     */
    public static final String APP_PROTOCOL = "wcxq";


    private WebView webView;
    private ShareLayout mShareLayout;
    private H5Param mH5Param;
    private boolean mPayVip;
    /**
     * Chooses which cached user flag onPaySuccess sets; doPay, doJoin and pkg_buy links overwrite
     * the value taken from the H5Param.
     */
    private int mPayCode;
    private boolean isOld = true;
    private View layoutTitlebar;
    /**
     * This field and mClubJoin are filled by actionClubJoin and sent in the JoinClickEvent.
     */
    private String mClubId;
    private boolean mClubJoin;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must be a non-null H5Param, since the title setup, layout logic, link handler and back
        // handling all read it.
        mH5Param = (H5Param) Navigator.getSerializableExtra(this);
        setContentView(getLayoutRes());
        ButterKnife.bind(this);
        View content = findViewById(R.id.content);
        View line_titlebar = findViewById(R.id.line_titlebar);
        // Needed so ReloadWebview events reach onEventMainThread; onDestroy unregisters to match.
        EventBus.getDefault().register(this);
        layoutTitlebar = findViewById(R.id.tile_bar_layout);
        //判断是否让页面内容沉浸在顶部
        if (!mH5Param.isTitlebarOverlay()) {
            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) content.getLayoutParams();
            TypedValue tv = new TypedValue();
            int actionBarHeight = 0;
            if (getTheme().resolveAttribute(android.R.attr.actionBarSize, tv, true)) {
                // Converts the packed dimension to pixels, e.g. a 56dp bar at density 3.0 gives
                // 168px.
                actionBarHeight = TypedValue.complexToDimensionPixelSize(tv.data, getResources().getDisplayMetrics());
                lp.topMargin = actionBarHeight;
            }
        } else {
            // In overlay mode the divider is hidden and the bar made transparent so the page shows
            // through behind it.
            line_titlebar.setVisibility(View.GONE);
            layoutTitlebar.setBackgroundColor(Color.TRANSPARENT);
        }
        webView = findViewById(R.id.webView);
        mShareLayout = findViewById(R.id.share_layout);
        // Copied here before initView because the link handler and onPaySuccess read these fields.
        mPayVip = mH5Param.isVipPay();
        isOld = mH5Param.isOld();
        mPayCode = mH5Param.getPayCode();
        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    public int getLayoutRes() {
        return R.layout.activity_h5;
    }

    @Override
    protected void setTitle() {
        super.setTitle();
        // Both views come from BaseActivity and are null-checked before use.
        if (tvTitle != null) {
            tvTitle.setText(mH5Param.getTitle());
        }
        if (tvRight != null) {
            String rightName = mH5Param.getRightBtnName();
            // An empty name hides the button; onViewClick later compares this same text to decide
            // what a tap does.
            if (TextUtils.isEmpty(rightName)) {
                tvRight.setVisibility(View.GONE);
            } else {
                tvRight.setText(rightName);
                tvRight.setVisibility(View.VISIBLE);
            }
        }
    }

    private void initView() {
        // Branches are tested top to bottom and the first match wins, so the broad substring tests
        // further down only see URLs no earlier branch took; e.g. a URL containing both
        // "groupJoin" and "pay" goes to actionClubJoin.
        WebViewHelper.getInstance().inflateWebView(this, webView, new WebViewHelper.ProtocolHandler() {
            @Override
            public void handle(final String url) {
                if (url.startsWith(APP_PROTOCOL))//内部协议处理
                {
                    parseProtocol(url);
                } else if (url.startsWith("alipays"))//Alipay外部支付专用重定向协议处理
                {
                    // An alipays URL is opened externally only when it contains platformapi and
                    // the app check succeeds; otherwise nothing happens and the WebView does not
                    // load it.
                    if (url.contains("alipays://platformapi")) {
                        boolean visit = AlipayUtil.checkAliPayInstalled(getActivity());
                        if (visit) {
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                            startActivity(intent);
                        }
                    }
                } else if (url.contains("api/return_pay")) {
                    // Kept in this WebView so onPageFinished can see the return page and judge
                    // success from its title.
                    webView.loadUrl(url);
                } else if (url.contains("policy")) {
                    startActivity(new Intent(H5Activity.this, AgreementActivity.class));
                } else if (url.contains("openMap")) {
                    actionMap(url);
                } else if (url.contains("groupJoin")) {
                    actionClubJoin(url);
                } else if (url.contains("pay") && url.contains("mu")) {
                    String id = UriHelper.getQueryParameter(url, "pkgId");
                    vipPay(id);
                } else if (url.contains("groupUser")) {
                    String clubId = Uri.parse(url).getQueryParameter("circleId");
                    Intent intent = new Intent(getActivity(), UsersInClubActivity.class);
                    intent.putExtra("cId", clubId);
                    startActivity(intent);
                } else if (url.contains("tel") && Uri.parse(url).isHierarchical() && !TextUtils.isEmpty(Uri.parse(url).getQueryParameter("tel"))) {
                    AppDialogHelper.showNormalDialog(getActivity(), "需要访问电话权限，是否同意？", "拒绝", "同意", new AppDialogHelper.DialogOperCallback() {
                        @Override
                        public void onDialogCancelClick() {
                        }

                        @Override
                        public void onDialogConfirmClick() {
                            actionTel(url);
                        }
                    });

                } else //一般协议处理
                {
                    // Any other URL is loaded in place.
                    webView.loadUrl(url);
                }
            }
        }, new WebViewHelper.OnPageLoadingListener() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
            }

            @Override
            public void onPageFinished(WebView webView, String url) {
                LogUtil.e("onPageFinished", "url" + url);
                // The page's own title is used only when the param gave none and the bar is not
                // overlaid; titles over 10 characters are skipped, so a 12-character title leaves
                // the old text.
                if (TextUtils.isEmpty(mH5Param.getTitle()) && !mH5Param.isTitlebarOverlay()) {
                    String title = webView.getTitle();
                    // 过长的网页标题不显示
                    if (title == null || title.length() <= 10) {
                        tvTitle.setText(title);
                    }
                }
                // Success needs both a return_pay URL (either path form) and a page title equal to
                // SUCCESS.
                if ((url.contains("api/return_pay") || url.contains("apiv2/return_pay")) && SUCCESS.equals(webView.getTitle())) {
                    onPaySuccess();
                }
            }

        });
        // The target is either a URL starting with "http" (which also covers https) or raw HTML
        // loaded with loadData, the form buyPkg and singlePay can pass.
        if (mH5Param.getTargetUrl().startsWith("http")) {
            webView.loadUrl(mH5Param.getTargetUrl());
        } else {
            webView.loadData(mH5Param.getTargetUrl(), "text/html; charset=UTF-8", null);
        }
    }

    private void actionClubJoin(String url) {
        // An act value of "0" sets mClubJoin to true, any other value to false; the result is
        // posted for another subscriber to handle.
        mClubId = Uri.parse(url).getQueryParameter("circleId");
        mClubJoin = Uri.parse(url).getQueryParameter("act").equals("0");
        EventBus.getDefault().post(new JoinClickEvent(mClubId, mClubJoin));
    }

    @Subscribe
    public void onEventMainThread(ReloadWebview event) {
        webView.reload();
    }

    private void actionTel(String url) {
        String phone = Uri.parse(url).getQueryParameter("tel");
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
        // Opens the dialer with the number prefilled rather than placing the call.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    private void actionMap(String url) {
        String latitude = Uri.parse(url).getQueryParameter("lat");
        String longitude = Uri.parse(url).getQueryParameter("lon");
        // Preference order is the second checked package, then the first, then a generic geo:
        // intent.
        boolean hasGaodeMap = AppUtil.isPackageInstalled(getActivity(), "com.autonavi.minimap");
        boolean hasBaiduMap = AppUtil.isPackageInstalled(getActivity(), "com.baidu.BaiduMap");
        if (hasBaiduMap) {

            MapHelper.openBaiduMapMark(getActivity(), "MarryU咖啡店", latitude, longitude);
        } else if (hasGaodeMap) {
            MapHelper.openGaodeMapMark(getActivity(), "MarryU咖啡店", latitude, longitude);
        } else {
            // E.g. lat 31.2 and lon 121.5 give "geo:31.2,121.5"; the catch covers the case where
            // no activity handles it and shows a toast.
            Uri mUri = Uri.parse("geo:" + latitude + "," + longitude);
            try {
                Intent mIntent = new Intent(Intent.ACTION_VIEW, mUri);
                startActivity(mIntent);
            } catch (Exception e) {
                e.printStackTrace();
                ToastUtil.showToast(getActivity(), "手机上没有可用地图软件");
            }
        }

    }


    //处理自定义协议消息
    private void parseProtocol(String url) {
        // Substring tests in order, first match wins; a URL containing both "doRefunds" and
        // "doPay" is treated as a refund.
        if (url.contains("doRefunds"))//微信安全担保退款
        {
            AppDialogHelper.showNormalDialog(getActivity(), "您确定要退还保证金吗", "取消", "确定", new AppDialogHelper.DialogOperCallback() {
                @Override
                public void onDialogCancelClick() {
                }

                @Override
                public void onDialogConfirmClick() {
                    refund();
                }
            });

        } else if (url.contains("doPay")) {
            //微信安全担保支付保证金
            EventUtil.GuaranteePage.pay(getActivity());
            // Set before the dialog so that a later success marks the guarantee status; the price
            // is only shown in the dialog and is not sent to the server.
            mPayCode = PAY_CODE_SINGLE_GUARANTEE;
            mPayVip = false;
            String price = UriHelper.getQueryParameter(url, "price");
            AppDialogHelper.showNormalDialog(getActivity(), "确定缴纳" + price + "元保证金吗？", "取消", "确定", new AppDialogHelper.DialogOperCallback() {
                @Override
                public void onDialogCancelClick() {
                }

                @Override
                public void onDialogConfirmClick() {
                    singlePay();
                }
            });

        } else if (url.contains("doJoin")) //购买会员
        {
            mPayCode = PAY_CODE_VIP;
            mPayVip = true;
            String id = UriHelper.getQueryParameter(url, "id");
            vipPay(id);
        } else if (url.contains("feedback")) //意见反馈
        {
            startActivity(new Intent(this, FeedBackActivity.class));
        } else if (url.contains("new_screen")) { //新url打开新页面
            // Takes the text after the first "url=" (up to any later "url=") and opens it in a new
            // H5Activity, with empty strings for the other two arguments.
            H5Param param = H5Param.obtain(url.split("url=")[1], "", "");
            Navigator.navigate(getActivity(), H5Activity.class, param);
        } else if (url.contains("pkg_buy")) { //套餐购买
            String pkgId = UriHelper.getQueryParameter(url, "pkgId");
            mPayCode = PAY_CODE_OTHER;
            buyPkg(pkgId);
        } else if (url.contains("share")) //单身认证分享
        {
            // Builds a web share from the current user's uid and name held in UserRepo; setContent
            // receives only the UMWeb object.
            mShareLayout.setCopyBtn(true);
            UMWeb urlImage = new UMWeb(C.URL.getSingleShareUrl(UserRepo.getInstance().get(this).getUid(), UserRepo.getInstance().get(this).getName()));
            urlImage.setTitle("求助！快帮我穿衣，别让我裸奔~~");
            urlImage.setDescription(UserRepo.getInstance().get(this).getName() + "目前还在赤身裸体中，点击帮Ta打造终极单身汪形象吧。");
            urlImage.setThumb(new UMImage(this, R.drawable.share_head));
            mShareLayout.setContent(null, "", "", "", "", "", "", urlImage);
            mShareLayout.setVisibility(View.VISIBLE);
        }


    }

    private void getPingppChargeFromServer(final String pkgId) {
        new BaseHttpAsyncTask<Void, Void, PingppChargeResponse>(getActivity(), true) {

            @Override
            protected void onCompleteTask(PingppChargeResponse response) {
            }

            @Override
            protected PingppChargeResponse run(Void... params) {
                PingppChargeRequest request = new PingppChargeRequest();
                request.setId(pkgId);
                return HttpRequestUtil.getInstance().getPingppChargeFromServer(request);
            }
        }.execute();
    }

    //购买套餐
    private void buyPkg(final String pkgId) {
        // Code 0 opens the returned HTML in a new H5Activity with PAY_CODE_OTHER, so its
        // onPaySuccess only posts PayEvent; code -1330 shows a fixed expiry message and other
        // codes show the server message.
        new BaseHttpAsyncTask<Void, Void, RequestPkgPayResponse>(getActivity(), true) {

            @Override
            protected void onCompleteTask(RequestPkgPayResponse response) {
                if (response.getCode() == 0) {
                    H5Param param = new H5Param();
                    param.setTargetUrl(response.getResult().getHtmlCode());
                    param.setVipPay(false);
                    param.setPayCode(PAY_CODE_OTHER);
                    Navigator.navigate(getActivity(), H5Activity.class, param);
                } else {
                    if(response.getCode() == -1330){
                        ToastUtil.showToast("套餐已过期,无法购买");
                    }else{
                        ToastUtil.showToast(response.getMsg());
                    }

                }
            }

            @Override
            protected RequestPkgPayResponse run(Void... params) {
                RequestPayRequest requestPayRequest = new RequestPayRequest();
                requestPayRequest.setPackage_id(pkgId);
                return HttpRequestUtil.getInstance().requestBuyPkg(requestPayRequest);
            }
        }.execute();

    }

    /**
     * Sends the current user's uid and toasts the server message whatever the result code is.
     */
    private void refund() {
        new BaseHttpAsyncTask<Void, Void, RefundSingleResponse>(getActivity(), true) {

            @Override
            protected void onCompleteTask(RefundSingleResponse response) {
                ToastUtil.showToast(response.getMsg());
            }

            @Override
            protected RefundSingleResponse run(Void... params) {
                RefundSingleRequest refundSingleRequest = new RefundSingleRequest();
                refundSingleRequest.setUid(UserRepo.getInstance().get(getActivity()).getUid());
                return HttpRequestUtil.getInstance().refundSingle(refundSingleRequest);
            }
        }.execute();
    }

    private void singlePay() {

        // run returns the raw body, which onCompleteTask parses as RequestPayResponse JSON; code 0
        // opens the data field in a new page carrying PAY_CODE_SINGLE_GUARANTEE.
        new BaseHttpAsyncTask<Void, Void, String>(getActivity(), true) {

            @Override
            protected void onCompleteTask(String resp) {
                com.fasterxml.jackson.databind.ObjectMapper mapper = HttpDecoder.getObjectMapper();
                try {
                    RequestPayResponse response = mapper.readValue(resp, RequestPayResponse.class);
                    if (response.getCode() == 0) {
                        H5Param param = new H5Param();
                        param.setTargetUrl(response.getData());
                        param.setVipPay(false);
                        param.setPayCode(PAY_CODE_SINGLE_GUARANTEE);
                        Navigator.navigate(getActivity(), H5Activity.class, param);
                    } else {
                        ToastUtil.showToast(response.getMsg());
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    H5Param param = new H5Param();
                    param.setTargetUrl(resp);
                    Navigator.navigate(getActivity(), H5Activity.class, param);
                }
            }

            @Override
            protected String run(Void... params) {

                RequestPayRequest requestPayRequest = new RequestPayRequest();
                return HttpRequestUtil.getInstance().requestSinglePay(requestPayRequest);
            }
        }.execute();

    }

    private void vipPay(final String id) {
        // Fetches the order fields from the server and copies each one into a PayReq for HMSAgent;
        // a non-zero code shows the server message instead.
        new BaseHttpAsyncTask<Void, Void, PayInfoResponse>(getActivity(), true) {
            @Override
            protected void onCompleteTask(PayInfoResponse resp) {
                if (resp.getCode() == 0) {
                    PayReq payReq = new PayReq();
                    payReq.productName = resp.getData().getFrom().getProductName();
                    payReq.productDesc = resp.getData().getFrom().getProductDesc();
                    payReq.applicationID = resp.getData().getFrom().getApplicationID();
                    payReq.requestId = resp.getData().getFrom().getRequestId();
                    payReq.amount = resp.getData().getFrom().getAmount();
                    payReq.merchantId = resp.getData().getFrom().getMerchantId();
                    payReq.serviceCatalog = resp.getData().getFrom().getServiceCatalog();
                    payReq.merchantName = resp.getData().getFrom().getMerchantName();
                    payReq.sdkChannel = resp.getData().getFrom().getSdkChannel();
                    payReq.url = resp.getData().getFrom().getUrl();
                    payReq.sign = resp.getData().getFrom().getSign();
                    payReq.currency = resp.getData().getFrom().getCurrency();
                    payReq.country = resp.getData().getFrom().getCountry();
                    payReq.urlVer = resp.getData().getFrom().getUrlver();
                    // 调用HMSAgent的pay接口发起支付请求
                    HMSAgent.Pay.pay(payReq, new PayHandler() {
                        @Override
                        public void onResult(int rst, PayResultInfo result) {
                            // Only rst 0 is handled: the cached user is marked VIP and stored, the
                            // page closes and PayEvent is posted; other results are ignored
                            // without a message.
                            if (rst == 0) //支付成功
                            {
                                UserInfo existUserInfo = UserRepo.getInstance().get(getActivity());
                                existUserInfo.getSpecialInfo().setIs_vip(1);
                                UserRepo.getInstance().store(getActivity(), existUserInfo);
                                finish();
                                EventBus.getDefault().post(new PayEvent());

                            }

                        }
                    });
                } else {
                    ToastUtil.showToast(H5Activity.this, resp.getMsg());

                }

            }

            @Override
            protected PayInfoResponse run(Void... params) {
                RequestPayRequest requestPayRequest = new RequestPayRequest();
                requestPayRequest.setGoods_id(id);
                return HttpRequestUtil.getInstance().vipPay(requestPayRequest);
            }
        }.execute();

    }


    @Optional
    @OnClick({R.id.tv_right})
    public void onViewClick(View view) {
        // Only the right title button is bound; its label decides between the refund-rule page and
        // the share panel, and any other label does nothing.
        switch (view.getId()) {
            case R.id.tv_right:
                // 如果右侧按钮为 退还规则，那么跳到退还规则页面
                if ("退还规则".equals(mH5Param.getRightBtnName())) {
                    H5Param param = H5Param.obtain(C.URL.getRefundRuleUrl(), "退还规则", "");
                    Navigator.navigate(getActivity(), H5Activity.class, param);
                } else if ("分享".equals(mH5Param.getRightBtnName())) {
                    mShareLayout.setShareInfo(mH5Param.getShareInfo());
                    mShareLayout.setVisibility(View.VISIBLE);
                }
                break;
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Returning to the guarantee page reloads it with the cache cleared, so a payment made on
        // another screen shows up; clearCache(true) also clears disk files.
        if (tvTitle != null && "诚信保证金".equals(tvTitle.getText())) {
            refresh();
        }
    }

    public void refresh() {
        if (webView != null) {
            webView.clearCache(true);
            webView.reload();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //支付页面返回处理
        if (requestCode == Pingpp.REQUEST_CODE_PAYMENT) {
            if (resultCode == RESULT_OK) {
                String result = data.getExtras().getString("pay_result");
                /**
                 * 处理返回值
                 * "success" - 支付成功
                 * "fail"    - 支付失败
                 */
                if ("success".equals(result)) {
                    onPaySuccess();
                } else if ("fail".equals(result)) {
                    String errorMsg = data.getExtras().getString("error_msg"); // 错误信息
                    String extraMsg = data.getExtras().getString("extra_msg"); // 错误信息
                    ToastUtil.showToast("支付失败");
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Logs a back event for wc_security pages, then always returns RESULT_OK, so the caller
        // cannot tell from the result whether a payment happened.
        if (mH5Param.getTargetUrl().contains("wc_security")) {
            EventUtil.GuaranteePage.back(getActivity());
        }
        setResult(RESULT_OK);
        finish();

    }

    /**
     * Reached from the return_pay title check and from the Pingpp result. PayEvent is posted first
     * for every pay code; then VIP and auth set their user flag and close the page, the guarantee
     * code sets single status and shows a dialog without closing, and PAY_CODE_OTHER does nothing
     * more.
     */
    private void onPaySuccess() {
        EventBus.getDefault().post(new PayEvent());
        switch (mPayCode) {
            case PAY_CODE_VIP:
                UserInfo existUserInfo1 = UserRepo.getInstance().get(getActivity());
                existUserInfo1.getSpecialInfo().setIs_vip(1);
                UserRepo.getInstance().store(getActivity(), existUserInfo1);
                finish();
                break;
            // The braces give this case its own scope, so its local name does not clash with the
            // one in the guarantee case.
            case PAY_CODE_AUTH: {
                UserInfo existUserInfo = UserRepo.getInstance().get(getActivity());
                existUserInfo.setAuth_fees_status(1);
                UserRepo.getInstance().store(getActivity(), existUserInfo);
                finish();
            }
            break;
            case PAY_CODE_SINGLE_GUARANTEE:
                UserInfo existUserInfo = UserRepo.getInstance().get(getActivity());
                existUserInfo.getSpecialInfo().setSingle_status(1);
                UserRepo.getInstance().store(getActivity(), existUserInfo);
                // Both callbacks are empty, so the dialog only informs the user and the page stays
                // open.
                AppDialogHelper.showNormalSingleDialog(this, "恭喜您成为单身认证用户，开启主动邀约功能。赶紧去约心仪的Ta吧", "知道了", false, new AppDialogHelper.DialogOperCallback() {
                    @Override
                    public void onDialogCancelClick() {

                    }

                    @Override
                    public void onDialogConfirmClick() {

                    }
                });
                break;
            case PAY_CODE_OTHER:

                break;
        }
    }
}
