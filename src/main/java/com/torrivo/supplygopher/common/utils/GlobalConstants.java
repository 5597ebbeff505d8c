/*
 * Collects constants shared across the app: a preferences file name, intent and bundle keys, a
 * date pattern, dialog texts and a grey colour, a storage path, and keys for hosting fragments. As
 * interface fields they are implicitly public, static and final, so any class can read them or
 * implement the interface to use them unqualified.
 */
package com.torrivo.supplygopher.common.utils;

import android.os.Environment;

import java.io.File;

/**
 * Application-wide constants.
 */

public interface GlobalConstants {


    /**
     * Shared preferences file name.
     */
    String SHARED_PREFERENCES_FILE_NAME = "groundhogLogistics";

    /**
     * Intent Key
     */
    String INTENT_KEY = "Filtered";

    /**
     * Date format
     */
    String DATE_FORMAT = "yyyy-MM-dd'T'HH:mm:ss'Z'";

    /**
     * Empty String
     */
    String EMPTY_STRING = "";

    int requestCode = 101;

    String OPERATION = "operation";

    String PART_MODEL = "partModel";

    String QUANTITY = "quantity";

    String PART_NAME = "partName";

    String LOCATION_NAME = "location_name";

    String SUPPLIERID = "supplierId";

    String PARTCODE = "partCODE";

    String _TYPE = "_type";

    String IS_PART_FOUND  = "isPartFound";

    /*
    Alert Texts for Dialog
         */
    String ALERT_TEXT_PLEASE_WAIT = "Please wait....";

    String ALERT_TEXT_YES = "Yes";

    String ALERT_TEXT_NO = "No";

    String ALERT_TEXT_OK = "Ok";

    String ALERT_DIALOG_GREY_COLOR = "#A9A9A9";

    /**
     * Evaluated once when the interface is initialized, from the external storage root plus a
     * hidden dot-directory; despite its name, it holds a file path.
     */
    String BASE_URL =
            Environment.getExternalStorageDirectory() + File.separator + ".cooperfit/";

    /*
    App Update Texts
     */
    String APP_UPDATE_ALERT_MESSAGE = "We are constantly updating the app for happy customers. Please install the latest version of the app from App Store.";

    String APP_UPDATE_TEXT_PLAY_STORE = "PlayStore";

    /**
     * These FA_ strings are the extra keys for a fragment's bundle, class name, in and out
     * animations, and animation flag.
     */
    String FA_FRAGMENT_BUNDLE = "fragmentBundle";

    String FA_FRAGMENT_CLASS_NAME = "fragmentName";

    String FA_IN_ANIMATION_TYPE = "fragmentAnimationIn";

    String FA_OUT_ANIMATION_TYPE = "fragmentAnimationOut";

    String FA_HAS_ANIMATION = "fragmentHasAnim";


}
