/*
 * Shows the wallpapers of one category as a three-column grid, with refresh and paging handled by
 * BaseListActivity. start packs the category id and name into the Intent, and onCreate reads them,
 * sets up the title bar and grid, then requests page 1. Every request goes through
 * HttpManager.getWallpaperList using the inherited page and size fields. analysisData turns the
 * PictureListData response into WallpaperItem entries through convertPictures.
 */
package com.ellano.wallpaper.ui.activity.category;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.jiujie.base.adapter.BaseRecyclerViewAdapter;
import com.jiujie.base.util.MyItemDecoration;
import com.jiujie.base.util.UIHelper;
import com.ellano.wallpaper.R;
import com.ellano.wallpaper.http.HttpManager;
import com.ellano.wallpaper.model.PictureInfo;
import com.ellano.wallpaper.model.PictureListData;
import com.ellano.wallpaper.model.WallpaperItem;
import com.ellano.wallpaper.ui.activity.common.SearchActivity;
import com.ellano.wallpaper.ui.adapter.FragmentHomeRecommendAdapter;
import com.ellano.wallpaper.ui.base.BaseListActivity;
import com.ellano.wallpaper.util.AppHelper;

import java.util.ArrayList;
import java.util.List;

public class CategoryActivity extends BaseListActivity {


    /**
     * Read from the "id" extra; it is 0 when the extra is absent.
     */
    private int categoryId;
    private String categoryName;
    private FragmentHomeRecommendAdapter adapter;

    @Override
    protected List analysisData(Object response) {
       // The cast means the callback must be handed a PictureListData. Null comes back when the
       // payload has no data or no info list.
       return convertPictures((PictureListData) response);
    }

    @Override
    public RecyclerView.Adapter getAdapter() {
        return createAdapter();
    }

    public static void start(Context context, int id, String name) {
        Intent i = new Intent(context, CategoryActivity.class);
        i.putExtra("id", id);
        i.putExtra("name", name);
        context.startActivity(i);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent i = getIntent();
        categoryName = i.getStringExtra("name");
        categoryId = i.getIntExtra("id", 0);
        // initViews has to run before initData. It sets size to 24, which the first request sends,
        // and it titles the bar with the categoryName read just above.
        initViews();
        initData();
    }

    /**
     * Wraps each PictureInfo in a WallpaperItem, keeping the order, so a page of 24 infos gives 24
     * items. An empty info list gives an empty list, not null.
     */
    protected List<WallpaperItem> convertPictures(PictureListData picData) {
        if (picData == null || picData.getData() == null) {
            return null;
        }
        List<PictureInfo> picsInfo = picData.getData().getInfo();

        if (picsInfo == null) {
            return null;
        }

        List<WallpaperItem> pics = new ArrayList<>();

        for (PictureInfo info : picsInfo) {
            WallpaperItem item = new WallpaperItem(info);
            pics.add(item);
        }
        return pics;
    }

    public BaseRecyclerViewAdapter createAdapter() {
        // Kept in the field that initViews passes to AppHelper.bindAdScrollListener together with
        // dataList.
        adapter = new FragmentHomeRecommendAdapter(mActivity, dataList);
        adapter.setStartPosition(2);
        return adapter;
    }

    @Override
    public void initData() {
        // initData and refresh both restart at page 1 and pass 0 or 1 to ListDataCallback.
        // loadMore increments first and passes 2, so the first loadMore after either one asks for
        // page 2.
        page = 1;
        HttpManager.get().getWallpaperList(categoryId, page, size, new ListDataCallback(0));
    }

    @Override
    public void refresh() {
        page = 1;
        HttpManager.get().getWallpaperList(categoryId, page, size, new ListDataCallback(1));
    }

    @Override
    public void loadMore() {
        page++;
        HttpManager.get().getWallpaperList(categoryId, page, size, new ListDataCallback(2));
    }

    @Override
    public int getRecycleViewType() {
        return 1;
    }

    @Override
    public int getRecycleViewGridNum() {
        // The same 3 is MyItemDecoration's second argument in initViews; change the two together.
        return 3;
    }

    private void initViews() {
        size = 24;
        mTitle.setLeftButtonBack(R.drawable.fanhui_bai);
        mTitle.setTitleText(categoryName);
        mTitle.setRightButtonImage(R.drawable.shouyesousuo);
        mTitle.setRightButtonClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(mActivity, SearchActivity.class));
            }
        });
        recyclerViewUtil.getRecyclerView().addItemDecoration(new MyItemDecoration(UIHelper.dip2px(mActivity, 2), 3, true));
        AppHelper.bindAdScrollListener(recyclerViewUtil, adapter, dataList);
    }

    @Override
    protected String getPageName() {
        return "分类-图片列表";
    }
}
