/*
 * An OkGo string callback that passes errors on to the base StringCallback handling and takes no
 * action when a response succeeds.
 */
package com.elnoren.teacher.activity

import com.lzy.okgo.callback.StringCallback
import okhttp3.Call
import okhttp3.Response

class DeleteOssPhotoCallback: StringCallback(){
    override fun onError(call: Call, response: Response, e: Exception) {
        super.onError(call, response, e)
    }
    override fun onSuccess(s: String, call: Call, response: Response) {
    }
}
