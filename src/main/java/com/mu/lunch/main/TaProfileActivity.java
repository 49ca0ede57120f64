/*
 * Shows another member's profile and lets the signed-in viewer act on it. onCreate reads the
 * member's UserInfo from the intent and draws the header, badges and "look online" banner from it
 * at once. It then starts separate background requests for the full profile, photos, base info
 * with partner criteria, and the member's lunch, and each request fills its own section when it
 * completes. mTa is the shared state: the full-profile response replaces it and redraws the
 * sections that depend on it. Every action (like, block, report, chat, WeChat swap, lunch signup,
 * confession) first shows a login prompt to visitors, then calls the server and turns its result
 * codes into dialogs or navigation.
 */
package com.mu.lunch.main;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.ActivityCompat;
import android.support.v4.view.ViewCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.aigestudio.wheelpicker.utils.AlertDialogUtil;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;
import com.mu.lunch.App;
import com.mu.lunch.C;
import com.mu.lunch.R;
import com.mu.lunch.base.H5Activity;
import com.mu.lunch.base.NimAgent;
import com.mu.lunch.base.bean.H5Param;
import com.mu.lunch.base.bean.UploadPhoto;
import com.mu.lunch.base.response.BaseResponse;
import com.mu.lunch.http.BaseHttpAsyncTask;
import com.mu.lunch.http.HttpRequestUtil;
import com.mu.lunch.main.adapter.InfoPhotoAdapter;
import com.mu.lunch.main.adapter.KeyValueAdapter;
import com.mu.lunch.main.bean.Album;
import com.mu.lunch.main.bean.DialogElement;
import com.mu.lunch.main.bean.InfoAndSpouse;
import com.mu.lunch.main.bean.Photo;
import com.mu.lunch.main.bean.TaLunch;
import com.mu.lunch.main.bean.UserInfo;
import com.mu.lunch.main.event.PhotoPreviewEvent;
import com.mu.lunch.main.request.CheckCanChatRequest;
import com.mu.lunch.main.request.CheckDatumRequest;
import com.mu.lunch.main.request.InfoAndSpouseRequest;
import com.mu.lunch.main.request.LikeOperateRequest;
import com.mu.lunch.main.request.LunchSignupRequest;
import com.mu.lunch.main.request.PhotosRequest;
import com.mu.lunch.main.request.TaLunchRequest;
import com.mu.lunch.main.request.UserInfoRequest;
import com.mu.lunch.main.request.UserOperateRequest;
import com.mu.lunch.main.response.CheckDatumResponse;
import com.mu.lunch.main.response.InfoAndSpouseResponse;
import com.mu.lunch.main.response.OpResponse;
import com.mu.lunch.main.response.PhotosResponse;
import com.mu.lunch.main.response.TaLunchResponse;
import com.mu.lunch.main.response.UserResponse;
import com.mu.lunch.message.request.KeepWxRequest;
import com.mu.lunch.message.request.SwapWxRequest;
import com.mu.lunch.message.response.KeepWxResponse;
import com.mu.lunch.message.response.SwapWxResponse;
import com.mu.lunch.mine.Apply4CertActivity;
import com.mu.lunch.mine.IdentityAuthenticationActivity;
import com.mu.lunch.mine.NewDataActivity;
import com.mu.lunch.mine.VipActivity;
import com.mu.lunch.mine.bean.IdentityInfo;
import com.mu.lunch.repo.ConfigRepo;
import com.mu.lunch.repo.UserRepo;
import com.mu.lunch.util.AppDialogHelper;
import com.mu.lunch.util.CommonUtil;
import com.mu.lunch.util.DisplayUtil;
import com.mu.lunch.util.EventUtil;
import com.mu.lunch.util.GalleryHelper;
import com.mu.lunch.util.Navigator;
import com.mu.lunch.util.PrefsUtil;
import com.mu.lunch.util.SystemUiUtil;
import com.mu.lunch.util.SystemUtil;
import com.mu.lunch.util.TextUtil;
import com.mu.lunch.util.ToastUtil;
import com.mu.lunch.util.TransitionCompat;
import com.mu.lunch.widget.ExpandableTextView;

import ezy.ui.layout.LoadingLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Views are bound by ButterKnife in onCreate, right after setContentView, so no bound field may be
 * used before that call.
 */
public class TaProfileActivity extends AppCompatActivity {
    /**
     * Intent key for the serialized UserInfo of the member being viewed; onCreate reads the same
     * literal string, so both must be changed together.
     */
    public static final String EXTRA_KEY_USER = "extra_key_user";
    /**
     * One detail panel shared by all four verification badges; onViewClick refills the four text
     * fields below it and moves the arrow under whichever badge was tapped.
     */
    @BindView(R.id.ll_auth_desc)
    View ll_auth_desc;
    @BindView(R.id.tv_first_field)
    TextView tv_first_field;
    @BindView(R.id.tv_second_field)
    TextView tv_second_field;
    @BindView(R.id.tv_third_field)
    TextView tv_third_field;
    @BindView(R.id.tv_fourth_field)
    TextView tv_fourth_field;
    /**
     * The four badge views are shown only when the matching verification flag on mTa equals 1, and
     * each one opens the shared detail panel when tapped.
     */
    @BindView(R.id.iv_auth_car)
    View iv_auth_car;
    @BindView(R.id.iv_auth_house)
    View iv_auth_house;
    @BindView(R.id.iv_auth_id)
    View iv_auth_id;
    @BindView(R.id.iv_auth_edu)
    View iv_auth_edu;
    /**
     * Horizontal photo strip filled by inflatePhotos once the photos request succeeds.
     */
    @BindView(R.id.rv_photos)
    RecyclerView rv_photos;
    @BindView(R.id.tv_photo_count)
    TextView tv_photo_count;

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.iv_avatar)
    ImageView iv_avatar;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.iv_vip)
    View iv_vip;
    @BindView(R.id.iv_credit)
    View iv_credit;
    @BindView(R.id.tv_high)
    TextView tv_high;
    @BindView(R.id.tv_age)
    TextView tv_age;
    @BindView(R.id.tv_constellation)
    TextView tv_constellation;
    /**
     * Shows the like count as "<n>人喜欢"; userOperate parses the number back out of this text to
     * change it by one after a like toggle.
     */
    @BindView(R.id.tv_liked_count)
    TextView tv_liked_count;
    @BindView(R.id.etv_about)
    ExpandableTextView etv_about;
    @BindView(R.id.fab)
    FloatingActionButton fab;
    @BindView(R.id.tv_distance)
    TextView tv_distance;
    @BindView(R.id.tv_last_active)
    TextView tv_last_active;
    @BindView(R.id.rv_base_info)
    RecyclerView rv_base_info;
    @BindView(R.id.rv_spouse_criteria)
    RecyclerView rv_spouse_criteria;
    /**
     * Arrow above the detail panel; translateArrow sets its horizontal translation so it sits
     * under the selected badge.
     */
    @BindView(R.id.iv_arrow_up)
    View iv_arrow_up;
    /**
     * Bottom action button; its label decides in onViewClick whether a tap opens chat or sends a
     * lunch invite.
     */
    @BindView(R.id.fl_single_lunch)
    View fl_single_lunch;
    /**
     * Upsell banner for seeing when the member was online, shown only to viewers who are not VIP.
     */
    @BindView(R.id.layout_look_online)
    View layout_look_online;
    /**
     * Switches the photo section between loading, content and error states around the photos
     * request.
     */
    @BindView(R.id.loadinglayout_photos)
    LoadingLayout loadinglayout_photos;
    @BindView(R.id.tv_single_lunch)
    TextView tv_single_lunch;
    /**
     * Switches the base-info and partner-criteria sections between loading, content and error
     * states around their shared request.
     */
    @BindView(R.id.loadinglayout_baseinfo_and_spouse)
    LoadingLayout loadinglayout_baseinfo_and_spouse;
    @BindView(R.id.layout_app_bar)
    AppBarLayout layout_app_bar;
    /**
     * Card for the member's lunch; hidden unless the lunch request returns code 0 with a non-null
     * lunch.
     */
    @BindView(R.id.layout_lunch_detail)
    View layout_lunch_detail;
    @BindView(R.id.tv_lunch_pkg)
    TextView tv_lunch_pkg;
    @BindView(R.id.tv_lunch_loc)
    TextView tv_lunch_loc;
    @BindView(R.id.tv_lunch_time)
    TextView tv_lunch_time;
    @BindView(R.id.layout_about)
    View layout_about;
    @BindView(R.id.layout_spouse_criteria)
    View layout_spouse_criteria;

    //交换微信按钮
    @BindView(R.id.jhwx_btn)
    ImageView jhwxBtn;

    /**
     * The love, work and family buttons each have a divider line; loadData hides both together
     * when the member's matching text is empty.
     */
    @BindView(R.id.love_btn)
    RelativeLayout loveBtn;
    @BindView(R.id.love_line)
    View loveLine;
    @BindView(R.id.work_btn)
    RelativeLayout workBtn;
    @BindView(R.id.work_line)
    View workLine;
    @BindView(R.id.family_btn)
    RelativeLayout familyBtn;
    @BindView(R.id.family_line)
    View familyLine;
    @BindView(R.id.tv_lunch_publish_time)
    TextView tv_lunch_publish_time;
    /**
     * Link to the merchant detail page; visible only when the lunch's cooperation flag is 1.
     */
    @BindView(R.id.tv_lunch_detail)
    View tv_lunch_detail;
    @BindView(R.id.tv_expand_or_fold)
    TextView tv_expand_or_fold;
    @BindView(R.id.tv_about)
    TextView tv_about;
    /**
     * Container for the badges; hidden when no verification flag is set.
     */
    @BindView(R.id.layout_auth)
    View layout_auth;

    /**
     * Request code for the VIP center page; onActivityResult uses it to redraw the VIP-dependent
     * parts when the viewer comes back.
     */
    private static final int REQUEST_CODE_VIP = 4040;

    /**
     * Runs the 200 ms delayed auto-tap that opens the detail panel of the first verification
     * badge.
     */
    private Handler mHandler = new Handler();

    /**
     * Set only by inflatePhotos; onPhotoPreviewEvent reads its photo list to build the gallery.
     */
    InfoPhotoAdapter mAdapter;

    /**
     * True when the intent's UserInfo carries a non-empty transition name; the avatar enter
     * transition is then held until the image is ready.
     */
    private boolean mNeedTransiton;
    /**
     * Audit flag from the app config; when true the credit badge is always hidden.
     */
    private boolean mIsAudit;
    /**
     * Null until loadLunch gets code 0; lunch signup and the merchant detail link do nothing while
     * it is null.
     */
    private TaLunch mLunch;

    /**
     * Handles the toolbar overflow items. Block, hide and report each show the login prompt to
     * visitors instead of acting.
     */
    private Toolbar.OnMenuItemClickListener onMenuItemClick = new Toolbar.OnMenuItemClickListener() {

        @Override
        public boolean onMenuItemClick(MenuItem item) {
            switch (item.getItemId()) {
                case R.id.action_black:
                    // Visitors get the shared login prompt whose confirm button opens the register
                    // flow; nothing is sent to the server for them.
                    if(UserRepo.getInstance().isVisitor(TaProfileActivity.this))
                    {
                        AppDialogHelper.showNormalDialog(
                                getActivity(),
                                getResources().getString(R.string.login_tip),
                                "取消",
                                "马上体验",
                                new AppDialogHelper.DialogOperCallback() {

                                    @Override
                                    public void onDialogCancelClick() {

                                    }

                                    @Override
                                    public void onDialogConfirmClick() {
                                        //跳转至登录/注册页
                                        NimAgent.getIntance().popupRegist(getActivity());
                                    }
                            });
                    }
                    else {
                        // Block asks for confirmation first; only the confirm button sends the
                        // "black" operation.
                        AppDialogHelper.showNormalDialog(TaProfileActivity.this, "您真的要把Ta拉入小黑屋吗？",
                                "取消", "确定", new AppDialogHelper.DialogOperCallback() {
                                    @Override
                                    public void onDialogCancelClick() {

                                    }

                                    @Override
                                    public void onDialogConfirmClick() {
                                        userOperate("black");
                                    }
                                });
                    }
                    break;
                case R.id.action_no:
                    if(UserRepo.getInstance().isVisitor(TaProfileActivity.this))
                    {
                        AppDialogHelper.showNormalDialog(
                                getActivity(),
                                getResources().getString(R.string.login_tip),
                                "取消",
                                "马上体验",
                                new AppDialogHelper.DialogOperCallback() {

                                    @Override
                                    public void onDialogCancelClick() {

                                    }

                                    @Override
                                    public void onDialogConfirmClick() {
                                        //跳转至登录/注册页
                                        NimAgent.getIntance().popupRegist(getActivity());
                                    }
                                });
                    }
                    else {
                        // Hide uses its own dialog helper and sends the "screen" operation on
                        // confirm, which, like block, sets is_black on mTa when it succeeds.
                        AppDialogHelper.showNoNormalDialog(TaProfileActivity.this, "取消", "确定", true,
                                new AppDialogHelper.DialogOperCallback() {
                                    @Override
                                    public void onDialogCancelClick() {

                                    }

                                    @Override
                                    public void onDialogConfirmClick() {
                                        userOperate("screen");
                                    }
                                });
                    }
                    break;
                case R.id.action_report:
                    if(UserRepo.getInstance().isVisitor(TaProfileActivity.this))
                    {
                        AppDialogHelper.showNormalDialog(
                                getActivity(),
                                getResources().getString(R.string.login_tip),
                                "取消",
                                "马上体验",
                                new AppDialogHelper.DialogOperCallback() {

                                    @Override
                                    public void onDialogCancelClick() {

                                    }

                                    @Override
                                    public void onDialogConfirmClick() {
                                        //跳转至登录/注册页
                                        NimAgent.getIntance().popupRegist(getActivity());
                                    }
                                });
                    }
                    else {
                        // Report opens ReportActivity with only the member's uid.
                        Navigator.navigate(TaProfileActivity.this,ReportActivity.class,mTa.getUid());
                    }
                    break;
                default:
                    break;
            }
            // Returns true for every item, default included, so the toolbar treats each click as
            // handled.
            return true;
        }
    };
    /**
     * Last arrow offset worked out in onViewClick; it is written again on every badge tap.
     */
    float translationX;
    /**
     * The member being viewed. It starts as the intent's UserInfo, is replaced by the full-profile
     * response, and is read by nearly every method here.
     */
    private UserInfo mTa;
    /**
     * True once the visit operation has been sent for this screen.
     */
    private boolean mVisitSent;

    /**
     * Order matters here: the status bar and window transitions are set before setContentView, the
     * views are bound, and then mTa must be read before any inflate or load call, since they all
     * use it.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //沉浸式状态栏
        SystemUiUtil.setStatusBarColor(this, Color.WHITE);
        // Installs the window enter and return transitions before the content view is set.
        ifNeedGroupTransition();

        setContentView(R.layout.activity_taprofile);
        ButterKnife.bind(this);
        // Read once; inflateShortInfo checks it to hide the credit badge.
        mIsAudit = ConfigRepo.getInstance().get(this).isAudit();
        // Assumes the caller always passes a UserInfo under this key; every later call
        // dereferences mTa.
        mTa = (UserInfo) getIntent().getSerializableExtra("extra_key_user");
        // An empty or null transition name turns off the postponed shared-element transition for
        // the avatar.
        mNeedTransiton = !TextUtils.isEmpty(mTa.getTransitionName());

        toolbar.setTitle("");
        // Expanded-state overflow icon; the app-bar listener below swaps it for the collapsed icon
        // and back.
        Drawable drawable= getResources().getDrawable(R.drawable.lu_icon_more_with_bg);
        toolbar.setOverflowIcon(drawable);
        setSupportActionBar(toolbar);
        // 设置标题左边图标
        toolbar.setNavigationIcon(R.drawable.lu_icon_back_with_bg);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // Overflow clicks are routed to onMenuItemClick rather than onOptionsItemSelected.
        toolbar.setOnMenuItemClickListener(onMenuItemClick);

        // Starts the full-profile request first; the inflate calls below draw from the intent data
        // right away, and loadData draws the sections again with server data when it returns.
        loadData();

        // Avatar, header, online banner and badges use the intent's UserInfo for now;
        // inflateShortInfo and inflateAuth run again after loadData.
        inflateAvatar();
        inflateShortInfo();
        inflateLayoutOnline();
        inflateAuth();
        // The photo, base-info and lunch requests run on their own and each updates only its own
        // section.
        loadPhotos();
        loadBaseInfoAndSpouseData();
        loadLunch();


        //toolbar图标随展开/折叠状态切换
        layout_app_bar.addOnOffsetChangedListener(new AppBarStateChangeListener() {
            @Override
            public void onStateChanged(AppBarLayout appBarLayout, State state) {
                // Expanded shows the icons with a background, collapsed shows the tinted icons.
                if (state == State.EXPANDED) {
                    //展开状态
                    toolbar.setNavigationIcon(R.drawable.lu_icon_back_with_bg);
                    Drawable drawable_more2= getResources().getDrawable(R.drawable.lu_icon_more_with_bg);
                    toolbar.setOverflowIcon(drawable_more2);

                } else if (state == State.COLLAPSED) {
                    //折叠状态
                    toolbar.setNavigationIcon(R.drawable.lu_icon_back_fa5276);
                    Drawable drawable_more2= getResources().getDrawable(R.drawable.lu_icon_more_fa5276);
                    toolbar.setOverflowIcon(drawable_more2);
                }
            }
        });

        // WeChat-swap button: visitors get the login prompt, others log an analytics event and
        // then ask the server to swap.
        jhwxBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(UserRepo.getInstance().isVisitor(TaProfileActivity.this))
                {
                    AppDialogHelper.showNormalDialog(
                            getActivity(),
                            getString(R.string.login_tip),
                            "取消",
                            "马上体验",
                            new AppDialogHelper.DialogOperCallback() {

                                @Override
                                public void onDialogCancelClick() {

                                }

                                @Override
                                public void onDialogConfirmClick() {
                                    //跳转至登录/注册页
                                    NimAgent.getIntance().popupRegist(getActivity());
                                }
                            });
                }
                else {
                    // The event is logged before the request, so it is counted whether or not the
                    // swap succeeds.
                    EventUtil.ChatPage.exchangeWechat(TaProfileActivity.this);
                    swapWx();
                }

            }
        });
    }

    /**
     * Asks the server to swap WeChat ids with the member. Code 0 either shows the member's id at
     * once (they already agreed) or sends an IM swap request. 406 offers the VIP center for a
     * result, -1016 and -1012 to -1015 lead to identity verification, 407 asks the viewer to save
     * their own WeChat id first, and any other code shows the server message.
     */
    private void swapWx() {
        new BaseHttpAsyncTask<Void, Void, SwapWxResponse>(this, true) {

            @Override
            protected void onCompleteTask(SwapWxResponse response) {
                // Code 0 with is_agree 1 means the id can be shown right now; with any other
                // is_agree value a request message is sent to the member instead.
                if (response.getCode() == 0) {
                    if (response.getData().getIs_agree() == 1) {
                        directShowOtherWxAcount(response);
                    } else {
                        sendExchangeWxMsg("请求交换微信");
                    }
                } else if (response.getCode() == 406) {
                    // VIP is needed for the swap; the confirm button opens the VIP center for a
                    // result so onActivityResult can redraw the VIP-dependent views.
                    String msg = "只有加V会员才能与Ta交换微信,您当前非加V会员";
                    AppDialogHelper.showNormalDialog(TaProfileActivity.this, msg,
                            "含泪放弃",
                            "立即升级",
                            new AppDialogHelper.DialogOperCallback() {
                                @Override
                                public void onDialogCancelClick() {
                                }

                                @Override
                                public void onDialogConfirmClick() {
                                    H5Param param = new H5Param();
                                    param.setTitle("会员中心");
                                    param.setTargetUrl(C.URL.getOpenVipUrl(UserRepo.getInstance().get(TaProfileActivity.this).getToken()));
                                    Navigator.navigateForResult(TaProfileActivity.this,
                                            H5Activity.class, REQUEST_CODE_VIP, param);

                                }
                            });

                } else if (response.getCode() == -1016) {//实名未提交
                    // Code -1016 sends the viewer straight to the certificate application screen
                    // with no dialog.
                    startActivity(new Intent(TaProfileActivity.this, Apply4CertActivity.class));
                } else if (response.getCode() == -1012 || response.getCode() == -1013) {
                    //立即完善
                    AppDialogHelper.showNormalDialog(getActivity(),
                            getString(R.string.idendity_tip),
                            "取消", "去完善",
                            new AppDialogHelper.DialogOperCallback() {
                                @Override
                                public void onDialogCancelClick() {
                                }

                                @Override
                                public void onDialogConfirmClick() {
                                    // Codes -1012 and -1013 lead to identity verification with
                                    // comefrom false and an empty IdentityInfo, the same pattern
                                    // used for these codes in chat, signup and userOperate.
                                    Intent in = new Intent(getActivity(), IdentityAuthenticationActivity.class);
                                    in.putExtra("comefrom", false);
                                    IdentityInfo info = new IdentityInfo();
                                    in.putExtra("indentity_info", info);
                                    startActivity(in);
                                }
                            });
                } else if (response.getCode() == -1014 || response.getCode() == -1015) {

                    // Codes -1014 and -1015 open the same verification screen, but the dialog text
                    // and button ask for an upload.
                    AppDialogHelper.showNormalDialog(getActivity(),
                            getString(R.string.idendity_tip_no),
                            "取消", "去上传",
                            new AppDialogHelper.DialogOperCallback() {
                                @Override
                                public void onDialogCancelClick() {
                                }

                                @Override
                                public void onDialogConfirmClick() {
                                    Intent in = new Intent(getActivity(), IdentityAuthenticationActivity.class);
                                    in.putExtra("comefrom", false);
                                    IdentityInfo info = new IdentityInfo();
                                    in.putExtra("indentity_info", info);
                                    startActivity(in);
                                }
                            });
                }else if (response.getCode() == 407){
                    //未保存weixin，现保存weixin
                    showNormalDialog(TaProfileActivity.this,mTa.getUid());
                }else {
                    ToastUtil.showToast(response.getMsg());
                }
            }

            @Override
            protected SwapWxResponse run(Void... voids) {

                SwapWxRequest request = new SwapWxRequest();
                // Only the target uid is sent; the server works out the viewer from its session.
                request.setTo_uid(mTa.getUid());

                return HttpRequestUtil.getInstance().swapWx(request);
            }
        }.execute();

    }

    /**
     * Shows the dialog where the viewer enters their own WeChat id and saves it. A watcher cleans
     * the input as it is typed, and the sure button sends it with a keep-WeChat request. On code 0
     * the dialog closes and a toast asks the viewer to swap again; a new swap only starts from
     * another tap on the swap button.
     */
    public void showNormalDialog(Context mContext, String sessionId) {
        // The dialog is built from a layout, so its views are found through the dialog once it is
        // shown.
        final AlertDialog alertDialog = AlertDialogUtil.showAlertDialog(mContext, R.layout.change_wx_dialog_layout, true);
        final EditText wxEditText = (EditText) alertDialog.findViewById(R.id.wx_edit);
        // Email-address input keeps the keyboard on plain Latin letters, digits, @ and dot, the
        // characters the filter below allows.
        wxEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        // Two filters run on every change: onTextChanged strips characters outside a broad allowed
        // set, then afterTextChanged keeps only characters listed in digits and writes the result
        // back.
        wxEditText.addTextChangedListener(new TextWatcher() {
            String beforeTextChanged;
            // Whitelist used by afterTextChanged; any character not in this string is dropped.
            String digits = "0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ@.";

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Saves the text as it was before the edit so afterTextChanged can tell a real
                // edit from its own setText.
                beforeTextChanged = s.toString();
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // If isQualifiedName rejects the text, spaces and every character that is not a
                // CJK ideograph, ASCII letter, digit or Unicode punctuation are removed, and a
                // toast says illegal characters were entered.
                if (!TextUtils.isEmpty(s.toString())) {
                    if (!CommonUtil.isQualifiedName(s.toString())) {//过滤特殊符号
                        String filterStr = s.toString().
                                replaceAll(" ", "").
                                replaceAll("[^\\u4e00-\\u9fa5a-zA-Z0-9\\p{P}]", "");
                        // This setText fires the watcher again on the cleaned text.
                        wxEditText.setText(filterStr);
                        ToastUtil.showToast(TaProfileActivity.this, "不能输入非法字符");
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                String str = s.toString();
                // The guard stops the setText below from recursing without end. The nested call
                // records the unfiltered text as its before value and receives the filtered text,
                // so it filters once more; filtering again changes nothing, so the next nested
                // call sees equal strings and stops. Example: typing "ab#" filters to "ab", one
                // nested pass writes "ab" again, and the pass after that stops.
                if (!str.equals(beforeTextChanged)) {
                    StringBuffer sb = new StringBuffer();
                    // Keeps characters in their order, so "a b@c" becomes "ab@c" when the space is
                    // not in digits.
                    for (int i = 0; i < str.length(); i++) {
                        if (digits.indexOf(str.charAt(i)) >= 0) {
                            sb.append(str.charAt(i));
                        }
                    }
                    // Stored before setText, so the nested callback compares against the filtered
                    // value.
                    beforeTextChanged = sb.toString();
                    wxEditText.setText(beforeTextChanged);
                    // Moves the cursor to the end of the rewritten text; any exception from
                    // setSelection is caught and printed, leaving the text in place.

                    try {
                        wxEditText.setSelection(wxEditText.getText().length());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            }
        });
        alertDialog.setCanceledOnTouchOutside(true);
        // Clearing these window flags lets the dialog's EditText take focus and receive the soft
        // keyboard, and the soft input mode then opens the keyboard with the dialog.
        alertDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        alertDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        TextView sureBtn = (TextView) alertDialog.findViewById(R.id.sure_btn);
        sureBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Blank or whitespace-only input sends nothing and shows a toast; the trimmed text
                // is what gets saved.
                if (TextUtil.notNull(wxEditText.getText().toString().trim())) {
                    new BaseHttpAsyncTask<Void, Void, KeepWxResponse>(TaProfileActivity.this, true) {

                        @Override
                        protected void onCompleteTask(KeepWxResponse response) {
                            // The dialog stays open when saving fails, so the viewer can change
                            // the id and try again.
                            if (response.getCode() == 0) {
                                alertDialog.dismiss();
                                showToast("微信号保存成功，请再次交换微信");
                            } else {
                                showToast(response.getMsg());
                            }
                        }

                        @Override
                        protected KeepWxResponse run(Void... voids) {

                            KeepWxRequest keepWxRequest = new KeepWxRequest();
                            keepWxRequest.setWeixin(wxEditText.getText().toString().trim());
                            return HttpRequestUtil.getInstance().keepWx(keepWxRequest);
                        }
                    }.execute();
                } else {
                    ToastUtil.showToast(App.get().getApplicationContext(), "请输入您的微信号");
                }
            }
        });
    }

    /**
     * Sends the WeChat-swap request to the member as an IM text message. The visible body is a
     * fallback string for older clients, and the real request text travels in an extension
     * attribute with two flags that mark the message as a swap request that can be accepted. Empty
     * msg sends nothing.
     */
    private void sendExchangeWxMsg(String msg) {
        if (msg.length() > 0) {
            final EMMessage message = EMMessage.createSendMessage(EMMessage.Type.TXT);
            // The body is the fallback text; clients that know the swap attributes show
            // ATTR_EXCHANGE_WX_TEXT instead.
            TextMessageBody txtBody = new TextMessageBody(getResources().getString(R.string.low_version_are_not_compatible));
            // 设置消息body
            message.addBody(txtBody);

            // The IM username is the lower-case MD5 hex of the member's uid, so it must match how
            // chat usernames are derived elsewhere, or the message goes to a different
            // conversation.
            String toChatUsername = SystemUtil.md5Hex(mTa.getUid()).toLowerCase();
            // The conversation is fetched or created by username so the outgoing message can be
            // added to local history.
            EMConversation conversation = EMChatManager.getInstance().getConversationByType(toChatUsername, EMConversation.EMConversationType.Chat);

            message.setReceipt(toChatUsername);
            UserInfo loginUser = UserRepo.getInstance().get(this);
            // The sender's uid, name, avatar and gender go along so the receiver can show who
            // asked without another lookup.
            message.setAttribute("uid", loginUser.getUid());
            message.setAttribute("nick_name", loginUser.getName());
            message.setAttribute("headphoto", loginUser.getAvatar());
            message.setAttribute("gender", loginUser.getGender());
            //设置扩展属性KEY，标识为交换微信的消息
            message.setAttribute(C.PREF.ATTR_EXCHANGE_WX, true);
            //设置扩展属性KEY，标识可以同意交换微信
            message.setAttribute(C.PREF.ATTR_EXCHANGE_WX_ENABLE, true);
            //设置扩展属性KEY,交换微信聊天页展示内容
            message.setAttribute(C.PREF.ATTR_EXCHANGE_WX_TEXT, msg);
            // Added to the local conversation before sending, so it appears in chat history even
            // if sending fails.
            conversation.addMessage(message);

            //发送消息
            EMChatManager.getInstance().sendMessage(message,new EMCallBack() {
                @Override
                public void onSuccess() {
                    // The callbacks only show toasts; a failure is also logged with the error text
                    // and is not retried.
                    ToastUtil.showToast("交换微信发送成功");

                }

                @Override
                public void onError(int i, String s) {
                    ToastUtil.showToast("交换微信发送失败");
                    Log.e("WX", "错误：" + s);
                }

                @Override
                public void onProgress(int i, String s) {

                }
            });
        }
    }

    /**
     * Shows the member's WeChat id from the swap response in a toast, prefixed with their name; it
     * is not saved anywhere.
     */
    private void directShowOtherWxAcount(SwapWxResponse response) {
        String otherWxAccount = response.getData().getTo_weixin();
        //微信回显
        ToastUtil.showToast(this, mTa.getName() + "的微信号：" + otherWxAccount);
    }

    /**
     * Lets anonymous inner classes get this activity without writing TaProfileActivity.this.
     */
    private Activity getActivity() {
        return this;
    }

    /**
     * Fetches the member's lunch. On code 0 with a non-null lunch the card is shown and mLunch is
     * kept for signup and the merchant link; on any other result the card is hidden and mLunch
     * stays as set.
     */
    private void loadLunch() {

        new BaseHttpAsyncTask<Void, Void, TaLunchResponse>(getActivity(), false) {

            @Override
            protected void onCompleteTask(TaLunchResponse response) {
                if (response.getCode() == 0) {
                    TaLunch lunch = response.getResult();
                    // mLunch is assigned even when the result is null, so a later null response
                    // clears any lunch from before.
                    mLunch = lunch;

                    if (lunch != null) {

                        // The merchant detail link appears only for a cooperating merchant (flag
                        // 1).
                        if(mLunch.getIs_cooperation()==1){//是合作商家
                            tv_lunch_detail.setVisibility(View.VISIBLE);
                        }
                        else {
                            tv_lunch_detail.setVisibility(View.GONE);
                        }


                        layout_lunch_detail.setVisibility(View.VISIBLE);
                        // The location label shows the lunch text in quotes, the package label the
                        // merchant name, and the time label the address.
                        tv_lunch_loc.setText("\""+ lunch.getText()+"\"");
                        tv_lunch_pkg.setText(lunch.getMerchantName());
                        tv_lunch_publish_time.setText(lunch.getPublishTime());
                        tv_lunch_time.setText(lunch.getAddress());

                    } else {
                        layout_lunch_detail.setVisibility(View.GONE);
                    }
                } else {
                    layout_lunch_detail.setVisibility(View.GONE);
                }
            }

            @Override
            protected TaLunchResponse run(Void... voids) {

                TaLunchRequest request = new TaLunchRequest();
                request.setUid(mTa.getUid());
                return HttpRequestUtil.getInstance().loadTaLunch(request);
            }
        }.execute();
    }

    private void loadPhotos() {
        // The spinner is shown before the request starts; exactly one of content or error follows
        // when it finishes.
        loadinglayout_photos.showLoading();
        new BaseHttpAsyncTask<Void, Void, PhotosResponse>(getActivity(), false) {

            @Override
            protected void onCompleteTask(PhotosResponse response) {
                if (response.getCode() == 0) {
                    loadinglayout_photos.showContent();
                    // Shows content before filling the list, so the strip appears with its count
                    // and adapter set in the same main-thread pass.
                    inflatePhotos(response.getAlbum());
                } else {
                    loadinglayout_photos.showError();
                }
            }

            @Override
            protected PhotosResponse run(Void... voids) {

                PhotosRequest request = buildPhotosRequest();
                return HttpRequestUtil.getInstance().getPhotos(request);
            }
        }.execute();
    }

    /**
     * Registers with EventBus only while in the foreground, so photo preview events from the
     * adapter are handled only while the screen is visible; onPause must keep unregistering to
     * keep the pair balanced, since EventBus rejects a second register of the same subscriber.
     */
    @Override
    protected void onResume() {
        super.onResume();
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        EventBus.getDefault().unregister(this);
    }

    /**
     * The photo request needs only the member's uid.
     */
    private PhotosRequest buildPhotosRequest() {
        PhotosRequest request = new PhotosRequest();
        request.setUid(mTa.getUid());
        return request;
    }

    //loadinglayout_baseinfo_and_spouse
    private void loadBaseInfoAndSpouseData() {

        // One request fills both the base-info list and the partner-criteria list; both share one
        // LoadingLayout, so they succeed or fail together.
        loadinglayout_baseinfo_and_spouse.showLoading();
        new BaseHttpAsyncTask<Void, Void, InfoAndSpouseResponse>(getActivity(), false) {

            @Override
            protected void onCompleteTask(InfoAndSpouseResponse response) {
                if (response.getCode() == 0) {
                    // The result is stored on the current mTa so the "more" screens opened with
                    // mTa receive it.
                    mTa.setInfoAndSpouse(response.getInfoAndSpouse());

                    // Both lists are built before showContent, so the section becomes visible
                    // already filled.
                    initBaseInfo(response.getInfoAndSpouse());
                    initSpouseCriteria(response.getInfoAndSpouse());
                    loadinglayout_baseinfo_and_spouse.showContent();
                } else {
                    loadinglayout_baseinfo_and_spouse.showError();
                }
            }

            @Override
            protected InfoAndSpouseResponse run(Void... voids) {

                InfoAndSpouseRequest request = buildUserInfoAndSpouseRequest();
                return HttpRequestUtil.getInstance().getInfoAndSpouse(request);
            }
        }.execute();
    }

    /**
     * The base-info request needs only the member's uid.
     */
    private InfoAndSpouseRequest buildUserInfoAndSpouseRequest() {
        InfoAndSpouseRequest request = new InfoAndSpouseRequest();
        request.setUid(mTa.getUid());
        return request;
    }

    /**
     * Shows the heart as selected with a red tint when is_liked is 1, otherwise as normal with a
     * white tint; userOperate calls it again after each toggle.
     */
    private void inflateLikeInfo() {
        ColorStateList listStateList;
        if (mTa.getIs_liked() == 1) {
            fab.setImageResource(R.drawable.lu_icon_ta_like_selected);
            listStateList = getResources().getColorStateList(R.color.colorFF4D5E);
        } else {
            fab.setImageResource(R.drawable.lu_icon_ta_like_normal);
            listStateList = getResources().getColorStateList(android.R.color.white);
        }
        // Sets the FAB's background tint to match the like state.
        fab.setBackgroundTintList(listStateList);
    }

    /**
     * An empty about-me falls back to a fixed placeholder line.
     */
    private void inflateAbout() {

        if (TextUtils.isEmpty(mTa.getAbout_me())) {
            etv_about.setText("只言片语难以介绍我的精彩人生");
        } else {
            etv_about.setText(mTa.getAbout_me());
        }
    }

    /**
     * Shows each verification badge whose flag is 1, in the order id, education, house, car, and
     * counts them. The first badge shown is tapped automatically after 200 ms, so its detail panel
     * opens without user input. Example: id 0, education 1, house 1 gives count 1 at education,
     * which is the one tapped, and count 2 at house, which is not.
     */
    private void inflateAuth() {
        int count = 0;
        if(mTa.getIs_identity()==1)
        {
            iv_auth_id.setVisibility(View.VISIBLE);
            count++;
            // The delay gives the layout time to measure the badges before onViewClick reads their
            // positions.
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    onViewClick(iv_auth_id);
                }
            },200);
        } else{
            iv_auth_id.setVisibility(View.GONE);
        }

        if(mTa.getIs_education()==1)
        {
            count++;
            iv_auth_edu.setVisibility(View.VISIBLE);

            // count is 1 only for the first badge set, so only one auto-tap is posted per call.
            if(count==1) {
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        onViewClick(iv_auth_edu);
                    }
                },200);
            }
        } else{
            iv_auth_edu.setVisibility(View.GONE);
        }

        if(mTa.getIs_house()==1)
        {
            count++;
            iv_auth_house.setVisibility(View.VISIBLE);
            if(count==1) {
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        onViewClick(iv_auth_house);
                    }
                },200);
            }
        } else{
            iv_auth_house.setVisibility(View.GONE);
        }

        if(mTa.getIs_car()==1)
        {
            count++;
            iv_auth_car.setVisibility(View.VISIBLE);
            if(count==1) {
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        onViewClick(iv_auth_car);
                    }
                },200);
            }
        } else{
            iv_auth_car.setVisibility(View.GONE);
        }

        // The badge row is hidden when no flag is set.
        if (count > 0) {
            layout_auth.setVisibility(View.VISIBLE);
        } else {
            layout_auth.setVisibility(View.GONE);
        }
    }

    /**
     * Asks the server whether the viewer may read one of the member's private sections (type is
     * family_desc, profession_plan or emotion_experience). Code 200 opens a dialog with the
     * content already held on mTa, -100 means the viewer must fill in the same section first, and
     * any other code shows the server message.
     */
    private void checkData(final String type,final String title,final String content){
        new BaseHttpAsyncTask<Void, Void, CheckDatumResponse>(getActivity(),false) {

            @Override
            protected void onCompleteTask(CheckDatumResponse response) {
               // The server only grants access; the text shown comes from the content argument,
               // not from the response.
               if (response.getCode() == 200){
                   //弹出详细信息
                   AppDialogHelper.checkDatums(TaProfileActivity.this, title, content, new AppDialogHelper.DialogPhotoSelectCallback() {

                       @Override
                       public void onDialogCameraClick() {
                       }

                       @Override
                       public void onDialogAlbumClick() {
                       }

                   });
               }else if(response.getCode() == -100){
                   //自己未填写该选项，引导去编辑
                   AppDialogHelper.showNormalDialog(TaProfileActivity.this,
                           "基于公平原则，只有自己填写了"+title+"才能查看","取消","去编辑",
                           new AppDialogHelper.DialogOperCallback() {
                           @Override
                           public void onDialogCancelClick() {
                           }

                           @Override
                           public void onDialogConfirmClick() {
                               // The editor is opened with the same section title; any title other
                               // than family or career opens the emotional-history editor.
                               if(title.equals("家庭情况")){
                                   Intent intent = new Intent(getActivity(),NewDataActivity.class);
                                   intent.putExtra("title","家庭情况");
                                   startActivity(intent);
                               }else if(title.equals("职业规划")){
                                   Intent intent = new Intent(getActivity(),NewDataActivity.class);
                                   intent.putExtra("title","职业规划");
                                   startActivity(intent);
                               }else{
                                   Intent intent = new Intent(getActivity(),NewDataActivity.class);
                                   intent.putExtra("title","情感经历");
                                   startActivity(intent);
                               }
                           }
                       });
               }else{
                   // Any other code, including failures, only shows the server message.
                   showToast(response.getMsg());
               }
            }

            @Override
            protected CheckDatumResponse run(Void... voids) {
                CheckDatumRequest checkDatumRequest = new CheckDatumRequest();
                checkDatumRequest.setType(type);
                return HttpRequestUtil.getInstance().checkDatum(checkDatumRequest);
            }

            @Override
            protected void onConnectFailed() {
                super.onConnectFailed();
            }
        }.execute();

    }

    /**
     * Fetches the full profile and, on code 0, makes it the new mTa. It then sets the about text,
     * wires or hides the three private-section buttons, and redraws the like button, bottom bar,
     * header and badges from the new data. On any other code the intent data stays on screen and a
     * toast shows the server message.
     */
    private void loadData() {
        //请求网络
        new BaseHttpAsyncTask<Void, Void, UserResponse>(getActivity(),false) {

            @Override
            protected void onCompleteTask(UserResponse response) {

                if (response.getCode() == 0) {
                    // Replaces the whole object, so any value set earlier on the old mTa is not on
                    // the new one.
                    mTa = response.getUser();
                    inflateAbout();
                    if (mTa.getSingle_status() == 1) {

                    }
                    //设置是否显示
                   if (!TextUtil.notNull(mTa.getFamily_desc())){
                       // A section with no text hides its button and divider, so there is nothing
                       // to tap.
                       familyBtn.setVisibility(View.GONE);
                       familyLine.setVisibility(View.GONE);
                   }else {
                       // The listener reads mTa when tapped, so it passes whatever mTa holds at
                       // that moment.
                       familyBtn.setOnClickListener(new View.OnClickListener() {
                           @Override
                           public void onClick(View v) {
                               if(UserRepo.getInstance().isVisitor(getActivity()))
                               {
                                   AppDialogHelper.showNormalDialog(
                                           getActivity(),
                                           getString(R.string.login_tip),
                                           "取消",
                                           "马上体验",
                                           new AppDialogHelper.DialogOperCallback() {

                                               @Override
                                               public void onDialogCancelClick() {

                                               }

                                               @Override
                                               public void onDialogConfirmClick() {
                                                   //跳转至登录/注册页
                                                   NimAgent.getIntance().popupRegist(getActivity());
                                               }
                                           });
                               }
                               else {
                                   // The type string is the server key, and the title is used both
                                   // in the dialogs and to pick the editor screen.
                                   checkData("family_desc", "家庭情况", mTa.getFamily_desc());
                               }
                           }
                       });
                   }

                    // Career plan follows the same hide-or-wire rule as the family section.
                    if (!TextUtil.notNull(mTa.getProfession_plan())){
                        workBtn.setVisibility(View.GONE);
                        workLine.setVisibility(View.GONE);
                    }else {
                        workBtn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if(UserRepo.getInstance().isVisitor(getActivity()))
                                {
                                    AppDialogHelper.showNormalDialog(
                                            getActivity(),
                                            getString(R.string.login_tip),
                                            "取消",
                                            "马上体验",
                                            new AppDialogHelper.DialogOperCallback() {

                                                @Override
                                                public void onDialogCancelClick() {

                                                }

                                                @Override
                                                public void onDialogConfirmClick() {
                                                    //跳转至登录/注册页
                                                    NimAgent.getIntance().popupRegist(getActivity());
                                                }
                                            });
                                }
                                else {
                                    checkData("profession_plan", "职业规划", mTa.getProfession_plan());
                                }
                            }
                        });

                    }

                    // Emotional history follows the same hide-or-wire rule.
                    if (!TextUtil.notNull(mTa.getEmotion_experience())){
                        loveBtn.setVisibility(View.GONE);
                        loveLine.setVisibility(View.GONE);
                    }else {
                        loveBtn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if(UserRepo.getInstance().isVisitor(getActivity()))
                                {
                                    AppDialogHelper.showNormalDialog(
                                            getActivity(),
                                            getString(R.string.login_tip),
                                            "取消",
                                            "马上体验",
                                            new AppDialogHelper.DialogOperCallback() {

                                                @Override
                                                public void onDialogCancelClick() {

                                                }

                                                @Override
                                                public void onDialogConfirmClick() {
                                                    //跳转至登录/注册页
                                                    NimAgent.getIntance().popupRegist(getActivity());
                                                }
                                            });
                                }
                                else {
                                    checkData("emotion_experience", "情感经历", mTa.getEmotion_experience());
                                }
                            }
                        });

                    }
                    // These redraws use the new mTa; inflateShortInfo sends no second visit
                    // operation, and inflateAuth may post another auto-tap.
                    inflateLikeInfo();
                    inflateBottomBar();
                    inflateShortInfo();
                    inflateAuth();
                } else {
                    showToast(response.getMsg());
                }
            }

            @Override
            protected UserResponse run(Void... voids) {
                UserInfoRequest request = buildUserInfoRequest();
                return HttpRequestUtil.getInstance().getUserInfo(request);
            }

            @Override
            protected void onConnectFailed() {
                super.onConnectFailed();
            }
        }.execute();
    }

    /**
     * Shows the bottom button and always sets it to the chat label with a chat icon; onViewClick
     * chooses its action by comparing the label text.
     */
    private void inflateBottomBar() {

        fl_single_lunch.setVisibility(View.VISIBLE);
        // The label doubles as state: onViewClick compares it with the same literal, so both must
        // be changed together.
        tv_single_lunch.setText("聊天");
        Drawable drawable = getResources().getDrawable(R.drawable.lu_icon_chat_small);
        tv_single_lunch.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
    }

    /**
     * Reads the signed-in viewer, not the member: VIP viewers do not see the online-time banner.
     */
    private void inflateLayoutOnline() {

        {
            UserInfo userInfo = UserRepo.getInstance().get(this);
            // Runs again from onActivityResult, so the banner goes away right after the viewer
            // upgrades.
            if (userInfo.getSpecialInfo().getIs_vip() == 1) {
                layout_look_online.setVisibility(View.GONE);
            } else {
                layout_look_online.setVisibility(View.VISIBLE);
            }
        }
    }

    private void inflateMainBtn() {

    }

    /**
     * The full-profile request needs only the member's uid.
     */
    private UserInfoRequest buildUserInfoRequest() {
        UserInfoRequest request = new UserInfoRequest();
        request.setUid(mTa.getUid());
        return request;
    }

    /**
     * On its first call sends a "visit" operation in the background and ignores its result, then
     * fills the header from mTa: name, VIP badge, credit badge, height or income, age, sign, like
     * count, distance and last active time.
     */
    private void inflateShortInfo() {

        if (!mVisitSent) {
            mVisitSent = true;
            new BaseHttpAsyncTask<Void, Void, BaseResponse>(getActivity(), false) {

                @Override
                protected void onCompleteTask(BaseResponse response) {
                    if (response.getCode() == 0) {

                    }
                }

                @Override
                protected BaseResponse run(Void... voids) {
                    UserOperateRequest request = new UserOperateRequest();

                    request.setAccess_token(UserRepo.getInstance().get(getActivity()).getToken());
                    request.setUid(mTa.getUid());
                    // Sent on the first call only, so a redraw of the header records no extra visit.
                    request.setType("visit");

                    return HttpRequestUtil.getInstance().userOperate(request);
                }
            }.execute();
        }

        tv_name.setText(mTa.getName());

        int vipCode = mTa.getIs_vip();
        if (vipCode == 1) {
            iv_vip.setVisibility(View.VISIBLE);
        } else {
            iv_vip.setVisibility(View.GONE);
        }

        // The credit badge follows single_status equal to 1.
        int creditCode = mTa.getSingle_status();
        if (creditCode == 1) {
            iv_credit.setVisibility(View.VISIBLE);
        } else {
            iv_credit.setVisibility(View.GONE);
        }

        // In audit mode the credit badge is hidden whatever single_status says.
        if (mIsAudit && iv_credit.getVisibility() != View.GONE) {
            iv_credit.setVisibility(View.GONE);
        }

        // Uses the viewer's gender: 1 shows the member's height, anything else shows their annual
        // income.
        int gender = UserRepo.getInstance().get(this).getGender();
        if (gender == 1) {
            String urlHigh = mTa.getQuery_high();
            if (urlHigh != null) {
                // Appends "cm" only when missing, so "175" becomes "175cm／" and "175cm" is not
                // doubled; a null height leaves the label unchanged.
                if (!urlHigh.contains("cm")) {
                    urlHigh += "cm";
                }
                tv_high.setText(urlHigh + "／");
            }
        } else {
            tv_high.setText(mTa.getAnnual_income() + "／");
        }
        tv_age.setText(mTa.getAge() + "岁／");
        tv_constellation.setText(mTa.getConstellation());
        String likeCount = mTa.getLiked_count();
        // An empty like count shows as 0, which keeps the like toggle's integer parse of this
        // label working.
        if (TextUtils.isEmpty(likeCount)) {
            likeCount = "0";
        }
        tv_liked_count.setText(likeCount + "人喜欢");
        // Distance is shown as given with a "km" suffix, and last active time follows a leading
        // comma so it reads on from the distance.
        tv_distance.setText(mTa.getRange_info() + "km");
        tv_last_active.setText("，" + mTa.getLastActiveTime());
    }

    /**
     * Builds the partner-criteria list from the non-empty fields. Each field adds one key-value
     * row, and the section is hidden when no field has a value.
     */
    private void initSpouseCriteria(InfoAndSpouse spouse) {
        // Vertical scrolling is turned off so the list lays out in full inside the outer scrolling
        // page.
        LinearLayoutManager manager = new LinearLayoutManager(this){
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        manager.setOrientation(RecyclerView.VERTICAL);
        rv_spouse_criteria.setLayoutManager(manager);

        KeyValueAdapter<KeyValueAdapter.StringKey, KeyValueAdapter.StringValue> adapter = new KeyValueAdapter<>(this,
                R.layout.item_key_value);

        // Rows are added straight to the adapter's own item list, before setAdapter.
        List<KeyValueAdapter.Entry<KeyValueAdapter.StringKey, KeyValueAdapter.StringValue>> list = adapter.getItems();

        String age = spouse.getSpouse_age();
        String high = spouse.getSpouse_high();
        String annualIncome = spouse.getSpouse_annual_income();
        String abode = spouse.getSpouse_abode();
        String nativePlace = spouse.getSpouse_ative_place();

        // Set when any row is added, and decides whether the section is shown.
        boolean someFieldNotNull = false;

        if (!TextUtils.isEmpty(age)) {
            // Numeric ages get the 岁 unit, so "25-30" becomes "25-30岁", while "不限" (no preference)
            // is left as is.
            if (!age.equals("不限")) {
                age = age + "岁";
            }
            someFieldNotNull = true;
            list.add(new KeyValueAdapter.Entry<>(new KeyValueAdapter.StringKey("年龄"), new KeyValueAdapter.StringValue(age)));
        }

        if (!TextUtils.isEmpty(high)) {
            someFieldNotNull = true;
            // Height gets "cm" unless it is "不限" or already ends with "cm", so "170" becomes
            // "170cm".
            if (!high.equals("不限") && !high.endsWith("cm")) {
                high = high + "cm";
            }
            list.add(new KeyValueAdapter.Entry<>(new KeyValueAdapter.StringKey("身高"), new KeyValueAdapter.StringValue(high)));
        }

        if (!TextUtils.isEmpty(annualIncome)) {
            someFieldNotNull = true;
            list.add(new KeyValueAdapter.Entry<>(new KeyValueAdapter.StringKey("年收入"), new KeyValueAdapter.StringValue(annualIncome)));
        }

        // Workplace wins over native place: at most one of the two rows is added, native place
        // only when workplace is empty.
        if (!TextUtils.isEmpty(abode)) {
            someFieldNotNull = true;
            list.add(new KeyValueAdapter.Entry<>(new KeyValueAdapter.StringKey("工作地"), new KeyValueAdapter.StringValue(abode)));
        } else if (!TextUtils.isEmpty(nativePlace)) {
            someFieldNotNull = true;
            list.add(new KeyValueAdapter.Entry<>(new KeyValueAdapter.StringKey("户籍"), new KeyValueAdapter.StringValue(nativePlace)));
        }

        // The adapter is attached even when empty; the visibility below decides whether the
        // section shows.
        rv_spouse_criteria.setAdapter(adapter);
        if (!someFieldNotNull) {
            rv_spouse_criteria.setVisibility(View.GONE);
            layout_spouse_criteria.setVisibility(View.GONE);
        } else {
            rv_spouse_criteria.setVisibility(View.VISIBLE);
            layout_spouse_criteria.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Builds the base-info list: UID, city, height or income, job, weight and planned marriage
     * time, each only when it has a value. A null info builds nothing and leaves the list as it
     * was.
     */
    private void initBaseInfo(InfoAndSpouse info) {
        if (info != null) {
            LinearLayoutManager manager = new LinearLayoutManager(this){
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            };
            manager.setOrientation(RecyclerView.VERTICAL);
            rv_base_info.setLayoutManager(manager);

            KeyValueAdapter<KeyValueAdapter.StringKey, KeyValueAdapter.StringValue> adapter =
                    new KeyValueAdapter<>(this, R.layout.item_key_value);

            List<KeyValueAdapter.Entry<KeyValueAdapter.StringKey, KeyValueAdapter.StringValue>> list = adapter.getItems();

            String abode = info.getAbode();
            String annualIncome = info.getAnnual_income();
            String job = info.getJob();
            String weight = info.getWeight();
            String high = info.getQuery_high();
            String planMarryTime = info.getPlan_marry_time();

            // The member's uid comes first when present.
            String uid = mTa.getUid();
            if(!TextUtils.isEmpty(uid)) {
                list.add(new KeyValueAdapter.Entry<>(new KeyValueAdapter.StringKey("UID"), new KeyValueAdapter.StringValue(uid)));
            }

            if (!TextUtils.isEmpty(abode)) {

                // Collapses a repeated city pair: "上海-上海" becomes "上海", while "广东-深圳" stays as
                // given. A value with only one part after the split is left unchanged.
                if (abode.contains("-")) {
                    String[] tokens = abode.split("-");
                    if (tokens.length > 1) {
                        if (tokens[0].equals(tokens[1])) {
                            abode = tokens[0];
                        }
                    }
                }

                list.add(new KeyValueAdapter.Entry<>(new KeyValueAdapter.StringKey("城市"), new KeyValueAdapter.StringValue(abode)));
            }

            // Like the header, this uses the viewer's gender: 1 shows the member's height,
            // anything else shows their annual income.
            int gender = UserRepo.getInstance().get(this).getGender();
            if (gender == 1) {
                // A height of "0" counts as not filled in and is skipped; other values get "cm"
                // when missing.
                if (!TextUtils.isEmpty(high) && !"0".equals(high)) {
                    if (!high.contains("cm")) {
                        high += "cm";
                    }
                    list.add(new KeyValueAdapter.Entry<>(new KeyValueAdapter.StringKey("身高"), new KeyValueAdapter.StringValue(high)));
                }
            } else {
                if (!TextUtils.isEmpty(annualIncome)) {
                    list.add(new KeyValueAdapter.Entry<>(new KeyValueAdapter.StringKey("年收入"), new KeyValueAdapter.StringValue(annualIncome)));
                }
            }

            if (!TextUtils.isEmpty(job)) {
                list.add(new KeyValueAdapter.Entry<>(new KeyValueAdapter.StringKey("职业"), new KeyValueAdapter.StringValue(job)));
            }

            // Weight follows the same rule: "0" is skipped, and "60" becomes "60kg".
            if (!TextUtils.isEmpty(weight) && !"0".equals(weight)) {
                if (!weight.contains("kg")) {
                    weight += "kg";
                }
                list.add(new KeyValueAdapter.Entry<>(new KeyValueAdapter.StringKey("体重"), new KeyValueAdapter.StringValue(weight)));
            }
            if (!TextUtils.isEmpty(planMarryTime)) {
                // Wraps the time in a sentence, so "明年" is shown as "期望明年结婚".
                list.add(new KeyValueAdapter.Entry<>(new KeyValueAdapter.StringKey("期望结婚时间"), new KeyValueAdapter.StringValue(new StringBuilder().append("期望").append(planMarryTime).append("结婚").toString())));
            }

            rv_base_info.setAdapter(adapter);
        }
    }

    /**
     * Loads the avatar with Glide. When a transition name came in, the activity's enter transition
     * is postponed, the avatar gets that name as its shared element, and the transition is
     * released once the image is ready, so the shared element animates with the real picture.
     */
    private void inflateAvatar() {
        if (mNeedTransiton) {
            // Postponing must happen before the first frame, which is why this runs from onCreate.
            ActivityCompat.postponeEnterTransition(this);
            ViewCompat.setTransitionName(iv_avatar, mTa.getTransitionName());
        }

        // dontAnimate stops Glide's crossfade, which would otherwise run while the shared-element
        // transition is animating.
        Glide.with(this)
                .load(mTa.getAvatar())
                .dontAnimate()
                .listener(new RequestListener<String, GlideDrawable>() {
                    @Override
                    public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                        if (mNeedTransiton) {
                            startPostponedEnterTransition_();
                        }
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {

                        // Released only when a transition was postponed; calling start without a
                        // postpone is not needed.
                        if (mNeedTransiton) {
                            startPostponedEnterTransition_();
                        }

                        // Returning false lets Glide go on and set the image into the target.
                        return false;
                    }

                })
                .into(iv_avatar);
    }

    /**
     * 进场和退场效果
     */
    private void ifNeedGroupTransition() {
        // Sets the window enter and return transitions from transition resources through
        // TransitionCompat.
        TransitionCompat.setGroupTransition(this
                , R.transition.taprofile_window_enter_transition
                , R.transition.taprofile_window_return_transition
        );
    }

    /**
     * Waits for the next pre-draw, when the avatar is laid out with its image, before starting the
     * postponed transition, so the transition sees the final bounds.
     */
    private void startPostponedEnterTransition_() {
        iv_avatar.getViewTreeObserver().addOnPreDrawListener(

                new ViewTreeObserver.OnPreDrawListener() {

                    @Override
                    public boolean onPreDraw() {

                        // The listener removes itself so the transition is started only once.
                        iv_avatar.getViewTreeObserver().removeOnPreDrawListener(this);
                        ActivityCompat.startPostponedEnterTransition(getActivity());

                        // Returning true lets this frame draw as normal.
                        return true;
                    }
                });
    }

    /**
     * Fills the photo strip: the count label from the list size, a horizontal layout, and a new
     * adapter with a 100 dp item size in pixels. An empty album shows a count of 0 and an empty
     * strip.
     */
    private void inflatePhotos(Album album) {
        tv_photo_count.setText(getString(R.string.ta_photos, "" + album.getPhotoList().size()));

        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);

        rv_photos.setLayoutManager(manager);

        // A new adapter is made on every call, and mAdapter always points to the one on screen.
        mAdapter = new InfoPhotoAdapter(
                this
                , DisplayUtil.dip2px(getActivity(), 100));
        rv_photos.setAdapter(mAdapter);

        mAdapter.addAll(album.getPhotoList());
    }

    /**
     * Opens the full-screen gallery for the tapped photo. All adapter photos are turned into
     * UploadPhoto items and the event's position picks the start page; this needs mAdapter to have
     * been set by inflatePhotos.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPhotoPreviewEvent(PhotoPreviewEvent evt) {
        List<UploadPhoto> datas = new ArrayList<>();
        // The gallery gets every photo, so the position in the event is an index into the same
        // list.
        List<Photo> items = mAdapter.getItems();
        for (Photo photo : items) {
            datas.add(new UploadPhoto(photo.getUrl()));
        }
        GalleryHelper.preview(getActivity(), datas, evt.getPosition(), false);
    }

    /**
     * Asks the server whether the viewer may chat with the member. Code 0 opens chat, identity
     * codes lead to verification, -1169 offers VIP or the single guarantee page, 406 offers the
     * VIP center, and any other code shows the server message.
     */
    private void chat() {
        new BaseHttpAsyncTask<Void, Void, BaseResponse>(getActivity(), true) {

            @Override
            protected void onCompleteTask(BaseResponse response) {
                if (response.getCode() == 0) {
                    Navigator.navigateToChat(getActivity(), mTa);
                } else if (response.getCode() == -1016) {//实名未提交
                    startActivity(new Intent(TaProfileActivity.this, Apply4CertActivity.class));
                } else if (response.getCode() == -1012 || response.getCode() == -1013) {
                    //立即完善
                    AppDialogHelper.showNormalDialog(getActivity(),
                            getString(R.string.idendity_tip),
                            "取消", "去完善",
                            new AppDialogHelper.DialogOperCallback() {
                                @Override
                                public void onDialogCancelClick() {
                                }

                                @Override
                                public void onDialogConfirmClick() {
                                    Intent in = new Intent(getActivity(), IdentityAuthenticationActivity.class);
                                    in.putExtra("comefrom", false);
                                    IdentityInfo info = new IdentityInfo();
                                    in.putExtra("indentity_info", info);
                                    startActivity(in);
                                }
                            });
                } else if (response.getCode() == -1014 || response.getCode() == -1015) {

                    AppDialogHelper.showNormalDialog(getActivity(),
                            getString(R.string.idendity_tip_no),
                            "取消", "去上传",
                            new AppDialogHelper.DialogOperCallback() {
                                @Override
                                public void onDialogCancelClick() {
                                }

                                @Override
                                public void onDialogConfirmClick() {
                                    Intent in = new Intent(getActivity(), IdentityAuthenticationActivity.class);
                                    in.putExtra("comefrom", false);
                                    IdentityInfo info = new IdentityInfo();
                                    in.putExtra("indentity_info", info);
                                    startActivity(in);
                                }
                            });
                } else if (response.getCode() == -1169) {
                    // The cancel button ("立即升级") opens the VIP center for a result and the confirm
                    // button ("免费得会员") opens the single guarantee page, so both buttons lead
                    // somewhere.
                    AppDialogHelper.showNormalDialog(getActivity(), response.getMsg(),
                            "立即升级", "免费得会员", new AppDialogHelper.DialogOperCallback() {
                                @Override
                                public void onDialogCancelClick() {
                                    H5Param param = new H5Param();
                                    param.setTitle("会员中心");
                                    param.setTargetUrl(C.URL.getOpenVipUrl(UserRepo.getInstance()
                                            .get(getActivity()).getToken()));
                                    Navigator.navigateForResult(getActivity(),
                                            H5Activity.class, REQUEST_CODE_VIP, param);
                                }

                                @Override
                                public void onDialogConfirmClick() {

                                    EventUtil.TaPage.guaranteeDialogConfirm(getActivity());
                                    H5Param param = new H5Param();
                                    // The guarantee page URL is built from the viewer's uid.
                                    String token = UserRepo.getInstance().get(getActivity()).getUid();
                                    param.setTargetUrl(C.URL.getSingleGuaranteeUrl(token));
                                    param.setTitle("单身认证");
                                    Navigator.navigate(getActivity(), H5Activity.class, param);
                                }
                            });
                } else if (response.getCode() == 406) {//非vip
                    // Code 406 shows the server message and offers the VIP center for a result,
                    // like the swap path.
                    AppDialogHelper.showNormalDialog(getActivity(), response.getMsg(),
                            "取消", "去升级",
                            new AppDialogHelper.DialogOperCallback() {
                                @Override
                                public void onDialogCancelClick() {

                                }

                                @Override
                                public void onDialogConfirmClick() {
                                    H5Param param = new H5Param();
                                    param.setTitle("会员中心");
                                    param.setTargetUrl(C.URL.getOpenVipUrl(UserRepo.getInstance()
                                            .get(getActivity()).getToken()));
                                    Navigator.navigateForResult(getActivity(),
                                            H5Activity.class, REQUEST_CODE_VIP, param);
                                }
                            });
                } else {
                    ToastUtil.showToast(response.getMsg());
                }
            }

            @Override
            protected BaseResponse run(Void... voids) {
                CheckCanChatRequest request = new CheckCanChatRequest();
                request.setTo_uid(mTa.getUid());
                return HttpRequestUtil.getInstance().canStartChat(request);
            }
        }.execute();
    }

    /**
     * Signs the viewer up for the member's lunch by its id. Code 0 opens chat with a UserInfo
     * holding only the member's avatar, name and uid, 200 and 408 show the server message,
     * identity codes lead to verification, and any other code shows the server message.
     */
    private void onLunchSignup(String id, final String uid) {
        new BaseHttpAsyncTask<Void, Void, OpResponse>(this, true) {

            @Override
            protected void onCompleteTask(OpResponse response) {
                // A slim UserInfo is built with only the fields the chat screen is given here.
                if (response.getCode() == 0) {
                    UserInfo user = new UserInfo();
                    user.setAvatar(mTa.getAvatar());
                    user.setName(mTa.getName());
                    user.setUid(mTa.getUid());
                    Navigator.navigateToChat(getActivity(),user);
                } else if (response.getCode() == 200) {
                    showToast(response.getMsg());
                } else if (response.getCode() == -1016) {//实名未提交
                    startActivity(new Intent(TaProfileActivity.this, Apply4CertActivity.class));
                } else if (response.getCode() == -1012 || response.getCode() == -1013) {
                    //立即完善
                    AppDialogHelper.showNormalDialog(getActivity(),
                            getString(R.string.idendity_tip),
                            "取消", "去完善",
                            new AppDialogHelper.DialogOperCallback() {
                                @Override
                                public void onDialogCancelClick() {
                                }

                                @Override
                                public void onDialogConfirmClick() {
                                    Intent in = new Intent(getActivity(), IdentityAuthenticationActivity.class);
                                    in.putExtra("comefrom", false);
                                    IdentityInfo info = new IdentityInfo();
                                    in.putExtra("indentity_info", info);
                                    startActivity(in);
                                }
                            });
                } else if (response.getCode() == -1014 || response.getCode() == -1015) {

                    AppDialogHelper.showNormalDialog(getActivity(),
                            getString(R.string.idendity_tip_no),
                            "取消", "去上传",
                            new AppDialogHelper.DialogOperCallback() {
                                @Override
                                public void onDialogCancelClick() {
                                }

                                @Override
                                public void onDialogConfirmClick() {
                                    Intent in = new Intent(getActivity(), IdentityAuthenticationActivity.class);
                                    in.putExtra("comefrom", false);
                                    IdentityInfo info = new IdentityInfo();
                                    in.putExtra("indentity_info", info);
                                    startActivity(in);
                                }
                            });
                } else if (response.getCode() == 408) {
                    showToast(response.getMsg());
                } else {
                    ToastUtil.showToast(response.getMsg());
                }
            }

            @Override
            protected OpResponse run(Void... voids) {
                LunchSignupRequest request = new LunchSignupRequest();
                request.setId(id);
                return HttpRequestUtil.getInstance().onLunchSignup(request);
            }
        }.execute();
    }

    /**
     * Does nothing until the lunch is loaded; a member the viewer has blocked gets a toast instead
     * of a signup.
     */
    private void lunchSignup() {
        if (mLunch != null) {
            if (mTa.getIs_black() == 1) {
                ToastUtil.showToast("对方已经在您的黑名单列表中");
            } else {
                onLunchSignup(mLunch.getId(), mTa.getUid());
            }
        }
    }

    /**
     * Handles taps on the bound views. Badge taps open or refill the shared detail panel under the
     * badge, and the other cases show the login prompt to visitors before doing their action.
     * inflateAuth also calls this directly to auto-open the first badge.
     */
    @OnClick({R.id.fab, R.id.fl_single_lunch,R.id.iv_auth_car,R.id.iv_auth_house,R.id.iv_auth_id,R.id.iv_auth_edu,R.id.layout_look_online,R.id.tv_base_more,R.id.tv_lunch_signup,R.id.tv_spouse_more,R.id.tv_lunch_detail,R.id.ll_main_love})
    public void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.iv_auth_id:
                // When the panel is already visible, the views are laid out, so the arrow can be
                // placed and the fields filled at once.
                if (ll_auth_desc.getVisibility() == View.VISIBLE) {
                    // Arrow offset is the badge's left edge plus half its width plus half the
                    // arrow's width; example: left 120, width 40, arrow 16 gives 120 + 20 + 8 =
                    // 148.
                    translationX = iv_auth_id.getLeft() + iv_auth_id.getWidth() / 2f + iv_arrow_up.getWidth() / 2f;
                    translateArrow(translationX);
                    if(TextUtil.notNull(mTa.getIdcard_name()))
                    {
                        tv_first_field.setText(mTa.getIdcard_name());
                        tv_first_field.setVisibility(View.VISIBLE);
                    }
                    else {
                        tv_first_field.setVisibility(View.GONE);
                    }

                    if(TextUtil.notNull(mTa.getIdcard_number()))
                    {
                        tv_second_field.setText(mTa.getIdcard_number());
                        tv_second_field.setVisibility(View.VISIBLE);
                    }
                    else {
                        tv_second_field.setVisibility(View.GONE);
                    }

                    if(TextUtil.notNull(mTa.getIdentity_auth_desc()))
                    {
                        tv_third_field.setText(mTa.getIdentity_auth_desc());
                        tv_third_field.setVisibility(View.VISIBLE);
                    }
                    else {
                        tv_third_field.setVisibility(View.GONE);
                    }

                    // The pass-time line is always shown, even when the value is empty.
                    tv_fourth_field.setText("认证通过时间：" + mTa.getIdentity_time());

                } else {
                    // When the panel was hidden, it is made visible first and the rest is posted,
                    // so the badge and arrow have their sizes before the offset is worked out;
                    // reading them now could give zero widths.
                    ll_auth_desc.setVisibility(View.VISIBLE);
                    ll_auth_desc.post(new Runnable() {
                        @Override
                        public void run() {
                            translationX = iv_auth_id.getLeft() + iv_auth_id.getWidth() / 2f + iv_arrow_up.getWidth() / 2f;
                            translateArrow(translationX);
                            if(TextUtil.notNull(mTa.getIdcard_name()))
                            {
                                tv_first_field.setText(mTa.getIdcard_name());
                                tv_first_field.setVisibility(View.VISIBLE);
                            }
                            else {
                                tv_first_field.setVisibility(View.GONE);
                            }

                            if(TextUtil.notNull(mTa.getIdcard_number()))
                            {
                                tv_second_field.setText(mTa.getIdcard_number());
                                tv_second_field.setVisibility(View.VISIBLE);
                            }
                            else {
                                tv_second_field.setVisibility(View.GONE);
                            }

                            if(TextUtil.notNull(mTa.getIdentity_auth_desc()))
                            {
                                tv_third_field.setText(mTa.getIdentity_auth_desc());
                                tv_third_field.setVisibility(View.VISIBLE);
                            }
                            else {
                                tv_third_field.setVisibility(View.GONE);
                            }

                            tv_fourth_field.setText("认证通过时间：" + mTa.getIdentity_time());
                        }
                    });
                }
                break;
            case R.id.iv_auth_edu:
                // Education fills school, description and verification notes, each hidden when
                // empty.
                if (ll_auth_desc.getVisibility() == View.VISIBLE) {
                    translationX = iv_auth_edu.getLeft() + iv_auth_edu.getWidth() / 2f + iv_arrow_up.getWidth() / 2f;
                    translateArrow(translationX);
                    if(TextUtil.notNull(mTa.getEdu_school()))
                    {
                        tv_first_field.setText(mTa.getEdu_school());
                        tv_first_field.setVisibility(View.VISIBLE);
                    }
                    else {
                        tv_first_field.setVisibility(View.GONE);
                    }

                    if(TextUtil.notNull(mTa.getEducation_desc()))
                    {
                        tv_second_field.setText(mTa.getEducation_desc());
                        tv_second_field.setVisibility(View.VISIBLE);
                    }
                    else {
                        tv_second_field.setVisibility(View.GONE);
                    }

                    if(TextUtil.notNull(mTa.getEducation_auth_desc()))
                    {
                        tv_third_field.setText(mTa.getEducation_auth_desc());
                        tv_third_field.setVisibility(View.VISIBLE);
                    }
                    else {
                        tv_third_field.setVisibility(View.GONE);
                    }

                    tv_fourth_field.setText("认证通过时间：" + mTa.getEdu_pass_time());
                } else {
                    ll_auth_desc.setVisibility(View.VISIBLE);
                    ll_auth_desc.post(new Runnable() {
                        @Override
                        public void run() {
                            translationX = iv_auth_edu.getLeft() + iv_auth_edu.getWidth() / 2f + iv_arrow_up.getWidth() / 2f;
                            translateArrow(translationX);
                            tv_first_field.setText(mTa.getEdu_school());
                            if(TextUtil.notNull(mTa.getEdu_school()))
                            {
                                tv_first_field.setText(mTa.getEdu_school());
                                tv_first_field.setVisibility(View.VISIBLE);
                            }
                            else {
                                tv_first_field.setVisibility(View.GONE);
                            }

                            if(TextUtil.notNull(mTa.getEducation_desc()))
                            {
                                tv_second_field.setText(mTa.getEducation_desc());
                                tv_second_field.setVisibility(View.VISIBLE);
                            }
                            else {
                                tv_second_field.setVisibility(View.GONE);
                            }

                            if(TextUtil.notNull(mTa.getEducation_auth_desc()))
                            {
                                tv_third_field.setText(mTa.getEducation_auth_desc());
                                tv_third_field.setVisibility(View.VISIBLE);
                            }
                            else {
                                tv_third_field.setVisibility(View.GONE);
                            }

                            tv_fourth_field.setText("认证通过时间：" + mTa.getEdu_pass_time());
                        }
                    });
                }
                break;
            case R.id.iv_auth_house:
                // House fills area, then a count or the status text, then remarks.
                if (ll_auth_desc.getVisibility() == View.VISIBLE) {
                    translationX = iv_auth_house.getLeft() + iv_auth_house.getWidth() / 2f + iv_arrow_up.getWidth() / 2f;
                    translateArrow(translationX);
                    if(TextUtil.notNull(mTa.getHouse_area()))
                    {
                        tv_first_field.setVisibility(View.VISIBLE);
                        tv_first_field.setText(mTa.getHouse_area());
                    }
                    else {
                        tv_first_field.setVisibility(View.GONE);
                    }
                    String houseRemark = mTa.getHouse_status();
                    // When the status begins with "已购房" or "父母帮助", the second line shows the house
                    // count with the 套 unit, for example "2套  "; any other status is shown as
                    // written.
                    if(houseRemark.startsWith("已购房") || houseRemark.startsWith("父母帮助")){
                        tv_second_field.setText(mTa.getHouse_number() + "套  ");
                    }else {
                        tv_second_field.setText(houseRemark);
                    }

                    // The third line is shown when house_auth_desc has text, and it then shows
                    // house_remark.
                    if(TextUtil.notNull(mTa.getHouse_auth_desc())){
                        tv_third_field.setVisibility(View.VISIBLE);
                        tv_third_field.setText(mTa.getHouse_remark());
                    }else {
                        tv_third_field.setVisibility(View.GONE);
                    }

                    tv_fourth_field.setText("认证通过时间：" + mTa.getHouse_time());
                } else {
                    ll_auth_desc.setVisibility(View.VISIBLE);
                    ll_auth_desc.post(new Runnable() {

                        @Override
                        public void run() {
                            ll_auth_desc.setVisibility(View.VISIBLE);
                            translationX = iv_auth_house.getLeft() + iv_auth_house.getWidth() / 2f + iv_arrow_up.getWidth() / 2f;
                            translateArrow(translationX);
                            if(TextUtil.notNull(mTa.getHouse_area()))
                            {
                                tv_first_field.setVisibility(View.VISIBLE);
                                tv_first_field.setText(mTa.getHouse_area());
                            }
                            else {
                                tv_first_field.setVisibility(View.GONE);
                            }
                            String houseRemark = mTa.getHouse_status();
                            if(houseRemark.startsWith("已购房") || houseRemark.startsWith("父母帮助")){
                                tv_second_field.setText(mTa.getHouse_number() + "套  ");
                            }else {
                                tv_second_field.setText(houseRemark);
                            }

                            if(TextUtil.notNull(mTa.getHouse_auth_desc())){
                                tv_third_field.setVisibility(View.VISIBLE);
                                tv_third_field.setText(mTa.getHouse_remark());
                            }else {
                                tv_third_field.setVisibility(View.GONE);
                            }
                            tv_fourth_field.setText("认证通过时间：" + mTa.getHouse_time());
                        }

                    });
                }
                break;
            case R.id.iv_auth_car:
                // Car follows the house pattern: brand, then count or status, then remark.
                if (ll_auth_desc.getVisibility() == View.VISIBLE) {
                    translationX = iv_auth_car.getLeft() + iv_auth_car.getWidth() / 2f + iv_arrow_up.getWidth() / 2f;
                    translateArrow(translationX);
                    if(TextUtil.notNull(mTa.getCar_brand())){
                        tv_first_field.setVisibility(View.VISIBLE);
                        tv_first_field.setText(mTa.getCar_brand());
                    }else {
                        tv_first_field.setVisibility(View.GONE);
                    }

                    String carRemark = mTa.getCar_status();
                    // When the status begins with "已购" or "父母帮助", the second line shows the car
                    // count with the 辆 unit; otherwise it shows the status text.
                    if(carRemark.startsWith("已购")|| carRemark.startsWith("父母帮助")){
                        tv_second_field.setText(mTa.getCar_number() + "辆  ");
                    }else {
                        tv_second_field.setText(carRemark);
                    }

                    if(TextUtil.notNull(mTa.getCar_remark())){
                        tv_third_field.setText(mTa.getCar_remark());
                        tv_third_field.setVisibility(View.VISIBLE);
                    }else {
                        tv_third_field.setVisibility(View.GONE);
                    }

                    tv_fourth_field.setText("认证通过时间：" + mTa.getCar_time());
                } else {
                    ll_auth_desc.setVisibility(View.VISIBLE);
                    ll_auth_desc.post(new Runnable() {

                        @Override
                        public void run() {
                            translationX = iv_auth_car.getLeft() + iv_auth_car.getWidth() / 2f + iv_arrow_up.getWidth() / 2f;
                            translateArrow(translationX);
                            if(TextUtil.notNull(mTa.getCar_brand())){
                                tv_first_field.setVisibility(View.VISIBLE);
                                tv_first_field.setText(mTa.getCar_brand());
                            }else {
                                tv_first_field.setVisibility(View.GONE);
                            }

                            String carRemark = mTa.getCar_status();
                            if(carRemark.startsWith("已购")|| carRemark.startsWith("父母帮助")){
                                tv_second_field.setText(mTa.getCar_number() + "辆  ");
                            }else {
                                tv_second_field.setText(carRemark);
                            }

                            if(TextUtil.notNull(mTa.getCar_remark())){
                                tv_third_field.setText(mTa.getCar_remark());
                                tv_third_field.setVisibility(View.VISIBLE);
                            }else {
                                tv_third_field.setVisibility(View.GONE);
                            }

                            tv_fourth_field.setText("认证通过时间：" + mTa.getCar_time());
                        }
                    });
                }
                break;
            // Online-time banner: visitors get the login prompt, others log an analytics event and
            // open the VIP screen.
            case R.id.layout_look_online:
                //特权-查看TA的在线时间按钮
                if(UserRepo.getInstance().isVisitor(getActivity()))
                {
                    AppDialogHelper.showNormalDialog(
                            getActivity(),
                            getResources().getString(R.string.login_tip),
                            "取消",
                            "马上体验",
                            new AppDialogHelper.DialogOperCallback() {

                                @Override
                                public void onDialogCancelClick() {

                                }

                                @Override
                                public void onDialogConfirmClick() {
                                    //跳转至登录/注册页
                                    NimAgent.getIntance().popupRegist(getActivity());
                                }
                            });
                }
                else {
                    EventUtil.TaPage.openVip(getActivity());
                    startActivity(new Intent(getActivity(), VipActivity.class));
                }
                break;

            // Braces scope this case; the break inside the visitor branch leaves the switch before
            // the label check below.
            case R.id.fl_single_lunch: {
                    if(UserRepo.getInstance().isVisitor(getActivity()))
                    {
                        AppDialogHelper.showNormalDialog(
                                getActivity(),
                                getResources().getString(R.string.login_tip),
                                "取消",
                                "马上体验",
                                new AppDialogHelper.DialogOperCallback() {

                                    @Override
                                    public void onDialogCancelClick() {

                                    }

                                    @Override
                                    public void onDialogConfirmClick() {
                                        //跳转至登录/注册页
                                        NimAgent.getIntance().popupRegist(getActivity());
                                    }
                                });
                        break;
                    }

                    // The label picks the action: the chat label starts the chat check, the lunch
                    // label sends an invite, and both are blocked when the member is already on
                    // the viewer's block list.
                    String btnText = tv_single_lunch.getText().toString();
                    if ("聊天".equals(btnText)) {
                        if (mTa.getIs_black() == 1) {
                            ToastUtil.showToast("对方已经在您的黑名单列表中");
                        } else {
                            chat();
                        }
                    } else if ("约午餐".equals(btnText)) {
                        if (mTa.getIs_black() == 1) {
                            ToastUtil.showToast("对方已经在您的黑名单列表中");
                        }else{
                            lunch();
                        }
                    }
                    break;
            }
            // Like button: visitors get the login prompt, others toggle the like through
            // userOperate.
            case R.id.fab:
                if(UserRepo.getInstance().isVisitor(getActivity()))
                {
                    AppDialogHelper.showNormalDialog(
                            getActivity(),
                            getResources().getString(R.string.login_tip),
                            "取消",
                            "马上体验",
                            new AppDialogHelper.DialogOperCallback() {

                                @Override
                                public void onDialogCancelClick() {

                                }

                                @Override
                                public void onDialogConfirmClick() {
                                    //跳转至登录/注册页
                                    NimAgent.getIntance().popupRegist(getActivity());
                                }
                            });
                }
                else {
                    userOperate("like");
                }
                break;

            // The "more" links pass the current mTa, including any InfoAndSpouse stored on it, to
            // the detail screens.
            case R.id.tv_base_more:
                Navigator.navigate(getActivity(), PersonalBaseInfoActivity.class, mTa);
                break;

            case R.id.tv_spouse_more:
                Navigator.navigate(getActivity(),SpouseCriteriaInfoActivity.class,mTa);
                break;

            // Lunch signup: visitors get the login prompt, others go through lunchSignup, which
            // needs mLunch.
            case R.id.tv_lunch_signup:
                //点击报名
                if(UserRepo.getInstance().isVisitor(getActivity()))
                {
                    AppDialogHelper.showNormalDialog(
                            getActivity(),
                            getResources().getString(R.string.login_tip),
                            "取消",
                            "马上体验",
                            new AppDialogHelper.DialogOperCallback() {

                                @Override
                                public void onDialogCancelClick() {

                                }

                                @Override
                                public void onDialogConfirmClick() {
                                    //跳转至登录/注册页
                                    NimAgent.getIntance().popupRegist(getActivity());
                                }
                            });
                }
                else {
                    lunchSignup();
                }
                break;

            case R.id.tv_lunch_detail:
                //查看商家详情
                if(UserRepo.getInstance().isVisitor(getActivity()))
                {
                    AppDialogHelper.showNormalDialog(
                            getActivity(),
                            getResources().getString(R.string.login_tip),
                            "取消",
                            "马上体验",
                            new AppDialogHelper.DialogOperCallback() {

                                @Override
                                public void onDialogCancelClick() {

                                }

                                @Override
                                public void onDialogConfirmClick() {
                                    //跳转至登录/注册页
                                    NimAgent.getIntance().popupRegist(getActivity());
                                }
                            });
                }
                else {
                    // Needs the loaded lunch; the merchant page is built from the lunch's users_id
                    // and the viewer's token, with the title bar over the page.
                    if (mLunch != null) {
                        String token = UserRepo.getInstance().get(this).getToken();
                        String merchantId = mLunch.getUsers_id();
                        H5Param param = H5Param.obtain(C.URL.getMerchantDetail(merchantId, token), "", "");
                        param.setTitlebarOverlay(true);
                        Navigator.navigate(getActivity(), H5Activity.class, param);
                    }
                }
                break;

            case R.id.ll_main_love:
                //进入告白页面
                if(UserRepo.getInstance().isVisitor(getActivity()))
                {
                    AppDialogHelper.showNormalDialog(
                            getActivity(),
                            getResources().getString(R.string.login_tip),
                            "取消",
                            "马上体验",
                            new AppDialogHelper.DialogOperCallback() {

                                @Override
                                public void onDialogCancelClick() {

                                }

                                @Override
                                public void onDialogConfirmClick() {
                                    //跳转至登录/注册页
                                    NimAgent.getIntance().popupRegist(getActivity());
                                }
                            });
                }

                else {
                    // Confession screen gets the member's uid under args_key_touid.
                    Intent in = new Intent(this, ConfessionActivity.class);
                    in.putExtra("args_key_touid", mTa.getUid());
                    startActivity(in);
                }
                break;
        }
    }

    /**
     * Sends a lunch invite. A viewer whose own single_status is 1 must confirm in a dialog first;
     * anyone else sends it at once.
     */
    private void lunch() {
        if (mTa != null) {
            UserInfo myInfo = UserRepo.getInstance().get(this);
            if (myInfo.getSpecialInfo().getSingle_status() == 1) {
                AppDialogHelper.showNormalDialog(getActivity(),
                        "您确定要邀请Ta午餐相亲吗？",
                        "取消", "确定",
                        new AppDialogHelper.DialogOperCallback() {
                            @Override
                            public void onDialogCancelClick() {
                            }

                            @Override
                            public void onDialogConfirmClick() {
                                sendInvite();
                            }
                        });
            } else {
                sendInvite();
            }
        }
    }

    /**
     * Sends one member operation (like, black, screen or lunch) and applies the result. On code 0,
     * a like toggles is_liked and the count label, black and screen set is_black, and lunch saves
     * the returned lunch id in preferences. Error codes lead to verification or the VIP screen,
     * and any other code shows the server message.
     */
    private void userOperate(final String type) {
        new BaseHttpAsyncTask<Void, Void, OpResponse>(getActivity(), true) {
            @Override
            protected void onCompleteTask(OpResponse response) {
                // Any other type on code 0 just shows the server message.
                if (response.getCode() == 0) {
                    if ("like".equals(type)) {
                        // The local state flips only after the server agrees, so a failed request
                        // leaves the heart and count unchanged.
                        if (mTa.getIs_liked() == 1) {
                            mTa.setIs_liked(0);
                            // The count is parsed back from the label, so "12人喜欢" gives 12 and an
                            // unlike then shows "11人喜欢".
                            int count = Integer.parseInt(tv_liked_count.getText()
                                    .toString().replace("人喜欢", ""));
                            count--;
                            tv_liked_count.setText(count + "人喜欢");
                        } else {
                            mTa.setIs_liked(1);
                            int count = Integer.parseInt(tv_liked_count.getText()
                                    .toString().replace("人喜欢", ""));
                            count++;
                            tv_liked_count.setText(count + "人喜欢");
                        }
                        inflateLikeInfo();
                    } else if ("black".equals(type)) {
                        // After block or hide succeeds, is_black 1 makes the chat and lunch paths
                        // show the block toast instead of acting.
                        mTa.setIs_black(1);
                        ToastUtil.showToast("拉黑成功");
                    } else if ("screen".equals(type)) {
                        mTa.setIs_black(1);
                        ToastUtil.showToast("屏蔽成功");
                    } else if ("lunch".equals(type)) {
                        // The id of the created lunch and a flag are saved under these preference
                        // keys for use outside this screen.
                        String lunchId = response.getResult().getId();
                        PrefsUtil.setBoolean(getActivity(), "pref_key_msg_send_lunch", true);
                        PrefsUtil.setString(getActivity(), "pref_key_msg_lunch_id", lunchId);
                    } else {
                        ToastUtil.showToast(response.getMsg());
                    }
                } else if (response.getCode() == -1016) {//实名未提交
                    startActivity(new Intent(TaProfileActivity.this, Apply4CertActivity.class));
                } else if (response.getCode() == -1012 || response.getCode() == -1013) {
                    //立即完善
                    AppDialogHelper.showNormalDialog(getActivity(),
                            getString(R.string.idendity_tip),
                            "取消", "去完善",
                            new AppDialogHelper.DialogOperCallback() {
                                @Override
                                public void onDialogCancelClick() {
                                }

                                @Override
                                public void onDialogConfirmClick() {
                                    Intent in = new Intent(getActivity(), IdentityAuthenticationActivity.class);
                                    in.putExtra("comefrom", false);
                                    IdentityInfo info = new IdentityInfo();
                                    in.putExtra("indentity_info", info);
                                    startActivity(in);
                                }
                            });
                } else if (response.getCode() == -1014 || response.getCode() == -1015) {

                    AppDialogHelper.showNormalDialog(getActivity(),
                            getString(R.string.idendity_tip_no),
                            "取消", "去上传",
                            new AppDialogHelper.DialogOperCallback() {
                                @Override
                                public void onDialogCancelClick() {
                                }

                                @Override
                                public void onDialogConfirmClick() {
                                    Intent in = new Intent(getActivity(), IdentityAuthenticationActivity.class);
                                    in.putExtra("comefrom", false);
                                    IdentityInfo info = new IdentityInfo();
                                    in.putExtra("indentity_info", info);
                                    startActivity(in);
                                }
                            });
                } else if (response.getCode() == 406 || response.getCode() == -1017) {

                    // Codes 406 and -1017 both offer the VIP screen; here it is opened as a plain
                    // activity, not for a result.
                    AppDialogHelper.showNormalDialog(getActivity(), response.getMsg(),
                            "含泪放弃", "立即升级", new AppDialogHelper.DialogOperCallback() {
                                @Override
                                public void onDialogCancelClick() {
                                }

                                @Override
                                public void onDialogConfirmClick() {
                                    startActivity(new Intent(getActivity(), VipActivity.class));
                                }
                            });
                } else {
                    ToastUtil.showToast(response.getMsg());
                }
            }

            @Override
            protected OpResponse run(Void... voids) {
                LikeOperateRequest request = new LikeOperateRequest();
                request.setUid(mTa.getUid());
                request.setType(type);
                // status is -1 when the member is already liked and 1 otherwise. It is read from
                // mTa on the background thread and sent for every type, not just like.
                int status = mTa.getIs_liked() == 1 ? -1 : 1;
                request.setStatus(status);
                return HttpRequestUtil.getInstance().userOperate(request);
            }
        }.execute();
    }


    /**
     * Splits the server message into dialog text and two button labels at each "【". Example:
     * "text【放弃 】【规则 】" gives text "text", and each label has spaces removed and its last
     * character, the closing bracket, cut off, giving "放弃" and "规则". Any failure, such as fewer
     * than three parts, falls back to a fixed text with single_price and fixed labels.
     */
    private DialogElement parseResponseToDialogContent(OpResponse response) {
        String msg = "";
        String leftBtnString = "";
        String rightBtnString = "";
        String singlePrice = response.getSingle_price();
        try {
            // contents[0] is the message, and contents[1] and contents[2] must exist for the
            // labels, or the catch block is used.
            String[] contents = response.getMsg().split("【");
            msg = contents[0];
            leftBtnString = contents[1].replace(" ", "");
            leftBtnString = leftBtnString.substring(0, leftBtnString.length() - 1);
            rightBtnString = contents[2].replace(" ", "");
            rightBtnString = rightBtnString.substring(0, rightBtnString.length() - 1);
        } catch (Exception e) {
            e.printStackTrace();
            // The fallback puts single_price into the message, so a null price would show as
            // "null".
            msg = "为创造纯净交友环境，尽可能杜绝网络骗局，您须提交" + singlePrice + "元诚信保证金才能午餐约会，保证金随时可退。";
            leftBtnString = "含泪放弃";
            rightBtnString = "查看规则";
        }

        DialogElement dialogElement = new DialogElement();
        dialogElement.setContent(msg);
        dialogElement.setLeftBtnName(leftBtnString);
        dialogElement.setRightBtnName(rightBtnString);
        return dialogElement;
    }

    /**
     * Shows the fixed VIP upgrade dialog: the cancel button opens the VIP center as a plain
     * activity, and the confirm button logs an event and opens the single guarantee page built
     * from the viewer's uid.
     */
    private void singlePriceDialog(OpResponse response) {
        AppDialogHelper.showNormalDialog(getActivity(),
                "您需要升级为俱乐部加V会员才能参加约会。会员最低价1.8/天",
                "立即升级", "免费得会员", new AppDialogHelper.DialogOperCallback() {
                    @Override
                    public void onDialogCancelClick() {
                        H5Param param = new H5Param();
                        param.setTitle("会员中心");
                        param.setTargetUrl(C.URL.getOpenVipUrl(UserRepo.getInstance()
                                .get(getActivity()).getToken()));
                        Navigator.navigate(getActivity(), H5Activity.class, param);
                    }

                    @Override
                    public void onDialogConfirmClick() {

                        EventUtil.TaPage.guaranteeDialogConfirm(getActivity());
                        H5Param param = new H5Param();
                        String token = UserRepo.getInstance().get(getActivity()).getUid();
                        param.setTargetUrl(C.URL.getSingleGuaranteeUrl(token));
                        param.setTitle("单身认证");
                        Navigator.navigate(getActivity(), H5Activity.class, param);
                    }
                });

    }
    /**
     * A lunch invite is sent as the "lunch" member operation.
     */
    private void sendInvite() {
        //发系统消息
        userOperate("lunch");
    }

    /**
     * Sets an absolute translation, so the offset given must already be measured from the arrow's
     * laid-out position.
     */
    private void translateArrow(float translateX) {
        iv_arrow_up.setTranslationX(translateX);
    }

    /**
     * Adds the block, hide and report items to the toolbar overflow; their clicks go to
     * onMenuItemClick.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_ta_sec, menu);
        return true;
    }

    /**
     * Whatever the result code, coming back from the VIP center redraws the online banner and
     * bottom bar, so an upgrade shows at once.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_VIP) {
            inflateLayoutOnline();
            inflateBottomBar();
        }
    }

    @Override
    public void onBackPressed() {
        // The FAB is hidden first, so it is already gone when the activity starts to close.
        fab.setVisibility(View.GONE);
        super.onBackPressed();
    }
}
