/*
 * Drives Home_Activity under Robolectric and checks it only from outside. It covers the
 * seven-digit counter, egg taps, the ad buttons and their cooldown, the timed interstitial, the
 * Connection Lost dialog, the drawer and the claim round trip. Points live as a string under
 * POINTS in the Home_Activity.PREF preferences, so a test seeds a balance by committing there. The
 * ad stubs post their callbacks to the main looper, so tests idle that looper to let loads,
 * rewards, closes and timers run.
 */
package com.taldabex.reward.Activity;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.taldabex.reward.R;
import com.taldabex.reward.Services.PlayAudioEgg;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class Home_ActivityTest {

    /**
     * Listed left to right, so digits() reads the counter as one seven-character string; 999999
     * reads as "0999999".
     */
    private static final int[] DIGITS = {R.id.txt_1, R.id.txt_2, R.id.txt_3, R.id.txt_4, R.id.txt_5, R.id.txt_6, R.id.txt_7};
    private final Application app = RuntimeEnvironment.getApplication();

    private Home_Activity start() {
        // setup() takes the activity through create, start and resume, so whatever it loads on
        // creation is already on screen.
        return Robolectric.buildActivity(Home_Activity.class).setup().get();
    }

    private static String digits(Home_Activity home) {
        StringBuilder shown = new StringBuilder();
        for (int id : DIGITS) shown.append(((TextView) home.findViewById(id)).getText());
        return shown.toString();
    }

    private SharedPreferences prefs() {
        return app.getSharedPreferences(Home_Activity.PREF, Context.MODE_PRIVATE);
    }

    /**
     * Moves the fake clock forward by the duration and runs every posted task that falls due in
     * that time.
     */
    private static void idle(Duration duration) {
        ShadowLooper.idleMainLooper(duration.toMillis(), java.util.concurrent.TimeUnit.MILLISECONDS);
    }

    private static long shown(String title) {
        // Counts every alert ever shown with that title, dismissed or not, so a count of 2 means
        // the dialog was raised twice.
        return ShadowDialog.getShownDialogs().stream().filter(dialog -> dialog instanceof AlertDialog
                && title.equals(String.valueOf(shadowOf((AlertDialog) dialog).getTitle()))).count();
    }

    @Test
    public void launcherShowsMillionAndKeepsTheBalance() {
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The manifest's launcher intent must name Home_Activity.
        assertEquals(Home_Activity.class.getName(), launch.getComponent().getClassName());
        Home_Activity home = Robolectric.buildActivity(Home_Activity.class, launch).setup().get();
        assertEquals("1000000", digits(home));
        assertEquals(View.GONE, home.findViewById(R.id.imgcong).getVisibility());
        // Each ad container should hold exactly one child after setup.
        assertEquals(1, ((ViewGroup) home.findViewById(R.id.adView)).getChildCount());
        assertEquals(1, ((ViewGroup) home.findViewById(R.id.adView2_native)).getChildCount());

        home.findViewById(R.id.img_egg).performClick();
        // A second, fresh activity reads 999999 back, which shows the tap was saved to preferences
        // and not only drawn.
        assertEquals("0999999", digits(start()));
    }

    @Test
    public void eggTapTakesAPointWithSoundUnlessMuted() {
        Home_Activity home = start();
        ImageView sound = home.findViewById(R.id.btn_sound);
        home.findViewById(R.id.img_egg).performClick();
        assertEquals("0999999", digits(home));
        // getNextStartedService consumes this intent, so the null check below is about the second
        // tap alone.
        assertEquals(PlayAudioEgg.class.getName(), shadowOf(home).getNextStartedService().getComponent().getClassName());

        sound.performClick();
        // The speaker icon swaps to speaker_off once sound is turned off.
        assertEquals(R.drawable.speaker_off, shadowOf(sound.getDrawable()).getCreatedFromResId());
        home.findViewById(R.id.img_egg).performClick();
        assertEquals("0999998", digits(home));
        // With sound off, the tap still takes a point but starts no new service.
        assertNull(shadowOf(home).getNextStartedService());

        sound.performClick();
        assertEquals(R.drawable.speaker_on, shadowOf(sound.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void eggChangesAtEachHundredThousandAndStopsAtZero() {
        prefs().edit().putString("POINTS", "900000").commit();
        Home_Activity home = start();
        ImageView egg = home.findViewById(R.id.img_egg);
        egg.performClick();
        // One tap from 900000 leaves 899999, and the egg picture changes to ic_egg2.
        assertEquals(R.drawable.ic_egg2, shadowOf(egg.getDrawable()).getCreatedFromResId());

        // Committed while the activity is open. Reaching zero after two taps shows each tap reads
        // the stored balance, since a kept in-memory 899999 would give 899997.
        prefs().edit().putString("POINTS", "1").commit();
        egg.performClick();
        egg.performClick();
        // The taps go 1 to 0, then stay at 0, so the counter never goes negative.
        assertEquals("0000000", digits(home));
        assertEquals(View.VISIBLE, home.findViewById(R.id.imgcong).getVisibility());
    }

    @Test
    public void hundredPointAdTakesHundredAndTheButtonComesBack() {
        Home_Activity home = start();
        View button = home.findViewById(R.id.img_100pts);
        button.performClick();
        ProgressDialog loading = (ProgressDialog) ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        // The loading dialog shows first and stays until the stub interstitial's posted callbacks
        // run.
        assertEquals("Ad is loading...", shadowOf(loading).getMessage());

        // Running the posted load, open and close callbacks completes the ad.
        ShadowLooper.idleMainLooper();
        assertFalse(loading.isShowing());
        assertEquals(View.GONE, button.getVisibility());
        // One close takes exactly 100 points off: 1000000 to 999900.
        assertEquals("0999900", digits(home));
        assertEquals(1, shown("Congratulations! Redeem points successfully."));

        // The button is back after three minutes and a second, the cooldown the test name refers
        // to.
        idle(Duration.ofMinutes(3).plusSeconds(1));
        assertEquals(View.VISIBLE, button.getVisibility());

        prefs().edit().putString("POINTS", "50").commit();
        button.performClick();
        ShadowLooper.idleMainLooper();
        // A balance of 50 minus 100 ends at 0, not below it, and the claim image appears.
        assertEquals("0000000", digits(home));
        assertEquals(View.VISIBLE, home.findViewById(R.id.imgcong).getVisibility());
    }

    @Test
    public void thousandPointVideoOnAFreshInstallTakesThousandAndTheButtonComesBack() {
        Home_Activity home = start();
        View button = home.findViewById(R.id.img_1000pts);
        button.performClick();
        ShadowLooper.idleMainLooper();
        // The stub video always reaches onRewarded before closing, so 1000 come off with no
        // "Sorry!".
        assertEquals("0999000", digits(home));
        assertEquals(View.GONE, button.getVisibility());
        assertEquals(1, shown("Congratulations! Redeem points successfully."));
        assertEquals(0, shown("Sorry!"));

        idle(Duration.ofMinutes(3).plusSeconds(1));
        assertEquals(View.VISIBLE, button.getVisibility());
        // The cooldown leaves no TIME_1000_1 entry behind in preferences.
        assertFalse(prefs().contains("TIME_1000_1"));
    }

    @Test
    public void videoClosedWithoutTheRewardSaysSorryAndTakesNothing() {
        Home_Activity home = start();
        home.findViewById(R.id.img_1000pts_).performClick();
        // Called before the looper is idled, so the stub's posted onRewarded has not run yet. The
        // close therefore arrives with no reward.
        home.onRewardedVideoAdClosed();
        assertEquals(1, shown("Sorry!"));
        assertEquals("1000000", digits(home));
    }

    @Test
    public void timedInterstitialAfterAMinuteGrantsNothing() {
        Home_Activity home = start();
        // The one-minute interstitial shows a loading dialog, which has closed again by 61 seconds
        // without changing the balance.
        idle(Duration.ofSeconds(61));
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading instanceof ProgressDialog);
        assertFalse(loading.isShowing());
        assertEquals("1000000", digits(home));

        home.findViewById(R.id.img_100pts).performClick();
        // Runs the Home_Activity.adRunnable field directly while a 100-point ad is in flight.
        home.adRunnable.run();
        ShadowLooper.idleMainLooper();
        // No loading dialog may be left showing, and the 100 points still come off exactly once.
        assertEquals(0, ShadowDialog.getShownDialogs().stream().filter(dialog -> dialog instanceof ProgressDialog && dialog.isShowing()).count());
        assertEquals("0999900", digits(home));
    }

    @Test
    public void connectionLostShowsOncePerLoss() {
        // Kept so the network can be restored later in the test.
        NetworkInfo online = app.getSystemService(ConnectivityManager.class).getActiveNetworkInfo();
        ShadowConnectivityManager connectivity = shadowOf(app.getSystemService(ConnectivityManager.class));
        connectivity.setActiveNetworkInfo(null);
        start();
        idle(Duration.ofSeconds(5));
        assertEquals(1, shown("Connection Lost!"));

        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(Duration.ofSeconds(2));
        // Confirming and staying offline must not raise the dialog again.
        assertEquals(1, shown("Connection Lost!"));

        connectivity.setActiveNetworkInfo(online);
        idle(Duration.ofSeconds(2));
        connectivity.setActiveNetworkInfo(null);
        idle(Duration.ofSeconds(2));
        // Going online and offline again gives a second dialog. Two-second idles are enough for
        // the activity to notice each change.
        assertEquals(2, shown("Connection Lost!"));
    }

    @Test
    public void drawerOpensAndItsItemsStartTheirScreens() {
        Home_Activity home = start();
        DrawerLayout drawer = home.findViewById(R.id.drawer_Layout);
        home.findViewById(R.id.btn_Menu).performClick();
        // The drawer slides by scroller steps, so each pass runs one 16 ms frame and calls
        // computeScroll. The loop stops once the drawer is open or after 100 frames.
        for (int step = 0; step < 100 && !drawer.isDrawerOpen(Gravity.START); step++) {
            idle(Duration.ofMillis(16));
            drawer.computeScroll();
        }
        assertTrue(drawer.isDrawerOpen(Gravity.START));

        Menu menu = ((NavigationView) home.findViewById(R.id.nav_view)).getMenu();
        // Fires the navigation item as a tap would.
        menu.performIdentifierAction(R.id.home, 0);
        assertEquals(Home_Activity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        menu.performIdentifierAction(R.id.tc, 0);
        assertEquals(app.getString(R.string.terms_text),
                shownText(Robolectric.buildActivity(Terms_Activity.class, shadowOf(home).getNextStartedActivity()).setup().get()));
        menu.performIdentifierAction(R.id.privacy, 0);
        assertEquals(app.getString(R.string.privacy_text),
                shownText(Robolectric.buildActivity(Privacy_Activity.class, shadowOf(home).getNextStartedActivity()).setup().get()));
        menu.performIdentifierAction(R.id.rateus, 0);
        assertEquals(Uri.parse("market://details?id=com.taldabex.reward"), shadowOf(home).getNextStartedActivity().getData());
        menu.performIdentifierAction(R.id.share, 0);
        Intent share = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
    }

    private static String shownText(android.app.Activity screen) {
        ViewGroup content = screen.findViewById(android.R.id.content);
        // Assumes the layout's root is a ViewGroup whose first child is the text view.
        return ((TextView) ((ViewGroup) content.getChildAt(0)).getChildAt(0)).getText().toString();
    }

    @Test
    public void rateUsFallsBackToTheWebLinkWithoutAStore() {
        Home_Activity home = start();
        Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=com.taldabex.reward"));
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(web, browser);
        // With checking on, an intent that no registered activity resolves throws when started.
        // This makes the market link fail while the web link, given a browser above, still
        // resolves.
        shadowOf(app).checkActivities(true);

        ((NavigationView) home.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.rateus, 0);
        // The activity falls back to the Play web address.
        assertEquals(web.getData(), shadowOf(home).getNextStartedActivity().getData());
    }

    @Test
    public void claimAtZeroSendsTheFormAndStartsANewRound() {
        prefs().edit().putString("POINTS", "0").commit();
        Home_Activity home = start();
        // At zero points the claim image opens Form_Activity.
        home.findViewById(R.id.imgcong).performClick();
        Intent claim = shadowOf(home).getNextStartedActivity();
        assertEquals(Form_Activity.class.getName(), claim.getComponent().getClassName());

        Form_Activity form = Robolectric.buildActivity(Form_Activity.class, claim).setup().get();
        ((EditText) form.findViewById(R.id.edt_name)).setText("Ann Lee");
        ((EditText) form.findViewById(R.id.edt_email)).setText("ann@example.org");
        form.findViewById(R.id.btn_submit).performClick();
        assertTrue(form.isFinishing());
        // getNextStartedActivity hands back the most recent start first. That is the new home
        // screen, even though the share was started before it.
        Home_Activity round = Robolectric.buildActivity(Home_Activity.class, shadowOf(form).getNextStartedActivity()).setup().get();
        // isDone makes this fresh screen start a new round at 1000000 with the claim image hidden.
        assertEquals("1000000", digits(round));
        assertEquals(View.GONE, round.findViewById(R.id.imgcong).getVisibility());

        Intent sent = shadowOf(form).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals("text/plain", sent.getType());
        assertTrue(sent.getStringExtra(Intent.EXTRA_TEXT).contains("Ann Lee"));
        assertTrue(sent.getStringExtra(Intent.EXTRA_TEXT).contains("ann@example.org"));
    }

    @Test
    public void backAsksBeforeExitAndNoStays() {
        Home_Activity home = start();
        home.onBackPressed();
        AlertDialog exit = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Do you want to exit?", shadowOf(exit).getMessage());
        exit.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Lets the dismiss that No triggers run before it is checked.
        ShadowLooper.idleMainLooper();
        assertFalse(exit.isShowing());
        assertFalse(home.isFinishing());
    }
}
