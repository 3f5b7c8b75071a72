/*
 * Feeds a scrolling list of ModelShowVideo items. Each bind loads a native ad into the row's
 * TemplateView, loads the frame from the video file URL, fills in the name, description and
 * counts, and picks the flame and heart icons from the item's is_flame and is_like strings. Taps
 * on the heart and flame first change the icon, the count and the list entry on screen, then send
 * the like or flame request through RegistrationInterface. The report icon opens a confirmation
 * dialog that sends a report. Counts are kept as strings in the model and parsed only at tap time.
 */
package com.obnetro.etmvideo.Adapters;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.obnetro.etmvideo.ApiClientAll;
import com.obnetro.etmvideo.Models.ModelFlame;
import com.obnetro.etmvideo.Models.ModelLike;
import com.obnetro.etmvideo.Models.ModelReport;
import com.obnetro.etmvideo.Models.ModelShowVideo;
import com.obnetro.etmvideo.R;
import com.obnetro.etmvideo.RetrofitInterfaces.RegistrationInterface;
import com.obnetro.etmvideo.Utility.KeyHelper;
import com.obnetro.etmvideo.Utility.SharedPreferenceHelper;
import com.google.android.ads.nativetemplates.TemplateView;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.IOException;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AdapterotherVideoScroll extends RecyclerView.Adapter<AdapterotherVideoScroll.Viewholder> {

    /**
     * The context is used for ads, dialogs, toasts, preferences and starting the share chooser.
     * Showing the report Dialog requires it to be an Activity context.
     */
    Context context;
    List<ModelShowVideo> scrollList;
    ImageView imageview,videoImage;
    /**
     * Replaced on every bind, so it holds only the loader created for the last row bound.
     */
    AdLoader adLoader;


    /**
     * Both fields are overwritten per bind and hold the last bound row's values. The click
     * handlers read ids from the list instead.
     */
    String videoId;
    String showThumbpath;


    public AdapterotherVideoScroll(Context context, List<ModelShowVideo> scrollList) {
        this.context = context;
        this.scrollList = scrollList;
    }


    @NonNull
    @Override
    public Viewholder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // This local shadows the field and takes the parent's application context, so inflation
        // does not depend on the constructor's context.
        Context context = parent.getContext().getApplicationContext();
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.scroll_video_layout, parent, false);
        return new Viewholder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final Viewholder holder, final int position) {

        // Non-recyclable holders keep each row's ad, image and listeners bound to one item. The ad
        // callback below can therefore only write into the holder it was created for.
        holder.setIsRecyclable(false);

        // Initialization is requested on every bind. Its completion callback is empty, and the ad
        // load below does not wait for it.
        MobileAds.initialize(context, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {

            }
        });
        // A new AdLoader is built per bind. Its listener captures this holder, so the ad it loads
        // goes into this row's template.
        AdLoader.Builder builder = new AdLoader.Builder(context,"ca-app-pub-0000000000000000/0000000000");
        builder.forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
            @Override
            public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
                holder.templateView.setNativeAd(unifiedNativeAd);
            }
        });


        adLoader = builder.build();
        AdRequest request = new AdRequest.Builder().build();
        adLoader.loadAd(request);


        // The like and flame states are read once here, and the icon checks at the end of this
        // method use these snapshots.
        final String is_like_check = scrollList.get(position).getis_like();

        final String is_flame_check = scrollList.get(position).getis_flame();

        String totalComments = scrollList.get(position).getTotalComment();

        // This shared key is written on every bind, so it holds the comment count of the last row
        // bound, which is not necessarily the row on screen.
        SharedPreferenceHelper.putKey(context, KeyHelper.totalComments, totalComments);



        showThumbpath = scrollList.get(position).getVideoFile();

        RequestOptions requestOptions = new RequestOptions();
        // With no video file URL, no load is started, and localimg keeps whatever the layout gives
        // it.
        if (showThumbpath != null) {
            Glide.with(holder.localimg.getContext()).load(scrollList.get(position).getVideoFile()).apply(requestOptions).thumbnail(Glide.with(holder.localimg.getContext()).load(showThumbpath)).into(holder.localimg);
        }

        // The avatar comes from preferences, not the item, so every row shows the same
        // Candidate_Profile image when that key is set.
        String uri=SharedPreferenceHelper.getKey(context,KeyHelper.Candidate_Profile);
        if(uri!=null){
            Glide.with(context).load(uri).into(holder.circleImageView);
        }

        holder.description.setText(scrollList.get(position).getVideo_detail());
        holder.description.setEllipsize(TextUtils.TruncateAt.MARQUEE);

        holder.userName.setText(scrollList.get(position).getUserName());
        holder.userName.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        holder.flmePoints.setText(scrollList.get(position).getTotalFlame());
        holder.likePoints.setText(scrollList.get(position).getTotalLike());
        holder.viewPoints.setText(scrollList.get(position).getTotalView());
        videoId = scrollList.get(position).getVideoId();


        // A saved Candidate_name replaces the item's user name set above, so every row then shows
        // that same name.
        String user_saved_name=SharedPreferenceHelper.getKey(context,KeyHelper.Candidate_name);
        if(user_saved_name!=null){
            holder.userName.setText(user_saved_name);
        }

        holder.triangleImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new dialog is built on each tap. Confirm sends the report for this row's
                // video, and not_sure just dismisses.
                Dialog dialog = new Dialog(context);
                dialog.setContentView(R.layout.relevent_popup);
                dialog.show();

                Button not_sure = dialog.findViewById(R.id.not_sure);
                Button confirm = dialog.findViewById(R.id.confirm_btn);
                confirm.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        RegistrationInterface registrationInterface = ApiClientAll.getAllClient().create(RegistrationInterface.class);
                        // The arguments are positional and must match the sendReport parameter
                        // order. The app version code and live user id are read from preferences
                        // at the moment of the tap.
                        Call<ModelReport> call = registrationInterface.sendReport("1", "ACME", "API_PASSWORD", SharedPreferenceHelper.getKey(context, "APP_VERSION_CODE"), scrollList.get(position).getVideoId(),SharedPreferenceHelper.getKey(context, "LIVE_USER_ID_KEY"));

                        call.enqueue(new Callback<ModelReport>() {
                            @Override
                            public void onResponse(Call<ModelReport> call, Response<ModelReport> response) {
                                // A missing body, from an error response or an empty one, is
                                // routed to onFailure with the HTTP code, so the user sees the
                                // same Failed toast as a network error.
                                if (response.body() == null) {
                                    onFailure(call, new IOException("HTTP " + response.code()));
                                    return;
                                }
                                // Only a report_status of YES, in any case, dismisses the dialog
                                // and confirms. Any other value leaves the dialog open with no
                                // message.
                                if (response.body().getReport_status().equalsIgnoreCase("YES")) {
                                    dialog.dismiss();
                                    Toast.makeText(context, "Reported Successfully.", Toast.LENGTH_SHORT).show();
                                }
                            }

                            @Override
                            public void onFailure(Call<ModelReport> call, Throwable t) {
                                Toast.makeText(context, "Failed", Toast.LENGTH_SHORT).show();
                            }
                        });
                    }
                });

                not_sure.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
            }
        });


        // the flame icon is only updated when the flame state is known
        if (is_flame_check != null) {

            Log.e("flame_val############", is_flame_check + "   " + position);

            // YES, in any case, shows the filled flame and any other value shows the white one. A
            // null state leaves the layout's default icon.
            if (is_flame_check.equalsIgnoreCase("YES")) {
                holder.flameImage.setImageResource(R.drawable.flame_icon);

            } else {
                holder.flameImage.setImageResource(R.drawable.flame_white_icon);


            }
        }

        if (is_like_check != null) {

            // The like state uses LIKE rather than YES: LIKE shows the red heart and anything else
            // shows the outline.
            if (is_like_check.equalsIgnoreCase("LIKE")) {

                holder.dilImage.setImageResource(R.drawable.heart_red);
            } else {
                holder.dilImage.setImageResource(R.drawable.heart_outline_icon);
            }
        }
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows instead of throwing.
        if (scrollList == null) {
            return 0;
        } else {
            return scrollList.size();
        }
    }

    /**
     * The listeners are attached once per holder in the constructor. They find their item through
     * getAdapterPosition at tap time rather than a captured index.
     */
    public class Viewholder extends RecyclerView.ViewHolder {
        CircleImageView circleImageView;
        TextView userName;
        ImageView localimg,dilImage,flameImage;

        TemplateView templateView;
        ProgressBar progressBar;
        ImageView triangleImage,share;
        TextView flmePoints, likePoints, viewPoints, description;

        public Viewholder(@NonNull View itemView) {
            super(itemView);
            templateView = itemView.findViewById(R.id.my_template);
            circleImageView = itemView.findViewById(R.id.new_profile);
            userName = itemView.findViewById(R.id.posted_customer_user_name);
            localimg = itemView.findViewById(R.id.video_thumbnail_virat);

            progressBar = itemView.findViewById(R.id.progBar);
            flameImage = itemView.findViewById(R.id.give_flame_image);
            // The imageview field is set to the flame image of the most recently created holder.
            imageview = itemView.findViewById(R.id.give_flame_image);
            dilImage = itemView.findViewById(R.id.give_like_img);
            share = itemView.findViewById(R.id.share_option);

            triangleImage = itemView.findViewById(R.id.triangle_image);
            flmePoints = itemView.findViewById(R.id.total_flame_points);
            likePoints = itemView.findViewById(R.id.total_like_points);
            viewPoints = itemView.findViewById(R.id.total_view_points);
            description = itemView.findViewById(R.id.video_description);


            // Both putExtra calls use the same key, so the second replaces the first and only the
            // download message is shared.
            share.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent sendIntent = new Intent(Intent.ACTION_SEND);
                    sendIntent.setType("text/plain");
                    sendIntent.putExtra(Intent.EXTRA_TEXT, "Your body is here");
                    sendIntent.putExtra(Intent.EXTRA_TEXT, "Download SnapMe and showcase your talent in front all over the world." + "\n" + "https://play.google.com/store/apps/details?id=com.obnetro.etmvideo");

                    context.startActivity(Intent.createChooser(sendIntent, "Share using"));
                }
            });


            // The like is toggled on screen before the request is sent. For example, with is_like
            // LIKE and a count of 10, the status becomes UNLIKE, the count becomes 9 and the heart
            // turns to the outline. With is_like null or any other value, the status becomes LIKE
            // and the count becomes 11. getLik receives only the video id, so the request is the
            // same for a like and an unlike.
            dilImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The stored like count must be a decimal integer string; otherwise
                    // Integer.valueOf throws NumberFormatException.
                    int totalLike = Integer.valueOf(scrollList.get(getAdapterPosition()).getTotalLike());

                    String check_like = scrollList.get(getAdapterPosition()).getis_like();
                    String postLikeStatus = "";
                    if (check_like != null) {

                        if (scrollList.get(getAdapterPosition()).getis_like().equalsIgnoreCase("LIKE")) {
                            postLikeStatus = "UNLIKE";
                            totalLike -= 1;
                            dilImage.setImageResource(R.drawable.heart_outline_icon);
                            likePoints.setText(String.valueOf(totalLike));
                        } else {
                            postLikeStatus = "LIKE";
                            totalLike += 1;
                            dilImage.setImageResource(R.drawable.heart_red);
                            likePoints.setText(String.valueOf(totalLike));
                        }
                    } else {
                        postLikeStatus = "LIKE";
                        totalLike += 1;
                        dilImage.setImageResource(R.drawable.heart_red);
                        likePoints.setText(String.valueOf(totalLike));
                    }
                    // The new state and count are written back into the list entry, so a later
                    // bind of this item shows what the user last saw.
                    scrollList.get(getAdapterPosition()).setis_like(postLikeStatus);
                    scrollList.get(getAdapterPosition()).setTotalLike(String.valueOf(totalLike));

                    String videoid = scrollList.get(getAdapterPosition()).getVideoId();
                    getLik(videoid);
                }
            });

            // The icon is disabled on the first tap and nothing here enables it again, so each row
            // takes one flame tap. For an item already at YES, the tap only disables the icon and
            // sends nothing. Otherwise the request is sent, the icon fills, and the count goes
            // from, say, 4 to 5.
            flameImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    flameImage.setEnabled(false);
                    if (scrollList.get(getAdapterPosition()).getis_flame() != null) {

                        if (!scrollList.get(getAdapterPosition()).getis_flame().equalsIgnoreCase("YES")) {
                            getParticulerFlame(scrollList.get(getAdapterPosition()).getVideoId(), flameImage);

                            flameImage.setImageResource(R.drawable.flame_icon);
                            scrollList.get(getAdapterPosition()).setis_flame("YES");
                            int points = Integer.valueOf(scrollList.get(getAdapterPosition()).getTotalFlame());
                            points = points + 1;
                            scrollList.get(getAdapterPosition()).setTotalFlame(String.valueOf(points));
                            flmePoints.setText(String.valueOf(points));
                        }
                    } else {
                        getParticulerFlame(scrollList.get(getAdapterPosition()).getVideoId(), flameImage);

                        flameImage.setImageResource(R.drawable.flame_icon);
                        scrollList.get(getAdapterPosition()).setis_flame("YES");
                        int points = Integer.valueOf(scrollList.get(getAdapterPosition()).getTotalFlame());
                        points = points + 1;
                        scrollList.get(getAdapterPosition()).setTotalFlame(String.valueOf(points));
                        flmePoints.setText(String.valueOf(points));
                    }

                }
            });
        }
    }

    /**
     * Sends the like request for videoId with the app version code and live user id read from
     * preferences. It shows the returned like status as a toast and records like_STATE when the
     * likes value is 1.
     */
    private void getLik(String videoId) {
        String currentAppVersionCode = SharedPreferenceHelper.getKey(context, "APP_VERSION_CODE");
        String getLiveUserId = SharedPreferenceHelper.getKey(context, "LIVE_USER_ID_KEY");

        RegistrationInterface registrationInterface = ApiClientAll.getAllClient().create(RegistrationInterface.class);
        // The arguments are positional, and their order differs from sendReport and
        // getYourTotalFlames; each call must follow its own interface method.
        Call<ModelLike> call = registrationInterface.getLikedHere("ACME", currentAppVersionCode,
                "API_PASSWORD", videoId, "1", getLiveUserId);

        call.enqueue(new Callback<ModelLike>() {
            @Override
            public void onResponse(@Nullable Call<ModelLike> call, @NonNull retrofit2.Response<ModelLike> response) {
                if (response.body() == null) {
                    onFailure(call, new IOException("HTTP " + response.code()));
                    return;
                }
                Toast.makeText(context, response.body().getLike_status(), Toast.LENGTH_SHORT).show();

                if (response.body().getLikes().equalsIgnoreCase("1")) {

                    // This only ever writes 1; like_STATE is never cleared here, even after an
                    // unlike.
                    SharedPreferenceHelper.putKey(context, KeyHelper.like_STATE, "1");
                }
            }

            // On a failure the user is told, and the icon and count already changed on screen stay
            // as they are.
            @Override
            public void onFailure(@Nullable Call<ModelLike> call, @NonNull Throwable t) {
                Toast.makeText(context, "Failed", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Sends the flame request for videoId. A status of YES sets the icon on the tapped row's
     * flameView.
     */
    private void getParticulerFlame(String videoId, final ImageView flameView) {
        Log.e("videoId###########", videoId);

        String currentAppVersionCode = SharedPreferenceHelper.getKey(context, "APP_VERSION_CODE");
        String getLiveUserId = SharedPreferenceHelper.getKey(context, "LIVE_USER_ID_KEY");

        RegistrationInterface registrationInterface = ApiClientAll.getAllClient().create(RegistrationInterface.class);
        // The request uses the app version code and live user id stored in preferences at tap
        // time.
        Call<ModelFlame> call = registrationInterface.getYourTotalFlames("1", videoId, "API_PASSWORD", currentAppVersionCode, "ACME", getLiveUserId);

        call.enqueue(new Callback<ModelFlame>() {
            @Override
            public void onResponse(Call<ModelFlame> call, Response<ModelFlame> response) {
                if (response.body() == null) {
                    onFailure(call, new IOException("HTTP " + response.code()));
                    return;
                }
                String check_flame = response.body().getFlame_status();
                // Putting the constant first means a null status simply leaves the icon alone. The
                // response never changes the count, which the click handler has already raised.
                if ("YES".equalsIgnoreCase(check_flame)) {

                    flameView.setImageResource(R.drawable.flame_icon);
                }
            }

            @Override
            public void onFailure(@Nullable Call<ModelFlame> call, @NonNull Throwable t) {
                Toast.makeText(context, "Failed", Toast.LENGTH_SHORT).show();
            }
        });
    }

}
