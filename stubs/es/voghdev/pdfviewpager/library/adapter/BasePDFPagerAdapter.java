/*
 * Small working replacement for the PdfViewPager library, which is not served here: only what
 * BookRead1 calls.
 */
package es.voghdev.pdfviewpager.library.adapter;

import androidx.viewpager.widget.PagerAdapter;

/**
 * A pager adapter over an open document, which close() releases.
 */
public abstract class BasePDFPagerAdapter extends PagerAdapter {

    public abstract void close();
}
