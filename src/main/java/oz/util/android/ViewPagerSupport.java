package oz.util.android;

import android.content.Context;

import androidx.viewpager.widget.ViewPager;

/**
 * The pager the viewer's page views sit in: the served androidx ViewPager.
 */
public class ViewPagerSupport extends ViewPager {
	public ViewPagerSupport(Context context) {
		super(context);
	}
}
