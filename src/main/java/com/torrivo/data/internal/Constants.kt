/*
 * Shared key names for a record's type field and its id field.
 */
package com.torrivo.data.internal

object Constants {

    const val CB_KEY_TYPE = "type"
    const val CB_KEY_ID = "_id"

}
