package com.jiujie.base.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.media.ThumbnailUtils;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.jiujie.base.APP;
import com.jiujie.base.R;
import com.jiujie.base.jk.InputAction;
import com.jiujie.base.jk.OnListener;

import java.io.File;
import java.math.BigDecimal;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Static helpers: toasts and logs, sizes (dp, screen, status bar), app and device info, network
 * state, md5, time formatting, RecyclerView setup, the waiting dialog, the keyboard and a few
 * media helpers.
 */
public class UIHelper {

    private static final String LOG_TAG = "jiujie";
    private static Toast toast;

    public static void showLog(String msg) {
        if (APP.isShowLog || APP.isDeBug) {
            Log.i(LOG_TAG, String.valueOf(msg));
        }
    }

    public static void showToastShort(Context context, String msg) {
        showToast(context, msg, Toast.LENGTH_SHORT);
    }

    public static void showToastLong(Context context, String msg) {
        showToast(context, msg, Toast.LENGTH_LONG);
    }

    private static void showToast(Context context, String msg, int duration) {
        if (context == null || TextUtils.isEmpty(msg)) {
            return;
        }
        if (toast != null) {
            toast.cancel();
        }
        toast = Toast.makeText(context.getApplicationContext(), msg, duration);
        toast.show();
    }

    public static int dip2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int getScreenWidth(Activity activity) {
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        return dm.widthPixels;
    }

    public static int getScreenHeight(Activity activity) {
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        return dm.heightPixels;
    }

    /** Status bar height from the framework's status_bar_height dimen; 0 when absent. */
    public static int getStatusBarHeightByReadR(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    /** Version name of the app, "" when unknown. */
    public static String getVersion(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    /** Version code of the app, 0 when unknown. */
    public static int getVersionCode(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info == null ? 0 : info.versionCode;
    }

    private static PackageInfo getPackageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /**
     * Device id: the IMEI where readable (needs READ_PHONE_STATE), else ANDROID_ID, else "".
     */
    @SuppressWarnings("deprecation")
    public static String getImei(Context context) {
        String id = null;
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (tm != null) {
                id = tm.getDeviceId();
            }
        } catch (SecurityException e) {
            id = null;
        }
        if (TextUtils.isEmpty(id)) {
            id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        }
        return id == null ? "" : id;
    }

    /** Whether a network connection is up. */
    public static boolean getNetWorkStatus(Context context) {
        if (context == null) {
            return false;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static String md5(String text) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] bytes = digest.digest(text.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : bytes) {
                sb.append(String.format(Locale.US, "%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Formats a time given in seconds (秒) with the pattern, in the default time zone. */
    public static String timeLongMiaoToString(long seconds, String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(seconds * 1000));
    }

    /** The number rounded half-up to two decimals, e.g. 2.345 gives "2.35". */
    public static String getTwoDecimal(float value) {
        return new BigDecimal(Float.toString(value)).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
    }

    /** File name of a url or path: the part after the last '/' without query, e.g. "a.mp4". */
    public static String getFileName(String url) {
        if (url == null) {
            return null;
        }
        String name = url;
        int query = name.indexOf('?');
        if (query >= 0) {
            name = name.substring(0, query);
        }
        return name.substring(name.lastIndexOf('/') + 1);
    }

    public static boolean isMobilePhone(String phone) {
        return phone != null && phone.matches("^1[3-9]\\d{9}$");
    }

    public static boolean isQQClientAvailable(Context context) {
        return isAppInstalled(context, "com.tencent.mobileqq") || isAppInstalled(context, "com.tencent.tim");
    }

    public static boolean isWeixinAvilible(Context context) {
        return isAppInstalled(context, "com.tencent.mm");
    }

    private static boolean isAppInstalled(Context context, String packageName) {
        List<PackageInfo> packages = context.getPackageManager().getInstalledPackages(0);
        if (packages != null) {
            for (PackageInfo info : packages) {
                if (packageName.equals(info.packageName)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Whether an activity of the class is in one of the app's tasks. */
    @SuppressWarnings("deprecation")
    public static boolean isActivityExistInTask(Activity activity, Class<?> cls) {
        ComponentName component = new ComponentName(activity, cls);
        ActivityManager am = (ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null) {
            return false;
        }
        List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(10);
        if (tasks != null) {
            for (ActivityManager.RunningTaskInfo task : tasks) {
                if (component.equals(task.baseActivity) || component.equals(task.topActivity)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Hides the soft keyboard of the activity. */
    public static void hidePan(Activity activity) {
        View focus = activity.getCurrentFocus();
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(focus != null ? focus.getWindowToken()
                    : activity.getWindow().getDecorView().getWindowToken(), 0);
        }
    }

    /**
     * The keyboard's action key (or Enter) in the field hides the keyboard and sends the field's
     * text to the action.
     */
    public static void setEditTextAction(final Activity activity, final EditText editText, final InputAction action) {
        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId != EditorInfo.IME_NULL
                        || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER
                        && event.getAction() == KeyEvent.ACTION_DOWN)) {
                    hidePan(activity);
                    if (action != null) {
                        action.send(editText.getText().toString());
                    }
                    return true;
                }
                return false;
            }
        });
    }

    /** A waiting dialog (spinner and text), not yet shown. */
    public static Dialog getWaitingDialog(Activity activity) {
        Dialog dialog = new Dialog(activity, R.style.jj_dialog);
        dialog.setContentView(R.layout.jj_waiting_dialog);
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    /** The dialog closes neither by an outside touch nor by the back key. */
    public static void setDialogNoDismissByTouchAndBackPress(Dialog dialog) {
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
    }

    /** Tells the media store about a new image file so galleries show it. */
    public static void refreshSystemImage(Context context, File file) {
        MediaScannerConnection.scanFile(context.getApplicationContext(), new String[]{file.getAbsolutePath()}, null, null);
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
    }

    /** Loads a frame of a local video, scaled to width x height, into the image (in the background). */
    public static void setVideoThumbLocal(final String path, final ImageView imageView, final int width, final int height) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Bitmap frame = ThumbnailUtils.createVideoThumbnail(path, MediaStore.Images.Thumbnails.MINI_KIND);
                final Bitmap thumb = frame == null ? null
                        : ThumbnailUtils.extractThumbnail(frame, width, height, ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
                imageView.post(new Runnable() {
                    @Override
                    public void run() {
                        if (thumb != null) {
                            imageView.setImageBitmap(thumb);
                        }
                    }
                });
            }
        }).start();
    }

    /**
     * Sets the layout of a list: type 0 a linear list, 1 a grid of gridNum columns, 2 a staggered
     * grid; vertical.
     */
    public static void initRecyclerView(Context context, RecyclerView recyclerView, int type, int gridNum) {
        initRecyclerView(context, recyclerView, type, gridNum, LinearLayoutManager.VERTICAL);
    }

    /**
     * Sets the layout of a list: type 0 a linear list, 1 a grid of gridNum columns, 2 a staggered
     * grid; orientation 0 horizontal, 1 vertical.
     */
    public static void initRecyclerView(Context context, RecyclerView recyclerView, int type, int gridNum, int orientation) {
        if (type == 1) {
            recyclerView.setLayoutManager(new GridLayoutManager(context, Math.max(1, gridNum), orientation, false));
        } else if (type == 2) {
            recyclerView.setLayoutManager(new StaggeredGridLayoutManager(Math.max(1, gridNum), orientation));
        } else {
            recyclerView.setLayoutManager(new LinearLayoutManager(context, orientation, false));
        }
    }

    /** A vertical linear list. */
    public static void initRecyclerViewV(Context context, RecyclerView recyclerView) {
        initRecyclerView(context, recyclerView, 0, 0, LinearLayoutManager.VERTICAL);
    }

    /** A vertical list of the type (see initRecyclerView). */
    public static void initRecyclerViewV(Context context, RecyclerView recyclerView, int type, int gridNum) {
        initRecyclerView(context, recyclerView, type, gridNum, LinearLayoutManager.VERTICAL);
    }

    /** A horizontal linear list. */
    public static void initRecyclerViewH(Context context, RecyclerView recyclerView) {
        initRecyclerView(context, recyclerView, 0, 0, LinearLayoutManager.HORIZONTAL);
    }

    /**
     * A horizontal list that snaps one page at a time; after each settle the listener gets the
     * position of the page shown (an Integer).
     */
    public static void initRecyclerViewHPage(Context context, RecyclerView recyclerView, final OnListener listener) {
        final LinearLayoutManager manager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(manager);
        new PagerSnapHelper().attachToRecyclerView(recyclerView);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @SuppressWarnings("unchecked")
            @Override
            public void onScrollStateChanged(RecyclerView rv, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE && listener != null) {
                    int position = manager.findFirstCompletelyVisibleItemPosition();
                    if (position < 0) {
                        position = manager.findFirstVisibleItemPosition();
                    }
                    if (position >= 0) {
                        listener.onListen(position);
                    }
                }
            }
        });
    }
}
