/*
 * Runs a coin-flip style meter: it draws random bits, counts zeros and ones among the first N (N
 * typed in editText), and shows the counts, percentages and the list of bits. onCreate sets up the
 * views and ads, fills a first batch and starts a background timer thread. On every tick while
 * encendido is 1, diez() runs on the UI thread: it re-reads the speed and N, redraws the bits and
 * flags an anomaly when either share passes 61%. cerrar and abrir pause and resume ticks, and
 * adminzon opens the second screen.
 */
package com.util.fires.realityprobabilitymeter;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class MainActivity extends AppCompatActivity {
    /**
     * Counts of ones and zeros among the first N entries; diez() resets both before each recount.
     */
    int unos = 0;

    int ceros = 0;
    int numactual;
    String velo = "0";

    /**
     * 1 lets each tick run diez(); 0, set by cerrar, makes ticks pass silently while the thread
     * keeps sleeping.
     */
    int encendido = 1;
    /**
     * Sleep between ticks in ms; diez() sets it from the spinner's label text.
     */
    int velocidad = 500;
    /**
     * Number of start requests; the thread is started only while this is 0.
     */
    int encen = 0;
    /**
     * Fixed buffer of 100000 entries. diez() skips a tick whose count in editText is empty, 0 or
     * above it.
     */
    int[] numeros = new int[100000];

    private ListView lv;
    Spinner spinner;
    EditText editText;
    SeekBar seekBar;
    private TextView textView, textView2, zerop, onep, textView11, textViewano;
    /**
     * The timer sleeps velocidad ms, then runs diez() on the UI thread because diez() touches
     * views. velocidad is read before each sleep, so a new speed takes effect from the next tick.
     * An interrupt, sent when the screen is destroyed, ends the loop without output.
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
                                diez();
                            }
                        }
                    });
                }
            } catch (InterruptedException e) {
            }
        }
    };
    private InterstitialAd mInterstitialAd;
    private AdView mAdView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, so this order matters.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow()

                .setFlags(

                        WindowManager.LayoutParams.FLAG_FULLSCREEN,

                        WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_main);

        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setIcon(R.mipmap.probabiliymetericopeq); //your drawable or R.mipmap... whatever you wanna use for your icon

        MobileAds.initialize(this, "ca-app-pub-0000000000000000~0000000000");

        mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);


        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        mInterstitialAd.loadAd(new AdRequest.Builder().build());

        spinner = findViewById(R.id.spinner);
        // Preselects the third spinner entry; diez() maps the label text, not the index, to
        // velocidad.
        spinner.setSelection(2);
        lv = findViewById(R.id.list);

        final List<String> list = new ArrayList<String>();

        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
                android.R.layout.simple_list_item_1, list);
        lv.setAdapter(adapter);


        textView2 = findViewById(R.id.textView2);
        zerop = findViewById(R.id.zerop);
        onep = findViewById(R.id.onep);
        editText = findViewById(R.id.editText);
        seekBar = findViewById(R.id.seekBar);
        textView11 = findViewById(R.id.textView11);
        textViewano = findViewById(R.id.textViewano);


        //Para el contador de binario

        textView = findViewById(R.id.textView);


        // Only the first 10 slots are filled here; textView briefly shows the last bit but is
        // overwritten with the zero count below.
        for (int i = 0; i < 10/*Cantidad de numeros*/; i++) {
            Random n = new Random();
            numeros[i] = n.nextInt(2);
            textView.setText(String.valueOf(numeros[i]));
            list.add(String.valueOf(numeros[i]));
        }

        // Counts indices below the editText value; slots never filled still hold the array default
        // 0, so they count as zeros.
        for (int i = 0; i < Integer.parseInt(editText.getText().toString())/*cuantos numeros se verán*/; i++) {
            numactual = numeros[i];
            if (numactual == 0) {
                ceros++;
            }
            if (numactual == 1) {
                unos++;
            }
        }
        textView2.setText(String.valueOf(unos));
        textView.setText(String.valueOf(ceros));

        // onCreate starts the timer and bumps encen to 1, so later abrir calls only set encendido.
        if (encen == 0) {
            thread.start();
        }

        encendido = 1;
        encen++;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Interrupting wakes the sleeping timer and ends its loop; without it the thread would
        // keep posting diez() after the screen is gone.
        thread.interrupt();
    }

    /**
     * One tick: update the speed, validate N, regenerate N bits, rebuild the list, recount, then
     * show percentages and the anomaly flag.
     */
    public void diez() {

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

        // Besides setting 500 ms, each tick on this entry shows the interstitial if it has loaded,
        // otherwise it only logs.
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

        //AQUI CONTROLO LA VELOCIDAD ANTERIOR
        //AHORA CADA QUE APARECE NUMEROS DEBEN PONERSE EN CERO ESA SIGUIENTE PARTE, CREANDO NUMEROS DE NUEVO.

        seekBar.getProgress();

        String cuantos = editText.getText().toString();
        // N must be 1 to 6 digits and lie between 1 and 100000; an empty value, "0" or "200000"
        // returns before the counters reset, so the last display stays.
        if (!cuantos.matches("[0-9]{1,6}") || Integer.parseInt(cuantos) < 1 || Integer.parseInt(cuantos) > numeros.length) {
            return;
        }

        // Reset so the counts describe only this tick's draw.
        ceros = 0;
        unos = 0;

        final List<String> list = new ArrayList<String>();


        //PARA WBTENER Y ACTUALIZAR A CANTIDAD DE NUMEROS VISTOS

        for (int i = 0; i < Integer.parseInt(editText.getText().toString())/*Cantidad de numeros*/; i++) {
            // Each bit is 0 or 1 with equal chance.
            Random n = new Random();
            numeros[i] = n.nextInt(2);
            textView.setText(String.valueOf(numeros[i]));
            list.add(String.valueOf(numeros[i]));
        }
        // A new adapter each tick replaces the whole list shown.
        lv.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, list));

        // Every entry is 0 or 1, so ceros + unos always equals N.
        for (int i = 0; i < Integer.parseInt(editText.getText().toString())/*cuantos numeros se verán*/; i++) {
            numactual = numeros[i];
            if (numactual == 0) {
                ceros++;
            }
            if (numactual == 1) {
                unos++;
            }
        }
        textView2.setText(String.valueOf(unos));
        textView.setText(String.valueOf(ceros));


        // Integer division truncates, so 7 ones out of 12 shows 58 %.
        zerop.setText(ceros * 100 / Integer.parseInt(editText.getText().toString()) + " %");
        onep.setText(unos * 100 / Integer.parseInt(editText.getText().toString()) + " %");

        // Same truncated shares as displayed; for N = 12 with 5 zeros and 7 ones this gives 41 and
        // 58.
        int varceros = (ceros * 100) / Integer.parseInt(editText.getText().toString());
        int varunos = (unos * 100) / Integer.parseInt(editText.getText().toString());


        // Anomaly means one share is 62% or more after truncation, e.g. 7 ones of 10 gives 70.
        // textViewano is never hidden again, so it keeps the last anomaly text.
        if (varceros <= 61 && varunos <= 61) {
            textView11.setVisibility(View.INVISIBLE);
        } else {
            textView11.setVisibility(View.VISIBLE);
            textViewano.setVisibility(View.VISIBLE);
            textViewano.setText("Last anomalie: " + String.valueOf(varceros) + "% (0) and " + String.valueOf(varunos) + "% (1)");
        }
    }

    /**
     * Pauses output; the thread keeps running.
     */
    public void cerrar(View v) {
        encendido = 0;
    }

    /**
     * Resumes ticks; the thread is started here only if onCreate has not started it.
     */
    public void abrir(View v) {
        if (encen == 0) {
            thread.start();
        }

        encendido = 1;
        encen++;
    }

    /**
     * Opens the match-guessing screen as a new activity.
     */
    public void adminzon(View v) {
        Intent intent = new Intent(this, MainActivity2.class);
        startActivity(intent);
    }


}
