/*
 * Stores the app's local session and cache state in shared preferences, behind the
 * DataSourceSharedPreferences interface, with each value under a fixed key from the companion
 * object. Model objects are written with the helper's putObject and read back through the private
 * getObject, which parses the stored JSON with Gson into the requested type. Plain strings,
 * numbers and flags go straight through the helper's typed getters and setters. Safety messages
 * are the one value reshaped here: they are joined into a single string with a separator on save
 * and split back on read. Every call goes through one lazily obtained helper, so no setup call is
 * needed before use.
 */
package com.torrivo.data.internal.dataSourceImpl.local

import com.google.gson.reflect.TypeToken
import com.torrivo.data.dataSources.definitions.DataSourceSharedPreferences
import com.torrivo.data.internal.SharedPreferenceHelper
import com.torrivo.data.models.ShiftDetails
import com.torrivo.data.models.hogModels.CbCompanyConfiguration
import com.torrivo.data.models.hogModels.CbUser
import com.torrivo.data.models.remote.EquipmentLastKnownDataList
import com.torrivo.data.models.remote.P2pSession
import com.torrivo.data.models.remote.RemoteCompany

/**
 * Holds no state beyond the helper reference; every value lives in preferences under the
 * companion's keys.
 */
class SharedPreferenceDataSource() : DataSourceSharedPreferences {


    /**
     * Obtained on first use rather than at construction, so creating the data source does not
     * touch the helper.
     */
    private val mSpHelper: SharedPreferenceHelper by lazy {
        SharedPreferenceHelper.getInstance()
    }

    // Reads the JSON stored under the key and parses it with Gson; null when nothing is stored
    private inline fun <reified T> getObject(key: String): T? {
        val json = mSpHelper.getString(key)
        // The anonymous TypeToken subclass captures the full reified type, so getP2pSessions gets
        // a List<P2pSession> with typed elements. An empty stored string is treated the same as a
        // missing one.
        return if (json.isNullOrEmpty()) null
        else mSpHelper.mGson.fromJson(json, object : TypeToken<T>() {}.type)
    }

    override fun saveRemoteCompany(remoteCompany: RemoteCompany) {
        return mSpHelper.putObject(SP_REMOTE_COMPANY, remoteCompany)
    }

    override fun getRemoteCompany(): RemoteCompany? {
        return getObject(SP_REMOTE_COMPANY)
    }

    override fun saveLocalCompanyConfiguration(cb: CbCompanyConfiguration) {
        return mSpHelper.putObject(SP_COMPANY_CONFIGURATION, cb)
    }

    override fun getLocalCompanyConfiguration(): CbCompanyConfiguration? {
        return getObject(SP_COMPANY_CONFIGURATION)
    }


    override fun saveLoggedInUser(user: CbUser) {
        return mSpHelper.putObject(SP_LOGGED_IN_USER, user)
    }

    override fun getLoggedInUser(): CbUser? {
        return getObject(SP_LOGGED_IN_USER)
    }

    /**
     * Removes only the user key; the session strings and shift details stay until they are removed
     * separately or by clearPref.
     */
    override fun clearLoggedInUser() {
        return mSpHelper.remove(SP_LOGGED_IN_USER)
    }

    override fun saveShiftDetails(shiftDetails: ShiftDetails) {
        return mSpHelper.putObject(SP_SHIFT_DETAILS, shiftDetails)
    }

    override fun getShiftDetails(): ShiftDetails? {
        return getObject(SP_SHIFT_DETAILS)
    }

    override fun getCurrentAppSession(): String? {
        return mSpHelper.getString(SP_APP_SESSION)
    }

    override fun saveCurrentAppSession(appSession: String) {
        return mSpHelper.putString(SP_APP_SESSION, appSession)
    }

    override fun getCurrentUserSession(): String? {
        return mSpHelper.getString(SP_USER_SESSION)
    }

    override fun saveCurrentUserSession(userSession: String) {
        return mSpHelper.putString(SP_USER_SESSION, userSession)
    }

    override fun cacheEquipmentsLastKnownLocations(data: EquipmentLastKnownDataList) {
        return mSpHelper.putObject(SP_EQUIPMENT_LAST_KNOWN_DATA, data)
    }

    override fun getCachedEquipmentsLastKnownLocations(): EquipmentLastKnownDataList? {
        return getObject(SP_EQUIPMENT_LAST_KNOWN_DATA)
    }

    override fun saveSelectedTicket(ticketJson: String) {
        return mSpHelper.putString(SP_SELECTED_TICKET_JSON, ticketJson)
    }

    override fun getSelectedTicket(): String? {
        return mSpHelper.getString(SP_SELECTED_TICKET_JSON)
    }

    override fun clearSelectedTicket() {
        return mSpHelper.remove(SP_SELECTED_TICKET_JSON)
    }

    /**
     * Whatever the helper's getLong gives for a missing key is passed straight through; no default
     * is applied here.
     */
    override fun getLastSyncTime(): Long? {
        return mSpHelper.getLong(SP_LAST_SYNC)
    }

    override fun saveLastSyncTime(time: Long) {
        return mSpHelper.putLong(SP_LAST_SYNC, time)
    }

    /**
     * The whole list is written under one key, replacing any earlier list rather than merging with
     * it.
     */
    override fun saveP2pSessions(p2pSessions: List<P2pSession>) {
        return mSpHelper.putObject(SP_P2P_SESSIONS, p2pSessions)
    }

    override fun getP2pSessions(): List<P2pSession>? {
        return getObject(SP_P2P_SESSIONS)
    }

    override fun clearAllP2pSessions() {
        return mSpHelper.remove(SP_P2P_SESSIONS)
    }

    override fun saveFileId(value: String) {
        return mSpHelper.putString(SP_FILE_ID, value)
    }

    override fun getFileId(): String? {
        return mSpHelper.getString(SP_FILE_ID)
    }

    override fun saveFileName(value: String) {
        return mSpHelper.putString(SP_FILE_NAME, value)
    }

    override fun getFileName(): String? {
        return mSpHelper.getString(SP_FILE_NAME)
    }

    override fun saveTotalTicketsCount(count: Int) {
        return mSpHelper.putInt(SP_TOTAL_TICKETS_COUNT, count)
    }

    /**
     * Returns the helper's Int directly, so after clearTotalTicketsCount this reads whatever
     * getInt yields for a missing key.
     */
    override fun getTotalTicketsCount(): Int{
        return mSpHelper.getInt(SP_TOTAL_TICKETS_COUNT)
    }

    override fun clearTotalTicketsCount(){
        return mSpHelper.remove(SP_TOTAL_TICKETS_COUNT)
    }

    override fun isAppCrashedBefore(): Boolean {
        return mSpHelper.getBoolean(SP_APP_CRASH)
    }

    override fun setAppCrash(bool: Boolean) {
        return mSpHelper.putBoolean(SP_APP_CRASH, bool)
    }

    override fun saveSafetyMessages(list: List<String>) {
        // Each later message is appended, so ["a", "b", "c"] is stored as "a**I**b**I**c".
        var result = ""
        // With one message, only the index-0 branch runs, so ["a"] is stored as plain "a" with no
        // separator. An empty list leaves result as "", which reads back as no messages.
        for ((index, str) in list.withIndex()){
            // Empty messages are kept as empty segments; only a lone empty message reads back as none.
            if(index > 0){
                result = "$result$CONCAT_STRING$str"
            }else{
                result = str
            }
        }
        return mSpHelper.putString(SP_SAFETY_MESSAGES, result)
    }

    override fun getSafetyMessages(): List<String> {
        // The list comes back in the order passed to saveSafetyMessages.
        val result = mSpHelper.getString(SP_SAFETY_MESSAGES)
        var list = mutableListOf<String>()

        // A missing value skips the block and returns the empty list, so callers never receive
        // null.
        result?.let {
            // Without the separator the whole string is one message, so "a" gives ["a"]. With it,
            // split keeps empty ends, so "a**I**" gives ["a", ""].
            if(it.contains(CONCAT_STRING)) {
                val array = it.split(CONCAT_STRING)
                list = array.toMutableList()
            }else{
                if(it.isNotEmpty()){
                    list.add(it)
                }
            }
        }
        return list
    }

    override fun isEngineHoursViewMode() : Boolean
    {
        return mSpHelper.getBoolean(SP_ENGINE_HOURS_MODE)
    }

    override fun setEngineHoursMode(bool: Boolean) {
        return mSpHelper.putBoolean(SP_ENGINE_HOURS_MODE, bool)
    }

    override fun isMaintenanceEnd() : Boolean
    {
        return mSpHelper.getBoolean(SP_MAINTENANCE_END)
    }

    override fun setMaintenanceEnd(bool: Boolean) {
        return mSpHelper.putBoolean(SP_MAINTENANCE_END, bool)
    }


    override fun saveImageCategory(category: String) {
        return mSpHelper.putString(SP_IMAGE_CATEGORY, category)
    }

    override fun getImageCategory(): String? {
        return mSpHelper.getString(SP_IMAGE_CATEGORY)
    }

    /**
     * A null inspection deletes the key instead of storing anything, so a later read sees whatever
     * the helper returns for a missing key.
     */
    override fun saveSelectedInspection(inspection: String?) {
        inspection?.let {
            mSpHelper.putString(SP_SELECTED_INSPECTION, it)
            // Leaves the method so the remove below runs only for null.
            return
        }
        mSpHelper.remove(SP_SELECTED_INSPECTION)
    }

    override fun getSelectedInspection(): String? {
        return mSpHelper.getString(SP_SELECTED_INSPECTION)
    }

    /**
     * Delegates to the helper's clear, unlike the clear methods above, each of which removes a
     * single key.
     */
    override fun clearPref() {
        return mSpHelper.clear()
    }


    /**
     * The constant values are the stored key names, so changing a value leaves data saved under
     * the old name unread.
     */
    companion object{
        private const val SP_REMOTE_COMPANY = "SP_REMOTE_COMPANY"
        private const val SP_COMPANY_CONFIGURATION = "SP_COMPANY_CONFIGURATION"
        private const val SP_LOGGED_IN_USER = "SP_LOGGED_IN_USER"
        private const val SP_APP_SESSION = "SP_APP_SESSION"
        private const val SP_USER_SESSION = "SP_USER_SESSION"
        private const val SP_P2P_SESSIONS = "SP_P2P_SESSIONS"
        private const val SP_EQUIPMENT_LAST_KNOWN_DATA = "SP_EQUIPMENT_LAST_KNOWN_DATA"
        private const val SP_SELECTED_TICKET_JSON = "SP_SELECTED_TICKET_JSON"
        private const val SP_SHIFT_DETAILS = "SP_SHIFT_DETAILS"
        private const val SP_LAST_SYNC = "SP_LAST_SYNC"
        private const val SP_FILE_ID = "SP_FILE_ID"
        private const val SP_FILE_NAME = "SP_FILE_NAME"
        private const val SP_TOTAL_TICKETS_COUNT = "SP_TOTAL_TICKETS_COUNT";
        private const val SP_APP_CRASH = "SP_APP_CRASH"
        private const val SP_SAFETY_MESSAGES = "SP_SAFETY_MESSAGES"
        /**
         * These two values lack the SP_ prefix that their constant names carry; keep them as they
         * are so flags already saved are still found.
         */
        private const val SP_ENGINE_HOURS_MODE = "ENGINE_HOURS_MODE"
        private const val SP_MAINTENANCE_END = "MAINTENANCE_END"
        /**
         * This is not a key but the separator that saveSafetyMessages puts between messages and
         * getSafetyMessages splits on.
         */
        private const val CONCAT_STRING = "**I**"
        private const val SP_IMAGE_CATEGORY = "SP_IMAGE_CATEGORY"
        private const val SP_FORM_ID = "SP_FORM_ID"
        private const val SP_SELECTED_INSPECTION = "SP_SELECTED_INSPECTION"
    }


}
