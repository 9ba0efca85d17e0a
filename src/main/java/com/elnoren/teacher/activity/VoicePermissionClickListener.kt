/*
 * A click listener that requests RECORD_AUDIO for the activity and lets a VoicePermissionListener
 * built around it handle the result.
 */
package com.elnoren.teacher.activity

import android.Manifest
import android.view.View
import com.github.dfqin.grantor.PermissionsUtil

class VoicePermissionClickListener(val activity: NoPiYueActivity) : View.OnClickListener {
    override fun onClick(v: View) {
        PermissionsUtil.requestPermission(activity.context, VoicePermissionListener(this),
                Manifest.permission.RECORD_AUDIO)
    }
}
