package com.torrivo.supplygopher.common.custom_views.text_fields;

import android.content.Context;
import android.util.AttributeSet;

/**
 *Roboto Regular text view.
 */
public class RobotoRegTextView extends FontTextView {

    /**
     * font path
     */
    public static final String fontPath = ROBOTO_REGULAR;

    /**
     *  Default constructor
     * @param context Context
     */
    public RobotoRegTextView(Context context) {
        super(context, fontPath);
    }

    /**
     *  Default constructor
     * @param context Context
     * @param attrs : Attribute set
     */
    public RobotoRegTextView(Context context, AttributeSet attrs) {
        super(context, attrs, fontPath);
    }

    /**
     *  Default constructor
     * @param context Context
     * @param attrs : Attribute set
     * @param defStyle : default style
     */
    public RobotoRegTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle, fontPath);
    }
}
