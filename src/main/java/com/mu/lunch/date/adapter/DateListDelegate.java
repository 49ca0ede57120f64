/*
 * Turns each DateListInfo entry of a shared DisplayItem list into a date-invitation row and
 * handles the taps on it. isForViewType claims positions holding a DateListInfo,
 * onCreateViewHolder inflates the row, and onBindViewHolder fills the Butterknife-bound views from
 * the item and sets three listeners: the avatar opens a profile screen, the join button goes
 * through a confirmation dialog to onLunchSignup, and the whole row posts a DateItemClickEvent on
 * the default EventBus. onLunchSignup sends the signup request through a BaseHttpAsyncTask and
 * acts on the response code, from sending a chat message to opening certification screens.
 * parseResponseToDialogContent splits a response message into dialog text and button labels for
 * singlePriceDialog.
 */
package com.mu.lunch.date.adapter;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.hannesdorfmann.adapterdelegates3.AdapterDelegate;
import com.mu.lunch.C;
import com.mu.lunch.R;
import com.mu.lunch.base.H5Activity;
import com.mu.lunch.base.NimAgent;
import com.mu.lunch.base.bean.H5Param;
import com.mu.lunch.date.bean.DateListInfo;
import com.mu.lunch.date.event.DateItemClickEvent;
import com.mu.lunch.http.BaseHttpAsyncTask;
import com.mu.lunch.http.HttpRequestUtil;
import com.mu.lunch.main.TaProfileActivity;
import com.mu.lunch.main.bean.DialogElement;
import com.mu.lunch.main.bean.UserInfo;
import com.mu.lunch.main.request.LunchSignupRequest;
import com.mu.lunch.main.response.OpResponse;
import com.mu.lunch.message.session.SessionHelper;
import com.mu.lunch.mine.Apply4CertActivity;
import com.mu.lunch.mine.IdentityAuthenticationActivity;
import com.mu.lunch.mine.bean.IdentityInfo;
import com.mu.lunch.repo.UserRepo;
import com.mu.lunch.util.AppDialogHelper;
import com.mu.lunch.util.EventUtil;
import com.mu.lunch.util.Navigator;
import com.mu.lunch.util.TextUtil;
import com.mu.lunch.util.ToastUtil;
import com.wind.baselib.utils.adapter.DisplayItem;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class DateListDelegate extends AdapterDelegate<List<DisplayItem>> {

    /**
     * Host activity used for inflating rows, loading images, showing dialogs and starting screens.
     */
    private Activity mActivity;
    private boolean mShowSelect;


    public DateListDelegate(Activity mActivity) {
        this.mActivity = mActivity;
    }

    /**
     * Same as the one-argument constructor, but also records the showSelect flag.
     */
    public DateListDelegate(Activity mActivity, boolean showSelect) {
        this(mActivity);
        mShowSelect = showSelect;
    }

    @Override
    protected boolean isForViewType(@NonNull List<DisplayItem> items, int position) {
        // The cast to DateListInfo in onBindViewHolder depends on this check having matched the
        // same position.
        return items.get(position) instanceof DateListInfo;
    }

    @NonNull
    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        // Inflating with the parent but attachToRoot false gives the row the parent's layout
        // params while leaving it to RecyclerView to add the view.
        View rootview = mActivity.getLayoutInflater().inflate(R.layout.all_date_layout, parent, false);
        return new ViewHolder(rootview);
    }

    @Override
    protected void onBindViewHolder(@NonNull List<DisplayItem> items, int position, @NonNull RecyclerView.ViewHolder holder, @NonNull List<Object> payloads) {
        ViewHolder viewHolder = (ViewHolder) holder;
        // Final so the anonymous listeners below can capture it; because every bind installs new
        // listeners, a recycled row always acts on the item it currently shows.
        final DateListInfo item = (DateListInfo) items.get(position);

        Glide.with(mActivity).load(item.getAvatar()).into(viewHolder.avatar);
        viewHolder.avatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The profile screen receives a UserInfo holding just the avatar and uid of the
                // inviter, under the key "extra_key_user".
                Intent intent = new Intent(mActivity, TaProfileActivity.class);
                UserInfo userInfo = new UserInfo();
                userInfo.setAvatar(item.getAvatar());
                userInfo.setUid(item.getUid());
                intent.putExtra("extra_key_user", userInfo);
                mActivity.startActivity(intent);
            }
        });
        viewHolder.name.setText(item.getName());
        // Every flag sets both the shown and hidden state, because holders are recycled; without
        // the else branches a row would keep the previous item's visibility.
        if (item.getIs_vip() == 1) {
            viewHolder.vipIcon.setVisibility(View.VISIBLE);
        } else {
            viewHolder.vipIcon.setVisibility(View.GONE);
        }
        if (item.getIs_cooperation() == 1) {
            viewHolder.retail_text.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE, so the row keeps the space of this label when it is
            // hidden.
            viewHolder.retail_text.setVisibility(View.INVISIBLE);
        }
        if (item.getSingle_status() == 1) {
            viewHolder.real_icon.setVisibility(View.VISIBLE);
        } else {
            viewHolder.real_icon.setVisibility(View.GONE);
        }

        // Age is shown with a suffix, e.g. age 28 becomes "28岁".
        viewHolder.tv_age.setText(item.getAge() + "岁");
        //处理描述信息
        if (item.getGender() == 1) {
            if (TextUtil.notNull(item.getAnnual_income())) {
                viewHolder.tv_high.setText(item.getAnnual_income());
                viewHolder.tv_high.setVisibility(View.VISIBLE);
            } else {
                viewHolder.tv_high.setVisibility(View.GONE);
            }
        } else {
            // A blank height or one that trims to "0" hides the view; e.g. " 0 " is hidden while
            // "175" is shown as "175cm".
            if (TextUtil.notNull(item.getQuery_high()) && !item.getQuery_high().trim().equals("0")) {
                viewHolder.tv_high.setText(item.getQuery_high() + "cm");
                viewHolder.tv_high.setVisibility(View.VISIBLE);
            } else {
                viewHolder.tv_high.setVisibility(View.GONE);
            }
        }

        viewHolder.tv_constellation.setText(item.getConstellation());
        viewHolder.date_time.setText(item.getTime());
        viewHolder.placeText.setText(item.getText());
        viewHolder.timeText.setText(item.getAddress());
        viewHolder.joinBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Visitors get a login prompt whose confirm button opens the registration popup;
                // signed-in users get a confirmation before the signup request is sent.
                if (UserRepo.getInstance().isVisitor(mActivity)) {
                    AppDialogHelper.showNormalDialog(mActivity, mActivity.getString(R.string.login_tip), "取消", "马上体验",
                            new AppDialogHelper.DialogOperCallback() {
                                @Override
                                public void onDialogCancelClick() {

                                }

                                @Override
                                public void onDialogConfirmClick() {
                                    NimAgent.getIntance().popupRegist(mActivity);
                                }
                            });
                } else {
                    AppDialogHelper.showNormalDialog(mActivity, "您确定要报名Ta的咖啡邀约吗？", "取消", "确定", new AppDialogHelper.DialogOperCallback() {
                        @Override
                        public void onDialogCancelClick() {

                        }

                        @Override
                        public void onDialogConfirmClick() {
                            EventUtil.DatePage.signup(mActivity);
                            // The date id goes into the request; uid, name and avatar are kept for
                            // the chat message sent on success.
                            onLunchSignup(item.getId(), item.getUid(), item.getName(), item.getAvatar(), item.getGender() + "");
                        }
                    });
                }
            }
        });
        // The merchant row appears only when TextUtil.notNull accepts the merchant name; otherwise
        // the whole combo layout is removed.
        if (TextUtil.notNull(item.getMerchant_name())) {
            viewHolder.comboLayout.setVisibility(View.VISIBLE);
            viewHolder.comboText.setText(item.getMerchant_name());
        } else {
            viewHolder.comboLayout.setVisibility(View.GONE);
        }

        // Each certification counts as passed only when its status equals 2; any other value hides
        // the matching badge below.
        boolean idPass = false;
        boolean housePass = false;
        boolean eduPass = false;
        boolean carPass = false;
        if (item.getIdcard_status() == 2) {
            idPass = true;
        } else {
            idPass = false;
        }
        if (item.getHouse_status() == 2) {
            housePass = true;
        } else {
            housePass = false;
        }

        if (item.getEducational_status() == 2) {
            eduPass = true;
        } else {
            eduPass = false;
        }

        if (item.getCar_status() == 2) {
            carPass = true;
        } else {
            carPass = false;
        }
        if (idPass) {
            viewHolder.iv_auth_id.setVisibility(View.VISIBLE);
        } else {
            viewHolder.iv_auth_id.setVisibility(View.GONE);
        }

        if (housePass) {
            viewHolder.iv_auth_house.setVisibility(View.VISIBLE);
        } else {
            viewHolder.iv_auth_house.setVisibility(View.GONE);

        }

        if (eduPass) {
            viewHolder.iv_auth_edu.setVisibility(View.VISIBLE);
        } else {
            viewHolder.iv_auth_edu.setVisibility(View.GONE);
        }

        if (carPass) {
            viewHolder.iv_auth_car.setVisibility(View.VISIBLE);
        } else {
            viewHolder.iv_auth_car.setVisibility(View.GONE);
        }

        // The row itself does nothing locally; it posts the bound item so EventBus subscribers
        // decide how to react.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new DateItemClickEvent(item));
            }
        });
    }

    /**
     * Shows the dialog built from the response; its confirm button opens an H5 page titled "单身认证"
     * at the single-guarantee URL for the current user's uid.
     */
    private void singlePriceDialog(OpResponse opResponse) {
        DialogElement dialogElement = parseResponseToDialogContent(opResponse);
        AppDialogHelper.showNormalDialog(mActivity, dialogElement.getContent(),
                dialogElement.getLeftBtnName(), dialogElement.getRightBtnName(),
                new AppDialogHelper.DialogOperCallback() {
                    @Override
                    public void onDialogCancelClick() {
                    }

                    @Override
                    public void onDialogConfirmClick() {
                        H5Param param = new H5Param();
                        String uid = UserRepo.getInstance().get(mActivity).getUid();
                        param.setTargetUrl(C.URL.getSingleGuaranteeUrl(uid));
                        param.setTitle("单身认证");
                        Navigator.navigate(mActivity, H5Activity.class, param);
                    }
                });
    }

    /**
     * Expects a message like "body【Left】【Right】": splitting on "【" gives ["body", "Left】",
     * "Right】"], spaces are removed from each label and its last character dropped, giving "Left"
     * and "Right".
     */
    private DialogElement parseResponseToDialogContent(OpResponse opResponse) {
        DialogElement content = new DialogElement();
        String singleFee = opResponse.getSingle_price();
        String msg = "";
        String cancelBtnName = "";
        String confirmBtnName = "";
        // Any failure here, such as a null message, fewer than three parts or an empty label part,
        // falls through to the fixed fallback texts.
        try {
            String[] array = opResponse.getMsg().split("【");
            msg = array[0];
            cancelBtnName = array[1].replace(" ", "");
            cancelBtnName = cancelBtnName.substring(0, cancelBtnName.length() - 1);
            confirmBtnName = array[2].replace(" ", "");
            confirmBtnName = confirmBtnName.substring(0, confirmBtnName.length() - 1);
        } catch (Exception e) {
            e.printStackTrace();
            // Fallback text embeds the single price, which is read before the try so it is
            // available in this branch.
            msg = "为创造纯净交友环境，尽可能杜绝网络骗局，您须提交" + singleFee + "元诚信保证金才能午餐约会，保证金随时可退。";
            cancelBtnName = "含泪放弃";
            confirmBtnName = "查看规则";
        }
        content.setContent(msg);
        content.setLeftBtnName(cancelBtnName);
        content.setRightBtnName(confirmBtnName);
        return content;
    }

    /**
     * run builds a request carrying only the date id and returns HttpRequestUtil's response;
     * onCompleteTask then receives that response and acts on its code.
     */
    private void onLunchSignup(String id, final String uid, final String name, final String avater, final String gender) {
        new BaseHttpAsyncTask<Void, Void, OpResponse>(mActivity, true) {
            @Override
            protected void onCompleteTask(OpResponse opResponse) {
                // Results arriving after the activity is gone or finishing are dropped, since
                // dialogs and new screens need a live activity.
                if (mActivity == null || mActivity.isFinishing()) return;
                // Code 0 sends the fixed tip text as a chat message to the inviter; 200 and 408
                // show the server message through the task's showToast, while any other unlisted
                // code uses ToastUtil.
                if (opResponse.getCode() == 0) {
                    SessionHelper.sendMessageByText(mActivity, uid, mActivity.getString(R.string.send_message_tip), name, avater);
                } else if (opResponse.getCode() == 200) {
                    showToast(opResponse.getMsg());
                } else if (opResponse.getCode() == -1016) {
                    mActivity.startActivity(new Intent(mActivity, Apply4CertActivity.class));
                } else if (opResponse.getCode() == -1012 || opResponse.getCode() == -1013) {
                    AppDialogHelper.showNormalDialog(mActivity, mActivity.getString(R.string.idendity_tip), "取消", "去完善", new AppDialogHelper.DialogOperCallback() {
                        @Override
                        public void onDialogCancelClick() {

                        }

                        @Override
                        public void onDialogConfirmClick() {
                            Intent intent = new Intent(mActivity, IdentityAuthenticationActivity.class);
                            IdentityInfo identityInfo = new IdentityInfo();
                            intent.putExtra("indentity_info", identityInfo);
                            intent.putExtra("comefrom", false);
                            mActivity.startActivity(intent);
                        }
                    });
                } else if (opResponse.getCode() == -1014 || opResponse.getCode() == -1015) {
                    AppDialogHelper.showNormalDialog(mActivity, mActivity.getString(R.string.idendity_tip_no), "取消", "去上传", new AppDialogHelper.DialogOperCallback() {
                        @Override
                        public void onDialogCancelClick() {

                        }

                        @Override
                        public void onDialogConfirmClick() {
                            Intent intent = new Intent(mActivity, IdentityAuthenticationActivity.class);
                            IdentityInfo identityInfo = new IdentityInfo();
                            intent.putExtra("indentity_info", identityInfo);
                            intent.putExtra("comefrom", false);
                            mActivity.startActivity(intent);
                        }
                    });
                } else if (opResponse.getCode() == 408) {
                    showToast(opResponse.getMsg());
                } else {
                    ToastUtil.showToast(opResponse.getMsg());
                }
            }

            @Override
            protected OpResponse run(Void... params) {
                LunchSignupRequest request = new LunchSignupRequest();
                request.setId(id);
                return HttpRequestUtil.getInstance().onLunchSignup(request);
            }
        }.execute();
    }

    /**
     * Fields stay package-private so the generated view binding can assign and clear them
     * directly.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_avatar)
        CircleImageView avatar;

        @BindView(R.id.invite_name)
        TextView name;

        @BindView(R.id.vip_icon)
        ImageView vipIcon;

        @BindView(R.id.real_icon)
        ImageView real_icon;

        @BindView(R.id.tv_age)
        TextView tv_age;

        @BindView(R.id.retail_text)
        TextView retail_text;

        @BindView(R.id.tv_high)
        TextView tv_high;

        @BindView(R.id.tv_constellation)
        TextView tv_constellation;

        @BindView(R.id.date_time)
        TextView date_time;

        @BindView(R.id.place_text)
        TextView placeText;

        @BindView(R.id.combo_text)
        TextView comboText;

        @BindView(R.id.time_text)
        TextView timeText;

        @BindView(R.id.join_btn)
        LinearLayout joinBtn;

        @BindView(R.id.combo_layout)
        LinearLayout comboLayout;

        /**
         * Certification badges are held as plain View because only their visibility is changed.
         */
        @BindView(R.id.iv_auth_id)
        View iv_auth_id;

        @BindView(R.id.iv_auth_edu)
        View iv_auth_edu;

        @BindView(R.id.iv_auth_house)
        View iv_auth_house;

        @BindView(R.id.iv_auth_car)
        View iv_auth_car;

        public ViewHolder(View itemView) {
            super(itemView);
            // Binding happens once per holder, so the views are looked up at creation rather than
            // on every bind.
            ButterKnife.bind(this, itemView);
        }
    }
}
