/*
 * Checks that each Read button starts BookRead1 with its PDF, and that BookRead1 copies the asset
 * into the cache, hides the Bismillah image after 3.5 s of looper time and pages the PDF. Two
 * shadows replace PdfRenderer and its Page. The renderer counts pages by scanning the file's raw
 * text, and each page reports a fixed 300 by 400 size and draws nothing.
 */
package com.IxneDor.surahyunaswithmp3;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.pdf.PdfRenderer;
import android.os.ParcelFileDescriptor;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.IxneDor.surahyunaswithmp3.activities.BookRead1;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

/**
 * The Read tab opens each PDF in BookRead1. The device's PDF renderer is the host's part: the
 * shadows below stand in for it, reading the page count from the file they are given.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ReadTest.ShadowPdfRenderer.class, ReadTest.ShadowPage.class})
public class ReadTest {

    @Implements(PdfRenderer.class)
    public static class ShadowPdfRenderer {
        @RealObject
        private PdfRenderer realRenderer;
        private int pageCount;

        @Implementation
        protected void __constructor__(ParcelFileDescriptor input) throws Exception {
            // ISO-8859-1 maps each byte to exactly one char, so binary PDF content becomes a
            // string without decoding errors.
            String text = new String(new FileInputStream(input.getFileDescriptor()).readAllBytes(), StandardCharsets.ISO_8859_1);
            // Counts "/Type /Page" markers that are not followed by a word character, so "/Type
            // /Pages" tree nodes are skipped. The -1 limit keeps trailing empty parts, so the
            // parts minus one equals the number of matches: two page objects split the text into 3
            // parts, giving 2.
            pageCount = text.split("/Type /Page\\b", -1).length - 1;
        }

        @Implementation
        protected int getPageCount() {
            return pageCount;
        }

        @Implementation
        protected PdfRenderer.Page openPage(int index) {
            // Builds a Page through its shadowed two-argument constructor, which does nothing, so
            // no native page is opened.
            return Shadow.newInstance(PdfRenderer.Page.class, new Class<?>[]{PdfRenderer.class, int.class},
                    new Object[]{realRenderer, index});
        }

        @Implementation
        protected void close() {
        }
    }

    @Implements(PdfRenderer.Page.class)
    public static class ShadowPage {
        @Implementation
        protected void __constructor__(PdfRenderer renderer, int index) {
        }

        @Implementation
        protected int getWidth() {
            // Every page reports the same 300 by 400 size.
            return 300;
        }

        @Implementation
        protected int getHeight() {
            return 400;
        }

        @Implementation
        protected void render(Bitmap destination, Rect destClip, Matrix transform, int renderMode) {
        }

        @Implementation
        protected void close() {
        }
    }

    @Test
    public void readTabOpensEachPdfInBookRead1() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                new Intent("com.IxneDor.surahyunaswithmp3.MAINACTIVITY")).setup().get();
        shadowOf(main).clearNextStartedActivities();
        // The expected counts are one page in the Arabic asset and two in the Urdu one, as the
        // renderer shadow counts them.
        read(main, R.id.btn_read_arabic, Constants.ARABIC_PDF, 1);
        read(main, R.id.btn_read_urdu, Constants.URDU_PDF, 2);
    }

    @Test
    public void extrasWithoutAFileNameOpenTheDefaultPdf() throws Exception {
        // An intent that carries only a "page" extra falls back to the Arabic PDF.
        show(new Intent(RuntimeEnvironment.getApplication(), BookRead1.class).putExtra("page", 1), Constants.ARABIC_PDF, 1);
    }

    private void read(MainActivity main, int button, String fileName, int pages) throws Exception {
        main.findViewById(button).performClick();
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(BookRead1.class.getName(), open.getComponent().getClassName());
        assertEquals(fileName, open.getStringExtra("fileName"));
        show(open, fileName, pages);
    }

    private void show(Intent open, String fileName, int pages) throws Exception {
        BookRead1 reader = Robolectric.buildActivity(BookRead1.class, open).setup().get();
        // The Bismillah image is visible right after setup.
        assertEquals(View.VISIBLE, reader.findViewById(R.id.ivBismillah).getVisibility());
        byte[] asset;
        try (InputStream in = reader.getAssets().open(fileName)) {
            asset = in.readAllBytes();
        }
        // The copy runs on a worker thread in real time, while the 3.5 s pass on the looper clock.
        File copy = new File(reader.getCacheDir(), fileName);
        // Waits up to about 5 s of real time for the cache copy to grow to the asset's length.
        for (int wait = 0; wait < 50 && copy.length() < asset.length; wait++) {
            Thread.sleep(100);
        }
        // Then advances the looper by 3.5 s so the delayed step that hides the image runs.
        ShadowLooper.idleMainLooper(3500, TimeUnit.MILLISECONDS);

        assertEquals(View.INVISIBLE, reader.findViewById(R.id.ivBismillah).getVisibility());
        // The copy must match the asset byte for byte, and the pager must have one page for each
        // page the shadow counted.
        assertArrayEquals(asset, Files.readAllBytes(copy.toPath()));
        ViewPager pager = reader.findViewById(R.id.pdfViewPager);
        assertEquals(pages, pager.getAdapter().getCount());
    }
}
