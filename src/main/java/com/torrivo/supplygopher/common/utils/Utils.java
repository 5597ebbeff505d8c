package com.torrivo.supplygopher.common.utils;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

public class Utils {

    /*
    Toggles the software keyboard, meant to open it
     */
    public static void openSoftKeyboard(Context context) {
        InputMethodManager imm = (InputMethodManager) context
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
    }

    /*
   Toggles the software keyboard, meant to hide it from screen.
    */
    public static void hideSoftKeyboard(Context context) {
        InputMethodManager imm = (InputMethodManager) context
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
    }

}
