/*
 * Loop settings for one scene: how many times it repeats and an optional next scene to switch to
 * when it ends. Once toReadOnly is called, every setter and clearNext is ignored, which freezes
 * the settings.
 */
package oz.viewer.ui.df.view;

public class DFLottieAnimationView$ScenceLoop {

    /**
     * -1 is the default and is kept as-is; DFLottieAnimationView passes it to Lottie's repeat
     * count, where -1 means repeat forever.
     */
    int loopCount = -1;
    private boolean readonly, hasNextScene;
    private int nextSceneId;

    public void clearNext() {
        if (!isReadOnly()) {
            hasNextScene = false;
            nextSceneId = 0;
        }
    }

    public int getLoopCount() {
        return loopCount;
    }

    public int getNext() {
        return nextSceneId;
    }

    public boolean hasNext() {
        return hasNextScene;
    }

    public boolean isReadOnly() {
        return readonly;
    }

    public void setLoopCount(int loopCount) {
        if (!isReadOnly()) {
            // Any negative other than -1 is clamped, so -5 becomes 0 (play once) while -1 stays
            // infinite.
            if (loopCount != -1) {
                if (loopCount < 0) {
                    loopCount = 0;
                }
            }
            this.loopCount = loopCount;
        }
    }

    public void setNext(int sceneID) {
        if (!isReadOnly()) {
            hasNextScene = true;
            nextSceneId = sceneID;
        }
    }

    public void toReadOnly() {
        if (!isReadOnly()) {
            readonly = true;
        }
    }
}
