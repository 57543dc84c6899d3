/*
 * Shows search entries as a tile grid, where each tile is a FrameLayout holding a loaded image
 * with a colored name label along its bottom. Tile sizes come from the width and height captured
 * at the first measure pass. The first six tiles sit three per row, later tiles sit two per row,
 * and every row is a quarter of the available height. setImageData replaces the data and rebuilds
 * the tiles, onMeasure builds them if that has not happened yet, onLayout positions them, and a
 * click reports the item's name to an optional listener.
 */
package com.ellano.wallpaper.view;

import android.content.Context;
import android.support.annotation.ColorInt;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.ellano.wallpaper.api.bean.SearchListInfo;
import com.ellano.wallpaper.utils.DefIconFactory;
import com.ellano.wallpaper.utils.ImageLoader;
import com.ellano.wallpaper.utils.ScreenTool;
import com.ellano.wallpaper.utils.WallpaperHelper;

import java.util.List;

public class MultiSearchLayout extends ViewGroup {
  private static final int COLUMNS = 3;
  /**
   * Items with an index below this value get the three-per-row size. Items from this index on get
   * the two-per-row size.
   */
  private static final int WIDE_ITEM_COUNT = 6;

  private List<SearchListInfo> items;
  private int availableWidth = 0;
  private int availableHeight = 0;
  private int itemWidth;
  private int itemHeight;
  private LayoutParams itemLayoutParams;
  private LayoutParams wideItemLayoutParams;
  private int spacing;
  private SearchClickListener itemClickListener;
  /**
   * Background colors for the labels, indexed by item position: item i uses itemColors[i].
   */
  @ColorInt
  int[] itemColors = {-1998250973, -1997988253, -2003032144, -2006500681, -2009116235, -2007599108, -2013025804,
      -2013217580, -2013227384, -2010801372, -2004106422, -2006942325, -1996504825, -1996515328, -1996531934,
      -2005314232
  };

  public MultiSearchLayout(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  public MultiSearchLayout(Context context) {
    this(context, null);
  }

  public MultiSearchLayout(Context context, AttributeSet attrs) {
    this(context, attrs, -1);
  }

  /**
   * The layout's own measured size comes from super.onMeasure. This method only caches the
   * available space, builds the tiles and measures the children.
   */
  @Override protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    if (availableWidth == 0) {
      availableWidth = WallpaperHelper.measureSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
    }
    // The height is captured once and later split into four rows.
    if (availableHeight == 0) {
      availableHeight = WallpaperHelper.measureSize(heightMeasureSpec) - getPaddingTop() - getPaddingBottom();
    }
    // An itemHeight of 0 means the tiles have not been built yet.
    if (itemHeight == 0) {
      addItemViews();
    }
    measureChildren(widthMeasureSpec, heightMeasureSpec);
  }

  @Override protected void onLayout(boolean changed, int l, int t, int r, int b) {
    int count = getChildCount();
    if (count > 0) {
      int top = getPaddingTop();
      int left = getPaddingLeft();

      // 前六项每行三列，之后每行两列
      for (int i = 0; i < count; i++) {
        View contentView = getChildAt(i);
        int childWidth = contentView.getMeasuredWidth();
        int childHeight = contentView.getMeasuredHeight();
        contentView.layout(left, top, left + childWidth, top + childHeight);
        // Six is a multiple of both 3 and 2, so index 6 starts a fresh row and the parity test
        // lines up. Indexes 6–7 fill row three and 8–9 fill row four.
        if (i < WIDE_ITEM_COUNT) {
          if ((i + 1) % COLUMNS == 0) {
            top += childHeight;
            top += spacing;
            left = getPaddingLeft();
          } else {
            left += childWidth;
            left += spacing;
          }
        } else {
          if ((i + 1) % 2 == 0) {
            top += childHeight;
            top += spacing;
            left = getPaddingLeft();
          } else {
            left += childWidth;
            left += spacing;
          }
        }
      }
    }
  }

  public void setImageData(List<SearchListInfo> items) {
    if (items == null || items.size() == 0) {
      throw new RuntimeException("Image url is empty");
    }
    // Tiles are separated by 1 dp gaps.
    spacing = (int) ScreenTool.dpToPx(getContext(), 1.0f);
    if (this.items != null) {
      this.items = items;
      // Clearing itemHeight and the old children lets the new list replace the old one instead of
      // appending to it.
      itemHeight = 0;
      removeAllViews();
      invalidate();
    } else {
      this.items = items;
    }

    addItemViews();
  }

  /**
   * Example: a width of 600, a height of 800 and spacing of 3 give narrow tiles (600-6)/3 = 198,
   * wide tiles (600-3)/2 = 298, and a row height of (800-9)/4 = 197.
   */
  private void computeItemSizes() {
    int itemWidth = (availableWidth - 2 * spacing) / COLUMNS;
    int wideItemWidth = (availableWidth - spacing) / 2;
    int itemHeight = (availableHeight - 3 * spacing) /4;
    this.itemWidth = itemWidth;
    this.itemHeight = itemHeight;
    this.itemLayoutParams = new LayoutParams(this.itemWidth, this.itemHeight);
    this.wideItemLayoutParams = new LayoutParams(wideItemWidth, this.itemHeight);
  }

  private void addItemViews() {
    // Before the first measure pass this returns, and onMeasure calls it again once the width is
    // known.
    if (availableWidth == 0) return;

    computeItemSizes();

    // Sizes are computed even when no items are set yet, so a later setImageData can build the
    // tiles directly.
    if (this.items == null) return;
    // The label strip is one sixth of the tile height.
    int labelHeight = itemHeight / 6;
    for (int i = 0; i < this.items.size(); i++) {
      final SearchListInfo info = this.items.get(i);
      FrameLayout itemLayout = new FrameLayout(getContext());
      if (i < WIDE_ITEM_COUNT) {
        itemLayout.setLayoutParams(itemLayoutParams);
      } else {
        itemLayout.setLayoutParams(wideItemLayoutParams);
      }

      ImageView imageView = new ImageView(getContext());
      imageView.setScaleType(ImageView.ScaleType.FIT_XY);
      // The image fills the whole tile. The label is added after it, so FrameLayout draws the
      // label on top.
      imageView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,
          LayoutParams.MATCH_PARENT));
      ImageLoader.loadCenterCrop(getContext(), info.getImageurl(), imageView,
          DefIconFactory.provideIcon());
      itemLayout.addView(imageView);

      TextView label = new TextView(getContext());
      FrameLayout.LayoutParams params =
          new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, labelHeight);
      params.gravity = Gravity.BOTTOM;
      label.setLayoutParams(params);
      label.setGravity(Gravity.CENTER);
      label.setBackgroundColor(itemColors[i]);
      label.setTextColor(0xFFFFFFFF);
      label.setText(info.getName());
      itemLayout.addView(label);

      addView(itemLayout);

      // The listener is read at click time, so it can be set after the tiles are built.
      itemLayout.setOnClickListener(new OnClickListener() {
        @Override public void onClick(View v) {
          if (itemClickListener == null) return;
          itemClickListener.onItemClick(v, info.getName());
        }
      });
    }
  }

  public SearchClickListener getItemClickListener() {
    return itemClickListener;
  }

  public void setItemClickListener(SearchClickListener itemClickListener) {
    this.itemClickListener = itemClickListener;
  }

  public interface SearchClickListener {

    void onItemClick(View view, String name);
  }
}
