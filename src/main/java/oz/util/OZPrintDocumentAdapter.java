/*
 * Connects a native page view to Android's print framework by drawing the requested pages into a
 * PDF for the print spooler. onLayout stores the new print attributes, converts the media size to
 * points and reports a page count. onWrite then builds a new PrintedPdfDocument from those stored
 * attributes, has the page view draw each in-range page and writes the result to the destination.
 * The isFirst and isClickedPrint flags record whether a write happened after the first successful
 * one, and onFinish passes that to the page view. onLayout must run before onWrite, since onWrite
 * relies on the attributes and page size it saves.
 */
package oz.util;

import android.content.Context;
import android.graphics.pdf.PdfDocument;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.ParcelFileDescriptor;
import android.print.PageRange;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintDocumentInfo;
import android.print.pdf.PrintedPdfDocument;

import java.io.FileOutputStream;

import oz.main.OZPageView;

public class OZPrintDocumentAdapter extends PrintDocumentAdapter {

    public PdfDocument myPdfDocument;

    public OZPageView pageView;
    public String jobName;

    public int m_totalPages;
    public int m_realPages;
    boolean isFirst, isClickedPrint;
    private int pageHeight;
    private int pageWidth;
    private PrintAttributes m_printAttributes;
    PageRange[] m_pageRanges;
    private int m_pagesInOne = 0;
    private boolean m_isHandOut;
    Context context;

    public OZPrintDocumentAdapter(Context c, OZPageView p, String jobname, int pages, int pagesInOne, boolean isHandOut) {
        this.context = c;
        this.pageView = p;
        this.m_totalPages = pages;
        this.jobName = jobname;
        m_pagesInOne = pagesInOne;
        m_realPages = pages;
        m_isHandOut = isHandOut;
    }

    @Override
    public void onLayout(PrintAttributes oldAttributes, PrintAttributes newAttributes, CancellationSignal cancellationSignal, LayoutResultCallback callback, Bundle extras) {
        // Create a new PdfDocument with the requested page attributes
        if (myPdfDocument != null)
            myPdfDocument.close();
        m_printAttributes = newAttributes;
        myPdfDocument = new PrintedPdfDocument(context, newAttributes);
        // Page size in points, where 1 point is 1/72 of an inch
        pageHeight = Math.round(newAttributes.getMediaSize().getHeightMils() / 1000f * 72);
        pageWidth = Math.round(newAttributes.getMediaSize().getWidthMils() / 1000f * 72);

        // Respond to cancellation request
        if (cancellationSignal.isCanceled()) {
            callback.onLayoutCancelled();
            return;
        }
        // Compute the expected number of printed pages

        int pages = 0;
        // In handout mode this is a ceiling division. For example, 10 pages at 4 per sheet gives 2
        // + 1 = 3 sheets. Otherwise pages stays 0 and m_totalPages is reported instead.
        if (m_pagesInOne > 0 && m_isHandOut)
            pages = m_totalPages / m_pagesInOne + (m_totalPages % m_pagesInOne > 0 ? 1 : 0);

        if (m_totalPages > 0) {
            // Return print information to print framework
            PrintDocumentInfo info = new PrintDocumentInfo.Builder(jobName + ".pdf").setContentType(PrintDocumentInfo.CONTENT_TYPE_DOCUMENT)
                    .setPageCount(pages == 0 ? m_totalPages : pages).build();
            // Content layout reflow is complete
            callback.onLayoutFinished(info, true);
        } else {
            // Otherwise report an error to the print framework
            callback.onLayoutFailed("Page count is zero.");
        }
    }

    @Override
    public void onStart() {
        isFirst = true;
    }

    @Override
    public void onFinish() {
        // The page selection is reset to "all" along with the clicked flag. If no later write
        // happened, the page view is told the job was cancelled.
        pageView.nativeSetPrintPage("all", "", isClickedPrint);
        if (!isClickedPrint)
            pageView.nativeOnCancel();
        pageView.nativeOnPrintFinish();
        if (myPdfDocument != null) {
            myPdfDocument.close();
            myPdfDocument = null;
        }
    }

    @Override
    public void onWrite(final PageRange[] pagesString, final ParcelFileDescriptor destination, final CancellationSignal cancellationSignal, final WriteResultCallback callback) {
        m_pageRanges = pagesString;
        // The first write after onStart leaves isClickedPrint false. Any write after isFirst has
        // been cleared sets it.
        if (!isFirst) {
            isClickedPrint = true;
        }

        if (m_pagesInOne > 0 && m_isHandOut) {
            pageView.nativeSetPrintPage("all", "", false);
            // m_realPages becomes the sheet count in handout mode, so the loop below runs once per
            // sheet rather than once per source page.
            m_realPages = m_totalPages / m_pagesInOne + (m_totalPages % m_pagesInOne > 0 ? 1 : 0);
        }
        try {
            PdfDocument.Page page;
            if (myPdfDocument != null)
                myPdfDocument.close();
            // This needs m_printAttributes from onLayout. Each write starts from an empty
            // document, so pages from an earlier write are not carried over.
            myPdfDocument = new PrintedPdfDocument(context, m_printAttributes);
            for (int i = 0; i < m_realPages; i++) {
                // Indices are zero-based, the same as PageRange bounds.
                if (pageInRange(pagesString, i)) {
                    PdfDocument.PageInfo newPage = new PdfDocument.PageInfo.Builder(pageWidth, pageHeight, i).create();
                    if (newPage == null)
                        return;

                    page = myPdfDocument.startPage(newPage);

                    // check for cancellation
                    if (cancellationSignal.isCanceled()) {
                        callback.onWriteCancelled();
                        myPdfDocument.close();
                        myPdfDocument = null;
                        return;
                    }

                    // The page view draws page or sheet i onto the canvas in point units.
                    pageView.nativeOnPrintPage(page.getCanvas(), i, pageWidth, pageHeight);

                    myPdfDocument.finishPage(page);
                }
            }
            myPdfDocument.writeTo(new FileOutputStream(destination.getFileDescriptor()));
            // isFirst is cleared only after a successful writeTo, so a failed first write still
            // counts as the first.
            if (isFirst) {
                isFirst = false;
            }

        } catch (Throwable e) {
            // Otherwise report an error to the print framework
            callback.onWriteFailed(e.toString());
            // Any throwable, including one from the page view, is reported as a failure, and
            // onWriteFinished is skipped.
            return;

        }
        // Signal the print framework the document is complete
        callback.onWriteFinished(pagesString);
    }

    /*
     * Obtain the number of pages that are in the print request from the page
     * ranges.
     */
    private int calcPageCount(PageRange[] pagesString) {
        // Ranges are inclusive, so {0-2, 5-5} counts 3 + 1 = 4 pages. The equal-bounds branch
        // gives the same result as the general formula.
        int pageCounter = 0;
        for (int i = 0; i < pagesString.length; i++) {
            int startPage = pagesString[i].getStart();
            int endPage = pagesString[i].getEnd();
            if (startPage == endPage)
                pageCounter++;
            else
                pageCounter += endPage - startPage + 1;
        }
        return pageCounter;

    }

    /* Creates a formatted string with the user selected pages */
    private String makePageSelection(PageRange[] pagesString) {
        // Zero-based bounds are shifted to one-based, so {0-2, 5-5} becomes "1-3,6".
        String pages = "";
        for (int i = 0; i < pagesString.length; i++) {
            int startPage = pagesString[i].getStart();
            int endPage = pagesString[i].getEnd();
            if (startPage == endPage) {
                pages += (startPage + 1);
            } else
                pages += (startPage + 1) + "-" + (endPage + 1);

            if ((i + 1) < pagesString.length)
                pages += ",";
        }
        return pages;
    }

    private boolean pageInRange(PageRange[] pageRanges, int page) {
        // This is a linear scan over the ranges. An empty array returns false, so no page is
        // drawn.
        for (int i = 0; i < pageRanges.length; i++) {
            if ((page >= pageRanges[i].getStart()) && (page <= pageRanges[i].getEnd()))
                return true;
        }
        return false;
    }

}
