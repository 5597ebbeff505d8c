package com.torrivo.supplygopher.common.custom_views.text_fields;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Roboto Light text view.
 */
public class RobotoLightTextView extends FontTextView {
    /**
     * font path
     */
    public static final String fontPath = ROBOTO_LIGHT;

    /**
     *  Default constructor
     * @param context Context
     */
    public RobotoLightTextView(Context context) {
        super(context, fontPath);
    }

    /**
     *  Default constructor
     * @param context Context
     * @param attrs : Attribute set
     */
    public RobotoLightTextView(Context context, AttributeSet attrs) {
        super(context, attrs, fontPath);
    }

    /**
     *  Default constructor
     * @param context Context
     * @param attrs : Attribute set
     * @param styleAttr : default style
     */
    public RobotoLightTextView(Context context, AttributeSet attrs, int styleAttr) {
        super(context, attrs, styleAttr, fontPath);
    }
}
