/*
 * Read-only view of the model behind saved search creation and editing, joining the editor model
 * and filter iterator container contracts. It exposes the chosen folders, display fields, sort
 * order, result limits and portlet format, plus flags for which components are installed.
 */
package com.lansadex.portalpages.admin.editors.savedsearch;

import com.lansadex.openfoundation.util.XPArrayList;
import com.lansadex.portaluiinfrastructure.editor.IObjEditorModelRO;
import com.lansadex.portaluiinfrastructure.filter.IFilterIteratorContainerRO;
import com.lansadex.portaluiinfrastructure.resultwrapper.IASQueryResult;
import com.lansadex.server.IPTSearchResponse;

/**
 * Interface for model to support saved search creation/editing.
 */
public interface ISavedSearchModelRO extends IObjEditorModelRO, IFilterIteratorContainerRO {
	// Accessors
	public boolean AreClassIDsShown();
	public IPTSearchResponse GenerateResponse();
	public XPArrayList GetAdmFolderIDs();
	public XPArrayList GetCatFolderIDs();
	public String GetLastAdmTreeSpaceId();
	public String GetLastCatTreeSpaceId() ;
	public int GetMaxResults();
	public String GetPortletFormat();
	public IASQueryResult GetProperties();
	public String GetSelectedOrderProp();
	public XPArrayList GetSelectedFolderIDs(int _clsid, boolean createIfDNE);

	/**
	 * Sort direction is exposed both here and through IsAscending; each implementation decides how
	 * the two relate.
	 */
	public boolean GetSortAscending();
	public boolean IsAscending();
	public boolean IsClassIDChecked(String _classIDstr);
	public boolean ShouldRegenerate();
	public boolean SubscriptionEnabled();
	public boolean GetApplyRecursive();
	public int[] GetDisplayFields();
	public Object[][] GetDisplayFieldsInfo();
	public int GetRepositories();
	public int GetKDTypes();
	public boolean IsCollabInstalled();
	public boolean IsContentInstalled();
}
