/*
 * Builds and fills one row of a revision history list. createView assembles a horizontal row: a
 * colored circle carrying the version number, a column of date, user and address labels, a hidden
 * revert button and an arrow icon, each tagged with a fixed view id. updateView looks those views
 * up again by id and fills them from the HistoryNavigationData held in obj, so the ids set in
 * createView must match. The manager's revert mode sets the circle color and whether the revert
 * button shows. The adapter's phone mode sets the arrow and the selection highlight, and a tap on
 * revert marks matching items per z-order group, then refreshes the list.
 */
package oz.viewer.ui.history.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import oz.main.OZStorage;
import oz.viewer.ui.history.HistoryNavigationCompData;
import oz.viewer.ui.history.HistoryNavigationData;
import oz.viewer.ui.history.HistoryNavigationManager;
import oz.viewer.ui.history.HistoryNavigationUtil;

class RevisionItem extends Item implements View.OnClickListener {

	/**
	 * Child ids run consecutively from 10001, so none collides with the 10000 given to the row
	 * container.
	 */
	static final int VIEW_ID_DATE = 10001;
	static final int VIEW_ID_USER = VIEW_ID_DATE + 1;
	static final int VIEW_ID_VERSION = VIEW_ID_DATE + 2;
	static final int VIEW_ID_CIRCLE = VIEW_ID_DATE + 3;
	static final int VIEW_ID_ICON = VIEW_ID_DATE + 4;
	static final int VIEW_ID_ADDRESS = VIEW_ID_DATE + 5;
	static final int VIEW_ID_REVERT = VIEW_ID_DATE + 6;

	public RevisionItem(Adapter adapter, HistoryNavigationManager manager, HistoryNavigationData data) {
		super(adapter, manager);

		// updateView and onClick cast obj back to HistoryNavigationData, so obj must hold that
		// type.
		type = 0;
		obj = data;
	}

	@Override
	protected View createView(Context context) {
		LinearLayout layRevisionBox = new LinearLayout(context);

		// id of the row container, looked up again in updateView
		layRevisionBox.setId(10000);

		layRevisionBox.setOrientation(LinearLayout.HORIZONTAL);
		layRevisionBox.setBackgroundDrawable(HistoryNavigationUtil.getListViewStateListDrawable(Color.WHITE,
				HistoryNavigationUtil.COLOR_LT_LT_GRAY, HistoryNavigationUtil.COLOR_LT_GRAY));
		layRevisionBox.setGravity(Gravity.CENTER | Gravity.CENTER_VERTICAL);
		layRevisionBox.setOnTouchListener(getAdapter().mTouchListener);

		FrameLayout layItem = new FrameLayout(context);
		// Converts 10 dp to pixels, e.g. 20 px at a display density of 2.0; the same value also
		// sets the circle diameter (2 * padding, 40 px there) and the label spacing.
		int padding = (int) TypedValue
				.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, context.getResources().getDisplayMetrics());
		layItem.setPadding(padding, padding, padding, padding);

		LinearLayout layFrame = new LinearLayout(context);
		layFrame.setOrientation(LinearLayout.VERTICAL);
		layFrame.setPadding(0, padding, 0, padding);
		layFrame.setGravity(Gravity.CENTER | Gravity.CENTER_VERTICAL);

		TextView lblVersion = new TextView(context);
		lblVersion.setId(VIEW_ID_VERSION);
		lblVersion.setSingleLine();
		lblVersion.setTextColor(Color.WHITE);
		lblVersion.setGravity(Gravity.CENTER | Gravity.CENTER_VERTICAL);
		lblVersion.setPadding(0, 0, 0, 0);
		lblVersion.setBackgroundDrawable(null);
		lblVersion.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10.0f);

		ShapeDrawable shape = new ShapeDrawable(new OvalShape());
		shape.setIntrinsicWidth(padding * 2);
		shape.setIntrinsicHeight(padding * 2);

		shape.setBounds(new Rect(0, 0, padding * 2, padding * 2));
		// The initial color follows the current mode; updateView sets it again because a reused
		// view may have been built under the other mode.
		shape.getPaint().setColor(getManager().isRevertMode() ? HistoryNavigationUtil.COLOR_LIGHT_GREEN
				: HistoryNavigationUtil.COLOR_SKY_BLUE);

		ImageView circleBackground = new ImageView(context);
		circleBackground.setId(VIEW_ID_CIRCLE);
		circleBackground.setBackgroundDrawable(shape);

		// The circle is added before the version label, so the FrameLayout draws the number on top
		// of it.
		layItem.addView(circleBackground);

		layItem.addView(lblVersion);

		TextView lblDate = new TextView(context);
		lblDate.setId(VIEW_ID_DATE);
		lblDate.setTextColor(HistoryNavigationUtil.COLOR_DK_DK_GRAY);
		lblDate.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
		lblDate.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18.0f);
		lblDate.setPadding(0, 0, padding, 0);

		TextView lblUser = new TextView(context);
		lblUser.setId(VIEW_ID_USER);
		lblUser.setTextColor(HistoryNavigationUtil.COLOR_DK_GRAY);
		lblUser.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
		lblUser.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15.0f);
		lblUser.setPadding(padding, 0, padding, 0);

		TextView lblAddress = new TextView(context);
		lblAddress.setId(VIEW_ID_ADDRESS);
		lblAddress.setTextColor(HistoryNavigationUtil.COLOR_DK_GRAY);
		lblAddress.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
		lblAddress.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15.0f);
		lblAddress.setPadding(padding, 0, padding, 0);

		ImageView imgIcon = new ImageView(context);
		imgIcon.setId(VIEW_ID_ICON);
		imgIcon.setPadding(0, 0, 0, 0);
		HistoryNavigationUtil.setViewAssetBackground(imgIcon, "resource/default_btn_next_icon_d@2x.png");

		ImageView imgRevert = new ImageView(context);
		imgRevert.setId(VIEW_ID_REVERT);
		imgRevert.setPadding(0, 0, 0, 0);
		// Stays hidden until updateView finds revert mode on; taps go to this item's onClick.
		imgRevert.setVisibility(View.GONE);
		imgRevert.setOnClickListener(this);

		HistoryNavigationUtil.setViewAssetBackground(imgRevert, "resource/revert_40x40.png");

		LinearLayout.LayoutParams pm = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		// Scales the icon's intrinsic size by 1.4 and by half of getDensityDPI(); e.g. an
		// intrinsic width of 40 with getDensityDPI() returning 3 gives (int)(40 * 1.4 * 1.5) = 84.
		pm.width = (int) (imgRevert.getDrawable().getIntrinsicWidth() * 1.4f * (OZStorage.getDensityDPI() / 2.0f));
		pm.height = (int) (imgRevert.getDrawable().getIntrinsicHeight() * 1.4f * (OZStorage.getDensityDPI() / 2.0f));
		pm.leftMargin = OZStorage.DpToPx(context, 5.0f, true);
		pm.rightMargin = pm.leftMargin;
		imgRevert.setLayoutParams(pm);

		layFrame.addView(lblDate, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		layFrame.addView(lblUser, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		layFrame.addView(lblAddress, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

		layRevisionBox.addView(layItem, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		// Zero width with weight 1 lets the text column take all the width left between the circle
		// and the right-hand icons.
		layRevisionBox.addView(layFrame, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1.0f));
		layRevisionBox.addView(imgRevert);
		layRevisionBox.addView(imgIcon, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		return layRevisionBox;
	}

	@Override
	protected void updateView(Context context, View view) {
		HistoryNavigationData data = (HistoryNavigationData) obj;

		TextView lblDate = view.findViewById(VIEW_ID_DATE);
		// The save time is passed to Date as epoch milliseconds and shown with a long date and
		// short time in the default locale.
		lblDate.setText(SimpleDateFormat.getDateTimeInstance(DateFormat.LONG, DateFormat.SHORT).format(
				new Date(data.getRevisionSaveTime())));

		TextView lblUser = view.findViewById(VIEW_ID_USER);

		// Three cases: both present gives "name (id)", e.g. "A (b)"; only one present shows just
		// that one; neither hides the label, leaving its text as a single space. The getters must
		// return non-null strings for isEmpty.
		boolean bIsName = !data.getRevisionUserName().isEmpty();
		boolean bIsUseerID = !data.getRevisionUserID().isEmpty();

		String strUserStr = " ";
		if (bIsName && bIsUseerID) {
			strUserStr = String.format("%s (%s)", data.getRevisionUserName(), data.getRevisionUserID());
			lblUser.setVisibility(View.VISIBLE);
		} else if (!bIsName && !bIsUseerID) {
			lblUser.setVisibility(View.GONE);
		} else {
			strUserStr = String.format("%s", (bIsName) ? data.getRevisionUserName() : data.getRevisionUserID());
			lblUser.setVisibility(View.VISIBLE);
		}

		lblUser.setText(strUserStr);

		// Address
		TextView lblAddress = view.findViewById(VIEW_ID_ADDRESS);
		String addressStr = data.getRevisionAddress();
		// An empty address collapses the line with GONE, so it takes no space in the column.
		if (!addressStr.isEmpty()) {
			lblAddress.setVisibility(View.VISIBLE);
		} else {
			lblAddress.setVisibility(View.GONE);
		}
		lblAddress.setText(addressStr);

		// Version
		TextView lblVersion = view.findViewById(VIEW_ID_VERSION);
		lblVersion.setText(String.valueOf(data.getRevisionVersion()));

		// Icon
		View imgArrowIcon = view.findViewById(VIEW_ID_ICON);
		if (getAdapter().isRevisionPhoneMode()) {
			imgArrowIcon.setVisibility(View.VISIBLE);
		} else {
			imgArrowIcon.setVisibility(View.GONE);
		}

		// Background
		View layBackground = view.findViewById(10000);
		// Only the revision at index 0 of the manager gets the sky-blue date; every other row is
		// reset to dark gray, which matters for reused views.
		lblDate.setTextColor(data.equals(getManager().getRevision(0)) ? HistoryNavigationUtil.COLOR_SKY_BLUE
				: HistoryNavigationUtil.COLOR_DK_DK_GRAY);

		// The highlight applies only outside phone mode and when a revision is selected (index >=
		// 0); the other branches clear any selected state left from an earlier row.
		if (!getAdapter().isRevisionPhoneMode() && getManager().getSelectedRevision() >= 0) {
			if (getManager().getRevision(getManager().getSelectedRevision()).equals(obj)) {
				layBackground.setSelected(true);
			} else {
				layBackground.setSelected(false);
			}
		} else {
			layBackground.setSelected(false);
		}

		View imgCircle = view.findViewById(VIEW_ID_CIRCLE);
		// The cast relies on createView having set a ShapeDrawable as background; changing the
		// paint alone does not redraw, hence invalidate.
		ShapeDrawable shape = (ShapeDrawable) imgCircle.getBackground();
		shape.getPaint().setColor(getManager().isRevertMode() ? HistoryNavigationUtil.COLOR_LIGHT_GREEN
				: HistoryNavigationUtil.COLOR_SKY_BLUE);
		imgCircle.invalidate();

		View imgRevert = view.findViewById(VIEW_ID_REVERT);

		if (getManager().isRevertMode()) {
			imgRevert.setVisibility(View.VISIBLE);
		} else {
			imgRevert.setVisibility(View.GONE);
		}
	}

	@Override
	public void onClick(View v) {
		// Only the revert button is handled; clicks from any other view are ignored.
		if (v.getId() == VIEW_ID_REVERT) {
			HistoryNavigationData data = (HistoryNavigationData) obj;
			// Items are processed per unique z-order group, and each group picks its own match.
			ArrayList<Integer> zOrersByUnique = HistoryNavigationManager.getItemUniqueZOrders(getManager().getItems());

			for (int i = 0; i < zOrersByUnique.size(); i++) {
				int zOrder = zOrersByUnique.get(i).intValue();
				ArrayList<HistoryNavigationCompData> items = HistoryNavigationManager.findItemsByUniqueZOrder(
						getManager().getItems(), zOrder);

				// exact version match, otherwise the newest version older than the revision
				HistoryNavigationCompData clostItem = null;

				// Trace: revision version 5 and group versions 2, 4, 7 pick 4; a 5 in the group
				// wins at once and stops the scan. If every version is newer (7, 8), nothing is
				// picked and the group is left unchanged.
				for (int j = 0; j < items.size(); j++) {
					if (items.get(j).version == data.getRevisionVersion()) {
						clostItem = items.get(j);
						break;
					} else if (items.get(j).version < data.getRevisionVersion()) {
						if (clostItem == null || clostItem.version < items.get(j).version) {
							clostItem = items.get(j);
						}
					}
				}

				if (clostItem != null) {
					for (int j = 0; j < items.size(); j++) {

						// Every item in the group gets selectedValue2 set to whether isEqualValue
						// reports it equal to the picked item.
						items.get(j).selectedValue2 = clostItem.isEqualValue(items.get(j));
					}
				}
			}

			// The toast shows the revision's save time in the same format as the row's date label,
			// and the list is refreshed so the rows show the new marks.
			getManager().reqestToast(
					SimpleDateFormat.getDateTimeInstance(DateFormat.LONG, DateFormat.SHORT).format(
							new Date(data.getRevisionSaveTime())));
			getManager().getListView().updateListView();
		}
	}
}
