package com.torrivo.supplygopher.common.preferences

import android.content.Context

/**
 * The app's preference store: the file SharedPreferenceHelper keeps, named after the package.
 */
class SharedPrefManager(private val context: Context) {

    /**
     * Forgets everything stored, the logged-in user included.
     */
    fun clear() {
        context.getSharedPreferences(context.packageName, Context.MODE_PRIVATE).edit().clear().apply()
    }
}
