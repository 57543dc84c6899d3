/*
 * Collects device, network and SIM details as strings or ints through static getters that share
 * only the log TAG. Values come from PackageManager, Settings.Secure, the network interface list,
 * WifiManager, Build constants, display metrics, /proc/cpuinfo, a reflective call to
 * android.os.SystemProperties, and TelephonyManager. Error handling differs per method: some catch
 * exceptions and fall back to null, an empty string or a single space. Others, such as the density
 * getter and the later TelephonyManager getters, let any exception reach the caller. No method
 * caches a result, so each call queries the system again.
 */
package com.ellano.wallpaper.util.device;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.lang.reflect.Method;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;

public class DeviceInfo {

    /**
     * Log tag used by every catch block and by the IMSI and SIM serial logs.
     */
    private final static String TAG = "Getter";

    /**
     * Looks up ApplicationInfo for the context's own package and returns its label cast to String.
     */
    public static String getAppName(Context context) {
        PackageManager packageManager = null;
        ApplicationInfo applicationInfo = null;
        try {
            packageManager = context.getPackageManager();
            applicationInfo = packageManager.getApplicationInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            applicationInfo = null;
        }
        return (String) packageManager.getApplicationLabel(applicationInfo);
    }

    /**
     * Reads the package name through the application context rather than the context passed in.
     */
    public static String getPackageName2(Context context) {
        return context.getApplicationContext()
                .getPackageName();
    }

    /**
     * 获取 android_id
     *
     * @param context
     * @return
     */
    public static String getAndroidId(Context context) {
        // A single space is returned only when the lookup throws; otherwise the value from
        // Settings.Secure is returned as is.
        String android_id = " ";
        try {
            android_id = Settings.Secure.getString(context.getContentResolver(),
                    Settings.Secure.ANDROID_ID);
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, "getAndoird_id: " + e.getMessage());
        }
        return android_id;
    }

    /**
     * 获取手机的Wifi Mac
     *
     * @return
     */
    public static String getWifiMac() {
        // Stays null unless an interface named wlan0 has a non-empty hardware address, or if the
        // interface list could not be read.
        String mac = null;
        Enumeration<NetworkInterface> interfaces = null;
        try {
            interfaces = NetworkInterface.getNetworkInterfaces();
        } catch (SocketException e) {
            e.printStackTrace();
            Log.e(TAG, "getWifiMac: " + e.getMessage());
        }
        if (interfaces != null) {
            while (interfaces.hasMoreElements()) {
                NetworkInterface ni = interfaces.nextElement();

                // Replaced by getHardwareAddress. If that throws, the empty array is left and the
                // length check below skips the interface.
                byte[] addrByte = new byte[0];

                try {
                    addrByte = ni.getHardwareAddress();
                } catch (SocketException e) {
                    e.printStackTrace();
                    Log.e(TAG, "getWifiMac: " + e.getMessage());
                }

                if (addrByte == null || addrByte.length == 0) {
                    continue;
                }

                // Every interface is visited, but only wlan0 is formatted; if more than one
                // matched, the last one wins.
                if (ni.getName()
                        .equals("wlan0")) {
                    StringBuilder addrStr = new StringBuilder();
                    for (byte b : addrByte) {
                        // Formatting a Byte with %02X treats it as unsigned, so (byte)0xAC, stored
                        // as -84, prints as AC. Bytes {0x02, 0xAC} build "02:AC:" before the
                        // trailing colon is removed, giving "02:AC".
                        addrStr.append(String.format("%02X:", b));
                    }
                    if (addrStr.length() > 0) {
                        addrStr.deleteCharAt(addrStr.length() - 1);// 去掉末尾的':'
                    }
                    mac = addrStr.toString();
                }
            }
        }
        return mac;
    }

    /**
     * 获取当前连接的WiFi名称
     *
     * @param context
     * @return
     */
    public static String getSsid(Context context) {
        String ssid = null;
        try {
            WifiManager wifiManager = ((WifiManager) context.getSystemService(Context.WIFI_SERVICE));
            WifiInfo connectionInfo = wifiManager.getConnectionInfo();
            // The SSID's surrounding double quotes are stripped, so "Home" in quotes becomes Home.
            // Any exception, including one from a null service or SSID, leaves null.
            ssid = connectionInfo.getSSID()
                    .replace("\"", "");
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, "getSsid: " + e.getMessage());
        }
        return ssid;
    }

    /**
     * 获取当前连接的Wifi的BSSID
     *
     * @param context
     * @return
     */
    public static String getBssid(Context context) {
        String BSSID = null;
        try {
            WifiManager wifiManager = ((WifiManager) context.getSystemService(Context.WIFI_SERVICE));
            WifiInfo connectionInfo = wifiManager.getConnectionInfo();
            // Returned unchanged; null if any step throws.
            BSSID = connectionInfo.getBSSID();
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, "getBssid: " + e.getMessage());
        }
        return BSSID;
    }

    /**
     * 获取手机系统版本号
     *
     * @return
     */
    public static String getSystemVersion() {
        // This and the following Build getters return static fields of android.os.Build directly,
        // with no fallback. getSdkVersion gives the numeric API level, while this one gives the
        // release string.
        return Build.VERSION.RELEASE;
    }

    /**
     * 获取手机系统SDK版本
     *
     * @return
     */
    public static int getSdkVersion() {
        return Build.VERSION.SDK_INT;
    }

    /**
     * 获取手机的ABI
     *
     * @return
     */
    public static String getCpuAbi() {
        return Build.CPU_ABI;
    }

    /**
     * 获取手机的第二个ABI
     *
     * @return
     */
    public static String getCpuAbi2() {
        return Build.CPU_ABI2;
    }

    /**
     * 返回手机的Fingerprint
     *
     * @return
     */
    public static String getFingerprint() {
        return Build.FINGERPRINT;
    }

    /**
     * 返回手机制造商 ，会随着手机硬件修改而变化
     *
     * @return
     */
    public static String getManufacturer() {
        return Build.MANUFACTURER;
    }

    /**
     * 返回系统内部名称
     *
     * @return
     */
    public static String getModel() {
        return Build.MODEL;
    }

    /**
     * 获取手机产品名
     *
     * @return
     */
    public static String getProduct() {
        return Build.PRODUCT;
    }

    /**
     * 获取手机硬件名
     *
     * @return
     */
    public static String getHardware() {
        return Build.HARDWARE;
    }

    /**
     * 返回手机屏幕的DPI
     *
     * @param context
     * @return
     */
    public static int getDensityDpi(Context context) {
        DisplayMetrics dm = context.getResources()
                .getDisplayMetrics();
        // There is no try block here, so any failure reading the resources propagates to the
        // caller.
        return dm.densityDpi;
    }

    /**
     * 获取手机屏幕的分辨率
     *
     * @param context
     * @return
     */
    public static String getScreenResolution(Context context) {
        String resolution = null;
        try {
            DisplayMetrics dm = context.getResources()
                    .getDisplayMetrics();
            // Built as width, " x ", height, for example "1080 x 2400"; null if any step throws.
            resolution = dm.widthPixels + " x " + dm.heightPixels;
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, "getQuality: " + e.getMessage());
        }
        return resolution;
    }

    /**
     * 获取CPU名字
     *
     * @return
     */
    public static String getCpuName() {
        String cpuName = null;
        // Returns null when the file is absent or no line contains Hardware.
        File file = new File("/proc/cpuinfo");
        if (file.exists()) {
            FileReader fr = null;
            try {
                fr = new FileReader(file);
                BufferedReader br = new BufferedReader(fr);
                String text = null;
                while ((text = br.readLine()) != null) {
                    // Every matching line overwrites cpuName, so the last one counts. The text
                    // after the first colon is kept with its leading space, so "Hardware\t: abc"
                    // yields " abc". A matching line without a colon gives indexOf -1, so
                    // substring(0) keeps the whole line.
                    if (text.contains("Hardware")) {
                        int startIndex = text.indexOf(':');
                        cpuName = text.substring(startIndex + 1);
                    }

                }
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                Log.e(TAG, "getCpuName: FileNotFoundException" + e.getMessage());
            } catch (IOException e) {
                e.printStackTrace();
                Log.e(TAG, "getCpuName: IOException" + e.getMessage());
            } finally {
                // Only the FileReader is closed; it is the stream that holds the file the
                // BufferedReader wraps.
                if (fr != null) {
                    try {
                        fr.close();
                    } catch (IOException e) {
                        Log.e(TAG, "getCpuName: IOException" + e.getMessage());
                    }
                }
            }

        }
        return cpuName;
    }

    /**
     * 获取基带版本号
     *
     * @return
     */
    public static String getBasebandVersion() {
        String baseband = null;
        try {
            // android.os.SystemProperties is reached by reflection. An instance is created and its
            // get method is called with the key gsm.version.baseband and "no message" as the
            // second argument. Any failure in the class lookup, construction, method lookup or
            // invocation is caught and leaves null.
            Class c = Class.forName("android.os.SystemProperties");
            Object on = c.newInstance();
            Method get = c.getMethod("get", String.class, String.class);
            Object version = get.invoke(on, "gsm.version.baseband",
                    "no message");
            baseband = (String) version;
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, "getBaseband: " + e.getMessage());
        }
        return baseband;
    }

    /**
     * 获取手机的IMEI
     * 需要"android.permission.READ_PHONE_STATE"权限
     *
     * @param context
     * @return
     */
    public static String getDeviceId2(Context context) {
        // Whatever getDeviceId returns is passed back unchanged. An exception is swallowed without
        // logging and leaves the empty string.
        String deviceId = "";

        try {
            TelephonyManager telecomManager = (TelephonyManager) context.getSystemService
                    (Context.TELEPHONY_SERVICE);
            deviceId = telecomManager.getDeviceId();
        } catch (Exception e) {

        }
        return deviceId;
    }

    /**
     * 电话号码
     *
     * @param mContext
     * @return
     */
    public static String getPhoneNumber(Context mContext) {
        try {
            TelephonyManager telephonyManager = (TelephonyManager) mContext.getSystemService(
                    Context.TELEPHONY_SERVICE);
            // getLine1Number is called twice, once for the null check and once for the value. A
            // null or an exception yields an empty string.
            if (telephonyManager.getLine1Number() != null) {
                return telephonyManager.getLine1Number();
            }
        } catch (Exception e1) {
            Log.e(TAG, "Exception == " + e1.getMessage());
        }
        return "";
    }

    /**
     * 获取手机的IMSI
     *
     * @param context
     * @return
     */
    public static String getImsi(Context context) {
        String imsi = "";
        try {
            TelephonyManager telecomManager = (TelephonyManager) context.getSystemService
                    (Context.TELEPHONY_SERVICE);
            imsi = telecomManager.getSubscriberId();
            // A null from getSubscriberId becomes a single space, while an exception leaves the
            // empty string, so callers can see two different fallback values. The result is logged
            // at error level either way.
            if (imsi == null) {
                imsi = " ";
            }
        } catch (Exception e) {
            Log.e(TAG, "getIMSI: Exception ==" + e.toString());
        }
        Log.e(TAG, "getIMSI: " + imsi);
        return imsi;
    }

    /**
     * 获取手机SIM串号
     *
     * @param context
     * @return
     */
    public static String getSimSerialNumber2(Context context) {
        String Sim_number = "";
        try {
            TelephonyManager telecomManager = (TelephonyManager) context.getSystemService
                    (Context.TELEPHONY_SERVICE);
            Sim_number = telecomManager.getSimSerialNumber();
            // Same fallbacks as getImsi: null becomes a single space, an exception leaves "", and
            // the value is logged at error level.
            if (Sim_number == null) {
                Sim_number = " ";
            }
        } catch (Exception e) {
            Log.e(TAG, "getSimSerialNum: Exception == " + e.toString());
        }
        Log.e(TAG, "getSimSerialNum: " + Sim_number);
        return Sim_number;
    }

    /**
     * 获取SIM国际代号
     *
     * @param context
     * @return
     */
    public static String getSimCountryIso2(Context context) {
        // From here on the TelephonyManager getters have no try block. Any exception, such as a
        // null service or a missing permission, surfaces in the caller.
        TelephonyManager telecomManager = (TelephonyManager) context.getSystemService(Context
                .TELEPHONY_SERVICE);
        return telecomManager.getSimCountryIso();
    }

    /**
     * 获取手机SIM运营商ID
     * 需要"android.permission.READ_PHONE_STATE"权限
     *
     * @param context
     * @return
     */
    public static String getSimOperator2(Context context) {
        TelephonyManager telecomManager = (TelephonyManager) context.getSystemService(Context
                .TELEPHONY_SERVICE);
        return telecomManager.getSimOperator();
    }

    /**
     * 获取SIM运营商名字
     * 需要"android.permission.READ_PHONE_STATE"权限
     *
     * @param context
     * @return
     */
    public static String getSimOperatorName2(Context context) {
        TelephonyManager telecomManager = (TelephonyManager) context.getSystemService(Context
                .TELEPHONY_SERVICE);
        return telecomManager.getSimOperatorName();
    }

    /**
     * 获取手机网络国际代号
     *
     * @param context
     * @return
     */
    public static String getNetworkCountryIso2(Context context) {
        TelephonyManager telecomManager = (TelephonyManager) context.getSystemService(Context
                .TELEPHONY_SERVICE);
        return telecomManager.getNetworkCountryIso();
    }

    /**
     * 获取手机网络运营商ID
     *
     * @param context
     * @return
     */
    public static String getNetworkOperator2(Context context) {
        TelephonyManager telecomManager = (TelephonyManager) context.getSystemService(Context
                .TELEPHONY_SERVICE);
        return telecomManager.getNetworkOperator();
    }

    /**
     * 获取手机网络运营商名字
     *
     * @param context
     * @return
     */
    public static String getNetworkOperatorName2(Context context) {
        TelephonyManager telecomManager = (TelephonyManager) context.getSystemService(Context
                .TELEPHONY_SERVICE);
        return telecomManager.getNetworkOperatorName();
    }

    /**
     * 获取手机的类型
     * PHONE_TYPE_CDMA ：电信
     * PHONE_TYPE_GSM ： 移动或联通
     *
     * @param context
     * @return
     */
    public static int getPhoneType2(Context context) {
        TelephonyManager telecomManager = (TelephonyManager) context.getSystemService(Context
                .TELEPHONY_SERVICE);
        // Returns the TelephonyManager PHONE_TYPE_* constant as an int.
        return telecomManager.getPhoneType();
    }

    /**
     * 获取SIM卡状态
     *
     * @param context
     * @return
     */
    public static int getSimState2(Context context) {
        TelephonyManager telecomManager = (TelephonyManager) context.getSystemService(Context
                .TELEPHONY_SERVICE);
        // Returns the TelephonyManager SIM_STATE_* constant as an int.
        return telecomManager.getSimState();
    }
}
