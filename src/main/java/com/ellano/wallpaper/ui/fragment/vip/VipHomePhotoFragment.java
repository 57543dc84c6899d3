/*
 * Shows the VIP picture list page by page, under a header of tags from getVipHeaderTags. initData
 * asks for the tags until one request succeeds, and for the first picture page while the list is
 * empty. The end of loading is held back until the tags have arrived. Collect events posted
 * elsewhere change the collect count of a matching picture in dataList.
 */
package com.ellano.wallpaper.ui.fragment.vip;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.jiujie.base.adapter.BaseRecyclerViewAdapter;
import com.jiujie.base.util.UIHelper;
import com.ellano.wallpaper.R;
import com.ellano.wallpaper.event.EventBusObject;
import com.ellano.wallpaper.http.HttpManager;
import com.ellano.wallpaper.http.HttpSubscriber;
import com.ellano.wallpaper.model.TagInfo;
import com.ellano.wallpaper.model.TagListData;
import com.ellano.wallpaper.model.VipHomePhoto;
import com.ellano.wallpaper.model.VipHomePhotoListData;
import com.ellano.wallpaper.ui.adapter.vip.VipHomeHeaderAdapter;
import com.ellano.wallpaper.ui.adapter.vip.VipHomePhotoAdapter;
import com.ellano.wallpaper.ui.base.BaseListFragment;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class VipHomePhotoFragment extends BaseListFragment {
    private List<TagInfo> tagList = new ArrayList<TagInfo>();
    private VipHomeHeaderAdapter headerAdapter;
    private VipHomePhotoAdapter photoAdapter;
    /**
     * True after the tag request succeeds; a failed request leaves it false, so the next initData
     * asks again.
     */
    private boolean dataLoaded;
    /**
     * Kept so the header can be set again once tags arrive.
     */
    private View headerView;

    @Override
    protected List analysisData(Object obj) {
        return parsePhotos((VipHomePhotoListData) obj);
    }

    /**
     * Returns null when the response or its data is missing.
     */
    protected List<VipHomePhoto> parsePhotos(VipHomePhotoListData data) {
        List<VipHomePhoto> photos = null;
        if (data != null && data.getData() != null) {
            photos = data.getData().getInfo();
        }
        return photos;
    }

    @Override
    public boolean isShowTitle() {
        return false;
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

    /**
     * The photo id is the part of the event name before the first underscore, e.g. "42_x" gives
     * 42. A probe built from that id is looked up with contains and indexOf, so the match follows
     * VipHomePhoto's equals. A true flag adds one to the count and false takes one away. A null or
     * unparsable name ends in the catch and changes nothing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVipPhotoCollectChange(EventBusObject.StringPairFlagEvent event) {
        String name = event.getName();
        try {
            int id = Integer.valueOf(name.split("_")[0]);
            VipHomePhoto photo = new VipHomePhoto(id);
            if (dataList.contains(photo)) {
                int index = dataList.indexOf(photo);
                VipHomePhoto dataPhoto = (VipHomePhoto) dataList.get(index);
                dataPhoto.setCollect_num(dataPhoto.getCollect_num() + (event.isFlag() ? 1 : -1));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public BaseRecyclerViewAdapter getAdapter() {
        photoAdapter = new VipHomePhotoAdapter(mActivity, dataList, getClassName());
        photoAdapter.addHeaderView(createHeaderView());
        return photoAdapter;
    }

    private View createHeaderView() {
        headerView = LayoutInflater.from(mActivity).inflate(R.layout.ty_vip_home_header, null);
        RecyclerView mRecyclerView = headerView.findViewById(R.id.vhh_RecyclerView);
        TextView mHeaderText = headerView.findViewById(R.id.vhh_text);
        mHeaderText.setText("VIP会员独享套图");
        UIHelper.initRecyclerView(mActivity, mRecyclerView, 0, 0, 0);
        // Built over tagList itself, so the tag handler refills that list in place and notifies.
        headerAdapter = new VipHomeHeaderAdapter(mActivity, tagList, 0);
        mRecyclerView.setAdapter(headerAdapter);
        return headerView;
    }

    /**
     * Adds no item decoration or background, unlike the other list fragments here.
     */
    @Override
    protected void initUI() {

    }

    @Override
    public void setLoadingEnd() {
        // Ignored until the tags have loaded, so the loading state lasts until the header request
        // also succeeds.
        if (dataLoaded) {
            super.setLoadingEnd();
        }
    }

    @Override
    public void initData() {
        if (!dataLoaded) {
            HttpManager.get().getVipHeaderTags(1, 5, true, new HttpSubscriber() {
                @Override
                public void onSucceed(Object data) {
                    handleResult((TagListData) data);
                }

                @Override
                public void onFail(String error) {
                    VipHomePhotoFragment.this.setLoadingFail();
                }

                public void handleResult(TagListData data) {
                    // Set before the setLoadingEnd call at the end of this handler, or the
                    // override would ignore that call.
                    dataLoaded = true;
                    List<TagInfo> tags = data.getData() != null ? data.getData().getInfo() : null;
                    tagList.clear();
                    if (tags != null) {
                        tagList.addAll(tags);
                    }
                    headerAdapter.notifyDataSetChanged();

                    // Without tags the header is replaced by null; otherwise the stored headerView
                    // is set again.
                    if (tagList.size() == 0) {
                        photoAdapter.addHeaderView(null);
                    } else {
                        photoAdapter.addHeaderView(headerView);
                    }

                    VipHomePhotoFragment.this.setLoadingEnd();
                }
            });
        }
        // The first page is requested only while dataList is empty, so coming back to a filled
        // list does not reload it.
        if (dataList.size() == 0) {
            page = 1;
            HttpManager.get().getVipPictureList(page, size, new ListDataCallback(0));
        }
    }

    @Override
    public void refresh() {
        // The page restarts at 1 here, and loadMore raises it before each request, so after page 1
        // it asks for page 2.
        page = 1;
        HttpManager.get().getVipPictureList(page, size, new ListDataCallback(1));
    }

    @Override
    public void loadMore() {
        page++;
        HttpManager.get().getVipPictureList(page, size, new ListDataCallback(2));
    }

    @Override
    public String getPageName() {
        return "VIP-首页-美图";
    }
}
