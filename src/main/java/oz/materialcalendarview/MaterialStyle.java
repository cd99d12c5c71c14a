package oz.materialcalendarview;

/**
 * Colours of a MaterialCalendarView (ARGB): the days' text, the selected day's circle, today, days
 * out of range, Sundays and Saturdays, and the lines of the grid.
 */
public class MaterialStyle {
    public int fontColor = 0xFF000000;
    public int selectBorderColor = 0xFF1976D2;
    public int selectBackgroundColor = 0xFF1976D2;
    public int todayColor = 0xFF1976D2;
    public int disableDayColor = 0xFFBDBDBD;
    public int sundayColor = 0xFFD32F2F;
    public int saturdayColor = 0xFF1976D2;
    public int lineColor = 0xFFFFFFFF;
}
