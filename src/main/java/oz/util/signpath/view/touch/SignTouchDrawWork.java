/*
 * Records one stroke as it is drawn. Each down, move and up point is added to a live OZSignPath,
 * which can be shown while drawing, and is also kept in a point list. onApplyValue later replays
 * that list into the signature's editable path and commits it. onRemoved recycles the live path.
 */
package oz.util.signpath.view.touch;

import java.util.ArrayList;
import java.util.List;

import oz.util.signpath.OZSignPath;
import oz.util.signpath.OZSignPathMeta;
import oz.util.signpath.view.model.ISignPathEditableValue;
import oz.util.signpath.view.model.ISignPathValue;
import oz.util.signpath.view.model.SignPathValue;

public class SignTouchDrawWork implements ISignTouchWork {
	private ISignPathValue mValue;
	private boolean mValidValue;
	private List mDatas;

	@Override
	public void onDown(SignTouchData touch) {
		// A work accepts only one down, so any later down on the same work is ignored.
		if (mValue != null)
			return;
		
		addData(touch.x, touch.y, touch.p, touch.t);
		
		// Stays false until a move or the up arrives, so a lone down cannot be applied.
		mValidValue = false;
		
		OZSignPathMeta v = new OZSignPathMeta();
		v.setRenderType(touch.renderType);
		mValue = new SignPathValue(new OZSignPath(v));
		mValue.getValueAsSignPath().moveTo(touch.x, touch.y, touch.p, touch.t);
	}

	@Override
	public void onMove(SignTouchData touch) {
		if (mValue != null)
		{
			addData(touch.x, touch.y, touch.p, touch.t);
			
			mValue.getValueAsSignPath().lineTo(touch.x, touch.y, touch.p, touch.t);
			mValidValue = true;
		}
	}

	@Override
	public void onUp(SignTouchData touch) {
		if (mValue != null)
		{
			if (mValidValue)
			{
				addData(touch.x, touch.y, touch.p, touch.t);
				
				mValue.getValueAsSignPath().lineTo(touch.x, touch.y, touch.p, touch.t);
			}
			else
			{
				// A tap with no move gets a second point offset by 0.01 in normalized units, one
				// percent of the area. It becomes a short visible segment and can then be applied.
				addData(touch.x + 0.01f, touch.y + 0.01f, touch.p, touch.t);
				
				mValue.getValueAsSignPath().lineTo(touch.x + 0.01f, touch.y + 0.01f, touch.p, touch.t);
				mValidValue = true;
			}
			
		}
	}

	@Override
	public void onCancel(SignTouchData touch) {
		onUp(touch);
	}

	@Override
	public ISignPathValue getValue() {
		return mValue;
	}

	@Override
	public void onRemoved() {
		if (mValue != null)
		{
			OZSignPath ozPath = mValue.getValueAsSignPath();
			if (ozPath != null)
				ozPath.recycle();
			mValue = null;
		}
	}

	@Override
	public void onApplyValue(ISignPathEditableValue editableValue) {
		if (mDatas == null || editableValue == null)
			return;
		
		OZSignPath ozPath = editableValue.getEditableSignPath();
		if (ozPath == null)
			return;
		
		// The first recorded point starts the segment with moveTo, and every later point extends
		// it with lineTo.
		boolean first = true;
		for (SignTouchPoint p : (List<SignTouchPoint>)mDatas)
		{
			if (first)
			{
				first = false;
				ozPath.moveTo(p.x, p.y, p.p, p.t);
			}
			else
			{
				ozPath.lineTo(p.x, p.y, p.p, p.t);
			}
		}
		
		editableValue.commit();
	}

	@Override
	public boolean canApplyValue() {
		return mValidValue;
	}
	
	private void addData(float x, float y, float pressure, long time)
	{
		SignTouchPoint point = new SignTouchPoint();
		point.x = x;
		point.y = y;
		point.p = pressure;
		point.t = time;
		
		if (mDatas == null)
			mDatas = new ArrayList();
		
		mDatas.add(point);
	}
	
	public static class SignTouchPoint
	{
		public float x;
		public float y;
		public float p;
		public long t;
	}
}
