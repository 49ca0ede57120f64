/*
 * A FrameLayout that shows one coffee-date row from top_item_layout, binding its views with
 * ButterKnife in every constructor. inflate fills the row from a DateListInfo, switches between a
 * normal state and a trailing more placeholder, and wires the join button. Visitors who tap join
 * get a login prompt; other users must confirm, and then onLunchSignup sends the signup and routes
 * the reply code. The reply can lead to a chat message, a toast, the certification screen or an
 * identity dialog. The context is cast to Activity throughout, so this view must be hosted in one.
 */
package com.mu.lunch.date.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.mu.lunch.R;
import com.mu.lunch.base.NimAgent;
import com.mu.lunch.date.bean.DateListInfo;
import com.mu.lunch.http.BaseHttpAsyncTask;
import com.mu.lunch.http.HttpRequestUtil;
import com.mu.lunch.main.request.LunchSignupRequest;
import com.mu.lunch.main.response.OpResponse;
import com.mu.lunch.message.session.SessionHelper;
import com.mu.lunch.mine.Apply4CertActivity;
import com.mu.lunch.mine.IdentityAuthenticationActivity;
import com.mu.lunch.mine.bean.IdentityInfo;
import com.mu.lunch.repo.UserRepo;
import com.mu.lunch.util.AppDialogHelper;
import com.mu.lunch.util.ToastUtil;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * 约会列表view
 */
public class CoffeeItemLayout extends FrameLayout {

    /**
     * Assigned by ButterKnife.bind in init; these fields are null before that and after the
     * binding's unbind.
     */
    @BindView(R.id.head_item_pic)
    CircleImageView headItemPic;
    @BindView(R.id.item_name)
    TextView name;
    @BindView(R.id.item_time)
    TextView time;
    @BindView(R.id.join_btn)
    TextView joinBtn;
    @BindView(R.id.more_btn)
    ImageView moreBtn;
    @BindView(R.id.top_layout)
    RelativeLayout toplayout;

    /**
     * Each constructor calls init, so the views get bound whether the layout is built from code or
     * from XML.
     */
    public CoffeeItemLayout(@NonNull Context context) {
        super(context);
        init();
    }

    public CoffeeItemLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CoffeeItemLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * The layout must be inflated into this view before binding, because ButterKnife's required
     * lookups throw when an id cannot be found.
     */
    private void init() {
        inflate(getContext(), R.layout.top_item_layout, this);
        ButterKnife.bind(this);
    }

    /**
     * Each branch sets all three visibilities, so calling this again with another item fully
     * resets the row's state.
     */
    public void inflate(final DateListInfo mainDateInfo) {
        // id "-1" marks the trailing "more" item
        if(mainDateInfo.getId().equals("-1")){
            headItemPic.setVisibility(GONE);
            toplayout.setVisibility(GONE);
            moreBtn.setVisibility(VISIBLE);
        }else{
            headItemPic.setVisibility(VISIBLE);
            toplayout.setVisibility(VISIBLE);
            moreBtn.setVisibility(GONE);
        }
        // These run in both states, so the more item also gets its avatar and texts set.
        Glide.with(getContext()).load(mainDateInfo.getAvatar()).into(headItemPic);
        // For a name of Mia and an age of 28, this shows "Mia  28岁", with two spaces between the
        // name and the age.
        name.setText(mainDateInfo.getName() + "  " + mainDateInfo.getAge() + "岁");
        time.setText("· " + mainDateInfo.getMerchant_name());

        // Each call installs a new listener that captures this call's mainDateInfo, so a click
        // always acts on the item that was bound last.
        joinBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Visitors never reach signup: the confirm button opens registration and cancel
                // does nothing.
                if (UserRepo.getInstance().isVisitor(getContext())) {
                    AppDialogHelper.showNormalDialog(getContext(), getContext().getString(R.string.login_tip), "取消", "马上体验", new AppDialogHelper.DialogOperCallback() {
                        @Override
                        public void onDialogCancelClick() {
                        }

                        @Override
                        public void onDialogConfirmClick() {
                            NimAgent.getIntance().popupRegist(getContext());
                        }
                    });
                } else {
                    // Signed-in users must confirm first; only the confirm button sends the
                    // signup.
                    AppDialogHelper.showNormalDialog(getContext(),
                            "您确定要报名Ta的咖啡邀约吗？", "取消", "确定", new AppDialogHelper.DialogOperCallback() {
                        @Override
                        public void onDialogCancelClick() {

                        }

                        @Override
                        public void onDialogConfirmClick() {


                            // The gender is turned into a string by concatenating it with an empty
                            // string. Only the id goes into the request, while uid, name and
                            // avatar are kept for the follow-up message.
                            onLunchSignup(mainDateInfo.getId(), mainDateInfo.getUid(),
                                    mainDateInfo.getName(), mainDateInfo.getAvatar(),
                                    "" + mainDateInfo.getGender());
                        }
                    });
                }
            }
        });
    }

    /**
     * run builds and sends the request, and onCompleteTask handles the reply. Both rely on
     * getContext being an Activity, because it is cast.
     */
    private void onLunchSignup(final String id, final String uid, final String name, final String avater, final String gender) {

        new BaseHttpAsyncTask<Void, Void, OpResponse>((Activity) getContext(), true) {

            @Override
            protected OpResponse run(Void... voids) {
                LunchSignupRequest request = new LunchSignupRequest();
                request.setId(id);
                return HttpRequestUtil.getInstance().onLunchSignup(request);
            }

            @Override
            protected void onCompleteTask(OpResponse response) {
                // On code 0, a text message with send_message_tip is sent through SessionHelper to
                // uid, using the given name and avatar.
                if (response.getCode() == 0) {
                    SessionHelper.sendMessageByText((Activity) CoffeeItemLayout.this.getContext(), uid, ((Activity) CoffeeItemLayout.this.getContext()).getString(R.string.send_message_tip), name, avater);
                } else if (response.getCode() == 200) {
                    // Codes 200 and 408 both show the server msg through showToast, whereas all
                    // other codes that are not handled here go through ToastUtil.
                    showToast(response.getMsg());
                } else if (response.getCode() == -1016) {
                    // Code -1016 opens Apply4CertActivity directly, without showing a dialog.
                    CoffeeItemLayout.this.getContext().startActivity(new Intent(CoffeeItemLayout.this.getContext(), Apply4CertActivity.class));
                } else if (response.getCode() == -1012 ||
                        response.getCode() == -1013) {
                    // Codes -1012 and -1013 ask the user to complete their identity. The confirm
                    // button opens IdentityAuthenticationActivity with a newly built IdentityInfo
                    // and comefrom set to false.
                    AppDialogHelper.showNormalDialog(CoffeeItemLayout.this.getContext(), CoffeeItemLayout.this.getContext().getString(R.string.idendity_tip), "取消", "去完善", new AppDialogHelper.DialogOperCallback() {
                        @Override
                        public void onDialogCancelClick() {

                        }

                        @Override
                        public void onDialogConfirmClick() {
                            Intent intent = new Intent(CoffeeItemLayout.this.getContext(), IdentityAuthenticationActivity.class);
                            IdentityInfo identityInfo = new IdentityInfo();
                            // The extra key is spelled indentity_info, so any reader must use that
                            // exact spelling.
                            intent.putExtra("indentity_info", identityInfo);
                            intent.putExtra("comefrom", false);
                            CoffeeItemLayout.this.getContext().startActivity(intent);
                        }
                    });
                } else if (response.getCode() == -1014 ||
                        response.getCode() == -1015) {
                    // Codes -1014 and -1015 lead to the same screen with the same extras; only the
                    // message and the button text differ.
                    AppDialogHelper.showNormalDialog(CoffeeItemLayout.this.getContext(), CoffeeItemLayout.this.getContext().getString(R.string.idendity_tip_no), "取消", "去上传", new AppDialogHelper.DialogOperCallback() {
                        @Override
                        public void onDialogCancelClick() {

                        }

                        @Override
                        public void onDialogConfirmClick() {
                            Intent intent = new Intent(CoffeeItemLayout.this.getContext(), IdentityAuthenticationActivity.class);
                            IdentityInfo identityInfo = new IdentityInfo();
                            intent.putExtra("indentity_info", identityInfo);
                            intent.putExtra("comefrom", false);
                            CoffeeItemLayout.this.getContext().startActivity(intent);
                        }
                    });
                } else if (response.getCode() == 408) {
                    showToast(response.getMsg());
                } else {
                    // This is the fallback for every code not matched above.
                    ToastUtil.showToast(response.getMsg());
                }
            }
        }.execute();

    }
}
