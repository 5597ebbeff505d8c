/*
 * Declares synchronous local storage for app-wide state: the logged-in user, shift details,
 * company data, P2P sessions, mode flags, the selected ticket and inspection, cached locations and
 * sync values. Object getters return nullable results. The Boolean flags, the safety message list
 * and the ticket count are declared non-null. Most stored items have a save or set method, and
 * several also have a clear method.
 */
package com.torrivo.data.dataSources.definitions

import com.torrivo.data.models.ShiftDetails
import com.torrivo.data.models.hogModels.CbCompanyConfiguration
import com.torrivo.data.models.hogModels.CbUser
import com.torrivo.data.models.remote.EquipmentLastKnownDataList
import com.torrivo.data.models.remote.P2pSession
import com.torrivo.data.models.remote.RemoteCompany

/**
 * Abstract application configuration.
 */
interface DataSourceSharedPreferences {

    /**
     * Saves updated [CbUser] details.
     */
    fun saveLoggedInUser(user: CbUser)

    /**
     * Clears the logged in user details.
     */
    fun clearLoggedInUser()

    /**
     * Returns the shift details objects
     */
    fun getShiftDetails(): ShiftDetails?

    /**
     * Saves updated shift details.
     */
    fun saveShiftDetails(shiftDetails: ShiftDetails)

    /**
     * Returns the active [CbUser] details
     */
    fun getLoggedInUser(): CbUser?

    /**
     * Returns the [CbCompanyConfiguration] object
     */
    fun getLocalCompanyConfiguration(): CbCompanyConfiguration?

    /**
     * Updates [CbCompanyConfiguration] object
     */
    fun saveLocalCompanyConfiguration(cb: CbCompanyConfiguration)

    /**
     * Updates local shared preference with [P2pSession] list
     */
    fun saveP2pSessions(p2pSessions: List<P2pSession>)

    /**
     * Returns [P2pSession] list
     */
    fun getP2pSessions(): List<P2pSession>?

    /**
     * Clears all [P2pSession] preferences
     */
    fun clearAllP2pSessions()

    /**
     * Stores a RemoteCompany, the same type DataSourceRetrofit.fetchRemoteCompanyDetails delivers;
     * getRemoteCompany may return null.
     */
    fun saveRemoteCompany(remoteCompany: RemoteCompany)

    fun getRemoteCompany(): RemoteCompany?

    fun clearPref()

    fun isMaintenanceEnd(): Boolean

    fun setMaintenanceEnd(bool: Boolean)

    fun isAppCrashedBefore(): Boolean

    fun setAppCrash(bool: Boolean)

    fun isEngineHoursViewMode() : Boolean

    fun setEngineHoursMode(bool: Boolean)

    /**
     * The selected ticket is held as a JSON string, so callers serialize before saving and parse
     * what getSelectedTicket returns.
     */
    fun saveSelectedTicket(ticketJson: String)

    fun getSelectedTicket(): String?

    fun clearSelectedTicket()

    fun saveImageCategory(category: String)

    fun getImageCategory(): String?

    fun getSelectedInspection(): String?

    fun saveSelectedInspection(inspection: String?)

    /**
     * Safety messages are stored as plain strings, and the getter is non-null, so an empty list
     * rather than null means none are stored.
     */
    fun saveSafetyMessages(list: List<String>)

    fun getSafetyMessages(): List<String>

    /**
     * Takes the same list type DataSourceRetrofit.getEquipmentsLastKnownLocations delivers; the
     * matching getter may return null.
     */
    fun cacheEquipmentsLastKnownLocations(data: EquipmentLastKnownDataList)

    fun getCachedEquipmentsLastKnownLocations(): EquipmentLastKnownDataList?

    fun saveLastSyncTime(time: Long)

    fun getLastSyncTime(): Long?

    fun getFileName(): String?

    fun saveFileName(value: String)

    fun getFileId(): String?

    fun saveFileId(value: String)

    fun saveTotalTicketsCount(count : Int)

    fun getTotalTicketsCount() : Int

    /**
     * App and user session ids are kept as strings, the form of id that
     * DataSourceSession.getAppSession and getUserSession take.
     */
    fun getCurrentAppSession(): String?

    fun saveCurrentAppSession(appSession: String)

    fun getCurrentUserSession(): String?

    fun saveCurrentUserSession(userSession: String)

    fun clearTotalTicketsCount()
}
