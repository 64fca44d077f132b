/*
 * Loads merchant categories from the server and shows them in two levels: a list of top-level
 * categories and a grid of the child categories of the selected one. Both levels use the same
 * request code and differ only in the parent key sent: "0" for the top level, the chosen
 * category's key for its children. The first top-level load starts from initWidget, and a
 * successful load highlights the first row and fetches its children. Tapping a row does the same
 * for that row. The flag field records how the last top-level load ended, and onResume uses it to
 * retry only after a failure.
 */
package com.gx.business.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.gx.business.activity.util.ErrorCode;
import com.gx.business.activity.util.RequestServer;
import com.gx.business.activity.util.SendMsgCode;
import com.gx.business.activity.widget.CustomProgressDialog;
import com.gx.business.activity.widget.CustomerToast;
import com.gx.business.adapter.ListCategoryDetailAdapter;
import com.gx.business.protocol.dto.MerCategoryDTO;
import com.gx.business.protocol.dto.MessageDTO;

import java.util.List;

import org.kymjs.aframe.http.KJHttp;
import org.kymjs.aframe.http.KJStringParams;
import org.kymjs.aframe.http.StringCallBack;
import org.kymjs.aframe.ui.BindView;
import org.kymjs.aframe.ui.activity.BaseActivity;
import org.kymjs.aframe.utils.PreferenceHelper;
import org.kymjs.aframe.utils.StringUtils;

/**
 * 
 * @title：类别
 * @des：商品类别
 */
public class Category extends BaseActivity {

	/**
	 * Top-level categories, filled by CategoryAdapter after each successful top-level load.
	 */
	@BindView(id = R.id.lsitcategory)
	private ListView listCategory;
	/**
	 * Child categories of the selected top-level row; each detail response replaces its adapter.
	 */
	@BindView(id = R.id.listcategorydetail)
	private GridView listCategoryDetail;
	/**
	 * The token and uid are read once from the "userInfo" preferences and sent with every request.
	 */
	private String token;
	private int uid;
	private CustomProgressDialog dialog;
	/**
	 * 0 before any response, 1 when the top-level list came back empty, 2 when it is non-empty and
	 * the first row's children were requested, 3 when the last top-level load failed.
	 */
	private int flag=0;
	/**
	 * 初始化页面
	 */
	@Override
	public void setRootView() {
		setContentView(R.layout.category);
		token = PreferenceHelper.readString(this, "userInfo", "token");// 获取用户标识token
		uid = PreferenceHelper.readInt(this, "userInfo", "id");// 获取用户ID
		// The dialog is created here because both load methods call dialog.show() before posting.
		dialog=CustomProgressDialog.createDialog(this);
	}

	/**
	 * 重写activity onResume方法
	 */
	@Override
	protected void onResume() {
		super.onResume();
		// Refetch only when the last top-level load failed, so an ordinary return to the screen
		// does not reload.
		if(flag==3){
			initListCategory();
		}
	};

	/**
	 * 初始化控件
	 */
	@Override
	protected void initWidget() {
		super.initWidget();
		initListCategory();
	}

	/**
	 * 初始化类别
	 */
	public void initListCategory() {
		dialog.show();
		MerCategoryDTO category = new MerCategoryDTO();
		// Parent key "0" asks for the top level; initCategroyDetail sends a real key with the same
		// request code.
		category.setFparentKey("0");
		KJHttp http = new KJHttp();
		KJStringParams params = new KJStringParams();
		// The request payload is built from the code, DTO, token and uid and posted as one "data"
		// form field.
		params.put("data", RequestServer.getParams(SendMsgCode.request_category, category, token, uid));
		http.urlPost("https://api.example:8019/app/kernel.json", params, new StringCallBack() {
			@Override
			public void onSuccess(String result) {
				dialog.dismiss();
				// An empty body is reported the same way as a non-success error code, and both set
				// flag to 3.
				if (!StringUtils.isEmpty(result)) {
					MessageDTO message = JSON.parseObject(result,
							MessageDTO.class);
					// The call succeeds only when errorCode equals common_success; msgData is then
					// parsed as a JSON array of categories.
					if (message.getErrorCode().equals(ErrorCode.common_success)) {
						List<MerCategoryDTO> listData = JSON.parseArray(
								message.getMsgData().toString(),
								MerCategoryDTO.class);
						CategoryAdapter adapter = new CategoryAdapter(listData);
						listCategory.setAdapter(adapter);
						
						// Highlight row 0 to match the children loaded just below.
						adapter.setSelection(0);
						flag=1;
						// With 5 categories, flag becomes 2 and the children of index 0 are
						// requested. An empty list leaves flag at 1 and the grid unchanged.
						if (listData.size() > 0) {
							flag=2;
							initCategroyDetail(listData.get(0).getFkey());
						}
					} else {
						CustomerToast.makeText(Category.this, "类别获取失败");
						flag=3;
					}
				} else {
					CustomerToast.makeText(Category.this, "类别获取失败");
					flag=3;
				}
			}

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);
				dialog.dismiss();
				CustomerToast.makeText(Category.this, getResources()
						.getString(R.string.no_internet));
				// Marking the failure lets onResume retry once the user comes back to this screen.
				flag=3;
			}
		});
	}

	/**
	 * 初始化具体类别
	 * 
	 * @param key
	 */
	public void initCategroyDetail(String key) {
		// Each call posts its own request, and each success sets a new grid adapter, so the
		// response that arrives last decides what the grid shows.
		dialog.show();
		MerCategoryDTO categoryDTO = new MerCategoryDTO();
		categoryDTO.setFparentKey(key);// 商品所属类别
		KJHttp http = new KJHttp();
		KJStringParams params = new KJStringParams();
		params.put("data",
				RequestServer.getParams(SendMsgCode.request_category, categoryDTO, token, uid));
		http.urlPost("https://api.example:8019/app/kernel.json", params, new StringCallBack() {
			@Override
			public void onSuccess(String result) {
				System.out.println(result);
				dialog.dismiss();
				if (!StringUtils.isEmpty(result)) {
					MessageDTO message = JSON.parseObject(result,
							MessageDTO.class);
					if (message.getErrorCode().equals(ErrorCode.common_success)) {
						List<MerCategoryDTO> listData = JSON.parseArray(
								message.getMsgData().toString(),
								MerCategoryDTO.class);
						ListCategoryDetailAdapter adapter = new ListCategoryDetailAdapter(
								Category.this, listData);
						listCategoryDetail.setAdapter(adapter);
						listCategory.setOnItemClickListener(new AdapterView.OnItemClickListener() {

							@Override
							public void onItemClick(AdapterView<?> parent,
									View view, int position, long id) {

							}

						});
					} else {
						// Detail failures leave flag unchanged, so onResume does not retry them.
						CustomerToast.makeText(Category.this, "类别获取失败");
					}
				} else {
					CustomerToast.makeText(Category.this, "类别获取失败");
				}
			}

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				super.onFailure(t, errorNo, strMsg);
				dialog.dismiss();
				CustomerToast.makeText(Category.this, getResources()
						.getString(R.string.no_internet));
			}
		});
	}

	/**
	 * 
	 * @title：类别 Category
	 * @des：商户类别listview适配器
	 */
	class CategoryAdapter extends BaseAdapter {
		private Context context = null;
		private List<MerCategoryDTO> listCategory = null;
		/**
		 * The highlighted position starts at 0 and is compared against each row in getView.
		 */
		private int index;

		public CategoryAdapter(List<MerCategoryDTO> listCategory) {
			this.listCategory = listCategory;
		}

		@Override
		public int getCount() {
			// A null list counts as empty.
			return listCategory == null ? 0 : listCategory.size();
		}

		@Override
		public Object getItem(int position) {
			return listCategory.get(position);
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@SuppressLint("ResourceAsColor")
		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			ViewGroup layout;
			// Reuse a recycled row when one is given; otherwise inflate a new one.
			if (convertView == null) {
				layout = (ViewGroup) LayoutInflater.from(Category.this)
						.inflate(R.layout.listcategory_item, parent, false);
			} else {
				layout = (ViewGroup) convertView;
			}
			TextView tv = (TextView) layout.findViewById(R.id.catetory_name);
			tv.getPaint().setFakeBoldText(true);// 添加粗体效果
			tv.setText(listCategory.get(position).getFname());
			// The selected row gets a white background and accent text, and every other row gets
			// grey with black text.
			if (position == index) {
				layout.setBackgroundColor(Color.parseColor("#FFFFFF"));
				tv.setTextColor(Color.parseColor("#E9583D"));
			} else {
				layout.setBackgroundColor(Color.parseColor("#F2F2F2"));
				tv.setTextColor(Color.parseColor("#000000"));
			}
			// The listener is set again on each bind, so it always captures the position the row
			// currently shows. A tap moves the highlight and loads that category's children.
			layout.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					setSelection(position);
					initCategroyDetail(listCategory.get(position).getFkey());
				}
			});
			return layout;
		}

		/**
		 * notifyDataSetChanged rebinds every visible row, so the old selection loses its
		 * highlight.
		 */
		public void setSelection(int index) {
			this.index = index;
			notifyDataSetChanged();
		}

	}
}
