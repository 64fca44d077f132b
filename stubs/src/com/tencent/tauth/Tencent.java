// Stand-in for the QQ open SDK (com.tencent.tauth): there is no QQ client here, so a share
// answers at once: onComplete with the shared fields as JSON, or onError naming what is missing.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class Tencent {

	public static Tencent createInstance(String appId, Context context) {
		return new Tencent();
	}

	public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
		share(params, listener);
	}

	public void shareToQzone(Activity activity, Bundle params, IUiListener listener) {
		share(params, listener);
	}

	/** req_type 5 is an image share; the others are link shares. */
	private void share(Bundle params, IUiListener listener) {
		String missing = null;
		if (params.getInt("req_type") == 5) {
			if (TextUtils.isEmpty(params.getString("imageLocalUrl"))
					&& TextUtils.isEmpty(params.getString("imageUrl")))
				missing = "image";
		} else if (TextUtils.isEmpty(params.getString("title"))) {
			missing = "title";
		} else if (TextUtils.isEmpty(params.getString("targetUrl"))) {
			missing = "targetUrl";
		}
		if (missing != null) {
			listener.onError(new UiError(-6, missing + " is missing", null));
			return;
		}
		JSONObject json = new JSONObject();
		try {
			for (String key : params.keySet())
				json.put(key, JSONObject.wrap(params.get(key)));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		listener.onComplete(json);
	}
}
