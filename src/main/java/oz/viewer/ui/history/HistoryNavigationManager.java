/*
 * Keeps a flat list of every change record and a list of revisions, and files each record under
 * the revision whose version equals the record's version. addItem replaces null strings with empty
 * ones, stores the record in the flat list and files it; if its revision is added later,
 * ForceUpdate must refile everything. Revert choices live in three flags per record: setRevert and
 * clearRevert copy between selectedValue and selectedValue2, and getRevertData gathers records
 * whose selectedValue differs from selectedValueOriginal. The manager also owns a toast that
 * reqestToast shows and ToastHandler cancels 1.5 seconds later.
 */
package oz.viewer.ui.history;

import android.util.SparseIntArray;
import android.view.Gravity;
import android.widget.BaseAdapter;
import android.widget.Toast;
import android.widget.WrapperListAdapter;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

import oz.main.MainFrameView;
import oz.main.OZStorage;
import oz.util.NListView;
import oz.viewer.ui.history.adapter.Adapter;

public class HistoryNavigationManager{

	/**
	 * Every change record in insertion order; getItem and mSelectedDetail use indexes into this
	 * list.
	 */
	private ArrayList mHistoriesDetail;
	private int mSelectedDetail;

	/**
	 * One HistoryNavigationData per revision; addRevision numbers them so index 0 has the highest
	 * version and the last one added has version 1.
	 */
	private ArrayList mHistories;
	private int mSelectedRevision;

	private NListView mList;
	private boolean mIsRevertMode;			// 되돌리기 선택모드 활성화 여부
	
	private MainFrameView mMainFrame;
	private ToastHandler mToastHandler;
	Toast mToast;
	
	public HistoryNavigationManager(MainFrameView mainFrameView) {
		super();
		
		mMainFrame = mainFrameView;
		initToast();
		
		mHistories = new ArrayList();
		mHistoriesDetail = new ArrayList();
		
		// -1 means nothing is selected; getSelectedRevision reports index 0 instead when revisions
		// exist.
		mSelectedRevision = -1;
		mSelectedDetail = -1;
	}
	/**
	 * 지정된 내용에서 가장 낮은 버전 값을 찾는다.
	 * @param input
	 * @return
	 */
	public static int findFirstVersion(ArrayList input)
	{
		// The list must not be empty, since get(0) throws on an empty list. Example: versions 3,
		// 1, 2 give 1.
		int result = ((HistoryNavigationCompData)input.get(0)).version;
		for (int i = 1; i < input.size(); i++) {
			if(result>((HistoryNavigationCompData)input.get(i)).version)
			{
				result = ((HistoryNavigationCompData)input.get(i)).version;
			}
		}
		
		
		return result;
	}
	/**
	 * 해당 페이지에만 있는 변경 목록을 추출한다.
	 * @param input
	 * @param page
	 * @return
	 */
	public static ArrayList findItemsByPage(ArrayList input, int page)
	{
		ArrayList result = new ArrayList();
		for (int i = 0; i < input.size(); i++) {
			HistoryNavigationCompData item = null;
			item = ((HistoryNavigationCompData)input.get(i));
			if(item!=null && page==item.getPage())
			{
				result.add(item);
			}
		}
		
		return result;
	}
	/**
	 * 유니크 객체 아이디로 검색한다.
	 * @param input
	 * @param uniqueZOrder
	 * @return
	 */
	public static ArrayList findItemsByUniqueZOrder(ArrayList input, int uniqueZOrder)
	{
		ArrayList result = new ArrayList();
		for (int i = 0; i < input.size(); i++) {
			HistoryNavigationCompData item = null;
			item = ((HistoryNavigationCompData)input.get(i));
			// The argument must be a getUniqueCompId hash, not a value from getZOrder.
			if(item!=null && uniqueZOrder==item.getUniqueCompId())
			{
				result.add(item);
			}
		}
		
		return result;
		
	}
	public static SparseIntArray getItemPages(ArrayList items)
	{
		SparseIntArray result = new SparseIntArray();
		
		for (int i = 0; i < items.size(); i++) {
			HistoryNavigationCompData item = null;
			item = ((HistoryNavigationCompData)items.get(i));
			if(item!=null)
			{
				// Counts records per page; records on pages 2, 2 and 5 give {2: 2, 5: 1}.
				result.put(item.getPage(), result.get(item.getPage(),0)+1);
			}
		}
		
		return result;
	}
	public static ArrayList getItemUniqueZOrders(ArrayList items)
	{
		Set set = new HashSet();
		ArrayList result = new ArrayList();
		for (int i = 0; i < items.size(); i++) {
			HistoryNavigationCompData item = null;
			item = ((HistoryNavigationCompData)items.get(i));
			if(item!=null)
			{
				int key = item.getUniqueCompId();
				// Set.add returns false for a key already seen, so each unique id appears once, in
				// first-seen order.
				if(set.add(key))
				{
					result.add(key);
				}
			}
		}
		
		return result;
	}
	
	private void initToast()
	{
		mToastHandler = new ToastHandler(this);
		mToast = new Toast(mMainFrame.getContext());
		mToast.setDuration(10000);
		mToast.setGravity(Gravity.CENTER, 0, 0);
		mToast.setView(new ToastTextView(this, mMainFrame.getContext()));
	}
	private void requestToastCancel()
	{
		mToastHandler.removeMessages(ToastHandler.MESSAGE_CANCEL_TOAST);
		// Dropping the pending cancel first restarts the 1.5 second timer, so a new message is not
		// hidden early by an older request.
		mToastHandler.sendEmptyMessageDelayed(ToastHandler.MESSAGE_CANCEL_TOAST,1500);
	}
	
	private void update(HistoryNavigationCompData item)
	{
		if(item!=null)
		{
			HistoryNavigationData data = null;
			// A record whose version matches no revision is not filed anywhere and stays only in
			// the flat list.
			data = findRevision(item.version);
			if(data != null)
			{
				//버전별
				data.addItem(item);
			}
		}
	}
	
	public void ForceUpdate()
	{
		HistoryNavigationCompData item;
		// Clearing first is needed because update appends, so refiling without it would duplicate
		// records.
		for (int i = 0; i < getRevisionSize(); i++) {
			getRevision(i).clearItem();
		}
		for (int i = 0; i < getItemSize(); i++) {
			item = getItem(i);
			update(item);
		}
	}
	
	public void addItem(int id, int compType, int docIndex, int page, int version, int zOrder, String name, String value, String srcValue, boolean selected, long compPtr)
	{
		HistoryNavigationCompData data = new HistoryNavigationCompData(page, zOrder);
		data.id = id;
		data.compType = compType;
		data.docIndex = docIndex;
		data.version = version;
		data.name = (name==null?"":name);
		data.value = (value==null?"":value);
		data.srcValue = (srcValue==null?"":srcValue);
		data.setSelectedValue(selected);
		data.compptr = compPtr;
		
		//전체
		addItem(data);
		// Filing succeeds only if a revision with this version already exists.
		update(data);
	}
	public void addItem(HistoryNavigationCompData item)
	{
		mHistoriesDetail.add(item);
	}
	public void addRevision(String userID, String userName,
			long time, long saveTime, String address)
	{
		HistoryNavigationRevisionData data = new HistoryNavigationRevisionData();
		data.userID = (userID==null?"":userID);
		data.userName = (userName==null?"":userName);
		data.time = time;
		data.saveTime = saveTime;
		data.address = address;
		addRevision(data);
	}
	public void addRevision(HistoryNavigationData revision)
	{
		mHistories.add(revision);
		for (int i = 0; i < getRevisionSize(); i++) {
			// Every add renumbers all revisions: after three adds, indexes 0, 1 and 2 hold
			// versions 3, 2 and 1. Records already filed stay in their old lists, so ForceUpdate
			// is needed to regroup them under the new numbers.
			getRevision(i).getRevision().version = getRevisionSize() - i;
		}
	}
	public void addRevision(HistoryNavigationRevisionData revision)
	{
		addRevision(new HistoryNavigationData(revision));
	}
	public void clearRevert()
	{
		// Discards pending revert choices by restoring selectedValue2 from the committed
		// selectedValue.
		for (int i = 0; i < mHistoriesDetail.size(); i++) {
			((HistoryNavigationCompData)mHistoriesDetail.get(i)).selectedValue2 = ((HistoryNavigationCompData)mHistoriesDetail.get(i)).selectedValue;
		}
	}
	public void dismiss() {
		if(getListView()!=null)
			for (int i = 0; i < getListView().getSize(); i++) {
				Adapter adapter = null;
				// Each list adapter is cast to Adapter, so every list view must use that type
				// here.
				adapter = ((Adapter)getListView().getListView(i).getAdapter());
				adapter.dismiss();
			}
		// Deletes the temporary recording file in the cache directory if it exists.
		String tmpSave = OZStorage.tmpCacheDir + "/OZVoiceRecorder_history.m4a";
		File file = new File(tmpSave);
		if(file.exists()==true)
		{
			file.delete();
		}
	}

	public ArrayList findItemsByPage(int page)
	{
		return findItemsByPage(mHistoriesDetail, page);
	}
	public HistoryNavigationData findRevision(int version)
	{
		HistoryNavigationData result = null;
		for (int i = 0; i < getRevisionSize(); i++) {
			HistoryNavigationData revision = null;
			revision = getRevision(i);
			if(revision!=null)
			{
				// The first match wins; versions are distinct after addRevision's renumbering.
				if(revision.getRevisionVersion()==version)
				{
					//찾으면 바로 종료
					result = revision;
					break;
				}
			}
		}
		
		return result;
	}

	public HistoryNavigationCompData getItem(int index)
	{
		return (HistoryNavigationCompData)mHistoriesDetail.get(index);
	}
	public SparseIntArray getItemPages()
	{
		return getItemPages(mHistoriesDetail);
	}
	public int getItemSize()
	{
		return mHistoriesDetail.size();
	}
	public ArrayList getItems()
	{
		return mHistoriesDetail;
	}
	public NListView getListView()
	{
		return mList;
	}
	public MainFrameView getMainFrameView()
	{
		return mMainFrame;
	}
	/**
	 * 되돌리기 대상을 가져오는 함수
	 * 중복은 유니크 객체 아이디로 제거
	 * @return
	 */
	public ArrayList getRevertData()
	{
		//중복 발생 데이터 제거 후 페이지, zOrder 순서대로 정렬
		int unique;
		HashMap hash = new HashMap();
		HistoryNavigationCompData item;
		ArrayList temp = new ArrayList();
		for (int i = 0; i < mHistoriesDetail.size(); i++) {
			//되돌리기 선택된 정보만 수집
			item = ((HistoryNavigationCompData)mHistoriesDetail.get(i));
			// Only records that are selected now and whose selection differs from the original are
			// taken; one selected from the start is skipped.
			if(item.selectedValue && item.selectedValueOriginal!=item.selectedValue)
			{
				unique = item.getUniqueCompId();
				// Several records of the same component share one unique id, and only the first in
				// list order is kept.
				if(hash.containsKey(unique)==false)
				{
					hash.put(unique, item);
					temp.add(item);
				}
			}
		}
		Collections.sort(temp, new Comparator<HistoryNavigationCompData>(){

			@Override
			public int compare(HistoryNavigationCompData lhs,
					HistoryNavigationCompData rhs) {
				// Sorts by page, then by zOrder, so (page 1, z 5) comes before (page 2, z 0); the
				// difference is clamped to -1, 0 or 1.
				int result = lhs.getPage() - rhs.getPage();
				if(result==0)
				{
					result = lhs.getZOrder() - rhs.getZOrder();
				}
				if(result<0)
				{
					result = -1;
				}else if(result>0)
				{
					result = 1;
				}
				
				return result;
			}
		});
		
		return temp;
	}
	public HistoryNavigationData getRevision(int index)
	{
		return (HistoryNavigationData)mHistories.get(index);
	}
	public int getRevisionSize()
	{
		return mHistories.size();
	}
	public int getSelectedItem()
	{
		return mSelectedDetail;
	}
	public int getSelectedRevision()
	{
		int index = mSelectedRevision;
		//현재 선택된 데이터가 없을 경우, 최근 데이터를 선택된 데이터처럼 리턴
		if(index<0 && mHistories.isEmpty()==false)
			index = 0; 
		return index;
	}

	public boolean isRevertMode()
	{
		return mIsRevertMode;
	}
	public void reqestToast(String value)
	{
		((ToastTextView)mToast.getView()).setText(value);
		mToast.show();
		requestToastCancel();
	}
	public void setData(HistoryNavigationManager historiesData){
		mHistories.clear();
		// Copies the other manager's elements into these lists, so both managers share the same
		// record objects.
		mHistories.addAll(historiesData.mHistories);
		mHistoriesDetail.clear();
		mHistoriesDetail.addAll(historiesData.mHistoriesDetail);
	}
	public void setListView(NListView list)
	{
		mList = list;
	}
	public void setRevert()
	{
		// Commits the choices held in selectedValue2 into selectedValue.
		for (int i = 0; i < mHistoriesDetail.size(); i++) {
			((HistoryNavigationCompData)mHistoriesDetail.get(i)).selectedValue = ((HistoryNavigationCompData)mHistoriesDetail.get(i)).selectedValue2;
		}
	}
	public void setRevertMode(boolean enable)
	{
		if(mIsRevertMode!=enable)
		{
			mIsRevertMode = enable;
		}
	}
	public void setSelectedItem(int index)
	{
		mSelectedDetail = index;
	}
	public void setSelectedItem(HistoryNavigationCompData item)
	{
		for (int i = 0; i < getItemSize(); i++) {
			// HistoryNavigationCompData does not override equals, so this compares identity; if no
			// record matches, the selection is left unchanged.
			if(getItem(i).equals(item)==true)
			{
				setSelectedItem(i);
				break;
			}
		}
	}
	public void setSelectedRevision(int index)
	{
		mSelectedRevision = index;
	}
	public void setSelectedRevision(HistoryNavigationData data)
	{
		for (int i = 0; i < getRevisionSize(); i++) {
			if(getRevision(i).equals(data)==true)
			{
				setSelectedRevision(i);
				break;
			}
		}
	}
	public void updateListView() {
		if(mList != null)
			for (int i = 0; i < mList.getSize(); i++) {
				updateListView(i);
			}	
	}
	public void updateListView(int index) {
		if(mList != null)
			if(index < mList.getSize() && index >= 0)
			{
				// For a wrapping adapter, the wrapped inner adapter is the one notified; any
				// failure is printed and ignored.
				if(mList.getListView(index).getAdapter() instanceof WrapperListAdapter)
				{
					WrapperListAdapter stickyHeaderAdapter = null;
					BaseAdapter adapter = null;
					try {
						stickyHeaderAdapter = ((WrapperListAdapter)mList.getListView(index).getAdapter());
						adapter = (BaseAdapter)stickyHeaderAdapter.getWrappedAdapter();
						adapter.notifyDataSetChanged();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}else if(mList.getListView(index).getAdapter() instanceof BaseAdapter){
					BaseAdapter adapter = null;
					adapter = ((BaseAdapter)mList.getListView(index).getAdapter());
					adapter.notifyDataSetChanged();
				}
			}				
	}

}
