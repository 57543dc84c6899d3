package com.jiujie.base;

import android.content.Context;
import android.content.res.Resources;
import android.os.Build;

/**
 * Global state of the base library: the application context, the debug switch and the sizes of
 * the title bar and the status bar. {@link #init} is called once at start-up.
 */
public class APP {

    /** Debug switch: logs are printed and debug behaviour is on while true. */
    public static boolean isDeBug;
    /** Release build (no test server, no test data). */
    public static boolean isRelease = true;
    /** Whether UIHelper.showLog prints. */
    public static boolean isShowLog;
    /** Folder name of the app's files as given to init (null: the package name). */
    private static String fileDirName;

    private static Context context;

    /**
     * @param context     any context; its application context is kept
     * @param isRelease   release build
     * @param isDebug     debug switch, see {@link #isDeBug}
     * @param fileDirName folder name for the app's files under external storage, null for the package name
     * @param isShowLog   whether logs are printed
     */
    public static void init(Context context, boolean isRelease, boolean isDebug, String fileDirName, boolean isShowLog) {
        setContext(context);
        APP.isRelease = isRelease;
        APP.isDeBug = isDebug;
        APP.fileDirName = fileDirName;
        APP.isShowLog = isShowLog;
    }

    public static void setContext(Context context) {
        if (context != null) {
            Context app = context.getApplicationContext();
            APP.context = app != null ? app : context;
        }
    }

    public static Context getContext() {
        return context;
    }

    /**
     * Whether title bars draw under a translucent status bar (and so are made taller by its
     * height): from Android 4.4 (KitKat) on, where the base activities make the status bar
     * translucent.
     */
    public static boolean isTitleContainStatusBar() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
    }

    /** Height of the system status bar in px, 0 when unknown. */
    public static int getStatusBarHeight() {
        Resources res = context != null ? context.getResources() : Resources.getSystem();
        int id = res.getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }

    /** Height of the base title bar in px. */
    public static int getTitleHeight() {
        if (context == null) {
            return (int) (48 * Resources.getSystem().getDisplayMetrics().density + 0.5f);
        }
        return context.getResources().getDimensionPixelSize(R.dimen.jj_title_height);
    }
}
