/*
 * Styles each answer option of one question for review, marking which options are right or wrong
 * against the question held in mTms. The number of comma-separated entries in right_answer decides
 * how an option is judged. With one entry, the whole my_answer and right_answer strings are
 * compared to the option's own text. With more than one, the per-option choose and errorChoose
 * flags are used instead. right_false equal to 1 highlights only the student's pick in the right
 * style. Any other value marks the pick in the error style and can also give an option the right
 * style.
 */
package com.elnoren.teacher.adapter

import android.graphics.Color
import android.widget.LinearLayout
import android.widget.TextView

import com.elnoren.teacher.R
import com.elnoren.teacher.mode.SubjectivityResponse

class ChooseAdapter(tms: SubjectivityResponse.DataBean.TmsBean, options: ArrayList<SubjectivityResponse.DataBean.TmsBean.OptionsBean>) :
    QuickAdapter<SubjectivityResponse.DataBean.TmsBean.OptionsBean>(options) {

    /**
     * The question every option row is compared against; each convert call reads it, so all rows
     * share one my_answer and right_answer.
     */
    private var mTms: SubjectivityResponse.DataBean.TmsBean = tms
    private var mData: ArrayList<SubjectivityResponse.DataBean.TmsBean.OptionsBean> = options

    override fun getLayoutId(viewType: Int): Int {
        return R.layout.item_choose
    }

    override fun convert(vh: VH, bean: SubjectivityResponse.DataBean.TmsBean.OptionsBean, position: Int) {
        val tvOption = vh.getView<TextView>(R.id.tvOption)
        val llOption = vh.getView<LinearLayout>(R.id.llOption)
        val tvContent = vh.getView<TextView>(R.id.tvContent)
        tvOption.text = bean.option
        tvContent.text = bean.title
        val myAnswer = mTms.my_answer
        val myAnswers = myAnswer.split(",")
        val rightAnswer = mTms.right_answer
        // Only the size of rightAnswers is used. For example, "A" splits to one entry, while "A,C"
        // splits to two and selects the flag-based branches. An empty right_answer splits to a
        // single empty entry, so it also takes the single-answer path.
        val rightAnswers = rightAnswer.split(",")

        if (mTms.right_false == 1) {
            // Every path in this branch sets both the background and the text colour, so a
            // recycled row never keeps a style from an earlier option.
            if (rightAnswers.size == 1) {
                // This is whole-string equality, so my_answer "B" matches only option "B".
                if (mTms.my_answer == bean.option) {
                    llOption.setBackgroundResource(R.drawable.shape_subject_right)
                    tvOption.setTextColor(Color.parseColor("#FFFFFF"))

                } else {
                    llOption.setBackgroundResource(R.drawable.shape_subject_normal)
                    tvOption.setTextColor(Color.parseColor("#262626"))

                }
            } else {
                // With several right answers, the option's choose flag stands in for parsing
                // my_answer.
                if (bean.choose) {
                    llOption.setBackgroundResource(R.drawable.shape_subject_right)
                    tvOption.setTextColor(Color.parseColor("#FFFFFF"))
                } else {
                    llOption.setBackgroundResource(R.drawable.shape_subject_normal)
                    tvOption.setTextColor(Color.parseColor("#262626"))
                }
            }

        } else {
            // An option neither picked nor right keeps the normal style.
            llOption.setBackgroundResource(R.drawable.shape_subject_normal)
            tvOption.setTextColor(Color.parseColor("#262626"))
            // The two checks below are separate ifs on top of the normal style set just above, so
            // the later one wins when both match.
            if (rightAnswers.size == 1) {
                if (mTms.my_answer == bean.option) {
                    llOption.setBackgroundResource(R.drawable.shape_subject_error)
                    tvOption.setTextColor(Color.parseColor("#FFFFFF"))

                }
                // This runs after the my_answer check. An option that equals both my_answer and
                // right_answer ends with the right style.
                if (mTms.right_answer == bean.option) {
                    llOption.setBackgroundResource(R.drawable.shape_subject_right)
                    tvOption.setTextColor(Color.parseColor("#FFFFFF"))

                }
            } else {
                if (bean.choose) {

                    llOption.setBackgroundResource(R.drawable.shape_subject_error)
                    tvOption.setTextColor(Color.parseColor("#FFFFFF"))
                }

                // This is checked after choose. An option flagged both ways ends with the right
                // style.
                if (bean.errorChoose) {

                    llOption.setBackgroundResource(R.drawable.shape_subject_right)
                    tvOption.setTextColor(Color.parseColor("#FFFFFF"))
                }

            }
        }


    }
}
