/*
 * Wraps a result map of EquipmentLastKnownData that Gson fills; other code can only read it.
 */
package com.torrivo.data.models.remote

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class EquipmentLastKnownDataList {
    @SerializedName("result")
    @Expose
    var result: Map<String, EquipmentLastKnownData>? = null
        private set
}
