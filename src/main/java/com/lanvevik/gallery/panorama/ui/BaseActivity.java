/*
 * Common base for the app's activities: it applies light status bar mode, keeps a reference to
 * itself in mActivity and holds at most one CHTipDialog in mTipDialog. Every show method closes
 * the current dialog before building a new one, so a replaced dialog is not left on screen without
 * a reference. onPause closes it as well, so no tip stays visible while the activity is paused.
 */
package com.lanvevik.gallery.panorama.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.lanvevik.gallery.panorama.dialog.CHTipDialog;
import com.lanvevik.gallery.panorama.util.StatusBarHelper;

public class BaseActivity extends AppCompatActivity {
    protected CHTipDialog mTipDialog;
    protected Activity mActivity;
    /**
     * Static, so the 300 ms window is shared by every instance of this class and its subclasses.
     */
    private static long lastClickTime;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        StatusBarHelper.setStatusBarLightMode(this);
        super.onCreate(savedInstanceState);
        mActivity = this;
    }

    @Override
    public void onPause() {
        super.onPause();
        closeTipDialog();
    }

    public void onViewClicked(View view) {
        // Records the click time only when at least 300 ms have passed since the last recorded
        // one. For example, clicks at 1000 and 1200 leave lastClickTime at 1000, and a click at
        // 1350 moves it to 1350.
        long clickTime = System.currentTimeMillis();
        if (clickTime - lastClickTime >= 300) {
            lastClickTime = clickTime;
        }
        //  else 是多次的抖动触发
    }

    protected void createAndShowLoadingTipDialog() {
        closeTipDialog();
        mTipDialog = new CHTipDialog.Builder(mActivity).createLoading();
        mTipDialog.show();
    }

    protected void createAndShowLoadingTipDialog(String msg) {
        closeTipDialog();
        mTipDialog = new CHTipDialog.Builder(mActivity).createLoading(msg);
        mTipDialog.show();
    }


    protected void createAndShowTipDialog(int iconType, String tipWord) {
        closeTipDialog();
        mTipDialog = new CHTipDialog.Builder(mActivity)
                .setIconType(iconType)
                .setTipWord(tipWord)
                .create();
        mTipDialog.show();
    }

    protected void createAndAutoCloseTipDialog(int iconType, String tipWord) {
        closeTipDialog();
        mTipDialog = new CHTipDialog.Builder(mActivity)
                .setIconType(iconType)
                .setTipWord(tipWord)
                .create();
        mTipDialog.showAndAutoDismiss();
    }

    protected void resetDialogErrorContent(String content) {
        if (mTipDialog != null) {
            mTipDialog.resetErrorContent(content);
        }
    }

    protected void resetDialogSuccessContent(String content) {
        if (mTipDialog != null) {
            mTipDialog.resetSuccessContent(content);
        }
    }

    /**
     * Only closes a dialog that is showing; the field keeps its reference afterwards.
     */
    protected void closeTipDialog() {
        if (mTipDialog != null && mTipDialog.isShowing()) {
            mTipDialog.closeTipDialog();
        }
    }
}
