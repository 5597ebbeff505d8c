package com.torrivo.supplygopher.common.custom_views.radioButtons;

import android.content.Context;
import android.util.AttributeSet;

/**
 *Roboto Medium radio button
 */
public class RobotoMedRadioButton extends FontRadio {

    /**
     * font path
     */
    public static final String fontPath = ROBOTO_MEDIUM;

    /**
     * Default constructor
     *
     * @param context Context
     */
    public RobotoMedRadioButton(Context context) {
        super(context, fontPath);
    }

    /**
     * Default constructor
     *
     * @param context Context
     * @param attrs   : Attribute set
     */
    public RobotoMedRadioButton(Context context, AttributeSet attrs) {
        super(context, attrs, fontPath);
    }

    /**
     * Default constructor
     *
     * @param context Context
     * @param attrs   : Attribute set
     * @param defStyle : default style
     */
    public RobotoMedRadioButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle, fontPath);
    }
}
