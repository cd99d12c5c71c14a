package oz.main;

import android.os.SystemClock;

/**
 * Slows a fling down at a constant rate. It takes the release velocity in pixels per millisecond
 * and, on each calculateFreezeFrameData, works out how far each axis has moved since the previous
 * frame; it stops moving once the speed reaches zero. Distances are positive, the directions are
 * the signs of the velocities (1 or -1).
 */
public class VelocityDecelerator {

	/** Deceleration in pixels per millisecond squared: 2 px/ms comes to rest after 1 s and 1000 px. */
	private static final double DECELERATION = 0.002;

	private double m_speedX;
	private double m_speedY;
	private int m_directionX;
	private int m_directionY;
	private long m_startTime;
	private long m_lastElapsed;
	private double m_deltaDistanceX;
	private double m_deltaDistanceY;
	private boolean m_isMoving;

	public VelocityDecelerator(float velocityX, float velocityY) {
		start(velocityX, velocityY);
	}

	public void start(float velocityX, float velocityY) {
		m_speedX = Math.abs(velocityX);
		m_speedY = Math.abs(velocityY);
		m_directionX = velocityX < 0 ? -1 : 1;
		m_directionY = velocityY < 0 ? -1 : 1;
		m_startTime = SystemClock.uptimeMillis();
		m_lastElapsed = 0;
		m_deltaDistanceX = 0;
		m_deltaDistanceY = 0;
		m_isMoving = m_speedX > 0 || m_speedY > 0;
	}

	public void stop() {
		m_isMoving = false;
		m_deltaDistanceX = 0;
		m_deltaDistanceY = 0;
	}

	public boolean isMoving() {
		return m_isMoving;
	}

	/** Works out the distances moved since the previous frame; stops once both axes are at rest. */
	public void calculateFreezeFrameData() {
		if (!m_isMoving)
			return;
		long elapsed = SystemClock.uptimeMillis() - m_startTime;
		m_deltaDistanceX = distance(m_speedX, elapsed) - distance(m_speedX, m_lastElapsed);
		m_deltaDistanceY = distance(m_speedY, elapsed) - distance(m_speedY, m_lastElapsed);
		m_lastElapsed = elapsed;
		if (elapsed >= Math.max(m_speedX, m_speedY) / DECELERATION)
			m_isMoving = false;
	}

	/** Distance covered after t ms from speed v, standing still once the speed is used up. */
	private static double distance(double v, long t) {
		double stopTime = v / DECELERATION;
		double time = Math.min(t, stopTime);
		return v * time - DECELERATION * time * time / 2;
	}

	public double getDeltaDistanceX() {
		return m_deltaDistanceX;
	}

	public double getDeltaDistanceY() {
		return m_deltaDistanceY;
	}

	public int getDirectionX() {
		return m_directionX;
	}

	public int getDirectionY() {
		return m_directionY;
	}
}
