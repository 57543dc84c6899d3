package com.ellano.wallpaper;

import android.content.Intent;
import android.view.View;

import com.ellano.wallpaper.ui.activity.MainActivity;
import com.ellano.wallpaper.ui.activity.launch.WelcomeActivity;
import com.ellano.wallpaper.ui.activity.me.InterestActivity;
import com.ellano.wallpaper.ui.fragment.FragmentHomeNew;
import com.ellano.wallpaper.utils.PreferencesUtils;
import com.jiujie.base.widget.AutoFillLineViewGroup;

import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The start: splash, interests on a first launch, the main screen. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @BeforeClass
    public static void server() {
        TestServer.url();
    }

    @Rule
    public final FreshApp freshApp = new FreshApp();

    private static Intent leaveSplash() {
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        TestServer.waitUntil(() -> shadowOf(welcome).peekNextStartedActivity() != null);
        assertTrue(welcome.isFinishing());
        return shadowOf(welcome).getNextStartedActivity();
    }

    @Test
    public void firstLaunchGoesThroughInterestsToMain() {
        Intent next = leaveSplash();
        assertEquals(InterestActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("isRoot", false));

        InterestActivity interest = Robolectric.buildActivity(InterestActivity.class, next).setup().get();
        AutoFillLineViewGroup tags = interest.findViewById(R.id.i_tagsGroup);
        // the server's first category (风景, 3377), not the built-in first tag (3365)
        TestServer.waitUntil(() -> tags.getChildCount() > 0 && "3377".equals(tags.getChildAt(0).getTag()));
        tags.getChildAt(0).performClick();
        interest.findViewById(R.id.i_btn_ensure).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(interest).getNextStartedActivity().getComponent().getClassName());
        String saved = PreferencesUtils.getString(interest, InterestActivity.INTEREST_PREF_KEY, "");
        assertTrue(saved, saved.matches("\\d+"));

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(main.getSupportFragmentManager().getFragments().get(0) instanceof FragmentHomeNew);
        assertEquals(View.VISIBLE, main.findViewById(R.id.main_tabs).getVisibility());
    }

    @Test
    public void laterLaunchGoesStraightToMain() {
        PreferencesUtils.putBoolean(RuntimeEnvironment.getApplication(), "FirstKey", false);
        assertEquals(MainActivity.class.getName(), leaveSplash().getComponent().getClassName());
    }
}
