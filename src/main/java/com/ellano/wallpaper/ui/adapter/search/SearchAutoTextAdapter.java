/*
 * List adapter for search-word completion. Each row shows one string from the adapter's list in a
 * TextView, and recycled rows reuse a ViewHolder stored in the view's tag. getFilter builds one
 * WordFilter over the current list, and its results are written back with setList before the
 * adapter is notified.
 */
package com.ellano.wallpaper.ui.adapter.search;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ellano.wallpaper.R;

import java.util.List;

/**
 * 搜索词自动补全适配器
 */
public class SearchAutoTextAdapter extends BaseListAdapter<String> implements Filterable {

    private WordFilter filter;

    public SearchAutoTextAdapter(Context context) {
        super(context);
    }

    public SearchAutoTextAdapter(Context context, List<String> strings) {
        super(context, strings);
    }

    public SearchAutoTextAdapter(Context context, String[] strings) {
        super(context, strings);
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ViewHolder vh;
        View v = view;
        // A new row is inflated with no parent, and its ViewHolder is stored as the tag so
        // recycled rows can skip the view lookups.
        if (v == null) {
            v = LayoutInflater.from(mContext).inflate(R.layout.adapter_search_auto_text, null);
            vh = new ViewHolder(v);
            v.setTag(vh);
        } else {
            vh = (ViewHolder) v.getTag();
        }

        vh.mTvSearchWord.setText(mList.get(position));
        return v;
    }

    /**
     * The filter is created on the first call and holds the mList reference from that moment;
     * later calls return the same filter.
     */
    @Override
    public Filter getFilter() {
        if (filter == null) {
            filter = new WordFilter(mList);
        }
        return filter;
    }

    static class ViewHolder {
        @BindView(R.id.tv_search_word)
                          TextView mTvSearchWord;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    class WordFilter extends Filter {

        List<String> words;

        WordFilter(List<String> words) {
            this.words = words;
        }

        /**
         * Does no matching: whatever text is typed, it returns the whole captured word list and
         * its size.
         */
        @Override
        protected FilterResults performFiltering(CharSequence cs) {
            FilterResults fr = new FilterResults();
            fr.values = words;
            fr.count = words.size();
            return fr;
        }

        /**
         * An empty result invalidates the adapter; otherwise the adapter is only told that its
         * data changed.
         */
        @Override
        protected void publishResults(CharSequence cs, FilterResults fr) {
            setList((List<String>) fr.values);
            if (fr.count > 0) {
                notifyDataSetChanged();
            } else {
                notifyDataSetInvalidated();
            }
        }
    }

}
