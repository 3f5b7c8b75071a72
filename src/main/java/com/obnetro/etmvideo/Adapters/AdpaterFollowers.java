/*
 * Lists followers, each row showing the user name and the profile picture loaded by Glide, with
 * demo_man shown until the image arrives.
 */
package com.obnetro.etmvideo.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.obnetro.etmvideo.Models.ModelMyFollowers;
import com.obnetro.etmvideo.R;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class AdpaterFollowers extends RecyclerView.Adapter<AdpaterFollowers.Viewholder> {
    Context context;
    List<ModelMyFollowers>myList;
    public AdpaterFollowers(Context context, List<ModelMyFollowers> myList) {
        this.context=context;
        this.myList=myList;
    }

    @NonNull
    @Override
    public Viewholder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        Context context1 = context.getApplicationContext();
        LayoutInflater inflater = LayoutInflater.from(context1);
        // attachToRoot is false because RecyclerView attaches the row itself.
        View view = inflater.inflate(R.layout.followers_layout, parent, false);
        return new Viewholder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull Viewholder holder, int position) {
        holder.textView.setText(myList.get(position).getUser_name());
            // String.valueOf turns a null profile_pic into the text null rather than passing a
            // null model to Glide.
            Glide.with(context).load(String.valueOf(myList.get(position).getProfile_pic())).placeholder(R.drawable.demo_man).into(holder.circleImageView);

        // Rows are not recycled, so each image load targets a holder used for only this item.
        holder.setIsRecyclable(false);
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows instead of throwing.
        if(myList==null){
            return 0;
        }
        else {
            return myList.size();
        }
    }
/**
 * The two views are looked up once per holder, so bind only sets the text and starts the image
 * load.
 */
public class Viewholder extends RecyclerView.ViewHolder {
        CircleImageView circleImageView;
        TextView textView;
        public Viewholder(@NonNull View itemView) {
            super(itemView);
            textView=itemView.findViewById(R.id.name);
            circleImageView=itemView.findViewById(R.id.picture);
        }
    }
}
