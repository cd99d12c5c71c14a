/*
 * Covers the main frame view, creates the viewer's overlay controllers and views, and offers typed
 * getters for them. Each object is registered under its type id in the base layout, and each
 * getter looks that id up and casts the result, giving null if nothing is registered there. The
 * search, parameter and refresh views share one close listener. It shows the icon toolbar again,
 * and also the navigator in hand mode.
 */
package oz.viewer.ui.main.overlay;

import android.content.Context;
import android.content.res.Configuration;
import android.view.Gravity;
import android.widget.FrameLayout;

import oz.main.MainFrameView;

public class OZOverlayLayout extends OverlayLayout {

	/**
	 * Type ids of the overlay views. A manager must report the same id from getType for its getter
	 * here to find it.
	 */
	public final static int OVERLAY_VIEW_ICON_TOOLBAR = 1,
			OVERLAY_VIEW_COMMENT_TOOLBAR = 2, OVERLAY_VIEW_NAVIGATOR = 3,
			OVERLAY_VIEW_PARAMETER_TOOLBAR = 4,
			OVERLAY_VIEW_SEARCH_TOOLBAR = 5, OVERLAY_VIEW_REFRESH_TOOLBAR = 6,
			OVERLAY_VIEW_PAGE_STATUS = 7, OVERLAY_VIEW_SCROLL = 8,
			OVERLAY_VIEW_LINK = 9, OVERLAY_VIEW_TREE = 10,
			OVERLAY_VIEW_BOTTOM_TOOLBAR = 11;

	/**
	 * Controller ids start at 10001, apart from the view ids. findOverlayObject checks views
	 * first, so a controller that shared an id with a view could not be reached through it.
	 */
	public final static int OVERLAY_CONTROLLER_NATIVE = 10001,
			OVERLAY_CONTROLLER_SCREEN_TOOL = 10002,
			OVERLAY_CONTROLLER_MEMO = 10003,
			OVERLAY_CONTROLLER_DF_CONTROLLER = 10004,
			OVERLAY_COMBINE_INPUT = 10005;

	private MainFrameView mMainFrmView;

	private UserCloseAbleOZOverlayView.OnCloseButtonClickListener mOnCloseButtonClickListener;

	public OZOverlayLayout(Context context, MainFrameView mainFrameView) {
		super(context);
		mMainFrmView = mainFrameView;
		// The layout adds itself to the main frame, filling it, before any overlay object is
		// created.
		mainFrameView.addView(this, new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.MATCH_PARENT,
				FrameLayout.LayoutParams.MATCH_PARENT, Gravity.TOP
						| Gravity.LEFT));
		mOnCloseButtonClickListener = new UserCloseAbleOZOverlayView.OnCloseButtonClickListener() {
			@Override
			public void onCloseButtonClick(OverlayView overlayView) {
				OZOverlayLayout.this.getIconToolbar().show();
				if (OZOverlayLayout.this.getScreenToolController().isHandMode())
					OZOverlayLayout.this.getNavigator().show();
			}
		};
		
		addOverlayObject(new ANativeController(this));
		addOverlayObject(new AScreenToolController(this));
		addOverlayObject(new AMemoController(this));
		addOverlayObject(new ADFController(this));
		addOverlayObject(new ACommentManager(this));
		addOverlayObject(new AToolbarManager(this));
		addOverlayObject(new ABottomToolbarManager(this));
		addOverlayObject(new ANavigatorManager(this));
		addOverlayObject(new APageStatusManager(this));
		addOverlayObject(new AScrollManager(this));
		addOverlayObject(new ATableManager(this));
		addOverlayObject(new ASearchManager(this));
		addOverlayObject(new ARefreshManager(this));
		addOverlayObject(new AParameterManager(this));
		addOverlayObject(new ALinkManager(this));
		// The close listener is attached only after registration, because getSearch, getParameter
		// and getRefresh look their objects up by type and would return null before then.
		getSearch().setOnCloseButtonClickListener(mOnCloseButtonClickListener);
		getParameter().setOnCloseButtonClickListener(mOnCloseButtonClickListener);
		getRefresh().setOnCloseButtonClickListener(mOnCloseButtonClickListener);
		
		// bringToFront runs 100 ms after construction, which moves the overlay above views added
		// to the main frame in the meantime.
		postDelayed(new Runnable() {
			@Override
			public void run() {
				bringToFront();
			}
		}, 100);
	}

	public ABottomToolbarManager getBottomToolbar() {
		// The getters that use findOverlayObject try the view table and then the controller table,
		// so they find the object whichever kind it is.
		return (ABottomToolbarManager) findOverlayObject(OVERLAY_VIEW_BOTTOM_TOOLBAR);
	}

	public ACommentManager getCommentManager() {
		return (ACommentManager) findOverlayView(OVERLAY_VIEW_COMMENT_TOOLBAR);
	}

	public ADFController getDFController() {
		return (ADFController) findOverlayController(OVERLAY_CONTROLLER_DF_CONTROLLER);
	}

	public AToolbarManager getIconToolbar() {
		return (AToolbarManager) findOverlayView(OVERLAY_VIEW_ICON_TOOLBAR);
	}

	public ALinkManager getLink() {
		return (ALinkManager) findOverlayObject(OVERLAY_VIEW_LINK);
	}

	public MainFrameView getMainFrameView() {
		return mMainFrmView;
	}
	
	public AMemoController getMemoController() {
		return (AMemoController) findOverlayObject(OVERLAY_CONTROLLER_MEMO);
	}

	public ANativeController getNativeController() {
		return (ANativeController) findOverlayController(OVERLAY_CONTROLLER_NATIVE);
	}

	public ANavigatorManager getNavigator() {
		return (ANavigatorManager) findOverlayView(OVERLAY_VIEW_NAVIGATOR);
	}

	public AParameterManager getParameter() {
		return (AParameterManager) findOverlayObject(OVERLAY_VIEW_PARAMETER_TOOLBAR);
	}

	public ARefreshManager getRefresh() {
		return (ARefreshManager) findOverlayObject(OVERLAY_VIEW_REFRESH_TOOLBAR);
	}

	public AScreenToolController getScreenToolController() {
		return (AScreenToolController) findOverlayController(OVERLAY_CONTROLLER_SCREEN_TOOL);
	}

	public AScrollManager getScrollManager() {
		return (AScrollManager) findOverlayView(OVERLAY_VIEW_SCROLL);
	}

	public ASearchManager getSearch() {
		return (ASearchManager) findOverlayObject(OVERLAY_VIEW_SEARCH_TOOLBAR);
	}

	public APageStatusManager getStatus() {
		return (APageStatusManager) findOverlayView(OVERLAY_VIEW_PAGE_STATUS);
	}

	public ATableManager getTable() {
		return (ATableManager) findOverlayView(OVERLAY_VIEW_TREE);
	}

	@Override
	protected void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// The memo controller receives the configuration change after the base layout has handled
		// it.
		getMemoController().onConfigurationChanged(newConfig);
	}
}
