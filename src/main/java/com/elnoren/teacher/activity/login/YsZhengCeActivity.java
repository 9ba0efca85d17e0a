/*
 * Reuses the agreement screen's request and reply, and changes only the heading and the field
 * shown.
 */
package com.elnoren.teacher.activity.login;

import com.elnoren.teacher.mode.UserResponse;

/**
 * 隐私政策: shows data.privacy.content of Url.AGREEMENT.
 */
public class YsZhengCeActivity extends UserAgreeActivity {

    @Override
    protected String title() {
        return "隐私政策";
    }

    @Override
    protected String text(UserResponse.UserBean data) {
        // A reply without privacy yields null, which the TextView shows as no text.
        return data.privacy == null ? null : data.privacy.content;
    }
}
