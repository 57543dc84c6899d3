/*
 * Robolectric tests of the Me tab's entries, each run end to end against a test server. Me.tab
 * starts MainActivity on the Me tab. Me.open taps an entry and builds the activity the tap
 * started, failing if another activity was started. Server state is prepared or checked through
 * Me.call, which acts as the current user. This class has no @Before logout, so login state is set
 * inside each test: Me.login, Me.asVip (which uses a server of its own with a VIP user) or
 * Me.logout. Me.tap idles the main looper after each tap, which reopens ButterKnife's one-tap
 * guard between taps.
 */
package com.ellano.wallpaper.me;

import org.junit.Rule;
import com.ellano.wallpaper.FreshApp;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.ellano.wallpaper.R;
import com.ellano.wallpaper.TestServer;
import com.ellano.wallpaper.app.WallpaperApplication;
import com.ellano.wallpaper.ui.activity.MainActivity;
import com.ellano.wallpaper.ui.activity.launch.LoginActivity;
import com.ellano.wallpaper.ui.activity.me.AboutActivity;
import com.ellano.wallpaper.ui.activity.me.AttentionListActivity;
import com.ellano.wallpaper.ui.activity.me.CollectListActivity;
import com.ellano.wallpaper.ui.activity.me.DownloadListActivity;
import com.ellano.wallpaper.ui.activity.me.HelpActivity;
import com.ellano.wallpaper.ui.activity.me.MessageListActivity;
import com.ellano.wallpaper.ui.dialog.DownloadDialog;
import com.ellano.wallpaper.util.HttpCacheUtil;
import com.ellano.wallpaper.utils.DownloadUtils;
import com.jiujie.base.APP;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** One test per job of the Me tab. */
@RunWith(RobolectricTestRunner.class)
public class MeJobsTest {

    /**
     * JUnit applies this rule around each test method.
     */
    @Rule
    public final FreshApp freshApp = new FreshApp();

    @BeforeClass
    public static void server() {
        // The returned URL is dropped; the call is made only for its effect on TestServer before
        // any test.
        TestServer.url();
    }

    @Test
    public void collectionShowsHotPicturesWhenEmptyThenTheCollectedOne() {
        Me.login();
        MainActivity main = Me.tab();
        CollectListActivity empty = Me.open(main, R.id.me_collect, CollectListActivity.class);
        // A new account has no collection, so the empty notice shows.
        TestServer.waitUntil(() -> Me.shows(empty, "亲，您还未收藏图片哦"));
        // The empty screen lists hot pictures inside its no-data layout, at least 10 of them.
        Me.rows(empty.findViewById(R.id.dl_no_data_layout), R.id.rr_recyclerView, 10);

        // Picture 1 is collected on the server, and the collection screen is then opened again
        // from the same main activity.
        Me.call("service", "Collect.PostCollect", "collect_id", "1");
        CollectListActivity list = Me.open(main, R.id.me_collect, CollectListActivity.class);
        RecyclerView rows = Me.rows(list.findViewById(R.id.layout_down_list), R.id.jj_recyclerView, 2);
        assertEquals(View.GONE, list.findViewById(R.id.dl_no_data_layout).getVisibility());
        // The list holds one row besides the collected picture, so the count minus one is the
        // single collected item.
        assertEquals(1, rows.getAdapter().getItemCount() - 1);
    }

    @Test
    public void vipUsersAlsoSeeTheirVideosAndFollowedAnchorsAndUnfollowOne() {
        Me.asVip(() -> {
            // Type 2 marks the item as a video for the collect call and as an anchor for the
            // follow call.
            Me.call("service", "VipPicture.VipCollect", "type", "2", "collect_id", "2001");
            Me.call("service", "VipPicture.VipFollow", "type", "2", "follow_id", "301");
            MainActivity main = Me.tab();
            CollectListActivity collection = Me.open(main, R.id.me_collect, CollectListActivity.class);
            // A VIP user's collection has a second page for videos.
            assertEquals(2, collection.mViewPager.getAdapter().getCount());
            collection.mViewPager.setCurrentItem(1);
            // The second page's fragment is waited for before its list is read.
            TestServer.waitUntil(() -> collection.getSupportFragmentManager().getFragments().size() > 1);
            Me.rows(collection.getSupportFragmentManager().getFragments().get(1).getView(), R.id.jj_recyclerView, 2);

            AttentionListActivity follows = Me.open(main, R.id.me_follow, AttentionListActivity.class);
            // A VIP user's follows have three pages, and the anchors are on page 2.
            assertEquals(3, follows.mViewPager.getAdapter().getCount());
            follows.mViewPager.setCurrentItem(2);
            TestServer.waitUntil(() -> follows.getSupportFragmentManager().getFragments().size() > 2);
            RecyclerView anchors = Me.rows(follows.getSupportFragmentManager().getFragments().get(2).getView(), R.id.jj_recyclerView, 2);
            assertTrue(TestServer.texts(anchors).contains("晴天小鱼"));
            Me.row(anchors, 0).findViewById(R.id.vbi_btn_attention).performClick();
            // The anchor list uses the toast "成功取消关注". The special list below uses "取消关注成功", so
            // each is matched exactly.
            TestServer.waitUntil(() -> "成功取消关注".equals(ShadowToast.getTextOfLatestToast()));
            assertFalse(Me.call("service", "VipPicture.MyFollowAnchor").contains("晴天小鱼"));
        });
    }

    @Test
    public void followsListTagsToDeleteInEditModeAndSpecialsToUnfollow() {
        Me.login();
        Me.call("service", "Tag.PostFollow", "name", "星空");
        Me.call("service", "Follow.PostFollow", "follow_id", "1");
        AttentionListActivity follows = Me.open(Me.tab(), R.id.me_follow, AttentionListActivity.class);
        // The followed tags are on the pager's first page, which is the first jj_recyclerView
        // found under it.
        RecyclerView tags = Me.rows(follows.findViewById(R.id.bt_viewPager), R.id.jj_recyclerView, 1);
        // The title's right text turns on edit mode, in which a tag tap selects it for deletion.
        Me.tap(follows, R.id.jj_title_right_text);
        assertEquals(View.VISIBLE, follows.mEditLayout.getVisibility());
        Me.row(tags, 0).findViewById(R.id.ti_tagView).performClick();
        Me.tap(follows.mBtnDel);
        // Deleting the only followed tag leaves the empty notice.
        TestServer.waitUntil(() -> Me.shows(follows, "亲，您还未关注标签哦"));
        assertFalse(Me.call("service", "Tag.MyFollow").contains("星空"));

        ((android.support.v4.view.ViewPager) follows.findViewById(R.id.bt_viewPager)).setCurrentItem(1);
        // Fragment 1 of the pager holds the followed specials.
        Fragment specials = follows.getSupportFragmentManager().getFragments().get(1);
        RecyclerView list = Me.rows(specials.getView(), R.id.jj_recyclerView, 1);
        Me.row(list, 0).findViewById(R.id.si_attention).performClick();
        TestServer.waitUntil(() -> "取消关注成功".equals(ShadowToast.getTextOfLatestToast()));
        // 夏日海风 is expected as the name of special 1 on the test server.
        assertFalse(Me.call("service", "Follow.MyFollow").contains("夏日海风"));
    }

    @Test
    public void downloadsShowTheSavedPictureAndDeleteIt() throws Exception {
        // A file in the download folder is all the list reads, so three bytes are enough for it to
        // show one row.
        File dir = new File(DownloadUtils.getDownPhotoDirPath());
        dir.mkdirs();
        File picture = new File(dir, "1.jpg");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            out.write(new byte[]{1, 2, 3});
        }
        DownloadListActivity downloads = Me.open(Me.tab(), R.id.me_download, DownloadListActivity.class);
        RecyclerView list = Me.rows(downloads.findViewById(R.id.layout_down_list), R.id.jj_recyclerView, 1);
        Me.row(list, 0).performClick();
        // Me.next fails unless the tap started BigPhotoActivity.
        Me.next(downloads, com.ellano.wallpaper.ui.activity.common.BigPhotoActivity.class);
        // As on the follows screen, the title's right text turns on edit mode, in which the row
        // tap selects the row.
        Me.tap(downloads, R.id.jj_title_right_text);
        Me.row(list, 0).performClick();
        Me.tap(downloads.mBtnDel);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        // Deleting removes the file from disk, not only the row.
        assertFalse(picture.exists());
        // With no downloads left, the screen shows the "大家都在看" suggestions.
        TestServer.waitUntil(() -> Me.shows(downloads, "大家都在看"));
    }

    @Test
    public void feedbackRepliesListTheUsersFeedbackAndTheReply() {
        Me.login();
        // The feedback is sent straight to the server. The test server is expected to reply to it
        // with "感谢您的反馈".
        Me.call("service", "Opinion.Opinion", "content", "壁纸加载太慢");
        MessageListActivity messages = Me.open(Me.tab(), R.id.me_message, MessageListActivity.class);
        TestServer.waitUntil(() -> Me.shows(messages, "壁纸加载太慢") && Me.shows(messages, "感谢您的反馈"));
    }

    @Test
    public void helpShowsTheHelpTextAndSendsFeedback() {
        Me.login();
        HelpActivity help = Me.open(Me.tab(), R.id.me_help, HelpActivity.class);
        // The help pager's first page lists the scenes.
        RecyclerView scenes = Me.rows(help.findViewById(R.id.h_viewPager), R.id.rv_list, 1);
        Me.row(scenes, 0).performClick();
        ((EditText) help.findViewById(R.id.et_feedback)).setText("收藏页打不开");
        ((EditText) help.findViewById(R.id.et_contact)).setText("qq 12345");
        Me.tap(help, R.id.sb_submit);
        TestServer.waitUntil(() -> "反馈成功，感谢您的支持".equals(ShadowToast.getTextOfLatestToast()));
        // The server now holds the sent text among the user's messages.
        assertTrue(Me.call("service", "Opinion.GetMessage").contains("收藏页打不开"));
        // the reply to feedback sent just before the screen closed is still told
        ActivityController<HelpActivity> closed = Robolectric.buildActivity(HelpActivity.class).setup();
        ((EditText) closed.get().findViewById(R.id.et_feedback)).setText("又打不开了");
        ((EditText) closed.get().findViewById(R.id.et_contact)).setText("qq 12345");
        // The toast count is recorded first, so that only a toast shown after the screen's
        // destruction counts.
        int toasts = ShadowToast.shownToastCount();
        Me.tap(closed.get(), R.id.sb_submit);
        // The screen is torn down right after submitting, before the server's reply can arrive.
        closed.pause().stop().destroy();
        TestServer.waitUntil(() -> ShadowToast.shownToastCount() > toasts);

        ((android.support.v4.view.ViewPager) help.findViewById(R.id.h_viewPager)).setCurrentItem(1);
        android.webkit.WebView web = help.findViewById(R.id.web_view);
        // The help text is loaded as data with a base URL, not from a URL.
        TestServer.waitUntil(() -> shadowOf(web).getLastLoadDataWithBaseURL() != null);
    }

    @Test
    public void aboutFindsTheUpdateAndDownloadsIt() {
        // Storage permissions are granted so the update download can write its file.
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.READ_EXTERNAL_STORAGE);
        AboutActivity about = Me.open(Me.tab(), R.id.me_about, AboutActivity.class);
        Me.tap(about, R.id.a_check_update);
        // Checking for an update shows a DownloadDialog once the server answers.
        TestServer.waitUntil(() -> ShadowDialog.getLatestDialog() instanceof DownloadDialog);
        DownloadDialog dialog = (DownloadDialog) ShadowDialog.getLatestDialog();
        // The dialog's text includes the update's notes from the server.
        assertTrue(TestServer.texts(dialog.getWindow().getDecorView()).contains("新增会员专区"));
        Me.tap(dialog.findViewById(R.id.sb_install));
        // The dialog closes when the download ends.
        TestServer.waitUntil(() -> !dialog.isShowing());
        Intent install = shadowOf(about).getNextStartedActivity();
        // The installer Intent carries the APK MIME type.
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The Intent's data points to the downloaded file, which is not empty.
        assertTrue(new File(install.getData().getPath()).length() > 0);
    }

    @Test
    public void clearingTheCachesEmptiesThem() {
        MainActivity main = Me.tab();
        // Something is put in the HTTP cache so that the clean can be seen to empty it.
        HttpCacheUtil.getInstance().saveObject("me", "cached reply");
        assertTrue(HttpCacheUtil.getInstance().getCacheSize() > 0);
        Me.tap(main, R.id.me_clean);
        assertEquals("清理完毕", ShadowToast.getTextOfLatestToast());
        assertEquals(0, HttpCacheUtil.getInstance().getCacheSize());
    }

    @Test
    public void twentyTwoQuickTapsOnTheVipTimeToggleDebug() {
        // As a guest, both the VIP time and the collection tap lead to LoginActivity.
        Me.logout();
        MainActivity guest = Me.tab();
        Me.tap(guest, R.id.me_vip_time);
        Me.next(guest, LoginActivity.class);
        Me.tap(guest, R.id.me_collect);
        Me.next(guest, LoginActivity.class);

        Me.login();
        MainActivity main = Me.tab();
        boolean before = APP.isDeBug;
        // Twenty-one taps leave the debug flag unchanged, and the 22nd toggles it.
        for (int i = 0; i < 21; i++) {
            Me.tap(main, R.id.me_vip_time);
        }
        assertEquals(before, APP.isDeBug);
        Me.tap(main, R.id.me_vip_time);
        assertEquals(!before, APP.isDeBug);
        // APP.isDeBug is static, so it is restored to keep later tests from running with the
        // flipped value.
        APP.isDeBug = before;
    }

    @Test
    public void redPacketDialogOpensItsPageWithoutAlipay() {
        // The app's red packet info is waited for first, because the dialog is only checked once
        // MainActivity starts with it in place.
        TestServer.waitUntil(() -> WallpaperApplication.getRedPacketInfo() != null);
        // MainActivity is built here directly, not through Me.tab, so the tap guard is reopened by
        // hand.
        Me.reopenTaps();
        MainActivity main = org.robolectric.Robolectric.buildActivity(MainActivity.class).setup().get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        Me.tap(dialog.findViewById(R.id.dh_btn));
        assertFalse(dialog.isShowing());
        Intent web = shadowOf(main).getNextStartedActivity();
        // The dialog's button opens the red packet URL with ACTION_VIEW.
        assertEquals(Intent.ACTION_VIEW, web.getAction());
        assertEquals(WallpaperApplication.getRedPacketInfo().getUrl(), web.getDataString());
    }
}
