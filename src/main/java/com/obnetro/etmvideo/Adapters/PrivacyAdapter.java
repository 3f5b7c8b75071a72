/*
 * Shows privacy or terms entries from a list of ModelPrivacy items handed to the constructor. Each
 * entry is one row of two texts: a type heading and its text.
 */
package com.obnetro.etmvideo.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.obnetro.etmvideo.Models.ModelPrivacy;
import com.obnetro.etmvideo.R;

import java.util.List;

public class PrivacyAdapter extends RecyclerView.Adapter<PrivacyAdapter.ViewHolder>
{
    Context context;
    List<ModelPrivacy>list;

    public PrivacyAdapter(Context context, List<ModelPrivacy> list)
    {
        this.context=context;
        this.list=list;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType)
    {
        // This local hides the context field, so the row layout is inflated with the parent's
        // application context, not the context passed to the constructor.
        Context context=parent.getContext().getApplicationContext();
        LayoutInflater inflater=LayoutInflater.from(context);
        View view=inflater.inflate(R.layout.terms_rv_layout,parent,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position)
    {
        // Both texts come from the same item, so a heading and its text always stay paired in one
        // row.
        holder.tv1.setText(list.get(position).getPrivacy_type());
        holder.tv2.setText(list.get(position).getText());
    }

    @Override
    public int getItemCount()
    {
        // A null list counts as empty, so the RecyclerView shows no rows instead of failing.
        if(list==null)
            return 0;
        else
        {
            return list.size();
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder
    {
        TextView tv1,tv2;

        public ViewHolder(@NonNull View itemView)
        {
            super(itemView);
            tv1=itemView.findViewById(R.id.terms_type);
            tv2=itemView.findViewById(R.id.terms_details);
        }
    }
}
