package oz.materialcalendarview;

/**
 * Told when the user selects a day, or selects it again to unselect it.
 */
public interface OnDateSelectedListener {
    void onDateSelected(MaterialCalendarView widget, CalendarDay date, boolean selected);
}
