// Stand-in for PictureSelector 2.5.x (com.github.LuckSiege.PictureSelector): how the selector loads images into views.
package com.luck.picture.lib.engine;

import android.content.Context;
import android.widget.ImageView;

/**
 * The one method the stand-in calls: the external preview (PictureSelectionModel.openExternalPreview) loads each
 * page with it. The app's widget.GlideEngine implements it with Glide.
 */
public interface ImageEngine {

    /**
     * Loads one image into the view.
     *
     * @param context   the context of the preview dialog
     * @param url       an http(s) address or an absolute local file path
     * @param imageView the page's view
     */
    void loadImage(Context context, String url, ImageView imageView);
}
