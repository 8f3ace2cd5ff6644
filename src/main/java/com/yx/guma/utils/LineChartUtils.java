/*
 * Builds and displays a single-series price line chart with MPAndroidChart. getLineData turns a
 * TempDateInfo into LineData, pairing each time label with the price at the same index; showChart
 * then styles a LineChart, attaches that data and starts the animation, so the data is built
 * before showChart is called.
 */
package com.yx.guma.utils;

import android.graphics.Color;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.yx.guma.bean.TempDateInfo;

import java.util.ArrayList;
import java.util.List;

public class LineChartUtils {

	/**
	 * 展示图表
	 */
	public static void showChart(LineChart lineChart, LineData lineData, int color) {
		lineChart.setDrawBorders(false); // 是否在折线图上添加边框
		// 隐藏右侧Y轴
		YAxis rightYAxis = lineChart.getAxisRight();
		rightYAxis.setEnabled(false);

		lineChart.getXAxis().setPosition(XAxis.XAxisPosition.BOTTOM);

		
		// 设置描述文本
		lineChart.setDescription("");
		// 设置提示文本
		lineChart.setNoDataTextDescription("暂无数据.");

		// 设置Y轴label数量
		YAxis leftAxis = lineChart.getAxisLeft();
		leftAxis.setLabelCount(4, false);
		leftAxis.setTextSize(7.5f); //文字大小

		// 设置X轴的文本
		XAxis xAxis = lineChart.getXAxis();
		xAxis.setTextSize(7.5f); //文字大小
		// A color int of 0 is fully transparent, so the x-axis labels are drawn invisibly.
		xAxis.setTextColor(0);

		// 设置背景和网格颜色
		lineChart.setDrawGridBackground(false);
		// Has no visible effect while grid background drawing is turned off above.
		lineChart.setGridBackgroundColor(0x70FFFFFF);

		// 可以触摸，不可拖拽和缩放
		lineChart.setTouchEnabled(true);
		lineChart.setDragEnabled(false);
		lineChart.setScaleEnabled(false);
		lineChart.setPinchZoom(false);

		lineChart.setBackgroundColor(color);
		lineChart.setData(lineData);

		Legend mLegend = lineChart.getLegend();
		mLegend.setForm(Legend.LegendForm.CIRCLE);// 设置窗体样式
		mLegend.setFormSize(8.5f);// 图例形状大小
		mLegend.setTextColor(Color.rgb(160, 160, 160));// 颜色

		// Runs after setData so the 1000 ms animation plays over the new data.
		lineChart.animateX(1000);// 立即执行的动画,x轴
	}

	/**
	 * 折线图数据
	 * @return
	 */
	public static LineData getLineData(TempDateInfo TestDate) {
		List<Integer> tempList  = TestDate.getTempList();
		List<String>  timeList  = TestDate.getTimeList();
		ArrayList<String> xValues = new ArrayList<String>();  //x轴坐标对应的值
		int i;
		
		// Both loops run to timeList.size(), so tempList needs at least as many items or get(i)
		// throws IndexOutOfBoundsException; extra prices are ignored.
		for(i = 0; i < timeList.size(); i++){
			xValues.add(timeList.get(i));
		}
		
		List<Entry> yValues = new ArrayList<Entry>(); //折线图对应的y轴坐标的值
		for(i = 0; i < timeList.size(); i++){
			// The price becomes the y value and the index the x position: times [a, b, c] with
			// prices [100, 120, 90] give points (0,100), (1,120), (2,90).
			yValues.add(new Entry(tempList.get(i).intValue(), i));
		}

		// 图表显示的数据类型
		LineDataSet lineDataSet = new LineDataSet(yValues, "近三个月价格走势(单位：元)");
		lineDataSet.setLineWidth(1.75f); // 线宽
		lineDataSet.setCircleSize(4.5f); // 显示的圆形大小
		lineDataSet.setColor(Color.rgb(228, 209, 2)); // 折线颜色
		lineDataSet.setCircleColor(Color.rgb(228, 209, 2)); // 各个点圈圈的颜色
		lineDataSet.setHighLightColor(Color.rgb(228, 209, 2)); // 高亮颜色

		ArrayList<LineDataSet> lineDataSets = new ArrayList<LineDataSet>();
		lineDataSets.add(lineDataSet);
		LineDataSet iLineDataSet = lineDataSet;

		LineData lineData = new LineData(xValues, iLineDataSet);
		return lineData;
	}
}
