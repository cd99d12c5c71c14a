package oz.api.custom;

/**
 * Values are floats, so an increment such as 0.1 can accumulate rounding error.
 */
public interface IOZNumericUpDownInfo extends IOZInputCompInfo {

	/**
	 * 최대값
	 * @return 최대값
	 */
	float getMaxVal();

	/**
	 * 최소값
	 * @return 최소값
	 */
	float getMinVal();

	/**
	 * 증감값
	 * @return 증감값
	 */
	float getIncrement();

}
