/*
 * Shows a preview of the image file whose path arrives in the "newSelected" extra. When the next
 * button is tapped, the same path is passed on to FinalPostActivity, but only if the file is no
 * larger than 512 KB.
 */
package com.obnetro.etmvideo.Activities;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.obnetro.etmvideo.R;
import com.google.android.gms.ads.InterstitialAd;

import java.io.File;

public class CheckVideoActivity extends AppCompatActivity {

    ImageView videoView;

    Button button;

    InterstitialAd mInterstitialAd;

    String path;

    File imgFile;

    private Boolean testMode = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_check_video);

        videoView = findViewById(R.id.video_real);

        button = findViewById(R.id.nxt_btn);

        // The path is used both to decode the preview and as the extra forwarded to
        // FinalPostActivity under the same key.
        path = getIntent().getStringExtra("newSelected");

        if (path != null) {

            imgFile = new File(path);

            if (imgFile.exists()) {

                // decodeFile returns null when the file can't be decoded, and setting a null
                // bitmap leaves the view empty.
                Bitmap myBitmap = BitmapFactory.decodeFile(imgFile.getAbsolutePath());

                videoView.setImageBitmap(myBitmap);
            }

        }

        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // 524288 bytes = 512 KB upload limit
                if (imgFile.length() > 524288L) {

                    // For example, a 600,000-byte file exceeds 524,288 and stays here with this
                    // toast, while a 500,000-byte file continues.
                    Toast.makeText(CheckVideoActivity.this, "Choose less than 512 KB file.", Toast.LENGTH_SHORT).show();

                } else {

                    Intent intent = new Intent(CheckVideoActivity.this, FinalPostActivity.class);

                    intent.putExtra("newSelected", path);

                    startActivity(intent);

                }


            }
        });


    }
}
