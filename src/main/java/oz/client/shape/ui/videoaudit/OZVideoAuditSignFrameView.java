package oz.client.shape.ui.videoaudit;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import oz.resource.OZAndroidResource;

/**
 * A bordered frame around a pad of the video audit dialog, with a "sign" hint in its middle that
 * showText shows or hides.
 */
public class OZVideoAuditSignFrameView extends FrameLayout {
    private TextView mText;

    public OZVideoAuditSignFrameView(Context context) {
        super(context);
        GradientDrawable border = new GradientDrawable();
        border.setColor(Color.WHITE);
        border.setStroke(3, Color.LTGRAY);
        setBackground(border);
        mText = new TextView(context);
        mText.setTextColor(Color.LTGRAY);
        mText.setText(OZAndroidResource.getResource("videoaudit.sign"));
        addView(mText, new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    public void showText(boolean show) {
        mText.setVisibility(show ? VISIBLE : GONE);
    }
}
