/*
 * Template for the list screens: onCreateView inflates getLayoutId(), binds views with
 * ButterKnife, reads the stored teacherId, then calls init and addListeners in that order.
 */
package com.elnoren.teacher.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;

import es.dmoral.prefs.Prefs;

/**
 * Base of the fragments: inflates getLayoutId(), binds the views, then runs init before addListeners.
 */
public abstract class BaseFragment extends Fragment {

    protected String teacherId;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(getLayoutId(), container, false);
        // Binding happens before init, so subclasses can use their @BindView fields there without
        // getting null.
        ButterKnife.bind(this, view);
        // teacherId is read on every view creation, before init, so init and the requests it
        // starts see the current login.
        teacherId = Prefs.with(getActivity()).read("teacherId");
        init();
        addListeners();
        return view;
    }

    protected abstract int getLayoutId();

    protected abstract void init();

    protected abstract void addListeners();
}
