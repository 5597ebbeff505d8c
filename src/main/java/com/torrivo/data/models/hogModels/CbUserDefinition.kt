/*
 * Holds a short user reference serialized by Gson, with the id under the _id key; CbUser nests one
 * in deletedBy, and getDefinition builds one.
 */
package com.torrivo.data.models.hogModels

import com.google.gson.annotations.SerializedName

data class CbUserDefinition
    (
    @SerializedName(ID)
var id: String? = null,

@SerializedName(FIRST_NAME)
var firstName: String? = null,

@SerializedName(LAST_NAME)
var lastName: String? = null,

@SerializedName(ROLE)
var role: String? = null,

@SerializedName(USERNAME)
var username: String? = null
) {
    companion object {
        const val USERNAME = "username"
        const val FIRST_NAME = "firstName"
        const val LAST_NAME = "lastName"
        const val ROLE = "role"
        const val ID = "_id"

        // Copy without the role
        fun CbUserDefinition.clone(): CbUserDefinition {
            // Naming username skips the role slot, so the copy's role stays at its null default.
            return CbUserDefinition(id, firstName, lastName, username = username)
        }
    }
}
