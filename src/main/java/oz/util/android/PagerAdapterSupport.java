package oz.util.android;

import androidx.viewpager.widget.PagerAdapter;

/**
 * Adapter base for ViewPagerSupport: the served androidx PagerAdapter, whose ViewGroup callbacks
 * hand on to the View forms that the viewer's adapter overrides.
 */
public abstract class PagerAdapterSupport extends PagerAdapter {
}
