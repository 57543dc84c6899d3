/*
 * Runs a VIP search for a keyword and shows the matching photos and videos as two horizontal
 * lists, each in a section that is hidden when it has no results. The keyword arrives through
 * setKeyword, which searches at once if the views are already bound; otherwise initData searches
 * when the fragment loads its data. Each request remembers the keyword it was sent with, and its
 * callbacks discard the reply if the keyword has changed since, so only the latest search updates
 * the screen. The more buttons open full list screens for the current keyword.
 */
package com.ellano.wallpaper.ui.fragment.vip;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jiujie.base.util.MyItemHDecoration;
import com.jiujie.base.util.UIHelper;
import com.ellano.wallpaper.R;
import com.ellano.wallpaper.http.HttpManager;
import com.ellano.wallpaper.http.HttpSubscriber;
import com.ellano.wallpaper.model.VipPhoto;
import com.ellano.wallpaper.model.VipSearchData;
import com.ellano.wallpaper.model.VipVideo;
import com.ellano.wallpaper.ui.activity.vip.VipTagPictureListActivity;
import com.ellano.wallpaper.ui.activity.vip.VipVideoListActivity;
import com.ellano.wallpaper.ui.adapter.vip.VipPhotoHAdapter;
import com.ellano.wallpaper.ui.adapter.vip.VipVideoHAdapter;
import com.ellano.wallpaper.ui.base.MyBaseFragment;

import java.util.ArrayList;
import java.util.List;

public class VipSearchFragment extends MyBaseFragment {

    @BindView(R.id.nd_text)
    TextView mNoDataText;
    @BindView(R.id.nd_look)
    View mNoDataLook;
    @BindView(R.id.vsf_photo_layout)
    View mPhotoLayout;
    @BindView(R.id.vsf_photo_list)
    RecyclerView mPhotoList;
    @BindView(R.id.vsf_video_layout)
    View mVideoLayout;
    @BindView(R.id.vsf_video_list)
    RecyclerView mVideoList;
    private String keyword;
    private VipPhotoHAdapter photoAdapter;
    private VipVideoHAdapter videoAdapter;
    /**
     * Backing lists held by the adapters; they are cleared and refilled in place, then the adapter
     * is notified.
     */
    private List<VipPhoto> photos = new ArrayList<>();
    private List<VipVideo> videos = new ArrayList<>();

    @Override
    public boolean isShowTitle() {
        return false;
    }

    @Override
    protected void initUI() {
        ButterKnife.bind(this, mView);
        UIHelper.initRecyclerView(mActivity, mPhotoList, 0, 0, 0);
        UIHelper.initRecyclerView(mActivity, mVideoList, 0, 0, 0);
        mPhotoList.addItemDecoration(new MyItemHDecoration(UIHelper.dip2px(mActivity, 2.0F), false));
        mVideoList.addItemDecoration(new MyItemHDecoration(UIHelper.dip2px(mActivity, 2.0F), false));
        photoAdapter = new VipPhotoHAdapter(mActivity, photos);
        mPhotoList.setAdapter(photoAdapter);
        videoAdapter = new VipVideoHAdapter(mActivity, videos);
        mVideoList.setAdapter(videoAdapter);
        mNoDataText.setText("抱歉，没有找到相关内容");
        // The no-data view shows the empty-result message here, with its look button hidden.
        mNoDataLook.setVisibility(View.GONE);
    }

    @Override
    public int getLayoutId() {
        return R.layout.ty_vip_search_frag;
    }

    @Override
    public int getTagLayoutId() {
        return R.layout.no_data;
    }

    @Override
    public void initData() {
        // A null or empty keyword makes no request.
        if (!TextUtils.isEmpty(keyword)) {
            search();
        }
    }

    private void search() {
        setLoading();
        // Captured so each reply can be checked against the keyword current when it arrives. If a
        // search for "a" is followed by setKeyword("b"), the reply for "a" is ignored.
        final String requestKeyword = keyword;
        HttpManager.get().vipSearch(1, 6, keyword, 1, false, new HttpSubscriber() {
            @Override
            public void onSucceed(Object data) {
                if (!TextUtils.equals(requestKeyword, keyword)) {
                    return;
                }
                handleSearchResult((VipSearchData) data);
            }

            public void handleSearchResult(VipSearchData result) {
                setLoadingEnd();
                VipSearchData.Info info = result.getData().getInfo();
                List<VipPhoto> image = info.getImage();
                showPhotos(image);
                List<VipVideo> vedio = info.getVedio();
                showVideos(vedio);
                // showTabLayout(true) is called only when both lists are null or empty. A reply
                // with photos but no videos shows the photo section alone.
                if ((image == null || image.size() == 0) && (vedio == null || vedio.size() == 0)) {
                    showTabLayout(true);
                } else {
                    showTabLayout(false);
                }
            }

            @Override
            public void onFail(String failMsg) {
                // A stale failure is ignored as well, so it cannot cover the results of a newer
                // search.
                if (!TextUtils.equals(requestKeyword, keyword)) {
                    return;
                }
                setLoadingFail();
                UIHelper.showToastShort(mActivity, failMsg);
            }
        });
    }

    private void showVideos(List<VipVideo> videos) {
        // An empty reply only hides the section. The earlier items stay in the backing list, and
        // the adapter is not notified.
        if (videos == null || videos.size() == 0) {
            mVideoLayout.setVisibility(View.GONE);
        } else {
            mVideoLayout.setVisibility(View.VISIBLE);
            this.videos.clear();
            this.videos.addAll(videos);
            videoAdapter.notifyDataSetChanged();
        }
    }

    private void showPhotos(List<VipPhoto> photos) {
        if (photos == null || photos.size() == 0) {
            mPhotoLayout.setVisibility(View.GONE);
        } else {
            mPhotoLayout.setVisibility(View.VISIBLE);
            this.photos.clear();
            this.photos.addAll(photos);
            photoAdapter.notifyDataSetChanged();
        }
    }

    @OnClick({R.id.vsf_photo_more, R.id.vsf_video_more})
    public void onMoreClick(View more) {
        switch (more.getId()) {
            case R.id.vsf_photo_more:
                // Both branches pass the current keyword, which is also the keyword of the last
                // results that were accepted.
                VipTagPictureListActivity.start(mActivity, keyword, 0);
                break;
            case R.id.vsf_video_more:
                startActivity(new Intent(mActivity, VipVideoListActivity.class).putExtra("keyWord", keyword));

                break;
        }
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
        // mPhotoLayout is bound in initUI, so a non-null value means the views exist and the
        // search can run now; before that, initData picks up the stored keyword.
        if (mPhotoLayout != null) {
            search();
        }
    }

    @Override
    public String getPageName() {
        return "VIP-搜索";
    }
}
