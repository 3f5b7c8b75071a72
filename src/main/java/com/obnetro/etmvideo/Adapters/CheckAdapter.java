/*
 * Shows a list of VollyModel items in a RecyclerView, one row per item, each row holding only that
 * item's user name in a single TextView.
 */
package com.obnetro.etmvideo.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.obnetro.etmvideo.Models.VollyModel;
import com.obnetro.etmvideo.R;

import java.util.List;

public class CheckAdapter extends RecyclerView.Adapter<CheckAdapter.Viewholder> {
    Context context;
    List<VollyModel> list ;
    /**
     * Keeps the caller's list itself, not a copy, so getItemCount and each bind read it directly;
     * it must not be null.
     */
    public CheckAdapter(Context context, List<VollyModel> list) {
        this.context=context;
        this.list=list;
    }

    @NonNull
    @Override
    public CheckAdapter.Viewholder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates with the application context, and attachToRoot is false because RecyclerView
        // attaches the row itself.
        View view= LayoutInflater.from(context.getApplicationContext()).inflate(R.layout.volly_layout,parent,false);
        return new CheckAdapter.Viewholder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull CheckAdapter.Viewholder holder, int position) {

        holder.textView.setText(list.get(position).getUserName());
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class Viewholder extends RecyclerView.ViewHolder {

        TextView textView;
        public Viewholder(@NonNull View itemView) {
            super(itemView);

            // The row layout must contain volly_txt, or textView stays null and the first bind
            // throws.
            textView=itemView.findViewById(R.id.volly_txt);
        }
    }
}
