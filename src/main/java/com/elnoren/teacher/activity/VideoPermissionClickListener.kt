/*
 * A click listener that asks for external-storage read and write permissions and passes the result
 * to a VideoPermissionListener holding this listener, and through it the activity.
 */
package com.elnoren.teacher.activity

import android.Manifest
import android.view.View
import com.github.dfqin.grantor.PermissionsUtil

//点击后请求存储权限，授权后弹出选择视频的对话框
class VideoPermissionClickListener(val activity: NoPiYueActivity) : View.OnClickListener {
    override fun onClick(v: View) {
        PermissionsUtil.requestPermission(activity.context, VideoPermissionListener(this),
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
    }


}
