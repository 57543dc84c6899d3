package com.ellano.wallpaper;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.ellano.wallpaper.app.WallpaperApplication;
import com.ellano.wallpaper.ui.activity.launch.WelcomeActivity;
import com.ellano.wallpaper.util.AdUtil;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** The splash's choice between the Tencent ad, the app's own ad and the 3 s fallback; the server-time offset. */
@RunWith(RobolectricTestRunner.class)
public class SplashAndTimeTest {

    @Rule
    public final FreshApp freshApp = new FreshApp();

    /** A server of its own whose data switches both the Tencent ad and the app's own ads on. */
    @Before
    public void adsOn() {
        TestServer.point(TestServer.own(4000, data -> {
            data.getAsJsonObject("ad_toggle").addProperty("tencent", true);
            data.getAsJsonObject("ad_toggle").addProperty("inside", true);
        }));
    }

    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private static WelcomeActivity start() {
        return Robolectric.buildActivity(WelcomeActivity.class).setup().get();
    }

    @Test
    public void splashLearnsTheAdSwitchesThenFallsBackFromTencentToTheOwnAd() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_PHONE_STATE);
        // the first start knows no switches yet: no ad, it leaves after 3 s and asks the server for them
        WelcomeActivity first = start();
        idle(2900);
        assertNull(shadowOf(first).peekNextStartedActivity());
        idle(200);
        assertNotNull(shadowOf(first).getNextStartedActivity());
        TestServer.waitUntil(AdUtil::isTencentAdEnabled);

        // Tencent (the stand-in) has no ad, and the own ads are only asked for now: it leaves at once
        WelcomeActivity second = start();
        idle(100);
        assertNotNull(shadowOf(second).getNextStartedActivity());
        TestServer.waitUntil(() -> AdUtil.getInsideAd("2") != null);

        // then the own ad shows instead, with a 5 s countdown that skip ends once
        WelcomeActivity third = start();
        idle(100);
        TextView skip = third.findViewById(R.id.skip_view);
        assertEquals("点击跳过5s", skip.getText().toString());
        idle(3100);
        assertNull(shadowOf(third).peekNextStartedActivity());
        assertEquals("点击跳过2s", skip.getText().toString());
        skip.performClick();
        skip.performClick();
        assertNotNull(shadowOf(third).getNextStartedActivity());
        idle(3000);
        assertNull(shadowOf(third).getNextStartedActivity());
    }

    @Test
    public void clockChangeResyncsServerTime() {
        WallpaperApplication.setServerTime(-3600);
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("android.intent.action.TIME_SET"));
        long serverNow = java.time.Instant.now().getEpochSecond();
        TestServer.waitUntil(() -> Math.abs(WallpaperApplication.currentServerTime() - serverNow) < 30);
    }
}
