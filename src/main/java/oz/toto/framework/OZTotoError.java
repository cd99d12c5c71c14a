package oz.toto.framework;

/*! 
 *  \brief     OZToto Error.
 *  \details   OZToto 에러 메시지.
 */	
public class OZTotoError {

	/**
	 * Error record with a failing url, a code from the constants below and a message.
	 */
	public String url;
	public String errCode;
	public String errMsg;

	/**
	 * @brief OZTotoWebView 가 실행하는 Domain 이 응답하지 않을 시.
	 */
	public static final String ERROR_RUN_DOMAIN_TIMEOUT = "1001";
	/**
	 * @brief OZToto Manifest 파일을 못 찾을 때.
	 */	
	public static final String ERROR_NOTFOUND_TOTO_MANIFEST = "1101";
	/**
	 * @brief OZToto Remote Manifest 파일을 로드 실패 시
	 */	
	public static final String ERROR_LOAD_FAIL_REMOTE_MANIFEST = "1102";
	public static final String ERROR_LOAD_FAIL_APP_MANIFEST = "1103";
	/**
	 * @brief webView 가 로드할 웹페이지를 Webserver 에서 발견하지 못함 시
	 */
	public static final String ERROR_NOTFOUND_WEBPAGE = "2001";

	/**
	 * Null fields print as empty text, e.g. "OZTotoError url: errCode:2001 errMsg:".
	 */
	public String toString() {
		StringBuilder ret = new StringBuilder();
		ret.append("OZTotoError url:").append(url != null ? url : "").append(" errCode:").append(errCode != null ? errCode : "");
		ret.append(" errMsg:").append(errMsg != null ? errMsg : "");
		
		return ret.toString();
	}

}
