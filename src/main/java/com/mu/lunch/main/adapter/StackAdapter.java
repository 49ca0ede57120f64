/*
 * Shows profile cards for a list of PrefectureInnerInfo in a RecyclerView. Each avatar loads
 * through Universal Image Loader, and the card shows name with age, planned marriage time, height,
 * constellation, income, city and about-me text. Items come in through addAll and leave through
 * remove, and both redraw the list; getData and findById read items by index or by uid.
 */
package com.mu.lunch.main.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mu.lunch.R;
import com.mu.lunch.main.bean.PrefectureInnerInfo;
import com.mu.lunch.widget.ImageItemView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.ArrayList;
import java.util.List;

public class StackAdapter extends RecyclerView.Adapter<StackAdapter.ViewHolder> {

    private LayoutInflater mInflater;

    /**
     * These options are shared by all instances. Images are cached in memory and on disk, decoded
     * as RGB_565 at two bytes per pixel instead of four, and scaled down to match the target size.
     */
    public static DisplayImageOptions imageOptions = new DisplayImageOptions.Builder().cacheInMemory(true)
            .cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565).imageScaleType(ImageScaleType.EXACTLY).build();

    private List<PrefectureInnerInfo> items = new ArrayList<>();
    private Context context;


    public StackAdapter(Context context) {
        mInflater = LayoutInflater.from(context);
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(mInflater.inflate(R.layout.item_stack, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        final PrefectureInnerInfo userInfo = items.get(position);
        String coverUrl = userInfo.getAvatar();
        // 为ImageView 设置唯一 tag
        holder.imageItemView.getImageView().setTag(coverUrl);

        ImageLoader.getInstance().displayImage(coverUrl, holder.imageItemView.getImageView(), imageOptions, new
                SimpleImageLoadingListener() {
                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                        // The bitmap is applied only if the view's tag still equals the loaded
                        // URL. A holder rebound to another user in the meantime carries a new tag,
                        // so a load that finishes late cannot put the old avatar on it.
                        if (holder.imageItemView.getImageView().getTag() != null && holder.imageItemView.getImageView().getTag().equals(imageUri)) {
                            holder.imageItemView.getImageView().setImageBitmap(loadedImage);
                        }

                    }
                });

        holder.tv_desc.setText(userInfo.getAbout_me());

        holder.tv_name_age.setText(userInfo.getName() + " " + userInfo.getAge() + "岁");
        holder.tv_plan_marry_time.setText("期望" + userInfo.getPredict_marriage_time() + "结婚");

        holder.tv_high.setText(userInfo.getQuery_high() + "cm");
        holder.tv_constellation.setText(userInfo.getConstellation());

        holder.tv_annual_income.setText("年收入:" + userInfo.getAnnual_income());
        String abodeFull = userInfo.getAbode();
        // Shows the part after the dash: "A-B" gives "B", and "A-" gives "A" because split drops
        // trailing empty parts. Without a dash, the whole abode is shown.
        if (abodeFull.contains("-")) {
            String[] abodeArr = abodeFull.split("-");
            if (abodeArr.length > 1) {
                holder.tv_abode.setText(abodeArr[1]);
            } else {
                holder.tv_abode.setText(abodeArr[0]);
            }


        } else {
            holder.tv_abode.setText(userInfo.getAbode());
        }

        holder.tv_desc.post(new Runnable() {
            @Override
            public void run() {
                holder.tv_desc.getLineCount();
            }
        });

    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public PrefectureInnerInfo getData(int index) {
        return items.get(index);
    }

    public void addAll(List<PrefectureInnerInfo> userInfos) {
        items.addAll(userInfos);
        notifyDataSetChanged();
    }

    /**
     * Searches linearly by uid and returns null when no item matches. uid must not be null,
     * because equals is called on it.
     */
    public PrefectureInnerInfo findById(String uid) {

        if (items != null) {
            for (PrefectureInnerInfo usr : items) {
                if (uid.equals(usr.getUid())) {
                    return usr;
                }
            }
        }
        return null;
    }

    /**
     * Returns the removed item so the caller can still use it after it leaves the list. An
     * out-of-range position throws before anything is redrawn.
     */
    public PrefectureInnerInfo remove(int position) {
        PrefectureInnerInfo data = items.remove(position);
        notifyDataSetChanged();
        return data;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.image)
        ImageItemView imageItemView;

        @BindView(R.id.tv_desc)
        TextView tv_desc;

        @BindView(R.id.tv_name_age)
        TextView tv_name_age;
        @BindView(R.id.tv_plan_marry_time)
        TextView tv_plan_marry_time;

        @BindView(R.id.tv_high)
        TextView tv_high;
        @BindView(R.id.tv_constellation)
        TextView tv_constellation;


        @BindView(R.id.tv_annual_income)
        TextView tv_annual_income;

        @BindView(R.id.tv_abode)
        TextView tv_abode;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
