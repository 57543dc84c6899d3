/*
 * Runs Robolectric tests of the Me tab against the test server. They cover deleting followed tags
 * in edit mode, the empty states of the follow screen's tag and special pages, and the About
 * screen's update check. Each test drives the screens by taps and waits for toasts, screen texts
 * or dialogs instead of assuming a fixed delay. The tests then assert on widget visibility,
 * enabled state, the latest toast or the latest dialog.
 */
package com.ellano.wallpaper.me;

import org.junit.Rule;
import com.ellano.wallpaper.FreshApp;
import android.content.pm.PackageInfo;
import android.view.View;

import com.ellano.wallpaper.R;
import com.ellano.wallpaper.TestServer;
import com.ellano.wallpaper.ui.activity.me.AboutActivity;
import com.ellano.wallpaper.ui.activity.me.AttentionListActivity;
import com.ellano.wallpaper.ui.dialog.DownloadDialog;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The rules the Me tab's jobs rest on: edit-mode deletion, empty states, the update check's version comparison. */
@RunWith(RobolectricTestRunner.class)
public class MeRulesTest {

    @Rule
    public final FreshApp freshApp = new FreshApp();

    @BeforeClass
    public static void server() {
        TestServer.url();
    }

    @Test
    public void editModeDeletesOnlyWhatIsSelectedAndLeavingItDropsTheSelection() {
        Me.login();
        Me.call("service", "Tag.PostFollow", "name", "山水");
        Me.call("service", "Tag.PostFollow", "name", "海边");
        AttentionListActivity follows = Me.open(Me.tab(), R.id.me_follow, AttentionListActivity.class);
        Me.rows(follows.findViewById(R.id.bt_viewPager), R.id.jj_recyclerView, 2);
        View edit = follows.findViewById(R.id.jj_title_right_text);
        Me.tap(edit);
        Me.tap(follows.mSelectAll);
        // Select-all in edit mode enables delete. Leaving edit mode and entering it again must
        // leave delete disabled, because the selection does not survive.
        assertTrue(follows.mBtnDel.isEnabled());
        Me.tap(edit); // 取消: the selection goes with edit mode
        assertEquals(View.GONE, follows.mEditLayout.getVisibility());
        Me.tap(edit);
        assertFalse(follows.mBtnDel.isEnabled());
        Me.tap(follows.mBtnDel); // nothing selected: nothing is sent
        String followed = Me.call("service", "Tag.MyFollow");
        // Both tags are still followed, which shows that the tap on the disabled delete button
        // sent nothing.
        assertTrue(followed.contains("山水") && followed.contains("海边"));

        Me.tap(follows.mSelectAll);
        Me.tap(follows.mBtnDel);
        TestServer.waitUntil(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
        followed = Me.call("service", "Tag.MyFollow");
        assertFalse(followed.contains("山水") || followed.contains("海边"));
        // Once the last tags are gone, the tag page falls back to its empty text. The edit bar and
        // the edit button then hide, so there is nothing left to select.
        TestServer.waitUntil(() -> Me.shows(follows, "亲，您还未关注标签哦"));
        assertEquals(View.GONE, follows.mEditLayout.getVisibility());
        assertEquals(View.GONE, edit.getVisibility());
    }

    @Test
    public void emptyFollowsSayWhatIsMissingHideEditingAndGoWhenASpecialIsFollowed() {
        Me.login();
        AttentionListActivity follows = Me.open(Me.tab(), R.id.me_follow, AttentionListActivity.class);
        TestServer.waitUntil(() -> Me.shows(follows, "亲，您还未关注标签哦"));
        // With no tags, the edit button is hidden from the start.
        assertEquals(View.GONE, follows.findViewById(R.id.jj_title_right_text).getVisibility());

        ((android.support.v4.view.ViewPager) follows.findViewById(R.id.bt_viewPager)).setCurrentItem(1);
        TestServer.waitUntil(() -> Me.shows(follows, "亲，您还未关注专题哦"));
        Me.call("service", "Follow.PostFollow", "follow_id", "2");
        // The follow of special 2 arrives as a SpecialInfoEvent on the default EventBus. The open
        // specials page has to pick it up and drop its empty text without the screen being
        // reopened.
        org.greenrobot.eventbus.EventBus.getDefault().post(new com.ellano.wallpaper.event.EventBusObject.SpecialInfoEvent(2, true, null));
        Me.rows(follows.getSupportFragmentManager().getFragments().get(1).getView(), R.id.jj_recyclerView, 2);
        TestServer.waitUntil(() -> !Me.shows(follows, "亲，您还未关注专题哦"));
    }

    @Test
    public void anUpdateIsOfferedOnlyForAHigherVersionCode() {
        // The mutable PackageInfo lets the test set the installed versionCode that the update
        // check compares with the server's.
        PackageInfo installed = shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName());
        // the server's version (2) is no update
        installed.versionCode = 2;
        AboutActivity current = Me.open(Me.tab(), R.id.me_about, AboutActivity.class);
        Me.tap(current, R.id.a_check_update);
        TestServer.waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("当前为最新版本", ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog() instanceof DownloadDialog);
        // At versionCode 2 against the server's 2, the check shows 当前为最新版本 and no download dialog.
        // At 1, being lower, a DownloadDialog must appear.
        installed.versionCode = 1;
        // A new About screen is opened for the second check rather than tapping the first one
        // again.
        AboutActivity about = Me.open(Me.tab(), R.id.me_about, AboutActivity.class);
        Me.tap(about, R.id.a_check_update);
        TestServer.waitUntil(() -> ShadowDialog.getLatestDialog() instanceof DownloadDialog);
    }
}
