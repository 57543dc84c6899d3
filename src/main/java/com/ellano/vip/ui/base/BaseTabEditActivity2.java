/*
 * Adds an edit mode to the tab activity. On tabs for which isItemChecked returns true, the title's
 * right button toggles editing and shows an edit bar with delete and select-all buttons; switching
 * tabs always leaves edit mode. Selection goes through the SelectionListener methods.
 * updateEditState lets a page report its checked and shown counts, so the title button and the bar
 * stay in step with its contents.
 */
package com.ellano.vip.ui.base;

import android.os.Bundle;
import android.view.View;

import com.jiujie.base.util.UIHelper;
import com.ellano.vip.R;
import com.ellano.vip.callback.SelectionListener;

public abstract class BaseTabEditActivity2 extends BaseTabActivity2 implements View.OnClickListener,
        SelectionListener {

    public View editBar;
    public View deleteButton;
    public View selectAllButton;
    /**
     * This flag is changed by the title button, by tab switches and by updateEditState.
     */
    private boolean editMode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initEditViews();
    }

    private void initEditViews() {
        editBar = findViewById(R.id.ll_edit_delete);
        deleteButton = findViewById(R.id.sb_delete);
        selectAllButton = findViewById(R.id.cb_select_all);

        deleteButton.setOnClickListener(this);
        selectAllButton.setOnClickListener(this);
        initTitleRight(0);
    }

    @Override
    public int getLayoutId() {
        return R.layout.vip_activity_tab_edit;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.sb_delete) {
            clearSelection();
        } else if (id == R.id.cb_select_all) {
            // Select-all keeps its state in the view's selected flag, so the flag is flipped first
            // and the new value then passed to setAllChecked.
            selectAllButton.setSelected(!selectAllButton.isSelected());
            setAllChecked(selectAllButton.isSelected());
        }
    }

    private View.OnClickListener editClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            editMode = !editMode;
            // The new mode goes to the current tab through setItemChecked, and the title label
            // switches between cancel and edit.
            setItemChecked(currentPage, editMode);
            mTitle.setRightTextButtonText(editMode ? "取消" : "编辑");
            editBar.setVisibility(editMode ? View.VISIBLE : View.GONE);
        }
    };

    @Override
    protected void onTabSelected(int currentPage) {
        super.onTabSelected(currentPage);
        //切换页面的时候不管什么情况都隐藏,上面的按钮的而初始化在  initTitleRight(currentPage)里面处理
        editBar.setVisibility(View.GONE);
        initTitleRight(currentPage);
        // The new tab always starts outside edit mode: false is passed for it and the local flag
        // is reset.
        setItemChecked(currentPage, false);
        editMode = false;
    }

    private void initTitleRight(int currentPage) {
        editBar.setVisibility(View.GONE);
        if (isItemChecked(currentPage)) {
            UIHelper.showLog("initTitleRight true");
            mTitle.setRightTextButtonText("编辑");
            mTitle.setRightTextButtonClick(editClickListener);
        } else {
            UIHelper.showLog("initTitleRight false");
            mTitle.setRightTextButtonText(null);
            mTitle.setRightTextButtonClick(null);
        }
    }

    /**
     * Pages call this with their counts. The edit button is removed when the tab fails
     * isItemChecked or shows no items. Example: in edit mode with 3 of 5 items checked, delete is
     * enabled and select-all is cleared; with 5 of 5 it is selected; with 0 checked, delete is
     * disabled.
     */
    public final void updateEditState(boolean isEditMode, int checkedItemSize, int showItemSize) {
        editMode = isEditMode;
        if (!isItemChecked(currentPage)) {
            editBar.setVisibility(View.GONE);
            mTitle.setRightTextButtonText(null);
            mTitle.setRightTextButtonClick(null);
            return;
        }
        if (showItemSize == 0) {
            editBar.setVisibility(View.GONE);
            mTitle.setRightTextButtonText(null);
            mTitle.setRightTextButtonClick(null);
            return;
        }
        mTitle.setRightTextButtonClick(editClickListener);
        mTitle.setRightTextButtonText(isEditMode ? "取消" : "编辑");
        editBar.setVisibility(isEditMode ? View.VISIBLE : View.GONE);
        if (isEditMode) {
            deleteButton.setEnabled(checkedItemSize > 0);
            selectAllButton.setSelected(checkedItemSize == showItemSize);
            return;
        }
        editBar.setVisibility(View.GONE);
    }
}
