/*
 * Builds a CbUserDefinition from a CbUser, copying _id, names, role and username.
 */
package com.torrivo.data.models.hogModels

fun CbUser.getDefinition(): CbUserDefinition {
       return CbUserDefinition(_id, firstName, lastName, role, username)
   }
