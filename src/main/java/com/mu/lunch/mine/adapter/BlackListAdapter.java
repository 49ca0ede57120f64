/*
 * List adapter for blocked users. Each row shows the avatar, the name, the age with a 岁 suffix,
 * the block time, and a checkbox for edit mode. toggleShowCheck and offShowCheck switch edit mode
 * and redraw the list. While edit mode is on, isSelected records each row's checked state by row
 * position, and the map is filled as rows are bound. addInfo and addAll both append to the shared
 * data list and refresh.
 */
package com.mu.lunch.mine.adapter;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.mu.lunch.R;
import com.mu.lunch.base.adapter.BaseAdapterHelper;
import com.mu.lunch.base.adapter.QuickAdapter;
import com.mu.lunch.mine.bean.BlackInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class BlackListAdapter extends QuickAdapter<BlackInfo> {
    private Context context;

    private Boolean selectTag = true;

    /**
     * 用来控制CheckBox的选中状况
     */
    private HashMap<Integer, Boolean> isSelected;

    /**
     * 是否显示选择框状态（编辑 和 取消）
     **/
    private boolean isShowCheck = false;

    public BlackListAdapter(Context context, int layoutResId, ArrayList<BlackInfo> data) {
        super(context, layoutResId, data);
        this.context = context;

        // Starts empty, and entries appear only as rows are bound in edit mode, so a missing key
        // means unchecked.
        isSelected = new HashMap<>();
    }


    public HashMap<Integer, Boolean> getIsSelected() {
        return isSelected;
    }

    /**
     * Drops every recorded state, and rows recreate their entries as false the next time they bind
     * in edit mode.
     */
    public void clearSelected() {
        if (isSelected != null) {
            isSelected.clear();
        }
    }

    /**
     * Replaces the map outright; convert reads it whenever checkboxes are shown, so it needs to be
     * non-null by then.
     */
    public void setIsSelected(HashMap<Integer, Boolean> isSelected) {
        this.isSelected = isSelected;
    }

    @Override
    protected void convert(BaseAdapterHelper helper, final BlackInfo item) {
        CheckBox checkBox = helper.getView(R.id.cb);
        if (isShowCheck) {
            checkBox.setVisibility(View.VISIBLE);
            // Keys are adapter positions, not items, so a stored state belongs to a row index; for
            // example, after the data changes, position 2 keeps whatever value row 2 had before.
            if (isSelected.containsKey(helper.getPosition())) {
                checkBox.setChecked(isSelected.get(helper.getPosition()));
            } else {
                checkBox.setChecked(false);
                // Storing false here gives every row bound in edit mode an explicit entry, so
                // callers reading getIsSelected see false rather than a missing key.
                isSelected.put(helper.getPosition(),false);
            }
        } else {
            checkBox.setVisibility(View.GONE);
        }

        ImageView head = helper.getView(R.id.img_head);
        Glide.with(context).load(item.getUser_avatar()).into(head);
        TextView name = helper.getView(R.id.tv_nickname);
        name.setText(item.getName());
        TextView age = helper.getView(R.id.age_tv);
        age.setText(item.getAge() + "岁");
        TextView place = helper.getView(R.id.tv_place);
        place.setText("拉黑时间"+item.getCreate_time());

        View line = helper.getView(R.id.top_line);
        // Only the first row hides its top divider, so the list has no line at its top edge.
        if (helper.getPosition()== 0) {
            line.setVisibility(View.GONE);

        } else {
            line.setVisibility(View.VISIBLE);
        }

    }

    public void addInfo(List<BlackInfo> data) {
        this.data.addAll(data);
        notifyDataSetChanged();

    }

    /**
     * Always sets edit mode on rather than flipping it, and offShowCheck is the only way to turn
     * it off.
     */
    public void toggleShowCheck() {
        isShowCheck = true;
        notifyDataSetChanged();
    }

    public void offShowCheck() {
        isShowCheck = false;
        notifyDataSetChanged();
    }

    public boolean isShowCheck() {
        return isShowCheck;
    }

    @Override
    public void addAll(List<BlackInfo> dataAll) {
        this.data.addAll(dataAll);
        notifyDataSetChanged();
    }
}
