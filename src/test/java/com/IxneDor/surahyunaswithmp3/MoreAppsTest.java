/*
 * Checks the More Apps list and the promotion dialog that a row opens. launch starts MainActivity
 * anew after any package setup, so the list reflects which apps are installed. Rows are read from
 * the ListView's children by their textView1 name, and a tapped row's dialog is checked for title,
 * description, rating and button, both online and offline.
 */
package com.IxneDor.surahyunaswithmp3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.IxneDor.surahyunaswithmp3.models.AppInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The More Apps tab and the promotion dialog that its rows open.
 */
@RunWith(RobolectricTestRunner.class)
public class MoreAppsTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private MainActivity activity;
    private ListView list;

    private void launch() {
        activity = Robolectric.buildActivity(MainActivity.class,
                new Intent("com.IxneDor.surahyunaswithmp3.MAINACTIVITY")).setup().get();
        // Forgets activities started during setup, so getNextStartedActivity later returns only
        // what a dialog button opened.
        shadowOf(activity).clearNextStartedActivities();
        list = activity.findViewById(R.id.listView);
    }

    private List<String> rowNames() {
        List<String> names = new ArrayList<>();
        // Reads only the children that exist, which relies on every row being laid out on the
        // screen used here.
        for (int i = 0; i < list.getChildCount(); i++) {
            names.add(((TextView) list.getChildAt(i).findViewById(R.id.textView1)).getText().toString());
        }
        return names;
    }

    private Dialog tapRow(int row) {
        list.getChildAt(row).performClick();
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void tabListsThePromotedAppsAndARowOpensItsDialogAndStorePage() {
        launch();
        List<String> names = rowNames();
        assertEquals(Constants.arr_app_info.size(), names.size());
        // Every name in more_apps_name must appear as a row; the order is not checked.
        assertTrue(names.containsAll(Arrays.asList(app.getResources().getStringArray(R.array.more_apps_name))));

        AppInfo second = Constants.arr_app_info.get(1);
        Dialog dialog = tapRow(1);
        assertEquals(second.getAppName(), ((TextView) dialog.findViewById(R.id.houseAds_title)).getText().toString());
        assertEquals(second.getAppDescription(), ((TextView) dialog.findViewById(R.id.houseAds_description)).getText().toString());
        assertEquals(4.6f, ((RatingBar) dialog.findViewById(R.id.houseAds_rating)).getRating(), 0.01f);

        dialog.findViewById(R.id.houseAds_cta).performClick();
        assertEquals("market://details?id=" + second.getPackageName(), shadowOf(app).getNextStartedActivity().getDataString());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void offlineTheDialogsButtonOnlyTellsSo() {
        launch();
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Offline, the button only shows the toast "Internet Not Available", capitalised
        // differently from the exit dialog's "Internet not available", and it still closes the
        // dialog.
        shadowOf(connectivity).setActiveNetworkInfo(null);

        Dialog dialog = tapRow(0);
        dialog.findViewById(R.id.houseAds_cta).performClick();
        assertEquals("Internet Not Available", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(app).getNextStartedActivity());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void anInstalledAppIsLeftOut() {
        PackageInfo installed = new PackageInfo();
        // With this package installed before launch, arr_app_info holds two entries and the
        // "Sample Prayer Times" row is left out.
        installed.packageName = "com.sample_apps.prayertimes";
        shadowOf(app.getPackageManager()).installPackage(installed);
        launch();

        assertEquals(2, Constants.arr_app_info.size());
        assertFalse(rowNames().contains("Sample Prayer Times"));
    }
}
