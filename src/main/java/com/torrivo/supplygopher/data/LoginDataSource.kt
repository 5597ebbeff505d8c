package com.torrivo.supplygopher.data

import com.torrivo.data.models.sgmodels.CbUser
import com.torrivo.supplygopher.App
import com.torrivo.supplygopher.data.dataLayer.DataLayer

import java.io.IOException

class LoginDataSource {
    fun login(username: String, password: String, res:(Result<CbUser>)->Unit) {
        val appContext = App.appContext
        appContext?.run {
            val dataLayer = DataLayer.getInstance(this)
            try {
                dataLayer?.getUser(username.trim()) { result ->
                    if(result != null) {
                        res.invoke(Result.Success(result))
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
