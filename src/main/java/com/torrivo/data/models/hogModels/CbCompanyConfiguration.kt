/*
 * Holds a set of flags, durations, nested definitions and lists as a Gson-mapped record, where
 * each property reads or writes the JSON key named in its annotation and stays null when that key
 * is absent. The companion constants repeat the same key strings for code that refers to fields by
 * name. The init block stamps the inherited type field with this model's tag whenever an instance
 * is built.
 */
package com.torrivo.data.models.hogModels

import com.google.gson.annotations.SerializedName

import java.util.ArrayList

/**
 * Every parameter defaults to null, so Kotlin also emits a no-argument constructor; Gson can build
 * through it, which runs the init block, and then fills only the keys present in the JSON.
 */
data class CbCompanyConfiguration(

    @SerializedName("acrossShift")
    var acrossShift: Boolean? = null,

    @SerializedName("autoTaskAccept")
    var autoTaskAccept: Boolean? = null,

    @SerializedName("equipmentFilterByTask")
    var equipmentFilterByTask: Boolean? = null,

    @SerializedName("peerServiceEnabled")
    var peerServiceEnabled: Boolean? = null,

    @SerializedName("peerService")
    var peerService: PeerServiceDef? = null,

    @SerializedName("blastTimings")
    var blastTimings: ArrayList<BlastTimingDef>? = null,

    @SerializedName("company")
    var company: CompanyDef? = null,

    @SerializedName("deviceHistoryDuration")
    var deviceHistoryDuration: Int? = null,

    @SerializedName("purgeDuration")
    var purgeDuration: Int? = null,

    @SerializedName("forceLogout")
    var forceLogout: ForceLogoutDef? = null,

    @SerializedName("id")
    var id: String? = null,

    @SerializedName("inspections")
    var inspections: InspectionDef? = null,

    @SerializedName("owner")
    var owner: CbUserDefinition? = null,

    @SerializedName("shifts")
    var shifts: ArrayList<ShiftsDef>? = null,

    @SerializedName("splitTask")
    var splitTask: Boolean? = null,

    @SerializedName("timezone")
    var timezone: String? = null,

    @SerializedName("multipleInspectionsInShift")
    var multipleInspectionsInShift: MultipleInspectionInAShiftDefinition? = null,

    @SerializedName("dateDisplayFormats")
    var dateDisplayFormats: DateFormatDef? = null

) : CbBaseModel() {

    // Each value here equals the key in the matching annotation, so renaming a serialized key
    // means changing both, or name-based lookups stop matching the stored JSON.
    companion object {
        const val TYPE = "_gh_company_configuration"
        const val ACROSS_SHIFT = "acrossShift"
        const val AUTO_ACCEPT = "autoTaskAccept"
        const val EQUIPMENT_FILTER_BY_TASK = "equipmentFilterByTask"
        const val PEER_SERVICE_ENABLED = "peerServiceEnabled"
        const val PEER_SERVICE = "peerService"
        const val BLAST_TIMINGS = "blastTimings"
        const val COMPANY = "company"
        const val DEVICE_HISTORY_DURATION = "deviceHistoryDuration"
        const val PURGE_DURATION = "purgeDuration"
        const val FORCE_LOGOUT = "forceLogout"
        const val ID = "id"
        const val INSPECTION = "inspections"
        const val OWNER = "owner"
        const val SHIFTS = "shifts"
        const val SPLIT_TASK = "splitTask"
        const val TIMEZONE = "timezone"
        const val MULTIPLE_INSPECTION_IN_SHIFT = "multipleInspectionsInShift"
        const val DATE_FORMATS = "dateDisplayFormats"
    }

    // Runs after the constructor parameters are set, so an instance made through either
    // constructor carries TYPE.
    init {
        type = TYPE
    }

}
