/*
 * Screen that creates a section under a chapter, or edits an existing one. initData picks the
 * mode: a serialized "Section" extra means edit, otherwise the "ChapterId" extra is read. It then
 * asks for the teacher list, and only when that reply arrives are the spinner filled and, in edit
 * mode, the fields prefilled. Start and end times come from a bottom popup wheel picker, and
 * isBeginTime tells its confirm button which of the two to write. Submitting posts every field
 * with a signature to the add or edit URL. On success it posts MessageEvent(1) and finishes.
 */
package com.elnoren.teacher.activity

import android.app.Activity
import android.content.Context
import android.graphics.drawable.BitmapDrawable
import android.util.DisplayMetrics
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.PopupWindow
import android.widget.RadioGroup
import android.widget.TextView
import android.widget.Toast

import com.elnoren.teacher.R
import com.elnoren.teacher.mode.BaseMode
import com.elnoren.teacher.mode.MessageEvent
import com.elnoren.teacher.mode.SectionsResponse
import com.elnoren.teacher.mode.TeachersResponse
import com.elnoren.teacher.utils.EventBusUtil
import com.elnoren.teacher.utils.SignUtil
import com.elnoren.teacher.utils.Url
import com.elnoren.teacher.widget.wheelview.DateUtils
import com.elnoren.teacher.widget.wheelview.JudgeDate
import com.elnoren.teacher.widget.wheelview.ScreenInfo
import com.elnoren.teacher.widget.wheelview.WheelWeekMain
import com.google.gson.Gson
import com.lzy.okgo.OkGo
import com.lzy.okgo.callback.StringCallback

import java.util.Calendar
import java.util.Date

import kotlinx.android.synthetic.main.activity_add_sections.*
import okhttp3.Call
import okhttp3.Response

class AddSectionsActivity : BaseActivity() {


    /**
     * Set by whichever time button was tapped, so one shared popup can fill either the start or
     * the end time.
     */
    private var isBeginTime: Boolean = false
    private var pickerTime: String? = null
    private var mContext: Context? = null
    private var wheelWeekMainDate: WheelWeekMain? = null
    /**
     * Stays empty until a time is picked or prefilled, and is sent as it is.
     */
    private var strBeginTime: String = ""//开始时间
    private var mSection: SectionsResponse.DataBean.Bean? = null
    private var strEndTime: String = ""//结束时间
    /**
     * Only filled in add mode; in edit mode it stays empty and section_id identifies the record
     * instead.
     */
    private var mChapterId: String = ""
    /**
     * 1 or 0, kept in step with the radio group; defaults to 1 when nothing is checked.
     */
    private var open: Int = 1
    private var mListTeachers: ArrayList<TeachersResponse.DataBean.Bean> = ArrayList()
    override fun setContent(): Int {
        return R.layout.activity_add_sections
    }

    override fun setListener() {

        tv_select_start_time.setOnClickListener {
            isBeginTime = true
            showWeekBottoPopupWindow()
        }
        tv_select_end_time.setOnClickListener {
            isBeginTime = false
            showWeekBottoPopupWindow()
        }

        rg_if_star_time_add_section.setOnCheckedChangeListener { radioGroup: RadioGroup, id: Int ->
            when (id) {
                R.id.rg_if_star_time_no -> {
                    open = 0
                }
                R.id.rg_if_star_time_yes -> {
                    open = 1
                }
            }

        }

        tv_add_sections_submit.setOnClickListener {
            addSections()
        }


    }
    /**
     * Id of the teacher picked in the spinner. It stays empty until the teacher list loads, then
     * takes the default index chosen in queryTeacherList or a later spinner pick.
     */
    private var zb_teacher_id: String = ""
    override fun initData() {
        mContext = this
        // A non-null section switches the screen to edit mode for its title and submit URL; its
        // fields are prefilled later, after the teacher list returns.
        mSection = intent.getSerializableExtra("Section") as SectionsResponse.DataBean.Bean?

        queryTeacherList()

        if (mSection != null) {
            tv_title.text = "编辑节"
        } else {
            mChapterId = intent.getStringExtra("ChapterId")
        }
    }
    /**
     * Copies the section into the inputs and state fields. Checking a radio button here also fires
     * the group listener, which sets open to the same value again.
     */
    private fun initSectionDetail() {
        et_sections_title.setText(mSection?.title)
        et_sections_sub_title.setText(mSection?.sub_title)
        strBeginTime = mSection?.start_time ?: ""
        tv_start_time.text = strBeginTime
        tv_start_time.setTextColor(mContext!!.resources.getColor(R.color.black))
        strEndTime = mSection?.end_time ?: ""
        tv_end_time.text = strEndTime
        tv_end_time.setTextColor(mContext!!.resources.getColor(R.color.black))
        // A missing open value falls back to 1, matching the field default; any value other than
        // "1" checks the "no" button.
        open = mSection?.open?.toInt() ?: 1
        when (mSection?.open ?: "") {
            "1" -> {
                rg_if_star_time_yes.isChecked = true
            }
            else -> {
                rg_if_star_time_no.isChecked = true
            }
        }
    }

    /**
     * 关闭键盘
     * @param act
     */
    fun closeInputMethod(act: Activity?) {
        // Returns quietly when there is no activity or no focused view, since the keyboard is
        // hidden through the focused view's window token.
        if (act == null) return
        val manager = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        if (manager.isActive) {
            val currentFocus = act.currentFocus ?: return
            manager.hideSoftInputFromWindow(currentFocus.windowToken,
                    InputMethodManager.HIDE_NOT_ALWAYS)
        }
    }

    /**
     * 显示弹出框
     * @return
     */
    fun showWeekBottoPopupWindow() {
        //关闭虚拟键盘
        closeInputMethod(mContext as Activity?)
        val wm = this.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        // 获取屏幕分辨率
        val dm = DisplayMetrics()
        wm.defaultDisplay.getMetrics(dm)
        var width = dm.widthPixels
        // 加载布局文件
        val menuView = LayoutInflater.from(this).inflate(R.layout.show_week_popup_window, null)
        // Popup spans the full screen width and wraps its content height.
        val mPopupWindow = PopupWindow(menuView, width, WindowManager.LayoutParams.WRAP_CONTENT)
        val screenInfo = ScreenInfo(this)
        wheelWeekMainDate = WheelWeekMain(menuView, true)
        wheelWeekMainDate!!.screenheight = screenInfo.height
        val time = DateUtils.currentMonth().toString()
        // The calendar starts at the current moment. It is replaced only when the current-month
        // string passes the date check and parses; a parse exception is printed and "now" is kept.
        val calendar = Calendar.getInstance()
        if (JudgeDate.isDate(time, "yyyy-MM-DD")) {
            try {
                calendar.time = Date(time)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        val year: Int = calendar.get(Calendar.YEAR)
        // Calendar.MONTH is zero-based, and it is handed to the picker unchanged.
        val month: Int = calendar.get(Calendar.MONTH)
        val day: Int = calendar.get(Calendar.DATE)
        //设置默认选中的日期
        val hour: Int = calendar.get(Calendar.HOUR_OF_DAY)
        val minute: Int = calendar.get(Calendar.MINUTE)
        wheelWeekMainDate!!.initDateTimePicker(year, month, day, hour, minute)
        // 设置弹出窗体允许获取焦点
        mPopupWindow.isTouchable = true
        mPopupWindow.isFocusable = true
        // Giving the popup a non-null background lets outside taps and the back key dismiss it.
        mPopupWindow.setBackgroundDrawable(BitmapDrawable())
        // 设置弹出窗体显示位置
        mPopupWindow.showAtLocation(tv_tip, Gravity.BOTTOM, 0, 0)
        // Restores full opacity however the popup closes, undoing the 0.6 dim applied just below.
        mPopupWindow.setOnDismissListener(object : PopupWindow.OnDismissListener {
            override fun onDismiss() {
                Log.i("mPopupWindow", "setOnDismissListener")
                backgroundAlpha(1f)
            }
        })
        backgroundAlpha(0.6f)

        val tvEnsure = menuView.findViewById<TextView>(R.id.tv_ensure)
        tvEnsure.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                pickerTime = wheelWeekMainDate!!.getTime()
                // Keeps the first ten and the last six characters of the picker text and drops
                // everything between. Ten date characters plus six such as " 09:30" give the
                // 16-character shape of "yyyy-MM-dd HH:mm".
                var pickedTime = pickerTime!!.substring(0, 10) + pickerTime!!.substring(pickerTime!!.length - 6, pickerTime!!.length)
                if (isBeginTime) {
                    strBeginTime = DateUtils.formateStringH(pickedTime, "yyyy-MM-dd HH:mm")
                    tv_start_time.text = strBeginTime
                    tv_start_time.setTextColor(mContext!!.resources.getColor(R.color.black))
                } else {
                    strEndTime = DateUtils.formateStringH(pickedTime, "yyyy-MM-dd HH:mm")
                    tv_end_time.text = strEndTime
                    tv_end_time.setTextColor(mContext!!.resources.getColor(R.color.black))
                }
                mPopupWindow.dismiss()
                backgroundAlpha(1f)
            }
        })
    }

    /**
     * 设置添加屏幕的背景透明度
     * @param bgAlpha
     */
    fun backgroundAlpha(bgAlpha: Float) {
        // The attributes must be assigned back to the window for the new alpha to take effect.
        val lp = window.attributes
        lp.alpha = bgAlpha //0.0-1.0
        window.attributes = lp
    }


    /**
     * 添加 节
     */
    fun addSections() {
        // The loading dialog is dismissed in both the success and error callbacks.
        loadingDialog.show()
        val params: MutableMap<String, String> = HashMap()
        params["teacher_id"] = teacherId
        params["chapter_id"] = mChapterId
        params["title"] = et_sections_title.text.toString()
        params["sub_title"] = et_sections_sub_title.text.toString()
        params["start_time"] = strBeginTime
        params["end_time"] = strEndTime
        params["zb_teacher_id"] = zb_teacher_id//直播助教
        params["open"] = open.toString()
        // section_id is only added in edit mode.
        mSection?.let { params["section_id"] = it.id }
        // The signature is computed last so it covers every parameter already in the map; adding a
        // parameter after this line would leave it unsigned.
        params["sign"] = SignUtil.sign(params, mContext)
        var url: String
        if (mSection != null) {//编辑
            url = Url.TEACHER_EDIT_SECTIONS
        } else {//添加
            url = Url.TEACHER_ADD_SECTIONS
        }
        OkGo.post(url).params(params).execute(object : StringCallback() {
            override fun onSuccess(s: String, call: Call, response: Response) {
                loadingDialog.dismiss()
                val baseMode = Gson().fromJson(s, BaseMode::class.java)
                // Any status other than 1 is treated as a failure: the server message is shown and
                // the screen stays open.
                if (baseMode.status != 1) {
                    showToast(baseMode.msg)
                    return
                }
                if (mSection != null) {
                    Toast.makeText(mContext, "修改成功", Toast.LENGTH_SHORT).show()
                } else {
                    Toast.makeText(mContext, "添加成功", Toast.LENGTH_SHORT).show()
                }
                EventBusUtil.getInstance().post(MessageEvent(1))//刷新节管理
                finish()
            }

            override fun onError(call: Call?, response: Response?, e: java.lang.Exception?) {
                super.onError(call, response, e)
                loadingDialog.dismiss()
                showToast("请求失败，请重试")
            }
        })
    }

    /**
     * 查询老师列表
     */
    fun queryTeacherList() {
        // The dialog is dismissed on every outcome: both status branches and the error callback.
        loadingDialog.show()
        val params: MutableMap<String, String> = HashMap()
        params["teacher_id"] = teacherId
        params["sign"] = SignUtil.sign(params, mContext)
        OkGo.post(Url.TEACHER_QUERY_TEACHERLIST).params(params).execute(object : StringCallback() {
            override fun onSuccess(s: String, call: Call, response: Response) {
                var teachersResponse = Gson().fromJson(s, TeachersResponse::class.java)
                if (teachersResponse.status == 1) {
                    loadingDialog.dismiss()
                    // The list is replaced and the spinner rebuilt before the edit prefill, so
                    // spinner positions always match mListTeachers.
                    mListTeachers = teachersResponse.data.teachers as ArrayList<TeachersResponse.DataBean.Bean>
                    initSpinner()
                    // Edit-mode prefill waits for this reply, so if the query fails the fields
                    // stay empty.
                    if (mSection != null) {
                        initSectionDetail()
                    }
                    var index = 0
                    // Picks the last teacher whose id equals teacherId, else index 0. An empty
                    // list leaves zb_teacher_id empty.
                    for (position in 0..mListTeachers.size - 1) {
                        var bean = mListTeachers[position]
                        if (bean.id == (teacherId ?: "")) {
                            index = position
                        }
                    }
                    // For example, with teachers [A, B] and teacherId equal to B's id, index is 1
                    // and zb_teacher_id becomes B's id. With no match it is A's id.
                    zb_teacher_id = mListTeachers.getOrNull(index)?.id ?: ""
                    // Moving the spinner may also fire onItemSelected, which writes the same id
                    // again.
                    mSpinnerSelectTeacher.setSelection(index)
                } else {
                    loadingDialog.dismiss()
                    showToast(teachersResponse.msg)
                }
            }

            override fun onError(call: Call?, response: Response?, e: java.lang.Exception?) {
                super.onError(call, response, e)
                loadingDialog.dismiss()
                showToast("请求失败，请重试")
            }
        })
    }

    // 老师 spinner 数据集 设置 listener
    private fun initSpinner() {
        // Titles are added in list order, so a spinner position is also an index into
        // mListTeachers.
        val items = ArrayList<String>()
        for (position in 0..mListTeachers.size - 1) {
            var bean = mListTeachers[position]
            items.add(bean.title)
        }

        // 绑定adapter
        val adapter = ArrayAdapter(mContext!!,
                android.R.layout.simple_spinner_item, items)
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        mSpinnerSelectTeacher?.adapter = adapter

        mSpinnerSelectTeacher?.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>, view: View?, position: Int, id: Long) {
                // Relies on the spinner adapter and mListTeachers sharing the same order, which
                // initSpinner rebuilds each time the list loads.
                zb_teacher_id = mListTeachers[position].id
            }

            // Nothing is cleared when the selection goes away; the last chosen id is kept.
            override fun onNothingSelected(parent: AdapterView<*>) {
            }
        }

    }
}
