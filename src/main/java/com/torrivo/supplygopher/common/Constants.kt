/*
 * Shared string constants grouped by record kind (user, location, part, supplies, history): field
 * keys, one `_TYPE_` tag value per kind, a few list keys and an empty string. Some keys share a
 * value, for example both quantity keys, so code comparing keys cannot tell them apart.
 */
package com.torrivo.supplygopher.common

const val CREATED_AT=  "createdAt"
const val EMAIL=  "email"
const val FIRST_NAME=  "firstName"
const val LAST_NAME=  "lastName"
const val PASSWORD=  "password"
const val PHONE=  "phone"
const val TYPE=  "type"
/**
 * Same value as UPDATED_AT below, so either name yields the identical key.
 */
const val UPDATEDAT=  "updatedAt"
const val USERNAME=  "username"
const val _ID=  "_id"
const val _TYPE_USER=  "_sgf_user"

const val LOCATION_NAME=  "locationName"
const val LOCATION_CODE=  "locationCode"
const val LOCATION_STATUS=  "locationStatus"
const val _TYPE_LOCATION=  "_sgf_location"
const val LOCATION_MODEL=  "locationModel"

const val PART_NAME = "partName"
const val PART_CODE = "partCode"
const val PART_CATEGORY = "category"
const val _TYPE_PART=  "_sgf_part"
const val PART_QUANTITY="quantity"

const val LOCATION_LIST = "locationList"
const val UPDATED_AT = "updatedAt"

const val SUPPLIES_PART = "part"
const val SUPPLIES_QUANTITY = "quantity"
const val SUPPLIES_LOCATION = "location"
const val _TYPE_SUPPLIES=  "_sgf_supplies"
const val _TYPE_HISTORY=  "_sgf_history"


const val SUPPLIES_HISTORY_MODEL_ARRAYLIST ="historyModelArrayList"

const val EMPTY_STRING =""
