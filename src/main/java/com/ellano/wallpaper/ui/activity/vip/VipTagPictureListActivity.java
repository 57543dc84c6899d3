/*
 * Lists the VIP photos for one tag in a three-column grid, paged through vipSearch in blocks of
 * 24. When the launching intent carries a positive tag id, a top bar shows a follow button. That
 * button calls vipFollow or vipCancelFollow, and each success posts a PageStateEvent. The
 * activity's own handler then reloads the list or updates the button from that event. The follow
 * flag is first taken from the response while the list is still empty. Without a tag id, the top
 * bar is hidden, no click handler is set and no header is added to the adapter.
 */
package com.ellano.wallpaper.ui.activity.vip;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jiujie.base.adapter.BaseRecyclerViewAdapter;
import com.jiujie.base.util.MyItemDecoration;
import com.jiujie.base.util.UIHelper;
import com.ellano.wallpaper.R;
import com.ellano.wallpaper.event.EventBusObject;
import com.ellano.wallpaper.event.LoginEvent;
import com.ellano.wallpaper.http.HttpManager;
import com.ellano.wallpaper.http.HttpSubscriber;
import com.ellano.wallpaper.model.VipPhoto;
import com.ellano.wallpaper.model.VipSearchData;
import com.ellano.wallpaper.model.base.BaseData;
import com.ellano.wallpaper.ui.activity.me.AttentionListActivity;
import com.ellano.wallpaper.ui.adapter.vip.VipPhotoAdapter;
import com.ellano.wallpaper.ui.base.BaseListActivity;
import com.ellano.wallpaper.util.VipCheckUtil;
import com.ellano.wallpaper.view.span.ColorClickableSpan;
import com.ellano.wallpaper.view.span.SpanUtils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class VipTagPictureListActivity extends BaseListActivity {

    @BindView(R.id.htpl_text)
    TextView mText;
    @BindView(R.id.htpl_attention)
    TextView mAttention;
    @BindView(R.id.htpl_layout)
    View mTopLayout;
    private String tagName;
    private boolean isFollowed;
    private boolean hasTagId;
    /**
     * Zero when the intent has no "tagId" extra; hasTagId is derived from it once in onCreate.
     */
    private int tagId;


    @Override
    public int getRecycleViewType() {
        return 1;
    }

    @Override
    public int getRecycleViewGridNum() {
        return 3;
    }

    /**
     * Puts the title under "tag" and the id under "tagId", the keys onCreate reads back.
     */
    public static void start(Activity activity, String title, int tagId) {
        Intent intent = new Intent(activity, VipTagPictureListActivity.class);
        intent.putExtra("tag", title);
        intent.putExtra("tagId", tagId);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Read before super.onCreate, so hasTagId and tagName are already set for any override the
        // base class calls during its own setup, such as getAdapter.
        Intent intent = getIntent();
        tagName = intent.getStringExtra("tag");
        tagId = intent.getIntExtra("tagId", 0);
        // Only a positive id enables the follow UI; 0 or a negative id hides the top bar and skips
        // the header row.
        hasTagId = tagId > 0;
        super.onCreate(savedInstanceState);
        initViews();
        initAttentionButton();
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAttentionDataChange(EventBusObject.PageStateEvent event) {
        // An event reporting enabled reloads the list. Otherwise the event only updates the
        // button, and only when its count matches this tag's id, so unfollow events for other tags
        // are ignored.
        if (event.isEnabled()) {
            refresh();
        } else {
            if (event.getCount() == tagId) {
                isFollowed = event.isChecked();
                updateAttentionView();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLogin(LoginEvent event) {
        // Reloads after login, so the list and follow state are fetched again for the new user.
        refresh();
    }

    private void initAttentionButton() {
        mTitle.setLeftButtonBack(R.drawable.fanhui_bai);
        mTitle.setTitleText(tagName);
        if (hasTagId) {
            mAttention.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The network call is made only when requireVip returns true.
                    if (VipCheckUtil.requireVip(mActivity, 1)) {
                        // The current flag picks between unfollow and follow. The flag itself is
                        // not changed here; it changes through the events posted on success.
                        if (isFollowed) {
                            HttpManager.get().vipCancelFollow(tagId, 1, new HttpSubscriber(mActivity, true) {
                                @Override
                                public void onSucceed(Object object) {
                                    onUnfollowed((BaseData) object);
                                }

                                public void onUnfollowed(BaseData baseData) {
                                    UIHelper.showToastShort(mActivity, "成功取消关注");
                                    // Built with false, the same tagId and the name.
                                    // onAttentionDataChange then takes the matching-id branch and
                                    // sets isFollowed from the event's checked state.
                                    EventBus.getDefault().post(new EventBusObject.PageStateEvent(false, tagId, tagName));
                                }

                                @Override
                                public void onFail(String msg) {
                                    UIHelper.showToastShort(mActivity, msg);
                                }
                            });
                        } else {
                            HttpManager.get().vipFollow(tagId, 1, new HttpSubscriber(mActivity, true) {
                                @Override
                                public void onSucceed(Object object) {
                                    onFollowed((BaseData) object);
                                }

                                public void onFollowed(BaseData baseData) {
                                    UIHelper.showToastShort(mActivity, "关注成功");
                                    // Built with true, so onAttentionDataChange reloads the list
                                    // and the follow flag is read again from the response.
                                    EventBus.getDefault().post(new EventBusObject.PageStateEvent(true, tagId, tagName));
                                }

                                @Override
                                public void onFail(String msg) {
                                    UIHelper.showLog("attentionTag onFail:" + msg);
                                    UIHelper.showToastShort(mActivity, msg);
                                }
                            });
                        }
                    }
                }
            });
        }
    }

    /**
     * Does nothing without a tag id. Otherwise it sets the button's selected state and label from
     * isFollowed. It shows a clickable link to the followed-items list when followed, and a prompt
     * naming the tag when not.
     */
    private void updateAttentionView() {
        if (hasTagId) {
            mAttention.setSelected(isFollowed);
            mAttention.setText(isFollowed ? "已关注" : "+关注");
            if (isFollowed) {
                SpanUtils.setClickableText(mText, "点击查看我的关注", 4, 4, new ColorClickableSpan(Color.parseColor("#1586dc"), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AttentionListActivity.start(mActivity, 0);
                    }
                }));
            } else {
                mText.setText("是否关注" + tagName + "标签");
            }
        }
    }

    private void initViews() {
        ButterKnife.bind(this);
        // 2dp spacing for the three-column grid.
        recyclerViewUtil.getRecyclerView().addItemDecoration(new MyItemDecoration(UIHelper.dip2px(mActivity, 2), 3, false));
        // Overrides the base page size; every vipSearch call below sends 24.
        size = 24;
        if (!hasTagId) {
            mTopLayout.setVisibility(View.GONE);
        }
    }


    @Override
    public void initData() {
        page = 1;
        // Searches by tag name with mode 2 and hasTagId. Tag 0 marks the first load, against 1 for
        // refresh and 2 for loadMore.
        HttpManager.get().vipSearch(page, size, tagName, 2, hasTagId, new ListDataCallback(0));
    }

    @Override
    public void refresh() {
        page = 1;
        HttpManager.get().vipSearch(page, size, tagName, 2, hasTagId, new ListDataCallback(1));
    }

    @Override
    public void loadMore() {
        page += 1;
        HttpManager.get().vipSearch(page, size, tagName, 2, hasTagId, new ListDataCallback(2));
    }

    @Override
    public RecyclerView.Adapter getAdapter() {
        return createAdapter();
    }

    /**
     * When the tag has an id, adds an empty 40dp-high TextView as a header ahead of the photos.
     */
    public BaseRecyclerViewAdapter createAdapter() {
        VipPhotoAdapter adapter = new VipPhotoAdapter(mActivity, dataList);
        if (hasTagId) {
            TextView view = new TextView(mActivity.getApplicationContext());
            view.setHeight(UIHelper.dip2px(mActivity, 40));
            adapter.addHeaderView(view);
        }
        return adapter;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_tag_pic_list;
    }


    protected List<VipPhoto> getPhotoList(VipSearchData listData) {
        VipSearchData.Info data = listData.getData().getInfo();
        // The follow flag comes from the response only while the list is empty. Later pages leave
        // it alone, so they cannot undo a change made through events.
        if (dataList.size() == 0) {
            isFollowed = data.is_follow();
            updateAttentionView();
        }
        return data.getImage();
    }

    @Override
    protected List analysisData(Object data) {
        return getPhotoList((VipSearchData) data);
    }

    @Override
    protected String getPageName() {
        return "VIP-标签-图片列表";
    }
}
