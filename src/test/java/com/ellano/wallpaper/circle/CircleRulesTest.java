/*
 * Checks the limits and permissions the circle features enforce, each one both through the app's
 * screens and against the server's direct replies. The rules covered are the nine-picture cap and
 * the required category when posting, one like per user with a logged-out like finished after
 * login, and that another user may reply to a comment but may delete neither it nor the post.
 * Several tests switch users partway by calling Circle.login again, which replaces the session
 * with a new user; Circle.phone keeps the last number so the login screen can sign that user back
 * in.
 */
package com.ellano.wallpaper.circle;

import org.junit.Rule;
import com.ellano.wallpaper.FreshApp;
import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.ellano.wallpaper.R;
import com.ellano.wallpaper.TestServer;
import com.ellano.wallpaper.ui.activity.MainActivity;
import com.ellano.wallpaper.ui.activity.circle.CircleDetailActivity;
import com.ellano.wallpaper.ui.activity.circle.PostActivity;
import com.ellano.wallpaper.ui.activity.launch.LoginActivity;
import com.ellano.wallpaper.ui.activity.me.PersonCircleNewActivity;
import com.ellano.wallpaper.util.AppHelper;
import com.jiujie.base.activity.ChoosePhotoActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The rules the circle jobs rest on: the nine-photo limit, like counts, who may delete what, the login gate. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = KnownImageTypes.class)
public class CircleRulesTest {

    @Rule
    public final FreshApp freshApp = new FreshApp();

    @BeforeClass
    public static void server() {
        // Called once before any test, only to reach the server; its result is not kept.
        TestServer.url();
    }

    @Test
    public void atMostNinePicturesAndACategoryThenTheOwnCirclePageShowsThePost() {
        int me = Circle.login();
        // Ten pictures exist, so the chooser can be asked for one more than it allows.
        Circle.photos(10);
        // Reopens taps here because this test builds its activity directly rather than through
        // Circle.tab, which reopens them.
        Circle.reopenTaps();
        PersonCircleNewActivity page = Robolectric.buildActivity(PersonCircleNewActivity.class,
                new android.content.Intent().putExtra("uid", me)).setup().get();
        Circle.tap(page.findViewById(R.id.hpc_btn_add));
        PostActivity post = Circle.next(page, PostActivity.class);
        // The tenth tap is refused: a toast names the limit and the counter stays at 9/9.
        ChoosePhotoActivity chooser = Circle.choose(post, 10);
        assertEquals("最多选择9张", ShadowToast.getTextOfLatestToast());
        assertEquals("完成(9/9)", ((TextView) chooser.findViewById(R.id.jj_title_right_text)).getText().toString());
        Circle.tap(chooser.findViewById(R.id.jj_title_right_text));
        RecyclerView grid = post.findViewById(R.id.p_recyclerView);
        TestServer.waitUntil(() -> grid.getAdapter().getItemCount() == 9);

        Circle.tap(post.findViewById(R.id.p_btn_ensure));
        // Sending with no category is refused with a toast, and the category dialog opens by
        // itself; its second tag is chosen below.
        assertEquals("请先选择图片所属分类", ShadowToast.getTextOfLatestToast());
        RecyclerView tags = ShadowDialog.getLatestDialog().findViewById(R.id.dt_recyclerView);
        Circle.tap(Circle.row(tags, 1).findViewById(R.id.ti_tagView));
        Circle.tap(post.findViewById(R.id.p_btn_ensure));
        TestServer.waitUntil(post::isFinishing);
        // The test waits for the own page to list the new post, dated "今天".
        TestServer.waitUntil(() -> Circle.shows(page, "今天"));
        RecyclerView photos = Circle.row(Circle.rows(page.getWindow().getDecorView(), 3), 1).findViewById(R.id.pci_image_list);
        assertEquals(9, photos.getAdapter().getItemCount());

        // The server refuses ten pictures on its own, with no help from the app's limit.
        assertEquals("一次最多上传9张图片", Circle.post("十张", 10).get("msg").getAsString());
    }

    @Test
    public void likesCountEveryUserOnceAndALoggedOutLikeWaitsForTheLogin() {
        Circle.login();
        int id = Circle.post("被赞的一组", 1).getAsJsonObject("data").get("info").getAsInt();
        // The author likes their own post, so the count starts at 1.
        Circle.call("service", "UserUpload.Praise", "praise_id", "" + id);
        // A second fresh user is made only so its phone can be typed at the login screen; it is
        // then logged out.
        Circle.login();
        String other = Circle.phone;
        Circle.logout();

        MainActivity main = Circle.tab();
        View row = Circle.newest(main, "被赞的一组");
        Circle.tap(Circle.fragment(main).getView().findViewById(R.id.jj_title_right));
        // Logged out, the title button starts the login screen; it is closed at once, proving the
        // gate.
        Circle.next(main, LoginActivity.class).finish();
        TextView count = row.findViewById(R.id.tv_praise);
        assertEquals("1", count.getText().toString());
        Circle.tap(row.findViewById(R.id.ll_btn_praise));
        // A like while logged out also starts the login screen, and after signing in the like goes
        // through on its own.
        LoginActivity login = Circle.next(main, LoginActivity.class);
        ((EditText) login.findViewById(R.id.login_ed_phone)).setText(other);
        ((EditText) login.findViewById(R.id.login_ed_password)).setText("secret12");
        Circle.tap(login.findViewById(R.id.login_btn_login));
        TestServer.waitUntil(() -> Circle.detail(id).get("praise_num").getAsInt() == 2);
        // the feed reloads on the login (LoginEvent comes before the repeated like), so a pull to refresh shows the like
        Circle.fragment(main).refresh();
        RecyclerView feed = Circle.feed(main, 3);
        // the row is looked up again on each try: the refresh may bind position 1 to another view
        TestServer.waitUntil(() -> "2".equals(((TextView) Circle.row(feed, 1).findViewById(R.id.tv_praise)).getText().toString()));
        View liked = Circle.row(feed, 1);
        assertTrue(liked.findViewById(R.id.iv_praise).isSelected());
        // A second like from the same user is refused by the server.
        assertEquals("已经点过赞了", Circle.call("service", "UserUpload.Praise", "praise_id", "" + id).get("msg").getAsString());

        Circle.tap(liked.findViewById(R.id.ll_btn_praise));
        // Unliking brings the count back to 1 on screen and on the server, and a further unlike is
        // refused as not yet liked.
        TestServer.waitUntil(() -> "1".equals(((TextView) liked.findViewById(R.id.tv_praise)).getText().toString()));
        assertEquals(1, Circle.detail(id).get("praise_num").getAsInt());
        assertEquals("尚未点赞", Circle.call("service", "UserUpload.CancelPraise", "praise_id", "" + id).get("msg").getAsString());
    }

    @Test
    public void othersMayReplyButNotDeleteACommentOrAPost() {
        Circle.login();
        String author = AppHelper.getCurrentUser().getNickname();
        int id = Circle.post("别人的一组", 1).getAsJsonObject("data").get("info").getAsInt();
        // The author adds the first comment directly; is_userupload 1 marks the topic as an
        // uploaded post, and its id is kept for the delete attempt.
        int comment = Circle.call("service", "VipPicture.CommentAndReply", "topic_id", "" + id, "content", "作者的话",
                "is_userupload", "1").getAsJsonObject("data").getAsJsonObject("info").get("id").getAsInt();
        Circle.login();
        String me = AppHelper.getCurrentUser().getNickname();

        MainActivity main = Circle.tab();
        View row = Circle.newest(main, "别人的一组");
        RecyclerView comments = row.findViewById(R.id.rv_comment_list);
        Circle.tap(Circle.row(comments, 0));
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Another user's comment opens the dialog with no delete entry, only the reply field.
        assertTrue(dialog.findViewById(R.id.dcd_del) == null);
        ((EditText) dialog.findViewById(R.id.dc_et_comment)).setText("我的回复");
        Circle.tap(dialog.findViewById(R.id.dc_btn_send_comment));
        TestServer.waitUntil(() -> "回复成功".equals(ShadowToast.getTextOfLatestToast()));
        // The list then reads exactly the author's comment followed by "<me>回复<author>: 我的回复".
        TestServer.waitUntil(() -> TestServer.texts(comments).equals(author + ": 作者的话\n" + me + "回复" + author + ": 我的回复\n"));

        Circle.tap(row.findViewById(R.id.iv_avatar));
        PersonCircleNewActivity page = Circle.next(main, PersonCircleNewActivity.class);
        RecyclerView photos = Circle.row(Circle.rows(page.getWindow().getDecorView(), 3), 1).findViewById(R.id.pci_image_list);
        Circle.tap(Circle.row(photos, 0));
        CircleDetailActivity detail = Circle.next(page, CircleDetailActivity.class);
        TestServer.waitUntil(() -> Circle.shows(detail, "别人的一组"));
        // On someone else's post the detail screen hides its delete button.
        assertEquals(View.GONE, detail.findViewById(R.id.jj_title_right).getVisibility());

        assertEquals("只能删除自己发布的内容", Circle.call("service", "UserUpload.DeleteInfo", "id", "" + id).get("msg").getAsString());
        assertEquals("只能删除自己的评论", Circle.call("service", "VipPicture.DeleteCommentAndReply", "id", "" + comment).get("msg").getAsString());
        // Both refusals leave the post with its two comments, the author's and the reply.
        assertEquals(Circle.detail(id).toString(), 2, Circle.detail(id).getAsJsonArray("comment").size());
    }
}
