package oz.client.shape.ui;

/**
 * The sign a custom sign UI edits: its index in the group, the value it starts from, and where
 * the signed value goes.
 */
public interface ICSignPadWndCustomAdapter {
    int getIndex();

    String getCompValue();

    void setCompValue(String value);
}
