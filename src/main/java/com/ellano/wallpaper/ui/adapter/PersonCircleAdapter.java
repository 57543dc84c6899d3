/*
 * Shows a timeline of circle posts with a date header on the first row of each calendar day. Each
 * post also gets a nested three-column grid of its photos. Dates are compared as "yyyy-MM-dd"
 * strings made from each post's input time, so rows must already be in date order for the grouping
 * to work. Today's and yesterday's dates are fixed when the adapter is built. Those labels and the
 * current-year check therefore stay relative to that day while the adapter lives.
 */
package com.ellano.wallpaper.ui.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jiujie.base.adapter.BaseRecyclerViewAdapter;
import com.jiujie.base.util.DateUtil;
import com.jiujie.base.util.MyItemDecoration;
import com.jiujie.base.util.UIHelper;
import com.ellano.wallpaper.R;
import com.ellano.wallpaper.model.CircleInfo;

import java.util.Calendar;
import java.util.List;

public class PersonCircleAdapter extends BaseRecyclerViewAdapter {

    private final Activity activity;
    private final List<CircleInfo> circles;
    /**
     * Months here are 1-based: Calendar.MONTH plus one, so March is 3.
     */
    private final int currentYear;
    private final int currentMonth;
    private final int currentDay;
    private final int yesterdayYear;
    private final int yesterdayMonth;
    private final int yesterdayDay;
    /**
     * One decoration shared by every row's nested grid; it is created on the first bind.
     */
    private MyItemDecoration itemDecoration;
    /**
     * Hides the today label and is passed on to each photo adapter. Rows bound before a change
     * keep their old state until they are bound again.
     */
    private boolean hideDateLabel;

    public PersonCircleAdapter(Activity activity, List<CircleInfo> circles) {
        this.activity = activity;
        this.circles = circles;
        Calendar current = Calendar.getInstance();
        currentYear = current.get(Calendar.YEAR);
        currentMonth = current.get(Calendar.MONTH) + 1;
        currentDay = current.get(Calendar.DATE);
        Calendar yesterDay = DateUtil.rollDay(current, -1);
        yesterdayYear = yesterDay.get(Calendar.YEAR);
        yesterdayMonth = yesterDay.get(Calendar.MONTH) + 1;
        yesterdayDay = yesterDay.get(Calendar.DATE);
    }

    @Override
    public int getCount() {
        return circles == null ? 0 : circles.size();
    }

    @Override
    public RecyclerView.ViewHolder getItemViewHolder(View itemView, int type) {
        return new ItemViewHolder(itemView);
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ItemViewHolder) {
            ItemViewHolder itemHolder = (ItemViewHolder) holder;
            CircleInfo info = circles.get(position);
            String time = UIHelper.timeLongMiaoToString(info.getInputtime(), "yyyy-MM-dd");
            boolean show = true;
            // A header shows only when this row's date string differs from the previous row's. For
            // example, 2023-05-02 after 2023-05-02 gets no header.
            if (position > 0) {
                CircleInfo pre = circles.get(position - 1);
                String preTime = UIHelper.timeLongMiaoToString(pre.getInputtime(), "yyyy-MM-dd");
                if (preTime.equals(time)) {
                    show = false;
                }
            }
            int year = 0;
            int month = 0;
            int day = 0;
            if (show) {
                if (time.contains("-")) {
                    // Splits "2023-05-02" into year 2023, month 5 and day 2. Fields missing from
                    // the string stay 0, and a string with no dash falls back to today's date.
                    String[] times = time.split("-");
                    if (times.length > 0) {
                        year = Integer.valueOf(times[0]);
                    }
                    if (times.length > 1) {
                        month = Integer.valueOf(times[1]);
                    }
                    if (times.length > 2) {
                        day = Integer.valueOf(times[2]);
                    }
                } else {
                    Calendar calendar = Calendar.getInstance();
                    year = calendar.get(Calendar.YEAR);
                    month = calendar.get(Calendar.MONTH) + 1;
                    day = calendar.get(Calendar.DATE);
                }
                // Current-year rows never show a year. Other years are labelled on the first
                // header of each run of rows from that year.
                if (year != currentYear) {
                    // True when the row above is from the same year. For example, with 2024 as the
                    // current year, rows dated 2023-12-31 then 2023-12-30 show "2023" only on the
                    // first one.
                    boolean sameYearBefore = position > 0 && UIHelper.timeLongMiaoToString(
                            circles.get(position - 1).getInputtime(), "yyyy-MM-dd").startsWith(year + "-");
                    if (sameYearBefore) {
                        itemHolder.year.setVisibility(View.GONE);
                    } else {
                        itemHolder.year.setVisibility(View.VISIBLE);
                        itemHolder.year.setText(year + "");
                    }
                } else {
                    itemHolder.year.setVisibility(View.GONE);
                }
                if (year == currentYear && month == currentMonth && day == currentDay) {
                    // Only today's label can be hidden; yesterday's label always shows when it
                    // applies.
                    if (hideDateLabel) {
                        itemHolder.todayYesterday.setVisibility(View.GONE);
                        itemHolder.monthDayLayout.setVisibility(View.GONE);
                    } else {
                        itemHolder.todayYesterday.setText("今天");
                        itemHolder.todayYesterday.setVisibility(View.VISIBLE);
                        itemHolder.monthDayLayout.setVisibility(View.GONE);
                    }
                } else if (year == yesterdayYear && month == yesterdayMonth && day == yesterdayDay) {
                    itemHolder.todayYesterday.setText("昨天");
                    itemHolder.todayYesterday.setVisibility(View.VISIBLE);
                    itemHolder.monthDayLayout.setVisibility(View.GONE);
                } else {
                    itemHolder.todayYesterday.setVisibility(View.GONE);
                    // Any other day shows the day number and the month followed by the month
                    // character.
                    itemHolder.monthDayLayout.setVisibility(View.VISIBLE);
                    itemHolder.day.setText(day + "");
                    itemHolder.month.setText(month + "月");
                }
            } else {
                itemHolder.year.setVisibility(View.GONE);
                itemHolder.todayYesterday.setVisibility(View.GONE);
                itemHolder.monthDayLayout.setVisibility(View.GONE);
            }
            itemHolder.content.setText(info.getDescription());

            UIHelper.initRecyclerView(activity, itemHolder.imageList, 1, 3);
            // Removing the shared decoration before adding it again stops a recycled row's grid
            // from stacking duplicate spacing on every bind.
            itemHolder.imageList.removeItemDecoration(itemDecoration);
            if (itemDecoration == null) {
                itemDecoration = new MyItemDecoration(UIHelper.dip2px(activity, 3), 3, false);
            }
            itemHolder.imageList.addItemDecoration(itemDecoration);
            // A new photo adapter is made on every bind, taking this post's thumbnails, full image
            // URLs, id and the hide flag.
            CirclePhotoAdapter adapter = new CirclePhotoAdapter(activity, info.getThumbs(), info.getImageurl(), info.getId(), hideDateLabel);
            itemHolder.imageList.setAdapter(adapter);
        }
    }

    @Override
    public int getItemLayoutId(int type) {
        return R.layout.person_circle_item;
    }

    public void setHideDateLabel(boolean hideDateLabel) {
        this.hideDateLabel = hideDateLabel;
    }

    class ItemViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.pci_year)
        TextView year;

        @BindView(R.id.pci_time_today_yesterday)
        TextView todayYesterday;

        @BindView(R.id.pci_time_month_day)
        View monthDayLayout;

        @BindView(R.id.pci_month)
        TextView month;

        @BindView(R.id.pci_day)
        TextView day;

        @BindView(R.id.pci_content)
        TextView content;

        @BindView(R.id.pci_image_list)
        RecyclerView imageList;

        public ItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
