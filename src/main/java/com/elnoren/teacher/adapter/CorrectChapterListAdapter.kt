/*
 * Binds chapter rows, each of which hosts a nested list of its sections. A chapter's isExpand flag
 * decides whether the nested list is shown and which arrow icon appears; CorrectCourseListAdapter
 * flips that flag and rebinds. Each bind builds a fresh CorrectSectionListAdapter for the
 * chapter's sections. It attaches a click listener that opens StudentsActivity with section_id,
 * type and a tab_pos derived from is_yue.
 */
package com.elnoren.teacher.adapter

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.elnoren.teacher.R
import com.elnoren.teacher.activity.StudentsActivity
import com.elnoren.teacher.mode.ChaptersResponse
import com.elnoren.teacher.mode.SectionsResponse

/**
 * The context is kept for the nested layout manager and for starting StudentsActivity from a
 * section click.
 */
class CorrectChapterListAdapter(chapterList: ArrayList<ChaptersResponse.DataBean.Bean>, context: Context) :
    QuickAdapter<ChaptersResponse.DataBean.Bean>(chapterList) {
    override fun getLayoutId(viewType: Int): Int {
        return R.layout.layout_correct_chapter_list_item
    }

    /**
     * This field is shared by all rows and is overwritten on every bind and click, so it holds
     * whichever chapter was handled last.
     */
    private var sectionsList: ArrayList<SectionsResponse.DataBean.Bean> = ArrayList()
    private var sectionsAdapter: CorrectSectionListAdapter? = null
    private var mContext: Context? = null

    init {
        mContext = context
    }

    /**
     * chapterPosition is captured by the click listener below and used to look the chapter up
     * again in the adapter's data.
     */
    override fun convert(vh: VH?, data: ChaptersResponse.DataBean.Bean?, chapterPosition: Int) {
        vh?.setText(
            R.id.tv_chapter_title,
            "${data?.title}  ${data?.sub_title}"
        )
        // A chapter whose sections are null gets an empty list.
        sectionsList = ArrayList()
        data?.sections?.let {
            sectionsList = it as ArrayList<SectionsResponse.DataBean.Bean>
        }
        val rvCorrectSections = vh?.getView<RecyclerView>(R.id.rvCorrectSections)
        val imgChapterGoright = vh?.getView<AppCompatImageView>(R.id.img_chapter_goright)
        // true shows the sections with the down icon; false hides them with GONE and shows the
        // right icon.
        if (data?.isExpand!!) {
            vh?.setVisible(R.id.rvCorrectSections, View.VISIBLE)
            imgChapterGoright?.setImageResource(R.mipmap.icon_correct_down)

        } else {
            imgChapterGoright?.setImageResource(R.mipmap.icon_correct_right)
            vh?.setVisible(R.id.rvCorrectSections, View.GONE)
        }
        // A new section adapter and layout manager are created on each bind, so a rebind after a
        // flag change rebuilds the nested list.
        sectionsAdapter = CorrectSectionListAdapter(sectionsList, mContext!!)
        val manager = LinearLayoutManager(
            mContext
        )
        manager.orientation = RecyclerView.VERTICAL
        manager.isAutoMeasureEnabled = true
        rvCorrectSections?.setLayoutManager(manager)
        rvCorrectSections?.setHasFixedSize(true)
        // With nested scrolling off, drags are left to the enclosing list, and auto-measure lets
        // the inner list take its content's height.
        rvCorrectSections?.isNestedScrollingEnabled = false
        rvCorrectSections?.setLayoutManager(manager)
        rvCorrectSections?.adapter = sectionsAdapter
        sectionsAdapter?.setOnItemClickListener(object : OnItemClickListener {
            override fun onItemClick(view: View?, position: Int) {
                // The sections are read again at click time from the chapter at the bound
                // position; a chapter without sections ignores the click.
                sectionsList = (getmListDatas()[chapterPosition].sections ?: return) as ArrayList<SectionsResponse.DataBean.Bean>
                // The is_yue skip applies only when position is inside the list just read.
                if (position < sectionsList.size) {
                    // is_yue 为 -1 的小节不响应点击
                    if (sectionsList[position].is_yue == "-1" ) {
                        return
                    }
                }
                val bundle = Bundle()
                val sections = getmListDatas()[chapterPosition].sections
                val section = sections[position]
                bundle.putString("section_id", section.id)
                if(mContext!=null){
                    val startIntent = Intent(mContext,StudentsActivity::class.java)
                    // is_yue "1" opens tab 0; any other value that gets this far opens tab 1.
                    if (section.is_yue == "1") {
                        startIntent.putExtra("tab_pos",0)
                    } else {
                        startIntent.putExtra("tab_pos", 1)
                    }
                    startIntent.putExtra("section_id",section.id)
                    startIntent.putExtra("type",section.type)

                    // The bundle is passed as the options argument; the intent extras carry
                    // section_id, type and tab_pos.
                    ContextCompat.startActivity(mContext!!,startIntent, bundle)
                }
            }

            // Long clicks on a section do nothing.
            override fun onItemLongClick(view: View?, position: Int) {
            }

        })
    }

}
