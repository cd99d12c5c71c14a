/*
 * Reads a report component's type, form ID, document index, tooltip, value and named attributes.
 */
package oz.api;

public interface OZReportCustomObject {


    String getCompType();

    String getCompFormID();

    int getDocIndex();

    String getCompTooltip();

    String getCompValue();

    String getCompAttr(String name);
}
