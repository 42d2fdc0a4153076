/*
 * Holds app-wide constants: PDF file names, a full-screen ad unit id, notification ids and
 * permission request codes, plus one shared mutable list of AppInfo entries.
 */
package com.IxneDor.surahyunaswithmp3;

import com.IxneDor.surahyunaswithmp3.models.AppInfo;

import java.util.ArrayList;

public class Constants {

    public static final String ARABIC_PDF = "kq.pdf";
    public static final String URDU_PDF = "kq2.pdf";

    public static final String AD_UNIT_ID_FULL_SCREEN = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";

    public static final int NOTIFY_CROSS_PROMOTION_ID = 53572;
    public static final int NOTIFY_ME_ID = 5359;
    /**
     * Static, mutable and not final; goToAppStore scans it, so while it is empty every lookup
     * misses.
     */
    public static ArrayList<AppInfo> arr_app_info = new ArrayList<>();

    public static final int REQUEST_CODE_ASK_PERMISSIONS = 124;
    public static final int REQUEST_CODE_ASK_PERMISSIONS_PHONE_STATE = 125;

}
