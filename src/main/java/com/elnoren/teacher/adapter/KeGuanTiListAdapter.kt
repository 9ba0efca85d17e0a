/*
 * Binds one row per answered question. Each row shows a right or wrong label with the score, a
 * number taken from mIndex, the title rendered through RichText and the options through a nested
 * ChooseAdapter. It also shows the given and correct answers and an explanation that can be
 * folded. Each bean's mFlag holds the fold state, so the state survives rebinding. Clicks change
 * both the flag and the views in place. setIndex changes the shown number and rebinds every row.
 */
package com.elnoren.teacher.adapter

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.elnoren.teacher.R
import com.elnoren.teacher.mode.SubjectivityResponse
import com.zzhoujay.richtext.RichText

class KeGuanTiListAdapter(context: Context, data: List<SubjectivityResponse.DataBean.TmsBean>) :
    QuickAdapter<SubjectivityResponse.DataBean.TmsBean>(data) {

    private var mContext: Context? = null
    private var mAdapter: ChooseAdapter? = null
    /**
     * Zero-based; the shown number is mIndex + 1, so an index of 2 displays "3、".
     */
    private var mIndex = 0

    init {
        mContext = context
    }

    /**
     * notifyDataSetChanged is needed because the number is only written during convert.
     */
    fun setIndex(index: Int) {
        mIndex = index
        notifyDataSetChanged()
    }

    override fun getLayoutId(viewType: Int): Int {
        return R.layout.item_keguanti_list
    }

    override fun convert(vh: VH, bean: SubjectivityResponse.DataBean.TmsBean, position: Int) {

        val tvIsRight = vh.getView<TextView>(R.id.tv_is_right)
        val tvTitle = vh.getView<TextView>(R.id.tvTitle)
        val tvPosition = vh.getView<TextView>(R.id.tvPostion)
        val chooseList = vh.getView<RecyclerView>(R.id.lv_choose)
        val tvMyAnswer = vh.getView<TextView>(R.id.tv_my_answer)
        val tvRightAnswer = vh.getView<TextView>(R.id.tv_right_answer)
        val tvExplain = vh.getView<TextView>(R.id.tv_answer_explain)
        val llAnswerExplain = vh.getView<LinearLayout>(R.id.ll_answer_explain)
        val ivAnswerExplain = vh.getView<ImageView>(R.id.iv_answer_explain)

        // Only right_false == 1 picks the correct label; 0 or any other value picks the wrong one.
        // The score is appended either way.
        if (bean.right_false == 1){
            tvIsRight.text = "回答正确 得分："+bean.my_score
        }else{
            tvIsRight.text = "回答错误 得分："+bean.my_score
        }
        // Uses mIndex rather than position, so every row in the list shows the same number.
        tvPosition.text = (mIndex + 1).toString() + "、"

        RichText.from(bean.title).bind(mContext).size(Int.MAX_VALUE, Int.MIN_VALUE).into(tvTitle)

        val manager = LinearLayoutManager(mContext)
        manager.orientation = LinearLayoutManager.VERTICAL
        // Throws if options is null or is not an ArrayList at runtime.
        val list = bean.options as ArrayList<SubjectivityResponse.DataBean.TmsBean.OptionsBean>
        // A new ChooseAdapter is built on each bind and gets the whole bean as well as its
        // options. mAdapter therefore refers to the last bound row's adapter.
        mAdapter = ChooseAdapter(bean, list)
        chooseList?.layoutManager = manager
        chooseList?.setHasFixedSize(true)
        chooseList?.isNestedScrollingEnabled = false
        chooseList?.layoutManager = manager
        chooseList?.adapter = mAdapter

        // The answer and explanation texts are shown exactly as the bean holds them.
        tvMyAnswer.text = bean.my_answer
        tvRightAnswer.text = bean.right_answer
        tvExplain.text = bean.answer_explain
        // mFlag set means the explanation is collapsed
        if (!bean.mFlag) {
            tvExplain.visibility = View.VISIBLE
            ivAnswerExplain.setImageResource(R.mipmap.icon_open)
        } else {
            tvExplain.visibility = View.GONE
            ivAnswerExplain.setImageResource(R.mipmap.icon_not_open)
        }
        // The click toggles the bean's flag and the views together without notifying the adapter.
        // Because convert reads the same flag, a later rebind shows the same state. For example,
        // mFlag false plus a tap sets it true, hides the explanation and shows icon_not_open.
        llAnswerExplain.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (bean.mFlag) {
                    bean.mFlag = false
                    tvExplain.visibility = View.VISIBLE
                    ivAnswerExplain.setImageResource(R.mipmap.icon_open)
                } else {
                    tvExplain.visibility = View.GONE
                    bean.mFlag = true
                    ivAnswerExplain.setImageResource(R.mipmap.icon_not_open)
                }
            }
        })
    }
}
