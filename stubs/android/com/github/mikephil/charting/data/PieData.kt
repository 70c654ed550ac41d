// Stands in for MPAndroidChart's PieData: only the members the app calls.
package com.github.mikephil.charting.data

/** The data a PieChart shows: one data set. */
class PieData(val dataSet: PieDataSet)
