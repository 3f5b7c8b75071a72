/*
 * Offers three payment choices as tappable layouts. Each tap stores a method name under
 * KeyHelper.method in shared preferences and then starts ActivityUserDetails. The name is
 * therefore saved before the next screen opens.
 */
package com.obnetro.etmvideo.Fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import com.obnetro.etmvideo.Activities.ActivityUserDetails;
import com.obnetro.etmvideo.R;
import com.obnetro.etmvideo.Utility.KeyHelper;
import com.obnetro.etmvideo.Utility.SharedPreferenceHelper;

public class SelectGateway extends Fragment {

    /**
     * These are bound to the paytm, google_pay and paypal views in that order.
     */
    LinearLayout ptm,gp,pp;


    public SelectGateway() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_select_gateway, container, false);

        ptm = view.findViewById(R.id.paytm);
        gp = view.findViewById(R.id.google_pay);
        pp = view.findViewById(R.id.paypal);

        ptm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The key is written before startActivity, so the stored value is already in place
                // when the new activity starts.
                SharedPreferenceHelper.putKey(getContext(), KeyHelper.method,"Paytm");
                Intent intent = new Intent(getActivity(),ActivityUserDetails.class);
                startActivity(intent);


            }
        });

        pp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Same flow as the first option with a different stored string. A later tap on any
                // option overwrites the earlier choice.
                SharedPreferenceHelper.putKey(getContext(), KeyHelper.method,"Paypal");

                Intent intent = new Intent(getActivity(),ActivityUserDetails.class);
                startActivity(intent);


            }
        });


        gp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Same flow again. Only the stored name "GooglePay" differs.
                SharedPreferenceHelper.putKey(getContext(), KeyHelper.method,"GooglePay");

                Intent intent = new Intent(getActivity(),ActivityUserDetails.class);
                startActivity(intent);


            }
        });
        return view;
    }
}
