/*
 * Drives MainActivity's Listen tab and checks TilawatService's players and ListenFragment's static
 * flags. Setup registers a duration for each of the three raw recordings with ShadowMediaPlayer,
 * launches the activity, and clears any queued service requests. After each tap that should reach
 * the service, runStartRequest feeds the queued intent to a single ServiceController that is built
 * on first use. Stop requests are read from the shadow application, and the test destroys the
 * controller itself afterwards. The pause flags read 0 when stopped, 1 when paused and 2 when
 * playing.
 */
package com.IxneDor.surahyunaswithmp3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.telephony.TelephonyManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;

import com.IxneDor.surahyunaswithmp3.fragments.ListenFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.util.concurrent.TimeUnit;

/**
 * The Listen tab through its own buttons. The host runs each start request that they send, as a
 * phone runs a service.
 */
@RunWith(RobolectricTestRunner.class)
public class ListenTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private MainActivity activity;
    private ServiceController<TilawatService> service;
    private int startId;

    @Before
    public void launch() {
        // Each pair is a raw resource id and a duration in milliseconds. The Arabic 5000 ms length
        // is the one the remaining-time toast in playPauseResumeAndStop is computed from.
        int[][] recordings = {{R.raw.surah_yunus0, 5000}, {R.raw.surah_yunus_urdu, 6000}, {R.raw.surah_yunus_english, 7000}};
        for (int[] recording : recordings) {
            // The key is an android.resource URI built from the package name and the resource id,
            // so the shadow player knows the length of each recording opened that way.
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app,
                    Uri.parse("android.resource://" + app.getPackageName() + "/" + recording[0])),
                    new ShadowMediaPlayer.MediaInfo(recording[1], 0));
        }
        activity = Robolectric.buildActivity(MainActivity.class,
                new Intent("com.IxneDor.surahyunaswithmp3.MAINACTIVITY")).setup().get();
        // Clears the start and stop requests that setup may have queued, so each later request is
        // the one the test caused.
        shadowOf(app).clearStartedServices();
        dropStopRequests();
    }

    /** Drops the stop requests that language checks sent, so a later stop is the one checked. */
    private void dropStopRequests() {
        // Each call removes one queued stop request and returns null once the queue is empty, so
        // the loop drains it.
        while (shadowOf(app).getNextStoppedService() != null) {
            // nothing else to do
        }
    }

    @After
    public void stopService() throws InterruptedException {
        // A test that ended while the service still ran leaves its controller here; tests that
        // destroy the controller themselves set service to null.
        if (service != null) {
            service.destroy();
        }
        // A progress thread that outlived its test would unregister the next test's receiver.
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            for (StackTraceElement frame : thread.getStackTrace()) {
                if (frame.getClassName().equals(TilawatService.class.getName())) {
                    thread.join(3000);
                }
            }
        }
    }

    private void tap(int id) {
        activity.findViewById(id).performClick();
    }

    private void runStartRequest() {
        Intent request = shadowOf(app).getNextStartedService();
        assertEquals(TilawatService.class.getName(), request.getComponent().getClassName());
        // One controller serves the service's whole lifetime: later requests reuse it, as repeated
        // start calls on a running service would, and startId rises by one each time.
        if (service == null) {
            service = Robolectric.buildService(TilawatService.class, request).create();
        }
        service.withIntent(request).startCommand(0, ++startId);
    }

    private void assertButtonShows(int drawable) {
        // Identifies the button's state by the drawable resource its background was created from.
        assertEquals(drawable, shadowOf(activity.findViewById(R.id.btn_play_pause).getBackground()).getCreatedFromResId());
    }

    @Test
    public void playPauseResumeAndStop() {
        // Switching away and back selects Arabic through a real change. The stop requests those
        // language changes send are then dropped before the checks start.
        tap(R.id.rb_arabic_english);
        tap(R.id.rb_arabic);
        dropStopRequests();
        assertEquals(0, ListenFragment.flag_audio_isPauseArabic);

        tap(R.id.btn_play_pause);
        runStartRequest();
        assertEquals(2, ListenFragment.flag_audio_isPauseArabic);
        assertTrue(TilawatService.mpArabic.isPlaying());
        assertNotNull(shadowOf(service.get()).getLastForegroundNotification());
        assertButtonShows(R.drawable.pause);
        assertEquals(app.getString(R.string.audio_arabic_time), ShadowToast.getTextOfLatestToast());

        // Advances the looper clock by 2 s, which moves the shadow player's position to about 2000
        // ms of the 5000 ms Arabic recording.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        tap(R.id.btn_play_pause);
        runStartRequest();
        assertEquals(1, ListenFragment.flag_audio_isPauseArabic);
        assertFalse(TilawatService.mpArabic.isPlaying());
        assertButtonShows(R.drawable.play);

        tap(R.id.btn_play_pause);
        runStartRequest();
        assertEquals(2, ListenFragment.flag_audio_isPauseArabic);
        assertTrue(TilawatService.mpArabic.isPlaying());
        // Integer division: for a position from 2001 to 3000 ms, 5000 minus the position is 2000
        // to 2999, which divides to 2, the figure the toast must show.
        int secondsLeft = (5000 - TilawatService.mpArabic.getCurrentPosition()) / 1000;
        assertEquals(2, secondsLeft);
        assertEquals("Remaining time : 0 mints and 2 sec", ShadowToast.getTextOfLatestToast());

        // Stop sends a stop request rather than a start request, so the test destroys the
        // controller itself, as the system would after stopService.
        tap(R.id.btn_stop);
        assertEquals(TilawatService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        service.destroy();
        service = null;
        assertEquals(0, ListenFragment.flag_audio_isPauseArabic);
        assertFalse(TilawatService.mpArabic.isPlaying());
        assertButtonShows(R.drawable.play);

        // Holds the player that stop ended. Playing again must create a new player, while this one
        // stays in the END state that release leaves it in.
        MediaPlayer stopped = TilawatService.mpArabic;
        tap(R.id.btn_play_pause);
        runStartRequest();
        assertTrue(TilawatService.mpArabic.isPlaying());
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(stopped).getState());
    }

    @Test
    public void aRebuiltViewKeepsPlaybackAndTheVolumeAndCanPauseAndResume() {
        tap(R.id.rb_arabic_urdu);
        dropStopRequests();
        tap(R.id.btn_play_pause);
        runStartRequest();
        AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
        // The music volume is set while the recording plays. It must survive the rebuild and
        // appear on the vertical seek bar, whose max is the stream's max.
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 5, 0);

        // A second main screen, as the playback notification opens, builds the Listen view again.
        activity = Robolectric.buildActivity(MainActivity.class,
                new Intent("com.IxneDor.surahyunaswithmp3.MAINACTIVITY")).setup().get();
        // Building a second main screen sends no stop request, so the running recording continues.
        assertNull(shadowOf(app).getNextStoppedService());
        assertEquals(5, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        SeekBar volume = activity.findViewById(R.id.vertical_Seekbar);
        assertEquals(audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC), volume.getMax());
        assertEquals(5, volume.getProgress());

        // The rebuilt button must act on the Urdu player that is still running: the first tap
        // pauses it (flag 1) and the second resumes it (flag 2).
        tap(R.id.btn_play_pause);
        runStartRequest();
        assertEquals(1, ListenFragment.flag_audio_isPauseUrdu);
        tap(R.id.btn_play_pause);
        runStartRequest();
        assertEquals(2, ListenFragment.flag_audio_isPauseUrdu);
        assertTrue(TilawatService.mpUrdu.isPlaying());
    }

    @Test
    public void changingTheLanguageStopsPlayback() {
        tap(R.id.rb_arabic_urdu);
        dropStopRequests();
        tap(R.id.btn_play_pause);
        runStartRequest();
        assertEquals(app.getString(R.string.audio_arabic_urdu_time), ShadowToast.getTextOfLatestToast());
        assertTrue(TilawatService.mpUrdu.isPlaying());

        tap(R.id.rb_arabic_english);
        assertEquals(2, ListenFragment.flag_lang);
        // A language change during playback sends a stop request and resets the button to play;
        // after the test destroys the service, the Urdu pause flag is back to 0.
        assertEquals(TilawatService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        assertButtonShows(R.drawable.play);
        service.destroy();
        service = null;
        assertFalse(TilawatService.mpUrdu.isPlaying());
        assertEquals(0, ListenFragment.flag_audio_isPauseUrdu);
    }

    @Test
    public void progressFollowsPlaybackAndAUserSeekMovesThePlayer() throws InterruptedException {
        tap(R.id.rb_arabic_english);
        tap(R.id.btn_play_pause);
        runStartRequest();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        SeekBar seekBar = activity.findViewById(R.id.seekBar1);
        assertEquals(7000, seekBar.getMax());
        // The service's progress thread reports once a second of real time.
        for (int wait = 0; wait < 50 && seekBar.getProgress() != 2000; wait++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(2000, seekBar.getProgress());

        // Drags across the horizontal bar from a quarter to three quarters of its width. The
        // player's position must then equal the new progress, which shows the seek reached the
        // player.
        float y = seekBar.getHeight() / 2f;
        drag(seekBar, seekBar.getWidth() / 4f, y, seekBar.getWidth() * 3 / 4f, y);
        shadowOf(Looper.getMainLooper()).idle();
        assertNotEquals(2000, seekBar.getProgress());
        assertEquals(seekBar.getProgress(), TilawatService.mpEnglish.getCurrentPosition());
    }

    @Test
    public void aVerticalDragSetsTheMusicVolume() {
        View volume = activity.findViewById(R.id.vertical_Seekbar);
        float x = volume.getWidth() / 2f;
        // Drags from 90% of the height up to a quarter of it. VerticalSeekBar sets max - (int)(max
        // * y / height), so with a stream max of 15 the final point gives 15 - (int) 3.75 = 12,
        // the expected volume.
        drag(volume, x, volume.getHeight() * 0.9f, x, volume.getHeight() / 4f);

        AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
        assertEquals(12, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
    }

    @Test
    public void aRingingCallPausesARecitationThatPlays() {
        tap(R.id.rb_arabic_english);
        tap(R.id.rb_arabic);
        tap(R.id.btn_play_pause);
        runStartRequest();

        // Broadcasts a ringing phone state. The main looper is idled to deliver it, and the pause
        // that results arrives as another start request, which the next line runs.
        app.sendBroadcast(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED)
                .putExtra(TelephonyManager.EXTRA_STATE, TelephonyManager.EXTRA_STATE_RINGING));
        shadowOf(Looper.getMainLooper()).idle();
        runStartRequest();
        assertEquals(1, ListenFragment.flag_audio_isPauseArabic);
        assertFalse(TilawatService.mpArabic.isPlaying());
    }

    /**
     * Sends down, move and up events 10 ms apart. Down is at the start point and both move and up
     * are at the end point, so the end point decides the final value.
     */
    private static void drag(View view, float fromX, float fromY, float toX, float toY) {
        long time = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, fromX, fromY, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(time, time + 10, MotionEvent.ACTION_MOVE, toX, toY, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(time, time + 20, MotionEvent.ACTION_UP, toX, toY, 0));
    }
}
