/*
 * Shows the current user's own videos as rows with a thumbnail, like count, video type and profile
 * picture, and lets the user delete a video or open it for playback. Deleting goes through a
 * confirmation dialog, then an asynchronous server call, and on a reply with a body removes the
 * row from the shared list. Opening a video writes the row's details into shared preferences under
 * fixed keys and then starts MyVideoPlay. The adapter fields videoImage and heartImage are
 * overwritten by every Viewholder constructor, so they refer to the most recently created row.
 */
package com.obnetro.etmvideo.Adapters;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.obnetro.etmvideo.Activities.MyVideoPlay;
import com.obnetro.etmvideo.ApiClientAll;
import com.obnetro.etmvideo.Models.ModelDelete;
import com.obnetro.etmvideo.Models.ModelShowVideo;
import com.obnetro.etmvideo.R;
import com.obnetro.etmvideo.RetrofitInterfaces.RegistrationInterface;
import com.obnetro.etmvideo.Utility.KeyHelper;
import com.obnetro.etmvideo.Utility.SharedPreferenceHelper;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.IOException;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AdapterMyVideos extends RecyclerView.Adapter<AdapterMyVideos.Viewholder> {
    Context context;
    List<ModelShowVideo> list;
    ImageView videoImage;
    ImageView heartImage;
    String unusedText;
    ProgressDialog progressDialog;

    public AdapterMyVideos(Context context, List<ModelShowVideo> list) {
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public Viewholder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context.getApplicationContext()).inflate(R.layout.home_video_cell_design, parent, false);
        return new Viewholder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull Viewholder holder, final int position) {
        // Kept out of the recycle pool, so each row keeps its own views and the listeners set
        // here.
        holder.setIsRecyclable(false);
        // The URL and id shown here are for display only; the tap handlers read values from the
        // model again, not from these views.
        holder.urlTV.setText(list.get(position).getVideoFile());
        holder.id.setText(list.get(position).getVideoId());
        holder.textView.setText(list.get(position).getTotalLike());
        Glide.with(context).load(list.get(position).getProfilePic()).into(holder.circleImageView);

        holder.textView1.setText(list.get(position).getVideo_type());

        String video = list.get(position).getVideoFile();
        RequestOptions requestOptions = new RequestOptions();
        // the thumbnail goes into this row's own image, not the last created one
        ImageView thumbnailImage = holder.itemView.findViewById(R.id.main_img);
        Glide.with(thumbnailImage.getContext()).load(list.get(position).getVideoFile()).apply(requestOptions).thumbnail(Glide.with(thumbnailImage.getContext()).load(video)).into(thumbnailImage);// for video thumbnail

        holder.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A new confirmation dialog is built for each tap on the delete icon.
                final Dialog dialog = new Dialog(context);
                dialog.setContentView(R.layout.delete_videos_popup);
                dialog.show();
                Button button = dialog.findViewById(R.id.not_sure);
                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                });
                Button button1 = dialog.findViewById(R.id.confirm_btn);
                button1.setEnabled(true);
                button1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        progressDialog = new ProgressDialog(context);
                        progressDialog.setContentView(R.layout.progress_dialog);
                        progressDialog.setMessage("Please wait...");
                        progressDialog.setCancelable(false);
                        progressDialog.show();
                        // Once the user confirms, back presses and outside taps no longer close
                        // the confirmation dialog; only a reply or the not_sure button does.
                        dialog.setCancelable(false);
                        // position is the value captured when this row was bound, not the row's
                        // position at tap time.
                        String video_id = list.get(position).getVideoId();
                        String version_code = SharedPreferenceHelper.getKey(context, "APP_VERSION_CODE");
                        String liveUserId = SharedPreferenceHelper.getKey(context, "LIVE_USER_ID_KEY");
                        Call<ModelDelete> call = ApiClientAll.getAllClient().create(RegistrationInterface.class).deleted("1", "ETM", "API_SECRET_PLACEHOLDER", version_code, liveUserId, video_id);
                        call.enqueue(new Callback<ModelDelete>() {
                            @Override
                            public void onResponse(Call<ModelDelete> call, Response<ModelDelete> response) {
                                // A reply without a body, such as an HTTP error, is handled
                                // exactly like a network failure.
                                if (response.body() == null) {
                                    onFailure(call, new IOException("HTTP " + response.code()));
                                    return;
                                }
                                // The body's fields are not read, so any reply with a body closes
                                // both dialogs, shows the success toast and takes the row out of
                                // the list.
                                dialog.dismiss();
                                if (progressDialog != null) {
                                    progressDialog.dismiss();
                                }
                                Toast.makeText(context, "Deleted Successfully", Toast.LENGTH_SHORT).show();
                                // notifyDataSetChanged rebinds every row, so the remaining rows
                                // capture their new positions. Example: with 5 videos, deleting
                                // index 2 leaves 4, and the video that was at index 3 is bound
                                // again as index 2.
                                list.remove(position);
                                notifyDataSetChanged();
                            }

                            @Override
                            public void onFailure(Call<ModelDelete> call, Throwable t) {
                                // On failure the confirmation dialog stays open, now not
                                // cancellable, so the user can confirm again or close it with
                                // not_sure.
                                Toast.makeText(context, "Failed.", Toast.LENGTH_SHORT).show();
                                if (progressDialog != null) {
                                    progressDialog.dismiss();
                                }
                            }
                        });

                    }
                });
            }
        });
    }

    @Override
    public int getItemCount() {
        if (list == null) {
            return 0;
        } else {
            return list.size();
        }
    }

    public class Viewholder extends RecyclerView.ViewHolder {
        TextView textView, id, urlTV, textView1;
        CircleImageView circleImageView;
        ImageView delete;

        public Viewholder(@NonNull View itemView) {
            super(itemView);
            id = itemView.findViewById(R.id.video_id);
            urlTV = itemView.findViewById(R.id.url_video);
            textView = itemView.findViewById(R.id.likes_text);
            // Assigns the adapter-wide field; the listener below is attached to this row's own
            // image before a later holder overwrites the field.
            videoImage = itemView.findViewById(R.id.main_img);
            heartImage = itemView.findViewById(R.id.heart_img);
            circleImageView = itemView.findViewById(R.id.demo_profile);
            delete = itemView.findViewById(R.id.delete_video);
            textView1 = itemView.findViewById(R.id.video_tpes);




            // getAdapterPosition is read at tap time, so it reflects deletions made after the row
            // was bound.
            videoImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String name = list.get(getAdapterPosition()).getVideoName();
                    // Each detail goes to its own shared-preferences key; these keys are the only
                    // data handed to MyVideoPlay, since the intent carries no extras.
                    SharedPreferenceHelper.putKey(context, "MY_VIDEO_NAME", name);

                    String picture = list.get(getAdapterPosition()).getProfilePic();
                    SharedPreferenceHelper.putKey(context, "MY_PICTUREEE", picture);

                    String user_name = list.get(getAdapterPosition()).getUserName();
                    SharedPreferenceHelper.putKey(context, "MY_VIDEO_USER_NAME", user_name);

                    String description = list.get(getAdapterPosition()).getVideo_detail();
                    SharedPreferenceHelper.putKey(context, "MY_VIDEO_DESCRIPTION", description);

                    String flame_count = list.get(getAdapterPosition()).getTotalFlame();
                    SharedPreferenceHelper.putKey(context, "FLAME_COUNT", flame_count);

                    String like_count = list.get(getAdapterPosition()).getTotalLike();
                    SharedPreferenceHelper.putKey(context, "LIKE_COUNT", like_count);

                    String view_count = list.get(getAdapterPosition()).getTotalView();
                    SharedPreferenceHelper.putKey(context, "VIEW_COUNT", view_count);

                    String comment_count = list.get(getAdapterPosition()).getTotalComment();
                    SharedPreferenceHelper.putKey(context, "COMMENT_COUNT", comment_count);

                    String videoPath = list.get(getAdapterPosition()).getVideoFile();
                    SharedPreferenceHelper.putKey(context, KeyHelper.my_video_path, videoPath);

                    Intent intent = new Intent(context, MyVideoPlay.class);
                    context.startActivity(intent);
                }
            });
        }
    }
}
