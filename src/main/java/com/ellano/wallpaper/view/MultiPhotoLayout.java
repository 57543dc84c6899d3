/*
 * Shows a list of image URLs as a tile grid of ImageViews. setImageData stores the URLs and the
 * source image size, then builds one child per URL once the available width is known; if no width
 * has been measured yet, onMeasure builds them on its first pass. computeItemSize picks either one
 * aspect-preserving size for a single image or square cells in three columns for several.
 * onMeasure derives the height from the row count, onLayout places children left to right and
 * wraps after each full row, and clicks go to an optional listener.
 */
package com.ellano.wallpaper.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.ellano.wallpaper.utils.DefIconFactory;
import com.ellano.wallpaper.utils.ImageLoader;
import com.ellano.wallpaper.utils.ScreenTool;
import com.ellano.wallpaper.utils.WallpaperHelper;

import java.util.List;

/**
 * 类似微信朋友圈多张图片组合的布局
 */
public class MultiPhotoLayout extends ViewGroup {
  private static final int MAX_ROW_COUNT = 4;
  private static final int COLUMNS = 3;

  private List<String> images;
  private int availableWidth = 0;
  /**
   * Caps the height of a single image. It is set to two fifths of the screen height, so a 1920 px
   * tall screen gives 768.
   */
  private int maxHeight;
  private int itemWidth;
  private int itemHeight;
  private int imageWidth;
  private int imageHeight;
  private LayoutParams itemLayoutParams;
  private int spacing;
  private PhotoClickListener itemClickListener;

  public MultiPhotoLayout(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    int screenHeight = context.getResources().getDisplayMetrics().heightPixels;
    maxHeight = screenHeight * 2 / 5;
  }

  public MultiPhotoLayout(Context context) {
    this(context, null);
  }

  public MultiPhotoLayout(Context context, AttributeSet attrs) {
    this(context, attrs, -1);
  }

  @Override protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    // The width is captured only once, so later width changes do not resize the cells.
    if (availableWidth == 0) {
      availableWidth = WallpaperHelper.measureSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
    }
    // An itemHeight of 0 means the children have not been built. setImageData resets it to 0 when
    // it replaces the data.
    if (itemHeight == 0 && images != null) {
      addImageViews();
    }
    measureChildren(widthMeasureSpec, heightMeasureSpec);
    int count = getChildCount();
    int minHeight = 0;
    // 四张图片时按两行两列排列
    if (count == 4) {
      minHeight = 2 * itemHeight + spacing;
    } else {
      // This is ceiling division: 5 images give (5+2)/3 = 2 rows, so the height is 2*itemHeight +
      // spacing.
      int rows = (count + COLUMNS - 1) / COLUMNS;
      minHeight = itemHeight * rows;
      minHeight += (rows - 1) * spacing;
    }

    int heightMode = MeasureSpec.getMode(heightMeasureSpec);
    // From here on these two variables hold pixel sizes, not measure specs.
    widthMeasureSpec = MeasureSpec.getSize(widthMeasureSpec);
    heightMeasureSpec = MeasureSpec.getSize(heightMeasureSpec);
    if (count == 0) {
      widthMeasureSpec = 0;
      heightMeasureSpec = 0;
    } else if (heightMode == MeasureSpec.UNSPECIFIED || heightMode == MeasureSpec.AT_MOST) {
      heightMeasureSpec = minHeight + getPaddingTop() + getPaddingBottom();
    }
    setMeasuredDimension(widthMeasureSpec, heightMeasureSpec);
  }

  @Override protected void onLayout(boolean changed, int l, int t, int r, int b) {
    int count = getChildCount();
    if (count > 0) {
      int top = getPaddingTop();
      int left = getPaddingLeft();
      // Four children use two columns, which matches the two-row height measured in onMeasure.
      int columns = count == 4 ? 2 : COLUMNS;

      for (int i = 0; i < count; i++) {
        View contentView = getChildAt(i);
        int childWidth = contentView.getMeasuredWidth();
        int childHeight = contentView.getMeasuredHeight();
        contentView.layout(left, top, left + childWidth, top + childHeight);

        // After the last column of a row, move down by the child height plus spacing and return to
        // the left padding.
        if ((i + 1) % columns == 0) {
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

  public void setImageData(List<String> imgUrls, int imageWidth, int imageHeight) {
    // A null or empty list throws instead of clearing the layout.
    if (imgUrls == null || imgUrls.size() == 0) {
      throw new RuntimeException("Image url is empty");
    }
    spacing = (int) ScreenTool.dpToPx(getContext(), 3.0f);
    this.imageWidth = imageWidth;
    this.imageHeight = imageHeight;
    // Replacing existing data removes the old children so that the new list does not append to
    // them.
    if (images != null) {
      images = imgUrls;
      itemHeight = 0;
      removeAllViews();
      invalidate();
    } else {
      images = imgUrls;
    }

    // If nothing has been measured yet, this returns without building, and onMeasure builds later
    // because itemHeight is still 0.
    addImageViews();
  }

  /**
   * Example for one image: a 1000x500 image with availableWidth 600 and maxHeight 768 gives ratios
   * 0.6 and 1.0, so the cell is 600x300. An image that already fits keeps its own size because the
   * ratio is 1.
   */
  private void computeItemSize() {
    if (images.size() == 1) {
      // 单张图片按原始宽高比缩放，不超过可用宽度和最大高度
      int scaledWidth = Math.min(imageWidth, availableWidth);
      int scaledHeight = Math.min(imageHeight, maxHeight);

      float widthRatio = scaledWidth * 1.0f / imageWidth;
      float heightRatio = scaledHeight * 1.0f / imageHeight;
      float ratio = Math.min(widthRatio, heightRatio);

      itemWidth = (int) (imageWidth * ratio);
      itemHeight = (int) (imageHeight * ratio);
    } else {
      // Three columns with two gaps: a width of 600 and spacing of 9 give (600-18)/3 = 194 px
      // squares.
      itemWidth = (availableWidth - 2 * spacing) / COLUMNS;
      itemHeight = itemWidth;
    }
    // One LayoutParams instance is shared by every child created in the next build.
    itemLayoutParams = new LayoutParams(itemWidth, itemHeight);
  }

  private void addImageViews() {
    if (availableWidth == 0) return;

    computeItemSize();
    for (final String imgUrl : images) {
      ImageView imageView = new ImageView(getContext());
      imageView.setLayoutParams(itemLayoutParams);
      imageView.setScaleType(ImageView.ScaleType.FIT_XY);
      ImageLoader.loadCenterCrop(getContext(), imgUrl, imageView, DefIconFactory.provideIcon());
      imageView.setOnClickListener(new OnClickListener() {
        @Override public void onClick(View v) {
          if (itemClickListener == null) return;
          // The index comes from indexOf, so duplicate URLs report the position of their first
          // occurrence.
          itemClickListener.onItemClick(v, images.indexOf(imgUrl), imgUrl);
        }
      });
      addView(imageView);
    }
  }

  public PhotoClickListener getItemClickListener() {
    return itemClickListener;
  }

  public void setItemClickListener(PhotoClickListener itemClickListener) {
    this.itemClickListener = itemClickListener;
  }

  public interface PhotoClickListener {

    void onItemClick(View view, int position, String imgUrl);
  }
}
