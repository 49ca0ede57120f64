/*
 * Binds each VipPackageInfo row with its title, price and per-day price text. It picks the row's
 * styling by whether the title contains "终身": matching rows get their own VIP icon, a visible
 * lightning icon and a different description colour.
 */
package com.mu.lunch.mine.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.mu.lunch.R;
import com.mu.lunch.base.adapter.BaseAdapterHelper;
import com.mu.lunch.base.adapter.QuickAdapter;
import com.mu.lunch.mine.bean.VipPackageInfo;

public class PackageAdapter extends QuickAdapter<VipPackageInfo> {

    private Context c;

    public PackageAdapter(Context context, int layoutResId) {
        super(context, layoutResId);
        c = context;
    }

    @Override
    protected void convert(BaseAdapterHelper helper, VipPackageInfo item) {
        helper.setText(R.id.tv_month, item.getTitle());
        String price = item.getPackage_price();
        helper.setText(R.id.tv_price, price);
        ImageView shanDianIcon = helper.getView(R.id.shandian_icon);
        TextView txtView = helper.getView(R.id.tv_desc);

        // Both branches set every styled view, because a recycled row may still carry the other
        // branch's icons, visibility or colour.
        if (item.getTitle().contains("终身")) {
            helper.setImageResource(R.id.vip_icon, R.drawable.wo_icon_zhongshenhuiyuan);
            helper.setImageResource(R.id.goumai_icon, R.drawable.wode_icon_goumai2);
            helper.setBackgroundRes(R.id.vip_item_bg, R.drawable.solid_ffffff_stoke_bfbfbf_corner_small);
            shanDianIcon.setVisibility(View.VISIBLE);
            txtView.setTextColor(c.getResources().getColor(R.color.colorec584e));

        } else {
            helper.setImageResource(R.id.vip_icon, R.drawable.dialog_item_price_vip_icon);
            helper.setImageResource(R.id.goumai_icon, R.drawable.wode_icon_goumai2);
            helper.setBackgroundRes(R.id.vip_item_bg, R.drawable.solid_ffffff_stoke_bfbfbf_corner_small);

            shanDianIcon.setVisibility(View.GONE);
            txtView.setTextColor(c.getResources().getColor(R.color.colorBFBFBF));
            // This replaces the goumai_icon image set at the start of this branch, so non-matching
            // rows end up with wode_icon_goumai.
            helper.setImageResource(R.id.goumai_icon, R.drawable.wode_icon_goumai);
        }
        helper.setText(R.id.tv_desc, item.getDay_price());
    }
}
