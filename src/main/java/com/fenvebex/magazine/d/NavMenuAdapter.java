/*
 * List adapter for the navigation menu that draws each NavItem according to its type string.
 * "ITEM" and "SUB-ITEM" rows become labelled text views with a left icon, each from its own
 * layout, and any other type becomes a section header. getItemViewType and getView use the same
 * case-insensitive type checks, so the list recycles rows only among rows of the same kind.
 */
package com.fenvebex.magazine.d;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fenvebex.magazine.R;
import com.fenvebex.magazine.c.NavItem;

import java.util.ArrayList;

public class NavMenuAdapter extends BaseAdapter {

	private Context context;
	private ArrayList items;

	public NavMenuAdapter(Context context, ArrayList items) {
		this.context = context;
		this.items = items;
	}

	/**
	 * Always inflates a new header layout, ignoring convertView, and stores a holder with the
	 * label as the view's tag.
	 */
	public View getSectionView(View convertView, ViewGroup parent, NavItem navItem) {

		View view = LayoutInflater.from(this.context).inflate(R.layout.left_nav_section, null);
		TextView sectionView = (TextView) view.findViewById(R.id.navmenusection_label);
		NavMenuViewHolder viewHolder = new NavMenuViewHolder(this);
		viewHolder.label = sectionView;
		view.setTag(viewHolder);
		viewHolder.label.setText(navItem.getLabel());
		return view;

	}
	
	public NavItem getNavItem(int position) {
		return (NavItem) this.items.get(position);
	}

	// =========================================================================================================
	@Override
	public int getCount() {
		return this.items.size();
	}

	@Override
	public Object getItem(int position) {
		return getNavItem(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so an id stays tied to a row only while the item list is
		// unchanged.
		return position;
	}

	// One view type per row layout, so a recycled row is only handed back to a row of its own kind.
	@Override
	public int getViewTypeCount() {
		return 3;
	}

	@Override
	public int getItemViewType(int position) {
		String type = getNavItem(position).getType();
		// For example, "sub-item" maps to 1, while "SECTION" or any other unmatched type falls
		// through to 2, the header layout.
		return type.equalsIgnoreCase("ITEM") ? 0 : type.equalsIgnoreCase("SUB-ITEM") ? 1 : 2;
	}

	@Override
	public View getView(int position, View view, ViewGroup parentView) {
		
		NavItem navItem = getNavItem(position);
		
		if(navItem.getType().equalsIgnoreCase("ITEM")) {
			// The label id is looked up in the recycled view, or in a freshly inflated item layout
			// when view is null, and the text view that is found is what gets returned.
			TextView menuItem = (TextView) (view == null ? LayoutInflater.from(this.context).inflate(R.layout.left_nav_item, null) : view)
					.findViewById(R.id.navmenutem);
			// Recycled view has no menu label: inflate a fresh one
			if (menuItem == null) {
				menuItem = (TextView) LayoutInflater.from(this.context).inflate(R.layout.left_nav_item, null);
			}
			menuItem.setText(getNavItem(position).getLabel());
			menuItem.setCompoundDrawablesWithIntrinsicBounds(getNavItem(position).getIcon(),0,0,0);
			return menuItem;
		} else if(navItem.getType().equalsIgnoreCase("SUB-ITEM")) {
			TextView menuItem = (TextView) (view == null ? LayoutInflater.from(this.context).inflate(R.layout.left_nav_item_l1, null) : view)
					.findViewById(R.id.navmenutem);
			// Recycled view has no menu label: inflate a fresh one
			if (menuItem == null) {
				menuItem = (TextView) LayoutInflater.from(this.context).inflate(R.layout.left_nav_item_l1, null);
			}
			menuItem.setText(getNavItem(position).getLabel());
			menuItem.setCompoundDrawablesWithIntrinsicBounds(getNavItem(position).getIcon(),0,0,0);
			return menuItem;
		}
		
		return getSectionView(view, parentView, navItem);

	}

}
