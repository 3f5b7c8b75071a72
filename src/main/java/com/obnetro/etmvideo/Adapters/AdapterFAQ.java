/*
 * Shows a list of question-and-answer pairs, one row per Modelfaq, each with an arrow that
 * collapses or expands that row's answer. The adapter only reads the list it is given and fills
 * each row in onBindViewHolder. Each Viewholder keeps its own toggle state and click handler, so
 * tapping one row's arrow never changes another row.
 */
package com.obnetro.etmvideo.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.obnetro.etmvideo.Models.Modelfaq;
import com.obnetro.etmvideo.R;

import java.util.List;

public class AdapterFAQ extends RecyclerView.Adapter<AdapterFAQ.Viewholder> {


    Context context;
    List<Modelfaq> list;

    public AdapterFAQ(Context context, List<Modelfaq> list) {
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public Viewholder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row view to the parent itself.
        View view = LayoutInflater.from(context.getApplicationContext()).inflate(R.layout.faq_question_cell_design, parent, false);
        return new Viewholder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull Viewholder holder, final int position) {
        holder.textView1.setText(list.get(position).getQues());
        holder.textView2.setText(list.get(position).getAnswer());
        // Keeping the holder out of the recycle pool means a holder with a hidden answer is not
        // reused to show another question.
        holder.setIsRecyclable(false);

    }

    @Override
    public int getItemCount() {
        // A null list shows no rows instead of throwing.
        if (list == null) {
            return 0;
        } else {
            return list.size();
        }

    }

    public class Viewholder extends RecyclerView.ViewHolder {
        TextView textView1, textView2;
        ImageView img1;
        /**
         * This row's own state. At 0 the next arrow tap hides the answer; at 1 it shows it.
         */
        int toggleState = 0;

        public Viewholder(@NonNull View itemView) {
            super(itemView);
            textView1 = itemView.findViewById(R.id.faq_text);
            textView2 = itemView.findViewById(R.id.faq_answer_text);
            img1 = itemView.findViewById(R.id.arrow_image);

            // Taps alternate: the first hides the answer (0 to 1) and the second shows it again (1
            // to 0), so after any odd number of taps the answer is hidden.
            img1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(toggleState == 1){
                        textView2.setVisibility(View.VISIBLE);
                        toggleState = 0;
                    } else if(toggleState == 0){
                        textView2.setVisibility(View.GONE);
                        toggleState = 1;
                    }
                }
            });
        }
    }
}
