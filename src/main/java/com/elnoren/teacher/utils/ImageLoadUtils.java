package com.elnoren.teacher.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

public class ImageLoadUtils {

    /**
     * Loads url with no placeholder and no crop, so the whole image shows.
     */
    public static void displayNoPlaceholderNoCenterCrop(Context context, ImageView imageView, String url) {
        Glide.with(context)
                .load(url)
                .apply(new RequestOptions().dontTransform())
                .into(imageView);
    }
}
