package com.gx.business.activity;

import android.app.Activity;
import android.os.Bundle;

public class Lead extends Activity{
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.lead);
		
	}
}
