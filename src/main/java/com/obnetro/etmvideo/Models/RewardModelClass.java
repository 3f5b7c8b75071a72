/*
 * Holds the result of a reward request: ad details typed as Object and a newPoints total as
 * Integer, all filled by Gson from their SerializedName keys.
 */
package com.obnetro.etmvideo.Models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RewardModelClass {
    /**
     * Declared as Object, so Gson picks the Java type from the JSON value: a string gives a
     * String, a number such as 7 gives Double 7.0, and an object gives a map. Callers must check
     * the type before casting.
     */
    @SerializedName("ad_id")
    @Expose
    private Object adId;
    @SerializedName("ad_file")
    @Expose
    private Object adFile;
    @SerializedName("ad_type")
    @Expose
    private Object adType;
    @SerializedName("ad_name")
    @Expose
    private Object adName;
    /**
     * Boxed, so a missing key stays null instead of 0, and unboxing it into an int then throws.
     */
    @SerializedName("new_points")
    @Expose
    private Integer newPoints;

    public Object getAdId() {
        return adId;
    }

    public void setAdId(Object adId) {
        this.adId = adId;
    }

    public Object getAdFile() {
        return adFile;
    }

    public void setAdFile(Object adFile) {
        this.adFile = adFile;
    }

    public Object getAdType() {
        return adType;
    }

    public void setAdType(Object adType) {
        this.adType = adType;
    }

    public Object getAdName() {
        return adName;
    }

    public void setAdName(Object adName) {
        this.adName = adName;
    }

    public Integer getNewPoints() {
        return newPoints;
    }

    public void setNewPoints(Integer newPoints) {
        this.newPoints = newPoints;
    }
}
