/*
 * Turns a chart x-axis value, read as seconds since the epoch, into text using the
 * SimpleDateFormat passed to the constructor.
 */
package com.dradafen.iot.view.device.screen;

import com.github.mikephil.charting.formatter.ValueFormatter;

import java.text.SimpleDateFormat;
import java.util.Date;

public class GraphXAxisValueFormatter extends ValueFormatter {
    private SimpleDateFormat simpleDateFormat;

    public GraphXAxisValueFormatter(SimpleDateFormat simpleDateFormat) {
        this.simpleDateFormat = simpleDateFormat;
    }

    /**
     * The value is cast to int before it is scaled, so the fraction is dropped: 1.5f becomes 1 and
     * then 1000 ms. Multiplying by 1000L keeps the product a long.
     */
    @Override
    public String getFormattedValue(float value) {
        return simpleDateFormat.format(new Date((int) value * 1000L));
    }
}
