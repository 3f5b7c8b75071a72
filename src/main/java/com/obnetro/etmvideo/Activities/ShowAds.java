/*
 * Screen that only inflates activity_show_ads and has no logic of its own.
 */
package com.obnetro.etmvideo.Activities;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.obnetro.etmvideo.R;

public class ShowAds extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_ads);

    }
}
