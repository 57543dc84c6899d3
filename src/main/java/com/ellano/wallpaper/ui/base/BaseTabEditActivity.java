/*
 * Adds an edit mode to the tabbed activity: a title-bar button toggles it, and a bottom bar holds
 * select-all and delete. The editMode flag is shared by the title button listener, tab switches
 * and onScrolled, and each of these resets it or copies it from the page. isItemSelectable
 * decides, per tab position, whether the edit button appears at all.
 */
package com.ellano.wallpaper.ui.base;

import android.os.Bundle;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jiujie.base.util.UIHelper;
import com.ellano.wallpaper.R;
import com.ellano.wallpaper.callback.ListActionListener;

/**
 * 编辑
 */
public abstract class BaseTabEditActivity extends BaseTabActivity implements ListActionListener {

    @BindView(R.id.ll_edit_delete)
    public View mEditLayout;
    @BindView(R.id.sb_delete)
    public View mBtnDel;
    @BindView(R.id.cb_select_all)
    public View mSelectAll;

    /**
     * True while the current page is in selection mode; cleared on tab change and overwritten by
     * onScrolled.
     */
    private boolean editMode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupTabs();
    }

    private void setupTabs() {
        // Binding has to run before initTitleRight, which reads mEditLayout; position 0 is the
        // first tab.
        ButterKnife.bind(this);
        initTitleRight(0);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_tab_edit;
    }

    @OnClick({R.id.cb_select_all, R.id.sb_delete})
    public void onEditActionClick(View v) {
        switch (v.getId()) {
            case R.id.cb_select_all:
                mSelectAll.setSelected(!mSelectAll.isSelected());
                onEditModeChanged(mSelectAll.isSelected());
                break;
            case R.id.sb_delete:
                onRefresh();
                break;
        }
    }

    @Override
    protected void onTabSelected(int position) {
        super.onTabSelected(position);
        mEditLayout.setVisibility(View.GONE);
        initTitleRight(position);
        // A new tab starts outside edit mode, so the page is told false and the flag is cleared to
        // match.
        onSelectChanged(position, false);
        editMode = false;
    }

    private void initTitleRight(final int position) {
        mEditLayout.setVisibility(View.GONE);
        if (isItemSelectable(position)) {
            UIHelper.showLog("initTitleRight true");
            mTitle.setRightTextButtonText("编辑");
            mTitle.setRightTextButtonClick(editClickListener);
        } else {
            UIHelper.showLog("initTitleRight false");
            mTitle.setRightTextButtonText(null);
            mTitle.setRightTextButtonClick(null);
        }
    }

    private View.OnClickListener editClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The page is told first, then the flag, label and bottom bar follow; e.g. starting
            // from false, the page gets true, the label switches to the cancel text and the bar
            // becomes visible.
            final boolean mode = !editMode;
            onSelectChanged(currentPage, mode);
            editMode = mode;
            mTitle.setRightTextButtonText(mode ? "取消" : "编辑");
            mEditLayout.setVisibility(mode ? View.VISIBLE : View.GONE);
        }
    };

    @Override
    public final void onScrolled(boolean editMode, int selectSize, int itemSize) {
        this.editMode = editMode;
        if (!isItemSelectable(currentPage)) {
            mEditLayout.setVisibility(View.GONE);
            mTitle.setRightTextButtonText(null);
            mTitle.setRightTextButtonClick(null);
            return;
        }
        if (itemSize == 0) {//如果列表没数据
            mEditLayout.setVisibility(View.GONE);
            mTitle.setRightTextButtonText(null);
            mTitle.setRightTextButtonClick(null);
        } else {
            mTitle.setRightTextButtonClick(editClickListener);
            mTitle.setRightTextButtonText(editMode ? "取消" : "编辑");
            mEditLayout.setVisibility(editMode ? View.VISIBLE : View.GONE);
            if (editMode) {
                mBtnDel.setEnabled(selectSize > 0);
                // Select-all shows as selected only when every item is chosen, e.g. 5 of 5 but not
                // 4 of 5; delete is enabled from 1 selection up.
                mSelectAll.setSelected(selectSize == itemSize);
            } else {
                mEditLayout.setVisibility(View.GONE);
            }
        }
    }

}
