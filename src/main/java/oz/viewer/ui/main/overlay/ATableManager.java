/*
 * Controls a sidebar table view that shows either a tree, thumbnails or nothing, recording the
 * current mode in mMode. Tree strings are gathered page by page with setTreeData and handed to the
 * view in one step by setTreeMode. Auto-hide is kept per mode, and at the end of a hide animation
 * the table can be closed unless the auto-hide was canceled. Sidebar styles, per page or default,
 * are built from font names, colors and sizes and stored in a SidebarStyleManager, while thumbnail
 * work goes through the view's thumbnail task manager.
 */
package oz.viewer.ui.main.overlay;

import android.graphics.Typeface;
import android.view.View;
import android.widget.FrameLayout;

import oz.main.OZPageView;

public class ATableManager extends AutoHideAbleOZOverlayView {

    /**
     * Values for mMode; NOTHINGMODE is the starting value.
     */
    public static final int NOTHINGMODE = 3;
    public static final int THUMBNAILMODE = 2;
    public static final int TREEMODE = 1;
    /**
     * Used by setSidebarStyle when the given size is 0 or less.
     */
    public static int DEFAULT_SECTION_FONT_SIZE = 16;

    private int mMode = NOTHINGMODE;
    private boolean mIsAutoHideThumbnail;
    private boolean mIsAutoHideTree;
    /**
     * Per-page tree strings gathered by setTreeData until setTreeMode hands them to the view.
     */
    private String[] mTreeData;
    ATableView mView;
    private SidebarStyleManager mStyleManager;
    /**
     * When set, the table is closed at the end of a hide animation that was not canceled.
     */
    private boolean mIsCloseTreeAtAutoHide;

    public ATableManager(OverlayLayout parent) {
        super(parent, 10);
        mView = new ATableView(getContext());
        mView.setManager(this);
        mView.setVisibility(View.INVISIBLE);
        mStyleManager = new SidebarStyleManager();
    }

    private void setMode(int mode) {
        mMode = mode;
    }

    public boolean IsTableVisible() {
        return mView.getTableViewVisble();
    }


    @Override
    protected void OnHideAnimationEnd() {
        super.OnHideAnimationEnd();
        if (mView == null)
            return;
        // keep the table open when auto-hide was canceled
        if (!mIsCloseTreeAtAutoHide || isAutoHideCancel())
            return;
        mView.closeTable();
    }

    @Override
    protected void addToOverlayView(OverlayLayout overlayLayout, View view) {
        // Attaches mView, the view getView returns, filling the frame layout with id 22000.
        FrameLayout framelayout = (FrameLayout) getParent().findLayout(22000);
        framelayout.addView(mView, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
    }

    public void clearSidebarStyle(int pageindex) {
        // A non-negative index clears that page's style; a negative one replaces the default with
        // a new SidebarStyle.
        if (pageindex >= 0)
            getStyleManager().setStyle(pageindex, null);
        else
            getStyleManager().setDefaltStyle(new SidebarStyle());
    }

    public void clearThumbnail() {
        mView.updateThumbnail();
        mView.initThumbnail();
    }

    public void closeTable() {
        mView.closeTable();
    }

    public ATableView$ThumbnailView createOrGetThumbnailView(int pageindex) {
        // Returns the page's existing view and creates one through the task manager only when none
        // is found.
        ATableView$ThumbnailView thumbnailView = getThumbnailView(pageindex);
        if (thumbnailView == null)
            return createThumbnailView(pageindex);
        return thumbnailView;
    }

    public ATableView$ThumbnailView createThumbnailView(int pageIndex) {
        return mView.getThumbnailTaskManager().createThumbnailView(pageIndex);
    }

    public int getMode() {
        return mMode;
    }

    public SidebarStyleManager getStyleManager() {
        return mStyleManager;
    }

    public ATableView$ThumbnailView getThumbnailView(int pageindex) {
        return mView.getThumbnailTaskManager().getThumbnailView(pageindex);
    }

    @Override
    protected View getView() {
        return mView;
    }

    @Override
    public void hide() {
        super.hide();
        mView.clearToggleTouch();
    }

    @Override
    public boolean isAutoHideEnable() {
        // Thumbnail mode uses the thumbnail flag; tree and nothing modes both use the tree flag.
        return getMode() != THUMBNAILMODE ? mIsAutoHideTree : mIsAutoHideThumbnail;
    }

    public boolean isNothingMode() {
        return !isTreeMode() && !isThumbnailMode();
    }

    public boolean isThumbnailMode() {
        return getMode() == THUMBNAILMODE;
    }

    public boolean isTreeMode() {
        return getMode() == TREEMODE;
    }

    public void openTable() {
        mView.openTable();
    }

    public void selectThumbnailPage(final int position) {
        // Selection runs 200 ms later through the view's message queue, with position captured for
        // the Runnable.
        mView.postDelayed(new Runnable() {

            @Override
            public void run() {
                mView.setItemSelect(position);
            }
        }, 200);
    }

    @Override
    public void setAutoHideEnable(boolean enable) {
        // Sets the tree and thumbnail flags to the same value.
        setAutoHideTree(enable);
        setAutoHideThumbnail(enable);
    }

    public void setAutoHideThumbnail(boolean enable) {
        mIsAutoHideThumbnail = enable;
    }

    public void setAutoHideTree(boolean enable) {
        mIsAutoHideTree = enable;
    }

    public void setCloseTreeAtAutoHide(boolean closeTree) {
        mIsCloseTreeAtAutoHide = closeTree;
    }

    public void setNothingMode() {
        mView.setEmptyMode();
        setMode(NOTHINGMODE);
    }

    public void setSidebarStyle(int pageindex, String font, int fontStyle, int fontSize,
                                int fontColor, int backgroundColor, int borderColor, String pageNumberFont,
                                int pageNumberColor) {
        SidebarStyle sidebarStyle = new SidebarStyle();
        Typeface tf = null;
        if (font != null && !font.isEmpty()) {
            if (font.startsWith("res://")) {
                String face = "res/" + font.substring(6);
                tf = OZPageView.getTypeface(face, 1);
            } else {
                try {
                    tf = Typeface.createFromFile(font);
                } catch (Exception e) {
                    tf = null;
                }
            }
            if (tf != null) {
                sidebarStyle.setFont(tf);
            }
        }
        // A nonzero fontStyle derives a styled typeface from whatever font the style holds at this
        // point.
        if(fontStyle != 0) {
            tf = Typeface.create(sidebarStyle.getFont(), fontStyle);
            sidebarStyle.setFont(tf);
        }
        sidebarStyle.setColor(fontColor);
        // A fontSize of 0 or below gives DEFAULT_SECTION_FONT_SIZE, 16.
        sidebarStyle.setSize(fontSize > 0 ? fontSize : DEFAULT_SECTION_FONT_SIZE);
        sidebarStyle.setBackGroundColor(backgroundColor);
        sidebarStyle.setBorderColor(borderColor);
        // Cleared so the page-number font is resolved on its own and never falls back to the main
        // font.
        tf = null;
        if (pageNumberFont != null && !pageNumberFont.isEmpty()) {
            if (pageNumberFont.startsWith("res://")) {
                String face = "res/" + pageNumberFont.substring(6);
                tf = OZPageView.getTypeface(face, 1);
            } else {
                try {
                    tf = Typeface.createFromFile(pageNumberFont);
                } catch (Exception e) {
                    tf = null;
                }
            }
            if (tf != null) {
                sidebarStyle.setPageNumberFont(tf);
            }
        }
        sidebarStyle.setPageNumberColor(pageNumberColor);
        // A negative page index makes this the default style instead of a per-page one.
        if (pageindex >= 0)
            getStyleManager().setStyle(pageindex, sidebarStyle);
        else
            getStyleManager().setDefaltStyle(sidebarStyle);
    }

    public void setTableWidth(int widthPx) {
        mView.setRealWidth(widthPx);
    }

    public void setThumbnailInfo(int index, boolean isShowDisplayName, String text,
                                 int totalPageCount, boolean barCloseButtonFlag) {
        ATableView$AThumbnailInfo info = new ATableView$AThumbnailInfo();
        info.docIndex = index;
        info.isShowDisplayName = isShowDisplayName;
        info.displayName = text;
        info.pageCount = totalPageCount;
        info.hasCloseBtn = barCloseButtonFlag;
        mView.setThumbnailInfo(info);
    }

    public void setThumbnailMode(boolean isShow) {
        // Only showing switches mMode; passing false leaves the mode as it was.
        mView.setThumbnailMode(isShow);
        if (isShow)
            setMode(THUMBNAILMODE);
    }

    public void setTreeData(String data, int pageIndex, int totalPageCount) {
        // The array is replaced whenever the page count changes, dropping earlier entries: strings
        // stored with a count of 3 are lost once a call passes 5; pageIndex must be below
        // totalPageCount.
        if (mTreeData == null || mTreeData.length != totalPageCount) {
            mTreeData = new String[totalPageCount];
        }
        mTreeData[pageIndex] = data;
    }

    public void setTreeMode() {
        // The gathered data is handed over and dropped, so the next setTreeData starts a new
        // array.
        mView.setTreeMode(mTreeData);
        mTreeData = null;
        setMode(TREEMODE);
    }

    public void setTreeTitle(String text) {
        mView.setHeaderTitle(text);
    }

    @Override
    public void show() {
        super.show();
        mView.updateToggleButton();
    }

    public synchronized void updateSidebarStyle(final int startpageindex) {
        getNativeController().updateSidebarStyle(startpageindex);
    }

    public void updateThumbnail() {
        mView.updateThumbnail();
    }

    public void updateThumbnail(final int pageIndex) {
        mView.updateThumbnail(pageIndex);
    }

    public void updateThumbnailBitmap() {
        mView.updateThumbnail();
    }

    public void waitThumbnail() {
        mView.getThumbnailTaskManager().waitTask();
    }
}
