/*
 * Shows a splash screen for five seconds while an interstitial ad loads, then either shows the ad
 * or opens MainActivity. onCreate starts the ads SDK, requests the ad through loadAd, and
 * schedules a delayed runnable; the load callback sets mInterstitialAd, which the runnable reads
 * to choose a path.
 */
package com.cydara.timestop;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

public class SplashActivity extends AppCompatActivity {
    Handler handler;
    /**
     * Null until a load succeeds, and set back to null when loading fails or the ad is shown.
     */
    private InterstitialAd mInterstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });
        // The ad request is sent right away and does not wait for initialization to finish.
        loadAd();
        handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // If no ad has loaded after 5000 ms, the app goes straight to MainActivity, and an
                // ad that loads later is never shown.
                if (mInterstitialAd != null) {
                    mInterstitialAd.show(SplashActivity.this);
                }
                else {
                    Intent appIntent = new Intent(SplashActivity.this, MainActivity.class);
                    startActivity(appIntent);
                }
                // Both paths finish the splash, so pressing Back in MainActivity does not return
                // here.
                finish();
            }
        }, 5000);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Passing null removes every pending callback on this handler, including the 5-second task
        // if the user leaves early.
        handler.removeCallbacksAndMessages(null);
    }

    public void loadAd(){
        AdRequest adRequest = new AdRequest.Builder().build();
        InterstitialAd.load(this, getResources().getString(R.string.ads_inter_id), adRequest, new InterstitialAdLoadCallback() {

            @Override public void onAdLoaded(InterstitialAd interstitialAd) {
                mInterstitialAd = interstitialAd;
                mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                    // On the ad path MainActivity is started only here, after the user closes the
                    // ad or it fails to show, even though the splash has already been finished.
                    @Override public void onAdDismissedFullScreenContent() {
                        Intent appIntent = new Intent(SplashActivity.this, MainActivity.class);
                        startActivity(appIntent);

                    }

                    @Override public void onAdFailedToShowFullScreenContent(AdError e) {
                        // Uses the dismissal path so that a failed show still opens MainActivity.
                        onAdDismissedFullScreenContent();
                    }

                    @Override public void onAdShowedFullScreenContent() {
                        mInterstitialAd = null;
                    }
                });
            }

            @Override public void onAdFailedToLoad(LoadAdError loadAdError) {
                mInterstitialAd = null;
            }
        });
    }
}
