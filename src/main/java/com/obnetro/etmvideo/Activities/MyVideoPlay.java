/*
 * Shows the signed-in user's own posted video screen using only values cached in shared
 * preferences, with no network request of its own. onCreate binds the views, then fills the name,
 * profile picture, thumbnail, four counters and description from stored keys. The back icon
 * returns through onBackPressed, and the share icon sends the stored video path as plain text
 * through a chooser.
 */
package com.obnetro.etmvideo.Activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.obnetro.etmvideo.R;
import com.obnetro.etmvideo.Utility.KeyHelper;
import com.obnetro.etmvideo.Utility.SharedPreferenceHelper;
import com.google.android.gms.ads.AdView;

import de.hdodenhof.circleimageview.CircleImageView;

@SuppressWarnings("ALL")
public class MyVideoPlay extends AppCompatActivity {
    TextView commentTv,viewTv,name,descTv,flameTv,likeTV;
    ImageView backIv;
    ImageView likeIv,share,flameIv,main;
    VideoView videoView;
    String videoPath;
    CircleImageView circleImageView;
    //ADS-MOB
    boolean isCandyPressesd = false;
    boolean flag = false;
    AdView mAdView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_video_play);

        flameTv = findViewById(R.id.total_flame_points);
        likeTV = findViewById(R.id.total_like_points);
        commentTv = findViewById(R.id.total_comment_points);
        viewTv = findViewById(R.id.total_view_points);
        backIv = findViewById(R.id.back_fromMy);
        backIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Delegates to onBackPressed, so the icon behaves the same as the system back
                // button.
                onBackPressed();
            }
        });

        descTv = findViewById(R.id.video_description);
        share = findViewById(R.id.share_option);
        main = findViewById(R.id.video_thumbnail_virat);

        /**
         * Show the user info
         */
        circleImageView = findViewById(R.id.new_profile);
        name = findViewById(R.id.posted_customer_user_name);
        String f_name = SharedPreferenceHelper.getKey(getApplicationContext(),KeyHelper.user_first_name);
        name.setText(f_name);
        String profilePic = SharedPreferenceHelper.getKey(getApplicationContext(),KeyHelper.user_profile_pic_Back);
        // Glide starts only when a picture URL is stored; otherwise the view keeps the image set
        // in its layout.
        if (profilePic !=null){

            Glide.with(getApplicationContext())
                    .load(profilePic)
                    .placeholder(R.drawable.demo_man)
                    .fitCenter()
                    .into(circleImageView);
        }
        // The same stored path feeds the thumbnail here and the shared text below.
        videoPath = SharedPreferenceHelper.getKey(getApplicationContext(),KeyHelper.my_video_path);
        if (videoPath != null){
            // Whatever the stored path points to is loaded into the thumbnail ImageView.
            Glide.with(getApplicationContext()).load(videoPath).into(main);
        }
        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Read again at tap time, so the shared text reflects the stored value at that
                // moment rather than videoPath from onCreate.
                String text = SharedPreferenceHelper.getKey(getApplicationContext(),KeyHelper.my_video_path);
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.putExtra(Intent.EXTRA_TEXT, "Your body is here");
                // putExtra with the same key replaces the earlier value, so the stored path is the
                // only text sent.
                sendIntent.putExtra(Intent.EXTRA_TEXT,text);
                sendIntent.setType("text/plain");

                // The chooser is shown on every tap, even if the user has a default app for plain
                // text.
                startActivity(Intent.createChooser(sendIntent, "Share using"));
            }
        });

        // Each counter is shown exactly as the stored string, with no parsing or number
        // formatting.
        String flame= SharedPreferenceHelper.getKey(getApplicationContext(),"FLAME_COUNT");
        flameTv.setText(flame);

        String like= SharedPreferenceHelper.getKey(getApplicationContext(),"LIKE_COUNT");
        likeTV.setText(like);

        String comment = SharedPreferenceHelper.getKey(getApplicationContext(),"COMMENT_COUNT");
        commentTv.setText(comment);

        String view = SharedPreferenceHelper.getKey(getApplicationContext(),"VIEW_COUNT");
        viewTv.setText(view);

        String videoDesc = SharedPreferenceHelper.getKey(getApplicationContext(),"MY_VIDEO_DESCRIPTION");
        descTv.setText(videoDesc);



    }

}
