/*
 * Small working replacement for the PdfViewPager library, which is not served here: only what
 * BookRead1 calls. The pages are rendered by the device's android.graphics.pdf.PdfRenderer.
 */
package es.voghdev.pdfviewpager.library;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

/**
 * The pager that shows a document's pages, one page per screen.
 */
public class PDFViewPager extends ViewPager {

    public PDFViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
