package oz.util.view.camera;

/**
 * Callbacks for the shot and close buttons; CameraView skips the call when no listener is set.
 */
public interface CameraViewButtonEvent {

    /**
     * CameraView 위에 있는 촬영버튼 클릭시
     *
     * @param cameraView CameraView 객체
     */
    public abstract void onClickShot(CameraView cameraView);

    /**
     * CameraView 위에 있는 닫기버튼 클릭시
     *
     * @param cameraView CameraView 객체
     */
    public abstract void onClickExit(CameraView cameraView);
}
