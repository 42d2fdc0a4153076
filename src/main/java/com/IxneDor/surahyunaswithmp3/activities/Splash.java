/*
 * Shows a splash screen with a banner ad and a GradientBackgroundPainter on the root view. After 7
 * seconds it stops the painter, opens the main screen through the implicit action
 * "com.IxneDor.surahyunaswithmp3.MAINACTIVITY", and finishes itself so Back does not return here.
 */
package com.IxneDor.surahyunaswithmp3.activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.IxneDor.surahyunaswithmp3.GradientBackgroundPainter;
import com.IxneDor.surahyunaswithmp3.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class Splash extends AppCompatActivity {

    private GradientBackgroundPainter gradientBackgroundPainter;
    /**
     * Holds the delayed switch to the main screen, so onDestroy can cancel it.
     */
    private final Handler handler = new Handler();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        AdView mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder()
               .build();
        mAdView.loadAd(adRequest);

        setBackGround();

        // onCreate calls setBackGround first, so gradientBackgroundPainter is set before this task
        // can run.
        handler.postDelayed(
                new Runnable() {
                    @Override
                    public void run() {

                        gradientBackgroundPainter.stop();

                        // Implicit intent: it reaches the main screen only if an activity in the
                        // manifest declares this action.
                        Intent intent = new Intent("com.IxneDor.surahyunaswithmp3.MAINACTIVITY");
                        startActivity(intent);
                        // Finishing takes the splash out of the back stack.
                        Splash.this.finish();
                    }
                },7000);

        Toast.makeText(Splash.this,"Welcome... Please Wait",Toast.LENGTH_LONG).show();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Leaving during the 7 seconds, by Back for instance, drops the pending switch and stops
        // the painter that it would have stopped.
        handler.removeCallbacksAndMessages(null);
        gradientBackgroundPainter.stop();
    }

    /**
     * Passes the five gradient drawables, in this order, to a GradientBackgroundPainter on the
     * root view and starts it. onDestroy and the delayed task both call stop on the painter, so
     * this must run before either of them.
     */
    public void setBackGround()
    {
        View view = findViewById( R.id.activity_splash );


        gradientBackgroundPainter = new GradientBackgroundPainter( view, new int[]{
                R.drawable.gradient_5,
                R.drawable.gradient_4,
                R.drawable.gradient_3,
                R.drawable.gradient_2,
                R.drawable.gradient_1
        } );
        gradientBackgroundPainter.start();
    }
}
