/*
 * Shows images given by path in a list that works in two modes. Normally a tap opens
 * BigPhotoActivity with a copy of all paths and the tapped index. In multi-select mode a tap
 * toggles the path in selectedPaths, shows or hides its check mark and notifies the
 * OnSelectionChangedListener. setMultiSelectMode and setAllSelected rewrite the selection and call
 * notifyDataSetChanged so every check mark is redrawn from selectedPaths. Selection is kept by
 * path string, so equal paths share one selected state.
 */
package com.ellano.vip.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.jiujie.base.adapter.BaseRecyclerViewAdapter;
import com.jiujie.base.util.glide.GlideUtil;
import com.ellano.vip.R;
import com.ellano.vip.ui.activity.common.BigPhotoActivity;
import com.ellano.vip.util.ViewUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 特定路径图片陈列页
 */

public class PicturePathAdapter extends BaseRecyclerViewAdapter {

    private final Context context;
    private final List<String> paths;
    private boolean multiSelectMode = false;
    /**
     * Selected paths, matched by String.equals.
     */
    private List<String> selectedPaths = new ArrayList<>();

    private OnSelectionChangedListener listener;

    public PicturePathAdapter(Context context, List<String> paths) {
        this.context = context;
        this.paths = paths;
    }

    @Override
    public int getCount() {
        // A null path list counts as empty, so nothing is bound and setAllSelected adds nothing.
        return paths == null ? 0 : paths.size();
    }

    @Override
    public RecyclerView.ViewHolder getItemViewHolder(View itemView, int viewType) {
        return new PictureViewHolder(itemView);
    }

    /**
     * Returns the live list, so the caller sees later toggles and clears.
     */
    public List<String> getSelectedPaths() {
        return selectedPaths;
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder item, final int position) {
        final PictureViewHolder holder = (PictureViewHolder) item;
        final String path = paths.get(position);
        GlideUtil.instance().setDefaultImage(context, path, holder.image,
                ViewUtils.nextDefaultImage());
        // The check mark is derived from selectedPaths on each bind, because a recycled holder may
        // still show another path's mark.
        holder.checkMark.setVisibility(selectedPaths.contains(path) ? View.VISIBLE : View.GONE);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (multiSelectMode) {
                    if (selectedPaths.contains(path)) {
                        // remove(Object) drops the first equal path; a String argument cannot be
                        // confused with an index.
                        selectedPaths.remove(path);
                        holder.checkMark.setVisibility(View.GONE);
                    } else {
                        selectedPaths.add(path);
                        holder.checkMark.setVisibility(View.VISIBLE);
                    }
                    // Only taps reach the listener; setAllSelected and setMultiSelectMode change
                    // the selection without calling it.
                    if (listener != null) {
                        listener.onSelectionChanged();
                    }
                } else {
                    // A fresh ArrayList copy of every path is passed with the position this row
                    // was bound at, so later changes to paths do not reach the list passed to
                    // BigPhotoActivity.
                    ArrayList<String> bigList = new ArrayList<>();
                    bigList.addAll(paths);
                    BigPhotoActivity.start(context, bigList, position);
                }
            }
        });
    }

    @Override
    public int getItemLayoutId(int viewType) {
        return R.layout.vip_collect_item;
    }

    public boolean isMultiSelectMode() {
        return multiSelectMode;
    }

    /**
     * The selection is cleared even when the mode is unchanged, so calling this with the current
     * value still drops every selected path.
     */
    public void setMultiSelectMode(boolean multiSelectMode) {
        if (this.multiSelectMode != multiSelectMode) {
            this.multiSelectMode = multiSelectMode;
        }
        selectedPaths.clear();
        notifyDataSetChanged();
    }

    /**
     * true rebuilds the selection from all paths in list order, e.g. [a, b, c] gives [a, b, c];
     * false empties it.
     */
    public void setAllSelected(boolean select) {
        if (select) {
            selectedPaths.clear();
            for(int i=0;i<getCount();i++){
                selectedPaths.add(paths.get(i));
            }
        } else {
            selectedPaths.clear();
        }
        notifyDataSetChanged();
    }

    public void setOnSelectionChangedListener(OnSelectionChangedListener listener) {
        this.listener = listener;
    }

    static class PictureViewHolder extends RecyclerView.ViewHolder {

        private ImageView image;
        private View checkMark;

        PictureViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.ci_image);
            checkMark = itemView.findViewById(R.id.ci_check);
        }
    }

    public interface OnSelectionChangedListener {
        void onSelectionChanged();
    }
}
