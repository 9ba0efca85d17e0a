package com.elnoren.teacher.extend

import android.content.Context
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.elnoren.teacher.R

/**
 * Loads url as a circle; an empty or failed url shows the default header.
 */
fun ImageView.loadCircleImage(context: Context, url: String?) {
    Glide.with(context)
        .load(url)
        .placeholder(R.mipmap.ic_default_header)
        .error(R.mipmap.ic_default_header)
        .circleCrop()
        .into(this)
}
