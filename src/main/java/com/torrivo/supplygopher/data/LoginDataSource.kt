/*
 * Checks a username and password against the user record that DataLayer returns, and reports the
 * outcome through the res callback. The username is trimmed before lookup, and the entered
 * password is hashed with that user's salt for comparison. LoginRepository wraps this class and
 * caches the user on success.
 */
package com.torrivo.supplygopher.data

import com.torrivo.data.models.sgmodels.CbUser
import com.torrivo.supplygopher.App
import com.torrivo.supplygopher.common.utils.Password
import com.torrivo.supplygopher.common.utils.getHash
import com.torrivo.supplygopher.data.dataLayer.DataLayer

import java.io.IOException

class LoginDataSource {
    fun login(username: String, password: String, res:(Result<CbUser>)->Unit) {
        val appContext = App.appContext
        // If App.appContext is null, or getInstance returns null, the safe calls skip everything
        // and res is never invoked.
        appContext?.run {
            val dataLayer = DataLayer.getInstance(this)
            try {
                dataLayer?.getUser(username.trim()) { result ->
                    // The entered password, hashed with the user's salt, must give the stored hash
                    // (getHash cannot hash an empty password).
                    if(result != null && password.isNotEmpty()) {
                        getHash(Password(password, result.salt ?: "")) { hash ->
                            res.invoke(if (hash == result.hashedPassword) Result.Success(result) else Result.Error(null))
                        }
                    } else {
                        res.invoke(Result.Error(null))
                    }
                }
            } catch (e: Throwable) {
                res.invoke(Result.Error(IOException("Error logging in", null)))
            }
        }
    }

    fun logout() {
    }
}
