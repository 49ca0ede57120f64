/*
 * Binds each MemberInfo row by setting its title text and loading its icon with ImageLoader.
 */
package com.mu.lunch.mine.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.mu.lunch.R;
import com.mu.lunch.base.adapter.BaseAdapterHelper;
import com.mu.lunch.base.adapter.QuickAdapter;
import com.mu.lunch.mine.bean.MemberInfo;
import com.nostra13.universalimageloader.core.ImageLoader;

public class VipIntroduceAdapter extends QuickAdapter<MemberInfo> {


    public VipIntroduceAdapter(Context context, int layoutResId) {
        super(context, layoutResId);

    }

    @Override
    protected void convert(BaseAdapterHelper helper, MemberInfo item) {
        helper.setText(R.id.tv_title, item.getTitle());
        ImageView icon = helper.getView(R.id.iv_icon);
        // No DisplayImageOptions are passed, so caching and placeholders follow ImageLoader's
        // global default options.
        ImageLoader.getInstance().displayImage(item.getIcon(), icon);

    }


}
