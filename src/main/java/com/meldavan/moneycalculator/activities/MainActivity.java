/*
 * Turns counts of notes and coins, entered per denomination, into per-denomination amounts, a
 * grand total, a note count, the total in English words and a translation of those words into a
 * chosen language. Each count field has a TextWatcher that writes its amount into a total view and
 * then calls calculateTotal, which sums those views, and calculateTotalNote, which sums the
 * counts, writes and speaks the words and starts a CallDownloadWordWebservice task. The task
 * fetches the translation off the UI thread and passes the reply to showTranslation, but only
 * while it is still the task held in callDownloadWordWebservice. Menu items open settings, share a
 * text summary (after an interstitial ad when one is loaded), rate the app, list more apps or
 * compose a feedback mail.
 */
package com.meldavan.moneycalculator.activities;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.meldavan.moneycalculator.R;
import com.meldavan.moneycalculator.helpers.ConnectivityHelper;
import com.meldavan.moneycalculator.prefs.SessionManager;
import com.meldavan.moneycalculator.utils.EnglishNumberToWords;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URI;
import java.util.Locale;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;

public class MainActivity extends AppCompatActivity implements TextToSpeech.OnInitListener {
    /**
     * Holds the task started last. onPostExecute shows a reply only when its own task is still
     * this one, and calculateTotalNote sets the field to null so that replies still pending are
     * dropped.
     */
    CallDownloadWordWebservice callDownloadWordWebservice;
    AdView mAdView;
    private ImageView ivTwoThousand, ivFiveHundred, ivTwoHundred, ivOneHundred, ivFifty, ivTwenty, ivTen, ivFive, ivTwo, ivOne;
    private EditText etTwoThousandNote, etFiveHundredNote, etTwoHundredNote, etOneHundredNote, etFiftyNote, etTwentyNote, etTenNote, etFiveNote, etTwoNote, etOneNote;
    private TextView tvTwoThousandTotal, tvFiveHundredTotal, tvTwoHundredTotal, tvOneHundredTotal, tvFiftyTotal, tvTwentyTotal, tvTenTotal, tvFiveTotal, tvTwoTotal, tvOneTotal;
    private TextView tvTotalNote, tvTotal, tvClear;
    private TextView tvEnglishText, tvGujaratiText, tvToLanguage;
    private Button btnChange;
    private TextToSpeech tts;
    /**
     * Parallel arrays read from resources. The same index picks the name shown in tvToLanguage and
     * the code sent as the target language, so both arrays must keep the same order and length.
     */
    String[] languageNames, languageCodes;
    /**
     * Index into languageNames and languageCodes, used until the user picks another entry in the
     * dialog. It must be lower than the length of both arrays, or reading the name in onCreate
     * throws.
     */
    int languagePosition = 25;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // All view lookups must finish before init(), which loads images into these views and
        // attaches listeners to the count fields.
        ivTwoThousand = findViewById(R.id.ivTwoThousand);
        ivFiveHundred = findViewById(R.id.ivFiveHundred);
        ivTwoHundred = findViewById(R.id.ivTwoHundred);
        ivOneHundred = findViewById(R.id.ivOneHundred);
        ivFifty = findViewById(R.id.ivFifty);
        ivTwenty = findViewById(R.id.ivTwenty);
        ivTen = findViewById(R.id.ivTen);
        ivFive = findViewById(R.id.ivFive);
        ivTwo = findViewById(R.id.ivTwo);
        ivOne = findViewById(R.id.ivOne);

        etTwoThousandNote = findViewById(R.id.etTwoThousandNote);
        etFiveHundredNote = findViewById(R.id.etFiveHundredNote);
        etTwoHundredNote = findViewById(R.id.etTwoHundredNote);
        etOneHundredNote = findViewById(R.id.etOneHundredNote);
        etFiftyNote = findViewById(R.id.etFiftyNote);
        etTwentyNote = findViewById(R.id.etTwentyNote);
        etTenNote = findViewById(R.id.etTenNote);
        etFiveNote = findViewById(R.id.etFiveNote);
        etTwoNote = findViewById(R.id.etTwoNote);
        etOneNote = findViewById(R.id.etOneNote);


        tvTwoThousandTotal = findViewById(R.id.tvTwoThousandTotal);
        tvFiveHundredTotal = findViewById(R.id.tvFiveHundredTotal);
        tvTwoHundredTotal = findViewById(R.id.tvTwoHundredTotal);
        tvOneHundredTotal = findViewById(R.id.tvOneHundredTotal);
        tvFiftyTotal = findViewById(R.id.tvFiftyTotal);
        tvTwentyTotal = findViewById(R.id.tvTwentyTotal);
        tvTenTotal = findViewById(R.id.tvTenTotal);
        tvFiveTotal = findViewById(R.id.tvFiveTotal);
        tvTwoTotal = findViewById(R.id.tvTwoTotal);
        tvOneTotal = findViewById(R.id.tvOneTotal);

        tvTotal = findViewById(R.id.tvTotal);
        tvTotalNote = findViewById(R.id.tvTotalNote);
        tvClear = findViewById(R.id.tvClear);
        btnChange = findViewById(R.id.btnChange);
        tvEnglishText = findViewById(R.id.tvEnglishText);
        tvGujaratiText = findViewById(R.id.tvGujaratiText);
        tvToLanguage = findViewById(R.id.tvToLanguage);

        // Passing this as the listener makes onInit run once the engine is ready, and the US
        // locale is set only then.
        tts = new TextToSpeech(this, this);
        languageNames = getResources().getStringArray(R.array.language_name_array);
        languageCodes = getResources().getStringArray(R.array.language_code_array);
        // Shows the default language name. The arrays must be loaded first, which the two lines
        // above do.
        tvToLanguage.setText(languageNames[languagePosition]);

        init();
        mAdView = findViewById(R.id.adView);
        // The banner stays GONE until onAdLoaded makes it visible, so a failed load takes no
        // layout space. The other callbacks only log.
        mAdView.setVisibility(View.GONE);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                mAdView.setVisibility(View.VISIBLE);
                Log.e("onAdLoaded", "onAdLoaded");
            }

            @Override
            public void onAdFailedToLoad(int error) {
                Log.e("onAdFailedToLoad", "onAdFailedToLoad " + error);
            }

            @Override
            public void onAdOpened() {
                Log.e("onAdOpened", "onAdOpened");
            }

            @Override
            public void onAdLeftApplication() {
                Log.e("onAdLeftApplication", "onAdLeftApplication");
            }

            @Override
            public void onAdClosed() {
                Log.e("onAdClosed", "onAdClosed");
            }
        });

        // The interstitial must exist before loadInterstitialAds runs, because that method calls
        // loadAd on this field.
        mInterstitialAd = new InterstitialAd(MainActivity.this);
        mInterstitialAd.setAdUnitId(getResources().getString(R.string.interestial_home_footer));

        loadInterstitialAds();

        // Only onAdClosed acts, and it calls share(), so when the share menu item shows the ad,
        // the share sheet opens once the ad is dismissed.
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
            }

            @Override
            public void onAdOpened() {
            }

            @Override
            public void onAdLeftApplication() {
            }

            @Override
            public void onAdClosed() {
                share();
            }
        });
    }

    /**
     * Starts one load with a default request. It is called only from onCreate, so the interstitial
     * is requested once per activity instance.
     */
    private void loadInterstitialAds() {
        // Create ad request.
        AdRequest adRequest = new AdRequest.Builder().build();

        // Begin loading your interstitial.
        mInterstitialAd.loadAd(adRequest);

    }

    /**
     * Assigned and loaded in onCreate. onOptionsItemSelected checks isLoaded before showing it.
     */
    InterstitialAd mInterstitialAd;

    /**
     * Ends the activity directly with finish() instead of the default back handling.
     */
    @Override
    public void onBackPressed() {
        finish();
    }

    /**
     * The speech engine is stopped and then shut down to release it, and the banner is destroyed,
     * all before super.onDestroy().
     */
    @Override
    public void onDestroy() {
        if (tts != null) {
            tts.stop();
            tts.shutdown();
        }

        if (mAdView != null) {
            mAdView.destroy();
        }
        super.onDestroy();
    }

    /**
     * Applies US English only when the engine reports SUCCESS. Any other status leaves the
     * language unset.
     */
    @Override
    public void onInit(int status) {
        if (status == TextToSpeech.SUCCESS) {
            tts.setLanguage(Locale.US);
        }
    }

    /**
     * Speaks the current words, flushing any speech still queued, only while the stored SOUND
     * value is empty. Its default is empty, so speech stays on until that value is stored as
     * something non-empty.
     */
    private void speakOut() {
        if (SessionManager.getSessionString("SOUND", "").isEmpty()) {
            tts.speak(tvEnglishText.getText().toString(), TextToSpeech.QUEUE_FLUSH, null);
        }
    }

    /**
     * Loads each denomination image with Glide and wires the ten watchers and the two click
     * listeners. It is called once from onCreate, after all views are found.
     */
    private void init() {
        Glide.with(this).load(R.drawable.twothousand).into(ivTwoThousand);
        Glide.with(this).load(R.drawable.fivehundred).into(ivFiveHundred);
        Glide.with(this).load(R.drawable.twohundred).into(ivTwoHundred);
        Glide.with(this).load(R.drawable.onehundred).into(ivOneHundred);
        Glide.with(this).load(R.drawable.fifty).into(ivFifty);
        Glide.with(this).load(R.drawable.twenty).into(ivTwenty);
        Glide.with(this).load(R.drawable.ten).into(ivTen);
        Glide.with(this).load(R.drawable.five).into(ivFive);
        Glide.with(this).load(R.drawable.two).into(ivTwo);
        Glide.with(this).load(R.drawable.one).into(ivOne);

        etTwoThousandNote.addTextChangedListener(textWatcherTwoThousand);
        etFiveHundredNote.addTextChangedListener(textWatcherFiveHundred);
        etTwoHundredNote.addTextChangedListener(textWatcherTwoHundred);
        etOneHundredNote.addTextChangedListener(textWatcherOneHundred);
        etFiftyNote.addTextChangedListener(textWatcherFifty);
        etTwentyNote.addTextChangedListener(textWatcherTwenty);
        etTenNote.addTextChangedListener(textWatcherTen);
        etFiveNote.addTextChangedListener(textWatcherFive);
        etTwoNote.addTextChangedListener(textWatcherTwo);
        etOneNote.addTextChangedListener(textWatcherOne);

        tvClear.setOnClickListener(onClickListenerClear);
        btnChange.setOnClickListener(onClickListenerChange);
    }

    /**
     * Opens a list dialog of languageNames. The chosen index updates languagePosition and the
     * label, and when words are shown it also starts a fresh translation.
     */
    View.OnClickListener onClickListenerChange = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
            builder.setItems(languageNames, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // The old translation is cleared at once so it does not sit under the new
                    // language name while the request runs.
                    dialog.dismiss();
                    tvGujaratiText.setText("");
                    languagePosition = which;
                    tvToLanguage.setText(languageNames[languagePosition]);
                    // Re-sends tvEnglishText, which holds the dotless words, instead of calling
                    // the converter again. With no words shown (total 0), only the selection is
                    // stored. Assigning the field makes this task the one whose reply is shown.
                    if (!tvEnglishText.getText().toString().isEmpty()) {
                        if (ConnectivityHelper.isConnectingToInternet(MainActivity.this)) {
                            callDownloadWordWebservice = new CallDownloadWordWebservice();
                            callDownloadWordWebservice.execute(tvEnglishText.getText().toString(), languageCodes[languagePosition]);
                        } else {
                            setDialogInternet();
                        }
                    }
                }
            });
            builder.setTitle(R.string.str_select_your_language);
            builder.create().show();

        }
    };


    /**
     * Setting each field to empty fires its watcher, so every amount view is blanked and both
     * totals are recomputed after each field. After the last one the total is 0, and the word and
     * translation views are emptied.
     */
    View.OnClickListener onClickListenerClear = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            etOneNote.setText("");
            etTwoNote.setText("");
            etFiveNote.setText("");
            etTenNote.setText("");
            etTwentyNote.setText("");
            etFiftyNote.setText("");
            etOneHundredNote.setText("");
            etTwoHundredNote.setText("");
            etFiveHundredNote.setText("");
            etTwoThousandNote.setText("");


        }
    };
    /**
     * Every watcher has the same shape. When its field is not empty, it writes count × face value
     * to the matching total view, otherwise it blanks that view, and then it recomputes both
     * totals. Example: typing 3 here gives 3 × 2000 = 6000 in tvTwoThousandTotal.
     */
    TextWatcher textWatcherTwoThousand = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // The field is read again instead of using s. Both hold the same text, because this
            // watcher is attached only to this field.
            if (!etTwoThousandNote.getText().toString().isEmpty())
                tvTwoThousandTotal.setText(String.valueOf(Integer.parseInt(etTwoThousandNote.getText().toString()) * 2000));
            else
                tvTwoThousandTotal.setText("");
            calculateTotal();
            calculateTotalNote();
        }
    };

    /**
     * Same pattern with face value 500. Example: 4 notes show 2000.
     */
    TextWatcher textWatcherFiveHundred = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            if (!etFiveHundredNote.getText().toString().isEmpty())
                tvFiveHundredTotal.setText(String.valueOf(Integer.parseInt(etFiveHundredNote.getText().toString()) * 500));
            else
                tvFiveHundredTotal.setText("");
            calculateTotal();
            calculateTotalNote();
        }
    };

    /**
     * Same pattern with face value 200. Example: 5 notes show 1000.
     */
    TextWatcher textWatcherTwoHundred = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            if (!etTwoHundredNote.getText().toString().isEmpty())
                tvTwoHundredTotal.setText(String.valueOf(Integer.parseInt(etTwoHundredNote.getText().toString()) * 200));
            else
                tvTwoHundredTotal.setText("");
            calculateTotal();
            calculateTotalNote();
        }
    };

    /**
     * Same pattern with face value 100. Example: 6 notes show 600.
     */
    TextWatcher textWatcherOneHundred = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            if (!etOneHundredNote.getText().toString().isEmpty())
                tvOneHundredTotal.setText(String.valueOf(Integer.parseInt(etOneHundredNote.getText().toString()) * 100));
            else
                tvOneHundredTotal.setText("");
            calculateTotal();
            calculateTotalNote();
        }
    };

    /**
     * Same pattern with face value 50. Example: 3 notes show 150.
     */
    TextWatcher textWatcherFifty = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            if (!etFiftyNote.getText().toString().isEmpty())
                tvFiftyTotal.setText(String.valueOf(Integer.parseInt(etFiftyNote.getText().toString()) * 50));
            else
                tvFiftyTotal.setText("");
            calculateTotal();
            calculateTotalNote();
        }
    };

    /**
     * Same pattern with face value 20. Example: 2 notes show 40.
     */
    TextWatcher textWatcherTwenty = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            if (!etTwentyNote.getText().toString().isEmpty())
                tvTwentyTotal.setText(String.valueOf(Integer.parseInt(etTwentyNote.getText().toString()) * 20));
            else
                tvTwentyTotal.setText("");
            calculateTotal();
            calculateTotalNote();
        }
    };

    /**
     * Same pattern with face value 10. Example: 9 give 90.
     */
    TextWatcher textWatcherTen = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            if (!etTenNote.getText().toString().isEmpty())
                tvTenTotal.setText(String.valueOf(Integer.parseInt(etTenNote.getText().toString()) * 10));
            else
                tvTenTotal.setText("");
            calculateTotal();
            calculateTotalNote();
        }
    };

    /**
     * Same pattern with face value 5. Example: 3 give 15.
     */
    TextWatcher textWatcherFive = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            if (!etFiveNote.getText().toString().isEmpty())
                tvFiveTotal.setText(String.valueOf(Integer.parseInt(etFiveNote.getText().toString()) * 5));
            else
                tvFiveTotal.setText("");
            calculateTotal();
            calculateTotalNote();
        }
    };

    /**
     * Same pattern with face value 2. Example: 4 give 8.
     */
    TextWatcher textWatcherTwo = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            if (!etTwoNote.getText().toString().isEmpty())
                tvTwoTotal.setText(String.valueOf(Integer.parseInt(etTwoNote.getText().toString()) * 2));
            else
                tvTwoTotal.setText("");

            calculateTotal();
            calculateTotalNote();
        }
    };
    /**
     * For one rupee the amount equals the count, so the text is parsed and written back without
     * multiplying. Example: 7 coins show 7.
     */
    TextWatcher textWatcherOne = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            if (!etOneNote.getText().toString().isEmpty())
                tvOneTotal.setText(String.valueOf(Integer.parseInt(etOneNote.getText().toString())));
            else
                tvOneTotal.setText("");
            calculateTotal();
            calculateTotalNote();
        }
    };

    /**
     * Sums the ten amount views instead of the fields, so it depends on each watcher having
     * written its amount first. Blank views count as 0. Example: 6000 + 2000 + 7 puts 8007 in
     * tvTotal.
     */
    private void calculateTotal() {

        int twoThousand = 0, fiveHundred = 0, twoHundred = 0, oneHundred = 0, fifty = 0, twenty = 0, ten = 0, five = 0, two = 0, one = 0;
        twoThousand = (!tvTwoThousandTotal.getText().toString().isEmpty()) ? Integer.parseInt(tvTwoThousandTotal.getText().toString()) : 0;
        fiveHundred = (!tvFiveHundredTotal.getText().toString().isEmpty()) ? Integer.parseInt(tvFiveHundredTotal.getText().toString()) : 0;
        twoHundred = (!tvTwoHundredTotal.getText().toString().isEmpty()) ? Integer.parseInt(tvTwoHundredTotal.getText().toString()) : 0;
        oneHundred = (!tvOneHundredTotal.getText().toString().isEmpty()) ? Integer.parseInt(tvOneHundredTotal.getText().toString()) : 0;
        fifty = (!tvFiftyTotal.getText().toString().isEmpty()) ? Integer.parseInt(tvFiftyTotal.getText().toString()) : 0;
        twenty = (!tvTwentyTotal.getText().toString().isEmpty()) ? Integer.parseInt(tvTwentyTotal.getText().toString()) : 0;
        ten = (!tvTenTotal.getText().toString().isEmpty()) ? Integer.parseInt(tvTenTotal.getText().toString()) : 0;
        five = (!tvFiveTotal.getText().toString().isEmpty()) ? Integer.parseInt(tvFiveTotal.getText().toString()) : 0;
        two = (!tvTwoTotal.getText().toString().isEmpty()) ? Integer.parseInt(tvTwoTotal.getText().toString()) : 0;
        one = (!tvOneTotal.getText().toString().isEmpty()) ? Integer.parseInt(tvOneTotal.getText().toString()) : 0;

        // The sum is written back as text because calculateTotalNote and share read the total from
        // this view, not from a field.
        tvTotal.setText(String.valueOf(twoThousand + fiveHundred + twoHundred + oneHundred + fifty + twenty + ten + five + two + one));

    }

    /**
     * Sums the raw counts, counting blanks as 0, and then derives the words, speech and
     * translation from tvTotal. Example: counts of 3, 4 and 7 put 14 in tvTotalNote.
     */
    private void calculateTotalNote() {

        int twoThousand = 0, fiveHundred = 0, twoHundred = 0, oneHundred = 0, fifty = 0, twenty = 0, ten = 0, five = 0, two = 0, one = 0;
        twoThousand = (!etTwoThousandNote.getText().toString().isEmpty()) ? Integer.parseInt(etTwoThousandNote.getText().toString()) : 0;
        fiveHundred = (!etFiveHundredNote.getText().toString().isEmpty()) ? Integer.parseInt(etFiveHundredNote.getText().toString()) : 0;
        twoHundred = (!etTwoHundredNote.getText().toString().isEmpty()) ? Integer.parseInt(etTwoHundredNote.getText().toString()) : 0;
        oneHundred = (!etOneHundredNote.getText().toString().isEmpty()) ? Integer.parseInt(etOneHundredNote.getText().toString()) : 0;
        fifty = (!etFiftyNote.getText().toString().isEmpty()) ? Integer.parseInt(etFiftyNote.getText().toString()) : 0;
        twenty = (!etTwentyNote.getText().toString().isEmpty()) ? Integer.parseInt(etTwentyNote.getText().toString()) : 0;
        ten = (!etTenNote.getText().toString().isEmpty()) ? Integer.parseInt(etTenNote.getText().toString()) : 0;
        five = (!etFiveNote.getText().toString().isEmpty()) ? Integer.parseInt(etFiveNote.getText().toString()) : 0;
        two = (!etTwoNote.getText().toString().isEmpty()) ? Integer.parseInt(etTwoNote.getText().toString()) : 0;
        one = (!etOneNote.getText().toString().isEmpty()) ? Integer.parseInt(etOneNote.getText().toString()) : 0;

        tvTotalNote.setText(String.valueOf(twoThousand + fiveHundred + twoHundred + oneHundred + fifty + twenty + ten + five + two + one));

        // This reads tvTotal, so calculateTotal must run first in every watcher. When the total is
        // blank or 0, the word and translation views are emptied, no pending translation may fill
        // them again, and the method returns here.
        if (tvTotal.getText().toString().isEmpty() || tvTotal.getText().toString().equalsIgnoreCase("0") || tvTotal.getText().toString().equalsIgnoreCase("00")) {
            tvEnglishText.setText("");
            tvGujaratiText.setText("");
            callDownloadWordWebservice = null;
            return;
        }

        // Only the displayed words have dots removed. The request below sends the converter output
        // unchanged, and the translated text has its dots removed in showTranslation.
        tvEnglishText.setText(EnglishNumberToWords.convert(Long.parseLong(tvTotal.getText().toString())).replace(".", ""));
        // speakOut reads tvEnglishText, so it must follow the setText above. The words are spoken
        // again on every change to any count.
        speakOut();
        if (!tvEnglishText.getText().toString().isEmpty()) {
            // Each non-zero change builds a new task and stores it in the field before execute,
            // which makes it the current one. When offline, the internet dialog opens on every
            // edit instead of a request.
            if (ConnectivityHelper.isConnectingToInternet(MainActivity.this)) {
                callDownloadWordWebservice = new CallDownloadWordWebservice();
                callDownloadWordWebservice.execute((EnglishNumberToWords.convert(Long.parseLong(tvTotal.getText().toString()))), languageCodes[languagePosition]);
            } else {
                setDialogInternet();
            }
        }
    }

    /**
     * Parses the reply as a JSON array whose first element is a list of segments, each an array
     * with its translated text at index 0. The segment texts are joined in order and shown with
     * dots removed. Example: [[["one ",...],["two",...]]] gives "one two". Any parse error is
     * logged, and the view keeps the empty text set in onPreExecute.
     */
    private void showTranslation(String response) {
        try {

            JSONArray jr = new JSONArray(response);
            // jr is replaced by the inner list at index 0. A reply whose first element is not an
            // array throws here and ends up in the catch.
            jr = jr.getJSONArray(0);

            StringBuilder stringBuilder = new StringBuilder();

            for (int i = 0; i < jr.length(); i++) {
                JSONArray jr1 = jr.getJSONArray(i);
                String data = jr1.getString(0);

                stringBuilder.append(data);
            }

            tvGujaratiText.setText(stringBuilder.toString().replace(".", ""));
        } catch (Exception e) {
            Log.e("response", e.getMessage());
        }
    }


    /**
     * Sends params[0], the English words, and params[1], the target language code, as a GET
     * request, and returns the first line of the reply, or null when anything fails.
     * doInBackground runs on a worker thread, while onPreExecute and onPostExecute run on the UI
     * thread and may touch views.
     */
    class CallDownloadWordWebservice extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Clears any earlier translation on the UI thread before the request starts.
            tvGujaratiText.setText("");
        }

        @Override
        protected String doInBackground(String... params) {

            // Only spaces and runs of newlines are percent-encoded, and all other characters go
            // into the URI as they are. Example: "one hundred" becomes "one%20hundred".
            String word = params[0];
            word = word.replace(" ", "%20");
            word = word.replaceAll("[\\n]+", "%0A");

            String line = null;
            // The base address comes from the TRANSLATE_URL session value and falls back to the
            // built-in endpoint. The query fixes the source language to English and adds the
            // target code and the words.
            String webservice = SessionManager.getSessionString("TRANSLATE_URL", "https://translate.googleapis.com/translate_a/single") + "?client=gtx&dt=t&ie=UTF-8&oe=UTF-8&sl=en&tl=" + params[1] + "&q=" + word;
            try {
                HttpClient client = new DefaultHttpClient();
                HttpGet request = new HttpGet();

                request.setURI(new URI(webservice));
                HttpResponse response = client.execute(request);
                BufferedReader in = new BufferedReader(new InputStreamReader(response.getEntity().getContent()));
                // Only the first line of the body is read. The reply is expected to fit on one
                // line for showTranslation to parse it.
                line = in.readLine();
                in.close();
                client.getConnectionManager().shutdown();

                Log.e("line", line + "\n" + webservice);
            } catch (Exception e) {

                // Any exception is logged and leaves line null, which onPostExecute skips.
                e.printStackTrace();

                Log.e("fileex", e.getMessage());
            }

            return line;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);

            // Only the most recently started task shows its reply, so a request that answers late
            // never replaces newer words.
            if (s != null && this == callDownloadWordWebservice) {
                Log.e("s", s);
                showTranslation(s);
            }
        }
    }

    /**
     * Shows a simple alert. Its Ok listener is empty because an AlertDialog button dismisses the
     * dialog by itself.
     */
    private void setDialogInternet() {
        AlertDialog.Builder adb = new AlertDialog.Builder(MainActivity.this);
        adb.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {

            }
        });

        adb.setTitle("No Internet");
        adb.setMessage("Please Turn on internet.");
        adb.setIcon(R.mipmap.ic_launcher);
        adb.show();

    }

    /**
     * Builds a plain-text summary with one line per denomination as "label X count = amount", then
     * the two totals and a link, and sends it with ACTION_SEND. checkData writes 0 for blank
     * views. Example: a blank five field gives "label X 0 = 0".
     */
    private void share() {
        String msg1 = getResources().getString(R.string.str_two_thousand) + " X " + checkData(etTwoThousandNote.getText().toString()) + " = " + checkData(tvTwoThousandTotal.getText().toString()) + "\n";
        String msg2 = getResources().getString(R.string.str_five_hundred) + " X " + checkData(etFiveHundredNote.getText().toString()) + " = " + checkData(tvFiveHundredTotal.getText().toString()) + "\n";
        String msg3 = getResources().getString(R.string.str_two_hundred) + " X " + checkData(etTwoHundredNote.getText().toString()) + " = " + checkData(tvTwoHundredTotal.getText().toString()) + "\n";
        String msg4 = getResources().getString(R.string.str_one_hundred) + " X " + checkData(etOneHundredNote.getText().toString()) + " = " + checkData(tvOneHundredTotal.getText().toString()) + "\n";
        String msg5 = getResources().getString(R.string.str_fifty) + " X " + checkData(etFiftyNote.getText().toString()) + " = " + checkData(tvFiftyTotal.getText().toString()) + "\n";
        String msg6 = getResources().getString(R.string.str_twenty) + " X " + checkData(etTwentyNote.getText().toString()) + " = " + checkData(tvTwentyTotal.getText().toString()) + "\n";
        String msg7 = getResources().getString(R.string.str_ten) + " X " + checkData(etTenNote.getText().toString()) + " = " + checkData(tvTenTotal.getText().toString()) + "\n";
        String msg8 = getResources().getString(R.string.str_five) + " X " + checkData(etFiveNote.getText().toString()) + " = " + checkData(tvFiveTotal.getText().toString()) + "\n";
        String msg9 = getResources().getString(R.string.str_two) + " X " + checkData(etTwoNote.getText().toString()) + " = " + checkData(tvTwoTotal.getText().toString()) + "\n";
        String msg10 = getResources().getString(R.string.str_one) + " X " + checkData(etOneNote.getText().toString()) + " = " + checkData(tvOneTotal.getText().toString()) + "\n\n";
        // The two totals are copied exactly as shown and are not passed through checkData.
        String msg11 = "Total Ruppees :- " + tvTotal.getText().toString() + "\n";
        String msg12 = "Total Notes :- " + tvTotalNote.getText().toString() + "\n\n";
        String url = String.valueOf(Uri.parse(getResources().getString(R.string.about_us_web_link)));
        String msg13 = "Provided By -\n" + url;


        Intent share = new Intent(Intent.ACTION_SEND);

        share.setType("text/html");

        share.putExtra(android.content.Intent.EXTRA_TEXT, msg1 + msg2 + msg3 + msg4 + msg5 + msg6 + msg7 + msg8 + msg9 + msg10 + msg11 + msg12 + msg13);

        // startActivity is called directly, without Intent.createChooser, so the system resolves
        // the receiving app itself.
        startActivity(share);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu, menu);
        return super.onCreateOptionsMenu(menu);
    }


    /**
     * Returns true for each handled item, and unknown ids go to the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        int id = item.getItemId();

        switch (id) {
            case R.id.menu_settings:

                Intent i = new Intent(MainActivity.this, SettingsActivity.class);
                startActivity(i);

                break;

            case R.id.menu_share:
                // When the interstitial is ready, it is shown and share runs from its onAdClosed.
                // Otherwise sharing happens at once.
                if (mInterstitialAd.isLoaded()) {
                    mInterstitialAd.show();
                } else {
                    share();
                }
                break;

            case R.id.menu_rating:
                // Tries the store link first. If no app can open it, ActivityNotFoundException
                // leads to the web link instead.
                try {

                    Intent i1 = new Intent(Intent.ACTION_VIEW, Uri.parse(getResources().getString(R.string.about_us_play_store_link)));
                    startActivity(i1);


                } catch (ActivityNotFoundException e) {

                    Intent i1 = new Intent(Intent.ACTION_VIEW, Uri.parse(getResources().getString(R.string.about_us_web_link)));
                    startActivity(i1);
                }

                break;

            case R.id.more_App:

                // Same fallback as the rating item, from the store link to the web link.
                try {

                    Intent i1 = new Intent(Intent.ACTION_VIEW, Uri.parse(getResources().getString(R.string.more_apps_play_store_link)));
                    startActivity(i1);

                } catch (ActivityNotFoundException anfe) {

                    Intent i1 = new Intent(Intent.ACTION_VIEW, Uri.parse(getResources().getString(R.string.more_apps_web_link)));
                    startActivity(i1);
                }

                break;

            case R.id.FeedBack:

                // Subject, body and address are each encoded with Uri.encode before they are
                // joined into a mailto URI, so spaces and symbols in the strings do not break the
                // query. ACTION_SENDTO with a mailto URI targets mail apps, offered through a
                // chooser.
                String subject = Uri.encode(getResources().getString(R.string.subject));
                String message_body = Uri.encode(getResources().getString(R.string.email_body));
                String uriText = "mailto:" + Uri.encode(getResources().getString(R.string.email)) +
                        "?subject=" + subject +
                        "&body=" + message_body;
                Uri uri = Uri.parse(uriText);

                Intent sendIntent = new Intent(Intent.ACTION_SENDTO);
                sendIntent.setData(uri);
                startActivity(Intent.createChooser(sendIntent, "Send mail..."));

                break;

            default:
                return super.onOptionsItemSelected(item);
        }
        return true;
    }

    /**
     * Returns "0" for an empty string and the string unchanged otherwise. Only share uses it, for
     * the per-denomination lines.
     */
    private String checkData(String str) {
        return str.isEmpty() ? "0" : str;
    }

}
