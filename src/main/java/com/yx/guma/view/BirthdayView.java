/*
 * Provides a three-wheel appointment picker whose wheels, despite their year, month and day names,
 * hold a date, an hour and a minute. After inflation, initView builds three date strings, an hour
 * list within 9 to 17 and a minute list of 0 and 30, trimmed for today using the current time plus
 * 30 minutes, and binds them to the wheels. When a wheel stops scrolling, its listener rebuilds
 * the lists that depend on it, date then hours then minutes, and resetTime reports the chosen slot
 * through onResetTimeCallback. The adapters read the shared lists and selected-index fields to
 * draw and highlight items.
 */
package com.yx.guma.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.xs.gumaapp.activity.R;
import com.yx.guma.global.AppContext;
import com.yx.guma.utils.DensityUtils;
import com.yx.guma.utils.StringUtils;
import com.yx.guma.view.wheel.AbstractWheel;
import com.yx.guma.view.wheel.AbstractWheelTextAdapter;
import com.yx.guma.view.wheel.OnWheelChangedListener;
import com.yx.guma.view.wheel.OnWheelScrollListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class BirthdayView extends LinearLayout {
    Context context;

    /**
     * Must be called before the user finishes scrolling any wheel, because each scroll-finished
     * listener calls resetTime, which uses this callback without a null check.
     */
    public void setOnResetTimeCallback(onResetTimeCallback mResetTimeCallback){
        this.mResetTimeCallback = mResetTimeCallback;
    }

    public BirthdayView(Context context) {
        this(context, null);
    }

    public BirthdayView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BirthdayView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;

    }

    /**
     * The wheels are child views from the layout, so initView runs here, after inflation, where
     * findViewById can find them; the constructors run too early.
     */
    protected void onFinishInflate() {
        super.onFinishInflate();
        initView();
    }

    /**
     * year_wheel holds dates from daysList, month_wheel hours from hoursList and day_wheel minutes
     * from minutesList.
     */
    AbstractWheel year_wheel, month_wheel, day_wheel;
    /**
     * Date wheel index kept current by its changing listener; 0 is the first entry, which
     * resetHours and resetMinutes treat as today when firstDayIsToday is true.
     */
    private int dayIndex;
    private int hourIndex;
	private int minutesIndex;
    private List<String> daysList;
    private List<String> minutesList;
    private List<String> hoursList;
    /**
     * Item indexes the adapters compare against to draw the selected row in R.color.tc333 and the
     * others in R.color.tc999.
     */
    private int selectedDay;
    private int selectedHour;
    private int selectedMinute;
	private String selectedMinutes;
    /**
     * Cleared only in the fixed-date window of initView, when the first offered date is not today;
     * then every date gets the full 9 to 17 hours and both minute options.
     */
    private boolean firstDayIsToday = true;
    onResetTimeCallback mResetTimeCallback;

    /**
     * 初始化日期、小时、分钟选择轮，以当前时间推算可选时间
     */
    private void initView() {
        AppContext globolContext = (AppContext) context
                .getApplicationContext();

        long time;
        // A stored server timestamp in milliseconds takes precedence over the device clock; a
        // non-numeric value makes Long.parseLong throw NumberFormatException.
        String timeStr = globolContext.getProperty("server_time_stamp");
        if (StringUtils.isNullOrEmpty(timeStr)) {
            time = System.currentTimeMillis();
        } else {
            time = Long.parseLong(timeStr);
        }
        daysList = new ArrayList<String>();

        Date date = new Date(time);
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        int year = calendar.get(Calendar.YEAR);
        int month = (calendar.get(Calendar.MONTH) + 1);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        int dayOfYear = calendar.get(Calendar.DAY_OF_YEAR);

        // Inside a hard-coded February window the date list comes from fixed strings instead of
        // the next three days, and the first entry is today only on the two earliest days of that
        // window.
        if (year == 2018 && month == 2) {
            if (day > 8 && day <= 21) {
                if (day >= 11 && day <= 21) {
                    firstDayIsToday = false;
                    daysList.add("2018-02-22");
                    daysList.add("2018-02-23");
                    daysList.add("2018-02-24");
                } else if (day == 9) {
                    daysList.add("2018-02-09");
                    daysList.add("2018-02-10");
                    daysList.add("2018-02-22");
                } else if (day == 10) {
                    daysList.add("2018-02-10");
                    daysList.add("2018-02-22");
                    daysList.add("2018-02-23");
                }
            } else {
                for (int i = 0; i < 3; i++) {
                    daysList.add(getFetureDate(dayOfYear, i));
                }
            }
        } else {
            // Normal case: today, tomorrow and the day after, formatted by getFetureDate.
            for (int i = 0; i < 3; i++) {
                daysList.add(getFetureDate(dayOfYear, i));
            }
        }


        minutesList = new ArrayList<String>();
        dayIndex = 0;

        // The hour and minute below are read from the time 30 minutes after now.
        long peridMs = 60000l * 30;
        time += peridMs;

        Calendar mCalendar = Calendar.getInstance();
        mCalendar.setTimeInMillis(time);

        hoursList = new ArrayList<String>();
        int currentHour = mCalendar.get(Calendar.HOUR_OF_DAY);

        // Before 9 on the same day the first hour becomes 9 while the minute still comes from the
        // shifted time; a shift past midnight keeps hour 0 and falls to the blank case below.
        if (currentHour < 9 && currentHour >= 0
                && mCalendar.get(Calendar.DAY_OF_YEAR) == dayOfYear) {
            currentHour = 9;
        }

        // Minutes 1 to 30 keep the current hour with 0 and 30, or only 30 at 17; otherwise the
        // hour moves up one. Examples: 10:10 shifts to 10:40, giving hours 11 to 17; 16:50 shifts
        // to 17:20, giving hour 17 with minute 30 only.
        if ((currentHour >= 9) && (currentHour <= 17)) {
            int currentMinuts = mCalendar.get(Calendar.MINUTE);
            if ((currentMinuts > 0) && (currentMinuts <= 30)) {
				selectedMinutes = "30";
                if(currentHour == 17){
                    minutesList.add("30");
                }else{
                    minutesList.add("0");
                    minutesList.add("30");
                }
            } else {
				selectedMinutes = "0";
                currentHour++;
                minutesList.add("0");
                minutesList.add("30");
            }

            // After the increment the hour can reach 18, for example 17:10 shifted to 17:40, which
            // leaves no slot today, so both wheels get a single blank entry.
            if ((currentHour >= 9) && (currentHour <= 17)) {
                for (int i = currentHour; i <= 17; i++) {
                    hoursList.add(i + "");
                }
            } else {
                hoursList.add("");
                minutesList.clear();
                minutesList.add("");
            }

        } else {
            // A shifted time outside 9 to 17, such as 17:40 giving 18:10, also yields one blank
            // hour and one blank minute.
            hoursList.add("");
            minutesList.add("");
        }

        // Overrides the today-based trimming when the first date is not today.
        if (!firstDayIsToday) {
            hoursList.clear();
            minutesList.clear();
            for (int i = 9; i <= 17; i++) {
                hoursList.add(i + "");
            }
            minutesList.add("0");
            minutesList.add("30");
        }

        year_wheel = (AbstractWheel) findViewById(R.id.userinfor_selectbirthday_year_wheel);
        month_wheel = (AbstractWheel) findViewById(R.id.userinfor_selectbirthday_month_wheel);
        day_wheel = (AbstractWheel) findViewById(R.id.userinfor_selectbirthday_day_wheel);

        // Each wheel starts on item 0, matching the selected-index fields, which default to 0.
        year_wheel.setViewAdapter(new YearWheelAdapter(context, daysList));
        year_wheel.setCurrentItem(0);

        month_wheel.setViewAdapter(new MonthWheelAdapter(context, hoursList));
        month_wheel.setCurrentItem(0);

        day_wheel.setViewAdapter(new DayWheelAdapter(context, minutesList));
        day_wheel.setCurrentItem(0);

        year_wheel.addChangingListener(new OnWheelChangedListener() {

            @Override
            public void onChanged(AbstractWheel wheel, int oldValue,
                                  int newValue) {
                // Records the date index for resetHours and resetMinutes, which branch on whether
                // the first date is chosen.
                dayIndex = wheel.getCurrentItem();

            }
        });

        year_wheel.addScrollingListener(new OnWheelScrollListener() {
            public void onScrollingStarted(AbstractWheel wheel) {
                ((AbstractWheelTextAdapter) year_wheel.getViewAdapter())
                        .notifyDataChangedEvent();
            }

            // Order matters: hours are rebuilt for the new date, then minutes for those hours, and
            // only then is the slot reported, so resetTime reads the fresh lists.
            public void onScrollingFinished(AbstractWheel wheel) {
                selectedDay = wheel.getCurrentItem();
                resetHours();
                resetMinutes();
                resetTime();
                ((AbstractWheelTextAdapter) year_wheel.getViewAdapter())
                        .notifyDataChangedEvent();
            }
        });

        month_wheel.addChangingListener(new OnWheelChangedListener() {

            @Override
            public void onChanged(AbstractWheel wheel, int oldValue,
                                  int newValue) {

            }
        });

        month_wheel.addScrollingListener(new OnWheelScrollListener() {
            public void onScrollingStarted(AbstractWheel wheel) {
                ((AbstractWheelTextAdapter) month_wheel.getViewAdapter())
                        .notifyDataChangedEvent();
              }

            public void onScrollingFinished(AbstractWheel wheel) {
                // Changing the hour rebuilds only the minutes; the date list is unaffected.
                selectedHour = wheel.getCurrentItem();
				resetMinutes();
				resetTime();
				((AbstractWheelTextAdapter) month_wheel.getViewAdapter())
						.notifyDataChangedEvent();
            }
        });

        day_wheel.addChangingListener(new OnWheelChangedListener() {

            @Override
            public void onChanged(AbstractWheel wheel, int oldValue,
                                  int newValue) {

            }
        });

        day_wheel.addScrollingListener(new OnWheelScrollListener() {
            public void onScrollingStarted(AbstractWheel wheel) {

                ((AbstractWheelTextAdapter) day_wheel.getViewAdapter())
                        .notifyDataChangedEvent();
                DayWheelAdapter d = new DayWheelAdapter(context, minutesList);
            }

            public void onScrollingFinished(AbstractWheel wheel) {
                // The minute wheel changes no list, so only the slot is reported.
                selectedMinute = wheel.getCurrentItem();
				resetTime();
                ((AbstractWheelTextAdapter) day_wheel.getViewAdapter())
                        .notifyDataChangedEvent();
            }
        });

    }

    /**
     * Rebuilds hoursList for the chosen date and rebinds month_wheel with a new adapter at its
     * first item. Other dates get 9 to 17; today is recomputed from the device clock plus 30
     * minutes with the same minute rules as initView.
     */
    private void resetHours() {
        hoursList.clear();
        if (dayIndex != 0 || !firstDayIsToday) {
            for (int i = 9; i <= 17; i++) {
                hoursList.add(i + "");
            }
        } else {
			minutesList.clear();
			long time = System.currentTimeMillis();

            long peridMs = 60000l * 30;
            time += peridMs;

            Calendar mCalendar = Calendar.getInstance();
            mCalendar.setTimeInMillis(time);

            int currentHour = mCalendar.get(Calendar.HOUR_OF_DAY);
            // Unlike initView, hour 0 is not lifted to 9 here, so a shifted time just after
            // midnight gives a blank hour.
            if ((currentHour > 0) && (currentHour < 9)) {
                currentHour = 9;
            }
            if ((currentHour >= 9 ) && (currentHour <= 17)) {
                int currentMinuts = mCalendar.get(Calendar.MINUTE);

                if ((currentMinuts > 0) && (currentMinuts <= 30)) {
                    if(currentHour == 17){
                        minutesList.add("30");
                    }else{
                        minutesList.add("0");
                        minutesList.add("30");
                    }
                } else {
                    currentHour++;
					minutesList.add("0");
					minutesList.add("30");
                }

                if ((currentHour >= 9) && (currentHour <= 17)) {
                    for (int i = currentHour; i <= 17; i++) {
                        hoursList.add(i + "");
                    }
                } else {
                    hoursList.add("");
                }
            } else {
                hoursList.add("");
            }
        }
        // Both are zeroed so the highlight in MonthWheelAdapter matches item 0 of the new list.
        hourIndex = 0;
        selectedHour = 0;
        month_wheel.setViewAdapter(new MonthWheelAdapter(context, hoursList));
        month_wheel.setCurrentItem(hourIndex);
    }

    /**
     * Other dates always get 0 and 30. For today, an empty or blank hour list gives a
     * single blank minute, so resetTime reports "".
     */
    private void resetMinutes() {
        // Cleared in place; the old day_wheel adapter holds the same list object until the new
        // adapter is set at the end.
        minutesList.clear();
        if (dayIndex != 0 || !firstDayIsToday) {
            minutesList.add("0");
            minutesList.add("30");

        } else {
            // A blank first hour means no slot today, so a single blank minute is offered and
            // nothing else is computed.
            if((hoursList.size() == 0) || ("").equals(hoursList.get(0))){
                minutesList.add("");
            }else{
				// For today the options come only from the clock plus 30 minutes, not from the
				// selected hour: minutes 1 to 30 of the shifted hour give 0 and 30, or only 30 at
				// 17.
				long time = System.currentTimeMillis();

                long peridMs = 60000l * 30;
                time += peridMs;
                Calendar mCalendar = Calendar.getInstance();
                mCalendar.setTimeInMillis(time);
                int currentHour = mCalendar.get(Calendar.HOUR_OF_DAY);
                if ((currentHour >= 0) && (currentHour < 9)) {
                    currentHour = 9;
                }
                int currentMinuts;
                if ((currentHour >= 9) && (currentHour <= 17)) {
                    currentMinuts = mCalendar.get(Calendar.MINUTE);
                    if ((currentMinuts > 0) && (currentMinuts <= 30)) {
                        if(currentHour == 17){
                            minutesList.add("30");
                        }else{
                            minutesList.add("0");
                            minutesList.add("30");
                        }
                    } else {
                        currentHour++;
                        // The increment from 17 reaches 18, for example 17:10 shifted to 17:40, so
                        // a blank minute replaces the options.
                        if(currentHour == 18){
                            minutesList.clear();
                            minutesList.add("");
                        }else{
                            minutesList.add("0");
                            minutesList.add("30");
                        }
                    }
                }

            }
        }
		minutesIndex = 0;
		selectedMinute = 0;
        day_wheel.setViewAdapter(new DayWheelAdapter(context, minutesList));
        day_wheel.setCurrentItem(minutesIndex);
    }

    /**
     * Reads each wheel's current item, looks it up in the matching list and sends day, hour and
     * minute joined by slashes, such as yyyy-MM-dd/14/30, or an empty string when the hour or
     * minute is blank or missing.
     */
    public void resetTime(){
        // These locals shadow the fields of the same name and take the wheels' actual positions.
        int dayIndex = year_wheel.getCurrentItem();
        int hourIndex = month_wheel.getCurrentItem();
        int minuteIndex = day_wheel.getCurrentItem();
        String day = daysList.get(dayIndex);
        String hour = "";
        if((hoursList != null) && (hoursList.size()> 0))
            hour = hoursList.get(hourIndex);
        String minutes = "";
        if((minutesList != null) && (minutesList.size()> 0))
            minutes = minutesList.get(minuteIndex);
        if(("").equals(hour) || ("").equals(minutes)){
            mResetTimeCallback.resetTime("");
        }else{
            mResetTimeCallback.resetTime(day + "/" + hour + "/" + minutes);
        }

    }
    /**
     * Date wheel adapter; draws each date from its own list reference and highlights the item at
     * selectedDay.
     */
    private class YearWheelAdapter extends AbstractWheelTextAdapter {
        private List<String> daysList;

        protected YearWheelAdapter(Context context, List<String> daysList) {
            super(context, R.layout.item_birthday, 0);
            setItemTextResource(R.id.item_birthday_tv);
            this.daysList = daysList;
        }

        @Override
        public View getItem(int index, View cachedView, ViewGroup parent) {
            View view = super.getItem(index, cachedView, parent);
            TextView year_tv = (TextView) view
                    .findViewById(R.id.item_birthday_tv);

            year_tv.setText(daysList.get(index));

            Resources resource = BirthdayView.this.getContext().getResources();

            if (index == selectedDay) {
                ColorStateList csl = resource.getColorStateList(R.color.tc333);
                year_tv.setTextColor(csl);
            } else {
                ColorStateList csl = resource.getColorStateList(R.color.tc999);
                year_tv.setTextColor(csl);
            }

            year_tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 19);
            year_tv.setPadding(0, DensityUtils.dp2px(context, 16), 0,
                    DensityUtils.dp2px(context, 16));

            return view;
        }

        @Override
        protected CharSequence getItemText(int index) {
            return daysList.get(index);
        }

        @Override
        public int getItemsCount() {
            return daysList.size();
        }
    }

    /**
     * Adapter for numeric wheels. Highlights the current value.
     */
    class DayWheelAdapter extends AbstractWheelTextAdapter {

        // minutes list.
        private List<String> minutesList;

        /**
         * Constructor
         */
        protected DayWheelAdapter(Context context, List<String> minutesList) {
            super(context, R.layout.item_birthday, 0);
            setItemTextResource(R.id.item_birthday_tv);
            this.minutesList = minutesList;
        }

        @Override
        public View getItem(int index, View cachedView, ViewGroup parent) {
            View view = super.getItem(index, cachedView, parent);
            TextView day_tv = (TextView) view
                    .findViewById(R.id.item_birthday_tv);
            // Only non-blank minutes get text set here, with the 分 suffix appended.
            String minutes = minutesList.get(index);
            if(!"".equals(minutes))
                day_tv.setText(minutes + "分");

            day_tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 19);
            day_tv.setPadding(0, DensityUtils.dp2px(context, 16), 0,
                    DensityUtils.dp2px(context, 16));

            Resources resource = BirthdayView.this.getContext().getResources();

            if (index == selectedMinute) {
                ColorStateList csl = resource.getColorStateList(R.color.tc333);
                day_tv.setTextColor(csl);
            } else {
                ColorStateList csl = resource.getColorStateList(R.color.tc999);
                day_tv.setTextColor(csl);
            }

            return view;
        }

        @Override
        public int getItemsCount() {
            return minutesList.size();
        }

        @Override
        protected CharSequence getItemText(int index) {
            return minutesList.get(index);
        }
    }

    /**
     * Hour wheel adapter; like the minute adapter it sets no text for a blank entry, appends 点
     * otherwise, and highlights selectedHour.
     */
    private class MonthWheelAdapter extends AbstractWheelTextAdapter {
        private List<String> hoursList;

        protected MonthWheelAdapter(Context context, List<String> hoursList) {
            super(context, R.layout.item_birthday, 0);
            setItemTextResource(R.id.item_birthday_tv);
            this.hoursList = hoursList;
        }

        @Override
        public View getItem(int index, View cachedView, ViewGroup parent) {
            View view = super.getItem(index, cachedView, parent);
            TextView month_tv = (TextView) view
                    .findViewById(R.id.item_birthday_tv);
            if(!"".equals(hoursList.get(index)))
                month_tv.setText(hoursList.get(index) + "点");
            month_tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 19);
            month_tv.setPadding(0, DensityUtils.dp2px(context, 16), 0,
                    DensityUtils.dp2px(context, 16));

            Resources resource = BirthdayView.this.getContext().getResources();

            if (index == selectedHour) {
                ColorStateList csl = resource.getColorStateList(R.color.tc333);
                month_tv.setTextColor(csl);
            } else {
                ColorStateList csl = resource.getColorStateList(R.color.tc999);
                month_tv.setTextColor(csl);
            }

            return view;
        }

        @Override
        public int getItemsCount() {
            return hoursList.size();
        }

        @Override
        protected CharSequence getItemText(int index) {
            return hoursList.get(index);
        }
    }

	/**
	 * Receives the chosen slot string from resetTime, or an empty string when no slot is
	 * available.
	 */
	public interface onResetTimeCallback {
        void resetTime(String time);
    }

	/**
	 * Returns the date past days after the given day of the year as yyyy-MM-dd. The year comes
	 * from the current Calendar, which is lenient by default, so a sum beyond the year's last day
	 * rolls over, such as day 365 plus 1 in a non-leap year giving the first day of the next year.
	 */
	public static String getFetureDate(int dayOfYear, int past) {
		Calendar calendar = Calendar.getInstance();
		calendar.set(Calendar.DAY_OF_YEAR, (dayOfYear + past));
		Date today = calendar.getTime();
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
		String result = format.format(today);
		return result;
	}
}
