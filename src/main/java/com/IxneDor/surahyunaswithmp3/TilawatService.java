/*
 * Plays one of three bundled recordings of the surah in a service, using ListenFragment's static
 * flags and seek bar as the state it shares with the screen. onCreate picks the recording from
 * ListenFragment.flag_lang and starts it. Each onStartCommand then steps a per-language flag
 * through 0 (just created), 2 (playing) and 1 (paused), toggling play and pause. While a track
 * plays, a worker thread running run() broadcasts the position once a second through
 * LocalBroadcastManager, and user drags on the seek bar come back through onProgressChanged to
 * seek the player. onDestroy rewinds and stops an active player and sets all three flags back to
 * 0.
 */
package com.IxneDor.surahyunaswithmp3;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.IBinder;
import android.widget.SeekBar;
import android.widget.Toast;

import androidx.core.app.NotificationCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.IxneDor.surahyunaswithmp3.fragments.ListenFragment;

public class TilawatService extends Service implements Runnable, SeekBar.OnSeekBarChangeListener {
    /**
     * Static, so the players outlive a single service instance. onCreate releases the earlier
     * player of its language before it makes a new one.
     */
    static MediaPlayer mpEnglish;
    static MediaPlayer mpUrdu;
    static MediaPlayer mpArabic;

    /**
     * Created in onCreate, which comes before any onStartCommand, so it exists before run() sends
     * its "SeekBarUpdate" broadcasts.
     */
    LocalBroadcastManager mLocalBroadcastManager;

    @Override
    public void onCreate() {
        super.onCreate();

        // On Android O and later the notification is posted and the service moved to the
        // foreground before playback starts.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            oreoStartService();
        }

        // Registers this service as the listener so user drags seek the active player.
        // ListenFragment.seekBar must already be non-null when the service is created.
        ListenFragment.seekBar.setOnSeekBarChangeListener(this);
        mLocalBroadcastManager = LocalBroadcastManager.getInstance(TilawatService.this);
        if (ListenFragment.flag_lang == 0)//arabic
        {

            if (mpArabic != null) {
                mpArabic.release();
            }
            // MediaPlayer.create returns an already prepared player, so start() can follow at once
            // without a prepare step.
            mpArabic = MediaPlayer.create(this, R.raw.surah_yunus0);

            mpArabic.start();

        } else if (ListenFragment.flag_lang == 1)//urdu
        {

            if (mpUrdu != null) {
                mpUrdu.release();
            }
            mpUrdu = MediaPlayer.create(this, R.raw.surah_yunus_urdu);
            mpUrdu.start();

        } else if (ListenFragment.flag_lang == 2)//english
        {
            if (mpEnglish != null) {
                mpEnglish.release();
            }
            mpEnglish = MediaPlayer.create(this, R.raw.surah_yunus_english);
            mpEnglish.start();
        }
    }

    /**
     * Builds a notification whose tap opens MainActivity, creates channel "517" at low importance,
     * and posts it under id 1. It then calls startForeground with the same id and notification, so
     * one notification stands for the running service.
     */
    private void oreoStartService() {

        Intent intentOreo = new Intent(this.getApplicationContext(), MainActivity.class);
        // FLAG_CANCEL_CURRENT cancels any earlier matching PendingIntent and builds a new one with
        // this intent.
        PendingIntent pendingOreo = PendingIntent.getActivity(this, 0, intentOreo, PendingIntent.FLAG_CANCEL_CURRENT);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, "517");
        NotificationCompat.InboxStyle inboxStyle = new NotificationCompat.InboxStyle();
        inboxStyle.addLine("Example Apps by Jane Doe");

        Notification notification = builder.setSmallIcon(R.drawable.ic_notification).setTicker("Surah Yunus with mp3").setWhen(0).setAutoCancel(true)
                .setContentTitle("Surah Yunus with mp3")
                .setContentIntent(pendingOreo)
                .setStyle(inboxStyle)
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setLargeIcon(BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher))
                .setContentText("Recitation of Surah Yunus with mp3...")
                .build();

        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        // The channel must exist before notify on O and later. The check lets the O-only
        // NotificationChannel API compile, even though the caller already tests the version.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel notificationChannel = new NotificationChannel("517", "surah_yunus_recitation_channel", NotificationManager.IMPORTANCE_LOW);
            notificationChannel.enableLights(true);
            notificationChannel.setLightColor(Color.WHITE);
            notificationManager.createNotificationChannel(notificationChannel);

        }

        notificationManager.notify(1, notification);
        startForeground(1, notification);


    }

    /**
     * Each call toggles playback for the language in flag_lang. State 0 means the player was
     * already started by onCreate, so only the seek bar max and a tracking thread are set up.
     * State 1 resumes and shows the remaining time. State 2 pauses. A flag outside 0 to 2 matches
     * no branch and the call does nothing.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        if (ListenFragment.flag_lang == 0 && ListenFragment.flag_audio_isPauseArabic == 0) {
            ListenFragment.flag_audio_isPauseArabic = 2;

            ListenFragment.seekBar.setMax(mpArabic.getDuration());

            // The tracking thread exits once the player stops playing, so every move into state 2
            // starts a new thread.
            new Thread(this).start();

        } else if (ListenFragment.flag_lang == 0 && ListenFragment.flag_audio_isPauseArabic == 1) {
            ListenFragment.flag_audio_isPauseArabic = 2;

            mpArabic.start();
            ListenFragment.seekBar.setMax(mpArabic.getDuration());

            new Thread(this).start();

            double duration = mpArabic.getDuration();

            double current_position = mpArabic.getCurrentPosition();

            // Remaining whole seconds, truncated. For example, duration 600500 ms at position
            // 400000 gives 200500 / 1000 = 200.5, which becomes 200.
            int left_Duration = (int) ((duration - current_position) / 1000);

            int mints_left = left_Duration / 60;

            // Continuing the example: 200 / 60 = 3 minutes, and 200 - 180 = 20 seconds.
            int secs_left = left_Duration - (60 * mints_left);

            Toast.makeText(TilawatService.this, "Remaining time : " + mints_left + " mints and " + secs_left + " sec", Toast.LENGTH_LONG).show();


        } else if (ListenFragment.flag_lang == 0 && ListenFragment.flag_audio_isPauseArabic == 2) {
            // Pausing makes isPlaying false, which ends the running tracker thread after its next
            // tick.
            ListenFragment.flag_audio_isPauseArabic = 1;
            mpArabic.pause();

        } else if (ListenFragment.flag_lang == 1 && ListenFragment.flag_audio_isPauseUrdu == 0) {

            // Same three states as the Arabic branches, applied to the Urdu player and flag.
            ListenFragment.flag_audio_isPauseUrdu = 2;
            ListenFragment.seekBar.setMax(mpUrdu.getDuration());

            new Thread(this).start();


        } else if (ListenFragment.flag_lang == 1 && ListenFragment.flag_audio_isPauseUrdu == 1) {

            ListenFragment.flag_audio_isPauseUrdu = 2;

            mpUrdu.start();
            ListenFragment.seekBar.setMax(mpUrdu.getDuration());

            new Thread(this).start();

            double duration = mpUrdu.getDuration();

            double current_position = mpUrdu.getCurrentPosition();

            int left_Duration = (int) ((duration - current_position) / 1000);

            int mints_left = left_Duration / 60;

            int secs_left = left_Duration - (60 * mints_left);

            Toast.makeText(TilawatService.this, "Remaining time : " + mints_left + " mints and " + secs_left + " sec", Toast.LENGTH_LONG).show();


        } else if (ListenFragment.flag_lang == 1 && ListenFragment.flag_audio_isPauseUrdu == 2) {
            ListenFragment.flag_audio_isPauseUrdu = 1;

            mpUrdu.pause();

        } else if (ListenFragment.flag_lang == 2 && ListenFragment.flag_audio_isPauseEnglish == 0) {
            ListenFragment.flag_audio_isPauseEnglish = 2;

            ListenFragment.seekBar.setMax(mpEnglish.getDuration());

            new Thread(this).start();


        } else if (ListenFragment.flag_lang == 2 && ListenFragment.flag_audio_isPauseEnglish == 1) {
            ListenFragment.flag_audio_isPauseEnglish = 2;
            mpEnglish.start();
            ListenFragment.seekBar.setMax(mpEnglish.getDuration());

            new Thread(this).start();

            double duration = mpEnglish.getDuration();

            double current_position = mpEnglish.getCurrentPosition();

            int left_Duration = (int) ((duration - current_position) / 1000);

            int mints_left = left_Duration / 60;

            int secs_left = left_Duration - (60 * mints_left);

            Toast.makeText(TilawatService.this, "Remaining time : " + mints_left + " mints and " + secs_left + " sec", Toast.LENGTH_LONG).show();


        } else if (ListenFragment.flag_lang == 2 && ListenFragment.flag_audio_isPauseEnglish == 2) {
            ListenFragment.flag_audio_isPauseEnglish = 1;
            mpEnglish.pause();

        }


        // START_NOT_STICKY means the system does not recreate the service after killing it.
        // Playback only resumes through a new start request.
        return START_NOT_STICKY;

    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means clients cannot bind. The service is driven only by start intents.
        return null;
    }

    @Override
    public void onRebind(Intent intent) {
        super.onRebind(intent);
    }

    @Override
    public boolean onUnbind(Intent intent) {
        return super.onUnbind(intent);
    }

    @Override
    public void onDestroy() {

        super.onDestroy();
        // The else-if chain acts on just one player: the first, in the order Arabic, Urdu,
        // English, whose flag is 1 or 2.
        if (ListenFragment.flag_audio_isPauseArabic == 1 || ListenFragment.flag_audio_isPauseArabic == 2) {
            mpArabic.seekTo(0);
            mpArabic.stop();
            // prepareAsync after stop moves the player back toward the prepared state instead of
            // releasing it.
            mpArabic.prepareAsync();

        } else if (ListenFragment.flag_audio_isPauseUrdu == 1 || ListenFragment.flag_audio_isPauseUrdu == 2) {
            mpUrdu.seekTo(0);
            mpUrdu.stop();
            mpUrdu.prepareAsync();

        } else if (ListenFragment.flag_audio_isPauseEnglish == 1 || ListenFragment.flag_audio_isPauseEnglish == 2) {
            mpEnglish.seekTo(0);
            mpEnglish.stop();
            mpEnglish.prepareAsync();
        }

        // All flags go back to 0, so the next onStartCommand takes the first-start branch for
        // whichever language is chosen.
        ListenFragment.flag_audio_isPauseArabic = 0;
        ListenFragment.flag_audio_isPauseUrdu = 0;
        ListenFragment.flag_audio_isPauseEnglish = 0;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (ListenFragment.flag_lang == 0) //arabic
        {
            if (fromUser) {
                try {
                    mpArabic.seekTo(progress);

                } catch (Exception e) {
                    // seeking is best effort
                }
            }

        } else if (ListenFragment.flag_lang == 1) //urdu
        {
            if (fromUser) {
                try {
                    mpUrdu.seekTo(progress);

                } catch (Exception e) {
                    // seeking is best effort
                }
            }

        } else if (ListenFragment.flag_lang == 2) //english
        {
            if (fromUser) {
                try {
                    mpEnglish.seekTo(progress);

                } catch (Exception e) {
                    // seeking is best effort
                }
            }

        }

    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }

    /**
     * Runs on a worker thread. It picks the player once, from flag_lang at entry, then wakes each
     * second to read the position and broadcast it. The loop stops when the position reaches the
     * duration, when flag_lang switches to another language, or when the player is no longer
     * playing. If the sleep or the position read throws, the method returns at once.
     */
    @Override
    public void run() {

        if (ListenFragment.flag_lang == 0) {
            // Starting at 0 lets the loop run at least once for any positive duration.
            int current_pos = 0;
            int total_duration = mpArabic.getDuration();

            while (mpArabic != null && current_pos < total_duration) {
                try {
                    Thread.sleep(1000);
                    current_pos = mpArabic.getCurrentPosition();
                } catch (Exception e) {
                    return;
                }

                // The listener and max are set again on every tick, using whatever view
                // ListenFragment.seekBar refers to at that moment.
                ListenFragment.seekBar.setOnSeekBarChangeListener(this);
                ListenFragment.seekBar.setMax(mpArabic.getDuration());
                // The position is sent as a String of milliseconds under "seekBarPosition", so the
                // receiver has to parse it.
                Intent mArabic = new Intent("SeekBarUpdate");
                mArabic.putExtra("seekBarPosition", String.valueOf(current_pos));
                mLocalBroadcastManager.sendBroadcast(mArabic);

                // A language switch ends this tracker. Otherwise a paused or finished player ends
                // it, after one last broadcast of its position.
                if (ListenFragment.flag_lang == 1 || ListenFragment.flag_lang == 2) {
                    break;
                } else {
                    if (!mpArabic.isPlaying()) {
                        break;
                    }
                }

            }

        } else if (ListenFragment.flag_lang == 1) {

            // Same polling loop as above, for the Urdu player.
            int current_pos = 0;
            int total_duration = mpUrdu.getDuration();

            while (mpUrdu != null && current_pos < total_duration) {
                try {
                    Thread.sleep(1000);
                    current_pos = mpUrdu.getCurrentPosition();
                } catch (Exception e) {
                    return;
                }

                ListenFragment.seekBar.setOnSeekBarChangeListener(this);
                ListenFragment.seekBar.setMax(mpUrdu.getDuration());
                Intent mUrdu = new Intent("SeekBarUpdate");
                mUrdu.putExtra("seekBarPosition", String.valueOf(current_pos));
                mLocalBroadcastManager.sendBroadcast(mUrdu);

                if (ListenFragment.flag_lang == 0 || ListenFragment.flag_lang == 2) {
                    break;
                } else {
                    if (!mpUrdu.isPlaying()) {
                        break;
                    }
                }

            }
        } else if (ListenFragment.flag_lang == 2) {
            // Same polling loop as above, for the English player.
            int current_pos = 0;
            int total_duration = mpEnglish.getDuration();

            while (mpEnglish != null && current_pos < total_duration) {
                try {
                    Thread.sleep(1000);
                    current_pos = mpEnglish.getCurrentPosition();
                } catch (Exception e) {
                    return;
                }

                ListenFragment.seekBar.setOnSeekBarChangeListener(this);
                ListenFragment.seekBar.setMax(mpEnglish.getDuration());
                Intent mEnglish = new Intent("SeekBarUpdate");
                mEnglish.putExtra("seekBarPosition", String.valueOf(current_pos));
                mLocalBroadcastManager.sendBroadcast(mEnglish);

                if (ListenFragment.flag_lang == 0 || ListenFragment.flag_lang == 1) {
                    break;
                } else {
                    if (!mpEnglish.isPlaying()) {
                        break;
                    }
                }

            }
        }
        // Reached after the loop ends normally. It unregisters ListenFragment's receiver, so later
        // position broadcasts go unheard until the receiver is registered again.
        ListenFragment.mLocalBroadcastManagerListen.unregisterReceiver(ListenFragment.broadcastReceiver);

    }
}
