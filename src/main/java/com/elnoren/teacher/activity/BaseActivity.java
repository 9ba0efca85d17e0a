/*
 * Shared setup for the app's screens. onCreate registers the screen with ActivityManager, inflates
 * the layout id returned by setContent and binds views through ButterKnife. It then creates a
 * LoadingDialog, reads the stored teacherId and calls the subclass hooks initData and setListener,
 * in that order. onDestroy unregisters the screen before the platform teardown runs.
 */
package com.elnoren.teacher.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Optional;

import com.elnoren.teacher.R;
import com.elnoren.teacher.dialog.LoadingDialog;
import com.elnoren.teacher.utils.ActivityManager;
import com.elnoren.teacher.utils.Util;

import es.dmoral.prefs.Prefs;

/**
 * Base of every screen: sets the layout, binds the views, then runs initData before setListener.
 */
public abstract class BaseActivity extends AppCompatActivity {

    protected Context context;
    protected LoadingDialog loadingDialog;
    /**
     * Read from preferences on every onCreate, so a screen opened after login sees the id that
     * login wrote; subclasses send it to the server as teacher_id.
     */
    protected String teacherId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        ActivityManager.getInstance().pushActivity(this);
        setContentView(setContent());
        // Must follow setContentView, because binding looks views up in the layout that was just
        // inflated.
        ButterKnife.bind(this);
        loadingDialog = new LoadingDialog(this);
        teacherId = Prefs.with(this).read("teacherId");
        initData();
        setListener();
    }

    @Override
    protected void onDestroy() {
        ActivityManager.getInstance().popActivity(this);
        super.onDestroy();
    }

    protected abstract int setContent();

    protected abstract void initData();

    protected abstract void setListener();

    public void showToast(String msg) {
        Util.showToast(this, msg);
    }

    /**
     * The title bar's back arrow; layouts without a title bar have none.
     */
    @Optional
    @OnClick(R.id.iv_back)
    public void onBackClick(View view) {
        finish();
    }
}
