/*
 * Binds a feed of MyModel posts in a RecyclerView: each row shows the poster's picture and name,
 * flame, like and view counters, a description and a Glide-loaded image, plus flame, like, follow,
 * share and report controls. Binding also reads per-item flags that start Appnext or Unity Ads
 * interstitials, and it reports each bound position to the host through Select. Flame and like
 * taps update the item and the row at once, then send the request through getParticulerFlame or
 * getLik. Follow and report taps call RegistrationInterface through Retrofit directly. Ids, the
 * app version code and result flags are read from or written to SharedPreferenceHelper.
 */
package com.obnetro.etmvideo.Adapters;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.appnext.ads.interstitial.Interstitial;
import com.appnext.base.Appnext;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.obnetro.etmvideo.Activities.ShowOthersProfile;
import com.obnetro.etmvideo.ApiClientAll;
import com.obnetro.etmvideo.Models.ModelFlame;
import com.obnetro.etmvideo.Models.ModelFollow;
import com.obnetro.etmvideo.Models.ModelLike;
import com.obnetro.etmvideo.Models.ModelReport;
import com.obnetro.etmvideo.Models.MyModel;
import com.obnetro.etmvideo.R;
import com.obnetro.etmvideo.RetrofitInterfaces.RegistrationInterface;
import com.obnetro.etmvideo.Utility.KeyHelper;
import com.obnetro.etmvideo.Utility.SharedPreferenceHelper;
import com.google.android.ads.nativetemplates.TemplateView;
import com.google.android.gms.ads.AdLoader;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;

import org.jetbrains.annotations.NotNull;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.ScheduledExecutorService;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class HomeAllImageAdapter extends RecyclerView.Adapter<HomeAllImageAdapter.Viewholder> {
    Context context;
    /**
     * List shared with the caller; taps write new flame, like and follow values into its items so
     * a later bind shows them.
     */
    List<MyModel> scrollList;
    /**
     * Set by every new holder to its flame image, so it refers to the flame view of the most
     * recently created row.
     */
    ImageView imageview;

    /**
     * Host callback, told of each position as it is bound.
     */
    Select select;
    String zone;

    AdLoader adLoader;
    String TAG = "AdColonyDemo";
    private ScheduledExecutorService scheduler;
    /**
     * scrollList may be null; getItemCount then reports zero rows.
     */
    public HomeAllImageAdapter(Context context, List<MyModel> scrollList,Select select) {
        this.context = context;
        this.scrollList = scrollList;
        this.select=select;
    }

    @NonNull
    @Override
    public Viewholder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext().getApplicationContext()).inflate(R.layout.scroll_video_layout, parent, false);
        return new Viewholder(view);
    }
    @Override
    public void onBindViewHolder(@NonNull Viewholder holder, @SuppressLint("RecyclerView") final int position) {

        // Runs on every bind, including rebinds of the same position, before any row data is read.
        select.Choose(position);

        // A value of "1" (any case) starts Appnext, then loads and shows an interstitial on each
        // bind of this item; the flag must not be null.
        if (scrollList.get(position).getShow_appnext_add().equalsIgnoreCase("1"))
        {
            Appnext.init(context);
            Interstitial interstitial = new Interstitial(context, "YOUR_APPNEXT_PLACEMENT_ID");
            interstitial.loadAd();
            interstitial.showAd();
        }

        // The adcolony flag starts the same Appnext interstitial as the block above, so an item
        // with both flags set to "1" runs it twice.
        if (scrollList.get(position).getShow_adcolony_add().equalsIgnoreCase("1"))
        {
            Appnext.init(context);
            Interstitial interstitial = new Interstitial(context, "YOUR_APPNEXT_PLACEMENT_ID");
            interstitial.loadAd();
            interstitial.showAd();
        }

        // Only the exact, case-sensitive text "Super Creator" shows the badge; the user type must
        // not be null.
        if (scrollList.get(position).getUserType().equals("Super Creator")) {
            holder.superIV.setVisibility(View.VISIBLE);
        }
        else {
            holder.superIV.setVisibility(View.GONE);
        }

        // Keeps this holder out of the recycle pool, so the listeners below, which capture this
        // bind's position, never end up on a row showing another item.
        holder.setIsRecyclable(false);
        Glide.with(context).load(String.valueOf(scrollList.get(position).getProfilePic())).into(holder.circleImageView);
        holder.userName.setText(scrollList.get(position).getUserName());
        // Counters are shown as stored strings; the flame and like handlers later parse them as
        // integers.
        holder.flmePoints.setText(scrollList.get(position).getTotalFlame());
        holder.likePoints.setText(scrollList.get(position).getTotalLike());
        holder.viewPoints.setText(scrollList.get(position).getTotalView());
        holder.description.setText(scrollList.get(position).getVideoDetail());


        String videoId = scrollList.get(position).getVideoId();

        // Written on every bind, so the stored video_id is that of the most recently bound row.
        SharedPreferenceHelper.putKey(context, KeyHelper.video_id,videoId);

        holder.userName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Read at tap time through the captured position, then stored under both keys
                // before the profile screen starts.
                String userVideoId = scrollList.get(position).getUserVideoId();

                SharedPreferenceHelper.putKey(context, KeyHelper.other_id,userVideoId);
                SharedPreferenceHelper.putKey(context, KeyHelper.Other_id_new,userVideoId);

                Intent intent = new Intent(context, ShowOthersProfile.class);
                context.startActivity(intent);
            }
        });
        
        String image=scrollList.get(position).getVideoFile();

        // Caches all data on disk and shows the placeholder drawable until the load ends.
        final RequestOptions options = new RequestOptions();
        options.diskCacheStrategy(DiskCacheStrategy.ALL);
        options.placeholder(R.drawable.progress_barr);

        // With a null file no request starts, so the progress bar is left as inflated.
        if (image!=null){
            Glide.with(context).applyDefaultRequestOptions(options).load(image)
                    .listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {

                            holder.progressBar.setVisibility(View.GONE);
                            Toast.makeText(context, "Slow Internet Connection!!!", Toast.LENGTH_SHORT).show();

                            // Returning false lets Glide go on with its own failure handling for
                            // the target after the bar is hidden and the toast shown.
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            holder.progressBar.setVisibility(View.GONE);

                            // Returning false lets Glide put the drawable into localimg itself.
                            return false;
                        }


                    }).into(holder.localimg);


        }


        holder.triangleImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // A new dialog is built on each tap; confirm sends the report and not_sure only
                // closes it.
                final Dialog dialog = new Dialog(context);
                dialog.setContentView(R.layout.relevent_popup);
                dialog.show();

                Button not_sure = dialog.findViewById(R.id.not_sure);

                Button confirm_btn  = dialog.findViewById(R.id.confirm_btn);

                confirm_btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {


                        // Fixed request values sent with every report, along with the stored
                        // version code and the stored live user id.
                        String key =  "1";
                        String keyNew =  "ETM";
                        String keyWord =  "YOUR_API_KEYWORD";
                        String version_code = SharedPreferenceHelper.getKey(context, "APP_VERSION_CODE");

                        String videoId = scrollList.get(position).getVideoId();

                        String user_id = SharedPreferenceHelper.getKey(context, "LIVE_USER_ID_KEY");

                        ApiClientAll.getAllClient().create(RegistrationInterface.class).sendReport(key,keyNew,keyWord,version_code,videoId,
                                user_id).enqueue(new Callback<ModelReport>() {
                            @Override
                            public void onResponse(Call<ModelReport> call, Response<ModelReport> response) {
                                // Retrofit leaves the body null on an error status, so such
                                // replies go to onFailure with the HTTP code and show "Failed".
                                if (response.body() == null) {
                                    onFailure(call, new IOException("HTTP " + response.code()));
                                    return;
                                }

                                // Only a "YES" status (any case) closes the dialog and confirms;
                                // any other reply leaves the dialog open with no message.
                                if (response.body().getReport_status().equalsIgnoreCase("YES")){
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

        holder.share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {



                Intent shareIntent = new Intent();
                shareIntent.setAction(Intent.ACTION_SEND);
                shareIntent.setType("text/plain");
                shareIntent.putExtra(Intent.EXTRA_TEXT, "Your body is here");
                // EXTRA_TEXT is set twice under the same key, so this store message replaces the
                // earlier text in the shared intent.
                shareIntent.putExtra(Intent.EXTRA_TEXT, "Download SnapMe and showcase your talent in front all over the world.\n"+"https://play.google.com/store/apps/details?id=com.obnetro.etmvideo");

                context.startActivity(Intent.createChooser(shareIntent, "Share using"));

            }
        });


        String isFlame = scrollList.get(position).getIsFlame();

        String centerId = scrollList.get(position).getUser_id();
        String user_id = SharedPreferenceHelper.getKey(context, "LOGIN_EMAIL_ID_KEY");




        // A null flag leaves the flame icon as laid out; "YES" in any case shows the filled icon,
        // any other value the white one.
        if (isFlame != null) {
            Log.e("flame_val############", isFlame + "   " + position);
            if (isFlame.equalsIgnoreCase("YES")) {
                holder.flameImage.setImageResource(R.drawable.flame_icon);
            } else {
                holder.flameImage.setImageResource(R.drawable.flame_white_icon);
            }
        }

        String isLIke = scrollList.get(position).getIsLike();

        // Only "LIKE" (any case) shows the red heart; a null flag keeps the layout's icon.
        if (isLIke != null) {

            if (isLIke.equalsIgnoreCase("LIKE")) {
                holder.dilImage.setImageResource(R.drawable.heart_red);

            } else {
                holder.dilImage.setImageResource(R.drawable.heart_outline_icon);

            }
        }

        holder.superIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(context, "Verified user", Toast.LENGTH_SHORT).show();
            }
        });

        // A "1" here starts Unity Ads; the flag must not be null, and context must be an Activity
        // or the cast throws.
        if (scrollList.get(position).getNativeAds().equalsIgnoreCase("1")) {

            UnityAds.initialize((Activity) context, "YOUR_UNITY_GAME_ID");
            // Every listener callback is empty, so the ad is shown only by the timed checks below.
            UnityAds.setListener(new IUnityAdsListener() {
                @Override
                public void onUnityAdsReady(String s) {
                }

                @Override
                public void onUnityAdsStart(String s) {

                }

                @Override
                public void onUnityAdsFinish(String s, UnityAds.FinishState finishState) {

                }

                @Override
                public void onUnityAdsError(UnityAds.UnityAdsError unityAdsError, String s) {

                }
            });
            UnityAds.load("Interstital");
            // If the SDK already reports itself initialized, one more load and a single ready
            // check after 5000 ms decide whether the ad shows.
            if (UnityAds.isInitialized()) {
                UnityAds.load("Interstital");
                // A Handler made with no looper argument uses the binding thread's looper, the
                // main thread here, so show runs on the UI thread.
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        if (UnityAds.isReady("Interstital")) {
                            UnityAds.show((Activity) context, "Interstital");
                        }
                    }
                },5000);
            } else {
                // Otherwise it waits 5000 ms, loads, then waits another 5000 ms before the ready
                // check, so the ad can appear about 10 seconds after the bind.
                final Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Actions to do after 5 seconds
                        UnityAds.load("Interstital");
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // Actions to do after 5 seconds
                                if (UnityAds.isReady("Interstital")) {
                                    UnityAds.show((Activity) context, "Interstital");
                                }
                            }
                        }, 5000);
                    }
                }, 5000);
            }
        }

        // A "FOLLOW" status (any case) shows Friend; any other status keeps the button as
        // inflated, which holds because these holders are never reused.
        if (scrollList.get(position).getStatus()!=null){
            if (scrollList.get(position).getStatus().equalsIgnoreCase("FOLLOW")){
                holder.followbtn.setText("Friend");
                holder.followbtn.setBackgroundResource(R.drawable.round_btn_background);
            }
        }

        holder.followbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String loginId = SharedPreferenceHelper.getKey(context, "LIVE_USER_ID_KEY");
                // Both ids must be decimal integer strings, or parseInt throws before any request
                // is made.
                int myId = Integer.parseInt(loginId);

                String otherIds = scrollList.get(position).getUserVideoId();
                int otherId = Integer.parseInt(otherIds);

                String version_code = SharedPreferenceHelper.getKey(context, "APP_VERSION_CODE");

                String keyNew = "ETM";
                String keyword = "YOUR_API_KEYWORD";

               RegistrationInterface registrationInterface=ApiClientAll.getAllClient().create(RegistrationInterface.class);
               // The same status "1" is sent on every tap; the reply, not the request, decides
               // whether the button shows Friend or Follow.
               String status="1";

                // Comparing the parsed numbers, for example "07" and "7" both give 7, blocks
                // following oneself before any network call.
                if (myId==otherId){
                    Toast.makeText(context, "Can't Follow Yourself", Toast.LENGTH_SHORT).show();

                }else {

                    // A reply of "Followed." or "Followed" (any case) marks the user as a friend,
                    // and "Unfollowed." reverts to Follow. Any other reply changes nothing. The
                    // status is written into the list so a later bind shows it.
                    registrationInterface.getFollowed(keyNew,keyword,version_code,loginId,status,otherIds).
                            enqueue(new Callback<ModelFollow>() {
                        @Override
                        public void onResponse(Call<ModelFollow> call, Response<ModelFollow> response) {
                            // As with the report call, a null body is routed to onFailure with the
                            // HTTP code.
                            if (response.body() == null) {
                                onFailure(call, new IOException("HTTP " + response.code()));
                                return;
                            }

                            String result=response.body().getStatus();
                            Log.e("value of result",String.valueOf(result));

                            if ("Followed.".equalsIgnoreCase(result)){

                                holder.followbtn.setText("Friend");
                                holder.followbtn.setBackgroundResource(R.drawable.round_btn_background);
                                scrollList.get(position).setStatus("FOLLOW");
                            }


                            else if ("Followed".equalsIgnoreCase(result)){

                                holder.followbtn.setText("Friend");
                                holder.followbtn.setBackgroundResource(R.drawable.round_btn_background);
                                scrollList.get(position).setStatus("FOLLOW");
                            }

                           else if ("Unfollowed.".equalsIgnoreCase(result)){

                               holder.followbtn.setText("Follow");
                                holder.followbtn.setBackgroundResource(R.drawable.white_follow);
                                scrollList.get(position).setStatus("UNFOLLOW");

                            }

                        }

                        @Override
                        public void onFailure(Call<ModelFollow> call, Throwable t) {
                            Toast.makeText(context, "Failed", Toast.LENGTH_SHORT).show();
                        }
                    });

                }

            }
        });
    }



    @Override
    public int getItemCount() {
        // A null list yields zero rows, so no bind ever reads it.
        if (scrollList == null) {
            return 0;
        } else {
            return scrollList.size();
        }
    }

    /**
     * Inner, non-static class, so its click handlers can read scrollList and call the adapter's
     * request methods.
     */
    public class Viewholder extends RecyclerView.ViewHolder {
        CircleImageView circleImageView;
        TextView userName;
        ImageView localimg;
        ProgressBar progressBar;
        ImageView share, superIV;
        ImageView flameImage, dilImage;
        TextView flmePoints, likePoints, viewPoints, description;
        Button followbtn;
        ImageView triangleImage;
        TemplateView templateView;
        LinearLayout flameLayout, likelayout;

        public Viewholder(@NonNull View itemView) {
            super(itemView);

            followbtn = itemView.findViewById(R.id.follow);
            circleImageView = itemView.findViewById(R.id.new_profile);
            userName = itemView.findViewById(R.id.posted_customer_user_name);
            localimg = itemView.findViewById(R.id.video_thumbnail_virat);
            progressBar = itemView.findViewById(R.id.progBar);
            flameImage = itemView.findViewById(R.id.give_flame_image);
            // Also stores this flame view in the adapter-wide field, replacing whatever an earlier
            // holder put there.
            imageview = itemView.findViewById(R.id.give_flame_image);

            dilImage = itemView.findViewById(R.id.give_like_img);
            share = itemView.findViewById(R.id.share_option);
            triangleImage = itemView.findViewById(R.id.triangle_image);
            flmePoints = itemView.findViewById(R.id.total_flame_points);
            likePoints = itemView.findViewById(R.id.total_like_points);
            viewPoints = itemView.findViewById(R.id.total_view_points);
            description = itemView.findViewById(R.id.video_description);
            superIV = itemView.findViewById(R.id.super_iv);
            templateView = itemView.findViewById(R.id.my_template);
            flameLayout = itemView.findViewById(R.id.flame_button);
            likelayout = itemView.findViewById(R.id.like_btn);

            flameLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // Disabled at the first tap, so this row's flame layout takes no later taps,
                    // whether or not a flame is sent.
                    flameLayout.setEnabled(false);


                    // Each lookup uses getAdapterPosition at tap time; a flame is sent only when
                    // the flag is null or not "YES", and an item already flamed only gets the
                    // layout disabled.
                    if (scrollList.get(getAdapterPosition()).getIsFlame() != null) {

                        if (!scrollList.get(getAdapterPosition()).getIsFlame().equalsIgnoreCase("YES")) {

                            // The request goes out first, then the icon, flag and count change
                            // without waiting for the reply; for example a total of "12" becomes
                            // 13 and is stored back as "13".
                            getParticulerFlame(scrollList.get(getAdapterPosition()).getVideoId());

                            flameImage.setImageResource(R.drawable.flame_icon);
                            scrollList.get(getAdapterPosition()).setIsFlame("YES");

                            // The stored total must be an integer string, or valueOf throws after
                            // the request is already sent and the flag is set.
                            int flmPoint = Integer.valueOf(scrollList.get(getAdapterPosition()).getTotalFlame());


                            flmPoint += 1;

                            scrollList.get(getAdapterPosition()).setTotalFlame(String.valueOf(flmPoint));

                            flmePoints.setText(String.valueOf(flmPoint));
                        }
                    } else {

                        // A null flag counts as not flamed and takes the same steps as above.
                        getParticulerFlame(scrollList.get(getAdapterPosition()).getVideoId());

                        flameImage.setImageResource(R.drawable.flame_icon);
                        scrollList.get(getAdapterPosition()).setIsFlame("YES");

                        int flmPoint = Integer.valueOf(scrollList.get(getAdapterPosition()).getTotalFlame());


                        flmPoint += 1;

                        scrollList.get(getAdapterPosition()).setTotalFlame(String.valueOf(flmPoint));

                        flmePoints.setText(String.valueOf(flmPoint));
                    }

                }

            });

            likelayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // Parsed before anything else, so a non-integer total throws and nothing
                    // changes.
                    int likePoint = Integer.valueOf(scrollList.get(getAdapterPosition()).getTotalLike());
                    // The new state defaults to LIKE; only an item already liked switches it to
                    // UNLIKE.
                    String likestate = "LIKE";

                    if (scrollList.get(getAdapterPosition()).getIsLike() != null) {

                        // Toggles the count: for example, with a total of "5", a liked item goes
                        // to 4 and UNLIKE, while an unliked or null item goes to 6 and LIKE.
                        if (scrollList.get(getAdapterPosition()).getIsLike().equalsIgnoreCase("LIKE")) {
                            dilImage.setImageResource(R.drawable.heart_outline_icon);
                            likePoint -= 1;
                            likestate = "UNLIKE";
                            likePoints.setText(String.valueOf(likePoint));

                        } else {

                            likePoint += 1;
                            dilImage.setImageResource(R.drawable.heart_red);
                            likePoints.setText(String.valueOf(likePoint));
                        }

                    } else {
                        likePoint += 1;
                        dilImage.setImageResource(R.drawable.heart_red);
                        likePoints.setText(String.valueOf(likePoint));
                    }

                    // The item is updated before the request, so the new state and total stay even
                    // if the request fails.
                    scrollList.get(getAdapterPosition()).setIsLike(likestate);

                    scrollList.get(getAdapterPosition()).setTotalLike(String.valueOf(likePoint));

                    // The request carries no like state: the same fixed arguments go out for like
                    // and unlike.
                    getLik(scrollList.get(getAdapterPosition()).getVideoId());

                }
            });

        }
    }

    /**
     * Sends the like request for a video with the stored version code and live user id. A reply
     * whose likes field is "1" records like_STATE "1" in preferences; failures, including error
     * statuses routed to onFailure, are ignored.
     */
    private void getLik(final String videoId) {

        String versionCode = SharedPreferenceHelper.getKey(context, "APP_VERSION_CODE");

        String user_id = SharedPreferenceHelper.getKey(context, "LIVE_USER_ID_KEY");

        final RegistrationInterface registrationInterface = ApiClientAll.getAllClient().create(RegistrationInterface.class);
        registrationInterface.getLikedHere("ETM", versionCode, "YOUR_API_KEYWORD", videoId, "1", user_id).enqueue(new Callback<ModelLike>() {
            @Override
            public void onResponse(@NotNull Call<ModelLike> call, @NotNull Response<ModelLike> response) {
                if (response.body() == null) {
                    onFailure(call, new IOException("HTTP " + response.code()));
                    return;
                }

                if (response.body().getLikes().equalsIgnoreCase("1")) {

                    SharedPreferenceHelper.putKey(context, KeyHelper.like_STATE, "1");

                }
            }

            @Override
            public void onFailure(@NotNull Call<ModelLike> call, Throwable t) {

            }
        });
    }

    /**
     * Sends a flame for a video with fixed keys plus the stored version code and live user id. The
     * caller has already updated the row, so a YES status changes nothing here; only a failure,
     * including an error status routed to onFailure, shows a toast.
     */
    private void getParticulerFlame(final String videoId) {

        Log.e("videoId###########", videoId);

        String versionCode = SharedPreferenceHelper.getKey(context, "APP_VERSION_CODE");
        String user_id = SharedPreferenceHelper.getKey(context, "LIVE_USER_ID_KEY");

        final RegistrationInterface registrationInterface = ApiClientAll.getAllClient().create(RegistrationInterface.class);
        registrationInterface.getYourTotalFlames("1", videoId, "YOUR_API_KEYWORD", versionCode, "ETM", user_id).enqueue(new Callback<ModelFlame>() {
            @Override
            public void onResponse(@NotNull Call<ModelFlame> call, @NotNull Response<ModelFlame> response) {
                if (response.body() == null) {
                    onFailure(call, new IOException("HTTP " + response.code()));
                    return;
                }

                String flame_status = response.body().getFlame_status();
                if (flame_status.equalsIgnoreCase("YES")) {
                }
            }

            @Override
            public void onFailure(@NotNull Call<ModelFlame> call, Throwable t) {
                Toast.makeText(context, "Failed", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Implemented by the host to learn each position as it is bound; onBindViewHolder calls it
     * before anything else in the bind.
     */
    public interface Select{
        void Choose(int i);
    }
}
