/*
 * Small working replacement for the PdfViewPager library, which is not served here: only what
 * BookRead1 calls. The pages are rendered by the device's android.graphics.pdf.PdfRenderer.
 */
package es.voghdev.pdfviewpager.library.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.pdf.PdfRenderer;
import android.os.ParcelFileDescriptor;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.io.File;
import java.io.IOException;

/**
 * Opens a PDF file of the cache directory and shows one page per item.
 */
public class PDFPagerAdapter extends BasePDFPagerAdapter {

    /**
     * Pages are rendered at twice their size in points, so that text stays sharp.
     */
    private static final int SCALE = 2;

    private final Context context;
    private final PdfRenderer renderer;

    public PDFPagerAdapter(Context context, String fileName) {
        this.context = context;
        try {
            renderer = new PdfRenderer(ParcelFileDescriptor.open(new File(context.getCacheDir(), fileName),
                    ParcelFileDescriptor.MODE_READ_ONLY));
        } catch (IOException e) {
            throw new IllegalStateException("Cannot open " + fileName, e);
        }
    }

    @Override
    public int getCount() {
        return renderer.getPageCount();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The renderer keeps one page open at a time.
        PdfRenderer.Page page = renderer.openPage(position);
        Bitmap bitmap = Bitmap.createBitmap(page.getWidth() * SCALE, page.getHeight() * SCALE, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.WHITE);
        page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
        page.close();

        ImageView imageView = new ImageView(context);
        imageView.setImageBitmap(bitmap);
        container.addView(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void close() {
        // The renderer owns the file descriptor and closes it too.
        renderer.close();
    }
}
