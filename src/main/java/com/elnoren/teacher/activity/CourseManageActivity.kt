/*
 * Lists the logged-in teacher's courses in a RecyclerView through CourseAdapter and reloads them
 * from the TEACHER_COURSES endpoint. initData registers with EventBus, sets up the adapter over
 * mListCourse and starts the first query. A tap flips the tapped course's isExpand flag and
 * redraws the list. The screen stays registered until onDestroy, so type 1 events posted from
 * other screens re-run the query while it is open.
 */
package com.elnoren.teacher.activity

import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import com.elnoren.teacher.R
import com.elnoren.teacher.adapter.CourseAdapter
import com.elnoren.teacher.adapter.QuickAdapter
import com.elnoren.teacher.mode.CoursesResponse
import com.elnoren.teacher.mode.MessageEvent
import com.elnoren.teacher.utils.SignUtil
import com.elnoren.teacher.utils.Url
import com.google.gson.Gson
import com.lzy.okgo.OkGo
import com.lzy.okgo.callback.StringCallback
import kotlinx.android.synthetic.main.activity_course_manage.*
import okhttp3.Call
import okhttp3.Response
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

/**
 * 课程管理: the teacher's courses with their chapters and sections. Tapping a course opens or
 * closes it; MessageEvent(1) reloads the list.
 */
class CourseManageActivity : BaseActivity() {

    override fun setContent(): Int {
        return R.layout.activity_course_manage
    }

    private var mCourseAdapter: CourseAdapter? = null
    /**
     * Handed to the adapter at construction and replaced, not cleared, when a response arrives.
     * Click positions index into this list, so it must stay the same list the adapter was last
     * given.
     */
    private var mListCourse = ArrayList<CoursesResponse.DataBean.Bean>()
    private var mContext: Context = this
    override fun initData() {
        EventBus.getDefault().register(this)
        findViewById<TextView>(R.id.tv_title).text = "课程管理"
        mCourseAdapter = CourseAdapter(mListCourse, mContext)
        rvCourseList?.layoutManager = LinearLayoutManager(mContext)
        rvCourseList?.adapter = mCourseAdapter
        mCourseAdapter?.setOnItemClickListener(object : QuickAdapter.OnItemClickListener {
            override fun onItemClick(view: View?, position: Int) {
                val course = mListCourse[position]
                course.isExpand = !course.isExpand
                // Rebinds every row so the changed isExpand value is drawn.
                mCourseAdapter?.notifyDataSetChanged()
            }

            override fun onItemLongClick(view: View?, position: Int) {
            }
        })
        queryCourseList()
    }

    private fun queryCourseList() {
        loadingDialog.show()
        val map = hashMapOf("teacher_id" to teacherId)
        // The sign is computed over a map holding only teacher_id and then added to it, so it must
        // be the last parameter put in.
        map["sign"] = SignUtil.sign(map, mContext)
        OkGo.post(Url.TEACHER_COURSES)
                .params(map).execute(object : StringCallback() {
                    override fun onSuccess(s: String, call: Call, response: Response) {
                        loadingDialog.dismiss()
                        val coursesResponse = Gson().fromJson<CoursesResponse>(s, CoursesResponse::class.java)
                        // A status other than 1, or a null course list, leaves the current rows
                        // shown and toasts the server's msg.
                        if (coursesResponse.status == 1 && coursesResponse.data.course != null) {
                            // The parsed list is cast to ArrayList so it can replace mListCourse
                            // directly.
                            mListCourse = coursesResponse.data.course as ArrayList<CoursesResponse.DataBean.Bean>
                            mCourseAdapter?.updateData(mListCourse)
                        } else {
                            showToast(coursesResponse.msg)
                        }
                    }

                    // On a network failure the dialog closes and the list stays as it was.
                    override fun onError(call: Call?, response: Response?, e: java.lang.Exception?) {
                        super.onError(call, response, e)
                        loadingDialog.dismiss()
                    }

                })
    }

    override fun setListener() {
    }

    /**
     * Event 1 is posted after a chapter or section is added, edited or deleted.
     */
    @Subscribe
    fun onMessageEvent(event: MessageEvent) {
        if (event.type == 1) {
            queryCourseList()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }
}
