/*
 * AlertDialog whose Builder creates the dialog up front and applies each setter to it directly, so
 * show only sets cancelability and displays it.
 */
package com.oil.library.utils.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

/** A title, a message and up to two buttons; a button click runs its listener (if any) and closes the dialog. */
public class CommonDialog extends AlertDialog {

    protected CommonDialog(Context context) {
        super(context);
    }

    public static class Builder {
        private final CommonDialog mDialog;

        public Builder(Context context) {
            // Each Builder owns exactly one dialog, so calling show twice shows the same instance.
            mDialog = new CommonDialog(context);
        }

        public Builder setTitle(String title) {
            mDialog.setTitle(title);
            return this;
        }

        public Builder setMessage(String message) {
            mDialog.setMessage(message);
            return this;
        }

        public Builder setCanceledOnTouchOutside(boolean cancel) {
            mDialog.setCanceledOnTouchOutside(cancel);
            return this;
        }

        public Builder setPositiveButton(String text, View.OnClickListener listener) {
            return button(BUTTON_POSITIVE, text, listener);
        }

        public Builder setNegativeButton(String text, View.OnClickListener listener) {
            return button(BUTTON_NEGATIVE, text, listener);
        }

        /**
         * Adapts a View.OnClickListener to the dialog's button callback and hands it the clicked
         * Button; the dialog closes itself after the callback. A null listener gives a button that
         * only closes the dialog, and setting the same button again replaces it.
         */
        private Builder button(int which, String text, final View.OnClickListener listener) {
            mDialog.setButton(which, text, (DialogInterface d, int w) -> {
                if (listener != null) listener.onClick(mDialog.getButton(w));
            });
            return this;
        }

        /** Shows the dialog; cancelable tells whether the back key may close it. */
        public CommonDialog show(boolean cancelable) {
            mDialog.setCancelable(cancelable);
            mDialog.show();
            return mDialog;
        }
    }
}
