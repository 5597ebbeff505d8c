/*
 * Describes an engine-hours record for a piece of equipment, which Gson reads and writes using the
 * keys in the companion object. The init block stamps the inherited type field, so each
 * constructed instance carries TYPE.
 */
package com.torrivo.data.models.hogModels

import com.google.gson.JsonObject
import com.google.gson.annotations.SerializedName

data class CBEngineHours(

    @SerializedName(EQUIPMENT)
    var equipment: CbEquipmentDefinition? = null,
    @SerializedName(DATA)
    var data: JsonObject? = null,

    @SerializedName(OWNER)
    var owner: CbUserDefinition? = null,

    @SerializedName(AUTO_END)
    var autoEnd: Boolean? = null,
    @SerializedName(AUTO_END_REASON)
    var autoEndReason: String? = null,
    @SerializedName(ENGINE_HOURS_TYPE)
    var engineHoursType: String? = null,
    @SerializedName(SHIFT)
    var shift: String? = null,
    @SerializedName(SHIFT_DATE)
    var shiftDate: String? = null,
    @SerializedName(START)
    var start: String? = null,
    @SerializedName(END)
    var end: String? = null,
    @SerializedName(STATUS)
    var status: String? = null

) : CbBaseModel() {

    /**
     * This runs after the primary constructor, so type is set even when every argument is left at
     * its default.
     */
    init {
        this.type = TYPE
    }

    companion object {

        const val TYPE = "_gh_engine_hours"

        /**
         * These are values the status field may hold; status itself is a free string, so nothing
         * here enforces them.
         */
        const val STATUS_DONE = "DONE"
        const val STATUS_PENDING = "PENDING"

        const val EQUIPMENT = "equipment"
        const val DATA = "data"
        const val CREATED_AT = "createdAt"
        const val UPDATED_AT = "updatedAt"

        const val AUTO_END = "autoEnd"
        const val AUTO_END_REASON = "autoEndReason"
        const val ENGINE_HOURS_TYPE = "engineHoursType"
        const val SHIFT = "shift"
        const val SHIFT_DATE = "shiftDate"
        const val START = "start"
        const val END = "end"
        const val STATUS = "status"
        const val OWNER = "owner"
    }


}
