package oz.materialcalendarview;

/**
 * Marks one day of the calendar (the chosen one) with its own text colour; no day when the date is
 * null.
 */
public class OneDayDecorator {

    private CalendarDay date;
    private int focusedTextColor = 0xFFFFFFFF;

    public void setDate(CalendarDay date) {
        this.date = date;
    }

    public void setFocusedTextColor(int color) {
        this.focusedTextColor = color;
    }

    boolean shouldDecorate(CalendarDay day) {
        return date != null && date.equals(day);
    }

    int getFocusedTextColor() {
        return focusedTextColor;
    }
}
