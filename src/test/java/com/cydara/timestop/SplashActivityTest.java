/*
 * Robolectric tests that build SplashActivity on a paused main looper, so virtual uptime moves
 * only when a test idles it. Each test first sets the static InterstitialAd.fill, which picks the
 * load outcome: null makes the load posted to the main looper report failure, and a set ad is
 * loaded and then shown. Every outcome must start MainActivity at 5000 ms after creation.
 */
package com.cydara.timestop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicBoolean;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    /**
     * Returns the layout resource behind the first child of the content frame, where
     * setContentView puts the inflated layout, so a test can tell which screen shows.
     */
    private static int shownLayout(Activity activity) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        return content.getChildAt(0).getSourceLayoutResId();
    }

    /**
     * Takes an absolute uptime and idles for the gap from now, e.g. now 1000 and a target of 1000
     * + 4999 idles 4999 ms.
     */
    private static void idleUntil(long uptimeMillis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(uptimeMillis - SystemClock.uptimeMillis()));
    }

    /**
     * Runs after each test: fill is static, so an ad set by one test would otherwise load in the
     * next.
     */
    @After
    public void noFill() {
        InterstitialAd.fill = null;
    }

    @Test
    public void withNoAdReadyMainActivityFollowsAfterFiveSeconds() {
        // Read before the activity is built, so the 4999 and 5000 offsets count from before
        // creation.
        long posted = SystemClock.uptimeMillis();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals(R.layout.activity_splash, shownLayout(splash));

        idleUntil(posted + 4999);
        assertNull(shadowOf(splash).getNextStartedActivity());

        idleUntil(posted + 5000);
        Intent started = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
        assertTrue(splash.isFinishing());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, started).setup().get();
        assertEquals(R.layout.activity_main, shownLayout(main));
        assertNotNull(main.getSupportActionBar());
    }

    @Test
    public void aReadyAdIsShownAfterFiveSecondsAndItsClosingStartsMainActivity() {
        AtomicBoolean shown = new AtomicBoolean();
        // Records the call, then lets the base show fire the showed and dismissed callbacks at
        // once.
        InterstitialAd.fill = new InterstitialAd() {
            @Override
            public void show(Activity activity) {
                shown.set(true);
                super.show(activity);
            }
        };
        long posted = SystemClock.uptimeMillis();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        idleUntil(posted + 4999);
        assertFalse(shown.get());

        idleUntil(posted + 5000);
        assertTrue(shown.get());
        Intent started = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void anAdThatFailsToShowStillLeadsToMainActivity() {
        InterstitialAd.fill = new InterstitialAd() {
            @Override
            public void show(Activity activity) {
                // Reports a show failure through the registered callback, so neither the showed
                // nor the dismissed callback fires.
                callback.onAdFailedToShowFullScreenContent(new AdError());
            }
        };
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        Intent started = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
    }
}
