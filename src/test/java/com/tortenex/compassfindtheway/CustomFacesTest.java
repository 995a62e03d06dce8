/*
 * Robolectric tests of the custom compass-face sheet: choosing an unlocked face, unlocking a
 * locked one through DialogUnlock2 by rewarded video or an owned subscription, and the rate dialog
 * or interstitial that may follow Done. Every test goes through openSheet, which drives
 * MainActivity past the intro and double-taps the compass to reach CustomCompassFragment. It then
 * uses face, which forces the RecyclerView to lay out so a row's binding can be read. Tests share
 * state through the "Compass" preferences, TinyDB, BillSPUtils values and the static BillingClient
 * and IronSource calls, so reset runs before each test.
 */
package com.tortenex.compassfindtheway;

import static com.tortenex.compassfindtheway.ManualTest.find;
import static com.tortenex.compassfindtheway.ManualTest.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.ImageView;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.RecyclerView;
import com.android.billingclient.api.BillingClient;
import com.ironsource.mediationsdk.IronSource;
import com.tortenex.compassfindtheway.customview.CompassAlphaTextView;
import com.tortenex.compassfindtheway.databinding.ItemCustomCompassBinding;
import com.tortenex.compassfindtheway.features.custom.CustomCompassFragment;
import com.tortenex.compassfindtheway.features.dialogs.DialogUnlock2;
import com.tortenex.compassfindtheway.features.dialogs.RateDialog;
import com.tortenex.compassfindtheway.utils.BillSPUtils;
import com.tortenex.compassfindtheway.utils.TinyDB;
import java.util.Arrays;
import java.util.Calendar;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

@RunWith(RobolectricTestRunner.class)
public class CustomFacesTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Null until the first openSheet in a test; later calls reuse this activity and skip the intro
     * clicks, since it is already past them.
     */
    private ActivityController<MainActivity> main;
    /**
     * Set by each openSheet to the CustomCompassFragment found among the nav host's children, or
     * left null when none is there.
     */
    private CustomCompassFragment sheet;

    @Before
    public void reset() {
        // AsyncTask work runs on the calling thread, so its results are ready as soon as the main
        // looper is idled instead of depending on a background executor.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        BillingClient.reset();
    }

    /** Launches MainActivity, passes the intro (next, next, let go) and double-taps the compass. */
    private void openSheet() {
        if (main == null) {
            // setup drives the activity through create, start, postCreate, resume and visible, so
            // its views and nav host exist before the clicks.
            main = Robolectric.buildActivity(MainActivity.class).setup();
            // Three clicks on the first CompassAlphaTextView in the window, each followed by
            // idling the looper so the intro page changes before the next click.
            for (int i = 0; i < 3; i++) {
                find(main.get().getWindow().getDecorView(), CompassAlphaTextView.class).performClick();
                idle(0);
            }
        }
        idle(1000); // past CompassFragment's 500 ms click debounce
        View compass = main.get().findViewById(R.id.layout_custom_compass);
        // Two clicks with no idling between them form the double tap that the tests rely on to
        // open the sheet.
        compass.performClick();
        compass.performClick();
        idle(0);
        NavHostFragment host = (NavHostFragment) main.get().getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
        // Cleared first so a sheet found by an earlier call is not kept when none is shown now;
        // the loop keeps the last match.
        sheet = null;
        for (Fragment f : host.getChildFragmentManager().getFragments()) {
            if (f instanceof CustomCompassFragment) sheet = (CustomCompassFragment) f;
        }
    }

    /**
     * Scrolls to position and forces an exact 1000 by 1000 measure and layout so the RecyclerView
     * binds that row now; without the layout pass findViewHolderForAdapterPosition returns null
     * for a row not yet laid out.
     */
    private ItemCustomCompassBinding face(int position) {
        RecyclerView list = sheet.getBinding().rvCustomCompass;
        list.scrollToPosition(position);
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 1000);
        return DataBindingUtil.getBinding(list.findViewHolderForAdapterPosition(position).itemView);
    }

    /**
     * A face counts as locked when its unlock icon is visible; the tests expect positions up to 2
     * open and 3 onward locked until unlocked.
     */
    private boolean locked(int position) {
        return face(position).ivUnlockItem.getVisibility() == View.VISIBLE;
    }

    /**
     * Clicks the first CompassAlphaTextView inside the sheet, which the tests use as the Done
     * button.
     */
    private void done() {
        find(sheet.requireView(), CompassAlphaTextView.class).performClick();
        idle(0);
    }

    /**
     * Takes the next recorded started-activity intent off MainActivity's shadow; each call
     * consumes one, so a second call does not see the same intent again.
     */
    private Intent started() {
        return shadowOf(main.get()).getNextStartedActivity();
    }

    /** Opens DialogUnlock2 as the locked face at position asks, and lets it set up. */
    private DialogUnlock2 unlockDialog(int position) {
        // Tapping a locked face only records the DialogUnlock2 intent with the face's position in
        // the "position" extra; Robolectric does not launch it, so the dialog activity is built
        // here from that intent.
        face(position).ivCustomCompass.performClick();
        Intent intent = started();
        assertEquals(DialogUnlock2.class.getName(), intent.getComponent().getClassName());
        assertEquals(position, intent.getIntExtra("position", -1));
        DialogUnlock2 dialog = Robolectric.buildActivity(DialogUnlock2.class, intent).setup().get();
        idle(0);
        return dialog;
    }

    /** DialogUnlock2 finished: the main screen comes back. */
    private void returnToMain(DialogUnlock2 dialog) {
        // The dialog must have finished itself; pausing and resuming MainActivity then lets it
        // refresh as when the dialog leaves the foreground.
        assertTrue(dialog.isFinishing());
        main.pause().resume();
        idle(0);
    }

    /**
     * Returns the resource id the star ImageView's current drawable was created from, which tells
     * a selected star from an unselected one.
     */
    private static int star(RateDialog rate, int id) {
        return shadowOf(((ImageView) rate.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void unlockedFaceAndDoneShowsItOnCompassScreen() {
        openSheet();
        assertFalse(locked(2));
        assertTrue(locked(3));
        face(1).ivCustomCompass.performClick();
        assertNotNull(face(1).getRoot().getBackground()); // ic_circle_border moves to the tapped face
        assertNull(face(0).getRoot().getBackground());
        done();
        // Mode 0 is MODE_PRIVATE; this is the store the sheet is expected to write the chosen
        // face's name and position to.
        SharedPreferences compass = app.getSharedPreferences("Compass", 0);
        assertEquals("ic_compass_1", compass.getString("Name", null));
        assertEquals(1, compass.getInt("Position", -1));
        assertEquals(View.VISIBLE, main.get().findViewById(R.id.ivCustomCompass).getVisibility());
        assertEquals(View.GONE, main.get().findViewById(R.id.compass_view).getVisibility());
        assertEquals(R.id.compassFragment, ((NavHostFragment) main.get().getSupportFragmentManager()
                .findFragmentById(R.id.nav_host_fragment)).getNavController().getCurrentDestination().getId());
        assertFalse(ShadowDialog.getLatestDialog() instanceof RateDialog); // no RATEC: no rate dialog
        assertTrue(IronSource.isInterstitialReady()); // and no interstitial
    }

    @Test
    public void savedFaceIsHighlightedAndKeptByDoneWithoutATap() {
        SharedPreferences compass = app.getSharedPreferences("Compass", 0);
        // commit writes synchronously, so the saved face is in place before openSheet builds the
        // activity and the sheet reads it.
        compass.edit().putString("Name", "ic_compass_2").putInt("Position", 2).commit();
        openSheet();
        assertNotNull(face(2).getRoot().getBackground());
        assertNull(face(0).getRoot().getBackground());
        // Done with no tap is expected to keep the saved face rather than fall back to position 0.
        done();
        assertEquals("ic_compass_2", compass.getString("Name", null));
        assertEquals(2, compass.getInt("Position", -1));
    }

    @Test
    public void lockedFaceOpensUnlockDialogWithSubscriptionOnlyBelowEight() {
        openSheet();
        DialogUnlock2 dialog = unlockDialog(3);
        // Position 3 hides btnWatch while position 8 shows it, so the rewarded-video option is
        // expected only from position 8 on.
        assertEquals(View.GONE, dialog.findViewById(R.id.btnWatch).getVisibility());
        dialog = unlockDialog(8);
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.btnWatch).getVisibility());
    }

    @Test
    public void rewardedVideoUnlocksThatFace() {
        openSheet();
        DialogUnlock2 dialog = unlockDialog(8);
        // The watch button is expected to unlock at once, leaving 8 as the only entry in TinyDB's
        // "LIsT" list; 9 stays locked, so each unlock covers one face.
        dialog.findViewById(R.id.btnWatch).performClick();
        idle(0);
        assertEquals(Arrays.asList(8), new TinyDB(app).getListInt("LIsT"));
        returnToMain(dialog);
        assertFalse(locked(8));
        assertTrue(locked(9));
    }

    @Test
    public void ownedSubscriptionFoundByUnlockDialogUnlocksAllFaces() {
        // The owned "free_year" subscription is registered before the activity starts; the dialog
        // is only closed, yet faces 3 and 18 are expected to be unlocked afterwards.
        BillingClient.addOwnedPurchase("free_year", BillingClient.SkuType.SUBS);
        openSheet();
        DialogUnlock2 dialog = unlockDialog(3);
        dialog.findViewById(R.id.iconCloseD).performClick();
        returnToMain(dialog);
        assertFalse(locked(3));
        assertFalse(locked(18));
    }

    @Test
    public void withRatecFirstDoneOfDayAsksRatingThenNextDayShowsInterstitial() {
        // With RATEC true the first Done of a day asks for a rating; without it the first test
        // sees neither the rate dialog nor an interstitial.
        BillSPUtils.putBooleanValue("RATEC", true, app);
        openSheet();
        assertFalse(locked(18));
        face(4).ivCustomCompass.performClick();
        done();
        RateDialog rate = (RateDialog) ShadowDialog.getLatestDialog();
        assertTrue(rate.isShowing());
        // Tapping star four is expected to select stars one to four and leave star five
        // unselected.
        rate.findViewById(R.id.imgStar4).performClick();
        assertEquals(R.drawable.ic_star_selected, star(rate, R.id.imgStar4));
        assertEquals(R.drawable.ic_star_unselected, star(rate, R.id.imgStar5));
        // lnRate is expected to set RATE, start a market: VIEW intent for this package and dismiss
        // the dialog.
        rate.findViewById(R.id.lnRate).performClick();
        assertTrue(BillSPUtils.getBooleanValue("RATE", app));
        Intent store = started();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=" + app.getPackageName(), store.getDataString());
        assertFalse(rate.isShowing());

        openSheet(); // the same day: neither dialog nor ad
        done();
        assertTrue(IronSource.isInterstitialReady());
        assertFalse(ShadowDialog.getLatestDialog() instanceof RateDialog);

        // the next day: the last done was yesterday
        BillSPUtils.putIntValue("day_check", Calendar.getInstance().get(Calendar.DAY_OF_YEAR) - 1, app);
        // day_check is set to yesterday's day of year, so this Done counts as the first of a new
        // day and is expected to show the interstitial.
        openSheet();
        done();
        assertFalse(IronSource.isInterstitialReady()); // shown
        assertFalse(ShadowDialog.getLatestDialog() instanceof RateDialog);
    }
}
