/*
 * Declares the Java side of the calls between the overlay and the native report engine. Every
 * method except the constructor is native, so its body lives in the engine and a call runs on the
 * calling thread. The methods fall into groups: toolbars and tool modes, comment drawing, memo
 * editing, search with parameters and refresh, and the sidebar. A tap on an AButtonInfo reaches
 * the engine through OnToolbarClickEvent with the button's index. As with any Java native method,
 * calling one before the engine's library is loaded throws UnsatisfiedLinkError.
 */
package oz.viewer.ui.main.overlay;

import android.graphics.Bitmap;

import oz.viewer.ui.main.ACommentView;

/**
 * The overlay's bridge to the report engine: what the toolbars, comment tools, memo dialogs,
 * search, parameters, refresh and sidebar tell the engine or ask of it. Each method is answered
 * by the engine (libozrv).
 */
public class ANativeController extends OZOverlayController {
	/**
	 * The constructor is package-private, so only classes of this package can create the
	 * controller; it passes its parent and the native controller type up to the base.
	 */
	ANativeController(OverlayLayout parent) {
		super(parent, OZOverlayLayout.OVERLAY_CONTROLLER_NATIVE);
	}

	// toolbars and screen tool modes
	public native void OnToolbarClickEvent(int index);
	/**
	 * Bottom toolbar taps carry a type as well as an index, unlike OnToolbarClickEvent, which
	 * takes the index alone.
	 */
	public native void OnBottomToolbarClickEvent(int type, int index);
	public native void OnScreenToolChanged(int mode);
	public native String getResourceInputMode();
	public native String getResourceEditMode();
	public native String getResourceGuideMode();
	public native void flushInputControls();

	// comments
	public native ACommentView getCommentView();
	public native void setCommentMode(boolean handMode);
	public native void setCommentSubModeNormal();
	public native void setCommentSubModeMemo();
	public native void setCommentSubModeFill();
	public native boolean isOnlyDrawWithStylusPen();
	public native boolean isFillTypePen();
	public native void commentClear();
	public native boolean isCommentClearNeedConfirm();
	public native int commentGetSelectedPen();
	/**
	 * Color and thickness are kept per pen: each getter and setter below takes the pen number
	 * first, the same number commentSetSelectedPen takes.
	 */
	public native void commentSetSelectedPen(int pen);
	public native int commentGetColorValue(int pen);
	public native void commentSetColorValue(int pen, int color);
	public native int commentGetThickValue(int pen);
	public native void commentSetThickValue(int pen, int thickness);
	public native void commentSetUserInteractionEnabled(boolean enabled);
	public native void removeEditObj();
	public native void deleteEditObj();
	public native boolean isUseUndo();
	public native boolean isUseRedo();
	public native boolean canUndo();
	public native boolean canRedo();
	public native void onUndo();
	public native void onRedo();

	// memos
	public native Object[] getMemoProperty();
	public native boolean isDocSizeZero();
	public native boolean memoIsMemoType();
	public native void memoOnCreateDialog();
	public native void memoOnDialogOkCancel(boolean ok);
	public native void memoSetLabelText(String text);
	/**
	 * The arguments here are size, style, extended style, then color as an int. memoOnOkFont below
	 * takes style, extended style, size, then color as a String, so match the arguments to each
	 * signature separately.
	 */
	public native void memoSetFontStyle(int fontSize, int fontStyle, int fontStyleEx, int fontColor);
	/**
	 * The fill color is an int here but a String in memoOnOkFill.
	 */
	public native void memoSetFill(boolean transparent, int fillColor, int alpha);
	public native void memoSetParagraphAlign(int hAlign, int vAlign);
	public native void memoSetEtc(boolean showBorder, boolean clipping, boolean wordWrap, int wordWrapType, boolean printable);
	public native void memoOnOkFont(int fontStyle, int fontStyleEx, int fontSize, String fontColor);
	public native void memoOnOkFill(boolean transparent, String fillColor, int alpha);
	public native void memoOnOkParagraph(int hAlign, int vAlign);
	public native void memoOnOkEtc(boolean showBorder, boolean clipping, boolean wordWrap, int wordWrapType, boolean printable);

	// search, parameters, refresh
	public native void searchText(String text, int flags);
	public native void parameterOnFind(String key, String value);
	public native void parameterOnRebind();
	public native void parameterToolbarClose();
	public native void onRefresh();
	public native void onRefreshStart();
	public native void onRefreshStop();

	// sidebar
	public native void onTreeItemSelected(int position);
	public native void onThumbnailItemSelected(int position);
	public native void thumbnailOnCloseBtnClick(int docIndex);
	public native ATableView$ThumbnailView getThumbnailView(int position);
	/**
	 * Takes a Bitmap from the caller, a position and a scale factor, and returns a boolean.
	 */
	public native boolean drawThumbnail(Bitmap bitmap, int position, float scale);
	public native void updateSidebarStyle(int startPageIndex);
}
