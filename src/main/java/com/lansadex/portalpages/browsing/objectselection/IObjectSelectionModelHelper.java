package com.lansadex.portalpages.browsing.objectselection;

import com.lansadex.openfoundation.util.XPHashtable;
import com.lansadex.openfoundation.util.XPSortedDictionary;
import com.lansadex.portaluiinfrastructure.resultwrapper.IASQueryResult;
import com.lansadex.server.IPTAdminFolder;
import com.lansadex.server.IPTObjectManager;
import com.lansadex.server.IPTSession;
import com.lansadex.uiinfrastructure.activityspace.Redirect;

/*
 * This interface provides methods from the ObjectSelectionModel that its helpers require.
 */
public interface IObjectSelectionModelHelper
{
	/**
	 * Builds the query filter for one object type from the model's current state.
	 */
	public Object[][] GetQueryFilter(ObjectSelectionModel myModel, int nObjectType);
    /**
     * Returns the object manager that queries the given object type in this session.
     */
    public IPTObjectManager GetObjectMan (IPTSession ptSession, int nObjectType);
	
	public String GetSearchHeaderTitle();
    /**
     * Builds the banner title from the object name and the number of objects.
     */
    public String GetObjectBannerTitle(String strObjectName, int nObjectCount);
    
	// returns a set of prop definition ids to be used in queries
	public int GetPropIDsToQuery(int nObjectType);
	
	/**
	 * GetObjectType maps each view index to an object type, and GetHeaders gives the column
	 * headers for that type.
	 */
	public int GetNumObjectViews();
	public String[] GetHeaders(int nObjectType);
	public int GetObjectType(int nObjectViewIndex);
    
	//this returns the name of the hidden input that is added to the form
    public String GetObjectInputName(int nObjectType);   
	// retrieves the list of selected objects
	public Object[][] GetSelectedObjects(ObjectSelectionModel myModel);
	// sets the list of selected objects in the form from the child editor
	public void SetSelectedObjects(ObjectSelectionModel myModel, XPSortedDictionary sdObjectDisplayList, XPSortedDictionary sdObjectSelections);
	
    /*
     * uses the object id and the name of the object to construct the array that will be used to display 
     * selected objects
     */
    public Object[] GetSelectedInfo(int nObjectID, IASQueryResult qrObjects);
    
    // creates the appropriate object manager and retrieves a list of objects
    public IASQueryResult GetObjects(IPTSession ptSession, IPTAdminFolder myAdminFolder);
	
    /*
     * adds the form inputs for each of the given objects.
     */
	public void AddFormInputsForEachObject(XPHashtable htFormData, IASQueryResult qrObjects, int nObjectType);
	
	
	// should the editor prefer search over browse
	public boolean GetStartInSearch();

	/**
	 * Whether the page is saved once the selection finishes.
	 */
	public boolean GetShouldSavePage();
	/**
	 * Seeds the form's hidden inputs before the selector first renders.
	 */
	public void InitializeFormInputs(XPHashtable htFormData);
	
	
	/**
	 * Returns the IDs of the objects that should not be shown for the given object type.
	 * @param myModel
	 * @param objectType
	 * @return
	 */
	public XPSortedDictionary GetDoNotShowObjectIDs(ObjectSelectionModel myModel, int objectType);
    /**
     * Decides where the browser goes after the user finishes selecting.
     */
    public Redirect GetRedirectAfterFinish(ObjectSelectionModel myModel);
	/**
	 * Gets the index into the 508 resource bundle to display for a message indicating that your search
	 * needs to not have reached the min or max string length.
	 * @param objectType
	 * @return
	 */
	public int Get508SearchStringMsgIndex(int objectType);
}
