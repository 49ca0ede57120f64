/*
 * Adapter for a list of check types. Each row shows the item's type text and, when mine is set, a
 * status label with a trailing enter arrow. The label reads 正在审核 for state 2 and 去完善 for any other
 * state. When mine is false, the status label is emptied.
 */
package com.mu.lunch.mine.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.app.ActivityCompat;
import android.widget.TextView;

import com.mu.lunch.R;
import com.mu.lunch.base.adapter.BaseAdapterHelper;
import com.mu.lunch.base.adapter.QuickAdapter;
import com.mu.lunch.mine.bean.CheckInfo;

import java.util.List;

public class CheckAdapter extends QuickAdapter<CheckInfo> {

    /**
     * Stays false when the two-argument constructor is used, so those rows never show a status.
     */
    private boolean mine;

    public CheckAdapter(Context context, int layoutResId) {
        super(context, layoutResId);
    }

    public CheckAdapter(Context context, int layoutResId, List<CheckInfo> data,boolean mine) {
        super(context, layoutResId, data);
        this.mine=mine;
    }

    @Override
    protected void convert(BaseAdapterHelper helper, final CheckInfo item) {
        helper.setText(R.id.tv_auth_type, item.getType());
        TextView tv = helper.getView(R.id.tv_iden_auth_content);
        // Set before the branch, so every bind resets the colour, including binds where mine is
        // false.
        tv.setTextColor(ActivityCompat.getColor(context, R.color.color999999));
        if (mine) {
            Drawable d = context.getResources().getDrawable(R.drawable.enter);
            if (item.getState() == 2) {// 审核中
                tv.setText("正在审核");
                tv.setTextColor(ActivityCompat.getColor(context, R.color.color999999));
            } else {
                tv.setText("去完善");
                tv.setTextColor(ActivityCompat.getColor(context, R.color.color999999));
            }
            // The arrow goes on the right at its intrinsic size and is set for both status texts.
            tv.setCompoundDrawablesWithIntrinsicBounds(null, null, d, null);

        } else {
           tv.setText("");

        }
    }
}
