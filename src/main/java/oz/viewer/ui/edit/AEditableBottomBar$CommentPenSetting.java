/*
 * Pen contract: a selected pen index, color and thickness values read and written by index, and a
 * stylus-only drawing flag that AEditableBottomBar checks.
 */
package oz.viewer.ui.edit;

public interface AEditableBottomBar$CommentPenSetting {

    public int getSelectedPen();

    public void setSelectedPen(int selectedPen);

    public int getColorValue(int index);

    public int getThickValue(int index);

    public void setColorValue(int index, int value);

    public void setThickValue(int index, int value);

    public boolean isOnlyDrawWithStylusPen();
}
