package com.torrivo.data.models.hogModels

import com.google.gson.annotations.SerializedName

/**
 * Reference form of a [CbDevice] (see getDefinition): its document id, deviceId and name.
 */
data class CbDeviceDefinition(
    @SerializedName(ID) var id: String? = null,
    @SerializedName(CbDevice.DEVICE_ID) var deviceId: String? = null,
    @SerializedName(CbDevice.NAME) var name: String? = null
) {
    companion object {
        const val ID = "_id"
    }
}
