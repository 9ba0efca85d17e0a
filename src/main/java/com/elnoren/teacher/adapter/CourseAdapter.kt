/*
 * Binds course rows, each showing its title, lesson count and validity text, an add button that
 * opens AddChapterDialog with the course id, and a nested vertical chapter list. Expansion state
 * lives on the data beans, not in the adapters. The course's isExpand shows or hides its area.
 * Tapping a chapter flips that chapter's isExpand in this adapter's own list and then rebinds
 * every row. Each rebind builds a new ChaptersAdapter from the beans, so the flipped flag appears.
 */
package com.elnoren.teacher.adapter

import android.content.Context
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.elnoren.teacher.R
import com.elnoren.teacher.mode.ChaptersResponse
import com.elnoren.teacher.mode.CoursesResponse
import com.elnoren.teacher.widget.AddChapterDialog
import es.dmoral.prefs.Prefs

class CourseAdapter(courseList: ArrayList<CoursesResponse.DataBean.Bean>, context: Context) :
    QuickAdapter<CoursesResponse.DataBean.Bean>(courseList) {

    /**
     * Replaced with a new dialog on each add click, so it only refers to the most recently opened
     * one.
     */
    private var mAddChapterDialog: AddChapterDialog? = null
    private var mContext: Context? = context
    /**
     * These two fields are reassigned on every convert call, so after several rows bind they hold
     * the last bound row's list and adapter.
     */
    private var chapterList: ArrayList<ChaptersResponse.DataBean.Bean>? = null
    private var chapterAdapter: ChaptersAdapter? = null
    private var teacherId: String = ""

    init {
        // Read once at construction from shared preferences under the key teacherId.
        teacherId = Prefs.with(mContext!!).read("teacherId")
    }

    override fun getLayoutId(viewType: Int): Int {
        return R.layout.layout_course_list_item
    }

    override fun convert(vh: VH?, data: CoursesResponse.DataBean.Bean?, coursePosition: Int) {
        vh?.setText(R.id.tv_courses_title, data?.title)
        vh?.setText(R.id.tv_courses_ks, "${data?.keshi}课时")
        vh?.setText(R.id.tv_courses_yxq, "有效期${data?.validate}个月")
        val add_course = vh?.getView<AppCompatTextView?>(R.id.tv_add_course)
        add_course?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // data!! throws if the row was bound with null data; otherwise the course id goes
                // to the dialog.
                mAddChapterDialog = mContext?.let { AddChapterDialog(it, data!!.id) }
                mAddChapterDialog?.show()
            }
        })
        val expand = data?.isExpand
        // data must be non-null. isExpand shows or hides the expand area and the chapter list
        // together.
        if (expand!!) {
            vh?.setVisible(R.id.ll_course_expand, View.VISIBLE)
            vh?.setVisible(R.id.rvChapters, View.VISIBLE)
        } else {
            vh?.setVisible(R.id.ll_course_expand, View.GONE)
            vh?.setVisible(R.id.rvChapters, View.GONE)
        }

        // The cast throws if chapters is null or is a List that is not an ArrayList.
        chapterList = data?.chapters as ArrayList<ChaptersResponse.DataBean.Bean>
        val chapterRecycler = vh?.getView<RecyclerView?>(R.id.rvChapters)
        // A new chapter adapter is made on each bind, so no chapter state is kept in it between
        // binds.
        chapterAdapter = ChaptersAdapter(chapterList!!, mContext!!)
        val layoutManager = LinearLayoutManager(mContext)
        layoutManager.orientation = LinearLayoutManager.VERTICAL
        layoutManager.isAutoMeasureEnabled = true
        chapterRecycler?.layoutManager = layoutManager
        // Fixed size plus disabled nested scrolling lets the inner list lay out fully and scroll
        // with the outer list.
        chapterRecycler?.setHasFixedSize(true)
        chapterRecycler?.isNestedScrollingEnabled = false
        chapterRecycler?.layoutManager = layoutManager
        chapterRecycler?.adapter = chapterAdapter

        chapterAdapter?.setOnItemClickListener(object : OnItemClickListener {
            override fun onItemClick(view: View?, position: Int) {
                // coursePosition is captured at bind time, so a tap on chapter 2 of course 0 flips
                // getmListDatas()[0].chapters[2].isExpand, e.g. from false to true.
                val chapterLists = getmListDatas()[coursePosition].chapters
                val expand = chapterLists!![position].isExpand
                chapterLists[position].isExpand = !expand
                chapterAdapter!!.updateData(chapterLists)
                // Rebinding all course rows rebuilds each chapter list from the beans, which makes
                // the changed flag visible.
                this@CourseAdapter.notifyDataSetChanged()

            }

            // Long clicks on a chapter do nothing.
            override fun onItemLongClick(view: View?, position: Int) {
            }
        })

    }
}
