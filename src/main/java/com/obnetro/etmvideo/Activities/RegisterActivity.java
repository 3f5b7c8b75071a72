/*
 * Collects sign-up details, shows a terms dialog filled from the server, and on agreement checks
 * the fields and posts the registration. onCreate binds the views and reads the app's versionName
 * into version, which both the terms request and the registration request send. Tapping register
 * only opens the dialog. Its agree button copies the field texts into the String fields, and
 * sendDetails then reads those fields, so the copy has to happen first. progressDialog is created
 * in the agree handler and closed by the registration callbacks.
 */
package com.obnetro.etmvideo.Activities;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obnetro.etmvideo.Adapters.AdapterTerms;
import com.obnetro.etmvideo.ApiClientAll;
import com.obnetro.etmvideo.Models.ModelJsonRegister;
import com.obnetro.etmvideo.Models.ModelTerms;
import com.obnetro.etmvideo.R;
import com.obnetro.etmvideo.RetrofitInterfaces.RegistrationInterface;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RegisterActivity extends AppCompatActivity {
    private String TAG = "MyregisterValue";
    /**
     * The String fields on the next line hold copies of these views' text, taken when agree is
     * tapped; sendDetails reads the copies, not the views.
     */
    EditText firstName, lastName, EmailId, password, cnfm_pass, mobile, user;
    String first, last, email, pass, final_pass, number, user_info;
    Button register;
    LinearLayout LoginLayout;
    ProgressDialog progressDialog;
    Spinner spinner;
    TextView textViewCode;
    String version;
    /**
     * Alias for this, used as the Dialog's context.
     */
    final Context context=this;
     /**
      * Replaced by the terms reply body once it arrives.
      */
     List<ModelTerms> list=new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        LoginLayout = findViewById(R.id.SigninLayout);
        firstName = findViewById(R.id.user_first_name);
        lastName = findViewById(R.id.user_last_name);
        EmailId = findViewById(R.id.user_email_id);
        password = findViewById(R.id.user_password);
        cnfm_pass = findViewById(R.id.user_cnfrm_pass);
        mobile = findViewById(R.id.user_mobile_number);
        register = findViewById(R.id.sign_up_btn);
        user = findViewById(R.id.user_name);
        spinner = findViewById(R.id.spinner_country);
        textViewCode = findViewById(R.id.choose_country_code);

        //For getting App version
        try {
            // Flag 0 requests only basic package info. If the lookup throws, version keeps its
            // default null and both requests send null.
            PackageInfo pInfo = getApplicationContext().getPackageManager().getPackageInfo(getPackageName(), 0);
            version = pInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        // Registration never starts from this button directly; it goes through the terms dialog's
        // agree button.
        register.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openTermsDialog();
            }
        });

        LoginLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(RegisterActivity.this, LoginActivity.class);
                startActivity(intent);
            }
        });
    }

    private void openTermsDialog() {
        // Each tap of register builds a new dialog and starts a new terms request for it.
        final Dialog dialog=new Dialog(context);
        dialog.setContentView(R.layout.terms_condition_dialog);
        dialog.show();
                Button agree;
        agree=dialog.findViewById(R.id.agree_it);

        agree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The progress dialog is shown before validation, so the empty-field branch must
                // dismiss it itself.
                progressDialog = new ProgressDialog(RegisterActivity.this);
                progressDialog.setContentView(R.layout.progress_dialog);
                progressDialog.setMessage("Please wait...");
                progressDialog.setCancelable(false);
                progressDialog.show();

                // The non-short-circuit | evaluates every check. Any trimmed-empty field fails, so
                // "   " counts as blank. The user name field is not checked and may be sent empty.
                if (firstName.getText().toString().trim().isEmpty() | lastName.getText().toString().trim().isEmpty() | EmailId.getText().toString().trim().isEmpty() | password.getText().toString().trim().isEmpty() | cnfm_pass.getText().toString().trim().isEmpty() | mobile.getText().toString().trim().isEmpty()) {
                    progressDialog.dismiss();
                    Toast.makeText(RegisterActivity.this, "All fields required.", Toast.LENGTH_SHORT).show();
                } else {
                    // Values are copied untrimmed, so surrounding spaces reach the request.
                    first = firstName.getText().toString();
                    last = lastName.getText().toString();
                    user_info = user.getText().toString();
                    email = EmailId.getText().toString();
                    pass = password.getText().toString();
                    final_pass = cnfm_pass.getText().toString();
                    number = mobile.getText().toString();

                    // The request is asynchronous. The terms dialog closes at once, while the
                    // progress dialog stays up until a callback dismisses it.
                    sendDetails();
                    dialog.dismiss();
                }
            }
        });
        // The request is sent after dialog.show(), so the list appears only when the reply lands.
        // Until then the dialog shows no terms.
        Call<List<ModelTerms>> call= ApiClientAll.getAllClient().create(RegistrationInterface.class).
                getTerms("1", "ETM", version, "YOUR_API_PASSWORD");
        call.enqueue(new Callback<List<ModelTerms>>() {
            @Override
            public void onResponse(Call<List<ModelTerms>> call, Response<List<ModelTerms>> response) {
                // A missing body goes to onFailure, which does nothing, so the dialog simply stays
                // without terms.
                if (response.body() == null) {
                    onFailure(call, new IOException("HTTP " + response.code()));
                    return;
                }
                list=response.body();
               // The RecyclerView lives in the dialog's layout, so it is looked up through the
               // dialog, not the activity.
               RecyclerView recyclerView=dialog.findViewById(R.id.terms_rv);
                AdapterTerms adapterTerms=new AdapterTerms(getApplicationContext(),list);
                recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext(),RecyclerView.VERTICAL,false));
                recyclerView.setAdapter(adapterTerms);
                recyclerView.setHasFixedSize(true);
            }

            @Override
            public void onFailure(Call<List<ModelTerms>> call, Throwable t) {

            }
        });


    }

    /**
     * Sends the values copied by the agree handler and reacts to the server's reply. It must run
     * after that copy, or it sends stale or null fields.
     */
    private void sendDetails() {
        Log.e("values of version", version);
        Log.e("resultdata:::", user_info + email + number + first + last);

        Call<ModelJsonRegister> call = ApiClientAll.getAllClient().create(RegistrationInterface.class).
                getRegistered(1, "ETM", "YOUR_API_PASSWORD", version, user_info, email, number, first, last, pass, final_pass);

        call.enqueue(new Callback<ModelJsonRegister>() {
            @Override
            public void onResponse(Call<ModelJsonRegister> call, Response<ModelJsonRegister> response) {

                // A missing body is routed to onFailure, which dismisses the progress dialog and
                // shows the error toast.
                if (response.body() == null) {
                    onFailure(call, new IOException("HTTP " + response.code()));
                    return;
                }
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                Log.e("response", String.valueOf(response.body().getError()));
                // The server's message is shown whatever the outcome.
                Toast.makeText(RegisterActivity.this, response.body().getErrorMsg(), Toast.LENGTH_SHORT).show();

                // Navigation depends on an exact match of the message text, including the double
                // space before the period. Any other text, even with getError() logged above,
                // leaves the user on this screen.
                if (response.body().getErrorMsg().equals("Registered successfully  .")) {
                    Intent intent = new Intent(getApplicationContext(), LoginActivity.class);
                    startActivity(intent);
                }

            }

            @Override
            public void onFailure(Call<ModelJsonRegister> call, Throwable t) {

                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                Toast.makeText(RegisterActivity.this, "ErrorFound::::::::::::::::::::::", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
