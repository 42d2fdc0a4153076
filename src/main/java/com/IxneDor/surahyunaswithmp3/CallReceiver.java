/*
 * Reacts to phone-state broadcasts by reading the call state from the intent extras. When the
 * phone rings or returns to idle, it checks static playback flags held by ListenFragment and may
 * start TilawatService; picking up a call does nothing.
 */
package com.IxneDor.surahyunaswithmp3;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;

import com.IxneDor.surahyunaswithmp3.fragments.ListenFragment;

public class CallReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // Without extras the state falls back to an empty string, so none of the branches below
        // run.
        String state = (intent.getExtras() != null) ? intent.getExtras().getString(TelephonyManager.EXTRA_STATE) : "";
        // Ringing and idle both go through the same helper, while the off-hook branch is left
        // empty.
        if (state.equals(TelephonyManager.EXTRA_STATE_RINGING)) {
            _stopServices(context);
        } else if (state.equals(TelephonyManager.EXTRA_STATE_OFFHOOK)) {
        } else if (state.equals(TelephonyManager.EXTRA_STATE_IDLE)) {
            _stopServices(context);
        }
    }

    /**
     * Reads flag_lang to choose which language's pause flag to test; every other flag combination
     * falls through without any call.
     */
    private void _stopServices(Context context) {
        // Only the paused state (2) of the current language sends an intent to TilawatService
        if (ListenFragment.flag_lang == 0 && ListenFragment.flag_audio_isPauseArabic == 0) {
        } else if (ListenFragment.flag_lang == 0 && ListenFragment.flag_audio_isPauseArabic == 1) {
        } else if (ListenFragment.flag_lang == 0 && ListenFragment.flag_audio_isPauseArabic == 2) {
            // The intent carries no action or extras, so TilawatService sees only a plain start
            // request.
            context.startService(new Intent(context, TilawatService.class));
        } else if (ListenFragment.flag_lang == 1 && ListenFragment.flag_audio_isPauseUrdu == 0) {
        } else if (ListenFragment.flag_lang == 1 && ListenFragment.flag_audio_isPauseUrdu == 1) {
        } else if (ListenFragment.flag_lang == 1 && ListenFragment.flag_audio_isPauseUrdu == 2) {
            context.startService(new Intent(context, TilawatService.class));
        } else if (ListenFragment.flag_lang == 2 && ListenFragment.flag_audio_isPauseEnglish == 0) {
        } else if (ListenFragment.flag_lang == 2 && ListenFragment.flag_audio_isPauseEnglish == 1) {
        } else if (ListenFragment.flag_lang == 2 && ListenFragment.flag_audio_isPauseEnglish == 2) {
            context.startService(new Intent(context, TilawatService.class));
        }
    }
}
