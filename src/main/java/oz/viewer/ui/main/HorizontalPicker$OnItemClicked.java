package oz.viewer.ui.main;

/**
 * Told the position of the item tapped in a HorizontalPicker (the form the picker's listeners
 * take in the memo bars' anonymous listener classes).
 */
public interface HorizontalPicker$OnItemClicked {
    void onItemClicked(int index);
}
