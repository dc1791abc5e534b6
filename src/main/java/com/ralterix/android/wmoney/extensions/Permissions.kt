/*
 * Runs a callback once storage access for saving images is settled. Below Android 10 it shows an
 * explanation dialog, then asks PermissionX for the list chosen by SDK level. It runs the callback
 * only when every permission in that list is granted. Denials that can only be undone in settings
 * go to a dialog with go/decline buttons. The explanation dialog stays up until the request
 * returns.
 */
package com.ralterix.android.wmoney.extensions

import android.Manifest
import android.app.Dialog
import android.os.Build
import androidx.annotation.RequiresApi
import androidx.fragment.app.FragmentActivity
import com.ralterix.android.wmoney.dialog.PermissionExplainDialog
import com.permissionx.guolindev.PermissionX
import com.permissionx.guolindev.request.ForwardScope

val permissionNormal = listOf(
    Manifest.permission.WRITE_EXTERNAL_STORAGE,
    Manifest.permission.READ_EXTERNAL_STORAGE
)

@RequiresApi(Build.VERSION_CODES.TIRAMISU)
val permission33 = listOf(
    Manifest.permission.READ_MEDIA_IMAGES
)

/**
 * Below API 33 the legacy read/write pair is used; from 33 on only READ_MEDIA_IMAGES is used.
 */
val storagePermissions = if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU)
    permissionNormal else permission33

// Storage permission is only requested below Android 10; newer versions go straight on
fun FragmentActivity.requestStoragePermission(onPermissionGranted: () -> Unit, ) {
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
        // Shown before the request and dismissed only in onExplainDialogResult, so it stays up
        // while the user answers the system prompt.
        val permissionExplainPopup = PermissionExplainDialog.createDialog(
            this, "文件读写权限说明", "获取读写权限是为了保存图片到手机",
        )
        permissionExplainPopup.show()
        PermissionX.init(this).permissions(storagePermissions).onForwardToSettings { scope, deniedList ->
            val rejectedContent = "文件读写权限已被拒绝，如需使用保存图片功能请去开启该权限"
            showRejectedDialog(rejectedContent, scope, deniedList)
        }.request { allGranted, grantedList, deniedList ->
            onExplainDialogResult(
                permissionExplainPopup, onPermissionGranted, allGranted, grantedList, deniedList
            )
        }
    } else {
        onPermissionGranted()
    }
}


private fun showRejectedDialog(
    rejectedContent: String, scope: ForwardScope, deniedList: List<String>
) {
    scope.showForwardToSettingsDialog(
        deniedList, rejectedContent, "去开启", "不开启"
    )
}

private fun onExplainDialogResult(
    permissionExplainPopup: Dialog,
    onPermissionGranted: () -> Unit,
    allGranted: Boolean,
    grantedList: List<String>,
    deniedList: List<String>
) {
    permissionExplainPopup.dismiss()
    // Partial grants do nothing, since the callback needs every requested permission; a denial
    // ends here without any message.
    if (allGranted) {
        onPermissionGranted()
    }
}
