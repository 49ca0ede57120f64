/*
 * Shows NoPersonInfo entries (avatar, name, age and creation time) in a QuickAdapter list with
 * optional checkboxes. Selection state lives in isSelected, keyed by row position rather than by
 * item, and is filled as rows are drawn while check mode is on. toggleShowCheck and offShowCheck
 * switch check mode and redraw the list. Callers can read, replace or clear the map.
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
import com.mu.lunch.mine.bean.NoPersonInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class NoListAdapter extends QuickAdapter<NoPersonInfo> {
    private Context context;
    /**
     * Maps a position to its checked state. A position has no entry until its row is first drawn
     * in check mode, and that first draw stores false.
     */
    private HashMap<Integer, Boolean> isSelected;

    private Boolean selectTag = true;

    private boolean isShowCheck = false;

    public NoListAdapter(Context context, int layoutResId, ArrayList<NoPersonInfo> data) {
        super(context, layoutResId, data);
        this.context = context;
        isSelected = new HashMap<Integer, Boolean>();

    }

    public HashMap<Integer, Boolean> getIsSelected() {
        return isSelected;
    }

    public void clearSelected(){
        if(isSelected != null){
            isSelected.clear();
        }
    }

    public void setIsSelected(HashMap<Integer, Boolean> isSelected) {
        this.isSelected = isSelected;
    }

    @Override
    protected void convert(BaseAdapterHelper helper, NoPersonInfo item) {

        CheckBox cb = (CheckBox) helper.getView(R.id.cb);
        if (isShowCheck) {
            cb.setVisibility(View.VISIBLE);
            // A stored value belongs to a position, not an item, so after the data changes it
            // applies to whatever item now sits there, until clearSelected() empties the map.
            if (isSelected.containsKey(helper.getPosition())) {
                cb.setChecked(isSelected.get(helper.getPosition()));
            } else {
                cb.setChecked(false);
                isSelected.put(helper.getPosition(), false);
            }
        } else {
            cb.setVisibility(View.GONE);
        }

        ImageView img_head = (ImageView) helper.getView(R.id.img_head);

        Glide.with(context)
                .load(item.getAvatar())
                .into(img_head);

        TextView tv_nickname = (TextView) helper.getView(R.id.tv_nickname);
        tv_nickname.setText(item.getName());

        TextView age_tv = (TextView) helper.getView(R.id.age_tv);
        age_tv.setText(item.getAge() + "岁");

        TextView tv_place = (TextView) helper.getView(R.id.tv_place);
        tv_place.setText("屏蔽时间: " + item.getCreate_time());
        View top_line = helper.getView(R.id.top_line);
        // The divider above a row is hidden only at position 0, so the first entry has no top
        // line.
        if (helper.getPosition() == 0) {
            top_line.setVisibility(View.GONE);
        } else {
            top_line.setVisibility(View.VISIBLE);
        }

    }

    public void addInfo(List<NoPersonInfo> data) {
        this.data.addAll(data);
        notifyDataSetChanged();
    }

    /**
     * Always switches check mode on rather than flipping it; offShowCheck is the way to turn it
     * off.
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
    public void addAll(List<NoPersonInfo> dataAll) {
        // Appends to the adapter's data list and redraws, the same as addInfo.
        data.addAll(dataAll);
        notifyDataSetChanged();
    }

}
