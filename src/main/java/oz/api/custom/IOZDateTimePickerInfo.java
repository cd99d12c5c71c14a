package oz.api.custom;

/**
 * Every date here is epoch milliseconds; 0 means unset or unparsable in the implementation.
 */
public interface IOZDateTimePickerInfo extends IOZInputCompInfo {

	/**
	 * Gets selected date (in milliseconds since Jan 1, 1970).
	 * @return date
	 */
	long getDate();

	/**
	 * Gets max date (in milliseconds since Jan 1, 1970).
	 * @return max date
	 */
	long getMaxDate();

	/**
	 * Gets min date (in milliseconds since Jan 1, 1970).
	 * @return min date
	 */
	long getMinDate();

	/**
	 * Gets pattern.
	 * @return pattern
	 */
	String getPattern();

	/**
	 * Sets selected date.
	 * @param date date (in milliseconds since Jan 1, 1970)
	 */
	void setDate(long date);

}
