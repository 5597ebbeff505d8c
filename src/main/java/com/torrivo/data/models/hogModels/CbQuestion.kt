/*
 * Gson-mapped question with its group, a raw JSON array of images and its answers; unlike its
 * data-class neighbours, it is a plain class whose properties are set after construction.
 */
package com.torrivo.data.models.hogModels

import com.google.gson.JsonArray
import com.google.gson.annotations.SerializedName

import java.util.ArrayList

class CbQuestion : CbBaseModel() {
    @SerializedName("group")
    var groupName: String? = null
    @SerializedName("images")
    var images: JsonArray? = null
    @SerializedName("question")
    var questionName: String? = null
    @SerializedName("answers")
    var answers: ArrayList<CbAnswer> = arrayListOf()

    init {
        type = TYPE
    }

    companion object {
        val TYPE = "_gh_ops_question"
    }
}
