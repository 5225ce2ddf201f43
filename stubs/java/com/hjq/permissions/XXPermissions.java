/* Stand-in for the permissions library (com.hjq.permissions), written for this project: asks Android for
 * runtime permissions. Permissions already held are reported at once; the others are requested by a
 * headless fragment added to the activity, which receives Android's answer and reports it:
 * hasPermission(granted, all) when something is granted, noPermission(denied, quick) when something is
 * refused (both may be called). The activity must be a FragmentActivity. */
package com.hjq.permissions;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class XXPermissions {

    private static final int REQUEST_CODE = 0x5050;

    private final Activity mActivity;
    private final List<String> mPermissions = new ArrayList<>();

    private XXPermissions(Activity activity) {
        mActivity = activity;
    }

    public static XXPermissions with(Activity activity) {
        return new XXPermissions(activity);
    }

    public XXPermissions permission(String... permissions) {
        mPermissions.addAll(Arrays.asList(permissions));
        return this;
    }

    public void request(OnPermission callback) {
        List<String> missing = new ArrayList<>();
        for (String permission : mPermissions) {
            if (ContextCompat.checkSelfPermission(mActivity, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            callback.hasPermission(new ArrayList<>(mPermissions), true);
            return;
        }
        PermissionFragment fragment = new PermissionFragment();
        fragment.mPermissions = new ArrayList<>(mPermissions);
        fragment.mCallback = callback;
        ((FragmentActivity) mActivity).getSupportFragmentManager().beginTransaction()
                .add(fragment, PermissionFragment.class.getName()).commitNowAllowingStateLoss();
        fragment.ask(missing.toArray(new String[0]));
    }

    /** Opens this app's page in Android's settings, where permissions can be granted by hand. */
    public static void gotoPermissionSettings(Context context) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", context.getPackageName(), null));
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /** The headless fragment that requests the missing permissions and receives Android's answer. */
    @SuppressWarnings("deprecation")
    public static final class PermissionFragment extends Fragment {

        List<String> mPermissions;
        OnPermission mCallback;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (mCallback == null) {
                // Recreated by the system after the caller is gone: nobody to answer.
                getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            }
        }

        void ask(String[] permissions) {
            requestPermissions(permissions, REQUEST_CODE);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            OnPermission callback = mCallback;
            mCallback = null;
            getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            if (requestCode != REQUEST_CODE || callback == null) {
                return;
            }
            List<String> answered = Arrays.asList(permissions);
            List<String> granted = new ArrayList<>();
            List<String> denied = new ArrayList<>();
            boolean quick = false;
            for (String permission : mPermissions) {
                int i = answered.indexOf(permission);
                boolean ok = i >= 0 && i < grantResults.length
                        ? grantResults[i] == PackageManager.PERMISSION_GRANTED
                        : ContextCompat.checkSelfPermission(requireContext(), permission) == PackageManager.PERMISSION_GRANTED;
                if (ok) {
                    granted.add(permission);
                } else {
                    denied.add(permission);
                    if (!shouldShowRequestPermissionRationale(permission)) {
                        quick = true;
                    }
                }
            }
            if (!granted.isEmpty()) {
                callback.hasPermission(granted, denied.isEmpty());
            }
            if (!denied.isEmpty()) {
                callback.noPermission(denied, quick);
            }
        }
    }
}
