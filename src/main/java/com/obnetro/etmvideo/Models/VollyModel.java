/*
 * Picks only user_name out of a reply; by default Gson skips every other key.
 */
package com.obnetro.etmvideo.Models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class VollyModel {
    @SerializedName("user_name")
    @Expose
    private String userName;

    public String getUserName() {
        return userName;
    }
}
