package com.torrivo.supplygopher.data

import com.torrivo.data.models.sgmodels.CbUser

/**
 * Class that requests user information from the data source and
 * keeps the logged-in user in memory.
 */

class LoginRepository(val dataSource: LoginDataSource) {

    // in-memory cache of the loggedInUser object
    var user: CbUser? = null
        private set

    val isLoggedIn: Boolean
        get() = user != null

    fun logout() {
        user = null
        dataSource.logout()
    }

    fun login(username: String, password: String, res:(Result<CbUser>)->Unit) {
        // handle login
        dataSource.login(username, password) { result ->
            if (result is Result.Success) {
                setLoggedInUser(result.data)
                res.invoke(result)
            } else {
                res.invoke(Result.Error(null))
            }
        }
    }

    private fun setLoggedInUser(loggedInUser: CbUser?) {
        this.user = loggedInUser
    }
}
