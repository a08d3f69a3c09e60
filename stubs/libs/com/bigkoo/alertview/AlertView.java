// Stand-in for the AlertView library (com.bigkoo.alertview): a plain stand-in backed by
// android.app.AlertDialog, not the library's code.
package com.bigkoo.alertview;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * An action sheet: the title, the message, one row per "others" item and a cancel button. A tap
 * closes it and reports the item's position, or CANCELPOSITION for the cancel button.
 */
public class AlertView {
    public static final int CANCELPOSITION = -1;

    public enum Style {
        ActionSheet
    }

    private final AlertDialog dialog;

    private AlertView(Builder builder) {
        final OnItemClickListener listener = builder.onItemClickListener;
        AlertDialog.Builder b = new AlertDialog.Builder(builder.context)
                .setTitle(builder.title)
                .setMessage(builder.message);
        b.setItems(builder.others, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface d, int which) {
                dismiss();
                if (listener != null) {
                    listener.onItemClick(AlertView.this, which);
                }
            }
        });
        if (builder.cancelText != null) {
            b.setNegativeButton(builder.cancelText, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface d, int which) {
                    dismiss();
                    if (listener != null) {
                        listener.onItemClick(AlertView.this, CANCELPOSITION);
                    }
                }
            });
        }
        dialog = b.create();
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public static class Builder {
        private Context context;
        private Style style;
        private String title;
        private String message;
        private String cancelText;
        private String[] others;
        private OnItemClickListener onItemClickListener;

        public Builder setContext(Context context) {
            this.context = context;
            return this;
        }

        /** Only the action sheet exists here. */
        public Builder setStyle(Style style) {
            // The style is stored and never read, so every sheet here is an AlertDialog item list
            // with a negative button, whatever is passed. The library draws its own sheet view and
            // also offers an Alert style, which this enum lacks.
            this.style = style;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setCancelText(String cancelText) {
            this.cancelText = cancelText;
            return this;
        }

        public Builder setOthers(String[] others) {
            this.others = others;
            return this;
        }

        public Builder setOnItemClickListener(OnItemClickListener onItemClickListener) {
            this.onItemClickListener = onItemClickListener;
            return this;
        }

        public AlertView build() {
            return new AlertView(this);
        }
    }
}
