package com.torrivo.supplygopher.common.custom_views.edit_texts;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Roboto Regular  edit text.
 */
public class RobotoRegEditText extends FontEditText {
    /**
     * font path
     */
    public static final String fontPath = ROBOTO_REGULAR;

    /**
     *  Default constructor
     * @param context Context
     */
    public RobotoRegEditText(Context context) {
        super(context, fontPath);
    }

    /**
     *  Default constructor
     * @param context Context
     * @param attrs : Attribute set
     */
    public RobotoRegEditText(Context context, AttributeSet attrs) {
        super(context, attrs, fontPath);
    }

    /**
     *  Default constructor
     * @param context Context
     * @param attrs : Attribute set
     * @param styleAttr : default style
     */
    public RobotoRegEditText(Context context, AttributeSet attrs, int styleAttr) {
        super(context, attrs, styleAttr, fontPath);
    }
}
