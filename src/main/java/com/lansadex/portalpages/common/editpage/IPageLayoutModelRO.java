/*
 * Read-only contract for a page layout, made only of getters. It covers the page's object, class,
 * folder and type, flags for layout permissions, and portlets read one at a time by index, with
 * GetPortletCount reporting how many there are.
 */
package com.lansadex.portalpages.common.editpage;

public interface IPageLayoutModelRO 
{
	int GetObjectID();
	int GetClassID();
	int GetFolderID();
	int GetPageType();
	String GetInputValue(String strInputName);
	boolean GetCanCreatePortlet();
	int GetPortletCount();
	int GetPortletID(int i);
	String GetPortletName(int i);
	String GetPortletDescription(int i);
	int GetPortletColumn(int i);
	int GetPortletAlignment(int i);
	boolean GetHasFreeFormPortlet();
	boolean GetUseDragDropLayout();
	boolean GetCanChooseFreeForm();
	boolean GetCanChangeLayout();
	boolean IsFreeFormLayoutAllowed();
	
	int GetTableHeight();
	boolean GetPortletIsFromPT(int i);
	boolean GetPortletIsCommunityType(int i);
}
