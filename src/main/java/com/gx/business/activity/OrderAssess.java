/*
 * Shows one ordered item and lets the buyer rate it and post a review. setRootView reads the token
 * and user id from preferences, and the item, a flag and the store id from the intent extras.
 * initWidget renders the item. The submit button builds a CommentDTO from the item and four rating
 * bars and posts it with add_assess. A successful reply moves on to AllOrder, while other outcomes
 * show a toast and keep this screen open.
 */
package com.gx.business.activity;

import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.gx.business.activity.util.ErrorCode;
import com.gx.business.activity.util.BitmapUtil;
import com.gx.business.activity.util.RequestServer;
import com.gx.business.activity.util.SendMsgCode;
import com.gx.business.activity.util.StringUtils;
import com.gx.business.activity.widget.CustomProgressDialog;
import com.gx.business.activity.widget.CustomerToast;
import com.gx.business.protocol.dto.AddMerSourceDTO;
import com.gx.business.protocol.dto.CommentDTO;
import com.gx.business.protocol.dto.MessageDTO;

import org.kymjs.aframe.http.KJHttp;
import org.kymjs.aframe.http.KJStringParams;
import org.kymjs.aframe.http.StringCallBack;
import org.kymjs.aframe.ui.BindView;
import org.kymjs.aframe.ui.activity.BaseActivity;
import org.kymjs.aframe.utils.PreferenceHelper;

/**
 * 订单评价
 */
public class OrderAssess extends BaseActivity {
    @BindView(click = true, id = R.id.return_orderassess)
    private View returns; //返回
    @BindView(id = R.id.orderassess_img)
    private ImageView img; //商品图片
    @BindView(id = R.id.orderassess_title)
    private TextView goodsName; //商品名称
    @BindView(id = R.id.orderassess_attr)
    private TextView goodsAttr; //商品属性
    @BindView(id = R.id.orderassess_num)
    private TextView goodsNum; //商品件数
    @BindView(id = R.id.orderassess_oldprice)
    private TextView gooodsOldPrice; //原价
    @BindView(id = R.id.orderassess_price)
    private TextView goodsPrice; //商品折后价
    @BindView(id = R.id.grade_server)
    private RatingBar server; //服务评分
    @BindView(id = R.id.grade_send)
    private RatingBar send; //配送评分
    @BindView(id = R.id.grade_logistics)
    private RatingBar logistics ; //物流评分
    @BindView(id = R.id.assess_description)
    private RatingBar description; //描述评分
    @BindView(id = R.id.orderassess_content)
    private EditText content; //评价内容
    @BindView(click = true, id = R.id.btn_orderassess)
    private Button assess; //提交评价
    private CustomProgressDialog dialog;

    private String token;
    private int uid;
    /**
     * Ordered item passed under the "goods" extra; its merSource supplies the image, style name,
     * prices and merchandise id. It is null when the intent carries no extras.
     */
    private AddMerSourceDTO goods;
    private int flag;
    private int storeId; // 店铺Id
    @Override
    public void setRootView() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.order_assess);

        dialog = CustomProgressDialog.createDialog(this);

        Bundle bundle = this.getIntent().getExtras();
        token = PreferenceHelper.readString(this,"userInfo","token");
        uid = PreferenceHelper.readInt(this,"userInfo","id");
        // Without extras, goods stays null and flag and storeId stay 0, so initWidget leaves every
        // item view as laid out.
        if(bundle != null){
            goods = (AddMerSourceDTO)bundle.getSerializable("goods");
            flag = bundle.getInt("flag"); // 标记不同状态
            storeId= bundle.getInt("storeId"); // 获得商品对应的店铺
        }
    }
    @Override
    protected void initWidget() {
        super.initWidget();

        //原价加一条删除线
        gooodsOldPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
        // 注意要判断商品是否存在属性和属性是否存在折扣价
            if (goods != null && goods.getMerSource() != null) {
                // The stored image path may use backslashes, and each one is turned into a forward
                // slash before the path is appended to the image host.
                if(!StringUtils.isEmpty(goods.getMerSource().getImgPath())){
                    String path = "https://www.shop-server.example:85/"+goods.getMerSource().getImgPath().replaceAll("\\\\","/");
                    BitmapUtil.initImageView(path,img);

                }
                goodsName.setText(goods.getFtitle());
                goodsAttr.setText(goods.getMerSource().getStylesName());
                goodsNum.setText("x" + goods.getFnum());
                // A non-empty discounted price is shown as the current price, with the regular
                // price struck through beside it; for example, favPrice 80 and fprice 100 show ￥80
                // and a crossed-out ￥100. Otherwise the struck view is hidden and the regular
                // price is shown as current.
                if(!StringUtils.isEmpty(goods.getMerSource().getFavPrice())){
                    goodsPrice.setText("￥" + goods.getMerSource().getFavPrice());
                    gooodsOldPrice.setText("￥" + goods.getMerSource().getFprice());
                }else{
                    gooodsOldPrice.setVisibility(View.GONE);
                    goodsPrice.setText("￥" + goods.getMerSource().getFprice());
                }
            }

    }
    @Override
    public void widgetClick(View v) {
        super.widgetClick(v);
        switch (v.getId()){
            case R.id.return_orderassess:
               finish();
                break;
            case R.id.btn_orderassess: // 提交评价
                commitAssess();
                break;
            default:
                break;
        }

    }
    /**
     * 提交评价
     */
    public void commitAssess(){
        // The dialog is dismissed in both callbacks, so any reply or failure closes it.
        dialog.show();
        CommentDTO comment = new  CommentDTO();
        if(goods != null){
            // The reviewer id is read from the same preference key as uid. The store id comes from
            // the extras, and the order code and order line id come from the item.
            comment.setFfirstId(PreferenceHelper.readInt(this,"userInfo","id"));// 评论人  (表示动态店铺动态发表)
            comment.setFsecondId(storeId);// 商铺  (表示动态店铺动态发表)
            comment.setFmerId(goods.getMerSource().getFmerId()); // 商品id (表示商品评论)
            comment.setForCode(goods.getForCode()); // 订单id
            comment.setFisFevaluate("0"); // 是否追评
            comment.setFcontent(content.getText().toString()); // 内容
            // Each of the four ratings is copied as the float its bar reports, so a bar showing
            // 4.5 stars sends 4.5.
            comment.setFratingDesc(description.getRating());
            comment.setFratingService(server.getRating());
            comment.setFratingSpeed(send.getRating());
            comment.setFratingExpress(logistics.getRating());
            comment.setStatus("2"); //正常
            comment.setFordtlId(goods.getFid()+"");
        }
        KJHttp http = new KJHttp();
        KJStringParams params = new KJStringParams();
        // The comment is the request body, and the token and uid are the values read in
        // setRootView.
        params.put("data",RequestServer.getParams(SendMsgCode.add_assess,comment,token,uid));
        http.urlPost("https://www.shop-server.example:8019/gx.deplay/app/kernel.json",params,new StringCallBack(){
            @Override
            public void onSuccess(String str) {
                dialog.dismiss();
                if(!StringUtils.isEmpty(str)){
                    MessageDTO message = com.alibaba.fastjson.JSON.parseObject(str,
                            MessageDTO.class);
                    if (message.getErrorCode().equals(ErrorCode.common_success)) {
                        CustomerToast.makeText(OrderAssess.this,"评价成功");
                        // skipActivity opens AllOrder and finishes this screen, so back does not
                        // return to the submitted form.
                        skipActivity(OrderAssess.this,AllOrder.class);
                    }else{
                        CustomerToast.makeText(OrderAssess.this,"系统异常,评价失败");
                    }
                }else{
                    CustomerToast.makeText(OrderAssess.this,"系统异常,评价失败");
                }
            }
            @Override
            public void onFailure(Throwable t, int errorNo,String strMsg) {
                super.onFailure(t, errorNo, strMsg);
                dialog.dismiss();
                // A network failure shows the no_internet string and leaves the form filled, so
                // the user can submit again.
                CustomerToast.makeText(OrderAssess.this,getResources().getString(R.string.no_internet));
            }
        });
    }
}
