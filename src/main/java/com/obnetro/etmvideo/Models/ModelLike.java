package com.obnetro.etmvideo.Models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The reply to a like request: likes is "1" when the video is now liked, like_status a message.
 */
public class ModelLike {
    @SerializedName("likes")
    @Expose
    private String likes;
    @SerializedName("like_status")
    @Expose
    private String like_status;

    public String getLikes() {
        return likes;
    }

    public String getLike_status() {
        return like_status;
    }
}
