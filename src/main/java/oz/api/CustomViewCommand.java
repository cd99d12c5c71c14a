/*
 * Collects view options given as name/value pairs: an animation style, an animation duration and a
 * layout position, each read back through a getter. Names and values match case-insensitively. An
 * unknown name or value leaves the current setting unchanged. Every field starts at 0, which means
 * the style is None and the position is Top until set.
 */
package oz.api;

public class CustomViewCommand {
  private static int ANIMATION_TYPE_NONE = 0;
  
  private static int ANIMATION_TYPE_UPDOWN = 1;
  
  private static int ANIMATION_TYPE_LEFTRIGHT = 2;
  
  private static int ANIMATION_TYPE_BLINK = 3;
  
  private int animatiomStyle;
  
  private int animationDuration;
  
  private static int LAYOUT_POSITION_TOP = 0;
  
  private static int LAYOUT_POSITION_LEFT = 1;
  
  private static int LAYOUT_POSITION_RIGHT = 2;
  
  private static int LAYOUT_POSITION_BOTTOM = 3;
  
  private int position;
  
  /**
   * Only animation_duration is accepted here, and any other name is ignored. A null strName throws
   * NullPointerException.
   */
  public void SetOption(String strName, int value) {
    if (strName.equalsIgnoreCase("animation_duration"))
      this.animationDuration = value; 
  }
  
  public void SetOption(String strName, String strValue) {
    if (strName.equalsIgnoreCase("animation_style")) {
      if (strValue.equalsIgnoreCase("None")) {
        this.animatiomStyle = ANIMATION_TYPE_NONE;
      } else if (strValue.equalsIgnoreCase("UpAndDown")) {
        this.animatiomStyle = ANIMATION_TYPE_UPDOWN;
      } else if (strValue.equalsIgnoreCase("LeftAndRight")) {
        this.animatiomStyle = ANIMATION_TYPE_LEFTRIGHT;
      } else if (strValue.equalsIgnoreCase("Blink")) {
        this.animatiomStyle = ANIMATION_TYPE_BLINK;
      } 
    } else if (strName.equalsIgnoreCase("animation_duration")) {
      // The text is parsed and routed through the int overload, so "300" sets 300. Non-numeric or
      // null text throws NumberFormatException, which is printed and leaves the duration
      // unchanged.
      try {
        int duration = Integer.parseInt(strValue);
        SetOption(strName, duration);
      } catch (NumberFormatException e) {
        e.printStackTrace();
      } 
    } else if (strName.equalsIgnoreCase("position")) {
      if (strValue.equalsIgnoreCase("Top")) {
        this.position = LAYOUT_POSITION_TOP;
      } else if (strValue.equalsIgnoreCase("Left")) {
        this.position = LAYOUT_POSITION_LEFT;
      } else if (strValue.equalsIgnoreCase("Right")) {
        this.position = LAYOUT_POSITION_RIGHT;
      } else if (strValue.equalsIgnoreCase("Bottom")) {
        this.position = LAYOUT_POSITION_BOTTOM;
      } 
    } 
  }
  
  public int getAnimationDuration() {
    return this.animationDuration;
  }
  
  public int getAnimationStyle() {
    return this.animatiomStyle;
  }
  
  public int getPositione() {
    return this.position;
  }
}
