/*
 * Lets a user file a return or refund request for one order by choosing a type, a reason from a
 * fixed list, an amount, a remark and up to three photos taken with the camera or picked from the
 * gallery. Each photo slot stores its file path as the text of a TextView, and that text is the
 * state shared between the picture callbacks and submission. commitReturn checks the inputs in a
 * fixed order and uploads any photos on a background thread. The handler then passes the server's
 * returned path string to request, which builds an OrbackDTO and posts it. With no photos, request
 * is called directly with an empty string, and the order and token it needs are loaded in
 * setRootView.
 */
package com.gx.business.activity;

import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.gx.business.activity.util.ErrorCode;
import com.gx.business.activity.util.BitmapUtil;
import com.gx.business.activity.util.RequestServer;
import com.gx.business.activity.util.SendMsgCode;
import com.gx.business.activity.util.UploadUtil;
import com.gx.business.activity.widget.CustomProgressDialog;
import com.gx.business.activity.widget.CustomerAlterView;
import com.gx.business.activity.widget.CustomerToast;
import com.gx.business.protocol.dto.AddMerSourceDTO;
import com.gx.business.protocol.dto.MessageDTO;
import com.gx.business.protocol.dto.OrbackDTO;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.kymjs.aframe.http.KJHttp;
import org.kymjs.aframe.http.KJStringParams;
import org.kymjs.aframe.http.StringCallBack;
import org.kymjs.aframe.ui.BindView;
import org.kymjs.aframe.ui.activity.BaseActivity;
import org.kymjs.aframe.utils.CipherUtils;
import org.kymjs.aframe.utils.PreferenceHelper;
import org.kymjs.aframe.utils.StringUtils;

public class ReturnGoods extends BaseActivity {

	/**
	 * Each of the three slots has a preview ImageView, a path TextView, an add button and a delete
	 * button; onActivityResult and the delete cases switch a slot between showing preview plus
	 * delete and showing add.
	 */
	@BindView(id = R.id.return_img1)
	private ImageView image1;
	@BindView(id = R.id.return_img2)
	private ImageView image2;
	@BindView(id = R.id.return_img3)
	private ImageView image3;

	/**
	 * Holds the absolute file path of the photo in that slot; commitReturn uploads only slots
	 * whose text is non-empty, so clearing the text is what removes a photo from the submission.
	 */
	@BindView(id = R.id.imgpath1)
	private TextView path1;
	@BindView(id = R.id.imgpath2)
	private TextView path2;
	@BindView(id = R.id.imgpath3)
	private TextView path3;

	@BindView(click = true, id = R.id.img_camera)
	private ImageView camera;
	/**
	 * The visibility of img_tuihuo and img_tuikuan is the only record of the chosen type;
	 * widgetClick shows one and hides the other, and commitReturn rejects the form while both are
	 * GONE.
	 */
	@BindView(id = R.id.img_tuihuo)
	private ImageView img_tuihuo;
	@BindView(id = R.id.img_tuikuan)
	private ImageView img_tuikuan;
	/**
	 * reason_key receives the index of the picked reason and is what gets sent, while reason_value
	 * shows the reason text and is what commitReturn checks.
	 */
	@BindView(id = R.id.tv_return_reason_key)
	private TextView reason_key;
	@BindView(id = R.id.tv_return_reason_value)
	private TextView reason_value;
	@BindView(id = R.id.edit_return_money)
	private EditText edit_return_money;
	@BindView(id = R.id.tv_returm_money_max)
	private TextView returnmoney_hint;
	@BindView(id = R.id.lay_return_remark)
	private EditText remark;

	@BindView(click = true, id = R.id.img_return_add1)
	private ImageView add1;
	@BindView(click = true, id = R.id.return_img_delete1)
	private ImageView delete1;
	@BindView(click = true, id = R.id.img_return_add2)
	private ImageView add2;
	@BindView(click = true, id = R.id.return_img_delete2)
	private ImageView delete2;
	@BindView(click = true, id = R.id.img_return_add3)
	private ImageView add3;
	@BindView(click = true, id = R.id.return_img_delete3)
	private ImageView delete3;

	@BindView(click = true, id = R.id.lay_tuikuan)
	private View returnmoney;

	@BindView(click = true, id = R.id.lay_tuihuo)
	private View returngoods;
	@BindView(click = true, id = R.id.lay_reason)
	private View reason;

	@BindView(click = true, id = R.id.btn_returngoods)
	private Button btn_return;

	@BindView(click = true, id = R.id.return_returngoods)
	private View returns;

	/**
	 * Both come from the launching intent's extras; without extras order stays null and request
	 * posts an OrbackDTO with none of its fields set.
	 */
	private int orderId;	//订单主表id
	private AddMerSourceDTO order;	//订单详情
	private String token;
	/**
	 * Shown before an upload or a post, and dismissed by the handler and by both HTTP callbacks.
	 */
	private CustomProgressDialog dialog;

	/**
	 * Previews are shrunk by integer division of each side by 5, e.g. a 3000x2000 photo becomes
	 * 600x400.
	 */
	private static final int SCALE = 5;// 照片缩小比例
	/**
	 * Each slot has one code for camera capture and one for gallery pick, so onActivityResult can
	 * tell both the source and the target slot; the six values must stay distinct.
	 */
	private static final int PHOTO_CAPTURE1 = 17;// 拍照
	private static final int PHOTO_RESULT1 = 18;// 选图
	private static final int PHOTO_CAPTURE2 = 19;// 拍照
	private static final int PHOTO_RESULT2 = 20;// 选图
	private static final int PHOTO_CAPTURE3 = 21;// 拍照
	private static final int PHOTO_RESULT3 = 22;// 选图

	@Override
	public void setRootView() {
		// requestWindowFeature has to run before setContentView, otherwise Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.return_goods);
		// Read from the "userInfo" preferences and passed to RequestServer.getParams on every
		// submission.
		token = PreferenceHelper.readString(ReturnGoods.this, "userInfo",
				"token");
		dialog = CustomProgressDialog.createDialog(this);
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			order = (AddMerSourceDTO) bundle.getSerializable("order");
			orderId = bundle.getInt("orderId");
		}
	}
	@Override
	protected void initWidget() {
		super.initWidget();
		if(order!=null){
			// Shows the order's fprice as the upper bound of the refund.
			returnmoney_hint.setText("最多退款"+order.getFprice()+"元");
		}

	}
	//公用提交
	public void request(String path){
		// request takes the image path string returned by the upload server, or "" when there are
		// no photos, and sends it unchanged as fbackImg.
		String str = "";
		if(!StringUtils.isEmpty(path)){
			String[] paths=path.split(",");
			for (int i = 0; i < paths.length; i++) {
				str+= paths[i]+";";
			}
			str.substring(0, str.length()-1);
		}
		// Dismissed again in onSuccess or onFailure, whichever runs.
		dialog.show();
		OrbackDTO back=new OrbackDTO();
		if (order != null) {
			back.setForId(""+orderId);
			// Ids are turned into strings by concatenation with "".
			back.setFmerId(""+order.getMerSource().getFmerId());
			back.setFmerSourceId(""+order.getMerSource().getFid());
			back.setOrtelId(""+order.getFid());
			back.setFbackPrice(edit_return_money.getText().toString());
			// widgetClick keeps the two icons mutually exclusive, and commitReturn ensures one is
			// visible, so exactly one of these assignments runs on the normal path.
			if(img_tuihuo.getVisibility()==View.VISIBLE){
				back.setFbackType("0");
			}
			if(img_tuikuan.getVisibility()==View.VISIBLE){
				back.setFbackType("1");
			}
			// fbackStatus is set to "0" on every submission from this screen.
			back.setFbackStatus("0");
			// fbackCause carries the reason index taken from reason_key, not the reason text.
			back.setFbackCause(reason_key.getText().toString());
			back.setFuserRemark(remark.getText().toString());
			back.setFbackImg(path);
		}

		//页面提交
		KJHttp http = new KJHttp();
		KJStringParams params = new KJStringParams();
		// 根据消息功能和消息类型获取相应的 消息
		params.put("data",
				RequestServer.getParams(SendMsgCode.return_ordr, back, token, 0));
		http.urlPost("https://gateway.example:8019/gx.deplay/app/kernel.json", params, new StringCallBack() {
			@Override
			public void onSuccess(String t) {
				dialog.dismiss();
				//对返回进行解析
				if (!StringUtils.isEmpty(t)) {
					System.out.println("退货结果" + t);
					MessageDTO messageDTO = JSON.parseObject(t,MessageDTO.class);
					if (messageDTO.getErrorCode().equals(ErrorCode.common_success)) {
								CustomerToast.makeText(ReturnGoods.this,
										"退货申请成功");
					} else {
						CustomerToast.makeText(ReturnGoods.this,
								"系统异常,退货申请失败");
					}
				} else {
					CustomerToast.makeText(ReturnGoods.this,
							"系统异常,退货申请失败");
				}
			}

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);
				dialog.dismiss();
				CustomerToast.makeText(ReturnGoods.this, getResources()
						.getString(R.string.no_internet));
			}
		});
	}
	/**
	 * commitReturn collects files keyed img1 to img3 from non-empty path texts, so deleting slot 2
	 * leaves only img1 and img3. It then checks type, reason, non-empty amount and numeric amount
	 * in that order, and the first failed check shows its toast and stops.
	 */
	public void commitReturn(){
		// 文件上传
		final Map<String, File> files = new HashMap<String, File>();
		String imgpath1 = path1.getText().toString();
		String imgpath2 = path2.getText().toString();
		String imgpath3 = path3.getText().toString();
		if (!StringUtils.isEmpty(imgpath1)) {
			files.put("img1", new File(imgpath1));
		}
		if (!StringUtils.isEmpty(imgpath2)) {
			files.put("img2", new File(imgpath2));
		}
		if (!StringUtils.isEmpty(imgpath3)) {
			files.put("img3", new File(imgpath3));
		}
		//判断数据是否为空

		if (!(img_tuihuo.getVisibility()==View.GONE&&img_tuikuan.getVisibility()==View.GONE)) {
			// A reason counts as chosen once reason_value no longer shows 退款原因, the same text used
			// as the picker title.
			if(!"退款原因".equals(reason_value.getText().toString())){
			if (!StringUtils.isEmpty(edit_return_money.getText().toString())) {
				if(StringUtils.isNumber(edit_return_money.getText().toString())){
					// With photos, the upload runs first and request is called later from the
					// handler; without photos, request("") posts at once.
					if(files.size()>0){
						Iterator<Map.Entry<String, File>> iter = files.entrySet().iterator();
						while (iter.hasNext()) {
							Map.Entry<String, File> entry = iter.next();
							//遍历文件集合
						}
						dialog.show();
								// The upload does network I/O, so it runs off the main thread and
								// reports back through handler with message what 1.
								new Thread() {
									@Override
									public void run() {
										Map<String, String> params = new HashMap<String, String>();
										// The timestamp is milliseconds since the epoch; it is
										// sent along with a token that is the MD5 of the timestamp
										// followed by a fixed suffix.
										String timestamp=new Date().getTime()+"";
										params.put("token", CipherUtils.md5(timestamp+"UPLOAD_SALT_PLACEHOLDER"));
										params.put("timestamp",timestamp);
										try {
											String msg=UploadUtil.uploadFile(files, params);
											handler.sendMessage(handler.obtainMessage(1, msg));
										} catch (IOException e) {
											e.printStackTrace();
											// An IOException sends a null obj, which the handler
											// treats as an upload failure.
											handler.sendMessage(handler.obtainMessage(1, null));
										}
									};
								}.start();
					}else{
						request("");
					}
				}else {
					CustomerToast.makeText(ReturnGoods.this, "请输入正确的退款金额");
				}
			}else {
				CustomerToast.makeText(ReturnGoods.this, "请输入退款金额");
			}
			}else {
				CustomerToast.makeText(ReturnGoods.this, "请选择退款原因");
			}
		}else {
			CustomerToast.makeText(ReturnGoods.this, "请选择退款类型");
		}

	}
	/**
	 * Runs on the main thread, so it can touch views and start request. It expects JSON with a
	 * boolean "result" and a string "msg" and passes msg to request as the image path; a missing
	 * key throws JSONException and ends in the failure toast.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			dialog.dismiss();
			String str = (String) msg.obj;
			System.out.println("结果==" + str);

			if (!StringUtils.isEmpty(str)) {
				try {
					JSONObject json = new JSONObject(str);
					if (json.getBoolean("result")) {
						String message = json.getString("msg");
						request(message);
					} else {
						CustomerToast.makeText(ReturnGoods.this, "图片上传失败");
					}
				} catch (JSONException e) {
					e.printStackTrace();
					CustomerToast.makeText(ReturnGoods.this, "图片上传失败");
				}
			} else {
				CustomerToast.makeText(ReturnGoods.this, "图片上传失败");
			}
		}
	};

	@Override
	public void widgetClick(View v) {
		super.widgetClick(v);
		switch (v.getId()) {
		case R.id.return_returngoods:
			this.finish();
			break;
		// Choosing refund or return swaps the two icons so that only the chosen one is visible.
		case R.id.lay_tuikuan://退款
			img_tuihuo.setVisibility(View.GONE);
			img_tuikuan.setVisibility(View.VISIBLE);
			break;
		case R.id.lay_tuihuo://退货
			img_tuihuo.setVisibility(View.VISIBLE);
			img_tuikuan.setVisibility(View.GONE);
			break;
		case R.id.lay_reason://原因选择
			// The index of the tapped item becomes reason_key, so the order of this array defines
			// the codes sent to the server; reordering it changes what a stored value means.
			final String[] mItems={"退运费","收到商品破损","商品错发/漏发","商品需要维修","发票问题","收到商品不符"
			,"商品质量问题","未收到货","未按约定时间发货","收到假货"};//原因选项
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle("退款原因");
			builder.setItems(mItems, new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					reason_value.setText(mItems[which].toString());
					reason_key.setText(which+"");
				}
			});
			builder.create().show();
			break;

		// Add opens the source picker with the slot's file name and request codes; delete hides
		// the preview and clears the path so commitReturn skips that slot.
		case R.id.img_return_add3:
			getPicture("image3.jpg", PHOTO_CAPTURE3, PHOTO_RESULT3);
			break;
		case R.id.return_img_delete3:
			image3.setVisibility(View.GONE);
			delete3.setVisibility(View.GONE);
			add3.setVisibility(View.VISIBLE);
			path3.setText("");
			break;

		case R.id.img_return_add1:
			getPicture("image1.jpg", PHOTO_CAPTURE1, PHOTO_RESULT1);
			break;
		case R.id.return_img_delete1:
			image1.setVisibility(View.GONE);
			delete1.setVisibility(View.GONE);
			add1.setVisibility(View.VISIBLE);
			path1.setText("");
			break;

		case R.id.img_return_add2:
			getPicture("image2.jpg", PHOTO_CAPTURE2, PHOTO_RESULT2);
			break;
		case R.id.return_img_delete2:
			image2.setVisibility(View.GONE);
			delete2.setVisibility(View.GONE);
			add2.setVisibility(View.VISIBLE);
			path2.setText("");
			break;

		case R.id.btn_returngoods:// 提交退货申请

			commitReturn();
			break;
		}
	}

	/**
	 * 获得照片并设置
	 */
	public void getPicture(final String fileName, final int PHOTO_CAPTURE,
			final int PHOTO_RESULT) {
		// With "相机", the camera writes the full-size photo to fileName in the external storage
		// root through EXTRA_OUTPUT, and getBitmapFromCamera reads it back by the same name. With
		// "相册", the gallery returns a content Uri in the result intent; any other result starts
		// nothing.
		String[] item = { "相机", "相册" };
		// 显示Dialog
		CustomerAlterView.showListDialog(ReturnGoods.this, "更换头像", item,
				new CustomerAlterView.DialogItemClickListener() {
					@Override
					public void confirm(String result) {
						// 判断点击结果 拍照 或者 选图
						if (result.equals("相机")) {
							// 照相
							Intent openCameraIntent = new Intent(
									MediaStore.ACTION_IMAGE_CAPTURE);
							Uri imageUri = Uri.fromFile(new File(Environment
									.getExternalStorageDirectory(), fileName));
							openCameraIntent
									.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
							startActivityForResult(openCameraIntent,
									PHOTO_CAPTURE);
						}
						if (result.equals("相册")) {
							// 选图
							Intent openAlbumIntent = new Intent(
									Intent.ACTION_GET_CONTENT);
							openAlbumIntent.setType("image/*");
							startActivityForResult(openAlbumIntent, PHOTO_RESULT);
						}
					}
				});
	}

	/**
	 * 回调结果
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
			// Any result other than cancel is treated as success, and each branch switches its
			// slot to preview state even when no bitmap could be set.
			if (resultCode != RESULT_CANCELED) {// 添加取消选项卡 点取消时候使用

				if (requestCode == PHOTO_CAPTURE1) {
					getBitmapFromCamera("image1.jpg", image1);
					image1.setVisibility(View.VISIBLE);
					delete1.setVisibility(View.VISIBLE);
					add1.setVisibility(View.GONE);
				}
				if (requestCode == PHOTO_RESULT1) {
					getBitmapFromChoose(data, image1);
					image1.setVisibility(View.VISIBLE);
					delete1.setVisibility(View.VISIBLE);
					add1.setVisibility(View.GONE);
				}
				if (requestCode == PHOTO_CAPTURE2) {
					getBitmapFromCamera("image2.jpg", image2);
					image2.setVisibility(View.VISIBLE);
					delete2.setVisibility(View.VISIBLE);
					add2.setVisibility(View.GONE);
				}
				if (requestCode == PHOTO_RESULT2) {
					getBitmapFromChoose(data, image2);
					image2.setVisibility(View.VISIBLE);
					delete2.setVisibility(View.VISIBLE);
					add2.setVisibility(View.GONE);
				}
				if (requestCode == PHOTO_CAPTURE3) {
					getBitmapFromCamera("image3.jpg", image3);
					image3.setVisibility(View.VISIBLE);
					delete3.setVisibility(View.VISIBLE);
					add3.setVisibility(View.GONE);
				}
				if (requestCode == PHOTO_RESULT3) {
					getBitmapFromChoose(data, image3);
					image3.setVisibility(View.VISIBLE);
					delete3.setVisibility(View.VISIBLE);
					add3.setVisibility(View.GONE);
				}
		}
	}

	/**
	 * 相机获取图片并设置到对应图片
	 */
	public void getBitmapFromCamera(String fileName, ImageView img) {
		// Reads the file that getPicture told the camera to write; a failed decode returns early
		// and leaves the slot's path text as it was.
		Bitmap bitmap = BitmapFactory.decodeFile(Environment
				.getExternalStorageDirectory() + "/" + fileName);
		if (bitmap == null)
			return;
		Bitmap newBitmap = BitmapUtil.zoomBitmap(bitmap,
				bitmap.getWidth() / SCALE, bitmap.getHeight() / SCALE);
		// 释放原图
		bitmap.recycle();
		img.setImageBitmap(newBitmap);
		// The path stored for upload is the full-size file on storage, not the scaled preview.
		switch (img.getId()) {
		case R.id.return_img1:
			path1.setText(Environment.getExternalStorageDirectory() + "/"
					+ fileName);
			break;
		case R.id.return_img2:
			path2.setText(Environment.getExternalStorageDirectory() + "/"
					+ fileName);
			break;
		case R.id.return_img3:
			path3.setText(Environment.getExternalStorageDirectory() + "/"
					+ fileName);
			break;
		}
	}

	/**
	 * 相册获取图片并设置到图片加
	 */
	public void getBitmapFromChoose(Intent data, ImageView img) {
		ContentResolver resolver = getContentResolver();
		// getRealPathFromURI turns the content Uri into a file path for upload; that path is
		// stored even when loading the bitmap threw, because exceptions here are only printed.
		Uri originalUri = data.getData(); // 获得图片的uri
		System.out.println("测试2==" + BitmapUtil
				.getRealPathFromURI(this, originalUri));
		try {
			Bitmap photo = MediaStore.Images.Media.getBitmap(resolver,
					originalUri);
			if (photo != null) {
				Bitmap smallBitmap = BitmapUtil.zoomBitmap(photo,
						photo.getWidth() / SCALE, photo.getHeight() / SCALE);
				// 释放原图
				photo.recycle();
				img.setImageBitmap(smallBitmap);
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

		switch (img.getId()) {
		case R.id.return_img1:
			path1.setText(BitmapUtil.getRealPathFromURI(this, originalUri));
			break;
		case R.id.return_img2:
			path2.setText(BitmapUtil.getRealPathFromURI(this, originalUri));
			break;
		case R.id.return_img3:
			path3.setText(BitmapUtil.getRealPathFromURI(this, originalUri));
			break;
		}
	}

	/**
	 * 获得sd卡路径
	 */
	public static String getSDPath() {
		// Returns the external storage root as a string, checking MEDIA_MOUNTED before reading it.
		File sdDir = null;
		boolean sdCardExist = Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED);
		if (sdCardExist) {
			sdDir = Environment.getExternalStorageDirectory();
		}
		return sdDir.toString();
	}
}
