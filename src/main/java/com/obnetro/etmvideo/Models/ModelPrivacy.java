/*
 * Holds a text block and its privacy_type tag decoded by Gson from JSON, and either field stays
 * null when its key is absent.
 */
package com.obnetro.etmvideo.Models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ModelPrivacy {

    @SerializedName("text")
    @Expose
    private String text;

    /**
     * Kept as a String, so any value in the response is stored as is, without a check against a
     * fixed set.
     */
    @SerializedName("privacy_type")
    @Expose
    private String privacy_type;

    public String getPrivacy_type() {
        return privacy_type;
    }

    public void setPrivacy_type(String typePriv) {
        this.privacy_type = typePriv;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
