package com.ellano.wallpaper.home;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.ellano.wallpaper.R;
import com.ellano.wallpaper.TestServer;
import com.ellano.wallpaper.ui.activity.MainActivity;
import com.ellano.wallpaper.ui.fragment.FragmentCategory;
import com.ellano.wallpaper.ui.fragment.FragmentHomeNew;
import com.ellano.wallpaper.util.AppHelper;
import com.ellano.wallpaper.utils.PreferencesUtils;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;


import static org.robolectric.Shadows.shadowOf;

/** Shared steps of the Home and Category tests. */
final class Home {
    private Home() {
    }

    /** Starts the main screen and opens tab i (0 首页, 1 分类); returns the tab's fragment. */
    static Fragment tab(int i) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ViewGroup) main.findViewById(R.id.main_tabs)).getChildAt(i).performClick();
        Class<?> type = i == 0 ? FragmentHomeNew.class : FragmentCategory.class;
        Fragment[] tab = new Fragment[1];
        TestServer.waitUntil(() -> {
            for (Fragment f : main.getSupportFragmentManager().getFragments()) {
                if (type.isInstance(f) && f.getView() != null) {
                    tab[0] = f;
                }
            }
            return tab[0] != null;
        });
        return tab[0];
    }

    /** 首页 page i (0 推荐, 1 精选, 2 专题). */
    static Fragment page(int i) {
        Fragment home = tab(0);
        ViewPager pager = home.getView().findViewById(R.id.viewpager);
        pager.setCurrentItem(i);
        TestServer.waitUntil(() -> home.getChildFragmentManager().getFragments().size() > i);
        return ((android.support.v4.app.FragmentPagerAdapter) pager.getAdapter()).getItem(i);
    }

    /** Waits until the list under root holds at least n rows (header and footer included). */
    static RecyclerView rows(View root, int id, int n) {
        TestServer.waitUntil(() -> root.findViewById(id) != null && ((RecyclerView) root.findViewById(id)).getAdapter() != null
                && ((RecyclerView) root.findViewById(id)).getAdapter().getItemCount() >= n);
        return root.findViewById(id);
    }

    static RecyclerView rows(View root, int n) {
        return rows(root, R.id.jj_recyclerView, n);
    }

    /** Scrolls row i of the list into view and returns its view. */
    static View row(RecyclerView list, int i) {
        list.scrollToPosition(i);
        TestServer.waitUntil(() -> list.findViewHolderForAdapterPosition(i) != null);
        return list.findViewHolderForAdapterPosition(i).itemView;
    }

    /** Clicks the view and returns the intent its activity started. */
    static Intent click(Activity activity, View view) {
        view.performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        if (next == null) {
            throw new AssertionError("nothing started");
        }
        return next;
    }

    static <T extends Activity> T open(Class<T> type, Intent intent) {
        if (!type.getName().equals(intent.getComponent().getClassName())) {
            throw new AssertionError("started " + intent.getComponent().getClassName());
        }
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Calls a service of the server directly, as the current user; returns the reply's text. */
    static String call(String... fields) {
        return TestServer.post(fields);
    }

    /** Registers a fresh user on the server and keeps its session as the login screen does. */
    static void login() {
        TestServer.loginFreshUser();
    }

    static void logout() {
        PreferencesUtils.putUserInfo(RuntimeEnvironment.getApplication(), null);
        AppHelper.setCurrentUser(null);
    }
}
