package oz.toto.framework;

import org.json.JSONObject;

/*!
 *  \brief     OZToto Event Implementation.
 */
public class OZTotoEvent {
	/**
	 * @brief Java-Script 에서 전달하는 eventname 이 담긴다.
	 */
	public String eventName = null;
	/**
	 * @brief Java-Script 에서 전달하는 데이터가 담긴다.
	 */	
	public JSONObject jsonObject = null;
	

}
