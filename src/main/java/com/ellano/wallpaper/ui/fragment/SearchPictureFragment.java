/*
 * Shows picture search results for a keyword in a paged grid and, whenever a load leaves the list
 * empty, reveals a header of suggested tags. getAdapter builds the adapter and the Header;
 * setKeyword feeds the keyword to both the adapter and the search; and initData, refresh and
 * loadMore request a page with callback codes 0, 1 and 2. analysisData turns each reply into
 * WallpaperItems, and setLoadDataEnd then decides whether the header's tags show. The header
 * fetches its first tag batch only when it is first shown, and fetches again on each "change" tap.
 */
package com.ellano.wallpaper.ui.fragment;

import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jiujie.base.adapter.BaseRecyclerViewAdapter;
import com.jiujie.base.util.MyItemDecoration;
import com.jiujie.base.util.UIHelper;
import com.jiujie.base.widget.AutoFillLineViewGroup;
import com.ellano.wallpaper.R;
import com.ellano.wallpaper.callback.LifecycleCallback;
import com.ellano.wallpaper.http.HttpManager;
import com.ellano.wallpaper.http.HttpSubscriber;
import com.ellano.wallpaper.model.PictureInfo;
import com.ellano.wallpaper.model.PictureSearchListData;
import com.ellano.wallpaper.model.TagInfo;
import com.ellano.wallpaper.model.TagListData;
import com.ellano.wallpaper.model.WallpaperItem;
import com.ellano.wallpaper.ui.activity.tag.TagPictureListActivity;
import com.ellano.wallpaper.ui.adapter.FragmentHomeRecommendAdapter;
import com.ellano.wallpaper.ui.base.BaseListFragment;
import com.ellano.wallpaper.umengcustomlib.UmengEventTracker;
import com.ellano.wallpaper.view.JJTagView;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索结果-壁纸: the pictures found for the keyword in a 3-column grid. When nothing is found, the
 * header shows a group of tags to try instead, with a "change" button for another group.
 */
public class SearchPictureFragment extends BaseListFragment {

    private FragmentHomeRecommendAdapter adapter;
    private Header header;
    private String keyword;
    private LifecycleCallback listener;
    private boolean viewCreated;

    public void setListener(LifecycleCallback listener) {
        this.listener = listener;
    }

    /**
     * Before initUI the keyword is only stored and initData searches with it; afterwards a new
     * keyword starts a new search from page 1.
     */
    public void setKeyword(String keyword) {
        this.keyword = keyword;
        // Both checks keep a keyword that arrives before the view exists from touching a null
        // adapter; that search then waits for initData.
        if (viewCreated && adapter != null) {
            adapter.setExtraTag(keyword);
            initData();
        }
    }

    @Override
    protected List analysisData(Object data) {
        return convertPictures((PictureSearchListData) data);
    }

    @Override
    public boolean isShowTitle() {
        return false;
    }

    @Override
    protected void initUI() {
        viewCreated = true;
        // 24 results per page; initData, refresh and loadMore all send this as the page size.
        size = 24;
        // 2dp spacing across 3 columns, matching getRecycleViewGridNum.
        MyItemDecoration itemDecoration = new MyItemDecoration(UIHelper.dip2px(mActivity, 2.0F), 3, false);
        // Position 0 is the header, so it gets no grid spacing.
        itemDecoration.addForceNoSpacingPosition(0);
        recyclerViewUtil.getRecyclerView().addItemDecoration(itemDecoration);
    }

    @Override
    public int getRecycleViewType() {
        return 1;
    }

    @Override
    public int getRecycleViewGridNum() {
        return 3;
    }

    @Override
    public BaseRecyclerViewAdapter getAdapter() {
        // Built over dataList, the same list that setLoadDataEnd checks for emptiness.
        adapter = new FragmentHomeRecommendAdapter(mActivity, dataList);
        // Opens the detail as a search (type 3) carrying the keyword.
        adapter.setUseTag(true);
        adapter.setExtraTag(keyword);
        // Inflated without a parent; the Header binds its views and hides the tag area before the
        // view is added as the list header.
        View view = LayoutInflater.from(mActivity).inflate(R.layout.header_picture_search_no_data, null);
        header = new Header(view);
        adapter.addHeaderView(view);
        return adapter;
    }

    @Override
    public void initData() {
        // Nothing is searched until a keyword is set.
        if (TextUtils.isEmpty(keyword)) {
            return;
        }
        setLoading();
        // Every new keyword restarts at page 1, however many pages were loaded before.
        page = 1;
        HttpManager.get().searchPictures(page, size, keyword, new ListDataCallback(0));
    }

    @Override
    public void refresh() {
        page = 1;
        HttpManager.get().searchPictures(page, size, keyword, new ListDataCallback(1));
    }

    @Override
    public void loadMore() {
        // page is raised before the request, so the first loadMore after initData asks for page 2.
        page++;
        HttpManager.get().searchPictures(page, size, keyword, new ListDataCallback(2));
    }

    protected List<WallpaperItem> convertPictures(PictureSearchListData listData) {
        // Any missing level yields null rather than an empty list; otherwise each PictureInfo
        // becomes one WallpaperItem, in server order.
        if (listData == null || listData.getData() == null || listData.getData().getInfo() == null) {
            return null;
        }
        List<WallpaperItem> list = new ArrayList<>();
        for (PictureInfo info : listData.getData().getInfo()) {
            list.add(new WallpaperItem(info));
        }
        return list;
    }

    /**
     * The tag suggestions show only while the result list is empty.
     */
    @Override
    public void setLoadDataEnd(int loadType) {
        super.setLoadDataEnd(loadType);
        // header is null until getAdapter has run.
        if (header != null) {
            // Runs after every load type, so a refresh that empties the list shows the tags and
            // one that fills it hides them.
            header.showTags(dataList.size() == 0);
        }
    }

    @Override
    public String getPageName() {
        return "搜索-壁纸";
    }

    /**
     * The list header: a group of tags offered when the search found nothing.
     */
    class Header {
        @BindView(R.id.hpsnd_tagGroup)
        AutoFillLineViewGroup mTagGroup;
        @BindView(R.id.hpsnd_tags_layout)
        View mTagsLayout;
        @BindView(R.id.hpsnd_btn_change)
        View mBtnChange;

        /**
         * Set only on a successful reply, so a failed load is retried the next time showTags(true)
         * runs.
         */
        private boolean tagsLoaded;

        Header(View view) {
            ButterKnife.bind(this, view);
            mTagsLayout.setVisibility(View.GONE);
        }

        void showTags(boolean show) {
            mTagsLayout.setVisibility(show ? View.VISIBLE : View.GONE);
            // Hiding never clears the tags, so later empty results reuse the loaded batch instead
            // of asking again.
            if (show && !tagsLoaded) {
                loadTags();
            }
        }

        @OnClick({R.id.hpsnd_btn_change})
        public void onChangeClick() {
            loadTags();
        }

        private void loadTags() {
            // Asks for 12 tags per batch; the reply replaces whatever the group held.
            HttpManager.get().getChangeTags(12, new HttpSubscriber<TagListData>() {
                @Override
                public void onSucceed(TagListData data) {
                    tagsLoaded = true;
                    setTags(data.getData().getInfo());
                }

                @Override
                public void onFail(String error) {
                    // On failure the old tags stay, and tagsLoaded keeps its value.
                    UIHelper.showToastShort(mActivity, error);
                }
            });
        }

        private void setTags(List<TagInfo> tags) {
            // Old tag views are removed first, so a null list leaves the group empty.
            mTagGroup.removeAllViews();
            if (tags == null) {
                return;
            }
            List<View> views = new ArrayList<>();
            for (final TagInfo tag : tags) {
                JJTagView tagView = (JJTagView) LayoutInflater.from(mActivity).inflate(R.layout.tagview_item29, mTagGroup, false);
                tagView.setText(tag.getName());
                // The final loop variable lets each listener open the picture list for its own tag
                // name, passed as the "tag" extra, and log a tag-list event labelled 搜索-标签.
                tagView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mActivity.startActivity(new Intent(mActivity, TagPictureListActivity.class).putExtra("tag", tag.getName()));
                        UmengEventTracker.getInstance().trackTagPicList(mActivity, "搜索-标签");
                    }
                });
                views.add(tagView);
            }
            mTagGroup.setChildViewList(views);
        }
    }
}
