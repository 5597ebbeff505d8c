/*
 * Pairs a location definition with a quantity held as text, in a value that implements
 * Serializable. Java serialization of an instance succeeds only if CbLocationDefinition is itself
 * serializable, because the field is written with it.
 */
package com.torrivo.supplygopher.data.dataModels;

import com.torrivo.data.models.sgmodels.CbLocationDefinition;
import com.torrivo.supplygopher.data.couchbase.DataConstants;

import java.io.Serializable;

/**
 * Model Class for Location Quantity List
 */
public class LocationQuantityModel implements DataConstants, Serializable {

    private CbLocationDefinition locationModel;
    /**
     * Kept as a String, so nothing here checks or parses it; callers must convert it before any
     * arithmetic.
     */
    private String quantity;

    public LocationQuantityModel(CbLocationDefinition locationModel, String quantity) {
        this.locationModel = locationModel;
        this.quantity = quantity;
    }

    public CbLocationDefinition getLocationModel() {
        return locationModel;
    }

    public void setLocationModel(CbLocationDefinition locationModel) {
        this.locationModel = locationModel;
    }

    public String getQuantity() {
        return quantity;
    }

    public void setQuantity(String quantity) {
        this.quantity = quantity;
    }
}
