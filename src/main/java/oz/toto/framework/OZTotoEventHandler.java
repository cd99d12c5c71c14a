package oz.toto.framework;

/*!
 *  \brief     OZTotoEventHandler.
 *  \details   App의 OZToto Event Handler.
*/

public interface OZTotoEventHandler {

	/**
	 * @brief Java-Script에서 전달한 이벤트를 App이 처리.
	 * @param event wrapping된 이벤트
	 */		
	public void onEvent(OZTotoEvent event);
	
}
