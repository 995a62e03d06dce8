/*
 * Robolectric tests of the manual screen reached from the compass screen. Magnetic readings become
 * a field strength that is shown at most every two seconds. Its back button is expected to show a
 * ready interstitial on the way back. openManual adds a magnetic sensor to the shadow
 * SensorManager, passes the intro and opens the screen through ivManual; strength then sends one
 * reading and returns the shown text. The static idle and find helpers are also used by
 * CustomFacesTest.
 */
package com.tortenex.compassfindtheway;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.navigation.Navigation;
import androidx.navigation.fragment.NavHostFragment;
import com.ironsource.mediationsdk.IronSource;
import com.tortenex.compassfindtheway.customview.CompassAlphaImageView;
import com.tortenex.compassfindtheway.customview.CompassAlphaTextView;
import com.tortenex.compassfindtheway.features.manual.ManualFragment;
import java.time.Duration;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowSensor;

@RunWith(RobolectricTestRunner.class)
public class ManualTest {
    private final SensorManager sensors = RuntimeEnvironment.getApplication().getSystemService(SensorManager.class);
    /**
     * Registered on the shadow SensorManager in openManual before the activity is built, so the
     * screen finds a magnetic sensor to listen to.
     */
    private final Sensor magnetic = ShadowSensor.newInstance(Sensor.TYPE_MAGNETIC_FIELD);
    private MainActivity activity;

    static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /**
     * Depth-first search that returns the first view of type, the root included, or null when none
     * matches.
     */
    static <T extends View> T find(View v, Class<T> type) {
        if (type.isInstance(v)) return type.cast(v);
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            T found = find(((ViewGroup) v).getChildAt(i), type);
            if (found != null) return found;
        }
        return null;
    }

    private int destination() {
        return Navigation.findNavController(activity, R.id.nav_host_fragment).getCurrentDestination().getId();
    }

    private ManualFragment manual() {
        NavHostFragment host = (NavHostFragment) activity.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
        // The cast holds only while the manual screen is the primary navigation fragment; after
        // navigating away it would fail.
        return (ManualFragment) host.getChildFragmentManager().getPrimaryNavigationFragment();
    }

    private String strength(float x, float y) throws InterruptedException {
        Thread.sleep(2); // SensorEvents drops a reading within one wall-clock millisecond of the last
        // Z is 0, so the strength is the length of x and y: 30 and 40 give 50, and 36 and 48 give
        // 60.
        shadowOf(sensors).sendSensorEventToListeners(
                SensorEventBuilder.newBuilder().setSensor(magnetic).setValues(new float[] {x, y, 0f}).build());
        idle(0);
        return manual().getBinding().tvCurrentStrength.getText().toString();
    }

    @Before
    public void openManual() {
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        shadowOf(sensors).addSensor(magnetic);
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        for (int i = 0; i < 3; i++) { // intro: next, next, let go
            find(activity.getWindow().getDecorView(), CompassAlphaTextView.class).performClick();
            idle(0);
        }
        idle(1000); // past CompassFragment's 500 ms click debounce
        activity.findViewById(R.id.ivManual).performClick();
        idle(0);
        assertEquals(R.id.manualFragment, destination());
    }

    @Test
    public void magneticFieldGivesStrengthAtMostEveryTwoSeconds() throws Exception {
        idle(2000);
        // The first reading, 2000 ms after opening, shows 50; a new reading 100 ms later still
        // shows 50; after 2000 ms more the same reading shows 60, so updates are at least two
        // seconds apart.
        assertEquals(activity.getString(R.string.manual_current_strength, 50), strength(30f, 40f));
        idle(100);
        assertEquals(activity.getString(R.string.manual_current_strength, 50), strength(36f, 48f));
        idle(2000);
        assertEquals(activity.getString(R.string.manual_current_strength, 60), strength(36f, 48f));
    }

    @Test
    public void backReturnsToCompassShowingReadyInterstitial() {
        assertTrue(IronSource.isInterstitialReady());
        find(manual().requireView(), CompassAlphaImageView.class).performClick();
        assertFalse(IronSource.isInterstitialReady()); // shown: one show per load
        idle(0);
        assertEquals(R.id.compassFragment, destination());
    }
}
