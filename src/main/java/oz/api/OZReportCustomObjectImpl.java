/*
 * Implements the component queries by forwarding each getter unchanged to a private JNI native
 * method of the same name with a native prefix, so every result comes from native code.
 */
package oz.api;

public class OZReportCustomObjectImpl implements OZReportCustomObject {
	private final static String TAG = "OZReportCustomObjectImpl";

    native private String nativeGetCompAttr(String name);

    native private String nativeGetCompFormID();

    native private int nativeGetDocIndex();

    native private String nativeGetCompTooltip();

    native private String nativeGetCompType();

    native private String nativeGetCompValue();
	
    /**
     * The name is passed as given, with no check on the Java side.
     */
    @Override
    public String getCompAttr(String name) {
        return nativeGetCompAttr(name);
    }

    @Override
    public String getCompFormID() {
        return nativeGetCompFormID();
    }

    @Override
    public int getDocIndex() {
        return nativeGetDocIndex();
    }

    @Override
    public String getCompTooltip() {
        return nativeGetCompTooltip();
    }

    @Override
    public String getCompType() {
        return nativeGetCompType();
    }

    @Override
    public String getCompValue() {
        return nativeGetCompValue();
    }
}
