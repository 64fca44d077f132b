/*
 * Two spinners for choosing a province then a city: picking a province fills the city spinner with
 * that province's entry in the cities array, split on commas. The provinces and cities arrays must
 * line up index for index, or a province past the end of cities throws.
 */
package com.gx.business.activity.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.Spinner;

import com.gx.business.activity.R;

/**
 * 省市选择控件
 */
public class CityPicker extends LinearLayout implements AdapterView.OnItemSelectedListener {
	private Spinner province;
	private Spinner city;
	/** 各省的城市,逗号分隔 */
	private String[] cities;

	public CityPicker(Context context, AttributeSet attrs) {
		super(context, attrs);
		province = new Spinner(context);
		city = new Spinner(context);
		cities = getResources().getStringArray(R.array.cities);
		province.setAdapter(new ArrayAdapter<String>(context, android.R.layout.simple_spinner_item,
				getResources().getStringArray(R.array.provinces)));
		province.setOnItemSelectedListener(this);
		addView(province);
		addView(city);
		// No selection event has fired yet, so the handler is called by hand to fill in the cities
		// of province 0.
		onItemSelected(province, null, 0, 0);
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		city.setAdapter(new ArrayAdapter<String>(getContext(), android.R.layout.simple_spinner_item,
				cities[position].split(",")));
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}

	/**
	 * 选中的省市
	 */
	public String getCity_string() {
		// Province and city are joined with no separator, e.g. "AB" for province "A" and city "B".
		return province.getSelectedItem().toString() + city.getSelectedItem();
	}
}
