package oz.viewer.ui.df.mvvm;

/**
 * Hands an attached file to the engine.
 */
public interface DFAttachViewListener {
    /**
     * @param data   the file's bytes
     * @param code   the file's index among the files attached together
     * @param value  the file name
     * @param value2 the file extension
     * @return the engine's answer: the attachment list (JSON) to show, or null
     */
    public abstract String OnAttached(byte[] data, int code, String value, String value2);
}
