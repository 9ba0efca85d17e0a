// Stand-in for JCameraView 1.1.x (com.cjt2325:cameralibrary): the listener of the view's left (back) button.
package com.cjt2325.cameralibrary.listener;

public interface ClickListener {

    void onClick();
}
