/*
 * Wraps a single input stream over an asset, opened through the assets of MainFrameView.s_context,
 * so the caller can read it in chunks; getFontStream must succeed before readBytes returns data.
 */
package oz.util;

import android.util.Log;

import java.io.IOException;
import java.io.InputStream;

import oz.main.MainFrameView;

public class FontStream {

    private InputStream input = null;

    public FontStream() {
    }

    public int available() {
        if (input != null) {
            try {
                return input.available();
            } catch (Throwable e) {
            }
        }

        return 0;
    }

    public void close() {
        if (input != null) {
            try {
                input.close();
            } catch (Exception e) {
            }
        }
    }

    /**
     * Returns false and logs the error when the asset cannot be opened.
     */
    public boolean getFontStream(String strFileName) {
        try {
            // A previously opened stream is closed before being replaced.
            close();
            input = MainFrameView.s_context.getAssets().open(strFileName);
        } catch (Exception e) {
            Log.d("OZViewer", "error getFontStream", e);
            return false;
        }

        if (input == null)
            return false;
        else
            return true;
    }

    /**
     * Returns the number of bytes read, -1 at end of stream, or -999 when no stream was opened or
     * the read fails.
     */
    public int readBytes(byte[] nBuffer) {
        if (input == null)
            return -999;

        try {
            return input.read(nBuffer, 0, nBuffer.length);
        } catch (IOException e) {
            Log.e("OZViewer", "FontStream readByte error : " + e.getLocalizedMessage(), e);
            return -999;
        }
    }

}
