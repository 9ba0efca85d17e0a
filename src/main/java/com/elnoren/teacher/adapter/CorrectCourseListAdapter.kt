/*
 * Binds course rows, each hosting a nested chapter list built by a fresh CorrectChapterListAdapter
 * on every bind. Clicking a chapter flips that chapter's isExpand in the data list. Refreshing the
 * whole course list then rebinds every row, and the rebuilt chapter adapters read the new flag to
 * show or hide their sections.
 */
package com.elnoren.teacher.adapter

import android.content.Context
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.elnoren.teacher.R
import com.elnoren.teacher.mode.ChaptersResponse
import com.elnoren.teacher.mode.CorretCoursesResponse

class CorrectCourseListAdapter(courseList: ArrayList<CorretCoursesResponse.DataBean.Bean>, context: Context) :
    QuickAdapter<CorretCoursesResponse.DataBean.Bean>(courseList) {
    override fun getLayoutId(viewType: Int): Int {
        return R.layout.layout_correct_list_couse_item
    }

    /**
     * This field is shared by all rows and is reassigned on each bind, so it reflects the course
     * bound last.
     */
    private var chapterList: ArrayList<ChaptersResponse.DataBean.Bean>? = null
    private var chapterAdapter: CorrectChapterListAdapter? = null
    private var mContext: Context? = null

    init {
        mContext = context
    }

    /**
     * coursePosition is captured by the click listener, which reads the course again from the
     * adapter's data at click time.
     */
    override fun convert(vh: VH?, data: CorretCoursesResponse.DataBean.Bean?, coursePosition: Int) {
        vh?.setText(R.id.tv_course_title,data?.title)
        // A course whose chapters are null gets an empty list.
        chapterList = ArrayList()
        data?.chapters?.let {
            chapterList = it as ArrayList<ChaptersResponse.DataBean.Bean>
        }
        val rvChapters = vh?.getView<RecyclerView>(R.id.rvChapters)
        chapterAdapter = CorrectChapterListAdapter(chapterList!!,mContext!!)
        val manager = LinearLayoutManager(mContext)
        manager.orientation = RecyclerView.VERTICAL
        manager.isAutoMeasureEnabled = true
        rvChapters?.setLayoutManager(manager)
        rvChapters?.setHasFixedSize(true)
        rvChapters?.isNestedScrollingEnabled = false
        rvChapters?.setLayoutManager(manager)
        rvChapters?.adapter = chapterAdapter
        chapterAdapter?.setOnItemClickListener(object : OnItemClickListener {
            override fun onItemClick(view: View?, position: Int) {
                val chapterLists = getmListDatas()[coursePosition].chapters
                val expand = chapterLists!![position].isExpand

                // The flag is flipped on the shared chapter object, so the change persists across
                // the rebinds that follow.
                chapterLists[position].isExpand = !expand
                chapterAdapter!!.updateData(chapterLists)
                // Refreshing the outer list rebinds each course row, which replaces chapterAdapter
                // with one built from the updated chapters.
                this@CorrectCourseListAdapter.notifyDataSetChanged()
            }

            override fun onItemLongClick(view: View?, position: Int) {
            }
        })

    }

}
