/*
 * Gives fragments a fixed setup order. onAttach stores the context, and each onCreateView builds
 * the root view through initView, then runs initVariables and initListener before handing the root
 * to the framework.
 */
package com.lorretra.applib.base;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Base fragment: onCreateView builds the view through initView, then runs initVariables and
 * initListener on it.
 */
public abstract class BaseFragment extends Fragment {
    protected String TAG = getClass().getSimpleName();
    protected Context mContext;
    protected View root;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Set on attach, before onCreateView, so mContext can be used inside initView.
        mContext = context;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // root is assigned before the two hooks run so that they can use it; each new view
        // creation replaces it.
        root = initView(inflater, container);
        initVariables();
        initListener();
        return root;
    }

    protected abstract View initView(LayoutInflater inflater, ViewGroup container);

    protected abstract void initVariables();

    protected abstract void initListener();
}
