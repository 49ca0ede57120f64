/*
 * Stand-in for the wheel picker fork's WheelPickerFactory (the fork is not served by any
 * registry): shows a dialog with one wheel per column and 确定/取消, and on 确定 reports the picked
 * option of each column (null for a column with no options), the picked indexes and the units to
 * the listener, with the view the picker was opened for. The options come from a res/xml file
 *   <wheel unit="cm"> <item label="160" /> ... </wheel>
 * (two columns: each first-column item holds its second-column items), from a number range, or
 * are the dates of a birthday. "不限" (unlimited) can lead the first column. The default value
 * selects its option (its label, or its label with the unit); otherwise the first one is selected.
 */
package com.aigestudio.wheelpicker.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.XmlResourceParser;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aigestudio.wheelpicker.core.AbstractWheelPickerSec;
import com.aigestudio.wheelpicker.view.WheelCrossSecPicker;
import com.aigestudio.wheelpicker.widget.IWheelVo;

import org.xmlpull.v1.XmlPullParser;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

/**
 * Each column's options come from the Columns callback, given the indexes already picked, so later
 * columns follow earlier ones. When a column's selection changes, every column to its right is
 * refilled and its index is clamped into its new list. For example, in the birthday picker,
 * choosing February of a leap year refills the day column with 01 to 29, and a picked 31 (index
 * 30) becomes 29 (index 28). On 确定 the options are read again with the final indexes to build the
 * result.
 */
public class WheelPickerFactory {

    private static final String UNLIMIT = "不限";

    public interface OnWheelClickListener {
        void onResult(View v, IWheelVo[] result, int[] indexs, String[] unit);
    }

    public static void showWheelAPicker(View v, OnWheelClickListener listener, int xmlRes, String defaultValue) {
        showWheelAPicker(v, listener, xmlRes, defaultValue, false);
    }

    public static void showWheelAPicker(View v, OnWheelClickListener listener, int xmlRes, String defaultValue,
                                        boolean needUnlimit) {
        String[] unit = new String[1];
        final List<WheelVo> options = readXml(v.getContext(), xmlRes, unit, needUnlimit);
        show(v, listener, unit, new String[]{defaultValue}, new Columns() {
            @Override
            public List<WheelVo> options(int column, int[] indexs) {
                return options;
            }
        });
    }

    /**
     * 两列联动：第二列是第一列选中项的子项
     */
    public static void showWheelAAPicker(View v, OnWheelClickListener listener, int xmlRes, String defaultA,
                                         String defaultB, boolean needUnlimit) {
        String[] unit = new String[1];
        final List<WheelVo> options = readXml(v.getContext(), xmlRes, unit, needUnlimit);
        show(v, listener, new String[]{unit[0], unit[0]}, new String[]{defaultA, defaultB}, new Columns() {
            @Override
            public List<WheelVo> options(int column, int[] indexs) {
                return column == 0 ? options : options.get(indexs[0]).children;
            }
        });
    }

    /**
     * 两列数字 min..max
     */
    public static void showWheelNumberAAPicker(View v, OnWheelClickListener listener, int min, int max,
                                               String defaultA, String defaultB, boolean needUnlimit) {
        final List<WheelVo> first = new ArrayList<>();
        if (needUnlimit) {
            first.add(new WheelVo(UNLIMIT));
        }
        final List<WheelVo> second = numbers(min, max, "%d");
        first.addAll(second);
        show(v, listener, new String[]{"", ""}, new String[]{defaultA, defaultB}, new Columns() {
            @Override
            public List<WheelVo> options(int column, int[] indexs) {
                return column == 0 ? first : second;
            }
        });
    }

    /**
     * 年、月、日，月和日两位数，例如 1988-01-01
     */
    public static void showWheelBirthdayPicker(View v, OnWheelClickListener listener, int year, int month, int day) {
        int thisYear = Calendar.getInstance().get(Calendar.YEAR);
        final List<WheelVo> years = numbers(thisYear - 80, thisYear - 18, "%d");
        final List<WheelVo> months = numbers(1, 12, "%02d");
        String[] defaults = {String.valueOf(year), String.format(Locale.US, "%02d", month),
                String.format(Locale.US, "%02d", day)};
        show(v, listener, new String[]{"年", "月", "日"}, defaults, new Columns() {
            @Override
            public List<WheelVo> options(int column, int[] indexs) {
                if (column == 0) {
                    return years;
                } else if (column == 1) {
                    return months;
                }
                Calendar calendar = Calendar.getInstance();
                calendar.clear();
                calendar.set(Integer.parseInt(years.get(indexs[0]).label), indexs[1], 1);
                return numbers(1, calendar.getActualMaximum(Calendar.DAY_OF_MONTH), "%02d");
            }
        });
    }

    /**
     * 第 column 列的选项；indexs 是前面各列选中的下标
     */
    private interface Columns {
        List<WheelVo> options(int column, int[] indexs);
    }

    private static class WheelVo implements IWheelVo {
        String label;
        List<WheelVo> children = new ArrayList<>();

        WheelVo(String label) {
            this.label = label;
        }

        @Override
        public String getLabel() {
            return label;
        }
    }

    private static List<WheelVo> numbers(int min, int max, String format) {
        List<WheelVo> list = new ArrayList<>();
        for (int i = min; i <= max; i++) {
            list.add(new WheelVo(String.format(Locale.US, format, i)));
        }
        return list;
    }

    private static List<WheelVo> readXml(Context context, int xmlRes, String[] unit, boolean needUnlimit) {
        List<WheelVo> roots = new ArrayList<>();
        if (needUnlimit) {
            roots.add(new WheelVo(UNLIMIT));
        }
        LinkedList<WheelVo> parents = new LinkedList<>();
        XmlResourceParser parser = context.getResources().getXml(xmlRes);
        try {
            for (int type = parser.next(); type != XmlPullParser.END_DOCUMENT; type = parser.next()) {
                if (type == XmlPullParser.START_TAG && "wheel".equals(parser.getName())) {
                    unit[0] = parser.getAttributeValue(null, "unit");
                } else if (type == XmlPullParser.START_TAG && "item".equals(parser.getName())) {
                    WheelVo vo = new WheelVo(parser.getAttributeValue(null, "label"));
                    (parents.isEmpty() ? roots : parents.peek().children).add(vo);
                    parents.push(vo);
                } else if (type == XmlPullParser.END_TAG && "item".equals(parser.getName())) {
                    parents.pop();
                }
            }
        } catch (Exception e) {
            throw new IllegalArgumentException("bad wheel xml " + xmlRes, e);
        } finally {
            parser.close();
        }
        if (unit[0] == null) {
            unit[0] = "";
        }
        return roots;
    }

    private static void show(final View v, final OnWheelClickListener listener, final String[] unit,
                             String[] defaults, final Columns columns) {
        final Context context = v.getContext();
        final int n = unit.length;
        final int[] indexs = new int[n];
        final WheelCrossSecPicker[] pickers = new WheelCrossSecPicker[n];
        LinearLayout root = new LinearLayout(context);
        root.setGravity(Gravity.CENTER);
        for (int i = 0; i < n; i++) {
            // 默认值选中对应的项
            List<WheelVo> options = columns.options(i, indexs);
            for (int j = 0; j < options.size(); j++) {
                String label = options.get(j).label;
                if (label.equals(defaults[i]) || (label + unit[i]).equals(defaults[i])) {
                    indexs[i] = j;
                }
            }
            pickers[i] = new WheelCrossSecPicker(context, null);
            root.addView(pickers[i], new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
            if (!TextUtils.isEmpty(unit[i])) {
                TextView tv_unit = new TextView(context);
                tv_unit.setText(unit[i]);
                root.addView(tv_unit);
            }
            fill(pickers[i], options, indexs, i);
            final int column = i;
            pickers[i].setOnWheelChangeListener(new AbstractWheelPickerSec.SimpleWheelChangeListener() {
                @Override
                public void onWheelSelected(int index, String data) {
                    indexs[column] = index;
                    // 后面的列跟着前面的选择变
                    for (int k = column + 1; k < n; k++) {
                        fill(pickers[k], columns.options(k, indexs), indexs, k);
                    }
                }
            });
        }
        new AlertDialog.Builder(context)
                .setView(root)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        IWheelVo[] result = new IWheelVo[n];
                        for (int i = 0; i < n; i++) {
                            List<WheelVo> options = columns.options(i, indexs);
                            result[i] = options.isEmpty() ? null : options.get(indexs[i]);
                        }
                        listener.onResult(v, result, indexs, unit);
                    }
                })
                .show();
    }

    private static void fill(WheelCrossSecPicker picker, List<WheelVo> options, int[] indexs, int column) {
        List<String> labels = new ArrayList<>();
        for (WheelVo vo : options) {
            labels.add(vo.label);
        }
        indexs[column] = Math.max(0, Math.min(indexs[column], labels.size() - 1));
        picker.setData(labels);
        picker.setItemIndex(indexs[column]);
    }
}
