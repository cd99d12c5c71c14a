/*
 * Provides a date input, with a time part when the pattern asks for one, built from a
 * MaterialCalendarView and a TimePicker and bounded by minimum and maximum dates supplied through
 * DFDateInterface. create reads the pattern, the initial epoch-millisecond value and the min/max
 * strings. createCalendarView then normalizes the pattern, clamps the initial day into range and
 * builds the layout. The selection lives in the calendar and time picker widgets, and
 * callOnValueChanged turns it back into an epoch-millisecond string, or null when no day is
 * selected. Layout rebuilds on size change carry the current selection through mTime.
 */
package oz.viewer.ui.df.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.CalendarView;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;
import android.widget.TimePicker;

import java.lang.reflect.Field;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import oz.main.OZStorage;
import oz.materialcalendarview.CalendarDay;
import oz.materialcalendarview.MaterialCalendarView;
import oz.materialcalendarview.OnDateSelectedListener;
import org.threeten.bp.LocalDate;
import org.threeten.bp.format.DateTimeFormatter;
import oz.viewer.ui.df.DFStyleManager;
import oz.viewer.ui.df.DFUtils;

public class DFInputCompDate extends DFInputCompView implements View.OnClickListener {

    /**
     * Supplies the configuration read once in create: the display pattern, the initial value in
     * epoch milliseconds, min and max dates as text parsed by splitDate, and the item size used to
     * size the calendar square.
     */
    public interface DFDateInterface extends DFInputCompInterface {
        String getPattern();
        long getDateValue();
        String getMinDate();
        String getMaxDate();
        boolean isCaptionEmpty();
        boolean isAllowEmpty();
        int getItemWidth();
        int getItemHeight();
    }

    private static final String TEXT_RES_EMPTY_MSG = "datetimepicker.empty.msg";
    private static final DateTimeFormatter FORMATTER = DateTimeFormatter.ofPattern("yyyy-MM-dd");
    /**
     * Holds a day with a 1-based month, plus hour and minute. It is used for the current value and
     * for the min/max bounds, and is compared through toDate.
     */
    class TimeInfo {
        int year;
        int month;
        int day;
        int hour;
        int min;

        @Override
        protected Object clone(){
            TimeInfo obj = new TimeInfo();
            obj.year = year;
            obj.month = month;
            obj.day = day;
            obj.hour = hour;
            obj.min = min;
            return obj;
        }

        public TimeInfo cloneMax(TimeInfo info){
            TimeInfo dto = (TimeInfo)this.clone();

            if(year <= info.year) {
                if (year != info.year || month <= info.month) {
                    if(year != mMaxTime.year || month <= info.month || day <= info.day){
                        return dto;
                    }
                    else{
                        dto.day = info.day;
                        return dto;
                    }
                }
            }

            dto.year = info.year;
            dto.month = info.month;
            dto.day = info.day;
            return dto;
        }


        /**
         * Parses with the component pattern, or with MM/dd/yyyy when the text is two-two-four
         * digits separated by slashes. Any time of day is dropped, so bounds are whole days.
         */
        public void setDate(String value) {
            int[] v = splitDate(value, getMinMaxPattern(value));
            year = v[0];
            month = v[1];
            day = v[2];
            hour = 0;
            min = 0;
        }

        /**
         * Calendar months are 0-based, hence the +1. Hour and minute are zeroed so a date-only
         * value carries no time.
         */
        public void setDate(Calendar c) {
            year = c.get(Calendar.YEAR);
            month = c.get(Calendar.MONTH) + 1;
            day = c.get(Calendar.DAY_OF_MONTH);
            hour = 0;
            min = 0;
        }
        public void setDateTime(Calendar c) {
            setDate(c);
            hour = c.get(Calendar.HOUR_OF_DAY);
            min = c.get(Calendar.MINUTE);
        }

        /**
         * Returns the last millisecond of the stored day in the default time zone and ignores hour
         * and minute, so comparing two TimeInfo values compares days only. Unpadded months and
         * days parse because SimpleDateFormat numeric fields accept fewer digits than the pattern
         * shows.
         */
        public Date toDate() {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
            try {
                return sdf.parse(year + "-" + month + "-" + day + " 23:59:59.999");
            } catch (ParseException e) {
                e.printStackTrace();
            }
            return null;
        }
    }

    private DatePicker dp;
    private TimePicker tp;
    MaterialCalendarView calendar;

    private LinearLayout root;
    private boolean isClickedDateTimePicker;
    private LinearLayout dateTimePickerLayout = null;
    private LinearLayout contentLayout = null;
    private TextView tv;

    /**
     * Last selected day, used by the date listener to spot a second tap on the same day; null when
     * nothing is selected.
     */
    CalendarDay oldCalendarDay = null;
    private String mPattern;
    /**
     * Initial value in epoch milliseconds, read in the default time zone by setComponentText.
     */
    private long mDate;
    /**
     * True when the normalized pattern contains an hour, minute or second letter; decides whether
     * the time picker is added to the layout.
     */
    private boolean mTimePicker;
    /**
     * Day and time shown when the layout is built. setComponentText fills it from mDate, and
     * updateSizeChanged refreshes it from the widgets before a rebuild.
     */
    private TimeInfo mTime = new TimeInfo();
    private TimeInfo mMinTime = new TimeInfo();
    TimeInfo mMaxTime = new TimeInfo();
    private boolean mIsCaptionEmpty;
    boolean mIsAllowEmpty;
    private Button mResetButton;

    /**
     * Bound strings may arrive as MM/dd/yyyy regardless of the display pattern. Anything else is
     * parsed with mPattern, and splitDate falls back further if that fails.
     */
    final String getMinMaxPattern(String dateText){
        if (dateText.matches("^[0-9]{2}/[0-9]{2}/[0-9]{4}$")) {
            return "MM/dd/yyyy";
        }
        return mPattern;
    }

    private boolean ableUseCalendar() {
        if (dp.getMaxDate() - dp.getMinDate() < 14 * 86400000L) { //min - max 간격이 2주보다 짧은지
            return false;
        }
        if (mTimePicker == true) {    //시간이 필요한 pattern인지
            if (OZStorage.isSmallDevice(this.getContext()) == true) {
                return false;
            } else {
                try {
                    CalendarView calendarView = dp.getCalendarView();
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)calendarView.getLayoutParams();
                    params.height = OZStorage.DpToPx(this.getContext(), 200, false);
                    calendarView.setLayoutParams(params);
                    calendarView.setShownWeekCount(4);
                } catch (Exception ex) {
                }
            }
        }
        return true;
    }

    /**
     * setComponentText must run first because updateDTPLayout reads mTime and the bounds. root
     * must exist before updateDTPLayout, which adds its content row to root. The confirm button
     * goes below that row.
     */
    private void createCalendarView() {
        setComponentText();
        root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.VERTICAL);

        updateDTPLayout();

        View confirmBtn  = createConfirmBtn(root);
        root.addView(confirmBtn);
        this.addView(root);
    }

    public DFInputCompDate(Context context, DFDateInterface inf) {
        super(context, inf);
    }

    private DFDateInterface getInterface() {
        return (DFDateInterface)getDFInterface();
    }

    /**
     * Example: "yyyy-MM-dd 'hms'" loses the quoted part and has no time letters, so it gives
     * false; "yyyy-MM-dd HH:mm" gives true.
     */
    private boolean isExistTimePattern(String timePattern) {
        StringBuilder builder = new StringBuilder(timePattern);
        // strip quoted literal text before looking for time letters
        while (true) {
            int s = builder.indexOf("'");
            if (s > -1) {
                int e = builder.indexOf("'", s+1);
                if (e > -1) {
                    builder.delete(s, e+1);
                } else {
                    // An unclosed quote removes everything after it.
                    builder.delete(s, builder.length());
                }
            } else {
                break;
            }
        }

        String ret = builder.toString();
        // STRING is a marker rather than a date pattern, and its S would otherwise count as a time
        // letter.
        if (ret.equalsIgnoreCase("STRING")) {
            return false;
        }

        // H and h are hours, m is minutes, s is seconds and S is milliseconds; M (month) is not
        // counted.
        return (ret.indexOf("H") >= 0 || ret.indexOf("h") >= 0 || ret.indexOf("m") >= 0 || ret.indexOf("S") >= 0 || ret.indexOf("s") >= 0);
    }

    /**
     * Strips the date_ prefix (5 characters) or d_/D_ (2 characters). STRING and patterns starting
     * with ggge or ge become yyyy-MM-dd, so later parsing and the time check see a plain
     * SimpleDateFormat pattern.
     */
    private void setComponentText () {
        if (this.mPattern.startsWith("date_")) {
            this.mPattern = this.mPattern.substring(5);
        }
        else if (this.mPattern.startsWith("d_") || this.mPattern.startsWith("D_")) {
            this.mPattern = this.mPattern.substring(2);
        }
        else if ("STRING".equals(this.mPattern)){
            this.mPattern = "yyyy-MM-dd";
        }
        if(this.mPattern.startsWith("ggge")||(this.mPattern.startsWith("ge"))){
            this.mPattern = "yyyy-MM-dd";
        }

        this.mTimePicker = isExistTimePattern(this.mPattern);
        Date date = new Date(mDate);
        Calendar cal = Calendar.getInstance();;
        cal.setTime(date);
        if (mTimePicker == true) {
            this.mTime.setDateTime(cal);
        }
        else {
            this.mTime.setDate(cal);
        }

        // Both sides go through toDate, so the clamp works on whole days. A value inside the
        // bounds keeps its hour and minute.
        long curTime = this.mTime.toDate().getTime();
        long minTime = this.mMinTime.toDate().getTime();
        if (curTime < minTime) {
            // A clamped value comes from the bound string, so its hour and minute reset to 0.
            this.mTime.setDate(getInterface().getMinDate());
        }
        else if (curTime > this.mMaxTime.toDate().getTime()){
            this.mTime.setDate(getInterface().getMaxDate());
        }
    }

    private void setDatePickerMinMax() {
        Date maxTime = this.mMaxTime.toDate();
        Date minTime = this.mMinTime.toDate();
        if(maxTime.getTime()<minTime.getTime()){        //정상적인 달력을 유지하기 위한 예외처리
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
            try {
                maxTime = sdf.parse("9998-12-31 23:59:59.999");
                minTime = sdf.parse("1753-01-01 00:00:00.000");
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        dp.setMaxDate(maxTime.getTime());
        dp.setMinDate(minTime.getTime());
    }

    /**
     * For each child, the wheel paint color and the child's text color are set through reflection,
     * then the picker is invalidated. Reflection failures are only logged as warnings, and the
     * picker keeps its default colors.
     */
    private void setNumberPickerTextColor(NumberPicker numberPicker, int color)
    {
        final int count = numberPicker.getChildCount();
        for(int i = 0; i < count; i++){
            View child = numberPicker.getChildAt(i);
            try{
                Field selectorWheelPaintField = numberPicker.getClass().getDeclaredField("mSelectorWheelPaint");
                selectorWheelPaintField.setAccessible(true);
                ((Paint)selectorWheelPaintField.get(numberPicker)).setColor(color);
                ((EditText)child).setTextColor(color);
                numberPicker.invalidate();
            }
            catch(NoSuchFieldException e){
                Log.w("setNumberPickerTextColor", e);
            }
            catch(IllegalAccessException e){
                Log.w("setNumberPickerTextColor", e);
            }
            catch(IllegalArgumentException e){
                Log.w("setNumberPickerTextColor", e);
            }
        }
    }


    private void setUseCalendar() {
        try {
            boolean useCal = ableUseCalendar();
            dp.setCalendarViewShown(useCal);
        }
        catch (Exception ex) {
        }
    }


    /**
     * Returns {year, 1-based month, day, hour 0-23, minute}. An empty string yields the current
     * moment. If the pattern or text fails, yyyy-MM-dd is tried next, and then the current moment
     * is used.
     */
    final int[] splitDate(String date, String pattern) {
        int[] result = new int[5];
        Date d;
        try {
            if (!pattern.equalsIgnoreCase("STRING")) {
                // A pattern missing any of yy, MM or dd is replaced by yyyy-MM-dd, plus the time
                // part if one is found.
                if ((pattern.indexOf("yy") < 0) || (pattern.indexOf("MM") < 0) || (pattern.indexOf("dd") < 0)) {
                    int temp1, temp2;
                    if (pattern.indexOf("H") == -1) {
                        temp1 = pattern.indexOf("h");
                        temp2 = pattern.indexOf("m");
                    } else {
                        temp1 = pattern.indexOf("H");
                        temp2 = pattern.indexOf("m");
                    }
                    // Math.min returns -1 when either letter is absent, so a time part is kept
                    // only when both an hour letter and m exist. Example: "HH:mm" gives min(0, 3)
                    // = 0 and becomes "yyyy-MM-ddHH:mm".
                    int timePatternIdx = Math.min(temp1, temp2);
                    if (timePatternIdx != -1) {//시간 패턴만 ex) HH:mm:ss
                        String timePattern = pattern.substring(timePatternIdx);
                        if (!"".equals(timePattern)) {
                            pattern = "yyyy-MM-dd" + timePattern;
                        } else {
                            pattern = "yyyy-MM-dd";
                        }
                    } else {//시간, 날짜패턴이 없는경우
                        pattern = "yyyy-MM-dd";
                    }
                }
            }
            SimpleDateFormat sdf = new SimpleDateFormat(pattern, OZStorage.getViewerLocale());
            d = "".equals(date) ? new Date() : sdf.parse(date);
        } catch (Exception ex) {
            // This also catches an unusable pattern such as STRING, whose T is not a
            // SimpleDateFormat letter and makes the constructor throw.
            Log.e("OZViewer", "Not supported pattern : " + ex.getLocalizedMessage());
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", OZStorage.getViewerLocale());
            try {
                d = sdf.parse(date);
            } catch (ParseException e) {
                Log.e("OZViewer", "Not supported text : " + e.getLocalizedMessage());
                d = new Date();
            }
        }
        Calendar cal = Calendar.getInstance();
        cal.setTime(d);
        result[0] = cal.get(Calendar.YEAR);
        result[1] = cal.get(Calendar.MONTH) + 1;
        result[2] = cal.get(Calendar.DAY_OF_MONTH);
        result[3] = cal.get(Calendar.HOUR_OF_DAY);
        result[4] = cal.get(Calendar.MINUTE);
        return result;
    }

    /**
     * SRC_ATOP keeps the drawable's alpha and replaces its color, tinting the arrow icons with the
     * font color.
     */
    private ColorFilter getColorFilter(int color) {
        return new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_ATOP);
    }

    /**
     * Builds the content row once, with the reset button only when empty values are allowed. On
     * each call it replaces the calendar/time block with a new one built from mTime, mMinTime and
     * mMaxTime, so any widget state not first copied into mTime is lost.
     */
    private void updateDTPLayout () {
        if (contentLayout == null) {
            contentLayout = new LinearLayout(getContext());
            contentLayout.setOrientation(LinearLayout.HORIZONTAL);

            if (mIsAllowEmpty) {
                DFClearButton resetButton = new DFClearButton.Builder(this)
                        .setOnClickListener(this).setSizeDP(40).setLayoutMarginRightDP(10).setLayoutMarginTopDP(10).create();
                mResetButton = resetButton;
                contentLayout.addView(resetButton);
            }
            // Relies on root having been created by createCalendarView.
            this.root.addView(contentLayout);
        }
        // On a rebuild the old block is removed so the row never holds two calendars.
        if (dateTimePickerLayout != null) {
            contentLayout.removeView(dateTimePickerLayout);
        }
        boolean isMobile = DFUtils.isMobile(getContext());
        dateTimePickerLayout = new LinearLayout(getContext());
        int orientation = getResources().getConfiguration().orientation;
        // For any other orientation value the LinearLayout keeps its default horizontal
        // orientation.
        if (orientation == 1) { //orientation_portrait
            dateTimePickerLayout.setOrientation(LinearLayout.VERTICAL);
        } else if(orientation == 2) { //orientation_landscape
            dateTimePickerLayout.setOrientation(LinearLayout.HORIZONTAL);
        }

        calendar = new MaterialCalendarView(getContext());
        calendar.setShowOtherDates(5);
        Drawable drawableLeft = DFUtils.getImageDrawable(getContext(), 24);
        Drawable drawableRight = DFUtils.getImageDrawable(getContext(), 25);
        int fontColor = DFUtils.getRGB((Integer) DFStyleManager.getInstance().getStyle(DFStyleManager.IC_DATETIMEPICKER_FONT_COLOR));
        drawableLeft.setColorFilter(getColorFilter(fontColor));
        drawableRight.setColorFilter(getColorFilter(fontColor));
        calendar.setLeftArrow(drawableLeft);
        calendar.setRightArrow(drawableRight);
        calendar.setOnTouchListener(DFOnTouchListener);
        // LocalDate.of takes the 1-based month that TimeInfo stores.
        LocalDate date = LocalDate.of(mTime.year, mTime.month, mTime.day);

        LocalDate minDate = LocalDate.of(this.mMinTime.year, this.mMinTime.month, this.mMinTime.day );
        LocalDate maxDate = LocalDate.of(this.mMaxTime.year, this.mMaxTime.month, this.mMaxTime.day);
        calendar.state().edit().setMinimumDate(minDate).setMaximumDate(maxDate).commit();

        CalendarDay selectedCD = CalendarDay.from(date);
        if(selectedCD != null){
            calendar.setDateSelected(selectedCD, true);
            calendar.setCurrentDate(selectedCD, true);
            // Recording the initial day lets a first tap on it count as a repeat and deselect it.
            oldCalendarDay = selectedCD;
        }

        // when empty values are allowed, tapping the selected day again deselects it
        calendar.setOnDateChangedListener(new OnDateSelectedListener() {

            @Override
            public void onDateSelected(MaterialCalendarView widget, CalendarDay day, boolean selected) {
                // When empty values are not allowed, oldCalendarDay is left unchanged and taps
                // only select.
                if (mIsAllowEmpty) {
                    if (oldCalendarDay != null && oldCalendarDay.getYear() == day.getYear() && oldCalendarDay.getMonth() == day.getMonth() && oldCalendarDay.getDay() == day.getDay()) {
                        oldCalendarDay = null;
                        calendar.setDateSelected(day, false);
                    } else {
                        oldCalendarDay = day;
                    }
                }
            }
        });

        int width = getInterface().getItemWidth();
        int height = getInterface().getItemHeight();
        int defaultWH;
        // The calendar is a square sized from the shorter item side. Example: width 500 and height
        // 300 give (300*3)/5 = 180 on mobile and (300*2)/5 = 120 otherwise; width 300 and height
        // 500 give 225 or 150.
        if(width > height){
            defaultWH = isMobile ? (height * 3) / 5 : (height * 2) / 5;
        }else{
            defaultWH = isMobile ? (width * 3) / 4 : width / 2;
        }
        dateTimePickerLayout.addView(calendar,new LinearLayout.LayoutParams(defaultWH, defaultWH));
        // The picker is always created because callOnValueChanged and onClick read it, but it is
        // added to the layout only when the pattern has a time part. Without a time part it holds
        // mTime's hour and minute.
        tp = new TimePicker(getContext(), null, 1);
        tp.setCurrentHour(mTime.hour);
        tp.setCurrentMinute(mTime.min);
        tp.setIs24HourView(true);

        // Looks up the platform's internal ids of the picker's hour and minute wheels so their
        // text can be recolored.
        int hour_id = Resources.getSystem().getIdentifier("hour", "id", "android");
        int minute_id = Resources.getSystem().getIdentifier("minute", "id", "android");
        int ampm_id = Resources.getSystem().getIdentifier("amPm", "id", "android");
        NumberPicker hour_np = tp.findViewById(hour_id);
        NumberPicker minute_np = tp.findViewById(minute_id);
        setNumberPickerTextColor(hour_np, fontColor);
        setNumberPickerTextColor(minute_np, fontColor);

        if (mTimePicker == true) {
            tp.setPadding(OZStorage.padding_10, 0, OZStorage.padding_10, OZStorage.padding_10);
            LinearLayout.LayoutParams timeParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            timeParams.gravity = Gravity.CENTER_VERTICAL;
            dateTimePickerLayout.addView(tp, timeParams);
        }
        // Index 0 places the block before the reset button in the row.
        contentLayout.addView(dateTimePickerLayout,0);
    }

    @Override
    public void callOnValueChanged() {
        if(calendar != null){
            CalendarDay cal = calendar.getSelectedDate();
            String value = null;
            if (cal != null) {
                String date = FORMATTER.format(cal.getDate());
                // The seconds come from the current clock, not from any picker, and are unpadded.
                // Example: 9:05 with second 7 gives "09:05:7", which still parses as seven
                // seconds.
                int s = Calendar.getInstance().getTime().getSeconds();
                String time = String.format("%s:%s:%d", String.format("%02d",tp.getCurrentHour()), String.format("%02d",tp.getCurrentMinute()), s);
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                Date dt = null;
                try {
                    dt = sdf.parse(String.format("%s %s", date, time));
                } catch (ParseException e) {
                    Log.e("OZViewer", "Not supported pattern(confirm) : " + e.getLocalizedMessage());
                    dt = new Date();
                }
                // The date and time are parsed in the default time zone, and the stored value is
                // epoch milliseconds as text.
                value = String.valueOf(dt.getTime());
            }
            // A null value marks an empty selection, which can only arise after deselecting or
            // resetting.
            setValue(value);
        }
        super.callOnValueChanged();
    }

    @Override
    protected void create(int width, int height) {
        // The bounds are parsed here, before createCalendarView strips any prefix from mPattern,
        // so getMinMaxPattern sees the raw pattern, and splitDate's fallbacks apply if that fails.
        mPattern = getInterface().getPattern();
        mDate = getInterface().getDateValue();

        String minDate = getInterface().getMinDate();
        mMinTime.setDate(minDate);

        String maxDate = getInterface().getMaxDate();
        mMaxTime.setDate(maxDate);

        mIsCaptionEmpty = getInterface().isCaptionEmpty();
        mIsAllowEmpty = getInterface().isAllowEmpty();

        createCalendarView();
    }

    @Override
    public void onClick(View v) {
        calendar.clearSelection();
        tp.setCurrentHour(0);
        tp.setCurrentMinute(0);
    }

    @Override
    protected void updateInternal(boolean isPropertyChanged) {
        // Only the calendar follows the new value; the time picker keeps what it shows.
        if(isPropertyChanged){
            TimeInfo value = new TimeInfo();
            // The value text is parsed like the bounds, with the component pattern or as
            // MM/dd/yyyy.
            value.setDate(getValue().toString());
            LocalDate ld =  LocalDate.of(value.year, value.month, value.day);
            CalendarDay cDay = CalendarDay.from(ld);

            calendar.clearSelection();

            if(cDay != null) {
                calendar.setDateSelected(cDay, true);
                calendar.setCurrentDate(cDay, true);
            }
        }
    }

    /**
     * The width and height arguments are not read here; updateDTPLayout sizes itself from the
     * interface's item size. The current day and time are copied into mTime first so the rebuilt
     * widgets show them.
     */
    @Override
    protected void updateSizeChanged(int width, int height) {
        boolean wasEmpty = false;
        if (calendar != null && tp != null) {
            CalendarDay selected = calendar.getSelectedDate();
            if (selected != null) {
                LocalDate sd = selected.getDate();
                mTime.year = sd.getYear();
                mTime.month = sd.getMonthValue();
                mTime.day = sd.getDayOfMonth();
            } else {
                wasEmpty = true;
            }
            mTime.hour = tp.getCurrentHour();
            mTime.min = tp.getCurrentMinute();
        }
        updateDTPLayout();
        // updateDTPLayout always selects mTime's day, so an empty selection has to be cleared
        // again. oldCalendarDay is reset so the next tap selects rather than toggles.
        if (wasEmpty) {
            calendar.clearSelection();
            oldCalendarDay = null;
        }
    }

}
