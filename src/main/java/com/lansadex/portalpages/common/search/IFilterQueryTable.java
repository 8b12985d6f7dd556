/*
 * Declares what a filter table of query conditions exposes. It covers display settings (label,
 * size, verbose terminology, header row, checkbox suppression, an extra row below the group
 * header) and an all-must-pass flag. It also covers defined QueryCondition entries, which can be
 * loaded, removed by group index or read by an int argument, and rendering of the table into an
 * HTMLElementCollection together with date-time picker and page managers.
 */
package com.lansadex.portalpages.common.search;

import com.lansadex.portaluiinfrastructure.filter.QueryCondition;
import com.lansadex.uiinfrastructure.pagecontrols.framework.PageMgr;
import com.lansadex.uiinfrastructure.pagecontrols.jsdatetimepicker.JSDateTimePickerMgr;
import com.lansadex.xpshared.htmlelements.HTMLElement;
import com.lansadex.xpshared.htmlelements.HTMLElementCollection;

public abstract interface IFilterQueryTable{

	public abstract void SetBlankQueryCondition(QueryCondition condition);
	public abstract QueryCondition GetDefinedQueryCondition(int count);
	public abstract boolean GetAllMustPass();
	public abstract void SetUseVerboseTerminology(boolean useVerboseTerminology);
	public abstract void SetHideGroupHeaderRow(boolean hideGroupHeaderRow);
	public abstract void SetSuppressCheckbox(boolean suppressCheckbox);
	public abstract void SetTableSize(int tableSize);
	public abstract void SetLabel(String label);
	public abstract void SetExtraRowBelowGroupHeader(HTMLElement tableElement);
	/**
	 * Overload of the extra-row setter that takes message text instead of an HTML element.
	 */
	public abstract void SetExtraRowBelowGroupHeader(String noFiltersMessage);
	public abstract void SetAllMustPass(boolean allMustPass);
	public abstract void removeDefinedQueryCondition(int filterGroupIndex);
	public abstract void loadDefinedQueryCondition(QueryCondition queryCondition);
public abstract void addTableToCollection(HTMLElementCollection addresCollection, boolean display, JSDateTimePickerMgr dateTimePickerMgr, PageMgr pageMgr);
}
