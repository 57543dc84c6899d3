/*
 * Robolectric tests of the rules behind the Home and Category jobs. Paging is checked until an
 * empty page, and failed first and later loads are checked with retry, using network(...) to
 * switch the shadowed connectivity. Follow taps are checked to require login, and follow state is
 * checked to flow from a detail screen to its list and back after login. Search input is checked
 * for trimming and for blank input. Every test starts logged out and uses the Home helper and the
 * shared test server.
 */
package com.ellano.wallpaper.home;

import org.junit.Rule;
import com.ellano.wallpaper.FreshApp;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.TextView;

import com.ellano.wallpaper.R;
import com.ellano.wallpaper.TestServer;
import com.ellano.wallpaper.event.LoginEvent;
import com.ellano.wallpaper.ui.activity.common.SearchActivity;
import com.ellano.wallpaper.ui.activity.launch.LoginActivity;
import com.ellano.wallpaper.ui.activity.special.SpecialDetailActivity;
import com.ellano.wallpaper.ui.activity.tag.TagPictureListActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The rules the Home and Category jobs rest on: paging, failed loads, follow state, search input. */
@RunWith(RobolectricTestRunner.class)
public class HomeRulesTest {

    @Rule
    public final FreshApp freshApp = new FreshApp();

    @BeforeClass
    public static void server() {
        TestServer.url();
    }

    @Before
    public void loggedOut() {
        // Each test starts with no session, so a follow tap opens LoginActivity until the test
        // logs in.
        Home.logout();
    }

    private static void network(boolean on) {
        // Passing null leaves the shadowed ConnectivityManager with no active network. The tests
        // below expect the next load to fail while it is null.
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(on ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null);
    }

    /** Scrolls to the end of the list, which asks for the next page; returns the footer's text then. */
    private static String footer(RecyclerView list) {
        // The last adapter position is the footer. Scrolling there through Home.row is what asks
        // for the next page. Until a footer row is bound there, findViewById returns null and the
        // method returns "".
        TextView text = Home.row(list, list.getAdapter().getItemCount() - 1).findViewById(R.id.jj_footer_text);
        return text == null ? "" : text.getText().toString();
    }

    @Test
    public void recommendLoadsPagesUntilAnEmptyOneAndRetriesAFailedPage() {
        // Counting the header and footer, 23 rows hold the first 21 pictures.
        RecyclerView list = Home.rows(Home.page(0).getView(), 23);
        footer(list);
        // After the second page, 44 rows hold 42 pictures.
        Home.rows(list, 44);
        network(false);
        // Each check scrolls to the end again and asks for the third page, which fails while there
        // is no network.
        TestServer.waitUntil(() -> "加载失败，点击重试".equals(footer(list)));
        network(true);
        // Clicking the footer row retries the failed page. The third page adds the last 18
        // pictures, 21 + 21 + 18 = 60, and a following empty page ends the paging.
        Home.row(list, list.getAdapter().getItemCount() - 1).performClick();
        TestServer.waitUntil(() -> "没有更多了".equals(footer(list)));
        // the failed page was asked for again: all 60 pictures, the header and the footer
        assertEquals(62, list.getAdapter().getItemCount());
    }

    @Test
    public void aFailedFirstLoadOffersARetry() {
        // The network is off before the tab opens, so the very first load fails.
        network(false);
        Fragment category = Home.tab(1);
        View fail = category.getView().findViewById(R.id.jj_loading_fail_text);
        // The visible layer is the parent of the fail text, and that parent is also what takes the
        // retry click.
        assertEquals(View.VISIBLE, ((View) fail.getParent()).getVisibility());
        network(true);
        ((View) fail.getParent()).performClick();
        Home.rows(category.getView(), R.id.fc_main_recyclerView, 10);
        assertEquals(View.GONE, ((View) fail.getParent()).getVisibility());
    }

    @Test
    public void specialFollowNeedsLoginAndReachesTheListFromTheDetail() {
        // a special screen opened without its special says so and closes, past the framework's check
        // that onCreate reached Activity.onCreate (the one Robolectric leaves out)
        SpecialDetailActivity none = Robolectric.buildActivity(SpecialDetailActivity.class).create().get();
        // The activity finishes itself, and mCalled shows that Activity.onCreate was still
        // reached.
        assertTrue(none.isFinishing() && (boolean) ReflectionHelpers.getField(none, "mCalled"));
        assertEquals("无相关数据", ShadowToast.getTextOfLatestToast());
        Fragment page = Home.page(2);
        RecyclerView list = Home.rows(page.getView(), 6);
        View row = Home.row(list, 0);
        // Logged out, the follow button inside the row starts LoginActivity instead of following.
        assertEquals(LoginActivity.class.getName(), Home.click(page.getActivity(), row.findViewById(R.id.si_attention)).getComponent().getClassName());

        Home.login();
        // The same row now opens the detail screen, which has its own follow button in its header.
        SpecialDetailActivity detail = Home.open(SpecialDetailActivity.class, Home.click(page.getActivity(), row));
        TextView follow = Home.row(Home.rows(detail.getWindow().getDecorView(), 8), 0).findViewById(R.id.hsd_attention);
        follow.performClick();
        TestServer.waitUntil(() -> "已关注".equals(follow.getText().toString()));
        // The row in the list that is already open shows the new state without a reload.
        assertEquals("已关注", ((TextView) Home.row(list, 0).findViewById(R.id.si_attention)).getText().toString());
        // a fresh list takes the state from the server
        RecyclerView fresh = Home.rows(Home.page(2).getView(), 6);
        assertEquals("已关注", ((TextView) Home.row(fresh, 0).findViewById(R.id.si_attention)).getText().toString());
    }

    @Test
    public void tagFollowNeedsLoginAndTheStateComesBackAfterLogin() {
        // The screen is built directly from an Intent carrying only the tag name. setup() runs it
        // through create, start and resume.
        TagPictureListActivity tag = Robolectric.buildActivity(TagPictureListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), TagPictureListActivity.class).putExtra("tag", "猫咪")).setup().get();
        Home.rows(tag.getWindow().getDecorView(), 6);
        TextView follow = tag.findViewById(R.id.htpl_attention);
        assertEquals(LoginActivity.class.getName(), Home.click(tag, follow).getComponent().getClassName());

        Home.login();
        // The follow is made on the server behind the screen's back. The screen can only learn of
        // it by asking again.
        Home.call("service", "Tag.PostFollow", "name", "猫咪");
        // The open screen reacts to LoginEvent on the default EventBus, and the wait below relies
        // on it refetching the follow state.
        EventBus.getDefault().post(new LoginEvent());
        TestServer.waitUntil(() -> "已关注".equals(follow.getText().toString()));
        // Once the tag is followed, the prompt changes to an offer to view my follows.
        assertEquals("点击查看我的关注", ((TextView) tag.findViewById(R.id.htpl_text)).getText().toString());
    }

    @Test
    public void searchTrimsTheKeywordShowsTagsWhenNothingIsFoundAndBlankInputCancels() {
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        AutoCompleteTextView input = search.findViewById(R.id.ts_ed_text);
        View button = search.findViewById(R.id.ts_btn_search_or_cancel);
        input.setText("  星空  ");
        // The search button runs the search on the typed text.
        button.performClick();
        RecyclerView results = Home.rows(search.getWindow().getDecorView(), 4);
        // The surrounding spaces are removed from the field itself, not only from the request.
        assertEquals("星空", input.getText().toString());
        TestServer.waitUntil(() -> true);
        // After a search, no suggestions are left in the drop-down adapter.
        assertEquals(0, input.getAdapter().getCount());
        View header = Home.row(results, 0);
        // With results found, the header's tag block stays hidden.
        assertEquals(View.GONE, header.findViewById(R.id.hpsnd_tags_layout).getVisibility());

        input.setText("无此壁纸");
        button.performClick();
        // For a word with no pictures, the header shows a block of 12 tags instead.
        TestServer.waitUntil(() -> header.findViewById(R.id.hpsnd_tags_layout).getVisibility() == View.VISIBLE
                && ((ViewGroup) header.findViewById(R.id.hpsnd_tagGroup)).getChildCount() == 12);
        // Only the header row remains, with no result rows.
        assertEquals(1, results.getAdapter().getItemCount());

        search.findViewById(R.id.ts_btn_back).performClick();
        // Back clears the input and shows the hot words again.
        assertEquals("", input.getText().toString());
        View word = Home.row(Home.rows(search.getWindow().getDecorView(), R.id.recyclerView, 6), 1);
        word.performClick();
        // Tapping a hot word puts its own text into the input.
        assertEquals(((TextView) word.findViewById(R.id.shi_text)).getText().toString(), input.getText().toString());
        search.findViewById(R.id.ts_btn_back).performClick();
        input.setText("   ");
        // Input of spaces only trims to nothing, and the button then closes the screen.
        button.performClick();
        assertTrue(search.isFinishing());
    }
}
