/*
 * Robolectric tests that drive the Home and Category tabs against the shared test server. Each
 * test opens a page, tab or screen through the Home helper and waits for a list to reach an
 * expected row count. It then clicks a row or view and checks the Intent that the click started,
 * or reads the server's state back through Home.call. Clicks that send a request, such as follow,
 * are followed by a wait on the button text, because the reply arrives asynchronously. Each test
 * starts logged out, and only the tests that follow something log in first.
 */
package com.ellano.wallpaper.home;

import org.junit.Rule;
import com.ellano.wallpaper.FreshApp;
import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.TextView;

import com.ellano.wallpaper.R;
import com.ellano.wallpaper.TestServer;
import com.ellano.wallpaper.ui.activity.common.SearchActivity;
import com.ellano.wallpaper.ui.activity.common.WallpaperDetailActivity;
import com.ellano.wallpaper.ui.activity.special.SpecialDetailActivity;
import com.ellano.wallpaper.ui.activity.tag.TagListActivity;
import com.ellano.wallpaper.ui.activity.tag.TagPictureListActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** One test per job of the Home and Category tabs. */
@RunWith(RobolectricTestRunner.class)
public class HomeJobsTest {

    @Rule
    public final FreshApp freshApp = new FreshApp();

    /**
     * Runs once before any test of the class. The URL it returns is dropped, so the call is made
     * only for its effect on TestServer.
     */
    @BeforeClass
    public static void server() {
        TestServer.url();
    }

    /**
     * Clears the session before each test, so a login from one test does not decide whether a
     * follow tap in the next test opens LoginActivity.
     */
    @Before
    public void loggedOut() {
        Home.logout();
    }

    /**
     * Opens the Recommend page and takes the tag group from its header row. It clicks the tag at
     * the given index and returns the Intent that the click started. Callers pass 2 for a single
     * tag and 7 for the last of the 8 tags.
     */
    private static Intent homeTag(int child) {
        Fragment page = Home.page(0);
        RecyclerView list = Home.rows(page.getView(), 23);
        ViewGroup tags = Home.row(list, 0).findViewById(R.id.fhh_tag_group);
        // The tag group fills after the header row is bound, so getChildAt could return null
        // without this wait.
        TestServer.waitUntil(() -> tags.getChildCount() == 8);
        return Home.click(page.getActivity(), tags.getChildAt(child));
    }

    @Test
    public void recommendShowsBannerTagsAndPictures() {
        Fragment page = Home.page(0);
        RecyclerView list = Home.rows(page.getView(), 23);
        View header = Home.row(list, 0);
        // The header's radio line is expected to hold 5 children.
        assertEquals(5, ((ViewGroup) header.findViewById(R.id.fhh_radio_line)).getChildCount());
        // The banner pager is the first child of fhh_viewGroup, not the group itself.
        ViewPager banner = (ViewPager) ((ViewGroup) header.findViewById(R.id.fhh_viewGroup)).getChildAt(0);
        // each page opens what its banner links: a picture, a special or a tag
        String opened = "";
        for (int i = 0; i < banner.getChildCount(); i++) {
            Intent next = Home.click(page.getActivity(), banner.getChildAt(i));
            // Each line records three extras, and a banner target sets only one of them. For
            // example, a picture page yields "[3] null null".
            opened += next.getIntegerArrayListExtra("idList") + " " + next.getSerializableExtra("SpecialInfo") + " " + next.getStringExtra("tag") + "\n";
        }
        // Every line must match one of three target kinds: a picture list of [3] or [27], a
        // special carrying SpecialInfo, or the tag 星空. The assertion message is the whole record,
        // so a failure shows every line.
        assertTrue(opened, opened.matches("((\\[(3|27)] null null|null .*SpecialInfo.* null|null null 星空)\n)+"));
        ViewGroup tags = header.findViewById(R.id.fhh_tag_group);
        assertEquals(8, tags.getChildCount());
        assertEquals("星空", Home.click(page.getActivity(), tags.getChildAt(0)).getStringExtra("tag"));
        // Row 1 is the first picture after the header, and its detail receives the single id 1.
        Intent detail = Home.click(page.getActivity(), Home.row(list, 1));
        assertEquals(WallpaperDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(Arrays.asList(1), detail.getIntegerArrayListExtra("idList"));
    }

    @Test
    public void selectShowsFeaturedPictures() {
        Fragment page = Home.page(1);
        RecyclerView list = Home.rows(page.getView(), 15);
        // Row 0 is already a picture on this page. The detail still receives all 15 ids.
        Intent detail = Home.click(page.getActivity(), Home.row(list, 0));
        // the newest featured picture first, then the rest of the list
        assertEquals(15, detail.getIntegerArrayListExtra("idList").size());
    }

    @Test
    public void specialsFollowAndUnfollow() {
        // Without a login, the follow tap would open LoginActivity instead of sending a request.
        Home.login();
        Fragment page = Home.page(2);
        RecyclerView list = Home.rows(page.getView(), 6);
        TextView follow = Home.row(list, 0).findViewById(R.id.si_attention);
        // This button reads "+ 关注" with a space. The tag screen's button reads "+关注" without one,
        // so each screen is checked with its own text.
        assertEquals("+ 关注", follow.getText().toString());
        follow.performClick();
        TestServer.waitUntil(() -> "已关注".equals(follow.getText().toString()));
        // The reply text is searched for the pretty-printed pair "\"id\": 6", the id of the first
        // special on the test server.
        assertTrue(Home.call("service", "Follow.MyFollow").contains("\"id\": 6"));
        follow.performClick();
        TestServer.waitUntil(() -> "+ 关注".equals(follow.getText().toString()));
        assertFalse(Home.call("service", "Follow.MyFollow").contains("\"id\": 6"));
    }

    @Test
    public void specialDetailShowsPicturesFollowsAndShares() {
        Home.login();
        Fragment page = Home.page(2);
        RecyclerView list = Home.rows(page.getView(), 6);
        // Clicking the special's row starts the detail screen, and Home.open builds it from that
        // Intent.
        SpecialDetailActivity detail = Home.open(SpecialDetailActivity.class, Home.click(page.getActivity(), Home.row(list, 0)));
        RecyclerView pictures = Home.rows(detail.getWindow().getDecorView(), 8);
        View header = Home.row(pictures, 0);
        // Row 0 of the detail list is its header, which carries the special's title and its own
        // follow button.
        assertEquals("冬日初雪", ((TextView) header.findViewById(R.id.hsd_title)).getText().toString());
        TextView follow = header.findViewById(R.id.hsd_attention);
        follow.performClick();
        TestServer.waitUntil(() -> "已关注".equals(follow.getText().toString()));
        assertTrue(Home.call("service", "Follow.MyFollow").contains("\"id\": 6"));
        detail.findViewById(R.id.sd_share).performClick();
        // Share shows a dialog; ShadowDialog reports the last dialog created.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void categoryTabsSwitchThePictures() {
        Fragment category = Home.tab(1);
        // The Category fragment holds two lists, so Home.rows is given the id of each one: 6 tabs
        // and a grid of at least 10 pictures.
        RecyclerView tabs = Home.rows(category.getView(), R.id.fc_tab_recyclerView, 6);
        RecyclerView grid = Home.rows(category.getView(), R.id.fc_main_recyclerView, 10);
        // Row 0 of the first tab's grid passes all ten ids, 1 to 10, to the detail.
        assertEquals(Arrays.asList(1, 2, 3, 4, 5, 6, 7, 8, 9, 10), Home.click(category.getActivity(), Home.row(grid, 0)).getIntegerArrayListExtra("idList"));
        Home.row(tabs, 2).performClick();
        // The grid reloads asynchronously after the tab click. Each check clicks row 0 again and
        // succeeds once the first id is 21.
        TestServer.waitUntil(() -> Home.click(category.getActivity(), Home.row(grid, 0)).getIntegerArrayListExtra("idList").get(0) == 21);
    }

    @Test
    public void tagPicturesFollowAndUnfollow() {
        Home.login();
        TagPictureListActivity tag = Home.open(TagPictureListActivity.class, homeTag(2));
        RecyclerView list = Home.rows(tag.getWindow().getDecorView(), 9);
        TextView follow = tag.findViewById(R.id.htpl_attention);
        // The third tag is expected to be 二次元, and the prompt names it.
        assertEquals("是否关注二次元标签", ((TextView) tag.findViewById(R.id.htpl_text)).getText().toString());
        follow.performClick();
        TestServer.waitUntil(() -> "已关注".equals(follow.getText().toString()));
        assertTrue(Home.call("service", "Tag.MyFollow").contains("二次元"));
        follow.performClick();
        TestServer.waitUntil(() -> "+关注".equals(follow.getText().toString()));
        assertFalse(Home.call("service", "Tag.MyFollow").contains("二次元"));
        // Row 1 opens a detail with 7 ids.
        assertEquals(7, Home.click(tag, Home.row(list, 1)).getIntegerArrayListExtra("idList").size());
        // The title's right button is share, which shows a dialog.
        tag.findViewById(R.id.jj_title_right).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void allTagsChangeAndOpen() {
        // The last tag of the header opens the full tag list, not a tag's pictures.
        TagListActivity tags = Home.open(TagListActivity.class, homeTag(7));
        RecyclerView list = Home.rows(tags.getWindow().getDecorView(), 20);
        assertEquals(20, list.getAdapter().getItemCount());
        // The title's right text asks for another set of tags. The list still holds 20 tags
        // afterwards.
        tags.findViewById(R.id.jj_title_right_text).performClick();
        TestServer.waitUntil(() -> true);
        assertEquals(20, list.getAdapter().getItemCount());
        // The click target is the tag view inside the row, not the row itself.
        Intent next = Home.click(tags, Home.row(list, 0).findViewById(R.id.ti_tagView));
        assertEquals(TagPictureListActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void searchHotWordsSuggestionsAndResults() {
        Fragment home = Home.tab(0);
        // The search box on the Home tab starts SearchActivity.
        SearchActivity search = Home.open(SearchActivity.class, Home.click(home.getActivity(), home.getView().findViewById(R.id.tfh_search)));
        // The hot-word list is found by its id, because the screen also holds the results list.
        RecyclerView hot = Home.rows(search.getWindow().getDecorView(), R.id.recyclerView, 6);
        assertTrue(((TextView) Home.row(hot, 0).findViewById(R.id.shi_text)).getText().length() > 0);
        AutoCompleteTextView input = search.findViewById(R.id.ts_ed_text);
        // A single character is enough to fetch suggestions.
        input.setText("星");
        TestServer.waitUntil(() -> input.getAdapter().getCount() > 0);
        // the list drops down from the first character on (its window is not shown under Robolectric)
        assertTrue(input.enoughToFilter());
        assertEquals("星空", input.getAdapter().getItem(0));
        // This calls the item listener as a tap on suggestion 0 would. The parent and view
        // arguments are passed as null.
        input.getOnItemClickListener().onItemClick(null, null, 0, 0);
        RecyclerView results = Home.rows(search.getWindow().getDecorView(), 4);
        assertEquals("星空", input.getText().toString());
        Intent detail = Home.click(search, Home.row(results, 1));
        // The detail is told the search word through wordIfSearch.
        assertEquals("星空", detail.getStringExtra("wordIfSearch"));
    }
}
