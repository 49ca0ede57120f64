/*
 * Claims the Merchant items of a mixed DisplayItem list and binds them to item_merchant_list. It
 * handles no click itself: each tap goes out on EventBus, and the subscribing screen uses the
 * event's select flag to pick or open the merchant. In select mode the check mark follows view
 * focus, not stored state, so the chosen row lives in the focus system.
 */
package com.mu.lunch.date.adapter;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.hannesdorfmann.adapterdelegates3.AdapterDelegate;
import com.mu.lunch.R;
import com.mu.lunch.date.bean.Merchant;
import com.mu.lunch.date.event.MerchantItemClickEvent;
import com.wind.baselib.utils.adapter.DisplayItem;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Merchant rows: name, address and a "合作商家" tag for partners; a tap posts
 * MerchantItemClickEvent with the select flag. In select mode (MerchantSelectActivity) a row takes
 * the focus on its first tap and shows the check mark while it holds it: the screen's "完成" returns
 * the focused row's merchant, and a tap on the focused row opens its detail.
 */
public class MerchantListDelegate extends AdapterDelegate<List<DisplayItem>> {

    private Activity mActivity;
    /**
     * Fixed at construction; false for the plain list.
     */
    private boolean mSelect;

    public MerchantListDelegate(Activity activity) {
        this(activity, false);
    }

    public MerchantListDelegate(Activity activity, boolean select) {
        mActivity = activity;
        mSelect = select;
    }

    @Override
    protected boolean isForViewType(@NonNull List<DisplayItem> items, int position) {
        return items.get(position) instanceof Merchant;
    }

    @NonNull
    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        final ViewHolder vh = new ViewHolder(mActivity.getLayoutInflater().inflate(R.layout.item_merchant_list, parent, false));
        // Only in select mode can a row take focus on touch. A view that is focusable in touch
        // mode takes focus on its first tap instead of clicking, which gives the first-tap-selects
        // behaviour.
        if (mSelect) {
            vh.itemView.setFocusableInTouchMode(true);
            // Focus moves from row to row, so the mark shows on the row that gains focus and hides
            // on the one that loses it.
            vh.itemView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    vh.iv_select.setVisibility(hasFocus ? View.VISIBLE : View.INVISIBLE);
                }
            });
        }
        return vh;
    }

    @Override
    protected void onBindViewHolder(@NonNull List<DisplayItem> items, int position, @NonNull RecyclerView.ViewHolder holder,
                                    @NonNull List<Object> payloads) {
        ViewHolder vh = (ViewHolder) holder;
        final Merchant item = (Merchant) items.get(position);
        vh.tv_name.setText(item.getName());
        vh.tv_address.setText(item.getAddress());
        // The partner tag shows only when is_cooperation is 1; any other value hides it.
        vh.tv_cooperation.setVisibility(item.getIs_cooperation() == 1 ? View.VISIBLE : View.GONE);
        // Reset on every bind because holders are recycled. Without it, a reused holder would keep
        // the mark of the merchant it showed before.
        vh.iv_select.setVisibility(mSelect && vh.itemView.hasFocus() ? View.VISIBLE : View.INVISIBLE);
        // A new listener on each bind captures the current item, so a recycled holder posts the
        // merchant it now shows.
        vh.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new MerchantItemClickEvent(item, mSelect));
            }
        });
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_name)
        TextView tv_name;
        @BindView(R.id.tv_address)
        TextView tv_address;
        @BindView(R.id.tv_cooperation)
        TextView tv_cooperation;
        @BindView(R.id.iv_select)
        ImageView iv_select;

        ViewHolder(View itemView) {
            super(itemView);
            // Binds the four views by id once per holder.
            ButterKnife.bind(this, itemView);
        }
    }
}
