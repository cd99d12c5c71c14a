package oz.client.shape.ui.external;

import android.view.View;

import org.json.JSONObject;

/**
 * External address search UI that the host can embed and query for its state.
 */
public interface OZAddressView {

    /**
     * UI의 View 객체를 반환한다.
     */
    View getRealView();

    String getInfo_getSearchJSONString();

    JSONObject getInfo_getSearchJSON();


    /**
     * 주소 그리드의 현재 페이지를 반환한다.
     */
    int getInfo_getNowPage();

    /**
     * 주소 그리드의 최대 페이지를 반환한다.
     */
    int getInfo_getMaxPage();


    /**
     * 주소 검색결과 리스트 중 선택된 결과를 반환하는 메서드.
     */
    String getSelectedResult();
    /**
     * Sets the result string shown by the view.
     */
    void setResult(String s);

    public void setAddressListener(OZAddressViewListener l);
}
