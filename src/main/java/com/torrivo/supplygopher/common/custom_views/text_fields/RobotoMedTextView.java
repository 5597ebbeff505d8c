package com.torrivo.supplygopher.common.custom_views.text_fields;

import android.content.Context;
import android.util.AttributeSet;

/**
 *Roboto Medium text view
 */
public class RobotoMedTextView extends FontTextView {

    /**
     * font path
     */
    public static final String fontPath = ROBOTO_MEDIUM;

    /**
     *  Default constructor
     * @param context Context
     */
    public RobotoMedTextView(Context context) {
        super(context, fontPath);
    }

    /**
     *  Default constructor
     * @param context Context
     * @param attrs : Attribute set
     */
    public RobotoMedTextView(Context context, AttributeSet attrs) {
        super(context, attrs, fontPath);
    }

    /**
     *  Default constructor
     * @param context Context
     * @param attrs : Attribute set
     * @param defStyle : default style
     */
    public RobotoMedTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle, fontPath);
    }
}
