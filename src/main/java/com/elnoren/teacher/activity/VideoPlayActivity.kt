package com.elnoren.teacher.activity

import android.widget.MediaController
import com.elnoren.teacher.R
import kotlinx.android.synthetic.main.activity_video_play.*

/**
 * Plays the video at extra "url", a local path or a server address.
 */
class VideoPlayActivity : BaseActivity() {

    override fun setContent(): Int {
        return R.layout.activity_video_play
    }

    override fun initData() {
        videoView.setMediaController(MediaController(this))
        videoView.setVideoPath(intent.getStringExtra("url"))
        videoView.start()
    }

    override fun setListener() {
    }

    override fun onDestroy() {
        videoView.stopPlayback()
        super.onDestroy()
    }
}
