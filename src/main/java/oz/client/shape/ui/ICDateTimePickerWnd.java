/*
 * Shows a popup dialog where the user picks a date, and a time as well when the display pattern
 * has time letters, then sends the chosen instant to native code. setComponentText, setMinDate,
 * setMaxDate and setAllowedEmpty fill the fields before any dialog opens. Open or onClick then
 * calls initDateTimePickerDialog, which builds a new DatePicker, TimePicker and empty-message
 * TextView from those fields. confirm reads the pickers, parses them into a Date and calls
 * nativeOnClick. The dismiss listener nulls the dialog and both pickers and sets isClosedPopup
 * back to true, so any code that touches dp, tp or mPopupDlg may only run while a dialog is open.
 */
package oz.client.shape.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.Typeface;
import android.os.Build;
import android.text.InputFilter;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import java.lang.reflect.Method;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import oz.main.OZStorage;
import oz.resource.OZAndroidResource;

public class ICDateTimePickerWnd extends OZInputComponent {
    /**
     * Resource key for the message shown in place of the pickers when the value is empty;
     * initDateTimePickerDialog looks it up through OZAndroidResource.getResource.
     */
    private final String TEXT_RES_EMPTY_MSG	= "datetimepicker.empty.msg";

    /**
     * Current value split into fields, with a 1-based month (12 for December), while DatePicker
     * months are 0-based, so dp.init subtracts 1. setComponentText refreshes hour and minute only
     * when the pattern has time letters.
     */
    int m_nYear;
    int m_nMonth;
    int m_nDay;
    int m_nHour;
    int m_nMinute;

    /**
     * Pattern left after setComponentText strips its prefixes; getMinMaxPattern also uses it as
     * the fallback pattern for min and max strings.
     */
    String m_pattern;
    String m_minDate;
    /**
     * Lower and upper bounds with 1-based months, filled by setMinDate and setMaxDate through
     * splitDate and read by setDatePickerMinMax and the clamp in initDateTimePickerDialog.
     */
    int minYear;
    int minMonth;
    int minDay;
    String m_maxDate;
    int maxYear;
    int maxMonth;
    int maxDay;
    /**
     * When both flags are true, the dialog opens on the empty message instead of the pickers,
     * unless isClickedDateTimePicker is set.
     */
    boolean m_isAllowedEmpty;
    boolean m_isEmpty;
    /**
     * Set by setComponentText when the pattern has a time letter; controls whether tp is added to
     * the dialog, shown and toggled.
     */
    boolean m_timePicker;

    /**
     * True while no dialog is up; onClick clears it after opening and the dismiss listener sets it
     * again. setCalendarDirection and onConfigurationChanged do nothing while it is true.
     */
    boolean isClosedPopup = true;
    /**
     * These views are rebuilt on every open, and dp, tp and mPopupDlg are set to null on dismiss.
     */
    Dialog mPopupDlg;
    TextView tv;
    DatePicker dp;
    TimePicker tp;
    /**
     * When true, the next build shows the pickers even for an empty value;
     * initDateTimePickerDialog resets it to false after reading it.
     */
    boolean isClickedDateTimePicker;

    // dialog size
    int m_popupDlgWidth;
    int m_popupDlgHeight;

    /**
     * Makes the component's background transparent, raises it above its siblings and creates the
     * paint used by realDraw.
     */
    public ICDateTimePickerWnd(Context context) {
        super(context, 59);

        setBackgroundColor(0);
        bringToFront();

        realDraw_paint = createPaintGraphicType();
    }

    /**
     * Decides whether the DatePicker shows its calendar view. Above API 10 it reads the picker's
     * max and min by reflection; a span under 14 days (14*24*60*60*1000 = 1,209,600,000 ms, still
     * within int range) returns false. A date-only picker returns true. With a time picker it
     * returns false on small devices; otherwise it resizes the calendar as a side effect. Any
     * reflection failure logs and returns false.
     */
    private boolean ableUseCalendar() {
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD_MR1) {
            try {
                long maxValue = (Long) dp.getClass().getMethod("getMaxDate").invoke(dp);
                long minValue = (Long) dp.getClass().getMethod("getMinDate").invoke(dp);
                long diff = maxValue - minValue;
                if (diff < 14 * 24 * 60 * 60 * 1000) {
                    return false;
                }
                if (m_timePicker == false) {
                    return true;
                } else {
                    if (OZStorage.isSmallDevice(getContext())) {
                        return false;
                    }
                    // This resize runs on every call, from setUseCalendar, onClick and
                    // onConfigurationChanged: the calendar is fixed at 200 dp high and, on API 16
                    // and above, shows 4 weeks.
                    ViewGroup view = (ViewGroup) dp.getClass().getMethod("getCalendarView").invoke(dp);
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) view.getLayoutParams();
                    layoutParams.height = OZStorage.DpToPx(getContext(), 200, false);
                    view.setLayoutParams(layoutParams);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        try {
                            Method m = view.getClass().getMethod("setShownWeekCount", int.class);
                            if (m != null) {
                                m.invoke(view, 4);
                            }
                        } catch (Exception e) {
                        }
                    }
                    return true;
                }
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        }
        return false;
    }

    /**
     * Clears focus first, so that an edit still in progress in a focused picker field ends before
     * the values are read.
     */
    final void confirm() {
        if (mPopupDlg != null) {
            if(mPopupDlg.getCurrentFocus() != null) {
                mPopupDlg.getCurrentFocus().clearFocus();
            }
        }
        // The 0-based month gets 1 added and each part is zero-padded, so month index 0, day 5,
        // hour 9 and minute 7 give "-01-05" and "09:07:00". tp is read even when it is not shown;
        // it then holds the hour and minute set at build time.
        String datePart = String.format("%s-%s-%s", dp.getYear(), String.format("%02d", dp.getMonth() + 1), String.format("%02d", dp.getDayOfMonth()));
        String timePart = String.format("%s:%s:00", String.format("%02d", tp.getCurrentHour()), String.format("%02d", tp.getCurrentMinute()));

        SimpleDateFormat sdf;
        sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        Date date;
        try {
            // If parsing fails, the current time is used so that native code still receives a
            // value.
            date = sdf.parse(String.format("%s %s", datePart, timePart));
        } catch (ParseException e) {
            Log.e("OZViewer", "Not supported pattern(confirm) : "+e.getLocalizedMessage());
            date = new Date();
        }

        // Passes true when the empty message is visible and false when the pickers are showing;
        // UpdateValue then runs in both cases.
        if (tv.getVisibility() == View.GONE) {
            nativeOnClick(date.getTime(), false);
        } else {
            nativeOnClick(date.getTime(), true);
        }

        UpdateValue();
    }

    /**
     * A string shaped as two digits, slash, two digits, slash, four digits is read as MM/dd/yyyy;
     * anything else uses the component's own pattern.
     */
    private String getMinMaxPattern(String minMaxDate) {
        if (minMaxDate.matches("^[0-9]{2}/[0-9]{2}/[0-9]{4}$")) {
            return "MM/dd/yyyy";
        } else {
            return m_pattern;
        }
    }

    /**
     * Builds a new dialog on each open. setDatePickerMinMax runs before dp.init, so the picker
     * already has its range when the start date is set.
     */
    private Dialog initDateTimePickerDialog() {
        dp = new DatePicker(getContext());
        tp = new TimePicker(getContext());
        tv = new TextView(getContext());

        dp.setPadding(OZStorage.padding_10, OZStorage.padding_10, OZStorage.padding_10, OZStorage.padding_10);
        dp.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        setDatePickerMinMax();
        tp.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        tp.setCurrentHour(m_nHour);
        tp.setCurrentMinute(m_nMinute);

        tv.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));

        // Clamps the start date only against the max, field by field: a year above maxYear takes
        // all three max fields, and a later month in maxYear takes the max month and day. The
        // lower bound is left to the range set on the picker.
        int year = m_nYear;
        int month = m_nMonth;
        int day = m_nDay;
        if (year > maxYear) {
            year = maxYear;
            month = maxMonth;
            day = maxDay;
        } else if (year == maxYear && month > maxMonth) {
            month = maxMonth;
            day = maxDay;
        } else if (year == maxYear && month == maxMonth && day > maxDay) {
            day = maxDay;
        }

        // The listener is attached only when the max day has one digit. When the user reaches the
        // max date, it rewrites the day field through the platform's internal "day" and
        // "numberpicker_input" ids, limited to 2 characters with a leading zero, so a maxDay of 5
        // shows "05". Missing ids are caught and logged.
        if (maxDay >= 10) {
            dp.init(year, month - 1, day, null);
        } else {
            dp.init(year, month - 1, day, new DatePicker.OnDateChangedListener() {
                @Override
                public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                    if (year == Integer.valueOf(maxYear).intValue()
                            && monthOfYear + 1 == Integer.valueOf(maxMonth).intValue() && dayOfMonth == Integer.valueOf(maxDay).intValue()) {
                        try {
                            int day = getResources().getIdentifier("day", "id", "android");
                            ViewGroup dayPicker = dp.findViewById(day);
                            int dayId = getResources().getIdentifier("numberpicker_input", "id", "android");
                            EditText et = dayPicker.findViewById(dayId);
                            InputFilter[] filterArray = new InputFilter[1];
                            filterArray[0] = new InputFilter.LengthFilter(2);
                            et.setFilters(filterArray);
                            et.setText("" + (maxDay > 9 ? "" : "0") + maxDay + "");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
            if (year == maxYear && month == maxMonth && day == maxDay)
                dp.updateDate(maxYear, maxMonth, maxDay);
        }

        // Runs after the range is set, because ableUseCalendar reads the picker's min and max.
        setUseCalendar();

        initProp();

        // Collected here and attached in one step by addToolbarButtons at the end.
        List<ToolbarButtonInfo> buttons = new ArrayList<ToolbarButtonInfo>();

        OZInputComponentDialogBuilder dialogBuilder = new OZInputComponentDialogBuilder(this, getContext());
        dialogBuilder.setTitle(getTooltip_2());
        dialogBuilder.setMinWidth(OZStorage.DpToPx(getContext(), 550, true, true, true));

        // Both pickers go into the container with id 12000, which onClick and
        // onConfigurationChanged later fetch as a LinearLayout to read its orientation and set its
        // minimum size.
        dialogBuilder.addView(dp, 12000);
        if (m_timePicker) {
            tp.setPadding(OZStorage.padding_10, 0, OZStorage.padding_10, OZStorage.padding_10);
            dialogBuilder.addView(tp, 12000);
        }
        // The pickers show unless empty values are allowed, the value is empty and the pickers
        // were not explicitly requested; in that case only the message stays visible.
        if (isClickedDateTimePicker || !m_isAllowedEmpty || !m_isEmpty) {
            tv.setVisibility(View.GONE);
        } else {
            dp.setVisibility(View.GONE);
            if (m_timePicker)
                tp.setVisibility(View.GONE);
        }

        // The init button starts enabled only when the pickers are visible.
        setEnableInitBtn(dp.getVisibility() == View.VISIBLE);
        isClickedDateTimePicker = false;

        // Without icon type and previous/next, use the native dialog buttons, else draw a toolbar
        if (!m_isIconType && !isEnablePrevNext()) {
            // Without a tooltip, a fixed title and the info icon are used.
            if (!hasTooltip()) {
                dialogBuilder.getBuilder().setTitle("DateTimePicker");
                dialogBuilder.getBuilder().setIcon(android.R.drawable.ic_dialog_info);
                dialogBuilder.setUseCustomTitle(0);
            } else {
                dialogBuilder.setUseCustomTitle(240);
            }

            // Confirming sends the value; cancelling only calls UpdateValue and sends nothing.
            dialogBuilder.getBuilder().setPositiveButton(OZAndroidResource.getResource(60014), new Dialog.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    confirm();
                }
            });
            dialogBuilder.getBuilder().setNegativeButton(OZAndroidResource.getResource(60015), new Dialog.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    UpdateValue();
                }
            });
            dialogBuilder.getBuilder().setView(dialogBuilder.createCustomView());

        } else {
            // Toolbar branch: the actions are toolbar buttons rather than the dialog's own
            // buttons.
            dialogBuilder.setUseCustomView(true);

            initBtn = getInitButton(!isEnableInitBtn());
            if (m_isAllowedEmpty == true) {
                tv.setGravity(Gravity.CENTER);
                tv.setText(OZAndroidResource.getResource(TEXT_RES_EMPTY_MSG));
                tv.setTextSize(20);
                // Tapping the empty message swaps back to the pickers and re-enables the init
                // button with its normal drawable.
                tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (v.getVisibility() != View.GONE) {
                            v.setVisibility(View.GONE);
                            dp.setVisibility(View.VISIBLE);
                            if (m_timePicker)
                                tp.setVisibility(View.VISIBLE);

                            initBtn.setClickable(true);
                            changeDrawable(initBtn, "resource/default_btn_empty@2x.png", m_isIconType);
                        }
                    }
                });
                dialogBuilder.addView(tv, 12000);
                // The init button does the reverse: it shows the message, hides the pickers, and
                // then disables itself with the dimmed drawable, so a later confirm reports the
                // flag as true.
                buttons.add(new ToolbarButtonInfo(this, initBtn, 2, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        tv.setVisibility(View.VISIBLE);
                        dp.setVisibility(View.GONE);
                        if (m_timePicker)
                            tp.setVisibility(View.GONE);

                        v.setClickable(false);
                        changeDrawable(initBtn, "resource/default_btn_empty_d@2x.png", m_isIconType);
                    }
                }));
            }

            buttons.add(new ToolbarButtonInfo(this, getCancelButton(), 4, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UpdateValue();
                    endIgnoreScrollEvent();
                    mPopupDlg.dismiss();
                }
            }));

            // Confirming goes through chooseConfirmAction instead of calling confirm directly.
            buttons.add(new ToolbarButtonInfo(this, getConfirmButton(), 3, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    chooseConfirmAction(new Object());
                }
            }));

            if (isEnablePrevNext() && isShowPrevNextBtn()) {
                // Each of prev and next disables itself before acting, so a second tap before the
                // dialog closes returns early. It confirms first, because closing the dialog nulls
                // the pickers.
                buttons.add(new ToolbarButtonInfo(this, getPrevButton(), 0, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!isShowPrevBtn() || !v.isClickable()) {
                            return;
                        }
                        v.setClickable(false);
                        confirm();
                        showPrevNextComp(getPrevCompId(), true);
                        closeInputComponentDialog();
                    }
                }));
                buttons.add(new ToolbarButtonInfo(this, getNextButton(), 1, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!isShowNextBtn() || !v.isClickable()) {
                            return;
                        }
                        v.setClickable(false);
                        confirm();
                        showPrevNextComp(getNextCompId(), false);
                        closeInputComponentDialog();
                    }
                }));
            }
        }

        addToolbarButtons(dialogBuilder, buttons);

        return dialogBuilder.create();
    }

    /**
     * Reports whether a pattern has an hour, minute, second or millisecond letter. Quoted literals
     * are removed first, and an unclosed quote removes the rest of the pattern. For example,
     * "yyyy-MM-dd 'at' HH" becomes "yyyy-MM-dd  HH" and returns true, while "yyyy 'h'" becomes
     * "yyyy " and returns false. A capital M is a month letter and does not count; "STRING"
     * returns false.
     */
    private boolean isExistTimePattern(String pattern) {
        StringBuilder dateTimePattern = new StringBuilder(pattern);
        int quoteBegin;
        int quoteEnd;

        // strip quoted literals before looking for time letters
        while ((quoteBegin = dateTimePattern.indexOf("'")) > -1) {
            quoteEnd = dateTimePattern.indexOf("'", quoteBegin + 1);
            if (quoteEnd > -1) {
                dateTimePattern.delete(quoteBegin, quoteEnd + 1);
            } else {
                dateTimePattern.delete(quoteBegin, dateTimePattern.length());
            }
        }

        String tmpPattern = dateTimePattern.toString();

        boolean isTime = false;
        if (!tmpPattern.equalsIgnoreCase("STRING")) {
            if (tmpPattern.indexOf("H") >= 0) {
                isTime = true;
            } else if (tmpPattern.indexOf("h") >= 0) {
                isTime = true;
            } else if (tmpPattern.indexOf("m") >= 0) {
                isTime = true;
            } else if (tmpPattern.indexOf("S") >= 0) {
                isTime = true;
            } else if (tmpPattern.indexOf("s") >= 0) {
                isTime = true;
            }
        }

        return isTime;
    }

    /**
     * confirm must run before dismiss, because the dismiss listener sets dp and tp to null.
     */
    @Override
    protected boolean OnConfirmClick(Object obj) {
        // save value before destory component
        confirm();
        endIgnoreScrollEvent();
        mPopupDlg.dismiss();
        return true;
    }

    /**
     * Delete clears to the empty message only when empty values are allowed; otherwise it changes
     * nothing and returns false.
     */
    @Override
    protected boolean OnDelKeyPress(KeyEvent event) {
        if (m_isAllowedEmpty == true) {
            tv.setVisibility(View.VISIBLE);
            dp.setVisibility(View.GONE);
            if (m_timePicker)
                tp.setVisibility(View.GONE);

            super.initBtn.setClickable(false);
            changeDrawable(super.initBtn, "resource/default_btn_empty_d@2x.png", m_isIconType);
            return true;
        }
        return false;
    }

    /**
     * Escape discards the picker state and restores the shown value with UpdateValue before
     * closing.
     */
    @Override
    protected boolean OnESCKeyPress(KeyEvent event) {
        UpdateValue();
        endIgnoreScrollEvent();
        closeInputComponentDialog();
        return true;
    }

    /**
     * Enter sends the picked value, then closes.
     */
    @Override
    protected boolean OnEnterKeyPress(KeyEvent event) {
        confirm();
        endIgnoreScrollEvent();
        closeInputComponentDialog();
        return true;
    }

    /**
     * Sends the value before moving, since closing destroys the pickers.
     */
    @Override
    protected boolean OnNextClick(Object obj) {
        // save value to move next component
        confirm();
        showPrevNextComp(getNextCompId(), false);
        closeInputComponentDialog();
        return true;
    }

    /**
     * Shift+Tab moves to the previous component and Tab to the next, after the value is sent.
     */
    @Override
    protected boolean OnTabKeyPress(KeyEvent event) {
        boolean isShiftDown = event.isShiftPressed();

        // save value to move next(prev) component
        confirm();
        showPrevNextComp(isShiftDown ? getPrevCompId() : getNextCompId(), isShiftDown);
        closeInputComponentDialog();
        return true;
    }

    /**
     * When the keyboard is up, it is removed and scroll events are ignored for 200 ms before the
     * dialog opens; ignoring ends before onClick so the dialog opens normally.
     */
    @Override
    protected void Open() {
        super.Open();
        if(isOpenKeyboard()) {
            removeKeyboardByDummy();
            beginIgnoreScrollEvent();
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    endIgnoreScrollEvent();
                    onClick();
                }
            }, 200);
        } else {
            onClick();
        }
    }

    /**
     * Dismissing here also triggers the dismiss listener, which clears the fields and calls this
     * method again; by then mPopupDlg is null, so only the base call runs.
     */
    @Override
    protected void closeInputComponentDialog() {
        if (mPopupDlg != null) {
            mPopupDlg.dismiss();
        }
        super.closeInputComponentDialog();
    }

    /**
     * Strips the pattern's prefix: "date_yyyy/MM/dd" becomes "yyyy/MM/dd", and a leading "d_" or
     * "D_" loses two characters. "STRING" and patterns starting with "ggge" or "ge" become
     * "yyyy-MM-dd". The time is then split with the default Calendar. Hour and minute keep their
     * old values when the pattern has no time letter.
     */
    protected void setComponentText(String type, long time, boolean isEmpty) {
        if (type.startsWith("date_")) {
            type = type.substring(5);
        } else if (type.startsWith("d_") || type.startsWith("D_")) {
            type = type.substring(2);
        } else if ("STRING".equals(type)) {
            type = "yyyy-MM-dd";
        }

        if (type.startsWith("ggge") || type.startsWith("ge")) {
            type = "yyyy-MM-dd";
        }
        m_pattern = type;
        m_isEmpty = isEmpty;

        Date date = new Date(time);

        Calendar c = Calendar.getInstance();
        c.setTime(date);

        // Same layout as splitDate returns: year, 1-based month, day, hour, minute.
        int[] datePart = new int[5];

        datePart[0] = c.get(Calendar.YEAR);
        datePart[1] = c.get(Calendar.MONTH) + 1;
        datePart[2] = c.get(Calendar.DATE);

        datePart[3] = c.get(Calendar.HOUR_OF_DAY);
        datePart[4] = c.get(Calendar.MINUTE);

        m_nYear = datePart[0];
        m_nMonth = datePart[1];
        m_nDay = datePart[2];

        if (isExistTimePattern(this.m_pattern)) {
            m_timePicker = true;
            m_nHour = datePart[3];
            m_nMinute = datePart[4];
        } else {
            m_timePicker = false;
        }
    }

    /**
     * Applies the bounds to the picker. Max is set to the end of its day and min to the start of
     * its day, so both limit days can be picked. If max falls before min, the fixed wide range
     * written here is used instead. Any failure is logged and leaves the picker's range unchanged.
     */
    private void setDatePickerMinMax() {
        // set min max
        try {
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
            // The fields are joined without zero-padding, such as "-3-7", which SimpleDateFormat
            // still parses as numbers.
            Date maxDate = dateFormat.parse(this.maxYear + "-" + this.maxMonth + "-" + this.maxDay + " " + "23:59:59.999");
            Date minDate = dateFormat.parse(this.minYear + "-" + this.minMonth + "-" + this.minDay + " " + "00:00:00.000");
            // check should make min max case
            if (maxDate.getTime() < minDate.getTime()) {
                maxDate = dateFormat.parse("9998-12-31 23:59:59.999");
                minDate = dateFormat.parse("1753-01-01 00:00:00.000");
            }
            // Set by reflection, max before min.
            dp.getClass().getMethod("setMaxDate", long.class).invoke(dp, maxDate.getTime());
            dp.getClass().getMethod("setMinDate", long.class).invoke(dp, minDate.getTime());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Parses a date string into {year, 1-based month, day, hour, minute}. Unless the pattern is
     * "STRING", a pattern missing any of "yy", "MM" or "dd" is replaced by "yyyy-MM-dd" plus its
     * tail from the first hour or minute letter. Both letters must be present; with only one of
     * them Math.min gives -1 and no tail is added. For example, "MM/dd HH:mm" lacks "yy", so the
     * indexes are 6 and 9 and the result is "yyyy-MM-ddHH:mm".
     */
    private int[] splitDate(String date, String pattern) {
        Date curruntDate;
        int[] datePart = new int[5];
        try {
            if (!pattern.equalsIgnoreCase("STRING")) {
                if (pattern.indexOf("yy") < 0 || pattern.indexOf("MM") < 0 || pattern.indexOf("dd") < 0) {
                    int idx1 = pattern.indexOf("H") == -1 ? pattern.indexOf("h") : pattern.indexOf("H");
                    int idx2 = pattern.indexOf("m");
                    String origPattern = pattern;
                    pattern = "yyyy-MM-dd";
                    int pattStartIdx = Math.min(idx1, idx2);
                    if (pattStartIdx != -1) {
                        String timePatt = origPattern.substring(pattStartIdx);
                        if (!"".equals(timePatt)) {
                            pattern += timePatt;
                        }
                    }
                }
            }
            SimpleDateFormat dateFormat = new SimpleDateFormat(pattern, OZStorage.getViewerLocale());
            // An empty string means the current time.
            if ("".equals(date)) {
                curruntDate = new Date();
            } else {
                curruntDate = dateFormat.parse(date);
            }
        } catch (Exception e) {
            Log.e("OZViewer", "Not supported pattern : "+e.getLocalizedMessage());
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", OZStorage.getViewerLocale());
            try {
                curruntDate = dateFormat.parse(date);
            } catch (ParseException e1) {
                Log.e("OZViewer", "Not supported text : "+e1.getLocalizedMessage());
                curruntDate = new Date();
            }
        }

        Calendar c = Calendar.getInstance();
        c.setTime(curruntDate);

        datePart[0] = c.get(Calendar.YEAR);
        datePart[1] = c.get(Calendar.MONTH) + 1;
        datePart[2] = c.get(Calendar.DATE);

        datePart[3] = c.get(Calendar.HOUR_OF_DAY);
        datePart[4] = c.get(Calendar.MINUTE);
        return datePart;
    }

    /**
     * Keeps the raw string, but only year, month and day are stored for the bound; hour and minute
     * are dropped.
     */
    protected void setMinDate(String minDate) {
        this.m_minDate = minDate;
        int[] minDatePart = splitDate(minDate, getMinMaxPattern(minDate));
        this.minYear = minDatePart[0];
        this.minMonth = minDatePart[1];
        this.minDay = minDatePart[2];
    }

    /**
     * Mirror of setMinDate for the upper bound, also read by the clamp and the max-day listener.
     */
    protected void setMaxDate(String maxDate) {
        this.m_maxDate = maxDate;
        int[] maxDatePart = splitDate(maxDate, getMinMaxPattern(maxDate));
        this.maxYear = maxDatePart[0];
        this.maxMonth = maxDatePart[1];
        this.maxDay = maxDatePart[2];
    }

    protected void setAllowedEmpty(boolean allow) {
        this.m_isAllowedEmpty = allow;
    }

    /**
     * On a turn while the dialog is open, redoes the calendar or time-picker layout and the
     * container's minimum size as onClick does, then passes the change to the base class.
     */
    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        if (!isClosedPopup) {
            if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE || newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {

                if (hasTooltip())
                    onDialogChangeOrientation(mPopupDlg);

                if (ableUseCalendar()) {
                    setCalendarDirection();
                } else if (m_timePicker) {
                    setTimePickerOrientation();
                }

                /*
                 * Calculate whether the calendar can contain everything.
                 */
                dp.measure(0, 0);
                int dateWidth = dp.getMeasuredWidth();
                int dateHeight = dp.getMeasuredHeight();
                if (tp.getParent() != null) {
                    tp.measure(0, 0);
                    int orientation = ((LinearLayout) mPopupDlg.findViewById(12000)).getOrientation();
                    // HORIZONTAL: 0, VERTICAL: 1
                    if (orientation == android.widget.LinearLayout.HORIZONTAL) {
                        dateWidth += tp.getMeasuredWidth();
                    } else {
                        dateHeight += tp.getMeasuredHeight();
                    }
                }
                mPopupDlg.findViewById(12000).setMinimumWidth(dateWidth + OZStorage.padding_20);
                mPopupDlg.findViewById(12000).setMinimumHeight(dateHeight + OZStorage.padding_20);
            }
        }
        super.onConfigurationChanged(newConfig);
    }

    /**
     * Opens the dialog only for an enabled eform component when no dialog is open, none is in
     * progress and the base class allows it. openInputComponentDialog is called first, and the
     * open is undone if status 64 or 32 is set.
     */
    public void onClick() {
        if (isEform() && getComponentEnabled() && nativeEnableInputAll()) {
            if (mPopupDlg == null && isClosedPopup && ableOpenInputComponentDialog()) { // if use Dialog type, this
                                                                                        // condition is (success dialog
                                                                                        // open/close && if exists
                                                                                        // another component Dialog not
                                                                                        // open)
                openInputComponentDialog(this);
                isClosedPopup = false;
                nativeOnFocus(true);
                if (isStatus(new int[]{64, 32})) {
                    nativeOnFocus(false);
                    closeInputComponentDialog();
                    return;
                }

                updateHighlightRect();

                mPopupDlg = initDateTimePickerDialog();
                mPopupDlg.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        nativeOnFocus(false);
                        isClosedPopup = true;
                        mPopupDlg = null;
                        dp = null;
                        tp = null;
                        closeInputComponentDialog();
                    }
                });
                // The dialog is shown before the lookups below, since its views are installed when
                // it is shown.
                mPopupDlg.show();

                // set default focus for alert dialog
                View defaultView = mPopupDlg.findViewById(9999);
                defaultView.setFocusable(true);
                defaultView.setFocusableInTouchMode(true);
                defaultView.requestFocus();

                onDialogChangeOrientation(mPopupDlg);

                if (ableUseCalendar()) {
                    setCalendarDirection();
                } else if (m_timePicker) {
                    setTimePickerOrientation();
                }

                /*
                 * Calculate whether the calendar can contain everything.
                 */
                dp.measure(0, 0);
                int dateWidth = dp.getMeasuredWidth();
                int dateHeight = dp.getMeasuredHeight();
                if (tp.getParent() != null) {
                    tp.measure(0, 0);
                    int orientation = ((LinearLayout) mPopupDlg.findViewById(12000)).getOrientation();
                    // HORIZONTAL: 0, VERTICAL: 1
                    if (orientation == android.widget.LinearLayout.HORIZONTAL) {
                        dateWidth += tp.getMeasuredWidth();
                    } else {
                        dateHeight += tp.getMeasuredHeight();
                    }
                }
                mPopupDlg.findViewById(12000).setMinimumWidth(dateWidth + OZStorage.padding_20);
                mPopupDlg.findViewById(12000).setMinimumHeight(dateHeight + OZStorage.padding_20);
            } else if (isInputRender() && !ableOpenInputComponentDialog() && getOpenDialogComponent() != this) {
                onCloseInputComponent(false);
            }
        }

        // When no dialog resulted, the status and highlight are reset so the component does not
        // stay highlighted.
        if (mPopupDlg == null) {
            setStatus(0);
            clearHighlightRect();
        }
    }

    /**
     * Draws no text itself: it records the bounds each time and draws the highlight only in
     * highlight mode and while not disposed.
     */
    @Override
    protected void realDraw(Canvas canvas, float x, float y, float width, float height, float distH, int status,
            Typeface textFont) {
        setComponentBounds(x, y, width, height, distH);

        if (isHighlightMode() && !_isDispose) {
            drawHighlightRect(canvas, x, y, width, height, distH, status, textFont);
        }
    }

    /**
     * Changes the calendar layout only when the space is too small. The screen's short-side length
     * (height in landscape, width in portrait) is converted with OZStorage.DpPerPx and compared
     * with 550, the same width passed to setMinWidth, plus the status bar in portrait. When space
     * is short, the picker's first internal child is laid out side by side in landscape and
     * stacked in portrait, and its second child (the calendar) is set to 90% of that length.
     */
    private void setCalendarDirection() {
        if (isClosedPopup || Build.VERSION.SDK_INT <= Build.VERSION_CODES.GINGERBREAD_MR1)
            return;

        boolean isLandscape = OZStorage.IsDisplayLandscape(getContext());
        // supported version 3.2(11) and above
        Point p = OZStorage.getScreenSize(getContext());
        float activitySize = (isLandscape ? p.y : p.x) / OZStorage.DpPerPx(getContext(), true);
        float layoutSize = 550;

        if (activitySize >= layoutSize + (!isLandscape ? OZStorage.PxToDp(getContext(),
                OZStorage.getStatusBarHeight(getContext()), false) : 0))
            return;

        try {
            // Relies on the DatePicker's internal child order; a different layout throws and is
            // caught and logged.
            LinearLayout baseLayout = (LinearLayout) dp.getChildAt(0);
            baseLayout.setGravity(android.view.Gravity.CENTER_VERTICAL);
            baseLayout.setPadding(OZStorage.DpToPx(getContext(), 10, true), 0, 0, 0);
            ViewGroup viewGroup = (ViewGroup) baseLayout.getChildAt(1);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) viewGroup.getLayoutParams();
            layoutParams.leftMargin = 0;
            layoutParams.height = OZStorage.DpToPx(getContext(), activitySize * 0.9f, false, true, true);
            if (isLandscape) {
                baseLayout.setOrientation(LinearLayout.HORIZONTAL);
                layoutParams.bottomMargin = 0;
            } else {
                baseLayout.setOrientation(LinearLayout.VERTICAL);
                layoutParams.bottomMargin = OZStorage.DpToPx(getContext(), 20, false);
            }
            // supported version 4.1(16) and above
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                try {
                    Method m = viewGroup.getClass().getMethod("setShownWeekCount", int.class);
                    if (m != null) {
                        m.invoke(viewGroup, 4);
                    }
                } catch (Exception e) {
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only on small devices with a time picker: the container stacks the pickers in portrait and
     * places them side by side in landscape.
     */
    private void setTimePickerOrientation() {
        if (mPopupDlg == null) {
            return;
        }

        if (m_timePicker && OZStorage.isSmallDevice(getContext())) {
            ((LinearLayout) mPopupDlg.findViewById(12000))
                    .setOrientation(!OZStorage.IsDisplayLandscape(getContext()) ? LinearLayout.VERTICAL : LinearLayout.HORIZONTAL);
        }
    }

    /**
     * Turns the calendar view on or off by reflection, based on ableUseCalendar; from the dialog
     * build this also applies ableUseCalendar's resizing.
     */
    private void setUseCalendar() {
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.GINGERBREAD_MR1)
            return;
        try {
            Method m = dp.getClass().getMethod("setCalendarViewShown", boolean.class);
            if (ableUseCalendar()) {
                m.invoke(dp, true);
            } else {
                m.invoke(dp, false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Receives the chosen instant in epoch milliseconds, with true when the empty message was
     * showing at confirm.
     */
    public native void nativeOnClick(long millis, boolean isFormat);
}
