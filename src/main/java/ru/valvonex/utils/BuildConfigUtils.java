/*
 * Builds display strings from the installed package's version name and code using app string
 * resources, adding a beta suffix and an optional build date. The build date sits in a static
 * volatile field that setBuildDate fills and that stays 0 until then. Each call looks up the
 * PackageInfo for the context's own package.
 */
package ru.valvonex.utils;

import atv.version.mts.R;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import java.util.Date;

public final class BuildConfigUtils {

    /**
     * volatile so a date set on one thread is seen by readers on others; 0 means it was never set.
     */
    private static volatile long sBuildDate;

    /**
     * Produces the version name, then the code in parentheses and a space, then the beta string;
     * name 1.2 with code 34 gives "1.2(34) " followed by that text. A failed package lookup
     * returns "", whereas the other getters return null.
     */
    public static String getBetaVersionNameAndCode(Context context) {
        try {
            PackageInfo packageInfo = getPackageInfo(context);
            StringBuilder sb = new StringBuilder(getVersionName(packageInfo));
            sb.append("(");
            sb.append(packageInfo.versionCode);
            sb.append(") ");
            sb.append(context.getString(R.string.beta));
            return sb.toString();
        } catch (PackageManager.NameNotFoundException e) {
        }
        return "";
    }

    public static long getBuildDate() {
        return sBuildDate;
    }

    /**
     * Any exception while formatting gives null. An unset date of 0 is formatted as the epoch
     * instant rather than treated as missing.
     */
    public static String getBuildDateString() {
        try {
            return DateUtils.getDateTimeFormat().format(new Date(getBuildDate()));
        } catch (Exception e) {
        }
        return null;
    }

    private static PackageInfo getPackageInfo(Context context) throws PackageManager.NameNotFoundException {
        return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
    }

    public static String getPackageName(Context context) {
        try {
            return getPackageInfo(context).packageName;
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    private static String getVersionName(PackageInfo packageInfo) {
        return packageInfo.versionName;
    }

    public static String getVersionNameAndCode(Context context, boolean withDate) {
        try {
            PackageInfo packageInfo = getPackageInfo(context);

            String versionName = getVersionName(packageInfo);

            int versionCode = packageInfo.versionCode;
            String res;
            String buildDate = BuildConfigUtils.getBuildDateString();
            // The dated template is used only when a date is requested and the formatted date is
            // non-empty; otherwise the shorter template is used.
            if (withDate && !TextUtils.isEmpty(buildDate))
                res = context.getString(R.string.app_info_with_date, versionName, String.valueOf(versionCode), buildDate);
            else
                res = context.getString(R.string.app_info, versionName, String.valueOf(versionCode));
            // In beta builds a space and the beta string follow either template.
            if (BuildConfig.IS_BETA) {
                StringBuilder result = new StringBuilder();
                result.append(res);
                result.append(" ");
                result.append(context.getString(R.string.beta));
                return result.toString();
            }
            return res;
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public static String getVersionNameAndCodeWithoutTitle(Context context) {
        try {
            PackageInfo packageInfo = getPackageInfo(context);
            String versionName = getVersionName(packageInfo);
            int versionCode = packageInfo.versionCode;
            return context.getString(R.string.app_info_without_title, versionName, String.valueOf(versionCode));
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /**
     * Takes milliseconds, the unit that new Date expects in getBuildDateString.
     */
    public static void setBuildDate(long buildDate) {
        BuildConfigUtils.sBuildDate = buildDate;
    }
}
