/*
 * Shows a bundled PDF asset: "kq.pdf" by default, or the name given in the "fileName" extra. On
 * Android M and later it copies the asset into the cache directory with pdfviewpager's
 * CopyAssetThreadImpl, then after 3.5 seconds hides the ivBismillah image and shows the pages in a
 * PDFViewPager. Below M it waits the same delay, copies the asset to external storage and opens it
 * in an outside viewer with ACTION_VIEW, falling back to a store page when no app can view it.
 * onDestroy closes the adapter and drops any pending delayed work.
 */
package com.IxneDor.surahyunaswithmp3.activities;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.res.AssetManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.IxneDor.surahyunaswithmp3.R;

import es.voghdev.pdfviewpager.library.PDFViewPager;
import es.voghdev.pdfviewpager.library.adapter.BasePDFPagerAdapter;
import es.voghdev.pdfviewpager.library.adapter.PDFPagerAdapter;
import es.voghdev.pdfviewpager.library.asset.CopyAssetThreadImpl;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class BookRead1 extends AppCompatActivity {
    String FileName = "kq.pdf";

    BasePDFPagerAdapter adapter;
    PDFViewPager pdfViewPager;

    /**
     * Created with the activity, so it runs its posted tasks on the main thread. Its pending tasks
     * are removed in onDestroy.
     */
    Handler handler = new Handler();
    ImageView ivBismillah;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.book_read1);
        Bundle e = getIntent().getExtras(); // Used for Extras

        // Extras with "fileName" replace the default; other extras keep it.
        if (e!=null)
        {
            FileName = e.getString("fileName", FileName);
        }

        ivBismillah = findViewById(R.id.ivBismillah);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            // The copy runs on the library's own thread, and only the fixed 3500 ms delay below
            // orders the adapter after it. No completion signal from the copy is awaited.
            new CopyAssetThreadImpl(BookRead1.this, new Handler()).copy(FileName, new File(getCacheDir(), FileName).getAbsolutePath());

            handler.postDelayed( new Runnable()
            {
                public void run()
                {
                    ivBismillah.setVisibility(View.INVISIBLE);

                    pdfViewPager = findViewById(R.id.pdfViewPager);
                    adapter = new PDFPagerAdapter(BookRead1.this, FileName);
                    pdfViewPager.setAdapter(adapter);
                }
            }, 3500);

        }// OLD VERSION CODE NEXT IS BELOW
        else
        {
            handler.postDelayed( new Runnable()
            {
                @Override
                public void run()
                {
                    ivBismillah.setVisibility(View.INVISIBLE);
                    copyAssets();
                }
            }, 3500);


        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Below M, the activity finishes whenever it is paused, for example when the outside PDF
        // viewer comes to the front.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            this.finish();
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // If the activity is destroyed before the delayed task runs, pdfViewPager is still
            // null, and the catch absorbs the resulting exception.
            try {
                ((BasePDFPagerAdapter) pdfViewPager.getAdapter()).close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Drops the pending delayed task so it cannot touch views after destruction.
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * Copies the asset to "/sdcard/" plus FileName and, on success, opens it. Any IOException from
     * opening or copying shows a centered toast and finishes the activity.
     */
    private void copyAssets() {
        AssetManager assetManager = getAssets();
        try {
            assetManager.list("");
        } catch (IOException e) {
        }

        // Both streams are closed on every path, a failed copy included.
        try (InputStream in = assetManager.open(FileName);
             OutputStream out = new FileOutputStream("/sdcard/" + FileName)) {
            copyFile(in, out);
            out.flush();

            // Call the PDF Open Function here
            OpenFile();
        } catch (IOException e) {
            Toast toast = Toast.makeText(BookRead1.this, "Please Create The Some Space In SD Card", Toast.LENGTH_LONG);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
            BookRead1.this.finish();
        }
    }
    private void copyFile(InputStream in, OutputStream out) throws IOException {
        // Copies in 1024-byte chunks, writing only the count actually read, since the last read
        // can fill part of the buffer.
        byte[] buffer = new byte[1024];
        int read;
        while ((read = in.read(buffer)) != -1) {
            out.write(buffer, 0, read);
        }
    }

    public void OpenFile() {
        File file = new File("/sdcard/" + FileName);
        // If the copied file is missing, nothing is shown.
        if (file.exists()) {
            Uri path = Uri.fromFile(file);
            Intent objIntent = new Intent(Intent.ACTION_VIEW);
            objIntent.setDataAndType(path, "application/pdf");
            objIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

            try {
                startActivity(objIntent);
            } catch (ActivityNotFoundException e)
            {
                Toast toast = Toast.makeText(BookRead1.this, "No Application Available to View PDF." + " Please Download Adobe Reader First. thanks", Toast.LENGTH_LONG);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
                adobeReaderDownload();
            }
        }

    }

    /**
     * Tries the market: scheme first, and falls back to the web store page when no app handles
     * that scheme.
     */
    public void adobeReaderDownload() {
        try {
            Intent objIntent = new Intent(Intent.ACTION_VIEW);
            objIntent.setData(Uri.parse("market://details?id=com.adobe.reader"));
            startActivity(objIntent);
        } catch (ActivityNotFoundException e) {
            Intent objIntent = new Intent(Intent.ACTION_VIEW);
            objIntent.setData(Uri
                    .parse("http://play.google.com/store/apps/details?id=com.adobe.reader"));
            startActivity(objIntent);
        }
    }


}
