/*
 * Builds dialogs whose custom bottom area scrolls. getLayout answers the custom id with a new
 * vertical, centered LinearLayout wrapped in a ScrollView, and the constructor adds that
 * ScrollView, reached through getParent, under id 12000. Layouts for other ids come from the
 * superclass, tinted with the same opaque colour.
 */
package oz.util;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

public class OZScrollableDialogBuilder extends OZCommonDialogBuilder {
	
	public final static int OZ_DIALOG_LAYOUT_CUSTOM_BOTTOM_SCROLL = 12100;
	
	public OZScrollableDialogBuilder(Context context) {
		super(context);
		setTitleTextColor(Color.BLACK);
		addView( (View) getLayout(OZ_DIALOG_LAYOUT_CUSTOM_BOTTOM_SCROLL).getParent(), 12000 );
	}
	
	@Override
	public float getDefaultTitleTextSize(){ return 20; }
	
	@Override
	protected ViewGroup getLayout(int layout_id) {
		if(layout_id!=OZ_DIALOG_LAYOUT_CUSTOM_BOTTOM_SCROLL) {
			ViewGroup group = super.getLayout(layout_id);
			if( group!=null ) {
				group.setBackgroundColor(0xFF4F81BD);
			}
			return group;
		}
		
		// Each call makes a new layout and scroll pair; the inner layout is returned so callers
		// add content to it.
		LinearLayout layout = new LinearLayout(getContext());
		layout.setId( layout_id );
		layout.setGravity( Gravity.CENTER );
		layout.setBackgroundColor( 0xFF4F81BD);
		
		ScrollView scroll = new ScrollView( getContext() );
		scroll.setLayoutParams( new LinearLayout.LayoutParams( LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT ) );
		layout.setOrientation(LinearLayout.VERTICAL);
		scroll.addView( layout );
		
		return layout;
	}
	
}
