/*
 * Declares what a view reads from an object list model: object counts and per-object fields by
 * index and column, subtypes and hide and selection checks, header text and row, banner title, and
 * flags for collapsing, sorting, pagination and the header checkbox.
 */
package com.lansadex.portalpages.common.objects;

import com.lansadex.uiinfrastructure.activityspace.IModelRO;
import com.lansadex.xpshared.htmlelements.HTMLTableRow;

public interface IObjectModelRO extends IModelRO {
	public String GetSpaceID();

	public int GetObjectType();

	public int GetObjectSubType(int objectIndex);

	public int GetObjectColumnCount();

	public boolean GetIsCollapsable();

	public boolean GetObjectViewIsCollapsed();

	public boolean DoNotShowObject(int objectIndex);

	public int GetObjectCount();

	/**
	 * The result is typed Object, so callers must cast it to whatever each column holds.
	 */
	public Object GetObjectFields(int objectIndex, int column);

	public boolean GetIsObjectSelected(int objectIndex);

	public int GetHeaderCount();

	public String GetHeaderText(int tableIndex);

	public HTMLTableRow GetHeaderRow();

	public String GetObjectBannerTitle();

	public boolean ShowObjectBanner();

	public boolean GetDisplaySortHiddenInputs();

	public boolean GetDisplayPaginationHiddenInputs();

	public boolean GetShowPagination();

	public boolean GetSortable();

	public boolean GetHeaderHasCheckbox();
}
