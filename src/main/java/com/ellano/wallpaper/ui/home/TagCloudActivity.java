/*
 * Shows a cloud of tags from ApiService.tagChange in a TagCloudView and fetches a new batch each
 * time the change button is pressed. initViews creates the adapter and attaches it to the cloud,
 * and initData shows the loading state and calls loadTags(true). The change button calls
 * loadTags(false), so only the first load drives the loading and error status, and a later failure
 * just shows a toast. The nested adapter holds the tag list that every cloud callback reads, and
 * it hands a tapped tag to TagActivity.startForResult.
 */
package com.ellano.wallpaper.ui.home;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.umeng.analytics.MobclickAgent;
import com.ellano.wallpaper.R;
import com.ellano.wallpaper.api.ApiService;
import com.ellano.wallpaper.api.OnRequestListener;
import com.ellano.wallpaper.api.bean.TagInfo;
import com.ellano.wallpaper.ui.base.BaseActivity;
import com.ellano.wallpaper.utils.ToastUtils;
import com.ellano.wallpaper.view.EmptyLayout;
import com.ellano.wallpaper.view.SimpleButton;
import com.ellano.wallpaper.view.TagCloudView.TagCloudAdapterBase;
import com.ellano.wallpaper.view.TagCloudView.TagCloudView;

import java.util.ArrayList;
import java.util.List;

public class TagCloudActivity extends BaseActivity {

    @BindView(R.id.iv_back)
    ImageView mIvBack;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tag_cloud)
    TagCloudView mTagCloud;
    @BindView(R.id.sb_change)
    SimpleButton mSbChange;

    private TagCloudAdapter adapter;

    /**
     * Opens the screen from any Context with no extras, because the tags come from the network.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, TagCloudActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_tag_cloud;
    }

    @Override
    protected void initViews() {
        mTvTitle.setText("标签");

        // The adapter must be in place before any loadTags response arrives, because showTags
        // writes straight into it.
        adapter = new TagCloudAdapter(this);
        mTagCloud.setAdapter(adapter);
    }


    @Override
    protected void initData() {
        showLoading();
        loadTags(true);
    }

    /**
     * showStatus is true only for the load from initData. In that case a response hides the
     * loading status, and a failure shows an error view whose retry runs initData again (loading
     * plus loadTags(true)). For a change-button reload it is false, so the current cloud stays on
     * screen and a failure only shows a toast.
     */
    private void loadTags(final boolean showStatus) {
        ApiService.tagChange(new OnRequestListener() {
            @Override
            public void onResponse(Object data) {
                // The listener hands back an untyped Object, which is cast without a check to a
                // tag list.
                showTags((List<TagInfo>) data);
            }

            public void showTags(List<TagInfo> data) {
                adapter.setTags(data);
                if (showStatus) {
                    hideStatus();
                }
            }

            @Override
            public void onFailure(String msg, int code) {
                ToastUtils.showToast(msg);
                if (showStatus) {
                    showError(new EmptyLayout.OnRetryListener(){
                        @Override
                        public void onRetry() {
                            initData();
                        }
                    });
                }
            }
        });
    }

    @OnClick({R.id.iv_back, R.id.sb_change})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.sb_change:
                // Records an analytics event, then asks for a new batch without touching the
                // status view.
                MobclickAgent.onEvent(this, "taginstead", "标签换一批");
                loadTags(false);
                break;
        }
    }

    /**
     * Feeds TagCloudView. Count, views, items and click targets all read the same tags list, which
     * setTags replaces as a whole before asking the cloud to redraw.
     */
    class TagCloudAdapter extends TagCloudAdapterBase {

        private List<TagInfo> tags = new ArrayList<>();

        public TagCloudAdapter(Context context) {
        }

        public List<TagInfo> getTags() {
            return tags;
        }

        /**
         * Stores the caller's list reference as it is. A null list would make getCount throw.
         */
        public void setTags(List<TagInfo> tags) {
            this.tags = tags;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return tags.size();
        }

        @Override
        public View getView(Context context, final int position, ViewGroup parent) {
            View view = getLayoutInflater().inflate(R.layout.adapter_more_tag, parent, false);
            TextView textView = (TextView) view.findViewById(R.id.tag_text);
            textView.setText(tags.get(position).getName());
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    TagActivity.startForResult(TagCloudActivity.this, tags.get(position));
                }
            });
            return view;
        }

        @Override
        public Object getItem(int position) {
            return tags.get(position);
        }

        @Override
        public int getPopularity(int position) {
            return position % 7;
        }

        @Override
        public void onThemeColorChanged(View view, int position) {
            view.setBackgroundColor(position);
        }

    }
}
