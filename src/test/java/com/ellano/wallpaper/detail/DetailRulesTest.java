/*
 * Checks the rules the detail jobs rest on, against the test server: the collect button following
 * server state and events, collect_num moving by one, comment and reply targeting, and where and
 * how downloads are saved. Unlike DetailJobsTest, the session is stored with Detail.keepLogin and
 * the screen is opened by picture id, so no grid or login screen is involved. Server state is
 * seeded with Detail.as, and results are checked both on screen and through direct server calls.
 */
package com.ellano.wallpaper.detail;

import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.ellano.wallpaper.FreshApp;
import com.ellano.wallpaper.R;
import com.ellano.wallpaper.TestServer;
import com.ellano.wallpaper.event.EventBusObject;
import com.ellano.wallpaper.ui.activity.common.WallpaperDetailActivity;
import com.ellano.wallpaper.ui.activity.me.DownloadListActivity;
import com.ellano.wallpaper.utils.DownloadUtils;
import com.google.gson.JsonObject;
import com.jiujie.base.adapter.BaseRecyclerViewAdapter;

import org.greenrobot.eventbus.EventBus;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The rules the detail jobs rest on: collect state and counts, comments and replies, downloads. */
@RunWith(RobolectricTestRunner.class)
public class DetailRulesTest {

    /**
     * Runs once before any test; the return value is ignored, so the call matters only for its
     * effect on TestServer.
     */
    @BeforeClass
    public static void server() {
        TestServer.url();
    }

    @Rule
    public final FreshApp freshApp = new FreshApp();

    /**
     * Reads data.info.data.collect_num from the picture's GetPictureList reply, asked as the given
     * user.
     */
    private static int collectNum(JsonObject user, int id) {
        return Detail.as(user, "service", "Picture.GetPictureList", "id", String.valueOf(id))
                .getAsJsonObject("data").getAsJsonObject("info").getAsJsonObject("data").get("collect_num").getAsInt();
    }

    @Test
    public void collectStateFollowsTheServerAndOtherScreens() {
        JsonObject user = Detail.register();
        // The session is stored first so that Detail.open shows the screen as this user, and the
        // collect tap needs no login.
        Detail.keepLogin(user);
        Detail.as(user, "service", "Collect.PostCollect", "collect_id", "3");
        // The baseline already counts this user's collect, so uncollecting must bring it to count
        // - 1.
        int count = collectNum(user, 3);
        WallpaperDetailActivity detail = Detail.open(3);
        View collect = detail.findViewById(R.id.wd_collect_image);
        // collected elsewhere: shown as collected
        assertTrue(collect.isSelected());
        detail.findViewById(R.id.wd_btn_collect).performClick();
        TestServer.waitUntil(() -> "取消成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(count - 1, collectNum(user, 3));
        // The trailing comma in "\"id\":3," keeps ids such as 30 or 31 from matching.
        assertFalse(Detail.as(user, "service", "Collect.MyCollect").toString().contains("\"id\":3,"));
        // collected meanwhile on another device: the server refuses, the button stays as it was
        Detail.as(user, "service", "Collect.PostCollect", "collect_id", "3");
        detail.findViewById(R.id.wd_btn_collect).performClick();
        TestServer.waitUntil(() -> "已经收藏过了".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(collect.isSelected());
        assertEquals(count, collectNum(user, 3));
        // the collection list reports changes: only the picture's own id moves the button
        EventBus.getDefault().post(new EventBusObject.IdTextFlagEvent(4, "", true));
        assertFalse(collect.isSelected());
        EventBus.getDefault().post(new EventBusObject.IdTextFlagEvent(3, "", true));
        assertTrue(collect.isSelected());
        detail.findViewById(R.id.wd_btn_collect).performClick();
        TestServer.waitUntil(() -> "取消成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(count - 1, collectNum(user, 3));
    }

    @Test
    public void commentsRepliesAndDeletion() {
        JsonObject other = Detail.register();
        // A type-1 comment on picture 6; its id from the reply is the target of the next call.
        JsonObject first = Detail.as(other, "service", "VipPicture.CommentAndReply", "topic_id", "6", "topicTitle", "t",
                "content", "第一条", "type", "1");
        String commentId = first.getAsJsonObject("data").getAsJsonObject("info").get("id").getAsString();
        // A type-2 reply by the same user with data_id and reply_id both set to the comment, so
        // the comment carries one reply before the screen opens.
        Detail.as(other, "service", "VipPicture.CommentAndReply", "topic_id", "6", "topicTitle", "t", "content", "自己补一句",
                "type", "2", "data_id", commentId, "reply_id", commentId);
        JsonObject me = Detail.register();
        Detail.keepLogin(me);
        String nick = me.get("nickname").getAsString();
        WallpaperDetailActivity detail = Detail.open(6);
        RecyclerView comments = detail.findViewById(R.id.wd_comment_list);
        // an empty comment is not sent, the dialog stays
        detail.findViewById(R.id.wd_click_to_comment).performClick();
        // Sending with an empty field only shows 请先输入内容; the dialog stays open.
        Dialog dialog = Detail.dialog();
        dialog.findViewById(R.id.dc_btn_send_comment).performClick();
        assertEquals("请先输入内容", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        // a reply to a reply names whom it answers
        RecyclerView replies = Detail.row(comments, 0).findViewById(R.id.ci_comment_list);
        Detail.row(replies, 0).performClick();
        Detail.send("同意");
        TestServer.waitUntil(() -> "回复成功".equals(ShadowToast.getTextOfLatestToast()));
        // The row is bound again so its nested list reflects the new reply.
        replies = Detail.row(comments, 0).findViewById(R.id.ci_comment_list);
        // A reply to a reply reads "me回复other: text", naming whom it answers.
        assertEquals(nick + "回复" + other.get("nickname").getAsString() + ": 同意", text(Detail.row(replies, 1)));
        // one's own reply offers deletion, not a reply
        Detail.row(replies, 1).performClick();
        // One's own reply offers deletion; after it one reply is left, 1 = 2 - 1.
        Detail.dialog().findViewById(R.id.dcd_del).performClick();
        TestServer.waitUntil(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, ((RecyclerView) Detail.row(comments, 0).findViewById(R.id.ci_comment_list)).getAdapter().getItemCount());
        // someone else's comment offers a reply, not deletion; the keyboard's send key sends it
        Detail.row(comments, 0).performClick();
        TextView input = Detail.dialog().findViewById(R.id.dc_et_comment);
        input.setText("回车");
        // The keyboard's send action sends the reply without the button.
        input.onEditorAction(EditorInfo.IME_ACTION_SEND);
        TestServer.waitUntil(() -> "回复成功".equals(ShadowToast.getTextOfLatestToast()));
        String server = Detail.call("service", "Picture.GetPictureList", "id", "6").toString();
        // The server keeps the first reply and 回车 but not the deleted 同意.
        assertTrue(server.contains("自己补一句") && !server.contains("同意") && server.contains("回车"));
    }

    /**
     * The content text of a reply row.
     */
    private static String text(View view) {
        return ((TextView) view.findViewById(R.id.ri_content)).getText().toString();
    }

    @Test
    public void downloadFileNameAndPlace() throws Exception {
        // The download list is opened before the download so the test can see it updated while
        // open.
        DownloadListActivity downloads = Robolectric.buildActivity(DownloadListActivity.class).setup().get();
        RecyclerView list = downloads.findViewById(R.id.layout_down_list).findViewById(R.id.jj_recyclerView);
        BaseRecyclerViewAdapter adapter = (BaseRecyclerViewAdapter) list.getAdapter();
        int before = adapter.getCount();
        WallpaperDetailActivity detail = Detail.open(5);
        detail.findViewById(R.id.wd_btn_download).performClick();
        // The expected name of picture 5's image, in the app's download photo folder.
        File file = new File(DownloadUtils.getDownPhotoDirPath(), "p5-1.png");
        TestServer.waitUntil(() -> ("保存在：" + file.getAbsolutePath()).equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(file.getParent().endsWith("/download/wallpaper/photo"));
        // the open download list learns of it
        assertEquals(before + 1, adapter.getCount());
        // a picture saved before is not fetched again
        try (FileOutputStream out = new FileOutputStream(file)) {
            // The file is overwritten with one byte, so a fresh fetch would change its length; a
            // length of 1 afterwards proves the file was reused.
            out.write(new byte[]{7});
        }
        // Clears the earlier toast, whose text is identical, so the wait below only passes on a
        // new one.
        ShadowToast.reset();
        detail.findViewById(R.id.wd_btn_download).performClick();
        TestServer.waitUntil(() -> ("保存在：" + file.getAbsolutePath()).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, file.length());
    }
}
