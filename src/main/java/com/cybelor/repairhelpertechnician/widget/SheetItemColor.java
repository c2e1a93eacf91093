/*
 * Text colours for sheet items, each holding an ARGB int that ActionSheetDialog applies.
 */
package com.cybelor.repairhelpertechnician.widget;

/**
 * ActionSheetDialog条目文字颜色
 */
public enum SheetItemColor {
	Blue(0xff2a8ce8);

	final int color;

	SheetItemColor(int color) {
		this.color = color;
	}
}
