package com.torrivo.data

import com.torrivo.data.dataSources.repos.RepoSharedPreferences
import com.torrivo.data.models.hogModels.CbBaseModel

/**
 * Adds the current app and user session ids (kept in the stored settings) to a model before it is
 * saved. With no current session nothing is added.
 */
object SessionProvider {
    private val mPreferences by lazy { RepoSharedPreferences() }

    fun attachSessions(model: CbBaseModel) {
        attachAppSession(model)
        attachUserSession(model)
    }

    fun attachAppSession(model: CbBaseModel) {
        mPreferences.getCurrentAppSession()?.let { model.appSessions = model.appSessions.orEmpty() + it }
    }

    fun attachUserSession(model: CbBaseModel) {
        mPreferences.getCurrentUserSession()?.let { model.userSessions = model.userSessions.orEmpty() + it }
    }
}
