package oz.api.custom;

/**
 * Told what the user does on a sign pad view of IOZSignPadViewCtrl: where a stroke starts and
 * ends (as fractions of the sign area, 0 to 1), and each time the value changes (a stroke added
 * or erased).
 */
public interface IOZSignPadViewListener {

	void onTouchDown(float x, float y);

	void onTouchUp(float x, float y);

	void onValueChanged();

}
