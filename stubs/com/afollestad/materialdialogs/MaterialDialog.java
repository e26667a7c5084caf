/*
 * Builds an android.app.AlertDialog from the options collected by Builder: show() copies the
 * title, text, buttons and background into it, shows it, and each button passes its click on with
 * the matching DialogAction, so the dialog has the platform alert look rather than Material
 * Dialogs' own layout.
 */
package com.afollestad.materialdialogs;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * Replacement for the Material Dialogs library (served only as an AAR whose resources this Maven
 * build can't link), built on android.app.AlertDialog with the members this app calls.
 */
public class MaterialDialog {
    private AlertDialog dialog;

    public void dismiss() {
        dialog.dismiss();
    }

    public interface SingleButtonCallback {
        void onClick(MaterialDialog dialog, DialogAction which);
    }

    public static class Builder {
        private final Context context;
        private CharSequence title, content, positiveText, negativeText;
        private int backgroundColorRes;
        private SingleButtonCallback onPositive, onNegative;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder title(CharSequence title) {
            this.title = title;
            return this;
        }

        public Builder content(CharSequence content) {
            this.content = content;
            return this;
        }

        public Builder content(int contentRes) {
            return content(context.getText(contentRes));
        }

        public Builder positiveText(CharSequence positiveText) {
            this.positiveText = positiveText;
            return this;
        }

        public Builder negativeText(CharSequence negativeText) {
            this.negativeText = negativeText;
            return this;
        }

        public Builder backgroundColorRes(int colorRes) {
            this.backgroundColorRes = colorRes;
            return this;
        }

        public Builder onPositive(SingleButtonCallback callback) {
            this.onPositive = callback;
            return this;
        }

        public Builder onNegative(SingleButtonCallback callback) {
            this.onNegative = callback;
            return this;
        }

        public MaterialDialog show() {
            final MaterialDialog materialDialog = new MaterialDialog();
            AlertDialog.Builder builder = new AlertDialog.Builder(context).setTitle(title).setMessage(content);
            if (positiveText != null) {
                builder.setPositiveButton(positiveText, callback(materialDialog, onPositive, DialogAction.POSITIVE));
            }
            if (negativeText != null) {
                builder.setNegativeButton(negativeText, callback(materialDialog, onNegative, DialogAction.NEGATIVE));
            }
            materialDialog.dialog = builder.create();
            if (backgroundColorRes != 0) {
                materialDialog.dialog.getWindow().setBackgroundDrawableResource(backgroundColorRes);
            }
            materialDialog.dialog.show();
            return materialDialog;
        }

        private static DialogInterface.OnClickListener callback(final MaterialDialog dialog,
                final SingleButtonCallback callback, final DialogAction action) {
            return new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface d, int which) {
                    if (callback != null) {
                        callback.onClick(dialog, action);
                    }
                }
            };
        }
    }
}
