package oz.client.shape.ui;

import oz.api.custom.IOZSignPadViewCtrl;

/**
 * What a custom sign UI is handed to sign on: a sign pad view and its value.
 */
public interface ICSignPadWndCustomInterface extends IOZSignPadViewCtrl {
}
