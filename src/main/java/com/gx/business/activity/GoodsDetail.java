/*
 * Shows one product's details, fetched from the server by the numeric goodsId passed in the
 * launching Intent. setRootView and initWidget run first and start the request; the response
 * callback fills the text views, builds one image page per path, adds one dot per page and arms
 * the cart and buy buttons. Those buttons open AddCarPopupWindow with the parsed MerInfoDTO. The
 * animation loaded in that callback is later played by startAnimation. Other tapped views are
 * routed through widgetClick to navigation or to ShareGoods, and MyListener keeps the dots in step
 * with the pager.
 */
package com.gx.business.activity;

import android.content.Intent;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.pelrito.youtui_template.YtTemplate;
import cn.pelrito.ytcore.YtShareListener;
import cn.pelrito.ytcore.data.ShareData;
import cn.pelrito.ytcore.data.YtPlatform;

import com.alibaba.fastjson.JSON;
import com.gx.business.activity.util.Define;
import com.gx.business.activity.util.ErrorCode;
import com.gx.business.activity.util.RequestServer;
import com.gx.business.activity.util.SendMsgCode;
import com.gx.business.activity.util.StringUtils;
import com.gx.business.activity.widget.AddCarPopupWindow;
import com.gx.business.activity.widget.CustomProgressDialog;
import com.gx.business.activity.widget.CustomerToast;
import com.gx.business.adapter.ListGoodsImgViewPagerAdapter;
import com.gx.business.protocol.dto.MerCoreDTO;
import com.gx.business.protocol.dto.MerInfoDTO;
import com.gx.business.protocol.dto.MessageDTO;

import java.util.ArrayList;
import java.util.List;

import org.kymjs.aframe.http.KJHttp;
import org.kymjs.aframe.http.KJStringParams;
import org.kymjs.aframe.http.StringCallBack;
import org.kymjs.aframe.ui.BindView;
import org.kymjs.aframe.ui.activity.BaseActivity;

public class GoodsDetail extends BaseActivity {
	/**
	 * With click set to true, taps on this view reach widgetClick, as do the other views bound the
	 * same way below.
	 */
	@BindView(click = true, id = R.id.return_goodsdetail)
	private View returns;
	@BindView(id = R.id.viewpager_goodsImg)
	private ViewPager goodsImgViewPager;
	@BindView(id = R.id.tv_goodstitle_detail)
	private TextView goodstitle;
	@BindView(id = R.id.tv_goodspriceextent_detail)
	private TextView goodsprice;
	@BindView(id = R.id.tv_goodssales_detail)
	private TextView goodssales;
	@BindView(id = R.id.tv_goodsid_detail)
	private TextView id;
	@BindView(id = R.id.tv_yuanjia)
	private TextView tv_yuanjia;
	@BindView(id = R.id.tv_goodsarea_detail)
	private TextView area;
	@BindView(click = true, id = R.id.share_goodsdetail)
	private View share;
	@BindView(click = true, id = R.id.shopcar_goodsdetail)
	private View shopcar;
	@BindView(click = true, id = R.id.but_addcars)
	private Button addCar;
	@BindView(click = true, id = R.id.but_buynow)
	private Button buy;
	@BindView(click = true, id = R.id.lay_goods_picture)
	private View goodspicture;
	@BindView(click = true, id = R.id.lay_goods_data)
	private View goodsdata;
	@BindView(click = true, id = R.id.lay_goods_assess )//商品评价
	private View goodsaccess;
	/**
	 * Stays 0 when the Intent has no usable goodsId extra, so the request is then sent with fid 0.
	 */
	private int goodsId=0;//商品id
	/**
	 * Built in setRootView before initWidget runs, so it exists when initGoodsDetail shows it.
	 */
	private CustomProgressDialog dialog;
	private LayoutInflater inflater;
	/**
	 * One dot per product image; sized in initIndicator and indexed by page position in
	 * MyListener.
	 */
	private ImageView[] indicator_imgs;
	
	@BindView(id = R.id.cart_anim_icon)
	private ImageView img_ani;
	/**
	 * Set only after a successful detail response, so startAnimation depends on that response
	 * having arrived.
	 */
	private Animation mAnimation;

	
	
	@Override
	public void setRootView (){
		// The no-title request must come before setContentView, or the window feature cannot be
		// applied.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.goods_detail);
		dialog=CustomProgressDialog.createDialog(this);
	}
	
	
	@Override
	protected void initWidget() {
		super.initWidget();
		 // The extra must hold a decimal integer string after trimming; anything else makes
		 // parseInt throw.
		 if(!StringUtils.isEmpty(getIntent().getStringExtra("goodsId"))){
			 goodsId=Integer.parseInt(getIntent().getStringExtra("goodsId").trim());
		 }
		 initGoodsDetail();
		 // Strikes through the original-price text so it reads as a crossed-out old price.
		 tv_yuanjia.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
	}

	void initGoodsDetail(){
		// Shown until a result arrives; both onSuccess and onFailure dismiss it.
		dialog.show();
		MerCoreDTO merCoreDTO=new MerCoreDTO();
		merCoreDTO.setFid(goodsId);
		KJHttp kjHttp = new KJHttp();
		KJStringParams params = new KJStringParams();
        // Prints the same request payload that is sent on the next line.
        System.out.println("参数=="+RequestServer.getParams(SendMsgCode.request_goodsdetail, merCoreDTO, null, 0));
        
        params.put("data", RequestServer.getParams(SendMsgCode.request_goodsdetail, merCoreDTO, null, 0));
        // The post is asynchronous, so the views stay empty until one of the callbacks below runs.
        kjHttp.urlPost("https://www.mall-server.example:8019/gx.deplay/app/kernel.json", params, new StringCallBack() {
                    @Override
                    public void onSuccess(String str) {
                    	dialog.dismiss();
            			
                    	
                    	if(!StringUtils.isEmpty(str)){
                    		MessageDTO message=JSON.parseObject(str, MessageDTO.class);
                    		// Only the success code leads to parsing; the message's data is turned
                    		// back into a string and parsed a second time as MerInfoDTO.
                    		if(message.getErrorCode().equals(ErrorCode.common_success)){
                    			final MerInfoDTO info=JSON.parseObject(message.getMsgData().toString(), MerInfoDTO.class);
                        		goodstitle.setText(info.getFtitle());
                        		goodsprice.setText("￥"+info.getPriceExtent());
                        		tv_yuanjia.setText("原价"+info.getFprice());
                        		// When the current price equals the original by equals, the
                        		// struck-through original price is hidden because it adds nothing.
                        		if (info.getPriceExtent().equals(info.getFprice())) {
                        			tv_yuanjia.setVisibility(View.GONE);
                				}
                        		
                        		goodssales.setText("月销"+info.getFsales()+"笔");
                        		area.setText(info.getArea());
                        		id.setText(info.getFid()+"");
                        		inflater = LayoutInflater.from(GoodsDetail.this);
                        		List<View> list = new ArrayList<View>();
                        		// Pages come from the goods_img_item layout, one per image path,
                        		// and the adapter gets the matching path list. For 3 paths that
                        		// makes 3 pages and, later, 3 dots.
                        		for (int i = 0; i < info.getImgsPaths().size(); i++) {
                        			list.add(inflater.inflate(R.layout.goods_img_item, null));
                					}
                        		ListGoodsImgViewPagerAdapter imgViewPagerAdapter = new ListGoodsImgViewPagerAdapter(
                        				GoodsDetail.this, list, info.getImgsPaths());
                        		goodsImgViewPager.setAdapter(imgViewPagerAdapter);
                        		// The handler set here depends on info, so the popup can only open
                        		// once the details have loaded. widgetClick has no case for this
                        		// button or the buy button.
                        		addCar.setOnClickListener(new View.OnClickListener() {
									@Override
									public void onClick(View v) {
										// Both buttons open the same popup, anchored at the bottom
										// centre of the root layout; only the title and the Define
										// mode constant differ.
										AddCarPopupWindow poup1 = new AddCarPopupWindow(GoodsDetail.this,"加入购物车",Define.POUP_ADDCAR,info,goodsId);
										poup1.showAtLocation(GoodsDetail.this.findViewById(R.id.lay_goodsdetail), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
									}
								});
                        		buy.setOnClickListener(new View.OnClickListener() {
									@Override
									public void onClick(View v) {
										AddCarPopupWindow poup1 = new AddCarPopupWindow(GoodsDetail.this,"立即购买",Define.POUP_BUYNOW,info,goodsId);
										poup1.showAtLocation(GoodsDetail.this.findViewById(R.id.lay_goodsdetail), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
									}
								});
                        		goodsImgViewPager.setOnPageChangeListener(new MyListener());
								// The dot count is the image count, so every position the pager
								// reports has a matching dot.
								initIndicator(info.getImgsPaths().size());
								mAnimation = AnimationUtils.loadAnimation(GoodsDetail.this, R.anim.cart_anim);
								mAnimation.setAnimationListener(new Animation.AnimationListener(){
									@Override
									public void onAnimationStart(Animation animation) {
									}

									@Override
									public void onAnimationRepeat(Animation animation) {
									}

									@Override
									public void onAnimationEnd(Animation animation) {
										// When the flying cart icon finishes, it is hidden again
										// and the add-to-cart success toast appears.
										img_ani.setVisibility(View.INVISIBLE);
										CustomerToast.makeText(GoodsDetail.this, "添加购物车成功");
									}
								});
                    		}else {
                				CustomerToast.makeText(GoodsDetail.this, "获取商品详情失败");
                			}
                    		}else {
                    			CustomerToast.makeText(GoodsDetail.this, "获取商品详情失败");
            				}
                    	
                    }

					@Override
					public void onFailure(Throwable t, int errorNo, String strMsg) {
						// After the superclass handling, the dialog is closed and a generic
						// network-error toast is shown.
						super.onFailure(t, errorNo, strMsg);
						dialog.dismiss();
						CustomerToast.makeText(GoodsDetail.this, "网络不通,请检查网络~");
					}
                });
	}
	private void initIndicator(int length){
		indicator_imgs = new ImageView[length];
		View v = findViewById(R.id.indicator);
		for(int i = 0;i<length;i++){
			ImageView imgView = new ImageView(this);
			// The sizes are in pixels: a 10 by 10 dot with 7 px of margin on each side and 10 px
			// above and below.
			LinearLayout.LayoutParams params_linear = new LinearLayout.LayoutParams(10,10);
			params_linear.setMargins(7, 10, 7, 10);
			imgView.setLayoutParams(params_linear);
			
			indicator_imgs[i] = imgView;
			// The first dot starts focused, matching the pager's initial page 0.
			if(i==0){
				indicator_imgs[i].setBackgroundResource(R.drawable.indicator_focused);
			}else{
				indicator_imgs[i].setBackgroundResource(R.drawable.indicator);
			}
			((ViewGroup)v).addView(indicator_imgs[i]);
		}
	}
	
	@Override
	public void widgetClick (View v){
		super.widgetClick(v);
		switch (v.getId()) {
		case R.id.return_goodsdetail:
			 this.finish();
			break;
		case R.id.shopcar_goodsdetail:
			// Opens MainActivity with a flag from Define, which tells it the user came from the
			// product detail to the cart.
			Intent intent=new Intent(this,MainActivity.class);
			intent.putExtra("flag", Define.FROMGOODSDETAIL_TO_CAR);
			startActivity(intent);
			break;
		case R.id.share_goodsdetail:
			ShareGoods();
			break;
		case R.id.lay_goods_picture://图文详情
			// The picture and data entries both open GoodsParameter with this goods id and differ
			// only in the defaultIndex value passed.
			Intent intent1=new Intent(this,GoodsParameter.class);
			intent1.putExtra("defaultIndex", GoodsParameter.SHOW_PICTURE);
			intent1.putExtra("id", goodsId);
			startActivity(intent1);
			break;
		case R.id.lay_goods_data://商品参数
			Intent intent2=new Intent(this,GoodsParameter.class);
			intent2.putExtra("defaultIndex", GoodsParameter.SHOW_DATA);
			intent2.putExtra("id", goodsId);
			startActivity(intent2);
			break;
		case R.id.lay_goods_assess://商品评价
			// Reviews open in a separate screen, keyed by the same goods id.
			Intent intent3=new Intent(this,GoodsAssess.class);
			intent3.putExtra("id", goodsId);
			startActivity(intent3);
			break;
		default:
			break;
		}
	}
	/**
	 * Makes the hidden cart icon visible and plays the animation; its end listener hides the icon
	 * and shows the toast.
	 */
	public void startAnimation(){
		img_ani.setVisibility(View.VISIBLE);
		img_ani.startAnimation(mAnimation);
	}

	/**
	 * viewPager滑动监听
	 *
	 */
	private class MyListener implements ViewPager.OnPageChangeListener{

		@Override
		public void onPageScrollStateChanged(int position) {
		
			
		}

		@Override
		public void onPageScrolled(int position, float positionOffset,
				int positionOffsetPixels) {
		}

		@Override
		public void onPageSelected(int position) {
			// Every dot is reset first, so only the selected page's dot ends up focused.
			for (int i = 0; i < indicator_imgs.length; i++) {  
			    indicator_imgs[i].setBackgroundResource(R.drawable.indicator);  
			}
			indicator_imgs[position].setBackgroundResource(R.drawable.indicator_focused);
		}
		
	}
	
	 public void ShareGoods(){
	     
	      // The share content below is a set of fixed strings and does not use the loaded
	      // product's details.
	      YtTemplate blackTemp = new YtTemplate(this, 1, false);  
	      
	      ShareData shareData = new ShareData();
	      shareData.setAppShare(false);
	      shareData.setDescription("示例电商APP");
	      shareData.setTitle("示例电商APP分享功能测试");
	      shareData.setText("测试一下");
	      shareData.setTarget_url("http://youtui.mobi");
	      shareData.setImageUrl("http://youtui.mobi/media/image/youtui.png");
	     
	      // Content and popup settings are applied before show(); the listeners are added only
	      // after the template is shown.
	      blackTemp.setShareData(shareData);
	      //设置模板窗体高度  
	      blackTemp.setPopwindowHeight(800);
	      blackTemp.setScreencapVisible(true);
	      blackTemp.show();
	      //设置监听
	      YtShareListener listener1 = new YtShareListener(){

	         @Override
	         public void onPreShare(YtPlatform platform) {
	             
	         }

	         // Cancel, error and success each dismiss the template through a static call, then
	         // show a matching toast.
	         @Override
	         public void onCancel(YtPlatform platform) {
	             //执行dismiss操作
	             YtTemplate.dismiss();
	             CustomerToast.makeText(GoodsDetail.this, "取消分享");
	         }

	         @Override
	         public void onError(YtPlatform platform, String msg) {
	             //执行dismiss操作
	             YtTemplate.dismiss();
	             CustomerToast.makeText(GoodsDetail.this, "分享失败");
	         }

	         @Override
	         public void onSuccess(YtPlatform platform, String msg) {
	             //执行dismiss操作
	             YtTemplate.dismiss();
	             CustomerToast.makeText(GoodsDetail.this, "分享成功");
	         }
	         
	      };
	      // One listener instance serves both platform constants; other platforms get no listener
	      // here.
	      blackTemp.addListener(YtPlatform.PLATFORM_QQ,listener1);
	      blackTemp.addListener(YtPlatform.PLATFORM_QZONE,listener1);
	 }
}
