/*
 * Passes device, app session and user session reads and saves to the wrapped DataSourceSession
 * unchanged. Results come back through the callbacks exactly as the wrapped source delivers them,
 * with null for a missing record and a Boolean for each save.
 */
package com.torrivo.data.dataSources.repos

import com.torrivo.data.dataSources.definitions.DataSourceSession
import com.torrivo.data.models.hogModels.CbAppSession
import com.torrivo.data.models.hogModels.CbDevice
import com.torrivo.data.models.hogModels.CbUserSession

/**
 * +----------------------+
 * | SESSION REPO
 * +----------------------+
 *
 * Do NOT use Coroutines!  Keep Callbacks
 */
internal class RepoSession(private val mCbDs: DataSourceSession) : DataSourceSession {

    /**
     * A missing device reaches res as null, with no fallback here.
     */
    override fun getDevice(deviceId: String, res: (CbDevice?) -> Unit){
        mCbDs.getDevice(deviceId, res)
    }

    override fun saveDevice(device: CbDevice, res: (Boolean) -> Unit) {
        mCbDs.saveDevice(device, res)
    }

    override fun getAppSession(sessionId: String, res: (CbAppSession?) -> Unit) {
        mCbDs.getAppSession(sessionId, res)
    }

    override fun saveAppSession(session: CbAppSession, res: (Boolean) -> Unit) {
        mCbDs.saveAppSession(session, res)
    }

    override fun getUserSession(sessionId: String, res: (CbUserSession?) -> Unit) {
        mCbDs.getUserSession(sessionId, res)
    }

    override fun saveUserSession(session: CbUserSession, res: (Boolean) -> Unit) {
        // Returning the Unit result changes nothing; it behaves like the other save methods.
        return mCbDs.saveUserSession(session, res)
    }

}
