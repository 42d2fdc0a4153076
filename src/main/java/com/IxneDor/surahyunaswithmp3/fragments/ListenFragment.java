/*
 * Runs the listening screen: a vertical bar sets the music stream volume, a radio group picks one
 * of three recitation languages, and play and stop buttons start and stop TilawatService. The
 * chosen language and three per-language pause flags live in static fields that outlast any one
 * view, so a rebuilt screen checks the same language and, if the service is running, shows the
 * pause image again. onCreateView binds the views, then initBar and PlayInitiallize attach
 * listeners and set the starting state, in that order. A local broadcast receiver, registered on
 * play and removed on stop, moves the progress bar to the positions the broadcasts carry.
 */
package com.IxneDor.surahyunaswithmp3.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.IxneDor.surahyunaswithmp3.DeviceUtils;
import com.IxneDor.surahyunaswithmp3.R;
import com.IxneDor.surahyunaswithmp3.TilawatService;
import com.IxneDor.surahyunaswithmp3.VerticalSeekBar;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class ListenFragment extends Fragment {

    @BindView(R.id.btn_play_pause)
    Button btnPlay;

    @BindView(R.id.btn_stop)
    Button btnStop;

    /**
     * Starts with the SeekBarUpdate action, so a resume that reaches registerReceiver before any
     * fresh start still matches those broadcasts.
     */
    IntentFilter filter = new IntentFilter("SeekBarUpdate");


    @BindView(R.id.vertical_Seekbar)
    VerticalSeekBar verticalSeekBar;

    @BindView(R.id.rg)
    RadioGroup rg;

    private Unbinder unbinder;

    /**
     * These statics are shared by every instance; each PlayInitiallize run replaces the receiver
     * and manager with ones tied to the newest view and activity.
     */
    public static LocalBroadcastManager mLocalBroadcastManagerListen;
    public static BroadcastReceiver broadcastReceiver;
    public static int flag_lang; // 0 for Arabic 1 for arbic urdu 2 for arabic english
    /**
     * This class only reads the three pause flags and never assigns them; play picks its branch
     * from the flag of the language in flag_lang.
     */
    public static int flag_audio_isPauseArabic; // 0 for first entry, 1 for pause and 2 for playing
    public static int flag_audio_isPauseUrdu; // 0 for first entry, 1 for pause and 2 for playing
    public static int flag_audio_isPauseEnglish; // 0 for first entry, 1 for pause and 2 for playing
    View view;
    /**
     * Found in PlayInitiallize rather than bound, and written by the receiver whenever a progress
     * broadcast arrives.
     */
    public static SeekBar seekBar;

    /**
     * Set in onCreateView from the activity; both the volume listener and initBar use it, so it
     * must be set before initBar runs.
     */
    AudioManager mgr = null;


    public static ListenFragment newInstance() {
        return new ListenFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_listen, null);

        // Bind comes first, because the listeners below use verticalSeekBar, rg and the buttons.
        unbinder = ButterKnife.bind(this, view);

        // The ad request carries no extra options, and loading runs on its own without holding up
        // the return of the view.
        AdView mAdView = view.findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        mgr = (AudioManager)getActivity().getSystemService(Context.AUDIO_SERVICE);

        verticalSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Progress maps straight to a volume index on the music stream, with
                // FLAG_PLAY_SOUND asking for the system's feedback sound; for example, progress 7
                // sets index 7.
                mgr.setStreamVolume(AudioManager.STREAM_MUSIC,progress,AudioManager.FLAG_PLAY_SOUND);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        // Runs after the listener is attached; the progress it sets is the current music volume,
        // so the volume stays as it is.
        initBar(verticalSeekBar, AudioManager.STREAM_MUSIC);

        // Needs view set and the fields bound, both of which happen above.
        PlayInitiallize();

        return view;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Called to set up sound bars.
     */
    private void initBar(SeekBar sb, int streamType)
    {
        // The bar spans the stream's volume range and starts at its current volume. Progress
        // comes first, because setMax hands the progress to the listener, which sets the volume.
        sb.setProgress(mgr.getStreamVolume(streamType));
        // Example: a music stream with a maximum of 15 and a current volume of 7 gives a bar from
        // 0 to 15 resting at 7.
        sb.setMax(mgr.getStreamMaxVolume(streamType));
    }


    public void PlayInitiallize() {
        // The static seekBar now points at this view's bar, so broadcasts update the screen that
        // is showing.
        seekBar = view.findViewById(R.id.seekBar1);
        // Local broadcasts stay within this app's process.
        mLocalBroadcastManagerListen = LocalBroadcastManager.getInstance(getActivity());

        broadcastReceiver = new BroadcastReceiver() {

            @Override
            public void onReceive(Context context, Intent intent) {
                // The filters used here admit only SeekBarUpdate, so this check passes for every
                // broadcast they let through.
                if (intent.getAction().equals("SeekBarUpdate")) {
                    String position = intent.getStringExtra("seekBarPosition");

                    // The extra arrives as a string and is parsed to an int; a missing or
                    // non-numeric value makes parseInt throw NumberFormatException.
                    seekBar.setProgress(Integer.parseInt(position));
                }
            }
        };

        rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // A check that only shows the language already chosen, as when the view is
                // rebuilt below, stops nothing.
                if (checkedId == new int[]{R.id.rb_arabic, R.id.rb_arabic_urdu, R.id.rb_arabic_english}[flag_lang]) {
                    return;
                }
                // Picking another language sets flag_lang, stops TilawatService and resets the
                // play image, so the next play follows the new language's branch.
                switch (checkedId) {
                    case R.id.rb_arabic:
                        // These values index the id array in the check above, so flag_lang must
                        // stay in 0 to 2 or that lookup throws.
                        flag_lang = 0;
                        if (flag_audio_isPauseUrdu == 2 || flag_audio_isPauseUrdu == 1 || flag_audio_isPauseEnglish==2) {
                        }
                        // Stopping the service here leaves the progress receiver registered; only
                        // the stop button removes it.
                        getActivity().stopService(new Intent(
                                getActivity().getBaseContext(),
                                TilawatService.class));
                        btnPlay.setBackgroundResource(R.drawable.play);
                        break;

                    case R.id.rb_arabic_urdu:
                        flag_lang = 1;
                        if (flag_audio_isPauseArabic == 2 || flag_audio_isPauseArabic == 1 || flag_audio_isPauseEnglish==2) {
                        }
                        getActivity().stopService(new Intent(
                                getActivity().getBaseContext(),
                                TilawatService.class));
                        btnPlay.setBackgroundResource(R.drawable.play);
                        break;

                    case R.id.rb_arabic_english:
                        flag_lang = 2;
                        if (flag_audio_isPauseArabic == 2 || flag_audio_isPauseArabic == 1 || flag_audio_isPauseUrdu==2) {
                        }
                        getActivity().stopService(new Intent(
                                getActivity().getBaseContext(),
                                TilawatService.class));
                        btnPlay.setBackgroundResource(R.drawable.play);
                        break;
                }
            }
        });

        // Branches on the language and that language's pause flag. 0 starts fresh, registers the
        // progress receiver and shows the matching time string; 1 resumes and registers again with
        // the field's filter; 2 sends another start and shows play.
        btnPlay.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Example: flag_lang 1 with flag_audio_isPauseUrdu 1 skips the Arabic branches and
                // reaches the Urdu resume branch, which starts the service, shows pause and
                // registers with the existing filter. If no pair matches, no branch runs and the
                // tap does nothing.
                if (flag_lang == 0 && flag_audio_isPauseArabic == 0)
                {
                    startTilawat();
                    // A first start creates the filter again; the resume branches reuse this
                    // instance, or the one the field starts with when the view was rebuilt.
                    filter = new IntentFilter();
                    filter.addAction("SeekBarUpdate");
                    mLocalBroadcastManagerListen.registerReceiver(
                            broadcastReceiver, filter);
                    btnPlay.setBackgroundResource(R.drawable.pause);
                    // The toast shows a resource string tied to the chosen language; only the
                    // fresh-start branches show it.
                    Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.audio_arabic_time), Toast.LENGTH_LONG)
                            .show();
                }
                else if(flag_lang == 0 && flag_audio_isPauseArabic == 1)
                {
                    startTilawat();
                    mLocalBroadcastManagerListen.registerReceiver(
                            broadcastReceiver, filter);
                    btnPlay.setBackgroundResource(R.drawable.pause);
                }
                else if(flag_lang == 0 && flag_audio_isPauseArabic == 2)
                {
                    // With the flag at 2, the same start request is sent, but the button shows
                    // play and nothing is registered.
                    startTilawat();
                    btnPlay.setBackgroundResource(R.drawable.play);
                }
                else if(flag_lang == 1 && flag_audio_isPauseUrdu == 0)
                {
                    startTilawat();
                    filter = new IntentFilter();
                    filter.addAction("SeekBarUpdate");
                    mLocalBroadcastManagerListen.registerReceiver(
                            broadcastReceiver, filter);
                    btnPlay.setBackgroundResource(R.drawable.pause);
                    Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.audio_arabic_urdu_time), Toast.LENGTH_LONG)
                            .show();
                }
                else if(flag_lang == 1 && flag_audio_isPauseUrdu == 1)
                {
                    startTilawat();
                    btnPlay.setBackgroundResource(R.drawable.pause);
                    mLocalBroadcastManagerListen.registerReceiver(
                            broadcastReceiver, filter);
                }
                else if(flag_lang == 1 && flag_audio_isPauseUrdu == 2)
                {
                    startTilawat();
                    btnPlay.setBackgroundResource(R.drawable.play);
                }
                else if(flag_lang == 2 && flag_audio_isPauseEnglish == 0)
                {
                    startTilawat();
                    filter = new IntentFilter();
                    filter.addAction("SeekBarUpdate");
                    mLocalBroadcastManagerListen.registerReceiver(
                            broadcastReceiver, filter);
                    btnPlay.setBackgroundResource(R.drawable.pause);
                    Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.audio_arabic_english_time), Toast.LENGTH_LONG)
                            .show();
                }
                else if(flag_lang == 2 && flag_audio_isPauseEnglish == 1)
                {
                    startTilawat();
                    btnPlay.setBackgroundResource(R.drawable.pause);
                    mLocalBroadcastManagerListen.registerReceiver(
                            broadcastReceiver, filter);
                }
                else if(flag_lang == 2 && flag_audio_isPauseEnglish == 2)
                {
                    startTilawat();
                    btnPlay.setBackgroundResource(R.drawable.play);
                }
            }
        });

        // Stop resets the image, stops the service and removes the receiver from the shared
        // manager, so later progress broadcasts no longer move the bar.
        btnStop.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                btnPlay.setBackgroundResource(R.drawable.play);
                getActivity().stopService(new Intent(
                        getActivity().getBaseContext(),
                        TilawatService.class));
                mLocalBroadcastManagerListen
                        .unregisterReceiver(broadcastReceiver);
            }
        });

        // Found by id because these three are not bound fields.
        RadioButton rb_arabic = view.findViewById(R.id.rb_arabic);
        RadioButton rb_arabic_urdu = view.findViewById(R.id.rb_arabic_urdu);
        RadioButton rb_arabic_english = view.findViewById(R.id.rb_arabic_english);

        // Runs after the check-change listener is attached; the listener fires, but the check
        // matches flag_lang, so TilawatService keeps playing.
        if(flag_lang == 0)
        {
            rb_arabic.setChecked(true);
        }
        else if(flag_lang == 1)
        {
            rb_arabic_urdu.setChecked(true);
        }
        else if(flag_lang == 2)
        {
            rb_arabic_english.setChecked(true);
        }

        // The check is given only the activity, not the language, so this image does not depend on
        // flag_lang.
        if (DeviceUtils.isMyServiceRunning(getActivity()))
        {
            btnPlay.setBackgroundResource(R.drawable.pause);
        }

    }

    /**
     * On API 26 and above the intent goes to startForegroundService, which on that platform
     * obliges the service to call startForeground soon after; below that, plain startService is
     * used.
     */
    private void startTilawat()
    {
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
            getActivity().startForegroundService(new Intent(getActivity(), TilawatService.class));
        }else{
            getActivity().startService(new Intent(getActivity(), TilawatService.class));
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the four bound fields; the static seekBar and receiver are left as they are and
        // still refer to this view until the next PlayInitiallize.
        unbinder.unbind();
    }
}
