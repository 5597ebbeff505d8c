/*
 * Declares asynchronous storage for device, app session and user session records: each save
 * reports a Boolean success flag through its callback, and each lookup delivers a nullable record
 * found by its string id.
 */
package com.torrivo.data.dataSources.definitions

import com.torrivo.data.dataSources.BaseDataSource
import com.torrivo.data.models.hogModels.CbAppSession
import com.torrivo.data.models.hogModels.CbDevice
import com.torrivo.data.models.hogModels.CbUserSession

interface DataSourceSession : BaseDataSource {
    fun saveDevice(device: CbDevice, res: (success: Boolean) -> Unit)
    fun getDevice(deviceId: String, res: (cb: CbDevice?) -> Unit)

    fun saveAppSession(session: CbAppSession, res: (success:Boolean) -> Unit)
    fun getAppSession(sessionId: String, res: (cb: CbAppSession?) -> Unit)

    fun saveUserSession(session: CbUserSession, res: (success: Boolean) -> Unit)
    fun getUserSession(sessionId: String, res: (cb: CbUserSession?) -> Unit)
}
