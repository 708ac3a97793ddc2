/*
 * Keeps the context and the listener in static fields shared by all callers. getInstence must run
 * before ApplyFor, since ApplyFor checks and requests through the stored context, which has to be
 * an Activity for the request. Only the listener from the last ApplyFor receives the answer that
 * onResult later passes on.
 */
package com.ralridex.recording.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.ralridex.recording.presenter.Interface.PermissionListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Asks for the permissions recording needs. Android answers the activity, whose
 * onRequestPermissionsResult hands the answer to onResult.
 */
public class ApplyForPermissions {
    private static final String[] PERMISSIONS = {Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    private static ApplyForPermissions applyForPermissions;
    private static Context context;
    private static PermissionListener listener;

    /**
     * Every call replaces the stored context, even when the instance already exists.
     */
    public static ApplyForPermissions getInstence(Context mContext) {
        context = mContext;
        if (applyForPermissions == null) {
            applyForPermissions = new ApplyForPermissions();
        }
        return applyForPermissions;
    }

    public static void ApplyFor(PermissionListener permissionListener) {
        listener = permissionListener;
        List<String> missing = new ArrayList<>();
        for (String permission : PERMISSIONS) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        // When nothing is missing, the listener is answered at once, no request is made and
        // onResult is not called.
        if (missing.isEmpty()) {
            listener.granted();
        } else {
            ActivityCompat.requestPermissions((Activity) context, missing.toArray(new String[0]), 1);
        }
    }

    /**
     * The request code is not checked, so any permission answer reaching the activity goes to the
     * last listener.
     */
    public static void onResult(String[] permissions, int[] grantResults) {
        List<String> denied = new ArrayList<>();
        // The two arrays match by index. If both are empty, denied stays empty and granted is
        // called.
        for (int i = 0; i < permissions.length; i++) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                denied.add(permissions[i]);
            }
        }
        if (denied.isEmpty()) {
            listener.granted();
        } else {
            listener.denied(denied);
        }
    }
}
