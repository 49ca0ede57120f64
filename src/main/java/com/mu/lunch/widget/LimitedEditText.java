/*
 * A text field with a maximum length that reports every change of its text.
 */
package com.mu.lunch.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.AttributeSet;

public class LimitedEditText extends AppCompatEditText {

    private OnTextInputListener onTextInputListener;

    public interface OnTextInputListener {
        void onTextInput(String text);
    }

    public LimitedEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The watcher is added in the constructor, so text set from code or from the layout
        // reaches the listener as well as typed text.
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (onTextInputListener != null) {
                    // The listener gets the whole text as a String after each change, not the
                    // changed part; with no listener the change is ignored.
                    onTextInputListener.onTextInput(s.toString());
                }
            }
        });
    }

    public void setMaxLength(int maxLength) {
        // Replaces every filter on the field, including any set in the layout, with this single
        // length limit.
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
    }

    public void setOnTextInputListener(OnTextInputListener listener) {
        this.onTextInputListener = listener;
    }
}
