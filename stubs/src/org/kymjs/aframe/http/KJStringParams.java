// Stand-in for KJFrameForAndroid (org.kymjs.aframe): http.KJStringParams
package org.kymjs.aframe.http;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 表单参数
 */
public class KJStringParams {
	final Map<String, String> params = new LinkedHashMap<String, String>();

	public void put(String key, String value) {
		params.put(key, value);
	}
}
