/*
 * Fills seven views of a PersonCircleAdapter.ItemViewHolder from source: year, a today/yesterday
 * label, a month/day layout with its month and day texts, the content text and an image list.
 * unbind nulls all seven fields and then the target, so it can run only once.
 */
package com.ellano.wallpaper.ui.adapter;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.ellano.wallpaper.R;

public class PersonCircleItemViewHolder_Unbinder<T extends PersonCircleAdapter.ItemViewHolder> implements Unbinder {
  protected T target;

  public PersonCircleItemViewHolder_Unbinder(T target, Finder finder, Object source) {
    this.target = target;

    target.year = finder.findRequiredViewAsType(source, R.id.pci_year, "field 'year'", TextView.class);
    target.todayYesterday = finder.findRequiredViewAsType(source, R.id.pci_time_today_yesterday, "field 'todayYesterday'", TextView.class);
    // monthDayLayout is fetched as an uncast View, unlike the TextView fields around it.
    target.monthDayLayout = finder.findRequiredView(source, R.id.pci_time_month_day, "field 'monthDayLayout'");
    target.month = finder.findRequiredViewAsType(source, R.id.pci_month, "field 'month'", TextView.class);
    target.day = finder.findRequiredViewAsType(source, R.id.pci_day, "field 'day'", TextView.class);
    target.content = finder.findRequiredViewAsType(source, R.id.pci_content, "field 'content'", TextView.class);
    // imageList is cast to RecyclerView, so the pci_image_list view in the layout must be one, or
    // binding fails during construction.
    target.imageList = finder.findRequiredViewAsType(source, R.id.pci_image_list, "field 'imageList'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.year = null;
    target.todayYesterday = null;
    target.monthDayLayout = null;
    target.month = null;
    target.day = null;
    target.content = null;
    target.imageList = null;

    this.target = null;
  }
}
