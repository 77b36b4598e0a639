/*
 * Stand-in for com.github.jksiezni.permissive.Permissive (com.github.jksiezni.permissive:permissive),
 * which is not served. Permission checks and requests, handed on to AndroidX ContextCompat and a
 * headless fragment's permission request. Only the members the app calls.
 */
package com.github.jksiezni.permissive;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.List;

public class Permissive {

    public static boolean checkPermission(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    public interface PermissionsGrantedListener {
        void onPermissionsGranted(String[] permissions) throws SecurityException;
    }

    public interface PermissionsRefusedListener {
        void onPermissionsRefused(String[] permissions);
    }

    public static class Request {
        private final String[] permissions;
        private PermissionsGrantedListener grantedListener;
        private PermissionsRefusedListener refusedListener;

        public Request(String... permissions) {
            this.permissions = permissions;
        }

        public Request whenPermissionsGranted(PermissionsGrantedListener listener) {
            this.grantedListener = listener;
            return this;
        }

        public Request whenPermissionsRefused(PermissionsRefusedListener listener) {
            this.refusedListener = listener;
            return this;
        }

        public void execute(Activity activity) {
            List<String> missing = new ArrayList<>();
            for (String permission : permissions)
                if (!checkPermission(activity, permission))
                    missing.add(permission);
            if (missing.isEmpty()) {
                deliver(permissions, new String[0]);
                return;
            }
            String[] asked = missing.toArray(new String[0]);
            if (activity instanceof FragmentActivity) {
                RequestFragment fragment = new RequestFragment();
                fragment.request = this;
                fragment.asked = asked;
                ((FragmentActivity) activity).getSupportFragmentManager().beginTransaction()
                        .add(fragment, RequestFragment.TAG).commitAllowingStateLoss();
            } else {
                ActivityCompat.requestPermissions(activity, asked, RequestFragment.REQUEST_CODE);
            }
        }

        void onResult(String[] asked, int[] grantResults) {
            List<String> granted = new ArrayList<>();
            List<String> refused = new ArrayList<>();
            for (String permission : permissions) {
                int index = indexOf(asked, permission);
                if (index < 0 || (index < grantResults.length && grantResults[index] == PackageManager.PERMISSION_GRANTED))
                    granted.add(permission);
                else
                    refused.add(permission);
            }
            deliver(granted.toArray(new String[0]), refused.toArray(new String[0]));
        }

        private void deliver(String[] granted, String[] refused) {
            if (refused.length == 0) {
                if (grantedListener != null)
                    grantedListener.onPermissionsGranted(granted);
            } else if (refusedListener != null) {
                refusedListener.onPermissionsRefused(refused);
            }
        }

        private static int indexOf(String[] values, String value) {
            for (int i = 0; i < values.length; i++)
                if (values[i].equals(value))
                    return i;
            return -1;
        }
    }

    /**
     * Asks for the permissions when added and hands the answer to its Request, then removes itself.
     */
    public static class RequestFragment extends Fragment {
        static final String TAG = "permissive.RequestFragment";
        static final int REQUEST_CODE = 5721;
        Request request;
        String[] asked;

        @Override
        public void onCreate(android.os.Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (request == null) {
                getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
                return;
            }
            requestPermissions(asked, REQUEST_CODE);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            if (requestCode != REQUEST_CODE || request == null)
                return;
            request.onResult(permissions, grantResults);
            getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        }
    }
}
