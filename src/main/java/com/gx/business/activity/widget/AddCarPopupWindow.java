/*
 * A bottom popup where the user picks one value in each goods attribute group and a quantity, then
 * either adds that variant to the cart or goes on to ordering. The constructor inflates the
 * layout, binds the views, fills in the goods info and posts a request for the goods' styles and
 * stock sources. The response builds the radio-button rows and sets the confirm handler, so
 * confirm does nothing until that request succeeds. Checked radio texts map to style IDs, and
 * those IDs joined by commas look up a source whose stock caps the quantity. Login state is read
 * from the "userInfo" preferences.
 */
package com.gx.business.activity.widget;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.gx.business.activity.GoodsDetail;
import com.gx.business.activity.GoodsOrder;
import com.gx.business.activity.Login;
import com.gx.business.activity.R;
import com.gx.business.activity.util.Define;
import com.gx.business.activity.util.ErrorCode;
import com.gx.business.activity.util.BitmapUtil;
import com.gx.business.activity.util.RequestServer;
import com.gx.business.activity.util.SendMsgCode;
import com.gx.business.protocol.dto.MerCartDTO;
import com.gx.business.protocol.dto.MerCoreDTO;
import com.gx.business.protocol.dto.MerInfoDTO;
import com.gx.business.protocol.dto.MerSourceDTO;
import com.gx.business.protocol.dto.MerSourceResultDTO;
import com.gx.business.protocol.dto.MerStylesDTO;
import com.gx.business.protocol.dto.MessageDTO;
import com.gx.business.service.CommonService;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.kymjs.aframe.http.KJHttp;
import org.kymjs.aframe.http.KJStringParams;
import org.kymjs.aframe.http.StringCallBack;
import org.kymjs.aframe.utils.PreferenceHelper;
import org.kymjs.aframe.utils.StringUtils;

/**
 * 添加购物车弹框
 * 
 */
@SuppressLint("ResourceAsColor")
public class AddCarPopupWindow extends PopupWindow implements
		View.OnClickListener {
	/**
	 * Current quantity, kept in step with the num text view; the constructor overwrites it with
	 * the layout's initial quantity text.
	 */
	int goodsNum = 1;
	/**
	 * Static, so it is shared by every instance and replaced by each new popup; the static addCar
	 * uses the Activity of the last popup built.
	 */
	private static Activity context;
	private static PreferenceHelper sp;

	/** 标题 */
	private TextView title;
	/** 加 */
	private RadioButton add;
	/** 减 */
	private RadioButton reduce;
	/** 商品数量 */
	private TextView num;
	/** 商品图片 */
	private ImageView goodsImg;
	/** 商品标题 */
	private TextView goodsTitle;
	/** 商品价格 */
	private TextView goodsPrice;
	/** 商品库存 */
	private TextView goodsStock;

	/** 关闭 */
	private ImageView close;
	/** 确定按钮 */
	private Button confirm;
	/** 选择属性滚动框 */
	private ScrollView scroll_goodsattr;

	/** 从哪里进入,1为加入购物车,否则进入下单 */
	private int from;
	/** 商品属性 */
	private LinearLayout layout;

	private Set<String> sourceSet = new HashSet<String>();
	/** 商品ID */
	private int goodsId;
	/** 商品信息 */
	private MerInfoDTO goods;
	String attrs = "";
	/**
	 * Root of the inflated content; it is final so the touch listener can read it.
	 */
	final View view;
	/**
	 * Every attribute radio button across all groups, in creation order; click and confirm
	 * handlers walk it to set availability and to collect checked style IDs.
	 */
	List<RadioButton> listRadio = new ArrayList<RadioButton>();
	/**
	 * Checked state per radio, keyed by its displayed text; the radio click handler writes it and
	 * then applies the entry to the clicked button.
	 */
	private Map<String, Boolean> mapState = new HashMap<String, Boolean>();

	/**
	 * from equal to Define.POUP_ADDCAR makes confirm add to the cart; any other value makes it
	 * open ordering.
	 */
	public AddCarPopupWindow(Activity context, String title, int from,
			MerInfoDTO goods, int goodsId) {
		this.context = context;
		this.goods = goods;
		this.from = from;
		this.goodsId = goodsId;
		Intent intent = new Intent(context, CommonService.class);
		context.startService(intent);
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		sp = new PreferenceHelper();
		view = inflater.inflate(R.layout.poup_addcar, null);
		// initView must run before initData, because initData writes into the bound views and
		// starts the request whose response fills the attribute area.
		initView(view);
		initData();
		this.title.setText(title);
		// Reads the quantity from the layout's initial text; parseInt throws if that text is not
		// an integer.
		goodsNum = Integer.parseInt(num.getText().toString().trim());
		this.setContentView(view);
		this.setWidth(LayoutParams.MATCH_PARENT);
		this.setHeight(LayoutParams.WRAP_CONTENT);
		this.setFocusable(true);
		this.setAnimationStyle(R.style.AnimBottom);
		ColorDrawable dw = new ColorDrawable(context.getResources().getColor(R.color.clarity));
		this.setBackgroundDrawable(dw);
		// An ACTION_UP above the top edge of the pop_addcar panel dismisses the popup. Example:
		// panel top at 600 px, release at y=300 dismisses; release at y=700 leaves it open.
		// Returning true consumes every touch that reaches the root.
		view.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				int height = view.findViewById(R.id.pop_addcar).getTop();
				int y = (int) event.getY();
				if (event.getAction() == MotionEvent.ACTION_UP) {
					if (y < height) {
						dismiss();
					}
				}
				return true;
			}
		});
	}

	/**
	 * 添加购物车
	 * 
	 * @param mer
	 */
	public static void addCar(MerCartDTO mer) {
		// Static, so it works without an instance; it relies on context having been set by a
		// constructor. A fuid of 0 counts as unset and is filled with the stored user id.
		int uid = PreferenceHelper.readInt(context, "userInfo", "id");
		if (mer.getFuid() == 0) {
			mer.setFuid(uid);
		}
		KJHttp http = new KJHttp();
		KJStringParams params = new KJStringParams();
		params.put("data", RequestServer.getParams(SendMsgCode.add_car, mer, null, 0));
		System.out.println("添加购物车参数" + RequestServer.getParams(SendMsgCode.add_car, mer, null, 0));
		http.urlPost("https://api.example:8019/deplay/app/kernel.json",
				params, new StringCallBack() {
					@Override
					public void onSuccess(String message) {
						System.out.println("返回结果" + message);
						if (!StringUtils.isEmpty(message)) {
							MessageDTO messageDTO = JSON.parseObject(message,
									MessageDTO.class);
							// On the success code the context is cast to GoodsDetail to play its
							// animation, so this path needs the popup to have been built from that
							// Activity. It then broadcasts action "updateCar" with update=true for
							// cart listeners.
							if (messageDTO.getErrorCode().equals(ErrorCode.common_success)) {
								((GoodsDetail) context).startAnimation();
								Intent intent = new Intent();
								intent.setAction("updateCar");
								intent.putExtra("update", true);
								context.sendBroadcast(intent);
							} else {
								CustomerToast.makeText(context, "添加购物车失败");
							}
						} else {
							CustomerToast.makeText(context, "添加购物车失败");
						}
					}

					@Override
					public void onFailure(Throwable t, int errorNo,String message) {
						super.onFailure(t, errorNo, message);
						// Network failures show the message passed to the callback.
						CustomerToast.makeText(context, message);
					}
				});
	}

	/**
	 * 初始化界面
	 * 
	 * @param view
	 */
	
	public void initView(View view) {
		// Only close, plus and minus get this class as listener here; confirm gets its listener
		// later, in the attribute response.
		confirm = (Button) view.findViewById(R.id.but_addcar);
		add = (RadioButton) view.findViewById(R.id.but_add);
		reduce = (RadioButton) view.findViewById(R.id.but_reduce);
		num = (TextView) view.findViewById(R.id.tv_goodsnum);
		close = (ImageView) view.findViewById(R.id.img_close);
		title = (TextView) view.findViewById(R.id.poup_buy_title);
		goodsImg = (ImageView) view.findViewById(R.id.img_addcar_goodsimg);
		goodsTitle = (TextView) view.findViewById(R.id.tv_addcar_goodstitle);
		goodsPrice = (TextView) view.findViewById(R.id.tv_addcar_goodprice);
		goodsStock = (TextView) view.findViewById(R.id.tv_addcar_goodsstock);
		layout = (LinearLayout) view.findViewById(R.id.lay_goodsattr);
		close.setOnClickListener(this);
		add.setOnClickListener(this);
		reduce.setOnClickListener(this);
		close.setOnClickListener(this);
	}

	/**
	 * 初始化界面数据
	 */
	
	public void initData() {
		// With null goods the layout keeps its defaults and no attribute request is sent, so
		// confirm never gets a listener.
		if (goods != null) {
			goodsTitle.setText(goods.getFtitle());
			goodsPrice.setText("￥" + goods.getFprice() + "元");
			// The stock text has the form "(库存N件)", and the plus-button handler parses N back out
			// by position.
			goodsStock.setText("(库存" + goods.getFstock() + "件)");
			if (goods.getImgsPaths().size() > 0) {
				// Only the first image is shown; backslashes in its path become slashes before it
				// is appended to the image host.
				String url = "https://api.example:85/"+ goods.getImgsPaths().get(0).replaceAll("\\\\", "/");
				BitmapUtil.initImageView(url, goodsImg);
			}
			initGoodsAttr(goods.getFid());
		}
	}
	
	/**
	 * 初始化商品属性
	 * 
	 * @param id
	 */
	
	public void initGoodsAttr(int id) {
		// The request carries only the goods id.
		MerCoreDTO mer = new MerCoreDTO();
		mer.setFid(id);
		KJHttp http = new KJHttp();
		KJStringParams params = new KJStringParams();
		params.put("data", RequestServer.getParams(SendMsgCode.request_goodsattr, mer, null, 0));
		http.urlPost("https://api.example:8019/deplay/app/kernel.json",
				params, new StringCallBack() {
					@SuppressLint({ "ResourceAsColor", "UseSparseArrays" })
					@Override
					public void onSuccess(String result) {
						// An empty result, a non-success code or null msgData leaves the attribute
						// area empty and confirm without a listener, and shows no message.
						if (!StringUtils.isEmpty(result)) {
							System.out.println("返回" + result);
							MessageDTO messageDTO = JSON.parseObject(result,
									MessageDTO.class);
							if (messageDTO.getErrorCode().equals(ErrorCode.common_success)) {
								if (messageDTO.getMsgData() != null) {
									// msgData is turned back into a string with toString and
									// parsed again as MerSourceResultDTO.
									MerSourceResultDTO mer = JSON
											.parseObject(messageDTO.getMsgData()
													.toString(),
													MerSourceResultDTO.class);
									List<MerStylesDTO> listStyles = mer
											.getStylesList();
									// map holds attribute name to its values joined by commas,
									// mapNum holds style number to the first attribute name seen
									// with it, and mapPath holds value text to a source image
									// path.
									Map<String, String> map = new HashMap<String, String>();
									Map<String, String> mapNum = new HashMap<String, String>();
									Map<String, String> mapPath = new HashMap<String, String>();
									// key:属性值,value:属性名
									Map<String, String> type = new HashMap<String, String>();
									// key:属性值,value:属性ID
									Map<String, String> types = new HashMap<String, String>();
									// Keyed by each source's fstyles string, such as "12,30"; a
									// later source with the same key replaces the earlier one.
									Map<String, MerSourceDTO> sourceMap = new HashMap<String, MerSourceDTO>();
									Iterator<MerSourceDTO> listIterator = mer
											.getSourceList().iterator();
									while (listIterator.hasNext()) {
										MerSourceDTO s = listIterator.next();
										sourceMap.put(s.getFstyles(), s);
									}
									Iterator<MerStylesDTO> iterator = listStyles
											.iterator();
									while (iterator.hasNext()) {
										MerStylesDTO styles = iterator.next();
										String key = styles.getFstyleName();
										// 属性值
										String style = styles.getFstyleValue();
										// Keyed by value text, so if the same text appears twice
										// the last style seen wins in type and types.
										type.put(style, key);
										types.put(style, String.valueOf(styles
												.getFid()));
										String value = map.get(key);
										// 第一个
										if (value == null) {
											// Values build up in arrival order. Example: styles
											// (颜色,红) then (颜色,蓝) give map "颜色" → "红,蓝".
											map.put(key, style);
										} else {
											map.put(key, value + "," + style);
										}
										String stylesId = String.valueOf(styles
												.getFid());
										// A value gets an image from a source whose first style ID
										// equals this style's ID and whose stylesName contains the
										// value text. If several sources match, the last one wins.
										for (int i = 0; i < mer.getSourceList()
												.size(); i++) {
											MerSourceDTO s = mer
													.getSourceList().get(i);
											if (stylesId.equals(s.getFstyles()
													.split(",")[0])) {
												if (s.getStylesName().indexOf(
														style) >= 0) {
													mapPath.put(style,
															s.getImgPath());
												}
											}
										}

										String numtStyle = mapNum.get(styles
												.getFstyleNum());
										// 每个属性编号只记录第一次出现的属性名
										if (numtStyle == null) {
											mapNum.put(styles.getFstyleNum(),
													key);
										}
									}
									List<String> listValue = new ArrayList<String>(
											mapNum.keySet());
									// Groups are ordered by sorting style numbers as strings, so
									// "10" sorts before "2"; the first group after sorting sets
									// the ID order in combination keys.
									Collections.sort(listValue);
									// Each group adds three children to the attribute layout: a
									// label with the attribute name, a FlowRadioGroup wrapping a
									// FlowLayout of radios, and a 1-pixel divider.
									for (int i = 0; i < listValue.size(); i++) {
										TextView text = new TextView(context);
										LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(
												LinearLayout.LayoutParams.WRAP_CONTENT,
												LinearLayout.LayoutParams.WRAP_CONTENT);
										text.setLayoutParams(params1);
										text.setTextSize(15);
										text.setText(mapNum.get(listValue
												.get(i)));
										FlowRadioGroup group = new FlowRadioGroup(
												context);
										LinearLayout.LayoutParams groupParams = new LinearLayout.LayoutParams(
												LinearLayout.LayoutParams.MATCH_PARENT,
												LinearLayout.LayoutParams.WRAP_CONTENT);
										group.setLayoutParams(groupParams);
										final FlowLayout flow = new FlowLayout(
												context, null);
										LinearLayout.LayoutParams flowParams = new LinearLayout.LayoutParams(
												LinearLayout.LayoutParams.MATCH_PARENT,
												LinearLayout.LayoutParams.WRAP_CONTENT);
										flow.setLayoutParams(flowParams);
										// Splits the comma-joined values collected for this
										// group's attribute name back into one entry per radio.
										String values[] = map.get(
												mapNum.get(listValue.get(i)))
												.split(",");
										for (int j = 0; j < values.length; j++) {
											final RadioButton radio = new RadioButton(
													context);
											LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(
													LinearLayout.LayoutParams.WRAP_CONTENT,
													LinearLayout.LayoutParams.WRAP_CONTENT);
											p.setMargins(20, 10, 20, 0);
											radio.setLayoutParams(p);
											radio.setBackgroundResource(R.drawable.addcar_term_shape);
											// A transparent button drawable hides the radio
											// circle, so only the shape background marks the
											// option.
											radio.setButtonDrawable(context
													.getResources()
													.getDrawable(
															android.R.color.transparent));
											radio.setGravity(Gravity.CENTER);
											radio.setTextSize(12);
											// The trimmed text is the key for mapPath, type, types
											// and mapState, so it must match the stored value
											// text.
											radio.setText(values[j].trim());
											listRadio.add(radio);
											mapState
													.put(radio.getText()
															.toString(),
															radio.isChecked());
											// A click swaps the image, resets the clicked button's
											// group, greys out options in other groups that form
											// no source with the clicked value, and then shows
											// that selection's stock.
											radio.setOnClickListener(new View.OnClickListener() {
												@Override
												public void onClick(View v) {
													RadioButton radio = (RadioButton) v;
													String path = mapPath
															.get(radio
																	.getText()
																	.toString());
													if (!StringUtils
															.isEmpty(path)) {
														String url = "https://api.example:85/"
																+ path.replaceAll(
																		"\\\\",
																		"/");
														BitmapUtil
																.initImageView(
																		url,
																		goodsImg);
													}
													// Holds the two style IDs of a combination key, with
													// the ID from the first sorted group always in
													// value[0].
													String value[] = new String[2];
													// Radios whose attribute name matches the clicked
													// one belong to its group. Only the clicked radio in
													// that group is marked checked; the others are
													// marked unchecked and get the normal background.
													for (RadioButton r : listRadio) {
														if (type.get(
																r.getText()
																		.toString())
																.equals(type
																		.get(radio
																				.getText()
																				.toString()))) {
															r.setBackgroundResource(R.drawable.addcar_term_shape);
															// 如果是当前选中
															if (r.getText()
																	.toString()
																	.equals(radio
																			.getText()
																			.toString())) {
																mapState.put(r
																		.getText()
																		.toString(),
																		true);
															} else {
																mapState.put(r
																		.getText()
																		.toString(),
																		false);
															}
														} else {
															// Example: clicked 红 (ID 12, group 颜色, first after
															// sorting), and r is L (ID 30, group 尺码). Since 尺码
															// is not the first group, value becomes {12, 30} and
															// the key is "12,30". If sourceMap has no such key,
															// L is greyed and marked unchecked.
															if (type.get(
																	r.getText()
																			.toString())
																	.equals(mapNum
																			.get(listValue
																					.get(0)))) {
																value[0] = types
																		.get(r.getText()
																				.toString());
																value[1] = types
																		.get(radio
																				.getText()
																				.toString());
															} else {
																value[0] = types
																		.get(radio
																				.getText()
																				.toString());
																value[1] = types
																		.get(r.getText()
																				.toString());
															}
															MerSourceDTO s1 = sourceMap
																	.get(value[0]
																			+ ","
																			+ value[1]);
															if (s1 == null) {
																r.setBackgroundResource(R.drawable.goodsattr_nooption_shape);
																mapState.put(r
																		.getText()
																		.toString(),
																		false);
															} else {
																r.setBackgroundResource(R.drawable.addcar_term_shape);
															}
														}
													}
													// Only the clicked button takes its state from
													// mapState here, and the loop above always set it to
													// true.
													radio.setChecked(mapState
															.get(radio
																	.getText()
																	.toString()));
													// Joins checked IDs in listRadio order with a
													// trailing comma, which the substring drops. The
													// clicked button is checked, so the string is never
													// empty here.
													String styles = "";
													for (RadioButton rad : listRadio) {
														if (rad.isChecked()) {
															styles += types
																	.get(rad.getText()
																			.toString())
																	+ ",";
														}
													}
													MerSourceDTO source = sourceMap
															.get(styles
																	.substring(
																			0,
																			styles.length() - 1));
													// A found source shows its stock and caps the
													// quantity. Example: quantity 5 with stock 3 becomes
													// 3, and with stock 0 it becomes 1 through Math.max.
													if (source != null) {
														goodsStock
																.setText("(库存"
																		+ source.getFstock()
																		+ "件)");
														if (goodsNum > source.getFstock()) {
															goodsNum = Math.max(1, source.getFstock());
															num.setText("" + goodsNum);
														}
													} else {
														// An incomplete selection or a missing combination
														// shows zero stock.
														goodsStock
																.setText("(库存0件)");
													}
												}
											});
											flow.addView(radio);
										}
										group.addView(flow);
										View line = new View(context);
										LinearLayout.LayoutParams lineparams = new LinearLayout.LayoutParams(
												LinearLayout.LayoutParams.WRAP_CONTENT,
												1);
										lineparams.setMargins(0, 10, 0, 10);
										line.setLayoutParams(lineparams);
										line.setBackgroundColor(context.getResources().getColor(R.color.line));
										layout.addView(text);
										layout.addView(group);
										layout.addView(line);
									}
									// Confirm builds the same combination key from the checked
									// radios. With nothing checked or no matching source it asks
									// for a complete selection and stays open.
									confirm
											.setOnClickListener(new View.OnClickListener() {
												@Override
												public void onClick(View v) {
													MerSourceDTO s = null;
													int uid = PreferenceHelper.readInt(
															context,
															"userInfo", "id");
													String username = PreferenceHelper
															.readString(
																	context,
																	"userInfo",
																	"username");
													String styles = "";
													for (RadioButton rad : listRadio) {
														if (rad.isChecked()) {
															styles += types
																	.get(rad.getText()
																			.toString())
																	+ ",";
														}
													}
													// Guards the substring, which would throw on an
													// empty string.
													if (!StringUtils
															.isEmpty(styles)) {
														s = sourceMap
																.get(styles
																		.substring(
																				0,
																				styles.length() - 1));
													}
													if (s == null) {
														CustomerToast
																.makeText(
																		context,
																		"请选择完整的属性");
													} else {
														// Builds the cart item from the goods plus the
														// chosen source; the amount is parsed from the
														// quantity text.
														MerCartDTO mer = new MerCartDTO();
														mer.setFuid(uid);
														mer.setFstoreId(goods
																.getFstoreId());
														mer.setStoreName(goods
																.getStoreName());
														mer.setFmerId(goods
																.getFid());
														mer.setMerName(goods
																.getFtitle());
														mer.setMerStatus(goods
																.getFstatus());
														if (goods
																.getMerEventDTO() != null) {
															mer.setFavorableName(goods
																	.getMerEventDTO()
																	.getFpromoTitle());
														}
														mer.setFsourceId(s
																.getFid());
														mer.setFmerAmout(Integer
																.parseInt(num
																		.getText()
																		.toString()));
														mer.setMerSourceDTO(s);
														// Cart route: with no stored username it opens Login
														// carrying the item and the FROMADDCAR_TO_LOGIN
														// flag; otherwise it posts through addCar. The popup
														// closes either way.
														if (from == Define.POUP_ADDCAR) {
															if (StringUtils
																	.isEmpty(username)) {
																Intent intent = new Intent(
																		context,
																		Login.class);
																Bundle bundle = new Bundle();
																bundle
																		.putSerializable(
																				"car",
																				mer);
																intent.putExtras(bundle);
																intent.putExtra(
																		"flag",
																		Define.FROMADDCAR_TO_LOGIN);
																context.startActivity(intent);
															} else {
																addCar(mer);
															}
															dismiss();
														} else {
															// Order route: with no username it opens Login for a
															// result (request code 100) carrying the item,
															// source and origin; otherwise it opens GoodsOrder
															// directly with the same extras.
															if (StringUtils
																	.isEmpty(username)) {
																Intent intent = new Intent(
																		context,
																		Login.class);
																Bundle bundle = new Bundle();
																bundle
																		.putSerializable(
																				"car",
																				mer);
																bundle
																		.putSerializable(
																				"source",
																				s);
																bundle.putInt(
																		"from", GoodsOrder.FROMGOODSDETAIL); // 表示从哪里进入
																intent.putExtras(bundle);
																intent.putExtra(
																		"flag",
																		Define.FROMBUYGOODS_TO_LOGIN);
																context.startActivityForResult(intent, 100);
															} else {
																Intent intent = new Intent(
																		context,
																		GoodsOrder.class);
																Bundle bundle = new Bundle();
																bundle
																		.putSerializable(
																				"car",
																				mer);
																bundle
																		.putSerializable(
																				"source",
																				s);
																bundle.putInt(
																		"from", GoodsOrder.FROMGOODSDETAIL); // 表示从哪里进入
																intent.putExtras(bundle);
																context.startActivity(intent);
															}
															dismiss();
														}
													}
												}
											});
								}
							}
						}
					}
				});
	}

	@SuppressLint("NewApi")
	@Override
	public void onClick(View v) {
		// Handles the plus, minus and close controls; the quantity stays between 1 and the stock
		// shown.
		switch (v.getId()) {
		case R.id.but_add:				//增加数量
			String storage = goodsStock.getText().toString().trim();
			// 物品库存
			Integer kucun =Integer.parseInt(storage.substring(3, storage.length() - 2));
			// Any plus press re-enables the minus button.
			Drawable drawable1 = context.getResources().getDrawable(R.drawable.jian_car);
			reduce.setCompoundDrawablesRelativeWithIntrinsicBounds(null,
					drawable1, null, null);
			reduce.setClickable(true);
			// Below stock the quantity goes up; at stock the plus button is made unclickable and
			// the quantity stays the same.
			if (goodsNum < kucun) {
				goodsNum++;
				num.setText("" + goodsNum);
			} else {
				Drawable drawable2 = context.getResources().getDrawable(R.drawable.jia_car);
				add.setCompoundDrawablesRelativeWithIntrinsicBounds(null,
						drawable2, null, null);
				add.setClickable(false);
			}
			break;
		case R.id.but_reduce:			//减少数量
			// Any minus press re-enables the plus button.
			Drawable drawable = context.getResources().getDrawable(R.drawable.jia_car);
			add.setCompoundDrawablesRelativeWithIntrinsicBounds(null, drawable, null,
					null);
			add.setClickable(true);
			// Above 1 the quantity goes down; at 1 the minus button gets the jian_up icon and is
			// made unclickable, so the quantity never drops below 1.
			if (goodsNum > 1) {
				goodsNum--;
			} else {
				Drawable drawable2 = context.getResources().getDrawable(R.drawable.jian_up);
				reduce.setCompoundDrawablesRelativeWithIntrinsicBounds(null, drawable2, null,
						null);
				reduce.setClickable(false);
			}
			num.setText("" + goodsNum);
			break;
		case R.id.img_close:			//关闭
			dismiss();
			break;
		default:
			break;
		}
	}
}
