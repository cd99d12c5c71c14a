package oz.materialcalendarview;

/**
 * Told when the calendar shows another month; date is its first day.
 */
public interface OnMonthChangedListener {
    void onMonthChanged(MaterialCalendarView widget, CalendarDay date);
}
