package com.ellano.wallpaper.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jiujie.base.adapter.BaseRecyclerViewAdapter;
import com.jiujie.base.util.MyItemDecoration;
import com.jiujie.base.util.UIHelper;
import com.ellano.wallpaper.R;
import com.ellano.wallpaper.callback.ScrollCallback;
import com.ellano.wallpaper.event.EventBusObject;
import com.ellano.wallpaper.http.HttpManager;
import com.ellano.wallpaper.http.HttpSubscriber;
import com.ellano.wallpaper.model.TagInfo;
import com.ellano.wallpaper.model.TagListData;
import com.ellano.wallpaper.model.base.BaseData;
import com.ellano.wallpaper.ui.activity.tag.TagListActivity;
import com.ellano.wallpaper.ui.adapter.TagAttentionAdapter;
import com.ellano.wallpaper.ui.base.BaseListFragment;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 我的关注-标签: followed tags in a 3-column grid, with an edit mode to cancel several at once.
 */
public class TagAttentionFragment extends BaseListFragment {

    @BindView(R.id.nd_look)
    TextView mNoDataLook;
    @BindView(R.id.nd_text)
    TextView mNoDataText;

    private TagAttentionAdapter tagAdapter;
    private ScrollCallback listener;

    public void setListener(ScrollCallback listener) {
        this.listener = listener;
    }

    @Override
    protected List analysisData(Object data) {
        return parseTagList((TagListData) data);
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
     * A tag followed or unfollowed on its picture list reloads the whole list.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAttentionTagChange(EventBusObject.LoginStateEvent event) {
        refresh();
    }

    @Override
    public boolean isShowTitle() {
        return false;
    }

    protected List<TagInfo> parseTagList(TagListData data) {
        return data != null && data.getData() != null ? data.getData().getInfo() : null;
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
    public int getTagLayoutId() {
        return R.layout.no_data;
    }

    /**
     * The followed tags come in one reply with no paging, so every load ends the list. After a
     * first load or refresh the listener learns that nothing is selected and how many tags exist.
     */
    @Override
    public void setLoadDataEnd(int loadType) {
        setEnd(true);
        super.setLoadDataEnd(loadType);
        showTabLayout(dataList.size() == 0);
        if ((loadType == 0 || loadType == 1) && listener != null) {
            listener.onScrolled(false, 0, dataList.size());
        }
    }

    @Override
    public BaseRecyclerViewAdapter getAdapter() {
        tagAdapter = new TagAttentionAdapter(mActivity, dataList);
        // No footer: there is never a next page.
        tagAdapter.setFooterEnable(false);
        tagAdapter.setSelectionListener(new ScrollCallback() {
            @Override
            public void onScrolled(boolean editMode, int selectSize, int itemSize) {
                if (listener != null) {
                    listener.onScrolled(editMode, selectSize, itemSize);
                }
            }
        });
        return tagAdapter;
    }

    @Override
    protected void initUI() {
        ButterKnife.bind(this, mView);
        setEnd(true);
        int space = UIHelper.dip2px(mActivity, 12);
        recyclerViewUtil.getRecyclerView().addItemDecoration(new MyItemDecoration(space, 3, true));
        mNoDataText.setText("亲，您还未关注标签哦");
    }

    @Override
    public void initData() {
        HttpManager.get().getMyFollowTags(new ListDataCallback(0));
    }

    @Override
    public void refresh() {
        HttpManager.get().getMyFollowTags(new ListDataCallback(1));
    }

    @Override
    public void loadMore() {
        // No paging: the first reply already holds every followed tag.
    }

    @OnClick({R.id.nd_look})
    public void onClick() {
        mActivity.startActivity(new Intent(mActivity, TagListActivity.class));
    }

    /**
     * Turns the adapter's edit mode on or off and reports the new mode with nothing selected.
     */
    public void setEditMode(boolean editMode) {
        if (tagAdapter != null) {
            tagAdapter.setEditMode(editMode);
            if (listener != null) {
                listener.onScrolled(editMode, 0, tagAdapter.getCount());
            }
        }
    }

    /**
     * Selects or clears every tag (the "select all" box).
     */
    public void setAdapterEditMode(boolean all) {
        if (tagAdapter != null) {
            tagAdapter.selectAll(all);
        }
    }

    /**
     * Cancels the follow of every selected tag in one request (names joined by commas), then
     * leaves edit mode and reloads. With nothing selected, nothing is sent.
     */
    public void deleteSelected() {
        if (tagAdapter == null) {
            return;
        }
        List<TagInfo> selectedTags = tagAdapter.getSelectedTags();
        if (selectedTags.size() > 0) {
            StringBuilder sb = new StringBuilder();
            for (TagInfo info : selectedTags) {
                sb.append(info.getName()).append(",");
            }
            String names = sb.substring(0, sb.length() - 1);
            HttpManager.get().cancelTagFollow(names, new HttpSubscriber<BaseData>(mActivity, true) {
                @Override
                public void onSucceed(BaseData data) {
                    UIHelper.showToastShort(mActivity, "删除成功");
                    setEditMode(false);
                    refresh();
                }

                @Override
                public void onFail(String msg) {
                    UIHelper.showToastShort(mActivity, msg);
                }
            });
        }
    }

    @Override
    public String getPageName() {
        return "关注-标签";
    }
}
