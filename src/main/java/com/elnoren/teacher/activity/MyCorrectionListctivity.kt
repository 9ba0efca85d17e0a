/*
 * Lists the courses the teacher has to correct. initData registers with EventBus, sets up the
 * RecyclerView and calls queryCorrectList. That method shows the loading dialog, posts the signed
 * teacher_id, and on status 1 swaps the adapter's data and switches ldl between success and empty.
 * Any "refresh" String event posted while registered reloads the list. onDestroy unregisters.
 */
package com.elnoren.teacher.activity

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import com.elnoren.teacher.R
import com.elnoren.teacher.adapter.CorrectCourseListAdapter
import com.elnoren.teacher.mode.CorretCoursesResponse
import com.elnoren.teacher.utils.SignUtil
import com.elnoren.teacher.utils.Url
import com.google.gson.Gson
import com.lzy.okgo.OkGo
import com.lzy.okgo.callback.StringCallback
import kotlinx.android.synthetic.main.activity_corre_list_courses.*
import okhttp3.Call
import okhttp3.Response
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class MyCorrectionListctivity : BaseActivity() {

    override fun setContent(): Int {
        return R.layout.activity_corre_list_courses
    }

    private var mCoursesListAdapter: CorrectCourseListAdapter? = null
    private var mListCourse = ArrayList<CorretCoursesResponse.DataBean.Bean>()
    private var manager: LinearLayoutManager? = null
    /**
     * Captured when the activity object is built, and used for the adapter, the layout manager and
     * signing.
     */
    private var mContext: Context = this
    override fun initData() {
        // Refresh events arrive only between this call and the unregister in onDestroy.
        EventBus.getDefault().register(this)
        mCoursesListAdapter = CorrectCourseListAdapter(mListCourse, mContext)
        manager = LinearLayoutManager(mContext)
        manager?.orientation = LinearLayoutManager.VERTICAL
        manager?.isAutoMeasureEnabled = true
        rvCorreList?.layoutManager = manager
        rvCorreList?.setHasFixedSize(true)
        rvCorreList?.isNestedScrollingEnabled = false
        rvCorreList?.layoutManager = manager
        rvCorreList?.adapter = mCoursesListAdapter
        queryCorrectList()
    }

    private fun queryCorrectList() {
        loadingDialog.show()
        val map = hashMapOf("teacher_id" to teacherId)
        // teacher_id is signed before "sign" is added to the map.
        map["sign"] = SignUtil.sign(map, mContext)
        OkGo.post(Url.TEACHER_MY_CORRECT_LIST)
                .params(map).execute(object : StringCallback() {
                    override fun onSuccess(s: String, call: Call, response: Response) {
                        // The dialog is dismissed on both success and error, so it never outlives
                        // the request.
                        loadingDialog.dismiss()
                        val coursesResponse = Gson().fromJson<CorretCoursesResponse>(s, CorretCoursesResponse::class.java)
                        if (coursesResponse.status == 1) {
                            // When courses is null, the old list and the current ldl state stay as
                            // they were.
                            if (coursesResponse.data.courses != null) {
                                mListCourse = coursesResponse.data.courses as ArrayList<CorretCoursesResponse.DataBean.Bean>
                                mCoursesListAdapter?.updateData(mListCourse)
                                // A non-empty list shows the content, and a zero-length list shows
                                // ldl's empty state.
                                if (coursesResponse.data.courses.size > 0) {
                                    ldl.showSuccess()
                                } else {
                                    ldl.showEmpty()
                                }
                            }
                        }

                    }

                    // An error only closes the dialog; the list and ldl keep their previous state.
                    override fun onError(call: Call?, response: Response?, e: java.lang.Exception?) {
                        super.onError(call, response, e)
                        loadingDialog.dismiss()
                    }

                })

    }

    override fun setListener() {
    }

    /**
     * Every String posted on the default bus reaches this method, but only the exact value
     * "refresh" starts a reload.
     */
    @Subscribe
    fun refresh(refresh: String) {
        if ("refresh".equals(refresh)) {
            queryCorrectList()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }
}
