/*
 * Downloads the file attachment passed in the intent under "msgbody" and opens it when the
 * download completes. onCreate starts the transfer through EMChatManager, and each callback posts
 * its work with runOnUiThread so views and toasts are touched only on the UI thread: progress
 * updates the bar, success opens the file and finishes, and failure deletes any partial file,
 * shows a toast and finishes.
 */
package com.mu.lunch.message.hx.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.FileMessageBody;
import com.easemob.util.FileUtils;
import com.mu.lunch.R;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * 查看普通文件
 */
public class ShowNormalFileActivity extends HxBaseActivity {
    private ProgressBar progressBar;
    private File file;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hx_activity_show_file);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        // The extra must be present and be a FileMessageBody; a missing extra makes getLocalUrl
        // throw before any download starts.
        FileMessageBody messageBody = (FileMessageBody) getIntent().getParcelableExtra("msgbody");
        file = new File(messageBody.getLocalUrl());
        Map<String, String> maps = new HashMap<String, String>();
        // The share-secret header is sent only when the message carries a secret; otherwise the
        // header map goes out empty.
        if (!TextUtils.isEmpty(messageBody.getSecret())) {
        	maps.put("share-secret", messageBody.getSecret());
        }
        EMChatManager.getInstance().downloadFile(messageBody.getRemoteUrl(),messageBody.getLocalUrl(), maps,new EMCallBack() {
            @Override
            public void onSuccess() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        FileUtils.openFile(file, ShowNormalFileActivity.this);
                        finish();
                    }
                });
            }

            @Override
            public void onProgress(final int progress, String status) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        progressBar.setProgress(progress);
                    }
                });
            }

            @Override
            public void onError(int error, final String msg) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A partly written local file is removed so only completed downloads
                        // remain at the local path.
                        if (file != null && file.exists() && file.isFile()) {
                            file.delete();
                        }
                        // The toast appends the SDK's error text directly to the localized failure
                        // string.
                        String strDownloadFail = getResources().getString(R.string.Failed_to_download_file);
                        Toast.makeText(ShowNormalFileActivity.this, strDownloadFail + msg, Toast.LENGTH_SHORT).show();
                        finish();
                    }
                });
            }
        });
    }
}
