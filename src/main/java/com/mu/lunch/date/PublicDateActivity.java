/*
 * Publishes a coffee date, optionally tied to a chosen merchant. When opened with a "uid" extra,
 * the date is aimed at one user, who is then sent a chat invitation. The merchant comes back from
 * MerchantSelectActivity under request code 6006 and is kept in merchant. The commit button runs
 * publicDate, which sends merchant_id and to_uid and maps the server's code to success, a
 * certification screen, identity dialogs, a membership dialog or a cover photo dialog. On success
 * with a target uid, an InviteDateEvent is posted back to this same activity, which builds and
 * sends the chat message carrying the new date id. Both back paths ask before leaving.
 */
package com.mu.lunch.date;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;
import com.easemob.exceptions.EaseMobException;
import com.mu.lunch.C;
import com.mu.lunch.R;
import com.mu.lunch.base.BaseActivity;
import com.mu.lunch.base.H5Activity;
import com.mu.lunch.base.bean.H5Param;
import com.mu.lunch.date.bean.Merchant;
import com.mu.lunch.date.event.InviteDateEvent;
import com.mu.lunch.date.request.PublicDateRequest;
import com.mu.lunch.date.response.PublicDateResponse;
import com.mu.lunch.http.BaseHttpAsyncTask;
import com.mu.lunch.http.HttpRequestUtil;
import com.mu.lunch.main.bean.DialogElement;
import com.mu.lunch.main.bean.UserInfo;
import com.mu.lunch.mine.Apply4CertActivity;
import com.mu.lunch.mine.CoverActivity;
import com.mu.lunch.mine.IdentityAuthenticationActivity;
import com.mu.lunch.mine.bean.IdentityInfo;
import com.mu.lunch.mine.event.FreshEventEvent;
import com.mu.lunch.repo.UserRepo;
import com.mu.lunch.util.AppDialogHelper;
import com.mu.lunch.util.EventUtil;
import com.mu.lunch.util.Navigator;
import com.mu.lunch.util.SystemUtil;
import com.mu.lunch.util.TextUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class PublicDateActivity extends BaseActivity {

    @Override
    public void setTitle() {
        tvTitle.setText("爱情咖啡");
        leftView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppDialogHelper.showNormalDialog(PublicDateActivity.this, "您确定要放弃发布爱情咖啡邀约？", "含泪放弃", "继续发布", new AppDialogHelper.DialogOperCallback() {
                    @Override
                    public void onDialogCancelClick() {
                        finish();
                    }

                    @Override
                    public void onDialogConfirmClick() {

                    }
                });
            }
        });
    }

    /**
     * Chosen merchant, null until a selection returns. publicDate sends its mId only when it is
     * set and not empty.
     */
    private Merchant merchant = null;
    @BindView(R.id.select_btn)
    RelativeLayout selectBtn;
    @BindView(R.id.select_text)
    TextView selectText;
    /**
     * Id of the published date taken from the server reply; it is carried in the invitation event.
     */
    private String dateId = null;
    private String name;
    private String avater;
    /**
     * Target user's uid from the "uid" extra. Null means an open date with no to_uid and no chat
     * invitation.
     */
    private String toUid = null;
    @BindView(R.id.commit_text)
    TextView commitText;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.public_date_layout);
        toUid = null;
        toUid = getIntent().getStringExtra("uid");
        name = getIntent().getStringExtra("name");
        avater = getIntent().getStringExtra("avater");
        // Binding comes after setContentView because the annotated views are looked up in the
        // inflated layout. init relies on them being set.
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        init();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void init() {
        selectBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 选择商家
                Navigator.navigateForResult(PublicDateActivity.this, MerchantSelectActivity.class, 6006, null);
            }
        });

        commitText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                publicDate();
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key shows the same discard dialog and returns true, so the default back
        // handling, which would close the screen, does not run. Other keys go to the default
        // handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            AppDialogHelper.showNormalDialog(PublicDateActivity.this, "您确定要放弃发布午餐约会？", "含泪放弃", "继续发布", new AppDialogHelper.DialogOperCallback() {
                @Override
                public void onDialogCancelClick() {
                    finish();
                }

                @Override
                public void onDialogConfirmClick() {

                }
            });

            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Subscribe
    public void onEventMainThread(InviteDateEvent event) {
        // Asks listeners to refresh their date lists. publicDate has already posted one
        // FreshEventEvent just before this event, so listeners receive two.
        EventBus.getDefault().post(new FreshEventEvent());

        EMMessage message = EMMessage
                .createSendMessage(EMMessage.Type.TXT);
        TextMessageBody txtBody = new TextMessageBody(
                "我想邀请你喝杯咖啡，你愿意吗？");
        // 设置消息body
        message.addBody(txtBody);
        // The chat user name is the lowercase MD5 hex of the target uid. The conversation is
        // looked up by this name and the message is addressed to it.
        String toChatUsername = SystemUtil.md5Hex(toUid).toLowerCase();
        EMConversation conversation = EMChatManager.getInstance().getConversationByType(toChatUsername, EMConversation.EMConversationType.Chat);
        message.setReceipt(toChatUsername);
        UserInfo userInfo = UserRepo.getInstance().get(PublicDateActivity.this);
        // The sender's uid, name, avatar and gender travel as message attributes. The invite flags
        // and the date id mark the message as a coffee invitation for this date.
        message.setAttribute("uid", userInfo.getUid());
        message.setAttribute("nick_name", userInfo.getName());
        message.setAttribute("headphoto", userInfo.getAvatar());
        message.setAttribute("gender", userInfo.getGender());
        message.setAttribute(C.PREF.ATTR_INVITE_CAFE, true);
        message.setAttribute(C.PREF.ATTR_INVITE_CAFE_ENABLE, true);
        message.setAttribute(C.PREF.ATTR_INVITE_CAFE_ID, event.getInviteId());
        // The message is added to the local conversation only after sending succeeds. A send
        // failure is printed and the user is told.
        try {
            EMChatManager.getInstance().sendMessage(message);
            conversation.addMessage(message);
        } catch (EaseMobException e) {
            e.printStackTrace();
            showToast("邀请发送失败");
        }
    }

    private void publicDate() {
        new BaseHttpAsyncTask<Void, Void, PublicDateResponse>(getActivity(), true) {

            @Override
            protected void onCompleteTask(PublicDateResponse result) {
                // Code 0 is success. Other codes: -1016 opens certification, -1012/-1013 and
                // -1014/-1015 offer the identity screen, -1009 shows the membership dialog, -1008
                // offers a new cover photo, and anything else shows the server message.
                if (result.getCode() == 0) {
                    dateId = result.getData().getId();
                    // finish() only schedules the close, so the events posted after it still reach
                    // this activity's subscriber.
                    finish();
                    showToast("约会发布成功");
                    EventBus.getDefault().post(new FreshEventEvent());
                    // Only a date aimed at a user produces an invitation.
                    if (TextUtil.notNull(toUid)) {
                        EventBus.getDefault().post(new InviteDateEvent(merchant == null ? null : merchant.getName(), dateId));
                    }
                } else if (result.getCode() == -1016) {
                    startActivity(new Intent(PublicDateActivity.this, Apply4CertActivity.class));
                } else if (result.getCode() == -1012 || result.getCode() == -1013) {
                    AppDialogHelper.showNormalDialog(PublicDateActivity.this, getString(R.string.idendity_tip), "取消", "去完善",
                            new AppDialogHelper.DialogOperCallback() {
                                @Override
                                public void onDialogCancelClick() {

                                }

                                @Override
                                public void onDialogConfirmClick() {
                                    // Both identity dialogs open the same screen with an empty
                                    // IdentityInfo and comefrom false; they differ only in message
                                    // and button label.
                                    Intent intent = new Intent(getActivity(), IdentityAuthenticationActivity.class);
                                    IdentityInfo identityInfo = new IdentityInfo();
                                    intent.putExtra("indentity_info", identityInfo);
                                    intent.putExtra("comefrom", false);
                                    startActivity(intent);
                                }
                            });
                } else if (result.getCode() == -1014 || result.getCode() == -1015) {
                    AppDialogHelper.showNormalDialog(PublicDateActivity.this, getString(R.string.idendity_tip_no), "取消", "去上传",
                            new AppDialogHelper.DialogOperCallback() {
                                @Override
                                public void onDialogCancelClick() {

                                }

                                @Override
                                public void onDialogConfirmClick() {
                                    Intent intent = new Intent(getActivity(), IdentityAuthenticationActivity.class);
                                    intent.putExtra("comefrom", false);
                                    IdentityInfo identityInfo = new IdentityInfo();
                                    intent.putExtra("indentity_info", identityInfo);
                                    startActivity(intent);
                                }
                            });
                } else if (result.getCode() == -1009) {
                    singlePriceDialog(result);
                } else if (result.getCode() == -1008) {
                    AppDialogHelper.showNormalDialog(PublicDateActivity.this, result.getMsg(), " 取消", "更换形象照", new AppDialogHelper.DialogOperCallback() {
                        @Override
                        public void onDialogCancelClick() {
                        }

                        @Override
                        public void onDialogConfirmClick() {
                            // The cover screen receives the current cached user info.
                            Intent intent = new Intent(activity, CoverActivity.class);
                            UserInfo userInfo = UserRepo.getInstance().get(PublicDateActivity.this);
                            intent.putExtra("extra_user_info", userInfo);
                            startActivity(intent);
                        }
                    });

                } else {
                    showToast(result.getMsg());
                }
            }

            @Override
            protected PublicDateResponse run(Void... params) {
                PublicDateRequest request = new PublicDateRequest();
                // Fields are set only when present, so an open date without a merchant sends
                // neither merchant_id nor to_uid.
                if (merchant != null && TextUtil.notNull(merchant.getmId())) {
                    request.setMerchant_id(merchant.getmId());
                } else if (merchant != null) {
                    // 自定义商家没有 id，发送名称和地址
                    request.setDefined_merchant_name(merchant.getName());
                    request.setDefined_merchant_address(merchant.getAddress());
                }
                if (TextUtil.notNull(toUid)) {
                    request.setTo_uid(toUid);
                }
                return HttpRequestUtil.getInstance().publicDate(request);
            }
        }.execute();
    }

    /**
     * 单身认证的弹窗
     */
    private void singlePriceDialog(PublicDateResponse result) {
        // The cancel callback opens the member centre page with the user's token. The confirm
        // callback logs an event and opens the single guarantee page with the user's uid.
        AppDialogHelper.showNormalDialog(getActivity(), "您需要升级为俱乐部加V会员才能参加约会。会员最低价1.8/天", "立即升级", "免费得会员", new AppDialogHelper.DialogOperCallback() {
            @Override
            public void onDialogCancelClick() {
                H5Param param=new H5Param();
                param.setTitle("会员中心");
                UserInfo userInfo= UserRepo.getInstance().get(getActivity());
                param.setTargetUrl(C.URL.getOpenVipUrl(userInfo.getToken()));
                Navigator.navigate(getActivity(),H5Activity.class,param);
            }

            @Override
            public void onDialogConfirmClick() {
                EventUtil.TaPage.guaranteeDialogConfirm(getActivity());
                H5Param param = new H5Param();
                UserInfo userInfo = UserRepo.getInstance().get(getActivity());
                String uid = userInfo.getUid();
                param.setTargetUrl(C.URL.getSingleGuaranteeUrl(uid));
                param.setTitle("单身认证");
                Navigator.navigate(getActivity(), H5Activity.class, param);
            }
        });
    }

    /**
     * Splits a server message into dialog text and two button labels at each 【. For example,
     * "text【Quit】【Rules】" splits into "text", "Quit】" and "Rules】". Spaces are removed and the
     * last character is cut, giving "Quit" and "Rules". A null message or fewer than three parts
     * throws, and the built-in deposit text and labels are used instead.
     */
    private DialogElement parseResponseToDialogContent(PublicDateResponse result) {
        String content;
        String leftBtnName;
        String rightBtntName;
        try {
            String msg = result.getMsg();
            String[] con = msg.split("【");
            content = con[0];
            leftBtnName = con[1].replace(" ", "");
            leftBtnName = leftBtnName.substring(0, leftBtnName.length() - 1);
            rightBtntName = con[2].replace(" ", "");
            rightBtntName = rightBtntName.substring(0, rightBtntName.length() - 1);
        } catch (Exception e) {
            e.printStackTrace();
            content = "为创造纯净交友环境，尽可能杜绝网络骗局，您须提交诚信保证金才能午餐约会，保证金随时可退。";

            leftBtnName = "含泪放弃";

            rightBtntName = "查看规则";
        }
        DialogElement dialogContent = new DialogElement();
        dialogContent.setContent(content);
        dialogContent.setLeftBtnName(leftBtnName);
        dialogContent.setRightBtnName(rightBtntName);
        return dialogContent;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == 6006) {
            // The merchant is read from the result extras; this also covers a result forwarded
            // from the merchant creator.
            merchant = (Merchant) data.getSerializableExtra(MerchantSelectActivity.RESULT_KEY_MERCHANT);
            selectText.setText(merchant.getName());
        }
    }

    private void changeEnbale() {
        if (merchant == null) {
        }
    }
}
