package com.torrivo.supplygopher.common.custom_views.edit_texts;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import com.torrivo.supplygopher.common.custom_views.Fonts;
import com.rengwuxian.materialedittext.MaterialEditText;

/**
 * Custom Font for Edit Text
 */
abstract class FontEditText extends MaterialEditText implements Fonts {
    /**
     *  Default constructor
     * @param context Context
     * @param fontPath : font path
     */
    public FontEditText(Context context, String fontPath) {
        super(context);
        init(fontPath);
    }

    /**
     *  Default constructor
     * @param context Context
     * @param attrs : Attribute set
     * @param fontPath : font path
     */
    public FontEditText(Context context, AttributeSet attrs, String fontPath) {
        super(context, attrs);
        init(fontPath);
    }

    /**
     *  Default constructor
     * @param context Context
     * @param attrs : Attribute set
     * @param defStyle : default style
     * @param fontPath : font path
     */
    public FontEditText(Context context, AttributeSet attrs, int defStyle, String fontPath) {
        super(context, attrs, defStyle);
        init(fontPath);
    }

    /**
     * Init the custom font
     * @param fontPath : font path
     */
    private void init(String fontPath) {
        Typeface tf = Typeface.createFromAsset(getContext().getAssets(), fontPath);
        setTypeface(tf);
    }
}
