/*
 * Adapter that fills one text view per list item: a String item is shown as is, and a Province or
 * City item shows its name. An optional unit set through setUnit is appended to every label.
 */
package com.mu.lunch.base.adapter;

import android.content.Context;
import android.text.TextUtils;

import com.mu.lunch.R;
import com.mu.lunch.base.bean.City;
import com.mu.lunch.base.bean.Province;

import java.util.List;

public class AnnualIncomeAdapter<T> extends QuickAdapter<T> {

    private String unit;

    public AnnualIncomeAdapter(Context context, int layoutResId, List<T> data) {
        super(context, layoutResId, data);
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    @Override
    protected void convert(BaseAdapterHelper helper, T item) {
        // Items of any other type fall through with an empty label, so they show only the unit, or
        // nothing when no unit is set.
        String content = "";
        if (item instanceof String) {
            content = (String) item;
        }else if(item instanceof Province){
            content = ((Province)item).getName();
        }else  if (item instanceof City) {
            content = ((City)item).getName();
        }

        // A null or empty unit leaves the label unchanged. A unit of "万" turns "10" into "10万".
        if (!TextUtils.isEmpty(unit)) {
            content += unit;
        }

        helper.setText(R.id.tv_annual_income, content);
    }
}
