/*
 * Represents one feed item as Gson decodes it: video data, counters, the is_like, is_flame and
 * is_comment markers, the uploader's profile fields, a status, and three ad-display flags. Each
 * field is a String filled from the key in its SerializedName annotation, so a JSON number or
 * boolean arrives as its text and an absent key leaves null. The getters and setters only read and
 * write these fields; nothing here checks or converts values.
 */
package com.obnetro.etmvideo.Models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MyModel {
    /**
     * Several Java names differ from their keys, such as isLike for is_like and nativeAds for
     * show_native_add. Renaming a field keeps working, but changing an annotation value changes
     * which key is read.
     */
    @SerializedName("video_id")
    @Expose
    private String videoId;

    @SerializedName("is_like")
    @Expose
    private String isLike;

    @SerializedName("is_flame")
    @Expose
    private String isFlame;

    @SerializedName("is_comment")
    @Expose
    private String isComment;

    /**
     * view is a separate key from total_view, so the two can disagree, and nothing here links
     * them.
     */
    @SerializedName("view")
    @Expose
    private String view;
    @SerializedName("video_file")
    @Expose
    private String videoFile;
    @SerializedName("total_view")
    @Expose
    private String totalView;
    /**
     * Counters are Strings, so Gson stores a JSON number 25 as "25". Integer.parseInt throws on
     * null, so check for a missing key before parsing.
     */
    @SerializedName("total_like")
    @Expose
    private String totalLike;
    @SerializedName("total_comment")
    @Expose
    private String totalComment;

    /**
     * These two flag fields use the JSON key as their Java name, unlike most others, so their
     * getters and setters carry the underscores too.
     */
    @SerializedName("show_appnext_add")
    @Expose
    private String show_appnext_add;

    @SerializedName("show_adcolony_add")
    @Expose
    private String show_adcolony_add;
    @SerializedName("total_flame")
    @Expose
    private String totalFlame;
    @SerializedName("video_name")
    @Expose
    private String videoName;
    @SerializedName("video_detail")
    @Expose
    private String videoDetail;
    @SerializedName("user_name")
    @Expose
    private String userName;
    @SerializedName("first_name")
    @Expose
    private String firstName;
    @SerializedName("last_name")
    @Expose
    private String lastName;
    @SerializedName("user_type")
    @Expose
    private String userType;
    @SerializedName("profile_pic")
    @Expose
    private String profilePic;
    @SerializedName("user_video_id")
    @Expose
    private String userVideoId;
    /**
     * user_id and userVideoId come from different keys (user_id and user_video_id), and neither is
     * derived from the other.
     */
    @SerializedName("user_id")
    @Expose
    private String user_id;
    /**
     * status is free text and stays null when the key is absent, so a call written as
     * status.equals(...) throws NullPointerException in that case.
     */
    @SerializedName("status")
    @Expose
    private String status;
    /**
     * The field name nativeAds does not match its key show_native_add, so a search for that key
     * finds only this annotation, and the accessors are getNativeAds and setNativeAds.
     */
    @SerializedName("show_native_add")
    @Expose
    private String nativeAds;

    public String getShow_appnext_add() {
        return show_appnext_add;
    }

    public void setShow_appnext_add(String show_appnext_add) {
        this.show_appnext_add = show_appnext_add;
    }

    public String getShow_adcolony_add() {
        return show_adcolony_add;
    }

    public void setShow_adcolony_add(String show_adcolony_add) {
        this.show_adcolony_add = show_adcolony_add;
    }

    public String getVideoId() {
        return videoId;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public String getIsLike() {
        return isLike;
    }

    public void setIsLike(String isLike) {
        this.isLike = isLike;
    }

    public String getIsFlame() {
        return isFlame;
    }

    public void setIsFlame(String isFlame) {
        this.isFlame = isFlame;
    }

    public String getIsComment() {
        return isComment;
    }

    public void setIsComment(String isComment) {
        this.isComment = isComment;
    }

    public String getView() {
        return view;
    }

    public void setView(String view) {
        this.view = view;
    }

    public String getVideoFile() {
        return videoFile;
    }

    public void setVideoFile(String videoFile) {
        this.videoFile = videoFile;
    }

    public String getTotalView() {
        return totalView;
    }

    public void setTotalView(String totalView) {
        this.totalView = totalView;
    }

    public String getTotalLike() {
        return totalLike;
    }

    public void setTotalLike(String totalLike) {
        this.totalLike = totalLike;
    }

    public String getTotalComment() {
        return totalComment;
    }

    public void setTotalComment(String totalComment) {
        this.totalComment = totalComment;
    }

    public String getTotalFlame() {
        return totalFlame;
    }

    public void setTotalFlame(String totalFlame) {
        this.totalFlame = totalFlame;
    }

    public String getVideoName() {
        return videoName;
    }

    public void setVideoName(String videoName) {
        this.videoName = videoName;
    }

    public String getVideoDetail() {
        return videoDetail;
    }

    public void setVideoDetail(String videoDetail) {
        this.videoDetail = videoDetail;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public String getUserType() {
        return userType;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    public String getProfilePic() {
        return profilePic;
    }

    public void setProfilePic(String profilePic) {
        this.profilePic = profilePic;
    }

    public String getUserVideoId() {
        return userVideoId;
    }

    public void setUserVideoId(String userVideoId) {
        this.userVideoId = userVideoId;
    }

    public String getNativeAds() {
        return nativeAds;
    }

    public void setNativeAds(String nativeAds) {
        this.nativeAds = nativeAds;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }


}
