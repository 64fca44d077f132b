/*
 * Shares a ShareData item to QQ or Qzone through the Tencent SDK. The constructor stores a flag
 * that chooses the target. init then creates a Tencent instance with that platform's app id and
 * reads the host app's label for the appName parameter. shareToQQ and shareToQzone each turn the
 * share type into an SDK parameter Bundle and pass it with a fresh MyQQShareUIListener. That
 * listener maps the SDK's cancel, complete and error callbacks onto the inherited YtShareListener,
 * tagged with the chosen platform.
 */
package cn.pelrito.ytcore.qq;

import android.app.Activity;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import cn.pelrito.ytcore.YtShareListener;
import cn.pelrito.ytcore.data.BaseShare;
import cn.pelrito.ytcore.data.ShareData;
import cn.pelrito.ytcore.data.YtPlatform;
import cn.pelrito.ytcore.util.YtLog;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.util.ArrayList;

public class QQOpenShare extends BaseShare {

    /**
     * The host application's visible label, read once in init and put under appName in the bundle
     * of every recognised share type.
     */
    private String appName;

    /**
     * Selects the target; init recognises only "QQ" and "Qzone", and any other value leaves
     * mTencent and platform null.
     */
    private String flag;
    /**
     * Platform tag reported to the listener; its channel id is also passed to sharePoint on
     * completion.
     */
    private YtPlatform platform;

    private Tencent mTencent;

    public QQOpenShare(Activity act, String flag, YtShareListener listener,
                       ShareData shareData) {
        super(act, shareData, listener);
        // flag must be assigned before init runs, because init branches on it to pick the Tencent
        // app id.
        this.flag = flag;
        init(act);
    }

    private void init(Activity act) {
        ApplicationInfo appInfo = null;
        try {
            // Looks up this package's ApplicationInfo to get its display label; a
            // NameNotFoundException is only printed.
            appInfo = act.getPackageManager().getApplicationInfo(
                    act.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        appName = (String) act.getPackageManager().getApplicationLabel(appInfo);
        // Each branch uses the app id of the matching YtPlatform, so QQ and Qzone shares go out
        // under separate ids.
        if ("QQ".equals(flag)) {
            mTencent = Tencent.createInstance(
                    YtPlatform.PLATFORM_QQ.getAppId(), act);
            platform = YtPlatform.PLATFORM_QQ;
        } else if ("Qzone".equals(flag)) {
            mTencent = Tencent.createInstance(
                    YtPlatform.PLATFORM_QZONE.getAppId(), act);
            platform = YtPlatform.PLATFORM_QZONE;
        }
    }

    /**
     * Builds the QQ bundle by share type: 0 and 2 produce the same req_type 1 link bundle, 1 sends
     * req_type 5 with only an image and appName, and 3 sends req_type 2 with audio_url added. A
     * type outside 0–3 sends an empty bundle, and a null shareData sends nothing.
     */
    public void shareToQQ() {
        if (null != shareData) {
            Bundle params = new Bundle();
            if (shareData.getShareType() == 0) {// 不是图片
                params.putInt("req_type", 1);
                params.putString("targetUrl",
                        shareData.getTarget_url());
                YtLog.w("shareToQQ", shareData.getTarget_url());
                // A local image path takes precedence over a remote URL; if both are null, no
                // image key is set.
                if (null != shareData.getImagePath()) {
                    params.putString("imageLocalUrl",
                            shareData.getImagePath());
                } else if (null != shareData.getImageUrl()) {
                    params.putString("imageUrl",
                            shareData.getImageUrl());
                }
                params.putString("appName", appName);
                params.putString("title", shareData.getTitle());
                params.putString("summary", shareData.getText());
                params.putInt("cflag", 0);
            } else if (shareData.getShareType() == 1) {
                params.putInt("req_type", 5);
                if (null != shareData.getImagePath()) {
                    params.putString("imageLocalUrl",
                            shareData.getImagePath());
                } else if (null != shareData.getImageUrl()) {
                    params.putString("imageUrl",
                            shareData.getImageUrl());
                }
                params.putString("appName", appName);
            } else if (shareData.getShareType() == 2) {
                params.putInt("req_type", 1);
                params.putString("targetUrl",
                        shareData.getTarget_url());
                if (null != shareData.getImagePath()) {
                    params.putString("imageLocalUrl",
                            shareData.getImagePath());
                } else if (null != shareData.getImageUrl()) {
                    params.putString("imageUrl",
                            shareData.getImageUrl());
                }
                params.putString("appName", appName);
                params.putString("title", shareData.getTitle());
                params.putString("summary", shareData.getText());
                params.putInt("cflag", 0);
            } else if (shareData.getShareType() == 3) {
                params.putInt("req_type", 2);
                params.putString("targetUrl",
                        shareData.getTarget_url());
                if (null != shareData.getImagePath()) {
                    params.putString("imageLocalUrl",
                            shareData.getImagePath());
                } else if (null != shareData.getImageUrl()) {
                    params.putString("imageUrl",
                            shareData.getImageUrl());
                }
                params.putString("audio_url", shareData.getMusicUrl());
                params.putString("appName", appName);
                params.putString("title", shareData.getTitle());
                params.putString("summary", shareData.getText());
                params.putInt("cflag", 0);
            }
            // The SDK reports the result asynchronously through a new listener created for each
            // call.
            mTencent.shareToQQ(activity, params, new MyQQShareUIListener());
        }

    }

    /**
     * Builds the Qzone bundle; every recognised type uses req_type 1, and the image goes in a
     * single-element list under imageUrl, which is empty when neither source is set. Type 1 leaves
     * out summary.
     */
    public void shareToQzone() {
        if (null != shareData) {
            Bundle params = new Bundle();
            if (shareData.getShareType() == 0) {// 不是图片
                if (shareData.getShareType() == 0) {
                    params.putInt("req_type", 1);
                    params.putString("title",
                            shareData.getTitle());
                    params.putString("summary",
                            shareData.getText());
                    params.putString("targetUrl",
                            shareData.getTarget_url());
                    params.putString("appName",
                            appName);
                    ArrayList<String> list = new ArrayList<String>();
                    // For types 0 and 1 the remote URL wins over the local path, while type 2
                    // below checks the local path first.
                    if(null != shareData.getImageUrl()){
                        list.add(shareData.getImageUrl());
                    } else if(null != shareData.getImagePath()){
                        list.add(shareData.getImagePath());
                    }
                    params.putStringArrayList("imageUrl",
                            list);
                }
            } else if (shareData.getShareType() == 1) {
                params.putInt("req_type", 1);
                params.putString("title", shareData.getTitle());
                params.putString("targetUrl",
                        shareData.getTarget_url());
                ArrayList<String> list = new ArrayList<String>();
                if(null != shareData.getImageUrl()){
                    list.add(shareData.getImageUrl());
                } else if(null != shareData.getImagePath()){
                    list.add(shareData.getImagePath());
                }
                params.putStringArrayList("imageUrl", list);
                params.putString("appName", appName);
            } else if (shareData.getShareType() == 2) {
                params.putInt("req_type", 1);
                params.putString("title", shareData.getTitle());
                params.putString("summary",
                        shareData.getText());
                params.putString("targetUrl",
                        shareData.getTarget_url());
                params.putString("appName", appName);
                ArrayList<String> list = new ArrayList<String>();
                if(null != shareData.getImagePath()){
                    list.add(shareData.getImagePath());
                } else if(null != shareData.getImageUrl()){
                    list.add(shareData.getImageUrl());
                }
                params.putStringArrayList("imageUrl",
                        list);
            }
            mTencent.shareToQzone(activity, params, new MyQQShareUIListener());
        }

    }

    /**
     * Adapts Tencent IUiListener callbacks to YtShareListener, reading the outer platform,
     * activity, listener and shareData.
     */
    class MyQQShareUIListener implements IUiListener {

        @Override
        public void onCancel() {
            if (listener != null) {
                listener.onCancel(platform);
            }
        }

        /**
         * Records the share through sharePoint before notifying the listener, passing the negation
         * of isAppShare as the third argument; the SDK result object is forwarded in its string
         * form.
         */
        @Override
        public void onComplete(Object obj) {
            YtShareListener.sharePoint(activity, platform.getChannleId(),
                    !shareData.isAppShare());
            if (listener != null) {
                listener.onSuccess(platform, obj.toString());
            }
        }

        /**
         * Only the SDK's error message text is forwarded; the rest of UiError is dropped.
         */
        @Override
        public void onError(UiError error) {
            if (listener != null) {
                listener.onError(platform, error.errorMessage);
            }
        }

    }

}
