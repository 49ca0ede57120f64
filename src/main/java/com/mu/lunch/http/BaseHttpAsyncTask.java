/*
 * Subclasses supply run and onCompleteTask, and the AsyncTask lifecycle orders the calls. The
 * dialog appears in onPreExecute, run executes in doInBackground, and dismissal, dispatch and
 * finallyRun happen in onPostExecute on the main thread. A null result is the only failure signal,
 * so run must return null exactly when no usable response arrived. onConnectFailed and finallyRun
 * may be overridden; by default the first shows a toast and the second does nothing.
 */
package com.mu.lunch.http;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;

import com.mu.lunch.util.ToastUtil;
import com.mu.lunch.widget.CustomProgressDialog;

/**
 * 网络请求任务：run 在后台线程发送请求，结果回到主线程交给 onCompleteTask；没有得到回应（结果为 null）时
 * 调用 onConnectFailed，之后总会调用 finallyRun。showLoading 为 true 时请求期间显示加载框。
 */
public abstract class BaseHttpAsyncTask<Params, Progress, Result> extends AsyncTask<Params, Progress, Result> {
    private Context mContext;
    /**
     * 发起请求的页面；context 不是 Activity 时为 null
     */
    protected Activity activity;
    private boolean mShowLoading;
    private CustomProgressDialog mLoadingDialog;

    public BaseHttpAsyncTask(Context context, boolean showLoading) {
        mContext = context;
        // Kept apart from mContext so subclasses can reach the page without a cast.
        activity = context instanceof Activity ? (Activity) context : null;
        mShowLoading = showLoading;
    }

    protected abstract Result run(Params... params);

    protected abstract void onCompleteTask(Result result);

    /**
     * 没有得到服务器的回应
     */
    protected void onConnectFailed() {
        // Uses the ToastUtil overload without a context, unlike showToast below, which passes
        // mContext.
        ToastUtil.showToast("网络连接失败，请稍后重试");
    }

    protected void showToast(String msg) {
        ToastUtil.showToast(mContext, msg);
    }

    /**
     * 成功或失败之后都会调用
     */
    protected void finallyRun() {
    }

    @Override
    protected void onPreExecute() {
        // The dialog needs a live Activity window. It is skipped for non-Activity contexts or
        // pages already finishing, and mLoadingDialog then stays null.
        if (mShowLoading && mContext instanceof Activity && !((Activity) mContext).isFinishing()) {
            mLoadingDialog = new CustomProgressDialog(mContext);
            mLoadingDialog.show();
        }
    }

    @Override
    protected Result doInBackground(Params... params) {
        return run(params);
    }

    @Override
    protected void onPostExecute(Result result) {
        // Dismissal is guarded because the page may have closed while the request ran.
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            try {
                mLoadingDialog.dismiss();
            } catch (IllegalArgumentException e) {
                // 页面已销毁，加载框的窗口已不在
            }
        }
        // Exactly one of onConnectFailed or onCompleteTask runs, so subclasses never see a null
        // result in onCompleteTask.
        if (result == null) {
            onConnectFailed();
        } else {
            onCompleteTask(result);
        }
        finallyRun();
    }
}
