/*
 * Records a short video and hands it back to the calling screen as a VideoBean in the "video"
 * extra, with result code 902. initData sets up the embedded camera view (save folder under the
 * app cache directory, features, quality and hint text) and hides the system bars. It then starts
 * the recorder library's own recording screen through play() with request code 0. A clip can come
 * back either from the camera view's recordSuccess callback or from onActivityResult parsing the
 * library's result. Both paths build the same result and finish.
 */
package com.elnoren.teacher.activity

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.os.Environment
import android.os.Handler
import android.os.Message

import com.elnoren.teacher.R
import com.elnoren.teacher.mode.VideoBean
import com.cjt2325.cameralibrary.listener.ClickListener
import com.cjt2325.cameralibrary.listener.JCameraListener
import com.gyf.barlibrary.BarHide
import com.gyf.barlibrary.ImmersionBar
import com.mingyuechunqiu.recordermanager.data.bean.RecordVideoRequestOption
import com.mingyuechunqiu.recordermanager.feature.record.RecorderManagerFactory

import kotlinx.android.synthetic.main.activity_record_video.*

import java.io.File

class RecordVideoActivity : BaseActivity() {
    private val isFinish = true
    private var recordVideoRequestOption: RecordVideoRequestOption? = null

    override fun initData() {
        // getCachePath ends with "/", so appending "JCamera" names a folder directly inside the
        // cache directory, e.g. ".../cache/JCamera".
        val videoPath: String = getAppDir(this)
        jcameraview.setSaveVideoPath(videoPath + "JCamera")
        jcameraview.setFeatures(258)
        jcameraview.setMediaQuality(80000)
        jcameraview.setTip("长按录制")
        ImmersionBar.with(this)
                .transparentBar()
                .hideBar(BarHide.FLAG_HIDE_BAR)
                .fitsSystemWindows(false)
                .init()
        play()
    }

    private fun play() {
        // Each call targets the same fixed file name under the cache directory.
        val videoPath: String = getAppDir(this)
        val path: String = videoPath + "/123.mp4"
        recordVideoRequestOption = RecordVideoRequestOption()
        recordVideoRequestOption?.filePath = path
        recordVideoRequestOption?.maxDuration = 10
        // Request code 0 is the value onActivityResult checks to recognise this recorder's reply.
        RecorderManagerFactory.getRecordVideoRequest().startRecordVideo(this, 0, recordVideoRequestOption)

    }

    // The recorder that play() starts hands back its video as recordSuccess does.
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // resultCode is not checked here. If the parser returns null, the activity stays open with
        // no result set.
        if (requestCode == 0) {
            val recordVideoResultInfo = RecorderManagerFactory.getRecordVideoResultParser().parseRecordVideoResult(data)
            if (recordVideoResultInfo != null) {
                val videoBean = VideoBean()
                videoBean.video_url = recordVideoResultInfo.filePath
                val resultIntent = Intent()
                resultIntent.putExtra("video", videoBean)
                // Uses the same result code 902 and "video" key as recordSuccess and
                // finishActivity, so the caller gets one shape whichever path produced the clip.
                setResult(902, resultIntent)
                finish()
            }
        }
    }

    override fun setListener() {
        jcameraview.setJCameraLisenter(object : JCameraListener {
            // Photo captures are ignored; only recorded videos produce a result.
            override fun captureSuccess(bitmap: Bitmap) {

            }
            override fun recordSuccess(url: String, firstFrame: Bitmap) {
                val videoBean = VideoBean()
                videoBean.video_url = url
                val resultIntent = Intent()
                resultIntent.putExtra("video", videoBean)
                setResult(902, resultIntent)
                finish()
            }

        })

        // The left button finishes without calling setResult, so the caller receives Android's
        // default canceled result and no "video" extra.
        jcameraview.setLeftClickListener(object :ClickListener{
            override fun onClick() {
                finish()
            }

        })

    }

    /**
     * Stops movieRecorderView before reading its recorded file, so the returned path refers to a
     * finished recording. isFinish is a constant true, so the result branch always runs.
     */
    private fun finishActivity() {
        if (isFinish) {
            movieRecorderView.stop()
            val videoBean = VideoBean()
            val recordFile = movieRecorderView.getmRecordFile()
            videoBean.video_url = recordFile.absolutePath
            val resultIntent = Intent()
            resultIntent.putExtra("video", videoBean)
            setResult(902, resultIntent)
            finish()
        }
        finish()
    }

    /**
     * Any message delivered to this handler, whatever its what value, ends the screen through
     * finishActivity.
     */
    @SuppressLint("HandlerLeak")
    private val handler: Handler = object : Handler() {

        override fun handleMessage(msg: Message) {
            finishActivity()
        }
    }

    override fun setContent(): Int {
        return R.layout.activity_record_video
    }

    private fun isSDCardAvailable(): Boolean {
        return (Environment.getExternalStorageState()
                == Environment.MEDIA_MOUNTED)
    }

    private fun getAppDir(context: Context): String {
        return "" + getCachePath(context)
    }

    private fun getAppExternalStoragePath(): String {
        return Environment.getExternalStorageDirectory().absolutePath + File.separator
    }

    // 内部缓存目录路径，以 / 结尾
    private fun getCachePath(context: Context): String? {
        val cacheDir: File? = context.getCacheDir()
        // Returns null when the context has no cache directory.
        return if (cacheDir == null) null else cacheDir.absolutePath + "/"
    }
    override fun onPause() {
        super.onPause()
        // Pause and resume are forwarded so the camera view follows the activity lifecycle.
        jcameraview.onPause()
    }
    override fun onResume() {
        super.onResume()
        jcameraview.onResume()

    }
}
