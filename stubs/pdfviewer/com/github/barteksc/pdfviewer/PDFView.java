// Stand-in for PDFView of com.github.barteksc:android-pdf-viewer (served by no registry): keeps the bytes of the PDF it loads.
package com.github.barteksc.pdfviewer;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class PDFView extends ImageView {
    private byte[] loadedBytes;

    public PDFView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public byte[] getLoadedBytes() { return loadedBytes; }

    public Configurator fromStream(InputStream stream) { return new Configurator(stream); }

    public class Configurator {
        private final InputStream stream;

        Configurator(InputStream stream) { this.stream = stream; }

        /**
         * Only copies the stream into loadedBytes, synchronously, unlike the library, which
         * decodes and renders in the background; null stream keeps earlier bytes.
         */
        public void load() {
            if (stream == null) return;
            try (InputStream in = stream) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) != -1; ) out.write(buffer, 0, n);
                loadedBytes = out.toByteArray();
            } catch (IOException e) {
                loadedBytes = null;
            }
        }
    }
}
