/*
 * Shows hot search categories, each with a Glide-loaded thumbnail and its name. A tap only reports
 * the item's position to the OnItemClickListen set through setOnItemClickListen, and the adapter
 * takes no action of its own.
 */
package com.ellano.wallpaper.ui.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jiujie.base.adapter.BaseRecyclerViewAdapter;
import com.jiujie.base.jk.OnItemClickListen;
import com.jiujie.base.util.glide.GlideUtil;
import com.ellano.wallpaper.R;
import com.ellano.wallpaper.model.CategoryInfo;

import java.util.List;

public class SearchHotAdapter extends BaseRecyclerViewAdapter {
    /**
     * Optional: taps made before a listener is set, or after it is set to null, are ignored.
     */
    private OnItemClickListen clickListener;
    private List<CategoryInfo> categories;
    private final Activity activity;

    public SearchHotAdapter(Activity activity, List<CategoryInfo> categories) {
        this.activity = activity;
        this.categories = categories;
    }

    public void setOnItemClickListen(OnItemClickListen listen) {
        this.clickListener = listen;
    }

    @Override
    public int getCount() {
        // A null category list gives zero items.
        return categories == null ? 0 : categories.size();
    }

    @Override
    public RecyclerView.ViewHolder getItemViewHolder(View view, int type) {
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof ItemViewHolder) {
            ItemViewHolder vh = (ItemViewHolder) holder;

            final CategoryInfo category = categories.get(position);

            GlideUtil.instance().setDefaultImage(activity, category.getThumb(), vh.imageView);
            vh.text.setText(category.getName());
            vh.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (clickListener != null) {
                        // Reports the position captured at bind time rather than the category, so
                        // the listener has to map the index back onto the same list.
                        clickListener.click(position);
                    }
                }
            });
        }
    }

    @Override
    public int getItemLayoutId(int viewType) {
        return R.layout.search_hot_item;
    }

    /**
     * Category row holder, with the thumbnail bound from R.id.shi_image and the name from
     * R.id.shi_text.
     */
    class ItemViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.shi_image)
        ImageView imageView;
        @BindView(R.id.shi_text)
        TextView text;

        ItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
