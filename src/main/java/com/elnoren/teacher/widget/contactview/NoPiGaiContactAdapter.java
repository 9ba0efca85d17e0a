/*
 * Reuses ContactAdapter's sorting and rows, changing only the state text each row shows to the
 * not-graded label.
 */
package com.elnoren.teacher.widget.contactview;

import android.content.Context;

/**
 * The not-yet-graded list: same grouping as ContactAdapter.
 */
public class NoPiGaiContactAdapter extends ContactAdapter {

    public NoPiGaiContactAdapter(Context context, String[] contactNames) {
        super(context, contactNames);
    }

    @Override
    protected String getStateText() {
        return "未批改";
    }
}
