/*
 * Shows a list of OZFileInfo entries as rows, each with a directory or file icon before the
 * HTML-encoded name. setData builds an adapter, and the handler created in the constructor
 * attaches it on that handler's looper. Tapping a directory appends its name to the owning
 * OZFileBrowser's path and asks the browser to refresh, which is expected to call setData again.
 * Tapping a file starts OZViewerLocalActivity with that file's full path.
 */
package oz.viewer.android.app;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.io.InputStream;
import java.util.ArrayList;

import oz.main.OZStorage;

/**
 * <pre>
 * 문서 선택창 화면 객체
 * </pre>
 *
 */
public class OZFileBrowserListView extends ListView implements
		AdapterView.OnItemClickListener {
	Context m_context = null;
	OZFileBrowser m_browser = null;

	String[] data = null;

	TreeDataInfoHandler dataHandler = null;

	/**
	 * Icons for directory rows and file rows, loaded from assets in the constructor. Either stays
	 * null if its asset fails to open, because the catch below drops the error.
	 */
	Drawable m_d_drawable = null;
	Drawable m_f_drawable = null;

	int m_width;

	public OZFileBrowserListView(Context context, OZFileBrowser browser) {
		super(context);

		m_context = context;
		m_browser = browser;

		dataHandler = new TreeDataInfoHandler();

		super.setOnItemClickListener(this);
		super.setScrollingCacheEnabled(false);
		super.setDivider(new ColorDrawable(Color.rgb(222, 223, 231)));
		super.setDividerHeight(1);

		try {
			InputStream d_in = m_context.getResources().getAssets().open("resource/bt01.png");
			try {
				m_d_drawable = Drawable.createFromStream(d_in, null);
			} finally {
				d_in.close();
			}
			InputStream f_in = m_context.getResources().getAssets().open("resource/bt25.png");
			try {
				m_f_drawable = Drawable.createFromStream(f_in, null);
			} finally {
				f_in.close();
			}
		} catch (Exception ex) {

		}

	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// ListView still handles the gesture, but the event is always reported as consumed, so it
		// never passes up to the parent views.
		super.onTouchEvent(ev);

		return true;
	}

	/** 문서 목록 정보 */
	DataInfoAdapter _dataAdapter;

	/**
	 * Tree View Adapter에 문서 정보 등록
	 * @param list - 문서 정보
	 */
	public void setData(ArrayList<OZFileInfo> list) {
		// Only builds the adapter. It is attached later through TreeDataInfoHandler.setData, so
		// each call replaces the list shown.
		_dataAdapter = new DataInfoAdapter(m_context, android.R.layout.simple_list_item_1, list);
		dataHandler.setData();
	}

	/** 이미지 처리*/
	private class ImageGetter implements Html.ImageGetter {
		
		/**
		 * <pre>
		 * 이미지 처리용 callback 메소드
		 * </pre>
		 * @param src - 이미지 원본 정보
		 * @return Drawable - 이미지 객체
		 */
		public Drawable getDrawable(String src) {
			// Any src other than "dicon" gets the file icon. Html.fromHtml needs bounds on the
			// drawable to size the image span, so they are set to the intrinsic size.
			Drawable d = null;
			if (src.equals("dicon")) {
				d = m_d_drawable;
			} else {
				d = m_f_drawable;
			}
			
			d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
			return d;
		}
	}

	/** 
	 * <pre>
	 * Tree View DataAdapter 객체(문서 목록 표시)
	 * </pre> 
	 * */
	private class DataInfoAdapter extends ArrayAdapter<OZFileInfo> {
		private ArrayList<OZFileInfo> items;

		public DataInfoAdapter(Context context, int textViewResourceId, ArrayList<OZFileInfo> items) {
			super(context, textViewResourceId, items);
			this.items = items;
		}

		/**
		 * <pre>
		 * Tree View Item Draw Method 
		 * </pre>
		 * 
		 */
		public View getView(int position, View convertView, ViewGroup parent) {
			// Reuses a recycled row when one is given and inflates simple_list_item_1 only when
			// convertView is null.
			View v = convertView;
			if (v == null) {
				LayoutInflater vi = (LayoutInflater) m_context
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				v = vi.inflate(android.R.layout.simple_list_item_1, null);
			}

			OZFileInfo o = items.get(position);
			if (o != null) {
				// Encoding keeps characters such as < or & in a file name from being read as
				// markup by Html.fromHtml below.
				String html_str = TextUtils.htmlEncode(o.getName());

				int height;
				// Row height in pixels is 50 at a scaled density of 1 or lower and 70 otherwise;
				// for example, 1.5 gives 70.
				if (OZStorage.m_scaledDensity <= 1) {
					height = 50;
				} else {
					height = 70;
				}

				TextView tv = v.findViewById(android.R.id.text1);
				AbsListView.LayoutParams l = new AbsListView.LayoutParams(
						AbsListView.LayoutParams.FILL_PARENT, height,
						Gravity.LEFT | Gravity.CENTER_VERTICAL);
				tv.setLayoutParams(l);

				if (tv != null) {
					tv.setTextColor(Color.BLACK);
					tv.setTextSize(12);

					// The leading img tag is resolved by ImageGetter, with "dicon" giving the
					// directory icon, and is followed by a space and the name.
					if (items.get(position).isDirectory()) {
						tv.setText(Html.fromHtml(
								"<img src=\"dicon\" /> " + html_str,
								new ImageGetter(), null));
					} else {
						tv.setText(Html.fromHtml(
								"<img src=\"ficon\" /> " + html_str,
								new ImageGetter(), null));
					}

				}
			}
			return v;
		}
	}

	/**
	 * The Handler is created in the constructor, so it posts to the looper of the thread that
	 * built the view. The worker thread only posts, which means setAdapter runs on the handler's
	 * thread and not on the worker.
	 */
	private class TreeDataInfoHandler extends Handler {
		/**
		 * Tree View에 문서 표시 작업 Thread
		 */
		public void setData() {
			Thread thread = new Thread(new Runnable() {
				public void run() {
					dataHandler.post(new Runnable() {
						public void run() {
							try {
								OZFileBrowserListView.this
										.setAdapter(_dataAdapter);
							} catch (Exception e) {
								Log.e("OZViewer",
										"TreeView Error:"
												+ e.getLocalizedMessage(), e);
							}
						}
					});
				}
			});
			thread.start();
		}
	}

	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Directories navigate in place: the name is appended after "/" to the browser path, shown
		// in et1, and reloaded by refresh. Files open OZViewerLocalActivity with the full path
		// under the "filename" extra.
		OZFileInfo tn = _dataAdapter.getItem(position);
		if (tn != null) {
			if (tn.isDirectory()) {
				m_browser.fileBrowserPath = m_browser.fileBrowserPath + "/" + tn.getName();
				m_browser.et1.setText(m_browser.fileBrowserPath);
				m_browser.refresh();
			} else {
				String path = ((OZFileInfo) parent.getItemAtPosition(position)).getFullpath();
				Intent intent = new Intent(m_context, OZViewerLocalActivity.class);
				intent.putExtra("filename", path);
				m_context.startActivity(intent);
			}
		}
	}
}
