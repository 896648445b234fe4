/*
 * Shows a three-tab selector for 24-hour, 7-day and 30-day ranges, where each row holds a label
 * and an underline with shared child ids. Fields are bound through ButterKnife after inflation,
 * and tab 0 is highlighted at start. Each row click tells the OnTabChangedListener its index and
 * then moves the highlight. A LineChart can be attached and read back, but the class only stores
 * it.
 */
package com.dradafen.iot.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.github.mikephil.charting.charts.LineChart;
import com.dradafen.iot.R;

public class TabStatisticsView extends LinearLayout {
    @BindView(R.id.rl_24_hour)
    RelativeLayout mRl24Hour;
    @BindView(R.id.rl_7_day)
    RelativeLayout mRl7Day;
    @BindView(R.id.rl_30_day)
    RelativeLayout mRl30Day;
    @BindView(R.id.rl_item)
    LinearLayout mRlItem;
    /**
     * Set only through attachToLineChart, and null until then.
     */
    private LineChart mLineChart;

    /**
     * Index of the highlighted tab, written by each click after the listener has been told.
     */
    private int index;

    private OnTabChangedListener onTabChangedListener;

    public OnTabChangedListener getOnTabChangedListener() {
        return onTabChangedListener;
    }

    public void setOnTabChangedListener(OnTabChangedListener onTabChangedListener) {
        this.onTabChangedListener = onTabChangedListener;
    }

    public TabStatisticsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context,attrs);
    }

    private void init(Context context,AttributeSet attrs) {
        View view = inflate(context, R.layout.tab_statistics_view, this);
        // Binding must follow inflation because it looks up the rows in the inflated views. The
        // highlight call after it depends on those bound fields.
        ButterKnife.bind(this, view);
        updateTextViewStateByIndex(0);

        // The listener runs before the highlight moves, so getIndex inside the callback still
        // returns the previous tab. A click on the tab that is already selected still notifies.
        mRl24Hour.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onTabChangedListener != null) {
                    onTabChangedListener.onTabChanged(TabStatisticsView.this, 0);
                }
                updateTextViewStateByIndex(0);
            }
        });

        mRl7Day.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onTabChangedListener != null) {
                    onTabChangedListener.onTabChanged(TabStatisticsView.this, 1);
                }
                updateTextViewStateByIndex(1);
            }
        });

        mRl30Day.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onTabChangedListener!=null){
                    onTabChangedListener.onTabChanged(TabStatisticsView.this,2);
                }
                updateTextViewStateByIndex(2);
            }
        });
    }

    public LineChart getLineChart() {
        return mLineChart;
    }

    public void attachToLineChart(LineChart lineChart) {
        this.mLineChart = lineChart;
    }

    /**
     * Every row holds views with the same ids tv_tab_item and tv_tab_line, so each lookup is made
     * inside its own row. The chosen row's label is marked selected and its line shown, while the
     * other two are cleared. Example: index 1 selects the 7-day label and shows only its line. Any
     * other index is stored but changes nothing on screen.
     */
    private void updateTextViewStateByIndex(int index) {
        this.index = index;
        if (index == 0) {
            mRl24Hour.findViewById(R.id.tv_tab_item).setSelected(true);
            mRl7Day.findViewById(R.id.tv_tab_item).setSelected(false);
            mRl30Day.findViewById(R.id.tv_tab_item).setSelected(false);
            mRl24Hour.findViewById(R.id.tv_tab_line).setVisibility(VISIBLE);
            mRl7Day.findViewById(R.id.tv_tab_line).setVisibility(GONE);
            mRl30Day.findViewById(R.id.tv_tab_line).setVisibility(GONE);
        } else if (index == 1) {
            mRl24Hour.findViewById(R.id.tv_tab_item).setSelected(false);
            mRl7Day.findViewById(R.id.tv_tab_item).setSelected(true);
            mRl30Day.findViewById(R.id.tv_tab_item).setSelected(false);
            mRl24Hour.findViewById(R.id.tv_tab_line).setVisibility(GONE);
            mRl7Day.findViewById(R.id.tv_tab_line).setVisibility(VISIBLE);
            mRl30Day.findViewById(R.id.tv_tab_line).setVisibility(GONE);
        } else if (index == 2) {
            mRl24Hour.findViewById(R.id.tv_tab_item).setSelected(false);
            mRl7Day.findViewById(R.id.tv_tab_item).setSelected(false);
            mRl30Day.findViewById(R.id.tv_tab_item).setSelected(true);
            mRl24Hour.findViewById(R.id.tv_tab_line).setVisibility(GONE);
            mRl7Day.findViewById(R.id.tv_tab_line).setVisibility(GONE);
            mRl30Day.findViewById(R.id.tv_tab_line).setVisibility(VISIBLE);
        }
    }

    public int getIndex() {
        return index;
    }

    /**
     * Stores the index only and leaves the highlight on screen as it is.
     */
    public void setIndex(int index) {
        this.index = index;
    }

    /**
     * Receives this view and the clicked index: 0 for 24 hours, 1 for 7 days, 2 for 30 days.
     */
    public interface OnTabChangedListener {
        void onTabChanged(TabStatisticsView tabLayout, int index);
    }
}
