/*
 * Wraps the single report_status value Gson reads from a JSON response; it stays null if the
 * response lacks that key.
 */
package com.obnetro.etmvideo.Models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ModelReport {
    @SerializedName("report_status")
    @Expose
    private String report_status;

    public String getReport_status() {
        return report_status;
    }

    public void setReport_status(String report_status) {
        this.report_status = report_status;
    }
}
