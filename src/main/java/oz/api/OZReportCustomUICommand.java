/*
 * Adds control of a custom component view to the component queries: content size, value, stepping
 * next and prev with checks, saving, scripts and closing.
 */
package oz.api;

import android.view.ViewGroup;

public interface OZReportCustomUICommand extends OZReportCustomObject {
    void updateContentViewSize(float width, float height);

    void setValue(String value);

    String getValue();

    ViewGroup getContentView();

    void next();

    void prev();

    boolean canGoNext();

    boolean canGoPrev();

    void save();

    void save(String newValue);

    String script(String value);

    void close();
}
