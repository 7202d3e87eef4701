/*
 * Dialog whose nested builder inflates a layout, applies one cancel flag to both outside-touch and
 * back-key cancelling, and shows it. After showing, the builder narrows the window to the screen
 * width minus the layout's horizontal padding. That replaces the match-parent width the dialog
 * sets in onCreate, which runs during the first show().
 */
package com.lanvevik.gallery.panorama.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.lanvevik.gallery.panorama.R;
import com.lanvevik.gallery.panorama.util.DisplayHelper;

public class CHDialog extends Dialog
{

    public static class CustomBuilder
    {
        private Context mContext;
        private int mContentLayoutId;
        /**
         * Defaults to cancellable, so dialogs from the builder close on an outside touch unless
         * setCancel(false) is called.
         */
        private boolean mCancel = true;

        public CustomBuilder(Context context)
        {
            this.mContext = context;
        }

        public CustomBuilder setContent(int resourceId)
        {
            mContentLayoutId = resourceId;
            return this;
        }

        public CustomBuilder setCancel(boolean cancel)
        {
            mCancel = cancel;
            return this;
        }

        public CHDialog createAndShow()
        {
            CHDialog dialog = new CHDialog(mContext);
            // With no parent, the root element's layout_* attributes are not applied.
            View layout = LayoutInflater.from(mContext).inflate(mContentLayoutId, null);
            dialog.setContentView(layout);
            dialog.setCanceledOnTouchOutside(mCancel);
            dialog.setCancelable(mCancel);
            dialog.show();
            int leftPadding = layout.getPaddingLeft();
            int rightPadding = layout.getPaddingRight();
            int screenWidth = DisplayHelper.getScreenWidth(mContext);
            WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
            // For example, a 1080 px screen with 40 px left and right padding gives a 1000 px
            // window.
            params.width = screenWidth - leftPadding - rightPadding;
            dialog.getWindow().setAttributes(params);
            return dialog;
        }
    }

    public CHDialog(Context context)
    {
        this(context, R.style.CHDialog);
    }

    public CHDialog(Context context, int theme)
    {
        super(context, theme);
        // Builder-made dialogs override this with their own cancel flag.
        setCanceledOnTouchOutside(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        initDialogWidth();
    }

    private void initDialogWidth() {
        Window dialogWindow = getWindow();
        if (dialogWindow != null) {
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            dialogWindow.setAttributes(lp);
        }
    }
}
