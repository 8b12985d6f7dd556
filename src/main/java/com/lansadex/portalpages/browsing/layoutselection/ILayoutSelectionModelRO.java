/*
 * Read-only view of the layout selection state, used by the page and the repost control. It covers
 * the parent form's field and function names, the free-form flags, the chosen layout number and
 * the adaptive layout list.
 */
package com.lansadex.portalpages.browsing.layoutselection;

import com.lansadex.server.IPTQueryResult;
import com.lansadex.uiinfrastructure.editor.IEditorModelRO;

public interface ILayoutSelectionModelRO extends IEditorModelRO {

	public String GetParentFormName();

	public String GetParentFormSelectInput();

	public String GetParentFormSpaceID();

	public String GetParentFormSubmitFunction();

	public boolean GetPageSupportsFreeFormSection();

	public boolean GetPageHasFreeFormPortlet();

	public int GetSelectedLayout();

	public int GetLayoutColumnCount();

	public IPTQueryResult GetAdaptiveLayouts();
}
