package oz.toto.framework;

/*! 
 *  \brief     IAsyncReturn.
 *  \details   비동기 콜백처리를 위한 Interface.
 */	
	
public interface IAsyncReturn {

	/**
	 * @brief 처리결과를 반환.
	 */	
	public void onReturn(Object object);
}
