/*
 * Binds chapter rows, each showing "title sub_title", a nested list of that chapter's sections and
 * an add-section link. convert builds a fresh SectionsAdapter and layout manager for every bind.
 * It shows or hides the nested list according to isExpand and swaps the expand icon to match. The
 * sectionsList and sectionsAdapter fields hold only the values from the most recent bind, since
 * each call overwrites them.
 */
package com.elnoren.teacher.adapter

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.elnoren.teacher.R
import com.elnoren.teacher.activity.AddSectionsActivity
import com.elnoren.teacher.mode.ChaptersResponse
import com.elnoren.teacher.mode.SectionsResponse

import java.util.ArrayList

class ChaptersAdapter(chapterList: ArrayList<ChaptersResponse.DataBean.Bean>,context: Context) :
    QuickAdapter<ChaptersResponse.DataBean.Bean>(chapterList) {
    private var sectionsAdapter: SectionsAdapter? = null
    private var sectionsList=ArrayList<SectionsResponse.DataBean.Bean>()
    private var mContext = context
    override fun getLayoutId(viewType: Int): Int {
        return R.layout.layout_chapters_list_item
    }

    override fun convert(vh: VH?, data: ChaptersResponse.DataBean.Bean?, position: Int) {
        vh?.setText(R.id.tv_chapters_name, data?.title + " " + data?.sub_title)
        val mRecyclerView = vh?.getView<RecyclerView>(R.id.rvSections)
        // The cast throws if sections is null or is not an ArrayList.
        sectionsList = data?.sections as ArrayList<SectionsResponse.DataBean.Bean>
        sectionsAdapter = SectionsAdapter(sectionsList,mContext)
        val mLayoutManager = LinearLayoutManager(mContext)
        mLayoutManager.orientation = LinearLayoutManager.VERTICAL
        mLayoutManager.isAutoMeasureEnabled = true
        mRecyclerView?.layoutManager = mLayoutManager
        // Turning off nested scrolling lets the inner list scroll with the outer one instead of on
        // its own.
        mRecyclerView?.setHasFixedSize(true)
        mRecyclerView?.isNestedScrollingEnabled = false
        mRecyclerView?.layoutManager = mLayoutManager
        mRecyclerView?.adapter = sectionsAdapter
        val mImageView = vh?.getView<AppCompatImageView>(R.id.chapters)
        // Logs the expand flag at error level on every bind.
        Log.e("ChapterAdapter",data?.isExpand.toString())
        // Throws if data is null. Expanded rows show the sections and the close icon.
        if (data?.isExpand!!) {
            vh?.setVisible(R.id.rvSections, View.VISIBLE)
            mImageView?.setImageResource(R.mipmap.icon_close)
        } else {
            vh?.setVisible(R.id.rvSections, View.GONE)
            mImageView?.setImageResource(R.mipmap.chapters)
        }
        val tvAddChapter = vh?.getView<AppCompatTextView>(R.id.tv_add_chapter)
        // The listener is replaced on each bind and captures this row's data, so a recycled view
        // opens the chapter it currently shows.
        tvAddChapter?.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                var bundle=Bundle()
                bundle.putString("ChapterId",data?.id)
              // AddSectionsActivity gets the id from the Intent extra "ChapterId". The Bundle goes
              // in as the start-options argument, not as extras.
              ContextCompat.startActivity(
                mContext,
                Intent(mContext,AddSectionsActivity::class.java).putExtra("ChapterId",data?.id), bundle
            )
            }

        })
    }

}
