/*
 * Builds a month calendar entirely in code: a title row with two arrow buttons, a row of weekday
 * names starting on Sunday, a divider, then six rows of seven day cells. The shown month, the
 * bounds, the selection, the other-months flag and the decorators live in fields, and the methods
 * that change them end with refresh(), which recomputes every cell's tag, text, visibility,
 * enabled state, colour and selection circle. Arrow clicks go through changeMonth and cell clicks
 * through onDayClicked, which reads the CalendarDay that refresh() stored as the cell's tag.
 * Bounds change through state().edit(), the setters, then commit().
 */
package oz.materialcalendarview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.threeten.bp.DayOfWeek;
import org.threeten.bp.LocalDate;
import org.threeten.bp.format.TextStyle;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Month calendar with single selection: a title row with the month and arrows to the previous and
 * next month, the week days (Sunday first) and six weeks of days. Days outside the minimum and
 * maximum dates cannot be selected.
 */
public class MaterialCalendarView extends LinearLayout {

    /** setShowOtherDates flag: show the days of the months before and after. */
    public static final int SHOW_OTHER_MONTHS = 1;

    /** The calendar's settings, changed through edit(). */
    public class State {
        public StateBuilder edit() {
            return new StateBuilder();
        }
    }

    /** Collects new minimum and maximum dates; commit() applies them. */
    public class StateBuilder {
        /**
         * These start as the bounds current when the builder is made, so a commit that sets only
         * one bound keeps the other; a null bound means no limit on that side.
         */
        private LocalDate min = minDate;
        private LocalDate max = maxDate;

        public StateBuilder setMinimumDate(LocalDate date) {
            min = date;
            return this;
        }

        public StateBuilder setMaximumDate(LocalDate date) {
            max = date;
            return this;
        }

        public void commit() {
            minDate = min;
            maxDate = max;
            // Redrawing makes enabled state and grey colour follow the new bounds; a selection
            // that now falls outside them is kept.
            refresh();
        }
    }

    private static final int WEEKS = 6;

    private final MaterialStyle style;
    private final ImageView leftArrow;
    private final ImageView rightArrow;
    private final TextView title;
    /**
     * Row-major, index w * 7 + d; 42 cells fit any month, since at most 6 leading days plus 31
     * days gives 37.
     */
    private final TextView[] dayViews = new TextView[WEEKS * 7];
    private final ArrayList decorators = new ArrayList();
    /**
     * Always the first day of the shown month, because every writer applies withDayOfMonth(1);
     * refresh() relies on this to find the weekday offset.
     */
    private LocalDate month;
    private LocalDate minDate;
    private LocalDate maxDate;
    private CalendarDay selected;
    private int showOtherDates;
    private OnDateSelectedListener dateListener;
    private OnMonthChangedListener monthListener;

    public MaterialCalendarView(Context context) {
        this(context, new MaterialStyle());
    }

    public MaterialCalendarView(Context context, MaterialStyle style) {
        super(context);
        this.style = style;
        setOrientation(VERTICAL);
        month = LocalDate.now().withDayOfMonth(1);
        int cell = dp(40);

        LinearLayout titleRow = new LinearLayout(context);
        titleRow.setGravity(Gravity.CENTER_VERTICAL);
        leftArrow = new ImageView(context);
        leftArrow.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        leftArrow.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Subtracting a month from a first day gives a first day, for example 2024-03-01
                // becomes 2024-02-01.
                changeMonth(month.minusMonths(1));
            }
        });
        title = new TextView(context);
        title.setGravity(Gravity.CENTER);
        title.setTextColor(style.fontColor);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        rightArrow = new ImageView(context);
        rightArrow.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        rightArrow.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                changeMonth(month.plusMonths(1));
            }
        });
        titleRow.addView(leftArrow, new LayoutParams(cell, cell));
        titleRow.addView(title, new LayoutParams(0, cell, 1));
        titleRow.addView(rightArrow, new LayoutParams(cell, cell));
        addView(titleRow, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        LinearLayout weekRow = new LinearLayout(context);
        for (int i = 0; i < 7; i++) {
            TextView name = new TextView(context);
            name.setGravity(Gravity.CENTER);
            DayOfWeek day = DayOfWeek.SUNDAY.plus(i);
            name.setText(day.getDisplayName(TextStyle.SHORT, Locale.getDefault()));
            name.setTextColor(dayColor(day, style.fontColor));
            weekRow.addView(name, new LayoutParams(0, cell, 1));
        }
        addView(weekRow, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        View line = new View(context);
        line.setBackgroundColor(style.lineColor);
        // dp(1) truncates to 0 when density is below 1 (0.75 gives 0), so the divider is kept at
        // least one pixel high.
        addView(line, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Math.max(1, dp(1))));

        for (int w = 0; w < WEEKS; w++) {
            LinearLayout row = new LinearLayout(context);
            for (int d = 0; d < 7; d++) {
                final TextView dayView = new TextView(context);
                dayView.setGravity(Gravity.CENTER);
                dayView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onDayClicked((CalendarDay) v.getTag());
                    }
                });
                dayViews[w * 7 + d] = dayView;
                row.addView(dayView, new LayoutParams(0, cell, 1));
            }
            addView(row, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        // Must come last, since it writes into title and every dayViews cell created above.
        refresh();
    }

    private int dp(int value) {
        // The cast truncates: 40 dp at density 1.5 gives 60 px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    private int dayColor(DayOfWeek day, int color) {
        if (day == DayOfWeek.SUNDAY)
            return style.sundayColor;
        if (day == DayOfWeek.SATURDAY)
            return style.saturdayColor;
        return color;
    }

    private boolean isInRange(LocalDate date) {
        // Both ends are inclusive, so a date equal to minDate or maxDate is in range.
        return (minDate == null || !date.isBefore(minDate)) && (maxDate == null || !date.isAfter(maxDate));
    }

    private void changeMonth(LocalDate first) {
        month = first.withDayOfMonth(1);
        refresh();
        // The listener runs after the redraw and receives the new month's first day.
        if (monthListener != null)
            monthListener.onMonthChanged(this, CalendarDay.from(month));
    }

    private void onDayClicked(CalendarDay day) {
        if (day == null || !isInRange(day.getDate()))
            return;
        selected = day;
        // Selecting a day of another month also moves the view to that day's month.
        if (day.getMonth() != month.getMonthValue() || day.getYear() != month.getYear())
            month = day.getDate().withDayOfMonth(1);
        refresh();
        if (dateListener != null)
            dateListener.onDateSelected(this, day, true);
    }

    /** Draws the month again: each day's colour, the selection and the decorated day. */
    private void refresh() {
        title.setText(month.getYear() + "." + String.format(Locale.ENGLISH, "%02d", month.getMonthValue()));
        LocalDate today = LocalDate.now();
        // getValue() runs from Monday = 1 to Sunday = 7, so % 7 turns Sunday into 0. For March
        // 2024, the 1st is a Friday (5), so the grid starts five days earlier, on Sunday 25
        // February.
        int offset = month.getDayOfWeek().getValue() % 7; // Sunday first
        LocalDate first = month.minusDays(offset);
        for (int i = 0; i < dayViews.length; i++) {
            LocalDate date = first.plusDays(i);
            CalendarDay day = CalendarDay.from(date);
            TextView view = dayViews[i];
            // Comparing month numbers alone suffices, because 42 consecutive days touch at most
            // three consecutive months, whose numbers differ.
            boolean inMonth = date.getMonthValue() == month.getMonthValue();
            view.setTag(day);
            view.setText(String.valueOf(date.getDayOfMonth()));
            // INVISIBLE rather than GONE keeps the cell's width, so the seven columns stay
            // aligned.
            view.setVisibility(inMonth || (showOtherDates & SHOW_OTHER_MONTHS) != 0 ? View.VISIBLE : View.INVISIBLE);
            boolean enabled = inMonth && isInRange(date);
            view.setEnabled(enabled);
            int color = dayColor(date.getDayOfWeek(), style.fontColor);
            // Later rules win: weekend colour, then today, then disabled grey, then any matching
            // decorator, with later decorators overriding earlier ones.
            if (date.equals(today))
                color = style.todayColor;
            if (!enabled)
                color = style.disableDayColor;
            // Cells are reused on every redraw, so the previous selection circle must be cleared
            // first.
            view.setBackground(null);
            if (day.equals(selected)) {
                GradientDrawable circle = new GradientDrawable();
                circle.setShape(GradientDrawable.OVAL);
                circle.setColor(style.selectBackgroundColor);
                circle.setStroke(Math.max(1, dp(1)), style.selectBorderColor);
                view.setBackground(circle);
            }
            for (int d = 0; d < decorators.size(); d++) {
                // addDecorator only adds OneDayDecorator instances, which makes this cast hold.
                OneDayDecorator decorator = (OneDayDecorator) decorators.get(d);
                if (decorator.shouldDecorate(day))
                    color = decorator.getFocusedTextColor();
            }
            view.setTextColor(color);
        }
    }

    public void setShowOtherDates(int flags) {
        showOtherDates = flags;
        refresh();
    }

    public void setLeftArrow(Drawable drawable) {
        leftArrow.setImageDrawable(drawable);
    }

    public void setRightArrow(Drawable drawable) {
        rightArrow.setImageDrawable(drawable);
    }

    public State state() {
        // State holds no data; each edit() gives a builder that copies the bounds current at that
        // moment.
        return new State();
    }

    public void setDateSelected(CalendarDay day, boolean isSelected) {
        // Unlike a click, this checks no bounds and notifies no listener; false clears the
        // selection only when day is the current selection.
        if (isSelected)
            selected = day;
        else if (day != null && day.equals(selected))
            selected = null;
        refresh();
    }

    /** Shows the month of day. */
    public void setCurrentDate(CalendarDay day, boolean animate) {
        // A null day leaves the shown month unchanged, and the month listener is not told in
        // either case.
        if (day == null)
            return;
        month = day.getDate().withDayOfMonth(1);
        refresh();
    }

    public CalendarDay getSelectedDate() {
        return selected;
    }

    public void clearSelection() {
        selected = null;
        refresh();
    }

    public void addDecorator(OneDayDecorator decorator) {
        decorators.add(decorator);
        refresh();
    }

    /**
     * A decorator's date or colour can change without the calendar knowing, so a redraw is needed
     * to show it.
     */
    public void invalidateDecorators() {
        refresh();
    }

    public void setOnDateChangedListener(OnDateSelectedListener listener) {
        // Only one listener is kept; a later call replaces it, and null stops notifications.
        dateListener = listener;
    }

    public void setOnMonthChangedListener(OnMonthChangedListener listener) {
        monthListener = listener;
    }
}
