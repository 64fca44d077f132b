/*
 * List adapter where each row is one group of comments: the first gives content, date and grade,
 * and each later one becomes a follow-up line in the row's more layout. New views get a ViewHolder
 * stored as their tag, read back on reuse.
 */
package com.gx.business.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gx.business.activity.R;
import com.gx.business.protocol.dto.CommentSmallDTO;

import java.util.List;

/**
 * 商品评价列表:每组的首条评价及其追评
 */
public class ListAssessAdapter extends BaseAdapter {

	public class ViewHolder {
		public TextView content;
		public TextView date;
		public TextView grade;
		public LinearLayout more;
	}

	private List<List<CommentSmallDTO>> listAssess;
	private Context context;
	private LayoutInflater inflater;

	public ListAssessAdapter(Context context, List<List<CommentSmallDTO>> listAssess) {
		this.context = context;
		this.listAssess = listAssess;
		this.inflater = LayoutInflater.from(context);
	}

	public int getCount() {
		return listAssess.size();
	}

	public Object getItem(int position) {
		return listAssess.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			// With a null parent the layout_ attributes on the item layout's root are ignored.
			convertView = inflater.inflate(R.layout.list_assess_item, null);
			holder.content = (TextView) convertView.findViewById(R.id.assess_content);
			holder.date = (TextView) convertView.findViewById(R.id.assess_date);
			holder.grade = (TextView) convertView.findViewById(R.id.assess_grade);
			holder.more = (LinearLayout) convertView.findViewById(R.id.assess_more);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		List<CommentSmallDTO> group = listAssess.get(position);
		// Every group must hold at least one comment; an empty one makes get(0) throw.
		CommentSmallDTO first = group.get(0);
		holder.content.setText(first.getFcontent());
		holder.date.setText(first.getFdatetime());
		holder.grade.setText("评级:" + first.getFrating_grade());
		// 追评
		holder.more.removeAllViews();
		// A reused view still holds the last row's follow-up lines, hence the clear above;
		// starting at 1 skips the first comment, so a group of 3 adds 2 lines.
		for (int i = 1; i < group.size(); i++) {
			TextView tv = new TextView(context);
			tv.setText("追评:" + group.get(i).getFcontent());
			holder.more.addView(tv);
		}
		return convertView;
	}
}
