/*
 * Builds a bottom-anchored dialog with three wheel columns: year, month and day. The Builder takes
 * zero-based preset indexes and fills each LoopView with number strings. A change of year or month
 * rebuilds the day column with that month's length and keeps the chosen day inside it. Finish
 * dismisses the dialog and reports calendar numbers; Cancel dismisses it and notifies the
 * listener.
 */
package com.belrolix.widget.datepicker;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.belrolix.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 年月日选择对话框（底部弹出）
 */
public class DatePickerDialog extends Dialog {

    /**
     * The year shown at wheel index 0; the year column runs from here to the current year, so
     * index i is year MIN_YEAR + i.
     */
    private static final int MIN_YEAR = 1900;

    public DatePickerDialog(Context context) {
        super(context);
    }

    public interface OnDateSelectedListener {
        /**
         * @param dates {年, 月(1-12), 日}
         */
        void onDateSelected(int[] dates);

        void onCancel();
    }

    public static class Builder {
        private final Context context;
        private OnDateSelectedListener listener;
        private int selectYear;
        private int selectMonth;
        private int selectDay;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setOnDateSelectedListener(OnDateSelectedListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * @param year 年份减一
         */
        public Builder setSelectYear(int year) {
            selectYear = year;
            return this;
        }

        /**
         * @param month 月份下标(0-11)
         */
        public Builder setSelectMonth(int month) {
            selectMonth = month;
            return this;
        }

        /**
         * @param day 日下标(0起)
         */
        public Builder setSelectDay(int day) {
            selectDay = day;
            return this;
        }

        public DatePickerDialog create() {
            final DatePickerDialog dialog = new DatePickerDialog(context);
            View view = LayoutInflater.from(context).inflate(R.layout.layout_picker_date, null);
            final LoopView loopYear = (LoopView) view.findViewById(R.id.loop_year);
            final LoopView loopMonth = (LoopView) view.findViewById(R.id.loop_month);
            final LoopView loopDay = (LoopView) view.findViewById(R.id.loop_day);

            // Years stop at both ends, while the month and day columns keep the default looping.
            loopYear.setNotLoop();
            loopYear.setArrayList(numbers(MIN_YEAR, Calendar.getInstance().get(Calendar.YEAR)));
            // A preset y lands on index y+1-MIN_YEAR, which is shown as year y+1; setCurrentItem
            // clamps indexes outside the list.
            loopYear.setCurrentItem(selectYear + 1 - MIN_YEAR);
            loopMonth.setArrayList(numbers(1, 12));
            loopMonth.setCurrentItem(selectMonth);
            // Built after the year and month are set, so the day count matches them. Those
            // setCurrentItem calls run before any listener is attached, so they trigger no update.
            loopDay.setArrayList(numbers(1, maxDay(loopYear, loopMonth)));
            loopDay.setCurrentItem(selectDay);

            // 年或月变了，日的个数跟着变
            LoopListener dayUpdater = new LoopListener() {
                @Override
                public void onItemSelect(int item) {
                    // The day index is read before the list is replaced, and setCurrentItem then
                    // clamps it. Index 30 (the 31st) becomes index 28 when a leap-year February is
                    // chosen.
                    int day = loopDay.getCurrentItem();
                    loopDay.setArrayList(numbers(1, maxDay(loopYear, loopMonth)));
                    loopDay.setCurrentItem(day);
                }
            };
            loopYear.setListener(dayUpdater);
            loopMonth.setListener(dayUpdater);

            view.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    if (listener != null) {
                        listener.onCancel();
                    }
                }
            });
            view.findViewById(R.id.tx_finish).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    if (listener != null) {
                        // Turns indexes back into values: the year is MIN_YEAR plus the index, and
                        // the month and day each add one.
                        listener.onDateSelected(new int[]{MIN_YEAR + loopYear.getCurrentItem(),
                                loopMonth.getCurrentItem() + 1, loopDay.getCurrentItem() + 1});
                    }
                }
            });

            // Must come before setContentView, because window features cannot be requested once
            // content is added.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(view);
            Window window = dialog.getWindow();
            // A transparent background with full width and content height lets the layout's own
            // background appear as a sheet at the bottom.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            return dialog;
        }

        /**
         * Calendar months are zero-based, which matches the month wheel index. clear() drops the
         * time fields, so only year, month and day 1 decide the result; a leap-year February gives
         * 29.
         */
        private static int maxDay(LoopView loopYear, LoopView loopMonth) {
            Calendar calendar = Calendar.getInstance();
            calendar.clear();
            calendar.set(MIN_YEAR + loopYear.getCurrentItem(), loopMonth.getCurrentItem(), 1);
            return calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        }

        /**
         * Inclusive at both ends; returns an empty list when from > to.
         */
        private static List<String> numbers(int from, int to) {
            List<String> list = new ArrayList<String>();
            for (int i = from; i <= to; i++) {
                list.add(String.valueOf(i));
            }
            return list;
        }
    }
}
