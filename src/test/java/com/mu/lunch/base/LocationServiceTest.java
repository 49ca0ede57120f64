package com.mu.lunch.base;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.mu.lunch.util.PrefsUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The fix LocationService takes at launch lands in the preferences the requests and screens read. */
@RunWith(RobolectricTestRunner.class)
public class LocationServiceTest {

    @After
    public void tearDown() {
        System.clearProperty("lunch.location");
    }

    @Test
    public void writesTheLocationAndItsProvinceAndCity() {
        System.setProperty("lunch.location", "39.9042,116.4074");
        Robolectric.buildService(LocationService.class).create().startCommand(0, 1);
        shadowOf(Looper.getMainLooper()).idle();

        android.content.Context c = RuntimeEnvironment.getApplication();
        assertEquals("39.9042", PrefsUtil.getString(c, "pref_key_location_latitude", ""));
        assertEquals("116.4074", PrefsUtil.getString(c, "pref_key_location_longitude", ""));
        assertEquals("北京市", PrefsUtil.getString(c, "pref_key_location_province", ""));
        assertEquals("北京市", PrefsUtil.getString(c, "pref_key_location_city", ""));
    }
}
