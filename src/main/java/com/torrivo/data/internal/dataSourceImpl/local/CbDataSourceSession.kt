/*
 * Reads and saves device, app-session and user-session documents in the Couchbase store reached
 * through the given CbHelper, each call answering asynchronously through its res callback. Lookups
 * give the model or null, and saves give true or false. Before saving, an app session has the user
 * session attached and a user session has the app session attached through SessionProvider, so
 * whatever is attached is in the document when written. Devices are saved without any
 * SessionProvider step.
 */
package com.torrivo.data.internal.dataSourceImpl.local

import android.util.Log
import com.torrivo.data.SessionProvider
import com.torrivo.data.dataSources.BaseDataSource
import com.torrivo.data.dataSources.BaseDataSourceImpl
import com.torrivo.data.dataSources.definitions.DataSourceSession
import com.torrivo.data.models.hogModels.CbAppSession
import com.torrivo.data.models.hogModels.CbDevice
import com.torrivo.data.models.hogModels.CbUserSession
import com.torrivo.data_engine.sources.databases.DbQuery
import com.torrivo.data_engine.sources.databases.couchbase.CbHelper
import com.torrivo.data_engine.sources.databases.couchbase.DeQuery

/**
 * Each instance delegates the base data-source members to its own BaseDataSourceImpl and queries
 * only through cbHelper.
 */
internal class CbDataSourceSession(private val cbHelper: CbHelper) : DataSourceSession,
    BaseDataSource by BaseDataSourceImpl() {

    override fun getDevice(
        deviceId: String,
        res: @JvmSuppressWildcards (CbDevice?) -> Unit
    ) {
        // Devices are found by the deviceId field among "_gh_device" documents rather than by
        // document id. limit(1) returns at most one match, and since no ordering is set, which of
        // several documents sharing a deviceId comes back is not fixed.
        DeQuery.from<CbDevice>(cbHelper)
            .where("type", DbQuery.WHERE.EQUALS, "_gh_device")
            .and("deviceId", DbQuery.WHERE.EQUALS, deviceId)
            .limit(1)
            .run(CbDevice::class.java, object : DeQuery.CbQueryCallback<CbDevice> {
                override fun onResponse(responseList: List<CbDevice>) {
                    if (responseList.isNotEmpty()) {
                        // With no match the caller gets null.
                        res(responseList.first())
                    } else {
                        res(null)
                    }
                }

                override fun onError(errorCode: Int, errorMessage: String) {
                    // On failure only a log line is written and res is not called, so a caller
                    // waiting on this callback gets no answer for errors.
                    Log.d(
                        TAG,
                        "Failed to fetch CbDevice for $deviceId. errorCode:$errorCode errorMessage:$errorMessage."
                    )
                }
            })
    }

    override fun saveDevice(device: CbDevice, res: @JvmSuppressWildcards (Boolean) -> Unit) {
        DeQuery.from<CbDevice>(cbHelper).save(CbDevice::class.java, device, object : DeQuery.CbModelCallback<CbDevice> {
            override fun onResponse(model: CbDevice) {
                // Device saves report only success; the returned model is not passed on.
                res(true)
            }

            override fun onError(errorCode: Int, errorMessage: String) {
                res(false)
                Log.d(
                    TAG,
                    "Failed to save CbDevice ${device}. errorCode:$errorCode errorMessage:$errorMessage."
                )
            }

            override fun onResponseId(id: String) {

            }
        })
    }

    override fun getAppSession(
        sessionId: String,
        res: @JvmSuppressWildcards (model: CbAppSession?) -> Unit
    ) {
        // App sessions are loaded directly with sessionId as the document id, and a failure gives
        // null.
        DeQuery.from<CbAppSession>(cbHelper).get(CbAppSession::class.java, sessionId, object : DeQuery.CbModelCallback<CbAppSession> {
            override fun onResponse(model: CbAppSession) {
                res(model)
            }

            override fun onError(errorCode: Int, errorMessage: String) {
                res(null)
                Log.d(
                    TAG,
                    "Failed to fetch CbAppSession for $sessionId. errorCode:$errorCode errorMessage:$errorMessage."
                )
            }

            override fun onResponseId(id: String) {

            }
        })
    }

    override fun saveAppSession(session: CbAppSession, res: @JvmSuppressWildcards (Boolean) -> Unit) {
        // The user session is attached before the write, mirroring saveUserSession, which attaches
        // the app session.
        SessionProvider.attachUserSession(session)
        DeQuery.from<CbAppSession>(cbHelper).save(CbAppSession::class.java, session, object : DeQuery.CbModelCallback<CbAppSession> {
            // This parameter shadows the outer session, so inside onResponse it is the model
            // returned by the store, while onError still logs the argument that was passed in.
            override fun onResponse(session: CbAppSession) {
                res(true)
            }

            override fun onError(errorCode: Int, errorMessage: String) {
                res(false)
                Log.d(
                    TAG,
                    "Failed to save CbAppSession $session. errorCode:$errorCode errorMessage:$errorMessage."
                )
            }

            override fun onResponseId(id: String) {

            }
        })
    }

    override fun getUserSession(
        sessionId: String,
        res: @JvmSuppressWildcards (CbUserSession?) -> Unit
    ) {
        // This is the same direct id lookup as getAppSession, delivering null on failure.
        DeQuery.from<CbUserSession>(cbHelper).get(CbUserSession::class.java, sessionId, object : DeQuery.CbModelCallback<CbUserSession> {
            override fun onResponse(model: CbUserSession) {
                res(model)
            }

            override fun onError(errorCode: Int, errorMessage: String) {
                res(null)
                Log.d(
                    TAG,
                    "Failed to fetch CbUserSession for $sessionId. errorCode:$errorCode errorMessage:$errorMessage."
                )
            }

            override fun onResponseId(id: String) {

            }
        })
    }

    override fun saveUserSession(session: CbUserSession, res: @JvmSuppressWildcards (Boolean) -> Unit) {
        // The app session is attached before writing, the counterpart of the step in
        // saveAppSession.
        SessionProvider.attachAppSession(session)
        DeQuery.from<CbUserSession>(cbHelper).save(CbUserSession::class.java, session, object : DeQuery.CbModelCallback<CbUserSession> {
            override fun onResponse(session: CbUserSession) {
                // Only true is reported; the returned session is not passed on.
                res(true)
            }

            override fun onError(errorCode: Int, errorMessage: String) {
                res(false)
                Log.d(
                    TAG,
                    "Failed to save CbUserSession $session. errorCode:$errorCode errorMessage:$errorMessage."
                )
            }

            // The id-only callback is left empty, so completion is signalled by onResponse or
            // onError alone.
            override fun onResponseId(id: String) {

            }
        })
    }
}
