/*
 * Keeps one process-wide wrapper around a private SharedPreferences file named after the context's
 * package and offers typed get and put calls on it. initialize must run before any getInstance
 * call, which otherwise throws IllegalStateException; later initialize calls keep the first
 * instance. Every write uses its own editor and apply. Objects are stored as JSON strings made by
 * one shared Gson and read back with getObject.
 */
package com.torrivo.data.internal

import android.content.Context
import android.content.SharedPreferences
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken

class SharedPreferenceHelper private constructor(context: Context) {

    companion object {
        private var instance: SharedPreferenceHelper? = null

        fun initialize(context: Context) {
            if (instance == null)
                instance = SharedPreferenceHelper(context)
        }

        fun getInstance(): SharedPreferenceHelper {
            check(instance != null) { "SharedPreferences not initialized" }
            return instance!!
        }
    }

    private val sharedPreferences: SharedPreferences by lazy {
        context.run {
            getSharedPreferences(
                packageName,
                Context.MODE_PRIVATE
            )
        }
    }

    /**
     * serializeNulls makes null fields appear as JSON null instead of being dropped.
     */
    val mGson: Gson by lazy { GsonBuilder().serializeNulls().create() }

    fun clear() {
        sharedPreferences.edit().clear().apply()
    }

    fun putInt(key: String, value: Int) {
        sharedPreferences.edit().putInt(key, value).apply()
    }

    /**
     * A missing key gives -1 here, and unlike getLong, a stored -1 comes back as -1.
     */
    fun getInt(key: String, defValue: Int = -1): Int {
        return sharedPreferences.getInt(key, defValue)
    }

    fun putLong(key: String, value: Long) {
        sharedPreferences.edit().putLong(key, value).apply()
    }

    fun getLong(key: String, defValue: Long = -1): Long? {
        val value = sharedPreferences.getLong(key, defValue)
        // A missing key and a saved defValue both read back as null.
        return if (value == defValue) {
            null
        } else {
            value
        }
    }

    fun putBoolean(key: String, value: Boolean) {
        sharedPreferences.edit().putBoolean(key, value).apply()
    }

    fun getBoolean(key: String): Boolean {
        return sharedPreferences.getBoolean(key, false)
    }

    fun putString(key: String, value: String) {
        sharedPreferences.edit().putString(key, value).apply()
    }

    fun getString(key: String): String? {
        return sharedPreferences.getString(key, null)
    }

    fun putStringSet(key: String, value: Set<String>) {
        sharedPreferences.edit().putStringSet(key, value).apply()
    }

    fun getStringSet(key: String): Set<String>? {
        return sharedPreferences.getStringSet(key, emptySet())
    }

    inline fun <reified T> getObject(key: String): T? {
        val value = getString(key)
        if (value.isNullOrEmpty()) {
            return null
        }
        // The anonymous TypeToken subclass keeps T's full generic type, such as List<P2pSession>,
        // so Gson builds the right element types. Reified T is why the function is inline.
        return mGson.fromJson<T>(value, object : TypeToken<T>() {}.type)
    }

    fun putObject(key: String, value: Any) {
        putString(key, mGson.toJson(value))
    }

    fun remove(vararg keys: String) {
        // Each key gets its own edit and apply, so remove("a", "b") issues two separate writes.
        for (key in keys) {
            sharedPreferences.edit().remove(key).apply()
        }
    }
}
