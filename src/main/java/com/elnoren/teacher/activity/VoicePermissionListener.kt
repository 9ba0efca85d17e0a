/*
 * Once RECORD_AUDIO is granted, it points the activity's file at a new .mp3 in external storage
 * named by the current millisecond time. It then makes the activity voiceUtil's listener and
 * starts recording into that file. A denial is ignored.
 */
package com.elnoren.teacher.activity

import android.os.Environment
import com.github.dfqin.grantor.PermissionListener
import java.io.File

class VoicePermissionListener(private val owner: VoicePermissionClickListener) : PermissionListener {
    override fun permissionGranted(permissions: Array<out String>) {
        owner.activity.file = File(Environment.getExternalStorageDirectory().absolutePath, System.currentTimeMillis().toString() + ".mp3")
        owner.activity.voiceUtil!!.setListener(owner.activity)
        owner.activity.voiceUtil!!.startRecord(owner.activity.file)
    }

    override fun permissionDenied(permissions: Array<out String>) {

    }
}
