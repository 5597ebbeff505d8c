/*
 * Forwards every DataSourceSharedPreferences call to a SharedPreferenceDataSource, so callers
 * depend only on the interface while this class holds the concrete local store. It adds no logic
 * of its own. Arguments go down unchanged, and each getter returns exactly what the data source
 * returns, null included. The data source is built on the first call of any method, not when the
 * repo is constructed. Values are saved and read in pairs by topic, such as company, user, shift,
 * sessions, sync time, equipment locations, file, counters and flags.
 */
package com.torrivo.data.dataSources.repos

import com.torrivo.data.dataSources.definitions.DataSourceSharedPreferences
import com.torrivo.data.internal.dataSourceImpl.local.SharedPreferenceDataSource
import com.torrivo.data.models.ShiftDetails
import com.torrivo.data.models.hogModels.CbCompanyConfiguration
import com.torrivo.data.models.hogModels.CbUser
import com.torrivo.data.models.remote.EquipmentLastKnownDataList
import com.torrivo.data.models.remote.P2pSession
import com.torrivo.data.models.remote.RemoteCompany

class RepoSharedPreferences : DataSourceSharedPreferences {

    /**
     * Kotlin's default lazy is synchronized, so concurrent first calls still create a single data
     * source per repo instance. Two RepoSharedPreferences objects each build their own.
     */
    private val mSpDS: DataSourceSharedPreferences by lazy { SharedPreferenceDataSource() }
    override fun saveRemoteCompany(remoteCompany: RemoteCompany) {
        mSpDS.saveRemoteCompany(remoteCompany)
    }

    override fun getRemoteCompany(): RemoteCompany? {
        return mSpDS.getRemoteCompany()
    }

    override fun saveLocalCompanyConfiguration(cb: CbCompanyConfiguration) {
        mSpDS.saveLocalCompanyConfiguration(cb)
    }

    override fun getLocalCompanyConfiguration(): CbCompanyConfiguration? {
        return mSpDS.getLocalCompanyConfiguration()
    }

    override fun saveLoggedInUser(user: CbUser) {
        mSpDS.saveLoggedInUser(user)
    }

    override fun getLoggedInUser(): CbUser? {
        return mSpDS.getLoggedInUser()
    }

    /**
     * This repo keeps no copy of the user, so after this call getLoggedInUser reflects only what
     * the data source now holds.
     */
    override fun clearLoggedInUser() {
        mSpDS.clearLoggedInUser()
    }

    override fun saveShiftDetails(shiftDetails: ShiftDetails) {
        mSpDS.saveShiftDetails(shiftDetails)
    }

    override fun getShiftDetails(): ShiftDetails? {
        return mSpDS.getShiftDetails()
    }

    override fun getCurrentAppSession(): String? {
        return mSpDS.getCurrentAppSession()
    }

    override fun saveCurrentAppSession(appSession: String) {
        mSpDS.saveCurrentAppSession(appSession)
    }

    override fun getCurrentUserSession(): String? {
        return mSpDS.getCurrentUserSession()
    }

    override fun saveCurrentUserSession(userSession: String) {
        mSpDS.saveCurrentUserSession(userSession)
    }

    override fun saveLastSyncTime(time: Long) {
        mSpDS.saveLastSyncTime(time)
    }

    /**
     * A null result is passed on as is. Callers must handle a missing sync time themselves,
     * because this layer supplies no default.
     */
    override fun getLastSyncTime(): Long? {
        return mSpDS.getLastSyncTime()
    }

    override fun cacheEquipmentsLastKnownLocations(data: EquipmentLastKnownDataList) {
        mSpDS.cacheEquipmentsLastKnownLocations(data)
    }

    override fun getCachedEquipmentsLastKnownLocations(): EquipmentLastKnownDataList? {
        return mSpDS.getCachedEquipmentsLastKnownLocations()
    }

    override fun saveSelectedTicket(ticketJson: String) {
        mSpDS.saveSelectedTicket(ticketJson)
    }

    override fun getSelectedTicket(): String? {
        return mSpDS.getSelectedTicket()
    }

    override fun clearSelectedTicket() {
        mSpDS.clearSelectedTicket()
    }

    /**
     * The whole list is handed over in one call, and getP2pSessions gives it back as a list or
     * null.
     */
    override fun saveP2pSessions(p2pSessions: List<P2pSession>) {
        mSpDS.saveP2pSessions(p2pSessions)
    }

    override fun getP2pSessions(): List<P2pSession>? {
        return mSpDS.getP2pSessions()
    }

    override fun clearAllP2pSessions() {
        mSpDS.clearAllP2pSessions()
    }

    override fun getFileId(): String? {
        return mSpDS.getFileId()
    }

    override fun saveFileId(value: String) {
        mSpDS.saveFileId(value)
    }

    override fun getFileName(): String? {
        return mSpDS.getFileName()
    }

    override fun saveFileName(value: String) {
        mSpDS.saveFileName(value)
    }

    override fun saveTotalTicketsCount(count: Int) {
        mSpDS.saveTotalTicketsCount(count)
    }

    /**
     * Unlike most getters here, the count is non-null, so the data source alone decides what value
     * means nothing was saved.
     */
    override fun getTotalTicketsCount(): Int {
        return mSpDS.getTotalTicketsCount()
    }

    override fun clearTotalTicketsCount() {
        mSpDS.clearTotalTicketsCount()
    }

    override fun setAppCrash(bool: Boolean) {
        mSpDS.setAppCrash(bool)
    }

    /**
     * The flag getters return a plain Boolean, so how a missing flag differs from false is decided
     * below this layer.
     */
    override fun isAppCrashedBefore(): Boolean {
        return mSpDS.isAppCrashedBefore()
    }

    override fun getSafetyMessages(): List<String> {
        return mSpDS.getSafetyMessages()
    }

    override fun saveSafetyMessages(list: List<String>) {
        mSpDS.saveSafetyMessages(list)
    }

    override fun setEngineHoursMode(bool: Boolean) {
        mSpDS.setEngineHoursMode(bool)
    }

    override fun isEngineHoursViewMode(): Boolean {
        return mSpDS.isEngineHoursViewMode()
    }

    override fun setMaintenanceEnd(bool: Boolean) {
        mSpDS.setMaintenanceEnd(bool)
    }

    override fun isMaintenanceEnd(): Boolean {
        return mSpDS.isMaintenanceEnd()
    }

    override fun saveImageCategory(category: String) {
        mSpDS.saveImageCategory(category)
    }

    override fun getImageCategory(): String? {
        return mSpDS.getImageCategory()
    }

    /**
     * This is the only save here that takes a nullable argument; null is forwarded unchanged.
     */
    override fun saveSelectedInspection(inspection: String?) {
        mSpDS.saveSelectedInspection(inspection)
    }

    override fun getSelectedInspection(): String? {
        return mSpDS.getSelectedInspection()
    }

    /**
     * Forwarded as a single call; which stored values it removes is up to the data source.
     */
    override fun clearPref() {
        mSpDS.clearPref()
    }
}
