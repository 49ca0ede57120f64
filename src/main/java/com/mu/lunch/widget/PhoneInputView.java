/*
 * Wraps the phone number field of a login form (the EditText inside it in the layout): reports
 * each change of the number to its OnInputListener, tells whether the number is a valid mobile
 * number, and marks the linked CountdownLayout activated while it is.
 */
package com.mu.lunch.widget;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.mu.lunch.util.CommonUtil;

public class PhoneInputView extends LinearLayout {

    private EditText editText;
    private View linkageView;
    private OnInputListener onInputListener;

    public interface OnInputListener {
        void onInputFinish(String text);
    }

    public PhoneInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Runs after inflation, when the layout's children exist, so the EditText can be found.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        editText = findEditText(this);
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (linkageView != null) {
                    // Recomputed on each change, so the linked view's activated state turns on and
                    // off with the number's validity.
                    linkageView.setActivated(isMobileNumber());
                }
                if (onInputListener != null) {
                    // Called on every change of the text, not only when the number is complete.
                    onInputListener.onInputFinish(s.toString());
                }
            }
        });
    }

    /**
     * Searches depth first in child order: for children [a group holding EditText A, EditText B]
     * it returns A; it returns null when the tree has no EditText.
     */
    private static EditText findEditText(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof EditText) {
                return (EditText) child;
            } else if (child instanceof ViewGroup) {
                EditText found = findEditText((ViewGroup) child);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    public void setLinkageView(CountdownLayout countdownLayout) {
        this.linkageView = countdownLayout;
        // Sets the state at once so the linked view matches text already in the field; this needs
        // onFinishInflate to have run, since it reads editText.
        linkageView.setActivated(isMobileNumber());
    }

    public void setOnInputListener(OnInputListener onInputListener) {
        this.onInputListener = onInputListener;
    }

    public boolean isMobileNumber() {
        // The validity rule is CommonUtil.isMobileNumber applied to the whole text of the field.
        return CommonUtil.isMobileNumber(editText.getText().toString());
    }
}
