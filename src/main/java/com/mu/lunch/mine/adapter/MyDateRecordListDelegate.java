/*
 * Draws purchased-package records (MyDateRecordInfo) in a delegate-based RecyclerView and drives
 * each row's action button. onBindViewHolder fills the name, image, price and validity, then sets
 * the status text and button from getOrder_status(). Status 1 fetches a QR code and shows it in a
 * dialog; statuses 2 and 3 hide the button; status 4 and any other value offer a repeat purchase
 * through the merchant's H5 page. A CheckQrEvent on EventBus closes the last QR dialog, and the
 * alertDialog field is the state that the status-1 click path and that handler share.
 */
package com.mu.lunch.mine.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.aigestudio.wheelpicker.utils.AlertDialogUtil;
import com.bumptech.glide.Glide;
import com.hannesdorfmann.adapterdelegates3.AdapterDelegate;
import com.mu.lunch.C;
import com.mu.lunch.R;
import com.mu.lunch.base.H5Activity;
import com.mu.lunch.base.bean.H5Param;
import com.mu.lunch.base.event.CheckQrEvent;
import com.mu.lunch.http.BaseHttpAsyncTask;
import com.mu.lunch.http.HttpRequestUtil;
import com.mu.lunch.mine.bean.MyDateRecordInfo;
import com.mu.lunch.mine.event.MyDateRecordItemClickEvent;
import com.mu.lunch.mine.request.UseCodeRequest;
import com.mu.lunch.mine.response.UseCodeResponse;
import com.mu.lunch.repo.UserRepo;
import com.mu.lunch.util.Navigator;
import com.mu.lunch.util.QRCodeUtil;
import com.mu.lunch.util.ToastUtil;
import com.wind.baselib.utils.adapter.DisplayItem;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MyDateRecordListDelegate extends AdapterDelegate<List<DisplayItem>> {
    private Activity mActivity;
    /**
     * The last QR dialog shown. It stays null until the first successful code request, and each
     * later request overwrites it, so the event handler can close only the newest dialog.
     */
    private AlertDialog alertDialog;

    public MyDateRecordListDelegate(Activity activity) {
        mActivity = activity;
        // Registers with EventBus on construction; MyDateRecordtListAdapter.unregister takes it
        // off when the screen is destroyed.
        EventBus.getDefault().register(this);
    }

    @Subscribe
    public void onEventMainThread(CheckQrEvent event) {
        // If no dialog has been shown there is nothing to close, so the success toast is skipped
        // as well. Once set, the field is never cleared, so each later event dismisses that same
        // dialog again and repeats the toast.
        if (alertDialog == null) {
            return;
        }
        alertDialog.dismiss();
        ToastUtil.showToast(mActivity, "您的套餐券已成功使用");
    }

    @Override
    protected boolean isForViewType(@NonNull List<DisplayItem> items, int position) {
        DisplayItem item = items.get(position);
        return item instanceof MyDateRecordInfo;
    }

    @Override
    @NonNull
    protected RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        LayoutInflater inflater = mActivity.getLayoutInflater();
        // Rows use the buy-record layout and are not attached to parent here.
        View ret = inflater.inflate(R.layout.buy_record_item_layout, parent, false);
        return new ViewHolder(ret);
    }

    @Override
    protected void onBindViewHolder(@NonNull List<DisplayItem> items, int position, @NonNull RecyclerView.ViewHolder holder, @NonNull List<Object> payloads) {
        ViewHolder vh = (ViewHolder) holder;

        final MyDateRecordInfo item = (MyDateRecordInfo) items.get(position);
        vh.mr_name.setText(item.getMerchant_name());

        Glide.with(mActivity)
                .load(item.getPackage_first_image())
                .into(vh.mr_pic);

        vh.package_name.setText(item.getName());
        // The price gets a leading yuan sign and the validity a trailing expiry word; for example,
        // a price of 30 shows as ￥30.
        vh.package_price.setText("￥" + item.getPrice());
        vh.package_time.setText(item.getValidity() + "过期");
        // Every branch sets both the status text and the button visibility, so a recycled row
        // carries no leftovers from its previous item.
        int status = item.getOrder_status();
        if (status == 1) {
            vh.date_record_status.setText("");
            vh.use_btn.setVisibility(View.VISIBLE);
            vh.use_btn.setText("立即使用");
            vh.use_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // run() sends the order id and order number to getQrCode in the background. On
                    // code 0, the response URL becomes a 240×240 QR bitmap shown in a dialog, with
                    // the order number as the redemption code; any other code toasts the server
                    // message.
                    new BaseHttpAsyncTask<Void, Void, UseCodeResponse>(mActivity, true) {
                        @Override
                        protected void onCompleteTask(UseCodeResponse useCodeResponse) {
                            if (useCodeResponse.getCode() == 0) {
                                alertDialog = AlertDialogUtil.showAlertDialog(mActivity, R.layout.use_code_layout, true);
                                ImageView qr_pic = (ImageView) alertDialog.findViewById(R.id.qr_pic);
                                TextView qr_code = (TextView) alertDialog.findViewById(R.id.qr_code);
                                ImageView close_btn = (ImageView) alertDialog.findViewById(R.id.close_btn);

                                Bitmap bitmap = QRCodeUtil.createQRCodeBitmap(useCodeResponse.getData().getUrl(), 240, 240);
                                qr_pic.setImageBitmap(bitmap);
                                qr_code.setText("兑换码：" + item.getOrder_no());
                                // The close button only dismisses the dialog; the reference stays
                                // in alertDialog for the CheckQrEvent handler.
                                close_btn.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        alertDialog.dismiss();
                                    }
                                });

                            } else {
                                showToast(useCodeResponse.getMsg());
                            }
                        }

                        @Override
                        protected UseCodeResponse run(Void... voids) {
                            UseCodeRequest useCodeRequest = new UseCodeRequest();
                            useCodeRequest.setOrder_id(item.getOrder_id());
                            useCodeRequest.setOrder_no(item.getOrder_no());
                            return HttpRequestUtil.getInstance().getQrCode(useCodeRequest);
                        }
                    }.execute();
                }
            });
        } else if (status == 2) {
            vh.use_btn.setVisibility(View.GONE);
            vh.date_record_status.setText("退款中");
        } else if (status == 3) {
            vh.use_btn.setVisibility(View.GONE);
            vh.date_record_status.setText("退款成功");
        } else if (status == 4) {
            vh.date_record_status.setText("已过期");
            vh.use_btn.setText("再次购买");
            vh.use_btn.setVisibility(View.VISIBLE);
            vh.use_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Builds the merchant-detail URL from the record's users_id and the stored
                    // user's token, then opens it in H5Activity. Status 4 and the fallback branch
                    // share this path and differ only in their status text.
                    H5Param param = H5Param.obtain(C.URL.getMerchantDetail(item.getUsers_id(), UserRepo.getInstance().get(mActivity).getToken()),
                            "商家详情", "");
                    Navigator.navigate(mActivity, H5Activity.class, param);
                }
            });
        } else {
            vh.date_record_status.setText("已使用");
            vh.use_btn.setText("再次购买");
            vh.use_btn.setVisibility(View.VISIBLE);
            vh.use_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    H5Param param = H5Param.obtain(C.URL.getMerchantDetail(item.getUsers_id(), UserRepo.getInstance().get(mActivity).getToken()),
                            "商家详情", "");
                    Navigator.navigate(mActivity, H5Activity.class, param);
                }
            });
        }

        // A row tap is separate from the button: it posts MyDateRecordItemClickEvent with this
        // record for whichever subscriber handles it.
        vh.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EventBus.getDefault().post(new MyDateRecordItemClickEvent(item));
            }
        });
    }

    /**
     * The field names match the layout ids; the _ViewBinding class assigns them when
     * ButterKnife.bind runs.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.mr_name)
        TextView mr_name;
        @BindView(R.id.mr_pic)
        ImageView mr_pic;
        @BindView(R.id.package_name)
        TextView package_name;
        @BindView(R.id.package_price)
        TextView package_price;
        @BindView(R.id.package_time)
        TextView package_time;
        @BindView(R.id.use_btn)
        TextView use_btn;
        @BindView(R.id.date_record_status)
        TextView date_record_status;


        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
