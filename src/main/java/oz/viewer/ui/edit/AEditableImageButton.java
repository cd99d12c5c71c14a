/*
 * A transparent ImageButton whose image comes from an asset path through AEditableUtil. It keeps
 * the requested URL and the URL of the image actually shown, and setImageDrawable reloads only
 * when the two differ, so repeated calls with an unchanged URL do no asset work. The URL
 * constructors run background, image, padding and a square layout in that order; the
 * base-view-only constructor skips all of these steps.
 */
package oz.viewer.ui.edit;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.widget.FrameLayout;
import android.widget.ImageButton;

public class AEditableImageButton extends ImageButton implements
        AEditableChildView {
    /**
     * The requested image path, set by setImageURL.
     */
    private String mURL;
    /**
     * The path whose drawable is currently shown; it stays null until the first load.
     */
    private String mRealURL;
    private AEditableBaseView mBaseView;

    /**
     * This form leaves mBaseView null.
     */
    AEditableImageButton(Context context, String URL, int length) {
        super(context);
        init(URL, length);
    }

    AEditableImageButton(Context context, String URL, int length,
                         AEditableBaseView baseView) {
        super(context);

        setBaseView(baseView);

        init(URL, length);
    }

    AEditableImageButton(Context context, AEditableBaseView baseView) {
        super(context);

        setBaseView(baseView);
    }

    private void setBaseView(AEditableBaseView baseView) {
        mBaseView = baseView;
    }

    public AEditableBaseView getBaseView() {
        return mBaseView;
    }

    public String getImageURL() {
        return mURL;
    }

    public String getRealImageURL() {
        return mRealURL;
    }

    protected void init(String URL, int length) {
        /** Background */
        init_Background();

        /** Image */
        init_Image(URL);

        /** Padding */
        init_Padding();

        /** Layout Params */
        init_Layout(length);
    }

    protected void init_Background() {
        setBackgroundColor(Color.TRANSPARENT);
    }

    protected void init_Image(String URL) {
        /** Image */
        setImageURL(URL);
        setImageDrawable();
    }

    protected void init_Layout(int length) {
        // Square params of length by length, built as FrameLayout params.
        setLayoutParams(new FrameLayout.LayoutParams(length, length));
    }

    protected void init_Padding() {
        setPadding(0, 0, 0, 0);
    }

    public void setImageDrawable() {
        /** change image */
        String url = getImageURL();

        String realURL = getRealImageURL();
        Drawable drawable = null;

        boolean isChanged = false;

        // Loads when the shown path is null or differs from the requested one, except when both
        // are null. Requested "a" with shown null loads; "a" with "a" skips; null with null skips;
        // requested null with shown "a" loads using a null path.
        if ((realURL == null || (getRealImageURL().equals(url) == false))
                && !(url == null && getRealImageURL() == null)) {
            isChanged = true;

            drawable = AEditableUtil.getOZDrawableFromAssetPath(getContext(), url);
        }

        if (isChanged) {
            // The requested path is recorded even when the load returned a null drawable, so the
            // same path is not tried again.
            setRealImageURL(url);
            setImageDrawable(drawable);
        }
    }

    public void setImageURL(String URL) {
        mURL = URL;
    }

    protected void setRealImageURL(String realURL) {
        mRealURL = realURL;
    }
}
