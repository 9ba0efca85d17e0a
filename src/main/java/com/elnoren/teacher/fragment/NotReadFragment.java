package com.elnoren.teacher.fragment;

/**
 * 未批阅: the section's students still to review; a tap opens the student's answer for grading.
 */
public class NotReadFragment extends HaveReadFragment {

    public static NotReadFragment getInstance() {
        return new NotReadFragment();
    }

    @Override
    protected boolean reviewed() {
        return false;
    }
}
