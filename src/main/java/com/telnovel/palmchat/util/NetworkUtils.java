/*
 * Answers connectivity questions through the system ConnectivityManager, TelephonyManager and
 * ActivityManager services, looking them up afresh from the given Context on each call with no
 * shared state. isConnecting and isNetworkAvailable give yes/no answers. getNetworkType reduces
 * the active link to the WIFI, MOBILE or DISABLED bytes, and getNetWorkType grades it as wifi, 2G,
 * 3G or no signal using the telephony subtype. getUid finds this app's process uid.
 */
package com.telnovel.palmchat.util;

import android.app.ActivityManager;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import com.telnovel.palmchat.log.PalmchatLogUtils;

import java.util.List;

/**
 * @Description: the network utils
 */
public class NetworkUtils {

    /**
     * Grades returned by getNetWorkType, separate from the byte constants that getNetworkType
     * returns.
     */
    public interface NetWorkType {
        public static int TYPE_WIFI = 1;
        public static int TYPE_2G = 2;
        public static int TYPE_3G = 3;
        public static int TYPE_NO_SIGNAL = 5;
    }
    /**
     * True only when there is an active network, the background data setting is on, and that
     * network reports itself connected.
     */
    public static boolean isConnecting(Context context) {
        boolean connect = false;
        ConnectivityManager mConnectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        TelephonyManager mTelephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);

        NetworkInfo info = mConnectivity.getActiveNetworkInfo();
        if (info != null) {
            if (mConnectivity.getBackgroundDataSetting()) {
                connect = info.isConnected();
            }
        }
        return connect;
    }
    /**
     * Results of getNetworkType; do not confuse it with the nearly identically named
     * getNetWorkType, which returns NetWorkType ints.
     */
    public static final byte MOBILE = 1;
    public static final byte WIFI = 2;
    public static final byte DISABLED = -1;

    /**
     * A network counts only if it is connected and available and is wifi or mobile. Any other
     * active type, such as ethernet, yields DISABLED, and so does a missing network or background
     * data being off.
     */
    public static byte getNetworkType(Context context) {
        byte res = DISABLED;
        ConnectivityManager mConnectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        // 获取当前活动的网络连接信息
        NetworkInfo networkInfo = mConnectivity.getActiveNetworkInfo();
        if ((networkInfo != null) && mConnectivity.getBackgroundDataSetting()) {
            int type = networkInfo.getType();
            if ((type == ConnectivityManager.TYPE_WIFI) && networkInfo.isConnected() && networkInfo.isAvailable()) {
                res = WIFI;
            } else if ((type == ConnectivityManager.TYPE_MOBILE) && networkInfo.isConnected() && networkInfo.isAvailable()) {
                res = MOBILE;
            } else {
                res = DISABLED;
            }
        } else {
            res = DISABLED;
        }
        return res;

    }

    /**
     * Returns the uid of the first running process named after this app's package, or 0 if none
     * is found.
     */
    public static int getUid(Context context) {
        int tem = 0;
        ActivityManager am = (ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> appProcessList = am.getRunningAppProcesses();

        for (ActivityManager.RunningAppProcessInfo appProcessInfo : appProcessList) {

            // Matches only a process whose name equals the package name, so a component running in
            // a separately named process, such as "package:remote", is not matched.
            if (appProcessInfo.processName.equals(context.getPackageName())) {
                tem = appProcessInfo.uid;
                break;
            }
        }
        return tem;
    }

    /**
     * 获取网络状态
     *
     * @param context
     * @return int 网络状态 {@link NetWorkType#TYPE_2G }{@link
     * NetWorkType#TYPE_3G }{@link NetWorkType#TYPE_NO_SIGNAL}
     * {@link NetWorkType#TYPE_WIFI}
     */
    public static int getNetWorkType(Context context) {

        // Every branch below overwrites this initial 3G value, so it is never the result.
        int mNetWorkType = NetworkUtils.NetWorkType.TYPE_3G;
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);

        // The subtype is read even when the active link is wifi, but only the mobile branch uses
        // it.
        int subType = tm.getNetworkType();

        ConnectivityManager connectivityManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
        if (activeNetInfo == null) {
            mNetWorkType = NetWorkType.TYPE_NO_SIGNAL;
        } else {
            // Wifi wins regardless of the radio subtype; for example, wifi with an LTE radio still
            // yields TYPE_WIFI.
            if (activeNetInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                mNetWorkType = NetWorkType.TYPE_WIFI;

            } else if (activeNetInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                // Subtypes not listed fall to 2G, as UNKNOWN does explicitly. So a mobile link on
                // LTE gives TYPE_3G, while an unrecognised subtype gives TYPE_2G.
                switch (subType) {
                    case TelephonyManager.NETWORK_TYPE_UNKNOWN:
                        mNetWorkType = NetWorkType.TYPE_2G;
                        break;
                    case TelephonyManager.NETWORK_TYPE_GPRS:// GPRS
                        mNetWorkType = NetWorkType.TYPE_2G;
                        break;
                    case TelephonyManager.NETWORK_TYPE_EDGE:// 2.75G EDGE
                        mNetWorkType = NetWorkType.TYPE_2G;
                        break;
                    case TelephonyManager.NETWORK_TYPE_UMTS:
                        mNetWorkType = NetWorkType.TYPE_3G;
                        break;
                    case TelephonyManager.NETWORK_TYPE_HSDPA:// 3.5G
                        // HSDPA
                        // 下行3.5G
                        // (2~14.4Mbps)
                        mNetWorkType = NetWorkType.TYPE_3G;
                        break;
                    case TelephonyManager.NETWORK_TYPE_HSUPA:// 3.5G
                        // HSUPA
                        // 上行3.5G
                        // (2~14.4Mbps)
                        mNetWorkType = NetWorkType.TYPE_3G;
                        break;
                    case TelephonyManager.NETWORK_TYPE_HSPA:// 3.5G HSPA
                        // (2~14.4Mbps)
                        mNetWorkType = NetWorkType.TYPE_3G;
                        break;
                    case TelephonyManager.NETWORK_TYPE_CDMA:// CDMA
                        mNetWorkType = NetWorkType.TYPE_2G;
                        break;
                    case TelephonyManager.NETWORK_TYPE_EVDO_0:// 3G
                        // EV-DO
                        // (400-1000kbps)
                        mNetWorkType = NetWorkType.TYPE_3G;
                        break;
                    case TelephonyManager.NETWORK_TYPE_EVDO_A:// 3G
                        // EV-DO (600-1400kbps)
                        mNetWorkType = NetWorkType.TYPE_3G;
                        break;
                    case TelephonyManager.NETWORK_TYPE_EHRPD: // Since:
                        // API
                        // Level
                        // 11
                        mNetWorkType = NetWorkType.TYPE_2G;// "eHRPD  (1-2Mbps)
                        break;
                    case TelephonyManager.NETWORK_TYPE_IDEN:// 2G iDen (~25kbps)
                        mNetWorkType = NetWorkType.TYPE_2G;
                        break;
                    // Faster than 3G: counted with it, the fastest mobile type reported.
                    case TelephonyManager.NETWORK_TYPE_EVDO_B:
                    case TelephonyManager.NETWORK_TYPE_HSPAP:
                    case TelephonyManager.NETWORK_TYPE_LTE:
                    case TelephonyManager.NETWORK_TYPE_NR:
                        mNetWorkType = NetWorkType.TYPE_3G;
                        break;
                    default:
                        mNetWorkType = NetWorkType.TYPE_2G;
                        break;
                }

            } else {
                // An active link that is neither wifi nor mobile is reported as 2G, not as no
                // signal.
                mNetWorkType = NetWorkType.TYPE_2G;
            }
        }
        return mNetWorkType;
    }

    /**
     * @Description : is network available?
     * @param mContext
     *            the target mContext
     * @return true if network is available, false otherwise
     */
    public static boolean isNetworkAvailable(Context mContext) {

        // Unlike isConnecting, this checks isAvailable rather than isConnected and ignores the
        // background data setting, so a network that is available but still connecting counts as
        // available.
        if (mContext != null) {
            ConnectivityManager mConnectivityManager = (ConnectivityManager)mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (mConnectivityManager != null) {
                NetworkInfo info = mConnectivityManager.getActiveNetworkInfo();
                if (info != null) {
                    // Logs the full NetworkInfo on every call where an active network exists.
                    PalmchatLogUtils.println("isNetworkAvailable  info  " + info);
                    return info.isAvailable();
                }
            }
        }
        return false;
    }
}
