package com.torrivo.supplygopher

import com.torrivo.couchbasecoremodels.CbModel
import com.torrivo.data.DatabaseManager
import com.torrivo.data.internal.SharedPreferenceHelper
import com.torrivo.data.models.sgmodels.CbUser
import com.torrivo.data_engine.sources.databases.DbQuery.WHERE.EQUALS
import com.torrivo.data_engine.sources.databases.couchbase.DeQuery
import com.torrivo.data_engine.sources.databases.couchbase.await
import com.torrivo.data_engine.sources.databases.couchbase.reply
import com.torrivo.supplygopher.data.dataLayer.DataLayer
import org.robolectric.RuntimeEnvironment

/** What the screen tests share: each test is a new start of the app, on documents saved beforehand. */
object ScreenTestSupport {
    /** Logs in with the password "ann-password". */
    val ann = CbUser(firstName = "Ann", lastName = "Lee", email = "ann@example.com", salt = "a1b2c3d4e5f6",
        hashedPassword = "OMrySuEbUPL3bdvWQMaMhCCqK5yU+8NO/mI0+2xsch2c3xo8FKHt7Ld/KW7Xt+e2mh/lbGbesi3v0AOdywOEYw==").apply { _id = "user-ann" }

    /** The app builds its DataLayer and its preference helper once per start; those left by an earlier test's app must not carry over. */
    fun freshStart() {
        DataLayer::class.java.getDeclaredField("ourInstance").apply { isAccessible = true }.set(null, null)
        SharedPreferenceHelper::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
        SharedPreferenceHelper.initialize(RuntimeEnvironment.getApplication())
    }

    /** Stores [user] as the login screen does. */
    fun logIn(user: CbUser = ann) = SharedPreferenceHelper.getInstance().putObject("logged_in_user", user)

    /** Saves [model] in the app's database and returns it with its id. */
    fun <T : CbModel> saved(model: T): T =
        model.apply { _id = reply<T> { DeQuery.from<T>(DatabaseManager.cbHelper).save(model.javaClass, model, it) }.id }

    /** The stored documents of [type], once there are [count] of them (saves run in the background). */
    inline fun <reified T : CbModel> stored(type: String, count: Int): List<T> = await {
        var found: List<T>? = null
        DeQuery.from<T>(DatabaseManager.cbHelper).where("type", EQUALS, type).run(T::class.java, object : DeQuery.CbQueryCallback<T> {
            override fun onResponse(responseList: List<T>) { found = responseList }
            override fun onError(errorCode: Int, errorMessage: String) = throw AssertionError(errorMessage)
        })
        await { found }.takeIf { it.size == count }
    }
}
