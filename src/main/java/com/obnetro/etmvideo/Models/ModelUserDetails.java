/*
 * Maps the user-details reply: Gson fills seventeen string fields by their JSON keys, and the
 * getters return them untouched. Callers test geterror() first and only then read the profile,
 * points, follow counts, amount and view figures. Nothing here converts or validates a value, so
 * every number stays as the server's text, and any key the reply lacks reads back as null.
 */
package com.obnetro.etmvideo.Models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The logged-in user's details. The other fields are read only when error is "0".
 */
public class ModelUserDetails {
    /**
     * Kept as a string, so success is tested by comparing it with "0", not as a number; it is null
     * when the key is absent.
     */
    @SerializedName("error")
    @Expose
    private String error;
    /**
     * The server's message that goes with a non-"0" error.
     */
    @SerializedName("error_msg")
    @Expose
    private String error_msg;
    @SerializedName("email")
    @Expose
    private String email;
    @SerializedName("mobile")
    @Expose
    private String mobile;
    @SerializedName("first_name")
    @Expose
    private String firstName;
    @SerializedName("last_name")
    @Expose
    private String lastName;
    @SerializedName("profile_pic")
    @Expose
    private String profilePic;
    @SerializedName("user_name")
    @Expose
    private String userName;
    /**
     * From here on the figures (points, follow counts, amount, points_req, views, flames) are all
     * strings; parsing them is left to callers, which must handle null or non-numeric text.
     */
    @SerializedName("total_points")
    @Expose
    private String totalPoints;
    @SerializedName("follower")
    @Expose
    private String follower;
    @SerializedName("following")
    @Expose
    private String following;
    @SerializedName("amount")
    @Expose
    private String amount;
    @SerializedName("points_req")
    @Expose
    private String points_req;
    @SerializedName("views")
    @Expose
    private String views;
    @SerializedName("flame")
    @Expose
    private String flame;
    @SerializedName("all_flames")
    @Expose
    private String all_flames;
    @SerializedName("user_type")
    @Expose
    private String user_type;

    /**
     * Read before any other getter, since the rest are only meaningful on success.
     */
    public String geterror() {
        return error;
    }

    public String geterror_msg() {
        return error_msg;
    }

    public String getEmail() {
        return email;
    }

    public String getMobile() {
        return mobile;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public String getProfilePic() {
        return profilePic;
    }

    public String getUserName() {
        return userName;
    }

    public String getTotalPoints() {
        return totalPoints;
    }

    public String getFollower() {
        return follower;
    }

    public String getFollowing() {
        return following;
    }

    public String getAmount() {
        return amount;
    }

    public String getPoints_req() {
        return points_req;
    }

    public String getViews() {
        return views;
    }

    public String getFlame() {
        return flame;
    }

    public String getAll_flames() {
        return all_flames;
    }

    public String getUser_type() {
        return user_type;
    }
}
