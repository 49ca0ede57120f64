/*
 * Shows a photo wall in a vlayout VirtualLayoutManager as two stacked sections: a one-plus-two
 * block for the first three photos and a three-column grid for the rest. Adding or removing photos
 * goes through allocation(), which clears the delegate adapters and builds fresh One2TwoAdaper and
 * GridAdapter instances over new sublists, so neither section shares a list object with items.
 * Both sections fill empty slots with a fixed drawable tile flagged as an add slot. A tap on any
 * tile is posted to EventBus as a PhotoItemClickEvent carrying that tile's overall index in items.
 */
package com.mu.lunch.mine.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.GridLayoutHelper;
import com.alibaba.android.vlayout.layout.OnePlusNLayoutHelper;
import com.mu.lunch.R;
import com.mu.lunch.mine.bean.ImageWall;
import com.mu.lunch.mine.event.PhotoItemClickEvent;
import com.mu.lunch.util.DisplayUtil;
import com.mu.lunch.util.SystemUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class OneNPhotoAdapter extends DelegateAdapter {
    private Context mContext;
    /**
     * Full photo list in display order; the two section adapters hold their own lists built from
     * slices of it by allocation().
     */
    private List<ImageWall> items;
    /**
     * Both section references are replaced on every allocation() and set to null by itemsClear(),
     * so they are null before the first add or addAll.
     */
    private One2TwoAdaper mOne2TwoAdaper;
    private GridAdapter mGridAdapter;

    public OneNPhotoAdapter(Context context, VirtualLayoutManager layoutManager) {
        this(context, layoutManager, false);
    }

    public OneNPhotoAdapter(Context context, VirtualLayoutManager layoutManager,
                            boolean hasConsistItemType) {
        super(layoutManager, hasConsistItemType);
        mContext = context;
        items = new ArrayList<>();
    }

    /**
     * Appends and rebuilds both sections; unlike add() and remove(), it does not call
     * notifyDataSetChanged().
     */
    public void addAll(List<ImageWall> photos) {
        items.addAll(photos);
        allocation();
    }

    public List<ImageWall> getData() {
        return items;
    }


    public int getCount() {
        return items.size();
    }

    public ImageWall getItem(int position) {
        return items.get(position);
    }


    /**
     * Splits items between the two sections. With 5 photos, indices 0–2 go to the one-plus-two
     * block and 3–4 to the grid; the grid still shows three cells, so its third cell becomes an
     * add tile reporting index 5. With 2 photos, the block gets both plus one add tile, and the
     * grid gets an empty list and shows three add tiles reporting 3, 4 and 5.
     */
    private void allocation() {
        List<ImageWall> onenPhotos = new ArrayList<>();
        if (items.size() >= 3) {   //photos数量不小于3，取前3个
            onenPhotos.add(items.get(0));
            onenPhotos.add(items.get(1));
            onenPhotos.add(items.get(2));
        } else {
            // With no items the switch falls to default and the block list stays empty, so all
            // three block slots become add tiles.
            switch (items.size()) {
                case 1:
                    onenPhotos.add(items.get(0));
                    break;
                case 2:
                    onenPhotos.add(items.get(0));
                    onenPhotos.add(items.get(1));
                    break;
                default:
                    break;
            }
        }
        // clear() drops the previous delegate adapters first; without it each rebuild would append
        // another pair of sections below the old ones.
        clear();
        addAdapter(mOne2TwoAdaper = new One2TwoAdaper(mContext, onenPhotos));

        final List<ImageWall> gridPhotos = new ArrayList<>();
        // Copying everything and then removing the head three times leaves the items from index 3
        // on; with three or fewer items the grid list stays empty.
        if (items.size() > 3) {
            gridPhotos.addAll(items);
            for (int i = 0; i < 3; i++) {
                gridPhotos.remove(0);
            }
        }
        addAdapter(mGridAdapter = new GridAdapter(mContext, gridPhotos));
    }

    /**
     * 删除某个索引处的数据项
     */
    public void remove(int pos) {
        items.remove(pos);
        allocation();
        notifyDataSetChanged();
    }

    public void add(ImageWall imageWall) {
        items.add(imageWall);
        allocation();
        notifyDataSetChanged();
    }

    /**
     * Empties the data and removes both sections without calling notifyDataSetChanged().
     */
    public void itemsClear() {
        this.items.clear();
        clear();
        mGridAdapter = null;
        mOne2TwoAdaper = null;
    }

    /**
     * Fixed three-slot section laid out by OnePlusNLayoutHelper; its item count is 3 whatever
     * photos.size() is, and slots past the list are bound as add tiles.
     */
    static class One2TwoAdaper extends Adapter<One2TwoAdaper.ViewHolder> {

        List<ImageWall> photos;

        private LayoutInflater mInflate;
        private int mScreenWidth;
        private Context mContext;

        public One2TwoAdaper(Context context, List<ImageWall> photos) {
            mScreenWidth = SystemUtil.getScreenWidth(context);
            mInflate = LayoutInflater.from(context);
            this.photos = photos;
            mContext = context;
        }

        @Override
        public int getItemViewType(int position) {
            return super.getItemViewType(position);
        }

        @Override
        public LayoutHelper onCreateLayoutHelper() {
            OnePlusNLayoutHelper onePlusNLayoutHelper;
            onePlusNLayoutHelper = new OnePlusNLayoutHelper();
            // Gives the first (cover) tile two thirds of the width and each of the other two tiles
            // one third.
            float[] weight = {66.666664f, 33.333332f, 33.333332f};
            onePlusNLayoutHelper.setColWeights(weight);
            return onePlusNLayoutHelper;
        }

        @Override
        public One2TwoAdaper.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new One2TwoAdaper.ViewHolder(mInflate.inflate(
                    R.layout.photo_item_onenphoto, parent, false));
        }

        @Override
        public void onBindViewHolder(One2TwoAdaper.ViewHolder holder, final int position) {
            // Only slot 0 is reported as the cover in click events.
            final boolean isCover = (position == 0);
            String url;
            boolean isAdd = false;
            // photos.get throws for slots past the list size; the catch turns those slots into the
            // fixed drawable tile and marks them as add slots.
            try {
                ImageWall photo = photos.get(position);
                url = photo.getUrl();
            } catch (Exception e) {
                e.printStackTrace();
                url = "drawable://2131232409";
                isAdd = true;
            }
            final boolean finalAdd = isAdd;

            holder.itemView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The slot index equals the index in items, because this block holds items
                    // 0–2.
                    EventBus.getDefault().post(new PhotoItemClickEvent(isCover, finalAdd, position));
                }
            });

            ImageLoader.getInstance().displayImage(url, holder.iv, imageOptions);
            // On a 1080 px wide screen minWidth is 360, so each tile is requested at 720 px tall,
            // the height of two grid cells.
            int minWidth = mScreenWidth / 3;
            int margin = DisplayUtil.dip2px(mContext, 1);
            VirtualLayoutManager.LayoutParams layoutParams = new VirtualLayoutManager.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, minWidth * 2);
            // 1 dp margins separate the cover from the right column (right and bottom of slot 0)
            // and the two right-hand tiles from each other (top and bottom of slot 2); each case
            // sets all four margins.
            switch (position) {
                case 0:
                    layoutParams.leftMargin = 0;
                    layoutParams.topMargin = 0;
                    layoutParams.rightMargin = margin;
                    layoutParams.bottomMargin = margin;
                    break;
                case 1:
                    layoutParams.leftMargin = 0;
                    layoutParams.topMargin = 0;
                    layoutParams.rightMargin = 0;
                    layoutParams.bottomMargin = 0;
                    break;
                case 2:
                    layoutParams.leftMargin = 0;
                    layoutParams.topMargin = margin;
                    layoutParams.rightMargin = 0;
                    layoutParams.bottomMargin = margin;
                    break;
            }
            holder.itemView.setLayoutParams(layoutParams);
        }

        @Override
        public int getItemCount() {
            return 3;
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            ImageView iv;

            public ViewHolder(View itemView) {
                super(itemView);
                iv = (ImageView) itemView.findViewById(R.id.iv);
            }
        }

    }

    /**
     * Three-column grid for the items from index 3 on; it shows at least three cells, so a short
     * row is filled with add tiles.
     */
    static class GridAdapter extends Adapter<GridAdapter.ViewHolder> {
        private LayoutInflater mInflate;

        private List<ImageWall> gridItems;
        private int mScreenWidth;
        private Context mContext;

        public GridAdapter(Context context, List<ImageWall> gridItems) {
            this.gridItems = gridItems;
            mInflate = LayoutInflater.from(context);
            mScreenWidth = SystemUtil.getScreenWidth(context);
            mContext = context;
        }

        @Override
        public LayoutHelper onCreateLayoutHelper() {
            GridLayoutHelper gridLayoutHelper = new GridLayoutHelper(3);
            // With auto-expand off, a short last row keeps three fixed columns instead of
            // stretching; cells are 1 dp apart.
            gridLayoutHelper.setAutoExpand(false);
            gridLayoutHelper.setGap(DisplayUtil.dip2px(mContext, 1));
            return gridLayoutHelper;
        }

        @Override
        public GridAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new GridAdapter.ViewHolder(mInflate.inflate(
                    R.layout.photo_item_onenphoto, parent, false));
        }

        @Override
        public void onBindViewHolder(GridAdapter.ViewHolder holder, final int position) {
            String url;
            boolean isAdd = false;
            try {
                // Cells past gridItems fall into the catch and become add tiles.
                ImageWall photo = gridItems.get(position);
                url = photo.getUrl();
            } catch (Exception e) {
                e.printStackTrace();
                url = "drawable://2131232409";
                isAdd = true;
            }
            final boolean finalAdd = isAdd;
            holder.itemView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    //宫格中的位置排在前3张之后
                    EventBus.getDefault().post(new PhotoItemClickEvent(false, finalAdd, position + 3));
                }
            });
            ImageLoader.getInstance().displayImage(url, holder.iv, imageOptions);
            // Square cells one third of the screen width, e.g. 360 × 360 px on a 1080 px screen;
            // the +0 leaves the value unchanged.
            int minWidth = (mScreenWidth + 0) / 3;
            VirtualLayoutManager.LayoutParams layoutParams = new VirtualLayoutManager.LayoutParams(minWidth, minWidth);
            holder.itemView.setLayoutParams(layoutParams);
        }

        @Override
        public int getItemCount() {
            // One grid photo still gives 3 cells; seven photos give 7.
            return Math.max(3, gridItems.size());
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            ImageView iv;

            public ViewHolder(View itemView) {
                super(itemView);
                iv = (ImageView) itemView.findViewById(R.id.iv);
            }
        }

    }

    /**
     * Shared by both sections: images are cached in memory and on disk and follow EXIF
     * orientation, are decoded as RGB_565 at two bytes per pixel, and show placeholder drawables
     * while loading or on failure.
     */
    public static DisplayImageOptions imageOptions = new DisplayImageOptions.Builder()
            .showImageOnLoading(R.drawable.ic_picture_loading)
            .showImageOnFail(R.drawable.ic_picture_loadfailed).cacheInMemory(true)
            .cacheOnDisk(true).considerExifParams(true)
            .bitmapConfig(Bitmap.Config.RGB_565).imageScaleType(ImageScaleType.EXACTLY)
            .build();
}
