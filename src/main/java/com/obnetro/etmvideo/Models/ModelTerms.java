/*
 * Holds a terms text and its term_type tag as Gson decodes them from JSON; missing keys leave the
 * fields null.
 */
package com.obnetro.etmvideo.Models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ModelTerms {

    @SerializedName("text")
    @Expose
    private String text;

    /**
     * The Java name termType differs from the term_type key, and the annotation keeps the JSON key
     * fixed if the field is renamed.
     */
    @SerializedName("term_type")
    @Expose
    private String termType;

    public String getTermType() {
        return termType;

    }

    public void setTermType(String termType) {
        this.termType = termType;

    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
