package oz.materialcalendarview.spans;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.style.LineBackgroundSpan;

/**
 * Draw a dot under the date in a material calendar
 */
public class DotSpan implements LineBackgroundSpan {

  /**
   * Radius in canvas units as passed to drawCircle; no density scaling is applied here.
   */
  public static final float DEFAULT_RADIUS = 3;
  private final float radius;
  private final int color;

  /**
   * Default radius, and color based on text color
   */
  public DotSpan() {
    this.radius = DEFAULT_RADIUS;
    // Zero means "no override": drawBackground then keeps the paint's current color, so fully
    // transparent black cannot be chosen as a dot color.
    this.color = 0;
  }

  /**
   * Custom radius, and color based on text color
   *
   * @param radius radius for the dot
   */
  public DotSpan(float radius) {
    this.radius = radius;
    this.color = 0;
  }

  /**
   * Custom radius and color
   *
   * @param radius radius for the dot
   * @param color  color of the dot
   */
  public DotSpan(float radius, int color) {
    this.radius = radius;
    this.color = color;
  }

  /**
   * Custom color, default radius
   *
   * @param color color of the dot
   */
  public DotSpan(int color) {
    this.radius = DEFAULT_RADIUS;
    this.color = color;
  }

  @Override
  public void drawBackground(
      Canvas c, Paint p,
      int left, int right, int top, int baseline, int bottom,
      CharSequence charSequence,
      int start, int end, int lineNum
  ) {
    //Save paint color so it can be restored after
    int oldColor = p.getColor();

    // A color of 0 leaves the text paint color in place, so the dot matches the date text.
    if (color != 0) {
      p.setColor(color);
    }

    // Centered horizontally on the line and placed one radius below the bottom, so the dot's top
    // edge touches the line bottom. Integer division: left 10, right 15 gives x 12.
    c.drawCircle((left + right) / 2, bottom + radius, radius, p);

    //Restore
    p.setColor(oldColor);
  }
}
