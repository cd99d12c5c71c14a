/*
 * Scroll command that maps the scroll view's requests onto one sign view's horizontal scroll.
 * Content size is the view's scaled width, scroll size is its on-screen width, and the position is
 * its scrollX.
 */
package oz.client.shape.ui;

import oz.client.shape.ui.view.OZSignpadScrollView;

class ICSignPadWnd$SignViewScrollCommand
  implements OZSignpadScrollView.ScrollCommand
{
  final ICSignPadWnd signPad;
  final OZSignView signView;

  ICSignPadWnd$SignViewScrollCommand(ICSignPadWnd signPad, OZSignView signView)
  {
    this.signPad = signPad;
    this.signView = signView;
  }

  public int getContentSize()
  {
    return (int)this.signView.getScaledSize().width();
  }

  public int getCurrentScroll()
  {
    return this.signView.getScrollX();
  }

  public int getScrollSize()
  {
    return this.signView.getWidth();
  }

  public void invalidateScroll()
  {
    this.signView.invalidate();
  }

  public void scrollBy(int offset)
  {
    // Relative scrolls go through scrollTo, so they are clamped the same way.
    scrollTo(getCurrentScroll() + offset);
  }

  // Clamps the horizontal scroll to the range [0, content size - visible size].
  public void scrollTo(int position)
  {
    // Example: content 1200 and width 400 allow 0 to 800, so 900 becomes 800 and -50 becomes 0. If
    // the content is narrower than the view, the min is negative and max pins the scroll at 0.
    this.signView.scrollTo(Math.max(Math.min(position, getContentSize() - getScrollSize()), 0), 0);
  }
}
