/*
 * Serves user records and profile pictures from a local Couchbase store by building DeQuery calls
 * on the shared CbHelper, reporting results through callbacks instead of return values. A user is
 * found with a filtered query. The picture is a named attachment on the user's document, and it is
 * read, written and removed under that one name. Profile updates copy the stored picture onto the
 * model before saving. Failures reach the caller as null or false, and some of them are also
 * logged.
 */
package com.torrivo.data.internal.dataSourceImpl.local

import android.graphics.Bitmap
import android.util.Log

import com.torrivo.couchbasecoremodels.CbBlob
import com.torrivo.data.dataSources.BaseDataSource
import com.torrivo.data.dataSources.BaseDataSourceImpl
import com.torrivo.data.dataSources.definitions.DataSourceUser
import com.torrivo.data.models.hogModels.CbUser
import com.torrivo.data_engine.sources.databases.DbQuery.WHERE
import com.torrivo.data_engine.sources.databases.couchbase.CbHelper
import com.torrivo.data_engine.sources.databases.couchbase.DeQuery
import com.torrivo.data_engine.sources.databases.couchbase.DeQuery.CbModelCallback
import com.torrivo.data_engine.sources.databases.couchbase.DeQuery.CbQueryCallback

import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream

/**
 * The members of BaseDataSource are delegated to a new BaseDataSourceImpl created for each
 * instance of this class.
 */
class CbDataSourceUser(private val cbHelper: CbHelper) : DataSourceUser, BaseDataSource by BaseDataSourceImpl() {

    override fun getUser (userId: String, res: (CbUser?) -> Unit) {
        // Matches on the username field, not the document id. The deleted filter keeps documents
        // where deleted is null or false, so soft-deleted users are skipped. limit(1) returns at
        // most one row, and no ordering is set.
        DeQuery.from<CbUser>(cbHelper)
                .where("type", WHERE.EQUALS, "_sgf_user")
                .and("username", WHERE.EQUALS, userId)
                .and("deleted", WHERE.IN, listOf(null, false))
                .limit(1)
                .run(CbUser::class.java, object : CbQueryCallback<CbUser> {
                    override fun onResponse(responseList: List<CbUser>) {
                            // An empty result gives null, the same answer as a query error, so the
                            // caller cannot tell a missing user from a failed lookup.
                            if (responseList.isNotEmpty()) {
                                res (responseList.first())
                            } else {
                                res (null)
                            }
                    }

                    override fun onError(errorCode: Int, errorMessage: String) {
                        res (null)
                        Log.d(TAG, "Failed to fetch CbUser for $userId. errorCode:$errorCode errorMessage:$errorMessage.")
                    }
                })
    }

    override fun getUserProfilePicture(
        userId: String,
        res: (ByteArray?) -> Unit
    ) {
        // Here userId is passed as the document id, while getUser compares it with the username
        // field.
        DeQuery.from<CbUser>(cbHelper)
            .getAttachment(
                CbUser::class.java,
                userId,
                ATTACHMENT_NAME,
                object : CbModelCallback<CbUser> {
                    // The picture arrives only through onAttachmentReceived. This callback and
                    // onResponseId pass nothing to res.
                    override fun onResponse(model: CbUser) {
                    }

                    override fun onResponseId(id: String) {
                    }

                    // Only the first blob is used. An empty list gives null and is logged as a
                    // failure.
                    override fun onAttachmentReceived(blobs: List<CbBlob>) {
                        val blob = blobs.firstOrNull()
                        if (blob != null) res(blob.data)
                        else {
                            res (null)
                            Log.e(this::class.java.simpleName, "Failed to fetch Profile Picture for $userId.")
                        }
                    }

                    override fun onError(errorCode: Int, errorMessage: String) {
                        res (null)
                        Log.e(this::class.java.simpleName, "Failed to fetch Profile Picture for $userId; errorCode $errorCode, errorMessage $errorMessage")
                    }
                })
    }

    override fun saveUserProfilePicture(userId: String, bitmap: Bitmap, res: (Boolean) -> Unit) {
        val bos = ByteArrayOutputStream()
        // PNG is lossless, so Bitmap.compress ignores the quality argument of 0. The whole encoded
        // image is kept in memory before it is written.
        bitmap.compress(Bitmap.CompressFormat.PNG, 0, bos)
        val inputStream = ByteArrayInputStream(bos.toByteArray())

        DeQuery.from<CbUser>(cbHelper)
            .saveAttachment(CbUser::class.java, userId, ATTACHMENT_NAME, "image/png", inputStream, object : CbModelCallback<CbUser> {
                // Success is reported through either the model callback or the id callback.
                override fun onResponse(model: CbUser) {
                    res (true)
                }

                override fun onResponseId(id: String) {
                    res (true)
                }

                override fun onError(errorCode: Int, errorMessage: String) {
                    res (false)
                    Log.e(this::class.java.simpleName, "Failed to save Profile Picture for $userId; errorCode $errorCode, errorMessage $errorMessage")
                }
            })
    }

    /**
     * Unlike the other picture calls, a failed delete is not logged, and the caller only receives
     * false.
     */
    override fun deleteProfilePicture(userId: String, res: (Boolean) -> Unit) {
        DeQuery.from<CbUser>(cbHelper)
            .deleteAttachment(CbUser::class.java, userId, ATTACHMENT_NAME, object : CbModelCallback<CbUser> {
                override fun onResponse(model: CbUser) {
                    res (true)
                }

                override fun onResponseId(id: String) {
                    res (true)
                }

                override fun onError(errorCode: Int, errorMessage: String) {
                    res (false)
                }
            })
    }

    /**
     * If user._id is null, or the document or its blob is not found, user.blobs is left as the
     * caller set it. The blob is read directly from cbHelper.db before the save is started.
     */
    override fun updateProfile(user: CbUser, res: (Boolean) -> Unit) {
        // The save replaces the whole document, so the stored picture goes along as a blob.
        user._id?.let { cbHelper.db.getDocument(it)?.getBlob(ATTACHMENT_NAME) }?.let { user.blobs = listOf(CbBlob(ATTACHMENT_NAME, it.content, it.contentType)) }
        DeQuery.from<CbUser>(cbHelper)
            .save(CbUser::class.java, user, object : CbModelCallback<CbUser> {
                override fun onResponse(model: CbUser) {
                    res (true)
                }

                // A save reports both the model and its id; res answers once, on the model.
                override fun onResponseId(id: String) {
                }

                override fun onError(errorCode: Int, errorMessage: String) {
                    res (false)
                }
            })

    }

    companion object {
        /**
         * The same name is used to save, read and delete the picture, so changing it leaves
         * already stored pictures unreachable. It differs from the user's own userProfilePic key.
         */
        private const val ATTACHMENT_NAME = "profilePicture"
    }
}
