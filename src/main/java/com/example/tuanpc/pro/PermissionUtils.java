/*
 * Runtime-permission helpers built on ContextCompat and ActivityCompat: checking grants, deciding
 * whether to show a rationale, requesting only the permissions still missing, and reading result
 * arrays. Below API 23 (Marshmallow), shouldShowRationale, checkPermissions and requestPermissions
 * return true without querying anything. grantUriPermissionsLegacy acts only on API 19 and below.
 */
package com.example.tuanpc.pro;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

public class PermissionUtils {

    public static final String TAG = "PermissionGrant";

    // Check whether permission request categories need relevant instructions
    public static boolean shouldShowRationale(Activity activity, String[] permissions) {

        // Below Android 6.0, you can not use this API, it is considered true
        if (isBelowMarshmallow()) {
            return true;
        }

        // The activity is null and the return value is false.
        if (activity == null) {
            return false;
        }

        // Once one denied permission reports a rationale, the flag stays true and later
        // permissions skip the rationale query, but the loop still checks and logs every entry.
        // For example, {CAMERA granted, STORAGE denied with rationale} returns true, and an
        // all-granted array returns false.
        boolean isNeedRationale = false;
        for (int i = 0; i < permissions.length; i++) {

            int hasPermission = ContextCompat
                    .checkSelfPermission(activity, permissions[i]);
            Log.i(TAG, permissions[i] + ": " + (hasPermission != PackageManager.PERMISSION_GRANTED));

            if (hasPermission != PackageManager.PERMISSION_GRANTED) {
                if (!isNeedRationale) {
                    isNeedRationale = ActivityCompat.
                            shouldShowRequestPermissionRationale(activity, permissions[i]);
                }
            }
        }

        return isNeedRationale;
    }

    // Check if required permissions are authorized. Query permissions one by one.
    public static boolean checkPermissions(Context context, String[] permissions) {

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }

        // Stops at the first permission not granted; an empty array returns true.
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission)
                    != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    //Used to solve Android 4.4 and its previous versions
    public static void grantUriPermissionsLegacy(Context context, Intent intent, Uri uri) {
        // On API 19 and below, every app whose activity can handle the intent gets both read and
        // write access to the uri. On newer versions the call does nothing.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {
            List<ResolveInfo> resInfoList = context.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
            for (ResolveInfo resolveInfo : resInfoList) {
                String packageName = resolveInfo.activityInfo.packageName;
                context.grantUriPermission(packageName, uri, Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            }
        }
    }

    /**
     * Returns false at the first non-granted entry; an empty array returns true.
     */
    public static boolean isAllGranted(int[] grantResults) {
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public static boolean isBelowMarshmallow() {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M;
    }


    public static boolean requestPermissions(Activity activity,
                                             String[] permissions,
                                             int requestCode) {

        // Stays true below API 23 or when nothing is missing. It becomes false only when a request
        // is launched, and a null activity returns false directly.
        boolean isAllGranted = true;

        if (!PermissionUtils.isBelowMarshmallow()) {
            if (activity == null) {
                return false;
            }
            List<String> denyPermissionList = new ArrayList<>();
            boolean isNeedRationale = false;
            for (int i = 0; i < permissions.length; i++) {

                int ret = ContextCompat.checkSelfPermission(activity, permissions[i]);
                Log.i(TAG, permissions[i] + ": " + (ret != PackageManager.PERMISSION_GRANTED));
                // Only permissions not yet granted are collected, so already granted ones are
                // never requested again.
                if (ret != PackageManager.PERMISSION_GRANTED) {
                    denyPermissionList.add(permissions[i]);
                    if (!isNeedRationale) {
                        isNeedRationale = ActivityCompat.
                                shouldShowRequestPermissionRationale(activity, permissions[i]);
                    }
                }
            }

            int size = denyPermissionList.size();
            String[] stringArray = new String[size];
            for (int i = 0; i < denyPermissionList.size(); i++) {
                stringArray[i] = denyPermissionList.get(i);
                Log.w(TAG, "====Det.denyPermission[" + i + "]=" + stringArray[i]);
            }
            // The system dialog is shown only for the missing permissions. The user's answer
            // arrives later through the activity's onRequestPermissionsResult with this
            // requestCode, not through this return value.
            if (stringArray.length > 0) {
                ActivityCompat.requestPermissions(activity, stringArray, requestCode);
                isAllGranted = false;
            }
        }
        return isAllGranted;
    }

}
