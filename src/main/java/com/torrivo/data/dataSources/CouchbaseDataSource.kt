/*
 * Presents a single object that implements six data-source interfaces by handing each call, with
 * its arguments and callback unchanged, to one per-domain source chosen by the kind of data. No
 * call waits, retries, caches or changes a result here, so when and on which thread a callback
 * runs, and what it receives, are decided by the delegate. The constructor builds each delegate
 * from the one CbHelper unless a replacement is passed in. The class holds no state of its own
 * beyond those six references.
 */
package com.torrivo.data.dataSources

import android.graphics.Bitmap

import com.torrivo.couchbasecoremodels.CbBlob
import com.torrivo.data.dataSources.definitions.DataSourceConfig
import com.torrivo.data.dataSources.definitions.DataSourceDataImage
import com.torrivo.data.dataSources.definitions.DataSourceInspection
import com.torrivo.data.dataSources.definitions.DataSourceMaintenance
import com.torrivo.data.dataSources.definitions.DataSourceSession
import com.torrivo.data.dataSources.definitions.DataSourceUser
import com.torrivo.data.internal.DataUtils
import com.torrivo.data.internal.dataSourceImpl.local.CbDataSourceConfig
import com.torrivo.data.internal.dataSourceImpl.local.CbDataSourceDataImage
import com.torrivo.data.internal.dataSourceImpl.local.CbDataSourceInspection
import com.torrivo.data.internal.dataSourceImpl.local.CbDataSourceMaintenance
import com.torrivo.data.internal.dataSourceImpl.local.CbDataSourceSession
import com.torrivo.data.internal.dataSourceImpl.local.CbDataSourceUser
import com.torrivo.data.models.hogModels.CBEngineHours
import com.torrivo.data.models.hogModels.CBEngineHoursConfiguration
import com.torrivo.data.models.hogModels.CBEquipmentStateConfiguration
import com.torrivo.data.models.hogModels.CbAppSession
import com.torrivo.data.models.hogModels.CbCompanyConfiguration
import com.torrivo.data.models.hogModels.CbDataImage
import com.torrivo.data.models.hogModels.CbDevice
import com.torrivo.data.models.hogModels.CbEquipmentInspectionConfig
import com.torrivo.data.models.hogModels.CbEquipmentState
import com.torrivo.data.models.hogModels.CbFile
import com.torrivo.data.models.hogModels.CbForm
import com.torrivo.data.models.hogModels.CbNavigation
import com.torrivo.data.models.hogModels.CbSafetyMessage
import com.torrivo.data.models.hogModels.CbTicket
import com.torrivo.data.models.hogModels.CbUser
import com.torrivo.data.models.hogModels.CbUserAcknowledgement
import com.torrivo.data.models.hogModels.CbUserSession
import com.torrivo.data_engine.sources.databases.couchbase.CbHelper

/**
 * Couchbase-backed data source that forwards every call to the matching per-domain source.
 */
class CouchbaseDataSource(private val cbHelper: CbHelper,
                          private val mDataSourceUser: DataSourceUser = CbDataSourceUser(cbHelper),
                          private val mDataSourceConfig: DataSourceConfig = CbDataSourceConfig(cbHelper),
                          private val mDataSourceMaintenance: DataSourceMaintenance = CbDataSourceMaintenance(cbHelper),
                          private val mDataSourceSession: DataSourceSession = CbDataSourceSession(cbHelper),
                          private val mDataSourceInspection: DataSourceInspection = CbDataSourceInspection(cbHelper),
                          private val mDataSourceImageData: CbDataSourceDataImage = CbDataSourceDataImage(cbHelper)
) : DataSourceUser, DataSourceConfig, DataSourceMaintenance,
        DataSourceSession, DataSourceInspection, DataSourceDataImage {
    /**
     * Kotlin classes are final unless marked open, and this one is not, so this getter always
     * returns "CouchbaseDataSource".
     */
    override val TAG: String get() = javaClass.simpleName

    /**
     * A getter with no backing field, so getRandomUDID is called on every read and the value is
     * never stored. If that call returned "X1", the result would be "CouchbaseDataSourceX1".
     * Whether two reads give the same id depends only on getRandomUDID.
     */
    override val mInstanceId: String
        get() = TAG + DataUtils.getRandomUDID()

    /**
     * Calls onCleared on the user, config, maintenance, session and inspection sources, one after
     * another in that order. Nothing here catches an exception, so one thrown by an earlier source
     * stops the calls after it.
     */
    override fun onCleared() {
        mDataSourceUser.onCleared()
        mDataSourceConfig.onCleared()
        mDataSourceMaintenance.onCleared()
        mDataSourceSession.onCleared()
        mDataSourceInspection.onCleared()
    }

    /**
     * The callback's parameter is nullable, so a caller must handle null. What null means is
     * decided by the user source.
     */
    override fun getUser(userId: String, res: (CbUser?) -> Unit) {
        mDataSourceUser.getUser(userId, res)
    }

    /**
     * Session saves report only a Boolean. The saved CbUserSession is not handed back, so a caller
     * reading it again must call getUserSession.
     */
    override fun saveUserSession(session: CbUserSession, res: (Boolean) -> Unit) {
        mDataSourceSession.saveUserSession(session, res)
    }

    override fun getUserSession(sessionId: String, res: (CbUserSession?) -> Unit) {
        mDataSourceSession.getUserSession(sessionId, res)
    }

    /**
     * Company-level settings, navigation, files, safety messages, logos and acknowledgements are
     * all routed to the config source rather than the user or session sources.
     */
    override fun getCompanyConfiguration(res: (CbCompanyConfiguration?) -> Unit) {
        mDataSourceConfig.getCompanyConfiguration(res)
    }

    /**
     * Any mapping from entries back to listOfIds is defined by the maintenance source.
     */
    override fun getEquipmentStatesForIds(listOfIds: List<String>, res: (List<CbEquipmentState>?) -> Unit) {
        mDataSourceMaintenance.getEquipmentStatesForIds(listOfIds, res)
    }

    override fun saveEquipmentState(equipmentState: CbEquipmentState, res: (Boolean) -> Unit) {
        mDataSourceMaintenance.saveEquipmentState(equipmentState, res)
    }

    /**
     * runAsLiveQuery is passed through unchanged. Whether res is called once or again on later
     * changes is up to the maintenance source, and nothing here filters repeated callbacks.
     */
    override fun getAllTicketsForShift(username: String, runAsLiveQuery: Boolean, res: (List<CbTicket>?) -> Unit) {
        mDataSourceMaintenance.getAllTicketsForShift(username, runAsLiveQuery, res)
    }

    /**
     * Unlike the other save calls, the callback receives a CbTicket (null when the save failed)
     * rather than a Boolean. Callers should use the ticket handed back instead of the one they
     * passed in.
     */
    override fun saveTicket(ticket: CbTicket, res: (ticket: CbTicket?) -> Unit) {
        mDataSourceMaintenance.saveTicket(ticket, res)
    }

    /**
     * The lookup is by document id. getEquipmentStatesForIds above takes a list of ids and goes to
     * the same maintenance source.
     */
    override fun getEquipmentState(docId: String, res: (CbEquipmentState?) -> Unit) {
        mDataSourceMaintenance.getEquipmentState(docId, res)
    }

    /**
     * Equipment state configurations come from the config source, although the states themselves
     * come from the maintenance source. getDefaultEquipmentStateConfiguration at the end of the
     * class follows the same split.
     */
    override fun getEquipmentStateConfigurationList(res: (List<CBEquipmentStateConfiguration>?) -> Unit) {
        mDataSourceConfig.getEquipmentStateConfigurationList(res)
    }

    override fun getNavigation(res: (CbNavigation?) -> Unit) {
        mDataSourceConfig.getNavigation(res)
    }

    override fun getLastPendingInspection(eqId: String, res: (form: CbForm?) -> Unit) {
        mDataSourceInspection.getLastPendingInspection(eqId, res)
    }

    /**
     * Engine-hour reads and saves, including templates, go to the inspection source and not to the
     * maintenance source.
     */
    override fun getLastSubmittedEngineHours(eqId: String, res: (engineHour: CBEngineHours?) -> Unit) {
        mDataSourceInspection.getLastSubmittedEngineHours(eqId, res)
    }

    /**
     * This callback's parameter is named result rather than res. That is only a naming difference,
     * and the lambda is forwarded unchanged like the others.
     */
    override fun getInspectionTemplate(templateId: String, result: (inspectionConfig: CbEquipmentInspectionConfig?) -> Unit) {
        mDataSourceInspection.getInspectionTemplate(templateId, result)
    }

    override fun getLastPendingEngineHour(eqId: String, res: (engineHours: CBEngineHours?) -> Unit) {
        mDataSourceInspection.getLastPendingEngineHour(eqId, res)
    }

    override fun getSafetyMessages(res: (list: List<CbSafetyMessage>?) -> Unit) {
        mDataSourceConfig.getSafetyMessages(res)
    }

    /**
     * The logo is returned as raw bytes, or null. Turning it into an image is up to the caller.
     */
    override fun getCompanyLogo(code: String, res: (data: ByteArray?) -> Unit) {
        mDataSourceConfig.getCompanyLogo(code, res)
    }

    override fun getForm(formId: String, res: (CbForm?) -> Unit) {
        mDataSourceInspection.getForm(formId, res)
    }

    override fun saveForm(form: CbForm, res: (Boolean) -> Unit) {
       mDataSourceInspection.saveForm(form, res)
    }

    /**
     * Device records are kept by the session source, together with user and app sessions.
     */
    override fun saveDevice(device: CbDevice, res: (Boolean) -> Unit) {
        mDataSourceSession.saveDevice(device, res)
    }

    override fun getDevice(deviceId: String, res: (CbDevice?) -> Unit) {
       mDataSourceSession.getDevice(deviceId, res)
    }

    override fun getEngineHoursTemplate(eqType: String, res: (CBEngineHoursConfiguration?) -> Unit) {
        mDataSourceInspection.getEngineHoursTemplate(eqType, res)
    }

    override fun saveEngineHour(engineHours: CBEngineHours, res: (Boolean) -> Unit) {
        mDataSourceInspection.saveEngineHour(engineHours, res)
    }

    /**
     * Looks up by both equipment type and role, while getInspectionTemplate above looks up by a
     * single template id. Both go to the inspection source.
     */
    override fun getInspectionConfiguration(equipmentType: String, role: String, res: (CbEquipmentInspectionConfig?) -> Unit) {
        mDataSourceInspection.getInspectionConfiguration(equipmentType, role, res)
    }

    override fun deleteProfilePicture(userId: String, res: (Boolean) -> Unit) {
        mDataSourceUser.deleteProfilePicture(userId, res)
    }

    /**
     * The Bitmap is passed through as is. Any encoding or scaling is done by the user source, and
     * the result is reported only as a Boolean.
     */
    override fun saveUserProfilePicture(userId: String, bitmap: Bitmap, res: (Boolean) -> Unit) {
        mDataSourceUser.saveUserProfilePicture(userId, bitmap, res)
    }

    override fun getMineMapAttachment(res: (data: ByteArray?) -> Unit) {
        mDataSourceConfig.getMineMapAttachment(res)
    }

    override fun saveAppSession(session: CbAppSession, res: (Boolean) -> Unit) {
        mDataSourceSession.saveAppSession(session, res)
    }

    /**
     * App sessions are separate from user sessions: they use their own model and their own id,
     * although both go to the session source.
     */
    override fun getAppSession(sessionId: String, res: (CbAppSession?) -> Unit) {
        mDataSourceSession.getAppSession(sessionId, res)
    }

    override fun getUserProfilePicture(userId: String, res: (ByteArray?) -> Unit) {
        mDataSourceUser.getUserProfilePicture(userId, res)
    }

    override fun updateProfile(user: CbUser, res: (Boolean) -> Unit) {
        mDataSourceUser.updateProfile(user, res)
    }

    override fun getFiles(res: (List<CbFile>?) -> Unit) {
        mDataSourceConfig.getFiles(res)
    }

    /**
     * Goes to the image delegate, the only one declared with its concrete class
     * CbDataSourceDataImage instead of an interface. A replacement passed to the constructor must
     * therefore be that class or a subclass of it.
     */
    override fun getDataImage(imageDocId: String, res: (ByteArray?) -> Unit) {
        mDataSourceImageData.getDataImage(imageDocId, res)
    }

    /**
     * The callback receives a CbDataImage or null rather than a Boolean, the same pattern as
     * saveTicket.
     */
    override fun saveDataImage(data: CbDataImage, bmp:Bitmap, res: (CbDataImage?) -> Unit) {
        mDataSourceImageData.saveDataImage(data, bmp, res)
    }

    /**
     * The list is nullable. A null list is therefore a separate outcome from an empty history and
     * should be checked for before iterating.
     */
    override fun getInspectionHistory(equipmentId: String, res: (forms: List<CbForm>?) -> Unit) {
        mDataSourceInspection.getInspectionHistory(equipmentId, res)
    }

    override fun deleteDataImage(docId: String, res: (Boolean) -> Unit) {
        mDataSourceImageData.deleteDataImage(docId, res)
    }

    /**
     * Acknowledgements are created through the config source even though they record a user
     * action.
     */
    override fun createAcknowledge(cbUserAcknowledgement: CbUserAcknowledgement, res: (Boolean) -> Unit) {
        mDataSourceConfig.createAcknowledge(cbUserAcknowledgement, res)
    }

    /**
     * Returns a CbBlob, while getFiles returns CbFile entries; both come from the config source.
     */
    override fun getFile(docId: String, res: (CbBlob?) -> Unit) {
        mDataSourceConfig.getFile(docId, res)
    }

    /**
     * stateCategory selects which default configuration is returned. The callback's nullable
     * parameter allows for the case where the config source has none to return.
     */
    override fun getDefaultEquipmentStateConfiguration(stateCategory: String, res: (CBEquipmentStateConfiguration?) -> Unit) {
        mDataSourceConfig.getDefaultEquipmentStateConfiguration(stateCategory, res)
    }
}
