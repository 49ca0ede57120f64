/*
 * Runs the launch screen: when relaunched onto an existing task it closes at once, otherwise it
 * connects to HMS, asks the server for a splash advertisement and starts LocationService. When the
 * ad response holds at least one ad, the first one's banner is shown with a 3000 ms countdown, and
 * tapping the banner opens the ad's page in H5Activity. An empty ad list, a nonzero response code,
 * the skip button or the end of the countdown all lead to whereToGo, which picks the next screen
 * from the stored UserInfo. mH5Param is written only by the ad callback and read by the banner
 * click handler, so tapping the banner before an ad has loaded does nothing.
 */
package com.mu.lunch;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.huawei.android.hms.agent.HMSAgent;
import com.huawei.android.hms.agent.common.handler.ConnectHandler;
import com.mu.lunch.base.BaseActivity;
import com.mu.lunch.base.H5Activity;
import com.mu.lunch.base.LocationService;
import com.mu.lunch.base.bean.H5Param;
import com.mu.lunch.http.BaseHttpAsyncTask;
import com.mu.lunch.http.HttpRequestUtil;
import com.mu.lunch.main.bean.UserInfo;
import com.mu.lunch.register.GuideActivity;
import com.mu.lunch.register.RegisterInfoActivity;
import com.mu.lunch.register.bean.Advertisement;
import com.mu.lunch.register.request.AdvertisementRequest;
import com.mu.lunch.register.request.ServerConfigRequest;
import com.mu.lunch.register.response.AdvertisementResponse;
import com.mu.lunch.register.response.ServerConfigResponse;
import com.mu.lunch.repo.ConfigRepo;
import com.mu.lunch.repo.UserRepo;
import com.mu.lunch.util.Navigator;
import com.mu.lunch.util.PrefsUtil;
import com.mu.lunch.util.SystemUiUtil;
import com.mu.lunch.widget.CountdownProgressBar;

public class SplashActivity extends BaseActivity {

    @BindView(R.id.pb)
    CountdownProgressBar pb;
    ImageView iv_channel_logo;
    ImageView iv_bg;
    View fl_splash;

    /**
     * Target page for a banner tap; it stays null until getAdvertisement receives a non-empty ad
     * list with code 0.
     */
    H5Param mH5Param;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        SystemUiUtil.translucentStatusBar(this);

        // FLAG_ACTIVITY_BROUGHT_TO_FRONT is set when an existing task is brought forward, so the
        // splash finishes without inflating a layout or repeating the ad, HMS and location
        // startup.
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) > 0) {
            finish();
        } else {
            setContentView(R.layout.activity_splash);

            HMSAgent.connect(this, new ConnectHandler() {
                @Override
                public void onConnect(int rst) {
                    // The update check runs only when the connect result is 0; any other result is
                    // ignored.
                    if (rst == 0) {
                        HMSAgent.checkUpdate(SplashActivity.this);
                    }
                }
            });

            findViewById(R.id.fl_skip).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    whereToGo();
                }
            });

            pb = (CountdownProgressBar) findViewById(R.id.pb);
            iv_channel_logo = (ImageView) findViewById(R.id.iv_channel_logo);
            fl_splash = findViewById(R.id.fl_splash);
            iv_bg = (ImageView) findViewById(R.id.iv_bg);
            iv_bg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mH5Param != null) {
                        // Passes false so the next screen is started without finishing here; the
                        // H5 page is then started on top of it, and only after that does the
                        // splash finish.
                        whereToGo(false);
                        Navigator.navigate(SplashActivity.this.getActivity(), H5Activity.class, mH5Param);
                        finish();
                    }
                }
            });

            getAdvertisement();
            startLocationService();
        }
    }

    private void startAd() {
        // Countdown runs for 3000 ms; when it ends, whereToGo runs only if isFinish() reports the
        // activity is not already finishing, for example after skip or a banner tap.
        pb.setTotalTime(3000L);
        pb.setOnProgressFinishListner(new CountdownProgressBar.OnProgressFinishListner() {
            @Override
            public void onProgressFinish() {
                if (!isFinish()) {
                    whereToGo();
                }
            }
        });
    }

    private void startLocationService() {
        Intent intent = new Intent(getActivity(), LocationService.class);
        getActivity().startService(intent);
    }

    private void getServerConfig() {
        new BaseHttpAsyncTask<Void, Void, ServerConfigResponse>(this, false) {
            @Override
            protected void onCompleteTask(ServerConfigResponse response) {
                // Config is stored and the channel logo loaded only for code 0; an empty logo URL
                // leaves iv_channel_logo untouched.
                if (response.getCode() == 0) {
                    ConfigRepo.getInstance().store(SplashActivity.this.getActivity(), response.getConfig());

                    String logo = response.getConfig().getChannel_logo();
                    if (!TextUtils.isEmpty(logo)) {
                        Glide.with(SplashActivity.this.getActivity()).load(logo).into(iv_channel_logo);
                    }
                }
            }

            @Override
            protected ServerConfigResponse run(Void... voids) {
                ServerConfigRequest request = new ServerConfigRequest();
                return HttpRequestUtil.getInstance().getServerConfig(request);
            }
        }.execute();
    }

    private void getAdvertisement() {
        new BaseHttpAsyncTask<Void, Void, AdvertisementResponse>(this, false) {
            @Override
            protected void onCompleteTask(AdvertisementResponse response) {
                // A response that arrives after the user has already left (skip pressed) is
                // dropped, so it cannot trigger a second navigation.
                if (!SplashActivity.this.isFinish()) {
                    if (response.getCode() == 0) {
                        // Only the first ad is used: with three ads returned, index 0 supplies the
                        // banner image, URL and title.
                        if (!response.getData().isEmpty()) {
                            fl_splash.setVisibility(View.GONE);
                            startAd();
                            Advertisement ad = response.getData().get(0);
                            String picUrl = ad.getBanner_image();
                            // The banner URL is also saved under pref_key_splash_ad_pic before
                            // Glide loads it into iv_bg.
                            PrefsUtil.setString(SplashActivity.this.getActivity(), "pref_key_splash_ad_pic", picUrl);
                            Glide.with(SplashActivity.this.getActivity()).load(picUrl).into(iv_bg);
                            mH5Param = H5Param.obtain(ad.getBanner_url(), ad.getTitle(), "");
                        } else {
                            whereToGo();
                        }
                    } else {
                        whereToGo();
                    }
                }
            }

            @Override
            protected AdvertisementResponse run(Void... voids) {
                // run builds and sends the request; onCompleteTask above then decides between
                // showing the ad and navigating away.
                AdvertisementRequest request = buildAdvertisementRequest(3);
                return HttpRequestUtil.getInstance().getAdvertisement(request);
            }
        }.execute();
    }

    private AdvertisementRequest buildAdvertisementRequest(int type) {
        AdvertisementRequest request = new AdvertisementRequest();
        request.setType(type);
        return request;
    }

    private void whereToGo() {
        whereToGo(true);
    }

    /**
     * Routing rule: an empty token, or one containing "LUNCH", goes to GuideActivity; otherwise
     * MainActivity needs a non-empty name and gender 1 or 2, else RegisterInfoActivity. Example:
     * token "abc", name "Ann", gender 0 gives RegisterInfoActivity.
     */
    private void whereToGo(boolean needFinish) {
        long startTime = System.currentTimeMillis();
        UserInfo userInfo = UserRepo.getInstance().get(this.getActivity());
        String token = userInfo.getToken();
        String name = userInfo.getName();
        int gender = userInfo.getGender();
        if (TextUtils.isEmpty(token) || token.contains("LUNCH")) {
            Navigator.navigate(getActivity(), GuideActivity.class);
        } else {
            boolean complete = true;
            if (TextUtils.isEmpty(name)) {
                complete = false;
            }
            if (gender != 1 && gender != 2) {
                complete = false;
            }

            String uid = UserRepo.getInstance().get(this).getUid();
            String imToken = PrefsUtil.getString(this, "imtoken", "");

            if (complete) {
                Navigator.navigate(getActivity(), MainActivity.class);
            } else {
                Navigator.navigate(getActivity(), RegisterInfoActivity.class);
            }
        }

        long endTime = System.currentTimeMillis();
        long duration = endTime - startTime;
        // needFinish is false only for the banner tap, whose caller launches H5Activity and
        // finishes the splash itself.
        if (needFinish) {
            finish();
        }
    }
}
