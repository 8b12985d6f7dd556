package com.lansadex.portalpages.admin.ptutilities.activitysecurity;

import com.lansadex.openfoundation.util.XPHashtable;
import com.lansadex.server.IPTActivityGroups;
import com.lansadex.server.IPTListManager;
import com.lansadex.server.IPTQueryResult;
import com.lansadex.server.IPTSession;
import com.lansadex.server.IPTSessionInfo;
import com.lansadex.uiinfrastructure.editor.EditorModel;
import com.lansadex.xpshared.htmlconstructs.PTImageType;

/**
* MainActivityRightsModel, the concrete Model class, stores the final values that the View will display and the Controller will submit.
*/

public class MainActivityRightsModel extends EditorModel implements IMainActivityRightsModelRO {

	public static final String STR_MVC_CLASS_NAME = "MainActivityRights";

	//--[Method]--------------------------------------------------------------------------------------------------------------
	//
	//	public boolean CheckEditorAccessAndStart(XPHashtable _htFormData)
	//
	//	Called when the editor is started; fills the activity rights list.
	//

	public boolean CheckEditorAccessAndStart(XPHashtable _htFormData){

		//Assume that the page is being edited and the show up the list of objects.

		MainActivityRightsListModel activityRightsList = (MainActivityRightsListModel)m_asOwner.GetModel("ActivityRightsList");
		
		activityRightsList.InitializeActivityRightsList(m_asOwner.GetString(1357, "ptmsgs_portaladminmsgs"), m_asOwner.GetString(1358, "ptmsgs_portaladminmsgs"), PTImageType.ACTION_ADD, m_asOwner.GetString(1359, "ptmsgs_portaladminmsgs"), 1);
		activityRightsList.SetRowIcon(PTImageType.ICON_FOLDER_OPEN);
		
		//Query for the activity rights names and fill in the default objects. Also create their keys for UI use.
		
		IPTSessionInfo ptSessionInfo = ((IPTSession)m_asOwner.GetUserSession()).GetSessionInfo();
		IPTQueryResult ptqrActivityRights = ptSessionInfo.QueryActivityRights();
		
		// Row layout: 0 is the key, 1 the activity ID, 2 the name, 3 the description and 4 the
		// URI. The view reads the columns by these positions.
		Object[][] oRows = new Object[ptqrActivityRights.RowCount()][5];
		
		// Each row gets the list's next free key, and the counter is advanced, so keys stay unique
		// even if the list already holds rows. An empty query result gives a zero-length array.
		for(int i=0; i < ptqrActivityRights.RowCount(); i++){
			
			oRows[i][0] = new Integer(activityRightsList.m_nNextIndex);
			activityRightsList.m_nNextIndex++;
			
			oRows[i][1] = new Integer(ptqrActivityRights.ItemAsInt(i,1));
			oRows[i][2] = ptqrActivityRights.ItemAsString(i,16);
			oRows[i][3] = ptqrActivityRights.ItemAsString(i,32);
			oRows[i][4] = ptqrActivityRights.ItemAsString(i,65536);
			
		}		
		

		activityRightsList.SetDefaultObjects(oRows);

		activityRightsList.SetEmptyListMessages(m_asOwner.GetString(1360, "ptmsgs_portaladminmsgs"), m_asOwner.GetString(1361, "ptmsgs_portaladminmsgs"));

		// Access is always granted. There is no path that returns false.
		return true;
	
    }


	public Object Create() {
        return new MainActivityRightsModel();
    }


	public void DoTaskOnComeBackFromSubEditor(){
			
		MainActivityRightsListModel activityRightsList = (MainActivityRightsListModel)m_asOwner.GetModel("ActivityRightsList");
		
		// The work is handed to the list model so it can refresh after a sub-editor closes.
		activityRightsList.DoTaskOnComeBackFromSubEditor();
		
	
	}


	public void Finish() {	
		
		MainActivityRightsListModel activityRightsList = (MainActivityRightsListModel)m_asOwner.GetModel("ActivityRightsList");
		
		int[] aRowsToDelete;
		aRowsToDelete = activityRightsList.GetRowsToDelete();
		
		// A null result means no rows were marked, so nothing is removed.
		if(aRowsToDelete != null){
		
			RemoveGroups(aRowsToDelete);
		
		}
	
	}
	
	//--[Method]--------------------------------------------------------------------------------------------------------------
	//
	//	public Object[] GetGroups(int nActivityID) 
	//
	//	return all groups granted to nActivityID
	//
	public Object[] GetGroups(int nActivityID) {
		IPTSession ptSession;
		ptSession = (IPTSession)m_asOwner.GetUserSession();
		IPTActivityGroups ptActivityGroups;

		ptActivityGroups = (IPTActivityGroups) ptSession.OpenGlobalObject(55, false);

		IPTQueryResult ptqrGroups;
		

		ptqrGroups = ptActivityGroups.QueryAllGroups(nActivityID);

		// Returns the granted group IDs as Integer objects. If no groups are granted, the array is
		// empty.
		Object[] groups = new Object[ptqrGroups.RowCount()];

		for(int i =0;i<ptqrGroups.RowCount();i++){
			int nGroupID;

			nGroupID = ptqrGroups.ItemAsInt(i,1);
			groups[i] = new Integer(nGroupID);

		}

		return groups;
			
	}

	//--[Method]--------------------------------------------------------------------------------------------------------------
	//
	//	public String GetName()
	//
	//	Returns the name of the model.
	//

	public String GetName(){ return STR_MVC_CLASS_NAME;	}
	

	//--[Method]--------------------------------------------------------------------------------------------------------------
	//
	//	public void RemoveGroups(int []_aRowsToDelete) 
	//
	//	remove the given items from the activity groups list
	//
		
	public void RemoveGroups(int []_aRowsToDelete) 
	{
		IPTSession ptSession;
		ptSession = (IPTSession)m_asOwner.GetUserSession();
		IPTActivityGroups ptActivityGroups;

		ptActivityGroups = (IPTActivityGroups) ptSession.OpenGlobalObject(55, false);
		IPTListManager ptlm;		
		
		// Each array entry is passed to DeleteItem as given. An empty array removes nothing.
		for (int i=0; i< _aRowsToDelete.length; i++)
		{	
			ptlm = (IPTListManager)ptActivityGroups.GetInterfaces("IPTListManager");
			ptlm.DeleteItem(_aRowsToDelete[i]);
		}
	}
	
	
	//--[Method]--------------------------------------------------------------------------------------------------------------
	//
	//	public int SavePage(String _sPageName, XPHashtable _htFormData)
	//
	//	Nothing is saved here; always returns 1.
	//
	
	public int SavePage(String _sPageName, XPHashtable _htFormData)
	{
		return 1;
	}
	
}
