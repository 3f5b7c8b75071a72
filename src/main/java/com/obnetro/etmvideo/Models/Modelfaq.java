/*
 * One question-and-answer pair that Gson reads from the keys ques and answer; both come back
 * unchanged, or null when absent.
 */
package com.obnetro.etmvideo.Models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Modelfaq {
    @SerializedName("ques")
    @Expose
    private String ques;
    @SerializedName("answer")
    @Expose
    private String answer;

    public String getQues() {
        return ques;
    }

    public String getAnswer() {
        return answer;
    }
}
