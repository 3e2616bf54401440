/*
 * Base for the app's activities. onCreate registers the screen with AppManager, creates an
 * RxPermissions helper, and then builds the screen in a fixed order: the layout goes in before the
 * two hooks, so findViewById works inside them. Subclasses supply the layout id and may override
 * the hooks. showProgress and dismisProgress share one dialog that is built on first use, and
 * onDestroy dismisses it before the screen leaves AppManager's list.
 */
package com.oil.library.base;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.oil.library.manager.AppManager;
import com.tbruyelle.rxpermissions2.RxPermissions;

/**
 * Base screen: sets the layout of getContentLayoutId(), then runs initView() and initData().
 * The title given to setTitle shows in the action bar.
 */
public abstract class BaseActivity extends AppCompatActivity {
    protected Context mContext;
    protected RxPermissions mRxPermissions;
    private ProgressDialog mProgress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        AppManager.getInstance().addActivity(this);
        mRxPermissions = new RxPermissions(this);
        setContentView(getContentLayoutId());
        initView();
        initData();
    }

    protected abstract int getContentLayoutId();

    protected void initView() {
    }

    protected void initData() {
    }

    public void showToastC(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    public void showProgress(String msg) {
        // A finishing activity gets no dialog, so nothing is shown on a closing screen. Repeat
        // calls reuse the same dialog and only change its text.
        if (isFinishing()) return;
        if (mProgress == null) {
            mProgress = new ProgressDialog(this);
            mProgress.setCanceledOnTouchOutside(false);
        }
        mProgress.setMessage(msg);
        if (!mProgress.isShowing()) mProgress.show();
    }

    public void dismisProgress() {
        if (mProgress != null && mProgress.isShowing()) mProgress.dismiss();
    }

    @Override
    protected void onDestroy() {
        dismisProgress();
        AppManager.getInstance().removeActivity(this);
        super.onDestroy();
    }
}
