package com.jalroza.borazibuyer.util

import android.Manifest
import android.app.Activity
import android.content.pm.PackageManager
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

/**
 * Checks a permission and, when it is not held yet, asks for it with [requestCode].
 */
object PermissionHandler {
    const val galleryPermission = Manifest.permission.READ_EXTERNAL_STORAGE
    const val cameraPermission = Manifest.permission.CAMERA

    /** True when [permission] is held; otherwise it is requested and the answer comes to the activity. */
    fun checkAndRequest(activity: Activity, permission: String, requestCode: Int): Boolean {
        if (ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED) return true
        // Returns false at once; the answer arrives later in the activity's
        // onRequestPermissionsResult under requestCode.
        ActivityCompat.requestPermissions(activity, arrayOf(permission), requestCode)
        return false
    }
}
