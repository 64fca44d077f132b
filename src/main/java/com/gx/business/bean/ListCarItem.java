/*
 * Wraps a ListCarBean as an item or section row; only its two position fields are mutable.
 */
package com.gx.business.bean;

public class ListCarItem {

	public static final int ITEM = 0;
	public static final int SECTION = 1;

	public final int type;
	public final ListCarBean car;

	public int sectionPosition;
	public int listPosition;

	public ListCarItem(int type, ListCarBean car) {
		this.type = type;
		this.car = car;
	}

}
