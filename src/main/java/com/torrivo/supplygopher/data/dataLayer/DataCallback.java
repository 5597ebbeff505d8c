/*
 * Groups the listener interfaces that data lookups use to hand back results. Most pair a success
 * method, which carries a model, a list or a map keyed by string, with a failure method that
 * carries only a message. Callers implement the interface that matches their query. GetPartModel
 * and PrimarySyncCallback declare a single method each, so they have no way to report a failure.
 */
package com.torrivo.supplygopher.data.dataLayer;

import com.torrivo.data.models.sgmodels.CbLocation;
import com.torrivo.data.models.sgmodels.CbPart;
import com.torrivo.data.models.sgmodels.CbPartDefinition;
import com.torrivo.data.models.sgmodels.CbSupplies;
import com.torrivo.data.models.hogModels.CbUser;

import java.util.List;
import java.util.Map;

public interface DataCallback {

    interface LoginUser {
        void loginSuccess(CbUser user);

        void loginFailure(String message);
    }

    interface GetPart {
        void getPart(CbPart part);

        void onPartNotFOund(String message);
    }

    interface GetPartDefinition {
        void getPart(CbPartDefinition part);

        void onPartNotFOund(String message);
    }

    interface GetSuppliesModel {
        void getSupplies(CbSupplies supplies);

        void onSuppliesNotFOund(String message);
    }

    interface GetPartModel {
        void getPart(CbPart part);

    }

    interface GetLocation {
        void getLocation(CbLocation location);

        void locationNotFound(String message);
    }

    interface GetSupplies {
        void getSupplies(CbSupplies supplies);

        void suppliesNotFound(String message);
    }

    interface AllLocationList {
        void getAllLocations(List<CbLocation> locations);

        void locationsNotFound(String message);
    }

    interface AllPartsList {
        void getAllParts(List<CbPart> parts);

        void partsNotFound(String message);
    }

    /**
     * Unlike most members here, failure arrives through onFailure, and success receives supplies
     * entries rather than part models.
     */
    interface AllPartsListFromSupplierCallbackForLocation {
        void getAllParts(List<CbSupplies> partsArrayList);

        void onFailure(String message);
    }

    /**
     * Failure carries an integer code alongside the text, the same shape as
     * Callback.BaseCallback.onFailure.
     */
    interface PartNameCallback {
        void onSuccess(CbPart part);

        void onFailure(int i, String queryError);
    }

    /**
     * Success hands over a map from a string key to lists of supplies; the implementation that
     * fills it decides what the key is.
     */
    interface SuppliesPartCallback {
        void getAllParts(Map<String, List<CbSupplies>> partList);

        void partsNotFound(String message);
    }

    interface SuppliesLocationCallback {
        void getAllLocations(Map<String, List<CbSupplies>> partList);

        void partsNotFound(String message);
    }

    /**
     * Takes no argument and has no failure method; it only signals completion.
     */
    interface PrimarySyncCallback {
        void syncProcessCompleted();
    }

}
