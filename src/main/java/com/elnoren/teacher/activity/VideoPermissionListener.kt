/*
 * Handles the storage-permission result. On grant it builds a ChooseVideoDialog for the activity,
 * stores it on the activity, shows it and makes the activity its listener; on denial it shows a
 * long toast.
 */
package com.elnoren.teacher.activity

import android.widget.Toast
import com.elnoren.teacher.dialog.ChooseVideoDialog
import com.github.dfqin.grantor.PermissionListener

class VideoPermissionListener(private val owner: VideoPermissionClickListener) : PermissionListener {
    override fun permissionGranted(permissions: Array<out String>) {
        // Each grant creates a new dialog that replaces any earlier one held by the activity.
        owner.activity.chooseVideoDialog = ChooseVideoDialog(owner.activity)

        owner.activity.chooseVideoDialog!!.show()
        owner.activity.chooseVideoDialog!!.setListener(owner.activity)
    }

    override fun permissionDenied(permissions: Array<out String>) {
        Toast.makeText(owner.activity.context, "123", Toast.LENGTH_LONG).show()
    }
}
