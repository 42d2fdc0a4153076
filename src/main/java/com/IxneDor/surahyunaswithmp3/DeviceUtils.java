/*
 * Static helpers that check whether a package is installed, whether TilawatService is running and
 * whether a network is active. They also show a cross-promotion dialog for one app. goToAppStore
 * fills that dialog from the matching Constants.arr_app_info entry and shows it only when one
 * matches. Its button opens the store page for the package.
 */
package com.IxneDor.surahyunaswithmp3;

import android.app.ActivityManager;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.IxneDor.surahyunaswithmp3.models.AppInfo;

public class DeviceUtils {

    public static boolean isPackageInstalld(String packageName, Context context) {
        PackageManager pm = context.getPackageManager();
        try {
            // Throws NameNotFoundException when the package is absent, which is the only path to
            // false; the returned info itself is ignored.
            pm.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static boolean isMyServiceRunning(Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Integer.MAX_VALUE keeps the list from being cut short, and services are matched by fully
        // qualified class name.
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (TilawatService.class.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }


    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        // With no active network this returns false; otherwise a connection that is still being
        // set up also counts as available.
        if (activeNetworkInfo == null) {
            return false;
        } else {
            return activeNetworkInfo.isConnectedOrConnecting();
        }
    }

    public static void goToAppStore(final String packageName, final Context context) {
        final Dialog dialog = new Dialog(context);
        dialog.setContentView(R.layout.dialog_cross_promotion);

        Button btnHouseAdsCta = dialog.findViewById(R.id.houseAds_cta);
        btnHouseAdsCta.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (DeviceUtils.isNetworkAvailable(context)) {
                    // A package name of "daraz", in any letter case, opens nothing, but the dialog
                    // is still dismissed below.
                    if (!packageName.equalsIgnoreCase("daraz")) {
                        try {
                            context.startActivity(new Intent(Intent.ACTION_VIEW,
                                    Uri.parse("market://details?id=" + packageName)));
                        } catch (ActivityNotFoundException anfe) {
                            // If no app handles the market: scheme, the same package is opened
                            // through the web store URL instead.
                            context.startActivity(new Intent(Intent.ACTION_VIEW,
                                    Uri.parse("http://play.google.com/store/apps/details?id=" + packageName)));
                        }
                    }

                } else {
                    Toast.makeText(context, "Internet Not Available", Toast.LENGTH_LONG).show();
                }

                // Runs in every case, including offline, so one tap always closes the dialog.
                dialog.dismiss();
            }
        });

        RatingBar ratingBar = dialog.findViewById(R.id.houseAds_rating);
        ImageView imgAppIcon = dialog.findViewById(R.id.houseAds_app_icon);
        TextView txtAppTitle = dialog.findViewById(R.id.houseAds_title);
        TextView txtAppDescription = dialog.findViewById(R.id.houseAds_description);
        TextView txtAppPrice = dialog.findViewById(R.id.houseAds_price);
        boolean matched = false;

        // Linear scan where the first case-insensitive match wins and ends the loop.
        for (AppInfo appInfo : Constants.arr_app_info) {
            if (appInfo.getPackageName().equalsIgnoreCase(packageName)) {
                imgAppIcon.setImageResource(appInfo.getAppImage());
                txtAppTitle.setText(appInfo.getAppName());

                // The rating is fixed at 4.6 for every app rather than taken from AppInfo.
                ratingBar.setRating(4.6f);
                txtAppDescription.setText(appInfo.getAppDescription());

                matched = true;

                break;
            }
        }

        // With no match the dialog is never shown, so its button listener can never fire, and a
        // toast reports the app as already installed.
        if (matched) {
            dialog.show();
        } else {
            Toast.makeText(context, "App Already Installed", Toast.LENGTH_LONG).show();
        }
    }
}
