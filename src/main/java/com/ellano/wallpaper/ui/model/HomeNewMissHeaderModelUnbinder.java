/*
 * Sets the three header view fields of a HomeNewMissHeaderModel when constructed and nulls them on
 * unbind. The finder looks each view up by id in source and checks its type; the quoted text names
 * the field in the failure message.
 */
package com.ellano.wallpaper.ui.model;

import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.jiujie.base.widget.AdvertViewGroup;
import com.jiujie.base.widget.AutoFillLineViewGroup;
import com.ellano.wallpaper.R;

public class HomeNewMissHeaderModelUnbinder<T extends HomeNewMissHeaderModel> implements Unbinder {
  protected T target;

  public HomeNewMissHeaderModelUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    target.mAdViewGroup = finder.findRequiredViewAsType(source, R.id.fhh_viewGroup, "field 'mAdViewGroup'", AdvertViewGroup.class);
    target.mRadioLine = finder.findRequiredViewAsType(source, R.id.fhh_radio_line, "field 'mRadioLine'", LinearLayout.class);
    target.mTagsGroup = finder.findRequiredViewAsType(source, R.id.fhh_tag_group, "field 'mTagsGroup'", AutoFillLineViewGroup.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mAdViewGroup = null;
    target.mRadioLine = null;
    target.mTagsGroup = null;

    // Dropping the target makes any later unbind call fail fast.
    this.target = null;
  }
}
