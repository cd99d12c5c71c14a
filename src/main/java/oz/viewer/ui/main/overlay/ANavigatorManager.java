/*
 * Builds the bottom navigator bar: a horizontal LinearLayout holding six navigator buttons on a
 * rounded, translucent black background. The constructor order matters, because addButtons looks
 * up infos that initButtonInfo created and adds them to the mView that initView created. The bar
 * starts disabled. setButtonEnable changes one button's state and asks for a view refresh only
 * when that state actually changes. The auto-hide setting follows the icon toolbar's setting.
 */
package oz.viewer.ui.main.overlay;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ShapeDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import java.util.Hashtable;
import java.util.Map;

public class ANavigatorManager extends AutoHideAbleOZOverlayView {
    /**
     * Maps an Integer button code to its ANavigatorButtonInfo. It is filled once in
     * initButtonInfo.
     */
    private Map mButtonsInfo;
    private LinearLayout mView;

    public ANavigatorManager(OverlayLayout overlayLayout) {
        super(overlayLayout, 3);
        initButtonInfo();
        initView();
        addButtons();
        setEnable(false);
    }

    /**
     * The code must have been registered in initButtonInfo, otherwise get returns null and the
     * cast-and-call throws.
     */
    private void addButton(int i) {
        this.mView.addView(((ANavigatorButtonInfo) this.mButtonsInfo.get(Integer.valueOf(i))).createButton(getContext()));
    }

    /**
     * The call order sets the left-to-right order of the buttons in the horizontal bar.
     */
    private void addButtons() {
        addButton(14);
        addButton(15);
        addButton(48);
        addButton(49);
        addButton(16);
        addButton(17);
    }

    private void initButtonInfo() {
        this.mButtonsInfo = new Hashtable();
        putButtonInfo(ANavigatorButtonInfo.LEFTMOST, ANavigatorButtonInfo.ID_LEFTMOST);
        putButtonInfo(ANavigatorButtonInfo.LEFT, ANavigatorButtonInfo.ID_LEFT);
        putButtonInfo(ANavigatorButtonInfo.FITTOWIDTH, ANavigatorButtonInfo.ID_FITTOWIDTH);
        putButtonInfo(ANavigatorButtonInfo.FITTOFRAME, ANavigatorButtonInfo.ID_FITTOFRAME);
        putButtonInfo(ANavigatorButtonInfo.RIGHT, ANavigatorButtonInfo.ID_RIGHT);
        putButtonInfo(ANavigatorButtonInfo.RIGHTMOST, ANavigatorButtonInfo.ID_RIGHTMOST);
    }

    private void initView() {
        this.mView = new LinearLayout(getContext());
        this.mView.setOrientation(LinearLayout.HORIZONTAL);
        // The 30dp side padding equals the 30dp corner radius used for the background below.
        this.mView.setPadding(AOverlayUtil.DpToPx(30), 0, AOverlayUtil.DpToPx(30), 0);
        ShapeDrawable roundRectDrawable = AOverlayUtil.getRoundRectDrawable(AOverlayUtil.DpToPx(30));
        roundRectDrawable.getPaint().setAntiAlias(true);
        // An alpha of 191 out of 255 makes the black roughly 75% opaque.
        roundRectDrawable.getPaint().setColor(Color.argb(191, 0, 0, 0));
        roundRectDrawable.getPaint().setStyle(Paint.Style.FILL);
        this.mView.setBackgroundDrawable(roundRectDrawable);
        this.mView.setOnTouchListener(new ANavigatorManager$TouchBlockListener(this));
        // Invisible, so the bar keeps its layout size while hidden.
        this.mView.setVisibility(View.INVISIBLE);
    }

    private void putButtonInfo(int code, int id) {
        this.mButtonsInfo.put(Integer.valueOf(code), new ANavigatorButtonInfo(this, code, id));
    }

    protected void addToOverlayView(OverlayLayout overlayLayout, View view) {
        // Wraps its content and sits bottom-centred, 15dp above the bottom edge.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        layoutParams.bottomMargin = AOverlayUtil.DpToPx(15);
        ((ViewGroup) overlayLayout.findLayout(22000)).addView(view, layoutParams);
    }

    protected View getView() {
        return this.mView;
    }

    /**
     * Auto-hide does not use local state; it defers to the icon toolbar every time.
     */
    public boolean isAutoHideEnable() {
        return getOZParent().getIconToolbar().isAutoHideEnable();
    }

    /**
     * An unknown code is ignored without error, and setting the same value again triggers no
     * refresh.
     */
    public void setButtonEnable(int code, boolean enabled) {
        ANavigatorButtonInfo aNavigatorButtonInfo = (ANavigatorButtonInfo) this.mButtonsInfo.get(Integer.valueOf(code));
        if (aNavigatorButtonInfo != null && aNavigatorButtonInfo.isEnabled() != enabled) {
            aNavigatorButtonInfo.setEnabled(enabled);
            requestNeedUpdateView();
        }
    }
}
