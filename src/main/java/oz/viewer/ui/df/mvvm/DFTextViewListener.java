package oz.viewer.ui.df.mvvm;

/**
 * DFTextView의 onTextChanged에 대한 리스너 처리를 위한 인터페이스
 */
public interface DFTextViewListener {
    /**
     * onTextChanged에서의 처리를 위한 메소드
     *
     * @param currentStr  onTextChanged에서의 호출결과 현재 지정된 InputType의 FormatText
     * @param currentPos  onTextChanged에서의 커서 위치
     * @param isDelete    onTextChanged에서 백스페이스 판별 결과
     * @param previousStr onTextChanged에서 이전의 문자열값
     * @return 현재 새로 지정된 텍스트
     */
    public abstract String onTextChanged(String currentStr, int currentPos, boolean isDelete, String previousStr);

    /**
     * 리턴 키 입력에 대한 리스너 처리
     */
    public abstract void onKeyReturn();
}
