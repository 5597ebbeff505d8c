package com.torrivo.data.models.hogModels

/**
 * One run of the app; the user sessions opened during it are kept in userSessions.
 */
class CbAppSession : CbBaseModel() {
    init {
        type = TYPE
    }

    companion object {
        const val TYPE = "_gh_app_session"
    }
}
