package com.torrivo.data.dataSources.definitions

import android.graphics.Bitmap
import com.torrivo.data.dataSources.BaseDataSource
import com.torrivo.data.models.hogModels.CbUser

/**
 * Picture calls take a userId rather than a CbUser. The picture is stored as an attachment,
 * separate from updateProfile.
 */
interface DataSourceUser : BaseDataSource {
    /**
     * Returns [CbUser] for provided user id
     */
    fun getUser(userId: String, res: (user: CbUser?) -> Unit)

    /**
     * Updates user profile
     */
    fun updateProfile(user: CbUser, res: (success: Boolean) -> Unit)

    /**
     * Saves user profile picture as attachment
     */
    fun saveUserProfilePicture(userId: String, bitmap: Bitmap, res: (saved: Boolean) -> Unit)

    /**
     * Returns user profile picture as [ByteArray]
     */
    fun getUserProfilePicture(userId: String, res: (data: ByteArray?) -> Unit)

    /**
     * Counterpart to saveUserProfilePicture; res reports whether the delete succeeded.
     */
    fun deleteProfilePicture(userId:String, res: (success: Boolean) -> Unit)
}
