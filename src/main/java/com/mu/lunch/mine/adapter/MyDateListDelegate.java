/*
 * Draws MyDateInfo rows in a delegate-based RecyclerView and handles taps on them. isForViewType
 * claims the positions that hold MyDateInfo, onCreateViewHolder inflates the row, and
 * onBindViewHolder fills four text views and attaches listeners. A tap posts an event on the
 * default EventBus. A long press opens a menu, then a confirmation dialog, then a background
 * delete request. On success the item is removed from the shared item list and a FreshEventEvent
 * is posted.
 */
package com.mu.lunch.mine.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.hannesdorfmann.adapterdelegates3.AdapterDelegate;
import com.mu.lunch.R;
import com.mu.lunch.http.BaseHttpAsyncTask;
import com.mu.lunch.http.HttpRequestUtil;
import com.mu.lunch.mine.bean.MyDateInfo;
import com.mu.lunch.mine.event.DeleteDateRequest;
import com.mu.lunch.mine.event.FreshEventEvent;
import com.mu.lunch.mine.event.MyDateItemClickEvent;
import com.mu.lunch.mine.response.DeleteDateResponse;
import com.mu.lunch.util.AppDialogHelper;
import com.wind.baselib.utils.adapter.DisplayItem;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class MyDateListDelegate extends AdapterDelegate<List<DisplayItem>> {
    /**
     * Inflates the rows and serves as the context for every dialog and request task started from a
     * row.
     */
    private Activity mActivity;


    public MyDateListDelegate(Activity activity) {
        mActivity = activity;
    }

    @Override
    protected boolean isForViewType(@NonNull List<DisplayItem> items, int position) {
        DisplayItem item = items.get(position);
        // Only MyDateInfo items pass here, which is what keeps the casts in onBindViewHolder
        // valid.
        return item instanceof MyDateInfo;
    }

    @Override
    @NonNull
    protected RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        LayoutInflater inflater = mActivity.getLayoutInflater();
        // attachToRoot is false because the RecyclerView adds the row itself; parent still
        // supplies the layout params.
        View ret = inflater.inflate(R.layout.my_date_item_layout, parent, false);
        return new ViewHolder(ret);
    }

    @Override
    protected void onBindViewHolder(@NonNull List<DisplayItem> items, int position, @NonNull RecyclerView.ViewHolder holder, @NonNull List<Object> payloads) {
        ViewHolder vh = (ViewHolder) holder;

        // Declared final so the listeners can capture it. Each bind replaces the row's listeners,
        // so a recycled row acts on its current item.
        final MyDateInfo item = (MyDateInfo) items.get(position);
        vh.date_time.setText(item.getTime());
        vh.placeText.setText(item.getText());
        // The pairing is by value, not by view name: timeText shows the address and comboText
        // shows the merchant name. comboLayout is not touched here.
        vh.timeText.setText(item.getAddress());
        vh.comboText.setText(item.getMerchant_name());

        // A tap posts MyDateItemClickEvent; MyDateActivity opens the merchant's page.
        vh.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new MyDateItemClickEvent(item));
            }
        });

        vh.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
                // The menu has one entry, so the index passed to the item listener is ignored and
                // any pick opens the confirmation dialog.
                String[] str = new String[]
                        {"删除约会"};
                builder.setCancelable(true).setItems(str, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // The prompt wording depends on getIs_enlist(): the value 1 selects the
                        // warning for a date that already has sign-ups, and any other value
                        // selects the plain question. Cancel does nothing.
                        AppDialogHelper.showNormalDialog(mActivity,
                                item.getIs_enlist() == 1 ? "您的约会已经有人报名了，您确定要删除吗？" : "您确定要删除本次约会吗？", "取消", "确定", new AppDialogHelper.DialogOperCallback() {

                            @Override
                            public void onDialogCancelClick() {

                            }

                            @Override
                            public void onDialogConfirmClick() {
                                // run() builds a DeleteDateRequest carrying only the item's id and
                                // sends it through HttpRequestUtil; onCompleteTask receives the
                                // response.
                                new BaseHttpAsyncTask<Void, Void, DeleteDateResponse>(mActivity, true) {
                                    @Override
                                    protected void onCompleteTask(DeleteDateResponse deleteDateResponse) {
                                        // A code of 0 means success. The item is then removed from
                                        // the list the adapter reads, and FreshEventEvent tells
                                        // subscribers to refresh. Any other code shows the
                                        // server's message as a toast.
                                        if (deleteDateResponse.getCode() == 0) {
                                            items.remove(item);
                                            EventBus.getDefault().post(new FreshEventEvent());
                                        } else {
                                            showToast(deleteDateResponse.getMsg());
                                        }
                                    }

                                    @Override
                                    protected DeleteDateResponse run(Void... voids) {
                                        DeleteDateRequest deleteCodeRequest = new DeleteDateRequest();
                                        deleteCodeRequest.setId(item.getId());
                                        return HttpRequestUtil.getInstance().deleteDate(deleteCodeRequest);
                                    }
                                }.execute();
                            }
                        });
                    }
                });
                builder.create().show();
                // Returning true consumes the long press, so the click listener does not also
                // fire.
                return true;
            }
        });
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.date_time)
        TextView date_time;

        @BindView(R.id.place_text)
        TextView placeText;

        @BindView(R.id.combo_text)
        TextView comboText;

        @BindView(R.id.time_text)
        TextView timeText;

        @BindView(R.id.combo_layout)
        LinearLayout comboLayout;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
