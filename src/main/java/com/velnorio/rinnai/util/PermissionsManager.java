package com.velnorio.rinnai.util;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * Asks for runtime permissions on behalf of an activity. The activity forwards its
 * onRequestPermissionsResult here, and the outcome reaches the callback given to
 * requestPermissions with the same request code.
 */
public class PermissionsManager {

    public interface RequestPermissionCallBack {
        /** Every requested permission is granted. */
        void onPermissionsSuccess(int requestCode);

        /** At least one requested permission was refused. */
        void onPermissionsFailure(int requestCode);
    }

    private final Activity activity;
    private RequestPermissionCallBack callBack;

    public PermissionsManager(Activity activity) {
        this.activity = activity;
    }

    /**
     * Reports success at once when everything is already granted; otherwise shows the system
     * dialog for the missing permissions.
     */
    public void requestPermissions(int requestCode, RequestPermissionCallBack callBack, String... permissions) {
        this.callBack = callBack;
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            callBack.onPermissionsSuccess(requestCode);
        } else {
            ActivityCompat.requestPermissions(activity, missing.toArray(new String[missing.size()]), requestCode);
        }
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        boolean granted = grantResults.length > 0;
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                granted = false;
            }
        }
        if (granted) {
            callBack.onPermissionsSuccess(requestCode);
        } else {
            callBack.onPermissionsFailure(requestCode);
        }
    }
}
