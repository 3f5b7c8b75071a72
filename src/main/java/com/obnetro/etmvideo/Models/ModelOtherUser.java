/*
 * Maps a profile reply: Gson fills seven string fields from their snake_case keys, and the getters
 * return them unchanged. Counts such as follower, following and total_points therefore stay as
 * text.
 */
package com.obnetro.etmvideo.Models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Another user's profile as the logged-in user sees it. follow_status is "FOLLOW" when already
 * followed and "UNFOLLOW" when not.
 */
public class ModelOtherUser {
    @SerializedName("user_name")
    @Expose
    private String userName;
    @SerializedName("first_name")
    @Expose
    private String firstName;
    /**
     * Follower and following counts arrive as strings; a caller doing arithmetic must parse them
     * and cope with null or non-numeric text.
     */
    @SerializedName("follower")
    @Expose
    private String follower;
    @SerializedName("following")
    @Expose
    private String following;
    @SerializedName("total_points")
    @Expose
    private String totalPoints;
    @SerializedName("follow_status")
    @Expose
    private String follow_status;
    @SerializedName("profile_pic")
    @Expose
    private String profilePic;

    public String getUserName() {
        return userName;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getFollower() {
        return follower;
    }

    public String getFollowing() {
        return following;
    }

    public String getTotalPoints() {
        return totalPoints;
    }

    /**
     * Compare against the exact strings described above; any other value, or null when the key is
     * missing, matches neither case.
     */
    public String getFollow_status() {
        return follow_status;
    }

    public String getProfilePic() {
        return profilePic;
    }
}
