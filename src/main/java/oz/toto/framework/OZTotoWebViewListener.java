package oz.toto.framework;

/**
 * OZTotoWebViewの各種イベントハンドラです.
 */
public interface OZTotoWebViewListener {

    /**
     * Webページのロードが完了した際に呼び出されます.
     *
     * @param runtime OZ-ToToランタイム
     */
    void onPageLoad(OZTotoRuntime runtime);

    /**
     * Webページがクローズされた際に呼び出されます.
     * @param runtime OZ-ToToランタイム
     */
    void onPageUnload(OZTotoRuntime runtime);

    /**
     * Webページのロードが失敗した際に呼び出されます.
     * @param error OZ-ToToエラー
     */
    void onPageLoadFailure(OZTotoError error);

    /**
     * メニューボタンが選択された際に呼び出されます.
     */
    void onSelectedMenuButton();
}
