/*
 * Shows video items as rows. Each row has a like count and a picture that Glide loads from the
 * item's video file. Tapping the picture opens FromHomeActivity with the row's adapter position as
 * a string extra. The holder constructor attaches the click handler, so it exists before the first
 * bind. The fields videoImage and videoFile are shared by every holder, and each new holder or
 * bind overwrites them.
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
import com.obnetro.etmvideo.Activities.FromHomeActivity;
import com.obnetro.etmvideo.Models.ModelOtherSecond;
import com.obnetro.etmvideo.R;

import java.util.List;

public class NewOtherAdapter extends RecyclerView.Adapter<NewOtherAdapter.Viewholder>
{
    Context context;
    List<ModelOtherSecond>list;
    /**
     * Holds the image of the most recently constructed holder. Each constructor sets it and
     * attaches the click listener at once, so every row's own image still gets a listener.
     */
    ImageView videoImage;
    /**
     * Each bind overwrites this with that row's video file, so after a pass it holds the last
     * bound row's value.
     */
    String videoFile;
    public NewOtherAdapter(Context context, List<ModelOtherSecond> list)
    {
        this.context=context;
        this.list=list;
    }

    @NonNull
    @Override
    public Viewholder onCreateViewHolder(@NonNull ViewGroup parent, int viewType)
    {
        LayoutInflater layoutInflater= LayoutInflater.from(context.getApplicationContext());
        View view=layoutInflater.inflate(R.layout.new_check_layout,parent,false);
        return new Viewholder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull Viewholder viewholder, int i)
    {
        // Marks the holder as not recyclable, so RecyclerView does not reuse it for another
        // position while this flag is set.
        viewholder.setIsRecyclable(false);
        viewholder.textView.setText(list.get(i).getTotal_like());
        videoFile = list.get(i).getVideoFile();
        RequestOptions requestOptions = new RequestOptions();
        // Glide is given the video file path directly. The thumbnail request loads from the same
        // source as the main request, into this row's own image, not the last created one.
        ImageView thumbnailImage = viewholder.itemView.findViewById(R.id.nmkeen);
        Glide.with(thumbnailImage.getContext())
                .load(list.get(i).getVideoFile())
                .apply(requestOptions)
                .thumbnail(Glide.with(thumbnailImage.getContext()).load(videoFile))
                .into(thumbnailImage);
    }

    @Override
    public int getItemCount()
    {
        // The list must not be null; an empty list shows no rows.
        return list.size();
    }

    public class Viewholder extends RecyclerView.ViewHolder
    {
        TextView textView;
        public Viewholder(@NonNull View itemView)
        {
            super(itemView);
            videoImage=itemView.findViewById(R.id.nmkeen);
            textView=itemView.findViewById(R.id.likesss);

            videoImage.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    Intent intent=new Intent(context, FromHomeActivity.class);
                    // The position is sent as text, so a tap on the third row sends "2".
                    // getAdapterPosition returns -1 if the item is no longer in the adapter.
                    intent.putExtra("position",String.valueOf(getAdapterPosition()));
                    // NEW_TASK lets startActivity work from a context that is not an Activity.
                    // With MULTIPLE_TASK added, each tap can start the activity in a new task.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                    context.startActivity(intent);
                }
            });
        }
    }
}
