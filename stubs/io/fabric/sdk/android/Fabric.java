package io.fabric.sdk.android;

import android.content.Context;

/**
 * Stand-in for the crash-reporting service's entry point, which is not served here: it starts no
 * kit and sends nothing.
 */
public class Fabric {

    public static void with(Context context, Object... kits) {
    }
}
