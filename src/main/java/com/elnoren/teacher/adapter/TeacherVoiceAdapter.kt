/*
 * Shows a teacher's audio clips as labels with their durations and plays them through the shared
 * VoiceUtil instance. Playback state lives in each item's isPlaying flag. Every state change calls
 * notifyDataSetChanged, and convert then draws the playing or idle background from that flag. A
 * tap either pauses the current clip or starts a new one, clearing every other flag first. A long
 * press hands the item's position to TeacherVoiceListener so it can be deleted.
 */
package com.elnoren.teacher.adapter

import android.view.View
import android.widget.TextView
import com.elnoren.teacher.R
import com.elnoren.teacher.mode.ZuoTiResponse
import com.elnoren.teacher.utils.VoiceUtil
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

class TeacherVoiceAdapter(data: ArrayList<ZuoTiResponse.DataBean.AudioArr>) :
    BaseQuickAdapter<ZuoTiResponse.DataBean.AudioArr, BaseViewHolder>(R.layout.item_teacher_voice, data){

    private var voiceUtil = VoiceUtil.getInstance()
    private var listener :TeacherVoiceListener?=null

    override fun convert(holder: BaseViewHolder, item: ZuoTiResponse.DataBean.AudioArr) {
        val textView = holder.getView<TextView>(R.id.tv_teacher_voice)
        textView?.text= "${item.audio_length}”"
        // The background comes from the item's flag rather than from the view, so a recycled view
        // shows the right state after rebinding.
        if(item.isPlaying){
            textView?.setBackgroundResource(R.mipmap.ic_audio_playing)
        }else{
            textView?.setBackgroundResource(R.mipmap.ic_audio_play)
        }
        textView?.setOnClickListener {
            if(item.isPlaying){
                voiceUtil.pauseVoice()
                item.isPlaying=false
            }else{
                // Clearing every flag leaves this item as the only one marked playing.
                for (index in data.indices){
                    data[index].isPlaying=false
                    voiceUtil.pauseVoice()
                }
                item.isPlaying=true
                voiceUtil.playVoice(item.teacher_audio)
                // When playback finishes, only this item's flag is reset and the list redraws back
                // to the idle icon.
                voiceUtil.setListener(object : VoiceUtil.PlayCompleteListener {
                    override fun successRecord() {
                    }
                    override fun playComplete() {
                        item.isPlaying=false
                        notifyDataSetChanged()
                    }
                })
            }
            // This redraw runs after both pause and play so that every label's background matches
            // the new flags.
            notifyDataSetChanged()
        }

        textView.setOnLongClickListener(object:View.OnLongClickListener{
            override fun onLongClick(v: View?): Boolean {
                if(listener!=null){
                    // The long press is consumed when it offers the delete, so the click handler
                    // does not also run on release.
                    listener?.deleteVoice(getItemPosition(item))
                }
                return listener!=null
            }
        })
    }

    /**
     * Until a listener is set, a long press returns false and is not consumed.
     */
    fun setListener(listener : TeacherVoiceAdapter.TeacherVoiceListener){
        this.listener=listener
    }

    interface TeacherVoiceListener{
        fun deleteVoice(position:Int)
    }
}
