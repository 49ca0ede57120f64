package com.mu.lunch.http;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.mu.lunch.App;
import com.mu.lunch.base.response.BaseResponse;
import com.mu.lunch.base.response.PhotoUploadResponse;
import com.mu.lunch.main.bean.UserInfo;
import com.mu.lunch.main.request.GetPerssionRequest;
import com.mu.lunch.main.request.MainRequest;
import com.mu.lunch.register.request.SendSmsCodeRequest;
import com.mu.lunch.repo.UserRepo;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stubserver.StubServer;

/**
 * Round trips through HttpRequestUtil to the backend replacement (stubs/server), started on a free
 * port and reached through the lunch.server setting: the parameters as the server reads them, its
 * answers decoded into the response classes, a result code, and no answer reaching onConnectFailed.
 */
@RunWith(RobolectricTestRunner.class)
public class ServerRoundTripTest {
    private static StubServer server;

    @BeforeClass
    public static void startServer() throws IOException {
        server = StubServer.start(0);
        System.setProperty("lunch.server", server.baseUrl());
    }

    @AfterClass
    public static void stopServer() {
        System.clearProperty("lunch.server");
        server.stop();
    }

    /** 短信验证码登录并存下会员，之后的请求带它的 token */
    private static UserInfo signIn(String phone) {
        SendSmsCodeRequest request = new SendSmsCodeRequest();
        request.setPhone(phone);
        assertEquals(0, HttpRequestUtil.getInstance().sendSmsCode(request).getCode());
        UserInfo user = HttpRequestUtil.getInstance().login(phone, server.smsCode(phone)).getUserInfo();
        UserRepo.getInstance().store(App.get(), user);
        return user;
    }

    @Test
    public void smsLoginStoresTheMemberAndAWrongCodeIs405() {
        SendSmsCodeRequest request = new SendSmsCodeRequest();
        request.setPhone("13800000004");
        HttpRequestUtil.getInstance().sendSmsCode(request);
        String wrong = "0000".equals(server.smsCode("13800000004")) ? "1111" : "0000";
        assertEquals(405, HttpRequestUtil.getInstance().login("13800000004", wrong).getCode());

        signIn("13800000004");
        UserInfo stored = UserRepo.getInstance().get(App.get());
        assertEquals("陈静", stored.getName());
        assertEquals(2, stored.getGender());
        assertEquals(1, stored.getSpecialInfo().getIs_vip());
        assertFalse(UserRepo.getInstance().isVisitor(App.get()));
    }

    @Test
    public void homeFilterRangesAndPagesReachTheServerAndUnsetFiltersDoNot() {
        signIn("13800000001");
        MainRequest request = new MainRequest();
        request.setQuery_high("[160,166]");
        request.setOffset("0");
        assertEquals(Arrays.asList("赵敏", "陈静", "韩梅梅"), names(HttpRequestUtil.getInstance().getMainUserList(request).getData().getList()));

        request = new MainRequest();
        request.setQuery_high("[160,166]");
        request.setLimit(1);
        request.setOffset("1");
        assertEquals(Arrays.asList("陈静"), names(HttpRequestUtil.getInstance().getMainUserList(request).getData().getList()));
    }

    @Test
    public void uploadedFilesAreServedBackAtTheReturnedUrls() throws IOException {
        signIn("13800000001");
        File first = File.createTempFile("photo", ".jpg");
        File second = File.createTempFile("photo", ".png");
        Files.write(first.toPath(), new byte[]{1, 2, 3});
        Files.write(second.toPath(), new byte[]{4, 5});

        PhotoUploadResponse response = HttpRequestUtil.getInstance().uploadPhoto(Arrays.asList(first, second));
        assertEquals(0, response.getCode());
        assertEquals(2, response.getPhotoList().size());
        assertArrayEquals(new byte[]{1, 2, 3}, read(response.getPhotoList().get(0)));
        assertArrayEquals(new byte[]{4, 5}, read(response.getPhotoList().get(1)));
    }

    @Test
    public void noAnswerReachesOnConnectFailed() throws Exception {
        StubServer gone = StubServer.start(0);
        gone.stop();
        System.setProperty("lunch.server", gone.baseUrl());
        final List<String> calls = new ArrayList<String>();
        try {
            new BaseHttpAsyncTask<Void, Void, BaseResponse>(App.get(), false) {
                @Override
                protected BaseResponse run(Void... params) {
                    return HttpRequestUtil.getInstance().getPermission(new GetPerssionRequest());
                }

                @Override
                protected void onCompleteTask(BaseResponse result) {
                    calls.add("complete");
                }

                @Override
                protected void onConnectFailed() {
                    calls.add("failed");
                }
            }.execute();
            for (int k = 0; k < 500 && calls.isEmpty(); k++) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
            }
        } finally {
            System.setProperty("lunch.server", server.baseUrl());
        }
        assertEquals(Arrays.asList("failed"), calls);
    }

    private static List<String> names(List<UserInfo> users) {
        List<String> names = new ArrayList<String>();
        for (UserInfo user : users) {
            names.add(user.getName());
        }
        return names;
    }

    private static byte[] read(String url) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        InputStream in = new URL(url).openStream();
        try {
            byte[] buffer = new byte[1024];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
        } finally {
            in.close();
        }
        return out.toByteArray();
    }
}
