package com.obnetro.etmvideo.Models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The common reply of the account requests: an error code ("0" is success) and the server's message.
 */
public class ModelJsonRegister {
    @SerializedName("error")
    @Expose
    private String error;
    @SerializedName("error_msg")
    @Expose
    private String errorMsg;

    public String getError() {
        return error;
    }

    public String getErrorMsg() {
        return errorMsg;
    }
}
