/*
 * Binds one section row, showing its titles, its deadline text and one of two review-state labels
 * chosen by is_yue.
 */
package com.elnoren.teacher.adapter

import android.content.Context
import android.view.View

import com.elnoren.teacher.R
import com.elnoren.teacher.mode.SectionsResponse

class CorrectSectionListAdapter(sectionList: ArrayList<SectionsResponse.DataBean.Bean>, context: Context) :
    QuickAdapter<SectionsResponse.DataBean.Bean>(sectionList) {
    override fun getLayoutId(viewType: Int): Int {
        return R.layout.layout_correntc_section_list_item
    }
    private var mContext: Context

    init {
        mContext = context
    }

    override fun convert(vh: VH?, data: SectionsResponse.DataBean.Bean?, position: Int) {
        vh?.setText(R.id.tv_sections_title,
            "${data?.title}  ${data?.sub_title}")
        // A null validate shows an empty deadline.
        vh?.setText(R.id.tv_time,
            "截止时间："+(data?.validate ?: ""))
        val isYue = data?.is_yue

        // "1" shows tv_sections_pyyes and "0" shows tv_sections_pyno. Any other value, including
        // null and "-1", hides both. Each branch sets both views, so a recycled row never keeps
        // the previous label.
        if (isYue == "1") {
            vh?.setVisible(R.id.tv_sections_pyyes, View.VISIBLE)
            vh?.setVisible(R.id.tv_sections_pyno,View.GONE)
        } else if(isYue=="0"){
            vh?.setVisible(R.id.tv_sections_pyno, View.VISIBLE)
            vh?.setVisible(R.id.tv_sections_pyyes,View.GONE)
        }else{
            vh?.setVisible(R.id.tv_sections_pyno, View.GONE)
            vh?.setVisible(R.id.tv_sections_pyyes,View.GONE)
        }
    }

}
