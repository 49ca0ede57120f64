/*
 * Stand-in for the in-house share module's com.wind.umengsharelib.ShareLayout (stubs/umengshare;
 * README names it): the share panel, built in code, hidden until the app shows it. It holds a row
 * of share targets (微信, 朋友圈, QQ, 微博, and 复制链接 when setCopyBtn(true)) and 取消. No share
 * service runs here: tapping a target records what was shared (getShared(), a list a test can
 * read; 复制链接 also puts the link on the clipboard) and closes the panel.
 */
package com.wind.umengsharelib;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.wind.umengsharelib.bean.ShareInfo;

import java.util.ArrayList;
import java.util.List;

public class ShareLayout extends LinearLayout {

    private static final String COPY = "复制链接";

    /**
     * One share: the target tapped and the title, text and link shared.
     */
    public static class Shared {
        public final String platform;
        public final String title;
        public final String content;
        public final String url;

        Shared(String platform, String title, String content, String url) {
            this.platform = platform;
            this.title = title;
            this.content = content;
            this.url = url;
        }
    }

    private final List<Shared> shared = new ArrayList<Shared>();
    private TextView copyBtn;
    private String title;
    private String content;
    private String url;

    public ShareLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setBackgroundColor(Color.WHITE);
        for (String platform : new String[]{"微信", "朋友圈", "QQ", "微博", COPY}) {
            TextView target = addButton(platform);
            if (COPY.equals(platform)) {
                copyBtn = target;
                copyBtn.setVisibility(GONE);
            }
        }
        addButton("取消");
        setVisibility(GONE);
    }

    private TextView addButton(final String text) {
        TextView button = new TextView(getContext());
        button.setText(text);
        button.setTextColor(Color.DKGRAY);
        button.setGravity(Gravity.CENTER);
        button.setPadding(0, 24, 0, 24);
        button.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!"取消".equals(text)) {
                    share(text);
                }
                setVisibility(GONE);
            }
        });
        addView(button, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        return button;
    }

    private void share(String platform) {
        shared.add(new Shared(platform, title, content, url));
        if (COPY.equals(platform)) {
            ClipboardManager clipboard = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
            clipboard.setPrimaryClip(ClipData.newPlainText("url", url));
            Toast.makeText(getContext(), "链接已复制", Toast.LENGTH_SHORT).show();
        }
    }

    public void setCopyBtn(boolean show) {
        copyBtn.setVisibility(show ? VISIBLE : GONE);
    }

    /**
     * The app passes the page to share in web and leaves the leading arguments empty; without a
     * web page, title, content and url are shared.
     */
    public void setContent(UMImage image, String title, String content, String url, String iconUrl,
                           String path, String userName, UMWeb web) {
        if (web != null) {
            this.title = web.getTitle();
            this.content = web.getDescription();
            this.url = web.toUrl();
        } else {
            this.title = title;
            this.content = content;
            this.url = url;
        }
    }

    public void setShareInfo(ShareInfo info) {
        this.title = info.getTitle();
        this.content = info.getContent();
        this.url = info.getShare_url();
    }

    public List<Shared> getShared() {
        return shared;
    }
}
