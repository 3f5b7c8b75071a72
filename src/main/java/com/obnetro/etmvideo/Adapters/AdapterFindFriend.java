/*
 * Lists users who can be befriended. From each row the user can open that person's profile or
 * follow them, and the list can be narrowed by name. The constructor copies the given list into
 * mDatalistFull as a fixed snapshot. The filter always searches that snapshot and writes its
 * matches back into listFriends, the same list object the caller passed in, which onBindViewHolder
 * and getItemCount read. A row's button calls the follow endpoint and, based on the status text in
 * the reply, relabels the button and stores the new follow_status on that row's model.
 */
package com.obnetro.etmvideo.Adapters;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.obnetro.etmvideo.Activities.OtherUserProfile;
import com.obnetro.etmvideo.ApiClientAll;
import com.obnetro.etmvideo.Models.ModelFindFriends;
import com.obnetro.etmvideo.Models.ModelFollow;
import com.obnetro.etmvideo.R;
import com.obnetro.etmvideo.RetrofitInterfaces.RegistrationInterface;
import com.obnetro.etmvideo.Utility.KeyHelper;
import com.obnetro.etmvideo.Utility.SharedPreferenceHelper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AdapterFindFriend extends RecyclerView.Adapter<AdapterFindFriend.Viewholder> implements Filterable {
    Context context;
    List<ModelFindFriends> listFriends;
    ProgressDialog progressDialog;
    String friendUserId;
    /**
     * Snapshot taken once in the constructor; items added to the caller's list later are never
     * seen by the filter.
     */
    List<ModelFindFriends> mDatalistFull;

    public AdapterFindFriend(Context context, List<ModelFindFriends> listFriends) {
        this.context = context;
        this.listFriends = listFriends;
        mDatalistFull = new ArrayList<>();
        mDatalistFull.addAll(listFriends);
    }

    @NonNull
    @Override
    public Viewholder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext().getApplicationContext()).inflate(R.layout.find_friend_layout, parent, false);
        return new Viewholder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final Viewholder holder, @SuppressLint("RecyclerView") final int position) {
        // The holder is kept out of the recycle pool, so this method sets only the non-default
        // states (badge shown, button as Friend) and never resets them.
        holder.setIsRecyclable(false);
        if (listFriends.get(position).getUser_type().equals("Super Creator")) {
            holder.suprImage.setVisibility(View.VISIBLE);
        }
        // A null follow_status counts as not followed; FOLLOW in any letter case shows the Friend
        // button.
        if (listFriends.get(position).getfollow_status() != null && listFriends.get(position).getfollow_status().equalsIgnoreCase("FOLLOW")) {
            holder.button.setText("Friend");
            holder.button.setBackgroundResource(R.drawable.new_friend_round_btn_back);
        }
        holder.name.setText(listFriends.get(position).getUserName());
        // Example: 12 followers gives the text "12 Total Followers".
        holder.foolowers.setText(listFriends.get(position).getTotalFollowers() + " Total Followers");
        holder.videosNumber.setText(listFriends.get(position).getTotalVideos() + " Total Posts");

        // String.valueOf passes the text "null" instead of a null reference when there is no
        // picture.
        Glide.with(context).load(String.valueOf(listFriends.get(position).getProfilePic())).placeholder(R.drawable.demo_man).into(holder.imageView1);

        holder.setIsRecyclable(false);
        holder.openProfile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The chosen user's id reaches OtherUserProfile through shared preferences under
                // KeyHelper.other_id, not through an intent extra.
                String other_id = listFriends.get(position).getUserId();
                SharedPreferenceHelper.putKey(context, KeyHelper.other_id, other_id);
                Intent intent = new Intent(context, OtherUserProfile.class);
                context.startActivity(intent);
            }
        });

        holder.button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog cannot be cancelled, so it stays up until onResponse or onFailure
                // dismisses it.
                progressDialog = new ProgressDialog(context);
                progressDialog.setContentView(R.layout.progress_dialog);
                progressDialog.setMessage("Updating....");
                progressDialog.setCancelable(false);
                progressDialog.show();
                String myId = SharedPreferenceHelper.getKey(context, "LIVE_USER_ID_KEY");
                friendUserId = listFriends.get(position).getUserId();
                String app_version = SharedPreferenceHelper.getKey(context, "APP_VERSION_CODE");
                // The call runs asynchronously; Retrofit delivers the callbacks below on Android's
                // main thread, which lets them change the button directly.
                Call<ModelFollow> call = ApiClientAll.getAllClient().create(RegistrationInterface.class).getFollowed("ETM", "API_SECRET_PLACEHOLDER", app_version, myId, "1", friendUserId);
                call.enqueue(new Callback<ModelFollow>() {
                    @Override
                    public void onResponse(Call<ModelFollow> call, Response<ModelFollow> response) {
                        // A reply without a body, such as an HTTP error, goes to onFailure with an
                        // IOException naming the code, so it takes the same dismiss-and-toast path
                        // as a network failure.
                        if (response.body() == null) {
                            onFailure(call, new IOException("HTTP " + response.code()));
                            return;
                        }
                        String s = response.body().getStatus();
                        if (progressDialog != null) {
                            progressDialog.dismiss();
                        }
                        Log.e("value of result", String.valueOf(s));
                        // Matching ignores case and accepts Followed with or without a period, but
                        // Unfollowed only with one. A status that matches neither branch just
                        // closes the dialog and leaves the button and model unchanged.
                        if ("Followed.".equalsIgnoreCase(s) || "Followed".equalsIgnoreCase(s)) {

                            holder.button.setText("Friend");
                            holder.button.setBackgroundResource(R.drawable.new_friend_round_btn_back);
                            // Writing the status into the model keeps the row correct if it is
                            // bound again, for example after filtering.
                            listFriends.get(position).setfollow_status("FOLLOW");
                        } else if ("Unfollowed.".equalsIgnoreCase(s)) {
                            holder.button.setText("Follow");
                            holder.button.setBackgroundResource(R.drawable.new_round_btn_back);
                            listFriends.get(position).setfollow_status("UNFOLLOW");
                        }
                    }

                    @Override
                    public void onFailure(Call<ModelFollow> call, Throwable t) {
                        if (progressDialog != null) {
                            progressDialog.dismiss();
                        }
                        Toast.makeText(context, "Failed", Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });

    }

    @Override
    public int getItemCount() {
        if (listFriends == null) {
            return 0;
        } else {
            return listFriends.size();
        }

    }

    public class Viewholder extends RecyclerView.ViewHolder {
        TextView name, foolowers, videosNumber, status;
        LinearLayout openProfile;
        ImageView imageView1, suprImage;
        Button button;

        public Viewholder(@NonNull View itemView) {
            super(itemView);
            imageView1 = itemView.findViewById(R.id.friends_pic);
            name = itemView.findViewById(R.id.name_of_friend);
            foolowers = itemView.findViewById(R.id.total_followers);
            videosNumber = itemView.findViewById(R.id.videoS_numbers);
            button = itemView.findViewById(R.id.friend_btn);
            status = itemView.findViewById(R.id.mine_status);
            openProfile = itemView.findViewById(R.id.user_profile);
            suprImage = itemView.findViewById(R.id.sign);
        }
    }

    @Override
    public Filter getFilter() {

        return friendFilter;
    }

    /**
     * Filter runs performFiltering off the main thread and then runs publishResults on it.
     */
    private Filter friendFilter = new Filter() {
        @Override
        protected FilterResults performFiltering(CharSequence charSequence) {
            List<ModelFindFriends> filteredFriends = new ArrayList<>();

            // Null or empty text restores every user from the snapshot.
            if (charSequence == null || charSequence.length() == 0) {
                filteredFriends.addAll(mDatalistFull);

            } else {
                // Example: typing " Ann " becomes "ann" and matches the user names "Annie" and
                // "Joanna".
                String filterPattern = charSequence.toString().toLowerCase().trim();

                for (ModelFindFriends friend : mDatalistFull) {
                    if (friend.getUserName().toLowerCase().contains(filterPattern))
                        filteredFriends.add(friend);
                }
            }
            FilterResults result = new FilterResults();
            result.values = filteredFriends;
            return result;
        }

        @Override
        protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
            // listFriends is cleared and refilled in place rather than replaced, so the caller's
            // own list object now holds only the matches.
            listFriends.clear();
            listFriends.addAll((ArrayList<ModelFindFriends>) filterResults.values);
            notifyDataSetChanged();
        }
    };
}
