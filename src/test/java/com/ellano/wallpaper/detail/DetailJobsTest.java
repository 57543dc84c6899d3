/*
 * Drives the wallpaper detail screen through each job a user can do there, end to end against the
 * test server: opening and paging, tags and related pictures, setting the phone wallpaper,
 * downloading, collecting, commenting and replying, sharing, and the full-size photo viewer. Most
 * tests reach the screen as a user does, through the Detail helpers that start MainActivity and
 * tap a grid row. Server replies arrive asynchronously, so every check on a title, a list count or
 * a toast sits behind TestServer.waitUntil. Tests that need an account register a fresh one with a
 * random phone number, so one test's comments or collections don't depend on another's.
 */
package com.ellano.wallpaper.detail;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ellano.wallpaper.FreshApp;
import com.ellano.wallpaper.R;
import com.ellano.wallpaper.TestServer;
import com.ellano.wallpaper.ui.activity.MainActivity;
import com.ellano.wallpaper.ui.activity.common.BigPhotoActivity;
import com.ellano.wallpaper.ui.activity.common.WallpaperDetailActivity;
import com.ellano.wallpaper.ui.activity.me.AboutActivity;
import com.ellano.wallpaper.ui.activity.tag.TagPictureListActivity;
import com.ellano.wallpaper.ui.fragment.FragmentCircle;
import com.ellano.wallpaper.utils.DownloadUtils;

import com.google.gson.JsonObject;

import java.io.File;

import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** One test per job of the wallpaper detail. */
@RunWith(RobolectricTestRunner.class)
public class DetailJobsTest {

    /**
     * Runs once before any test of the class; its return value is ignored, so the call is made
     * only for its effect on TestServer.
     */
    @BeforeClass
    public static void server() {
        TestServer.url();
    }

    /**
     * JUnit applies this rule around every test method of the class.
     */
    @Rule
    public final FreshApp freshApp = new FreshApp();

    @Test
    public void openSwipeTagsRelated() {
        // Row 0 of the 分类 grid; fromCategory waits until the adapter holds more than i + 1 rows
        // before binding that row.
        Intent intent = Detail.fromCategory(0);
        assertEquals(WallpaperDetailActivity.class.getName(), intent.getComponent().getClassName());
        WallpaperDetailActivity detail = Detail.open(intent);
        TextView title = detail.findViewById(R.id.wd_title_text);
        ViewPager pager = detail.findViewById(R.id.wd_viewPager);
        // The title is the picture's name plus its page within the picture's set, so "(1/2)" is
        // the first of a set of two.
        assertEquals("梦幻的远山(1/2)", title.getText().toString());
        // the tags and related pictures of the picture
        ViewGroup tags = detail.findViewById(R.id.wd_tag_group);
        assertEquals(2, tags.getChildCount());
        // Tapping a tag starts TagPictureListActivity and passes the tag's text as the "tag"
        // extra.
        tags.getChildAt(0).performClick();
        Intent tag = shadowOf(detail).getNextStartedActivity();
        assertEquals(TagPictureListActivity.class.getName(), tag.getComponent().getClassName());
        assertEquals("星空", tag.getStringExtra("tag"));
        RecyclerView related = detail.findViewById(R.id.wd_photo_h_list);
        assertEquals(9, related.getAdapter().getItemCount());
        // swipe through the set and on into the next picture
        pager.setCurrentItem(1);
        assertEquals("梦幻的远山(2/2)", title.getText().toString());
        // Reaching the last page of the first set makes the pager append the next picture's set
        // asynchronously: 2 pages plus a set of 3 gives 5, and page 2 then reads "(1/3)".
        TestServer.waitUntil(() -> pager.getAdapter().getCount() == 5);
        pager.setCurrentItem(2);
        assertEquals("遥远的海湾(1/3)", title.getText().toString());
        // A related picture opens a new detail screen and finishes this one rather than stacking a
        // second detail on top.
        Detail.row(related, 0).performClick();
        Intent next = shadowOf(detail).getNextStartedActivity();
        assertEquals(WallpaperDetailActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(detail.isFinishing());

        // a picture opened on its own (a banner) pages on through the next pictures, each once
        android.app.Activity host = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        // Opening a single id with no list, as a banner does, makes the pager fetch following
        // pictures as the user nears the end. The counts trace it: 2 + 3 = 5 pages, then a
        // one-page picture makes 6, and once page 3 is reached more are added, so page 6 starts
        // the two-page 清新的晚霞.
        WallpaperDetailActivity.start(host, 1, 0);
        WallpaperDetailActivity single = Detail.open(shadowOf(host).getNextStartedActivity());
        ViewPager pages = single.findViewById(R.id.wd_viewPager);
        TestServer.waitUntil(() -> pages.getAdapter().getCount() == 5);
        pages.setCurrentItem(2);
        TestServer.waitUntil(() -> pages.getAdapter().getCount() == 6);
        pages.setCurrentItem(3);
        TestServer.waitUntil(() -> pages.getAdapter().getCount() > 6);
        pages.setCurrentItem(6);
        assertEquals("清新的晚霞(1/2)", ((TextView) single.findViewById(R.id.wd_title_text)).getText().toString());
    }

    @Test
    public void setAsPhoneWallpaper() {
        WallpaperDetailActivity detail = Detail.open(Detail.fromHome(1));
        // Granted on the shadow application before the tap, so the run doesn't depend on a
        // permission prompt.
        shadowOf(detail.getApplication()).grantPermissions(Manifest.permission.SET_WALLPAPER,
                Manifest.permission.SET_WALLPAPER_HINTS, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        detail.findViewById(R.id.wd_btn_set_wallpaper).performClick();
        TestServer.waitUntil(() -> "设置壁纸成功".equals(ShadowToast.getTextOfLatestToast()));
        // The shadow WallpaperManager keeps the bitmap set for the system screen, so the crop can
        // be measured.
        Bitmap set = shadowOf(WallpaperManager.getInstance(detail)).getBitmap(WallpaperManager.FLAG_SYSTEM);
        // cropped to 9:16
        assertTrue(set.getHeight() > 0);
        // Integer division, e.g. height 1920 gives 9 * 1920 / 16 = 1080; the width must match
        // exactly.
        assertEquals(9 * set.getHeight() / 16, set.getWidth());
    }

    @Test
    public void downloadToGallery() {
        WallpaperDetailActivity detail = Detail.open(Detail.fromHome(2));
        detail.findViewById(R.id.wd_btn_download).performClick();
        // String.valueOf turns a missing toast into "null", which fails startsWith, instead of
        // throwing while nothing has been shown yet.
        TestServer.waitUntil(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("保存在："));
        // The saved path is read back from the toast text after its "保存在：" prefix.
        File file = new File(ShadowToast.getTextOfLatestToast().substring("保存在：".length()));
        assertTrue(file.length() > 0);
        assertTrue(DownloadUtils.getDownloadPhotoFiles().contains(file.getAbsolutePath()));
    }

    @Test
    public void collectAndUncollect() {
        // register() leaves the app logged out, so the first collect tap leads to LoginActivity;
        // after Detail.login the collect goes through without a second tap, which the 收藏成功 toast
        // shows.
        JsonObject user = Detail.register();
        WallpaperDetailActivity detail = Detail.open(Detail.fromHome(1));
        View collect = detail.findViewById(R.id.wd_collect_image);
        detail.findViewById(R.id.wd_btn_collect).performClick();
        Detail.login(detail, user);
        TestServer.waitUntil(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(collect.isSelected());
        detail.findViewById(R.id.wd_btn_collect).performClick();
        TestServer.waitUntil(() -> "取消成功".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(collect.isSelected());
    }

    @Test
    public void commentReplyDeleteOwn() {
        JsonObject other = Detail.register();
        String theirs = "别人的评论" + System.nanoTime();
        // The other user's comment is posted straight to the server before the screen opens;
        // nanoTime keeps the text unique, so the contains checks can't match an older run's
        // comment.
        Detail.as(other, "service", "VipPicture.CommentAndReply", "topic_id", "1", "topicTitle", "梦幻的远山", "content", theirs, "type", "1");
        JsonObject me = Detail.register();
        WallpaperDetailActivity detail = Detail.open(Detail.fromHome(1));
        RecyclerView comments = detail.findViewById(R.id.wd_comment_list);
        // Comments are listed newest first: theirs is row 0 now, and after mine is sent it moves
        // to row 1.
        assertTrue(TestServer.texts(Detail.row(comments, 0)).contains(theirs));
        // comment: the logged-out user logs in first, then writes
        detail.findViewById(R.id.wd_click_to_comment).performClick();
        // Writing a comment while logged out sends the user to log in first; the comment dialog
        // then opens for Detail.send.
        Detail.login(detail, me);
        String mine = "我的评论" + System.nanoTime();
        Detail.send(mine);
        TestServer.waitUntil(() -> TestServer.texts(Detail.row(comments, 0)).contains(mine));
        // reply to the other user's comment
        Detail.row(comments, 1).performClick();
        // Tapping someone else's comment opens the reply dialog, so send() here writes a reply to
        // comment row 1.
        Detail.send("说得好");
        TestServer.waitUntil(() -> "回复成功".equals(ShadowToast.getTextOfLatestToast()));
        RecyclerView replies = Detail.row(comments, 1).findViewById(R.id.ci_comment_list);
        // A reply to a comment reads "nickname: text" with no 回复 part; DetailRulesTest checks the
        // form for a reply to a reply.
        assertEquals(me.get("nickname").getAsString() + ": 说得好", TestServer.texts(Detail.row(replies, 0)).trim());
        // delete own comment
        Detail.row(comments, 0).performClick();
        // Tapping one's own comment offers deletion (dcd_del) instead of a reply.
        Detail.dialog().findViewById(R.id.dcd_del).performClick();
        TestServer.waitUntil(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(TestServer.texts(Detail.row(comments, 0)).contains(theirs));
        // The server must still hold the reply under the other comment, but not the deleted
        // comment.
        String server = Detail.call("service", "Picture.GetPictureList", "id", "1").toString();
        assertTrue(server.contains("说得好") && !server.contains(mine));
    }

    @Test
    public void shareWallpaperAndTag() {
        WallpaperDetailActivity detail = Detail.open(Detail.fromHome(1));
        detail.findViewById(R.id.wd_btn_share).performClick();
        Detail.dialog().findViewById(R.id.ds_wechat_friend).performClick();
        // No WeChat app exists under Robolectric, so this checks the share path up to the failure
        // toast.
        TestServer.waitUntil(() -> "WEIXIN 分享失败啦，没有相关应用".equals(ShadowToast.getTextOfLatestToast()));
        detail.findViewById(R.id.wd_btn_share).performClick();
        Detail.dialog().findViewById(R.id.ds_sms).performClick();
        // SMS sharing starts a chooser; the ACTION_SEND intent itself is the chooser's
        // EXTRA_INTENT.
        Intent send = shadowOf(detail).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // the tag of the picture, shared from its list
        ((ViewGroup) detail.findViewById(R.id.wd_tag_group)).getChildAt(0).performClick();
        TagPictureListActivity tag = Robolectric.buildActivity(TagPictureListActivity.class, shadowOf(detail).getNextStartedActivity()).setup().get();
        View share = tag.findViewById(R.id.jj_title_right);
        // The tag list's share button is checked only once it is visible, after its load.
        TestServer.waitUntil(() -> share.getVisibility() == View.VISIBLE);
        share.performClick();
        Detail.dialog().findViewById(R.id.ds_qq).performClick();
        TestServer.waitUntil(() -> "QQ 分享失败啦，没有相关应用".equals(ShadowToast.getTextOfLatestToast()));
        // the app, from 我的 / 关于
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ViewGroup) main.findViewById(R.id.main_tabs)).getChildAt(4).performClick();
        // Tab 4 is 我的; me_about exists only once that tab's view is in place.
        TestServer.waitUntil(() -> main.findViewById(R.id.me_about) != null);
        main.findViewById(R.id.me_about).performClick();
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        // The about page is shared only after its loading line is hidden.
        TestServer.waitUntil(() -> about.getLoadingLine().getVisibility() == View.GONE);
        about.findViewById(R.id.a_share).performClick();
        Detail.dialog().findViewById(R.id.ds_friend_circle).performClick();
        TestServer.waitUntil(() -> "WEIXIN_CIRCLE 分享失败啦，没有相关应用".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void photoViewer() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ViewGroup) main.findViewById(R.id.main_tabs)).getChildAt(3).performClick();
        // Tab 3 must have swapped FragmentCircle into main_container before its list is read.
        TestServer.waitUntil(() -> main.getSupportFragmentManager().findFragmentById(R.id.main_container) instanceof FragmentCircle);
        RecyclerView list = main.getSupportFragmentManager().findFragmentById(R.id.main_container).getView().findViewById(R.id.jj_recyclerView);
        TestServer.waitUntil(() -> list.getAdapter().getItemCount() > 2);
        // Row 1 of the circle list, then photo 1 in that post's photo grid; the viewer's "(2/2)"
        // confirms the second of two photos.
        Detail.row(Detail.row(list, 1).findViewById(R.id.miv_grid_photo), 1).performClick();
        BigPhotoActivity big = Robolectric.buildActivity(BigPhotoActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        assertEquals("(2/2)", ((TextView) big.findViewById(R.id.jj_ivp_title)).getText().toString());
        ViewPager pager = big.findViewById(R.id.jj_ivp_viewPager);
        // The page on screen is found by its left edge matching the pager's scroll, since child
        // order need not be page order; the PhotoView is the page's first child.
        ImageView photo = (ImageView) ((ViewGroup) Detail.currentPage(pager)).getChildAt(0);
        // long press: 保存到手机, 发送给好友
        Detail.longPress(photo);
        ((ViewGroup) Detail.dialog().findViewById(R.id.jj_bld_list)).getChildAt(1).performClick();
        // Child 1 of the long-press list saves the photo, reported by the 图片下载成功 toast.
        TestServer.waitUntil(() -> "图片下载成功".equals(ShadowToast.getTextOfLatestToast()));
        // The saved file is named after the URL's last path segment, e.g. ".../a/b.jpg" gives
        // "b.jpg", in the download photo folder.
        File saved = new File(DownloadUtils.getDownPhotoDirPath(), big.getUrl(1).substring(big.getUrl(1).lastIndexOf('/') + 1));
        assertTrue(saved.length() > 0);
        Detail.longPress(photo);
        ((ViewGroup) Detail.dialog().findViewById(R.id.jj_bld_list)).getChildAt(0).performClick();
        // Child 0 of the long-press list opened the share dialog; sharing to 朋友圈 fails for lack of
        // the app.
        Detail.dialog().findViewById(R.id.ds_friend_circle).performClick();
        TestServer.waitUntil(() -> "WEIXIN_CIRCLE 分享失败啦，没有相关应用".equals(ShadowToast.getTextOfLatestToast()));
        big.findViewById(R.id.jj_ivp_back).performClick();
        assertTrue(big.isFinishing());
    }
}
