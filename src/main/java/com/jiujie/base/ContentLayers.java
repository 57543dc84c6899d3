package com.jiujie.base;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * The layers a base screen puts over its content: the no-data (tag) layout, the loading layout and the
 * loading-failed layout, whose tap retries. BaseActivity and BaseFragment both hold one.
 */
public class ContentLayers {
    private final View tagView;
    private final View loadingView;
    private final View loadingFailView;

    /**
     * Inflates the content layout into the container, then the layers above it, all hidden.
     * Layout ids of 0 mean none (content, tag) or the base's own (loading).
     */
    public ContentLayers(LayoutInflater inflater, ViewGroup container, int layoutId, int tagLayoutId,
                         int loadingLayoutId, final Runnable retry) {
        if (layoutId != 0) {
            inflater.inflate(layoutId, container, true);
        }
        if (tagLayoutId != 0) {
            tagView = inflater.inflate(tagLayoutId, container, false);
            tagView.setVisibility(View.GONE);
            container.addView(tagView);
        } else {
            tagView = null;
        }
        loadingView = inflater.inflate(loadingLayoutId != 0 ? loadingLayoutId : R.layout.jj_loading, container, false);
        loadingView.setVisibility(View.GONE);
        loadingView.setClickable(true);
        container.addView(loadingView);
        loadingFailView = inflater.inflate(R.layout.jj_loading_fail, container, false);
        loadingFailView.setVisibility(View.GONE);
        loadingFailView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                retry.run();
            }
        });
        container.addView(loadingFailView);
    }

    public View getLoadingView() {
        return loadingView;
    }

    public void setLoading() {
        loadingFailView.setVisibility(View.GONE);
        loadingView.setVisibility(View.VISIBLE);
    }

    public void setLoadingEnd() {
        loadingFailView.setVisibility(View.GONE);
        loadingView.setVisibility(View.GONE);
    }

    public void setLoadingFail() {
        loadingView.setVisibility(View.GONE);
        loadingFailView.setVisibility(View.VISIBLE);
    }

    public void showTabLayout(boolean isShow) {
        if (tagView != null) {
            tagView.setVisibility(isShow ? View.VISIBLE : View.GONE);
        }
    }
}
