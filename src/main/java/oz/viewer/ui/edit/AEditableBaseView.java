package oz.viewer.ui.edit;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import oz.client.shape.ui.ICImagePickerWnd;
import oz.resource.OZAndroidResource;
import oz.util.OZButton;
import oz.util.android.FileProviderSupport;
import oz.viewer.ui.main.overlay.ACommentManager;

/**
 * The editor's base view. It keeps the comment pen state (the pen mode, and a colour, thickness
 * and palette choice per mode) and shows the pen settings popup above its bottom bar. Made with a
 * context alone it serves the viewer's comment tools, whose bottom bar sits in the overlay. Made
 * for an image picker it is the image editor itself: the picture on a canvas under a freehand
 * comment layer and image and memo items, a top bar to finish or cancel, and the bottom bar; the
 * items are kept by the picker as JSON in the picker's units.
 */
public class AEditableBaseView extends FrameLayout implements View.OnClickListener {
    /** Drawing mode: touches on the canvas draw comments. */
    static final int MODE_DRAW = 10001;
    /** Hand mode: touches select, move and change items. */
    static final int MODE_HAND = 10002;

    private static final int PEN_COUNT = 5;
    private static final int CUSTOM_COLOR_ID = 100000;
    private static final int[] PALETTE = {
            Color.BLACK, Color.RED, 0xFFFF8000, Color.YELLOW, Color.GREEN, Color.BLUE, 0xFF8000FF, Color.WHITE,
    };

    /**
     * The item whose tracker is shown, shared by every item and tracker of the editor.
     */
    public static ACanvasObjectView m_selectedObject;

    public AEditableCanvasView m_imageEditor_middle_Layout;
    public ArrayList<AControllerObject> m_ctrlArrayList = new ArrayList<AControllerObject>();
    public AControllerMemo m_ctrlMemo;
    /**
     * Saved units per canvas pixel: positions are stored as their offset in the destination rect
     * times this.
     */
    public float m_canvasW = 1.0f;

    private AEditableBottomBar m_bottomBar;
    private ICImagePickerWnd m_imagePickerWnd;
    private Dialog m_dialog;
    private float m_width;
    private float m_height;
    private RectF m_dstRect;
    private RectF m_borderRect = new RectF();
    private boolean m_isDirty;
    private int m_mode = MODE_HAND;

    private int m_commentMode;
    private int m_commentPreMode;
    private int[] m_penColors = new int[PEN_COUNT];
    private int[] m_penThicks = new int[PEN_COUNT];
    private int[] m_penIndexes = new int[PEN_COUNT];
    private Dialog m_commentPenSelectDialog;
    private ViewGroup m_popupParent;
    private PenSeekBar m_penSeekBar;

    /**
     * The comment tools' base view.
     */
    public AEditableBaseView(Context context) {
        super(context);
        AEditableUtil.constInit();
        for (int i = 0; i < PEN_COUNT; i++) {
            setPenColor(i, Color.BLACK);
            setPenThick(i, 1);
        }
    }

    /**
     * The image editor of an image picker of width by height, on the picker's picture, shown in
     * the given dialog; the pens and memo settings come through the comment connector.
     */
    public AEditableBaseView(Context context, float width, float height, ICImagePickerWnd wnd, Bitmap bitmap,
                             Dialog dialog, AEditableBottomBar$BaseCommentAble ca) {
        super(context);
        AEditableUtil.constInit();
        m_width = width;
        m_height = height;
        m_imagePickerWnd = wnd;
        m_dialog = dialog;
        m_selectedObject = null;
        setBackgroundColor(Color.BLACK);

        for (int i = 0; i < PEN_COUNT; i++) {
            setPenColor(i, AEditableUtil.RGBToBGR(ca.getColorValue(i)));
            setPenThick(i, ca.getThickValue(i));
        }
        m_commentMode = ca.getSelectedPen();

        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.addView(createTopBar(), new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        m_imageEditor_middle_Layout = new AEditableCanvasView(context, this, bitmap);
        layout.addView(m_imageEditor_middle_Layout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1.0f));
        addView(layout, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

        setBottomBar(new AEditableBottomBar(context, this, true, ca, null));
        addView(getBottomBar(), new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));

        loadEdits(wnd.getEditJSON());
    }

    private TextView createTopBarButton(String text, int gravity, View.OnClickListener l) {
        TextView tv = new TextView(getContext());
        tv.setText(text);
        tv.setTextColor(Color.WHITE);
        tv.setTextSize(20f);
        tv.setPadding(AEditableConst$Size.EDITABLE_GAP_10, AEditableConst$Size.EDITABLE_GAP_10, AEditableConst$Size.EDITABLE_GAP_10, AEditableConst$Size.EDITABLE_GAP_10);
        tv.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, gravity | Gravity.CENTER_VERTICAL));
        tv.setOnClickListener(l);
        return tv;
    }

    private View createTopBar() {
        FrameLayout bar = new FrameLayout(getContext());
        bar.addView(createTopBarButton(OZAndroidResource.getResource("image.edit.cancel"), Gravity.LEFT, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                m_dialog.dismiss();
            }
        }));
        bar.addView(createTopBarButton(OZAndroidResource.getResource("image.edit.done"), Gravity.RIGHT, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (m_isDirty)
                    saveEdits();
                m_dialog.dismiss();
            }
        }));
        return bar;
    }

    /**
     * Rebuilds the items of a JSON array of items (types comment, image and memo).
     */
    private void loadEdits(String json) {
        if (json == null || json.isEmpty())
            return;
        try {
            JSONArray items = new JSONArray(json);
            for (int i = 0; i < items.length(); i++) {
                JSONObject item = items.getJSONObject(i);
                String type = item.optString("type");
                if (type.equalsIgnoreCase("comment")) {
                    m_imageEditor_middle_Layout.m_commentCanvas.createCommentPath(item);
                } else if (type.equalsIgnoreCase("image")) {
                    AControllerImage ctrl = new AControllerImage(getContext(), item, this);
                    if (ctrl.getImageView() != null) {
                        m_ctrlArrayList.add(ctrl);
                        m_imageEditor_middle_Layout.addView(ctrl.getImageView());
                    }
                } else if (type.equalsIgnoreCase("memo")) {
                    AControllerMemo ctrl = new AControllerMemo(getContext(), item, this);
                    if (ctrl.getMemoView() != null) {
                        m_ctrlArrayList.add(ctrl);
                        m_imageEditor_middle_Layout.addView(ctrl.getMemoView());
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Loaded items start unselected; the comment layer draws its strokes once it has a size.
        m_selectedObject = null;
        m_imageEditor_middle_Layout.m_commentCanvas.initDrawThread();
        m_imageEditor_middle_Layout.m_commentCanvas.startDrawThread();
    }

    /**
     * Hands the comment strokes and the items, in their order, to the picker as a JSON array.
     */
    private void saveEdits() {
        JSONArray items = new JSONArray();
        ACanvasCommentView comments = m_imageEditor_middle_Layout.m_commentCanvas;
        for (int i = 0; i < comments.m_commentPathLists.size(); i++)
            items.put(comments.m_commentPathLists.get(i).serialize());
        for (int i = 0; i < m_ctrlArrayList.size(); i++)
            items.put(m_ctrlArrayList.get(i).serialize());
        m_imagePickerWnd.nativeSetJsonObject(items.toString());
        m_imagePickerWnd.invalidate();
    }

    /**
     * Places the picture: the picker's width by height, fitted and centred in the canvas.
     */
    void setCanvasSize(int w, int h) {
        if (w == 0 || h == 0 || m_width <= 0 || m_height <= 0)
            return;
        float scale = Math.min(w / m_width, h / m_height);
        float dw = m_width * scale;
        float dh = m_height * scale;
        m_dstRect = new RectF((w - dw) / 2, (h - dh) / 2, (w + dw) / 2, (h + dh) / 2);
        m_canvasW = m_width / dw;
    }

    public AEditableBottomBar getBottomBar() {
        return m_bottomBar;
    }

    public void setBottomBar(AEditableBottomBar bottomBar) {
        m_bottomBar = bottomBar;
    }

    public RectF getBorderRect() {
        return m_borderRect;
    }

    /**
     * Where the picture lies in the canvas; null until the canvas has a size.
     */
    public RectF getDstRect() {
        return m_dstRect;
    }

    public int getEditableViewWidth() {
        return m_imageEditor_middle_Layout.getWidth();
    }

    public int getEditableViewHeight() {
        return m_imageEditor_middle_Layout.getHeight();
    }

    public ICImagePickerWnd getICImagePickerWnd() {
        return m_imagePickerWnd;
    }

    public int getMode() {
        return m_mode;
    }

    public void setMode(int mode) {
        m_mode = mode;
    }

    /**
     * Marks the edits as changed, so that Done hands them over.
     */
    public void setDirty() {
        m_isDirty = true;
    }

    /**
     * Opens the crop view for an image to add: the image editor adds it to its canvas, the comment
     * tools hand it to the page.
     */
    public void showEditableImageView(Bitmap bitmap, byte[] data) {
        Dialog dialog = new Dialog(getContext(), android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        dialog.setContentView(new AEditableImageView(getContext(), m_imageEditor_middle_Layout, dialog, bitmap, data, this));
        dialog.show();
    }

    /**
     * Takes a picture to add: the image editor with its own camera view, the comment tools with
     * the camera app (its picture comes back through the activity result).
     */
    public void onCameraButton(boolean isFromImagePicker) {
        if (isFromImagePicker) {
            final Dialog dialog = new Dialog(getContext(), android.R.style.Theme_Black_NoTitleBar_Fullscreen);
            final AEditableCameraView cameraView = new AEditableCameraView(getContext(), this);
            FrameLayout layout = new FrameLayout(getContext());
            layout.addView(cameraView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            OZButton shoot = new OZButton(getContext());
            shoot.setText(OZAndroidResource.getResource("camera.shutter"));
            cameraView.setShooBtnOnClickListener(shoot);
            layout.addView(shoot, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.LEFT));
            OZButton confirm = new OZButton(getContext());
            confirm.setText(OZAndroidResource.getResource("image.edit.done"));
            cameraView.setConfirmBtnOnClickListener(confirm, dialog);
            layout.addView(confirm, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.RIGHT));
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface d) {
                    cameraView.removeAllObject();
                }
            });
            dialog.setContentView(layout);
            dialog.show();
            return;
        }
        // The activity result reads the picture from this file.
        File file = new File(getContext().getExternalFilesDir(Environment.DIRECTORY_PICTURES), "OZ_TMP_IMAGE");
        file.delete();
        Uri uri = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
                ? FileProviderSupport.getUriForFileSimpleFile(getContext(), file) : Uri.fromFile(file);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        ((Activity) getContext()).startActivityForResult(intent, ACommentManager.REQ_OZ_EDITABLEMODE_TAKE_IMAGE);
    }

    /**
     * Picks an image to add from the gallery: the image editor through its image picker, which
     * hands the picked image back to showEditableImageView, the comment tools through the activity
     * result.
     */
    public void onGalleryButton(boolean isFromImagePicker) {
        if (isFromImagePicker) {
            m_imagePickerWnd.setEditableImageView(true);
            m_imagePickerWnd.showGallery();
            return;
        }
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        ((Activity) getContext()).startActivityForResult(Intent.createChooser(intent, "Select picture"),
                ACommentManager.REQ_OZ_EDITABLEMODE_PICK_IMAGE);
    }

    //region comment pens
    public int getCommentMode() {
        return m_commentMode;
    }

    /**
     * Sets the pen mode as the engine tells it.
     */
    public void setCommentMode(int mode) {
        m_commentMode = mode;
        updatePopup();
    }

    /**
     * Sets the pen mode the user chose; the mode before the eraser is kept, the eraser uses its
     * colour marks.
     */
    public void setCommentModeChange(int mode) {
        if (!isCommentEraser())
            m_commentPreMode = m_commentMode;
        setCommentMode(mode);
    }

    public int getCommentPreMode() {
        return m_commentPreMode;
    }

    public boolean isCommentEraser() {
        return m_commentMode == 2;
    }

    private static int pen(int mode) {
        return Math.max(0, Math.min(PEN_COUNT - 1, mode));
    }

    private int getPenMode() {
        return isCommentEraser() ? m_commentPreMode : m_commentMode;
    }

    public int getPenColor(int mode) {
        return m_penColors[pen(mode)];
    }

    /**
     * The colour also picks the palette mark: its palette entry, or the custom colour button.
     */
    public void setPenColor(int mode, int color) {
        mode = pen(mode);
        m_penColors[mode] = color;
        m_penIndexes[mode] = CUSTOM_COLOR_ID;
        for (int i = 0; i < PALETTE.length; i++) {
            if ((PALETTE[i] & 0xFFFFFF) == (color & 0xFFFFFF))
                m_penIndexes[mode] = i;
        }
        updatePopup();
    }

    public int getPenThick(int mode) {
        return m_penThicks[pen(mode)];
    }

    public void setPenThick(int mode, int thickness) {
        m_penThicks[pen(mode)] = thickness;
        refreshSeekBar();
    }

    /**
     * The id of the colour button marked for the pen mode.
     */
    public int getPenIndex(int mode) {
        return m_penIndexes[pen(mode)];
    }

    public void setSelectedPenIndex(int id) {
        m_penIndexes[getPenMode()] = id;
    }

    /**
     * Gives the pen the palette colour of its marked button, and tells it to the comment handler
     * (which takes red and blue swapped).
     */
    public void setSelectedPenColorFromIndex() {
        int index = m_penIndexes[getPenMode()];
        if (index >= 0 && index < PALETTE.length) {
            m_penColors[getPenMode()] = PALETTE[index];
            getBottomBar().getCommentAble().setColorValue(getPenMode(), AEditableUtil.RGBToBGR(PALETTE[index]));
        }
        updatePopup();
    }

    public void refreshSeekBar() {
        if (m_penSeekBar != null) {
            m_penSeekBar.setProgress(getPenThick(getPenMode()));
            m_penSeekBar.invalidate();
        }
    }

    public PenSeekBar getPenSeekBar() {
        return m_penSeekBar;
    }

    /**
     * The row of colour buttons of the pen settings popup; null before it was first shown.
     */
    public ViewGroup getPopupParent() {
        return m_popupParent;
    }

    /**
     * Enables or disables the colour buttons under parent, and the pen mode buttons too when
     * withModeButtons is set.
     */
    public void setButtonProperties(ViewGroup parent, boolean enabled, boolean withModeButtons) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (child instanceof APopupColorButton || (withModeButtons && child instanceof APopupImageButton)) {
                child.setEnabled(enabled);
                child.invalidate();
            } else if (child instanceof ViewGroup) {
                setButtonProperties((ViewGroup) child, enabled, withModeButtons);
            }
        }
    }

    public Dialog getCommentPenSelectDialog() {
        return m_commentPenSelectDialog;
    }

    /**
     * The pen settings popup above the bottom bar: the pen modes, the colours and the thickness.
     */
    public void showCommentToolWnd() {
        if (m_commentPenSelectDialog != null && m_commentPenSelectDialog.isShowing())
            return;
        final Dialog dialog = new Dialog(getContext(), android.R.style.Theme_Translucent_NoTitleBar);
        FrameLayout fl = new FrameLayout(getContext());
        fl.setPadding(0, 0, 0, getBottomBar().getHeight());
        fl.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                dialog.dismiss();
                return true;
            }
        });

        AEditableBorderLinearLayout popup = AEditableUtil.createBorderLayout(getContext(), new AEditableBorderLinearLayout$OnFirstDrawListener() {
            @Override
            public void onFirstDraw() {
                // The comment tools' settings decide which colours and thicknesses may be chosen.
                if (getBottomBar().isFromComment())
                    getBottomBar().setVisibleBtn();
            }
        });
        popup.setOrientation(LinearLayout.VERTICAL);
        popup.setGravity(Gravity.CENTER_HORIZONTAL);
        AEditableUtil.setViewPadding(popup, AEditableConst$Size.EDITABLE_GAP_10);

        LinearLayout modes = new LinearLayout(getContext());
        AEditableBottomBar$BaseCommentAble ca = getBottomBar().getCommentAble();
        boolean[] visible = getBottomBar().isFromImagePicker()
                ? new boolean[]{true, true, true, false, false}
                : new boolean[]{ca.IsVisiblePen(), ca.IsVisibleHPen(), ca.IsVisibleEraser(), ca.IsVisibleSelectCompStroke(), ca.IsVisibleSelectCompFill()};
        for (int mode = 0; mode < PEN_COUNT; mode++) {
            if (!visible[mode])
                continue;
            if (modes.getChildCount() > 0)
                modes.addView(AEditableUtil.createPopupImageButtonDummy(getContext()));
            modes.addView(AEditableUtil.createPopupImagebutton(getContext(), this, mode));
        }
        popup.addView(modes);
        popup.addView(AEditableUtil.createPopupVerticalDummy(getContext()));

        LinearLayout colors = new LinearLayout(getContext());
        colors.setGravity(Gravity.CENTER_VERTICAL);
        int size = AEditableConst$Size.EDITABLE_GAP_30 + AEditableConst$Size.EDITABLE_GAP_10;
        for (int i = 0; i < PALETTE.length; i++) {
            colors.addView(AEditableUtil.createColorLayout(getContext(), this, size, PALETTE[i], i));
            colors.addView(AEditableUtil.createPopupColorDummy(getContext()));
        }
        colors.addView(AEditableUtil.createCustomColorLayout(getContext(), this, size));
        m_popupParent = colors;
        popup.addView(colors);
        popup.addView(AEditableUtil.createPopupVerticalHalfDummy(getContext()));

        m_penSeekBar = new PenSeekBar(getContext());
        popup.addView(m_penSeekBar, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        refreshSeekBar();

        fl.addView(popup, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        dialog.setContentView(fl);
        m_commentPenSelectDialog = dialog;
        dialog.show();
    }

    /**
     * Closes the pen settings popup for the colour picker, which opens the popup again when it
     * closes.
     */
    public void openColorPicker() {
        int width = FrameLayout.LayoutParams.MATCH_PARENT;
        if (m_popupParent != null && m_popupParent.getParent() != null)
            width = ((View) m_popupParent.getParent()).getWidth();
        if (m_commentPenSelectDialog != null)
            m_commentPenSelectDialog.dismiss();
        new AColorPickerDialog(getContext(), this, width, FrameLayout.LayoutParams.WRAP_CONTENT).show();
    }

    private void updatePopup() {
        if (m_commentPenSelectDialog == null)
            return;
        updatePopup((ViewGroup) m_commentPenSelectDialog.getWindow().getDecorView());
    }

    private void updatePopup(ViewGroup parent) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (child instanceof APopupImageButton)
                ((APopupImageButton) child).setImageDrawable();
            else if (child instanceof ViewGroup)
                updatePopup((ViewGroup) child);
            else
                child.invalidate();
        }
    }

    /**
     * A pen mode button of the popup (ids 11103 pen, 11104 highlighter, 11105 eraser, 11108
     * select stroke, 11107 select fill) changes the pen mode.
     */
    @Override
    public void onClick(View v) {
        int mode;
        switch (v.getId()) {
            case 11103: mode = 0; break;
            case 11104: mode = 1; break;
            case 11105: mode = 2; break;
            case 11108: mode = 3; break;
            case 11107: mode = 4; break;
            default: return;
        }
        getBottomBar().getCommentAble().setSelectedPen(mode);
        setCommentModeChange(mode);
        setMode(MODE_DRAW);
        getBottomBar().setCommentMode();
        getBottomBar().setModeBackground();
        refreshSeekBar();
    }
    //endregion

    /**
     * The pen thickness slider; while fixed, it stays disabled.
     */
    public class PenSeekBar extends SeekBar {
        private boolean m_isFixed;

        PenSeekBar(Context context) {
            super(context);
            setMax(20);
            setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    if (fromUser) {
                        m_penThicks[getPenMode()] = progress;
                        getBottomBar().getCommentAble().setThickValue(getPenMode(), progress);
                    }
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                }
            });
        }

        public void setFixedEnabled(boolean fixed) {
            m_isFixed = fixed;
            super.setEnabled(!fixed);
        }

        @Override
        public void setEnabled(boolean enabled) {
            super.setEnabled(enabled && !m_isFixed);
        }
    }
}
