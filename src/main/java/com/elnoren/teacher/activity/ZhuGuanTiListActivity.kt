/*
 * Runs a teacher's grading screen for the subjective answers in one log of one member. It loads
 * the question list from the server and shows one question at a time through ZhuGuanTiListAdapter.
 * The teacher can play each item's audio, record a voice remark through RecordingService, and
 * submit a score with either a text remark or the recorded audio. Two players are used:
 * mMyMediaPlayer plays item.audio under audio focus and lasts as long as the activity, while
 * mMediaPlayer plays teacher_audio or the local recording and is rebuilt for each playback. The
 * recording's path and length are read from the "sp_name_audio" SharedPreferences after recording,
 * at playback and at submit, and delMedia clears them.
 */
package com.elnoren.teacher.activity

import android.Manifest
import android.Manifest.permission.WRITE_EXTERNAL_STORAGE
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.media.MediaPlayer
import android.os.Environment
import android.os.Handler
import android.os.SystemClock
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.Chronometer
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.core.app.ActivityCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import butterknife.OnClick

import com.elnoren.teacher.R
import com.elnoren.teacher.adapter.ZhuGuanTiListAdapter
import com.elnoren.teacher.dialog.VoiceDialog
import com.elnoren.teacher.mode.SubjectivityResponse
import com.elnoren.teacher.mode.SubmitResponse
import com.elnoren.teacher.utils.MyAudioManager
import com.elnoren.teacher.utils.SignUtil
import com.elnoren.teacher.utils.Url
import com.elnoren.teacher.utils.Util
import com.elnoren.teacher.widget.RecordingService
import com.github.dfqin.grantor.PermissionListener
import com.github.dfqin.grantor.PermissionsUtil
import com.google.gson.Gson
import com.luck.picture.lib.tools.ToastUtils
import com.lzy.okgo.OkGo
import com.lzy.okgo.callback.StringCallback
import com.zzhoujay.richtext.RichText

import java.io.File
import java.io.IOException
import java.util.HashMap

import kotlinx.android.synthetic.main.activity_keguanti_list.*

import okhttp3.Call
import okhttp3.Response

class ZhuGuanTiListActivity : BaseActivity(), ZhuGuanTiListAdapter.ItemListenerCallback {

    /**
     * Position in mTmsData of the one question on screen. The adapter is only ever given a
     * one-element slice at this index, and a reload after a submit keeps it, so the same question
     * is shown again.
     */
    private var mIndex: Int = 0
    /**
     * Kept from the last load only so that total_score can be handed to the adapter.
     */
    private var mResult: SubjectivityResponse.DataBean.ResultBean? = null
    private var mLogId: Int = 0
    private var mMemberId: Int = 0
    private var mType: Int = 0
    private var mDataLoaded: Boolean = false
    private var mMemberInfo: SubjectivityResponse.DataBean.MemberInfoBean? = null
    private var mAdapter: ZhuGuanTiListAdapter? = null
    /**
     * Backing list the adapter was built with. mTmsData below is the full list from the latest
     * successful load and is replaced on each reload.
     */
    private var mData = mutableListOf<SubjectivityResponse.DataBean.TmsBean>()
    private var mTmsData = listOf<SubjectivityResponse.DataBean.TmsBean>()
    /**
     * Null while no teacher-audio session exists. Non-null means a session is loaded, playing or
     * paused, and onPlay uses this to choose between starting anew and resuming.
     */
    private var mMediaPlayer: MediaPlayer? = null
    private var mVoiceDialog: VoiceDialog? = null

    private var mChronometerTime: Chronometer? = null
    private var timeWhenPaused: Long = 0
    /**
     * Screen width minus 20dp, passed to the adapter in initData.
     */
    private var viewWidth = 0
    private var voiceFile: File? = null
    override fun setContent(): Int {
        return R.layout.activity_keguanti_list
    }

    override fun setListener() {}

    override fun initData() {
        // The grant and deny results are ignored here. startRecording checks the permissions again
        // before each recording.
        PermissionsUtil.requestPermission(this, object : PermissionListener {
            override fun permissionGranted(permissions: Array<String>) {
            }

            override fun permissionDenied(permissions: Array<String>) {
            }
        }, WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        val screenWidth = windowManager.defaultDisplay.width//屏幕宽度
        viewWidth = screenWidth - Util.dp2px(this, 20f)
        tv_title.text = "主观题"
        RichText.initCacheDir(this)
        mLogId = intent.getIntExtra("log_id", 0)
        mMemberId = intent.getIntExtra("member_id", 0)
        mType = intent.getIntExtra("type", 0)
        // Created once here and reused for every item. itemMyVoiceListenerCallback and onPause
        // dereference it with !!, so initData must run before them.
        mMyMediaPlayer = MediaPlayer()
        // When the audio ends, focus is given back and the icon of the last tapped row returns to
        // the idle image.
        mMyMediaPlayer?.setOnCompletionListener {
            mMyAudioManager.abandonAudioFocus()
            reLayoutVoice(false)
        }
        rv.layoutManager = LinearLayoutManager(this)
        mAdapter = ZhuGuanTiListAdapter(this, mData)
        mAdapter?.setType(mType)
        mAdapter?.setViewWidth(viewWidth)
        rv.adapter = mAdapter
        mAdapter?.setItemListenerCallback(this)
        // Called last so that the adapter and its callback exist before the response arrives.
        subjectData()
    }

    /**
     * Posts the teacher, member and log ids with type "zg", plus a signature, to the list
     * endpoint. Only a status of 1 marks data as loaded, and only a non-empty tms list changes
     * what is shown.
     */
    private fun subjectData() {
        val hashMap = HashMap<String, String>()
        hashMap["teacher_id"] = teacherId
        hashMap["member_id"] = mMemberId.toString()
        hashMap["log_id"] = mLogId.toString()
        hashMap["type"] = "zg"
        // The signature is computed over the four entries above, before "sign" itself is added to
        // the map.
        hashMap["sign"] = SignUtil.sign(hashMap, this)
        OkGo.post<String>(Url.YJ_TM_LIST)
                .params(hashMap)
                .execute(object : StringCallback() {
                    override fun onSuccess(s: String, call: Call, response: Response) {
                        val subjectivityResponse: SubjectivityResponse = Gson().fromJson(s, SubjectivityResponse::class.java)
                        if (subjectivityResponse.status == 1) {
                            mDataLoaded = true
                            if (subjectivityResponse.data.member_info != null) {
                                mMemberInfo = subjectivityResponse.data.member_info
                            }
                            if (subjectivityResponse.data.result != null) {
                                mResult = subjectivityResponse.data.result
                                // The adapter gets the total score only when a result object is
                                // present.
                                mResult?.also { mAdapter?.setTotalScore(it.total_score) }
                            }
                            if (subjectivityResponse.data.tms.isNotEmpty()) {
                                mTmsData = subjectivityResponse.data.tms
                                Log.e("mTmsData", "" + mTmsData.size)
                                /**
                                 * 获取数据
                                 */
                                val slice = mTmsData.slice(listOf(mIndex))
                                // The index is set before the slice is added, so the adapter sees
                                // the position that matches the data.
                                mAdapter?.setIndex(mIndex)
                                mAdapter?.addData(slice)
                            }
                        }
                    }
                })
    }

    /**
     * Moves between questions. With three questions, for example, next at index 2 returns at once,
     * while previous moves to index 1 and shows mTmsData[1].
     */
    @OnClick(R.id.tv_last, R.id.tv_next)
    fun onViewClick(view: View) {
        when (view.id) {
            R.id.tv_last -> {
                // mDataLoaded becomes true only after a successful load, so paging is ignored until
                // data has arrived.
                if (mDataLoaded) {
                    if (mIndex == 0) {
                        return
                    }
                    mIndex--
                    val slice = mTmsData.slice(listOf(mIndex))
                    // Any teacher audio or recording tied to the old question is released and its
                    // stored path removed before the next question is shown.
                    delMedia()
                    // setClear, setIndex and then updateData replace the single shown item instead
                    // of appending to it.
                    mAdapter?.setClear(true)
                    mAdapter?.setIndex(mIndex)
                    mAdapter?.updateData(slice)
                }

            }
            R.id.tv_next -> {
                if (mDataLoaded) {
                    // Stops at the last question; with an empty list this returns at once.
                    if (mIndex + 1 >= mTmsData.size) {
                        return
                    }
                    mIndex++
                    val slice = mTmsData.slice(listOf(mIndex))
                    // Same teardown as for previous, so a recording never carries over to another
                    // question.
                    delMedia()
                    mAdapter?.setClear(true)
                    mAdapter?.setIndex(mIndex)
                    mAdapter?.updateData(slice)
                }
            }
        }
    }

    /**
     * Starts at -1 so that the first tap on any item takes the load-and-play branch.
     */
    private var mLastVoicePos = -1

    private var mMyMediaPlayer: MediaPlayer? = null
    /**
     * Row view of the last item played, kept so its icon can be reset when another row is tapped.
     */
    private var mLastVoiceView: View? = null
    /**
     * Tracks only mMediaPlayer (teacher audio). mMyMediaPlayer's state is read from the player
     * itself.
     */
    private var isPlaying: Boolean = false


    private val mMyAudioManager: MyAudioManager = MyAudioManager()

    /**
     * A tap on the same row toggles pause and resume, with audio focus requested or abandoned to
     * match. A tap on a new row resets the previous row's icon, then loads the new source
     * asynchronously, and playback starts once it is prepared.
     */
    override fun itemMyVoiceListenerCallback(item: SubjectivityResponse.DataBean.TmsBean, position: Int, iv_my_voice: ImageView, view: View) {
        // Stored first so that reLayoutVoice and the completion listener act on the icon of the
        // row just tapped.
        ivVoiState = iv_my_voice
        if (mLastVoicePos == position) { //当前项的播放、暂停逻辑
            if (mMyMediaPlayer!!.isPlaying) {
                mMyAudioManager.abandonAudioFocus()// 释放焦点
                mMyMediaPlayer?.pause()
                reLayoutVoice(false)
            } else {
                mMyAudioManager.requestAudioFocus()// 请求焦点
                mMyMediaPlayer?.start()
                reLayoutVoice(true)

            }
        } else { //不是上条播放的语音就重新播放
            if (mLastVoiceView != null) {
                //重置上个播放View状态
                val lastVoiceImg = mLastVoiceView?.findViewById<ImageView>(R.id.iv_my_voice)
                lastVoiceImg?.setImageResource(R.mipmap.bg_voice)
            }
            mMyMediaPlayer?.apply {
                // reset returns the player to the idle state, which setDataSource requires when
                // the player was used before.
                reset()
                setDataSource(Util.checkUrl(item.audio))
                prepareAsync()
            }

            //音频缓冲完成准备播放
            mMyMediaPlayer?.setOnPreparedListener { mp ->
                mMyAudioManager.requestAudioFocus()// 请求焦点
                // Runs only after prepareAsync finishes buffering, so playback of a network source
                // waits for it.
                mMyMediaPlayer?.start()
                reLayoutVoice(true)

            }
        }
        // Saved on both branches, so the next tap on this row is treated as a toggle.
        mLastVoicePos = position
        mLastVoiceView = view
    }

    private var ivVoiState: ImageView? = null

    /**
     * Changes only the icon last stored in ivVoiState, never any other row.
     */
    private fun reLayoutVoice(isPlaying: Boolean) {
        if (isPlaying) {
            ivVoiState?.setImageResource(R.mipmap.play)
        } else {
            ivVoiState?.setImageResource(R.mipmap.bg_voice)
        }
    }

    /**
     * isPlaying is the state before this tap, so onPlay starts or resumes when it is false and
     * pauses when it is true; it is flipped afterwards, unless the audio failed to load.
     */
    override fun itemVoiceListenerCallback(item: SubjectivityResponse.DataBean.TmsBean, position: Int, iv_voice: ImageView) {
        onPlay(isPlaying, item.teacher_audio, iv_voice)
        // Worked case: with false before the tap, onPlay starts playback, and a non-null player
        // makes this true. With true before the tap, onPlay pauses and this becomes false.
        isPlaying = !isPlaying && mMediaPlayer != null
    }

    override fun itemDeleteListenerCallback(item: SubjectivityResponse.DataBean.TmsBean, position: Int) {
        delMedia()
    }

    /**
     * Fully releases the teacher-audio player and marks the adapter's recording as deleted. It
     * then deletes the file at the stored path and resets the preferences, so later reads give ""
     * and 0 and an audio submit is refused until a new recording exists.
     */
    private fun delMedia() {
        mMediaPlayer?.stop()
        mMediaPlayer?.reset()
        mMediaPlayer?.release()
        mMediaPlayer = null
        isPlaying = false
        mAdapter?.setDel(true)
        val sharedPreferences = getSharedPreferences("sp_name_audio", Context.MODE_PRIVATE)
        val filePath = sharedPreferences.getString("audio_path", "")
        voiceFile = File(filePath)
        voiceFile?.also { it.delete() }
        voiceFile = null
        val editor = sharedPreferences.edit()
        editor.putString("audio_path", "")
        editor.putLong("audio_length", 0)
        editor.clear().apply()
    }

    private fun timeShortMedia() {
        mMediaPlayer?.stop()
        mMediaPlayer?.reset()
        mMediaPlayer = null
        val sharedPreferences = getSharedPreferences("sp_name_audio", Context.MODE_PRIVATE)
        File(Environment.getExternalStorageDirectory().toString() + "/SoundRecorder").delete()
        val editor = sharedPreferences.edit()
        editor.putString("audio_path", "")
        editor.putLong("audio_length", 0)
        editor.clear().apply()
    }


    /**
     * Recording starts only when all four permissions are granted. The dialog is created on first
     * use and reused afterwards.
     */
    override fun startRecording() {
        if (ActivityCompat.checkSelfPermission(this, WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED &&
                ActivityCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED &&
                ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED &&
                ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            if (mVoiceDialog == null) {
                mVoiceDialog = VoiceDialog(this)
            }
            mVoiceDialog?.show()
            onRecord()
        } else {
            ToastUtils.s(this, "请手动打开存储、麦克风权限！")
        }
    }

    /**
     * Hides the dialog and stops the service, then reads the stored recording 500 ms later instead
     * of at once. Handler() posts to the calling thread's looper.
     */
    override fun stopRecoding(fileLength: Int) {
        mVoiceDialog?.dismiss()
        onStopRecord()
        Handler().postDelayed({ getRecordVoice(fileLength) }, 500)
    }

    /**
     * Creates the SoundRecorder folder under external storage if it is missing (mkdir makes only
     * one level), then starts RecordingService.
     */
    private fun onRecord() {
        val intent = Intent(this@ZhuGuanTiListActivity, RecordingService::class.java)
        Toast.makeText(this, "开始录音...", Toast.LENGTH_SHORT).show()
        val sampleFolder = File(Environment.getExternalStorageDirectory().toString() + "/SoundRecorder")
        if (!sampleFolder.exists()) sampleFolder.mkdir()
        mChronometerTime?.base = SystemClock.elapsedRealtime()
        mChronometerTime?.start()
        startService(intent)
    }

    private fun onStopRecord() { //结束录制
        val intent = Intent(this@ZhuGuanTiListActivity, RecordingService::class.java)
        mChronometerTime?.stop()
        timeWhenPaused = 0
        stopService(intent)
        // Reverses the setDel(true) made by delMedia once a new recording has been stopped.
        mAdapter?.setDel(false)
    }

    /**
     * The adapter receives the fileLength passed in by the caller, not the stored audio_length,
     * which is only logged here.
     */
    fun getRecordVoice(fileLength: Int) {
        val sharedPreferences = getSharedPreferences("sp_name_audio", Context.MODE_PRIVATE)
        val filePath = sharedPreferences.getString("audio_path", "")
        val audioLength = sharedPreferences.getLong("audio_length", 0).toInt()
        voiceFile = File(filePath)
        Log.e("TAG", "filePath::" + filePath)
        Log.e("TAG", "audioLength::" + audioLength)
        filePath?.also {
            mAdapter?.setFilePath(fileLength, filePath)
        }
    }

    /**
     * Decides the action from the state before the tap. When not playing, a null player means a
     * fresh start and a non-null one means resume. The play icon is shown only if a player exists
     * afterwards, which is not the case after a failed load.
     */
    private fun onPlay(isPlaying: Boolean, audio: String, iv_voice: ImageView) {
        if (!isPlaying) {
            //currently MediaPlayer is not playing audio
            if (mMediaPlayer == null) {
                startPlaying(audio, iv_voice) //start from beginning
            } else {
                resumePlaying() //resume the currently paused MediaPlayer
            }
            if (mMediaPlayer != null) iv_voice.setImageResource(R.mipmap.play)
        } else {
            //pause the MediaPlayer
            pausePlaying()
            iv_voice.setImageResource(R.mipmap.bg_voice)
        }
    }

    /**
     * An empty audio string selects the local recording path from preferences, and any other value
     * is used directly as the source. prepare() is synchronous here.
     */
    private fun startPlaying(audio: String, iv_voice: ImageView) {
        val sharedPreferences = getSharedPreferences("sp_name_audio", Context.MODE_PRIVATE)
        val filePath = sharedPreferences.getString("audio_path", "")
        mMediaPlayer = MediaPlayer()
        mMediaPlayer?.apply {
            try {
                if (audio.isEmpty()) {
                    setDataSource(filePath)
                } else {
                    setDataSource(audio)
                }
                prepare()
                setOnPreparedListener { mp ->
                    mMediaPlayer?.start()
                }
            } catch (e: IOException) {
                Log.e("TAG", "prepare() failed")
                release()
                mMediaPlayer = null
            }
        }

        // On completion the player is torn down and the icon returns to idle, ready for a fresh
        // start on the next tap.
        mMediaPlayer?.setOnCompletionListener {
            stopPlaying()
            iv_voice.setImageResource(R.mipmap.bg_voice)
        }
        //keep screen on while playing audio
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }

    /**
     * Releases the teacher-audio player and drops the keep-screen-on flag added in startPlaying.
     */
    private fun stopPlaying() {
        mMediaPlayer?.stop()
        mMediaPlayer?.reset()
        mMediaPlayer?.release()
        mMediaPlayer = null
        // Cleared here too so that, after completion or a stop on pause, the next tap starts
        // playback again instead of pausing.
        isPlaying = false
        // File.delete removes a directory only when it is empty, so this has no effect while any
        // recording is still inside.
        File(Environment.getExternalStorageDirectory().toString() + "/SoundRecorder").delete()
        window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }

    /**
     * Reached only from onPlay when mMediaPlayer is non-null, which makes the !! hold.
     */
    private fun resumePlaying() {
        mMediaPlayer!!.start()
    }

    private fun pausePlaying() {
        mMediaPlayer?.pause()
    }

    private fun closeInputMethod() {
        // When the window has no decor view yet, there is no token to hide the keyboard with, so
        // the method returns.
        val decorView = this.window.peekDecorView() ?: return
        val inputManager = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        inputManager.hideSoftInputFromWindow(decorView.windowToken, 0)
    }

    /**
     * A true flag submits a text remark and needs both a score and a remark. A false flag submits
     * audio and needs a score plus a stored path with a non-zero length. For example, score "8"
     * with flag false and audio_length 0 shows the voice prompt and sends nothing.
     */
    override fun itemSendListenerCallback(item: SubjectivityResponse.DataBean.TmsBean, position: Int, input: String, score: String, flag: Boolean) {
        val sharedPreferences = getSharedPreferences("sp_name_audio", Context.MODE_PRIVATE)
        val filePath = sharedPreferences.getString("audio_path", "")
        val audioLength = sharedPreferences.getLong("audio_length", 0).toInt()
        Log.e("filePath", "send filePath" + filePath)
        closeInputMethod()
        if (flag) {
            if (TextUtils.isEmpty(score)) {
                ToastUtils.s(this, "请输入分数")
                return
            }
            if (TextUtils.isEmpty(input)) {
                ToastUtils.s(this, "请输入点评")
                return
            }
            submitRemark(item, input, score, position)
        } else {
            if (TextUtils.isEmpty(score)) {
                ToastUtils.s(this, "请输入分数")
                return
            }
            if (TextUtils.isEmpty(filePath) || audioLength == 0) {
                ToastUtils.s(this, "请输入语音")
                return
            }
            filePath?.also {
                submitAudio(item, filePath, score, position)
            }
        }
    }

    /**
     * Sends the score and remark for the item's answer_log_id, signed over those fields. On status
     * 1 it reloads the list, which keeps mIndex.
     */
    private fun submitRemark(item: SubjectivityResponse.DataBean.TmsBean, input: String, score: String, position: Int) {
        val hashMap = HashMap<String, String>()
        hashMap["teacher_id"] = teacherId
        hashMap["answer_log_id"] = item.answer_log_id.toString()
        hashMap["teacher_remark"] = input
        hashMap["score"] = score
        hashMap["sign"] = SignUtil.sign(hashMap, this)
        OkGo.post<String>(Url.YJ_SUBMIT)
                .params(hashMap)
                .execute(object : StringCallback() {
                    override fun onSuccess(s: String, call: Call, response: Response) {
                        val submitResponse: SubmitResponse = Gson().fromJson(s, SubmitResponse::class.java)
                        if (submitResponse.status == 1) {
                            ToastUtils.s(this@ZhuGuanTiListActivity, "提交成功")
                            val slice = mTmsData.slice(listOf(mIndex))
                            // The reload runs only when a question exists at mIndex.
                            if (slice.isNotEmpty()) {
                                subjectData()
                            }
                        }
                    }
                })
    }

    /**
     * The signature covers teacher_id, answer_log_id and score only. The file travels as the
     * multipart part "teacher_audio" next to the text params and the sign value.
     */
    private fun submitAudio(item: SubjectivityResponse.DataBean.TmsBean, filePath: String?, score: String, position: Int) {
        val file = if (filePath != null) File(filePath) else null
        val hashMap = HashMap<String, String>()
        hashMap["teacher_id"] = teacherId
        hashMap["answer_log_id"] = item.answer_log_id.toString()
        hashMap["score"] = score
        val sign = SignUtil.sign(hashMap, this)
        val post = OkGo.post<String>(Url.YJ_SUBMIT)
                .params("teacher_id", teacherId)
                .params("answer_log_id", item.answer_log_id.toString())
                .params("teacher_audio", file)
                .params("score", score)
                .params("sign", sign)
        Log.e("TAG", "teacher_audio :: " + Gson().toJson(post))
        post.execute(object : StringCallback() {
            override fun onSuccess(s: String, call: Call, response: Response) {
                val submitResponse: SubmitResponse = Gson().fromJson(s, SubmitResponse::class.java)
                if (submitResponse.status == 1) {
                    ToastUtils.s(this@ZhuGuanTiListActivity, "提交成功")
                    // On status 1 the list is reloaded so the shown question reflects the
                    // submitted grade.
                    subjectData()
                }
            }
        })
    }


    /**
     * Teacher audio is fully stopped and released, while the other player is only paused, so its
     * position is kept for a later resume.
     */
    override fun onPause() {
        super.onPause()
        if (mMediaPlayer != null) {
            stopPlaying()
        }
        if (mMyMediaPlayer!!.isPlaying) {
            mMyAudioManager.abandonAudioFocus()
            mMyMediaPlayer?.pause()
            reLayoutVoice(false)
        }
    }

    /**
     * Releases both players and clears RichText's state for this context. mMyMediaPlayer is set to
     * null afterwards, so it cannot be used again.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (mMediaPlayer != null) {
            stopPlaying()
        }
        mMyMediaPlayer?.reset()
        mMyMediaPlayer?.release()
        mMyMediaPlayer = null
        RichText.clear(this)
    }
}
