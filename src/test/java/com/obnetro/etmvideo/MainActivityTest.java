/*
 * Launches MainActivity with a launcher intent, lets five seconds of main-looper time pass, and
 * reads which activity it started. With no stored user_email it opens LoginActivity; after an
 * email is stored it opens HomeScreenActivity. The first test also checks that the splash stored
 * app version "1.0" and which permissions login requests.
 */
package com.obnetro.etmvideo;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;


import com.obnetro.etmvideo.Activities.HomeScreenActivity;
import com.obnetro.etmvideo.Activities.LoginActivity;
import com.obnetro.etmvideo.Utility.KeyHelper;
import com.obnetro.etmvideo.Utility.SharedPreferenceHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.Arrays;

/** The launch job: the splash stores the app version, then opens login or home. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private String screenAfterSplash() {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, launcher).setup().get();
        // Running the looper's queued and delayed tasks for five seconds lets the splash's timed
        // navigation fire, so a next started activity exists to read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void withNoUserStoredTheSplashStoresTheVersionAndOpensLoginWhichAsksForPermissions() {
        assertEquals(LoginActivity.class.getName(), screenAfterSplash());
        Context context = RuntimeEnvironment.getApplication();
        assertEquals("1.0", SharedPreferenceHelper.getKey(context, KeyHelper.APP_VERSION));
        // Vibrate is granted at install.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.VIBRATE);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The list is compared in order, so a reordered request fails the test just as a missing
        // permission would. VIBRATE is already granted and is not among them.
        assertEquals(Arrays.asList(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_PHONE_STATE),
                Arrays.asList(shadowOf(login).getLastRequestedPermission().requestedPermissions));
    }

    @Test
    public void withAStoredUserTheSplashOpensHome() {
        // With an email stored before launch, the splash skips login.
        SharedPreferenceHelper.putKey(RuntimeEnvironment.getApplication(), KeyHelper.user_email, "a@b.example");
        assertEquals(HomeScreenActivity.class.getName(), screenAfterSplash());
    }
}
