/*
 * Shows the user's downloaded photos in a single tab with edit support. The edit callbacks from
 * the base class and from the fragment listener are all routed to photoFragment. Each callback
 * checks position or current page 0, so only the photo tab reacts.
 */
package com.ellano.wallpaper.ui.activity.me;

import android.os.Bundle;

import com.ellano.wallpaper.R;
import com.ellano.wallpaper.callback.ScrollCallback;
import com.ellano.wallpaper.ui.base.BaseListFragment;
import com.ellano.wallpaper.ui.base.BaseTabEditActivity;
import com.ellano.wallpaper.ui.fragment.DownPhotoFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的下载
 */
public class DownloadListActivity extends BaseTabEditActivity implements ScrollCallback {

    /**
     * Created in createFragments; the edit callbacks expect it to be set by then.
     */
    private DownPhotoFragment photoFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupTabs();
    }

    private void setupTabs() {
        mTitle.setLeftButtonBack(R.drawable.fanhui_bai);
        mTitle.setTitleText("我的下载");
    }

    @Override
    protected List<BaseListFragment> createFragments() {
        List<BaseListFragment> list = new ArrayList<>();

        photoFragment = new DownPhotoFragment();
        // Registers this activity to receive the fragment's ScrollCallback events.
        photoFragment.setListener(this);
        list.add(photoFragment);

        return list;
    }

    @Override
    protected List<String> createTitles() {
        List<String> list = new ArrayList<>();
        list.add("美图");
        return list;
    }

    @Override
    public void onRefresh() {
        // Deletes the selected downloaded files instead of reloading, and only while the photo
        // page is current.
        if (mViewPager.getCurrentItem() == 0)
            photoFragment.deleteSelectedFiles();
    }

    @Override
    public void onEditModeChanged(boolean isEdit) {
        // Switches the photo list into or out of edit mode, again only for page 0.
        if (mViewPager.getCurrentItem() == 0)
            photoFragment.setEditMode(isEdit);
    }

    @Override
    public void onSelectChanged(int position, boolean selected) {
        // A selection change on tab 0 checks or unchecks all items at once.
        if (position == 0) photoFragment.setAllChecked(selected);
    }

    @Override
    public boolean isItemSelectable(int position) {
        return position == 0;
    }

    @Override
    protected String getPageName() {
        return "我的-下载";
    }
}
