/*
 * Base for the app's fragments. mContext is set on attach, and the layout is inflated without
 * attaching it because the fragment manager adds the view itself. The inflated root then goes to
 * initWidget, and initData runs after it. The progress dialog is built on first use on the host
 * activity and reused; onDestroyView dismisses and drops it, so a recreated view gets a fresh
 * dialog.
 */
package com.oil.library.base;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

/** Base page: inflates getContentLayoutId(), then runs initWidget(root) and initData(). */
public abstract class BaseFragment extends Fragment {
    protected Context mContext;
    private ProgressDialog mProgress;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(getContentLayoutId(), container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initWidget(view);
        initData();
    }

    protected abstract int getContentLayoutId();

    protected void initWidget(View root) {
    }

    protected void initData() {
    }

    public void showToastC(String msg) {
        // mContext stays null until onAttach, so a toast asked for earlier is dropped.
        if (mContext != null) Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
    }

    public void showProgress(String msg) {
        FragmentActivity activity = getActivity();
        // A detached fragment or a finishing host activity gets no dialog.
        if (activity == null || activity.isFinishing()) return;
        if (mProgress == null) {
            mProgress = new ProgressDialog(activity);
            mProgress.setCanceledOnTouchOutside(false);
        }
        mProgress.setMessage(msg);
        if (!mProgress.isShowing()) mProgress.show();
    }

    public void dismisProgress() {
        if (mProgress != null && mProgress.isShowing()) mProgress.dismiss();
    }

    @Override
    public void onDestroyView() {
        dismisProgress();
        mProgress = null;
        super.onDestroyView();
    }
}
