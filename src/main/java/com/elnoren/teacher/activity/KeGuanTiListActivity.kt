/*
 * Shows the results of one objective test one question at a time. initData reads log_id and
 * member_id from the intent, binds the adapter, then subjectData posts a signed "kg" request. On
 * status 1 it fills the summary views, flags each option against the comma-separated answers, and
 * hands the question at mIndex to the adapter. Previous and next clicks move mIndex inside
 * mTmsData and replace the single shown question through updateData. RichText's cache is set up in
 * initData and cleared in onDestroy.
 */
package com.elnoren.teacher.activity

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import butterknife.OnClick
import com.elnoren.teacher.R
import com.elnoren.teacher.adapter.KeGuanTiListAdapter
import com.elnoren.teacher.mode.SubjectivityResponse
import com.elnoren.teacher.utils.SignUtil
import com.elnoren.teacher.utils.Url
import com.google.gson.Gson
import com.lzy.okgo.OkGo
import com.lzy.okgo.callback.StringCallback
import com.zzhoujay.richtext.RichText
import kotlinx.android.synthetic.main.activity_zhuguanti_list.*
import okhttp3.Call
import okhttp3.Response

/**
 * 客观题列表，逐题查看
 */
class KeGuanTiListActivity : BaseActivity() {
    /**
     * Given to the adapter when it is built; after that, questions reach the adapter only through
     * addData and updateData.
     */
    private var mData = ArrayList<SubjectivityResponse.DataBean.TmsBean>()
    /**
     * Both ids default to 0 when the intent lacks the extra, and they are sent to the server as
     * strings.
     */
    private var mLogId = 0
    private var mMemberId = 0
    private var mAdapter: KeGuanTiListAdapter? = null

    private var mMemberInfo: SubjectivityResponse.DataBean.MemberInfoBean? = null
    private var mResult: SubjectivityResponse.DataBean.ResultBean? = null
    /**
     * All questions from the server. mIndex is the position of the one on screen and stays between
     * 0 and mTmsData.size - 1.
     */
    private var mTmsData = listOf<SubjectivityResponse.DataBean.TmsBean>()
    private var mIndex = 0

    override fun setContent() = R.layout.activity_zhuguanti_list

    override fun initData() {
        tv_title.text = "客观题"
        // Paired with RichText.clear in onDestroy.
        RichText.initCacheDir(this)
        mLogId = intent.getIntExtra("log_id", 0)
        mMemberId = intent.getIntExtra("member_id", 0)
        mAdapter = KeGuanTiListAdapter(this, mData)
        rv.layoutManager = LinearLayoutManager(this)
        rv.adapter = mAdapter
        subjectData()
    }

    private fun subjectData() {
        val map = hashMapOf(
            "teacher_id" to teacherId,
            "member_id" to mMemberId.toString(),
            "log_id" to mLogId.toString(),
            "type" to "kg"
        )
        // The signature is computed over the four other params before "sign" is put in the map, so
        // it never covers itself.
        map["sign"] = SignUtil.sign(map, this)
        OkGo.post(Url.YJ_TM_LIST).params(map).execute(object : StringCallback() {
            override fun onSuccess(s: String, call: Call, response: Response) {
                val result = Gson().fromJson<SubjectivityResponse>(s, SubjectivityResponse::class.java)
                if (result.status == 1) {
                    if (result.data.member_info != null) {
                        mMemberInfo = result.data.member_info
                    }
                    if (result.data.result != null) {
                        mResult = result.data.result
                        findViewById<TextView>(R.id.tvTotalCount).text = "共" + mResult?.total_count + "题"
                        findViewById<TextView>(R.id.tvTotalScore).text = "总分" + mResult?.total_score + "分"
                        findViewById<TextView>(R.id.tvUseTime).text = mResult?.use_time
                        findViewById<TextView>(R.id.tvRightCount).text = mResult?.right_count.toString()
                        findViewById<TextView>(R.id.tvMyScore).text = mResult?.my_score.toString()
                    }
                    // An empty tms leaves mTmsData and the adapter as they were, so the next and
                    // previous buttons stay inert.
                    if (result.data.tms.isNotEmpty()) {
                        mTmsData = result.data.tms
                        for (item in mTmsData) {
                            // For example, my_answer "A,C" splits into ["A","C"], so the options
                            // whose option is "A" or "C" get choose = true. An empty answer splits
                            // into [""] and matches only an option with an empty label.
                            val myList = item.my_answer.split(",")
                            val rightList = item.right_answer.split(",")
                            item.options.forEach { op ->
                                myList.forEach { answer ->
                                    if (answer == op.option) {
                                        op.choose = true
                                    }
                                }
                            }

                            // errorChoose is set from right_answer, not my_answer; right_answer
                            // "B" flags only option "B".
                            item.options.forEach { op ->
                                rightList.forEach { answer ->
                                    if (answer == op.option) {
                                        op.errorChoose = true
                                    }
                                }
                            }
                        }
                        // slice with a single index gives a one-element list. On first load this
                        // is the question at mIndex, which is 0 because tv_next returns early
                        // while mTmsData is empty. The first display uses addData, and later moves
                        // use updateData.
                        val data = mTmsData.slice(listOf(mIndex))
                        mAdapter?.setIndex(mIndex)
                        mAdapter?.addData(data)
                    }
                }
            }
        })
    }

    override fun setListener() {
    }

    @OnClick(R.id.tv_last, R.id.tv_next)
    fun onViewClick(view: View) {
        when (view.id) {
            R.id.tv_last -> {
                // At the first question, a previous click changes nothing.
                if (mIndex == 0) return
                mIndex--
                val data = mTmsData.slice(listOf(mIndex))
                mAdapter?.setIndex(mIndex)
                mAdapter?.updateData(data)
            }
            R.id.tv_next -> {
                // At the last question, nothing changes. With an empty mTmsData this also returns.
                if (mIndex + 1 >= mTmsData.size) return
                mIndex++
                val data = mTmsData.slice(listOf(mIndex))
                mAdapter?.setIndex(mIndex)
                mAdapter?.updateData(data)
            }
        }
    }
    override fun onDestroy() {
        super.onDestroy()
        // Releases what RichText set up with initCacheDir in initData.
        RichText.clear(this)
    }
}
