/*
 * Shows a list of choices as a vertical input view, with an optional leading empty row, and
 * reports the choice as comma-separated item indices. The inner adapter reads the items and
 * options from the DFSelectableInterface when it is built and keeps each item's selected flag. Row
 * clicks and updateUI matches both go through touchItem, which applies the single- or multi-select
 * rules and, in single-select mode, calls callOnNext 100 ms later. updateSizeChanged sizes the
 * rows and the list so that every row shows at full height.
 */
package oz.viewer.ui.df.view;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;

import java.util.ArrayList;

import oz.resource.OZAndroidResource;
import oz.viewer.ui.df.DFUtils;

public class DFInputCompSelectable extends DFInputCompView
{
	
	/**
	 * Supplies the items and options: getSelectionList gives the comma-separated indices that
	 * setValue applies, and getSelectedItemString gives the text that updateUI matches against.
	 */
	public interface DFSelectableInterface extends DFInputCompInterface
	{
		ArrayList<ItemInfo> getItems();
		String getPlaceholder();
		boolean isAllowEmpty();
		boolean isMultiselectable();
		String getSelectionList();
		String getSelectedItemString( ItemInfo item );
	}
	
	/**
	 * One choice. item is the row label, visible picks the row view type, enable drives the
	 * button's enabled state and selected is the flag getValue reads.
	 */
	public static class ItemInfo
	{
		public String item;
		public String checkedValue;
		public boolean visible;
		public boolean enable;
		public boolean selected;
		
		/**
		 * Resets the display flags and the label; checkedValue keeps its value.
		 */
		public void makeDefault()
		{
			visible = true;
			enable = true;
			selected = false;
			item = null;
		}
		
		public ItemInfo()
		{
			makeDefault();
		}
		
	}

	private ListView mListView;
	private ItemsAdapter mAdapter = new ItemsAdapter();
	
	final DFSelectableInterface getInterface()
	{
		return (DFSelectableInterface) getDFInterface();
	}


	/**
	 * Measures each visible row unconstrained, first with the button at WRAP_CONTENT to learn its
	 * natural width, then with its width restored. A natural width above the configured width is
	 * capped, and the row is re-measured at the restored width. The widest result becomes the
	 * adapter's item width, and the sum of row heights plus dividers is returned. The same row
	 * view is passed back as convertView, which works because only visible-type rows are measured.
	 */
	private int getListViewHeightBasedOnChildren( ListView listView )
	{
		ListAdapter listAdapter = listView.getAdapter();

		int totalHeight = 0;
		int maxwidth = 0;
		int itemWidth = View.MeasureSpec.makeMeasureSpec( listView.getWidth(), View.MeasureSpec.AT_MOST );

		View listItem = null;
		for ( int i = 0; i < listAdapter.getCount(); i++ )
		{
			if ( listAdapter.getItemViewType( i ) != ItemsAdapter.ITEM_TYPE_VISIBLE )
				continue;
			listItem = listAdapter.getView( i, listItem, listView );
			View button = listItem.findViewById( ItemsAdapter.ID_BUTTON1 );
			int DP = button.getLayoutParams().width;
			button.getLayoutParams().width = LayoutParams.WRAP_CONTENT;
			listItem.measure( 0, 0 ); // here you setup width and height
			int width = button.getMeasuredWidth();
			button.getLayoutParams().width = DP;

			if ( width > DP )
			{
				// re-measure with the restored width
				listItem.measure( 0, 0 );
				width = DP;
			}
			int height = listItem.getMeasuredHeight();
			if ( maxwidth < width )
				maxwidth = width;
			totalHeight += height;
		}
		mAdapter.setItemWidth( maxwidth );
		// Dividers are counted for every adapter row, invisible ones included; create sets the
		// divider height to 0.
		return ( totalHeight + ( listView.getDividerHeight() * ( listAdapter.getCount() - 1 ) ) );
	}

	@Override
	protected void create( int width, int height )
	{
		LinearLayout body = new LinearLayout( getContext() );
		body.setOrientation( LinearLayout.VERTICAL );

		mListView = new DFSelectableListView( getContext() );
		mListView.setAdapter( mAdapter );
		mListView.setDividerHeight( 0 );
		body.addView( mListView );
		// Only multi-select gets a confirm button; single-select mode advances through the delayed
		// callOnNext in touchItem instead.
		if ( mAdapter.isMultiSelectable() )
		{
			body.addView( createConfirmBtn( body ) );
		}
		addView( body );

	}

	/**
	 * Returns zero-based indices into the item list, not counting the empty row; with A and C
	 * selected out of A, B, C it gives "0,2", and with nothing selected it gives an empty string.
	 */
	@Override
	public Object getValue()
	{
		return	mAdapter.getSelectedString();
	}

	/**
	 * The argument is not read; the selection is reloaded from the interface's getSelectionList.
	 */
	@Override
	public void setValue( Object value )
	{		
		mAdapter.setSelectedItems( getInterface().getSelectionList() );

	}

	@Override
	protected void updateInternal( boolean isVoice )
	{
		mAdapter.setIsVoice( isVoice );
		mAdapter.notifyDataSetChanged();
	}

	@Override
	protected void updateSizeChanged( int width, int height )
	{
		// Starts from a cap of the width minus DFUtils.toDP(50); for a width of 400 and a toDP
		// result of 100 the cap is 300. Measuring then narrows the item width to the widest row,
		// e.g. 180. The check below restores the cap only when the measured width is 0 or larger
		// than the cap.
		int itemWidth = width - DFUtils.toDP( getContext(), 50 );
		mAdapter.setItemWidth( itemWidth );

		int heightOfList = getListViewHeightBasedOnChildren( mListView );
		mListView.setLayoutParams( new LinearLayout.LayoutParams( width, heightOfList ) );
		int prevWidth = mAdapter.getItemWidth();
		if ( prevWidth == 0 || prevWidth > itemWidth )
			mAdapter.setItemWidth( itemWidth );
		mAdapter.notifyDataSetInvalidated();

	}

	/**
	 * Selects the first item whose getSelectedItemString equals s, as if its row had been tapped;
	 * s must not be null. When empty selection is allowed, the empty row sits at adapter position
	 * 0, so a match at item 2 becomes adapter position 3. When nothing matches, the selection is
	 * left unchanged.
	 */
	public  void updateUI( String s, boolean isVoice )
	{
		mAdapter.setIsVoice( isVoice );
		int index = -1;
		ArrayList<ItemInfo> items = getInterface().getItems();
		for ( int i = 0; i < items.size(); i++ )
		{
			ItemInfo item = items.get( i );
			
			String string = getInterface().getSelectedItemString(item);
			if ( s.equals(string ) )
			{
				index = i;
				break;
			}

		}
		if ( index != -1 )
		{
			if ( getInterface().isAllowEmpty() )
			{
				index++;
			}
			ItemInfo item = (ItemInfo) mAdapter.getItem( index );
			mAdapter.touchItem( item );
		}
		
	}

	public DFInputCompSelectable( Context context, DFSelectableInterface dfi_interface )
	{
		super( context, dfi_interface );
	}	

	class DFSelectableListView extends ListView
	{
		public DFSelectableListView( Context context )
		{
			super( context );
		}

		// lets the list grow to the full height of its items
		@Override
		protected void onMeasure( int widthMeasureSpec, int heightMeasureSpec )
		{
			// MeasureSpec keeps its mode in the top two bits, so MAX_VALUE >> 2 is the largest
			// size it can carry.
			super.onMeasure( widthMeasureSpec, MeasureSpec.makeMeasureSpec( Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST ) );

		}
	}

	/**
	 * Adapter over the interface's items plus an optional empty row at position 0. Each row is
	 * tagged with its position, and each row's button is tagged with its row, so a click can be
	 * traced back to the item.
	 */
	class ItemsAdapter extends BaseAdapter implements View.OnClickListener
	{
		/**
		 * View id used to find the button inside a visible row.
		 */
		public static final int ID_BUTTON1 = 0x100;
		/**
		 * View types must run from 0 to ITEM_TYPE_COUNT - 1, matching what getViewTypeCount
		 * reports.
		 */
		public static final int ITEM_TYPE_VISIBLE = 0;
		public static final int ITEM_TYPE_INVISIBLE = 1;
		public static final int ITEM_TYPE_COUNT = 2;

		private ArrayList<ItemInfo> mItems;
		/**
		 * Non-null when empty selection is allowed or there are no items. In that case it occupies
		 * adapter position 0 and is selected whenever no real item is.
		 */
		private ItemInfo mEmptyItem;
		/**
		 * Width given to each row's button; updateItemView also applies it to recycled rows.
		 */
		private int mItemWidth;
		private boolean mIsVoice;

		private boolean mIsAddPlaceholder;
		private String mPlaceHolder;

		boolean mIsMultiSelectable;
		private boolean mIsAllowEmpty;

		/**
		 * A visible row is a padded horizontal layout holding one button, and an invisible row is
		 * a bare layout. The button is tagged with its row so onClick can reach the position tag
		 * that getView sets on the row.
		 */
		private View createItemView( int itemType )
		{
			if ( itemType == ITEM_TYPE_VISIBLE )
			{
				int DP5 = DFUtils.toDP( DFInputCompSelectable.this.getContext(), 5 );
				int DP20 = DFUtils.toDP( DFInputCompSelectable.this.getContext(), 20 );
				LinearLayout layout = new LinearLayout( DFInputCompSelectable.this.getContext() );
				layout.setOrientation( LinearLayout.HORIZONTAL );
				layout.setPadding( DP20, DP5, 0, DP5 );
				layout.setGravity( Gravity.CENTER_VERTICAL );

				DFSelectItemView view = new DFSelectItemView( DFInputCompSelectable.this.getContext() );
				view.setId( ID_BUTTON1 );
				view.setLayoutParams( new LinearLayout.LayoutParams( mItemWidth, LinearLayout.LayoutParams.WRAP_CONTENT ) );
				view.setOnClickListener( this );
				view.setOnTouchListener( DFInputCompSelectable.this.DFOnTouchListener );
				view.setTag( layout );
				layout.addView( view, new LinearLayout.LayoutParams( ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT ) );
				return layout;
			}

			if ( itemType == ITEM_TYPE_INVISIBLE )
				return new LinearLayout( DFInputCompSelectable.this.getContext() );

			return null;
		}

		/**
		 * Looks up the item through the position tag, so getView must set that tag before calling
		 * this.
		 */
		private void updateItemView( int position, int itemType, View itemview )
		{

			ItemInfo item = getItemFromView( itemview );

			if ( item == null )
				return;

			if ( itemType == ITEM_TYPE_VISIBLE )
			{
				DFSelectItemView button1 = itemview.findViewById( ID_BUTTON1 );
				if ( button1.getLayoutParams().width != mItemWidth )
					button1.getLayoutParams().width = mItemWidth;

				String text;
				// Labels are numbered from 1. With an empty row, the first real item is already at
				// position 1; without one it is at 0 and gets bumped. So items A and B with no
				// empty row show "1) A" and "2) B".
				if ( item == mEmptyItem )
				{
					text = item.item;
				}
				else
				{
					if ( !mIsAllowEmpty )
						position++;

					text = String.format( "%d) %s", position, item.item );
				}
				button1.setText( text );
				button1.setEnabled( item.enable );
				button1.setSelected( item.selected, mIsVoice );
			}
		}

		private void init()
		{
			// Options are read once, when the adapter is built; a null item list becomes an empty
			// one.
			mItems = DFInputCompSelectable.this.getInterface().getItems();
			if ( mItems == null )
				mItems = new ArrayList<ItemInfo>();
			mIsAllowEmpty = DFInputCompSelectable.this.getInterface().isAllowEmpty();
			mIsMultiSelectable = DFInputCompSelectable.this.getInterface().isMultiselectable();
			mPlaceHolder = DFInputCompSelectable.this.getInterface().getPlaceholder();
			// The placeholder replaces the default empty-row text only when empty selection is
			// allowed and the placeholder has text.
			mIsAddPlaceholder = ( mIsAllowEmpty && mPlaceHolder != null && !mPlaceHolder.isEmpty() );

			// An empty item list always gets the empty row, so the adapter never has zero rows.
			if ( mItems.isEmpty() || mIsAllowEmpty )
				initEmptyItem();

		}

		public ItemsAdapter()
		{
			super();
			init();

		}

		/**
		 * Clears the real items, then marks each listed index; null, empty or "-1" leaves nothing
		 * selected. Entries must be plain integers: "0,2" selects items 0 and 2, " 2" throws
		 * NumberFormatException, negative entries are skipped, and an index past the end of the
		 * list throws.
		 */
		public void setSelectedItems( String itemsIdxString )
		{
			clearSelectAll();
			if ( itemsIdxString != null && !itemsIdxString.isEmpty() && !itemsIdxString.equals( "-1" ) )
			{
				String[] str_items = itemsIdxString.split( "," );

				for ( int i = 0; i < str_items.length; i++ )
				{
					setSelectItem( str_items[ i ] );
				}
				// The empty row is unselected here only when a real item got selected; otherwise
				// getItem(0) marks it selected later.
				if ( mEmptyItem != null && getSelectedItemCountExceptTarget( null ) > 0 )
					mEmptyItem.selected = false;
			}
		}

		public String getSelectedString()
		{
			
			StringBuffer b = new StringBuffer();
			for ( int i = 0; i < mItems.size(); i++ )
			{
				ItemInfo item = mItems.get( i );
				if ( item.selected )
				{
					if ( b.length() != 0 )
						b.append( ',' );
					b.append( i );
				}
			}
			return b.toString();

		}

		/**
		 * Row tags hold Integer positions; a missing tag gives -1, which getItemFromObj turns into
		 * no item.
		 */
		private int objToPostion( Object obj )
		{
			if ( obj == null )
				return -1;
			int value = ( (Integer) obj ).intValue();
			return value;
		}

		@Override
		public int getCount()
		{
			return mItems.size() + ( mEmptyItem != null ? 1 : 0  );
		}

		private ItemInfo getItemFromObj( Object obj )
		{
			int position = objToPostion( obj );
			// Positions outside 0..getCount()-1 yield null.
			ItemInfo item = ( position >= 0 && position < getCount() ) ? (ItemInfo) getItem( position ) : null;

			return item;

		}

		private ItemInfo getItemFromView( View view )
		{
			if ( view != null )
			{
				return getItemFromObj( view.getTag() );
			}
			return null;
		}

		/**
		 * Counts selected real items other than itemTarget, so passing null counts all of them;
		 * the empty row is never counted.
		 */
		private int getSelectedItemCountExceptTarget( ItemInfo itemTarget )
		{

			int selectedCnt = 0;
			for ( int i = 0; i < mItems.size(); i++ )
			{
				ItemInfo item = mItems.get( i );
				if ( item != itemTarget )
				{
					if ( item.selected )
						selectedCnt++;
				}
			}

			return selectedCnt;

		}

		@Override
		public Object getItem( int position )
		{

			// Position 0 is the empty row when one exists, and later positions shift down by one,
			// so position 3 is item 2. Reading the empty row also marks it selected when no real
			// item is, but never unselects it.
			if ( mEmptyItem != null && position == 0 )
			{

				if ( getSelectedItemCountExceptTarget( null ) == 0 )
					mEmptyItem.selected = true;

				return mEmptyItem;
			}
			else
			{
				if ( mEmptyItem != null )
					position--;

				return mItems.get( position );
			}

		}

		@Override
		public long getItemId( int position )
		{
			return position;
		}

		/**
		 * Only real items are cleared; the empty row's flag is left to callers.
		 */
		private void clearSelectAll()
		{
			for ( int i = 0; i < mItems.size(); i++ )
			{
				ItemInfo item = mItems.get( i );
				item.selected = false;

			}
		}

		private void setSelectItem( String str_item )
		{
			if ( str_item != null )
			{
				int index = Integer.parseInt( str_item );
				if ( index >= 0 )
				{
					ItemInfo item = mItems.get( index );
					item.selected = true;
				}
			}
		}

		/**
		 * Tapping the empty row clears every item and selects that row. Tapping a real item
		 * toggles it, and afterwards the empty row is synced to whether any real item remains
		 * selected.
		 */
		public void touchItem( ItemInfo item )
		{
			boolean isChanged = false;
			boolean select = false;
			int selectItemsCnt = 0;

			if ( item != null )
			{
				if ( item == mEmptyItem )
				{
					clearSelectAll();
					select = true;
					isChanged = true;
				}
				else
				{

					selectItemsCnt = getSelectedItemCountExceptTarget( item );

					select = !item.selected;

					// Unselecting is refused only when empty selection is not allowed and no other
					// item is selected, so that one item stays selected.
					if ( !( select || mIsAllowEmpty || selectItemsCnt != 0 ) )
						isChanged = false;
					else
					{
						if ( mIsAllowEmpty && selectItemsCnt == 0 )
							clearSelectAll();
						isChanged = true;
					}

					// In single-select mode, any other selection is dropped and the tapped item is
					// selected: with B selected, tapping C leaves only C.
					if ( !mIsMultiSelectable )
					{
						if ( selectItemsCnt > 0 )
						{
							clearSelectAll();
							select = true;
						}
					}

				}

				if ( isChanged )
				{
					item.selected = select;
					if ( mEmptyItem != null )
					{
						if ( item != mEmptyItem )
						{
							selectItemsCnt = getSelectedItemCountExceptTarget( null );

							if ( selectItemsCnt > 0 )
							{
								mEmptyItem.selected = false;
							}
							else
							{
								if ( selectItemsCnt == 0 )
									mEmptyItem.selected = true;
							}
						}

					}

					notifyDataSetInvalidated();
				}

				// Single-select advances after 100 ms even when the tap changed nothing, e.g.
				// tapping the only selected item when empty selection is not allowed.
				if ( mIsMultiSelectable == false )
				{

					DFInputCompSelectable.this.postDelayed( new Runnable()
					{

						@Override
						public void run()
						{

							DFInputCompSelectable.this.callOnNext();

						}
					}, 100 );

				}

			}
		}

		@Override
		public View getView( int position, View convertView, ViewGroup parent )
		{
			int viewType = getItemViewType( position );
			View itemView = convertView;
			if ( itemView == null )
			{
				itemView = createItemView( viewType );
			}

			// The tag is refreshed on every call, because updateItemView and clicks look the item
			// up through it.
			itemView.setTag( position );
			updateItemView( position, viewType, itemView );

			return itemView;
		}

		@Override
		public void onClick( View v )
		{
			switch ( v.getId() )
			{
			case ID_BUTTON1:
			{
				// The button's tag is its row, and the row's tag is the position that leads to the
				// item.
				touchItem( getItemFromView( (View) v.getTag() ) );
				break;
			}
			}

		}

		@Override
		public int getViewTypeCount()
		{
			return ITEM_TYPE_COUNT;
		}

		@Override
		public int getItemViewType( int position )
		{
			int itemType = ITEM_TYPE_VISIBLE;
			// Calls getItem, so laying out row 0 can mark the empty row selected; a null item
			// counts as visible.
			ItemInfo item = (ItemInfo) getItem( position );

			if ( item != null )
			{
				itemType = item.visible ? ITEM_TYPE_VISIBLE : ITEM_TYPE_INVISIBLE;
			}
			return itemType;
		}

		private void initEmptyItem()
		{
			mEmptyItem = new ItemInfo();
			// Without a usable placeholder, the label comes from the resource
			// "dialogflow.list.notselected".
			mEmptyItem.item = mIsAddPlaceholder ? mPlaceHolder : OZAndroidResource
					.getResource( "dialogflow.list.notselected" );

		}

		public void setItemWidth( int itemWidth )
		{
			this.mItemWidth = itemWidth;
		}

		public int getItemWidth()
		{
			return mItemWidth;
		}

		public void setIsVoice( boolean isVoice )
		{
			this.mIsVoice = isVoice;
		}

		public boolean isMultiSelectable()
		{
			return mIsMultiSelectable;
		}

	}

}
