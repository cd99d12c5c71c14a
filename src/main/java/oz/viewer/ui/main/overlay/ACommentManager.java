/*
 * An auto-hiding overlay that owns the comment editing bottom bar. It builds an AEditableBaseView
 * with an AEditableBottomBar, and the bar calls back through BaseViewConnector to query button
 * visibility and to reach the native controller. Button visibility lives in a table keyed by the
 * tool constants below. Pen, color, thickness and clear requests go to the base view or to the
 * native controller.
 */
package oz.viewer.ui.main.overlay;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.Hashtable;

import oz.resource.OZAndroidResource;
import oz.viewer.ui.edit.AEditableBaseView;
import oz.viewer.ui.edit.AEditableBottomBar;
import oz.viewer.ui.edit.AEditableBottomBar$BaseCommentAble;

public class ACommentManager extends AutoHideAbleOZOverlayView {
	/**
	 * Values 0 to 4 are drawing and selection tools and 101 to 106 are action buttons; both ranges
	 * get visibility entries.
	 */
	public static final int PEN								= 0;
	public static final int HPEN							= 1;
	public static final int ERASER							= 2;

	public static final int SELECT_COMP_STROKE				= 3;
	public static final int SELECT_COMP_FILL				= 4;

	public static final int ERASERALL						= 101;
	public static final int THICK							= 102;
	public static final int COLOR							= 103;
	public static final int ADDMEMO							= 104;
	public static final int ADDIMAGE						= 105;
	public static final int OPENBTN							= 106;

	public static final int REQ_OZ_EDITABLEMODE_TAKE_IMAGE	= 13004;
	public static final int REQ_OZ_EDITABLEMODE_PICK_IMAGE	= 13005;

	private BaseViewConnector mConnector;
	private AEditableBaseView m_baseView;
	private AEditableBottomBar mView;
	
	/**
	 * Integer tool constant to Boolean visibility.
	 */
	private Hashtable mIsButtonVisible;
	
	public ACommentManager(OverlayLayout parent) {
		super(parent, 2);

		// Hiding uses GONE, so the bar takes no layout space while hidden.
		setHideVisibility(View.GONE);

		mIsButtonVisible = new Hashtable();
		// Every constant in 0..4 and 101..106 starts visible; keys outside these ranges stay
		// absent.
		for (int i=PEN; i<=SELECT_COMP_FILL; i++) {
			mIsButtonVisible.put(i, true);
		}
		
		for (int i=ERASERALL; i<=OPENBTN; i++) {
			mIsButtonVisible.put(i, true);
		}
		
		// The connector must exist before the bottom bar, which receives it in its constructor.
		mConnector = new BaseViewConnector(this);
		
		m_baseView = new AEditableBaseView(getContext());
		getBaseView().setBottomBar( new AEditableBottomBar( getContext()
														  , m_baseView
														  , false
														  , mConnector
														  , getOZParent().getMainFrameView()
														  )
								  );
		// This bar is what getView returns, and it starts hidden.
		mView = getBaseView().getBottomBar();
		mView.setVisibility(View.GONE);
		
		requestNeedUpdateView();
	}

	@SuppressWarnings("static-method")
	@Override
	protected void addToOverlayView(OverlayLayout overlyLayout, View toolBar) {
	    // The bar goes into a container looked up from the overlay layout, centred at its bottom,
	    // and that lookup must yield a ViewGroup.
	    ViewGroup layout = (ViewGroup) overlyLayout.findLayout(22000);
	    
        layout.addView( toolBar
                      , new FrameLayout.LayoutParams( FrameLayout.LayoutParams.WRAP_CONTENT
                                            , FrameLayout.LayoutParams.WRAP_CONTENT
                                            , Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL ));
	}
	
	public void clearComment() {
		getNativeController().commentClear();
	}

	/**
	 * With confirmation, comments are cleared only from the positive button; the negative button
	 * just closes the dialog.
	 */
	public void clearComment(boolean needConfirm) {
		if (needConfirm) {
			new AlertDialog.Builder(getContext())
				.setIcon(android.R.drawable.ic_dialog_alert)
				.setTitle(OZAndroidResource.getResource(60014))
				.setMessage(OZAndroidResource.getResource("comment.clear.msg"))
				.setPositiveButton( OZAndroidResource.getResource(61090)
								  , new DialogInterface.OnClickListener() {
											@Override
											public void onClick(DialogInterface dialog, int which) {
												clearComment();
											}
									   }
								  )
				. setNegativeButton( OZAndroidResource.getResource(61091)
								  , null
								  )
				.show();
		} else {
			clearComment();
		}
	}

	/**
	 * Comment 화면의 View를 반환합니다.<br>
	 * @return {@link AEditableBaseView}<br>
	 */
	public AEditableBaseView getBaseView() {
		return m_baseView;
	}

	@Override
	protected View getView() {
		return mView;
	}

	public boolean isButtonVisible(int type) {
		// Keys that were never set count as hidden.
		Boolean b = (Boolean) mIsButtonVisible.get(type);
		if (b == null)
			return false;

		return b.booleanValue();
	}

	public boolean isClearNeedConfirm() {
		return getNativeController().isCommentClearNeedConfirm();
	}

	public void openImage(Bitmap image, byte[] cached) {
		getBaseView().showEditableImageView(image, cached);
	}

	public void selectCommentToolMode(int mode, boolean reselectMode) {
		// Reselect holds only when reselectMode is set, the mode equals the current one, and it is
		// PEN, HPEN or one of the two select modes; for example, PEN chosen again while PEN is
		// active.
		boolean reselect = reselectMode==true&&mode==getBaseView().getCommentMode() && 
		(mode==PEN||mode==HPEN||
		mode==SELECT_COMP_FILL||mode==SELECT_COMP_STROKE);

		// A new mode goes to native code and the bar; a reselect while the controller is in
		// comment normal or fill mode opens the tool window instead.
		if(!reselect||(!getOZParent().getScreenToolController().isCommentNormalMode()
		&&!getOZParent().getScreenToolController().isCommentFillMode()) ) {
			getNativeController().commentSetSelectedPen(mode);
			getBaseView().setCommentModeChange(mode);
			getBaseView().getBottomBar().setCommentMode();
			getBaseView().getBottomBar().setModeBackground();
		}
		else {
			if ((getBaseView().getCommentPenSelectDialog() != null) 
					&& getBaseView().getCommentPenSelectDialog().isShowing()) {
				// 이전 Dialog가 남아있는 경우 닫음.
				getBaseView().getCommentPenSelectDialog().dismiss();
			}
			getBaseView().showCommentToolWnd();
		}
	}

	/**
	 * Comment 툴의 펜 정보를 설정합니다.<br>
	 * @param  pen - 변경 할 펜정보. {@link AEditableBaseView}<br>
	 */
	public void selectPen(int pen) {
		if (getBaseView() != null) {
			getBaseView().setCommentMode(pen);
		}
	}
	
	public void setButtonVisible(int type, boolean visible) {
		// Skips the update request when the value is unchanged.
		if (isButtonVisible(type) == visible) return;
		
		mIsButtonVisible.put(type, visible);
		requestNeedUpdateView();
	}
	
	public void setPenColor(int penType, int color) {

		// Red and blue are swapped and alpha becomes opaque: a color with red 0x11, green 0x22 and
		// blue 0x33 is passed on as Color.rgb(0x33, 0x22, 0x11).
		if(getBaseView() != null)
			getBaseView().setPenColor(penType, Color.rgb(Color.blue(color),
				Color.green(color), Color.red(color)));
		
	}

	public void setPenThick(int penType, int thickness) {
		if(getBaseView() != null)
			getBaseView().setPenThick(penType, thickness);
	}
	
	@Override
	public void show() {
		super.show();
	}

	/**
	 * Bridge used by the bottom bar: each call maps to a visibility flag of the manager or to a
	 * native controller call.
	 */
	public static class BaseViewConnector extends AEditableBottomBar$BaseCommentAble {
		private ACommentManager manager;
		
		public BaseViewConnector(ACommentManager manager) {
			this.manager = manager;
		}
		
		@Override
		public void CommentConfirmClearForScript(boolean isYes) {
			// The flag is passed on as needConfirm, so true shows the confirm dialog and false
			// clears at once.
			manager.clearComment(isYes);
		}

		@Override
		public boolean IsEraserConfirm() {
			return manager.isClearNeedConfirm();
		}

		@Override
		public boolean IsOpenBtnAutoHide() {
			return manager.isAutoHideEnable();
		}

		@Override
		public boolean IsVisibleColor() {
			return manager.isButtonVisible(ACommentManager.COLOR);
		}

		@Override
		public boolean IsVisibleEraser() {
			return manager.isButtonVisible(ACommentManager.ERASER);
		}

		@Override
		public boolean IsVisibleEraserAll() {
			return manager.isButtonVisible(ACommentManager.ERASERALL);
		}

		@Override
		public boolean IsVisibleHPen() {
			return manager.isButtonVisible(ACommentManager.HPEN);
		}

		@Override
		public boolean IsVisibleImage() {
			return manager.isButtonVisible(ACommentManager.ADDIMAGE);
		}

		@Override
		public boolean IsVisibleMemo() {
			return manager.isButtonVisible(ACommentManager.ADDMEMO);
		}

		@Override
		public boolean IsVisiblePen() {
			return manager.isButtonVisible(ACommentManager.PEN);
		}

		@Override
		public boolean IsVisibleSelectCompFill() {
			return manager.isButtonVisible(ACommentManager.SELECT_COMP_FILL);
		}

		@Override
		public boolean IsVisibleSelectCompStroke() {
			return manager.isButtonVisible(ACommentManager.SELECT_COMP_STROKE);
		}

		@Override
		public boolean IsVisibleThick() {
			return manager.isButtonVisible(ACommentManager.THICK);
		}
		
		@Override
		public void RemoveEditObj() {
			manager.getOZParent().getNativeController().removeEditObj();
		}

		@Override
		public void SetCommentShow(boolean bOpen) {
			// Opens or closes the comment overlay itself, not just the bar.
			if (bOpen) {
				manager.show();
			}
			else {
				manager.hide();
			}
		}

		@Override
		public void SetIgnoreAutoHide(boolean ignore) {
			manager.setIgnoreAutoHide(ignore);
		}

		@Override
		public void SetUserInteractionEnabled(boolean flag) {
			manager.getOZParent().getNativeController().commentSetUserInteractionEnabled(flag);
		}

		@Override
		public boolean isOnlyDrawWithStylusPen() {
			return manager.getOZParent().getNativeController().isOnlyDrawWithStylusPen();
		}

		@Override
		public void setColorValue(int type, int color) {
			manager.getOZParent().getNativeController().commentSetColorValue(type, color);
		}

		@Override
		public void setSelectedPen(int type) {
			manager.getOZParent().getNativeController().commentSetSelectedPen(type);
		}

		@Override
		public void setThickValue(int type, int thickness) {
			manager.getOZParent().getNativeController().commentSetThickValue(type, thickness);
		}

	}

}
