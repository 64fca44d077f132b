/*
 * Shows the signed-in user's avatar and lets the user replace it, open the profile detail screen,
 * or log out. Picking "camera" or "album" in a list dialog produces a cropped image at
 * head_cropped.jpg under IMG_PATH, and either path comes back as PHOTO_RESULT. onActivityResult
 * decodes that file into bitmapSelected, uploads it on a worker thread, and posts the reply to
 * handler on the main thread. handler takes the stored picture path from the reply and passes it
 * to updateHead, which writes it into the profile and, on success, shows bitmapSelected and
 * broadcasts "updateUserInfo". The progress dialog is shown before the upload and dismissed by
 * handler and by updateHead's callbacks.
 */
package com.gx.business.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import com.alibaba.fastjson.JSON;
import com.gx.business.activity.util.Define;
import com.gx.business.activity.util.ErrorCode;
import com.gx.business.activity.util.BitmapUtil;
import com.gx.business.activity.util.RequestServer;
import com.gx.business.activity.util.SendMsgCode;
import com.gx.business.activity.util.StringUtils;
import com.gx.business.activity.util.UploadUtil;
import com.gx.business.activity.widget.CustomProgressDialog;
import com.gx.business.activity.widget.CustomerAlterView;
import com.gx.business.activity.widget.CustomerToast;
import com.gx.business.protocol.dto.MessageDTO;
import com.gx.business.protocol.dto.UserInfoDTO;
import com.gx.business.service.CommonService;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.io.IOException;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.kymjs.aframe.http.KJHttp;
import org.kymjs.aframe.http.KJStringParams;
import org.kymjs.aframe.http.StringCallBack;
import org.kymjs.aframe.ui.BindView;
import org.kymjs.aframe.ui.activity.BaseActivity;
import org.kymjs.aframe.ui.widget.RoundImageView;
import org.kymjs.aframe.utils.CipherUtils;
import org.kymjs.aframe.utils.PreferenceHelper;

/**
 * 
 * 用户信息页面.  
 *
 */
public class UserInfo extends BaseActivity {
	/**
	 * Filled from the "userinfo" extra in initWidget; updateHead reads its id, so it must be
	 * non-null by the time an upload reply arrives.
	 */
	private UserInfoDTO userinfo;
	@BindView(id = R.id.img_userinfo_head)
	private RoundImageView img_userinfo_head;
	@BindView(click = true, id = R.id.lay_userinfo_head)
	private View head;
	@BindView(click = true, id = R.id.lay_userinfo_userinfo)
	private View user_info;
	@BindView(click = true, id = R.id.return_userinfo)
	private View returns;
	@BindView(click = true, id = R.id.btn_exit)
	private Button exit;
	private CustomProgressDialog dialog;
	/**
	 * Decoded when the crop returns, but only put on screen after the server confirms the profile
	 * update in updateHead.
	 */
	private Bitmap bitmapSelected;
	private File mCurrentPhotoFile;
	/**
	 * Request codes that onActivityResult uses to tell a raw camera capture from a finished crop
	 * or gallery pick.
	 */
	private final static int PHOTO_CAPTURE = 17;
	private static final int PHOTO_RESULT = 18;
	/**
	 * A "gxcache" folder under the external storage root; when storage is not mounted getSDPath
	 * returns "", so the path becomes File.separator + "gxcache", e.g. "/gxcache".
	 */
	private static String IMG_PATH=UserInfo.getSDPath()+File.separator+"gxcache";

	@Override
	public void setRootView() {
		// Window features must be requested before setContentView, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.user_info);
		Intent myIntent = new Intent(UserInfo.this, CommonService.class);
		this.startService(myIntent);
		// The camera and the cropper write head.jpg and head_cropped.jpg here, so the folder has
		// to exist first.
		File dir=new File(IMG_PATH);
		if(!dir.exists()){
		dir.mkdirs();
		}
	}

	@Override
	protected void initWidget() {
		super.initWidget();
		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.cacheInMemory(true).cacheOnDisc(true).build();
		ImageLoader imageLoader = ImageLoader.getInstance();
		dialog = CustomProgressDialog.createDialog(UserInfo.this);
	
		//从intent取出bundle
		Bundle bundle = this.getIntent().getExtras();
		if (bundle != null) {
			userinfo = (UserInfoDTO) bundle.getSerializable("userinfo");
			if (userinfo != null&&!StringUtils.isEmpty(userinfo.getFicon())) {
				// The stored icon path may use backslashes; the regex turns each one into "/",
				// e.g. "img\a.jpg" becomes "img/a.jpg", before it is appended to the server
				// prefix.
				String path="https://app-server.example:85/"+userinfo.getFicon().replaceAll("\\\\", "/");;
				imageLoader.displayImage(path,
						img_userinfo_head, options);
			}
		}
	}

	@Override
	public void widgetClick(View v) {
		super.widgetClick(v);
		switch (v.getId()) {
		// 返回
		case R.id.return_userinfo:
			this.finish();
			break;
		// 修改头像
		case R.id.lay_userinfo_head:
			// confirm compares the chosen text against these same literals, so a label change must
			// be made in both places.
			String photoSources[] ={"相机","相册"};
			CustomerAlterView.showListDialog(this,"更换头像",photoSources,
					new CustomerAlterView.DialogItemClickListener(){
						@Override
						public void confirm(String result) {
							if(result.equals("相机")){
								// With EXTRA_OUTPUT the camera writes the full-size picture to
								// head.jpg instead of returning a thumbnail; onActivityResult then
								// crops that file.
								Intent cameraintent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
								cameraintent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile
										(new File(IMG_PATH, "head.jpg")));
								startActivityForResult(cameraintent, PHOTO_CAPTURE);
							}
							if(result.equals("相册")){
								// The gallery picker gets the crop extras itself and writes
								// straight to head_cropped.jpg, so its result arrives as
								// PHOTO_RESULT and skips startPhotoCrop.
								Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
								intent.addCategory(Intent.CATEGORY_OPENABLE);
								intent.setType("image/*");
								intent.putExtra("crop", "true");
								intent.putExtra("scale", true);
								intent.putExtra(MediaStore.EXTRA_OUTPUT,Uri.fromFile
										(new File(IMG_PATH, "head_cropped.jpg")));
								intent.putExtra("return-data", false);
								intent.putExtra("outputFormat",Bitmap.CompressFormat.JPEG.toString());
								intent.putExtra("noFaceDetection", true); // no face
								startActivityForResult(intent, PHOTO_RESULT);
							}
						}
					});
			break;
		// 跳转用户资料详情
		case R.id.lay_userinfo_userinfo:
			showActivity(this, UserInfoDetail.class);
			break;
		// 退出
		case R.id.btn_exit:
			exit();
			break;
		default:
			break;
		}
	}
	//退出提示
	public  void  exit(){
		// On confirm, the stored username, password, token and id are removed and MainActivity is
		// started with the FROMEXIT_TO_LOGIN flag; cancel leaves everything as it was.
		CustomerAlterView.showSelectDialog(this,"您确定要退出登录吗",new CustomerAlterView.DialogClickListener() {
			@Override
			public void confirm() {
				   PreferenceHelper.remove(UserInfo.this, "userInfo","username");
				   PreferenceHelper.remove(UserInfo.this, "userInfo","password");
				   PreferenceHelper.remove(UserInfo.this, "userInfo","token");
				   PreferenceHelper.remove(UserInfo.this, "userInfo","id");
					Intent intent = new Intent(UserInfo.this,MainActivity.class);
					intent.putExtra("flag",Define.FROMEXIT_TO_LOGIN);
					startActivity(intent);
			}

			@Override
			public void cancel() {

			}
		});
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any result other than RESULT_CANCELED is treated as a success, so either branch may run.
		if(resultCode != RESULT_CANCELED) {
			if(requestCode == PHOTO_CAPTURE)
			{
				// The capture result is chained into cropping, whose own result comes back here
				// later as PHOTO_RESULT.
				startPhotoCrop(Uri.fromFile(new File(IMG_PATH,"head.jpg")));
			}

			if(requestCode == PHOTO_RESULT) {
				// The bitmap is kept only for display; the upload below reads the same file from
				// disk again.
				bitmapSelected = BitmapUtil.decodeUriAsBitmap(this,Uri.fromFile
						(new File(IMG_PATH, "head_cropped.jpg")));
				dialog.show();
				// Network I/O runs off the main thread; the reply is posted as message 1 to
				// handler, with a null body on IOException so handler reports failure.
				new Thread() {
					public void run() {
						Map<String, String> params = new HashMap<String, String>();
						//获取当前时间戳
						String timestamp = "" + new Date().getTime();
						// The token is the MD5 of the timestamp followed by a fixed suffix, and
						// the same timestamp is sent with it.
						params.put("token", CipherUtils.md5(timestamp + "UPLOAD_SALT_PLACEHOLDER"));
						params.put("timestamp",timestamp);
						Map<String, File> files = new HashMap<String, File>();
						//设置上传图片文件名
						files.put("head_cropped.jpg",new File(IMG_PATH,"head_cropped.jpg"));
						try {
							String str = UploadUtil.uploadFile(files, params);
							handler.sendMessage(handler.obtainMessage(1,str));
						} catch (IOException e) {
							e.printStackTrace();
							handler.sendMessage(handler.obtainMessage(1,null));
						}
					}
				}.start();
			}
		}
	}

	/**
	 * 修改头像
	 */
	public void updateHead(String pic) {
		// Sends only the user id and the new icon path as an update_userinfo request, with 0 as
		// the last argument.
		String token = PreferenceHelper.readString(this, "userInfo", "token");
		final UserInfoDTO user = new UserInfoDTO();
		user.setFid(userinfo.getFid());
		user.setFicon(pic);
		KJHttp http = new KJHttp();
		KJStringParams params = new KJStringParams();
		params.put("data",RequestServer.getParams(SendMsgCode.update_userinfo, user,token, 0));
		http.urlPost("https://app-server.example:8019/gx.deplay/app/kernel.json", params,
                new StringCallBack() {
                    @Override
                    public void onSuccess(String str) {
						dialog.dismiss();
						if (! StringUtils.isEmpty(str)) {
							// 正常返回信息
							MessageDTO message = JSON.parseObject(str, MessageDTO.class);
							// 检验成功
							if (message.getErrorCode().equals(ErrorCode.common_success)) {
								// Shows the locally decoded bitmap rather than reloading the image
								// from the server.
								img_userinfo_head.setImageBitmap(bitmapSelected);
								CustomerToast.makeText(UserInfo.this, "头像上传成功 ");
								Intent intent =new Intent();
								// Same action and extra that UserInfoDetail broadcasts after a
								// profile edit.
								intent.setAction("updateUserInfo");
								intent.putExtra("update", true);
								sendBroadcast(intent);
							} else {
								CustomerToast.makeText(UserInfo.this, "头像上传失败");
							}
						}else{
							CustomerToast.makeText(UserInfo.this, "头像上传失败");
						}
                    }



					@Override
					public void onFailure(Throwable t, int errorNo, String strMsg) {
						super.onFailure(t, errorNo, strMsg);
						dialog.dismiss();
						CustomerToast.makeText(UserInfo.this, "头像上传失败");
					}
				});
    }

	/**
	 * Opens the system crop activity on the given image. With return-data false and EXTRA_OUTPUT
	 * set, the cropped JPEG comes back through head_cropped.jpg rather than through intent extras.
	 */
	public void startPhotoCrop(Uri uri){
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");
		intent.putExtra("scale", true);
		intent.putExtra(MediaStore.EXTRA_OUTPUT,Uri.fromFile
				(new File(IMG_PATH, "head_cropped.jpg")));
		intent.putExtra("return-data", false);
		intent.putExtra("outputFormat",Bitmap.CompressFormat.JPEG.toString());
		intent.putExtra("noFaceDetection", true); // no face detection
		startActivityForResult(intent, PHOTO_RESULT);
	}

	/**
	 * Created on the main thread, so replies posted from the upload thread are handled there. It
	 * expects JSON with a boolean "result" and a string "msg" holding the stored picture path,
	 * e.g. {"result":true,"msg":"a/b.jpg"} leads to updateHead("a/b.jpg"). An empty body, false,
	 * or unparsable JSON shows a failure toast.
	 */
	Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			String str = (String)msg.obj;
			dialog.dismiss();
			if (!StringUtils.isEmpty(str)) {
				try {
					JSONObject json=new JSONObject(str);
					boolean result=json.getBoolean("result");
					if(result){
						String message=json.getString("msg");
						updateHead(message);
					}else{
						CustomerToast.makeText(UserInfo.this, "头像上传失败");
					}
				} catch (JSONException e) {
					e.printStackTrace();
					CustomerToast.makeText(UserInfo.this, "头像上传失败");
				}
			}else{
				CustomerToast.makeText(UserInfo.this, "头像上传失败");
			}
		}
	};
	/**
	 * Returns the external storage root when the state is MEDIA_MOUNTED, otherwise "".
	 */
	public static String getSDPath(){
		File sdDir = null;
		boolean sdCardExist = Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED);   //判断sd卡是否存在
		if   (sdCardExist)
		{
			sdDir = Environment.getExternalStorageDirectory();//获取根目录
		}
		return sdDir == null ? "" : sdDir.toString();
	}
}
