/*
 * Carries what an icon-and-text item is built from, either resource ids or literal title and extra
 * strings, with -1 meaning a resource id was not given.
 */
package ru.valvonex.models.uikit;

import ru.valvonex.mapping.value.BaseValue;
import ru.valvonex.processor.Value;

public class IconedTextInitData extends BaseValue {
	@Value public int iconRes;
	@Value public int extraRes;
	@Value public int titleRes;

	@Value public String title;
	@Value public String extra;

	public IconedTextInitData(){
		iconRes = -1;
		titleRes = -1;
		extraRes = -1;
	}
	public IconedTextInitData(final int iconRes, final String title) {
		this();
		this.iconRes = iconRes;
		this.title = title;
	}

	public IconedTextInitData(final int iconRes, final String title, final String extra) {
		this();
		this.iconRes = iconRes;
		this.title = title;
		this.extra = extra;
	}

	/**
	 * The two int-only constructors leave title and extra null, and this one leaves extraRes at
	 * -1.
	 */
	public IconedTextInitData(final int iconRes, final int titleRes) {
		extraRes = -1;
		this.iconRes = iconRes;
        this.titleRes = titleRes;
	}

	public IconedTextInitData(final int iconRes, final int titleRes, final int extraRes) {
		this.iconRes = iconRes;
        this.titleRes = titleRes;
        this.extraRes = extraRes;
	}

	@Override
	public String toString() {
		// Only title and extra are appended to the base string.
		return super.toString() + " title = " + title + " extra = " + extra;
	}
}
