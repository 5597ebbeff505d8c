package com.torrivo.supplygopher.data.couchbase;

/*
 * Interface containing the constants for the Database
 * */
public interface DataConstants {

/* General Document IDs */

    String _ID = "_id";
    /**
     * Document type tag values, all sharing the _sgf_ prefix.
     */
    String _TYPE_USER = "_sgf_user";
    String _TYPE_LOCATION = "_sgf_location";
    String _TYPE_PART = "_sgf_part";
    String _TYPE_SUPPLIES = "_sgf_supplies";
    String _TYPE_HISTORY = "_sgf_history";

/* General Document Keys */

    String CREATED_AT = "createdAt";
    String UPDATED_AT = "updatedAt";
    /**
     * Holds the same key string as UPDATED_AT, so changing only one of them makes the two names
     * refer to different fields.
     */
    String UPDATEDAT = "updatedAt";
    String TYPE = "type";

/* User Document Keys */

    String FIRST_NAME = "firstName";
    String LAST_NAME = "lastName";
    String EMAIL = "email";
    String PHONE = "phone";
    String PASSWORD = "password";
    String LOCATION_LIST = "locationList";
    String USERNAME = "username";

/* Location Document Keys */

    String LOCATION_NAME = "locationName";
    String LOCATION_CODE = "locationCode";
    String LOCATION_STATUS = "locationStatus";

/* Part Document Keys */

    String PART_NAME = "partName";
    String PART_CODE = "partCode";
    String PART_CATEGORY = "category";

/* Supplies Document Keys */

    String SUPPLIES_LOCATION = "location";
    String SUPPLIES_PART = "part";
    String SUPPLIES_QUANTITY = "quantity";

/* Supplies History Keys */

    String PART_QUANTITY = "quantity";
    String LOCATION_MODEL = "locationModel";
    String SUPPLIES_HISTORY_MODEL_ARRAYLIST = "historyModelArrayList";

/* Generic Strings */
    String EMPTY_STRING = "";

/* PREFERENCE KEYS */

    String LOGGED_IN_USER = "logged_in_user";

}
