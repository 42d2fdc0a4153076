/*
 * Launches MainActivity with the action Splash sends and reads the raw feedback resource as UTF-8.
 * It checks that the feedback TextView shows exactly that text, then clicks the privacy policy
 * view and expects a VIEW intent for privacy_policy_link.
 */
package com.IxneDor.surahyunaswithmp3;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/**
 * The Feedback tab: the raw feedback text and the privacy policy link.
 */
@RunWith(RobolectricTestRunner.class)
public class FeedbackTest {

    @Test
    public void tabShowsTheFeedbackTextAndOpensThePrivacyPolicy() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class,
                new Intent("com.IxneDor.surahyunaswithmp3.MAINACTIVITY")).setup().get();
        // Drops the activities started during setup, so the next started activity is the one the
        // privacy policy click launches.
        shadowOf(activity).clearNextStartedActivities();

        String text;
        try (InputStream in = activity.getResources().openRawResource(R.raw.feedback)) {
            text = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        assertEquals(text, ((TextView) activity.findViewById(R.id.tv_feedback)).getText().toString());

        activity.findViewById(R.id.tv_my_privacy_policy).performClick();
        Intent browse = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browse.getAction());
        assertEquals(activity.getString(R.string.privacy_policy_link), browse.getDataString());
    }
}
