/*
 * Draws a blue frame around a memo label with up to three icon buttons at its corners, and maps
 * touch points to those buttons. setDrawPosition supplies the frame edges and setMemoLabelOpt the
 * flags. onDraw reads both and sets each visible icon's bounds, which getHitInButtonType then
 * tests points against, so after any change a draw must happen before hits match it.
 */
package oz.client.shape.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.view.View;

import java.io.IOException;

import oz.main.OZStorage;

public class OZMemoLabelView extends View {
	/**
	 * Return codes of getHitInButtonType; -1 means no button was hit.
	 */
	public static int BUTTON_TYPE_SIZE = 0;
	public static int BUTTON_TYPE_DELETE = 1;
	public static int BUTTON_TYPE_SETTING = 2;
	public static int BUTTON_TYPE_MEMO = 3;

	public boolean _isMovable = false;
	public boolean _isEditable = false;
	public boolean _isChangeable = false;
	public boolean _isMemoLabel = false;

	public Drawable _btnSize = null;
	public Drawable _btnDelete = null;
	public Drawable _btnSetting = null;

	public float m_scrollY = 0;
	public float m_scrollX = 0;
	public float m_posY = 0;
	public float m_posX = 0;

	public float m_top = 0;
	public float m_bottom = 0;
	public float m_left = 0;
	public float m_right = 0;
	public float m_scale = 0;

	/**
	 * Loads the three icons from the app's assets; a missing or unreadable file surfaces as an
	 * IOException from the constructor.
	 */
	public OZMemoLabelView(Context context) throws IOException {
		super(context);
		_btnSize = OZStorage.getDrawable(getContext().getResources().getAssets()
				.open(OZStorage.getImagePath("resource/memo_icon_size@2x.png")));
		_btnDelete = OZStorage.getDrawable(getContext().getResources().getAssets()
				.open(OZStorage.getImagePath("resource/memo_icon_delete@2x.png")));
		_btnSetting = OZStorage.getDrawable(getContext().getResources().getAssets()
				.open(OZStorage.getImagePath("resource/memo_icon_setting@2x.png")));
		
	}

	/**
	 * Hit-testing uses the bounds set during the last onDraw. Before the first draw, every
	 * Drawable has empty bounds, so nothing is hit. A button that was drawn once keeps its old
	 * bounds after it is hidden, but a hidden button is never hit. Delete is tested first, so it
	 * wins where bounds overlap.
	 */
	public int getHitInButtonType(int x, int y) {
		if (_isMemoLabel && _btnDelete.getBounds().contains(x, y))
			return BUTTON_TYPE_DELETE;
		if (_isMovable && _btnSize.getBounds().contains(x, y))
			return BUTTON_TYPE_SIZE;
		if ((_isEditable || _isChangeable) && _btnSetting.getBounds().contains(x, y))
			return BUTTON_TYPE_SETTING;

		return -1;
	}

	@Override
	public void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		Paint paint = new Paint();

		canvas.save();

			paint.reset();
			paint.setAntiAlias(false);
			
			double dpi = OZStorage.getDensityDPI();

			paint.reset();
			paint.setAntiAlias(true);
			paint.setColor(Color.BLUE);
			paint.setStyle(Paint.Style.STROKE);

			// The stroke is 6*dpi wide, so each vertical edge spreads 3*dpi on either side of its
			// x; the horizontal edges extend 3*dpi past each end so the corners close.
			paint.setStrokeWidth((float) (6.0f * dpi));
			canvas.drawLine((float) (m_left - 3.0f * dpi), (float) m_top,
					(float) (m_right + 3.0f * dpi), (float) m_top, paint);
			canvas.drawLine(m_left, m_top, m_left,
					m_bottom, paint);
			canvas.drawLine(m_right, m_top, m_right,
					m_bottom, paint);
			canvas.drawLine((float) (m_left - 3.0f * dpi), (float) m_bottom,
					(float) (m_right + 3.0 * dpi), (float) m_bottom, paint);

			// Each icon is 40*dpi pixels square, for example 80 at dpi 2. Delete sits outside the
			// top-left corner, setting outside the bottom-left and size outside the bottom-right.
			int szImg = (int) (20.0 * dpi * 2);

			if (_isMemoLabel) {
				_btnDelete.setBounds((int) m_left - szImg, (int) m_top - szImg,
						(int) m_left, (int) m_top);
				_btnDelete.draw(canvas);
			}

			if (_isEditable || _isChangeable) {
				_btnSetting.setBounds((int) m_left - szImg, (int) m_bottom,
						(int) m_left, (int) m_bottom + szImg);
				_btnSetting.draw(canvas);
			}

			if (_isMovable) {
				_btnSize.setBounds((int) m_right, (int) m_bottom,
						(int) m_right + szImg, (int) m_bottom + szImg);
				_btnSize.draw(canvas);
			}

		canvas.restore();
	}

	/**
	 * Frame edges in view pixels, read by the next onDraw.
	 */
	void setDrawPosition(float left, float top, float right, float bottom,
			float scale) {
		m_left = left;
		m_top = top;
		m_right = right;
		m_bottom = bottom;
		m_scale = scale;
	}

	/**
	 * These flags decide which icons onDraw shows and which codes getHitInButtonType can return:
	 * memo label for delete, editable or changeable for setting, and movable for size.
	 */
	public void setMemoLabelOpt(boolean isMovable, boolean isEditable,
			boolean isChangeable, boolean isMemoLabel) {
		_isMovable = isMovable;
		_isEditable = isEditable;
		_isChangeable = isChangeable;
		_isMemoLabel = isMemoLabel;
	}

	void setScrollPos(float x, float y) {
		m_scrollX = x;
		m_scrollY = y;
	}

}
