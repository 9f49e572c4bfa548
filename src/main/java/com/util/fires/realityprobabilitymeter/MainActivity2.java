/*
 * Runs a match meter: each round makes 25 pairs of independent numbers from 0 to 4, counts how
 * often a pair matches, and shows the count and percentage. onCreate runs one round, loads ads,
 * then calls estar() to start a timer thread that runs ense() on the UI thread every velocidad ms
 * while encendido is 1. ense() re-reads the speed from the spinner, runs a fresh round and flags
 * an anomaly outside 1–36%. cerrar and estart pause and resume, and adminzon opens the first
 * screen.
 */
package com.util.fires.realityprobabilitymeter;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

import java.util.Random;

public class MainActivity2 extends AppCompatActivity {
    int numero[] = {0, 1, 2, 3, 4};
    /**
     * The last pair drawn; only the round's final pair stays on textView6 and textView9.
     */
    int pri;
    int seg;
    /**
     * Matches in the current round, from 0 to 25.
     */
    int acierto = 0;
    /**
     * Starts at 0; estar() sets it to 1 at the end of onCreate.
     */
    int encendido = 0;
    int encen = 0;

    String velo;
    int velocidad = 500;

    TextView textView1, textView6, textView9, textView10, textView11, textViewano;
    Spinner spinner;

    /**
     * Same timer as the first screen: sleep velocidad ms, then run ense() on the UI thread while
     * encendido is 1, until onDestroy interrupts it.
     */
    Thread thread = new Thread() {
        @Override
        public void run() {
            try {
                while (!isInterrupted()) {
                    Thread.sleep(velocidad);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (encendido == 1) {
                                ense();
                            }
                        }
                    });
                }
            } catch (InterruptedException e) {
            }
        }
    };

    private AdView mAdView;
    private InterstitialAd mInterstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow()

                .setFlags(

                        WindowManager.LayoutParams.FLAG_FULLSCREEN,

                        WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_main2);

        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setIcon(R.mipmap.probabiliymetericopeq); //your drawable or R.mipmap... whatever you wanna use for your icon

        MobileAds.initialize(this, "ca-app-pub-0000000000000000~0000000000");

        mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        mInterstitialAd.loadAd(new AdRequest.Builder().build());

        textView1 = findViewById(R.id.textView1);
        textView6 = findViewById(R.id.textView6);
        textView9 = findViewById(R.id.textView9);
        textView10 = findViewById(R.id.textView10);
        textViewano = findViewById(R.id.textViewano);
        textView11 = findViewById(R.id.textView11);

        spinner = findViewById(R.id.spinner);

        spinner.setSelection(2);

        //para generar los nuemros antes de la ventana

        for (int d = 0; d < 25 /*VECES*/; d++) {
            // A match has chance 1/5 per pair, so about 5 of 25 are expected (20%).
            Random n = new Random();
            pri = n.nextInt(5);

            Random n2 = new Random();
            seg = n2.nextInt(5);

            if (pri == seg) {
                acierto++;
            }

            textView6.setText(String.valueOf(pri));
            textView9.setText(String.valueOf(seg));

        }

        // The first round shows the bare count; ense() adds "/25 correct". Integer division makes
        // 6 matches show 24%.
        textView1.setText(String.valueOf(acierto));
        textView10.setText(String.valueOf(acierto * 100 / 25) + "%");

        //ESTA PARTE EMPIEZA DE FORMA AUTOMATICA
        estar();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the timer loop so ense() is not posted after the screen is destroyed.
        thread.interrupt();
    }

    public void cerrar(View v) {
        encendido = 0;
    }

    /**
     * Button handler with the same steps as estar().
     */
    public void estart(View v) {
        if (encen == 0) {
            thread.start();
        }

        encendido = 1;
        encen++;
    }

    /**
     * Starts the thread only on the first call; later calls just re-enable ticks.
     */
    public void estar() {
        if (encen == 0) {
            thread.start();
        }

        encendido = 1;
        encen++;
    }

    public void ense() {
        //ESTA PARTE CONTROLA LA ADMINISTRACIÓN DE LA VELOCIDAD
        velo = spinner.getSelectedItem().toString();

        if (velo.equals("50 ms")) {
            velocidad = 50;
        }

        if (velo.equals("100 ms")) {
            velocidad = 100;
        }

        if (velo.equals("250 ms")) {
            velocidad = 250;
        }

        // As on the first screen, each tick on this entry shows the interstitial when loaded.
        if (velo.equals("500 ms")) {
            if (mInterstitialAd.isLoaded()) {
                mInterstitialAd.show();
            } else {
                Log.d("TAG", "The interstitial wasn't loaded yet.");
            }
            velocidad = 500;
        }

        if (velo.equals("1 sec")) {
            velocidad = 1000;
        }

        if (velo.equals("2 sec")) {
            velocidad = 2000;
        }

        if (velo.equals("5 sec")) {
            velocidad = 5000;
        }

        // Reset so the count covers only this round.
        acierto = 0;

        for (int d = 0; d < 25 /*VECES*/; d++) {
            Random n = new Random();
            pri = n.nextInt(5);

            Random n2 = new Random();
            seg = n2.nextInt(5);

            if (pri == seg) {
                acierto++;
            }

            textView6.setText(String.valueOf(pri));
            textView9.setText(String.valueOf(seg));

        }

        textView1.setText(String.valueOf(acierto) + "/25 correct");
        textView10.setText(String.valueOf(acierto * 100 / 25) + "%");

        // Each match is worth exactly 4%, so this is a multiple of 4 from 0 to 100.
        int correctos = (acierto * 100) / 25;

        // Normal means 1 to 9 matches (4–36%); 0 matches or 10 and more (40%+) show the anomaly.
        // textViewano stays visible with the last anomaly once shown.
        if (correctos <= 36 && correctos >= 1) {
            textView11.setVisibility(View.INVISIBLE);
        } else {
            textView11.setVisibility(View.VISIBLE);
            textViewano.setVisibility(View.VISIBLE);
            textViewano.setText("Last anomalie: " + String.valueOf(correctos) + "%");
        }


    }

    /**
     * Opens the bit-counting screen as a new activity.
     */
    public void adminzon(View v) {
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
    }


}
