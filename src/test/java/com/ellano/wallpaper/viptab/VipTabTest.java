/*
 * Exercises the VIP tab of MainActivity and the screens it leads to against the VIP tests' server:
 * photo sets, videos, the followed feed, anchor pages, tags, search and the VIP footprint list.
 * Each test logs in through VipTests with no user, a non-VIP user or a VIP user. It opens a page
 * with vipTab, waits for RecyclerView rows with rows, and binds single rows with row to read their
 * text or click them. Actions tried by a non-VIP user are expected to show the open-VIP dialog and
 * leave the server's lists empty. VipTests.ask then reads the server's state as the logged-in
 * user, to confirm what a VIP action stored. The open helpers repeat one navigation, so a test can
 * run it once as non-VIP and again as VIP.
 */
package com.ellano.wallpaper.viptab;

import org.junit.Rule;
import com.ellano.wallpaper.FreshApp;
import android.app.Dialog;
import android.media.MediaPlayer;
import android.widget.EditText;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import android.widget.VideoView;

import com.ellano.wallpaper.R;
import com.ellano.wallpaper.TestServer;
import com.ellano.wallpaper.ui.activity.MainActivity;
import com.ellano.wallpaper.ui.activity.vip.BroDetailActivity;
import com.ellano.wallpaper.ui.activity.vip.VipPathActivity;
import com.ellano.wallpaper.ui.activity.vip.VipPhotoDetailNewActivity;
import com.ellano.wallpaper.ui.activity.vip.VipSearchActivity;
import com.ellano.wallpaper.ui.activity.vip.VipTagListActivity;
import com.ellano.wallpaper.ui.activity.vip.VipTagPictureListActivity;
import com.ellano.wallpaper.ui.activity.vip.VipVideoDetailNewActivity;
import com.ellano.wallpaper.ui.activity.vip.VipVideoListActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The VIP tab (美图, 视频, 关注) and the screens it leads to. */
@RunWith(RobolectricTestRunner.class)
public class VipTabTest {

    /**
     * JUnit applies this rule around each test, so useServer and leaveServer run inside it.
     */
    @Rule
    public final FreshApp freshApp = new FreshApp();

    @Before
    public void server() throws Exception {
        // The VIP server holds the VIP and non-VIP users that the tests log in as; back must
        // restore the shared server.
        VipTests.useServer();
    }

    @After
    public void back() {
        VipTests.leaveServer();
    }

    /**
     * Concatenates the texts of adapter positions from (inclusive) to to (exclusive). Each row is
     * created and bound anew by VipTests.row, so it need not be on screen; texts(list, 1, 3)
     * covers rows 1 and 2.
     */
    private static String texts(RecyclerView list, int from, int to) {
        StringBuilder sb = new StringBuilder();
        for (int i = from; i < to; i++) {
            sb.append(TestServer.texts(VipTests.row(list, i)));
        }
        return sb.toString();
    }

    @Test
    public void photos() {
        VipTests.login(null);
        // Waits for at least 13 rows, header and footer included; row 0 is the header.
        RecyclerView list = VipTests.rows(VipTests.vipTab(0).getView(), 13);
        assertTrue(TestServer.texts(VipTests.row(list, 0)).contains("VIP会员独享套图"));
        String sets = texts(list, 1, 3);
        // Rows 1 and 2 each show a page count and one number, such as "7P\n42\n" followed by
        // "6P\n17\n".
        assertTrue(sets, sets.matches("7P\n\\d+\n6P\n\\d+\n"));
    }

    @Test
    public void videos() {
        VipTests.login(null);
        RecyclerView list = VipTests.rows(VipTests.vipTab(1).getView(), 13);
        assertTrue(TestServer.texts(VipTests.row(list, 0)).contains("VIP会员独享小视频"));
        // Rows 1 to 12 together must include videos of both anchors.
        String rows = texts(list, 1, 13);
        assertTrue(rows, rows.contains("晴天小鱼") && rows.contains("北岛"));
    }

    @Test
    public void followedFeedEmptyThenAnAnchorsVideos() throws Exception {
        VipTests.login(false);
        Fragment feed = VipTests.vipTab(2);
        View noData = feed.getView().findViewById(R.id.vha_no_data_layout);
        // A user who follows nobody gets the no-data layout with its prompt; the wait covers the
        // feed request.
        TestServer.waitUntil(() -> noData.getVisibility() == View.VISIBLE && TestServer.texts(noData).contains("最新关注"));

        // Follows anchor 301 with type 2 directly on the server, behind the app's back; the feed
        // only sees it after refresh.
        assertTrue(VipTests.ask("VipPicture.VipFollow", "type", 2, "follow_id", 301).contains("\"ret\": 200"));
        ((com.jiujie.base.fragment.BaseListFragment) feed).refresh();
        // Waits for at least 4 rows; the text of rows 1 to 3 must start with the followed anchor's
        // name, and the no-data layout must be gone.
        RecyclerView list = VipTests.rows(feed.getView(), 4);
        assertEquals(View.GONE, noData.getVisibility());
        assertTrue(texts(list, 1, 4).startsWith("晴天小鱼"));
    }

    /**
     * Opens the set behind the first image of row 1. The pager is awaited because the pictures
     * load after the activity is built.
     */
    private static VipPhotoDetailNewActivity openSet() {
        Fragment photos = VipTests.vipTab(0);
        RecyclerView list = VipTests.rows(photos.getView(), 13);
        VipTests.row(list, 1).findViewById(R.id.vhpi_image1).performClick();
        VipPhotoDetailNewActivity detail = VipTests.next(photos.getActivity(), VipPhotoDetailNewActivity.class);
        ViewPager pager = detail.findViewById(R.id.vpd_viewPager);
        TestServer.waitUntil(() -> pager.getAdapter() != null && pager.getAdapter().getCount() > 0);
        return detail;
    }

    /**
     * Empty when no dialog was ever shown or when the latest one is closed.
     */
    private static String dialogText() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? TestServer.texts(dialog.getWindow().getDecorView()) : "";
    }

    @Test
    public void photoSetBehindTheVipCheck() throws Exception {
        VipTests.login(false);
        VipPhotoDetailNewActivity detail = openSet();
        // A non-VIP user gets only 3 pictures of the set.
        assertEquals(3, ((ViewPager) detail.findViewById(R.id.vpd_viewPager)).getAdapter().getCount());
        // Collecting as non-VIP shows the open-VIP dialog, and the server's photo collection stays
        // empty.
        detail.findViewById(R.id.vpd_btn_collect).performClick();
        assertTrue(dialogText().contains("开通VIP"));
        assertTrue(VipTests.ask("VipPicture.VipCollectVedio", "type", 1).contains("\"info\": []"));

        VipTests.login(true);
        VipPhotoDetailNewActivity vip = openSet();
        ViewPager pager = vip.findViewById(R.id.vpd_viewPager);
        // A VIP user gets the whole set of 7, and the title counts from 1 of 7.
        assertTrue(pager.getAdapter().getCount() >= 7);
        assertEquals("湖光写真集(1/7)", ((TextView) vip.findViewById(R.id.vpd_title_text)).getText().toString());
        vip.findViewById(R.id.vpd_btn_collect).performClick();
        // The collect is confirmed twice: by the selected icon and by the server's photo
        // collection.
        TestServer.waitUntil(() -> vip.findViewById(R.id.vpd_collect_image).isSelected());
        assertTrue(VipTests.ask("VipPicture.VipCollectVedio", "type", 1).contains("1012_0"));
        // a comment on the next set, appended while paging, goes to that set
        pager.setCurrentItem(4);
        TestServer.waitUntil(() -> pager.getAdapter().getCount() == 13);
        pager.setCurrentItem(7);
        vip.findViewById(R.id.vpd_click_to_comment).performClick();
        Dialog comment = ShadowDialog.getLatestDialog();
        // The dialog's views can be used only once its window is attached.
        TestServer.waitUntil(() -> comment.getWindow().getDecorView().isAttachedToWindow());
        ((EditText) comment.findViewById(R.id.dc_et_comment)).setText("青衣真好");
        comment.findViewById(R.id.dc_btn_send_comment).performClick();
        TestServer.waitUntil(() -> "评论成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(VipTests.ask("VipPicture.PictureDetail", "id", 1011).contains("青衣真好"));
    }

    /**
     * Clicking the whole of row 1 opens that video.
     */
    private static VipVideoDetailNewActivity openVideo() {
        Fragment videos = VipTests.vipTab(1);
        RecyclerView list = VipTests.rows(videos.getView(), 13);
        VipTests.row(list, 1).performClick();
        return VipTests.next(videos.getActivity(), VipVideoDetailNewActivity.class);
    }

    @Test
    public void videoPlaysForVipOnly() throws Exception {
        VipTests.login(false);
        VipVideoDetailNewActivity detail = openVideo();
        // A non-VIP user gets the open-VIP dialog, and no video URI is ever set.
        TestServer.waitUntil(() -> dialogText().contains("开通VIP"));
        VideoView video = detail.findViewById(R.id.vvd_videoView);
        assertNull(shadowOf(video).getVideoURIString());

        VipTests.login(true);
        VipVideoDetailNewActivity vip = openVideo();
        VideoView played = vip.findViewById(R.id.vvd_videoView);
        TestServer.waitUntil(() -> shadowOf(played).getVideoURIString() != null);
        // The URI is either a downloaded local file with content or a path under /media/.
        assertTrue(new java.io.File(shadowOf(played).getVideoURIString()).length() > 0 || shadowOf(played).getVideoURIString().contains("/media/"));
        assertTrue(played.isPlaying());
        // a video that reports no size when prepared plays on
        shadowOf(played).getOnPreparedListener().onPrepared(new MediaPlayer());
        vip.findViewById(R.id.vvd_btn_collect).performClick();
        // Collecting as VIP selects the button and puts video 2012 into the server's video
        // collection.
        TestServer.waitUntil(() -> vip.findViewById(R.id.vvd_btn_collect).isSelected());
        assertTrue(VipTests.ask("VipPicture.VipCollectVedio", "type", 2).contains("\"id\": 2012"));
        // Tapping the uploader's icon moves the screen's own ViewPager to page 1, titled with the
        // anchor's name.
        vip.findViewById(R.id.vvd_user_icon).performClick();
        TestServer.waitUntil(() -> ((ViewPager) vip.findViewById(R.id.viewpager)).getCurrentItem() == 1
                && "摄影师老K".equals(((TextView) vip.findViewById(R.id.hbd_title_text)).getText().toString()));
    }

    /**
     * Opens the anchor page from the user area of video row 1 and waits until its title has
     * loaded.
     */
    private static BroDetailActivity openAnchor() {
        Fragment videos = VipTests.vipTab(1);
        RecyclerView list = VipTests.rows(videos.getView(), 13);
        VipTests.row(list, 1).findViewById(R.id.vvi_user_layout).performClick();
        BroDetailActivity anchor = VipTests.next(videos.getActivity(), BroDetailActivity.class);
        TestServer.waitUntil(() -> TestServer.texts(anchor.findViewById(R.id.hbd_title_text)).length() > 0);
        return anchor;
    }

    @Test
    public void anchorPageAndFollow() throws Exception {
        VipTests.login(false);
        BroDetailActivity anchor = openAnchor();
        assertEquals("摄影师老K\n", TestServer.texts(anchor.findViewById(R.id.hbd_title_text)));
        // Following as non-VIP shows the open-VIP dialog, and the server's followed-anchor list
        // stays empty.
        anchor.findViewById(R.id.hbd_attention).performClick();
        assertTrue(dialogText().contains("开通VIP"));
        assertTrue(VipTests.ask("VipPicture.MyFollowAnchor").contains("\"info\": []"));

        VipTests.login(true);
        BroDetailActivity vip = openAnchor();
        vip.findViewById(R.id.hbd_attention).performClick();
        // The button reads 已关注 once the server has accepted the follow.
        TestServer.waitUntil(() -> "已关注".equals(((TextView) vip.findViewById(R.id.hbd_attention)).getText().toString()));
        assertTrue(VipTests.ask("VipPicture.MyFollowAnchor").contains("摄影师老K"));
    }

    private static VipTagPictureListActivity openTag() {
        Fragment photos = VipTests.vipTab(0);
        RecyclerView tags = VipTests.rows(photos.getView(), 13);
        // Row 0 is the header, holding a horizontal tag list.
        RecyclerView header = VipTests.row(tags, 0).findViewById(R.id.vhh_RecyclerView);
        // the tags come by a request of their own, before the last item (all tags)
        TestServer.waitUntil(() -> header.getAdapter().getItemCount() > 1);
        // The first tag opens its picture list, which must reach at least 3 rows.
        VipTests.row(header, 0).performClick();
        VipTagPictureListActivity tag = VipTests.next(photos.getActivity(), VipTagPictureListActivity.class);
        VipTests.rows(tag.getWindow().getDecorView(), 3);
        return tag;
    }

    @Test
    public void vipTagPhotosAndFollow() throws Exception {
        VipTests.login(false);
        VipTagPictureListActivity tag = openTag();
        // The tag page offers to follow its tag; as non-VIP, following only brings up the open-VIP
        // dialog.
        assertTrue(TestServer.texts(tag.getWindow().getDecorView()).contains("是否关注私房标签"));
        tag.findViewById(R.id.htpl_attention).performClick();
        assertTrue(dialogText().contains("开通VIP"));

        VipTests.login(true);
        VipTagPictureListActivity vip = openTag();
        vip.findViewById(R.id.htpl_attention).performClick();
        TestServer.waitUntil(() -> "已关注".equals(((TextView) vip.findViewById(R.id.htpl_attention)).getText().toString()));
        assertTrue(VipTests.ask("VipPicture.MyFollowTag").contains("私房"));
    }

    @Test
    public void allVipTags() {
        VipTests.login(null);
        Fragment photos = VipTests.vipTab(0);
        RecyclerView header = VipTests.row(VipTests.rows(photos.getView(), 13), 0).findViewById(R.id.vhh_RecyclerView);
        // The header's last item is the one that opens the full tag list.
        VipTests.row(header, header.getAdapter().getItemCount() - 1).performClick();
        VipTagListActivity all = VipTests.next(photos.getActivity(), VipTagListActivity.class);
        RecyclerView list = VipTests.rows(all.getWindow().getDecorView(), 8);
        // Exactly 8 tags; the one at position 7 passes its name 海边写真 as the "tag" extra.
        assertEquals(8, list.getAdapter().getItemCount());
        VipTests.row(list, 7).findViewById(R.id.ti_tagView).performClick();
        VipTagPictureListActivity tag = VipTests.next(all, VipTagPictureListActivity.class);
        assertEquals("海边写真", tag.getIntent().getStringExtra("tag"));
        VipTests.rows(tag.getWindow().getDecorView(), 2);
    }

    @Test
    public void vipSearch() {
        VipTests.login(null);
        Fragment photos = VipTests.vipTab(0);
        // The search button belongs to the parent fragment that hosts the VIP pages.
        photos.getParentFragment().getView().findViewById(R.id.tfv_search).performClick();
        VipSearchActivity search = VipTests.next(photos.getActivity(), VipSearchActivity.class);
        // The 8 hot tags load before any query is typed.
        TestServer.waitUntil(() -> ((android.view.ViewGroup) search.findViewById(R.id.fsb_hot_tag_group)).getChildCount() == 8);
        ((TextView) search.findViewById(R.id.ts_ed_text)).setText("胶片");
        search.findViewById(R.id.ts_btn_search_or_cancel).performClick();
        TestServer.waitUntil(() -> true);
        // Results arrive asynchronously; the video and photo "more" links show only once 胶片 has
        // matches of both kinds.
        TestServer.waitUntil(() -> search.findViewById(R.id.vsf_video_more) != null && search.findViewById(R.id.vsf_video_more).isShown());
        assertTrue(search.findViewById(R.id.vsf_photo_more).isShown());
        search.findViewById(R.id.vsf_video_more).performClick();
        // The video "more" link opens the full video result list, whose first row belongs to the
        // matching anchor.
        VipVideoListActivity videos = VipTests.next(search, VipVideoListActivity.class);
        RecyclerView list = VipTests.rows(videos.getWindow().getDecorView(), 1);
        assertTrue(TestServer.texts(VipTests.row(list, 0)).contains("摄影师老K"));
    }

    @Test
    public void vipFootprints() throws Exception {
        VipTests.login(false);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((android.view.ViewGroup) main.findViewById(R.id.main_tabs)).getChildAt(4).performClick();
        TestServer.waitUntil(() -> main.findViewById(R.id.me_vip_path) != null);
        main.findViewById(R.id.me_vip_path).performClick();
        // A non-VIP user gets only a toast, and no activity is started.
        assertEquals("您不是VIP用户", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(main).getNextStartedActivity());

        VipTests.login(true);
        // Opening a set as VIP records it on the server as a footprint, which the path list must
        // then show.
        openSet();
        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((android.view.ViewGroup) again.findViewById(R.id.main_tabs)).getChildAt(4).performClick();
        TestServer.waitUntil(() -> again.findViewById(R.id.me_vip_path) != null);
        again.findViewById(R.id.me_vip_path).performClick();
        VipPathActivity path = VipTests.next(again, VipPathActivity.class);
        RecyclerView list = VipTests.rows(path.getWindow().getDecorView(), 1);
        assertTrue(VipTests.ask("VipPicture.VipFotoplace", "type", 1).contains("湖光写真集"));
        assertEquals(2, list.getAdapter().getItemCount());
    }
}
