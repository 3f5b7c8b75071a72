/*
 * Carries three strings that Gson maps from the keys message, time and profile_pic; time stays as
 * the server's text, since nothing here parses it, and any missing key reads back as null.
 */
package com.obnetro.etmvideo.Models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ModelNotification {
    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("time")
    @Expose
    private String time;
    @SerializedName("profile_pic")
    @Expose
    private String profile_pic;

    public String getMessage() {
        return message;
    }

    public String getTime() {
        return time;
    }

    public String getProfile_pic() {
        return profile_pic;
    }
}
