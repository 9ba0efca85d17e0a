/*
 * Displays a list of students as RecyclerView rows. Each row shows an avatar and a nickname, plus
 * either review details or a submission time, depending on mType. Data arrives through initData,
 * which stores the list and redraws every row. setType and setSectionType do not trigger a redraw,
 * so callers set them before data is bound. A tap on a row goes to one of three
 * ItemListenerCallback methods, picked by mSectionType. The section helpers read the first
 * character of each student's letters field to support alphabetical headers and index jumps.
 */
package com.elnoren.teacher.adapter

import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import com.elnoren.teacher.R
import com.elnoren.teacher.extend.loadCircleImage
import com.elnoren.teacher.mode.StudentBean
import kotlinx.android.synthetic.main.item_student.view.*

class StudentAdapter() : RecyclerView.Adapter<StudentAdapter.ContactHolder>() {

    //数据源list
    var mData: List<StudentBean>? = null

    /*点击事件回调*/
    private var mItemListenerCallback: ItemListenerCallback? = null

    // A value of 1 shows the review layout with grade, score and review time; any other value
    // shows the submission time.
    var mType: Int = 0

    /**
     * 数据绑定
     */
    fun initData(data: List<StudentBean>?) {
        // Stores the caller's list reference; passing null makes getItemCount return 0, so no row
        // is bound.
        this.mData = data
        //更新数据
        notifyDataSetChanged()
    }

    // Only rows bound afterwards pick up the new type, because no notify call follows.
    fun setType(type: Int) {
        this.mType = type
    }

    // Section type: "2" opens subjective, "3" objective questions, any other homework.
    private var mSectionType: String? = null

    // The row click listener reads this field when the click happens, so a change affects rows
    // that are already bound.
    fun setSectionType(type: String?) {
        this.mSectionType = type
    }

    interface ItemListenerCallback {
        fun itemListenerCallback(item: StudentBean)
        fun itemSubjectivityListenerCallback(item: StudentBean)
        fun itemObjectivesListenerCallback(item: StudentBean)
    }

    inner class ContactHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        /**
         * Both branches set every view's visibility because holders are recycled; otherwise a row
         * could keep the state left by a previous student.
         */
        fun bindData(position: Int) {
            val item = itemView
            // The non-null assertion relies on getItemCount returning 0 when mData is null, so
            // binding only happens once data exists.
            val student = mData!![position]
            item.ivStudentAvatar.loadCircleImage(item.context, student.avatar)
            item.tvStudentNickname?.text = student.nickname
            when (mType) {
                1 -> {
                    item.tvStudentScore.visibility = View.GONE
                    item.tvStudentScore.text = "总得分：" + student.score
                    item.tv_pingji.visibility = View.VISIBLE
                    if (TextUtils.isEmpty(student.yue_time)) {
                        item.tv_submit_time.visibility = View.GONE
                    } else {
                        item.tv_submit_time.visibility = View.VISIBLE
                        item.tv_submit_time.text = "批阅时间：" + student.yue_time
                    }
                    // The grade label is hidden only when both score and level are empty.
                    if (TextUtils.isEmpty(student.score) && TextUtils.isEmpty(student.level)) {
                        item.tv_pingji.visibility = View.GONE
                    } else {
                        item.tv_pingji.visibility = View.VISIBLE
                    }

                    // With level empty and score "90" the label is "90分"; with level "A" and score
                    // empty it is "A"; with both set it is "A | 90分".
                    if (TextUtils.isEmpty(student.level)) {
                        item.tv_pingji.text = "${student.score}分"
                    } else if (TextUtils.isEmpty(student.score)) {
                        item.tv_pingji.text = student.level
                    } else {
                        item.tv_pingji.text = "${student.level} | ${student.score}分"
                    }

                }
                else -> {
                    item.tvStudentScore.visibility = View.GONE
                    item.tv_pingji.visibility = View.GONE
                    if (TextUtils.isEmpty(student.jj_time)) {
                        item.tv_submit_time.visibility = View.GONE
                    } else {
                        item.tv_submit_time.visibility = View.VISIBLE
                        item.tv_submit_time.text = "提交时间：" + student.jj_time
                    }
                }
            }

            // llRootView is the row's root, so one listener picks the callback by section type.
            item.findViewById<LinearLayout>(R.id.llRootView).setOnClickListener {
                // The listener is replaced on each bind and captures the student for this
                // position.
                when (mSectionType) {
                    "2" -> mItemListenerCallback?.itemSubjectivityListenerCallback(student)
                    "3" -> mItemListenerCallback?.itemObjectivesListenerCallback(student)
                    else -> mItemListenerCallback?.itemListenerCallback(student)
                }
            }
        }
    }

    override fun getItemCount(): Int {
        return mData?.size ?: 0
    }

    //创建新View，被LayoutManager所调用
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ContactHolder {
        // With a null parent the inflated root's XML layout parameters are not applied.
        val view: View = View.inflate(parent.context, R.layout.item_student, null)
        return ContactHolder(view)
    }

    override fun onBindViewHolder(holder: ContactHolder, position: Int) {
        //绑定数据
        holder.bindData(position)
    }


    /**
     * 解决新旧数据头部相同字段显示一个问题
     * @param position  当前索引
     * @return true 是否和上一个item的头部相同字母
     */
    fun compareSection(position: Int): Boolean {
        // Position 0 always yields false, so the first row always starts a section. For example,
        // letters "B…" followed by "B…" returns true for the second row.
        return (position != 0 && getSectionForPosition(position) == getSectionForPosition(position - 1))

    }


    /**
     * 根据分类的首字母的Char ascii值获取其第一次出现该首字母的位置
     */

    fun getPositionForSection(section: Int): Int {
        // This is a linear scan that returns the first index whose uppercased first character code
        // equals section, so 66 matches a first letter of "B" or "b". It returns -1 when nothing
        // matches.
        for (i in 0 until itemCount) {
            val sortStr: String = mData!![i].letters
            val firstChar = sortStr.toUpperCase()[0].toInt()
            if (firstChar == section) {
                return i
            }
        }
        return -1
    }


    /**
     * 获取指定位置首字母的Char ascii值
     */
    fun getSectionForPosition(position: Int): Int {
        // Returns the raw character code without uppercasing; an empty letters string throws here.
        return mData!![position].letters.get(0).toInt()
    }

    // Replaces any earlier callback; with none set, row clicks do nothing.
    fun setItemListenerCallback(callback: ItemListenerCallback) {
        mItemListenerCallback = callback
    }

}
