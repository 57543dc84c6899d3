/*
 * Runs a keyword search and shows the picture and video results in two horizontal lists, each with
 * a "more" link that opens the full list for the same keyword. setKeyword searches at once if the
 * views already exist; otherwise initData searches when the fragment loads, and login and logout
 * repeat the search for the current keyword. Each request remembers the keyword it was made for
 * and ignores its reply if the keyword has changed since. When both result lists come back empty,
 * the no-data layout takes over, with its text set in initUI.
 */
package com.ellano.vip.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.jiujie.base.util.MyItemHDecoration;
import com.jiujie.base.util.UIHelper;
import com.ellano.vip.R;
import com.ellano.vip.bean.PictureInfo;
import com.ellano.vip.bean.SearchData;
import com.ellano.vip.bean.VideoInfo;
import com.ellano.vip.sdk.VipApi;
import com.ellano.vip.http.HttpResultSubscriber;
import com.ellano.vip.http.SingletonHttpMethods;
import com.ellano.vip.ui.adapter.PhotoAdapter;
import com.ellano.vip.ui.adapter.VideoAdapter;
import com.ellano.vip.ui.activity.vip.TagPictureListActivity;
import com.ellano.vip.ui.activity.vip.VideoListActivity;
import com.ellano.vip.ui.base.MyBaseFragment;
import com.ellano.vip.util.EventBusObject;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SearchFragment extends MyBaseFragment implements View.OnClickListener {
    private View photoLayout;
    private RecyclerView photoList;
    private View videoLayout;
    private RecyclerView videoList;
    private TextView emptyText;
    private View lookButton;
    private TextView photoTitle;
    private TextView videoTitle;

    /**
     * These backing lists are shared with the adapters and refilled in place, so the adapters keep
     * the same list objects.
     */
    private List<PictureInfo> photoData = new ArrayList<>();
    private List<VideoInfo> videoData = new ArrayList<>();
    private PhotoAdapter photoAdapter;
    private VideoAdapter videoAdapter;
    /**
     * Null until setKeyword is called; initData and the login and logout handlers skip the search
     * while it is empty.
     */
    private String keyword;

    @Override
    public boolean isShowTitle() {
        return false;
    }

    @Override
    protected void initUI() {
        photoLayout = mView.findViewById(R.id.vsf_photo_layout);
        photoList = mView.findViewById(R.id.vsf_photo_list);
        videoLayout = mView.findViewById(R.id.vsf_video_layout);
        videoList = mView.findViewById(R.id.vsf_video_list);

        emptyText = mView.findViewById(R.id.nd_text);
        lookButton = mView.findViewById(R.id.nd_look);

        photoTitle = mView.findViewById(R.id.vsf_photo_title);
        videoTitle = mView.findViewById(R.id.vsf_video_title);

        mView.findViewById(R.id.vsf_photo_more).setOnClickListener(this);
        mView.findViewById(R.id.vsf_video_more).setOnClickListener(this);

        // Both lists are set up the same way, with horizontal spacing taken from the photo_jg
        // dimension.
        UIHelper.initRecyclerView(mActivity, photoList, 0, 0, 0);
        UIHelper.initRecyclerView(mActivity, videoList, 0, 0, 0);
        int left = getResources().getDimensionPixelOffset(R.dimen.photo_jg);
        photoList.addItemDecoration(new MyItemHDecoration(left, false));
        videoList.addItemDecoration(new MyItemHDecoration(left, false));

        photoAdapter = new PhotoAdapter(mActivity, photoData);
        photoList.setAdapter(photoAdapter);
        videoAdapter = new VideoAdapter(mActivity, videoData);
        videoList.setAdapter(videoAdapter);

        // The no-data layout is reused with its button hidden, leaving only the message.
        emptyText.setText("抱歉，没有找到相关内容");
        lookButton.setVisibility(View.GONE);
    }

    @Override
    public int getLayoutId() {
        return R.layout.vip_search_frag;
    }

    @Override
    public int getTagLayoutId() {
        return R.layout.vip_no_data;
    }

    @Override
    public void initData() {
        if (!TextUtils.isEmpty(keyword)) {
            loadSearch();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLogin(EventBusObject.LoginEvent2 event) {
        if (!TextUtils.isEmpty(keyword)) {
            loadSearch();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLogoff(EventBusObject.LogoutEvent event) {
        if (!TextUtils.isEmpty(keyword)) {
            loadSearch();
        }
    }

    private void loadSearch() {
        // The loading state set here is cleared by setLoadingEnd or setLoadingFail, and only when
        // the reply matches the current keyword.
        setLoading();
        // Every call starts a new request. A result for a keyword that is no longer current is
        // dropped.
        final String requestKeyword = keyword;
        SingletonHttpMethods.buildBaseParams().search(keyword, 1, false, 1, 8, new HttpResultSubscriber() {
            @Override
            public void onSucceed(Object data) {
                if (!TextUtils.equals(requestKeyword, keyword)) {
                    return;
                }
                parseSearchData((SearchData) data);
            }

            public void parseSearchData(SearchData data) {
                // Both sections are updated before the empty check, so each one shows or hides on
                // its own. The no-data layout appears only when neither list has items.
                setLoadingEnd();
                SearchData.Info info = data.getData().getInfo();
                List<PictureInfo> propic_list = info.getImage();
                updatePhotos(propic_list);
                List<VideoInfo> vedio = info.getVedio();
                updateVideos(vedio);
                // For example, 0 pictures and 3 videos hides the picture section, shows the video
                // section and passes false.
                if ((propic_list != null && propic_list.size() != 0) ||
                        (vedio != null && vedio.size() != 0)) {
                    showTabLayout(false);
                } else {
                    showTabLayout(true);
                }
            }

            @Override
            public void onFail(String msg) {
                if (!TextUtils.equals(requestKeyword, keyword)) {
                    return;
                }
                setLoadingFail();
                // The server's failure message is shown as a toast after the fail state is set.
                UIHelper.showToastShort(mActivity, msg);
            }
        });
    }

    private void updateVideos(List<VideoInfo> list) {
        // A null or empty list only hides the section and leaves the adapter's data untouched.
        if (list == null || list.size() == 0) {
            videoLayout.setVisibility(View.GONE);
        } else {
            videoLayout.setVisibility(View.VISIBLE);
            videoData.clear();
            videoData.addAll(list);
            videoAdapter.notifyDataSetChanged();
            // updatePhotos and updateVideos both clear the icons on both titles, so one non-empty
            // section with access is enough to remove both.
            if (VipApi.isAccessAllowed()) {// 有权限时去掉两个标题的图标
                photoTitle.setCompoundDrawables(null, null, null, null);
                videoTitle.setCompoundDrawables(null, null, null, null);
            }
        }
    }

    private void updatePhotos(List<PictureInfo> list) {
        if (list == null || list.size() == 0) {
            photoLayout.setVisibility(View.GONE);
        } else {
            photoLayout.setVisibility(View.VISIBLE);
            photoData.clear();
            photoData.addAll(list);
            photoAdapter.notifyDataSetChanged();
            if (VipApi.isAccessAllowed()) {// 有权限时去掉两个标题的图标
                photoTitle.setCompoundDrawables(null, null, null, null);
                videoTitle.setCompoundDrawables(null, null, null, null);
            }
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.vsf_photo_more) {
            // Passes the current keyword so the full list matches these results.
            TagPictureListActivity.start(mActivity, keyword, 0);
        } else if (id == R.id.vsf_video_more) {
            VideoListActivity.start(mActivity, keyword);
        }
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
        // photoLayout is assigned in initUI, so a non-null value means the views are ready. Before
        // that, the keyword is only stored and initData runs the search later.
        if (photoLayout != null) {
            loadSearch();
        }
    }

    @Override
    public String getPageName() {
        return "VIP-搜索";
    }
}
