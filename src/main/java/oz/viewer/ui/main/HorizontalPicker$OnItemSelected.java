package oz.viewer.ui.main;

/**
 * Told the position of the value a HorizontalPicker moved to (the form the picker's listeners
 * take in the memo bars' anonymous listener classes).
 */
public interface HorizontalPicker$OnItemSelected {
    void onItemSelected(int index);
}
