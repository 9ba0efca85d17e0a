/*
 * Screen where a teacher grades one student submission: it loads the question and the student's
 * answer, lets the teacher attach one kind of feedback, and posts a score or level together with
 * that feedback. initData reads the ids from the intent, restores the saved remark draft, requests
 * the submission through zhenTiJieXi and registers the single OssUtils upload listener. Feedback
 * arrives through the pickers in onActivityResult or through recordComplete. Each path clears the
 * other kinds of feedback and hands files to OssUtils. The listener turns each finished upload
 * into an address and keeps it in url, ossPhotos, teacherOssVoices or teacherOssVideos, chaining
 * photo uploads through photoUploadIndex. The submit button checks the input and calls
 * commentShiJuan with the joined addresses held in urls.
 */
package com.elnoren.teacher.activity

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Environment
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import butterknife.BindView

import com.elnoren.teacher.R
import com.elnoren.teacher.adapter.CourseJieXiGridImageAdapter
import com.elnoren.teacher.adapter.LianxiGridImageAdapter
import com.elnoren.teacher.adapter.TeacherVideoAdapter
import com.elnoren.teacher.adapter.TeacherVoiceAdapter
import com.elnoren.teacher.adapter.VideoShowGridImageAdapter
import com.elnoren.teacher.dialog.ChooseVideoDialog
import com.elnoren.teacher.dialog.RecordDialog
import com.elnoren.teacher.dialog.TakePhotoDialog
import com.elnoren.teacher.mode.BaseMode
import com.elnoren.teacher.mode.ZuoTiResponse
import com.elnoren.teacher.utils.OssUtils
import com.elnoren.teacher.utils.SignUtil
import com.elnoren.teacher.utils.Url
import com.elnoren.teacher.utils.Util
import com.elnoren.teacher.utils.VoiceUtil
import com.elnoren.teacher.widget.FullyGridLayoutManager
import com.elnoren.teacher.widget.GlideEngine
import com.bigkoo.pickerview.builder.OptionsPickerBuilder
import com.bigkoo.pickerview.listener.OnOptionsSelectListener
import com.google.gson.Gson
import com.lihang.ShadowLayout
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.entity.LocalMedia
import com.lzy.okgo.OkGo
import com.lzy.okgo.callback.FileCallback
import com.lzy.okgo.callback.StringCallback
import com.mingyuechunqiu.recordermanager.data.bean.RecordVideoRequestOption
import com.mingyuechunqiu.recordermanager.feature.record.RecorderManagerFactory

import es.dmoral.prefs.Prefs

import java.io.File
import java.util.ArrayList
import java.util.HashMap

import me.rosuh.filepicker.config.FilePickerManager

import okhttp3.Call
import okhttp3.Response

import org.greenrobot.eventbus.EventBus
import org.json.JSONException
import org.json.JSONObject

/**
 * Implements the dialog, adapter, recorder and player callbacks itself, so the activity is passed
 * as the listener wherever one is needed. All callbacks share the fields below on the main thread.
 */
class NoPiYueActivity : BaseActivity(), VoiceUtil.PlayCompleteListener,
    CourseJieXiGridImageAdapter.OnItemClickListener1, RecordDialog.RecordVoiceListener,
    TakePhotoDialog.OnDialogListener, LianxiGridImageAdapter.OnItemClickListener,
    LianxiGridImageAdapter.onAddPicClickListener, LianxiGridImageAdapter.onDeletePicClickListener,
    VideoShowGridImageAdapter.onAddPicClickListener,
    VideoShowGridImageAdapter.OnItemClickListener, VideoShowGridImageAdapter.onDeletePicClickListener,
    ChooseVideoDialog.OnVideoListener {

    @JvmField
    @BindView(R.id.tv_title)
    var tvTitle: TextView? = null
    @JvmField
    @BindView(R.id.rl_title)
    var rlTitle: RelativeLayout? = null
    @JvmField
    @BindView(R.id.tv_submit)
    var tvSubmit: TextView? = null
    @JvmField
    @BindView(R.id.tv_timu_name)
    var tvTimuName: TextView? = null
    @JvmField
    @BindView(R.id.iv_back)
    var ivBack: ImageView? = null
    @JvmField
    @BindView(R.id.tv_name)
    var tvName: TextView? = null

    @JvmField
    @BindView(R.id.tv_ti_text)
    var tvTiText: TextView? = null

    @JvmField
    @BindView(R.id.rv_ti_photo)
    var rvTiPhoto: RecyclerView? = null

    @JvmField
    @BindView(R.id.tv_student_text)
    var tvStudentText: TextView? = null

    @JvmField
    @BindView(R.id.tv_student_pdf_name)
    var tvStudentPdfName: TextView? = null

    @JvmField
    @BindView(R.id.rv_student_photo)
    var rvStudentPhoto: RecyclerView? = null

    @JvmField
    @BindView(R.id.ll_student)
    var llStudent: LinearLayout? = null

    @JvmField
    @BindView(R.id.iv_voice_record)
    var ivVoiceRecord: ImageView? = null
    @JvmField
    @BindView(R.id.iv_take_photo)
    var ivTakePhoto: ImageView? = null
    @JvmField
    @BindView(R.id.iv_pdf_word)
    var ivPdfWord: ImageView? = null
    @JvmField
    @BindView(R.id.iv_text)
    var ivText: ImageView? = null
    @JvmField
    @BindView(R.id.tv_teacher_name)
    var tvTeacherName: TextView? = null
    @JvmField
    @BindView(R.id.ll_teacher)
    var llTeacher: LinearLayout? = null
    @JvmField
    @BindView(R.id.rv_teacher_photo)
    var rvTeacherPhoto: RecyclerView? = null
    @JvmField
    @BindView(R.id.et_teathcer_pingyu)
    var etTeathcerPingyu: EditText? = null

    @JvmField
    @BindView(R.id.iv_ti_pdf_word)
    var ivTiPdfWord: ImageView? = null

    @JvmField
    @BindView(R.id.tv_ti_pdf_name)
    var tvTiPdfName: TextView? = null

    @JvmField
    @BindView(R.id.ll_ti_pdf)
    var llTiPdf: ShadowLayout? = null

    @JvmField
    @BindView(R.id.ll_student_pdf)
    var llStudentPdf: ShadowLayout? = null

    @JvmField
    @BindView(R.id.iv_student_pdf_word)
    var ivStudentPdfWord: ImageView? = null

    @JvmField
    @BindView(R.id.ll_teacher_pdf)
    var llTeacherPdf: LinearLayout? = null
    @JvmField
    @BindView(R.id.iv_teacher_pdf_word)
    var ivTeacherPdfWord: ImageView? = null

    @JvmField
    @BindView(R.id.tv_teacher_pdf_name)
    var tvTeacherPdfName: TextView? = null

    var ivTeacherVoice: ImageView? = null

    @JvmField
    @BindView(R.id.et_score)
    var etScore: EditText? = null

    @JvmField
    @BindView(R.id.iv_rightimg)
    var ivRightimg: ImageView? = null

    @JvmField
    @BindView(R.id.ll_rightimg)
    var llRightimg: LinearLayout? = null

    @JvmField
    @BindView(R.id.tv_right)
    var tvRight: TextView? = null
    @JvmField
    @BindView(R.id.tv_class_name)
    var tvClassName: TextView? = null
    /**
     * Teacher photos picked for upload. A new pick is appended rather than replacing the list, and
     * positions here match positions in ossPhotos and the value of photoUploadIndex.
     */
    private val selectList: MutableList<LocalMedia?> = ArrayList()
    /**
     * Teacher videos picked or recorded. A recorded video is appended without clearing earlier
     * ones.
     */
    private val videoList: MutableList<LocalMedia?> = ArrayList()

    private var docpath: String? = null
    private val docPaths = ArrayList<Uri?>()
    /**
     * Set to 2 when photos are chosen and to 3, 4 or 5 when a PDF, Word or other file is picked.
     */
    private var type = 1
    private var lianxiGridImageAdapter: LianxiGridImageAdapter? = null
    /**
     * Target file of the current voice recording. successRecord passes it to RecordDialog and
     * recordComplete uploads it, so it must be set before either runs.
     */
    var file: File? = null
    var voiceUtil: VoiceUtil? = null
    private var options: List<String?>? = null
    var chooseVideoDialog: ChooseVideoDialog? = null
    private var teacherVideoAdapter: TeacherVideoAdapter? = null
    private lateinit var videoShowGridImageAdapter: VideoShowGridImageAdapter
    private var recordVideoRequestOption: RecordVideoRequestOption? = null
    /**
     * Question part of the response; its zy_type chooses how the question is shown.
     */
    private var timu: ZuoTiResponse.DataBean.TmsBean? = null
    private var section_id: String? = null
    private var log_id: String? = null
    private var member_id: String? = null
    /**
     * Student answer photos wrapped as LocalMedia. They are used for the preview and for the
     * "download all" button.
     */
    private var studentphotos: MutableList<LocalMedia>? = null
    /**
     * Question content type: 1 text, 2 photos, 3 PDF, 4 Word, 5 spreadsheet, following the
     * response comment in zhenTiJieXi.
     */
    private var zy_type = 0
    private var zy_content: String? = null
    private var id_2 = 0
    /**
     * Question photos wrapped as LocalMedia for the grid and the full-screen preview.
     */
    private var timuList: List<LocalMedia?>? = null
    /**
     * Identifies the student's answer in the submit request.
     */
    private var answer_log_id = 0
    private var ossUtils: OssUtils? = null
    /**
     * OSS addresses of uploaded photos, in upload order. Only the upload listener appends to it,
     * and onDeletePicClick removes entries by index.
     */
    private val ossPhotos: MutableList<String?> = ArrayList()
    /**
     * Local paths of recordings. The list is kept index-aligned with teacherVoicesLength and
     * teacher_audio because recordComplete appends one entry to each.
     */
    private val teacherVoices: MutableList<String> = ArrayList()
    private lateinit var teacherVoiceAdapter: TeacherVoiceAdapter
    /**
     * Recording entries (path and length) shown by teacherVoiceAdapter.
     */
    private var teacher_audio: MutableList<ZuoTiResponse.DataBean.AudioArr> = ArrayList()
    /**
     * Durations of the recordings, joined into audio_lenghts for the submit request.
     */
    private val teacherVoicesLength: MutableList<String> = ArrayList()
    /**
     * OSS addresses of uploaded recordings, appended by the upload listener.
     */
    private var teacherOssVoices: MutableList<String?> = ArrayList()
    /**
     * OSS addresses of uploaded videos, appended by the upload listener.
     */
    private var teacherOssVideos: MutableList<String?> = ArrayList()
    /**
     * Comma-joined addresses of whichever attachment kind is active. It is rebuilt after every
     * upload or delete and passed to commentShiJuan.
     */
    private var urls: String? = null
    private var zy_log_id: String? = null
    private var ti_pdf_name: String? = null
    /**
     * Address of the most recent successful upload. When a file is picked, this value is what gets
     * submitted and what the teacher file card opens.
     */
    private var url: String? = null
    private var wordName: String? = null
    /**
     * Teacher file picked in the file chooser. When it is non-null, the screen is in file mode for
     * both the upload listener and submit.
     */
    private var wordpath: File? = null
    private var ettext: String? = null
    private var student_pdf_name: String? = null
    /**
     * The student's zy_content: the answer text for answer_type 1, otherwise a path appended to
     * Url.BASE_WORD_URL.
     */
    private var student_pdf_url: String? = null
    private var score: String? = null
    /**
     * Id of the level chosen in chooseLevel. Submit accepts either this or a score.
     */
    private var level_id: String? = null
    private var answer_type = 0
    /**
     * Count of photos in selectList already uploaded, and also the index of the next one to
     * upload.
     */
    private var photoUploadIndex = 0
    /**
     * Comma-joined recording lengths sent as audio_length.
     */
    private var audio_lenghts: String? = null
    private var pingyu: String? = null
    private var path: String? = null
    private var down_student_file: File? = null
    private var down_ti_file: File? = null
    private var isOnclickStudent = false
    private var isOnclickTi = false
    private var isOnclickUpload = false
    /**
     * Runs the setup in order: ids and draft first, then the three teacher attachment lists, then
     * the network request, then the upload listener.
     */
    override fun initData() {
        tvTitle?.text = "未批阅"
        voiceUtil = VoiceUtil.getInstance()
        log_id = intent.getStringExtra("log_id")
        member_id = intent.getStringExtra("member_id")
        // The draft remark is keyed by log_id, so each submission keeps its own unsent text;
        // onPause writes it.
        pingyu = Prefs.with(this).read(log_id)
        etTeathcerPingyu?.setText(pingyu)
        // Four-column grid for teacher photos; the adapter also receives add and delete clicks.
        val mSelectRecyclerViewLayoutManager = FullyGridLayoutManager(
            this,
            4, GridLayoutManager.VERTICAL, false
        )
        rvTeacherPhoto!!.layoutManager = mSelectRecyclerViewLayoutManager
        lianxiGridImageAdapter = LianxiGridImageAdapter(this, this)
        rvTeacherPhoto?.adapter = lianxiGridImageAdapter
        lianxiGridImageAdapter?.setOnItemClickListener(this)
        lianxiGridImageAdapter?.setDeleteListener(this)
        val videoLayoutManager = FullyGridLayoutManager(
            this,
            4, GridLayoutManager.VERTICAL, false
        )
        val rv_teacher_video = findViewById<RecyclerView>(R.id.rv_teacher_video)
        rv_teacher_video.layoutManager = videoLayoutManager
        // The add cell in the video grid opens ChooseVideoDialog, whose choice comes back through
        // onRecordVideo or onChooseVideo.
        videoShowGridImageAdapter = VideoShowGridImageAdapter(this, object : VideoShowGridImageAdapter.onAddPicClickListener {
            override fun onAddPicClick() {
                chooseVideoDialog = ChooseVideoDialog(this@NoPiYueActivity)
                chooseVideoDialog!!.show()
                chooseVideoDialog!!.setListener(this@NoPiYueActivity)
            }
        })
        rv_teacher_video.adapter = videoShowGridImageAdapter

        val rv_teacher_voice = findViewById<RecyclerView>(R.id.rv_teacher_voice)
        rv_teacher_voice.layoutManager = LinearLayoutManager(this)
        teacherVoiceAdapter = TeacherVoiceAdapter(arrayListOf())
        rv_teacher_voice.adapter = teacherVoiceAdapter
        // A delete tap on a recording asks for confirmation in showDeleteDialog.
        teacherVoiceAdapter.setListener(object : TeacherVoiceAdapter.TeacherVoiceListener {
            override fun deleteVoice(position: Int) {
                showDeleteDialog(position)
            }
        })
        // The loading dialog is dismissed by zhenTiJieXi's success and error callbacks.
        loadingDialog.show()
        zhenTiJieXi()
        // The listener is registered on the shared OssUtils instance and handles every upload
        // started from this screen.
        ossUtils = OssUtils.getInstance(this)
        if (ossUtils != null) {
            ossUtils!!.setUploadListener(object : OssUtils.UploadListener {
                override fun upLoadSucess(fileName: String) {
                    // fileName is the key passed to upload, so the public address is
                    // Url.OSS_UPLOAD followed by that key.
                    url = Url.OSS_UPLOAD + fileName
                    showToast("上传成功")
                    // In file mode the address in url is submitted as it is, so only the dialog is
                    // closed.
                    if (Util.isExist(wordpath)) {
                        loadingDialog.dismiss()
                    } else {
                        // The branch is chosen by which list is non-empty, and the pickers clear
                        // the others. That means voices take precedence here, then videos, then
                        // photos.
                        if (teacherVoices.size > 0) {
                            loadingDialog.dismiss()
                            teacherOssVoices.add(url)
                            urls = Util.listToString(teacherOssVoices, ",")
                        } else
                            if (videoList.size > 0) {
                            loadingDialog.dismiss()
                            teacherOssVideos.add(url)
                            urls = Util.listToString(teacherOssVideos, ",")
                        } else if (selectList.size > 0) {
                            ossPhotos.add(url)
                            photoUploadIndex++
                            // 依次上传下一张图片，全部上传完后拼接地址
                            if (photoUploadIndex < selectList.size) {
                                // The compressed copy is preferred, and the original path is used
                                // when no compressed file exists.
                                var path = selectList[photoUploadIndex]!!.compressPath
                                var photoName = selectList[photoUploadIndex]!!.fileName
                                if (TextUtils.isEmpty(path)) {
                                    path = selectList[photoUploadIndex]!!.realPath
                                }
                                if (TextUtils.isEmpty(photoName)) {
                                    // Without a name the extension comes from this default, giving
                                    // "jpeg".
                                    photoName = "hw.jpeg"
                                }
                                // Keys are a folder from Util.getNowTime, then the millisecond
                                // time, then the extension after the last dot. "IMG_1.png" gives
                                // ".png"; a name with no dot makes lastIndexOf return -1, so the
                                // whole name becomes the extension.
                                ossUtils?.upload(
                                    Util.getNowTime() + "/" +
                                            System.currentTimeMillis() + "." +
                                            photoName.substring(
                                                photoName.lastIndexOf(".") + 1
                                            ), path
                                )
                            } else {
                                // All photos are uploaded, so the addresses are joined with ","
                                // for submit.
                                loadingDialog.dismiss()
                                urls = Util.listToString(ossPhotos, ",")
                            }
                        }
                    }
                }

                // A failure only closes the dialog. photoUploadIndex is not advanced, so photos
                // still waiting in the batch are not started.
                override fun upLoadFail(fileName: String) {
                    loadingDialog.dismiss()
                    showToast("上传失败，请重新上传")
                }
            })
        }
    }

    /**
     * Confirmation before removing one recording. The same position is removed from all four
     * recording lists so they stay aligned, then the adapter, urls and audio_lenghts are rebuilt
     * from what remains.
     */
    private fun showDeleteDialog(position: Int) {
        val builder = AlertDialog.Builder(this)
        builder.setTitle("是否确定删除")
        builder.setPositiveButton("确定") { dialog, which ->
            teacherVoicesLength.removeAt(position)
            teacherVoices.removeAt(position)
            teacherOssVoices.removeAt(position)
            teacher_audio.removeAt(position)
            teacherVoiceAdapter.setList(teacher_audio)
            urls = Util.listToString(teacherOssVoices, ",")
            audio_lenghts = Util.listToString(teacherVoicesLength, ",")
        }
        builder.setNegativeButton("取消", null)
        val dialog = builder.create()
        dialog.show()
    }

    /**
     * Fetches the question and the student's answer, then fills the upper part of the screen. The
     * loading dialog opened in initData is closed in both callbacks.
     */
    fun zhenTiJieXi() {
        val params = HashMap<String, String?>()
        params["teacher_id"] = teacherId
        params["log_id"] = log_id
        params["member_id"] = member_id
        // The sign is added last, computed from the map while it holds only the three values
        // above.
        params["sign"] = SignUtil.sign(params, this)
        OkGo.post(Url.yj_tm_list_new).params(params).execute(object : StringCallback() {
            override fun onSuccess(s: String, call: Call, response: Response) {
                loadingDialog.dismiss()
                try {
                    // Nothing is shown unless status is 1. A missing status throws JSONException,
                    // which the catch below handles.
                    val jsonObject = JSONObject(s)
                    val status = jsonObject.getInt("status")
                    if (status == 1) {
                        val gson = Gson()
                        val zuoTiListBeanRes = gson.fromJson(s, ZuoTiResponse::class.java)
                        timu = zuoTiListBeanRes.data.tms

                        val answerLogBean = zuoTiListBeanRes.data.answer_log

                        //作业类型:1=文本,2=图片,3=pdf,4=doc,5=xls
                        level = zuoTiListBeanRes?.data?.level

                        if (timu != null) {
                            zy_type = timu!!.zy_type
                            zy_content = timu!!.zy_content
                            id_2 = timu!!.id
                            tvTimuName!!.text = timu!!.title
                            tvName!!.text = timu!!.section_name
                            // Only one of the text view, photo grid and file card is made visible,
                            // chosen by zy_type. Any other value leaves the layout unchanged.
                            if (zy_type == 1) {
                                tvTiText!!.visibility = View.VISIBLE
                                rvTiPhoto!!.visibility = View.GONE
                                llTiPdf!!.visibility = View.GONE
                                tvTiText!!.text = timu!!.zy_content
                            } else if (zy_type == 2) {
                                tvTiText!!.visibility = View.GONE
                                llTiPdf!!.visibility = View.GONE
                                rvTiPhoto!!.visibility = View.VISIBLE
                                findViewById<ShadowLayout>(R.id.rl_download_photo).visibility = View.VISIBLE
                                options = timu!!.photos
                                // Each address is set as both compressPath and path so the grid
                                // adapter and PictureSelector preview can load it.
                                timuList = ArrayList()
                                for (path in options!!) {
                                    val localMedia = LocalMedia()
                                    localMedia.compressPath = path
                                    localMedia.path = path
                                    (timuList as ArrayList<LocalMedia?>).add(localMedia)
                                }
                                findViewById<TextView>(R.id.tv_photo_count).text = options!!.size.toString() + "张图片"
                                val mSelectRecyclerViewLayoutManager = FullyGridLayoutManager(
                                    context,
                                    3, GridLayoutManager.VERTICAL, false
                                )
                                rvTiPhoto!!.layoutManager = mSelectRecyclerViewLayoutManager
                                val adapter: CourseJieXiGridImageAdapter = CourseJieXiGridImageAdapter(context, null, timuList)
                                rvTiPhoto!!.adapter = adapter
                                // Tag 1 tells onItemClick1 to preview timuList rather than the
                                // student photos.
                                adapter.setOnItemClickListener1(this@NoPiYueActivity, 1)
                            } else if (zy_type == 3 || zy_type == 4 || zy_type == 5) {
                                tvTiText!!.visibility = View.GONE
                                rvTiPhoto!!.visibility = View.GONE
                                llTiPdf!!.visibility = View.VISIBLE
                                ti_pdf_name = timu?.file_name
                                // A name lacking the expected extension is replaced by the title
                                // plus that extension. For type 3, "notes" titled "Unit 2" becomes
                                // "Unit 2.pdf", while "a.pdf" is kept.
                                if (zy_type == 3) {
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
                        // The student answer follows the same layout rules as the question, chosen
                        // by answer_type.
                        if (answerLogBean != null) {
                            student_pdf_url = answerLogBean.zy_content
                            answer_type = answerLogBean.answer_type

                            answer_log_id = answerLogBean.answer_log_id


                            if (answer_type == 1) {
                                rvStudentPhoto!!.visibility = View.GONE
                                tvStudentText!!.visibility = View.VISIBLE
                                llStudentPdf!!.visibility = View.GONE
                                tvStudentText!!.text = student_pdf_url
                            }
                            if (answer_type == 2) {
                                val photos = answerLogBean.photos
                                // An empty or missing photo list leaves all three student views as
                                // they are in the layout.
                                if (photos != null && photos.size > 0) {
                                    rvStudentPhoto!!.visibility = View.VISIBLE
                                    tvStudentText!!.visibility = View.GONE
                                    llStudentPdf!!.visibility = View.GONE
                                    findViewById<ShadowLayout>(R.id.rl_downloadstu_photo).visibility = View.VISIBLE
                                    studentphotos = ArrayList()
                                    for (path in photos) {
                                        val localMedia = LocalMedia()
                                        localMedia.compressPath = path
                                        localMedia.path = path
                                        studentphotos?.add(localMedia)
                                    }
                                    findViewById<TextView>(R.id.tv_photostu_count).text = studentphotos!!.size.toString() + "张图片"
                                    val studentLayoutManager = FullyGridLayoutManager(
                                        context,
                                        3, GridLayoutManager.VERTICAL, false
                                    )
                                    rvStudentPhoto!!.layoutManager = studentLayoutManager
                                    val studentAdapter: CourseJieXiGridImageAdapter = CourseJieXiGridImageAdapter(context, null, studentphotos)
                                    rvStudentPhoto!!.adapter = studentAdapter
                                    // Tag 2 selects studentphotos in onItemClick1.
                                    studentAdapter.setOnItemClickListener1(this@NoPiYueActivity, 2)
                                }
                            }
                            if (answer_type == 3 || answer_type == 4 || answer_type == 5) {
                                rvStudentPhoto!!.visibility = View.GONE
                                tvStudentText!!.visibility = View.GONE
                                llStudentPdf!!.visibility = View.VISIBLE
                                student_pdf_name = answerLogBean.file_name
                                tvStudentPdfName!!.text = student_pdf_name
                                if (answer_type == 3) {
                                    ivStudentPdfWord!!.setImageResource(R.mipmap.ic_pdf_label)
                                } else if (answer_type == 4) {
                                    ivStudentPdfWord!!.setImageResource(R.mipmap.ic_word_label)
                                } else if (answer_type == 5) {
                                    ivStudentPdfWord!!.setImageResource(R.mipmap.ic_excel_label)
                                }
                            }
                        }
                    }
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
            }

            override fun onError(call: Call, response: Response, e: Exception) {
                super.onError(call, response, e)
                loadingDialog.dismiss()
                showToast("请求失败，请重试")
            }
        })
    }

    /**
     * The field is read when each download finishes, not when it starts, so the message follows
     * the most recent button press.
     */
    private var downType = 0 //downType=1 下载图片  downType=2 下载word
    /**
     * Reduces a name to its last path part so the download lands under a plain file name.
     * "dir/a.pdf" gives "a.pdf"; null, "", "." and ".." give null.
     */
    private fun localFileName(fileName: String?): String? {
        if (fileName == null) return null
        val name = File(fileName).name
        return if (name.isEmpty() || name == "." || name == "..") null else name
    }

    /**
     * Downloads one address into a file named by localFileName. The request is tagged with the
     * activity.
     */
    private fun downloadWord(path: String?, fileName: String?) {
        OkGo.get(path)
            .tag(this)
            .execute(object : FileCallback(localFileName(fileName)) {
                override fun downloadProgress(currentSize: Long, totalSize: Long, progress: Float, networkSpeed: Long) {
                }

                override fun onSuccess(file: File, call: Call, response: Response) {
                    when (downType) {
                        1 -> {
                            showToast("图片已成功保存在相册中")
                        }
                        2 -> {
                            showToast("文档已成功保存在文件管理中")
                        }
                    }
                    // Every finished download closes the shared dialog, so in a multi-photo
                    // download it closes when the first photo finishes.
                    loadingDialog.dismiss()
                    // Util.scanFile is given the saved path so other apps can list the file.
                    Util.scanFile(this@NoPiYueActivity, file.absolutePath)
                }

                override fun onError(call: Call, response: Response, e: Exception) {
                    super.onError(call, response, e)
                    loadingDialog.dismiss()
                }
            })
    }

    override fun setContent(): Int {
        return R.layout.activity_no_piyue
    }

    /**
     * Wires the download buttons, file cards, attachment buttons, submit and level picker.
     * initData must have run first because videoShowGridImageAdapter is used at the end.
     */
    override fun setListener() {
        findViewById<TextView>(R.id.tv_pdfti_download).setOnClickListener { //题目
            downType = 2
            loadingDialog.setCancelable(false)
            loadingDialog.setMessage("下载中")
            loadingDialog.show()
            // The stored content is a relative path, so it is prefixed with Url.BASE_WORD_URL. The
            // shown name becomes the saved file name.
            downloadWord(Url.BASE_WORD_URL + zy_content, ti_pdf_name)
        }
        findViewById<TextView>(R.id.tv_pdfstu_download).setOnClickListener { //学生
            downType = 2
            loadingDialog.setCancelable(false)
            loadingDialog.setMessage("下载中")
            loadingDialog.show()
            downloadWord(Url.BASE_WORD_URL + student_pdf_url, student_pdf_name)
        }
        findViewById<TextView>(R.id.tv_photo_download).setOnClickListener { //题目图片
            downType = 1
            loadingDialog.setCancelable(false)
            loadingDialog.setMessage("下载中")
            loadingDialog.show()
            // One download per question photo, each named after the last part of its address.
            if (options != null) {
                for (i in options!!.indices) {
                    val photoUrl = options!![i]
                    val file = File(photoUrl!!)
                    downloadWord(photoUrl, file.name)
                }
            }
        }
        findViewById<TextView>(R.id.tv_photostu_download).setOnClickListener { //学生图片
            downType = 1
            loadingDialog.setCancelable(false)
            loadingDialog.setMessage("下载中")
            loadingDialog.show()
            if (studentphotos != null) {
                for (i in studentphotos!!.indices) {
                    val media = studentphotos!![i]
                    val file = File(media.path)
                    downloadWord(media.path, file.name)
                }
            }
        }
        // Opens the question file in WebViewActivity only when the response gave a path.
        llTiPdf!!.setOnClickListener {
            if (!TextUtils.isEmpty(zy_content)) {
                startActivity(
                    Intent(this@NoPiYueActivity, WebViewActivity::class.java)
                        .putExtra("url", Url.BASE_WORD_URL + zy_content)
                        .putExtra("title", ti_pdf_name)
                )
            }
        }

        llStudentPdf!!.setOnClickListener {
            if (!TextUtils.isEmpty(student_pdf_url)) {
                startActivity(
                    Intent(this@NoPiYueActivity, WebViewActivity::class.java)
                        .putExtra("url", Url.BASE_WORD_URL + student_pdf_url)
                        .putExtra("title", student_pdf_name)
                )
            }
        }

        // The teacher file card opens the uploaded address in url and is enabled once a file has
        // been picked.
        llTeacherPdf!!.setOnClickListener {
            if (!TextUtils.isEmpty(docpath)) {
                startActivity(Intent(this@NoPiYueActivity, WebViewActivity::class.java).putExtra("url", url).putExtra("title", wordName))
            }
        }
        // Switches to text feedback: clears file, photo and recording state and resets
        // photoUploadIndex, then shows only the remark box.
        ivText!!.setOnClickListener {
            wordpath = null
            selectList.clear()
            ossPhotos.clear()

            teacherVoices.clear()
            teacherOssVoices.clear()
            teacherVoicesLength.clear()
            teacher_audio.clear()
            photoUploadIndex = 0
            etTeathcerPingyu!!.visibility = View.VISIBLE
            findViewById<RecyclerView>(R.id.rv_teacher_voice).visibility = View.GONE

            rvTeacherPhoto!!.visibility = View.GONE
            llTeacherPdf!!.visibility = View.GONE
            findViewById<RecyclerView>(R.id.rv_teacher_video).visibility = View.GONE
        }
        // Asks for RECORD_AUDIO, then records to a new timestamped ".mp3" (recordComplete relies on
        // the suffix); VoiceUtil's successRecord opens the record dialog.
        ivVoiceRecord!!.setOnClickListener(VoicePermissionClickListener(this))
        // type is set before the dialog opens; the chosen source returns through onTakePhone or
        // onChoosePhone.
        ivTakePhoto!!.setOnClickListener {
            type = 2
            takePhotoDialog = TakePhotoDialog(this@NoPiYueActivity)
            takePhotoDialog!!.show()
            takePhotoDialog!!.setListener(this@NoPiYueActivity)
        }
        findViewById<ImageView>(R.id.iv_record_video)?.setOnClickListener(VideoPermissionClickListener(this))
        // Single-choice picker rooted at the Download folder; the result arrives in
        // onActivityResult under 10401.
        ivPdfWord!!.setOnClickListener {
            FilePickerManager.from(this@NoPiYueActivity)
                .enableSingleChoice()
                .storageType("文件", "STORAGE_CUSTOM_ROOT_PATH")
                .setCustomRootPath("/storage/emulated/0/Download")
                .forResult(10401)
        }

        // Checks the input, then submits using the address list of whichever feedback kind is
        // active.
        tvSubmit!!.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View) {
                ettext = etTeathcerPingyu!!.text.toString()
                score = etScore!!.text.toString().trim { it <= ' ' }


                // Without a picked file, the teacher needs photos, recordings, videos or remark
                // text; otherwise the toast stops the submit.
                if (wordpath == null && !Util.isExist(wordpath)) {
                    if (selectList.size > 0 || teacherVoices.size > 0) {
                    } else if (videoList.size > 0) {
                    } else if (TextUtils.isEmpty(ettext)) {
                        showToast("老师评语不能为空")
                        return
                    }
                }
                // A score or a level is required, and either one alone is enough.
                if (TextUtils.isEmpty(score) && TextUtils.isEmpty(level_id)) {
                    showToast("请输入分数或者选择评级")
                    return
                }

                loadingDialog.show()
                loadingDialog.setMessage("提交中")
                // The remark takes precedence over the attachments and is sent with an empty
                // address. After that the order is file address, then the joined photo, voice or
                // video addresses.
                if (!TextUtils.isEmpty(ettext)) {
                    commentShiJuan("")
                } else if (wordpath != null && Util.isExist(wordpath)) {
                    commentShiJuan(url)
                } else if (selectList.size > 0) {
                    commentShiJuan(urls)
                } else if (teacherOssVoices.size > 0) {
                    commentShiJuan(urls)
                } else if (teacherOssVideos.size > 0) {
                    commentShiJuan(urls)
                }
            }
        })
        findViewById<TextView>(R.id.tv_pingji).setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View) {
                Util.hideSoftInput(this@NoPiYueActivity)
                chooseLevel()
            }
        })

        // Plays a teacher video, preferring its compressed copy over the original path.
        videoShowGridImageAdapter.setOnItemClickListener(object : VideoShowGridImageAdapter.OnItemClickListener {
            override fun onItemClick(position: Int, v: View) {
                var videoPath = videoList[position]?.compressPath
                if (TextUtils.isEmpty(videoPath)){
                    videoPath = videoList[position]?.realPath
                }
                startActivity(
                    Intent(
                        this@NoPiYueActivity,
                        VideoPlayActivity::class.java
                    ).putExtra("url", videoPath)
                )
            }
        })

        // Removes the address at the same index as the deleted cell and rebuilds urls from the
        // rest.
        videoShowGridImageAdapter.setDeleteListener(object : VideoShowGridImageAdapter.onDeletePicClickListener {
            override fun onDeletePicClick(index: Int) {
                teacherOssVideos.removeAt(index)
                urls = Util.listToString(teacherOssVideos, ",")
            }
        })
    }

    /**
     * Levels from the last zhenTiJieXi response; they supply the picker items in chooseLevel.
     */
    private var level: List<ZuoTiResponse.DataBean.LevelBean>? = null
    /**
     * Single-column picker over level. The chosen position indexes level to get the id sent on
     * submit and the name shown on the button.
     */
    private fun chooseLevel() {
        //条件选择器
        val levelPicker =
            OptionsPickerBuilder(this, OnOptionsSelectListener { options1: Int, options2: Int, options3: Int, v: View ->
                val pingjiname = level!![options1].name
                level_id = level!![options1].id
                findViewById<TextView>(R.id.tv_pingji).text = pingjiname
            })
                .setTitleText("")
                .setDividerColor(Color.BLACK)
                .setTextColorCenter(Color.BLACK) //设置选中项文字颜色
                .setContentTextSize(20) //设置滚轮文字大小
                .build<Any>()

        //条件选择器数据
        levelPicker.setPicker(level)
        levelPicker.show()
    }

    /**
     * Posts the grade. The same url value goes into whichever attachment field has content, since
     * the pickers keep only one kind active.
     */
    fun commentShiJuan(url: String?) {
        val params = HashMap<String, String?>()
        params["teacher_id"] = teacherId
        params["answer_log_id"] = answer_log_id.toString()
        params["teacher_remark"] = ettext
        params["score"] = score
        // Empty when only a score was entered.
        params["level"] = level_id ?: ""

        // In file mode the file's own name is sent with its uploaded address.
        if (wordpath != null && Util.isExist(wordpath)) {
            params["file_name"] = wordpath!!.name
            params["teacher_file"] = url
        }

        if (selectList.size > 0) {
            params["teacher_photos"] = url
        }

        if (teacherOssVoices.size > 0) {
            params["teacher_audio"] = url
            params["audio_length"] = audio_lenghts
        }

        if (teacherOssVideos.size > 0) {
            params["teacher_video"] = url
        }

        // The sign is computed from the map after every other field is in place.
        params["sign"] = SignUtil.sign(params, this)

        OkGo.post(Url.yj_submit_new)
            .params(params)
            .execute(object : StringCallback() {
                override fun onSuccess(s: String, call: Call, response: Response) {
                    loadingDialog.dismiss()
                    val gson = Gson()
                    val baseMode = gson.fromJson(s, BaseMode::class.java)
                    // On status 1 the screen closes. Other statuses only close the dialog.
                    if (baseMode.status == 1) {
                        showToast(baseMode.msg)
                        finish()
                        // Posts "refresh" to EventBus subscribers after the grade is accepted.
                        EventBus.getDefault().post("refresh")
                    }
                }

                override fun onError(call: Call, response: Response, e: Exception) {
                    super.onError(call, response, e)
                    loadingDialog.dismiss()
                }
            })
    }

    /**
     * type is the tag given to setOnItemClickListener1: 1 previews the question photos, 2 the
     * student photos.
     */
    override fun onItemClick1(position: Int, v: View, type: Int) {
        if (type == 1) {
            PictureSelector.create(this)
                .themeStyle(R.style.picture_default_style)
                .loadImageEngine(GlideEngine.createGlideEngine())
                .openExternalPreview(position, timuList)
        } else if (type == 2) {
            PictureSelector.create(this)
                .themeStyle(R.style.picture_default_style)
                .loadImageEngine(GlideEngine.createGlideEngine())
                .openExternalPreview(position, studentphotos)
        }
    }

    /**
     * Finishes a recording: stops the recorder and clears photo, video and file state. It then
     * adds the recording to the three local lists, shows the voice list and starts the upload,
     * whose address the listener appends to teacherOssVoices.
     */
    override fun recordComplete() {
        if (voiceUtil != null) {
            voiceUtil!!.stopRecord()
            selectList.clear()
            ossPhotos.clear()
            videoList.clear()
            teacherOssVideos.clear()
            wordpath = null
            photoUploadIndex = 0
            findViewById<RecyclerView>(R.id.rv_teacher_voice).visibility = View.VISIBLE

            teacherVoices.add(file!!.path)
            // The duration string is kept both for the list row and for audio_length.
            val voice_len = Util.getAudioTime(file!!.path)
            teacherVoicesLength.add(voice_len)
            audio_lenghts = Util.listToString(teacherVoicesLength, ",")

            val audioArr = ZuoTiResponse.DataBean.AudioArr()
            audioArr.teacher_audio = file?.path
            audioArr.audio_length = voice_len
            teacher_audio.add(audioArr)
            teacherVoiceAdapter.setList(teacher_audio)

            etTeathcerPingyu!!.visibility = View.GONE
            etTeathcerPingyu!!.setText("")
            rvTeacherPhoto!!.visibility = View.GONE
            llTeacherPdf!!.visibility = View.GONE
            findViewById<RecyclerView>(R.id.rv_teacher_video).visibility = View.GONE
            loadingDialog.show()
            loadingDialog.setCancelable(false)
            loadingDialog.setMessage("正在上传")
            // The extension is the part after the first dot. "123.mp3" splits into "123" and
            // "mp3", so the key ends in ".mp3".
            ossUtils!!.upload(
                Util.getNowTime() + "/" +
                        System.currentTimeMillis() + "." +
                        file!!.name.split(".")[1], file!!.absolutePath
            )
        }
    }

    /**
     * Stops both recording and any playback when the record dialog is cancelled.
     */
    override fun cancleRecord() {
        if (voiceUtil != null) {
            voiceUtil!!.stopRecord()
            voiceUtil!!.stopVoice()
        }
    }

    /**
     * Resets the recording icon once playback ends.
     */
    override fun playComplete() {
        ivTeacherVoice?.setBackgroundResource(R.mipmap.bg_voice)
    }

    /**
     * Called after recording starts successfully; the dialog's callbacks return through
     * recordComplete or cancleRecord.
     */
    override fun successRecord() {
        val recordDialog = RecordDialog(this, file)
        recordDialog.show()
        recordDialog.setlistener(this)
    }

    /**
     * Stops audio when the screen leaves the foreground and saves the trimmed remark under log_id,
     * which initData reads back.
     */
    override fun onPause() {
        super.onPause()
        if (voiceUtil != null) {
            voiceUtil!!.stopRecord()
            voiceUtil!!.stopVoice()
        }
        val draft = etTeathcerPingyu!!.text.toString().trim { it <= ' ' }
        Prefs.with(this).write(log_id, draft)
    }

    /**
     * One camera photo, compressed at quality 70, returned under request 188 like gallery picks.
     */
    override fun onTakePhone() {
        PictureSelector.create(this)
            .openCamera(PictureMimeType.ofImage())
            .maxSelectNum(1)
            .compressQuality(70)
            .imageSpanCount(4)
            .loadImageEngine(GlideEngine.createGlideEngine())
            .isCompress(true)
            .forResult(188)
    }

    /**
     * Up to nine gallery photos per pick; onActivityResult appends them to those already chosen.
     */
    override fun onChoosePhone() {
        PictureSelector.create(this)
            .openGallery(PictureMimeType.ofImage())
            .maxSelectNum(9)
            .compressQuality(70)
            .imageSpanCount(4)
            .loadImageEngine(GlideEngine.createGlideEngine())
            .isCompress(true)
            .forResult(188)
    }

    private var takePhotoDialog: TakePhotoDialog? = null
    override fun onCancle() {
        takePhotoDialog!!.dismiss()
    }

    /**
     * Records a video to a new millisecond-named ".mp4" under the external storage JCamera folder,
     * with the maximum length set to 10. The result comes back under 901.
     */
    override fun onRecordVideo() {
        val filePath = Environment.getExternalStorageDirectory().path +
                File.separator + "JCamera/" + System.currentTimeMillis() + ".mp4"
        recordVideoRequestOption = RecordVideoRequestOption()
        recordVideoRequestOption!!.filePath = filePath //设置录制视频保存路径
        recordVideoRequestOption!!.maxDuration = 10 //设置视频最大录制时长
        RecorderManagerFactory.getRecordVideoRequest().startRecordVideo(this, 901, recordVideoRequestOption)
    }

    /**
     * One gallery video returned under 903.
     */
    override fun onChooseVideo() {
        PictureSelector.create(this)
            .openGallery(PictureMimeType.ofVideo())
            .maxSelectNum(1)
            .compressQuality(70)
            .imageSpanCount(4)
            .loadImageEngine(GlideEngine.createGlideEngine())
            .isCompress(true)
            .forResult(903)
    }


    /**
     * Each request code switches the teacher feedback to one kind. It clears the other kinds,
     * changes which views are visible and starts an upload that the listener in initData
     * completes.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            // Photo results are appended to selectList. Uploading resumes at photoUploadIndex, so
            // photos already uploaded are not sent again.
            188 -> if (resultCode == Activity.RESULT_OK) {
                type = 2
                val list = PictureSelector.obtainMultipleResult(data)
                selectList.addAll(list)
                lianxiGridImageAdapter!!.setList(selectList)
                wordpath = null
                etTeathcerPingyu!!.setText("")
                teacherOssVoices.clear()
                teacherVoices.clear()
                teacherVoicesLength.clear()
                teacher_audio.clear()
                videoList.clear()
                teacherOssVideos.clear()
                etTeathcerPingyu!!.visibility = View.GONE
                rvTeacherPhoto!!.visibility = View.VISIBLE
                llTeacherPdf!!.visibility = View.GONE
                findViewById<RecyclerView>(R.id.rv_teacher_voice).visibility = View.GONE
                findViewById<RecyclerView>(R.id.rv_teacher_video).visibility = View.GONE
                if (selectList.size > 0 && list.size > 0) {
                    loadingDialog.show()
                    loadingDialog.setCancelable(false)
                    loadingDialog.setMessage("正在上传")
                    // photoUploadIndex counts the photos already uploaded, so a new batch starts at
                    // the first new item. With two uploaded (photoUploadIndex = 2) and three more
                    // picked, selectList holds five entries and uploading begins at index 2. The
                    // success listener continues from there.
                    var name = selectList[photoUploadIndex]!!.fileName
                    var path = selectList[photoUploadIndex]!!.compressPath
                    if (TextUtils.isEmpty(name)) {
                        name = "hw.jpeg"
                    }
                    if (TextUtils.isEmpty(path)) {
                        path = selectList[photoUploadIndex]!!.realPath
                    }
                    ossUtils!!.upload(
                        Util.getNowTime() + "/" +
                                System.currentTimeMillis() + "." +
                                name.substring(name.lastIndexOf(".") + 1), path
                    )
                }
            }
            // A picked file replaces all other feedback and resets the photo upload state before
            // the file is uploaded.
            10401 -> if (resultCode == Activity.RESULT_OK) {
                if (data == null) {
                    return
                }
                selectList.clear()
                ossPhotos.clear()
                photoUploadIndex = 0
                etTeathcerPingyu!!.setText("")
                teacherOssVoices.clear()
                teacherVoices.clear()
                teacherVoicesLength.clear()
                teacher_audio.clear()
                videoList.clear()
                teacherOssVideos.clear()
                etTeathcerPingyu!!.visibility = View.GONE
                rvTeacherPhoto!!.visibility = View.GONE
                llTeacherPdf!!.visibility = View.VISIBLE
                findViewById<RecyclerView>(R.id.rv_teacher_voice).visibility = View.GONE
                findViewById<RecyclerView>(R.id.rv_teacher_video).visibility = View.GONE
                // Only the first selected path is used, matching the single-choice picker.
                val docPathSelectList = FilePickerManager.obtainData()
                if (docPathSelectList != null && docPathSelectList.size > 0) {
                    docpath = docPathSelectList[0]
                    wordpath = File(docpath!!)
                    wordName = wordpath!!.name
                    // Types are checked by substring, first "pdf" then "doc", and any other name
                    // gets type 5. "report.docx" contains "doc", so it becomes type 4.
                    if (wordName!!.contains("pdf")) { //PDF
                        type = 3
                        ivTeacherPdfWord!!.setImageResource(R.mipmap.ic_pdf_label)
                    } else if (wordName!!.contains("doc")) { //Word
                        type = 4
                        ivTeacherPdfWord!!.setImageResource(R.mipmap.ic_word_label)
                    } else { //Excel
                        type = 5
                        ivTeacherPdfWord!!.setImageResource(R.mipmap.ic_excel_label)
                    }

                    loadingDialog.show()
                    loadingDialog.setCancelable(false)
                    loadingDialog.setMessage("正在上传")
                    // The extension after the last dot is kept in the key, as for photos.
                    ossUtils!!.upload(
                        Util.getNowTime() + "/" +
                                System.currentTimeMillis() + "." +
                                wordName!!.substring(wordName!!.lastIndexOf(".") + 1), wordpath!!.absolutePath
                    )
                    tvTeacherPdfName!!.text = wordName
                }
            }
            // A recorded video clears photos, recordings and file state but keeps videos already
            // in videoList.
            901 -> if (resultCode == Activity.RESULT_OK) {
                wordpath = null
                selectList.clear()
                ossPhotos.clear()
                photoUploadIndex = 0
                etTeathcerPingyu!!.setText("")
                teacherOssVoices.clear()
                teacherVoices.clear()
                teacherVoicesLength.clear()
                teacher_audio.clear()
                etTeathcerPingyu!!.visibility = View.GONE
                rvTeacherPhoto!!.visibility = View.GONE
                llTeacherPdf!!.visibility = View.GONE
                findViewById<RecyclerView>(R.id.rv_teacher_voice).visibility = View.GONE
                findViewById<RecyclerView>(R.id.rv_teacher_video).visibility = View.VISIBLE
                // If the result cannot be parsed, the video grid is shown without a new entry and
                // nothing is uploaded.
                val  recordVideoResultInfo = RecorderManagerFactory.getRecordVideoResultParser().parseRecordVideoResult(data)
                if (recordVideoResultInfo != null) {
                    Log.e("ddd", "onActivityResult:  " + recordVideoResultInfo.duration + " " + recordVideoResultInfo.filePath)
                    val localMedia = LocalMedia()
                    localMedia.compressPath = recordVideoResultInfo.filePath
                    videoList.add(localMedia)
                    videoShowGridImageAdapter.setList(videoList)
                    if (videoList.size > 0) {
                        loadingDialog.show()
                        loadingDialog.setCancelable(false)
                        loadingDialog.setMessage("正在上传")
                        // Recorded videos are uploaded under an ".mp4" key.
                        ossUtils!!.upload(Util.getNowTime() + "/" + System.currentTimeMillis() + ".mp4", recordVideoResultInfo.filePath)
                    }
                }
            }
            // Picked videos are appended to videoList, then the other kinds are cleared.
            903 -> if (resultCode == Activity.RESULT_OK) {
                val pickedVideos = PictureSelector.obtainMultipleResult(data)
                videoList.addAll(pickedVideos)
                videoShowGridImageAdapter.setList(videoList)
                wordpath = null
                selectList.clear()
                ossPhotos.clear()
                photoUploadIndex = 0
                etTeathcerPingyu!!.setText("")
                teacherOssVoices.clear()
                teacherVoices.clear()
                teacherVoicesLength.clear()
                teacher_audio.clear()
                etTeathcerPingyu!!.visibility = View.GONE
                rvTeacherPhoto!!.visibility = View.GONE
                llTeacherPdf!!.visibility = View.GONE
                findViewById<RecyclerView>(R.id.rv_teacher_voice).visibility = View.GONE
                findViewById<RecyclerView>(R.id.rv_teacher_video).visibility = View.VISIBLE
                if (videoList.size > 0 && pickedVideos.size > 0) {
                    loadingDialog.show()
                    loadingDialog.setCancelable(false)
                    loadingDialog.setMessage("正在上传")
                    // Only the first picked video is uploaded, with its compressed copy preferred
                    // over the original path.
                    var videoPath = pickedVideos[0]!!.compressPath
                    if (TextUtils.isEmpty(videoPath)) {
                        videoPath = pickedVideos[0]!!.realPath
                    }
                    ossUtils!!.upload(Util.getNowTime() + "/" + System.currentTimeMillis() + ".mp4", videoPath)
                }
            }
        }
    }

    /**
     * Full-screen preview of the teacher's photos, starting at the tapped one.
     */
    override fun onItemClick(position: Int, v: View) {
        if (selectList.size > 0) {
            PictureSelector.create(this)
                .themeStyle(R.style.picture_default_style)
                .loadImageEngine(GlideEngine.createGlideEngine())
                .openExternalPreview(position, selectList)
        }
    }

    /**
     * The photo grid's add cell opens the same photo source dialog as the camera icon.
     */
    override fun onAddPicClick() {
        takePhotoDialog = TakePhotoDialog(this)
        takePhotoDialog!!.show()
        takePhotoDialog!!.setListener(this)
    }

    /**
     * Removes an uploaded photo: asks the server to delete it, drops its address and rebuilds
     * urls. The index must match ossPhotos, which holds the photos in the order the grid shows
     * them.
     */
    override fun onDeletePicClick(index: Int) {
        // photoUploadIndex and ossPhotos both grow by one in the success listener, so the
        // index is lowered here as the address is removed.
        photoUploadIndex--
        deleteOssPhoto(ossPhotos[index])
        ossPhotos.removeAt(index)
        urls = Util.listToString(ossPhotos, ",")
    }

    /**
     * Signed request to delete one uploaded file by its address. The result is handled by
     * DeleteOssPhotoCallback, and the local lists are not touched here.
     */
    fun deleteOssPhoto(url: String?) {
        val params = HashMap<String, String?>()
        params["file_path"] = url
        params["sign"] = SignUtil.sign(params, this)
        OkGo.post(Url.DEL_OSS_FILE)
            .params(params)
            .execute(DeleteOssPhotoCallback())
    }
}
