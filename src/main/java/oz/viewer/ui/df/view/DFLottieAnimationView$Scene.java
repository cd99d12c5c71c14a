/*
 * One named frame range of a Lottie animation, with its own loop settings. The id is the key
 * DFLottieAnimationView stores it under, and start and end become the min and max frames.
 * toReadOnly freezes the scene and its loop together.
 */
package oz.viewer.ui.df.view;

public class DFLottieAnimationView$Scene {

    /**
     * These fields are package-visible, so code in this package can write them directly, bypassing
     * the clamping and the read-only check.
     */
    int id = 0;
    int start = 0;
    int end = 0;
    private boolean readonly;
    DFLottieAnimationView$ScenceLoop loop = new DFLottieAnimationView$ScenceLoop();

    public int getEnd() {
        return end;
    }

    public int getID() {
        return id;
    }

    public DFLottieAnimationView$ScenceLoop getLoop() {
        return loop;
    }

    public int getStart() {
        return start;
    }

    public boolean isReadOnly() {
        return readonly;
    }

    public void setEnd(int frame) {
        if (!isReadOnly()) {
            // Negative frames are clamped to 0; end is not compared with start here, which
            // DFLottieAnimationView handles when it applies the range.
            end = Math.max(0, frame);
        }
    }

    public void setID(int sceneID) {
        if (!isReadOnly()) {
            id = sceneID;
        }
    }

    public void setStart(int frame) {
        if (!isReadOnly()) {
            start = Math.max(0, frame);
        }
    }

    public void toReadOnly() {
        if (!isReadOnly()) {
            readonly = true;
            getLoop().toReadOnly();
        }
    }
}
