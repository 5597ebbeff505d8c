// Stand-in for the outside library class com.rba.ui.dialog.MaterialDialog, which no registry
// serves: an alert dialog with a title, a message, an optional indeterminate progress bar (id
// android.R.id.progress) and positive/negative buttons reported to a ButtonCallback.
package com.rba.ui.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.widget.ProgressBar;

public class MaterialDialog extends AlertDialog {
    private final int positiveColor;
    private final int negativeColor;

    protected MaterialDialog(Builder builder) {
        super(builder.context, android.R.style.Theme_DeviceDefault_Light_Dialog_Alert);
        setTitle(builder.title);
        setMessage(builder.content);
        setCancelable(builder.cancelable);
        if (builder.progress) {
            ProgressBar bar = new ProgressBar(builder.context);
            bar.setId(android.R.id.progress);
            bar.setIndeterminate(true);
            setView(bar);
        }
        if (builder.positiveText != null) {
            setButton(BUTTON_POSITIVE, builder.positiveText, (d, which) -> {
                if (builder.callback != null) builder.callback.onPositive(this);
            });
        }
        if (builder.negativeText != null) {
            setButton(BUTTON_NEGATIVE, builder.negativeText, (d, which) -> {
                if (builder.callback != null) builder.callback.onNegative(this);
            });
        }
        positiveColor = builder.positiveColor;
        negativeColor = builder.negativeColor;
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The buttons exist once the dialog is created.
        if (positiveColor != 0) getButton(BUTTON_POSITIVE).setTextColor(positiveColor);
        if (negativeColor != 0) getButton(BUTTON_NEGATIVE).setTextColor(negativeColor);
    }

    /** Receives the button presses. */
    public abstract static class ButtonCallback {
        public void onPositive(MaterialDialog dialog) {
        }

        public void onNegative(MaterialDialog dialog) {
        }
    }

    public static class Builder {
        final Context context;
        CharSequence title;
        CharSequence content;
        boolean progress;
        boolean cancelable = true;
        CharSequence positiveText;
        CharSequence negativeText;
        int positiveColor;
        int negativeColor;
        ButtonCallback callback;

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

        /** Shows an indeterminate progress bar; the determinate maximum is not used. */
        public Builder progress(boolean indeterminate, int max) {
            this.progress = indeterminate;
            return this;
        }

        /** LIGHT is the only theme: the dialog always uses the light alert theme. */
        public Builder theme(Theme theme) {
            return this;
        }

        public Builder cancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder positiveText(CharSequence text) {
            this.positiveText = text;
            return this;
        }

        public Builder positiveText(int textRes) {
            return positiveText(context.getText(textRes));
        }

        public Builder negativeText(CharSequence text) {
            this.negativeText = text;
            return this;
        }

        public Builder negativeText(int textRes) {
            return negativeText(context.getText(textRes));
        }

        public Builder positiveColorRes(int colorRes) {
            this.positiveColor = context.getResources().getColor(colorRes, context.getTheme());
            return this;
        }

        public Builder negativeColorRes(int colorRes) {
            this.negativeColor = context.getResources().getColor(colorRes, context.getTheme());
            return this;
        }

        public Builder callback(ButtonCallback callback) {
            this.callback = callback;
            return this;
        }

        public MaterialDialog show() {
            MaterialDialog dialog = new MaterialDialog(this);
            dialog.show();
            return dialog;
        }
    }
}
