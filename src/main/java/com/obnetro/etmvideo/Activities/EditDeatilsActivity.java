/*
 * Lets the user view and edit the profile stored for their saved user ID, and shows Unity banner
 * and interstitial ads on the same screen. onCreate fetches the profile and fills the text fields
 * and avatar. Tapping the avatar opens the gallery, and onActivityResult records the picked
 * image's path. Save copies the field texts into instance fields, then uploadFile sends them with
 * the image as one multipart request and returns to the previous screen on any reply that has a
 * body. onDestroy clears the static ad listeners.
 */
package com.obnetro.etmvideo.Activities;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.obnetro.etmvideo.ApiClientAll;
import com.obnetro.etmvideo.Models.ModelJsonRegister;
import com.obnetro.etmvideo.Models.ModelOur;
import com.obnetro.etmvideo.Models.ModelUserDetails;
import com.obnetro.etmvideo.R;
import com.obnetro.etmvideo.RetrofitInterfaces.RegistrationInterface;
import com.obnetro.etmvideo.Utility.ImageFilePath;
import com.obnetro.etmvideo.Utility.SharedPreferenceHelper;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;
import com.unity3d.services.banners.IUnityBannerListener;
import com.unity3d.services.banners.UnityBanners;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class EditDeatilsActivity extends AppCompatActivity {

    private static final String TAG = "MyPRofile Path";

    CircleImageView circleImageView;

    AdView adView;

    InterstitialAd mInterstitialAd;

    LinearLayout linear, linearLayout1, linearLayout2, linearLayout3, linearLayout4, linearLayout5;

    RelativeLayout.LayoutParams params;

    RelativeLayout relativeLayout;

    TextView textView, save, tv1, tv2, tv3, tv4, tv5;

    EditText mobileNo, fname, lname, user, emailAdd;

    ImageView fullImage;

    Uri imageUri;

    /**
     * Stays null until a gallery pick succeeds, and save refuses to upload while it is null.
     */
    String realPath;

    /**
     * Request code for the gallery intent; onActivityResult accepts only results that carry it.
     */
    public static final int PICK_IMAGE = 100;

    ProgressDialog progressDialog;

    ProgressDialog progressDialog1;

    File file;

    /**
     * Copied from the edit texts when save is tapped and read by uploadFile, so uploadFile must
     * run after that copy.
     */
    String name_fisrt, name_last, user_name, email_my, mobile_my, version;

    List<ModelOur> list1 = new ArrayList<>();

    Boolean testMode = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        setContentView(R.layout.activity_edit_deatils);


        UnityAds.initialize(EditDeatilsActivity.this, "YOUR_UNITY_GAME_ID", testMode);


        // Each loaded banner view is placed into the all_fine layout. Removing it first means a
        // view already in that layout is re-added rather than triggering addView's error for a
        // child that already has a parent. The other banner events are ignored.
        UnityBanners.setBannerListener(new IUnityBannerListener() {
            @Override
            public void onUnityBannerLoaded(String placementId, View view) {

                ((ViewGroup) findViewById(R.id.all_fine)).removeView(view);
                ((ViewGroup) findViewById(R.id.all_fine)).addView(view);

            }

            @Override
            public void onUnityBannerUnloaded(String placementId) {

            }

            @Override
            public void onUnityBannerShow(String placementId) {

            }

            @Override
            public void onUnityBannerClick(String placementId) {

            }

            @Override
            public void onUnityBannerHide(String placementId) {

            }

            @Override
            public void onUnityBannerError(String message) {

            }
        });

        // This follows the same schedule as the interstitial below. Either load and wait 5000 ms,
        // or first wait 5000 ms for initialisation and then 5000 ms more, about 10000 ms in total,
        // before displayBanner runs.
        if (UnityAds.isInitialized()) {
            UnityAds.load("Banner");
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    displayBanner();
                }
            }, 5000);

        } else {
            final Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    UnityAds.load("Banner");
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            displayBanner();
                        }
                    }, 5000);
                }
            }, 5000);
        }


        linear = findViewById(R.id.back_back);
        save = findViewById(R.id.save_data);
        circleImageView = findViewById(R.id.profile_pic);
        textView = findViewById(R.id.user_first_save);
        fname = findViewById(R.id.fname_et);
        lname = findViewById(R.id.lname_et);
        user = findViewById(R.id.user_name_et);
        relativeLayout = findViewById(R.id.all_fine);
        emailAdd = findViewById(R.id.user_email_edit);
        mobileNo = findViewById(R.id.user_contact_mobile_edit);

        UnityAds.initialize(EditDeatilsActivity.this, "YOUR_UNITY_GAME_ID", testMode);

        // All four callbacks are empty, so ad finishes and errors have no effect on this screen;
        // onDestroy clears this listener again.
        UnityAds.setListener(new IUnityAdsListener() {
            @Override
            public void onUnityAdsReady(String placementId) {

            }

            @Override
            public void onUnityAdsStart(String placementId) {

            }

            @Override
            public void onUnityAdsFinish(String placementId, UnityAds.FinishState finishState) {

            }

            @Override
            public void onUnityAdsError(UnityAds.UnityAdsError error, String message) {
                // There's been an error

            }
        });

        // The interstitial uses the "Interstital" placement for load, the readiness check and
        // show; all three strings must match.
        if (UnityAds.isInitialized()) {
            UnityAds.load("Interstital");
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    displayReward();
                }
            }, 5000);

        } else {
            final Handler handler = new Handler();

            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    UnityAds.load("Interstital");
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            displayReward();
                        }
                    }, 5000);
                }
            }, 5000);
        }


        // The profile request sends the user ID and app version saved in shared preferences; the
        // leading 1 and the two credential strings are sent as given.
        String userId = SharedPreferenceHelper.getKey(getApplicationContext(), "LIVE_USER_ID_KEY");

        String appVersion = SharedPreferenceHelper.getKey(getApplicationContext(), "APP_VERSION_CODE");


        ApiClientAll.getAllClient().create(RegistrationInterface.class).getDetails(1, "YOUR_API_USER", "YOUR_API_TOKEN", appVersion, userId).enqueue(new Callback<ModelUserDetails>() {
            @Override
            public void onResponse(Call<ModelUserDetails> call, Response<ModelUserDetails> response) {

                // A missing body is routed into onFailure with the HTTP status in the message, so
                // the user sees the same "Failed" toast as for a network error.
                if (response.body() == null) {
                    onFailure(call, new IOException("HTTP " + response.code()));
                    return;
                }
                Log.e("value of error#####", response.body().geterror());
                Log.e("value of error#####", response.body().geterror_msg());


                // An error value of "0" means success. Any other value leaves the fields as laid
                // out, and only the log lines above record the server's message.
                if (response.body().geterror().equalsIgnoreCase("0")) {

                /*    ------------------------ response_items_from_response_body ---------------------*/

                    String email = response.body().getEmail();

                    String mobile = response.body().getMobile();


                    String first_name = response.body().getFirstName();

                    String last_name = response.body().getLastName();

                    String image_link = response.body().getProfilePic();

                    String user_name = response.body().getUserName();


                    emailAdd.setText(email);

                    mobileNo.setText(mobile);

                    fname.setText(first_name);

                    lname.setText(last_name);

                    user.setText(user_name);


                    // Glide shows demo_man while the picture loads; with no link, the avatar keeps
                    // whatever image the layout gives it.
                    if (image_link != null) {


                        Glide.with(getApplicationContext()).load(image_link)

                                .placeholder(R.drawable.demo_man).into(circleImageView);

                    }


                    // The header repeats the user name just put into the user field.
                    textView.setText(user_name);

                }


            }

            @Override
            public void onFailure(Call<ModelUserDetails> call, Throwable t) {
                Toast.makeText(EditDeatilsActivity.this, "Failed", Toast.LENGTH_SHORT).show();
            }
        });

        linear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                onBackPressed();

            }
        });

        circleImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The picked image comes back through onActivityResult under PICK_IMAGE.
                Intent gallery = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(gallery, PICK_IMAGE);
            }
        });


        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                // The field texts are captured before the realPath check, so they reflect the form
                // at the moment save is tapped even when the upload is refused.
                name_fisrt = fname.getText().toString();

                name_last = lname.getText().toString();

                user_name = user.getText().toString();

                email_my = emailAdd.getText().toString();

                mobile_my = mobileNo.getText().toString();

                // Save requires a newly picked picture; edits to the text alone are refused with a
                // toast.
                if (realPath != null) {


                    progressDialog = new ProgressDialog(EditDeatilsActivity.this);
                    progressDialog.setContentView(R.layout.progress_dialog);
                    progressDialog.setMessage("Please wait....");
                    progressDialog.setCancelable(false);
                    // The dialog is not cancelable, so it blocks the screen until one of the
                    // upload callbacks dismisses it.
                    progressDialog.show();

                    uploadFile();

                } else {

                    Toast.makeText(EditDeatilsActivity.this, "Please select profile pic!", Toast.LENGTH_SHORT).show();

                }

            }
        });


    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The ad SDKs hold their listeners statically; these ones reach into this screen.
        UnityBanners.setBannerListener(null);
        UnityAds.setListener(null);
    }


    /**
     * Requests the "Banner" placement; the view arrives later through onUnityBannerLoaded, which
     * inserts it into the layout.
     */
    private void displayBanner() {
        UnityBanners.loadBanner(this, "Banner");

    }


    /**
     * Wraps every form value as a separate request part and attaches the picked image as a file
     * part, then posts them together in one call. Each reply path dismisses the progress dialog
     * that save opened.
     */
    private void uploadFile() {


        // The else branch builds the File from an empty path instead of leaving file null.
        if (realPath != null) {

            file = new File(realPath);

        } else {

            realPath = "";

            file = new File(realPath);

        }

        version = SharedPreferenceHelper.getKey(getApplicationContext(), "APP_VERSION_CODE");

        // The value "1" goes first, followed by the two credential strings and the app version
        // read just above.
        RequestBody requestFile = RequestBody.create(MediaType.parse("profile_updte"), "1");


        RequestBody request_uname = RequestBody.create(MediaType.parse("uname"), "YOUR_API_USER");

        RequestBody request_token = RequestBody.create(MediaType.parse("token"), "YOUR_API_TOKEN");

        RequestBody request_version = RequestBody.create(MediaType.parse("app_version"), version);


        RequestBody fname_one = RequestBody.create(MediaType.parse("first_name"), name_fisrt);

        RequestBody lname_one = RequestBody.create(MediaType.parse("last_name"), name_last);

        RequestBody email_one = RequestBody.create(MediaType.parse("email"), email_my);

        RequestBody mobile_one = RequestBody.create(MediaType.parse("mobile"), mobile_my);

        RequestBody user_name_one = RequestBody.create(MediaType.parse("user_name"), user_name);


        RequestBody photo = RequestBody.create(MediaType.parse("_FILES"), file);
        // The server receives the image under the form field "profile_pic", with the local file's
        // name as its file name.
        MultipartBody.Part fileToUpload = MultipartBody.Part.createFormData("profile_pic", file.getName(), photo);

        String userId = SharedPreferenceHelper.getKey(getApplicationContext(), "LIVE_USER_ID_KEY");

        // The user ID is read from shared preferences at upload time, under the same key used for
        // the profile fetch.
        RequestBody user_id = RequestBody.create(MediaType.parse("user_id"), userId);


        Log.e("val  name_fisrt", name_fisrt);

        Log.e("val  name_last", name_last);

        Log.e("val  email_my", email_my);

        Log.e("val  mobile_my", mobile_my);

        Log.e("val  user_name", user_name);

        ApiClientAll.getAllClient().create(RegistrationInterface.class).getProfileUpdate(requestFile, request_uname, request_token, request_version, fname_one, lname_one, email_one, mobile_one, user_name_one, fileToUpload, user_id).enqueue(new Callback<ModelJsonRegister>() {
            @Override
            public void onResponse(Call<ModelJsonRegister> call, Response<ModelJsonRegister> response) {

                // A missing body is sent to onFailure with the HTTP status, so it ends with the
                // same toast and dialog dismissal as a network error.
                if (response.body() == null) {
                    onFailure(call, new IOException("HTTP " + response.code()));
                    return;
                }

                Log.e("val:::", response.body().getError());

                Log.e("val:errormsg::", response.body().getErrorMsg());


                if (progressDialog != null) {

                    progressDialog.dismiss();

                }

                // The server's message is shown and the screen closes whatever the error value, so
                // a rejected update also returns to the previous screen.
                Toast.makeText(EditDeatilsActivity.this, response.body().getErrorMsg(), Toast.LENGTH_SHORT).show();

                onBackPressed();


            }

            @Override
            public void onFailure(Call<ModelJsonRegister> call, Throwable t) {

                if (progressDialog != null) {

                    progressDialog.dismiss();

                }

                // Every failure, including a network error or a missing body, is reported with
                // this same message.
                Toast.makeText(EditDeatilsActivity.this, "Select a profile picture.", Toast.LENGTH_SHORT).show();

            }
        });


    }


/*    ------------------------------------ result of gallery pick ------------------------------*/

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful pick for PICK_IMAGE that carries a URI is accepted. Cancelling the
        // picker, or any other request code, lands in the else branch and shows a toast while
        // realPath keeps its previous value.
        if (requestCode == PICK_IMAGE && resultCode == RESULT_OK && data != null && data.getData() != null) {

            imageUri = data.getData();

            // This path, not the URI, is what save checks and uploadFile opens; the URI is used
            // only for the preview below.
            realPath = ImageFilePath.getPath(EditDeatilsActivity.this, data.getData());

            try {
                // A failed decode is only printed, and the avatar keeps its previous image.
                // realPath has already been set, though, so save will still upload the file.
                Bitmap bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), imageUri);
                circleImageView.setImageBitmap(bitmap);
                circleImageView.setVisibility(View.VISIBLE);

            } catch (IOException e) {
                e.printStackTrace();
            }


        } else {
            Toast.makeText(this, "Something Went Wrong", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Shows the interstitial only if it finished loading within the delay; otherwise nothing is
     * shown and no retry follows.
     */
    private void displayReward() {
        if (UnityAds.isReady("Interstital")) {

            UnityAds.show(EditDeatilsActivity.this, "Interstital");
        }
    }
}
