/*
 * Drives SplashActivity under Robolectric against the backend replacement that JobTestSupport
 * starts once for the class and stops after it. launchWithAd resolves the launcher intent from the
 * manifest, builds the splash and waits for the ad to show. skipWith stores a user, taps skip and
 * returns the class of the activity the splash started. Each assertion pulls intents or services
 * off the application's shadow queues, so one test's checks must read them in the order the app
 * queued them.
 */
package com.mu.lunch;

import static com.mu.lunch.JobTestSupport.click;
import static com.mu.lunch.JobTestSupport.nextStarted;
import static com.mu.lunch.JobTestSupport.server;
import static com.mu.lunch.JobTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.mu.lunch.base.H5Activity;
import com.mu.lunch.base.LocationService;
import com.mu.lunch.base.bean.H5Param;
import com.mu.lunch.main.bean.UserInfo;
import com.mu.lunch.register.GuideActivity;
import com.mu.lunch.register.RegisterInfoActivity;
import com.mu.lunch.repo.UserRepo;
import com.mu.lunch.util.Navigator;
import com.mu.lunch.util.PrefsUtil;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.util.concurrent.Callable;

/**
 * The launch: the splash shows the server's ad (api/banner type 3), starts LocationService
 * and, when the countdown runs out, routes by the stored user; a tap on the ad opens its page over
 * the next screen.
 */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    /**
     * Runs once before the tests in the class, so all of them share one server and whatever it
     * keeps between them.
     */
    @BeforeClass
    public static void startServer() throws IOException {
        JobTestSupport.startServer();
    }

    @AfterClass
    public static void stopServer() {
        JobTestSupport.stopServer();
    }

    /** 如桌面启动器那样启动清单里的启动页，等广告显示出来 */
    private static SplashActivity launchWithAd() {
        // Resolving the launcher intent checks that the manifest really makes SplashActivity the
        // entry point, not only that the class can be built.
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(App.get().getPackageName());
        assertEquals(SplashActivity.class.getName(),
                App.get().getPackageManager().resolveActivity(intent, 0).activityInfo.name);
        // The explicit class makes buildActivity launch this activity while the intent keeps the
        // launcher's action and category.
        intent.setClass(App.get(), SplashActivity.class);
        final SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, intent).setup().get();
        // The splash is taken as ready once fl_splash turns GONE, the state this helper treats as
        // the ad being on screen.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return splash.findViewById(R.id.fl_splash).getVisibility() == View.GONE;
            }
        });
        return splash;
    }

    /**
     * Token, name and gender are the only fields the routing test varies, so the helper fills just
     * those.
     */
    private static UserInfo user(String token, String name, int gender) {
        UserInfo user = new UserInfo();
        user.setToken(token);
        user.setName(name);
        user.setGender(gender);
        return user;
    }

    /** 存下用户，启动闪屏并点跳过，返回下一个页面 */
    private static String skipWith(UserInfo user) {
        UserRepo.getInstance().store(App.get(), user);
        // Built without the launcher intent, since only the route chosen from the stored user is
        // under test here.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        click(splash.findViewById(R.id.fl_skip));
        // The skip tap must finish the splash by the time click returns, with no wait in between.
        assertTrue(splash.isFinishing());
        // Pops the intent the splash started, so each call within one test reads only its own
        // route.
        return shadowOf(App.get()).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void launchWithNoUserShowsTheServersAdThenTheGuide() {
        SplashActivity splash = launchWithAd();
        // LocationService must be the first service the launch starts.
        assertEquals(LocationService.class.getName(),
                shadowOf(App.get()).getNextStartedService().getComponent().getClassName());
        // The ad's picture URL is saved to preferences under pref_key_splash_ad_pic as the
        // server's base URL plus files/seed_ad_1.png.
        assertEquals(server.baseUrl() + "files/seed_ad_1.png",
                PrefsUtil.getString(splash, "pref_key_splash_ad_pic", ""));

        // 倒计时三秒后
        assertEquals(GuideActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void routesByTheStoredUser() {
        // Token LUNCHabc with an empty name goes to the guide, while token t1 with an empty name
        // goes to registration, so the token alone can pick the guide; t1 with a name and gender 2
        // goes home, and gender 0 sends it to registration.
        assertEquals(GuideActivity.class.getName(), skipWith(null));
        assertEquals(GuideActivity.class.getName(), skipWith(user("LUNCHabc", "", 1)));
        assertEquals(MainActivity.class.getName(), skipWith(user("t1", "Ann", 2)));
        assertEquals(RegisterInfoActivity.class.getName(), skipWith(user("t1", "Ann", 0)));
        assertEquals(RegisterInfoActivity.class.getName(), skipWith(user("t1", "", 1)));
    }

    @Test
    public void tappingTheAdOpensItsPageOverTheNextScreen() {
        // A complete user is stored first so the countdown path leads to MainActivity, which makes
        // it distinguishable from the ad page.
        UserRepo.getInstance().store(App.get(), user("t1", "Ann", 1));
        SplashActivity splash = launchWithAd();
        click(splash.findViewById(R.id.iv_bg));

        // 后启动的先取出：广告页在首页之上
        Intent page = nextStarted();
        assertEquals(H5Activity.class.getName(), page.getComponent().getClassName());
        // The ad's target reaches H5Activity as a serialized H5Param under
        // Navigator.EXTRA_KEY_DATA.
        H5Param param = (H5Param) page.getSerializableExtra(Navigator.EXTRA_KEY_DATA);
        assertEquals(server.baseUrl() + "h5/spring", param.getTargetUrl());
        // MainActivity comes out second, after the ad page.
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }
}
