package com.elnoren.teacher.utils;

import android.app.Activity;

import com.elnoren.teacher.activity.HomeActivity;

import java.util.ArrayList;
import java.util.Stack;

/**
 * The stack of open screens; every BaseActivity pushes itself on create and pops on destroy.
 */
public class ActivityManager {
    private static ActivityManager instance;
    private final Stack<Activity> activityStack = new Stack<>();

    public static ActivityManager getInstance() {
        if (instance == null) {
            instance = new ActivityManager();
        }
        return instance;
    }

    public void pushActivity(Activity activity) {
        activityStack.add(activity);
    }

    public void popActivity(Activity activity) {
        activityStack.remove(activity);
    }

    /**
     * Finishes every stacked screen except the main one (HomeActivity).
     */
    public void popAllActivityExceptMain() {
        for (Activity activity : new ArrayList<>(activityStack)) {
            if (!(activity instanceof HomeActivity)) {
                activityStack.remove(activity);
                activity.finish();
            }
        }
    }
}
