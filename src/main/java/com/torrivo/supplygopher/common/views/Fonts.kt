/*
 * Holds Roboto font asset paths in a companion object, so subclasses such as RobotoRegTextView can
 * read them.
 */
package com.torrivo.supplygopher.common.views

interface Fonts {
    companion object {
        val ROBOTO_REGULAR = "font/Roboto-Regular.ttf"
        val ROBOTO_THIN = "font/Roboto-Thin.ttf"
        val ROBOTO_MEDIUM = "font/Roboto-Medium.ttf"
        val ROBOTO_LIGHT = "font/Roboto-Light.ttf"
    }
}
