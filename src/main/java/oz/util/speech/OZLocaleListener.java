package oz.util.speech;

/**
 * Gives the locale string (for example "ko_KR", "en_US") that speech uses.
 */
public interface OZLocaleListener {
  public String getLocale();
}
