/*
 * Shows a teacher one graded assignment in three sections: the question, the student's answer, and
 * the teacher's feedback, with score and level. initData reads log_id and member_id from the
 * intent and calls zhenTiJieXi, which posts a signed request. Its success callback parses the
 * reply with Gson, then switches each section between text, an image grid, a file row, an audio
 * list or a video grid, based on zy_type, answer_type and which teacher fields are filled. The
 * paths, names and media lists stored there are read at tap time by the handlers from setListener
 * and onItemClick1, which open previews, a web view or the video player, or start downloads
 * through downloadWord. downType is shared state: each download button sets it, and the download
 * callback reads it to pick its toast.
 */
package com.elnoren.teacher.activity

import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import butterknife.BindView

import com.elnoren.teacher.R
import com.elnoren.teacher.adapter.CourseJieXiGridImageAdapter
import com.elnoren.teacher.adapter.TeacherVoiceAdapter
import com.elnoren.teacher.adapter.VideoYiPiYueGridImageAdapter
import com.elnoren.teacher.mode.ZuoTiResponse
import com.elnoren.teacher.utils.SignUtil
import com.elnoren.teacher.utils.Url
import com.elnoren.teacher.utils.Util
import com.elnoren.teacher.utils.VoiceUtil
import com.elnoren.teacher.widget.FullyGridLayoutManager
import com.elnoren.teacher.widget.GlideEngine
import com.google.gson.Gson
import com.lihang.ShadowLayout
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.entity.LocalMedia
import com.lzy.okgo.OkGo
import com.lzy.okgo.callback.FileCallback
import com.lzy.okgo.callback.StringCallback
import java.io.File
import okhttp3.Call
import okhttp3.Response
import org.json.JSONException
import org.json.JSONObject

/**
 * Implements the voice-playback callbacks and the image-grid item callback. Three grids share
 * onItemClick1 and tell themselves apart by the type number each one registers.
 */
class YiPiYueActivity : BaseActivity(), VoiceUtil.PlayCompleteListener, CourseJieXiGridImageAdapter.OnItemClickListener1 {
    @JvmField
    @BindView(R.id.iv_back)
    var ivBack: ImageView? = null

    @JvmField
    @BindView(R.id.rl_title)
    var rlTitle: RelativeLayout? = null

    @JvmField
    @BindView(R.id.tv_title)
    var tvTitle: TextView? = null

    @JvmField
    @BindView(R.id.iv_rightimg)
    var ivRightimg: ImageView? = null

    @JvmField
    @BindView(R.id.tv_right)
    var tvRight: TextView? = null

    @JvmField
    @BindView(R.id.ll_rightimg)
    var llRightimg: LinearLayout? = null

    @JvmField
    @BindView(R.id.tv_timu_name)
    var tvTimuName: TextView? = null

    @JvmField
    @BindView(R.id.tv_name)
    var tvName: TextView? = null

    @JvmField
    @BindView(R.id.tv_class_name)
    var tvClassName: TextView? = null

    @JvmField
    @BindView(R.id.tv_my_score)
    var tvMyScore: TextView? = null

    @JvmField
    @BindView(R.id.tv_ti_text)
    var tvTiText: TextView? = null

    @JvmField
    @BindView(R.id.rv_ti_photo)
    var rvTiPhoto: RecyclerView? = null

    @JvmField
    @BindView(R.id.ll_ti_pdf)
    var llTiPdf: ShadowLayout? = null

    @JvmField
    @BindView(R.id.iv_ti_pdf_word)
    var ivTiPdfWord: ImageView? = null

    @JvmField
    @BindView(R.id.tv_ti_pdf_name)
    var tvTiPdfName: TextView? = null

    @JvmField
    @BindView(R.id.ll_student)
    var llStudent: LinearLayout? = null

    @JvmField
    @BindView(R.id.tv_student_text)
    var tvStudentText: TextView? = null

    @JvmField
    @BindView(R.id.rv_student_photo)
    var rvStudentPhoto: RecyclerView? = null

    @JvmField
    @BindView(R.id.ll_student_pdf)
    var llStudentPdf: ShadowLayout? = null

    @JvmField
    @BindView(R.id.iv_student_pdf_word)
    var ivStudentPdfWord: ImageView? = null

    @JvmField
    @BindView(R.id.tv_student_pdf_name)
    var tvStudentPdfName: TextView? = null

    @JvmField
    @BindView(R.id.ll_teacher)
    var llTeacher: LinearLayout? = null

    @JvmField
    @BindView(R.id.tv_teacher_label)
    var tvTeacherLabel: TextView? = null

    @JvmField
    @BindView(R.id.tv_teacher_name)
    var tvTeacherName: TextView? = null

    @JvmField
    @BindView(R.id.tv_teacher_text)
    var tvTeacherText: TextView? = null

    @JvmField
    @BindView(R.id.rv_teacher_photo)
    var rvTeacherPhoto: RecyclerView? = null

    /**
     * Created empty in initData and filled by setList once the response lists teacher audio.
     */
    var teacherVoiceAdapter: TeacherVoiceAdapter? = null

    @JvmField
    @BindView(R.id.ll_teacher_pdf)
    var llTeacherPdf: ShadowLayout? = null

    @JvmField
    @BindView(R.id.iv_teacher_pdf_word)
    var ivTeacherPdfWord: ImageView? = null

    @JvmField
    @BindView(R.id.tv_teacher_pdf_name)
    var tvTeacherPdfName: TextView? = null

    @JvmField
    @BindView(R.id.tv_submit)
    var tvSubmit: TextView? = null
    private var voiceUtil: VoiceUtil? = null

    /**
     * The layout resource this screen uses, supplying every view id bound or looked up below.
     */
    override fun setContent(): Int {
        return R.layout.activity_yi_piyue
    }

    /**
     * The question part of the last successful response; null until zhenTiJieXi succeeds.
     */
    var timu: ZuoTiResponse.DataBean.TmsBean? = null
    /**
     * How the student answered: 1 text, 2 images, 3/4/5 a pdf, word or excel file, matching the
     * icons chosen in zhenTiJieXi.
     */
    var answer_type = 0
    /**
     * How the question is given, with the same 1–5 meaning as answer_type.
     */
    var zy_type = 0
    var id_2 = 0
    /**
     * For text questions this is the text itself. For file questions it is the path appended to
     * Url.BASE_WORD_URL when opening or downloading.
     */
    var zy_content: String? = null
    var student_pdf_url: String? = null
    var teacher_audio: List<ZuoTiResponse.DataBean.AudioArr>? = null
    var teacher_pdf_url: String? = null
    /**
     * Raw image paths of the question, kept beside timuList so tv_photo_download can download from
     * the plain strings.
     */
    var options: List<String>? = null
    var teacherPhotos: MutableList<LocalMedia>? = null
    var studentphotos: MutableList<LocalMedia>? = null
    var timuList: MutableList<LocalMedia>? = null
    /**
     * Assigned only in the teacher-video branch of zhenTiJieXi; reading it before a response with
     * videos throws UninitializedPropertyAccessException.
     */
    lateinit var videoShowGridImageAdapter: VideoYiPiYueGridImageAdapter
    var teacherVideos: MutableList<LocalMedia>? = null
    var ti_pdf_name: String? = null
    var student_pdf_name: String? = null
    var teacher_pdf_name: String? = null
    var ivTeacherVoice: ImageView? = null
    private var log_id: String? = null
    private var member_id: String? = null
    private var level_name: String? = null

    /**
     * Wires the voice player to this activity before any audio can play. It reads the two ids the
     * request needs from the intent, installs an empty teacher-voice adapter so the list exists
     * before data arrives, then starts the load.
     */
    override fun initData() {
        tvTitle?.text = "已批阅"
        voiceUtil = VoiceUtil.getInstance()
        voiceUtil?.setListener(this)
        log_id = intent.getStringExtra("log_id")
        member_id = intent.getStringExtra("member_id")
        // rv_teacher_voice is not a bound field, so it is looked up by id here and in zhenTiJieXi.
        val recyclerView: RecyclerView = findViewById(R.id.rv_teacher_voice)
        recyclerView.layoutManager = LinearLayoutManager(this)
        teacherVoiceAdapter = TeacherVoiceAdapter(ArrayList<ZuoTiResponse.DataBean.AudioArr>())
        recyclerView.adapter = teacherVoiceAdapter
        // The dialog shown here is dismissed when the request succeeds or fails.
        loadingDialog.show()
        zhenTiJieXi()
    }

    private val teacherVoices: MutableList<String> = ArrayList<String>()
    /**
     * Loads the graded record and fills the whole screen from it. This is the only place the
     * question, student and teacher fields are set; the click handlers depend on those fields.
     */
    fun zhenTiJieXi() {
        val map = HashMap<String, String?>()
        map["teacher_id"] = teacherId
        map["log_id"] = log_id
        map["member_id"] = member_id
        // sign is put last, so the map handed to SignUtil.sign holds only teacher_id, log_id and
        // member_id at that moment.
        map["sign"] = SignUtil.sign(map, this)
        OkGo.post(Url.yj_tm_list_new).params(map).execute(object : StringCallback() {
            override fun onSuccess(s: String, call: Call, response: Response) {
                // Dismissed before parsing, so a reply that fails to parse still closes the
                // dialog.
                loadingDialog.dismiss()
                try {
                    val jsonObject = JSONObject(s)
                    val status: Int = jsonObject.getInt("status")
                    // Only status 1 fills the screen; any other status shows the server's message
                    // and leaves every view as the layout declares it.
                    if (status == 1) {
                        val zuoTiResponse: ZuoTiResponse = Gson().fromJson(s, ZuoTiResponse::class.java)
                        timu = zuoTiResponse.data.tms
                        val logsBean: ZuoTiResponse.DataBean.AnswerLogBean? = zuoTiResponse.data.answer_log
                        // Question section: exactly one of text, image grid or file row is made
                        // visible, by zy_type. Other values leave the layout's defaults.
                        if (timu != null) {
                            zy_type = timu!!.zy_type
                            zy_content = timu!!.zy_content
                            id_2 = timu!!.id
                            tvTimuName!!.text = timu!!.title
                            tvName!!.text = timu!!.section_name
                            if (zy_type == 1) {
                                tvTiText!!.visibility = View.VISIBLE
                                rvTiPhoto!!.visibility = View.GONE
                                llTiPdf!!.visibility = View.GONE
                                tvTiText!!.text = timu!!.zy_content
                            } else if (zy_type == 2) {
                                tvTiText!!.visibility = View.GONE
                                llTiPdf!!.visibility = View.GONE
                                rvTiPhoto!!.visibility = View.VISIBLE
                                // The download-all bar for question images appears only for image
                                // questions.
                                findViewById<View>(R.id.rl_download_photo).visibility = View.VISIBLE
                                options = timu!!.photos
                                // Each path becomes a LocalMedia with path and compressPath equal,
                                // the form CourseJieXiGridImageAdapter and PictureSelector preview
                                // take.
                                timuList = ArrayList<LocalMedia>()
                                for (path in options!!) {
                                    val localMedia = LocalMedia()
                                    localMedia.compressPath = path
                                    localMedia.path = path
                                    timuList?.add(localMedia)
                                }
                                // Count label from the raw list, e.g. three paths give "3张图片".
                                findViewById<TextView>(R.id.tv_photo_count).text = options?.size.toString() + "张图片"
                                val layoutManager =
                                    FullyGridLayoutManager(context, 3, GridLayoutManager.VERTICAL, false)
                                rvTiPhoto!!.layoutManager = layoutManager
                                val courseJieXiGridImageAdapter = CourseJieXiGridImageAdapter(
                                    context,
                                    null,
                                    timuList
                                )
                                rvTiPhoto!!.adapter = courseJieXiGridImageAdapter
                                // The 1 comes back as type in onItemClick1 and selects timuList
                                // for the preview.
                                courseJieXiGridImageAdapter.setOnItemClickListener1(this@YiPiYueActivity, 1)
                            } else if (zy_type == 3 || zy_type == 4 || zy_type == 5) {
                                tvTiText!!.visibility = View.GONE
                                rvTiPhoto!!.visibility = View.GONE
                                llTiPdf!!.visibility = View.VISIBLE
                                // file_name must be non-null here, since the checks below call it
                                // with !!.
                                ti_pdf_name = timu?.file_name
                                if (zy_type == 3) {
                                    // If the stored name lacks the expected extension, the title
                                    // plus that extension is shown and used as the download name.
                                    // E.g. file_name "lesson", title "Unit 3" gives "Unit 3.pdf".
                                    // The check is a substring test, so "a.pdf.bak" is kept.
                                    if (!ti_pdf_name!!.contains(".pdf")) {
                                        ti_pdf_name = timu!!.title + ".pdf"
                                    }
                                    ivTiPdfWord!!.setImageResource(R.mipmap.ic_pdf_label)
                                    tvTiPdfName!!.text = ti_pdf_name
                                } else if (zy_type == 4) {
                                    if (!ti_pdf_name!!.contains(".doc")) {
                                        ti_pdf_name = timu!!.title + ".doc"
                                    }
                                    ivTiPdfWord!!.setImageResource(R.mipmap.ic_word_label)
                                    tvTiPdfName!!.text = ti_pdf_name
                                } else {
                                    if (!ti_pdf_name!!.contains(".xls")) {
                                        ti_pdf_name = timu!!.title + ".xls"
                                    }
                                    ivTiPdfWord!!.setImageResource(R.mipmap.ic_excel_label)
                                    tvTiPdfName!!.text = ti_pdf_name
                                }
                            }
                        }
                        // Student and teacher sections are both filled from answer_log, so with no
                        // log both keep their layout state.
                        if (logsBean != null) {
                            // Despite its name this is the answer content: the text for
                            // answer_type 1, or the relative file path for 3–5.
                            student_pdf_url = logsBean.zy_content
                            answer_type = logsBean.answer_type
                            if (answer_type == 1) {
                                rvStudentPhoto!!.visibility = View.GONE
                                tvStudentText!!.visibility = View.VISIBLE
                                llStudentPdf!!.visibility = View.GONE
                                tvStudentText!!.text = student_pdf_url
                            }
                            if (answer_type == 2) {
                                val photos = logsBean.photos
                                // An image answer with an empty or null photo list changes no
                                // student view.
                                if (photos != null && photos.size > 0) {
                                    rvStudentPhoto!!.visibility = View.VISIBLE
                                    tvStudentText!!.visibility = View.GONE
                                    llStudentPdf!!.visibility = View.GONE
                                    findViewById<View>(R.id.rl_downloadstu_photo).visibility = View.VISIBLE
                                    studentphotos = ArrayList<LocalMedia>()
                                    for (i in photos.indices) {
                                        val path: String = photos[i]
                                        val localMedia = LocalMedia()
                                        localMedia.compressPath = path
                                        localMedia.path = path
                                        studentphotos?.add(localMedia)
                                    }
                                    findViewById<TextView>(R.id.tv_photostu_count).text = studentphotos?.size.toString() + "张图片"
                                    val layoutManager =
                                        FullyGridLayoutManager(context, 3, GridLayoutManager.VERTICAL, false)
                                    rvStudentPhoto!!.layoutManager = layoutManager
                                    val courseJieXiGridImageAdapter = CourseJieXiGridImageAdapter(
                                        context,
                                        null,
                                        studentphotos
                                    )
                                    rvStudentPhoto!!.adapter = courseJieXiGridImageAdapter
                                    // Type 2 makes onItemClick1 preview studentphotos.
                                    courseJieXiGridImageAdapter.setOnItemClickListener1(this@YiPiYueActivity, 2)
                                }
                            }
                            if (answer_type == 3 || answer_type == 4
                                || answer_type == 5
                            ) {
                                rvStudentPhoto!!.visibility = View.GONE
                                tvStudentText!!.visibility = View.GONE
                                llStudentPdf!!.visibility = View.VISIBLE
                                // Unlike the question file, the student file name is shown as
                                // given, with no extension fallback.
                                student_pdf_name = logsBean.file_name
                                tvStudentPdfName!!.text = student_pdf_name
                                if (answer_type == 3) {
                                    ivStudentPdfWord!!.setImageResource(R.mipmap.ic_pdf_label)
                                } else if (answer_type == 4) {
                                    ivStudentPdfWord!!.setImageResource(R.mipmap.ic_word_label)
                                } else if (answer_type == 5) {
                                    ivStudentPdfWord!!.setImageResource(R.mipmap.ic_excel_label)
                                }
                            }

                            // Stored in fields as well as locals because setListener and the
                            // empty-feedback check read teacher_audio and teacher_pdf_url.
                            teacher_audio = logsBean.audio_arr
                            val teacher_remark = logsBean.teacher_remark
                            val teacher_photos = logsBean.teacher_photos
                            val teacher_video = logsBean.teacher_video
                            teacher_pdf_url = logsBean.teacher_file

                            val score = logsBean.score
                            val level = logsBean.level
                            // Score and level are each shown only when the server sends a
                            // non-empty value. E.g. score "85" gives "得分：85分".
                            if (TextUtils.isEmpty(score)) {
                                tvMyScore?.visibility = View.GONE
                            } else {
                                tvMyScore?.visibility = View.VISIBLE
                                tvMyScore?.text = "得分：${score}分"
                            }
                            if (TextUtils.isEmpty(level)) {
                                findViewById<View?>(R.id.tv_my_level)?.visibility = View.GONE
                            } else {
                                findViewById<View?>(R.id.tv_my_level)?.visibility = View.VISIBLE
                                findViewById<TextView?>(R.id.tv_my_level)?.text = "评级：$level"
                            }
                            // Hide the teacher section when there is no feedback of any kind
                            if (TextUtils.isEmpty(teacher_remark)
                                && (teacher_audio == null || teacher_audio!!.size <= 0) && TextUtils.isEmpty(
                                    teacher_pdf_url
                                ) && (teacher_photos == null || teacher_photos.size <= 0)
                                && (teacher_video == null || teacher_video.size <= 0)
                            ) {
                                llTeacher!!.visibility = View.GONE
                            } else {
                                llTeacher!!.visibility = View.VISIBLE
                            }
                            // The five checks below run in order, and each sets every teacher
                            // view's visibility, so when several kinds are present the last
                            // matching one decides what shows, in the order remark, audio, photos,
                            // video, file. E.g. a remark plus photos ends with only the photo grid
                            // visible.
                            if (!TextUtils.isEmpty(teacher_remark)) {
                                findViewById<View>(R.id.rv_teacher_voice).visibility = View.GONE
                                tvTeacherText!!.visibility = View.VISIBLE
                                llTeacherPdf!!.visibility = View.GONE
                                findViewById<View>(R.id.rv_teacher_video).visibility = View.GONE
                                rvTeacherPhoto!!.visibility = View.VISIBLE
                                tvTeacherText!!.text = teacher_remark
                            }
                            if (teacher_audio != null && teacher_audio!!.size > 0) {
                                findViewById<View>(R.id.rv_teacher_voice).visibility =
                                    View.VISIBLE
                                tvTeacherText!!.visibility = View.GONE
                                llTeacherPdf!!.visibility = View.GONE
                                findViewById<View>(R.id.rv_teacher_video).visibility = View.GONE
                                rvTeacherPhoto!!.visibility = View.VISIBLE
                                // The adapter created in initData gets the audio list in place; no
                                // new adapter is made.
                                teacherVoiceAdapter?.setList(teacher_audio)
                            }
                            if (teacher_photos != null && teacher_photos.size > 0) {
                                findViewById<View>(R.id.rv_teacher_voice).visibility = View.GONE
                                tvTeacherText!!.visibility = View.GONE
                                llTeacherPdf!!.visibility = View.GONE
                                findViewById<View>(R.id.rv_teacher_video).visibility = View.GONE
                                rvTeacherPhoto!!.visibility = View.VISIBLE
                                // The download-all bar for teacher photos is shown only here.
                                findViewById<View>(R.id.rl_downloadtea_photo).visibility = View.VISIBLE
                                teacherPhotos = ArrayList<LocalMedia>()
                                for (i in teacher_photos.indices) {
                                    val path: String = teacher_photos[i]
                                    val localMedia = LocalMedia()
                                    localMedia.compressPath = path
                                    localMedia.path = path
                                    // Only teacher photos set isCompressed; compressPath already
                                    // equals path.
                                    localMedia.isCompressed = true
                                    teacherPhotos?.add(localMedia)
                                }
                                // Same count label as the other grids, e.g. two teacher photos
                                // give "2张图片".
                                findViewById<TextView>(R.id.tv_phototea_count).text = teacherPhotos?.size.toString() + "张图片"
                                val layoutManager =
                                    FullyGridLayoutManager(context, 3, GridLayoutManager.VERTICAL, false)
                                rvTeacherPhoto!!.layoutManager = layoutManager
                                val courseJieXiGridImageAdapter = CourseJieXiGridImageAdapter(
                                    context,
                                    null,
                                    teacherPhotos
                                )
                                rvTeacherPhoto!!.adapter = courseJieXiGridImageAdapter
                                // Type 3 makes onItemClick1 preview teacherPhotos.
                                courseJieXiGridImageAdapter.setOnItemClickListener1(this@YiPiYueActivity, 3)
                            }
                            if (teacher_video != null && teacher_video.size > 0) {
                                findViewById<View>(R.id.rv_teacher_voice).visibility = View.GONE
                                tvTeacherText!!.visibility = View.GONE
                                llTeacherPdf!!.visibility = View.GONE
                                rvTeacherPhoto!!.visibility = View.GONE
                                findViewById<View>(R.id.rv_teacher_video).visibility =
                                    View.VISIBLE
                                teacherVideos = ArrayList<LocalMedia>()
                                for (i in teacher_video.indices) {
                                    val path: String = teacher_video[i]
                                    val localMedia = LocalMedia()
                                    localMedia.path = path
                                    teacherVideos?.add(localMedia)
                                }
                                val layoutManager =
                                    FullyGridLayoutManager(this@YiPiYueActivity, 4, GridLayoutManager.VERTICAL, false)
                                findViewById<RecyclerView>(R.id.rv_teacher_video).layoutManager = layoutManager
                                videoShowGridImageAdapter = VideoYiPiYueGridImageAdapter(this@YiPiYueActivity, null)
                                videoShowGridImageAdapter.setList(teacherVideos)
                                findViewById<RecyclerView?>(R.id.rv_teacher_video)?.adapter = videoShowGridImageAdapter
                                videoShowGridImageAdapter.setOnItemClickListener(object : VideoYiPiYueGridImageAdapter.OnItemClickListener {

                                    override fun onItemClick(position: Int, v: View) {
                                        // teacherVideos is built in teacher_video's order, so a
                                        // grid position indexes the matching raw url that is
                                        // passed to the player.
                                        startActivity(
                                            Intent(this@YiPiYueActivity, VideoPlayActivity::class.java)
                                                .putExtra("url", teacher_video[position])
                                        )
                                    }
                                })
                            }
                            if (!TextUtils.isEmpty(teacher_pdf_url)) {
                                findViewById<View>(R.id.rv_teacher_voice).visibility = View.GONE
                                tvTeacherText!!.visibility = View.GONE
                                llTeacherPdf!!.visibility = View.VISIBLE
                                findViewById<View>(R.id.rv_teacher_video).visibility = View.GONE
                                rvTeacherPhoto!!.visibility = View.GONE
                                // The name shown comes from teacher_file_name, while the icon is
                                // picked from the url.
                                teacher_pdf_name = logsBean.teacher_file_name
                                // Substring tests on the whole url, checked in this order. E.g.
                                // ".../notes.docx" has no "pdf" but has "doc", so it gets the word
                                // icon. Anything matching neither gets the excel icon.
                                if (teacher_pdf_url!!.contains("pdf")) {
                                    ivTeacherPdfWord!!.setImageResource(R.mipmap.ic_pdf_label)
                                } else if (teacher_pdf_url!!.contains("doc")) {
                                    ivTeacherPdfWord!!.setImageResource(R.mipmap.ic_word_label)
                                } else {
                                    ivTeacherPdfWord!!.setImageResource(R.mipmap.ic_excel_label)
                                }
                                tvTeacherPdfName!!.text = teacher_pdf_name
                            }
                        }
                    } else {
                        // A status other than 1 only shows msg; no field is filled, so the tap
                        // handlers find null paths.
                        showToast(jsonObject.getString("msg"))
                    }
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
            }

            override fun onError(call: Call?, response: Response?, e: java.lang.Exception?) {
                // The base handler runs first; then the dialog that initData or a download opened
                // is closed and a retry message shown.
                super.onError(call, response, e)
                loadingDialog.dismiss()
                showToast("请求失败，请重试")
            }
        })
    }

    /**
     * Saves url to a file named filename through OkGo's FileCallback. On success it shows a toast
     * chosen by downType, closes the loading dialog, and asks Util.scanFile to index the saved
     * file; on failure it closes the dialog and says so. Requests are tagged with this activity so
     * they can be cancelled together by that tag.
     */
    private fun downloadWord(url: String?, filename: String?) {
        OkGo.get(url)
            .tag(this)
            .execute(object : FileCallback(filename) {

                // Progress is ignored; the loading dialog only shows a fixed message until a
                // callback closes it.
                override fun downloadProgress(
                    currentSize: Long,
                    totalSize: Long,
                    progress: Float,
                    networkSpeed: Long
                ) {
                }

                override fun onSuccess(file: File, call: Call, response: Response) {
                    // downType is whatever the most recent button tap set when this callback runs,
                    // not when the request started; 0, its initial value, shows no toast.
                    if (downType == 1) {
                        showToast("图片已成功保存在相册中")
                    } else if (downType == 2) {
                        showToast("文档已成功保存在文件管理中")
                    }
                    loadingDialog.dismiss()
                    // The dialog is dismissed on each completion, so with several image downloads
                    // the first one to finish closes it.
                    Util.scanFile(this@YiPiYueActivity, file.absolutePath)
                }

                override fun onError(call: Call?, response: Response?, e: java.lang.Exception?) {
                    super.onError(call, response, e)
                    loadingDialog.dismiss()
                    showToast("请求失败，请重试")
                }
            })
    }

    private var isOnclickTi = false
    private var isOnclickStudent = false
    private var isOnclickTeacher = false
    private var down_ti_file: File? = null
    private var down_student_file: File? = null
    private var down_teacher_file: File? = null
    /**
     * Set by the download buttons: 1 for image batches, 2 for single documents. downloadWord reads
     * it to pick the success toast.
     */
    private var downType = 0

    /**
     * Wires six download buttons and three file rows. Each handler reads the fields filled by
     * zhenTiJieXi at tap time, so a tap before the response arrives sees nulls or empty values.
     */
    override fun setListener() {
        findViewById<TextView>(R.id.tv_pdfti_download).setOnClickListener(object :
            View.OnClickListener {
            override fun onClick(v: View) {
                // Every download button sets downType, makes the dialog non-cancelable, sets its
                // message and shows it before starting any request.
                downType = 2
                loadingDialog.setCancelable(false)
                loadingDialog.setMessage("下载中")
                loadingDialog.show()
                // zy_content is relative, as for the row tap below.
                downloadWord(Url.BASE_WORD_URL + zy_content, ti_pdf_name)
            }
        })
        findViewById<TextView>(R.id.tv_pdfstu_download).setOnClickListener(object :
            View.OnClickListener {
            override fun onClick(v: View) {
                downType = 2
                loadingDialog.setCancelable(false)
                loadingDialog.setMessage("下载中")
                loadingDialog.show()
                // student_pdf_url holds the relative answer path, so the base prefix is added, as
                // for the question file.
                downloadWord(Url.BASE_WORD_URL + student_pdf_url, student_pdf_name)
            }
        })
        findViewById<TextView>(R.id.tv_pdftea_download).setOnClickListener(object :
            View.OnClickListener {
            override fun onClick(v: View) {
                downType = 2
                loadingDialog.setCancelable(false)
                loadingDialog.setMessage("下载中")
                loadingDialog.show()
                // teacher_pdf_url and teacher_pdf_name are passed to downloadWord as the response
                // gave them.
                downloadWord(teacher_pdf_url, teacher_pdf_name)
            }
        })
        findViewById<TextView>(R.id.tv_photo_download).setOnClickListener(object :
            View.OnClickListener {
            override fun onClick(v: View) {
                downType = 1
                loadingDialog.setCancelable(false)
                loadingDialog.setMessage("下载中")
                loadingDialog.show()
                // options is null when the question was not an image question or no response has
                // arrived.
                if (options == null) return
                // One request per image, all tagged with this activity. Each file is named by the
                // last path segment, e.g. "img/7/a.jpg" saves as "a.jpg", so two images with the
                // same final name share one file name.
                for (i in options!!.indices) {
                    val path = options!![i]
                    val file = File(path)
                    downloadWord(path, file.name)
                }
            }
        })
        findViewById<TextView>(R.id.tv_photostu_download).setOnClickListener(object :
            View.OnClickListener {
            override fun onClick(v: View) {
                downType = 1
                loadingDialog.setCancelable(false)
                loadingDialog.setMessage("下载中")
                loadingDialog.show()
                // Downloads from the LocalMedia list built in zhenTiJieXi, using media.path for
                // both url and name.
                if (studentphotos == null) return
                for (i in studentphotos!!.indices) {
                    val media: LocalMedia = studentphotos!![i]
                    val file = File(media.path)
                    downloadWord(media.path, file.name)
                }
            }
        })
        findViewById<TextView>(R.id.tv_phototea_download).setOnClickListener(object :
            View.OnClickListener {
            override fun onClick(v: View) {
                downType = 1
                loadingDialog.setCancelable(false)
                loadingDialog.setMessage("下载中")
                loadingDialog.show()
                // Same per-image loop over the teacher photo list; null until the teacher-photo
                // branch has run.
                if (teacherPhotos == null) return
                for (i in teacherPhotos!!.indices) {
                    val media: LocalMedia = teacherPhotos!![i]
                    val file = File(media.path)
                    downloadWord(media.path, file.name)
                }
            }
        })
        // Tapping a file row opens it in WebViewActivity with the base url plus the stored path
        // and the shown name as title; an empty path does nothing.
        llTiPdf!!.setOnClickListener {
            if (!TextUtils.isEmpty(zy_content)) {
                startActivity(
                    Intent(this@YiPiYueActivity,
                        WebViewActivity::class.java).putExtra("url", Url.BASE_WORD_URL + zy_content)
                        .putExtra("title", ti_pdf_name)
                )
            }
        }
        llStudentPdf!!.setOnClickListener {
            if (!TextUtils.isEmpty(student_pdf_url)) {
                startActivity(
                    Intent(this@YiPiYueActivity,
                        WebViewActivity::class.java).putExtra("url", Url.BASE_WORD_URL + student_pdf_url)
                        .putExtra("title", student_pdf_name)
                )
            }
        }
        // The teacher row adds Url.BASE_WORD_URL in front of teacher_pdf_url, while
        // tv_pdftea_download passes that url without the prefix.
        llTeacherPdf!!.setOnClickListener {
            if (!TextUtils.isEmpty(teacher_pdf_url)) {
                startActivity(
                    Intent(this@YiPiYueActivity,
                        WebViewActivity::class.java).putExtra("url", Url.BASE_WORD_URL + teacher_pdf_url)
                        .putExtra("title", teacher_pdf_name)
                )
            }
        }
    }

    /**
     * type is the number each grid registered: 1 question images, 2 student photos, 3 teacher
     * photos. Other values open nothing. position indexes the list passed to the preview.
     */
    override fun onItemClick1(position: Int, v: View, type: Int) {
        if (type == 1) {
            PictureSelector.create(this)
                .themeStyle(R.style.picture_default_style) // xml设置主题
                .loadImageEngine(GlideEngine.createGlideEngine())
                .openExternalPreview(position, timuList)
        } else if (type == 2) {
            PictureSelector.create(this)
                .themeStyle(R.style.picture_default_style) // xml设置主题
                .loadImageEngine(GlideEngine.createGlideEngine())
                .openExternalPreview(position, studentphotos)
        } else if (type == 3) {
            PictureSelector.create(this)
                .themeStyle(R.style.picture_default_style) // xml设置主题
                .loadImageEngine(GlideEngine.createGlideEngine())
                .openExternalPreview(position, teacherPhotos)
        }
    }

    /**
     * Part of a listener contract this class implements; no recording happens on this screen, so
     * it does nothing.
     */
    override fun successRecord() {}

    /**
     * Returns the voice icon, when one is set, to its idle background when playback ends.
     */
    override fun playComplete() {
        // Safe call: with no icon set this does nothing.
        ivTeacherVoice?.setBackgroundResource(R.mipmap.bg_voice)
    }

    /**
     * stopVoice runs only if initData has already set voiceUtil.
     */
    override fun onPause() {
        super.onPause()
        // Stop audio playback when the page goes to the background.
        if (voiceUtil != null) {
            voiceUtil!!.stopVoice()
        }
    }
}
