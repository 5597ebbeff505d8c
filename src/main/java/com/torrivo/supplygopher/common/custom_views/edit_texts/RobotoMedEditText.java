package com.torrivo.supplygopher.common.custom_views.edit_texts;

import android.content.Context;
import android.util.AttributeSet;

/**
 *Roboto Medium edit text
 */
public class RobotoMedEditText extends FontEditText {

    /**
     * font path
     */
    public static final String fontPath = ROBOTO_MEDIUM;

    /**
     *  Default constructor
     * @param context Context
     * @param fontPath : font path
     */
    public RobotoMedEditText(Context context, String fontPath) {
        super(context, fontPath);
    }

    /**
     *  Default constructor
     * @param context Context
     * @param attrs : Attribute set
     */
    public RobotoMedEditText(Context context, AttributeSet attrs) {
        super(context, attrs, fontPath);
    }

    /**
     *  Default constructor
     * @param context Context
     * @param attrs : Attribute set
     * @param fontPath : font path
     */
    public RobotoMedEditText(Context context, AttributeSet attrs, String fontPath) {
        super(context, attrs, fontPath);
    }

    /**
     *  Default constructor
     * @param context Context
     * @param attrs : Attribute set
     * @param defStyle : default style
     * @param fontPath : font path
     */
    public RobotoMedEditText(Context context, AttributeSet attrs, int defStyle, String fontPath) {
        super(context, attrs, defStyle, fontPath);
    }

}
