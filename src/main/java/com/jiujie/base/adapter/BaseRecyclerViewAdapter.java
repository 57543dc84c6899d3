package com.jiujie.base.adapter;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.jiujie.base.R;

/**
 * RecyclerView adapter with an optional header view (adapter position 0) and a load-more footer
 * (last position). Subclasses deal with data rows only: {@link #getCount()} rows,
 * {@link #getItemLayoutId(int)} / {@link #getItemViewHolder(View, int)} per view type and
 * {@link #onBindItemViewHolder(RecyclerView.ViewHolder, int)} with the data index (the header
 * offset is taken off). The footer shows loading, read failure (tap to retry) or the end of the
 * list; RecyclerViewUtil drives it. It is shown only while there are rows, the footer is enabled
 * ({@link #setFooterEnable(boolean)}) and {@link #getFooterEnable()} allows it.
 */
public abstract class BaseRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public static final int TYPE_HEADER = -10001;
    public static final int TYPE_FOOTER = -10002;

    private View headerView;
    private boolean footerEnable = true;
    private boolean isEnd;
    private boolean isReadFail;
    private View.OnClickListener onFooterClickListener;
    private Runnable onFooterShowListener;
    private int lastAnimPosition = -1;

    /** Number of data rows. */
    public abstract int getCount();

    public abstract int getItemLayoutId(int viewType);

    public abstract RecyclerView.ViewHolder getItemViewHolder(View view, int viewType);

    /** Binds the data row at the data index. */
    public abstract void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position);

    /** View type of the data row at the data index; 0 by default. */
    public int getItemType(int position) {
        return 0;
    }

    /** Whether this adapter ever shows the load-more footer. */
    public boolean getFooterEnable() {
        return true;
    }

    /** Entrance animation of a newly shown row; null for none. */
    public Animator[] getItemViewAnim(View view) {
        return null;
    }

    /** Sets the header view; null removes it. */
    public void addHeaderView(View headerView) {
        this.headerView = headerView;
        notifyDataSetChanged();
    }

    public View getHeader() {
        return headerView;
    }

    public void setFooterEnable(boolean footerEnable) {
        this.footerEnable = footerEnable;
    }

    /** Marks the list as complete: the footer then shows the end text. */
    public void setEnd(boolean isEnd) {
        this.isEnd = isEnd;
        if (isEnd) {
            isReadFail = false;
        }
    }

    /** Marks the last load-more as failed: the footer then offers a retry. */
    public void setReadFail() {
        isReadFail = true;
    }

    /** Clears the failure mark; the footer shows loading again. */
    public void setReadFailEnd() {
        isReadFail = false;
    }

    public boolean isReadFail() {
        return isReadFail;
    }

    public void setOnFooterClickListener(View.OnClickListener onFooterClickListener) {
        this.onFooterClickListener = onFooterClickListener;
    }

    /** Run when the footer is shown in its loading state (the end of the list came into view). */
    public void setOnFooterShowListener(Runnable onFooterShowListener) {
        this.onFooterShowListener = onFooterShowListener;
    }

    public boolean hasHeader() {
        return headerView != null;
    }

    public boolean isShowFooter() {
        return footerEnable && getFooterEnable() && getCount() > 0;
    }

    @Override
    public int getItemCount() {
        return (hasHeader() ? 1 : 0) + getCount() + (isShowFooter() ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        if (hasHeader() && position == 0) {
            return TYPE_HEADER;
        }
        if (isShowFooter() && position == getItemCount() - 1) {
            return TYPE_FOOTER;
        }
        return getItemType(position - (hasHeader() ? 1 : 0));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_HEADER) {
            FrameLayout frame = new FrameLayout(parent.getContext());
            frame.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            return new SimpleHolder(frame);
        }
        if (viewType == TYPE_FOOTER) {
            View footer = LayoutInflater.from(parent.getContext()).inflate(R.layout.jj_footer, parent, false);
            return new SimpleHolder(footer);
        }
        View view = LayoutInflater.from(parent.getContext()).inflate(getItemLayoutId(viewType), parent, false);
        return getItemViewHolder(view, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int type = getItemViewType(position);
        if (type == TYPE_HEADER) {
            FrameLayout frame = (FrameLayout) holder.itemView;
            if (frame.getChildCount() == 0 || frame.getChildAt(0) != headerView) {
                frame.removeAllViews();
                if (headerView.getParent() instanceof ViewGroup) {
                    ((ViewGroup) headerView.getParent()).removeView(headerView);
                }
                frame.addView(headerView);
            }
            return;
        }
        if (type == TYPE_FOOTER) {
            bindFooter(holder.itemView);
            return;
        }
        onBindItemViewHolder(holder, position - (hasHeader() ? 1 : 0));
        if (position > lastAnimPosition) {
            lastAnimPosition = position;
            Animator[] anims = getItemViewAnim(holder.itemView);
            if (anims != null && anims.length > 0) {
                AnimatorSet set = new AnimatorSet();
                set.playTogether(anims);
                set.start();
            }
        }
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        int type = holder.getItemViewType();
        ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();
        if ((type == TYPE_HEADER || type == TYPE_FOOTER) && lp instanceof StaggeredGridLayoutManager.LayoutParams) {
            ((StaggeredGridLayoutManager.LayoutParams) lp).setFullSpan(true);
        }
    }

    private void bindFooter(View footer) {
        View progress = footer.findViewById(R.id.jj_footer_progress);
        TextView text = footer.findViewById(R.id.jj_footer_text);
        if (isEnd) {
            progress.setVisibility(View.GONE);
            text.setText(R.string.jj_footer_end);
            footer.setOnClickListener(null);
        } else if (isReadFail) {
            progress.setVisibility(View.GONE);
            text.setText(R.string.jj_footer_fail);
            footer.setOnClickListener(onFooterClickListener);
        } else {
            progress.setVisibility(View.VISIBLE);
            text.setText(R.string.jj_footer_loading);
            footer.setOnClickListener(null);
            if (onFooterShowListener != null) {
                onFooterShowListener.run();
            }
        }
    }

    private static class SimpleHolder extends RecyclerView.ViewHolder {
        SimpleHolder(View itemView) {
            super(itemView);
        }
    }
}
