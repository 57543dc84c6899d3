/*
 * Fills six view fields of the download dialog from the layout, then nulls them on unbind. These
 * are a content label, an install button, a numeric progress bar, and the loaded-size, total-size
 * and speed labels. No click handlers are set here. findRequiredViewAsType fails if an id is
 * absent or the view is not of the requested class.
 */
package com.ellano.wallpaper.ui.dialog;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.daimajia.numberprogressbar.NumberProgressBar;
import com.jiujie.base.widget.JJSimpleButton;
import com.ellano.wallpaper.R;

public class DownloadDialogUnbinder<T extends DownloadDialog> implements Unbinder {
  protected T target;

  public DownloadDialogUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    target.mTvContent = finder.findRequiredViewAsType(source, R.id.tv_content, "field 'mTvContent'", TextView.class);
    target.mSbInstall = finder.findRequiredViewAsType(source, R.id.sb_install, "field 'mSbInstall'", JJSimpleButton.class);
    target.mPbDownload = finder.findRequiredViewAsType(source, R.id.pb_download, "field 'mPbDownload'", NumberProgressBar.class);
    target.mTvLoadSize = finder.findRequiredViewAsType(source, R.id.tv_load_size, "field 'mTvLoadSize'", TextView.class);
    target.mTvTotalSize = finder.findRequiredViewAsType(source, R.id.tv_total_size, "field 'mTvTotalSize'", TextView.class);
    target.mTvSpeed = finder.findRequiredViewAsType(source, R.id.tv_speed, "field 'mTvSpeed'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran, so calling it again throws instead of passing
    // silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvContent = null;
    target.mSbInstall = null;
    target.mPbDownload = null;
    target.mTvLoadSize = null;
    target.mTvTotalSize = null;
    target.mTvSpeed = null;

    this.target = null;
  }
}
