package com.ellano.wallpaper;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.ellano.wallpaper.app.WallpaperApplication;
import com.ellano.wallpaper.model.AdToggleData;
import com.ellano.wallpaper.model.InsideBannerInfo;
import com.ellano.wallpaper.ui.activity.launch.WelcomeActivity;
import com.ellano.wallpaper.util.AdUtil;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Collections;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The splash's choice between the Tencent ad, the app's own ad and the 3 s fallback; the server-time offset. */
@RunWith(RobolectricTestRunner.class)
public class SplashAndTimeTest {

    @BeforeClass
    public static void server() {
        TestServer.url();
    }

    @Rule
    public final FreshApp freshApp = new FreshApp();

    @After
    public void noAds() throws Exception {
        ads(null, null);
    }

    /** Puts the ad switches (and the own ads of the splash's place "2") where AdUtil keeps what the server said. */
    @SuppressWarnings("unchecked")
    private static void ads(AdToggleData.Info toggle, InsideBannerInfo ad) throws Exception {
        field("toggle").set(null, toggle);
        field("toggleLoading").set(null, toggle != null);
        Map<String, Object> insideAds = (Map<String, Object>) field("insideAds").get(null);
        insideAds.clear();
        if (ad != null) {
            insideAds.put("2", Collections.singletonList(ad));
        }
    }

    private static Field field(String name) throws Exception {
        Field field = AdUtil.class.getDeclaredField(name);
        field.setAccessible(true);
        return field;
    }

    private static AdToggleData.Info toggle(boolean tencent, boolean inside) {
        AdToggleData.Info info = new AdToggleData.Info();
        info.setTencent(tencent);
        info.setInside(inside);
        return info;
    }

    private static InsideBannerInfo ownAd() {
        InsideBannerInfo ad = new InsideBannerInfo();
        ad.setAdpicture(TestServer.url() + "img/ad.png");
        ad.setAdurl("http://example.invalid/ad");
        return ad;
    }

    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Test
    public void withoutAdsTheSplashLeavesAfterThreeSeconds() throws Exception {
        ads(toggle(false, false), null);
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        idle(2900);
        assertNull(shadowOf(welcome).peekNextStartedActivity());
        idle(200);
        assertNotNull(shadowOf(welcome).getNextStartedActivity());
    }

    @Test
    public void ownAdCountsDownFiveSecondsAndSkipLeavesOnce() throws Exception {
        ads(toggle(false, true), ownAd());
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        TextView skip = welcome.findViewById(R.id.skip_view);
        assertEquals("点击跳过5s", skip.getText().toString());
        idle(3100);
        assertNull(shadowOf(welcome).peekNextStartedActivity());
        assertEquals("点击跳过2s", skip.getText().toString());
        skip.performClick();
        skip.performClick();
        assertNotNull(shadowOf(welcome).getNextStartedActivity());
        idle(3000);
        assertNull(shadowOf(welcome).getNextStartedActivity());
    }

    @Test
    public void tencentAdAnsweringNoAdFallsBackToOwnAd() throws Exception {
        ads(toggle(true, true), ownAd());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_PHONE_STATE);
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        idle(100);
        assertTrue(((TextView) welcome.findViewById(R.id.skip_view)).getText().toString().startsWith("点击跳过"));
        idle(3100);
        assertNull(shadowOf(welcome).peekNextStartedActivity());
        idle(2000);
        assertNotNull(shadowOf(welcome).getNextStartedActivity());
    }

    @Test
    public void clockChangeResyncsServerTime() {
        WallpaperApplication.setServerTime(-3600);
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("android.intent.action.TIME_SET"));
        long serverNow = java.time.Instant.now().getEpochSecond();
        TestServer.waitUntil(() -> Math.abs(WallpaperApplication.currentServerTime() - serverNow) < 30);
    }
}
