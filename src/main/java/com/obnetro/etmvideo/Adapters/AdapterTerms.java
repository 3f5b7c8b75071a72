/*
 * Binds a list of ModelTerms into rows, showing each term's type in terms_type and its text in
 * terms_details.
 */
package com.obnetro.etmvideo.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.obnetro.etmvideo.Models.ModelTerms;
import com.obnetro.etmvideo.R;

import java.util.List;

public class AdapterTerms extends RecyclerView.Adapter<AdapterTerms.Viewholder> {
    Context context;
    List<ModelTerms>list;
    public AdapterTerms(Context context, List<ModelTerms> list) {
        this.context=context;
        this.list=list;
    }

    @NonNull
    @Override
    public Viewholder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        Context context1 = context.getApplicationContext();
        LayoutInflater inflater = LayoutInflater.from(context1);
        // attachToRoot is false because RecyclerView adds the row to the parent itself.
        View view = inflater.inflate(R.layout.terms_rv_layout, parent, false);
        return new Viewholder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull Viewholder holder, int position) {
        holder.type.setText(list.get(position).getTermType());
        holder.details.setText(list.get(position).getText());
        // Rows are not recycled, so every row scrolled into view is a newly inflated holder.
        holder.setIsRecyclable(false);
    }

    @Override
    public int getItemCount() {
        // There is no null check here, so the list passed to the constructor must not be null.
        return list.size();
    }
    public class Viewholder extends RecyclerView.ViewHolder {
          /**
           * Both text views are looked up once per holder, and bind only sets their text.
           */
          TextView type,details;
        public Viewholder(@NonNull View itemView) {
            super(itemView);
            type=itemView.findViewById(R.id.terms_type);
            details=itemView.findViewById(R.id.terms_details);
        }
    }
}
