/*
 * Walks feedback from the help H5 page to FeedBackActivity. The WebViewClient is handed the
 * feedback scheme URL, the started activity is built, and one photo is added through
 * PhotoSelectorActivity and one through a camera intent that the test fulfils by writing a JPEG to
 * the output file. The camera photo is then deleted and the text is sent. MediaScanner is
 * registered under the media store authority for the camera step, and lastRow reads by reflection
 * the row the server stored.
 */
package com.mu.lunch.mine;

import static com.mu.lunch.JobTestSupport.click;
import static com.mu.lunch.JobTestSupport.signIn;
import static com.mu.lunch.JobTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.webkit.WebView;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.mu.lunch.C;
import com.mu.lunch.JobTestSupport;
import com.mu.lunch.R;
import com.mu.lunch.base.H5Activity;
import com.mu.lunch.base.bean.H5Param;
import com.mu.lunch.util.Navigator;
import com.fasterxml.jackson.databind.JsonNode;
import com.photoselector.ui.PhotoSelectorActivity;

import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import javax.imageio.ImageIO;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/**
 * Feedback from the help page: a photo picked from the album and one taken with the camera are
 * uploaded, the camera one is taken out again, then the text is sent with the album one.
 */
@RunWith(RobolectricTestRunner.class)
public class FeedBackActivityTest {

    @BeforeClass
    public static void start() throws Exception {
        JobTestSupport.startServer();
    }

    @AfterClass
    public static void stop() {
        JobTestSupport.stopServer();
    }

    /**
     * 手机的媒体库：targetSdk 28 的应用把 file:// 输出地址交给相机时，系统先让媒体库登记这个文件
     */
    public static class MediaScanner extends ContentProvider {
        @Override
        public Bundle call(String method, String arg, Bundle extras) {
            Bundle out = new Bundle();
            out.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(arg)));
            return out;
        }

        @Override
        public boolean onCreate() {
            // Returning true reports that the provider loaded.
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // The remaining operations do nothing: query, getType and insert return null, and
            // delete and update report zero rows.
            return null;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void feedbackWithPhotosIsSentFromTheHelpPage() throws Exception {
        signIn("13800000007");
        // Registered before the screen opens, so the album step has a picture to choose.
        JobTestSupport.addPicture("bug.png");

        Intent help = new Intent(RuntimeEnvironment.getApplication(), H5Activity.class);
        // The help page is opened with the same H5Param extra that Navigator uses, carrying the
        // help URL and title.
        help.putExtra(Navigator.EXTRA_KEY_DATA, H5Param.obtain(C.URL.getOpenHelpUrl(), "帮助与反馈", ""));
        H5Activity page = Robolectric.buildActivity(H5Activity.class, help).setup().get();
        WebView web = page.findViewById(R.id.webView);
        // Calling shouldOverrideUrlLoading directly stands for the page navigating to the feedback
        // link; the client must answer it by starting FeedBackActivity.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "wcxq://feedback");
        final FeedBackActivity screen = Robolectric.buildActivity(FeedBackActivity.class,
                shadowOf(page).getNextStartedActivity()).setup().get();

        click(screen.findViewById(R.id.iv_feedback_photo));
        // The photo source menu is a PopupWindow, so it is fetched from the application shadow
        // rather than from a dialog.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        click(popup.getContentView().findViewById(R.id.tv_album));
        Intent pick = shadowOf(screen).getNextStartedActivityForResult().intent;
        Activity picker = Robolectric.buildActivity(PhotoSelectorActivity.class, pick).setup().get();
        // The selector's views are reached by position: child 1 of the root layout is the photo
        // list and child 2 the confirm control, so reordering that layout breaks these indexes.
        ViewGroup list = (ViewGroup) ((ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0);
        ListView photos = (ListView) list.getChildAt(1);
        photos.performItemClick(photos.getChildAt(0), 0, 0);
        click(list.getChildAt(2));
        // Robolectric does not pass results between hand-built activities, so the picker's result
        // intent is delivered to the screen explicitly.
        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        JobTestSupport.waitForRequests();

        // 拍照：测试代替相机应用，把照片写到给定的文件
        Robolectric.setupContentProvider(MediaScanner.class, MediaStore.AUTHORITY);
        click(screen.findViewById(R.id.iv_feedback_photo));
        popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        click(popup.getContentView().findViewById(R.id.tv_camera));
        Intent camera = shadowOf(screen).getNextStartedActivityForResult().intent;
        // The test acts as the camera: it writes a 30×40 RGB JPEG to the path of the EXTRA_OUTPUT
        // Uri and reports RESULT_OK with no data intent.
        Uri output = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        ImageIO.write(new BufferedImage(30, 40, BufferedImage.TYPE_INT_RGB), "jpg", new File(output.getPath()));
        shadowOf(screen).receiveResult(camera, Activity.RESULT_OK, null);
        GridView grid = screen.findViewById(R.id.gv_photos);
        // Both photos are in the grid before their uploads are awaited.
        assertEquals(2, grid.getAdapter().getCount());
        JobTestSupport.waitForRequests();
        // No toast may appear while the two uploads run.
        assertNull(ShadowToast.getLatestToast());
        // 拍的这张又删掉：只寄相册那张
        JobTestSupport.idle();
        click(grid.getChildAt(1).findViewById(R.id.iv_delete));
        assertEquals(1, grid.getAdapter().getCount());

        ((EditText) screen.findViewById(R.id.et_content)).setText("首页的筛选没有保存");
        // tv_right sends the text with the one remaining photo; the screen finishing and then
        // 感谢您的反馈 mark success.
        click(screen.findViewById(R.id.tv_right));
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return screen.isFinishing();
            }
        });
        assertEquals("感谢您的反馈", ShadowToast.getTextOfLatestToast());
        String sent = lastRow("feedback").path("path").asText();
        // The stored path must be a files/up upload URL ending in digits and .png, which holds for
        // the album PNG and not for the JPEG camera photo.
        assertTrue(sent, sent.matches(JobTestSupport.server.baseUrl() + "files/up\\d+\\.png"));
    }

    /** 后端替身收到的最后一行（它不把意见反馈给任何接口读回） */
    @SuppressWarnings("unchecked")
    private static JsonNode lastRow(String table) throws Exception {
        // Reads StubServer's private store field, then its tables map from table name to rows, and
        // returns the last row. An unknown table name gives a NullPointerException, and an empty
        // list an IndexOutOfBoundsException.
        Field store = StubServer.class.getDeclaredField("store");
        store.setAccessible(true);
        Object rows = store.get(JobTestSupport.server);
        Field tables = rows.getClass().getDeclaredField("tables");
        tables.setAccessible(true);
        List<JsonNode> all = ((Map<String, List<JsonNode>>) tables.get(rows)).get(table);
        return all.get(all.size() - 1);
    }
}
