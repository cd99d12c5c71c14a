/*
 * Wraps a threeten-backport LocalDate as one calendar day; from builds it, the getters read the
 * year, the month (1 to 12) and the day from the date, and equality and the hash follow the date
 * alone.
 */
package oz.materialcalendarview;

import org.threeten.bp.LocalDate;

/**
 * One day of the calendar (month 1 to 12).
 */
public final class CalendarDay {

    private final LocalDate date;

    private CalendarDay(LocalDate date) {
        this.date = date;
    }

    /** The day of date, or null for null. */
    public static CalendarDay from(LocalDate date) {
        return date == null ? null : new CalendarDay(date);
    }

    public int getYear() {
        return date.getYear();
    }

    public int getMonth() {
        return date.getMonthValue();
    }

    public int getDay() {
        return date.getDayOfMonth();
    }

    public LocalDate getDate() {
        return date;
    }

    @Override
    public boolean equals(Object o) {
        // Two days built from equal dates are equal, and hashCode matches this because it also
        // comes from the date.
        return o instanceof CalendarDay && date.equals(((CalendarDay) o).date);
    }

    @Override
    public int hashCode() {
        return date.hashCode();
    }

    @Override
    public String toString() {
        return "CalendarDay{" + date + "}";
    }
}
