/*
 * Shows the students of one section in a two-page pager: reviewed students first
 * (HaveReadFragment), then not-reviewed students (NotReadFragment). initData reads the section id
 * and type from the intent and passes both to the two fragments as arguments. It then links the
 * pager to the sliding tab strip and opens the page given by "tab_pos". Tab taps and page swipes
 * run the same styling loop, which enlarges the selected title and shrinks the others.
 */
package com.elnoren.teacher.activity

import android.graphics.Typeface
import android.os.Bundle
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager

import com.elnoren.teacher.R
import com.elnoren.teacher.adapter.StudentTitleAdapter
import com.elnoren.teacher.fragment.HaveReadFragment
import com.elnoren.teacher.fragment.NotReadFragment
import com.flyco.tablayout.SlidingTabLayout
import com.flyco.tablayout.listener.OnTabSelectListener

import kotlinx.android.synthetic.main.activity_mypigai.*

import java.util.ArrayList

class StudentsActivity : BaseActivity(), OnTabSelectListener, ViewPager.OnPageChangeListener {

    private var tab_pos = 0
    private val mTabTitles = arrayOfNulls<String>(2)
    private var mSectionId = "0"
    private var type = "0"
    override fun initData() {

        // The !! means the activity crashes with a NullPointerException if the caller omits
        // "section_id" or "type".
        mSectionId = intent.getStringExtra("section_id")!!
        type = intent.getStringExtra("type")!!
        // Defaults to the first page. Valid values are 0 and 1, matching the two fragments added
        // below.
        tab_pos = intent.getIntExtra("tab_pos", 0)
        tv_title.text = "学员列表"
        mTabTitles[0] = "已批阅"
        mTabTitles[1] = "未批阅"
        val fragments: ArrayList<Fragment> = ArrayList<Fragment>()
        val haveReadFragment: HaveReadFragment = HaveReadFragment.getInstance()
        val bundle = Bundle()
        bundle.putString("section_id", mSectionId)
        bundle.putString("type", type)
        haveReadFragment.arguments = bundle
        fragments.add(haveReadFragment)

        val noReadFragment: NotReadFragment = NotReadFragment.getInstance()
        // The same Bundle instance becomes the arguments of both fragments, so both query the same
        // section and type.
        noReadFragment.arguments = bundle
        fragments.add(noReadFragment)
        studentViewpager.adapter = StudentTitleAdapter(supportFragmentManager, fragments)
        // With exactly two pages, a limit of 2 keeps both fragments alive while switching tabs.
        studentViewpager.offscreenPageLimit = 2
        studentLayout.setViewPager(studentViewpager)
        studentLayout.setOnTabSelectListener(this)
        studentViewpager.addOnPageChangeListener(this)
        studentViewpager.setCurrentItem(tab_pos)
    }

    /**
     * Jumps back to the reviewed-students page.
     */
    fun setCuttentFragment() {
        studentViewpager.setCurrentItem(0)
    }

    /**
     * For position 1: at i = 0, setNormal sets tab 0 to 14 and normal style, then tab 0 stays at
     * 14. At i = 1, tab 1 becomes 16. For position 0, setNormal runs first and the same pass then
     * raises tab 0 to 16.
     */
    override fun onTabSelect(position: Int) {
        for (i in 0 until studentLayout.getTabCount()) {
            val tvTab: TextView =
                findViewById<SlidingTabLayout>(R.id.studentLayout).getTitleView(i)
            if (i == 0) setNormal()
            if (i == position) {
                tvTab.setTextSize(16.0f)
            } else {
                tvTab.setTextSize(14.0f)
            }
        }
    }

    override fun onTabReselect(position: Int) {}
    override fun onPageScrolled(
        position: Int,
        positionOffset: Float,
        positionOffsetPixels: Int
    ) {
    }

    /**
     * Repeats onTabSelect's styling so swiping pages updates the titles the same way as tapping
     * tabs.
     */
    override fun onPageSelected(position: Int) {
        for (i in 0 until studentLayout.getTabCount()) {
            val tvTab: TextView =
                findViewById<SlidingTabLayout>(R.id.studentLayout).getTitleView(i)
            if (i == 0) setNormal()
            if (i == position) {
                tvTab.setTextSize(16.0f)
            } else {
                tvTab.setTextSize(14.0f)
            }
        }
    }

    /**
     * Only tab 0 gets its typeface reset to normal; other tabs keep whatever style the tab strip
     * gave them.
     */
    private fun setNormal() {
        val tvTab: TextView =
            findViewById<SlidingTabLayout>(R.id.studentLayout).getTitleView(0)
        tvTab.setTextSize(14.0f)
        tvTab.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL))
    }

    override fun onPageScrollStateChanged(state: Int) {}


    override fun setContent(): Int {
        return R.layout.activity_mypigai
    }

    override fun setListener() {

    }
}
