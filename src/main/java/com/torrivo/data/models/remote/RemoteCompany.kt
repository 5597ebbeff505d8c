/*
 * Gson-mapped company sync settings (sync URL, bucket and credentials), with syncUrl and username
 * reassignable after parsing.
 */
package com.torrivo.data.models.remote

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class RemoteCompany(
    @SerializedName(SYNC_URL)
    @Expose
    var syncUrl: String,
    @SerializedName(BUCKET)
    @Expose
    val bucket: String,
    @SerializedName(USERNAME)
    @Expose
    var username: String,
    @SerializedName(SYNC_PASSWORD)
    @Expose
    val password: String
) {
    /**
     * Only SYNC_URL, BUCKET, USERNAME and SYNC_PASSWORD are used by this class's annotations; the
     * other keys are not mapped here.
     */
    companion object {
        const val SERVER_URL: String = "serverURL"
        const val SYNC_URL: String = "syncURL"
        const val BUCKET: String = "bucket"
        const val USERNAME: String = "username"
        const val SYNC_PASSWORD: String = "syncPassword"
        const val COMPANY: String = "company"
        const val CODE: String = "code"
    }
}
