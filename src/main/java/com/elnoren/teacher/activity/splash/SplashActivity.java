/*
 * Launch screen that asks for external storage and audio permissions. Once they are granted, it
 * opens either the login screen or the home screen, depending on whether a teacher id is stored,
 * and then closes itself.
 */
package com.elnoren.teacher.activity.splash;

import android.Manifest;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;

import com.elnoren.teacher.R;
import com.elnoren.teacher.activity.BaseActivity;
import com.elnoren.teacher.activity.HomeActivity;
import com.elnoren.teacher.activity.login.LoginActivity;
import com.github.dfqin.grantor.PermissionListener;
import com.github.dfqin.grantor.PermissionsUtil;
import com.gyf.barlibrary.ImmersionBar;

import es.dmoral.prefs.Prefs;

public class SplashActivity extends BaseActivity {


    @Override
    protected int setContent() {
        return R.layout.activity_splash;
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void initData() {
        initTransparentBar();

        // Read before the permission prompt and captured by the callback, so the value stored at
        // start-up decides the destination.
        final String teacherId = Prefs.with(SplashActivity.this).read("teacherId");

        PermissionsUtil.requestPermission(SplashActivity.this, new PermissionListener() {
            @Override
            public void permissionGranted(String[] permissions) {

                // Handler() binds to the calling thread's looper. Navigation runs there 100 ms
                // after the grant callback.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // A missing or empty teacherId counts as not logged in.
                        if (TextUtils.isEmpty(teacherId)) {
                            //跳转到登录界面

                            startActivity(new Intent(SplashActivity.this, LoginActivity.class));


                        } else {
                            startActivity(new Intent(SplashActivity.this, HomeActivity.class));

                        }
                        // finish removes the splash from the back stack, so Back on the login or
                        // home screen does not return here.
                        finish();
                    }
                }, 100);


            }

            @Override
            public void permissionDenied(String[] permissions) {

            }
        }, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO);


    }

    public void initTransparentBar() {
        //透明状态栏
        ImmersionBar.with(this).transparentStatusBar()
                //状态栏字体为亮色
                .statusBarDarkFont(false)
                .fitsSystemWindows(false)
                .init();
    }
}
