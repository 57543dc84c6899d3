/*
 * Robolectric tests of the start flow against the shared test server. Each test builds the splash
 * activity and waits in real time until it starts its next activity, then checks which activity
 * that is. The first-launch test goes through choosing interests, the main screen and choosing
 * again from the tabs. It reads what is recommended by clicking the first picture and taking the
 * first id from the id list in the detail intent that click starts. FreshApp clears static state
 * before each test.
 */
package com.ellano.wallpaper;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.ellano.wallpaper.ui.activity.MainActivity;
import com.ellano.wallpaper.ui.activity.launch.WelcomeActivity;
import com.ellano.wallpaper.ui.activity.me.InterestActivity;
import com.ellano.wallpaper.ui.fragment.FragmentHomeNew;
import com.ellano.wallpaper.ui.fragment.FragmentHomeRecommendNew;
import com.ellano.wallpaper.utils.PreferencesUtils;
import com.jiujie.base.widget.AutoFillLineViewGroup;

import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The start: splash, interests on a first launch, the main screen. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @BeforeClass
    public static void server() {
        // Starts the server once for the class, before any activity sends a request.
        TestServer.url();
    }

    @Rule
    public final FreshApp freshApp = new FreshApp();

    private static Intent leaveSplash() {
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        // The splash leaves after a timer or a server reply, so the looper is run in real time
        // until it starts something. peek leaves the intent on the queue for the get below.
        TestServer.waitUntil(() -> shadowOf(welcome).peekNextStartedActivity() != null);
        assertTrue(welcome.isFinishing());
        return shadowOf(welcome).getNextStartedActivity();
    }

    @Test
    public void firstLaunchGoesThroughInterestsToMain() {
        Intent next = leaveSplash();
        assertEquals(InterestActivity.class.getName(), next.getComponent().getClassName());
        // On a first launch the interest screen is expected to be opened with isRoot set to true.
        assertTrue(next.getBooleanExtra("isRoot", false));

        InterestActivity interest = Robolectric.buildActivity(InterestActivity.class, next).setup().get();
        AutoFillLineViewGroup tags = interest.findViewById(R.id.i_tagsGroup);
        // the server's first category (风景, 3377), not the built-in first tag (3365)
        TestServer.waitUntil(() -> tags.getChildCount() > 0 && "3377".equals(tags.getChildAt(0).getTag()));
        // Clicks the second tag and confirms. The stored interest string must then equal the
        // asserted value, and MainActivity must be the next activity started.
        tags.getChildAt(1).performClick();
        interest.findViewById(R.id.i_btn_ensure).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(interest).getNextStartedActivity().getComponent().getClassName());
        assertEquals("3372", PreferencesUtils.getString(interest, InterestActivity.INTEREST_PREF_KEY, ""));

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The home fragment is expected to be the first fragment in the activity's fragment
        // manager.
        assertTrue(main.getSupportFragmentManager().getFragments().get(0) instanceof FragmentHomeNew);
        assertEquals(View.VISIBLE, main.findViewById(R.id.main_tabs).getVisibility());
        // 推荐 begins with the chosen category's pictures (动漫: 11-20)
        TestServer.waitUntil(() -> firstRecommended(main) == 11);

        // a new choice from 我的 → 猜你喜欢 reloads 推荐 by it
        ((ViewGroup) main.findViewById(R.id.main_tabs)).getChildAt(4).performClick();
        // The me_like view exists only after the tab switch above takes effect, so the test waits
        // for it.
        TestServer.waitUntil(() -> main.findViewById(R.id.me_like) != null);
        main.findViewById(R.id.me_like).performClick();
        // The intent that the main screen started is used to build the second interest screen.
        InterestActivity again = Robolectric.buildActivity(InterestActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        AutoFillLineViewGroup choices = again.findViewById(R.id.i_tagsGroup);
        TestServer.waitUntil(() -> choices.getChildCount() > 2);
        // Two tags are clicked this time before confirming.
        choices.getChildAt(1).performClick();
        choices.getChildAt(2).performClick();
        again.findViewById(R.id.i_btn_ensure).performClick();
        ((ViewGroup) main.findViewById(R.id.main_tabs)).getChildAt(0).performClick();
        // Back on the first tab, the test polls until the first recommended picture has changed to
        // the new id.
        TestServer.waitUntil(() -> firstRecommended(main) == 21);
    }

    /** The id of the first picture 推荐 shows (row 0 is its header), or 0 while it has none. */
    private static int firstRecommended(MainActivity main) {
        // The recommend page is looked for among the home fragment's child fragments.
        Fragment home = main.getSupportFragmentManager().getFragments().get(0);
        for (Fragment page : home.getChildFragmentManager().getFragments()) {
            if (page instanceof FragmentHomeRecommendNew && page.getView() != null) {
                RecyclerView list = page.getView().findViewById(R.id.jj_recyclerView);
                // Scrolls so that row 1 gets bound, and idles so that the layout pass runs before
                // the holder is looked up.
                list.scrollToPosition(1);
                shadowOf(Looper.getMainLooper()).idle();
                RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(1);
                if (row == null) {
                    return 0;
                }
                // Clicking the row starts the detail activity. The first entry of its idList is
                // the picture id, or 0 when nothing was started.
                row.itemView.performClick();
                Intent detail = shadowOf(main).getNextStartedActivity();
                return detail == null ? 0 : detail.getIntegerArrayListExtra("idList").get(0);
            }
        }
        // 0 when no recommend page has a view yet; the callers keep polling through waitUntil.
        return 0;
    }

    @Test
    public void laterLaunchGoesStraightToMain() {
        // With FirstKey false, the splash is expected to go straight to MainActivity.
        PreferencesUtils.putBoolean(RuntimeEnvironment.getApplication(), "FirstKey", false);
        assertEquals(MainActivity.class.getName(), leaveSplash().getComponent().getClassName());
        // a recreated main screen (a turned phone) keeps one home page
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        // recreate rebuilds the activity as a configuration change does. The count below checks
        // that restoring it leaves exactly one FragmentHomeNew.
        main.recreate();
        assertEquals(1, main.get().getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof FragmentHomeNew).count());
    }
}
