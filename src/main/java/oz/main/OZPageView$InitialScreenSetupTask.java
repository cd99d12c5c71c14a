/*
 * Sets up the page view's first screen. It drives one begin-drag, scroll and end-scroll cycle and
 * then a native screen-change call. Next it prepares the comment bottom bar, and sets the screen
 * tool controller's big-image scrolling and comment mode from the stylus-only setting and the
 * selected pen. Outside input mode it finally hides the icon toolbar and the comment manager.
 */
package oz.main;

class OZPageView$InitialScreenSetupTask
    implements Runnable
{

    final OZPageView pageView;

    OZPageView$InitialScreenSetupTask(OZPageView view)
    {
        pageView = view;
    }

    @Override
    public void run()
    {
        pageView.onBeginDragging(true);
        pageView.onScroll();
        pageView.onEndScroll();
        pageView.nativeOnScreenChange();
        // This is read before the bottom bar is set up, and it decides which branch below sets
        // big-image scrolling.
        boolean onlyDrawWithStylusPen = pageView.getMainFrameView().getOverlayLayout().getNativeController().isOnlyDrawWithStylusPen();
        pageView.getMainFrameView().getOverlayLayout().getCommentManager().getBaseView().getBottomBar().init_FirstDraw();
        pageView.getMainFrameView().getOverlayLayout().getCommentManager().getBaseView().getBottomBar().setModeBackground();
        if(onlyDrawWithStylusPen && pageView.getMainFrameView() != null)
        {
            pageView.getMainFrameView().getOverlayLayout().getScreenToolController().setScrollBigImage(false);
            if(pageView.getMainFrameView().getOverlayLayout().getScreenToolController().isCommentMode())
            {
                int selectedPen = pageView.getMainFrameView().getOverlayLayout().getNativeController().commentGetSelectedPen();
                // Pens 0 to 2 restore plain comment mode and pens 3 and 4 set fill mode; any other
                // value leaves the mode as it is.
                switch(selectedPen)
                {
                case 0:
                case 1:
                case 2:
                    pageView.getMainFrameView().getOverlayLayout().getScreenToolController().setCommentMode();
                    break;

                case 3:
                case 4:
                    pageView.getMainFrameView().getOverlayLayout().getScreenToolController().setCommentFillMode();
                    break;
                }
            }
        } else
        {
            // Without stylus-only drawing, big-image scrolling is turned on exactly when comment
            // mode is on.
            pageView.getMainFrameView().getOverlayLayout().getScreenToolController().setScrollBigImage(pageView.getMainFrameView().getOverlayLayout().getScreenToolController().isCommentMode());
        }
        if(!pageView.m_isInputMode)
        {
            pageView.getMainFrameView().getOverlayLayout().getIconToolbar().show(false);
            pageView.getMainFrameView().getOverlayLayout().getCommentManager().show(false);
        }
    }
}
