/*
 * Draws the sign pad's border as a stroked rectangle and can make it blink. On each onDraw it asks
 * the parent ICSignPadWnd for the border colour and current modes. It returns early when there is
 * no parent or when the custom UI JSON gives the sign view its own border. When the animation flag
 * is on, it calls setAnimations to start or stop one shared fade animation, which is built lazily
 * and then reused.
 */
package oz.client.shape.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;

import org.json.JSONException;
import org.json.JSONObject;

public class OZSignPadBackgroundView extends View {

    public static final int LINESIZE = 4;
    /**
     * Equals 2; onDraw insets the rectangle by this so the whole 4-pixel stroke stays inside the
     * view.
     */
    public static final int LINESIZE_HALF = LINESIZE / 2;

    private ICSignPadWnd 		mParent;
    private Paint			m_Paint;

    private boolean mIsAnimationEffect;

    private RectF mRectF;

    /**
     * Built once by initAnimation; setAnimations compares the view's current animation against it
     * so a running blink is not restarted on every draw.
     */
    private AnimationSet mAnimation;

    public OZSignPadBackgroundView(Context context, ICSignPadWnd parent) {
        super(context);
        mParent = parent;
        m_Paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mRectF = new RectF();
    }

    /**
     * One-second fade from opaque to invisible, reversed and repeated forever, so the border
     * pulses until the animation is cancelled; the null check keeps repeated calls from building a
     * second set.
     */
    private void initAnimation() {
        if( null == mAnimation ) {
            AlphaAnimation fadeOut = new AlphaAnimation(1.0f , 0.0f);
            fadeOut.setDuration(1000);
            fadeOut.setRepeatMode(Animation.REVERSE);
            fadeOut.setRepeatCount(Animation.INFINITE);
            mAnimation = new AnimationSet(true);
            mAnimation.addAnimation(fadeOut);
        }
    }

    public ICSignPadWnd getICParent() {
        return mParent;
    }

    public boolean isAnimationEffect() {
        return mIsAnimationEffect;
    }

    /**
     * True when the custom UI JSON sets a signview borderthick of at least 1, in which case onDraw
     * draws no border. borderthick is read as OZSignView.initBorder reads it; a non-numeric one is
     * treated as not set.
     */
    public boolean isSetCustomUIComp() {
        // 확대창 모드 불가능
        if(getICParent().isSignModeZoom())
            return false;

        String customUIComp = getICParent().getCustomUIComp();
        if(null != customUIComp && !customUIComp.isEmpty()) {
            JSONObject jSONObject;
            try {
                jSONObject = new JSONObject(customUIComp);
                // isNull is also true for a missing key, so JSON without signview falls through to
                // false; a signview without borderthick makes getInt throw, which is caught below.
                if(!jSONObject.isNull("signview")
                    && jSONObject.getJSONObject("signview").getInt("borderthick") >= 1)
                    return true;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    /*
      * (non-Javadoc)
      * @see android.view.View#onDraw(android.graphics.Canvas)
      */
    @SuppressLint("DrawAllocation")
    @Override
    public void onDraw(Canvas canvas) {
        if( null == getICParent() )
            return;

        // CustomUIComponent 서명뷰 속성이 설정되는 경우
        if(isSetCustomUIComp())
            return;

        // setColor also sets the alpha, so a dimmed alpha from an earlier draw does not carry over
        // when the animation flag is off.
        m_Paint.setColor( getICParent().getSignPadBorderColor() );

        m_Paint.setStrokeWidth( LINESIZE );
        m_Paint.setStyle( Paint.Style.STROKE );
        m_Paint.setStrokeCap( Paint.Cap.ROUND );
        m_Paint.setStrokeJoin( Paint.Join.ROUND );

        if( isAnimationEffect() ) {
            boolean set = true;

            // 영역 전체를 나타내는 경우 및 배경색이 설정 되어 있는 경우 강조 하지 않는다.
            if( (!getICParent().isShowThis()) && ( getICParent().isSignModePadLikeKeepRatio() || getICParent().isSignModePadLikeScrollable() || getICParent().nativeIsSetSignPadHighLightColor()) ) {
                m_Paint.setAlpha(50);
                set = false;
            }else {
                m_Paint.setAlpha(255);
            }
            setAnimations(set);
        }

        // ### 중요 반쪽 ..
        mRectF.set(0, 0, getWidth(), getHeight());
        // Example: a 200x100 view gives (2,2)-(198,98); the 4-pixel stroke centred on those edges
        // reaches exactly 0 and 200, so no half of the line is clipped.
        mRectF.inset(LINESIZE_HALF, LINESIZE_HALF);

        canvas.drawRect(mRectF, m_Paint);
    }

    /**
     * Only stores the flag; it takes effect on the next onDraw.
     */
    public void setAnimationEffect(boolean start) {
        mIsAnimationEffect = start;
    }

    public void setAnimations(boolean start) {
        if( start ) {
            initAnimation();
            if (getAnimation() != mAnimation) {
                setAnimation(mAnimation);
                startAnimation(mAnimation);
            }
        } else {
            // Stops whatever animation is attached, not only the shared blink, before clearing it.
            Animation ani = getAnimation();
            if(null != ani) {
                ani.cancel();
                ani.reset();
            }
            setAnimation(null);
        }
    }
}
