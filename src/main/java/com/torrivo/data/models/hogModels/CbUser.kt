/*
 * Maps a user document to and from JSON through Gson, taking each key from the companion
 * constants. Every property is nullable and defaults to null, so keys missing from the JSON stay
 * null. The init block stamps the inherited type field with TYPE, and deletedBy nests a
 * CbUserDefinition rather than a full user.
 */
package com.torrivo.data.models.hogModels

import com.google.gson.annotations.SerializedName
import com.torrivo.data.models.ImageDefinition

data class CbUser
    (
    @SerializedName(CbUser.Companion.USERNAME)
    var username: String? = null,

    @SerializedName(CbUser.Companion.FIRST_NAME)
    var firstName: String? = null,

    @SerializedName(CbUser.Companion.LAST_NAME)
    var lastName: String? = null,


    @SerializedName(CbUser.DELETED)
    var deleted: Boolean? = null,
    @SerializedName(CbUser.DELETED_AT)
    var deletedAt: String? = null,
    @SerializedName(DELETED_BY)
    var deletedBy: CbUserDefinition? = null,

    @SerializedName(CbUser.HASHED_PASSWORD)
    var hashedPassword: String? = null,

    @SerializedName(CbUser.ROLE)
    var role: String? = null,

    @SerializedName(CbUser.SALT)
    var salt: String? = null,

    @SerializedName(CbUser.PHONE_NUMBER)
    var phoneNumber: String? = null,

    @SerializedName(CbUser.STATUS)
    var status: String? = null,

    @SerializedName(CbUser.USER_PROFILE_PIC)
    var userProfilePic: ImageDefinition? = null,

    @SerializedName(CbUser.EMAIL)
    var email: String? = null,
    ) : CbBaseModel() {

    // Runs on every construction, so a CbUser made in code always carries TYPE.
    init {
        type = CbUser.TYPE
    }

    companion object {

        /**
         * Values expected in the role field; the technician value differs from its constant name.
         */
        const val ROLE_OPERATOR = "Operator"
        const val ROLE_SUPERVISOR = "Supervisor"
        const val ROLE_ADMIN = "Admin"
        const val ROLE_TECHNICIAN = "MaintenanceTechnician"


        const val USER_ID_PREFIX = "user:"
        const val TYPE = "_sgf_user"
        const val PHONE_NUMBER = "phoneNumber"

        /**Document fields*/

        const val USERNAME = "username"

        /**
         * Holds the same string as USERNAME, so both constants name one JSON key.
         */
        const val USER_NAME = "username"


        const val FIRST_NAME = "firstName"
        const val LAST_NAME = "lastName"
        const val DELETED = "deleted"
        const val DELETED_AT = "deletedAt"
        /**
         * Key of the nested CbUserDefinition that records who deleted the user.
         */
        const val DELETED_BY = "deletedBy"
        const val HASHED_PASSWORD = "hashedPassword"
        const val ROLE = "role"
        const val SALT = "salt"
        const val STATUS = "status"
        const val USER_PROFILE_PIC = "userProfilePic"
        const val EMAIL = "email"
    }
}
