/*
 * A text box with its count under it ("12/500"): at most setMaxLength characters, and the count
 * follows each change.
 */
package com.mu.lunch.widget;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

public class StatisticsEditText extends LinearLayout {

    private final EditText editText;
    private final TextView countView;
    /**
     * Stays 0 until setMaxLength runs, so until then the count reads as the length over 0.
     */
    private int maxLength;

    public StatisticsEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        editText = new EditText(context);
        editText.setGravity(Gravity.TOP | Gravity.START);
        editText.setMinLines(5);
        // Zero height with weight 1 lets the edit box take all the height left after the count
        // line.
        addView(editText, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        countView = new TextView(context);
        countView.setGravity(Gravity.END);
        addView(countView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after every change, including setText, so the count never lags the text.
                showCount();
            }
        });
    }

    public void setMaxLength(int maxLength) {
        this.maxLength = maxLength;
        // Replaces any filters on the inner field; the length limit and the count share the same
        // maxLength.
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
        // Refreshed at once so the limit shows before any typing: an empty box with 500 reads
        // 0/500.
        showCount();
    }

    private void showCount() {
        // length counts the same characters LengthFilter limits, so the count cannot pass
        // maxLength by typing.
        countView.setText(editText.length() + "/" + maxLength);
    }

    public Editable getText() {
        // Returns the inner field's Editable, the same object the field edits, not a copy.
        return editText.getText();
    }

    public void setText(CharSequence text) {
        editText.setText(text);
    }

    public void setHint(CharSequence hint) {
        editText.setHint(hint);
    }
}
