/*
 * Stand-in for the wheel picker fork's WheelCrossSecPicker (the fork is not served by any
 * registry): draws the wheel of AbstractWheelPickerSec flat, the item in the middle dark between
 * two lines and the items around it grey.
 */
package com.aigestudio.wheelpicker.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import com.aigestudio.wheelpicker.core.AbstractWheelPickerSec;

public class WheelCrossSecPicker extends AbstractWheelPickerSec {

    public WheelCrossSecPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int itemHeight = getItemHeight();
        float centerY = getHeight() / 2f;
        float centerX = getWidth() / 2f;
        float textOffset = -(paint.descent() + paint.ascent()) / 2;
        int half = itemCount / 2 + 1;
        for (int i = -half; i <= half; i++) {
            int index = itemIndex + i;
            if (index < 0 || index >= data.size()) {
                continue;
            }
            float y = centerY + i * itemHeight + dragOffset;
            // 离中间最近的一项用深色
            paint.setColor(Math.abs(y - centerY) < itemHeight / 2f ? 0xFF333333 : 0xFF999999);
            canvas.drawText(data.get(index), centerX, y + textOffset, paint);
        }
        paint.setColor(0xFFDDDDDD);
        canvas.drawLine(0, centerY - itemHeight / 2f, getWidth(), centerY - itemHeight / 2f, paint);
        canvas.drawLine(0, centerY + itemHeight / 2f, getWidth(), centerY + itemHeight / 2f, paint);
    }
}
