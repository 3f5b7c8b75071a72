/*
 * Shows notification messages as rows of text, time and a round profile picture, inflated from
 * notification_list_items. Besides filling the row, each bind records the current number of
 * notifications in shared preferences under NOTIFICATION_SIZE.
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
import com.obnetro.etmvideo.Models.ModelNotification;
import com.obnetro.etmvideo.R;
import com.obnetro.etmvideo.Utility.SharedPreferenceHelper;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class AdapterNotification extends RecyclerView.Adapter<AdapterNotification.Viewholder> {
    Context context;
    List<ModelNotification> list;

    public AdapterNotification(Context context, List<ModelNotification> list) {
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public Viewholder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext().getApplicationContext()).inflate(R.layout.notification_list_items, parent, false);
        return new Viewholder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull Viewholder holder, int position) {
        // Kept out of the recycle pool, so each bound row keeps its own holder.
        holder.setIsRecyclable(false);
        holder.txtMsg.setText(list.get(position).getMessage());
        holder.timeMsg.setText(list.get(position).getTime());
        // String.valueOf hands Glide the text "null" rather than a null reference when a
        // notification has no picture.
        Glide.with(context).load(String.valueOf(list.get(position).getProfile_pic())).into(holder.imageView);
        // The same value is written, as a string, on every bind; with 7 notifications each bound
        // row stores "7". An empty list binds no rows, so the stored value is left as it was.
        int size = list.size();
        SharedPreferenceHelper.putKey(context,"NOTIFICATION_SIZE",String.valueOf(size));

    }

    @Override
    public int getItemCount() {
        // A null list counts as empty rather than throwing.
        if (list == null) {
            return 0;
        } else {
            return list.size();
        }
    }

    public class Viewholder extends RecyclerView.ViewHolder {
        CircleImageView imageView;
        TextView txtMsg, timeMsg;

        public Viewholder(@NonNull View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.pro);
            txtMsg = itemView.findViewById(R.id.msg);
            timeMsg = itemView.findViewById(R.id.time);

        }
    }

}
