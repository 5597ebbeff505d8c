/*
 * Abstract text view base whose three constructors match the standard view constructors; each one
 * forwards to the matching AppCompatTextView constructor and only then calls init. The typeface is
 * therefore set after the superclass has finished its own setup.
 */
package com.torrivo.supplygopher.common.views

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatTextView

abstract class FontTextView : AppCompatTextView, Fonts {
    /**
     * A null context throws a NullPointerException at the !! before any view setup runs; the other
     * two constructors behave the same way.
     */
    constructor(context: Context?, fontPath: String) : super(context!!) {
        init(fontPath)
    }

    constructor(context: Context?, attrs: AttributeSet?, fontPath: String) : super(
        context!!,
        attrs
    ) {
        init(fontPath)
    }

    constructor(
        context: Context?, attrs: AttributeSet?, defStyleAttr: Int,
        fontPath: String
    ) : super(context!!, attrs, defStyleAttr) {
        init(fontPath)
    }

    // Always applies the regular Roboto asset, whatever path is passed in.
    private fun init(fontPath: String) {
        typeface = Typeface.createFromAsset(context.assets, "fonts/Roboto-Regular.ttf")
    }
}
