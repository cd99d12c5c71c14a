/*
 * Callback for a walk over input components: a per-component OnFind with a boolean result, plus
 * start and end hooks that take the ViewGroup.
 */
package oz.main;

import android.view.ViewGroup;

import oz.client.shape.ui.OZInputComponent;

public interface OZPageView$OnFindCompWndListener
{

    public abstract boolean OnFind(ViewGroup group, OZInputComponent component);

    public abstract void OnFindEnd(ViewGroup group);

    public abstract void OnFindStart(ViewGroup group);
}
