/*
 * Holds the state of one popover shown over a web view and converts dp sizes to pixels. show
 * passes the work to PopoverOpener on the UI thread; close, also reached through onDismissed,
 * notifies the framework, detaches the listener and dismisses the dialog.
 */
package oz.toto.framework;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.util.TypedValue;

import oz.toto.framework.js.OZTotoFramework;

public class PopoverHelper {
    public OZTotoFramework framework;
    public OZTotoWebView webView;
    public OZTotoRuntime runtime;

    public String tag;
    public String url;
    public String title;
    public String label;
    public String description;
    public String htmlPath;

    int id;

    Dialog dialog = null;

    int margin = 10;

    Activity activity = null;

    static public int dpToPx(Context context, float dp) {
        return (int) dpToPixels(context, dp);
    }

    /**
     * Counts a screen as phone-sized when its diagonal is under 6.9 inches. For example, 1080x1920
     * pixels at 480 dpi is 2.25 by 4 inches, about 4.59 inches across, so the result is true. The
     * context must be an Activity.
     */
    static public boolean isPhoneSized(Context context) {
        if (context != null) {
            DisplayMetrics metrics = new DisplayMetrics();
            ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(metrics);

            float wi = metrics.widthPixels / metrics.xdpi;
            float hi = metrics.heightPixels / metrics.ydpi;

            double screenInches = Math.sqrt(wi * wi + hi * hi);
            return (screenInches >= 6.9) ? false : true;
        }

        return false;
    }

    /**
     * A dp of 0 returns 0 before the context is used; dpToPx truncates, so 3 dp at density 1.5
     * gives 4.
     */
    static public float dpToPixels(Context context, float dp) {
        if (dp == 0)
            return 0;

        // Convert the dps to pixels
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    public void show() {
        activity = runtime.getWebView().getActivity();
        Context context = runtime.getWebView().getContext();

        activity.runOnUiThread(new PopoverOpener(this, context, this));
    }

    public void onDismissed() {
        close();
    }

    public void close() {
        if (framework != null) {
            if (webView != null) {
                framework.onClosePopover(webView.webViewID);
                DisplayState.removeStringById(webView.webViewID);
                webView.setTotoWebViewListener(null);
            }
            webView = null;
            runtime = null;
        }

        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
