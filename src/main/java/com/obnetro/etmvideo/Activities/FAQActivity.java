/*
 * Shows the FAQ screen, where a single layout is wired to act as a back button.
 */
package com.obnetro.etmvideo.Activities;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.obnetro.etmvideo.R;

public class FAQActivity extends AppCompatActivity {

    LinearLayout linearLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_faq);

        // Tapping this layout calls onBackPressed, returning to the previous screen just as the
        // system back key would.
        linearLayout = findViewById(R.id.aml);

        linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                onBackPressed();

            }
        });

    }
}
