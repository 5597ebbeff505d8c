/*
 * Shows progress and alert dialogs, adds fragments, and formats dates in two fixed time zones.
 * Each instance holds at most one progress dialog in ringProgressDialog and one reusable custom
 * Dialog in dialog. The custom-layout alert methods create that Dialog once, with the first
 * Context passed in, and later calls refill its layout only while it is not showing. The
 * MaterialDialog-based alert methods build a new dialog on every call and touch neither field. The
 * progress methods pair with dismissDialog, which clears the field so the next call creates a new
 * dialog.
 */
package com.torrivo.supplygopher.common.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.PorterDuff;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.torrivo.supplygopher.R;
import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class DialogUtils {
    /**
     * The tag is taken from Utils, so the date helpers below log under that class's name.
     */
    private static final String TAG = Utils.class.getSimpleName();
    /**
     * While this is non-null, both showProgressDialog overloads do nothing; dismissDialog is the
     * method that resets it.
     */
    private MaterialDialog ringProgressDialog = null;
    /**
     * This Dialog is shared by the four custom-layout alert methods and is never set back to null,
     * so every later call reuses it.
     */
    private Dialog dialog = null;

    public void showProgressDialog(Context ctx) {
        // The null check turns repeat calls into no-ops while a progress dialog exists, so dialogs
        // never stack.
        if (ringProgressDialog == null) {
            // progress(true, 0) makes the spinner indeterminate, and cancelable(false) stops the
            // user from cancelling it.
            ringProgressDialog = new MaterialDialog.Builder(ctx)
                    .content("Please wait.... ")
                    .progress(true, 0)
                    .theme(Theme.LIGHT)
                    .cancelable(false)
                    .show();

            ringProgressDialog.setOnShowListener(new DialogInterface.OnShowListener() {
                @Override
                public void onShow(DialogInterface dialog) {
                    try {
                        ProgressBar v =
                                (ProgressBar) ringProgressDialog.findViewById(android.R.id.progress);
                        // Tints the spinner with colorAccent using MULTIPLY; any failure, such as
                        // a missing or non-ProgressBar view, is only logged.
                        v.getIndeterminateDrawable().setColorFilter(ctx.getResources().getColor(R.color.colorAccent),
                                PorterDuff.Mode.MULTIPLY);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    /**
     * Works like the one-argument overload but shows the caller's text; because both share
     * ringProgressDialog, whichever runs first decides the message.
     */
    public void showProgressDialog(Context ctx,String message) {
        if (ringProgressDialog == null) {
            ringProgressDialog = new MaterialDialog.Builder(ctx)
                    .content(message)
                    .progress(true, 0)
                    .theme(Theme.LIGHT)
                    .cancelable(false)
                    .show();

            ringProgressDialog.setOnShowListener(new DialogInterface.OnShowListener() {
                @Override
                public void onShow(DialogInterface dialog) {
                    try {
                        ProgressBar v =
                                (ProgressBar) ringProgressDialog.findViewById(android.R.id.progress);
                        v.getIndeterminateDrawable().setColorFilter(ctx.getResources().getColor(R.color.colorAccent),
                                PorterDuff.Mode.MULTIPLY);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    /**
     * Does nothing when no progress dialog exists or it is not showing; the field is cleared only
     * right after a dismiss.
     */
    public void dismissDialog() {
        if (ringProgressDialog != null && ringProgressDialog.isShowing()) {
            ringProgressDialog.dismiss();
            ringProgressDialog = null;
        }
    }

    /**
     * finish is unboxed inside onClick, so passing null throws when OK is tapped; passing true
     * also finishes the activity.
     */
    public void singleButtonAlertDialog(final Activity activity, String msgText,final Boolean finish) {
        // The title feature can only be requested before content is set, so it is requested once,
        // at creation.
        if (dialog == null) {
            dialog = new Dialog(activity);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        }

        // If the shared dialog is already up, the whole call is dropped, including its message.
        if (!dialog.isShowing()) {
            // The content is set again on every show, so the same Dialog can switch between the
            // one-button and two-button layouts.
            dialog.setContentView(R.layout.dialog_with_one_button);
            // Copies the current window attributes, forces WRAP_CONTENT in both directions, and
            // then clears the decor background so only the layout's own drawing shows.
            WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
            lp.copyFrom(dialog.getWindow().getAttributes());
            lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            dialog.getWindow().setAttributes(lp);
            dialog.getWindow().getDecorView().setBackgroundResource(android.R.color.transparent);

            TextView textView = dialog.findViewById(R.id.dialog_with_one_button_msg_tv);
            textView.setText(msgText);

            dialog.setCanceledOnTouchOutside(false);
            dialog.findViewById(R.id.dialog_with_one_button_ok_tv)
                    .setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The dialog is dismissed before the activity finishes, so it is not
                            // left attached to an activity that is closing.
                            dialog.dismiss();
                            if(finish) activity.finish();
                        }
                    });
            dialog.show();
        }
    }

    /**
     * Same flow as the Activity overload, but the OK label comes from okText and the button only
     * dismisses.
     */
    public void singleButtonAlertDialog(Context context, String msgText, String okText) {

        if (dialog == null) {
            dialog = new Dialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        }

        if (!dialog.isShowing()) {
            dialog.setContentView(R.layout.dialog_with_one_button);
            WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
            lp.copyFrom(dialog.getWindow().getAttributes());
            lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            dialog.getWindow().setAttributes(lp);
            dialog.getWindow().getDecorView().setBackgroundResource(android.R.color.transparent);

            TextView textView = dialog.findViewById(R.id.dialog_with_one_button_msg_tv);
            textView.setText(msgText);

            TextView okTextView = dialog.findViewById(R.id.dialog_with_one_button_ok_tv);
            // The label has to be set on each call because setContentView re-inflates the layout
            // with its default text.
            okTextView.setText(okText);

            dialog.setCanceledOnTouchOutside(false);
            dialog.findViewById(R.id.dialog_with_one_button_ok_tv)
                    .setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialog.dismiss();
                        }
                    });
            dialog.show();
        }
    }

    /**
     * yesListener is bound directly, so tapping Yes does not dismiss the dialog unless the
     * listener does; No always just dismisses.
     */
    public void twoButtonAlertDialog(Context context, String msgText,
                                     View.OnClickListener yesListener) {
        if (dialog == null) {
            dialog = new Dialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        }

        if (!dialog.isShowing()) {
            dialog.setContentView(R.layout.dialog_with_two_buttons);

            WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
            lp.copyFrom(dialog.getWindow().getAttributes());
            lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            dialog.getWindow().setAttributes(lp);
            dialog.getWindow().getDecorView().setBackgroundResource(android.R.color.transparent);

            TextView textView = dialog.findViewById(R.id.dialog_with_two_buttons_msg_tv);
            textView.setText(msgText);

            dialog.setCanceledOnTouchOutside(false);
            dialog.findViewById(R.id.dialog_with_two_buttons_yes_tv).
                    setOnClickListener(yesListener);
            dialog.findViewById(R.id.dialog_with_two_buttons_no_tv).
                    setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialog.dismiss();
                        }
                    });
            dialog.show();
        }
    }

    public void twoButtonAlertDialog(Context context, String msgText, String yesText,
                                     String noText,
                                     View.OnClickListener yesListener, View.OnClickListener noListener) {
        if (dialog == null) {
            dialog = new Dialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        }

        if (!dialog.isShowing()) {
            dialog.setContentView(R.layout.dialog_with_two_buttons);

            WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
            lp.copyFrom(dialog.getWindow().getAttributes());
            lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            dialog.getWindow().setAttributes(lp);
            dialog.getWindow().getDecorView().setBackgroundResource(android.R.color.transparent);

            TextView textView = dialog.findViewById(R.id.dialog_with_two_buttons_msg_tv);
            textView.setText(msgText);

            TextView tvYes = dialog.findViewById(R.id.dialog_with_two_buttons_yes_tv);
            TextView tvNo = dialog.findViewById(R.id.dialog_with_two_buttons_no_tv);
            tvYes.setText(yesText);
            tvNo.setText(noText);

            dialog.setCanceledOnTouchOutside(false);
            dialog.findViewById(R.id.dialog_with_two_buttons_yes_tv)
                    .setOnClickListener(yesListener);
            // A null noListener falls back to plain dismissal; a listener that is supplied
            // replaces it and must dismiss the dialog itself.
            if (noListener == null) {
                dialog.findViewById(R.id.dialog_with_two_buttons_no_tv)
                        .setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                dialog.dismiss();
                            }
                        });
            } else {
                dialog.findViewById(R.id.dialog_with_two_buttons_no_tv)
                        .setOnClickListener(noListener);
            }
            dialog.show();
        }
    }

    /**
     * Builds a new MaterialDialog on each call; useStandardLabels picks the platform's Cancel and
     * OK strings instead of the literal No and Yes.
     */
    public void twoButtonAlertDialog(Context context, String title, String msgText, final boolean useStandardLabels, MaterialDialog.ButtonCallback buttonCallback) {

        MaterialDialog.Builder requestDialog = new MaterialDialog.Builder(context);
        requestDialog
                .theme(Theme.LIGHT)
                .title(title)
                .content(msgText);
        if (useStandardLabels) {
            requestDialog.negativeText(android.R.string.cancel);
            requestDialog.positiveText(android.R.string.ok);
        } else {
            requestDialog.negativeText("No");
            requestDialog.positiveText("Yes");
        }
        requestDialog.positiveColorRes(R.color.colorAccent);
        requestDialog.negativeColorRes(R.color.colorAccent);
        // Presses of both buttons are routed to buttonCallback, and cancelable(false) stops the
        // back key from closing the dialog.
        requestDialog.callback(buttonCallback);
        requestDialog.cancelable(false);
        requestDialog.show();
    }

    /**
     * Same as the MaterialDialog twoButtonAlertDialog, except that the custom labels are Close and
     * Settings.
     */
    public void twoButtonPermissionRequestDialog(Context context, String title, String msgText, final boolean useStandardLabels, MaterialDialog.ButtonCallback buttonCallback) {

        MaterialDialog.Builder requestDialog = new MaterialDialog.Builder(context);
        requestDialog
                .theme(Theme.LIGHT)
                .title(title)
                .content(msgText);

        if (useStandardLabels) {
            requestDialog.negativeText(android.R.string.cancel);
            requestDialog.positiveText(android.R.string.ok);
        } else {
            requestDialog.negativeText("Close");
            requestDialog.positiveText("Settings");
        }
        requestDialog.positiveColorRes(R.color.colorAccent);
        requestDialog.negativeColorRes(R.color.colorAccent);
        requestDialog.callback(buttonCallback);
        requestDialog.cancelable(false);
        requestDialog.show();
    }

    public void singleButtonAlertDialog(Context context, String title, String msgText, MaterialDialog.ButtonCallback buttonCallback) {

        MaterialDialog.Builder requestDialog = new MaterialDialog.Builder(context);
        requestDialog
                .theme(Theme.LIGHT)
                .title(title)
                .content(msgText);

        // Ok is a literal here, unlike the platform string used when useStandardLabels is true.
        requestDialog.positiveText("Ok");

        // msgText must be non-null; a case-sensitive match adds Cancel, so "Are you sure you want
        // to log out?" gets Ok and Cancel, while "Saved" gets only Ok.
        if (msgText.contains("Are you sure")) requestDialog.negativeText("Cancel");

        requestDialog.positiveColorRes(R.color.colorAccent);
        requestDialog.negativeColorRes(R.color.colorAccent);
        requestDialog.callback(buttonCallback);
        requestDialog.cancelable(false);
        requestDialog.show();
    }

    /**
     * Adds the fragment on top of whatever is in layoutId, tags it with its simple class name, and
     * puts it on the back stack so Back removes it; commit() runs asynchronously and throws if the
     * host's state is already saved.
     */
    public static void addFragment(int layoutId, Fragment fragment, FragmentManager fm) {
        FragmentTransaction ft = fm.beginTransaction();
        ft.add(layoutId, fragment, fragment.getClass().getSimpleName());
        ft.addToBackStack(null);
        ft.commit();
    }

    /**
     * Method to format the date time in Pacific time (America/Los_Angeles).
     *
     * @param date   : Date
     * @param format : date format pattern
     * @return date in Pacific time
     */
    public static String convertToPST(Date date, String format) {
        // Locale.US keeps month and day names in English on any device; for example, an instant at
        // 20:00 UTC formatted with "HH:mm" gives 12:00 under standard time or 13:00 under daylight
        // time.
        DateFormat df = new SimpleDateFormat(format, Locale.US);
        df.setTimeZone(TimeZone.getTimeZone("America/Los_Angeles"));
        Log.d(TAG, "convertToPST: " + df.format(date));

        return df.format(date);
    }

    /**
     * Method to convert the local date time to UTC date time.
     *
     * @param date   : Date
     * @param format : date format pattern
     * @return date in UTC
     */
    public static String convertToUTC(Date date, String format) {
        DateFormat df = new SimpleDateFormat(format, Locale.US);
        // GMT has no offset, so the literal 'Z' in DATE_FORMAT matches the real zone; for example,
        // 09:30 on a UTC+2 device prints as 07:30.
        df.setTimeZone(TimeZone.getTimeZone("GMT"));

        Log.d(TAG, "convertToPST: " + df.format(date));
        return df.format(date);
    }
}
