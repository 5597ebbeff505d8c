/*
 * Concrete view that passes the regular Roboto path to FontTextView from each of its three
 * constructors. The companion value is set when the class loads, so it is already available when
 * these super calls run.
 */
package com.torrivo.supplygopher.common.views

import android.content.Context
import android.util.AttributeSet

class RobotoRegTextView : FontTextView {
    constructor(context: Context?) : super(context, fontPath)
    constructor(context: Context?, attrs: AttributeSet?) : super(
        context,
        attrs,
        fontPath
    )
    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr,
        fontPath
    )

    companion object {
        val fontPath = Fonts.ROBOTO_REGULAR
    }
}
