/*
 * Shows a Snackbar on the activity's content view, short or long, with an optional action button.
 */
package com.ellano.wallpaper.utils;

import android.app.Activity;
import android.support.design.widget.Snackbar;
import android.view.View;

public final class SnackbarUtils {

  private SnackbarUtils() {
    throw new AssertionError();
  }

  public static void showSnackbar(Activity activity, String message, String action,
      boolean isLong, View.OnClickListener onClickListener) {
    if (null != activity) {
      // The Snackbar is anchored to the android.R.id.content view inside the window's decor view,
      // so it appears over whatever layout the activity has set.
      Snackbar snackbar = Snackbar.make(activity.getWindow().getDecorView().findViewById(android.R.id.content), message, isLong ? Snackbar.LENGTH_LONG : Snackbar.LENGTH_SHORT);
      // The action label is used only when a listener is given; with a null listener the action
      // text is ignored and no button is shown.
      if (null != onClickListener) {
        snackbar.setAction(action, onClickListener);
      }
      snackbar.show();
    }
  }
}
