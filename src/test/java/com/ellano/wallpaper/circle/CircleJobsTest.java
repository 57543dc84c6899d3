/*
 * Drives the circle tab end to end under Robolectric against a running test server. Each test puts
 * the session in a known state, either logged out or a freshly registered user. It then works the
 * real views through Circle's helpers and checks two things: what the screens show, and what the
 * server reports through direct service calls. Tests that post first register a new user and use a
 * text of their own, so Circle.newest can wait for that post to reach the top of the feed even
 * when a cached feed shows first. The FreshApp rule wraps every test.
 */
package com.ellano.wallpaper.circle;

import org.junit.Rule;
import com.ellano.wallpaper.FreshApp;
import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ellano.wallpaper.R;
import com.ellano.wallpaper.TestServer;
import com.ellano.wallpaper.ui.activity.MainActivity;
import com.ellano.wallpaper.ui.activity.circle.CircleDetailActivity;
import com.ellano.wallpaper.ui.activity.circle.InstructionActivity;
import com.ellano.wallpaper.ui.activity.circle.PostActivity;
import com.ellano.wallpaper.ui.activity.common.BigPhotoActivity;
import com.ellano.wallpaper.ui.activity.me.PersonCircleNewActivity;
import com.ellano.wallpaper.util.AppHelper;
import com.google.gson.JsonObject;
import com.jiujie.base.activity.ChoosePhotoActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** One test per job of the circle tab. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = KnownImageTypes.class)
public class CircleJobsTest {

    @Rule
    public final FreshApp freshApp = new FreshApp();

    @BeforeClass
    public static void server() {
        // Called once before any test, only for its effect of reaching the server; the returned
        // address is not kept.
        TestServer.url();
    }

    @Test
    public void feedShowsTheNewestPostsWithTheirComments() {
        // With no current user the feed is the logged-out view, so this test depends on no
        // account.
        Circle.logout();
        MainActivity main = Circle.tab();
        // Three rows means the header, at least one post and the footer.
        RecyclerView feed = Circle.feed(main, 3);
        // The server's first item of page 1 is taken as the newest post, and the feed is polled
        // until row 1 shows its text.
        JsonObject newest = Circle.call("service", "UserUpload.FriendsOfWall", "page", "1", "pageSize", "20")
                .getAsJsonObject("data").getAsJsonArray("info").get(0).getAsJsonObject();
        String row = TestServer.texts(Circle.newest(main, newest.get("description").getAsString()));
        // A row's text begins with the author's nickname on a line of its own.
        assertTrue(row, row.startsWith(newest.get("nickname").getAsString() + "\n"));
        assertTrue(row, row.contains(newest.get("description").getAsString()));
        // The header sits at 0 and the footer last, so the last post is two below the count: for 5
        // items (header, three posts, footer) it is position 3.
        int last = feed.getAdapter().getItemCount() - 2;
        String sample = TestServer.texts(Circle.row(feed, last));
        // Text is read in view order: the description, two counters, then each comment, where a
        // reply reads as replier, "回复", target, then the content.
        assertTrue(sample, sample.contains("傍晚的海边，风很温柔。\n2\n2\n阿木: 好美的海！\n橘子汽水回复阿木: 想去这里\n"));
        RecyclerView photos = Circle.row(feed, last).findViewById(R.id.miv_grid_photo);
        assertEquals(3, photos.getAdapter().getItemCount());
    }

    @Test
    public void postThreePicturesWithCategoryAndText() throws Exception {
        // The returned id is kept to check the uploaded post's author on the server.
        int me = Circle.login();
        MainActivity main = Circle.tab();
        RecyclerView feed = Circle.feed(main, 3);
        // With a user logged in, this title button starts the post screen; logged out, it starts
        // the login screen instead.
        Circle.tap(Circle.fragment(main).getView().findViewById(R.id.jj_title_right));
        PostActivity post = Circle.next(main, PostActivity.class);

        Circle.tap(post.findViewById(R.id.jj_title_right_text));
        InstructionActivity rules = Circle.next(post, InstructionActivity.class);
        WebView web = rules.findViewById(R.id.i_webView);
        // The rules page loads HTML with loadDataWithBaseURL, possibly after a server call, so the
        // test waits for the first load before checking that it had content.
        TestServer.waitUntil(() -> shadowOf(web).getLastLoadDataWithBaseURL() != null);
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.length() > 0);

        // Four pictures exist but only three are chosen, so a partial choice is what gets posted.
        Circle.photos(4);
        RecyclerView grid = post.findViewById(R.id.p_recyclerView);
        ChoosePhotoActivity chooser = Circle.choose(post, 3);
        Circle.tap(chooser.findViewById(R.id.jj_title_right_text));
        // Four cells are the three pictures plus the add tile, which Circle.choose finds as the
        // grid's last item.
        TestServer.waitUntil(() -> grid.getAdapter().getItemCount() == 4);

        ((android.widget.EditText) post.findViewById(R.id.p_ed_content)).setText("  三张新图  ");
        Circle.tap(post.findViewById(R.id.p_category_line));
        RecyclerView tags = ShadowDialog.getLatestDialog().findViewById(R.id.dt_recyclerView);
        Circle.tap(Circle.row(tags, 0).findViewById(R.id.ti_tagView));
        // The category is read from the post screen after the tag is picked, then compared with
        // what the server stored.
        String category = ((TextView) post.findViewById(R.id.p_category)).getText().toString();
        Circle.tap(post.findViewById(R.id.p_btn_ensure));
        // The post screen finishes only once the upload has gone through.
        TestServer.waitUntil(post::isFinishing);

        // The user is fresh, so the first item of their own homepage is the post just made.
        JsonObject mine = Circle.call("service", "UserUpload.Homepage", "page", "1", "pageSize", "20")
                .getAsJsonObject("data").getAsJsonArray("info").get(0).getAsJsonObject();
        // The spaces set around the text are gone in what the server stored.
        assertEquals("三张新图", mine.get("description").getAsString());
        assertEquals(3, mine.getAsJsonArray("imageurl").size());
        assertEquals(me, mine.get("userid").getAsInt());
        assertEquals(category, mine.get("category").getAsString());
        TestServer.waitUntil(() -> TestServer.texts(Circle.row(feed, 1)).contains("三张新图"));
        java.net.URLConnection c = new java.net.URL(mine.getAsJsonArray("imageurl").get(0).getAsString()).openConnection();
        // The stored picture is served back as a JPEG.
        assertEquals("image/jpeg", c.getContentType());
    }

    @Test
    public void nineChosenPicturesAllComeBackFromTheViewer() {
        Circle.login();
        MainActivity main = Circle.tab();
        Circle.feed(main, 3);
        Circle.tap(Circle.fragment(main).getView().findViewById(R.id.jj_title_right));
        PostActivity post = Circle.next(main, PostActivity.class);
        Circle.photos(9);
        RecyclerView grid = post.findViewById(R.id.p_recyclerView);
        Circle.tap(Circle.choose(post, 9).findViewById(R.id.jj_title_right_text));
        // Nine cells, not ten: once nine pictures are chosen, the add tile no longer shows.
        TestServer.waitUntil(() -> grid.getAdapter().getItemCount() == 9);
        Circle.tap(Circle.row(grid, 0));
        // The viewer is built from the intent the post screen started, then finished and torn
        // down, so the post screen's grid is checked again after the viewer has come and gone.
        ActivityController<BigPhotoActivity> viewer = Robolectric.buildActivity(BigPhotoActivity.class, shadowOf(post).getNextStartedActivity()).setup();
        viewer.get().finish();
        viewer.pause().stop().destroy();
        // the 9th is still a picture, not the "add" cell
        Circle.tap(Circle.row(grid, 8));
        assertEquals(BigPhotoActivity.class.getName(), shadowOf(post).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void likeThenUnlikeAPost() {
        Circle.login();
        // The upload reply carries the new post's id as data.info.
        int id = Circle.post("点赞用", 1).get("data").getAsJsonObject().get("info").getAsInt();
        MainActivity main = Circle.tab();
        View row = Circle.newest(main, "点赞用");
        TextView count = row.findViewById(R.id.tv_praise);
        // With no likes, the counter shows the word "赞" rather than 0.
        assertEquals("赞", count.getText().toString());
        Circle.tap(row.findViewById(R.id.ll_btn_praise));
        TestServer.waitUntil(() -> "1".equals(count.getText().toString()));
        assertTrue(row.findViewById(R.id.iv_praise).isSelected());
        // The like reaches the server as is_praise 1 for the current user.
        assertEquals(1, Circle.detail(id).get("is_praise").getAsInt());
        Circle.tap(row.findViewById(R.id.ll_btn_praise));
        TestServer.waitUntil(() -> "赞".equals(count.getText().toString()));
        // Unliking takes the server's count back to 0 and the label back to "赞".
        assertEquals(0, Circle.detail(id).get("praise_num").getAsInt());
    }

    @Test
    public void commentThenDeleteOwnComment() {
        Circle.login();
        int id = Circle.post("评论用", 1).get("data").getAsJsonObject().get("info").getAsInt();
        MainActivity main = Circle.tab();
        View row = Circle.newest(main, "评论用");
        Circle.tap(row.findViewById(R.id.ll_btn_comment));
        // The comment button opens a dialog, taken here as the latest one shown.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.dc_et_comment)).setText("第一条评论");
        Circle.tap(dialog.findViewById(R.id.dc_btn_send_comment));
        TestServer.waitUntil(() -> "评论成功".equals(ShadowToast.getTextOfLatestToast()));
        RecyclerView comments = row.findViewById(R.id.rv_comment_list);
        // The new comment appears as "<nickname>: 第一条评论" at the end of the row's comment list.
        TestServer.waitUntil(() -> TestServer.texts(comments).endsWith(": 第一条评论\n"));
        assertEquals(1, Circle.detail(id).getAsJsonArray("comment").size());

        // Tapping one's own comment opens a dialog with a delete entry; for another user's comment
        // it has none (see CircleRulesTest).
        Circle.tap(Circle.row(comments, 0));
        Circle.tap(ShadowDialog.getLatestDialog().findViewById(R.id.dcd_del));
        TestServer.waitUntil(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
        // With no comments left, the counter shows the word "评论" rather than 0.
        TestServer.waitUntil(() -> "评论".equals(((TextView) row.findViewById(R.id.tv_comment)).getText().toString()));
        assertEquals(0, Circle.detail(id).getAsJsonArray("comment").size());
    }

    @Test
    public void aUsersCircleFromTheFeedAndOnesOwnFromTheMeTab() {
        Circle.login();
        String author = AppHelper.getCurrentUser().getNickname();
        Circle.post("我的第一组", 2);
        // A second main screen is opened on tab 4, and the test waits for the tab's content before
        // tapping into the user's own circle page.
        MainActivity me = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ViewGroup) me.findViewById(R.id.main_tabs)).getChildAt(4).performClick();
        TestServer.waitUntil(() -> me.findViewById(R.id.me_post) != null);
        Circle.tap(me.findViewById(R.id.me_post));
        PersonCircleNewActivity mine = Circle.next(me, PersonCircleNewActivity.class);
        RecyclerView own = Circle.rows(mine.getWindow().getDecorView(), 3);
        assertTrue(Circle.shows(mine, "个人中心"));
        assertTrue(TestServer.texts(Circle.row(own, 1)).contains("我的第一组"));

        // A second login swaps in a new user, so the first user's post is now someone else's.
        Circle.login();
        MainActivity main = Circle.tab();
        Circle.tap(Circle.newest(main, "我的第一组").findViewById(R.id.iv_avatar));
        PersonCircleNewActivity page = Circle.next(main, PersonCircleNewActivity.class);
        RecyclerView posts = Circle.rows(page.getWindow().getDecorView(), 3);
        assertTrue(Circle.shows(page, author));
        // This view is gone on the author's page, which shows a post made that day.
        assertEquals(View.GONE, page.findViewById(R.id.hpc_if_today_no).getVisibility());
        assertTrue(TestServer.texts(Circle.row(posts, 1)).contains("我的第一组"));
    }

    @Test
    public void ownPostDetailThenDeleteIt() {
        Circle.login();
        int id = Circle.post("要删除的一组", 2).get("data").getAsJsonObject().get("info").getAsInt();
        MainActivity main = Circle.tab();
        RecyclerView feed = Circle.feed(main, 3);
        // Position 0 is the header, whose avatar opens the current user's own circle page.
        Circle.tap(Circle.row(feed, 0).findViewById(R.id.iv_avatar));
        PersonCircleNewActivity mine = Circle.next(main, PersonCircleNewActivity.class);
        RecyclerView own = Circle.rows(mine.getWindow().getDecorView(), 3);
        // Tapping a picture of the post at row 1 opens that post's detail screen.
        RecyclerView photos = Circle.row(own, 1).findViewById(R.id.pci_image_list);
        Circle.tap(Circle.row(photos, 0));
        CircleDetailActivity detail = Circle.next(mine, CircleDetailActivity.class);
        TestServer.waitUntil(() -> Circle.shows(detail, "要删除的一组"));

        Circle.tap(detail.findViewById(R.id.jj_title_right));
        // Deleting asks first; the right-hand button of the confirm dialog goes ahead.
        Circle.tap(ShadowDialog.getLatestDialog().findViewById(R.id.jj_ensure_right));
        TestServer.waitUntil(detail::isFinishing);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertEquals("该内容不存在或已删除", Circle.call("service", "UserUpload.FriendsDetail", "id", "" + id).get("msg").getAsString());
        // Two rows is just the header and footer, enough to read the feed even if nothing else is
        // left; the page and the feed both drop the post.
        TestServer.waitUntil(() -> !Circle.shows(mine, "要删除的一组") && !TestServer.texts(Circle.feed(main, 2)).contains("要删除的一组"));
    }

    @Test
    public void reportAPost() {
        // Reporting works with no user logged in.
        Circle.logout();
        MainActivity main = Circle.tab();
        View row = Circle.row(Circle.feed(main, 3), 1);
        Circle.tap(row.findViewById(R.id.fci_btn_jubao));
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(pop.isShowing());
        // The pj_ad entry of the report popup sends the report, which closes the popup.
        Circle.tap(pop.getContentView().findViewById(R.id.pj_ad));
        TestServer.waitUntil(() -> "举报成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(!pop.isShowing());
    }
}
