/*
 * Stand-in for ezy's LoadingLayout (not served by any registry): a FrameLayout around the content
 * declared inside it in the layout, which shows either that content or one of the loading, empty
 * and error views it builds in code (or an empty layout it is given). A tap on the error view
 * calls the retry listener.
 */
package ezy.ui.layout;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class LoadingLayout extends FrameLayout {

    private LinearLayout mLoadingView;
    private LinearLayout mEmptyView;
    private LinearLayout mErrorView;
    private ImageView mEmptyImage;
    private TextView mEmptyText;
    private OnClickListener mRetryListener;

    public LoadingLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mLoadingView = addStatusView();
        mLoadingView.addView(new ProgressBar(context));
        mLoadingView.addView(label("加载中..."));

        mEmptyView = addStatusView();
        mEmptyImage = new ImageView(context);
        mEmptyView.addView(mEmptyImage);
        mEmptyText = label("暂无数据");
        mEmptyView.addView(mEmptyText);

        mErrorView = addStatusView();
        mErrorView.addView(label("加载失败，点击重试"));
        mErrorView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mRetryListener != null) {
                    mRetryListener.onClick(v);
                }
            }
        });
    }

    private LinearLayout addStatusView() {
        LinearLayout view = new LinearLayout(getContext());
        view.setOrientation(LinearLayout.VERTICAL);
        view.setGravity(Gravity.CENTER);
        view.setVisibility(GONE);
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        return view;
    }

    private TextView label(String text) {
        TextView tv = new TextView(getContext());
        tv.setText(text);
        tv.setTextColor(Color.GRAY);
        tv.setGravity(Gravity.CENTER);
        return tv;
    }

    public void setEmptyImage(int resId) {
        mEmptyImage.setImageResource(resId);
    }

    public void setEmptyText(String text) {
        mEmptyText.setText(text);
    }

    /**
     * 用这个布局做空视图
     */
    public void setEmpty(int layoutRes) {
        mEmptyView.removeAllViews();
        LayoutInflater.from(getContext()).inflate(layoutRes, mEmptyView, true);
    }

    public void setRetryListener(OnClickListener listener) {
        mRetryListener = listener;
    }

    public void showLoading() {
        show(mLoadingView);
    }

    public void showEmpty() {
        show(mEmptyView);
    }

    public void showError() {
        show(mErrorView);
    }

    public void showContent() {
        show(null);
    }

    /**
     * 只显示 target；target 为 null 时显示布局里的内容
     */
    private void show(View target) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            boolean isStatus = child == mLoadingView || child == mEmptyView || child == mErrorView;
            child.setVisibility(child == target || (target == null && !isStatus) ? VISIBLE : GONE);
        }
    }
}
