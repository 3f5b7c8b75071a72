/*
 * Holds one JSON response decoded by Gson. Each field is filled from the key named in its
 * SerializedName annotation and stays null when that key is missing, and the setters let code
 * build or change the same shape by hand.
 */
package com.obnetro.etmvideo.Models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ModelFlame {
    /**
     * Boxed Integer, so an absent key stays null instead of 0. Gson also reads a quoted numeric
     * string such as "3" as 3, but a non-numeric value makes parsing fail.
     */
    @SerializedName("flame")
    @Expose
    private Integer flame;
    @SerializedName("add_file")
    @Expose
    private String add_file;

    @SerializedName("ad_name")
    @Expose
    private String ad_name;

    @SerializedName("flame_status")
    @Expose
    private String flame_status;

    @SerializedName("add_id")
    @Expose
    private String add_id;

    public Integer getFlame() {
        return flame;
    }

    public void setFlame(Integer flame) {
        this.flame = flame;
    }

    public String getAdd_file() {
        return add_file;
    }

    public void setAdd_file(String add_file) {
        this.add_file = add_file;
    }

    public String getAd_name() {
        return ad_name;
    }

    public void setAd_name(String ad_name) {
        this.ad_name = ad_name;
    }

    public String getFlame_status() {
        return flame_status;
    }

    public void setFlame_status(String flame_status) {
        this.flame_status = flame_status;
    }

    public String getAdd_id() {
        return add_id;
    }

    public void setAdd_id(String add_id) {
        this.add_id = add_id;
    }
}
