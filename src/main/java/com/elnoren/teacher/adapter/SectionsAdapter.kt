/*
 * Lists sections, each showing its title and sub-title with edit and delete actions. Edit opens
 * AddSectionsActivity with the bean. Delete first asks for confirmation in a custom dialog, then
 * posts a signed delete request with the teacher id read from Prefs at construction. On success
 * the code shows a toast and posts MessageEvent(1) through EventBusUtil. Nothing here removes the
 * deleted row from this adapter's list.
 */
package com.elnoren.teacher.adapter

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.widget.Toast
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import com.elnoren.teacher.R
import com.elnoren.teacher.activity.AddSectionsActivity
import com.elnoren.teacher.mode.MessageEvent
import com.elnoren.teacher.mode.SectionsResponse
import com.elnoren.teacher.utils.EventBusUtil
import com.elnoren.teacher.utils.SignUtil
import com.elnoren.teacher.utils.Url
import com.lzy.okgo.OkGo
import com.lzy.okgo.callback.StringCallback
import es.dmoral.prefs.Prefs
import java.util.HashMap
import okhttp3.Call
import okhttp3.Response

class SectionsAdapter(sectionList: ArrayList<SectionsResponse.DataBean.Bean>, context: Context) :
    QuickAdapter<SectionsResponse.DataBean.Bean>(sectionList) {

    private var mContext: Context? = context
    /**
     * Sent as teacher_id with every delete request.
     */
    private var teacherId: String = ""

    init {
        teacherId = Prefs.with(mContext!!).read("teacherId")
    }

    override fun getLayoutId(viewType: Int): Int {
        return R.layout.layout_sections_list_item
    }

    override fun convert(vh: VH?, data: SectionsResponse.DataBean.Bean?, position: Int) {
        // String templates turn a null title or sub-title into the text "null".
        vh?.setText(R.id.tv_sections_name, "${data?.title} ${data?.sub_title}")
        val tvDelete = vh?.getView<AppCompatTextView>(R.id.tv_sections_delete)
        tvDelete?.setOnClickListener {
            // The cast throws if the context is not an Activity; a null context makes showOkDialog
            // return. A null id becomes the string "null".
            showOkDialog(mContext as Activity?, data?.id.toString())
        }
        val tvEdit = vh?.getView<AppCompatTextView>(R.id.tv_sections_edit)
        tvEdit?.setOnClickListener {
            mContext?.let {
                val intent = Intent(mContext, AddSectionsActivity::class.java)
                // The bean is passed under the "Section" key.
                intent.putExtra("Section", data)
                ContextCompat.startActivity(it, intent, null)
            }
        }
    }

    /**
     * Returns without showing anything when no activity is given.
     */
    fun showOkDialog(context: Activity?, section_id: String) {
        if (context == null)
            return
        val dlg: Dialog = Dialog(context)
        // The transparent window background lets only the inflated layout's own drawing show.
        dlg.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // The back key can close the dialog, but a touch outside it cannot.
        dlg.setCanceledOnTouchOutside(false)
        dlg.setCancelable(true)
        dlg.show()
        val inflater =
            mContext?.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val view = inflater.inflate(R.layout.show_okmessage_dialog, null, false)
        // The content is set on the window after show(), replacing the default dialog content.
        dlg.window!!.setContentView(view)
        val okDialogTip = view.findViewById<AppCompatTextView>(R.id.tv_ok_dialog_tip)

        val okDialogCancel = view.findViewById<AppCompatTextView>(R.id.rl_ok_dialog_cancel)
        val okDialogSure = view.findViewById<AppCompatTextView>(R.id.rl_ok_dialog_sure)

        // One listener serves both buttons and picks its action by the clicked view's id.
        val listener = object : View.OnClickListener {
            override fun onClick(view: View?) {
                view?.let {
                    when (view.id) {
                        R.id.rl_ok_dialog_cancel -> {
                            //取消
                            dlg.dismiss()
                        }

                        R.id.rl_ok_dialog_sure -> {
                            // The request starts asynchronously and the dialog closes right away,
                            // without waiting for the response.
                            deleteSectionsList(section_id)
                        }
                    }
                    // Runs after either branch, so Cancel both dismisses and cancels the dialog.
                    dlg.cancel()
                }
            }

        }
        okDialogSure.setOnClickListener(listener)
        okDialogCancel.setOnClickListener(listener)
    }

    fun deleteSectionsList(section_id: String) {
        val params = HashMap<String, String>()
        params["teacher_id"] = teacherId
        params["section_id"] = section_id//学段id
        // The right side is evaluated before the put, so the signature is computed over a map
        // holding only teacher_id and section_id.
        params["sign"] = SignUtil.sign(params, mContext)
        OkGo.post<String>(Url.TEACHER_DELETE_SECTIONS)
            .params(params)
            .execute(object : StringCallback() {
                // Only success is handled; no failure handling is defined here.
                override fun onSuccess(s: String, call: Call, response: Response) {
                    Toast.makeText(mContext, "删除成功", Toast.LENGTH_SHORT).show()
                    // The event is posted after the toast.
                    EventBusUtil.getInstance().post(MessageEvent(1))
                }
            })
    }
}
