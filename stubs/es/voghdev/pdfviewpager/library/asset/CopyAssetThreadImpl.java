/*
 * Small working replacement for the PdfViewPager library, which is not served here: only what
 * BookRead1 calls.
 */
package es.voghdev.pdfviewpager.library.asset;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Copies an asset to a file on a worker thread.
 */
public class CopyAssetThreadImpl {

    private final Context context;

    public CopyAssetThreadImpl(Context context, Handler handler) {
        this.context = context;
    }

    public void copy(final String assetName, final String destinationPath) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try (InputStream in = context.getAssets().open(assetName);
                     OutputStream out = new FileOutputStream(destinationPath)) {
                    byte[] buffer = new byte[8192];
                    int read;
                    while ((read = in.read(buffer)) != -1) {
                        out.write(buffer, 0, read);
                    }
                } catch (IOException e) {
                    Log.e("CopyAssetThreadImpl", "Cannot copy " + assetName, e);
                }
            }
        }).start();
    }
}
