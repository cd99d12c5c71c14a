/*
 * Lottie view that plays named scenes and starts and pauses itself with window and visibility
 * changes. Scenes are stored by id, and setTargetScene turns one into a pending repeat count and
 * frame range. Those settings reach Lottie right away if the composition is loaded; otherwise
 * onCompositionLoaded applies them once. When a scene ends and its loop names a next scene,
 * onAnimationEnd switches to it and plays. loadLottie clears all scenes and selection, so add
 * scenes after loading.
 */
package oz.viewer.ui.df.view;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Point;
import android.util.SparseArray;
import android.view.View;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieListener;
import com.airbnb.lottie.LottieOnCompositionLoadedListener;
import oz.viewer.ui.df.DFUtils;

public class DFLottieAnimationView extends LottieAnimationView implements
        Animator.AnimatorListener, ValueAnimator.AnimatorUpdateListener, LottieListener,
        LottieOnCompositionLoadedListener {

    private boolean mAutoPlay = true;
    private boolean mNeedResume;
    private boolean mIsLoaded;
    /**
     * Holds the pending repeat count, -1 after clearScene, until the composition is loaded.
     */
    private int mLoopCount;
    /**
     * (-1, -1) means no frame range has been chosen.
     */
    private Point mTargetFrame = new Point();
    /**
     * Keyed by scene id; SparseArray.append falls back to put for existing keys, so adding a
     * second scene with the same id replaces the first.
     */
    private SparseArray mScences = new SparseArray();
    private DFLottieAnimationView$Scene mSelectedScene;

    public DFLottieAnimationView(Context context) {
        super(context);
        clearScene();
        // Failures arrive through onResult(Object) and are only logged.
        setFailureListener(this);
        addLottieOnCompositionLoadedListener(this);
        addAnimatorListener(this);
        addAnimatorUpdateListener(this);
    }

    private void applyRepeatCount() {
        // Calls super directly because this class's own setRepeatCount only records the value.
        super.setRepeatCount(mLoopCount);
    }

    private void applyTargetFrame() {
        // The -1 sentinel from clearScene skips this, so Lottie keeps its full range until a scene
        // is chosen.
        if (mTargetFrame.x > -1 && mTargetFrame.y > -1) {
            setMinAndMaxFrame(mTargetFrame.x, mTargetFrame.y);
        }
    }

    private void autoPause() {
        if (mAutoPlay) {
            if (isAnimating()) {
                pauseAnimation();
                // Set only when something was actually paused, so autoPlay knows to resume rather
                // than restart.
                mNeedResume = true;
            }
        }
    }

    private void autoPlay() {
        if (mAutoPlay) {
            if (!isAnimating()) {
                // Does nothing while the view or an ancestor is hidden; a later visibility or
                // focus event retries.
                if (isShown()) {
                    if (mNeedResume) {
                        mNeedResume = false;
                        resumeAnimation();
                    } else {
                        playAnimation();
                    }
                }
            }
        }
    }

    private void setTargetFrame(int start, int end) {
        // An inverted range collapses to a single frame, so (30, 10) becomes (30, 30).
        if (end < start) {
            end = start;
        }
        mTargetFrame.set(start, end);
        if (mIsLoaded) {
            applyTargetFrame();
        }
    }

    public void addScene(DFLottieAnimationView$Scene scene) {
        if (scene != null) {
            mScences.append(scene.getID(), scene);
        }
    }

    public void addScene(DFLottieAnimationView$Scene[] scenes) {
        if (scenes != null) {
            for (int i = 0; i < scenes.length; i++) {
                addScene(scenes[i]);
            }
        }
    }

    public void clearScene() {
        mTargetFrame.set(-1, -1);
        mLoopCount = -1;
        mScences.clear();
        mSelectedScene = null;
        if (isAnimating()) {
            pauseAnimation();
        }
    }

    public DFLottieAnimationView$Scene getTargetScene() {
        return mSelectedScene;
    }

    public void loadLottie(String rawOrAssetFileName) {
        // The two-argument overload clears the scenes again, so this first call changes nothing
        // extra.
        clearScene();
        loadLottie(rawOrAssetFileName, null);
    }

    public void loadLottie(String rawOrAssetFileName, String imageAssetFolder) {
        // Resetting this makes the next onCompositionLoaded apply the pending count and range.
        mIsLoaded = false;
        clearScene();
        setImageAssetsFolder(imageAssetFolder);
        setAnimation(rawOrAssetFileName);
    }

    @Override
    public void onAnimationCancel(Animator arg0) {
    }

    @Override
    public void onAnimationEnd(Animator arg0) {
        // Chained scenes are looked up by id in the map; if the id is missing, the selection and
        // range stay the same, but playAnimation still replays the current range.
        if (mSelectedScene != null) {
            if (mSelectedScene.getLoop().hasNext()) {
                setTargetScene(mSelectedScene.getLoop().getNext());
                playAnimation();
            }
        }
    }

    @Override
    public void onAnimationRepeat(Animator arg0) {
    }

    @Override
    public void onAnimationStart(Animator arg0) {
    }

    @Override
    public void onAnimationUpdate(ValueAnimator arg0) {
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        autoPlay();
    }

    @Override
    public void onCompositionLoaded(LottieComposition composition) {
        // Guarded so that only the first load after loadLottie applies the pending settings.
        if (!mIsLoaded) {
            mIsLoaded = true;
            applyRepeatCount();
            applyTargetFrame();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        autoPause();
    }

    @Override
    public void onResult(Object arg0) {
        // The failure listener delivers a Throwable, which the typed overload logs.
        onResult((Throwable) arg0);
    }

    public void onResult(Throwable t) {
        DFUtils.d("onResult Throwable");
        if (t != null) {
            t.printStackTrace();
        }
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        if (visibility == View.VISIBLE) {
            autoPlay();
        } else {
            autoPause();
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        if (hasWindowFocus) {
            autoPlay();
        } else {
            autoPause();
        }
    }

    @Override
    public void pauseAnimation() {
        super.pauseAnimation();
    }

    @Override
    public void playAnimation() {
        super.playAnimation();
    }

    @Override
    public void resumeAnimation() {
        super.resumeAnimation();
    }

    /**
     * With auto-play off, attach, visibility and focus changes no longer start or pause the
     * animation.
     */
    protected void setAutoPlay(boolean autoPlay) {
        mAutoPlay = autoPlay;
    }

    @Override
    public void setRepeatCount(int repeatCount) {
        // Stored so that a count set before loading, or reset by clearScene, is applied when the
        // composition arrives.
        mLoopCount = repeatCount;
        if (mIsLoaded) {
            applyRepeatCount();
        }
    }

    public void setTargetScene(int sceneID) {
        setTargetScene((DFLottieAnimationView$Scene) mScences.get(sceneID));
    }

    public void setTargetScene(int start, int end) {
        // A throwaway scene with id 0 and the default -1 loop, which is not added to the map; its
        // fields are set directly, so negative frames are not clamped.
        DFLottieAnimationView$Scene scene = new DFLottieAnimationView$Scene();
        scene.start = start;
        scene.end = end;
        setTargetScene(scene);
    }

    public void setTargetScene(DFLottieAnimationView$Scene scene) {
        if (scene != null) {
            mSelectedScene = scene;
            // The repeat count is set before the range, and both are deferred until loading
            // completes.
            setRepeatCount(mSelectedScene.getLoop().getLoopCount());
            setTargetFrame(mSelectedScene.getStart(), mSelectedScene.getEnd());
        }
    }
}
