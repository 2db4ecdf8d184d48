/*
 * Replaces PdfRenderer and its Page for tests that list these two shadows in @Config. The
 * renderer's constructor reads the whole file once, takes the page count and the first MediaBox
 * size from the PDF's text and keeps them in fields. Each Page is built with its renderer and
 * reads width and height from that renderer's shadow, so every page has the same size.
 */
package com.garrilix.powerkeeper.project;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.pdf.PdfRenderer;
import android.os.ParcelFileDescriptor;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.io.FileInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Test stand-in for PdfRenderer's native part, which Robolectric cannot run (no pdfium, and
 * ParcelFileDescriptor.detachFd fails): it reads the page count and page size of a PDF file;
 * pages render as left blank, so page content is not checked.
 */
public class PdfRendererShadows {

    @Implements(PdfRenderer.class)
    public static class Renderer {
        @RealObject
        PdfRenderer real;
        int pages;
        int width;
        int height;

        @Implementation
        protected void __constructor__(ParcelFileDescriptor input) throws IOException {
            // The raw bytes become a string in ISO-8859-1 so each byte maps to exactly one char
            // and the regexes can run over binary content.
            byte[] bytes = new byte[(int) input.getStatSize()];
            new FileInputStream(input.getFileDescriptor()).read(bytes);
            String pdf = new String(bytes, StandardCharsets.ISO_8859_1);
            // Only the first match of each pattern is used; a MediaBox must start at 0 0 with
            // integer sizes, and a file lacking the header, a count or such a box raises
            // IOException.
            Matcher count = Pattern.compile("/Count (\\d+)").matcher(pdf);
            Matcher box = Pattern.compile("/MediaBox \\[0 0 (\\d+) (\\d+)\\]").matcher(pdf);
            if (!pdf.startsWith("%PDF-") || !count.find() || !box.find()) {
                throw new IOException("not a PDF");
            }
            // For a file with "/Count 1" and "/MediaBox [0 0 595 842]", pages is 1, width 595 and
            // height 842.
            pages = Integer.parseInt(count.group(1));
            width = Integer.parseInt(box.group(1));
            height = Integer.parseInt(box.group(2));
        }

        @Implementation
        protected int getPageCount() {
            return pages;
        }

        @Implementation
        protected PdfRenderer.Page openPage(int index) {
            // Calls Page's own constructor by reflection, which Robolectric routes to the Page
            // shadow's __constructor__ with the real renderer and the index.
            return ReflectionHelpers.callConstructor(PdfRenderer.Page.class,
                    ClassParameter.from(PdfRenderer.class, real), ClassParameter.from(int.class, index));
        }

        @Implementation
        protected void close() {
        }
    }

    @Implements(PdfRenderer.Page.class)
    public static class Page {
        Renderer renderer;

        @Implementation
        protected void __constructor__(PdfRenderer document, int index) {
            // Shadow.extract returns the Renderer shadow of the document, whose parsed width and
            // height every page of it reports.
            renderer = Shadow.extract(document);
        }

        @Implementation
        protected int getWidth() {
            return renderer.width;
        }

        @Implementation
        protected int getHeight() {
            return renderer.height;
        }

        /**
         * Leaves the destination bitmap untouched, so a rendered page keeps whatever the caller
         * allocated.
         */
        @Implementation
        protected void render(Bitmap destination, Rect clip, Matrix transform, int renderMode) {
        }

        @Implementation
        protected void close() {
        }
    }
}
