/*
 * Runs the home screen of a points game in which a seven-digit balance, stored as a string under
 * POINTS in the MY_PREF preferences, counts down as the user taps an egg or finishes ads. An egg
 * tap subtracts one point, while four ad buttons load an interstitial or a rewarded video that
 * subtracts 100 or 1000 points when it completes, hides its button and puts it on a three-minute
 * cooldown kept as an absolute time in preferences. Two main-thread handlers drive the screen: one
 * re-checks those cooldowns every second and shows expired buttons again, and one loads a plain
 * interstitial every minute. onResume starts both loops, onPause and onDestroy stop them, and the
 * ad listener callbacks dismiss the loading dialog and restart the one-second poll. The balance
 * text is left-padded with zeros and split into seven digit views, and the egg image changes when
 * the balance before a subtraction equals one of the listed hundred-thousand marks.
 */
package com.taldabex.reward.Activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taldabex.reward.R;
import com.taldabex.reward.Services.PlayAudioEgg;
import com.taldabex.reward.Utils.Singleton;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

import java.util.concurrent.TimeUnit;

public class Home_Activity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener, View.OnClickListener,
        RewardedVideoAdListener {

    /**
     * Points subtracted from the balance when an interstitial started from a 100-point button is
     * closed.
     */
    private static final int INTERSTITIAL_POINT = 100;
    /**
     * Points subtracted when a rewarded video reports its reward through onRewarded.
     */
    private static final int REWARD_VIDEO_POINT = 1000;
    /**
     * Cooldown in minutes that setTimer writes for each 100-point button; the text in
     * displayPointsDialog and the Sorry alert states three minutes on its own, so change them
     * together.
     */
    private static final int HUNDREDTIMER = 3;
    private static final int THOUSANDTIMER = 3;
    /**
     * Name of the preferences file that every get, set and clear helper in this class opens.
     */
    public static final String PREF = "MY_PREF";

    RelativeLayout layoutPoint1, layoutPoint2, layoutPoint3;
    RelativeLayout layoutPoint4, layoutPoint5, layoutPoint6;
    RelativeLayout layoutPoint7;

    /**
     * Digit views filled by setText: position 0, the leftmost digit, goes to pointText1 and
     * position 6 to pointText7.
     */
    TextView pointText1, pointText2, pointText3;
    TextView pointText4, pointText5, pointText6;
    TextView pointText7;

    /**
     * Button that started the current rewarded video; thousandPointsCalled sets it and onRewarded
     * hides it, so it stays null until the first 1000-point tap.
     */
    ImageView pendingRewardImage;

    ImageButton menuButton, soundButton;
    ImageView eggImage;
    /**
     * Two 100-point and two 1000-point ad buttons; onClick pairs each one with its own timer key
     * (TIME_100_1, TIME_100_2, TIME_1000_1, TIME_1000_2) and ad unit id.
     */
    ImageView hundredPointsImage1, thousandPointsImage1;
    ImageView hundredPointsImage2, thousandPointsImage2;
    /**
     * Shown only while the balance reads 0; tapping it opens the form screen.
     */
    ImageView congratulationsImage;

    TextView pointsText;

    /**
     * onBackPressed swaps secondaryLayout back for homeLayout when secondaryLayoutVisible is set.
     */
    RelativeLayout secondaryLayout, homeLayout;

    private DrawerLayout mDrawerLayout;
    NavigationView navigationView;

    /**
     * The single loading dialog. displayDialog replaces it, and every ad callback calls isShowing
     * on it, so it must be created by displayDialog before any ad is loaded.
     */
    ProgressDialog progressDialog;

    /**
     * Rewarded video instance fetched by displayRewardVideo and shown by onRewardedVideoAdLoaded.
     */
    private RewardedVideoAd mAd;

    /**
     * Shared helper, used in this class for network checks.
     */
    Singleton singleton = Singleton.getInstance();

    /**
     * Flipped by soundToggle; while it is true, egg taps play no sound.
     */
    boolean muted = false;
    boolean secondaryLayoutVisible = false;
    /**
     * Limits the Connection Lost alert to one per outage: set when the alert is shown, cleared
     * once the network is back.
     */
    boolean networkAlertShown = false;
    /**
     * Set by onRewarded, then read and reset by onRewardedVideoAdClosed to choose between no
     * message and the Sorry alert.
     */
    boolean rewardGranted = false;

    /**
     * Timer for ads to be displayed
     */
    public Handler handlerAd = new Handler();
    /**
     * Each minute it shows the loading dialog, loads an interstitial that grants no points, and
     * re-posts itself through callToInterstitialHandler.
     */
    Runnable adRunnable = new Runnable() {

        @Override
        public void run() {
            displayDialog();
            // Id 0 uses the first interstitial unit with a null image; onAdClosed skips the reward
            // branch for id 0, so the null image is never touched.
            displayInterstitial(0, null);
            callToInterstitialHandler();
        }
    };

    /**
     * Timer for point ads to be displayed
     */
    public Handler adsPointsHandler = new Handler();
    /**
     * Runs once a second: it raises the network alert if needed, then sets each ad button's
     * visibility from its cooldown key.
     */
    Runnable pointsRunnable = new Runnable() {
        @Override
        public void run() {
            networkCheck();

            try {
                // Each value is an absolute epoch time in milliseconds written by setTimer. A key
                // that was never set or was cleared reads as null, which means no cooldown.
                String valueHundred1 = getSharedPreferences("TIME_100_1");
                String valueHundred2 = getSharedPreferences("TIME_100_2");
                String valueThousand1 = getSharedPreferences("TIME_1000_1");
                String valueThousand2 = getSharedPreferences("TIME_1000_2");

                // Each setVisibility call re-posts this runnable through callHandler; because
                // callHandler clears the handler's queue first, the four calls leave one pending
                // run, not four.
                setVisibility(valueHundred1, "TIME_100_1", hundredPointsImage1);
                setVisibility(valueHundred2, "TIME_100_2", hundredPointsImage2);
                setVisibility(valueThousand1, "TIME_1000_1", thousandPointsImage1);
                setVisibility(valueThousand2, "TIME_1000_2", thousandPointsImage2);
            } catch (Exception e) {
                // This keeps the one-second poll alive after a parse failure.
                callHandler();
            }
        }
    };

    /**
     * Register click listeners on the buttons.
     */
    private void btnOnClick() {
        // All eight views route to onClick, which dispatches on the view id.
        menuButton.setOnClickListener(this);
        soundButton.setOnClickListener(this);
        eggImage.setOnClickListener(this);
        hundredPointsImage1.setOnClickListener(this);
        thousandPointsImage1.setOnClickListener(this);
        hundredPointsImage2.setOnClickListener(this);
        thousandPointsImage2.setOnClickListener(this);
        congratulationsImage.setOnClickListener(this);
    }

    /**
     * Calculating the number to display on UI
     *
     * @param number
     */
    private void calculateNumber(String number) {
        // Maps character i of the string to digit view i, so a seven-character string fills every
        // view and positions past 6 are ignored by setText. For example "0999900" writes 0, 9, 9,
        // 9, 9, 0, 0 from left to right.
        for (int i = 0; i < number.length(); i++) {
            int value = Character.digit(number.charAt(i), 10);//Convert character to digit
            setText(i, value);
        }
    }

    /**
     * Calling the handler to check the point ad timers after every 1 second
     */
    private void callHandler() {

        // Clearing the whole queue before posting keeps exactly one pointsRunnable pending,
        // however many callers re-arm it in the same second.
        if (adsPointsHandler != null) {
            adsPointsHandler.removeCallbacksAndMessages(null);
        }

        // The poll interval is 1000 ms, so a cooldown can expire up to one second before its
        // button reappears.
        adsPointsHandler.postDelayed(pointsRunnable, 1000);
    }

    /**
     * Calling the handler to for interstitial ads after every 1 minute
     */
    private void callToInterstitialHandler() {

        // Same clear-then-post pattern as callHandler; since every run re-arms itself, the loop
        // lasts until onPause or onDestroy clears this handler.
        if (handlerAd != null) {
            handlerAd.removeCallbacksAndMessages(null);
        }

        // 60 * 1000 ms is one minute between automatic interstitials.
        handlerAd.postDelayed(adRunnable, 60 * 1000);
    }

    /**
     * Reset the points to the default value when the Singleton flag is set
     */
    private void checkValue() {
        // When the isDone flag read here is true, the stored and shown balance both reset to
        // 1000000; either branch leaves the flag false. This runs from init and again from
        // onResume.
        Singleton s1 = new Singleton();

        if (s1.isDone) {
            s1.isDone = false;
            // setPoints on the next line writes the same POINTS value again and also
            // updates pointsText.
            setSharedPreferences(1000000, "POINTS");
            setPoints(1000000);
        } else {
            s1.isDone = false;
        }
    }

    /**
     * Invoking the banner ads on Activity
     */
    private void displayBannerAds() {
        // Builds the banner in code and attaches it to the adView container; the ad is still
        // requested, but the view is hidden when isNetworkAvailable reports no connection at the
        // time of this call.
        AdView mAdView = new AdView(this);
        mAdView.setAdSize(AdSize.BANNER);
        mAdView.setAdUnitId("YOUR_BANNER_AD_UNIT_ID");

        AdRequest adRequest = new AdRequest.Builder().build();

        if (mAdView.getAdSize() != null || mAdView.getAdUnitId() != null) {
            mAdView.loadAd(adRequest);

            RelativeLayout layout = findViewById(R.id.adView);
            layout.addView(mAdView);
        }

        mAdView.setVisibility(singleton.isNetworkAvailable(this) ? View.VISIBLE : View.GONE);
    }

    /**
     * Display the progress dialog while an ad is loading.
     */
    private void displayDialog() {
        // A dialog still up from an earlier load would lose its only reference below.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Ad is loading...");
        // The dialog cannot be cancelled by the user. Only the ad listener callbacks and the next
        // load dismiss it, so a path that loads no ad leaves it on screen until then.
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    /**
     * Display interstitial ads based on the given types
     */
    private void displayInterstitial(final int id, final ImageView imageView) {

        // A new interstitial is made on each call. Ids 0 and 1 share the first unit and id 2 uses
        // the second, and the listener subtracts INTERSTITIAL_POINT on close only when id is not
        // 0.
        final InterstitialAd interstitial = new InterstitialAd(Home_Activity.this);

        if (id == 1 || id == 0) {
            interstitial.setAdUnitId("YOUR_INTERSTITIAL_AD_UNIT_ID_1");
        } else if (id == 2) {
            interstitial.setAdUnitId("YOUR_INTERSTITIAL_AD_UNIT_ID_2");
        }

        AdRequest adRequest = new AdRequest.Builder().build();
        interstitial.loadAd(adRequest);

        interstitial.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                // The ad is shown only if the loading dialog is still up; if something dismissed
                // it first, the loaded ad is not shown.
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                    interstitial.show();
                }

                // Every callback here restarts the one-second poll, so the buttons are checked
                // against their cooldowns again after the ad flow.
                callHandler();
            }

            @Override
            public void onAdFailedToLoad(int i) {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                callHandler();
            }

            @Override
            public void onAdOpened() {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                callHandler();
            }

            @Override
            public void onAdClosed() {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }

                // For ids 1 and 2, closing the ad hides the tapped button, subtracts 100 points
                // without sound and shows the success dialog. The cooldown was already written by
                // hundredPointsCalled before the ad loaded.
                if (id != 0) {
                    imageView.setVisibility(View.GONE);
                    eggClicked(INTERSTITIAL_POINT, false);
                    displayPointsDialog(INTERSTITIAL_POINT);
                }

                callHandler();
            }

            @Override
            public void onAdLeftApplication() {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                callHandler();
            }
        });
    }

    /**
     * Invoking the native ads on Activity
     */
    private void displayNativeAds() {
        // Same pattern as the banner, with a medium rectangle placed in the adView2_native
        // container.
        AdView mAdView = new AdView(this);
        mAdView.setAdSize(AdSize.MEDIUM_RECTANGLE);
        mAdView.setAdUnitId("YOUR_NATIVE_AD_UNIT_ID");

        AdRequest adRequest = new AdRequest.Builder().build();

        if (mAdView.getAdSize() != null || mAdView.getAdUnitId() != null) {
            mAdView.loadAd(adRequest);

            RelativeLayout layout = findViewById(R.id.adView2_native);
            layout.addView(mAdView);
        }

        mAdView.setVisibility(singleton.isNetworkAvailable(this) ? View.VISIBLE : View.GONE);
    }

    /**
     * Display the points once reward point is completed
     *
     * @param point
     */
    private void displayPointsDialog(int point) {
        //Show the alert according to the points you get succesfully redeemed.
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setIcon(R.drawable.ic_dialog);
        builder.setTitle("Congratulations! Redeem points successfully.");
        // The three minutes in this text is fixed wording; it matches HUNDREDTIMER and
        // THOUSANDTIMER only while both stay 3.
        builder.setMessage("You can redeem " + point + " points again after 3 minutes.");
        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        });
        builder.show();
    }

    /**
     * Display reward video
     *
     * @param id
     */
    private void displayRewardVideo(int id) {
        //Load reward ads here

        if (id == 1) {
            // Each call initialises the ads SDK and fetches the rewarded instance again, then
            // registers this activity as listener, so onRewardedVideoAdLoaded shows the video and
            // onRewarded applies the points. An id other than 1 or 2 loads nothing.
            MobileAds.initialize(getApplicationContext(), "YOUR_REWARDED_AD_UNIT_ID_1");
            mAd = MobileAds.getRewardedVideoAdInstance(getApplicationContext());

            mAd.setRewardedVideoAdListener(this);
            mAd.loadAd("YOUR_REWARDED_AD_UNIT_ID_1", new AdRequest.Builder().build());
        } else if (id == 2) {
            MobileAds.initialize(getApplicationContext(), "YOUR_REWARDED_AD_UNIT_ID_2");
            mAd = MobileAds.getRewardedVideoAdInstance(getApplicationContext());

            mAd.setRewardedVideoAdListener(this);
            mAd.loadAd("YOUR_REWARDED_AD_UNIT_ID_2", new AdRequest.Builder().build());
        }
    }

    /**
     * Calculating amount to display on the UI
     *
     * @param point
     */
    private void eggClicked(int point, boolean isSoundRequired) {

        //play the sound service
        if (!muted && isSoundRequired) playAudioEgg();

        // The stored balance is copied into pointsText first, so the subtraction starts from the
        // saved value rather than whatever the view last showed.
        pointsText.setText(getSharedPreferences("POINTS"));


        //get the current points from shared preference & subtract the value to get the currectpoint
        String points = pointsText.getText().toString().trim();

        //Check if the value is 0 or not
        if (points.equalsIgnoreCase("0")) {
            congratulationsImage.setVisibility(View.VISIBLE);
        } else {
            congratulationsImage.setVisibility(View.GONE);

            // A tap spends 1 point, and an interstitial or reward spends 100 or 1000. For example,
            // "1000000" minus 100 gives 999900, and the balance stops at 0. parseInt throws on
            // text that is not a whole number.
            setPoints(Math.max(0, Integer.parseInt(points) - point));
            setValues();
        }

        // eggBreak receives the balance from before the subtraction, so the egg changes on the tap
        // that starts from 900000, 800000 and so on; at a 0 balance nothing is subtracted and the
        // last egg image is set.
        eggBreak(points);

    }

    /**
     * Start of form activity
     */
    private void gotoFormScreen() {
        // Opens Form_Activity with no transition animation; the only route here is the
        // congratulations image, which is visible at a 0 balance.
        Intent i = new Intent(this, Form_Activity.class);
        startActivity(i);
        overridePendingTransition(0, 0);
    }

    /**
     * Show dialog for ads, set timer for 100 reward points
     *
     * @param id
     * @param imageView
     */
    private void hundredPointsCalled(int id, ImageView imageView, String key) {
        // The cooldown is written before the ad has loaded, so the next poll hides this button for
        // three minutes even if the ad fails to load or is never closed.
        displayDialog();
        displayInterstitial(id, imageView);

        setTimer(HUNDREDTIMER, key);
    }

    /**
     * Initialising all UI objects here
     */
    private void init() {
        // Must run after setContentView, because every lookup reads the inflated activity_home
        // layout. The digit and points views are bound before checkValue and setUserDefaultValues
        // because both write through them.
        menuButton = findViewById(R.id.btn_Menu);
        soundButton = findViewById(R.id.btn_sound);
        eggImage = findViewById(R.id.img_egg);

        hundredPointsImage1 = findViewById(R.id.img_100pts);
        thousandPointsImage1 = findViewById(R.id.img_1000pts);

        hundredPointsImage2 = findViewById(R.id.img_100pts_);
        thousandPointsImage2 = findViewById(R.id.img_1000pts_);

        pointsText = findViewById(R.id.txt_points);
        homeLayout = findViewById(R.id.layout_home);

        mDrawerLayout = findViewById(R.id.drawer_Layout);
        navigationView = findViewById(R.id.nav_view);
        // A null tint list makes the drawer show its menu icons in their own colours.
        navigationView.setItemIconTintList(null);
        navigationView.setNavigationItemSelectedListener(this);

        //Layout initialization for Points
        layoutPoint1 = findViewById(R.id.layout_point_1);
        layoutPoint2 = findViewById(R.id.layout_point_2);
        layoutPoint3 = findViewById(R.id.layout_point_3);
        layoutPoint4 = findViewById(R.id.layout_point_4);
        layoutPoint5 = findViewById(R.id.layout_point_5);
        layoutPoint6 = findViewById(R.id.layout_point_6);
        layoutPoint7 = findViewById(R.id.layout_point_7);

        //Text Initialization for Points
        pointText1 = findViewById(R.id.txt_1);
        pointText2 = findViewById(R.id.txt_2);
        pointText3 = findViewById(R.id.txt_3);
        pointText4 = findViewById(R.id.txt_4);
        pointText5 = findViewById(R.id.txt_5);
        pointText6 = findViewById(R.id.txt_6);
        pointText7 = findViewById(R.id.txt_7);

        congratulationsImage = findViewById(R.id.imgcong);

        // reset the points first if the Singleton flag requests it
        checkValue();

        //set the default values to UI
        setUserDefaultValues();

        //initialise banner ads & native ads
        displayBannerAds();
        displayNativeAds();

    }

    /**
     * Checking network connectivity
     */
    private void networkCheck() {

        //Check for network connectivity
        if (singleton.isNetworkAvailable(this)) {
            // Called every second from pointsRunnable, so a reconnect clears the flag and the next
            // drop shows the alert again.
            networkAlertShown = false;
        } else {
            if (!networkAlertShown) {
                networkAlertShown = true;

                final AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setIcon(R.drawable.ic_dialog);
                builder.setTitle("Connection Lost!");
                builder.setMessage("Please check internet connection and try again.");
                builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                    }
                });
                builder.show();
            }
        }
    }

    /**
     * Setting default amount to display and calculate number to display on UI
     */
    private void setDefaultValues() {
        // Writes 1000000 both to storage and to the view, then fills the digits; the string
        // already has seven characters, so no padding is needed.
        setSharedPreferences(1000000, "POINTS");//Reseting to default values of point
        pointsText.setText("1000000");//setting the default points of 1000000/-
        calculateNumber(pointsText.getText().toString().trim());//calculate the number for points
    }

    /**
     * Setting shared preferences
     *
     * @param value
     */
    private void setPoints(int value) {
        // The balance goes to the view and to storage as a decimal string, which is how eggClicked
        // and setUserDefaultValues read it back.
        clearSharedPreferences("POINTS");//Clear Shared Preferences
        pointsText.setText(String.valueOf(value));
        setSharedPreferences(value, "POINTS");//Sharing the updated value of points
    }

    /**
     * Method to set points on UI
     *
     * @param position
     * @param value
     */
    private void setText(int position, int value) {
        // Position 0 is the leftmost digit; a position outside 0 to 6 matches no case and changes
        // nothing.
        switch (position) {
            case 0:
                pointText1.setText(String.valueOf(value));
                break;
            case 1:
                pointText2.setText(String.valueOf(value));
                break;
            case 2:
                pointText3.setText(String.valueOf(value));
                break;
            case 3:
                pointText4.setText(String.valueOf(value));
                break;
            case 4:
                pointText5.setText(String.valueOf(value));
                break;
            case 5:
                pointText6.setText(String.valueOf(value));
                break;
            case 6:
                pointText7.setText(String.valueOf(value));
                break;
        }
    }

    /**
     * set timer for specific time
     *
     * @param minute
     */
    private void setTimer(int minute, String key) {
        // Stores an absolute deadline rather than a duration, so the cooldown outlives the
        // activity. For example, a tap at time T with 3 minutes stores T + 180000 ms, and
        // setVisibility shows the button again once the current time passes it.
        long futureTime = System.currentTimeMillis() + TimeUnit.MINUTES.toMillis(minute);
        setSharedPreferences(futureTime, key);
    }

    /**
     * Setting user default values if there is no shared preferences
     */
    private void setUserDefaultValues() {
        // A missing POINTS key reads as null, which setText shows as empty text, so the empty
        // checks pick the 1000000 default; any exception here also falls back to the default.
        try {
            pointsText.setText(getSharedPreferences("POINTS"));
            if (pointsText.getText().toString().isEmpty() ||
                    pointsText.getText().toString().equalsIgnoreCase("null") ||
                    pointsText.getText().toString().length() == 0)

                setDefaultValues();
            else
                setValues();

        } catch (Exception e) {
            setDefaultValues();
        }
    }

    /**
     * Set values to UI
     */
    private void setValues() {
        // Left-pads the balance with zeros to seven characters before splitting it into digits;
        // for example "999900" becomes "0999900" and "5" becomes "0000005". A string longer than
        // seven characters matches no branch and leaves the digit views as they were.
        String result = pointsText.getText().toString().trim();

        //Check if the value is 0 or not and set confetti everytime.
        if (result.equalsIgnoreCase("0")) {
            congratulationsImage.setVisibility(View.VISIBLE);
        } else {
            congratulationsImage.setVisibility(View.GONE);
        }

        //Value length is 7 take values directly else conditions are applied.
        if (result.length() == 7) {
            calculateNumber(result);

        } else if (result.length() == 6) {
            result = "0" + result;
            calculateNumber(result);
        } else if (result.length() == 5) {
            result = "00" + result;
            calculateNumber(result);
        } else if (result.length() == 4) {
            result = "000" + result;
            calculateNumber(result);
        } else if (result.length() == 3) {
            result = "0000" + result;
            calculateNumber(result);
        } else if (result.length() == 2) {
            result = "00000" + result;
            calculateNumber(result);
        } else if (result.length() == 1) {
            result = "000000" + result;
            calculateNumber(result);
        } else if (result.length() == 0) {
            result = "0000000";
            calculateNumber(result);
        }
    }

    /**
     * Set visibility based on the timer set
     *
     * @param value
     * @param key
     * @param imageView
     */
    private void setVisibility(String value, String key, ImageView imageView) {
        // A missing timer key means no cooldown. A timestamp more than 3 minutes old still passes
        // the test, so the image is shown again.
        if (value == null || System.currentTimeMillis() > Long.parseLong(value)) {
            imageView.setVisibility(View.VISIBLE);
            // Removing the expired key makes later polls take the null branch instead of parsing
            // the old time again.
            clearSharedPreferences(key);
        } else {
            imageView.setVisibility(View.GONE);
        }
        // This is the only place a normal poll re-posts itself, so an exception before this line
        // relies on the catch in pointsRunnable to keep the one-second loop going.
        callHandler();
    }

    /**
     * Method to set sound toggle
     */
    private void soundToggle() {
        // The icon shows the new state: speaker_off once muted, speaker_on once sound is back.
        if (!muted) {
            soundButton.setImageResource(R.drawable.speaker_off);
            muted = true;
        } else {
            soundButton.setImageResource(R.drawable.speaker_on);
            muted = false;
        }
    }

    /**
     * Show Dialog for ads, set timer for 1000 reward points
     *
     * @param id
     * @param imageView
     */
    private void thousandPointsCalled(int id, ImageView imageView, String key) {
        // Unlike the 100-point path, the points are applied later in onRewarded, which hides the
        // button saved below; the cooldown is again written before the video has loaded.
        displayDialog();
        displayRewardVideo(id);

        setTimer(THOUSANDTIMER, key);

        pendingRewardImage = imageView;
    }

    /**
     * Clear the shared preferences
     *
     * @param key
     */
    public void clearSharedPreferences(String key) {

        // commit writes synchronously, while setSharedPreferences uses apply; both edit the same
        // MY_PREF file.
        SharedPreferences.Editor edit = getSharedPreferences(PREF, Context.MODE_PRIVATE).edit();
        edit.remove(key);
        edit.commit();
    }

    /**
     * Break egg based on the points
     *
     * @param points
     */
    public void eggBreak(String points) {
        // Matches exact strings, so only a balance that lands exactly on a listed mark changes the
        // image: a tap starting from 900000 shows ic_egg2, while one from 900001 changes nothing.
        // Both 100000 and 0 use ic_egg10.
        if (points.equalsIgnoreCase("900000")) {
            eggImage.setImageResource(R.drawable.ic_egg2);
        } else if (points.equalsIgnoreCase("800000")) {
            eggImage.setImageResource(R.drawable.ic_egg3);
        } else if (points.equalsIgnoreCase("700000")) {
            eggImage.setImageResource(R.drawable.ic_egg4);
        } else if (points.equalsIgnoreCase("600000")) {
            eggImage.setImageResource(R.drawable.ic_egg5);
        } else if (points.equalsIgnoreCase("500000")) {
            eggImage.setImageResource(R.drawable.ic_egg6);
        } else if (points.equalsIgnoreCase("400000")) {
            eggImage.setImageResource(R.drawable.ic_egg7);
        } else if (points.equalsIgnoreCase("300000")) {
            eggImage.setImageResource(R.drawable.ic_egg8);
        } else if (points.equalsIgnoreCase("200000")) {
            eggImage.setImageResource(R.drawable.ic_egg9);
        } else if (points.equalsIgnoreCase("100000")) {
            eggImage.setImageResource(R.drawable.ic_egg10);
        } else if (points.equalsIgnoreCase("0")) {
            eggImage.setImageResource(R.drawable.ic_egg10);
        }
    }

    /**
     * Retrieve the shared preferences quickly
     */
    public String getSharedPreferences(String key) {
        // Overloads the platform getSharedPreferences(String, int) with a one-argument version
        // that returns the stored string, or null when the key is absent.
        SharedPreferences sp = getSharedPreferences(PREF, Context.MODE_PRIVATE);
        return sp.getString(key, null);
    }

    @Override
    public void onBackPressed() {
        // When the secondary layout is flagged visible it is swapped back for the home layout,
        // which makes the exit prompt below appear on the same press.
        if (secondaryLayoutVisible) {
            secondaryLayout.setVisibility(View.GONE);
            homeLayout.setVisibility(View.VISIBLE);
        }

        if (homeLayout.getVisibility() == View.VISIBLE) {

            new AlertDialog.Builder(this)
                    .setIcon(R.drawable.ic_dialog)
                    .setTitle("Exit")
                    .setMessage("Do you want to exit?")
                    .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {

                            // Yes sends the user to the launcher, finishes this activity and then
                            // ends the process with System.exit.
                            Intent intent = new Intent(Intent.ACTION_MAIN);
                            intent.addCategory(Intent.CATEGORY_HOME);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent);
                            finish();
                            System.exit(0);
                        }
                    }).setNegativeButton("No", null).show();
        }
    }

    @Override
    public void onClick(View view) {
        // The 1 or 2 passed for each ad button selects its ad unit, and each button passes its own
        // view and timer key so that the right button is hidden and cooled down.
        switch (view.getId()) {

            case R.id.btn_Menu:
                mDrawerLayout.openDrawer(Gravity.START);
                break;

            case R.id.btn_sound:
                soundToggle();
                break;

            case R.id.img_1000pts:
                thousandPointsCalled(1, thousandPointsImage1, "TIME_1000_1");
                break;

            case R.id.img_1000pts_:
                thousandPointsCalled(2, thousandPointsImage2, "TIME_1000_2");
                break;

            case R.id.img_100pts:
                hundredPointsCalled(1, hundredPointsImage1, "TIME_100_1");
                break;

            case R.id.img_100pts_:
                hundredPointsCalled(2, hundredPointsImage2, "TIME_100_2");
                break;

            case R.id.imgcong:
                gotoFormScreen();
                break;

            case R.id.img_egg:
                // An egg tap subtracts one point and plays the sound unless muted.
                eggClicked(1, true);
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        // init binds the views before btnOnClick attaches listeners to them; in the other order
        // the listener calls would run on null fields.
        init();
        btnOnClick();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops both loops so no queued runnable reaches this activity's views after it is
        // destroyed.
        if (adsPointsHandler != null) {
            adsPointsHandler.removeCallbacksAndMessages(null);
        }
        if (handlerAd != null) {
            handlerAd.removeCallbacksAndMessages(null);
        }
    }

    @SuppressWarnings("StatementWithEmptyBody")
    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        // Handle navigation view item clicks here.
        Intent i;
        // The home item starts a new Home_Activity on top of this one rather than returning to it.
        switch (item.getItemId()) {
            case R.id.home:
                i = new Intent(this, Home_Activity.class);
                startActivity(i);
                overridePendingTransition(0, 0);
                break;

            case R.id.tc:
                i = new Intent(this, Terms_Activity.class);
                startActivity(i);
                overridePendingTransition(0, 0);
                break;

            case R.id.privacy:
                i = new Intent(this, Privacy_Activity.class);
                startActivity(i);
                overridePendingTransition(0, 0);
                break;

            case R.id.rateus:
                // The market scheme opens the store app; if no activity handles it, the web
                // address of the same listing is opened instead.
                Uri uri = Uri.parse("market://details?id=" + getApplicationContext().getPackageName());
                Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW, uri);
                myAppLinkToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_DOCUMENT
                        | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                try {
                    startActivity(myAppLinkToMarket);
                } catch (ActivityNotFoundException e) {
                    Intent in = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + getApplicationContext().getPackageName()));
                    startActivity(in);
                }
                break;

            case R.id.share:
                Intent sharingIntent = new Intent();
                sharingIntent.setAction(Intent.ACTION_SEND);
                sharingIntent.putExtra(Intent.EXTRA_TEXT, "Checkout this app at - https://play.google.com/store/apps/details?id=" + getApplicationContext().getPackageName());
                sharingIntent.setType("text/plain");
                startActivity(sharingIntent);
                break;
        }

        //Clear the drawer layout
        mDrawerLayout.closeDrawer(Gravity.START);
        // Returning true marks the selected item as handled.
        return true;
    }

    @Override
    public void onPause() {
        super.onPause();

        // Stops both loops while the activity is not in front; onResume starts them again.
        if (adsPointsHandler != null) {
            adsPointsHandler.removeCallbacksAndMessages(null);
        }
        if (handlerAd != null) {
            handlerAd.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // checkValue runs again here, so a reset flag set while another screen was open takes
        // effect on return, before both loops restart.
        checkValue();
        callHandler();
        callToInterstitialHandler();
    }

    @Override
    public void onRewarded(RewardItem reward) {
        // Hides the button that started this video, subtracts 1000 points without sound and
        // records the reward for onRewardedVideoAdClosed; pendingRewardImage must already be set
        // by thousandPointsCalled.
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }

        rewardGranted = true;

        displayPointsDialog(REWARD_VIDEO_POINT);
        eggClicked(REWARD_VIDEO_POINT, false);

        pendingRewardImage.setVisibility(View.GONE);

        callHandler();
    }

    @Override
    public void onRewardedVideoAdClosed() {
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }

        // When the video closes without onRewarded having run, no points are taken and the user is
        // asked to retry after the cooldown.
        if (!rewardGranted) {
            //Show the alert according to the points you get succesfully redeemed.
            final AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setIcon(R.drawable.ic_dialog);
            builder.setTitle("Sorry!");
            builder.setMessage("You have not viewed ads completely, " +
                    "Please try again after 3 min to get 1000 reward points.");
            builder.setPositiveButton("Thank You", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    dialogInterface.dismiss();
                }
            });
            builder.show();
        }
        // Reset for the next rewarded video
        rewardGranted = false;
        // The poll restarts so the 1000-point button reappears once its cooldown expires, whether
        // or not a reward was granted.
        callHandler();
    }

    @Override
    public void onRewardedVideoAdFailedToLoad(int i) {
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        callHandler();
    }

    @Override
    public void onRewardedVideoAdLeftApplication() {
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        callHandler();
    }

    @Override
    public void onRewardedVideoAdLoaded() {
        // Unlike the interstitial path, the video is shown whether or not the loading dialog is
        // still up.
        mAd.show();
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        callHandler();
    }

    @Override
    public void onRewardedVideoAdOpened() {
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        callHandler();
    }

    @Override
    public void onRewardedVideoStarted() {
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        callHandler();
    }

    public void playAudioEgg() {
        // Starts the PlayAudioEgg service once for each unmuted egg tap.
        startService(new Intent(this, PlayAudioEgg.class));
    }

    //save the values permanently using preferences
    public void setSharedPreferences(long value, String key) {
        // Every value, including the balance, is stored as a string through Long.toString, so
        // readers parse it with Integer.parseInt or Long.parseLong; apply writes to disk in the
        // background while later reads in this process see the new value at once.
        SharedPreferences settings = getSharedPreferences(PREF, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString(key, Long.toString(value));
        editor.apply();
    }
}
