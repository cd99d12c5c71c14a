/*
 * Keeps toolbar buttons in groups by integer type, each group a Hashtable from button index to
 * AButtonInfo, and shows them in one horizontally scrolling row. The constructor makes one empty,
 * visible group per type before building the view. addButton and setButtonTypeVisibility request
 * an update, and updateView then rebuilds the row from every group. A type is a list position, so
 * it must lie in 0..typeCount-1.
 */
package oz.viewer.ui.main.overlay;

import android.util.SparseBooleanArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;

public class ToolbarManagerBase extends AutoHideAbleOZOverlayView {
    private ViewGroup mIconLayoutView;
    private HorizontalScrollView mView;
    private ArrayList mInfos = new ArrayList();
    private SparseBooleanArray mVisibilitys = new SparseBooleanArray();

    public ToolbarManagerBase(OverlayLayout overlayLayout, int autoHideTime, int typeCount) {
        super(overlayLayout, autoHideTime);
        for (int i = 0; i < typeCount; i++) {
            this.mInfos.add(new Hashtable());
            this.mVisibilitys.put(i, true);
        }
        // preInitView runs before initView, so an override runs before mView and mIconLayoutView
        // exist.
        preInitView();
        initView();
    }

    private void initView() {
        this.mView = new HorizontalScrollView(getContext());
        this.mView.setHorizontalScrollBarEnabled(false);
        this.mView.setOverScrollMode(2);
        this.mView.setBackgroundColor(0);
        this.mView.setPadding(AOverlayUtil.getDP5(), 0, 0, 0);
        this.mIconLayoutView = new LinearLayout(getContext());
        this.mView.addView(this.mIconLayoutView);
        this.mView.setVisibility(View.INVISIBLE);
    }

    public void addButton(int type, AButtonInfo info) {
        AButtonInfo oldInfo = getButtonFromKey(type, info.getIndex());
        // A different info under an existing index replaces the old one, and the old button is
        // removed after the new info is stored; an equal info changes nothing.
        if (!info.equals(oldInfo)) {
            ((Map) this.mInfos.get(type)).put(Integer.valueOf(info.getIndex()), info);
            requestNeedUpdateView();
            if (oldInfo != null) {
                oldInfo.removeButton();
            }
        }
    }

    /**
     * Removes each button and empties the group, but requests no view update.
     */
    public void clearButton(int type) {
        Iterator it = ((Map) this.mInfos.get(type)).keySet().iterator();
        while (it.hasNext()) {
            ((AButtonInfo) ((Map) this.mInfos.get(type)).get(it.next())).removeButton();
        }
        ((Map) this.mInfos.get(type)).clear();
    }

    public int getButtonCount(int type) {
        return ((Map) this.mInfos.get(type)).size();
    }

    public AButtonInfo getButtonFromKey(int type, int key) {
        return (AButtonInfo) ((Map) this.mInfos.get(type)).get(Integer.valueOf(key));
    }

    public ArrayList getButtonInfos() {
        return this.mInfos;
    }

    public AButtonInfo[] getButtons(int type) {
        // Array order is the Hashtable's iteration order, not sorted by index.
        return (AButtonInfo[]) ((Map) this.mInfos.get(type)).values().toArray(new AButtonInfo[getButtonCount(type)]);
    }

    public boolean getIconTypeVisibility(int type) {
        // SparseBooleanArray returns false for keys never put, so types outside the constructor's
        // range read as hidden.
        return this.mVisibilitys.get(type);
    }

    protected View getView() {
        return this.mView;
    }

    protected void preInitView() {

    }

    public void setButtonTypeVisibility(int type, boolean visible) {
        if (getIconTypeVisibility(type) != visible) {
            this.mVisibilitys.put(type, visible);
            requestNeedUpdateView();
        }
    }

    protected void updateView() {
        // Types run from last to first and each button is inserted at position 0, so lower types
        // end up leftmost. For example, type 0 with [a,b] and type 1 with [c] gives b, a, c.
        for (int k = this.mInfos.size() - 1; k > -1; k--) {
            AButtonInfo[] allButtons = getButtons(k);
            boolean visible = getIconTypeVisibility(k);
            for (int i = 0; i < allButtons.length; i++) {
                View imageButton = allButtons[i].getButton();
                // Buttons are created on the first update. An attached button is detached first so
                // it can be re-added, and a hidden type's buttons stay detached.
                if (imageButton == null) {
                    imageButton = allButtons[i].createButton(getContext());
                } else if (imageButton.getParent() != null) {
                    this.mIconLayoutView.removeView(imageButton);
                }
                if (visible) {
                    this.mIconLayoutView.addView(imageButton, 0);
                }
            }
        }
    }
}
