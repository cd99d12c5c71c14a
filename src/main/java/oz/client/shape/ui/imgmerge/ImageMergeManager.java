/*
 * Runs a full-screen dialog that either rotates and crops one image (view type 0) or arranges up
 * to four images in a grid and merges them (view type 1), then encodes the result and hands the
 * bytes to the host through ImageMergeIneterface.setValue. The host builds the manager, gives the
 * target size with setProperty, loads pictures with setImages or setImage, and then calls
 * showDialog. showDialog builds the view, picks a paper layout in initView and routes every button
 * to onClick. Four ImageMergeItemBitmap slots in mItems hold the pictures, and mSelected and
 * mAddTargetIndex point into them. Each slot object is also the tag of its on-screen view, which
 * is how the two are matched. Device rotation is locked when the manager is built and unlocked
 * when the dialog is dismissed.
 */
package oz.client.shape.ui.imgmerge;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnDismissListener;
import android.content.DialogInterface.OnShowListener;
import android.graphics.Bitmap;
import android.graphics.Bitmap.CompressFormat;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.util.Size;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import oz.client.shape.ui.OZInputComponent;
import oz.viewer.ui.df.DFUtils;

/**
 * Serves as the click listener for the top bar, division and bottom bar buttons that showDialog
 * wires up.
 */
public class ImageMergeManager implements View.OnClickListener {
    /**
     * View type values, compared against mViewType in drawCanvas, completeBtn, initView and
     * showDialog.
     */
    public static final int IMM_TYPE_IMAGE_MERGE = 1;
    public static final int IMM_TYPE_ROTATE = 0;
    /**
     * Passed to ImageMergeView only in merge mode.
     */
    public static final int[] TEMPLETE_LIST = new int[]{2, 4};
    /**
     * Slot that the next updateItemImageView call fills; -1 means none, and that call resets it to
     * -1 afterwards.
     */
    int mAddTargetIndex;
    private Bitmap mBitmap;
    /**
     * When it equals 82, updateItemLayout1 hides the division bar and clear button and loads
     * mBitmap into slot 0.
     */
    private int mCompType;
    Context mContext;
    Dialog mDialog;
    /**
     * Read only in rotate mode: "PNG" in any case selects PNG output, anything else JPEG; it must
     * be non-null there because completeBtn calls equalsIgnoreCase on it.
     */
    private String mImageType;
    private ImageMergeIneterface mInterface;
    /**
     * Always four slots, created in _init; dialog views are found with findViewWithTag using the
     * slot object itself.
     */
    private ArrayList mItems;
    /**
     * True when width <= height in setProperty; passed to every layout and used by setImages to
     * reorder images.
     */
    private boolean mIsVertical = true;
    /**
     * Holds the most recently encoded result, replaced in completeBtn before setValue is called.
     */
    private byte[] mData = new byte[10];
    /**
     * Only stored and returned by getEditPosition.
     */
    private int mEditPosition = -1;
    /**
     * Set by onClick whenever a layout or image change is actually applied; reported by isEdited.
     */
    private boolean mEdited = false;
    /**
     * Encoded source images; the number of non-null entries among the first four picks the
     * starting layout.
     */
    private byte[][] mImages = new byte[4][];
    ImageMergeItemLayoutBase mPaperLayout;
    /**
     * Index into mItems, or -1 when nothing is selected.
     */
    private int mSelected;
    private int mTargetHeight;
    private int mTargetWidth;
    private int mViewType;

    /**
     * cancel is called on the cancel button; getMergeImageMaxSize may replace the merged output
     * size, but only when it returns positive width and height; setValue receives the encoded
     * bytes and their length.
     */
    public interface ImageMergeIneterface {
        void cancel();

        Size getMergeImageMaxSize(int i, int i2);

        void setValue(byte[] bArr, int i);
    }

    /**
     * Defaults to merge mode (view type 1) with comp type 0, no bitmap or image type and edit
     * position -1.
     */
    public ImageMergeManager(Context context, ImageMergeIneterface iInterface) {
        this._init(context, iInterface, 0, null, 1, null, -1);
    }

    public ImageMergeManager(Context context, ImageMergeIneterface iInterface, int compType, Bitmap bitmap, int viewType, String imageType, int editPosition) {
        this._init(context, iInterface, compType, bitmap, viewType, imageType, editPosition);
    }

    /**
     * The rotation lock taken here is released by the dismiss listener that showDialog installs.
     */
    private void _init(Context context, ImageMergeIneterface iInterface, int compType, Bitmap bitmap, int viewType, String imageType, int editPosition) {
        this.mContext = context;
        this.mInterface = iInterface;
        this.mCompType = compType;
        this.mImageType = imageType;
        this.mBitmap = bitmap;
        this.mViewType = viewType;
        this.mEditPosition = editPosition;
        OZInputComponent.lockDeviceRotation(context);
        // All four slots exist from the start, so the fixed index lookups 0 to 3 in setImages and
        // setImage always find a slot.
        this.mItems = new ArrayList(4);
        this.mItems.add(new ImageMergeItemBitmap(null));
        this.mItems.add(new ImageMergeItemBitmap(null));
        this.mItems.add(new ImageMergeItemBitmap(null));
        this.mItems.add(new ImageMergeItemBitmap(null));
        this.mSelected = -1;
    }

    /**
     * Does nothing without a selection; needs mDialog, so it is only valid after showDialog.
     */
    private void aspectFill() {
        ImageMergeItemBitmap selectedItem = getSelectedItem();
        if (selectedItem != null) {
            View viewWithTag = this.mDialog.findViewById(ImageMergeView.IMV_ID_CONTENT_BACKGROUND_FRAMELAYOUT).findViewWithTag(selectedItem);
            if (viewWithTag != null && (viewWithTag instanceof ImageMergeItemImageView)) {
                ((ImageMergeItemImageView) viewWithTag).aspectFill();
            }
        }
    }

    private void aspectFit() {
        ImageMergeItemBitmap selectedItem = getSelectedItem();
        if (selectedItem != null) {
            View viewWithTag = this.mDialog.findViewById(ImageMergeView.IMV_ID_CONTENT_BACKGROUND_FRAMELAYOUT).findViewWithTag(selectedItem);
            if (viewWithTag != null && (viewWithTag instanceof ImageMergeItemImageView)) {
                ((ImageMergeItemImageView) viewWithTag).aspectFit();
            }
        }
    }

    /**
     * The host is told before dismiss, and dismiss triggers the rotation unlock.
     */
    private void cancelBtn() {
        if (this.mDialog != null) {
            this.mInterface.cancel();
            this.mDialog.dismiss();
        }
    }

    /**
     * The model is emptied first and its view then redrawn from it; the selection is cleared only
     * when the view was found.
     */
    private void clearImage() {
        ImageMergeItemBitmap selectedItem = getSelectedItem();
        if (selectedItem != null) {
            selectedItem.setBitmap(null);
            View contentBackground = this.mDialog.findViewById(ImageMergeView.IMV_ID_CONTENT_BACKGROUND_FRAMELAYOUT);
            ImageMergeItemImageView imageMergeItemImageView = (ImageMergeItemImageView) contentBackground.findViewWithTag(selectedItem);
            if (imageMergeItemImageView != null && (imageMergeItemImageView instanceof ImageMergeItemImageView)) {
                imageMergeItemImageView.updateWithItem(selectedItem);
                setSelected(-1);
            }
        }
    }

    /**
     * Renders the paper layout with drawCanvas, encodes it at quality 90, passes the bytes to the
     * host and closes the dialog.
     */
    private void completeBtn() {
        if (this.mDialog != null) {
            Bitmap drawCanvas = drawCanvas(this.mDialog.findViewById(ImageMergeView.IMV_ID_CONTENT_ITEM_LAYOUT_PAPER_LINEARLAYOUT));
            // This is the pixel count, not a width, and only sizes the stream's starting buffer;
            // for example 1000x800 reserves 800000 bytes, and the stream grows if it needs more.
            int width = drawCanvas.getWidth() * drawCanvas.getHeight();
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream(width);
            int i = this.mViewType;
            if (i == 0) {
                drawCanvas.compress(this.mImageType.equalsIgnoreCase("PNG") ? CompressFormat.PNG : CompressFormat.JPEG, 90, byteArrayOutputStream);
                this.mData = byteArrayOutputStream.toByteArray();
            } else if (i == 1) {
                // Merge mode always writes JPEG whatever mImageType holds.
                drawCanvas.compress(CompressFormat.JPEG, 90, byteArrayOutputStream);
                this.mData = byteArrayOutputStream.toByteArray();
            }
            this.mInterface.setValue(this.mData, this.mData.length);
            this.mDialog.dismiss();
        }
    }

    /**
     * Rotate mode exports the selected image itself, and merge mode exports a drawing of the whole
     * view.
     */
    private Bitmap drawCanvas(View view) {
        int i = this.mViewType;
        if (i == 0) {
            return getRotateBitmap(view);
        }
        return i == 1 ? getMergeBitmap(view) : null;
    }

    /**
     * Reads indexes 0 to 3 directly, so mImages must have at least four entries.
     */
    private int getImageCount() {
        int i = 0;
        for (int i2 = 0; i2 < 4; i2++) {
            if (this.mImages[i2] != null) {
                i++;
            }
        }
        return i;
    }

    /**
     * Finds the largest size any image needs for one cell of the grid, scales that up to the whole
     * grid, caps it, and then draws the view into a bitmap of that size.
     */
    private Bitmap getMergeBitmap(View view) {
        // Size of a single cell of the paper layout
        int cellWidth = this.mTargetWidth;
        int cellHeight = this.mTargetHeight;
        int division = this.mPaperLayout.getDivision();
        // Division 1 halves the height, 2 halves the width, 3 halves both, and any other value
        // keeps the whole target; for example target 1000x1400 with division 3 gives 500x700
        // cells.
        if (division != 1) {
            if (this.mPaperLayout.getDivision() == 2) {
                cellWidth /= 2;
            } else if (this.mPaperLayout.getDivision() == 3) {
                cellWidth /= 2;
                cellHeight /= 2;
            }
        } else {
            cellHeight /= 2;
        }
        List items = getItems();
        ArrayList ignoredViews = new ArrayList();
        int mergeWidth = 0;
        int mergeHeight = 0;
        for (Object obj : items) {
            ImageMergeItemBitmap item = (ImageMergeItemBitmap) obj;
            if (item != null) {
                View itemView = view.findViewWithTag(item);
                if (itemView != null && (itemView instanceof ImageMergeItemImageView)) {
                    ImageMergeItemImageView imageMergeItemImageView = (ImageMergeItemImageView) itemView;
                    // The item views are told to skip their default bitmap drawing while the view
                    // is captured; the loop at the end turns this back on.
                    imageMergeItemImageView.setIgnoreDefaultBitmapDraw(true);
                    ignoredViews.add(imageMergeItemImageView);
                }
                Bitmap itemBitmap = item.getBitmap();
                // Empty slots still have their view flagged above but add nothing to the size.
                if (itemBitmap == null) {
                    continue;
                }
                int degree = item.getDegree();
                int imageWidth = itemBitmap.getWidth();
                int imageHeight = itemBitmap.getHeight();
                // A quarter-turn rotation swaps width and height so the size matches what is
                // shown.
                if (Math.abs(degree) == 90 || Math.abs(degree) == 270) {
                    imageWidth = itemBitmap.getHeight();
                    imageHeight = itemBitmap.getWidth();
                }
                // Fit the image's size to the cell's aspect ratio
                ScaleType aspectStyle = item.getAspectStyle();
                // The quotients are integer divisions, so an image larger than the cell on both
                // sides gives 0 against 0; FIT_CENTER then takes the else branch and CENTER_CROP
                // the first. With cell 500x700 and image 1000x1000, FIT_CENTER gives height
                // 1000*700/500 = 1400 (1000x1400), and CENTER_CROP gives width 1000*500/700 = 714
                // (714x1000).
                if (aspectStyle == ScaleType.FIT_CENTER) {
                    if (cellWidth / imageWidth > cellHeight / imageHeight) {
                        imageWidth = imageHeight * cellWidth / cellHeight;
                    } else {
                        imageHeight = imageWidth * cellHeight / cellWidth;
                    }
                } else if (aspectStyle == ScaleType.CENTER_CROP) {
                    if (cellWidth / imageWidth <= cellHeight / imageHeight) {
                        imageWidth = imageHeight * cellWidth / cellHeight;
                    } else {
                        imageHeight = imageWidth * cellHeight / cellWidth;
                    }
                }
                // Keeps the largest cell-sized image among all items, so every image fits its cell
                // at its own resolution.
                mergeWidth = Math.max(mergeWidth, imageWidth);
                mergeHeight = Math.max(mergeHeight, imageHeight);
            }
        }
        // Scales the cell size back to the whole grid with the same division rules, for example
        // 1000x1400 with division 3 becomes 2000x2800.
        if (this.mPaperLayout.getDivision() != 1) {
            if (this.mPaperLayout.getDivision() == 2) {
                mergeWidth *= 2;
            } else if (this.mPaperLayout.getDivision() == 3) {
                mergeWidth *= 2;
                mergeHeight *= 2;
            }
        } else {
            mergeHeight *= 2;
        }
        int width = view.getWidth();
        int height = view.getHeight();
        // A zero view size becomes 1 so the canvas scale below never divides by zero.
        if (width == 0) {
            width = 1;
        }
        if (height == 0) {
            height = 1;
        }
        Size mergeImageMaxSize = this.mInterface.getMergeImageMaxSize(mergeWidth, mergeHeight);
        if (mergeImageMaxSize != null && mergeImageMaxSize.getWidth() > 0 && mergeImageMaxSize.getHeight() > 0) {
            mergeWidth = mergeImageMaxSize.getWidth();
            mergeHeight = mergeImageMaxSize.getHeight();
        }
        // Limit the longer side to 4000 pixels
        int max = Math.max(mergeWidth, mergeHeight);
        if (max > 4000) {
            float ratio = (float) max / 4000;
            mergeWidth = (int) (mergeWidth / ratio);
            mergeHeight = (int) (mergeHeight / ratio);
        }
        Bitmap bitmap = Bitmap.createBitmap(mergeWidth, mergeHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // Maps view coordinates onto the output bitmap; for example a 500x700 view drawn into
        // 2000x2800 is scaled by 4 on both axes.
        canvas.scale((float) mergeWidth / width, (float) mergeHeight / height);
        // Division 0 gets no background, so untouched areas stay transparent and findImageRect can
        // crop down to what was drawn.
        if (this.mPaperLayout.getDivision() == 0) {
            view.draw(canvas);
            bitmap = cropBitmap(bitmap, findImageRect(bitmap));
        } else {
            // -1 is opaque white, filling the gaps between cells.
            canvas.drawColor(-1);
            view.draw(canvas);
        }
        for (Object obj : ignoredViews) {
            ((ImageMergeItemImageView) obj).setIgnoreDefaultBitmapDraw(false);
        }
        return bitmap;
    }

    /**
     * The view argument is not read; the result comes from the selected slot, so a selection must
     * exist.
     */
    private Bitmap getRotateBitmap(View view) {
        ImageMergeItemBitmap selectedItem = getSelectedItem();
        Bitmap bitmap = selectedItem.getBitmap();
        if (selectedItem.getDegree() != 0) {
            Matrix matrix = new Matrix();
            matrix.postRotate(selectedItem.getDegree());
            // Turns the pixels by the slot's degree with filtering; the result can be larger than
            // the source for angles other than quarter turns.
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        }
        // Crops a centred region with the target's aspect ratio. With target 400x300 and a
        // 1000x1000 bitmap the ratios are 2.5 and 3.33 with min 2.5, so the else branch gives
        // right 1000 and bottom 500+375=875; left becomes 0 and top 125, a 1000x750 crop (4:3).
        if (selectedItem.getAspectStyle() == ScaleType.CENTER_CROP) {
            Rect rect = new Rect(0, 0, this.mTargetWidth, this.mTargetHeight);
            float width = bitmap.getWidth();
            float height = bitmap.getHeight();
            float width2 = width / rect.width();
            float height2 = height / rect.height();
            float min = Math.min(width2, height2);
            if (width2 > height2) {
                rect.right = Math.round(width / 2.0f) + Math.round((rect.width() * min) / 2.0f);
                rect.bottom = Math.round(height);
            } else {
                rect.right = Math.round(width);
                rect.bottom = Math.round(height / 2.0f) + Math.round((rect.height() * min) / 2.0f);
            }
            // Mirrors the right and bottom edges around the centre to get a crop of equal margins;
            // the max and min calls below clamp it to the bitmap.
            rect.left = Math.round(width - rect.right);
            rect.top = Math.round(height - rect.bottom);
            bitmap = Bitmap.createBitmap(bitmap, Math.max(0, rect.left), Math.max(0, rect.top), Math.min(bitmap.getWidth(), rect.width()), Math.min(bitmap.getHeight(), rect.height()));
        }
        return bitmap;
    }

    private void hideClearBtn() {
        View clearButton = this.mDialog.findViewById(ImageMergeView.IMV_ID_BOTTOMBAR_CLEAR);
        if (clearButton != null) {
            clearButton.setVisibility(View.GONE);
        }
    }

    private void hideDivisionBar() {
        View divisionLayout = this.mDialog.findViewById(ImageMergeView.IMV_ID_DIVISION_LAYOUT);
        if (divisionLayout != null) {
            divisionLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Rotate mode always uses the single layout. Merge mode uses it for 0 or 1 images, uses the
     * two-cell layout for 2, and the four-cell layout otherwise. The matching division button is
     * marked selected so updateDivisionButtons ignores clicks on the layout already shown.
     */
    private void initView() {
        int imageCount = getImageCount();
        int i = 2;
        if (this.mViewType == 0) {
            updateItemLayout1();
        } else {
            if (imageCount == 0 || imageCount == 1) {
                i = 0;
                updateItemLayout1();
            } else if (imageCount == 2) {
                updateItemLayout2();
                i = 1;
            } else {
                updateItemLayout4();
            }
            View divisionButton = this.mDialog.findViewById(ImageMergeView.DIVISION_LIST[i]);
            if (divisionButton != null) {
                divisionButton.setSelected(true);
            }
        }
    }

    /**
     * onClick only ever passes true; without a selection nothing happens.
     */
    private void rotateImage(boolean clockwise) {
        ImageMergeItemBitmap selectedItem = getSelectedItem();
        if (selectedItem != null) {
            View viewWithTag = this.mDialog.findViewById(ImageMergeView.IMV_ID_CONTENT_BACKGROUND_FRAMELAYOUT).findViewWithTag(selectedItem);
            if (viewWithTag != null && (viewWithTag instanceof ImageMergeItemImageView)) {
                ImageMergeItemImageView imageMergeItemImageView = (ImageMergeItemImageView) viewWithTag;
                if (clockwise) {
                    imageMergeItemImageView.rotateClockWise();
                } else {
                    imageMergeItemImageView.rotateCounterClockWise();
                }
            }
        }
    }

    /**
     * Ids whose views are not in the dialog are skipped without error.
     */
    private void setOnClickListener(Dialog dialog, int id, OnClickListener onClickListener) {
        if (dialog != null) {
            View view = dialog.findViewById(id);
            if (view != null) {
                view.setOnClickListener(onClickListener);
            }
        }
    }

    /**
     * Index 0, 1 and 2 give Type1, Type2 and Type4; any other index, or no content frame, removes
     * the old layout and leaves mPaperLayout null.
     */
    private void setPaperLayout(int index, boolean isVertical) {
        View contentFrame = this.mDialog.findViewById(ImageMergeView.IMV_ID_CONTENT_ITEM_LAYOUT_CONTENT_FRAMELAYOUT);
        ImageMergeItemLayoutBase imageMergeItemLayoutBase = null;
        if (contentFrame != null) {
            ImageMergeFrameLayout imageMergeFrameLayout = (ImageMergeFrameLayout) contentFrame;
            if (index == 0) {
                imageMergeItemLayoutBase = new ImageMergeItemLayoutType1(imageMergeFrameLayout, isVertical);
            } else if (index == 1) {
                imageMergeItemLayoutBase = new ImageMergeItemLayoutType2(imageMergeFrameLayout, isVertical);
            } else if (index == 2) {
                imageMergeItemLayoutBase = new ImageMergeItemLayoutType4(imageMergeFrameLayout, isVertical);
            }
        }
        // The old layout is removed before the new one is added, so only one layout's cells exist
        // in the frame.
        if (this.mPaperLayout != null) {
            this.mPaperLayout.removeItemLayout(this);
        }
        this.mPaperLayout = imageMergeItemLayoutBase;
        if (imageMergeItemLayoutBase != null) {
            this.mPaperLayout.addItemLayout(this, this.mTargetWidth, this.mTargetHeight);
        }
    }

    private void setRotateToolbar() {
        hideDivisionBar();
        hideClearBtn();
    }

    /**
     * Any index outside 0 to size-1, including -1, clears the selection and its rectangle; the
     * bottom buttons are then enabled only while something is selected.
     */
    private void setSelected(int index) {
        boolean hasSelection;
        if (this.mItems.size() <= index || index <= -1) {
            this.mSelected = -1;
            clearSelectedRect();
            hasSelection = false;
        } else {
            this.mSelected = index;
            hasSelection = true;
        }
        updateBottomButtons(hasSelection);
        updateCompleteButton();
    }

    /**
     * Returns false when the clicked button is already selected, so onClick does not rebuild the
     * same layout; otherwise it marks only that button. Each DIVISION_LIST id must exist in the
     * dialog.
     */
    private boolean updateDivisionButtons(View view) {
        if (view.isSelected()) {
            return false;
        }
        for (int i : ImageMergeView.DIVISION_LIST) {
            View findViewById = this.mDialog.findViewById(i);
            if (view != findViewById) {
                findViewById.setSelected(false);
            } else {
                findViewById.setSelected(true);
            }
        }
        return true;
    }

    /**
     * Points the add target back at slot 0. If that slot already holds a picture, it is selected
     * after a 200 ms delay posted on its view instead of at once.
     */
    private void updateItemLayout1() {
        setPaperLayout(0, this.mIsVertical);
        this.mAddTargetIndex = 0;
        final ImageMergeItemBitmap addTargetItem = getAddTargetItem();
        if (addTargetItem != null) {
            final ImageMergeItemImageView viewWithTag = (ImageMergeItemImageView) this.mDialog.findViewById(ImageMergeView.IMV_ID_CONTENT_BACKGROUND_FRAMELAYOUT).findViewWithTag(addTargetItem);
            if (((ImageMergeItemBitmap) getItems().get(0)).getBitmap() != null) {
                viewWithTag.postDelayed(new Runnable() {
                    public void run() {
                        setSelected(0);
                        setSelected(addTargetItem);
                        drawSelectedRect(viewWithTag);
                    }
                }, 200);
            }
        }
        // In comp type 82 the toolbar is cut down, and mBitmap is put into slot 0;
        // updateItemImageView then resets mAddTargetIndex to -1.
        if (this.mCompType == 82) {
            setRotateToolbar();
            updateItemImageView(this.mBitmap);
        }
    }

    /**
     * Multi-cell layouts start with nothing selected.
     */
    private void updateItemLayout2() {
        setPaperLayout(1, this.mIsVertical);
        setSelected(-1);
    }

    private void updateItemLayout4() {
        setPaperLayout(2, this.mIsVertical);
        setSelected(-1);
    }

    public void clearSelectedRect() {
        drawSelectedRect(null);
    }

    /**
     * The rect must lie inside the bitmap; findImageRect always returns one that does.
     */
    public Bitmap cropBitmap(Bitmap bitmap, Rect rect) {
        return Bitmap.createBitmap(bitmap, rect.left, rect.top, rect.width(), rect.height());
    }

    /**
     * Only valid after showDialog has created mDialog.
     */
    public void dismissDialog() {
        if (this.mDialog.isShowing()) {
            this.mDialog.dismiss();
        }
    }

    /**
     * A null view removes the highlight; clearSelectedRect relies on this.
     */
    public void drawSelectedRect(View view) {
        if (this.mPaperLayout != null) {
            this.mPaperLayout.select(view);
        }
    }

    /**
     * Reads the alpha of every pixel (width*height getPixel calls) and tracks the smallest and
     * largest x and y that are not fully transparent. If no pixel qualifies, the minimums stay
     * above the maximums and the whole bitmap is returned. For example, opaque pixels only at
     * (3,5) and (10,8) give Rect(3,5,11,9).
     */
    public Rect findImageRect(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int i2 = 0;
        int i3 = -1;
        int i4 = -1;
        int i5 = width;
        int i6 = height;
        while (i2 < height) {
            for (int i7 = 0; i7 < width; i7++) {
                // Alpha is the top byte of the ARGB pixel value.
                if (((bitmap.getPixel(i7, i2) >> 24) & 255) > 0) {
                    if (i7 < i5) {
                        i5 = i7;
                    }
                    if (i2 < i6) {
                        i6 = i2;
                    }
                    if (i7 > i3) {
                        i3 = i7;
                    }
                    if (i2 > i4) {
                        i4 = i2;
                    }
                }
            }
            i2++;
        }
        // Right and bottom get +1 because Rect's right and bottom edges are exclusive.
        return (i5 > i3 || i6 > i4) ? new Rect(0, 0, width, height) : new Rect(i5, i6, i3 + 1, i4 + 1);
    }

    /**
     * Returns null when the target index is -1, which also happens when setAddTargetIndex was
     * given an object not in mItems.
     */
    public ImageMergeItemBitmap getAddTargetItem() {
        return hasAddTargetItem() ? (ImageMergeItemBitmap) this.mItems.get(this.mAddTargetIndex) : null;
    }

    public Context getContext() {
        return this.mContext;
    }

    public int getEditPosition() {
        return this.mEditPosition;
    }

    public List getItems() {
        return this.mItems;
    }

    public ImageMergeItemBitmap getSelectedItem() {
        return hasSelectedItem() ? (ImageMergeItemBitmap) this.mItems.get(this.mSelected) : null;
    }

    public boolean hasAddTargetItem() {
        return this.mAddTargetIndex > -1;
    }

    public boolean hasSelectedItem() {
        return this.mSelected > -1;
    }

    public boolean isEdited() {
        return this.mEdited;
    }

    /**
     * Division clicks set mEdited only when the layout really changes, and the bottom bar actions
     * always set it; cancel and complete never do.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case ImageMergeView.IMV_ID_TOPBAR_CANCEL:
                cancelBtn();
                return;
            case ImageMergeView.IMV_ID_TOPBAR_COMPLETE:
                completeBtn();
                return;
            case ImageMergeView.IMV_ID_DIVISION_1:
                if (updateDivisionButtons(view)) {
                    this.mEdited = true;
                    updateItemLayout1();
                    return;
                }
                return;
            case ImageMergeView.IMV_ID_DIVISION_2:
                if (updateDivisionButtons(view)) {
                    this.mEdited = true;
                    updateItemLayout2();
                    return;
                }
                return;
            case ImageMergeView.IMV_ID_DIVISION_4:
                if (updateDivisionButtons(view)) {
                    this.mEdited = true;
                    updateItemLayout4();
                    return;
                }
                return;
            case ImageMergeView.IMV_ID_BOTTOMBAR_ROTATE_CLOCKWISE:
                this.mEdited = true;
                rotateImage(true);
                return;
            case ImageMergeView.IMV_ID_BOTTOMBAR_ASPECT_FIT:
                this.mEdited = true;
                aspectFit();
                return;
            case ImageMergeView.IMV_ID_BOTTOMBAR_ASPECT_FILL:
                this.mEdited = true;
                aspectFill();
                return;
            case ImageMergeView.IMV_ID_BOTTOMBAR_CLEAR:
                this.mEdited = true;
                clearImage();
                return;
            default:
                return;
        }
    }

    /**
     * With a dialog, the update runs 150 ms later on the content layout's queue; without one it
     * runs at once.
     */
    public void postUpdateItemImageView(final Bitmap bitmap) {
        Runnable updateRunnable = new Runnable() {
            public void run() {
                updateItemImageView(bitmap);
            }
        };
        View contentLayout = this.mDialog != null ? this.mDialog.findViewById(ImageMergeView.IMV_ID_CONTENT_LAYOUT) : null;
        if (contentLayout != null) {
            contentLayout.postDelayed(updateRunnable, 150);
        } else {
            updateItemImageView(bitmap);
        }
    }

    public void setAddTargetIndex(Object obj) {
        // A null or unknown object gives -1, which means no target.
        this.mAddTargetIndex = obj == null ? -1 : this.mItems.indexOf(obj);
    }

    /**
     * Always writes slot 0 and leaves the others untouched.
     */
    public void setImage(Bitmap bitmap) {
        ImageMergeItemBitmap imageMergeItemBitmap = (ImageMergeItemBitmap) this.mItems.get(0);
        if (imageMergeItemBitmap != null) {
            imageMergeItemBitmap.setBitmap(bitmap);
        }
    }

    /**
     * Takes over the caller's array, whose entries must be byte arrays and which needs at least
     * four of them. In landscape with more than two images, slots 1 and 2 swap, for example A,B,C
     * becomes A,C,B. Only non-null entries are decoded, so slots with no new data keep their
     * previous bitmap.
     */
    public void setImages(Object[] objArr) {
        this.mImages = (byte[][]) objArr;
        if (!this.mIsVertical && getImageCount() > 2) {
            byte[] bArr = this.mImages[1];
            this.mImages[1] = this.mImages[2];
            this.mImages[2] = bArr;
        }
        for (int i2 = 0; i2 < 4; i2++) {
            ImageMergeItemBitmap imageMergeItemBitmap = (ImageMergeItemBitmap) this.mItems.get(i2);
            if (imageMergeItemBitmap != null && this.mImages[i2] != null) {
                imageMergeItemBitmap.setBitmap(BitmapFactory.decodeByteArray(this.mImages[i2], 0, this.mImages[i2].length));
            }
        }
    }

    public void setProperty(int width, int height) {
        this.mTargetWidth = width;
        this.mTargetHeight = height;
        // Equal sides count as vertical; for example 800x600 is landscape and 600x600 is vertical.
        this.mIsVertical = width <= height;
    }

    public void setSelected(Object obj) {
        // Unknown objects resolve to -1 and clear the selection.
        setSelected(obj == null ? -1 : this.mItems.indexOf(obj));
    }

    /**
     * Builds the view for the current view type, wraps it in a full-screen dialog, lays out the
     * initial cells, wires the buttons and shows the dialog. initView runs before show, so the
     * layout exists by the time the dialog appears.
     */
    public void showDialog() {
        ImageMergeView imageMergeView = null;
        if (this.mViewType == 0) {
            imageMergeView = new ImageMergeView(this.mContext, this.mTargetWidth, this.mTargetHeight, this.mViewType, this.mCompType, this.mBitmap);
        } else if (this.mViewType == 1) {
            imageMergeView = new ImageMergeView(this.mContext, this.mTargetWidth, this.mTargetHeight, this.mViewType, TEMPLETE_LIST);
        }
        this.mDialog = DFUtils.makeFullScreenDialog(getContext(), imageMergeView);
        initView();
        setOnClickListener(this.mDialog, ImageMergeView.IMV_ID_TOPBAR_CANCEL, this);
        setOnClickListener(this.mDialog, ImageMergeView.IMV_ID_TOPBAR_COMPLETE, this);
        setOnClickListener(this.mDialog, ImageMergeView.IMV_ID_DIVISION_1, this);
        setOnClickListener(this.mDialog, ImageMergeView.IMV_ID_DIVISION_2, this);
        setOnClickListener(this.mDialog, ImageMergeView.IMV_ID_DIVISION_4, this);
        setOnClickListener(this.mDialog, ImageMergeView.IMV_ID_BOTTOMBAR_ROTATE_CLOCKWISE, this);
        setOnClickListener(this.mDialog, ImageMergeView.IMV_ID_BOTTOMBAR_ASPECT_FIT, this);
        setOnClickListener(this.mDialog, ImageMergeView.IMV_ID_BOTTOMBAR_ASPECT_FILL, this);
        setOnClickListener(this.mDialog, ImageMergeView.IMV_ID_BOTTOMBAR_CLEAR, this);
        this.mDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        // For the single layout, slot 0 becomes the add target and is selected 300 ms after
        // showing, even when it holds no picture yet.
        this.mDialog.setOnShowListener(new OnShowListener() {
            public void onShow(DialogInterface dialogInterface) {
                if (mPaperLayout instanceof ImageMergeItemLayoutType1) {
                    mAddTargetIndex = 0;
                    final ImageMergeItemBitmap addTargetItem = getAddTargetItem();
                    if (addTargetItem != null) {
                        final View view = (ImageMergeItemImageView) mDialog.findViewById(ImageMergeView.IMV_ID_CONTENT_BACKGROUND_FRAMELAYOUT).findViewWithTag(addTargetItem);
                        view.postDelayed(new Runnable() {
                            public void run() {
                                setSelected(addTargetItem);
                                drawSelectedRect(view);
                            }
                        }, 300);
                    }
                }
            }
        });
        this.mDialog.setOnDismissListener(new OnDismissListener() {
            public void onDismiss(DialogInterface dialogInterface) {
                // Releases the lock taken in _init; cancel, complete and dismissDialog all end
                // here.
                OZInputComponent.unlockDeviceRotation(mContext);
            }
        });
        this.mDialog.show();
    }

    /**
     * Each BOTTOM_BUTTON_LIST id must be a LinearLayout whose first child is an ImageView; only
     * that child is enabled or disabled.
     */
    public void updateBottomButtons(boolean enabled) {
        if (this.mDialog != null) {
            for (int i = 0; i < ImageMergeView.BOTTOM_BUTTON_LIST.length; i++) {
                ((ImageView) ((LinearLayout) this.mDialog.findViewById(ImageMergeView.BOTTOM_BUTTON_LIST[i])).getChildAt(0)).setEnabled(enabled);
            }
        }
    }

    /**
     * Complete is enabled in full blue when any slot holds a bitmap; otherwise it is disabled and
     * drawn with alpha 66 out of 255.
     */
    public void updateCompleteButton() {
        boolean hasImage = false;
        Iterator it = this.mItems.iterator();
        while (it.hasNext()) {
            if (((ImageMergeItemBitmap) it.next()).getBitmap() != null) {
                hasImage = true;
            }
        }
        if (this.mDialog != null) {
            View completeButton = this.mDialog.findViewById(ImageMergeView.IMV_ID_TOPBAR_COMPLETE);
            if (completeButton != null) {
                ((TextView) completeButton).setTextColor(hasImage ? Color.rgb(47, 129, 219) : Color.argb(66, 47, 129, 219));
                completeButton.setEnabled(hasImage);
            }
        }
    }

    /**
     * Fills the add target slot, redraws its view and selects it, then clears the target index
     * whether or not a target existed, so each target is used only once.
     */
    public void updateItemImageView(Bitmap bitmap) {
        ImageMergeItemBitmap addTargetItem = getAddTargetItem();
        if (addTargetItem != null) {
            addTargetItem.setBitmap(bitmap);
            ImageMergeItemImageView imageMergeItemImageView = (ImageMergeItemImageView) this.mDialog.findViewById(ImageMergeView.IMV_ID_CONTENT_BACKGROUND_FRAMELAYOUT).findViewWithTag(addTargetItem);
            if (imageMergeItemImageView != null && (imageMergeItemImageView instanceof ImageMergeItemImageView)) {
                imageMergeItemImageView.updateWithItem(addTargetItem);
            }
            setSelected(addTargetItem);
            drawSelectedRect(imageMergeItemImageView);
        }
        this.mAddTargetIndex = -1;
    }
}
