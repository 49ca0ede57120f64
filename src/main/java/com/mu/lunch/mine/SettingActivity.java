/*
 * Builds a settings screen whose rows toggle notification and location preferences, clear the
 * image cache, open web pages or other screens, share the app, and sign out. onCreate binds the
 * views and restores the message switch from preferences before attaching its listener. It then
 * starts initSwitch to load the location switch state from the server, and after that each
 * location toggle is pushed back through locationSwitch. Network calls go through
 * BaseHttpAsyncTask subclasses, where run builds and sends the request and onCompleteTask handles
 * the response. The share row fills shareTitle and shareContent before calling share, which
 * configures and shows share_layout.
 */
package com.mu.lunch.mine;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMChatOptions;
import com.mu.lunch.C;
import com.mu.lunch.R;
import com.mu.lunch.base.BaseActivity;
import com.mu.lunch.base.H5Activity;
import com.mu.lunch.base.NimAgent;
import com.mu.lunch.base.bean.H5Param;
import com.mu.lunch.http.BaseHttpAsyncTask;
import com.mu.lunch.http.HttpRequestUtil;
import com.mu.lunch.message.hx.applib.controller.HXSDKHelper;
import com.mu.lunch.mine.request.LocationSwitchRequest;
import com.mu.lunch.mine.response.GetSwitchResponse;
import com.mu.lunch.mine.response.LocationSwitchResponse;
import com.mu.lunch.util.AppDialogHelper;
import com.mu.lunch.util.AppUtil;
import com.mu.lunch.util.Navigator;
import com.mu.lunch.util.PrefsUtil;
import com.mu.lunch.util.SystemUtil;
import com.mu.lunch.util.ToastUtil;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.wind.umengsharelib.ShareLayout;

/**
 * 设置页面
 */
public class SettingActivity extends BaseActivity {
    @BindView(R.id.out_btn)
    RelativeLayout outBtn;
    @BindView(R.id.help_btn)
    RelativeLayout helpBtn;
    @BindView(R.id.message_switch_view)
    SwitchCompat messageSwich;
    @BindView(R.id.location_switch_view)
    SwitchCompat locationSwitch;
    @BindView(R.id.black_list_btn)
    RelativeLayout blackListBtn;
    @BindView(R.id.no_list_btn)
    RelativeLayout noListBtn;
    @BindView(R.id.clear_cache_btn)
    RelativeLayout clearBtn;
    @BindView(R.id.memory_text)
    TextView memoryText;
    @BindView(R.id.share_btn)
    RelativeLayout shareBtn;
    @BindView(R.id.share_layout)
    ShareLayout share_layout;
    @BindView(R.id.bottom_text)
    TextView bottomText;
    @BindView(R.id.about_btn)
    RelativeLayout aboutBtn;
    @BindView(R.id.log_out_btn)
    RelativeLayout logoutBtn;

    /**
     * Share metadata held in fields: share sets shareSource and shareSourceId itself, while
     * shareTitle and shareContent must already be filled by the share row's click handler before
     * share is called.
     */
    private String shareSource, shareSourceId, shareTitle, shareContent, targetUrl,
            shareIcon, eventId;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        ButterKnife.bind(this);

        // Shows the cache size reported by SystemUtil; after a cache clear, UploadImageAsyncTask
        // overwrites this with a fixed zero value rather than re-reading it.
        memoryText.setText(SystemUtil.getCacheSize());
        // Defaults to true, so notifications show as enabled until the user turns them off. The
        // checked state is set before the listener below is attached, so restoring it does not
        // rewrite the preference or touch the chat options.
        boolean switchState = PrefsUtil.getBoolean(this, "message_notifycation_switch", true);
        if (switchState) {
            messageSwich.setChecked(true);
        } else {
            messageSwich.setChecked(false);
        }

        messageSwich.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    PrefsUtil.setBoolean(SettingActivity.this, "message_notifycation_switch", true);
                } else {
                    PrefsUtil.setBoolean(SettingActivity.this, "message_notifycation_switch", false);
                }
                // Mirrors the choice into the chat SDK: sound/vibrate and background notifications
                // both follow the switch, the changed options are written back with
                // setChatOptions, and the same flag is then stored in the HX model.
                EMChatOptions chatOptions = EMChatManager.getInstance().getChatOptions();
                chatOptions.setNotifyBySoundAndVibrate(isChecked);
                chatOptions.setShowNotificationInBackgroud(isChecked);
                EMChatManager.getInstance().setChatOptions(chatOptions);
                HXSDKHelper.getInstance().getModel().setSettingMsgNotification(isChecked);
            }
        });


        // initSwitch runs before the location listener below is attached, but its result is
        // applied in onCompleteTask. If that callback runs after attachment and changes the
        // checked state, the listener fires and sends the loaded state back through
        // locationSwitch.
        initSwitch();

        bottomText.setText(AppUtil.getAppName(this) + AppUtil.getAppVersionName(this));

        // Checked maps to "0" and unchecked to "-1", matching initSwitch, which treats an is_show
        // of 0 as checked.
        locationSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    locationSwitch("0");
                } else {
                    locationSwitch("-1");
                }
            }
        });

        // The text is stored in fields because share reads it from there; passing false hides the
        // copy button in share_layout.
        shareBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shareTitle = "老司机都不会告诉你的脱单技巧";
                shareContent = "千万单身都在用的高端实名认证婚恋平台，等你来";
                share(false);
            }
        });

        aboutBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                H5Param h5Param = new H5Param();
                h5Param.setTargetUrl(C.URL.getAboutUrl());
                h5Param.setTitle("关于我们");
                Navigator.navigate(getActivity(), H5Activity.class, h5Param);
            }
        });

        logoutBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(SettingActivity.this, CloseAcountActivity.class));
            }
        });

        // Cache clearing starts only from the dialog's confirm callback, and the cancel callback
        // does nothing.
        clearBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppDialogHelper.showNormalDialog(getActivity(), "确定清空本地的缓存数据？", "确认",
                        false, new AppDialogHelper.DialogOperCallback() {
                            @Override
                            public void onDialogCancelClick() {

                            }

                            @Override
                            public void onDialogConfirmClick() {
                                UploadImageAsyncTask task = new UploadImageAsyncTask();
                                task.execute();
                            }
                        });
            }
        });

        // Only the confirm callback signs out through NimAgent; cancelling the dialog leaves the
        // session untouched.
        outBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppDialogHelper.showNormalDialog(getActivity(), "确认退出登录吗?", "取消",
                        false, new AppDialogHelper.DialogOperCallback() {
                            @Override
                            public void onDialogCancelClick() {

                            }

                            @Override
                            public void onDialogConfirmClick()
                                {
                                    NimAgent.getIntance().signOut(getActivity());
                                }
                        });
            }
        });

        blackListBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(SettingActivity.this, BlacklistActivity.class));
            }
        });

        noListBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(SettingActivity.this, NoListActivity.class));
            }
        });

        helpBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                H5Param h5Param = new H5Param();
                h5Param.setTargetUrl(C.URL.getOpenHelpUrl());
                h5Param.setTitle("帮助与反馈");
                Navigator.navigate(getActivity(), H5Activity.class, h5Param);
            }
        });
    }


    /**
     * Loads the current location visibility from the server and applies it to locationSwitch. A
     * code of 0 with is_show 0 checks the switch, and any other is_show unchecks it. A nonzero
     * code shows the server message instead and leaves the switch where it was.
     */
    private void initSwitch() {
        new BaseHttpAsyncTask<Void, Void, GetSwitchResponse>(this, true) {

            @Override
            protected void onCompleteTask(GetSwitchResponse response) {
                if (response.getCode() == 0) {
                    if (0 == response.getData().getIs_show()) {
                        locationSwitch.setChecked(true);
                    } else {
                        locationSwitch.setChecked(false);
                    }
                } else {
                    showToast(response.getMsg());
                }
            }

            @Override
            protected GetSwitchResponse run(Void... params) {
                LocationSwitchRequest request = new LocationSwitchRequest();
                return HttpRequestUtil.getInstance().getLocationSwitch(request);
            }
        }.execute();
    }


    /**
     * Sends the new location visibility value ("0" or "-1" from the listener) to the server. On a
     * nonzero code only the server message is shown, and the switch keeps its new position.
     */
    private void locationSwitch(final String switchTag) {
        new BaseHttpAsyncTask<Void, Void, LocationSwitchResponse>(this, true) {

            @Override
            protected void onCompleteTask(LocationSwitchResponse response) {
                if (response.getCode() != 0) {
                    showToast(response.getMsg());
                }
            }

            @Override
            protected LocationSwitchResponse run(Void... params) {
                LocationSwitchRequest request = new LocationSwitchRequest();
                request.setIs_show(switchTag);
                return HttpRequestUtil.getInstance().locationSwitch(request);
            }
        }.execute();
    }

    /**
     * Clears Glide's caches in two phases: the disk cache in doInBackground, since Glide requires
     * that off the main thread, and the memory cache in onPostExecute, since Glide requires that
     * on the main thread. The raw AsyncTask type takes no params, and null is returned only to
     * satisfy the signature.
     */
    class UploadImageAsyncTask extends AsyncTask {

        @Override
        protected Object doInBackground(Object[] params) {
            Glide.get(getActivity()).clearDiskCache();
            return null;
        }

        @Override
        protected void onPostExecute(Object o) {
            super.onPostExecute(o);
            Glide.get(getActivity()).clearMemory();
            // A fixed zero size is shown here rather than a fresh reading from
            // SystemUtil.getCacheSize.
            memoryText.setText("0KB");
            ToastUtil.showToast(getActivity(), "已清理完毕");
        }
    }


    /**
     * Configures and reveals share_layout. The shared link is always C.URL.getShareUrl() with the
     * app logo as thumbnail, while the title and description come from shareTitle and
     * shareContent, so callers must set those first.
     */
    public void share(boolean showCopyBtn) {
        shareSource = "event";
        shareSourceId = eventId; // 活动ID

        share_layout.setCopyBtn(showCopyBtn);

        UMWeb umImage = new UMWeb(C.URL.getShareUrl());
        umImage.setTitle(shareTitle);
        umImage.setDescription(shareContent);
        umImage.setThumb(new UMImage(this, R.mipmap.app_logo));

        // The first seven arguments are null or empty strings; the link, title, description and
        // thumbnail all travel in umImage.
        share_layout.setContent(null, "", "", "", "", "", "", umImage);
        share_layout.setVisibility(View.VISIBLE);
    }

}
