/*
 * Static helpers that build and show the app's dialogs and popups: AlertDialogs for a logout
 * notice and a delete confirmation, a WheelDialog for picking an age, DownloadDialog wrappers, and
 * a bubble popup built from an inflated layout. Each call creates a new object. showDownload and
 * createPopup return it, while the other helpers show it and keep no reference.
 */
package com.ellano.wallpaper.utils;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.flyco.dialog.widget.popup.BubblePopup;
import com.ellano.wallpaper.R;
import com.ellano.wallpaper.ui.dialog.DownloadDialog;
import com.ellano.wallpaper.ui.dialog.WheelDialog;

import java.util.ArrayList;

public final class DialogHelper {

  /**
   * Throws, so the class cannot be instantiated, even through reflection.
   */
  private DialogHelper() {
    throw new AssertionError();
  }

  /**
   * 被挤下线
   */
  public static void logoutDialog(Context context, String mobile) {
    AlertDialog.Builder builder = new AlertDialog.Builder(context);
    // mobile is inserted into the message text as is. With no buttons, the dialog closes only by
    // being cancelled.
    builder.setTitle("下线通知").setMessage("你的账号于" + mobile + "在另一台手机。如非本人操作,则可能密码泄露,建议修改密码。");
    builder.create().show();
  }

  /**
   * 确认删除
   */
  public static void deleteDialog(Context context, String title,
      DialogInterface.OnClickListener listener) {
    AlertDialog.Builder builder = new AlertDialog.Builder(context);
    // A null listener on the cancel button just dismisses the dialog.
    builder.setMessage(title).setPositiveButton("确定", listener).setNegativeButton("取消", null);
    builder.create().show();
  }



  /**
   * 选择年龄
   */
  public static void createAgeSelectDialog(FragmentManager manager, int selectedAge,
      WheelDialog.OnConfirmListener listener) {

    ArrayList<String> ages = new ArrayList<>();
    // Builds the strings "1" to "99"; a selectedAge outside that range matches no item in the
    // list.
    for (int age = 1; age < 100; age++) {
      ages.add(String.valueOf(age));
    }

    WheelDialog.newInstance(ages)
        .setTitle("选择年龄")
        .setSelectedItem(String.valueOf(selectedAge))
        .setListener(listener)
        .show(manager, "");
  }



  /**
   * 显示下载
   */
  public static DownloadDialog showDownload(Context context, String title, String url,
      DialogInterface.OnDismissListener listener) {
    DownloadDialog downloadDialog = new DownloadDialog(context, title, url);
    downloadDialog.show();
    // The listener is set right after show. The dialog is returned so the caller can dismiss it.
    downloadDialog.setOnDismissListener(listener);
    return downloadDialog;
  }

  /**
   * 显示下载
   */
  public static DownloadDialog showDownload(Context context, String title, String url, boolean download,
                                            DialogInterface.OnDismissListener listener) {
    DownloadDialog downloadDialog = new DownloadDialog(context, title, url, download);
    downloadDialog.show();
    downloadDialog.setOnDismissListener(listener);
    return downloadDialog;
  }

  /**
   * 创建一个泡泡样式的Popupwindow
   *
   * @param layoutId 菜单布局的id
   * @param text 提示文字(为空表示不需要设置)
   */
  public static BubblePopup createPopup(Context context, int layoutId, String text) {
    View view = View.inflate(context, layoutId, null);
    // Null or empty text keeps whatever the layout already holds; otherwise the layout must
    // contain tv_bubble.
    if (!TextUtils.isEmpty(text)) {
      ((TextView) view.findViewById(R.id.tv_bubble)).setText(text);
    }
    return new BubblePopup(context, view);
  }
}
