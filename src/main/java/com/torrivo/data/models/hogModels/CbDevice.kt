/*
 * Gson-mapped model of one device that extends CbBaseModel and sets its type tag whenever it is
 * built. Each JSON key comes from a companion constant, so the serialized names and the string
 * keys used elsewhere stay the same.
 */
package com.torrivo.data.models.hogModels

import com.google.gson.annotations.SerializedName

data class CbDevice(
    @SerializedName(APP_VERSION) var appVersion: String? = null,
    @SerializedName(APP_VERSION_HISTORY) var appVersionHistory: Set<CbAppVersionHistory>? = null,
    @SerializedName(DEVICE_ID) var deviceId: String? = null,
    @SerializedName(MODEL) var model: String? = null,
    @SerializedName(NAME) var name: String? = null,
    @SerializedName(OS_TYPE) var osType: String? = null,
    @SerializedName(OS_VERSION) var osVersion: String? = null,
    @SerializedName(OS_VERSION_HISTORY) var osVersionHistory: Set<CbOsVersionHistory>? = null,
    @SerializedName(TOKEN) var token: String? = ""
): CbBaseModel(){

    /**
     * Runs on every construction, so each CbDevice carries TYPE in the inherited type field
     * without the caller setting it.
     */
    init {
        type = TYPE
    }

    companion object {
        const val APP_VERSION = "appVersion"
        const val APP_VERSION_HISTORY = "appVersionHistory"
        const val DEVICE_ID = "deviceId"
        const val MODEL = "model"
        const val NAME = "name"
        const val OS_TYPE = "osType"
        /**
         * A value for the osType field, not a JSON key like the other constants.
         */
        const val OS_TYPE_ANDROID = "android"
        const val OS_VERSION = "osVersion"
        const val OS_VERSION_HISTORY = "osVersionHistory"
        const val TOKEN = "token"
        const val TYPE = "_gh_device"
    }
}
