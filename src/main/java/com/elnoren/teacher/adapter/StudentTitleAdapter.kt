/*
 * Supplies a fragment pager with two fixed tab titles, "已批阅" for position 0 and "未批阅" for position
 * 1, while BaseFragmentAdapter serves the fragments.
 */
package com.elnoren.teacher.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

class StudentTitleAdapter(fm: FragmentManager, fragmentList: List<Fragment>) : BaseFragmentAdapter(fm, fragmentList) {
    private val mTitles = ArrayList<String>()

    init {
        val titles: Array<String> = arrayOf("已批阅", "未批阅");
        titles.forEach {
            mTitles.add(it)
        }
    }

    override fun getPageTitle(position: Int): CharSequence {
        return mTitles[position]
    }

    
}
