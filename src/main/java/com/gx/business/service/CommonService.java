/*
 * Android service that refuses binding, because onBind returns null.
 */
package com.gx.business.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * 常用服务
 */
public class CommonService extends Service{
		@Override
		public IBinder onBind(Intent intent) {
			return null;
		}	
}
