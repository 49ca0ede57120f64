/*
 * Shows a certification application web page and lets the user pay the certification fee through
 * the HMS payment SDK. On creation it registers on the default EventBus, loads the page with the
 * stored user's uid, and fetches the 'auth' price list in the background to remember the first
 * item's goods id. Tapping the apply button sends that goods id to the server, copies the returned
 * order fields into a PayReq and starts payment. A successful payment marks the stored user's auth
 * fee status as paid, finishes the screen and posts a PayEvent, which this class also listens for.
 */
package com.mu.lunch.mine;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.huawei.android.hms.agent.HMSAgent;
import com.huawei.android.hms.agent.pay.handler.PayHandler;
import com.huawei.hms.support.api.entity.pay.PayReq;
import com.huawei.hms.support.api.pay.PayResultInfo;
import com.mu.lunch.R;
import com.mu.lunch.base.BaseActivity;
import com.mu.lunch.base.event.PayEvent;
import com.mu.lunch.base.request.RequestPayRequest;
import com.mu.lunch.http.BaseHttpAsyncTask;
import com.mu.lunch.http.HttpRequestUtil;
import com.mu.lunch.main.bean.UserInfo;
import com.mu.lunch.mine.bean.CostInfo;
import com.mu.lunch.mine.request.CostGetRequest;
import com.mu.lunch.mine.response.CostGetResponse;
import com.mu.lunch.mine.response.PayInfoResponse;
import com.mu.lunch.repo.UserRepo;
import com.mu.lunch.util.ToastUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class Apply4CertActivity extends BaseActivity {

    @BindView(R.id.webView)
    WebView webView;

    @BindView(R.id.tv_apply4cert)
    TextView tv_apply4cert;


    /**
     * Goods id of the first 'auth' cost item, set by loadPrice once the price request returns code
     * 0; it stays null until then and is what the apply button pays for.
     */
    private String goodId;

    @Override
    public void setTitle() {
        tvTitle.setText("提交认证申请");
        tvRight.setVisibility(View.GONE);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.register_activity_apply4cert);
        ButterKnife.bind(this);
        // Registration is paired with the unregister in onDestroy, so PayEvent delivery to this
        // screen stops once it is destroyed.
        EventBus.getDefault().register(this);
        tv_apply4cert.setActivated(false);
        loadPrice();
        // JavaScript is enabled before loading so the page's scripts can run; the page address
        // carries the stored user's uid as a query parameter.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.loadUrl("http://m.app.example/App/apply?uid="+UserRepo.getInstance().get(this).getUid());
        leftView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        tv_apply4cert.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                vipPay(goodId);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Runs for any PayEvent posted on the default bus while this activity is registered, including
     * the one posted after a successful payment below, and closes the screen with a success toast.
     */
    @Subscribe
    public void onEventMainThread(PayEvent event) {
        ToastUtil.showToast(this, "提交成功");
        finish();
    }

    /**
     * Fetches the price list for type 'auth' and keeps only the first entry's goods id; on a
     * non-zero code the server message is toasted and goodId keeps its previous value.
     */
    private void loadPrice() {
        new BaseHttpAsyncTask<Void, Void, CostGetResponse>(this, false) {
            @Override
            protected void onCompleteTask(CostGetResponse result) {
                if (result.getCode() == 0) {
                    goodId = ((CostInfo) result.getData().getList().get(0)).getGoods_id();
                } else {
                    ToastUtil.showToast(result.getMsg());
                }
            }

            @Override
            protected CostGetResponse run(Void... params) {
                CostGetRequest costGetRequest = new CostGetRequest();
                costGetRequest.setType("auth");
                costGetRequest.setUid(UserRepo.getInstance().get(Apply4CertActivity.this).getUid());
                return HttpRequestUtil.getInstance().getCostInfo(costGetRequest);
            }
        }.execute();
    }

    /**
     * Asks the server to create an order for the given goods id, then fills a PayReq field by
     * field from the response's from object, so every payment value, the sign included, comes from
     * the server unchanged.
     */
    private void vipPay(final String id) {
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


                    // Only rtnCode 0 counts as success; any other result code is ignored here,
                    // which leaves the screen open and the stored status unchanged.
                    HMSAgent.Pay.pay(payReq, new PayHandler() {
                        @Override
                        public void onResult(int rtnCode, PayResultInfo payResultInfo) {
                            if (rtnCode == 0) {
                                // The cached user is read, its auth fee status set to 1 and
                                // written back, so later reads from UserRepo see the paid state.
                                UserInfo existUserInfo = UserRepo.getInstance().get(getActivity());
                                existUserInfo.setAuth_fees_status(1);
                                UserRepo.getInstance().store(getActivity(), existUserInfo);

                                // The screen is finished before the event is posted; the PayEvent
                                // still reaches onEventMainThread while this activity is
                                // registered, which shows the toast and calls finish again.
                                finish();
                                EventBus.getDefault().post(new PayEvent());
                            }

                        }
                    });
                } else {
                    ToastUtil.showToast(Apply4CertActivity.this, resp.getMsg());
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

}
