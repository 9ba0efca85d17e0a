/*
 * Fills each row of a list of subjective questions: the question title and rich-text body, the
 * student's answer as text, a voice icon or a photo grid, a score line, and either the teacher's
 * remark or grading inputs for score, comment and voice. Adapter-wide fields set by the host
 * (type, recorded length, delete and clear flags, index, mFlag) apply to every row on each bind;
 * the setters that call notifyDataSetChanged rebind all rows at once. Clicks and touches go to the
 * ItemListenerCallback set through setItemListenerCallback, and with none set they do nothing.
 * Holding tvRecord records a voice comment, releasing stops it and hands the length to the host,
 * and releasing above the view discards it.
 */
package com.elnoren.teacher.adapter

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.os.Environment
import android.os.Handler
import android.text.TextUtils
import android.util.Log
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.app.ActivityCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.elnoren.teacher.R
import com.elnoren.teacher.mode.SubjectivityResponse
import com.elnoren.teacher.utils.TimeUtil
import com.elnoren.teacher.utils.Util
import com.luck.picture.lib.tools.ToastUtils
import com.zzhoujay.richtext.RichText
import java.io.File

/**
 * convert is the override that fills one row; the Activity is kept only as a Context for
 * permission checks, preferences, toasts, rich text and the photo grid.
 */
class ZhuGuanTiListAdapter(context: Activity, data: List<SubjectivityResponse.DataBean.TmsBean>) :
    QuickAdapter<SubjectivityResponse.DataBean.TmsBean>(data) {
    private var mContext: Context
    private var mTotalScore: Int = 0
    /**
     * 1 hides the grading inputs and any other value shows them; setType does not rebind, so a
     * change shows at the next bind.
     */
    private var mType: Int = 0
    private var mViewWidth: Int = 0
    private var mFilePath: String = ""
    /**
     * Recording length passed in by the host; above 0 shows the voice row and delete button unless
     * mDel is true.
     */
    private var mFileLength: Int = 0
    /**
     * When true, hides the voice row and delete button even if mFileLength is above 0.
     */
    private var mDel: Boolean = false
    /**
     * While true, every bind empties the score and comment boxes of the row it fills; it stays set
     * until setClear(false).
     */
    private var mClear: Boolean = false
    /**
     * Gives the question number in every row's title, in place of the row position.
     */
    private var mIndex: Int = 0

    /**
     * One flag shared by all rows: true while the comment area shows the text box, false while it
     * shows the record button; any row's toggle flips it, and send passes it to the host.
     */
    var mFlag: Boolean = true;

    private var mItemListenerCallback: ItemListenerCallback? = null

    init {
        mContext = context
    }

    fun setTotalScore(totalScore: Int) {
        mTotalScore = totalScore
    }

    fun setType(type: Int) {
        mType = type
    }

    fun setViewWidth(viewWidth: Int) {
        mViewWidth = viewWidth
    }

    /**
     * Both values are stored before the single rebind, so no row is bound with a new length and an
     * old path.
     */
    fun setFilePath(fileLength: Int, filePath: String) {
        mFileLength = fileLength
        mFilePath = filePath
        notifyDataSetChanged()
    }

    fun setDel(del: Boolean) {
        mDel = del
        notifyDataSetChanged()
    }

    fun setClear(flag: Boolean) {
        mClear = flag
        notifyDataSetChanged()
    }

    fun setIndex(index: Int) {
        mIndex = index
        notifyDataSetChanged()
    }

    override fun getLayoutId(viewType: Int): Int {
        return R.layout.item_zhuguanti_list
    }

    override fun convert(vh: VH, bean: SubjectivityResponse.DataBean.TmsBean, position: Int) {
        var tvTitle: TextView = vh.getView(R.id.tv_title_text)
        var tvTitleContent: AppCompatTextView = vh.getView(R.id.tv_title_content)
        var tvMyAnswer: TextView = vh.getView(R.id.tv_my_answer)
        var ivMyVoice: ImageView = vh.getView(R.id.iv_my_voice)
        var rvMyRecyclerView: RecyclerView = vh.getView(R.id.rv_my_recyclerView)
        var tvTeacherRemark: TextView = vh.getView(R.id.tv_teacher_remark)
        var tvTotal: TextView = vh.getView(R.id.tv_total)
        var etInput: EditText = vh.getView(R.id.et_input)
        var llBottom: LinearLayout = vh.getView(R.id.ll_bottom)
        var llVoice: LinearLayout = vh.getView(R.id.ll_voice)
        var ivVoice: ImageView = vh.getView(R.id.iv_voice)
        var tvDelete: TextView = vh.getView(R.id.tv_delete)
        var ivRecordLabel: ImageView = vh.getView(R.id.iv_record_label)
        var etComment: EditText = vh.getView(R.id.et_comment)
        var tvRecord: TextView = vh.getView(R.id.tv_record)
        var llRecordLabel: LinearLayout = vh.getView(R.id.ll_record_label)
        var tvSendComment: TextView = vh.getView(R.id.tv_send_comment)
        var tvTeacherLabel: TextView = vh.getView(R.id.tv_teacher_label)

        ivVoice.setImageResource(R.mipmap.bg_voice)

        // The is_yue branch below sets most of these views again and its values are the ones
        // shown; when is_yue is 1, only tvDelete keeps what this block set.
        when (mType) {
            1 -> {
                llBottom.visibility = View.GONE
                etInput.visibility = View.GONE
                var teacherRemark: String = bean.teacher_remark
                if (teacherRemark.isNotEmpty()) {
                    tvTeacherRemark.visibility = View.VISIBLE
                    tvTeacherLabel.visibility = View.VISIBLE
                    llVoice.visibility = View.GONE
                } else {
                    tvTeacherRemark.visibility = View.GONE
                    tvTeacherLabel.visibility = View.GONE
                    llVoice.visibility = View.VISIBLE
                }
            }
            else -> {
                llBottom.visibility = View.VISIBLE
                etInput.visibility = View.VISIBLE
                tvTeacherLabel.visibility = View.GONE
                tvTeacherRemark.visibility = View.GONE
                Log.e("mFileLength", mFileLength.toString())
                if (mFileLength > 0) {
                    if (mDel) {
                        llVoice.visibility = View.GONE
                        tvDelete.visibility = View.GONE
                    } else {
                        llVoice.visibility = View.VISIBLE
                        tvDelete.visibility = View.VISIBLE

                    }
                } else {
                    llVoice.visibility = View.GONE
                    tvDelete.visibility = View.GONE
                }
            }
        }

        // is_yue 1 shows a finished result: inputs hidden, a score line with my_score, and the
        // remark if there is one, else the voice row.
        if (bean.is_yue == 1) {
            llBottom.visibility = View.GONE
            etInput.visibility = View.GONE
            // The Boolean and() is not short-circuit, so all three tests run and photos must not
            // be null. Example: empty my_answer, empty audio and no photos give the first label;
            // any one of them present gives the second.
            if (TextUtils.isEmpty(bean.my_answer).and(TextUtils.isEmpty(bean.audio)).and(bean.photos.size == 0)) {
                tvTotal.text = "回答错误 得分：" + bean.my_score + "分"
            } else {
                tvTotal.text = "回答正确 得分：" + bean.my_score + "分"
            }
            var teacherRemark: String = bean.teacher_remark
            if (teacherRemark.isNotEmpty()) {
                tvTeacherRemark.visibility = View.VISIBLE
                tvTeacherLabel.visibility = View.VISIBLE
                llVoice.visibility = View.GONE
            } else {
                tvTeacherRemark.visibility = View.GONE
                tvTeacherLabel.visibility = View.GONE
                llVoice.visibility = View.VISIBLE
            }

        } else {
            // Rows that are not is_yue 1 show the question's full score and the grading inputs,
            // with the voice row and delete button following mFileLength and mDel as above.
            tvTotal.text = "本题总分：" + bean.score + "分"
            llBottom.visibility = View.VISIBLE
            etInput.visibility = View.VISIBLE
            tvTeacherLabel.visibility = View.GONE
            tvTeacherRemark.visibility = View.GONE
            Log.e("mFileLength", mFileLength.toString())
            if (mFileLength > 0) {
                if (mDel) {
                    llVoice.visibility = View.GONE
                    tvDelete.visibility = View.GONE
                } else {
                    llVoice.visibility = View.VISIBLE
                    tvDelete.visibility = View.VISIBLE
                }
            } else {
                llVoice.visibility = View.GONE
                tvDelete.visibility = View.GONE
            }
        }

        // Clearing happens before the text fields below are set, and etInput only gets a hint, so
        // a cleared score box stays empty.
        if (mClear) {
            etInput.setText("")
            etComment.setText("")
        }
        // Example: mIndex 2 gives the title number 3 on every row, whatever its position.
        tvTitle.text = (mIndex + 1).toString() + "、根据以下材料，回答下列问题（" + bean.score + "分）"
        // Later checks win: photos override audio, and audio overrides text. With none of them,
        // no answer is shown.
        tvMyAnswer.visibility = View.GONE
        ivMyVoice.visibility = View.GONE
        rvMyRecyclerView.visibility = View.GONE
        if (!TextUtils.isEmpty(bean.my_answer)) {
            tvMyAnswer.visibility = View.VISIBLE
            ivMyVoice.visibility = View.GONE
            rvMyRecyclerView.visibility = View.GONE
            tvMyAnswer.setText(bean.my_answer)
        }

        if (!TextUtils.isEmpty(bean.audio)) {
            ivMyVoice.visibility = View.VISIBLE
            tvMyAnswer.visibility = View.GONE
            rvMyRecyclerView.visibility = View.GONE
        }
        if (bean.photos.size > 0) {
            rvMyRecyclerView.visibility = View.VISIBLE
            ivMyVoice.visibility = View.GONE
            tvMyAnswer.visibility = View.GONE
            // Three photos per grid row; the cast needs photos to be an ArrayList at run time, or
            // it throws ClassCastException.
            rvMyRecyclerView.layoutManager = GridLayoutManager(mContext, 3)
            rvMyRecyclerView.adapter = PhotoAdapter(bean.photos as ArrayList<String>)
        }
        // Set on every row, though it is visible only where the branches above showed it.
        tvTeacherRemark.setText(bean.teacher_remark)
        etInput.setHint("本题总分" + bean.score + "分 请直接输入分数")

        RichText.from(bean.title)
            .bind(mContext)
            .size(Int.MAX_VALUE, Int.MIN_VALUE)
            .into(tvTitleContent)

        // Only rows with audio get a listener here; the host gets the icon and the whole row view
        // so it can show playback state.
        if (bean.audio.isNotEmpty()) {
            ivMyVoice.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    if (mItemListenerCallback != null) {
                        mItemListenerCallback!!.itemMyVoiceListenerCallback(bean, position, ivMyVoice, vh.itemView)
                    }
                }
            })
        }
        // ivVoice gets its default image at the top of each bind, so a playing state set by the
        // host does not carry into a rebound row.
        ivVoice.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (mItemListenerCallback != null) {
                    mItemListenerCallback!!.itemVoiceListenerCallback(bean, position, ivVoice)
                }
            }
        })
        // The host does the deletion; the row changes only when the host then calls setDel or
        // setFilePath.
        tvDelete.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (mItemListenerCallback != null) {
                    mItemListenerCallback!!.itemDeleteListenerCallback(bean, position)
                }
            }
        })
        // Each click flips between record mode (record button shown, text box hidden) and text
        // mode; leaving record mode also empties the text box.
        llRecordLabel.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (mFlag) {
                    mFlag = false
                    ivRecordLabel.setImageResource(R.mipmap.ic_record_label)
                    tvRecord.visibility = View.VISIBLE
                    etComment.visibility = View.GONE
                } else {
                    mFlag = true
                    ivRecordLabel.setImageResource(R.mipmap.icon_voice)
                    tvRecord.visibility = View.GONE
                    etComment.visibility = View.VISIBLE
                    etComment.setText("")
                }
            }
        })

        tvRecord.setOnTouchListener(object : View.OnTouchListener {
            override fun onTouch(v: View?, event: MotionEvent?): Boolean {
                // Both storage and microphone permission must be granted, or no recording starts
                // and the touch is not consumed.
                if (ActivityCompat.checkSelfPermission(
                        mContext,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                    ) == PackageManager.PERMISSION_GRANTED
                    && ActivityCompat.checkSelfPermission(
                        mContext,
                        Manifest.permission.RECORD_AUDIO
                    ) == PackageManager.PERMISSION_GRANTED
                ) {
                    //得到Action
                    val action: Int? = event?.action
                    //2.对Action的情况进行判断
                    if (action != null) {
                        when (action) {

                            MotionEvent.ACTION_DOWN -> {
                                try {
                                    v!!.isPressed = true
                                    if (mItemListenerCallback != null) {
                                        // The host is told first, then TimeUtil starts; if either
                                        // throws, the pressed state is undone, but the event is
                                        // still consumed so later events still arrive here.
                                        mItemListenerCallback!!.startRecording()
                                    }
                                    TimeUtil.getInstance().startRecording()
                                } catch (e: Exception) {
                                    v!!.isPressed = false
                                }
                                return true
                            }
                            MotionEvent.ACTION_UP -> {
                                v!!.isPressed = false
                                // y is relative to this view, so y < 0 means the finger was lifted
                                // above its top edge, which cancels the recording: the recorder is
                                // stopped with no length, and its files are deleted after the
                                // 500 ms the host waits for the recorder to write them.
                                if (event!!.y < 0) { //放弃录音
                                    mItemListenerCallback?.stopRecoding(0)
                                    Handler().postDelayed({ discardRecording() }, 500)
                                } else {
                                    try {
                                        // The length from TimeUtil goes to the host; if
                                        // stopRecording throws, the host is not told and the press
                                        // ends with no callback.
                                        var fileLength = TimeUtil.getInstance().stopRecording()
                                        Log.e("fileLength >>>>>", fileLength.toString())
                                        if (mItemListenerCallback != null) {
                                            mItemListenerCallback!!.stopRecoding(fileLength)
                                        }
                                    } catch (e: Exception) {
                                        e.printStackTrace()
                                    }
                                }
                                return true
                            }

                            MotionEvent.ACTION_MOVE -> {
                                return true
                            }
                            // A cancelled gesture, such as a parent taking the touch, is handled
                            // like a release: discarded above the top edge, kept otherwise.
                            MotionEvent.ACTION_CANCEL -> {
                                v!!.isPressed = false
                                if (event!!.y < 0) { //放弃录音
                                    mItemListenerCallback?.stopRecoding(0)
                                    Handler().postDelayed({ discardRecording() }, 500)
                                } else {
                                    try {
                                        var fileLength = TimeUtil.getInstance().stopRecording()
                                        Log.e("fileLength >>>>>", fileLength.toString())
                                        if (mItemListenerCallback != null) {
                                            mItemListenerCallback!!.stopRecoding(fileLength)
                                        }
                                    } catch (e: Exception) {
                                        e.printStackTrace()
                                    }
                                }
                                return true
                            }
                            // Another finger leaves the recording going.
                            else -> {
                                return true
                            }
                        }
                    }
                    // Reached for a null event. The recording is thrown away and the event is not
                    // consumed.
                    discardRecording()
                    return false
                } else {
                    ToastUtils.s(mContext, "请手动打开存储、麦克风权限！")
                }
                return false
            }
        })

        etComment.setOnTouchListener(object : View.OnTouchListener {
            override fun onTouch(v: View, event: MotionEvent): Boolean {
                // 解决和scrollview滑动冲突
                if (v.id == R.id.et_comment) {
                    // The parent may not intercept only while the comment box can still scroll, so
                    // a short comment lets the outer list scroll as usual.
                    if (Util.canVerticalScroll(etComment)) {
                        v.parent.requestDisallowInterceptTouchEvent(true)
                    }
                    // ACTION_MASK removes the pointer index bits, so a plain release of the first
                    // finger is matched; returning false lets the EditText handle the touch.
                    if ((event.action and MotionEvent.ACTION_MASK) == MotionEvent.ACTION_UP) {
                        v.parent.requestDisallowInterceptTouchEvent(false)
                    }
                }
                return false
            }
        })
        tvSendComment.setOnClickListener {
            if (mItemListenerCallback != null) {
                // Both texts are trimmed and sent as strings; the score is not checked or parsed
                // here, and mFlag tells the host which comment mode was active.
                var commentInputText: String = etComment.getText().toString().trim()
                var scoreText: String = etInput.getText().toString().trim()
                mItemListenerCallback!!.itemSendListenerCallback(
                    bean,
                    position,
                    commentInputText,
                    scoreText,
                    mFlag
                )
            }
        }
    }

    /**
     * Removes the whole SoundRecorder folder on external storage, not just the last file, then
     * empties the stored audio path and length.
     */
    private fun discardRecording() {
        val prefs = mContext.getSharedPreferences("sp_name_audio", Context.MODE_PRIVATE)
        val file = File(
            Environment.getExternalStorageDirectory()
                .toString() + "/SoundRecorder"
        )
        // Deletes by path through Util; nothing here checks whether the folder existed or was
        // removed.
        Util.deleteDirectory(file.toString())

        val editor = prefs.edit()
        editor.putString("audio_path", "")
        editor.putLong("audio_length", 0L)
        // Editor.clear() is applied before the puts at commit time, so the other keys in
        // sp_name_audio are removed and these two are kept, emptied.
        editor.clear()
        // apply() writes in the background, so a read right after this may still see the old
        // values.
        editor.apply()
    }


    fun setItemListenerCallback(callback: ItemListenerCallback) {
        mItemListenerCallback = callback
    }

    /**
     * Implemented by the host, which owns playback, recording state and sending; the adapter only
     * forwards row events and values.
     */
    public interface ItemListenerCallback {
        fun startRecording()

        /**
         * 0 means the recording was discarded; any other value is the length returned by TimeUtil.
         */
        fun stopRecoding(fileLength: Int)

        fun itemMyVoiceListenerCallback(
            item: SubjectivityResponse.DataBean.TmsBean,
            position: Int,
            iv_my_voice: ImageView,
            view: View
        )

        fun itemVoiceListenerCallback(
            item: SubjectivityResponse.DataBean.TmsBean,
            position: Int,
            iv_voice: ImageView
        )

        fun itemDeleteListenerCallback(item: SubjectivityResponse.DataBean.TmsBean, position: Int)

        /**
         * input is the trimmed comment text, score the trimmed score text, and flag the value of
         * mFlag at the click.
         */
        fun itemSendListenerCallback(
            item: SubjectivityResponse.DataBean.TmsBean,
            position: Int,
            input: String,
            score: String,
            flag: Boolean
        )
    }
}
