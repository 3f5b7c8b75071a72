package com.obnetro.etmvideo.Models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One row of the find-friends list. follow_status ("FOLLOW" or "UNFOLLOW") is also set by the
 * adapter after a follow request, so a rebind shows the new state.
 */
public class ModelFindFriends {
    @SerializedName("user_id")
    @Expose
    private String userId;
    @SerializedName("user_name")
    @Expose
    private String userName;
    @SerializedName("profile_pic")
    @Expose
    private String profilePic;
    @SerializedName("user_type")
    @Expose
    private String user_type;
    @SerializedName("follow_status")
    @Expose
    private String follow_status;
    @SerializedName("total_followers")
    @Expose
    private String totalFollowers;
    @SerializedName("total_videos")
    @Expose
    private String totalVideos;

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getProfilePic() {
        return profilePic;
    }

    public String getUser_type() {
        return user_type;
    }

    public String getfollow_status() {
        return follow_status;
    }

    public void setfollow_status(String follow_status) {
        this.follow_status = follow_status;
    }

    public String getTotalFollowers() {
        return totalFollowers;
    }

    public String getTotalVideos() {
        return totalVideos;
    }
}
