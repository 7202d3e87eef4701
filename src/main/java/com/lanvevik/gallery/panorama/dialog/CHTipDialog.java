/*
 * Shows a centered tip dialog with a spinner, an icon or only a word. Builder collects an icon
 * type and a word, and create() passes them to setTipContent on a fresh dialog. The constructor
 * inflates the layout binding into a FrameLayout root before any content is set. The reset methods
 * call setTipContent again on a dialog that may already be showing, which swaps its content in
 * place. A main-looper Handler and one shared Runnable handle the delayed dismiss, and
 * closeTipDialog both cancels that pending post and dismisses.
 */
package com.lanvevik.gallery.panorama.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lanvevik.gallery.panorama.R;
import com.lanvevik.gallery.panorama.databinding.ChTipDialogLayoutBinding;
import com.lanvevik.gallery.panorama.util.DisplayHelper;
import com.lanvevik.gallery.panorama.util.StringUtils;

/**
 * A small tip in the middle of the screen: a spinner (loading) or an icon, with an optional word
 * under it, in the contentWrap of ch_tip_dialog_layout.
 */
public class CHTipDialog extends Dialog {
    /**
     * setTipContent maps 1 to a spinner and 0 to no icon. 2 and 3 get their own images, and any
     * other value, such as 4 or 7, falls through to the info icon.
     */
    public static final int ICON_TYPE_NOTHING = 0;
    public static final int ICON_TYPE_LOADING = 1;
    public static final int ICON_TYPE_SUCCESS = 2;
    public static final int ICON_TYPE_FAIL = 3;
    public static final int ICON_TYPE_INFO = 4;

    /**
     * Milliseconds, used by showAndAutoDismiss.
     */
    private static final long AUTO_DISMISS_DELAY = 1500;

    private final ChTipDialogLayoutBinding binding;
    /**
     * Bound to the main looper, so the dismiss runs on the UI thread whichever thread posted it.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * A single instance is kept so that removeCallbacks in closeTipDialog can cancel exactly the
     * post that showAndAutoDismiss made.
     */
    private final Runnable mDismissRunnable = new Runnable() {
        @Override
        public void run() {
            closeTipDialog();
        }
    };

    public static class Builder {
        private Context mContext;
        /**
         * With this default and no word, create() yields a dialog whose content wrap is empty.
         */
        private int mIconType = ICON_TYPE_NOTHING;
        private String mTipWord;

        public Builder(Context context) {
            this.mContext = context;
        }

        public Builder setIconType(int iconType) {
            mIconType = iconType;
            return this;
        }

        public Builder setTipWord(String tipWord) {
            mTipWord = tipWord;
            return this;
        }

        public CHTipDialog createLoading() {
            return createLoading(null);
        }

        /**
         * Overwrites any icon type or word set earlier on this builder; a null word clears it.
         */
        public CHTipDialog createLoading(String tipWord) {
            return setIconType(ICON_TYPE_LOADING).setTipWord(tipWord).create();
        }

        /**
         * Each call makes a new dialog. The builder keeps its state, so repeated calls give
         * dialogs with the same content.
         */
        public CHTipDialog create() {
            CHTipDialog dialog = new CHTipDialog(mContext);
            dialog.setTipContent(mIconType, mTipWord);
            return dialog;
        }
    }

    public CHTipDialog(Context context) {
        super(context, R.style.CHDialog);
        setCanceledOnTouchOutside(false);
        FrameLayout root = new FrameLayout(context);
        binding = ChTipDialogLayoutBinding.inflate(LayoutInflater.from(context), root);
        setContentView(root);
    }

    private void setTipContent(int iconType, String tipWord) {
        Context context = getContext();
        LinearLayout contentWrap = binding.contentWrap;
        // Clearing first makes every call replace the content instead of appending to it.
        contentWrap.removeAllViews();
        if (iconType == ICON_TYPE_LOADING) {
            contentWrap.addView(new ProgressBar(context));
        } else if (iconType != ICON_TYPE_NOTHING) {
            ImageView icon = new ImageView(context);
            if (iconType == ICON_TYPE_SUCCESS) {
                icon.setImageResource(android.R.drawable.checkbox_on_background);
            } else if (iconType == ICON_TYPE_FAIL) {
                icon.setImageResource(R.drawable.icon_download_error_white);
            } else {
                icon.setImageResource(android.R.drawable.ic_dialog_info);
            }
            contentWrap.addView(icon);
        }
        if (!StringUtils.isEmpty(tipWord)) {
            TextView word = new TextView(context);
            word.setText(tipWord);
            word.setTextColor(Color.WHITE);
            word.setGravity(Gravity.CENTER);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            // The 12 dp gap is added only when a spinner or icon sits above the word, so a
            // word-only tip has no top margin.
            if (contentWrap.getChildCount() > 0) {
                lp.topMargin = DisplayHelper.dp2px(context, 12);
            }
            contentWrap.addView(word, lp);
        }
    }

    /**
     * Shows the tip and closes it by itself after 1.5 s.
     */
    public void showAndAutoDismiss() {
        show();
        // The timer starts after show(); calling this twice leaves two posts pending.
        mHandler.postDelayed(mDismissRunnable, AUTO_DISMISS_DELAY);
    }

    /** Turns the tip into an error tip with this word. */
    public void resetErrorContent(String content) {
        setTipContent(ICON_TYPE_FAIL, content);
    }

    /** Turns the tip into a success tip with this word. */
    public void resetSuccessContent(String content) {
        setTipContent(ICON_TYPE_SUCCESS, content);
    }

    public void closeTipDialog() {
        // Cancels a pending auto-dismiss first. Otherwise, after a manual close and a later show,
        // the old post could close the new tip early.
        mHandler.removeCallbacks(mDismissRunnable);
        if (isShowing()) {
            dismiss();
        }
    }
}
