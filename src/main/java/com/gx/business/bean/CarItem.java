/*
 * One row of a cart list, either a goods item or a store section, whose identity rests on id
 * alone.
 */
package com.gx.business.bean;

public class CarItem {
	public static final int ITEM = 0;
	public static final int SECTION = 1;
	public final int type;
	public final ListCarStoreBean store;
	public final ListCarGoodsBean goods;

	public final int id;

	public CarItem(int type, ListCarStoreBean store, ListCarGoodsBean goods, int id) {
		this.type = type;
		this.store = store;
		this.goods = goods;
		this.id = id;
	}

	/**
	 * Equal whenever ids match, whatever the type, store or goods; hashCode also uses only id,
	 * keeping hash lookups consistent.
	 */
	@Override
	public boolean equals(Object o) {
		if (!(o instanceof CarItem)) {
			return false;
		}
		CarItem tempcar = (CarItem) o;
		if (this.id == tempcar.id) {
			return true;
		}
		return false;
	}

	@Override
	public int hashCode() {
		return new Integer(id).hashCode();
	}

	@Override
	public String toString() {
		return "CarItem [type=" + type + ", store=" + store + ", goods="
				+ goods + ", id=" + id + "]";
	}
}
