/*
 * Wraps the single total_view value from a JSON response, kept as text, so a JSON number 42 is
 * stored as "42".
 */
package com.obnetro.etmvideo.Models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ModelViewsNumber {

    @SerializedName("total_view")
    @Expose
    String totalView;

    public String getTotalView() {
        return totalView;
    }

    public void setTotalView(String totalView) {
        this.totalView = totalView;
    }
}
