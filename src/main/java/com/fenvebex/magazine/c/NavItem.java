/*
 * Plain value holder for one navigation-list row; the constructor sets all four fields once, and
 * the getters only read them back, with no checks on null or type values.
 */
package com.fenvebex.magazine.c;

/**
 * One entry of the side navigation list: its label, category ("header" for a section), icon
 * drawable and row type (ITEM, SUB-ITEM or SECTION).
 */
public class NavItem {

	private String label;
	private String category;
	private int icon;
	private String type;

	public NavItem(String label, String category, int icon, String type) {
		this.label = label;
		this.category = category;
		this.icon = icon;
		this.type = type;
	}

	public String getLabel() {
		return label;
	}

	public String getCategory() {
		return category;
	}

	public int getIcon() {
		return icon;
	}

	public String getType() {
		return type;
	}
}
