/*
 * Shows the popular-poster list in the empty state of the followed feed. It loads nothing itself
 * and gets its tags from the parent through addTags.
 */
package com.ellano.wallpaper.ui.fragment.vip;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jiujie.base.util.UIHelper;
import com.ellano.wallpaper.R;
import com.ellano.wallpaper.model.TagInfo;
import com.ellano.wallpaper.ui.adapter.vip.VipHomeHeaderAdapter;
import com.ellano.wallpaper.ui.base.MyBaseFragment;

import java.util.ArrayList;
import java.util.List;

public class VipHomeAttentionNoData extends MyBaseFragment {

    @BindView(R.id.vhh_RecyclerView)
    RecyclerView mHeaderList;
    @BindView(R.id.vhh_text)
    TextView mHeaderText;
    private VipHomeHeaderAdapter headerAdapter;
    private List<TagInfo> tagList = new ArrayList<>();

    @Override
    public boolean isShowTitle() {
        return false;
    }

    @Override
    public void initData() {
    }

    @Override
    protected void initUI() {
        ButterKnife.bind(this, mView);
        mHeaderText.setText("最新关注");
        UIHelper.initRecyclerView(mActivity, mHeaderList, 0, 0, 0);
        headerAdapter = new VipHomeHeaderAdapter(mActivity, tagList, 2);
        mHeaderList.setAdapter(headerAdapter);
    }

    @Override
    public int getLayoutId() {
        return R.layout.ty_vip_home_attention_no_data;
    }

    @Override
    public String getPageName() {
        return "关注-无数据";
    }

    /**
     * Appends rather than replaces, and null adds nothing. Tags passed before initUI still show,
     * because the adapter is later built over the same list; the notify is skipped until then.
     */
    public void addTags(List<TagInfo> tags) {
        if (tags != null) {
            tagList.addAll(tags);
        }

        if (headerAdapter != null) {
            headerAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Returns the live list, which the parent checks for emptiness before passing tags again.
     */
    public List<TagInfo> getTags() {
        return tagList;
    }
}
