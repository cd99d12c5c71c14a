/*
 * Each button's id picks both its icon row and its click action. A click runs that action through
 * the base view and bottom bar: hand and pen switch the bar's mode, erase-all asks the bar to
 * confirm, undo and redo go to the screen tool controller, and add offers the enabled item kinds.
 * updateState must be called after such changes so the icon and the undo/redo enabled state match
 * the bar.
 */
package oz.viewer.ui.edit;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import java.util.ArrayList;

import oz.resource.OZAndroidResource;

/**
 * One button of the editor's bottom bar: 0 hand (move and select), 1 pen (draw; tapped again it
 * opens the pen settings), 2 erase all, 3 undo, 4 redo, 5 add a memo or an image.
 */
public class APopupToolbarButton extends AEditableImageButton implements View.OnClickListener {
    /**
     * Rows are indexed by button id; column 0 is the normal icon and column 1 the selected one.
     * Rows 2 to 5 repeat one file, so those buttons look the same either way.
     */
    private static final String[][] TOOLBAR_ICON_PATHS = {
            {"resource/comment_hand@2x.png", "resource/comment_hand_s@2x.png"},
            {"resource/comment_pen@2x.png", "resource/comment_pen_s@2x.png"},
            {"resource/comment_eraseall@2x.png", "resource/comment_eraseall@2x.png"},
            {"resource/comment_undo@2x.png", "resource/comment_undo@2x.png"},
            {"resource/comment_redo@2x.png", "resource/comment_redo@2x.png"},
            {"resource/comment_add@2x.png", "resource/comment_add@2x.png"},
    };
    /**
     * Must be 0 to 5: the constructor and updateState index TOOLBAR_ICON_PATHS with it, so any
     * other value throws there.
     */
    private int mButtonId;

    public APopupToolbarButton(Context context, int buttonId, AEditableBaseView baseView) {
        super(context, baseView);
        mButtonId = buttonId;
        // The button starts with its normal, unselected icon.
        init(TOOLBAR_ICON_PATHS[buttonId][0], -2);
        setOnClickListener(this);
    }

    @Override
    protected void init_Padding() {
        AEditableUtil.setViewPadding(this, AEditableConst$Size.EDITABLE_GAP_25, AEditableConst$Size.EDITABLE_GAP_10);
    }

    private AEditableBottomBar getBottomBar() {
        return getBaseView().getBottomBar();
    }

    @Override
    public void onClick(View v) {
        AEditableBottomBar bar = getBottomBar();
        // Ids outside 0 to 5 do nothing on click.
        switch (mButtonId) {
            case 0:
                getBaseView().setMode(10002);
                bar.setHandMode();
                bar.setModeBackground();
                break;
            case 1:
                // A first tap on the pen enters drawing mode; a tap while already drawing opens
                // the pen settings instead.
                if (bar.isCommentMode()) {
                    getBaseView().showCommentToolWnd();
                } else {
                    // While the mode is 10001, the image canvas sends every single-finger touch to
                    // the comment layer.
                    getBaseView().setMode(10001);
                    bar.setCommentMode();
                    bar.setModeBackground();
                }
                break;
            case 2:
                bar.callAlertDlg();
                break;
            case 3:
                // Undo and redo reach the main frame's screen tool controller, not the base view.
                bar.getMainFrameView().getOverlayLayout().getScreenToolController().onUndo();
                break;
            case 4:
                bar.getMainFrameView().getOverlayLayout().getScreenToolController().onRedo();
                break;
            case 5:
                addItem(bar);
                break;
        }
    }

    /**
     * Offers what the bar may add (a memo, a camera or gallery image); a single choice runs at
     * once.
     */
    private void addItem(final AEditableBottomBar bar) {
        // items and names are parallel lists, so the dialog's which index maps back to an item
        // code. For example, with memos hidden and images shown, items is [1, 2], and tapping the
        // second name gives which 1 and so item 2, the gallery.
        final ArrayList<Integer> items = new ArrayList<Integer>();
        ArrayList<String> names = new ArrayList<String>();
        if (bar.getCommentAble().IsVisibleMemo()) {
            items.add(0);
            names.add(OZAndroidResource.getResource(62039));
        }
        if (bar.getCommentAble().IsVisibleImage()) {
            items.add(1);
            names.add(OZAndroidResource.getResource("attachment.camera"));
            items.add(2);
            names.add(OZAndroidResource.getResource("attachment.gallery"));
        }
        // With neither memos nor images enabled, the list is empty and nothing is shown.
        if (items.size() == 1) {
            addItem(bar, items.get(0));
        } else if (items.size() > 1) {
            new AlertDialog.Builder(getContext())
                    .setItems(names.toArray(new String[0]), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            addItem(bar, items.get(which));
                        }
                    })
                    .show();
        }
    }

    /**
     * Item codes: 0 memo, 1 camera, 2 gallery.
     */
    private void addItem(AEditableBottomBar bar, int item) {
        switch (item) {
            case 0:
                // The image editor adds a memo to its canvas; the comment bar enters memo mode,
                // where a tap on the page places one.
                if (bar.isFromImagePicker()) {
                    new AEditableMemoView(getContext(), getBaseView()).openMenuDialog();
                } else {
                    getBaseView().setMode(10002);
                    bar.setHandMode();
                    bar.setModeBackground();
                }
                break;
            case 1:
                // The flag tells the base view whether the image editor or the comment bar asked.
                getBaseView().onCameraButton(bar.isFromImagePicker());
                break;
            case 2:
                getBaseView().onGalleryButton(bar.isFromImagePicker());
                break;
        }
    }

    /**
     * Shows the selected icon while the bar is in this button's mode, and undo and redo enabled
     * only while there is something to undo or redo.
     */
    public void updateState() {
        AEditableBottomBar bar = getBottomBar();
        // Only the hand and pen buttons can look selected.
        boolean selected = (mButtonId == 0 && bar.isHandMode()) || (mButtonId == 1 && bar.isCommentMode());
        setImageURL(TOOLBAR_ICON_PATHS[mButtonId][selected ? 1 : 0]);
        setImageDrawable();
        // Undo and redo are enabled or dimmed only in the comment bar; elsewhere their enabled
        // state is left as it is.
        if (bar.isFromComment() && (mButtonId == 3 || mButtonId == 4)) {
            boolean enabled = mButtonId == 3
                    ? bar.getMainFrameView().getOverlayLayout().getScreenToolController().canUndo()
                    : bar.getMainFrameView().getOverlayLayout().getScreenToolController().canRedo();
            setEnabled(enabled);
            // A disabled button is drawn at half opacity.
            setImageAlpha(enabled ? 255 : 128);
        }
    }
}
