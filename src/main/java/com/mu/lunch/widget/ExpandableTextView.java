/*
 * Text block that shows three lines, with a toggle label that switches between the collapsed and
 * expanded views. The toggle's own text holds the state: when it reads 收起 the text is expanded and
 * a click collapses it to three lines; any other label expands it to 100 lines. setText always
 * resets to the collapsed state and, after a delay, hides the toggle when the text needs no more
 * than three lines.
 */
package com.mu.lunch.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.mu.lunch.R;

public class ExpandableTextView extends FrameLayout {
    TextView tv_about;
    TextView tv_expand_or_fold;

    public ExpandableTextView(@NonNull Context context) {
        super(context);
        init();
    }

    public ExpandableTextView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ExpandableTextView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // Every constructor ends here, so both child views exist before any other call.
        inflate(getContext(), R.layout.layout_expandable_textview, this);
        tv_about = (TextView) findViewById(R.id.tv_about);
        tv_expand_or_fold = (TextView) findViewById(R.id.tv_expand_or_fold);
        tv_expand_or_fold.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                String fold = tv_expand_or_fold.getText().toString();
                if ("收起".equals(fold)) {
                    tv_about.setMaxLines(3);
                    tv_expand_or_fold.setText("全部");
                } else {
                    // 100 lines is the expanded limit; text longer than that stays cut off.
                    tv_about.setMaxLines(100);
                    tv_expand_or_fold.setText("收起");
                }
            }
        });
    }

    public void setText(String text) {
        tv_about.setMaxLines(3);
        tv_expand_or_fold.setText("全部");
        tv_about.setText(text);
        // The line count is read 300 ms later so layout has run for the new text; before layout,
        // getLineCount can return 0.
        tv_about.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (getContext() == null || tv_about == null) {
                    return;
                }
                int lineCount = tv_about.getLineCount();
                tv_expand_or_fold.setVisibility(lineCount <= 3 ? GONE : VISIBLE);
            }
        }, 300);
    }
}
