/*
 * Pages through WallpaperInfo entries, one HeaderImageFragment per entry, using an inner
 * state-saving fragment adapter. The pager and adapter share one list object, so the adapter's add
 * and replace calls change the pager's list too. init(fm, isExitDialog) must run before the
 * element methods: until then setElement and addElement do nothing and getElement fails on the
 * null adapter.
 */
package com.ellano.wallpaper.view.viewpager;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

import com.viewpagerindicator.IconPagerAdapter;
import com.ellano.wallpaper.R;
import com.ellano.wallpaper.element.WallpaperInfo;
import com.ellano.wallpaper.fragment.HeaderImageFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 用作 头部组件
 * 添加数据，展示页面实体图
 */
public class ShowHeaderImageViewpager extends ViewPager {

    Context context;
    private MyAdapter mAdapter;
    List<WallpaperInfo> infos = new ArrayList<>();

    public ShowHeaderImageViewpager(Context context) {
        super(context);
        init();
    }

    public ShowHeaderImageViewpager(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public void init() {
        infos = new ArrayList<>();
    }

    public void init(FragmentManager fm, boolean isExitDialog) {
        // Calling this again builds a new adapter over the same list, so earlier entries carry
        // over.
        mAdapter = new MyAdapter(fm,infos ,isExitDialog);
        setAdapter(mAdapter);
    }
    public void setElement(List<WallpaperInfo> infos){
        if (mAdapter != null){
            mAdapter.setElements(infos);
        }
    }
    public List<WallpaperInfo> getElement(){
        return mAdapter.getElements();
    }

    public void addElement(WallpaperInfo info) {
        if (mAdapter != null) {
            mAdapter.addElement(info);
        }
    }

    class MyAdapter extends FragmentStatePagerAdapter implements
            IconPagerAdapter {

        List<WallpaperInfo> infos = new ArrayList<>();
        boolean isExitDialog;
        public MyAdapter(FragmentManager fm,List<WallpaperInfo> infos,boolean isExitDialog) {
            super(fm);
            this.infos = infos;
            this.isExitDialog = isExitDialog;
        }
        /**
         * 添加元素
         * @param element
         */
        public void addElement(WallpaperInfo element){
            if (infos != null){
                infos.add(element);
                notifyDataSetChanged();
            }
        }

        private  void setElements(List<WallpaperInfo> elements){
            if (elements != null){
                // Refills the current list instead of swapping the reference, keeping the pager's
                // list in step; a null argument is ignored.
                this.infos.clear();
                this.infos.addAll(elements);
                notifyDataSetChanged();
            }
        }


        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes ViewPager rebuild every page through getItem on
            // notifyDataSetChanged; with isExitDialog true, existing fragments are kept.
            return isExitDialog?POSITION_UNCHANGED:POSITION_NONE;
        }

        private List<WallpaperInfo> getElements(){
            return infos;
        }

        private HeaderImageFragment newInstance;
        @Override
        public Fragment getItem(int position) {


            // A new fragment is built on every call; the field holds only the latest.
            newInstance = HeaderImageFragment
                    .newInstance(infos.get(position));

            return newInstance;
        }

        @Override
        public int getCount() {
            return infos.size();
        }

        @Override
        public int getIconResId(int index) {
            // The same icon is returned for every index.
            return R.drawable.perm_group_calendar;
        }

    }
}
