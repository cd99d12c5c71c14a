package oz.viewer.ui.main.overlay;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

/**
 * One icon button of an overlay bar: its view id, its index (the command code that picks its icon
 * and that a tap sends to the engine), and the visibility and enabled state that its button
 * shows once created. The button is made lazily by createButton.
 */
public class AButtonInfo implements Comparable<AButtonInfo>, View.OnClickListener {
    private OZOverlayView mParent;
    private int mId;
    private int mIndex;
    private ImageButton mButton;
    private int mVisibility = View.VISIBLE;
    private boolean mEnabled = true;

    public AButtonInfo(OZOverlayView parent, int id, int index) {
        mParent = parent;
        mId = id;
        mIndex = index;
    }

    /**
     * Buttons without an order of their own keep the order of their indexes.
     */
    @Override
    public int compareTo(AButtonInfo buttonInfo) {
        return getIndex() - buttonInfo.getIndex();
    }

    public View createButton(Context context) {
        mButton = new ImageButton(context);
        if (mId != 0)
            mButton.setId(mId);
        mButton.setBackgroundDrawable(null);
        mButton.setAdjustViewBounds(true);
        mButton.setOnClickListener(this);
        initButtonImage(mButton);
        initButtonInternal(mButton);
        mButton.setVisibility(mVisibility);
        updateButtonEnable(mButton);
        return mButton;
    }

    public View getButton() {
        return mButton;
    }

    protected String getImagesPath() {
        return null;
    }

    public int getIndex() {
        return mIndex;
    }

    OZOverlayView getParent() {
        return mParent;
    }

    public void hide() {
        setVisibility(View.GONE);
    }

    protected void initButtonImage(ImageButton ib) {
        ib.setImageDrawable(AOverlayUtil.getAssetIcon_Toolbar(ib.getContext(), getImagesPath()));
    }

    protected void initButtonInternal(ImageButton ib) {
        ib.setPadding(AOverlayUtil.getDP10(), AOverlayUtil.getDP10(), AOverlayUtil.getDP10(), AOverlayUtil.getDP10());
    }

    public boolean isEnabled() {
        return mEnabled;
    }

    @Override
    public void onClick(View v) {
        if (isEnabled())
            onClickInternal(v);
    }

    /**
     * The default tap sends the button's command code to the engine.
     */
    protected boolean onClickInternal(View v) {
        getParent().getNativeController().OnToolbarClickEvent(getIndex());
        return true;
    }

    public void removeButton() {
        if (mButton != null && mButton.getParent() != null)
            ((ViewGroup) mButton.getParent()).removeView(mButton);
        mButton = null;
    }

    public void setEnabled(boolean enabled) {
        mEnabled = enabled;
        if (mButton != null)
            updateButtonEnable(mButton);
    }

    public void setVisibility(int visibility) {
        mVisibility = visibility;
        if (mButton != null)
            mButton.setVisibility(visibility);
    }

    public void show() {
        setVisibility(View.VISIBLE);
    }

    /**
     * A disabled button takes no taps and shows its icon at half opacity.
     */
    protected void updateButtonEnable(ImageButton ib) {
        ib.setEnabled(isEnabled());
        AOverlayUtil.setDrawableAlpha(ib.getDrawable(), isEnabled() ? 255 : 128);
    }
}
