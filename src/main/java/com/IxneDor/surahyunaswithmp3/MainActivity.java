/*
 * Hosts the tabbed main screen: onCreate binds the views, keeps the screen on, links a ViewPager
 * of fragments to the tabs, starts an animated background and fills the shared
 * Constants.arr_app_info list with promoted apps not installed on the device. That list feeds a
 * delayed promotion notification and the random app shown in the exit dialog from Quit, which both
 * back and toolbar home reach. While TilawatService runs on releases from Honeycomb up to but not
 * including O, onPause posts a playback notification with a delayed cancel, and onResume and
 * onDestroy remove both.
 */
package com.IxneDor.surahyunaswithmp3;

import android.Manifest;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.TypedArray;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.NotificationCompat;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.IxneDor.surahyunaswithmp3.adapters.SectionsPagerAdapter;
import com.IxneDor.surahyunaswithmp3.dialogs.CustomDialogClass;
import com.IxneDor.surahyunaswithmp3.dialogs.NoteDialog;
import com.IxneDor.surahyunaswithmp3.fragments.ListenFragment;
import com.IxneDor.surahyunaswithmp3.models.AppInfo;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Random;

public class MainActivity extends AppCompatActivity {

    private SectionsPagerAdapter mSectionsPagerAdapter;

    @BindView(R.id.container)
    ViewPager mViewPager;
    @BindView(R.id.tabs)
    TabLayout tabLayout;
    @BindView(R.id.fab)
    FloatingActionButton fab;
    @BindView(R.id.toolbar)
    Toolbar toolbar;


    /**
     * Promoted-app image resources, read by index in MoreApps and recycled there once the loop has
     * taken each entry's id.
     */
    TypedArray images;

    private GradientBackgroundPainter gradientBackgroundPainter;
    Handler handler;
    /**
     * Checked by onPause together with the running service before it posts the playback
     * notification; onCreate sets it back to true. Being static, it is shared by every instance.
     */
    public static boolean isNotificationSet = true;
    NotificationManager notificationManager;
    /**
     * Filled, sampled and emptied within a single onDestroy call each time it runs.
     */
    ArrayList<String> arrr_msgs = new ArrayList<>();
    /**
     * Set in onCreate and cleared in onDestroy. getInstance returns null while no instance lives.
     */
    public static MainActivity instance;
    public static MainActivity getInstance() {
        return instance;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        ButterKnife.bind(this);


        // Keeps the display awake while this activity's window is visible.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        instance=this;
        handler = new Handler();
        isNotificationSet=true;

        // Both managers are fetched only in this release range; every notification path below
        // checks the same range, and on other releases the fields stay null.
        if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.HONEYCOMB&&Build.VERSION.SDK_INT<Build.VERSION_CODES.O) {
            notificationManager= (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            mgr_cross_promotion = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        }

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);


        // Create the adapter that will return a fragment for each of the
        // primary sections of the activity.
        mSectionsPagerAdapter = new SectionsPagerAdapter(getSupportFragmentManager());

        // Set up the ViewPager with the sections adapter.
        mViewPager.setAdapter(mSectionsPagerAdapter);
        // Keeps up to four pages on each side of the current one alive, so switching tabs does not
        // rebuild their fragments.
        mViewPager.setOffscreenPageLimit(4);
        tabLayout.setupWithViewPager(mViewPager);


        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                followUs();
            }
        });




        // Order matters: init empties the shared static app list before MoreApps refills it, so a
        // recreated activity does not collect each app twice.
        setBackGround();
        init();
        MoreApps();
        CheckReadPhoneStatePermission();

    }

    public void setBackGround() {
        View view=findViewById(R.id.main_content);
        // Cycles through the five gradient drawables on the main_content view until onDestroy
        // stops it.
        gradientBackgroundPainter = new GradientBackgroundPainter(view, new int[]{R.drawable.gradient_1,R.drawable.gradient_2, R.drawable.gradient_3,R.drawable.gradient_4, R.drawable.gradient_5});
        gradientBackgroundPainter.start();
        }

    public void CheckReadPhoneStatePermission() {
        // Runtime permissions exist only above Lollipop MR1; earlier releases grant
        // READ_PHONE_STATE at install time, so nothing is asked there.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
            int permissionCheck = checkSelfPermission(Manifest.permission.READ_PHONE_STATE);
            if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
                // The user's answer comes back through onRequestPermissionsResult under this same
                // request code.
                requestPermissions(new String[]{Manifest.permission.READ_PHONE_STATE}, Constants.REQUEST_CODE_ASK_PERMISSIONS_PHONE_STATE);
            }
        }
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case Constants.REQUEST_CODE_ASK_PERMISSIONS_PHONE_STATE: {
                // A cancelled request delivers empty arrays and leaves the permission not granted.
                if (grantResults.length == 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    final NoteDialog n = new NoteDialog(this, getResources().getString(R.string.permission_deny_phone));
                    n.show();
                }
            }
            break;
            default:
                // Results for any other request code go to the default handling.
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }


    public void followUs() {
        String textMessage = "Follow sample_apps";
        // Opens an SMS composer addressed to the shown short number with the prepared body; if no
        // app handles the sms scheme, startActivity throws and a toast appears instead.
        Uri smsUri = Uri.parse("sms:" + "40404");
        Intent smsIntent = new Intent(Intent.ACTION_VIEW, smsUri);
        smsIntent.putExtra("sms_body", textMessage);
        try {
            startActivity(smsIntent);
        } catch (ActivityNotFoundException anfe) {
            Toast.makeText(this,"No SMS app available",Toast.LENGTH_LONG).show();
        }
    }

    public void init()
    {
        // The list is static, so it would otherwise still hold entries from an earlier instance.
        Constants.arr_app_info.clear();

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        switch (id) {

            case R.id.menu_share: {
                // Menu share sends the friends message as plain text; home acts like back and
                // shows the exit dialog.
                SendIt(getResources().getString(R.string.tells_the_friends));
                return true;
            }

            case android.R.id.home: {
                Quit();
                return true;
            }

            default: {
                return super.onOptionsItemSelected(item);
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }
    /**
     * Wraps the text in a chooser so the user picks the target app each time.
     */
    private void SendIt(String e) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.share_subject));
        intent.putExtra(Intent.EXTRA_TEXT, e);
        startActivity(Intent.createChooser(intent, getString(R.string.share_title)));
    }


    /**
     * Used only by crossPromotionNotification; assigned in onCreate in the same release range that
     * schedules that call.
     */
    private NotificationManager mgr_cross_promotion = null;

    public void MoreApps()
    {

        String[] names = getResources().getStringArray(R.array.more_apps_name);
        String[] packages = getResources().getStringArray(R.array.more_apps_packages);
        images= getResources().obtainTypedArray(R.array.more_apps_images);
        String[] description = getResources().getStringArray(R.array.more_apps_description);



        // The four resource arrays are read by the same index, so they must list apps in the same
        // order and be at least as long as packages, which sets the count. Installed apps are
        // skipped: with three packages of which the second is installed, two AppInfo entries are
        // added.
        for(int i=0; i <packages.length; i++)
        {
            if (!DeviceUtils.isPackageInstalld(packages[i],this))
            {
                AppInfo appInfo = new AppInfo();
                appInfo.setAppName(names[i]);
                appInfo.setPackageName(packages[i]);
                // Yields -1 when entry i is not a resource reference.
                appInfo.setAppImage(images.getResourceId(i, -1));
                appInfo.setAppDescription(description[i]);
                Constants.arr_app_info.add(appInfo);
            }
        }
        // Recycled only after the loop, since getResourceId cannot be used on the array
        // afterwards.
        images.recycle();

        // Shuffled so the list order differs between launches.
        Collections.shuffle(Constants.arr_app_info);


        if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.HONEYCOMB&&Build.VERSION.SDK_INT<Build.VERSION_CODES.O) {
            // A fresh Handler, not the field, posts the call 1000*20 = 20,000 ms later, so
            // removeCallbacksAndMessages on the field never cancels it.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    crossPromotionNotification();
                }
            }, 1000 * 20);
        }



    }


    public void crossPromotionNotification() {

        try {

            int min = 0;
            int max = Constants.arr_app_info.size();

            Random r = new Random();
            // Picks an index from 0 to size-1; with an empty list nextInt(0) throws
            // IllegalArgumentException, the catch below logs it and no notification is posted.
            int rNumber = r.nextInt(max - min) + min;

            // Tapping opens a store view intent for the chosen package; the large icon is decoded
            // from that app's image resource and the text shows its name.
            Notification notification = new NotificationCompat.Builder(this)
                    .setContentIntent(PendingIntent.getActivity
                            (this, 0, new Intent(Intent.ACTION_VIEW,
                                    Uri.parse("market://details?id=" + Constants.arr_app_info.get(rNumber).getPackageName())), 0))
                    .setSmallIcon(R.drawable.ic_notification)
                    .setLargeIcon((BitmapFactory.decodeResource(getResources(), Constants.arr_app_info.get(rNumber).getAppImage())))
                    .setTicker(Constants.arr_app_info.get(rNumber).getAppName())
                    .setWhen(System.currentTimeMillis())
                    .setAutoCancel(true)
                    .setContentTitle("Alex Sample")
                    .setContentText(Constants.arr_app_info.get(rNumber).getAppName())
                    .build();
            // Differs from NOTIFY_ME_ID, so a promotion never replaces the playback notification.
            mgr_cross_promotion.notify(Constants.NOTIFY_CROSS_PROMOTION_ID, notification);


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        Quit();
    }

    /**
     * Both back and toolbar home end here, so leaving the app always passes through the exit
     * dialog.
     */
    public void Quit() {

        int min = 0;
        int max =Constants.arr_app_info.size();

        // nextInt needs a positive bound, so with every promoted app installed the dialog shows none.
        if (max == min) {
            new CustomDialogClass(this, 0, null).show();
            return;
        }
        Random r = new Random();
        // With three apps in the list rNumber is 0, 1 or 2, and that entry's image and package go
        // to the dialog.
        int rNumber = r.nextInt(max - min) + min;
        CustomDialogClass boxCustomDialog = new CustomDialogClass(this,Constants.arr_app_info.get(rNumber).getAppImage(),Constants.arr_app_info.get(rNumber).getPackageName());
        boxCustomDialog.show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The service is stopped, and the listen fragment's receiver unregistered, only when the
        // service is still running.
        if (DeviceUtils.isMyServiceRunning(this)) {

            Intent intent = new Intent(getBaseContext(), TilawatService.class);
            stopService(intent);
            ListenFragment.mLocalBroadcastManagerListen.unregisterReceiver(ListenFragment.broadcastReceiver);
            if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.HONEYCOMB&&Build.VERSION.SDK_INT<Build.VERSION_CODES.O) {
                // Removes a playback notification that onPause may have left and drops its pending
                // delayed cancel.
                notificationManager.cancel(Constants.NOTIFY_ME_ID);

                    handler.removeCallbacksAndMessages(null);
            }




        }
        // Ends the background animation started in setBackGround.
        gradientBackgroundPainter.stop();
        // A newer instance may already have replaced this one.
        if (instance == this) {
            instance = null;
        }
        // Entries are added on every call and the list is cleared at the end, so each destroy
        // picks from the same entries.
        arrr_msgs.add("Note: Dear users, \"If you have any suggestions or bugs to report, Please send us email.\" ");
        arrr_msgs.add("\u0645\u062d\u0628\u062a \u0627\u0648\u0631 \u062f\u0648\u0633\u062a\u06cc \u062e\u062f\u0627 \u06a9\u06d2 \u062f\u0648 \u0628\u06c1\u062a\u0631\u06cc\u0646 \u062a\u062d\u0641\u06d2 \u06c1\u06cc\u06ba \u062c\u0648 \u0622\u067e \u06a9\u0648 \u0639\u0637\u0627 \u06a9\u0626\u06d2 \u06af\u0626\u06d2 \u06c1\u06cc\u06ba \u0627\u0646\u06be\u06cc\u06ba \u062e\u0648\u062f \u063a\u0631\u0636 \u0644\u0648\u06af\u0648\u06ba \u067e\u0631 \u0628\u0631\u0628\u0627\u062f \u0645\u062a \u06a9\u0631\u06cc\u06ba\u06d4 ");
        arrr_msgs.add("\ufe8d\ufb58\ufee8\ufeee\ufb9e \ufeb3\ufbaf \ufe8d\ufe97\ufee8\ufbfd \ufeb7\ufb91\ufe8e\ufbfe\ufe98\ufbff\ufb9f \ufee7\ufba7 \ufb90\ufbff\ufea0\ufe8c\ufbff\ufbaf \ufb90\ufba7 \ufeb7\ufb91\ufe8e\ufbfe\ufe98\ufeee\ufb9e \ufb90\ufeee\ufea9\ufeed\ufead \ufb90\ufeae\ufe97\ufbaf \ufb90\ufeae\ufe97\ufbaf \ufe81\ufb58\ufb91\ufbaf \ufe8d\ufb58\ufee8\ufbaf \ufba8\ufbfd \ufe81\ufb56 \ufeb3\ufbaf \ufea9\ufeed\ufead \ufba8\ufeee \ufe9f\ufe8e\ufe8b\ufbff\ufb9f..\ufb58\ufbff\ufe8e\ufead \ufea9\ufbfe\ufea0\ufe8c\ufbff\ufbaf .. \ufb58\ufbff\ufe8e\ufead \ufe91\ufe8e\ufee7\ufb69\ufe8c\ufbff\ufbaf. \u0634\u06a9\u0631\u06cc\u06c1 !!");
        arrr_msgs.add("Jo Tere Aib Say Tujhay Waaqif Karay Who Tera Sahih Dost Hay. Sample Apps");
        arrr_msgs.add("Zaalimoun Ko Muaaf Karna Mazlomoun Par Zul Hay. Sample Apps");
        arrr_msgs.add("Bohot jald 100 Rupay ka mobile card load karnay par Credit ki jagah sirf JAZAKA ALLAH ka aik message mila karega. Alex Sample");
        arrr_msgs.add("Pani dekh kr aur beth kr pene ki aadat bna len. Alex Sample");
        arrr_msgs.add("Log dosron k gunahon pr to Allah ka khof krte han, magar apne gunahon se be-khof rehte han.");
        arrr_msgs.add("Sample Apps");
        arrr_msgs.add("Machli (fish) ki aankh (eye) hamesha khuli rehti ha Q K uske papote ni hote.");
        arrr_msgs.add("Ya Elahi hr jagha teri ata ka sath ho. Jab pare mushkil to mushkil kusha ka sath ho.");
        arrr_msgs.add("Jhoot bol kr jeet jane se, sach bol kr haar jana behtar ha.");
        arrr_msgs.add("Naap-Tol me kami krne walon ka rizaq band kr dia jata ha.");
        arrr_msgs.add("Dunya-o-Akhrat ki misal 2 bivion ki tarhan han. 1 ko razi kro to dosri naraz ho jati ha.");
        arrr_msgs.add("Kheraat dia kro, ta k tumhare bache kherat na mangte phiren.");
        arrr_msgs.add("Agr tum kisi ko khushi ni de sakte, to dukh bhi na do");
        arrr_msgs.add("Jhoot bolne se maal to bik jata ha magar barkat ni rehti");
        arrr_msgs.add("Itnay khush raho ke jab doosray aapko dekhein who bhi khush hojayein. Sample Apps");
        arrr_msgs.add("Kamyaabi ke sirf khwaab na dekho balkay us ke liye mehnat bhi karo. Alex Sample");
        arrr_msgs.add("Beetay hue kal se seekho, aaj ke din ko jiyo aur aanay waalay kal se umeed rakho. Sample Apps");
        arrr_msgs.add("Aap un deewaroun me qaid hai jo aap khud banatay hain. Sample Apps");
        arrr_msgs.add("Choti choti cheezein pyaar o muhabbat se karo. Alex Sample");
        arrr_msgs.add("Puraani ravayaat naye darwazay nahi kholtein. Alex Sample");
        arrr_msgs.add("Sirf khawaab dekhnay ki baat nahi hoti, uskay liye mehnat karnay ki hoti hai. Sample Apps");



        Random r = new Random();
        int max = arrr_msgs.size();
        // The list was just filled, so max is positive and nextInt(max) gives an index from 0 to
        // size-1.
        int rNumber = r.nextInt(max);

        // The same chosen message is shown three times in a row, centred.
        Toast toast = Toast.makeText(this, arrr_msgs.get(rNumber), Toast.LENGTH_LONG);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
        Toast toast1 = Toast.makeText(this, arrr_msgs.get(rNumber), Toast.LENGTH_LONG);
        toast1.setGravity(Gravity.CENTER, 0, 0);
        toast1.show();
        Toast toast2 = Toast.makeText(this, arrr_msgs.get(rNumber), Toast.LENGTH_LONG);
        toast2.setGravity(Gravity.CENTER, 0, 0);
        toast2.show();


        arrr_msgs.clear();
    }

    /**
     * Opens the store app's page for the package when a network is available; if no app handles
     * the market scheme, it opens the web store page for the same id instead.
     */
    public void GoToAppStore(String PkgName)
    {

        if (DeviceUtils.isNetworkAvailable(this))
        {
            try{
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" +  PkgName)));
            } catch (ActivityNotFoundException anfe) {
                startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("http://play.google.com/store/apps/details?id=" + PkgName)));
            }
        }
        else
        {
            Toast.makeText(this,"Internet not available",Toast.LENGTH_LONG).show();
        }


    }

    @Override
    public void onPause() {
        super.onPause();
        if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.HONEYCOMB&&Build.VERSION.SDK_INT<Build.VERSION_CODES.O) {
            // Posts only while the service plays and the flag allows it, so leaving the screen
            // keeps a visible sign of playback.
            if (DeviceUtils.isMyServiceRunning(this)&&isNotificationSet) {
                notifyMe();
            }
        }
    }

    /**
     * Builds a notification that reopens this activity when tapped, posts it under NOTIFY_ME_ID
     * and schedules its removal on the handler field.
     */
    public void notifyMe() {



        Intent notifyIntent = new Intent(this, MainActivity.class);
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, notifyIntent, 0);

        // Channel creation applies only on O and later; the builder below names the same channel
        // id, which older releases ignore.
        if (Build.VERSION.SDK_INT>= Build.VERSION_CODES.O) {
            CharSequence name = "My Notifications";
            String description = "Tilawat is Playing..";
            NotificationChannel mChannel = new NotificationChannel("surah_yunus_id", name,  NotificationManager.IMPORTANCE_MAX);
            mChannel.setDescription(description);
            mChannel.enableLights(true);
            mChannel.setLightColor(Color.RED);
            mChannel.enableVibration(false);

            notificationManager.createNotificationChannel(mChannel);
        }


        // The channel id must match the one created above for the notification to show on O and
        // later.
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(this, "surah_yunus_id");

        mBuilder.setAutoCancel(true)
                // Set the intent that will fire when the user taps the notification
                .setContentIntent(pendingIntent)
                .setDefaults(Notification.DEFAULT_ALL)
                .setWhen(System.currentTimeMillis())
                // Set the notification contents
                .setSmallIcon(R.drawable.ic_notification)
                .setLargeIcon((BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher)))
                .setTicker("Alex Sample")
                .setContentTitle("Sample Apps by Alex Sample")
                .setContentText("Surah Yunus with mp3")
                .setContentInfo("Recitation...");
        // The same id is cancelled by onResume, onDestroy and the delayed cancel.
        notificationManager.notify(Constants.NOTIFY_ME_ID, mBuilder.build());

        // Remove the notification after 80 minutes
        handler.postDelayed(new Runnable() {
            public void run() {

                // Runs 60000*80 = 4,800,000 ms after posting, unless onResume or onDestroy has
                // cleared the handler first.
                notificationManager.cancel(Constants.NOTIFY_ME_ID);
            }
        }, 60000*80);

    }

    @Override
    protected void onResume() {
        super.onResume();
        if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.HONEYCOMB&&Build.VERSION.SDK_INT<Build.VERSION_CODES.O) {
            // Only while the service runs, mirroring the check that posted the notification in
            // onPause.
            if (DeviceUtils.isMyServiceRunning(this)) {
                notificationManager.cancel(Constants.NOTIFY_ME_ID);
                // Drops the delayed cancel that onPause posted, so it cannot remove a later one.
                handler.removeCallbacksAndMessages(null);
            }
        }
    }
}
