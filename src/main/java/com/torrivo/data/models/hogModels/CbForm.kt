/*
 * Describes one machine operations form as a Gson-mapped data class whose every field is nullable,
 * so JSON that omits a key leaves that property null. Each property's JSON key comes from a
 * companion constant, so the constant, not the Kotlin property name, fixes the wire format. The
 * companion also holds the plain string values used for status, inspection type and auto-end
 * reason. Construction always stamps the inherited `type` with TYPE.
 */
package com.torrivo.data.models.hogModels

import com.google.gson.JsonObject
import com.google.gson.annotations.SerializedName

/**
 * All constructor parameters have defaults, so Kotlin also emits a no-argument constructor, which
 * Gson can call, letting the init block run on deserialized objects too.
 */
data class CbForm(

    @SerializedName(AUTO_END)
    var autoEnd: Boolean? = null,

    @SerializedName(AUTO_END_REASON)
    var autoEndReason: String? = null,

    @SerializedName(DATA)
    var data: JsonObject? = null,

    @SerializedName(EQUIPMENT)
    var equipment: CbEquipmentDefinition? = null,

    @SerializedName(MACHINE_HOURS)
    var machineHours: String? = null,

    @SerializedName(DIESEL_ENGINE_HOURS)
    var dieselEngineHours: String? = null,

    @SerializedName(DRILL_ARM_LEFT_HOURS)
    var drillArmLeftHours: String? = null,

    @SerializedName(DRILL_ARM_RIGHT_HOURS)
    var drillArmRightHours: String? = null,

    @SerializedName(PERCUSSION_HOURS)
    var percussionHours: String? = null,

    @SerializedName(ELECTRICAL_HOURS)
    var electricalHours: String? = null,

    @SerializedName(NOTES)
    var notes: String? = null,

    @SerializedName(NR_COUNT)
    var nrCount: Int? = null,

    @SerializedName(OK_COUNT)
    var okCount: Int? = null,

    @SerializedName(OPS_TYPE)
    var opsType: String? = null,

    @SerializedName(OWNER)
    var owner: CbUserDefinition? = null,

    @SerializedName(SESSION_IDENTIFIER)
    var sessionIdentifier: String? = null,

    @SerializedName(STATUS)
    var status: String? = null, // PENDING, DONE, INVALID, PARTIAL

    @SerializedName(SHIFT)
    var shift: String? = null,

    @SerializedName(SHIFT_DATE)
    var shiftDate: String? = null,
    @SerializedName(REF_ID)
    var refId: String? = null,

    @SerializedName(TEMPLATE)
    var template: CbUtilFormTemplatesDef? = null
) : CbBaseModel() {

    // Runs after the constructor parameters are assigned, so `type` always holds TYPE after
    // construction whatever arguments were passed.
    init {
        type = TYPE
    }

    companion object {
        const val TYPE = "_gh_ops_machine"

        // machine specific fields
        const val REVIEW = "review"
        const val AUTO_END = "autoEnd"
        const val AUTO_END_REASON = "autoEndReason"

        // fields
        const val NR_COUNT = "nrCount"
        /**
         * Changing any key constant renames the JSON field for the annotated property and stops
         * older payloads from filling it.
         */
        const val OK_COUNT = "okCount"
        const val COMPANY = "company"
        const val CREATED_AT = "createdAt"
        const val UPDATED_AT = "updatedAt"
        const val DATA = "data"
        const val EQUIPMENT = "equipment"
        const val MACHINE_HOURS = "machineHours"
        const val DIESEL_ENGINE_HOURS = "dieselEngineHours"
        const val DRILL_ARM_LEFT_HOURS = "drillArmLeftHours"
        const val DRILL_ARM_RIGHT_HOURS = "drillArmRightHours"
        const val PERCUSSION_HOURS = "percussionHours"
        const val ELECTRICAL_HOURS = "electricalHours"
        const val NOTES = "notes"
        const val OPS_TYPE = "opsType"
        const val OWNER = "owner"
        const val SESSION_IDENTIFIER = "sessionIdentifier"
        const val STATUS = "status"
        const val SHIFT = "shift"
        const val SHIFT_DATE = "shiftDate"
        const val REF_ID = "refId"
        const val TEMPLATE = "template"

        // status value
        const val STATUS_PENDING = "PENDING"
        /**
         * `status` is a plain String, so these values are only a convention; nothing here rejects
         * other text.
         */
        const val STATUS_DONE = "DONE"
        const val STATUS_INVALID = "INVALID"
        const val STATUS_PARTIAL = "PARTIAL"
        const val STATUS_EQP_STATUS_CHANGE = "EQP_STATUS_CHANGE"

        /**
         * Inspection type values, held as strings like the status values.
         */
        const val INSPECTION_TYPE_PRE_OPS = "PRE"
        const val INSPECTION_TYPE_POST_OPS = "POST"

        // auto end reasons
        const val AUTO_LOGOUT_REASON_MESSAGE = "AUTO_LOGOUT"
        /**
         * `autoEndReason` is also a plain String, so it is not limited to these reason values.
         */
        const val AUTO_IDLE_REASON_MESSAGE = "IDLE_LOGOUT"
        const val NAVIGATION_ERROR_REASON_MESSAGE = "NAVIGATION_ERROR"
        const val EXTERNAL_OPS_REASON_MESSAGE = "EXTERNAL"
    }

}
