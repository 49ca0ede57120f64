/*
 * Shows the membership purchase screen: one grid of purchasable packages and two grids of service
 * introductions, all filled from a single server request made when the activity is created.
 * Tapping a package asks the server for payment parameters for that goods id and hands them to the
 * HMS payment agent. On success it marks the locally stored user as VIP, posts a PayEvent and
 * closes the screen. Tapping an introduction opens its URL in H5Activity. The activity stays
 * registered on the default EventBus from creation until destruction, so it also closes itself
 * whenever a PayEvent is posted.
 */
package com.mu.lunch.mine;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.huawei.android.hms.agent.HMSAgent;
import com.huawei.android.hms.agent.pay.handler.PayHandler;
import com.huawei.hms.support.api.entity.pay.PayReq;
import com.huawei.hms.support.api.pay.PayResultInfo;
import com.mu.lunch.R;
import com.mu.lunch.base.BaseActivity;
import com.mu.lunch.base.H5Activity;
import com.mu.lunch.base.bean.H5Param;
import com.mu.lunch.base.event.PayEvent;
import com.mu.lunch.base.request.RequestPayRequest;
import com.mu.lunch.http.BaseHttpAsyncTask;
import com.mu.lunch.http.HttpRequestUtil;
import com.mu.lunch.main.bean.UserInfo;
import com.mu.lunch.mine.adapter.PackageAdapter;
import com.mu.lunch.mine.adapter.VipIntroduceAdapter;
import com.mu.lunch.mine.bean.VipPackageInfo;
import com.mu.lunch.mine.request.GetVipPackageRequest;
import com.mu.lunch.mine.response.GetVipPackageResponse;
import com.mu.lunch.mine.response.PayInfoResponse;
import com.mu.lunch.repo.UserRepo;
import com.mu.lunch.util.Navigator;
import com.mu.lunch.util.ToastUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class VipActivity extends BaseActivity {
    public static final int PAY_CODE_VIP = 1;

    @BindView(R.id.gv_vip)
    GridView gv_vip;

    @BindView(R.id.lv_vip_introduce)
    GridView lv_vip_introduce;

    @BindView(R.id.lv_annual_vip_introduce)
    GridView lv_annual_vip_introduce;

    @BindView(R.id.ll_content)
    LinearLayout ll_content;

    @BindView(R.id.vip_banner)
    ImageView vip_banner;

    @BindView(R.id.year_tip)
    LinearLayout year_tip;

    PackageAdapter packageAdapter;
    // 一般VIP介绍
    VipIntroduceAdapter introduceAdapter;
    // 年度大会员介绍
    VipIntroduceAdapter annualVipAdapter;

    /**
     * Keeps the base title setup, then replaces the text with the member-center heading.
     */
    @Override
    protected void setTitle() {
        super.setTitle();
        tvTitle.setText("会员中心");
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.vip_layout);
        // Binding must come before init, which uses the bound grids and year_tip.
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        // Registered here and unregistered in onDestroy, so the pair runs once per activity
        // instance.
        EventBus.getDefault().register(this);
        packageAdapter = new PackageAdapter(this, R.layout.mine_item_vip_package);
        gv_vip.setAdapter(packageAdapter);
        gv_vip.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Each package item carries the goods id sent to the server. position indexes the
                // adapter, which stays empty until loadData succeeds.
                VipPackageInfo p = packageAdapter.getItem(position);
                vipPay(p.getGoods_id());
            }
        });
        introduceAdapter = new VipIntroduceAdapter(this, R.layout.mine_item_vip_introduce);
        lv_vip_introduce.setAdapter(introduceAdapter);
        lv_vip_introduce.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String url = introduceAdapter.getItem(position).getUrl();
                H5Param param = new H5Param();
                param.setTargetUrl(url);
                param.setTitle("会员服务介绍");
                Navigator.navigate(VipActivity.this, H5Activity.class, param);
            }
        });
        // Both introduction grids share the same item layout and click behaviour and differ only
        // in which list from the response fills them.
        annualVipAdapter = new VipIntroduceAdapter(getActivity(), R.layout.mine_item_vip_introduce);
        lv_annual_vip_introduce.setAdapter(annualVipAdapter);
        lv_annual_vip_introduce.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String url = annualVipAdapter.getItem(position).getUrl();
                H5Param param = new H5Param();
                param.setTargetUrl(url);
                param.setTitle("会员服务介绍");
                Navigator.navigate(VipActivity.this, H5Activity.class, param);
            }
        });
        // Loading starts only after all three adapters exist, because its completion callback
        // clears and refills each of them.
        loadData();
    }

    /**
     * Handles every PayEvent posted on the default bus, including the one this activity posts
     * after a successful payment, by closing the screen and showing a purchase-success toast.
     */
    @Subscribe
    public void onEventMainThread(PayEvent event) {
        finish();
        ToastUtil.showToast(this, "购买成功");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Works in two stages: run fetches payment parameters for the goods id, then onCompleteTask
     * passes them to the HMS pay call. No payment is started unless the server returns code 0.
     */
    private void vipPay(final String id) {
        new BaseHttpAsyncTask<Void, Void, PayInfoResponse>(getActivity(), true) {

            @Override
            protected void onCompleteTask(PayInfoResponse resp) {
                if (resp.getCode() == 0) {
                    // Each PayReq field is copied one-for-one from the server's from object, so
                    // the request given to the payment agent is exactly what the server prepared,
                    // including its sign.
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
                    HMSAgent.Pay.pay(payReq, new PayHandler() {
                        @Override
                        public void onResult(int rst, PayResultInfo result) {
                            Log.i("yuelan", "错误 2：" + result.getErrMsg() +
                                    "code:" + rst);
                            // rst 0 counts as success: the posted event closes this screen and
                            // reaches any other subscriber. The stored user is rewritten with
                            // is_vip set to 1 so later reads from UserRepo see the new status.
                            if (rst == 0) {
                                EventBus.getDefault().post(new PayEvent());
                                UserInfo existUserInfo = UserRepo.getInstance().get(VipActivity.this.getActivity());
                                existUserInfo.getSpecialInfo().setIs_vip(1);
                                UserRepo.getInstance().store(VipActivity.this.getActivity(), existUserInfo);
                                finish();
                            } else {
                                // Any other rst is only logged; the screen stays open and the user
                                // sees no message.
                                Log.i("yuelan", "错误 ：" + result.getErrMsg() +
                                        "code:" + rst);
                            }
                        }
                    });
                } else {
                    // A non-zero server code stops before payment and shows the server's message.
                    ToastUtil.showToast(VipActivity.this, resp.getMsg());
                }
            }

            @Override
            protected PayInfoResponse run(Void... voids) {
                RequestPayRequest requestPayRequest = new RequestPayRequest();
                requestPayRequest.setGoods_id(id);
                return HttpRequestUtil.getInstance().vipPay(requestPayRequest);
            }
        }.execute();
    }

    public void loadData() {
        // 异步查询数据
        new BaseHttpAsyncTask<Void, Void, GetVipPackageResponse>(getActivity(), false) {
            @Override
            protected void onCompleteTask(GetVipPackageResponse response) {
                // On code 0 each adapter is cleared before it is filled, so a reload replaces the
                // lists instead of appending. On any other code the grids keep their current
                // contents.
                if (response.getCode() == 0) {
                    packageAdapter.clear();
                    packageAdapter.addAll(response.getData().getPackages());
                    introduceAdapter.clear();
                    introduceAdapter.addAll(response.getData().getMemberservice());
                    annualVipAdapter.clear();
                    annualVipAdapter.addAll(response.getData().getYear_member());
                    // Hides the annual-member tip when that list is empty. Nothing here shows it
                    // again, so it stays hidden for the rest of this activity's life.
                    if (response.getData().getYear_member().size() == 0) {
                        year_tip.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            protected GetVipPackageResponse run(Void... params) {
                GetVipPackageRequest request = buildMainRequest();
                return HttpRequestUtil.getInstance().getVipPackageInfo(request);
            }

            @Override
            protected void finallyRun() {
                super.finallyRun();
            }

        }.execute();
    }

    /**
     * The request carries only the stored user's access token, read from UserRepo each time this
     * is called.
     */
    private GetVipPackageRequest buildMainRequest() {
        GetVipPackageRequest request = new GetVipPackageRequest();
        request.setAccess_token(UserRepo.getInstance().get(getActivity()).getToken());
        return request;
    }
}
