package com.calberio.launcher;

public abstract interface CellFocusListener {
	/**
	 * 当焦点行为发生时回调触发
	 * 
	 * @param gameItem
	 *            焦点对应的元素
	 * @param hasFocused
	 *            是否已获取焦点
	 * @param isScale
	 *            焦点是否开启缩放动画效果
	 */
	public abstract void onCellFocus(GameItemView gameItem, boolean hasFocused,
			boolean isScale);
}
