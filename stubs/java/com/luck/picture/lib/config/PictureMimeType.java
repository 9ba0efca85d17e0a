// Stand-in for PictureSelector 2.5.x (com.github.LuckSiege.PictureSelector): the media kinds to choose.
package com.luck.picture.lib.config;

public final class PictureMimeType {

    public static int ofImage() {
        return 1;
    }

    public static int ofVideo() {
        return 2;
    }
}
