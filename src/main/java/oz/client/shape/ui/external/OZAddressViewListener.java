package oz.client.shape.ui.external;

/**
 * The listener an OZAddressView is given; the view tells it about the address search.
 */
public interface OZAddressViewListener {
}
