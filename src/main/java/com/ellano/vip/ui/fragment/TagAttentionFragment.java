/*
 * Shows the user's followed tags in a four-column grid loaded by a single request, and lets the
 * user select tags and cancel following them. The host supplies a ScrollCallback through
 * setSelectionListener. Through it the fragment reports the edit-mode flag with the selected and
 * total counts: on adapter selection changes, on entering or leaving edit mode, and after a load.
 * DownloadEvent messages either trigger a full reload or add or remove one tag in place. Edit mode
 * is switched off on resume, on pause and after a successful deletion.
 */
package com.ellano.vip.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.jiujie.base.adapter.BaseRecyclerViewAdapter;
import com.jiujie.base.util.MyItemDecoration;
import com.jiujie.base.util.UIHelper;
import com.ellano.vip.R;
import com.ellano.vip.bean.BaseData;
import com.ellano.vip.bean.TagInfo;
import com.ellano.vip.bean.TagListData;
import com.ellano.vip.callback.ScrollCallback;
import com.ellano.vip.http.HttpResultSubscriber;
import com.ellano.vip.http.SingletonHttpMethods;
import com.ellano.vip.ui.adapter.SelectableTagAdapter;
import com.ellano.vip.ui.activity.vip.TagListActivity;
import com.ellano.vip.ui.base.BaseListFragment;
import com.ellano.vip.util.EventBusObject;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TagAttentionFragment extends BaseListFragment implements View.OnClickListener {
    private TextView lookButton;
    private TextView emptyText;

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

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAttentionTagDataChange(EventBusObject.DownloadEvent event) {
        // A successful event reloads the whole list. Otherwise isDone tells whether the tag at the
        // event's path was followed (added at the top) or unfollowed (removed), matched through
        // TagInfo's equals.
        if (event.isSuccess()) {
            refresh();
        } else {
            boolean success = event.isDone();
            TagInfo info = new TagInfo(event.getPath());
            if (success && !dataList.contains(info)) {
                dataList.add(0, info);
            } else if (!success && dataList.contains(info)) {
                dataList.remove(info);
            }
            notifyDataSetChanged();
            showTabLayout(dataList.size() == 0);
        }
    }

    @Override
    public boolean isShowTitle() {
        return false;
    }

    protected List<TagInfo> parseTagList(TagListData data) {
        return data != null ? data.getData().getInfo() : null;
    }

    @Override
    public int getRecycleViewType() {
        return 1;
    }

    @Override
    public int getRecycleViewGridNum() {
        return 4;
    }

    @Override
    public int getTagLayoutId() {
        return R.layout.vip_no_data;
    }

    @Override
    public void setLoadDataEnd(int loadType) {
        // The list is marked as ended before the base handling, because the whole tag list arrives
        // in one request and there is no loadMore.
        setEnd(true);
        super.setLoadDataEnd(loadType);
        showTabLayout(dataList.size() == 0);
        // After the first load or a refresh, the host is told that nothing is selected and how
        // many tags there are, for example 0 of 12.
        if (loadType == 0 || loadType == 1) {
            if (selectionListener != null) {
                selectionListener.onScroll(false, 0, dataList.size());
            }
        }
    }

    /**
     * Kept so the edit and delete methods can reach the selection. It is only set once getAdapter
     * runs.
     */
    private SelectableTagAdapter tagAdapter;

    @Override
    public BaseRecyclerViewAdapter getAdapter() {
        tagAdapter = new SelectableTagAdapter(mActivity, dataList);
        // No footer is shown, which matches the single-request load.
        tagAdapter.setFooterEnable(false);
        // Forwards the adapter's selection changes unchanged to whatever listener the host has set
        // at that moment.
        tagAdapter.setSelectionListener(new ScrollCallback() {
            @Override
            public void onScroll(boolean tag, int selectedSize, int totalSize) {
                if (selectionListener != null) {
                    selectionListener.onScroll(tag, selectedSize, totalSize);
                }
            }
        });
        return tagAdapter;
    }

    @Override
    protected void initUI() {
        lookButton = mView.findViewById(R.id.nd_look);
        emptyText = mView.findViewById(R.id.nd_text);
        lookButton.setOnClickListener(this);
        setEnd(true);
        // Spacing is 6dp across 4 columns, the same count getRecycleViewGridNum returns, and the
        // grid gets 12dp padding on every side.
        recyclerViewUtil.getRecyclerView().addItemDecoration(new MyItemDecoration(UIHelper.dip2px(mActivity, 6.0F), 4, false));
        int padding = UIHelper.dip2px(mActivity, 12.0F);
        recyclerViewUtil.getRecyclerView().setPadding(padding, padding, padding, padding);
        lookButton.setVisibility(View.VISIBLE);
        emptyText.setText("亲，您还未关注标签哦");
    }

    @Override
    public void initData() {
        // Takes no page arguments: one request returns all followed tags, tagged 0 here and 1 in
        // refresh.
        SingletonHttpMethods.buildBaseParams().getMyFollowTags(new BaseListFragment.FragmentListCallback(0));
    }

    @Override
    public void refresh() {
        SingletonHttpMethods.buildBaseParams().getMyFollowTags(new BaseListFragment.FragmentListCallback(1));
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.nd_look) {
            mActivity.startActivity(new Intent(mActivity, TagListActivity.class));
        }
    }

    private ScrollCallback selectionListener;

    public void setSelectionListener(ScrollCallback selectionListener) {
        this.selectionListener = selectionListener;
    }

    /**
     * Selects or clears every tag through the adapter's selectAll, and does nothing before
     * getAdapter has run.
     */
    public void setAdapterEditMode(boolean mode) {
        if (tagAdapter != null) {
            tagAdapter.selectAll(mode);
        }
    }

    public void deleteSelectedTags() {
        // Requires tagAdapter to exist already, since this line reads it without a check.
        List<TagInfo> selectedTags = tagAdapter.getSelectedTags();
        if (selectedTags.size() > 0) {
            // Joins the ids with commas and cuts the trailing comma; for example, ids 3 and 7 give
            // "3,7," and then "3,7".
            StringBuilder sb = new StringBuilder();
            for (TagInfo info : selectedTags) {
                sb.append(info.getTagid()).append(",");
            }
            if (sb.length() > 0) {
                String idString = sb.substring(0, sb.length() - 1);
                SingletonHttpMethods.buildBaseParams().cancelFollow(idString, new HttpResultSubscriber() {
                    @Override
                    public void onSucceed(Object data) {
                        parseDeleteResult((BaseData) data);
                    }

                    public void parseDeleteResult(BaseData data) {
                        UIHelper.showToastShort(mActivity, "删除成功");
                        // After success, a DownloadEvent is posted and edit mode is left, which
                        // also reports zero selected to the host.
                        EventBus.getDefault().post(new EventBusObject.DownloadEvent(true));
                        setEditMode(false);
                    }

                    @Override
                    public void onFail(String msg) {
                        // On failure, the selection and edit mode stay as they were.
                        UIHelper.showToastShort(mActivity, msg);
                    }
                });
            }
        }
    }

    /**
     * Starts false. setEditMode is its only writer and passes the value on to the adapter and the
     * listener.
     */
    private boolean editMode;

    public boolean isEditMode() {
        return editMode;
    }

    public void setEditMode(boolean mode) {
        editMode = mode;
        if (tagAdapter != null) {
            tagAdapter.setSelectMode(editMode);
            if (selectionListener != null) {
                // Each mode change reports 0 selected out of the adapter's count.
                selectionListener.onScroll(editMode, 0, tagAdapter.getCount());
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resume and pause both leave edit mode, so the fragment is shown and hidden outside edit
        // mode.
        setEditMode(false);
    }


    @Override
    public void onPause() {
        super.onPause();
        setEditMode(false);
    }

    @Override
    public String getPageName() {
        return "关注-标签";
    }
}
