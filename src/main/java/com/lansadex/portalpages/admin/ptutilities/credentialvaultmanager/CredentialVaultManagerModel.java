package com.lansadex.portalpages.admin.ptutilities.credentialvaultmanager;

import com.lansadex.openfoundation.util.XPConvert;
import com.lansadex.openfoundation.util.XPException;
import com.lansadex.openfoundation.util.XPHashtable;
import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.portaluiinfrastructure.resultwrapper.PTObjectManagerQueryWrapper;
import com.lansadex.portaluiinfrastructure.statichelpers.LansadexHelpers;
import com.lansadex.server.IPTObjectManager;
import com.lansadex.server.IPTProfilePage;
import com.lansadex.server.IPTProfileSection;
import com.lansadex.server.IPTServerContext;
import com.lansadex.server.IPTSession;
import com.lansadex.server.marshalers.PTException;
import com.lansadex.uiinfrastructure.arraywrapper.PTGrowableSortedArrayWrapper;
import com.lansadex.uiinfrastructure.editor.EditorModel;
import com.lansadex.uiinfrastructure.errordisplay.UIError;
import com.lansadex.uiinfrastructure.errordisplay.UIErrorHandler;
import com.lansadex.uiinfrastructure.errordisplay.UIErrorLevel;
import com.lansadex.uiinfrastructure.errordisplay.UIErrorScope;
import com.lansadex.xpshared.htmlconstructs.PTImageType;

/**
 * Editor model that loads the sections of profile page 1 into the lockbox list. On return from a
 * sub editor and on Finish, it writes the list back to that page.
 */
public class CredentialVaultManagerModel extends EditorModel implements ICredentialVaultManagerModelRO
{
    private static OpenLogger getLog()
    {
        return m_log;
    }
    private static OpenLogger m_log = OpenLogService.GetLogger(
    		OpenLogService.GetComponent("Portal_UI_Infrastructure"), "com.lansadex.portalpages.admin" +
    				".ptutilities.credentialvaultmanager.CredentialVaultManagerModel");

	public static final String STR_MVC_CLASS_NAME = "CredentialVaultManager";

    /**
     * Checks the access and initializes the data.
     * 
     * @param _htFormData not used.
     * @return true.      
     */
    public boolean CheckEditorAccessAndStart(XPHashtable _htFormData)
    {
        //The LockboxList is a control containing all lockboxes that the 
        //user wants cached
        LockboxListModel credentialVaultList = (LockboxListModel)
        	m_asOwner.GetModel(CredentialVaultManagerAS.strLockboxList);

        //Initialize the lockbox list
        credentialVaultList.InitializeLockboxList(m_asOwner.GetString(2902, "ptmsgs_portaladminmsgs"),
            m_asOwner.GetString(1358, "ptmsgs_portaladminmsgs"), 
            PTImageType.ICON_LOCKBOX,
            m_asOwner.GetString(2903, "ptmsgs_portaladminmsgs"), 1);
        
        //There has to be one default ProfilePage object
        //Get the PTProfilePage object for this editor and access its data.
        IPTObjectManager profilePageObjMgr = ((IPTSession)m_asOwner.GetUserSession()).GetProfilePages();
        PTObjectManagerQueryWrapper omqw = new PTObjectManagerQueryWrapper(profilePageObjMgr);
        // The query only tests whether the page exists. Just the count is read, and the page is
        // then opened directly with ID 1. The same pattern appears in
        // DoTaskOnComeBackFromSubEditor and Finish.
        Object[][] queryFilter = LansadexHelpers.GetQueryFilter(1, 1, new Integer(1));
        omqw.Query(1, -1, null, queryFilter);         

        if(omqw.GetCount() > 0)
        {
        	//Get this one default profile page object
            IPTProfilePage page = (IPTProfilePage)profilePageObjMgr.Open(1, false);

            Object[] arSections = page.GetChildSections();
            
            //Create PTObjectManager for sections
            IPTObjectManager profileSectionObjMgr = ((IPTSession)m_asOwner.GetUserSession()).GetProfileSections();

            //Iterate through all sections
            Object[][] oRows = new Object[arSections.length][4];
            for(int indSection=0; indSection < arSections.length; ++indSection)
            {
                // Section IDs come back as Objects and are converted to int before opening.
                int nSectionID = XPConvert.ToInteger( arSections[indSection] );
                
                //Get and open section object
                IPTProfileSection profileSection = (IPTProfileSection)profileSectionObjMgr.Open(nSectionID, false);
                
                // Columns are the row index, section ID, name and description. Each row takes the
                // list's next index and advances it, so indexes keep rising across calls. Column
                // 1, the section ID, is what gets written back to the page later.
                oRows[indSection][0] = new Integer(credentialVaultList.m_nNextIndex); credentialVaultList.m_nNextIndex++;
                oRows[indSection][1] = new Integer(nSectionID);
                oRows[indSection][2] = profileSection.GetName();
                oRows[indSection][3] = profileSection.GetDescription();                   
            }
            
            //Direct the session LockboxList model to be reinitialized with these objects
            credentialVaultList.SetDefaultObjects(oRows);
            credentialVaultList.SetEmptyListMessages(    
                    m_asOwner.GetString(2904, "ptmsgs_portaladminmsgs"),
                    m_asOwner.GetString(2905, "ptmsgs_portaladminmsgs")); //Reasonably generic empty list messages
            credentialVaultList.SetRowIcon(PTImageType.ICON_LOCKBOX);
        }
        else
        {
        	// Without the page the editor cannot start. The error is shown to the current user,
        	// and the XPException aborts the start.
        	getLog().Error("CredentialVaultManager::CheckEditorAccessAndStart Unable to load PTProfilePage for the CredentialVaultManager.");
			String sMessage = "Unable to load PTProfilePage for the CredentialVaultManager";
			String sExceptionMessage = sMessage; 
			
			UIError myError = new UIError(UIErrorLevel.SERIOUS, UIErrorScope.CURRENT_USER, null, sMessage, null);
			UIErrorHandler.RaiseError(myError, m_asOwner.GetSubSession(), m_asOwner.GetApplication());
			throw new XPException(sExceptionMessage);
        }
        // Reached only when the page was found.
        return true;
    }
	
	/**
	 * Creates a CredentialVaultManagerModel.
	 * 
	 * @return a new CredentialVaultManagerModel.
	 */
    public Object Create()
    {
        return new CredentialVaultManagerModel();
    }
    
    /**
     * Tasks to perform once a sub editor is closed and control returns to
     * this Model.
     */
    public void DoTaskOnComeBackFromSubEditor()
	{
		// The list model processes the sub editor's return first, so the items read next already
		// include its changes.
		LockboxListModel listModel = (LockboxListModel)m_asOwner.GetModel(CredentialVaultManagerAS.strLockboxList);
		listModel.DoTaskOnComeBackFromSubEditor();

		//If after the lockbox list has been updated, 
		//update the PTProfilePage with this new list of lockboxes
		PTGrowableSortedArrayWrapper listItems = listModel.GetItems();

		//Get the PTProfilePage object for this editor and update its data.
		IPTObjectManager profilePageObjMgr = ((IPTSession)m_asOwner.GetUserSession()).GetProfilePages();
		PTObjectManagerQueryWrapper omqw = new PTObjectManagerQueryWrapper(profilePageObjMgr);
		Object[][] queryFilter = LansadexHelpers.GetQueryFilter(1, 1, new Integer(1));
		omqw.Query(1, -1, null, queryFilter);         

		if(omqw.GetCount() > 0)
		{
			//Get this one default profile page object
			IPTProfilePage page = (IPTProfilePage)profilePageObjMgr.Open(1, false);

			// The page's sections are rebuilt from column 1 of every row, in list order. An empty
			// list stores a page with no sections.
			Object[] arSections = new Object[listItems.GetCount()];
			for(int indRow=0; indRow < listItems.GetCount(); ++indRow) 
			{
				arSections[indRow] = listItems.GetItem(indRow, 1);
			}
			page.SetChildSections(arSections);
			
			//Use the IPTServerContext interface to perform the store
			IPTServerContext ptSC = (IPTServerContext)page;
			try
			{
				// UnlockObject in the finally block runs even when LockObject itself threw.
				ptSC.LockObject();
				ptSC.Store();
			}
			catch(Exception e)
			{
			    getLog().Error(e, "CredentialVaultManager::DoTaskOnComeBackFromSubEditor Unable to store the Object.");
						    
			    String sMessage = m_asOwner.GetString(158,"ptmsgs_portalinfrastructure");
			    
			    String sExceptionMessage = "The Portal was unable to store the Object."; 
			    
			    // Only a PTException raises a user-facing error. Any other exception is logged and
			    // rethrown without one.
			    if(e instanceof PTException)
			    {
			    	PTException ptex = (PTException)e;
			    	
			    	int iCode = ptex.GetErrorCode();
			    	
			    	//Hard-coded error codes
			    	if((iCode == -2147205086) || (iCode == -2147024891) || (iCode == -2147205118))
			    	{
			    		sMessage = m_asOwner.GetString(441,"ptmsgs_portalinfrastructure");
			    		sExceptionMessage = 
			    			"The current user does not have sufficient rights to store this Object";
			    	}
			    	else if(iCode == -2147205113)
			    	{
			    		sMessage = m_asOwner.GetString(442,"ptmsgs_portalinfrastructure");
			    		sExceptionMessage = 
			    			"This Object is already locked. It cannot be stored.";
			    	}
			    	else if(iCode == -2147205112)
			    	{
			    		sMessage = m_asOwner.GetString(443,"ptmsgs_portalinfrastructure");
			    		sExceptionMessage = 
			    			"Unable to lock this Object. It cannot be stored.";
			    	}
			    	
			    	UIError myError = new UIError(UIErrorLevel.SERIOUS, 
						UIErrorScope.CURRENT_USER, null, sMessage, null);
					UIErrorHandler.RaiseError(myError, m_asOwner.GetSubSession(), m_asOwner.GetApplication());
			    }
			    
			    throw new XPException(sExceptionMessage, e);
			}
			finally
			{
				ptSC.UnlockObject();
			}
		}
	}
   
    /**
     * Deletes the removed sections and their properties, then stores the
     * page object with the current list of sections and unlocks it.
     */
    public void Finish()
    {
    	// Deletes run before the page is stored, so removed sections and their properties are gone
    	// before the page is saved without them.
    	IPTSession ptSession = (IPTSession)m_asOwner.GetUserSession();
        LockboxListModel listModel = (LockboxListModel)m_asOwner.GetModel(CredentialVaultManagerAS.strLockboxList);
        
        //-------------Process deletes-------------
        int[] arDeleteIDs = listModel.m_aRowsToDelete;
        // Null means no rows were marked for deletion, and the loop is skipped.
        if(arDeleteIDs != null)
        {
            //Iterate through all rows deleting the objects
            for(int indSection=0; indSection < arDeleteIDs.length; ++indSection)
            {
                int nSectionID = arDeleteIDs[indSection];
                
                //Create PTObjectManager for sections
	            IPTObjectManager profileSectionObjMgr = ptSession.GetProfileSections();
	            PTObjectManagerQueryWrapper omqw = new PTObjectManagerQueryWrapper(profileSectionObjMgr);
	            Object[][] queryFilter = LansadexHelpers.GetQueryFilter(1, 1, new Integer(nSectionID));
	            omqw.Query(1, -1, null, queryFilter);         
	
	            // IDs that no longer match a section are skipped, so a stale or repeated ID does
	            // not stop the loop.
	            if(omqw.GetCount() > 0)
	            {
	                //Get and open section object
	                IPTProfileSection section = (IPTProfileSection)profileSectionObjMgr.Open(nSectionID, false);
	
	                //Access child props and delete them too.
	                Object[] arPropIDs = section.GetChildProperties();
	                IPTObjectManager propMgr = ptSession.GetProperties();
	                // A section's child properties are deleted before the section itself.
	                for(int indProp=0; indProp < arPropIDs.length; ++indProp)
	                {
	                    int nPropID = XPConvert.ToInteger(arPropIDs[indProp]);
			            
			            //Delete the property
			            propMgr.Delete(nPropID);
	                }
	
		            //Delete the section object
	                profileSectionObjMgr.Delete(nSectionID);
	            }
            }
        }

        //-------------Store the profile page object-------------
        //Get the PTProfilePage object for this editor and update its data.
		PTGrowableSortedArrayWrapper listItems = listModel.GetItems();
		
		// This store repeats the one in DoTaskOnComeBackFromSubEditor, including the lock, the
		// error-code mapping and the unlock. A change to one should be made to both.
		IPTObjectManager profilePageObjMgr = ptSession.GetProfilePages();
		PTObjectManagerQueryWrapper omqw = new PTObjectManagerQueryWrapper(profilePageObjMgr);
		Object[][] queryFilter = LansadexHelpers.GetQueryFilter(1, 1, new Integer(1));
		omqw.Query(1, -1, null, queryFilter);         

		if(omqw.GetCount() > 0)
		{
			//Get this one default profile page object
			IPTProfilePage page = (IPTProfilePage)profilePageObjMgr.Open(1, false);

			Object[] arSections = new Object[listItems.GetCount()];
			for(int indRow=0; indRow < listItems.GetCount(); ++indRow) 
			{
				arSections[indRow] = listItems.GetItem(indRow, 1);
			}
			page.SetChildSections(arSections);
			
			//Use the IPTServerContext interface to perform the store
			IPTServerContext ptSC = (IPTServerContext)page;
			try
			{
				ptSC.LockObject();
				ptSC.Store();
			}
			catch(Exception e)
			{
			    getLog().Error(e, "CredentialVaultManager::Finish Unable to store the Object.");
						    
			    String sMessage = m_asOwner.GetString(158,"ptmsgs_portalinfrastructure");
			    
			    String sExceptionMessage = "The Portal was unable to store the Object."; 
			    
			    if(e instanceof PTException)
			    {
			    	PTException ptex = (PTException)e;
			    	
			    	int iCode = ptex.GetErrorCode();
			    	
			    	//Hard-coded error codes
			    	if((iCode == -2147205086) || (iCode == -2147024891) || (iCode == -2147205118))
			    	{
			    		sMessage = m_asOwner.GetString(441,"ptmsgs_portalinfrastructure");
			    		sExceptionMessage = 
			    			"The current user does not have sufficient rights to store this Object";
			    	}
			    	else if(iCode == -2147205113)
			    	{
			    		sMessage = m_asOwner.GetString(442,"ptmsgs_portalinfrastructure");
			    		sExceptionMessage = 
			    			"This Object is already locked. It cannot be stored.";
			    	}
			    	else if(iCode == -2147205112)
			    	{
			    		sMessage = m_asOwner.GetString(443,"ptmsgs_portalinfrastructure");
			    		sExceptionMessage = 
			    			"Unable to lock this Object. It cannot be stored.";
			    	}
			    	
			    	UIError myError = new UIError(UIErrorLevel.SERIOUS, 
						UIErrorScope.CURRENT_USER, null, sMessage, null);
					UIErrorHandler.RaiseError(myError, m_asOwner.GetSubSession(), m_asOwner.GetApplication());
			    }
			    
			    throw new XPException(sExceptionMessage, e);
			}
			finally
			{
				ptSC.UnlockObject();
			}
		}
    }
    
    
    /**
     * Gets the name of the model.
     * 
     * @return the String "CredentialVaultManager"
     */
    public String GetName()
    {
        return CredentialVaultManagerAS.STR_MVC_CLASS_NAME;
    }
   
    
    /**
     * Stores the updated page In this case, this is a dummy method
     * since we do not store anything directly in this page.
     * 
     * @param _sPageName not needed.
     * @param _htFormData not needed.
     * @return always 1.
     */
    public int SavePage(String _sPageName, XPHashtable _htFormData)
    {
        // Nothing is saved per page; Finish does all the storing.
        return 1;
    }
}
