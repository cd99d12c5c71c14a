package oz.viewer.ui.history.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import oz.main.OZStorage;
import oz.util.NListView;
import oz.viewer.ui.history.HistoryNavigationCompData;
import oz.viewer.ui.history.HistoryNavigationData;
import oz.viewer.ui.history.HistoryNavigationManager;
import oz.viewer.ui.history.HistoryNavigationUtil;

/**
 * Rows of the history dialog's lists. The revision modes list every revision; the component modes
 * list, page by page, the components changed in the selected revision: with that revision's
 * change only (simple) or with all of the component's changes, newest first (detail). The rows are
 * built again from the manager on update and on every notifyDataSetChanged.
 */
public class Adapter extends BaseAdapter implements View.OnClickListener {

	public interface OnClickListener {
		/**
		 * Called first for a row click; returning true skips the adapter's own handling.
		 */
		boolean onClick(NListView listview, HistoryNavigationManager manager, Adapter adapter, View view);
	}

	private static final int MODE_REVISION_PHONE = 0;
	private static final int MODE_REVISION_TABLET = 1;
	private static final int MODE_COMP_SIMPLE = 2;
	private static final int MODE_COMP_DETAIL = 3;

	private HistoryNavigationManager mManager;
	private ArrayList mItems = new ArrayList();
	private int mMode = MODE_REVISION_TABLET;
	private OnClickListener mOnClickListener;
	private Dialog mDialog;

	final View.OnTouchListener mTouchListener = new PressGestureListener(this);

	public Adapter(HistoryNavigationManager manager) {
		mManager = manager;
	}

	public void setRevisionPhoneMode() {
		mMode = MODE_REVISION_PHONE;
	}

	public void setRevisionTabletMode() {
		mMode = MODE_REVISION_TABLET;
	}

	public boolean isRevisionPhoneMode() {
		return mMode == MODE_REVISION_PHONE;
	}

	public void setCompSimpleMode() {
		mMode = MODE_COMP_SIMPLE;
	}

	public void setCompDetailMode() {
		mMode = MODE_COMP_DETAIL;
	}

	public void setOnClickListener(OnClickListener listener) {
		mOnClickListener = listener;
	}

	public void update() {
		mItems.clear();
		if (mMode == MODE_REVISION_PHONE || mMode == MODE_REVISION_TABLET) {
			for (int i = 0; i < mManager.getRevisionSize(); i++) {
				mItems.add(new RevisionItem(this, mManager, mManager.getRevision(i)));
			}
			return;
		}
		int selected = mManager.getSelectedRevision();
		if (selected < 0) {
			return;
		}
		ArrayList changes = new ArrayList(mManager.getRevision(selected).getItems());
		Collections.sort(changes, new Comparator<HistoryNavigationCompData>() {
			@Override
			public int compare(HistoryNavigationCompData lhs, HistoryNavigationCompData rhs) {
				int result = lhs.getPage() - rhs.getPage();
				return result != 0 ? result : lhs.getZOrder() - rhs.getZOrder();
			}
		});
		ArrayList uniques = HistoryNavigationManager.getItemUniqueZOrders(changes);
		int page = -1;
		for (int i = 0; i < uniques.size(); i++) {
			int unique = ((Integer) uniques.get(i)).intValue();
			ArrayList comps = HistoryNavigationManager.findItemsByUniqueZOrder(
					mMode == MODE_COMP_DETAIL ? mManager.getItems() : changes, unique);
			Collections.sort(comps, new Comparator<HistoryNavigationCompData>() {
				@Override
				public int compare(HistoryNavigationCompData lhs, HistoryNavigationCompData rhs) {
					return rhs.version - lhs.version;
				}
			});
			int compPage = ((HistoryNavigationCompData) comps.get(0)).getPage();
			if (compPage != page) {
				page = compPage;
				mItems.add(new CompPageSectionItem(this, mManager, page));
			}
			mItems.add(new CompItem(this, mManager, comps));
		}
	}

	@Override
	public void notifyDataSetChanged() {
		update();
		super.notifyDataSetChanged();
	}

	/**
	 * Closes the image the adapter shows, if any.
	 */
	public void dismiss() {
		if (mDialog != null) {
			mDialog.dismiss();
			mDialog = null;
		}
	}

	@Override
	public int getCount() {
		return mItems.size();
	}

	@Override
	public Object getItem(int position) {
		return mItems.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getViewTypeCount() {
		return Item.TYPE_COUNT;
	}

	@Override
	public int getItemViewType(int position) {
		return ((Item) mItems.get(position)).type;
	}

	/**
	 * Each row's view sits in a holder whose tag is the row's Item, so a click on the row view can
	 * find it through its parent.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Context context = parent.getContext();
		Item item = (Item) mItems.get(position);
		FrameLayout holder = (FrameLayout) convertView;
		if (holder == null) {
			holder = new FrameLayout(context);
			holder.addView(item.createView(context), new FrameLayout.LayoutParams(
					FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
		}
		holder.setTag(item);
		item.updateView(context, holder.getChildAt(0));
		return holder;
	}

	/**
	 * A revision row selects its revision; a component title or entry selects that change; the
	 * media buttons show the sign or image, or open the voice or attachment.
	 */
	@Override
	public void onClick(View v) {
		if (mOnClickListener != null && mOnClickListener.onClick(mManager.getListView(), mManager, this, v)) {
			return;
		}
		switch (v.getId()) {
		case Item.VIEW_ID_ITEM_ROOT:
			Object item = v.getParent() != null ? ((View) v.getParent()).getTag() : null;
			if (item instanceof RevisionItem) {
				mManager.setSelectedRevision((HistoryNavigationData) ((RevisionItem) item).obj);
				mManager.setSelectedItem(-1);
				mManager.getListView().updateListView();
			}
			break;
		case CompItem.VIEW_ID_TITLE:
		case CompItem.VIEW_ID_CONTENT:
			mManager.setSelectedItem((HistoryNavigationCompData) v.getTag());
			mManager.getListView().updateListView();
			break;
		case CompItem.VIEW_ID_BTN_SHOW_SIGN:
		case CompItem.VIEW_ID_BTN_SHOW_IMAGE:
			showImage(v.getContext(), (HistoryNavigationCompData) v.getTag());
			break;
		case CompItem.VIEW_ID_BTN_SHOW_VOICE:
			openFile(v.getContext(), (HistoryNavigationCompData) v.getTag(), "/OZVoiceRecorder_history.m4a", "audio/*",
					HistoryNavigationUtil.REQ_OZ_HISTORY_END_VIEW_VOICE_RECORDER);
			break;
		case CompItem.VIEW_ID_BTN_SHOW_ATTACHMENT:
			openFile(v.getContext(), (HistoryNavigationCompData) v.getTag(), "/OZAttachment_history.pdf", "application/pdf",
					HistoryNavigationUtil.REQ_OZ_HISTORY_END_VIEW_ATTACHMENT);
			break;
		}
	}

	/**
	 * The value (or the "src" of its first entry) is the image in Base64; a tap on it closes it.
	 */
	private void showImage(Context context, HistoryNavigationCompData data) {
		byte[] bytes;
		try {
			bytes = Base64.decode(CompItem.getFirstData(data.value), Base64.DEFAULT);
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
			return;
		}
		dismiss();
		Dialog dialog = new Dialog(context, android.R.style.Theme_NoTitleBar);
		ImageView image = new ImageView(context);
		image.setImageBitmap(BitmapFactory.decodeByteArray(bytes, 0, bytes.length));
		image.setTag(dialog);
		image.setOnClickListener(new DismissOnClickListener(this));
		dialog.setContentView(image);
		mDialog = dialog;
		dialog.show();
	}

	/**
	 * Writes the Base64 value to a file in the temporary folder and opens it in a viewer; the
	 * viewer's result (requestCode) makes OZReportViewerImpl delete the file.
	 */
	private void openFile(Context context, HistoryNavigationCompData data, String name, String type, int requestCode) {
		File file = new File(OZStorage.tmpCacheDir + name);
		try (FileOutputStream out = new FileOutputStream(file)) {
			out.write(Base64.decode(CompItem.getFirstData(data.value), Base64.DEFAULT));
		} catch (IOException | IllegalArgumentException e) {
			e.printStackTrace();
			return;
		}
		while (context instanceof ContextWrapper && !(context instanceof Activity)) {
			context = ((ContextWrapper) context).getBaseContext();
		}
		if (context instanceof Activity) {
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setDataAndType(Uri.fromFile(file), type);
			((Activity) context).startActivityForResult(intent, requestCode);
		}
	}
}
