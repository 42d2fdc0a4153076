/*
 * Checks MainActivity's screen-level behaviour, with each test starting from a fresh activity that
 * launch builds from the action Splash sends. The tests cover the four-page pager, the share menu,
 * the floating button's SMS intent, the phone-state permission flow and its note, the exit dialog
 * and its promoted app, and what closing does. Started activities, dialogs and toasts are read
 * back from Robolectric shadows.
 */
package com.IxneDor.surahyunaswithmp3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import com.IxneDor.surahyunaswithmp3.dialogs.CustomDialogClass;
import com.IxneDor.surahyunaswithmp3.dialogs.NoteDialog;
import com.IxneDor.surahyunaswithmp3.fragments.FeedbackFragment;
import com.IxneDor.surahyunaswithmp3.fragments.ListenFragment;
import com.IxneDor.surahyunaswithmp3.fragments.MoreApssFragment;
import com.IxneDor.surahyunaswithmp3.fragments.ReadFragment;
import com.IxneDor.surahyunaswithmp3.models.AppInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

/**
 * What the main screen does, with MainActivity started by the action that Splash sends.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    @Before
    public void launch() {
        // The controller is kept so the closing test can drive the remaining lifecycle steps.
        controller = Robolectric.buildActivity(MainActivity.class,
                new Intent("com.IxneDor.surahyunaswithmp3.MAINACTIVITY")).setup();
        activity = controller.get();
    }

    @Test
    public void pagerShowsTheFourPagesOverTheGradientWithTheScreenKeptOn() {
        ViewPager pager = activity.findViewById(R.id.container);
        Class<?>[] pages = {ListenFragment.class, ReadFragment.class, MoreApssFragment.class, FeedbackFragment.class};
        assertEquals(pages.length, pager.getAdapter().getCount());
        for (int i = 0; i < pages.length; i++) {
            // The fragment manager's list must follow pager order, with all four fragments already
            // created by setup, so entry i is checked against pages[i].
            assertSame(pages[i], activity.getSupportFragmentManager().getFragments().get(i).getClass());
        }
        // The gradient is checked only by the type of its background drawable.
        assertTrue(activity.findViewById(R.id.main_content).getBackground() instanceof TransitionDrawable);
        // Keeping the screen on is a window flag, so it is tested by masking the window's
        // attribute flags.
        assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
    }

    @Test
    public void shareOpensAChooserForTheTextToSend() {
        shadowOf(activity).clickMenuItem(R.id.menu_share);

        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(activity.getString(R.string.share_title), chooser.getCharSequenceExtra(Intent.EXTRA_TITLE));
        // The chooser wraps the real SEND intent in EXTRA_INTENT. The title is checked on the
        // chooser, while the type, subject and text are checked on the inner intent.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        assertEquals(activity.getString(R.string.share_subject), send.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals(activity.getString(R.string.tells_the_friends), send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void fabOpensTheSmsComposerToFollowUs() {
        activity.findViewById(R.id.fab).performClick();

        Intent sms = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, sms.getAction());
        assertEquals("sms:40404", sms.getDataString());
        assertEquals("Follow sample_apps", sms.getStringExtra("sms_body"));

        // Without an SMS app, as on a tablet, a toast says so.
        shadowOf(activity.getApplication()).checkActivities(true);
        activity.findViewById(R.id.fab).performClick();
        assertEquals("No SMS app available", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void phoneStateIsAskedAtStartAndOnlyADenialShowsTheNote() {
        // The permission request is made during setup, so it can be read back without any action.
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(Constants.REQUEST_CODE_ASK_PERMISSIONS_PHONE_STATE, request.requestCode);
        assertEquals(Manifest.permission.READ_PHONE_STATE, request.requestedPermissions[0]);

        // Results are fed by calling the callback directly. A grant shows no dialog; a denial
        // shows a NoteDialog with the deny message.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED});
        assertNull(ShadowDialog.getLatestDialog());

        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED});
        AlertDialog note = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(note instanceof NoteDialog);
        assertTrue(note.isShowing());
        assertEquals(activity.getString(R.string.permission_deny_phone), shadowOf(note).getMessage());
        note.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The OK click reaches the dialog's listener through the main looper, so the looper must
        // run before the dialog reports that it is hidden.
        ShadowLooper.idleMainLooper();
        assertFalse(note.isShowing());
    }

    @Test
    public void backOpensTheExitDialogWhoseButtonsStayOrExit() {
        // Back and the home button both open the exit dialog. Stay only dismisses it, while Exit
        // finishes the activity.
        activity.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof CustomDialogClass);
        dialog.findViewById(R.id.btn_stay).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(activity.isFinishing());

        shadowOf(activity).clickMenuItem(android.R.id.home);
        dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.btn_exit).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void withEveryPromotedAppInstalledBackStillOpensTheExitDialog() {
        // Marks every promoted package as installed, then launches a new activity that picks this
        // up. With no app left to promote, back still opens the dialog, and the image is GONE, the
        // case CustomDialogClass gives image 0.
        for (String packageName : activity.getResources().getStringArray(R.array.more_apps_packages)) {
            PackageInfo installed = new PackageInfo();
            installed.packageName = packageName;
            shadowOf(activity.getPackageManager()).installPackage(installed);
        }
        activity = Robolectric.buildActivity(MainActivity.class,
                new Intent("com.IxneDor.surahyunaswithmp3.MAINACTIVITY")).setup().get();

        activity.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof CustomDialogClass);
        assertTrue(dialog.isShowing());
        assertEquals(View.GONE, dialog.findViewById(R.id.iv_promoted_app).getVisibility());
    }

    @Test
    public void theExitDialogsAppImageOpensItsStorePageOnlyWhenOnline() {
        shadowOf(activity).clearNextStartedActivities();
        activity.onBackPressed();
        ImageView image = ShadowDialog.getLatestDialog().findViewById(R.id.iv_promoted_app);
        String packageName = null;
        // Matches the image shown to its AppInfo by drawable resource id, to learn which package
        // the click should open.
        for (AppInfo app : Constants.arr_app_info) {
            if (shadowOf(image.getDrawable()).getCreatedFromResId() == app.getAppImage()) {
                packageName = app.getPackageName();
            }
        }
        image.performClick();
        assertEquals("market://details?id=" + packageName, shadowOf(activity).getNextStartedActivity().getDataString());

        ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the activity treat the device as offline, so the image click
        // only shows a toast and starts nothing.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        activity.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.iv_promoted_app).performClick();
        assertEquals("Internet not available", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void closingStopsThePainterAndShowsOneMessage() {
        // Runs pause, stop and destroy. By the end three toasts have been shown, the last one
        // non-empty, and a 10 s looper advance afterwards must leave the background drawable
        // unchanged.
        controller.pause().stop().destroy();

        assertEquals(3, ShadowToast.shownToastCount());
        String message = ShadowToast.getTextOfLatestToast();
        assertFalse(message.isEmpty());
        Drawable background = activity.findViewById(R.id.main_content).getBackground();
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
        assertSame(background, activity.findViewById(R.id.main_content).getBackground());
    }
}
