/*
 * Requests Android runtime permissions and reports a single result. requestPermissions checks each
 * permission and answers at once when nothing is missing. Otherwise it adds a PermissionFragment
 * with no UI that carries the callback and the missing permissions. The fragment asks the system
 * in onCreate and receives the answer in onRequestPermissionsResult, then removes itself and calls
 * onSucceed or onFail. The callback lives only in the fragment's fields, so it lasts only as long
 * as that fragment instance.
 */
package com.ellano.wallpaper.util;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.content.ContextCompat;

import com.jiujie.base.jk.ICallBackNoParam;

import java.util.ArrayList;
import java.util.List;

/**
 * 运行时权限申请
 * 全部已授权时直接回调 onSucceed；否则通过一个无界面的 Fragment 申请，全部同意回调 onSucceed，否则 onFail
 */
public class PermissionHelper {

    private static final String FRAGMENT_TAG = "PermissionHelperFragment";
    /**
     * Lets onRequestPermissionsResult tell this fragment's own request from others.
     */
    private static final int REQUEST_CODE = 0x7e1;

    private static PermissionHelper instance;

    private PermissionHelper() {
    }

    public static PermissionHelper getInstance() {
        if (instance == null) {
            instance = new PermissionHelper();
        }
        return instance;
    }

    public void requestPermissions(Activity activity, ICallBackNoParam callback, String... permissions) {
        List<String> denied = new ArrayList<>();
        for (String permission : permissions) {
            // Only permissions not yet granted are requested; e.g. asking for camera and storage
            // with camera already granted sends storage alone.
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                denied.add(permission);
            }
        }
        if (denied.isEmpty()) {
            if (callback != null) callback.onSucceed();
            return;
        }
        // Fragment.requestPermissions exists only from API 23, and a finishing activity cannot
        // host the fragment, so both cases report failure.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || activity.isFinishing()) {
            if (callback != null) callback.onFail();
            return;
        }
        FragmentManager fm = activity.getFragmentManager();
        PermissionFragment fragment = new PermissionFragment();
        // The fields are set directly before the fragment is added, so onCreate sees them on this
        // first creation.
        fragment.callback = callback;
        fragment.permissions = denied.toArray(new String[denied.size()]);
        // commitAllowingStateLoss lets the request start even after the activity has saved its
        // state; each call adds a new fragment under the same tag.
        fm.beginTransaction().add(fragment, FRAGMENT_TAG).commitAllowingStateLoss();
    }

    /**
     * 接收申请结果，结束后移除自己
     */
    public static class PermissionFragment extends Fragment {
        ICallBackNoParam callback;
        String[] permissions;

        @Override
        public void onCreate(android.os.Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // These fields are not saved, so an instance the system recreates has them null; it
            // then removes itself, makes no request and calls no callback.
            if (permissions == null) {
                // 被系统重建，原回调已不存在
                getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
                return;
            }
            requestPermissions(permissions, REQUEST_CODE);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            if (requestCode != REQUEST_CODE) {
                return;
            }
            // Starts true only if at least one result came back, so an empty array from an
            // interrupted request counts as refused; any single denial then makes it false.
            boolean granted = grantResults.length > 0;
            for (int result : grantResults) {
                if (result != PackageManager.PERMISSION_GRANTED) {
                    granted = false;
                    break;
                }
            }
            if (getFragmentManager() != null) {
                // getFragmentManager is null once the fragment is detached, hence the check;
                // removal happens before the callback runs.
                getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            }
            if (callback != null) {
                if (granted) {
                    callback.onSucceed();
                } else {
                    callback.onFail();
                }
            }
        }
    }
}
