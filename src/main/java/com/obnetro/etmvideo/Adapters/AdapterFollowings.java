/*
 * Shows the accounts in a ModelMyFollowers list as rows with a name and a round profile picture,
 * inflated from followings_layout. No view in a row responds to taps. The adapter reads the list
 * it was given and never changes it.
 */
package com.obnetro.etmvideo.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.obnetro.etmvideo.Models.ModelMyFollowers;
import com.obnetro.etmvideo.R;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class AdapterFollowings extends RecyclerView.Adapter<AdapterFollowings.Viewholder> {
    Context context;
    List<ModelMyFollowers> myList;

    public AdapterFollowings(Context context, List<ModelMyFollowers> myList) {
        this.context = context;
        this.myList = myList;
    }

    @NonNull
    @Override
    public Viewholder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context.getApplicationContext()).inflate(R.layout.followings_layout, parent, false);
        return new Viewholder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull Viewholder holder, final int position) {
        holder.textView.setText(myList.get(position).getUser_name());
        // The picture value passes through String.valueOf, so a missing picture reaches Glide as
        // the text "null"; demo_man is shown while the image loads.
        Glide.with(context).load(String.valueOf(myList.get(position).getProfile_pic())).placeholder(R.drawable.demo_man).into(holder.circleImageView);
        holder.setIsRecyclable(false);
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows instead of throwing.
        if (myList == null) {
            return 0;
        } else {
            return myList.size();
        }
    }

    public class Viewholder extends RecyclerView.ViewHolder {
        TextView textView;
        CircleImageView circleImageView;
        Button button;

        public Viewholder(@NonNull View itemView) {
            super(itemView);
            textView = itemView.findViewById(R.id.name_1111);
            circleImageView = itemView.findViewById(R.id.picture_111);
        }
    }
}
