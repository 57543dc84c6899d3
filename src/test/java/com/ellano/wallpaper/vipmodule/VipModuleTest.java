/*
 * Drives the VIP module's screens, opened through VipApi from plain host activities, against the
 * module's own test server. VipModule points the app at that server before every test and back at
 * the shared one after it. Most tests first log in a new test user through VipModule.login: a VIP,
 * a non-VIP, or nobody. They then tap through screens and wait for texts, toasts, dialogs or
 * started activities, and read the server's state back with VipModule.call. The private helpers
 * open the VIP home at a tab, reach a tab's pager or one page's list, and embed a "my" fragment in
 * a bare host activity.
 */
package com.ellano.wallpaper.vipmodule;

import org.junit.Rule;
import com.ellano.wallpaper.FreshApp;
import android.app.Activity;

import android.app.Dialog;
import android.media.MediaPlayer;
import android.widget.VideoView;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.EditText;
import android.view.inputmethod.EditorInfo;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ellano.vip.R;
import com.ellano.vip.sdk.AppInfo;
import com.ellano.vip.ui.activity.common.SearchActivity;
import com.ellano.vip.ui.activity.vip.BroDetailActivity;
import com.ellano.vip.ui.activity.vip.PhotoDetailActivity;
import com.ellano.vip.ui.activity.vip.SpecialDetailActivity;
import com.ellano.vip.ui.activity.vip.TagListActivity;
import com.ellano.vip.ui.activity.vip.TagPictureListActivity;
import com.ellano.vip.ui.activity.vip.VideoDetailActivity;
import com.ellano.vip.ui.activity.vip.VideoListActivity;
import com.ellano.wallpaper.ui.activity.launch.LoginActivity;
import com.ellano.wallpaper.ui.activity.vip.VipWayActivity;
import com.ellano.vip.sdk.VipApi;
import com.ellano.vip.ui.activity.common.VipMainActivity;
import com.ellano.vip.ui.fragment.FragmentVipPhoto;
import com.ellano.vip.ui.fragment.FragmentVipVideo;
import com.ellano.wallpaper.TestServer;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The VIP module's jobs, opened through VipApi from the host app against the server. */
@RunWith(RobolectricTestRunner.class)
public class VipModuleTest {

    @Rule
    public final FreshApp freshApp = new FreshApp();

    @BeforeClass
    public static void server() {
        TestServer.url();
    }

    @Before
    public void useServer() throws Exception {
        // Before each test the server's extra users 8000 to 8059 are added, with every odd id a
        // VIP. VipModule.phone hands out a pair not used before in the run, so no test sees
        // another's follows or collections.
        VipModule.useServer();
    }

    @After
    public void leaveServer() {
        // Points the app back at the shared server, so later test classes do not reach this one.
        VipModule.leaveServer();
    }

    @Test
    public void initFetchesSettingsAndServerTime() {
        // initialized is asserted at once. The server-time offset comes from a request, so the
        // test waits for it and then accepts the server clock within 5 seconds of the local one,
        // counted in seconds.
        assertTrue(VipApi.initialized);
        TestServer.waitUntil(AppInfo::hasTimeOffset);
        assertTrue(Math.abs(AppInfo.getServerTime() - System.currentTimeMillis() / 1000) < 5);
        assertEquals(3, AppInfo.getAppInitInfo().getPhoto_special_detail());
    }

    /** Opens the VIP home from the host; tab 0 photos, 2 videos (radio 1 leaves the module). */
    private static VipMainActivity vipMain(int tab) {
        Activity host = VipModule.host();
        VipApi.openVipMain(host);
        VipMainActivity main = VipModule.next(host, VipMainActivity.class);
        // The home opens on tab 0, so only other tabs are clicked. The wait is on the 视频 fragment,
        // so tab 2 is the only other tab this helper expects.
        if (tab != 0) {
            ((ViewGroup) main.findViewById(R.id.mt_tabGroup)).getChildAt(tab).performClick();
            TestServer.waitUntil(() -> main.getSupportFragmentManager().findFragmentByTag("视频") != null);
        }
        return main;
    }

    private static ViewPager pager(VipMainActivity main, String tab) {
        // Each home tab is found by its fragment tag (私照 or 视频) and holds its own ViewPager with
        // id viewpager.
        return (ViewPager) main.getSupportFragmentManager().findFragmentByTag(tab).getView().findViewById(R.id.viewpager);
    }

    /** The list of page i of a home tab, once it shows n items. */
    private static RecyclerView page(VipMainActivity main, String tab, int i, int n) {
        // The pages are fragments in the tab fragment's child manager, in pager order. get(i)
        // needs page i to exist, so the tests move the pager to later pages before asking for
        // them.
        Fragment page = main.getSupportFragmentManager().findFragmentByTag(tab).getChildFragmentManager().getFragments().get(i);
        return VipModule.rows(page.getView(), R.id.recyclerView, n);
    }

    @Test
    public void vipHomeShowsPhotoAndVideoTabsAndHotWords() {
        VipModule.login(null);
        VipMainActivity main = vipMain(0);
        // The settings' extra list holds the hot words, and the home's search title then shows the
        // first of them, 写真.
        TestServer.waitUntil(() -> AppInfo.getExtraList().equals(Arrays.asList("写真", "旅拍", "古风", "胶片", "海边", "vlog")));
        assertTrue(main.getSupportFragmentManager().findFragmentByTag("私照") instanceof FragmentVipPhoto);
        TestServer.waitUntil(() -> ((TextView) main.findViewById(R.id.fh_title_hot_search_text)).getText().toString().equals("写真"));
        ((ViewGroup) main.findViewById(R.id.mt_tabGroup)).getChildAt(2).performClick();
        TestServer.waitUntil(() -> main.getSupportFragmentManager().findFragmentByTag("视频") != null);
        assertTrue(main.getSupportFragmentManager().findFragmentByTag("视频").isVisible());
        assertFalse(main.getSupportFragmentManager().findFragmentByTag("私照").isVisible());
        ((ViewGroup) main.findViewById(R.id.mt_tabGroup)).getChildAt(1).performClick();
        // Radio child 1 is not a module tab: clicking it finishes the VIP home, handing the user
        // back to the host.
        assertTrue(main.isFinishing());
    }

    @Test
    public void photoHomeShowsTagsAndHotNewestSpecialLists() {
        VipModule.login(null);
        VipMainActivity main = vipMain(0);
        VipModule.sees(main, "私房\n清纯");
        // Page 0 of the photo tab holds 12 items, the first titled 晚霞写真集.
        assertTrue(TestServer.texts(page(main, "私照", 0, 12)).startsWith("晚霞写真集\n"));
        // its set has 4 photos, so the 6th cell is empty and opens nothing
        page(main, "私照", 0, 12).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.vhpi_image6).performClick();
        // A null next activity shows that the empty cell's click started nothing.
        assertNull(shadowOf(main).getNextStartedActivity());
        pager(main, "私照").setCurrentItem(1);
        assertTrue(TestServer.texts(page(main, "私照", 1, 12)).startsWith("湖光写真集\n"));
        pager(main, "私照").setCurrentItem(2);
        // Page 2 lists 4 specials, and the first opens SpecialDetailActivity with id 401.
        page(main, "私照", 2, 4).findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals(401, VipModule.next(main, SpecialDetailActivity.class).getIntent().getIntExtra("id", 0));
    }

    @Test
    public void videoHomeListsAndAnchorFollowDialog() {
        VipModule.login(true);
        VipMainActivity main = vipMain(2);
        assertTrue(TestServer.texts(page(main, "视频", 0, 12)).startsWith("咖啡馆下午\n"));
        pager(main, "视频").setCurrentItem(1);
        assertTrue(TestServer.texts(page(main, "视频", 1, 12)).startsWith("晚风吉他\n"));
        // For this new VIP user, moving to page 2, the followed page, brings up the anchor dialog,
        // taken here as the latest dialog.
        pager(main, "视频").setCurrentItem(2);
        Dialog dialog = ShadowDialog.getLatestDialog();
        RecyclerView bros = dialog.findViewById(R.id.ddba_list);
        TestServer.waitUntil(() -> TestServer.texts(bros).startsWith("晴天小鱼\n"));
        // Every row from index 1 on is clicked and row 0 is left alone. The server then must hold
        // 晴天小鱼 as followed and not 摄影师老K.
        for (int i = 1; i < bros.getChildCount(); i++) {
            bros.getChildAt(i).performClick();
        }
        dialog.findViewById(R.id.ddba_btn_ensure).performClick();
        TestServer.waitUntil(() -> !dialog.isShowing());
        String followed = VipModule.call("VipPicture.MyFollowAnchor", "page=1&pageSize=10");
        assertTrue(followed, followed.contains("晴天小鱼") && !followed.contains("摄影师老K"));
        // The followed page then lists 3 videos led by 古镇游记. This RecyclerView instance is kept so
        // its change can be watched below.
        RecyclerView followedVideos = page(main, "视频", 2, 3);
        assertTrue(TestServer.texts(followedVideos).startsWith("古镇游记\n"));
        // unfollowing the anchor on its page takes its videos off the followed tab
        VipApi.openBroDetail(main, 301);
        TextView follow = VipModule.next(main, BroDetailActivity.class).findViewById(R.id.hbd_attention);
        // Anchor 301 shows 已关注, matching the follow made through the dialog.
        TestServer.waitUntil(() -> "已关注".equals(follow.getText().toString()));
        follow.performClick();
        // The same list object must lose 古镇游记 without the home being reopened.
        TestServer.waitUntil(() -> !TestServer.texts(followedVideos).contains("古镇游记"));
    }

    @Test
    public void photoSetShowsItsPhotosTagsAndCollects() {
        VipModule.login(true);
        Activity host = VipModule.host();
        VipApi.openPhotoDetail(host, 1001, "初夏写真集", 0);
        PhotoDetailActivity detail = VipModule.next(host, PhotoDetailActivity.class);
        ViewGroup tags = detail.findViewById(R.id.vpd_tag_group);
        TestServer.waitUntil(() -> tags.getChildCount() == 2);
        // Start index 0 is shown as photo 1 of the set's 4, hence (1/4).
        assertEquals("初夏写真集(1/4)", ((TextView) detail.findViewById(R.id.vpd_title_text)).getText().toString());
        detail.findViewById(R.id.vpd_btn_collect).performClick();
        TestServer.waitUntil(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        // The collected item is listed as "1001_0", the set id joined to the photo index.
        assertTrue(VipModule.call("VipPicture.VipCollectVedio", "type=1&page=1&pageSize=10").contains("\"1001_0\""));
        detail.findViewById(R.id.vpd_btn_comment).performClick();
        Dialog comment = ShadowDialog.getLatestDialog();
        ((EditText) comment.findViewById(R.id.dc_et_comment)).setText("好看的图");
        comment.findViewById(R.id.dc_btn_send_comment).performClick();
        VipModule.sees(detail, "好看的图");
        // the keyboard's send key sends too
        detail.findViewById(R.id.vpd_btn_comment).performClick();
        EditText input = ShadowDialog.getLatestDialog().findViewById(R.id.dc_et_comment);
        input.setText("回车发的");
        // The editor's send action posts the comment just as the send button does.
        input.onEditorAction(EditorInfo.IME_ACTION_SEND);
        VipModule.sees(detail, "回车发的");
    }

    @Test
    public void aCommentOnAnAppendedSetGoesToThatSetAndAClosedScreenDropsItsReply() {
        VipModule.login(true);
        Activity host = VipModule.host();
        VipApi.openPhotoDetail(host, 1001, "初夏写真集", 0);
        // The 1001 screen is created and destroyed at once, leaving its requests to answer a
        // closed screen. The 1005 screen that follows must still load and work.
        Robolectric.buildActivity(PhotoDetailActivity.class, shadowOf(host).getNextStartedActivity()).setup().pause().stop().destroy();
        VipApi.openPhotoDetail(host, 1005, "花间写真集", 0);
        PhotoDetailActivity detail = VipModule.next(host, PhotoDetailActivity.class);
        ViewPager pager = detail.findViewById(R.id.vpd_viewPager);
        // Set 1005 has 4 photos, so the pager starts with 4 pages.
        TestServer.waitUntil(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 4);
        pager.setCurrentItem(1);
        // Moving to page 1 appends further photos, growing the pager from 4 to 11 pages.
        TestServer.waitUntil(() -> pager.getAdapter().getCount() == 11);
        // Pages 0 to 3 are set 1005's photos, so page 4 is the first appended one. A comment sent
        // from there must be stored on set 1004 and not on 1005.
        pager.setCurrentItem(4);
        detail.findViewById(R.id.vpd_btn_comment).performClick();
        Dialog comment = ShadowDialog.getLatestDialog();
        ((EditText) comment.findViewById(R.id.dc_et_comment)).setText("旧城真好");
        comment.findViewById(R.id.dc_btn_send_comment).performClick();
        TestServer.waitUntil(() -> "评论成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(VipModule.call("VipPicture.PictureDetail", "id=1004").contains("旧城真好"));
        assertFalse(VipModule.call("VipPicture.PictureDetail", "id=1005").contains("旧城真好"));
    }

    @Test
    public void videoDetailFollowsItsAnchorAndShowsTheAnchorPage() {
        VipModule.login(true);
        Activity host = VipModule.host();
        VipApi.openVideoDetail(host, 2001, 301, "海边的一天", 0, true);
        VideoDetailActivity detail = VipModule.next(host, VideoDetailActivity.class);
        TextView follow = detail.findViewById(R.id.vvd_btn_attention);
        // The new user does not follow anchor 301 yet, so the button starts as +关注.
        TestServer.waitUntil(() -> "+关注".equals(follow.getText().toString()));
        VipModule.sees(detail, "晴天小鱼");
        // a video that reports no size when prepared plays on
        shadowOf((VideoView) detail.findViewById(R.id.vvd_videoView)).getOnPreparedListener().onPrepared(new MediaPlayer());
        follow.performClick();
        TestServer.waitUntil(() -> "已关注".equals(follow.getText().toString()));
        assertTrue(VipModule.call("VipPicture.MyFollowAnchor", "page=1&pageSize=10").contains("晴天小鱼"));
        detail.findViewById(R.id.vvd_btn_collect).performClick();
        TestServer.waitUntil(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        detail.findViewById(R.id.vvd_btn_jubao).performClick();
        // The report popup is the latest popup window, and its pj_ad entry sends one kind of
        // report.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.pj_ad).performClick();
        TestServer.waitUntil(() -> "举报成功".equals(ShadowToast.getTextOfLatestToast()));
        ((ViewPager) detail.findViewById(R.id.viewpager)).setCurrentItem(1);
        // Page 1 of the detail's pager is the anchor page, whose title view exists only once that
        // page is built, hence the null check first.
        TestServer.waitUntil(() -> detail.findViewById(R.id.hbd_title_text) != null
                && "晴天小鱼".equals(((TextView) detail.findViewById(R.id.hbd_title_text)).getText().toString()));
    }

    @Test
    public void aRecreatedVideoScreenKeepsItsVideoAndItsAnchorPage() {
        VipModule.login(true);
        Activity host = VipModule.host();
        VipApi.openVideoDetail(host, 2001, 301, "海边的一天", 0, true);
        ActivityController<VideoDetailActivity> turned = Robolectric.buildActivity(VideoDetailActivity.class, shadowOf(host).getNextStartedActivity()).setup();
        // recreate() rebuilds the activity, and get() then returns the new instance, so every view
        // below is looked up after it.
        turned.recreate();
        VideoDetailActivity detail = turned.get();
        TextView follow = detail.findViewById(R.id.vvd_btn_attention);
        TestServer.waitUntil(() -> "+关注".equals(follow.getText().toString()));
        ViewPager pager = detail.findViewById(R.id.viewpager);
        pager.setCurrentItem(1);
        TestServer.waitUntil(() -> detail.findViewById(R.id.hbd_title_back) != null);
        detail.findViewById(R.id.hbd_title_back).performClick();
        // On the anchor page, back returns the pager to page 0 instead of closing the screen.
        assertEquals(0, pager.getCurrentItem());
    }

    @Test
    public void anchorDetailShowsVideosAndFollows() {
        VipModule.login(true);
        Activity host = VipModule.host();
        VipApi.openBroDetail(host, 302);
        BroDetailActivity bro = VipModule.next(host, BroDetailActivity.class);
        // The header's 3视频 agrees with the 3 rows the list must reach.
        VipModule.sees(bro, "3视频");
        VipModule.rows(bro.getWindow().getDecorView(), R.id.jj_recyclerView, 3);
        TextView follow = bro.findViewById(R.id.hbd_attention);
        assertEquals("+关注", follow.getText().toString());
        follow.performClick();
        TestServer.waitUntil(() -> "已关注".equals(follow.getText().toString()));
        assertTrue(VipModule.call("VipPicture.MyFollowAnchor", "page=1&pageSize=10").contains("摄影师老K"));
    }

    @Test
    public void specialDetailShowsItsSetsAndFollows() {
        VipModule.login(true);
        Activity host = VipModule.host();
        VipApi.openSpecialDetail(host, 401, 3);
        SpecialDetailActivity special = VipModule.next(host, SpecialDetailActivity.class);
        VipModule.sees(special, "夏日清新");
        VipModule.rows(special.getWindow().getDecorView(), R.id.jj_recyclerView, 4);
        TextView follow = special.findViewById(R.id.hsd_attention);
        follow.performClick();
        TestServer.waitUntil(() -> "已关注".equals(follow.getText().toString()));
        // Followed specials are read back through MyFollowChoice.
        assertTrue(VipModule.call("VipPicture.MyFollowChoice", "page=1&pageSize=10").contains("夏日清新"));
    }

    @Test
    public void tagPicturesFollowAndAllTags() {
        VipModule.login(true);
        Activity host = VipModule.host();
        VipApi.openTagPictureList(host, "私房", 101);
        TagPictureListActivity tag = VipModule.next(host, TagPictureListActivity.class);
        VipModule.rows(tag.getWindow().getDecorView(), R.id.jj_recyclerView, 3);
        TextView follow = tag.findViewById(R.id.htpl_attention);
        follow.performClick();
        TestServer.waitUntil(() -> "已关注".equals(follow.getText().toString()));
        // With empty params, VipModule.call leaves a trailing & in the query.
        assertTrue(VipModule.call("VipPicture.MyFollowTag", "").contains("私房"));

        VipMainActivity main = vipMain(0);
        RecyclerView tags = main.findViewById(R.id.fhh_tag_list);
        TestServer.waitUntil(() -> tags.getAdapter().getItemCount() == 9);
        // Laying the home out 6000 pixels tall binds every tag row. Without it, the last one's
        // view holder could be null on the next line.
        VipModule.texts(main);
        tags.findViewHolderForAdapterPosition(tags.getAdapter().getItemCount() - 1).itemView.performClick();
        TagListActivity all = VipModule.next(main, TagListActivity.class);
        // The last item of the 9 on the home opens the full tag list, which shows 8 rows.
        VipModule.rows(all.getWindow().getDecorView(), R.id.jj_recyclerView, 8);
    }

    @Test
    public void searchShowsHotTagsAndFindsPhotosAndVideos() {
        VipModule.login(null);
        VipMainActivity main = vipMain(0);
        main.findViewById(R.id.fh_title_layout).performClick();
        SearchActivity search = VipModule.next(main, SearchActivity.class);
        VipModule.sees(search, "私房");
        ((ViewGroup) search.findViewById(R.id.fpsb_hot_tag_group)).getChildAt(0).findViewById(R.id.ti_text).performClick();
        // The first hot tag, 私房, opens the tag list with tagId 101.
        assertEquals(101, VipModule.next(search, TagPictureListActivity.class).getIntent().getIntExtra("tagId", 0));
        ((EditText) search.findViewById(R.id.ts_title_search_text)).setText("胶片");
        search.findViewById(R.id.ts_title_btn_search).performClick();
        // Size -1 makes rows wait for any item at all, since the search result counts are not
        // pinned.
        VipModule.rows(search.getWindow().getDecorView(), R.id.vsf_photo_list, -1);
        VipModule.rows(search.getWindow().getDecorView(), R.id.vsf_video_list, -1);
        search.findViewById(R.id.vsf_video_more).performClick();
        VideoListActivity videos = VipModule.next(search, VideoListActivity.class);
        // The more link opens the video list for the same query, 胶片.
        VipModule.sees(videos, "胶片");
    }

    @Test
    public void myFragmentsShowFollowsAndFootprints() {
        VipModule.login(true);
        // follow_id 303 goes with type=2, and the anchor list below shows ID：303, so type 2 is an
        // anchor follow.
        VipModule.call("VipPicture.VipFollow", "type=1&follow_id=102");
        VipModule.call("VipPicture.VipFollow", "type=2&follow_id=303");
        VipModule.call("VipPicture.VipFollow", "type=3&follow_id=402");
        // Reading set 1004 and video 2001 as this user sets up the footprints that the path
        // fragments list.
        VipModule.call("VipPicture.PictureDetail", "id=1004");
        VipModule.call("VipPicture.VedioDetail", "vedio_id=2001");
        // Each embed waits for exactly one row, so each list must hold only the one item set up
        // above.
        embed(VipApi.newTagAttentionFragment());
        embed(VipApi.newSpecialAttentionFragment());
        embed(VipApi.newPathPhotoFragment());
        RecyclerView bros = embed(VipApi.newAttentionBroFragment());
        assertTrue(TestServer.texts(bros).startsWith("一只阿狸\nID：303\n"));
        // The row's attention button unfollows the anchor, which the loop below checks on the
        // server.
        bros.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.vbi_btn_attention).performClick();
        TestServer.waitUntil(() -> !VipModule.call("VipPicture.MyFollowAnchor", "page=1&pageSize=10").contains("一只阿狸"));
        assertTrue(TestServer.texts(embed(VipApi.newPathVideoFragment())).contains("海边的一天\n"));
    }

    /** The host puts one of the module's "my" fragments on a screen of its own; returns it once loaded. */
    private static RecyclerView embed(Fragment fragment) {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow attaches the fragment before returning, so getView() is already non-null for
        // rows.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        RecyclerView list = VipModule.rows(fragment.getView(), R.id.jj_recyclerView, 1);
        return list;
    }

    @Test
    public void vipGateHandsLoginAndPayToTheHost() {
        VipModule.login(null);
        VipMainActivity main = vipMain(0);
        // While nobody is logged in, the item at position 6 is gated: its first image leads to the
        // host's login screen. Position 1 in the next test opens freely.
        page(main, "私照", 0, 12).findViewHolderForAdapterPosition(6).itemView.findViewById(R.id.vhpi_image1).performClick();
        LoginActivity login = VipModule.next(main, LoginActivity.class);
        ((EditText) login.findViewById(com.ellano.wallpaper.R.id.login_ed_phone)).setText(VipModule.phone(false));
        ((EditText) login.findViewById(com.ellano.wallpaper.R.id.login_ed_password)).setText("123456");
        login.findViewById(com.ellano.wallpaper.R.id.login_btn_login).performClick();
        // The wait is for a dialog holding dve_message, since another dialog may be the latest
        // before the gate appears.
        TestServer.waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.dve_message) != null);
        Dialog gate = ShadowDialog.getLatestDialog();
        assertEquals("主人，此内容为VIP会员独享，开通VIP，图片视频无限看~", ((TextView) gate.findViewById(R.id.dve_message)).getText().toString());
        gate.findViewById(R.id.dve_btn_right).performClick();
        // The gate's right button starts the host's VipWayActivity from the VIP home.
        VipModule.next(main, VipWayActivity.class);

        VipModule.login(true);
        // After a VIP logs in, the same cell opens the photo set.
        page(main, "私照", 0, 12).findViewHolderForAdapterPosition(6).itemView.findViewById(R.id.vhpi_image1).performClick();
        VipModule.next(main, PhotoDetailActivity.class);
    }

    @Test
    public void gateLeavesFreeItemsOpenAndTheFollowedTabToVip() {
        VipModule.login(null);
        VipMainActivity main = vipMain(0);
        page(main, "私照", 0, 12).findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.vhpi_image1).performClick();
        VipModule.next(main, PhotoDetailActivity.class);

        VipModule.login(false);
        VipMainActivity videos = vipMain(2);
        VipModule.sees(videos, "最新");
        // A non-VIP's video tab has 2 pages instead of 3: the followed page at index 2 is left to
        // VIPs.
        assertEquals(2, pager(videos, "视频").getAdapter().getCount());
    }

    @Test
    public void followTogglesBackAndAnUnknownAnchorIsRefused() {
        VipModule.login(true);
        Activity host = VipModule.host();
        VipApi.openBroDetail(host, 304);
        BroDetailActivity bro = VipModule.next(host, BroDetailActivity.class);
        TextView follow = bro.findViewById(R.id.hbd_attention);
        TestServer.waitUntil(() -> "+关注".equals(follow.getText().toString()));
        follow.performClick();
        TestServer.waitUntil(() -> "已关注".equals(follow.getText().toString()));
        follow.performClick();
        TestServer.waitUntil(() -> "+关注".equals(follow.getText().toString()));
        // After following and unfollowing, anchor 304, 米粒, is not on the server's follow list.
        assertFalse(VipModule.call("VipPicture.MyFollowAnchor", "page=1&pageSize=10").contains("米粒"));

        VipApi.openBroDetail(host, 999);
        BroDetailActivity unknown = VipModule.next(host, BroDetailActivity.class);
        // Anchor 999 is not on the server, so the screen shows the base library's load-failure
        // text.
        VipModule.sees(unknown, unknown.getString(com.jiujie.base.R.string.jj_loading_fail));
    }
}
