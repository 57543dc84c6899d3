/*
 * Lists the featured items the user follows, paged from the server, and keeps that list in step
 * with follow changes sent over EventBus without reloading. Each VideoTaskEvent either puts the
 * item at the top or removes it, then notifies the adapter and toggles the empty layout.
 * setLoadDataEnd does the same toggle after each load. The empty layout's button posts a
 * RefreshEvent and closes the hosting activity.
 */
package com.ellano.vip.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.jiujie.base.adapter.BaseRecyclerViewAdapter;
import com.ellano.vip.R;
import com.ellano.vip.bean.SpecialInfo;
import com.ellano.vip.bean.SpecialListData;
import com.ellano.vip.http.SingletonHttpMethods;
import com.ellano.vip.ui.adapter.SpecialAdapter2;
import com.ellano.vip.ui.base.BaseListFragment;
import com.ellano.vip.util.EventBusObject;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SpecialAttentionFragment extends BaseListFragment {
    private TextView lookButton;
    private TextView emptyText;

    @Override
    protected List analysisData(Object data) {
        return parseSpecialList((SpecialListData) data);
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
    public void onAttentionDataChange(EventBusObject.VideoTaskEvent event) {
        // The flag tells whether the item is now followed. The event's total, title, url and cover
        // build a SpecialInfo used only to find or insert the entry, so matching depends on
        // SpecialInfo's equals.
        boolean success = event.isFlag();
        SpecialInfo info = new SpecialInfo(event.getTotal(), event.getTitle(), event.getUrl(), event.getCover());
        // Repeated events change nothing: a follow for an item already in the list, or an unfollow
        // for one already gone, leaves the list as it is.
        if (success && !dataList.contains(info)) {
            dataList.add(0, info);
        } else if (!success && dataList.contains(info)) {
            dataList.remove(info);
        }
        notifyDataSetChanged();
        showTabLayout(dataList.size() == 0);
    }

    @Override
    public boolean isShowTitle() {
        return false;
    }

    protected List<SpecialInfo> parseSpecialList(SpecialListData data) {
        // A null response yields null rather than an empty list.
        return data != null ? data.getData().getInfo() : null;
    }

    @Override
    public int getTagLayoutId() {
        return R.layout.vip_no_data;
    }

    @Override
    public void setLoadDataEnd(int loadType) {
        super.setLoadDataEnd(loadType);
        // Runs after the base handling, so the size reflects the finished load.
        showTabLayout(dataList.size() == 0);
    }

    @Override
    public BaseRecyclerViewAdapter getAdapter() {
        return new SpecialAdapter2(mActivity, dataList);
    }

    @Override
    protected void initUI() {
        lookButton = mView.findViewById(R.id.nd_look);
        emptyText = mView.findViewById(R.id.nd_text);
        lookButton.setVisibility(View.VISIBLE);
        emptyText.setText("亲，您还未关注精选哦");
        lookButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new EventBusObject.RefreshEvent());
                mActivity.finish();
            }
        });
    }

    @Override
    public void initData() {
        page = 1;
        // Asks for page 1 with callback tag 0. refresh also resets to page 1 but uses tag 1, and
        // loadMore advances the page with tag 2.
        SingletonHttpMethods.buildBaseParams().getMyFollowChoices(page, size, new BaseListFragment.FragmentListCallback(0));
    }

    @Override
    public void refresh() {
        page = 1;
        SingletonHttpMethods.buildBaseParams().getMyFollowChoices(page, size, new BaseListFragment.FragmentListCallback(1));
    }

    @Override
    public void loadMore() {
        page++;
        SingletonHttpMethods.buildBaseParams().getMyFollowChoices(page, size, new BaseListFragment.FragmentListCallback(2));
    }

    @Override
    public String getPageName() {
        return "关注-精选";
    }

}
