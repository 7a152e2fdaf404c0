/*
 * Backs an expandable list of posts from two parallel lists: the title at a group position heads
 * the group, and the detail at the same position is its one child, rendered from HTML. Both lists
 * are held as given, so details needs an entry for every title. A row handed back as convertView
 * is reused, and each call rewrites its text and arrow, because a recycled row may last have shown
 * another post.
 */
package com.mivanor.gpattestseries.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivanor.gpattestseries.R;

import java.util.List;

/**
 * Each news title is a group whose one child is that news item's description.
 */
public class ExpandableListNewsAdapter extends BaseExpandableListAdapter {

	private Context context;
	private List<String> titles;
	private List<String> details;

	public ExpandableListNewsAdapter(Context context, List<String> titles, List<String> details) {
		this.context = context;
		this.titles = titles;
		this.details = details;
	}

	@Override
	public int getGroupCount() {
		return titles.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		return 1;
	}

	@Override
	public Object getGroup(int groupPosition) {
		return titles.get(groupPosition);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		// The child position is ignored; group i always shows details[i].
		return details.get(groupPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// Always 0, because each group has exactly one child.
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		// Ids are plain positions, which shift when the lists change.
		return false;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.expandable_list_row, null);
		}
		((TextView) convertView.findViewById(R.id.lblListHeader)).setText(titles.get(groupPosition));
		((ImageView) convertView.findViewById(R.id.imgIndicator)).setImageResource(
				isExpanded ? R.drawable.arrow_up : R.drawable.arrow_down);
		return convertView;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild,
			View convertView, ViewGroup parent) {
		// The root of the platform's one-line item layout is itself a TextView, which the cast
		// below relies on; the detail is parsed as HTML so its markup shows as formatting.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					android.R.layout.simple_list_item_1, parent, false);
		}
		((TextView) convertView).setText(Html.fromHtml(details.get(groupPosition)));
		return convertView;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return false;
	}
}
