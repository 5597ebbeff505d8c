/*
 * Passes each user call, with its callback, straight to the DataSourceUser given at construction.
 * Nothing is returned directly: results arrive only through the res callback. This class never
 * calls the callback itself, so when and on which thread it runs depends on mCbDS.
 */
package com.torrivo.data.dataSources.repos

import android.graphics.Bitmap
import com.torrivo.data.dataSources.definitions.DataSourceUser
import com.torrivo.data.models.hogModels.CbUser

class RepoUser(private val mCbDS: DataSourceUser) : DataSourceUser {

    override fun getUser(userId: String, res: (CbUser?) -> Unit) {
        mCbDS.getUser(userId, res)
    }

    override fun getUserProfilePicture(userId: String, res: (ByteArray?) -> Unit) {
        mCbDS.getUserProfilePicture(userId, res)
    }

    override fun saveUserProfilePicture(userId: String, bitmap: Bitmap, res: (Boolean) -> Unit) {
        mCbDS.saveUserProfilePicture(userId, bitmap, res)
    }

    override fun deleteProfilePicture(userId: String, res: (Boolean) -> Unit) {
        mCbDS.deleteProfilePicture(userId, res)
    }

    override fun updateProfile(user: CbUser, res: (Boolean) -> Unit) {
        mCbDS.updateProfile(user, res)
    }
}
