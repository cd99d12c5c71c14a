/*
 * Date input view that keeps its value in the view model as epoch milliseconds in decimal text, or
 * as an empty string when no date is chosen. It shows either an inline calendar with an optional
 * 24-hour time picker, or a button that opens the same pickers in a popup sliding up inside the
 * manager's dialog. Minimum and maximum bounds are read once into TimeInfo day values; they clamp
 * the loaded value and limit the calendar's range. updateDTPLayout builds the content at
 * construction and rebuilds it on updateView. Script commands read the value back from the
 * widgets, set it, or trigger a rebuild; the popup path needs setManager to have been called
 * first.
 */
package oz.viewer.ui.df.mvvm.views.date;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TimePicker;

import java.lang.reflect.Field;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import oz.materialcalendarview.CalendarDay;
import oz.materialcalendarview.MaterialCalendarView;
import oz.materialcalendarview.MaterialStyle;
import oz.materialcalendarview.OnDateSelectedListener;
import oz.materialcalendarview.OnMonthChangedListener;
import oz.materialcalendarview.OneDayDecorator;
import org.threeten.bp.LocalDate;
import org.threeten.bp.format.DateTimeFormatter;
import oz.viewer.ui.df.DFManager;
import oz.viewer.ui.df.DFStyleManager;
import oz.viewer.ui.df.DFUtils;
import oz.viewer.ui.df.mvvm.views.dfbutton.DFButtonViewModel;
import oz.viewer.ui.df.mvvm.views.dfbutton.DFListButtonView;
import oz.viewer.ui.df.mvvm.views.popup.DFDatePopupButton;
import oz.viewer.ui.df.mvvm.views.popup.DFDatePopupView;
import oz.viewer.ui.df.view.DFLayoutView;

public class DFDateView extends DFLayoutView implements View.OnClickListener {
    /**
     * Gives the selected day as yyyy-MM-dd text, which getViewValue joins with the picker's time
     * before parsing it back into a timestamp.
     */
    private static final DateTimeFormatter FORMATTER = DateTimeFormatter.ofPattern("yyyy-MM-dd");

    private TimePicker timePicker;
    private MaterialCalendarView calendar;
    /**
     * The popup that is open now. Each click on the popup button replaces it with a new one.
     */
    DFDatePopupView popupView;
    private DFDatePopupButton mPopupButton;
    private LinearLayout mRoot;
    private LinearLayout dateTimePickerLayout = null;
    private LinearLayout contentLayout = null;
    /**
     * The current value split into fields. setComponentText refills it, and
     * makeDatetimePickerLayout reads it for the first selected day and time.
     */
    private final TimeInfo mTime;
    /**
     * The lower bound, filled once in the constructor from the model's minDate timestamp, with
     * hour and minute zeroed.
     */
    private TimeInfo mMinTime;
    /**
     * The upper bound, filled the same way from maxDate.
     */
    TimeInfo mMaxTime;
    /**
     * The last day selected. When empty input is allowed, tapping the same day again clears this
     * to null instead of storing the day.
     */
    CalendarDay oldCalendarDay = null;
    /**
     * Marks the chosen day in the select font color. Setting its date to null shows no chosen day.
     */
    OneDayDecorator oneDayCecorator = null; //장식

    /**
     * Points to this view so the anonymous listeners below can reach it, because inside them
     * `this` is the listener.
     */
    DFDateView thisView;
    private DFListButtonView mResetButton = null;
    DFDateViewModel viewModel;
    private DFButtonViewModel resetButtonViewModel;
    DFManager manager;

    /**
     * The three TimeInfo objects and both bounds must exist before initView runs, because
     * setComponentText compares against the bounds and the picker layout builds LocalDate values
     * from them. minDate and maxDate must be numeric text, or Long.parseLong throws. manager is
     * still null at this point.
     */
    public DFDateView(Context context, DFDateViewModel viewModel, DFButtonViewModel resetButtonViewModel) {
        super(context);
        this.viewModel = viewModel;
        this.resetButtonViewModel = resetButtonViewModel;
        thisView = this;
        mTime = new TimeInfo();
        mMinTime = new TimeInfo();
        mMaxTime = new TimeInfo();

        this.mMinTime.setDate(viewModel.dateModel.minDate);
        this.mMaxTime.setDate(viewModel.dateModel.maxDate);
        initView();
    }


    // 팝업 버튼을 추가한다.
    private void addPopupButton() {
        // The button shown in popup mode. Its label is the formatted value or the placeholder, cut
        // off with an ellipsis on a single line.
        mPopupButton = new DFDatePopupButton(getContext());
        mPopupButton.setSingleLine();
        mPopupButton.setMinimumHeight(100);
        mPopupButton.setEllipsize(TextUtils.TruncateAt.END);

        setPopupButtonText();

        mPopupButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Any earlier popup is emptied and dropped first, so each click builds a fresh
                // calendar, time picker and reset button.
                if (popupView != null) {
                    popupView.removeAllViews();
                    popupView = null;
                }
                executeEvent(12, null);
                popupView = new DFDatePopupView(getContext(), thisView, getManager());
                popupView.setId(12288);
                popupView.setOnEventListener(mEventListener);
                // Without a manager the popup object is created and given its listener, but it is
                // never attached, so nothing appears.
                if (null != manager) {
                    FrameLayout dialogFrame = manager.getDialog().findViewById(65536);
                    // Records whether the value is empty before the layout is built.
                    // makeDatetimePickerLayout uses this flag to show the reset button as selected
                    // and to skip selecting a day.
                    viewModel.dateModel.iscurrentdateempty = viewModel.value.equals("") ? true : false;
                    // The reset button is made before the picker layout because that layout needs
                    // it to show the empty state.
                    DFListButtonView rstBtn = makeResetButton();
                    popupView.makePopupLayout(makeDatetimePickerLayout(rstBtn), rstBtn);
                    dialogFrame.addView(popupView
                            , new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

                    FrameLayout contentFrame = null;
                    contentFrame = manager.getDialog().findViewById(104857);
                    // The popup takes the content frame's top margin, so it covers the same area.
                    // The cast of the popup's params is valid because addView just gave it
                    // FrameLayout params.
                    FrameLayout.LayoutParams params2 = (FrameLayout.LayoutParams) contentFrame.getLayoutParams();
                    FrameLayout.LayoutParams params3 = (FrameLayout.LayoutParams) popupView.getLayoutParams();
                    params3.topMargin = params2.topMargin;

                    // The animation below starts the popup at the frame's measured height, just
                    // below the visible area, and moves Y to the top margin over 300 ms.
                    popupView.setLayoutParams(params3);
                    // 팝업을 아래에서 위로 올라오게 한다.
                    ObjectAnimator.ofFloat(popupView, "Y", dialogFrame.getMeasuredHeight(), params2.topMargin).setDuration(300).start();
                }

            }
        });

        // A 20 dp left padding, converted to pixels for the device density.
        int padding = DFUtils.toDP(getContext(), 20);
        mRoot.setPadding(padding, 0, 0, 0);
        mRoot.addView(mPopupButton, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT));
    }

    /////////////////////////////////////////////////////////
    // 날짜에 대한 getter/setter
    /////////////////////////////////////////////////////////

    private String getViewValue() {
        // Until the calendar exists, for example in popup mode before the popup has been opened,
        // the stored value is returned unchanged. Once it exists, the value is rebuilt from the
        // widgets, and no selected day gives an empty string.
        if (calendar != null) {
            CalendarDay calendarDay = calendar.getSelectedDate();

            if (calendarDay != null) {
                String selDate = FORMATTER.format(calendarDay.getDate()); //2017-10-18
                Date currentTime = Calendar.getInstance().getTime();
                // Hour and minute come from the picker, while seconds come from the current clock
                // without zero padding. For example, 9:05 with the clock at 7 seconds gives
                // "09:05:7", which the HH:mm:ss parse accepts. The text is parsed in the default
                // time zone, and a parse failure falls back to the current moment.
                String selTime = String.format(Locale.ENGLISH, "%s:%s:%d",
                        String.format(Locale.ENGLISH, "%02d", timePicker.getCurrentHour()), String.format(Locale.ENGLISH, "%02d", timePicker.getCurrentMinute()), currentTime.getSeconds());
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
                Date time = null;
                try {
                    time = format.parse(String.format("%s %s", selDate, selTime));
                } catch (ParseException e) {
                    Log.e("OZViewer", "Not supported pattern(confirm) : " + e.getLocalizedMessage());
                    time = new Date();
                }
                long gmtFilter = time.getTime();
                viewModel.value = String.valueOf(gmtFilter);
            } else {
                viewModel.value = "";
            }
        }

        return viewModel.value;
    }


    /**
     * setComponentText runs first so mTime is filled before the layout code reads it.
     */
    private void initView() {
        setComponentText();
        mRoot = new LinearLayout(getContext());
        mRoot.setOrientation(LinearLayout.VERTICAL);

        updateDTPLayout();

        addView(mRoot);
    }

    /**
     * Month is 1-based (Calendar.MONTH + 1) and hour is 0 to 23. The date-only setters zero hour
     * and minute.
     */
    private class TimeInfo {
        int year;
        int month;
        int day;
        int hour;
        int min;

        @Override
        protected Object clone() {
            TimeInfo newTime = new TimeInfo();
            newTime.year = this.year;
            newTime.month = this.month;
            newTime.day = this.day;
            newTime.hour = this.hour;
            newTime.min = this.min;
            return newTime;
        }

        /**
         * Returns a copy whose date is pulled back to maxTime when it is later by year, or later
         * by month within the same year, while keeping hour and minute. For example, a value one
         * year past the maximum takes the maximum's year, month and day.
         */
        public TimeInfo cloneMax(TimeInfo maxTime) {
            TimeInfo ret = (TimeInfo) this.clone();

            if (this.year > maxTime.year) {
                ret.year = maxTime.year;
                ret.month = maxTime.month;
                ret.day = maxTime.day;
            } else if (this.year == maxTime.year && this.month > maxTime.month) {
                ret.month = maxTime.month;
                ret.day = maxTime.day;
            } else if (this.year == mMaxTime.year && this.month > maxTime.month) {
                if (this.day > maxTime.day) {
                    ret.day = maxTime.day;
                }
            }

            return ret;
        }

        /**
         * Takes epoch milliseconds as decimal text and converts them in the default time zone.
         * Non-numeric text throws NumberFormatException.
         */
        public void setDate(String timestamp) {
            Date date = new Date(Long.parseLong(timestamp));
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            setDate(calendar);
        }

        public void setDate(Calendar calendar) {
            this.year = calendar.get(Calendar.YEAR);
            this.month = calendar.get(Calendar.MONTH) + 1;
            this.day = calendar.get(Calendar.DAY_OF_MONTH);
            this.hour = 0;
            this.min = 0;
        }

        public void setDateTime(Calendar calendar) {
            setDate(calendar);
            this.hour = calendar.get(Calendar.HOUR_OF_DAY);
            this.min = calendar.get(Calendar.MINUTE);
        }

        /**
         * Gives the last millisecond of the stored day, so comparisons are by whole days. A value
         * on the minimum day equals the minimum and is not clamped. Month and day are not padded,
         * as in "2024-3-5 23:59:59.999", and the parse accepts this. The result is null if parsing
         * fails.
         */
        public Date toDate() {
            String text = this.year + "-" + this.month + "-" + this.day + " 23:59:59.999";
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
            Date ret = null;

            try {
                ret = formatter.parse(text);
            } catch (ParseException e) {
                e.printStackTrace();
            }

            return ret;
        }
    }

    /**
     * Loads the model's value into mTime, keeping hour and minute only when the time picker is
     * enabled. A day before the minimum is replaced by the minimum date, and a day after the
     * maximum by the maximum date, in both cases with the time zeroed. viewModel.value itself is
     * left unchanged, and an empty value leaves mTime as it was.
     */
    private void setComponentText() {
        if (!viewModel.value.isEmpty()) {
            Date date = new Date(Long.parseLong(viewModel.value));
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            if (viewModel.dateModel.isTimePicker) {
                this.mTime.setDateTime(calendar);
            } else {
                this.mTime.setDate(calendar);
            }

            long currentDate = mTime.toDate().getTime();
            long minDate = mMinTime.toDate().getTime();

            if (currentDate < minDate) {
                mTime.setDate(viewModel.dateModel.minDate);
            } else if (mTime.toDate().getTime() > mMaxTime.toDate().getTime()) {
                mTime.setDate(viewModel.dateModel.maxDate);
            }
        }
    }


    /**
     * Reaches NumberPicker's private mSelectorWheelPaint by reflection to recolor the wheel, and
     * recolors each child as an EditText. Reflection errors are logged and the loop goes on.
     */
    private void setNumberPickerTextColor(NumberPicker numberPicker, int color) {
        final int count = numberPicker.getChildCount();
        for (int i = 0; i < count; i++) {
            View child = numberPicker.getChildAt(i);

            try {
                Field selectorWheelPaintField = numberPicker.getClass()
                        .getDeclaredField("mSelectorWheelPaint");
                selectorWheelPaintField.setAccessible(true);
                ((Paint) selectorWheelPaintField.get(numberPicker)).setColor(color);
                ((EditText) child).setTextColor(color);
                numberPicker.invalidate();
            } catch (NoSuchFieldException | IllegalAccessException | IllegalArgumentException e) {
                Log.w("setNumberPickerTextColor", e);
            }
        }
    }


    /**
     * 콘텐츠에 대한 날짜 세팅 - 설정된 날짜/시간 형태로 변환
     */
    private void setPopupButtonText() {
        // When empty input is allowed and the value is flagged empty, shows the placeholder in the
        // faded color and clears the value. Otherwise the value must be numeric text, and it is
        // formatted with the model's pattern. The button is only updated if it already exists.
        String date;
        int fontcolor = DFUtils.getRGB((Integer) DFStyleManager.getInstance().getStyle(DFStyleManager.IC_POPUPBUTTON_FONT_COLOR));
        if (viewModel.dateModel.isAllowEmpty && viewModel.dateModel.iscurrentdateempty) {
            date = viewModel.dateModel.placeHolder;
            fontcolor = DFUtils.getPlaceHolderColor(fontcolor);   //placeholder color 는 투명하게
            viewModel.value = "";
        } else {
            long currentDate = Long.parseLong(viewModel.value);
            date = getTimeAsPattern(viewModel.pattern, currentDate);
        }

        if (mPopupButton != null) {
            mPopupButton.setText(date);
            mPopupButton.setTextColor(fontcolor);
        }
    }


    /**
     * 콘텐츠에 대한 날짜 세팅 - 설정된 날짜/시간 형태로 변환
     *
     * @param text
     */
    private void setPopupButtonText(String text) {
        // Takes a timestamp string, usually from getViewValue. It refreshes mTime, then shows the
        // formatted date or, for empty text, the faded placeholder. Unlike the version without
        // arguments, this one needs mPopupButton to exist. Unless the model's isEndInput is set,
        // it then fires event 14 with the current value.
        String content = "";
        int fontcolor = DFUtils.getRGB((Integer) DFStyleManager.getInstance().getStyle(DFStyleManager.IC_POPUPBUTTON_FONT_COLOR));

        if (!text.isEmpty()) {
            setComponentText();
            long currentDate = Long.parseLong(text);
            content = getTimeAsPattern(viewModel.pattern, currentDate);
            mPopupButton.setText(content);
        } else {
            mPopupButton.setText(viewModel.dateModel.placeHolder);
            fontcolor = DFUtils.getPlaceHolderColor(fontcolor);             //placeholder color 는 투명하게
        }

        mPopupButton.setTextColor(fontcolor);

        if (!viewModel.dateModel.isEndInput)
            executeEvent(14, OnScript(-16777211, null));
    }

    /**
     * Parses selDate into {year, 1-based month, day, hour, minute}. A pattern missing any of yy,
     * MM or dd is rebuilt as yyyy-MM-dd followed by the part from the first hour or minute letter.
     * For example, "HH:mm" becomes "yyyy-MM-ddHH:mm". An empty selDate gives the current moment.
     */
    private int[] splitDate(String selDate, String pattern) {
        Date date;
        int[] dt = new int[5];
        try {
            if (!pattern.equalsIgnoreCase("STRING")) {
                if (pattern.indexOf("yy") < 0 || pattern.indexOf("MM") < 0 || pattern.indexOf("dd") < 0) {
                    String timePart;
                    int hidx = pattern.indexOf("H") == -1 ? pattern.indexOf("h") : pattern.indexOf("H");
                    int midx = pattern.indexOf("m");
                    int minIdx = Math.min(hidx, midx);
                    // Math.min returns -1 when either letter is missing. So "HH" alone, with no m,
                    // is rebuilt as plain yyyy-MM-dd.
                    if (minIdx != -1) {
                        timePart = pattern.substring(minIdx);

                        if (!"".equals(timePart))
                            pattern = "yyyy-MM-dd" + timePart;
                        else
                            pattern = "yyyy-MM-dd";
                    } else
                        pattern = "yyyy-MM-dd";
                }
            }
            SimpleDateFormat format = new SimpleDateFormat(pattern, viewModel.dateModel.locale);
            if (!"".equals(selDate)) {
                date = format.parse(selDate);
            } else {
                date = new Date();
            }

        } catch (Exception e) {
            // Any exception, from a bad pattern or bad text, retries with yyyy-MM-dd. If that also
            // fails, the current moment is used.
            Log.e("OZViewer", "Not supported pattern : " + e.getLocalizedMessage());
            SimpleDateFormat format2 = new SimpleDateFormat("yyyy-MM-dd", viewModel.dateModel.locale);
            try {
                date = format2.parse(selDate);
            } catch (ParseException e1) {
                Log.e("OZViewer", "Not supported text : " + e1.getLocalizedMessage());
                date = new Date();
            }
        }

        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        dt[0] = calendar.get(Calendar.YEAR);
        dt[1] = calendar.get(Calendar.MONTH) + 1;
        dt[2] = calendar.get(Calendar.DAY_OF_MONTH);
        dt[3] = calendar.get(Calendar.HOUR_OF_DAY);
        dt[4] = calendar.get(Calendar.MINUTE);

        return dt;
    }

    // 레이아웃을 갱신한다.
    private void updateDTPLayout() {
        // The content layout is discarded and rebuilt on every call. The popup button and the
        // reset button sit in mRoot, not in contentLayout, so they are handled separately.
        if (contentLayout != null) {
            mRoot.removeView(contentLayout);
            contentLayout.removeAllViews();
            contentLayout = null;
        }

        if (contentLayout == null) {
            contentLayout = new LinearLayout(getContext());
            contentLayout.setOrientation(LinearLayout.HORIZONTAL);
            mRoot.addView(contentLayout);

            // In popup mode the button is added on the first call only. Later calls refresh the
            // empty flag and the label.
            if (viewModel.isPopupMode) {
                if (mPopupButton == null) {
                    addPopupButton();
                } else {
                    viewModel.dateModel.iscurrentdateempty = viewModel.value.isEmpty();
                    setPopupButtonText();
                }
            } else {
                if (dateTimePickerLayout != null) {
                    contentLayout.removeView(dateTimePickerLayout);
                    dateTimePickerLayout = null;
                }

                if (mResetButton != null) {
                    mRoot.removeView(mResetButton);
                    mResetButton = null;
                }

                // The reset button is added to the vertical mRoot after contentLayout, so it
                // appears below the pickers. It is null when empty input is not allowed.
                mResetButton = makeResetButton();

                if (null != mResetButton)
                    mRoot.addView(mResetButton, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT));

                dateTimePickerLayout = makeDatetimePickerLayout(mResetButton);
                contentLayout.addView(dateTimePickerLayout, 0);
            }
        }
    }


    /**
     * Handles the command codes. The query codes return the value rebuilt from the widgets, the
     * end-input flag or the form id. Every other code returns null. Each object must have the type
     * its case casts to, and a null Integer or Boolean throws when unboxed.
     */
    @Override
    protected Object OnScript(int command, Object object) {
        switch (command) {
            //////////////////////////////////////
            // 컴퍼넌트 질의
            //////////////////////////////////////
            case -16777211: {
                return getViewValue();
            }

            case -16777206: {
                return viewModel.dateModel.isEndInput;
            }

            case -16777209: {
                return viewModel.formid;
            }

            //////////////////////////////////////
            // 컴퍼넌트 on/off
            //
            // object : Integer, return : null
            //////////////////////////////////////
            case -16777207: {
                // Only the value 1 rebuilds the layout. Any other value does nothing.
                if (((Integer) object).intValue() == 1) {
                    updateView();
                }
                break;
            }

            // 입력 종료 체크
            case 31: {
                executeEvent(command, null);
                // After the event is forwarded, a true flag reads the widgets and shows the result
                // on the popup button.
                boolean processEvt = (boolean) object;
                if (processEvt) {
                    String val = getViewValue();
                    setPopupButtonText(val);
                }

                break;
            }

            //////////////////////////////////////////////////////////
            // 추가 : 컴퍼넌트 데이터를 모델에 세팅하도록 처리한다.
            // object : (String) json, return : null
            //////////////////////////////////////////////////////////
            case -16777208: {
                String attribute = (String) object;
                viewModel.dateModel.setAttribute(attribute);
                break;
            }

            // The new value must be timestamp text or empty. It is loaded into mTime and the
            // layout is rebuilt from it.
            case -16777210: {
                viewModel.value = (String) object;
                setComponentText();
                updateView();
                break;
            }
        }

        return null;
    }

    public DFManager getManager() {
        return manager;
    }

    /**
     * Strips a "date_", "d_" or "D_" prefix, maps "STRING" to yyyy-MM-dd, and also uses yyyy-MM-dd
     * for patterns starting with ggge or ge. For example, "date_yyyy.MM.dd" formats with
     * yyyy.MM.dd. Formatting uses the default locale and time zone. An invalid pattern returns the
     * literal error text instead of throwing.
     */
    public String getTimeAsPattern(String pattern, long timemillis) {
        String logicalPattern;
        if (pattern.startsWith("date_")) {
            logicalPattern = pattern.substring("date_".length());
        } else if (pattern.startsWith("d_") || pattern.startsWith("D_")) {
            logicalPattern = pattern.substring("d_".length());
        } else if ("STRING".equals(pattern)) {
            logicalPattern = "yyyy-MM-dd";
        } else
            logicalPattern = pattern;

        if (logicalPattern.startsWith("ggge") || logicalPattern.startsWith("ge"))
            logicalPattern = "yyyy-MM-dd";

        Date date = new Date(timemillis);
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        try {
            SimpleDateFormat formatter = new SimpleDateFormat(logicalPattern);
            return formatter.format(date);
        } catch (Exception e) {
            return "data format exception";
        }
    }

    public DFDateViewModel getViewModel(){
        return viewModel;
    }

    // 달력, 시간 레이아웃 생성
    public LinearLayout makeDatetimePickerLayout(DFListButtonView resetButton) {

        DFUtils.isMobile(getContext());
        LinearLayout pickerLayout = new LinearLayout(getContext());
        int orientation = getResources().getConfiguration().orientation;
        if (orientation == Configuration.ORIENTATION_PORTRAIT)
            pickerLayout.setOrientation(LinearLayout.VERTICAL);
        else if (orientation == Configuration.ORIENTATION_LANDSCAPE)
            pickerLayout.setOrientation(LinearLayout.HORIZONTAL);

        MaterialStyle materialStyle = new MaterialStyle();
        // The model's arrow drawables are tinted in place, so the same objects get the color
        // filter on every build.
        Drawable leftArrowDrawable = viewModel.dateModel.leftDR;
        Drawable rightArrowDrawable = viewModel.dateModel.rightDR;
        int fontColor = viewModel.dateModel.fontColor;
        int selectFontColor = viewModel.dateModel.selectFontColor;
        materialStyle.fontColor = viewModel.dateModel.fontColor;
        materialStyle.selectBorderColor = viewModel.dateModel.selectBorderColor;
        materialStyle.selectBackgroundColor = viewModel.dateModel.selectBackgroundColor;
        materialStyle.todayColor = viewModel.dateModel.todayColor;
        materialStyle.disableDayColor = viewModel.dateModel.disableDayColor;
        materialStyle.sundayColor = viewModel.dateModel.sundayColor;
        materialStyle.saturdayColor = viewModel.dateModel.saturdayColor;
        materialStyle.lineColor = viewModel.isPopupMode ? Color.BLACK : Color.WHITE;



        calendar = new MaterialCalendarView(getContext(), materialStyle);   //날짜 추가


        oneDayCecorator = new OneDayDecorator();

        oneDayCecorator.setFocusedTextColor(selectFontColor);
        calendar.addDecorator(oneDayCecorator);
        calendar.setShowOtherDates(5); //달력에서 이번달 이외의 날짜 표시 방식

        leftArrowDrawable.setColorFilter(new PorterDuffColorFilter(fontColor, PorterDuff.Mode.SRC_ATOP));
        rightArrowDrawable.setColorFilter(new PorterDuffColorFilter(fontColor, PorterDuff.Mode.SRC_ATOP));

        calendar.setLeftArrow(leftArrowDrawable);
        calendar.setRightArrow(rightArrowDrawable);

        timePicker = new TimePicker(getContext(), null, 1);
        timePicker.setIs24HourView(true);

        // In the empty state the reset button is shown as selected and the decorator is cleared,
        // and the time picker keeps its own starting time. Otherwise the picker shows mTime's hour
        // and minute.
        if (viewModel.dateModel.isAllowEmpty && viewModel.dateModel.iscurrentdateempty) {
            if (resetButton != null) {
                resetButton.setSelected(true);
                oneDayCecorator.setDate(null);//초기화
                calendar.invalidateDecorators();
            }
        } else {
            timePicker.setCurrentHour(mTime.hour);
            timePicker.setCurrentMinute(mTime.min);
        }
        // An empty value falls back to today. mTime's month is already 1-based, as LocalDate.of
        // expects.
        LocalDate currentDate = viewModel.value.isEmpty() ? org.threeten.bp.LocalDate.now()
                : org.threeten.bp.LocalDate.of(mTime.year, mTime.month, mTime.day);
        LocalDate minDate = org.threeten.bp.LocalDate.of(mMinTime.year, mMinTime.month, mMinTime.day);
        LocalDate maxDate = org.threeten.bp.LocalDate.of(mMaxTime.year, mMaxTime.month, mMaxTime.day);
        // The bounds apply to whole days only. Times inside the minimum or maximum day are not
        // limited.
        calendar.state().edit().setMinimumDate(minDate).setMaximumDate(maxDate).commit();
        CalendarDay calendarDay = CalendarDay.from(currentDate);

        // The day is selected, scrolled to and decorated only when the value is not flagged empty,
        // and it becomes the day used for the re-tap check.
        if (calendarDay != null && !viewModel.dateModel.iscurrentdateempty) {
            calendar.setDateSelected(calendarDay, true);
            calendar.setCurrentDate(calendarDay, true);
            oneDayCecorator.setDate(calendarDay);
            oldCalendarDay = calendarDay;
        }

        timePicker.setOnTimeChangedListener(new TimePicker.OnTimeChangedListener() {
            @Override
            public void onTimeChanged(TimePicker view, int hourOfDay, int minute) {
                executeEvent(12, null);
            }
        });

        calendar.setOnMonthChangedListener(new OnMonthChangedListener() {
            @Override
            public void onMonthChanged(MaterialCalendarView widget, CalendarDay date) {
                executeEvent(12, null);
            }
        });

        calendar.setOnDateChangedListener(new OnDateSelectedListener() {
            @Override
            public void onDateSelected(MaterialCalendarView widget, CalendarDay date, boolean selected) {
                DFListButtonView clearButton = null;

                if (viewModel.isPopupMode) {
                    // In popup mode the reset button lives in the dialog, so it is looked up there
                    // by id 12289. That popup is built only when manager is set.
                    clearButton = manager.getDialog().findViewById(12289);
                }else
                    clearButton = thisView.findViewById(12289);

                if (clearButton != null) {
                    clearButton.setSelected(false);
                    thisView.invalidate();
                }

                executeEvent(12, null);
                // 같은 날짜를 다시 선택하면 선택 해제로 본다.
                if (viewModel.dateModel.isAllowEmpty) {
                    if (oldCalendarDay != null && oldCalendarDay.getYear() == date.getYear() &&
                            oldCalendarDay.getMonth() == date.getMonth() && oldCalendarDay.getDay() == date.getDay()) {
                        oldCalendarDay = null;
                    } else {
                        oldCalendarDay = date;
                    }
                }

                oneDayCecorator.setDate(date);
                widget.invalidateDecorators();

                // Only inline mode sends the value on each tap. In popup mode it is delivered
                // later through command 31.
                if (!viewModel.dateModel.isEndInput) {
                    if (!viewModel.isPopupMode)
                        thisView.executeEvent(14, OnScript(-16777211, null));
                }
            }
        });

        // The calendar is a square of 350 dp, converted to pixels.
        int width = DFUtils.toDP(getContext(), 350);
        int height = width;

        pickerLayout.addView(calendar, new LinearLayout.LayoutParams(width, height));

        // The hour and minute wheels are found by the platform's internal ids, so recoloring
        // depends on the TimePicker layout containing NumberPickers with those ids.
        int datePickerId = Resources.getSystem().getIdentifier("hour", "id", "android");
        int minutePickerId = Resources.getSystem().getIdentifier("minute", "id", "android");
        int amPmId = Resources.getSystem().getIdentifier("amPm", "id", "android");

        NumberPicker np0 = timePicker.findViewById(datePickerId);
        NumberPicker np1 = timePicker.findViewById(minutePickerId);

        setNumberPickerTextColor(np0, fontColor);
        setNumberPickerTextColor(np1, fontColor);

        if (viewModel.dateModel.isTimePicker) {
            // Padding is applied on the left, right and bottom, with none on top.
            timePicker.setPadding(viewModel.dateModel.timePickerPadding, 0, viewModel.dateModel.timePickerPadding,  viewModel.dateModel.timePickerPadding);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT
                    , LinearLayout.LayoutParams.WRAP_CONTENT);
            params.gravity = Gravity.CENTER_VERTICAL;
            pickerLayout.addView(timePicker, params);
        }

        return pickerLayout;
    }


    // 해제 버튼을 만든다.
    public DFListButtonView makeResetButton() {
        // Returns null unless empty input is allowed, and callers check for null. The id 12289 is
        // how the listeners find the button, and its clicks go to this view's onClick.
        DFListButtonView ret = null;

        if (viewModel.dateModel.isAllowEmpty) {
            ret = new DFListButtonView(getContext(), resetButtonViewModel);
            ret.setId(12289);
            ret.setText(viewModel.dateModel.emptyString);
            ret.setOnClickListener(this);
            ret.updateTextViewColor();
            ret.applyRect();
        }

        return ret;
    }

    //####################################
    // 리셋버튼 클릭이벤트 ( 리셋버튼 = 해제 버튼 )
    //####################################
    @Override
    public void onClick(View view) {
        // Does nothing until the pickers are built. It fires event 12, clears the selection, sets
        // the time to 0:00 and marks the reset button as selected. viewModel.value is not changed
        // here, but the next getViewValue call finds no selection and stores an empty string.
        if (calendar != null && timePicker != null) {
            executeEvent(12, null);
            calendar.clearSelection();

            timePicker.setCurrentHour(0);
            timePicker.setCurrentMinute(0);

            DFListButtonView clearButton = null;

            if (viewModel.isPopupMode) {
                clearButton = manager.getDialog().findViewById(12289);
            }else
                clearButton = thisView.findViewById(12289);

            if (clearButton != null) {
                clearButton.setSelected(true);
                oneDayCecorator.setDate(null);      //데코레이터를 null 로 세팅하면 안됨(데이트 셋팅하는데 사용되는 객체라)
                calendar.invalidateDecorators();
            }
        }
    }

    /**
     * Public entry point for commands. It passes them to OnScript unchanged.
     */
    @Override
    public Object script(int command, Object object) {
        return OnScript(command, object);
    }

    /**
     * Must be called before the popup button is clicked. Without a manager no popup is attached.
     */
    public void setManager(DFManager manager) {
        this.manager = manager;
    }

    /**
     * Rebuilds the content through updateDTPLayout, which also refreshes the popup label in popup
     * mode.
     */
    @Override
    public void updateView() {
        updateDTPLayout();
    }
}
