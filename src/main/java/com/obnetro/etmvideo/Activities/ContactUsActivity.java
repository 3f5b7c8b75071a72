/*
 * Shows the contact screen, where a single layout is wired to act as a back button.
 */
package com.obnetro.etmvideo.Activities;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.obnetro.etmvideo.R;

public class ContactUsActivity extends AppCompatActivity {

    LinearLayout linearLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact_us);

        // Tapping this layout returns to the previous screen through onBackPressed, just as the
        // system back key would.
        linearLayout = findViewById(R.id.Back_again);
        linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

    }
}
