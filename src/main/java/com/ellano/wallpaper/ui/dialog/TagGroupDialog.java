/*
 * Shows a centred dialog whose RecyclerView lists the tag strings given to showTags, through a
 * TagViewAdapter. showTags stores the list and calls create. initUI then binds the view and builds
 * the adapter from that list and the current item listener. addTag later marks a tag through the
 * adapter and refreshes it.
 */
package com.ellano.wallpaper.ui.dialog;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jiujie.base.dialog.BaseDialog;
import com.jiujie.base.jk.OnItemClickListen;
import com.jiujie.base.util.MyItemDecoration;
import com.jiujie.base.util.UIHelper;
import com.ellano.wallpaper.R;
import com.ellano.wallpaper.ui.adapter.TagViewAdapter;

import java.util.List;

/**
 * 标签分组对话框
 */
@SuppressWarnings("unused")
public class TagGroupDialog extends BaseDialog {

    @BindView(R.id.dt_recyclerView)
    RecyclerView mRecyclerView;
    private List<String> items;
    private TagViewAdapter adapter;
    private final Activity activity;
    private OnItemClickListen itemClickListener;

    /**
     * Set this before the adapter is built in initUI. The adapter receives the listener only at
     * that point, so later changes here do not reach it.
     */
    public void setOnItemClickListener(OnItemClickListen listener) {
        this.itemClickListener = listener;
    }

    public TagGroupDialog(Activity activity) {
        super(activity);
        this.activity = activity;
    }

    public void showTags(List<String> items) {
        this.items = items;
        create(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER, 0);
    }

    @Override
    protected void initUI(View view) {
        ButterKnife.bind(this, view);
        UIHelper.initRecyclerView(getContext(), mRecyclerView, LinearLayoutManager.VERTICAL, 3);
        // Spacing is given as 12 in dp and converted with dip2px for the current screen.
        mRecyclerView.addItemDecoration(new MyItemDecoration(UIHelper.dip2px(getContext(), 12.0F), 3, true));
        adapter = new TagViewAdapter(activity, items, true);
        adapter.setItemClickListener(itemClickListener);
        adapter.setFooterEnable(false);
        mRecyclerView.setAdapter(adapter);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_tag_group;
    }

    /**
     * adapter exists only after initUI, so this needs the dialog built. The tag is passed to
     * setSelectedTag, and notifyDataSetChanged redraws every row to reflect it.
     */
    public void addTag(String tag) {
        adapter.setSelectedTag(tag);
        adapter.notifyDataSetChanged();
    }
}
