/*
 * Main screen. It hosts MyKeShiFragment in fl_keshi, gives it the current month, and asks it for
 * the yearly data once the screen's views exist. It also routes nine menu views to other screens.
 * Seven of the ids start an activity; tv_my_pigai and tv_no_pigai instead put a new fragment into
 * fl_pigai and reveal that container.
 */
package com.elnoren.teacher.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.elnoren.teacher.R;
import com.elnoren.teacher.activity.setting.SetUserInfoActivity;
import com.elnoren.teacher.fragment.MyKeShiFragment;
import com.elnoren.teacher.fragment.MyPiGaiListFragment;
import com.elnoren.teacher.fragment.NoPiGaiListFragment;

import java.util.Calendar;

/**
 * 首页: this month's class hours and the yearly chart (MyKeShiFragment), and the way to the other screens.
 */
public class HomeActivity extends BaseActivity implements View.OnClickListener {

    private MyKeShiFragment myKeShiFragment;

    @Override
    protected int setContent() {
        return R.layout.activity_home;
    }

    @Override
    protected void initData() {
        ((TextView) findViewById(R.id.tv_title)).setText("首页");
        // Home is the main screen: no back arrow.
        findViewById(R.id.iv_back).setVisibility(View.GONE);
        // A recreated screen gets its fragment back from the FragmentManager.
        myKeShiFragment = (MyKeShiFragment) getSupportFragmentManager().findFragmentById(R.id.fl_keshi);
        if (myKeShiFragment == null) {
            myKeShiFragment = new MyKeShiFragment();
            getSupportFragmentManager().beginTransaction().add(R.id.fl_keshi, myKeShiFragment).commit();
        }
        // The fragment reads the month in init(), so it is set before the fragment starts.
        myKeShiFragment.setMonth((Calendar.getInstance().get(Calendar.MONTH) + 1) + "月");
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // By now onStart has created the fragment's views, which the chart request fills.
        myKeShiFragment.getKeShiByYear();
    }

    @Override
    protected void setListener() {
        // Every id here must exist in activity_home, because a null from findViewById would throw
        // on setOnClickListener.
        int[] ids = {R.id.tv_yuyue, R.id.tv_shangke_jilu, R.id.tv_correction, R.id.tv_course_manage,
                R.id.tv_message, R.id.tv_my_comment, R.id.tv_set_user_info, R.id.tv_my_pigai, R.id.tv_no_pigai};
        for (int id : ids) {
            findViewById(id).setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        // Matching on the view id lets one listener serve all nine views registered in
        // setListener; an id not in the switch does nothing.
        switch (v.getId()) {
            case R.id.tv_yuyue:
                startActivity(new Intent(this, MyYuYueActivity.class));
                break;
            case R.id.tv_shangke_jilu:
                startActivity(new Intent(this, ShangkeJiLuActivity.class));
                break;
            case R.id.tv_correction:
                startActivity(new Intent(this, MyCorrectionListctivity.class));
                break;
            case R.id.tv_course_manage:
                startActivity(new Intent(this, CourseManageActivity.class));
                break;
            case R.id.tv_message:
                startActivity(new Intent(this, MessageListActivity.class));
                break;
            case R.id.tv_my_comment:
                startActivity(new Intent(this, MyCommentActivity.class));
                break;
            case R.id.tv_set_user_info:
                startActivity(new Intent(this, SetUserInfoActivity.class));
                break;
            case R.id.tv_my_pigai:
                showPiGaiList(new MyPiGaiListFragment());
                break;
            case R.id.tv_no_pigai:
                showPiGaiList(new NoPiGaiListFragment());
                break;
        }
    }

    /**
     * Each call replaces whatever fragment fl_pigai held, so switching between the two lists keeps
     * only the latest one. The container is made visible here and never hidden again.
     */
    private void showPiGaiList(Fragment fragment) {
        findViewById(R.id.fl_pigai).setVisibility(View.VISIBLE);
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_pigai, fragment).commit();
    }
}
