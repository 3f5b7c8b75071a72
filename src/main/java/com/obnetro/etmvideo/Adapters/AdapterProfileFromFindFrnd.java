/*
 * Shows another user's videos as rows, each with a video frame that Glide loads from the video
 * file URL and the like count as text. Tapping a frame writes that item's video file, id, flame,
 * like, view and comment counts and name into shared preferences under the *_frnd keys. It then
 * starts PlayActivity with the row position as a string extra, so the selection is handed over
 * both through those keys and through the intent. The adapter keeps the caller's list reference as
 * it is, and a null list shows no rows.
 */
package com.obnetro.etmvideo.Adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.obnetro.etmvideo.Activities.PlayActivity;
import com.obnetro.etmvideo.Models.ModelOtherSecond;
import com.obnetro.etmvideo.R;
import com.obnetro.etmvideo.Utility.KeyHelper;
import com.obnetro.etmvideo.Utility.SharedPreferenceHelper;

import java.util.List;

public class AdapterProfileFromFindFrnd extends RecyclerView.Adapter<AdapterProfileFromFindFrnd.Viewholder> {
    /**
     * The same context inflates rows (through its application context), writes the preferences and
     * starts PlayActivity.
     */
    Context context;
    ImageView imageView;
    /**
     * Overwritten on every bind, so it ends up holding the video file of the last row bound, not
     * of any particular visible row.
     */
    String currentVideoFile;

    List<ModelOtherSecond>otherUserList;
    public AdapterProfileFromFindFrnd(Context context, List<ModelOtherSecond> otherUserList) {
        this.context=context;
        this.otherUserList=otherUserList;

    }

    @NonNull
    @Override
    public Viewholder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        Context context1 = context.getApplicationContext();
        LayoutInflater inflater = LayoutInflater.from(context1);
        // attachToRoot is false because RecyclerView attaches the row itself; parent only supplies
        // layout params.
        View view = inflater.inflate(R.layout.other_user_layout, parent, false);
        return new Viewholder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull Viewholder holder, final int position) {
        // A non-recyclable holder is never reused for another position, so the position captured
        // by the click listener below stays tied to this row. Each row scrolled in is freshly
        // inflated.
        holder.setIsRecyclable(false);
        holder.textView.setText(otherUserList.get(position).getTotal_like());
        currentVideoFile=otherUserList.get(position).getVideoFile();
        RequestOptions requestOptions = new RequestOptions();
        // The same video file URL is used for both the thumbnail request and the main request. The
        // image goes into this row's own video_frame.
        Glide.with(holder.imageView1.getContext()).load(otherUserList.get(position).getVideoFile()).apply(requestOptions).thumbnail(Glide.with(holder.imageView1.getContext()).load(currentVideoFile)).into(holder.imageView1);
        holder.imageView1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // All values are read from the list at tap time using the position captured at
                // bind, so edits to that list entry after binding are picked up.
                String url = otherUserList.get(position).getVideoFile();
                SharedPreferenceHelper.putKey(context, KeyHelper.Other_video_file_from_find_griend, url);
                String video_id = otherUserList.get(position).getVideo_id();
                SharedPreferenceHelper.putKey(context, KeyHelper.Other_video_Id_frnd, video_id);
                String total_flame = otherUserList.get(position).getTotal_flame();
                SharedPreferenceHelper.putKey(context, KeyHelper.Other_flame_frnd, total_flame);
                String total_like = otherUserList.get(position).getTotal_like();
                SharedPreferenceHelper.putKey(context, KeyHelper.Other_like_frnd, total_like);
                String total_view = otherUserList.get(position).getTotal_view();
                SharedPreferenceHelper.putKey(context, KeyHelper.Other_views_frnd, total_view);
                String total_comment = otherUserList.get(position).getTotal_comment();
                SharedPreferenceHelper.putKey(context, KeyHelper.Other_comment_frnd, total_comment);
                String video_name = otherUserList.get(position).getVideo_name();
                SharedPreferenceHelper.putKey(context, KeyHelper.Other_video_name_frnd, video_name);
                // The preferences are written before the activity starts, so they are already
                // stored when PlayActivity is created.
                Intent intent = new Intent(context, PlayActivity.class);
                // NEW_TASK lets startActivity work from a non-Activity context. Combined with
                // MULTIPLE_TASK, each tap opens a new task instead of bringing an existing one
                // forward.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                // The position travels as a String, so the receiver must read it with
                // getStringExtra; getIntExtra would return its default.
                intent.putExtra("position", String.valueOf(position));
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows instead of throwing.
        if(otherUserList==null){
            return 0;
        }
        else {
            return otherUserList.size();
        }
    }
    /**
     * The class is inner (non-static), so its constructor can write the adapter's imageView field.
     */
    public class Viewholder extends RecyclerView.ViewHolder {
          ImageView imageView1;
          TextView textView;
        public Viewholder(@NonNull View itemView) {
            super(itemView);
            // imageView and imageView1 both point to video_frame. The adapter-level imageView ends
            // up referring to the frame of the most recently created holder.
            imageView=itemView.findViewById(R.id.video_frame);
            imageView1=itemView.findViewById(R.id.video_frame);
            textView=itemView.findViewById(R.id.psnd);
        }
    }
}
