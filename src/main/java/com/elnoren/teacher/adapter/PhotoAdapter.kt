/*
 * Binds a list of photo paths or URLs into a RecyclerView, one cell per entry, each loaded with
 * Glide. Tapping a cell starts PhotoPreViewActivity with the whole list and the tapped index, so
 * the preview can page through every photo from that one.
 */
package com.elnoren.teacher.adapter

import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.elnoren.teacher.R
import com.elnoren.teacher.activity.PhotoPreViewActivity
import com.elnoren.teacher.constants.Constants

/**
 * The student's answer photos; a tap opens the preview pager at that photo.
 */
class PhotoAdapter(private val photos: ArrayList<String>) : RecyclerView.Adapter<PhotoAdapter.PhotoHolder>() {

    /**
     * The holder keeps no view references, so each bind looks up the ImageView again.
     */
    class PhotoHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PhotoHolder {
        return PhotoHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_student_photo, parent, false))
    }

    override fun onBindViewHolder(holder: PhotoHolder, position: Int) {
        val ivPhoto = holder.itemView.findViewById<ImageView>(R.id.iv_photo)
        // Glide is scoped to the image view's context, so the load follows that screen's
        // lifecycle.
        Glide.with(ivPhoto.context).load(photos[position]).into(ivPhoto)
        holder.itemView.setOnClickListener {
            val intent = Intent(it.context, PhotoPreViewActivity::class.java)
            intent.putStringArrayListExtra(Constants.PHOTO_PREVIEW_LIST, photos)
            // The index is the position at bind time; it matches the shown entry as long as photos
            // has not changed since that bind.
            intent.putExtra(Constants.PHOTO_PREVIEW_POSTION, position)
            it.context.startActivity(intent)
        }
    }

    override fun getItemCount(): Int {
        return photos.size
    }
}
