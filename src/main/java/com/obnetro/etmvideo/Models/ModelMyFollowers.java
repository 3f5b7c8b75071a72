/*
 * Holds two strings that Gson fills from the keys user_name and profile_pic; the getters return
 * them unchanged, and a key absent from the reply leaves its getter returning null.
 */
package com.obnetro.etmvideo.Models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One row of the followers or followings list.
 */
public class ModelMyFollowers {
    @SerializedName("user_name")
    @Expose
    private String user_name;
    @SerializedName("profile_pic")
    @Expose
    private String profile_pic;

    public String getUser_name() {
        return user_name;
    }

    public String getProfile_pic() {
        return profile_pic;
    }
}
