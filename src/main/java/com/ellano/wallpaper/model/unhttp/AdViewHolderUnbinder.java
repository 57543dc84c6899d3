/*
 * Looks up each view of an ad row by resource id and writes it into the matching AdViewHolder
 * field. The constructor does all eight lookups at once through the given Finder. unbind later
 * sets every one of those fields and the target to null, so a second unbind finds the target null
 * and throws IllegalStateException.
 */
package com.ellano.wallpaper.model.unhttp;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.jiujie.base.widget.RatingBarCustom;
import com.ellano.wallpaper.R;

public class AdViewHolderUnbinder<T extends AdViewHolder> implements Unbinder {
	protected T target;

	public AdViewHolderUnbinder(T target, Finder finder, Object source) {
		this.target = target;
		// findRequiredView fails when the id is missing from source, so the layout must contain
		// all eight views; the quoted text names the field in that failure.
		target.headerLayout = finder.findRequiredView(source, R.id.ai_header_layout, "field 'headerLayout'");
		target.image = finder.findRequiredViewAsType(source, R.id.ai_image, "field 'image'", ImageView.class);
		target.icon = finder.findRequiredViewAsType(source, R.id.ai_icon, "field 'icon'", ImageView.class);
		target.appName = finder.findRequiredViewAsType(source, R.id.ai_app_name, "field 'appName'", TextView.class);
		target.appDesc = finder.findRequiredViewAsType(source, R.id.ai_app_desc, "field 'appDesc'", TextView.class);
		target.btnDownload = finder.findRequiredView(source, R.id.ai_btn_download, "field 'btnDownload'");
		target.scoreBar = finder.findRequiredViewAsType(source, R.id.ai_score, "field 'scoreBar'", RatingBarCustom.class);
		target.downCount = finder.findRequiredViewAsType(source, R.id.ai_downCount, "field 'downCount'", TextView.class);
	}

	@Override
	public void unbind() {
		// A null target means unbind already ran on this instance.
		if (this.target == null) {
			throw new IllegalStateException("Bindings already cleared.");
		} else {
			this.target.headerLayout = null;
			this.target.image = null;
			this.target.icon = null;
			this.target.appName = null;
			this.target.appDesc = null;
			this.target.btnDownload = null;
			this.target.scoreBar = null;
			this.target.downCount = null;
			this.target = null;
		}
	}
}
