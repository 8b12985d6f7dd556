package com.lansadex.portalpages.admin.ptutilities.condition;

import com.lansadex.openfoundation.util.IXPEnumerator;
import com.lansadex.openfoundation.util.XPArrayList;
import com.lansadex.openfoundation.util.XPConvert;
import com.lansadex.openfoundation.util.XPHashtable;
import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.portaluiinfrastructure.condition.AConditionType;
import com.lansadex.portaluiinfrastructure.condition.ConditionTypeManager;
import com.lansadex.server.IPTGuestLogin;
import com.lansadex.server.IPTGuestLoginManager;
import com.lansadex.server.IPTObjectManager;
import com.lansadex.server.IPTQueryResult;
import com.lansadex.server.IPTSession;
import com.lansadex.server.IPTUser;
import com.lansadex.server.PortalObjectsFactory;
import com.lansadex.server.condition.IPTExpression;
import com.lansadex.server.condition.IPTExpressionInfo;
import com.lansadex.server.condition.IPTExpressionManager;
import com.lansadex.uiinfrastructure.arraywrapper.IPTGrowableSortedArrayWrapperRO;
import com.lansadex.uiinfrastructure.arraywrapper.PTGrowableSortedArrayWrapper;
import com.lansadex.uiinfrastructure.editor.EditorModel;
import com.lansadex.xpshared.htmlconstructs.PTImageType;

/**
 * Model behind the subportal rules editor. SubportalRulesList is editable and is written to the
 * database only in Finish. GuestRulesList and FolderRulesList are read-only and are rebuilt from
 * other data when their page is shown.
 */
public class SubportalRulesManagerModel extends EditorModel 
{
	private static OpenLogger log = OpenLogService.GetLogger(OpenLogService.GetComponent("Portal_Admin"),
   "com.lansadex.portalpages.admin.ptutilities.condition.SubportalRulesManagerModel");
	
	
	public final static String STR_MVC_CLASS_NAME=		"SubportalRulesManagerModel";	
	
	// Defines that our Subportal model uses
	public final static int SUBPORTAL_RULES_LIST_KEY = 1;
	public final static int GUEST_RULES_LIST_KEY = 2;
	public final static int FOLDER_RULES_LIST_KEY = 3;
	
	
	//Keeps track of "newly created" objects until we know whether or not the user has saved the page.
	private XPArrayList m_xpNewlyCreatedList;
	
	//Keeps the [EXPRESSION_ID , ACTION_ID] entries whose info could not be opened at start.
	private XPArrayList m_xpFailedList;
	
	/**
	 * Method to create the SubportalRulesManagerModel
	 * @return a new instance of the SubportalRulesManagerModel
	 * <BR>---------------------------------------------------------------------------<BR>
	 */
	public Object Create()
	{
		return new SubportalRulesManagerModel();
	}
	
	/**
	 * Method to get the class name
	 * @return  The name of this class
	 * <BR>---------------------------------------------------------------------------<BR>
	 */
	public String GetName()
	{
		return STR_MVC_CLASS_NAME;
	}
	
	
	/**
	 * Checks the user's access and does whatever initialization is
	 * required when starting the page.
	 * @return A boolean value - true indicates that the page should be allowed to be started (ie starts ok)
	 * @param htParams  the start parameters
	 * <BR>---------------------------------------------------------------------------<BR>
	 */
	public boolean CheckEditorAccessAndStart(XPHashtable htParams)
	{
		// This is created before the access check, so the list exists even when start is refused.
		m_xpNewlyCreatedList = new XPArrayList();
		m_xpFailedList = new XPArrayList();
		
		//	CHECK THAT THE USER HAS THE APPROPRIATE PRIVILEGES TO DO THIS									
		if( !((IPTSession)m_asOwner.GetUserSession()).GetSessionInfo().CheckForActivityRight( 43 )  )
		{ 									 	
		   return false; 			
		}		
		else
		{
			StartSubportalRulesList();
			StartGuestRulesList();
			StartFolderRulesList();
			
			return true;
		}
			
	}
	
	
	////////////////////////////////////  
	
	/**
	 * Method to override so that it can finish the Rules Manager.  One special thing that it must do is
	 * check for whether things have been deleted.  If they have we need to let the server know so that it
	 * can clean up those that have been removed.
	 * <BR>---------------------------------------------------------------------------<BR>
	 */
	public void Finish()
	{
		IPTObjectManager ptExpressionManager = ((IPTSession)m_asOwner.GetUserSession()).GetExpressions();
		
		//RETRIEVE OUR CURRENT LISTS
		RulesListModel myPTObjectModel =      (RulesListModel)m_asOwner.GetModel("SubportalRulesList");
		PTGrowableSortedArrayWrapper ptItems = myPTObjectModel.GetItems();
		// This is the engine's list as loaded at start. Whatever is still in it after the first
		// loop was removed from the page, and the second loop deletes it.
		XPArrayList xpOldItemList = PortalObjectsFactory.GetExpressionEngineInstance().GetExpressionList(SUBPORTAL_RULES_LIST_KEY);
		
		//WILL HOLD THE NEW LISTS WE'RE GONNA GIVE TO THE EXPRESSION ENGINE
		XPArrayList xpKeepItemList = new XPArrayList();
		
		//FOR EACH ENTRY OF MY CURRENT LIST, I'M GONNA SET ITS DISPLAY POS
		for (int i=0; i<ptItems.GetCount(); i++)
		{
			//GRAB THE [EXPRESSION_ID , ACTION_ID] VALUE ARRAY OF THE CURRENT OBJECT
			int[] arExpression = new int[2];			
			// Columns 1 and 5 hold the expression ID and the action value ID, as laid out in the
			// rows built by StartSubportalRulesList.
			arExpression[0] = XPConvert.ToInteger(ptItems.GetItem(i, 1));
			arExpression[1] = XPConvert.ToInteger(ptItems.GetItem(i, 5));

			//GET THE EXPRESSION FROM DB TO MODIFY ITS DISPLAY POS
			IPTExpression ptExpression =(IPTExpression)ptExpressionManager.Open(arExpression[0], false);
			//REORDER THE DISPLAY POS
			ptExpression.SetTopicPos(i+1);
			//STORE THE NEW_ORDER
			ptExpression.LockObject();
			// Positions are 1-based and follow the current row order, so the third row gets 3. The
			// object is locked only around its Store.
			ptExpression.Store();
			ptExpression.UnlockObject();
			
			//PREPARE THE STORAGE OF THE MEMORY LIST - NO STORAGE TO DB!
			xpKeepItemList.Add(arExpression);
			
			//REMOVE THE ELEMENT FROM THE OLDLIST OF ELEMENTS TO DELETE LATER
			RemoveItem(xpOldItemList, arExpression);
			
			//REMOVE THE ELEMENT FROM THE NEWLYCREATEDLIST
			RemoveItem(m_xpNewlyCreatedList, arExpression);
		}			

		//RULES THAT COULD NOT BE SHOWN AT START ARE KEPT AS THEY ARE, AT THE END OF THE ORDER
		for (int i=0; i<m_xpFailedList.GetSize(); i++)
		{
			int[] arExpression = (int[])m_xpFailedList.GetElement(i);
			xpKeepItemList.Add(arExpression);
			RemoveItem(xpOldItemList, arExpression);
		}

		//IF WE STILL HAVE ELEMENTS IN OUR oldItemsList, WE SHOULD REMOVE THEM AS THEY WERE DELETED FROM THE LIST
		//wE NEED TO REMOVE THE OBJECTS FROM DB. 
		for (int i=0; i<xpOldItemList.GetSize(); i++)
		{
			// Only expressions that were loaded at start and are no longer in the list reach this
			// loop. A row that failed to load in StartSubportalRulesList was taken out above, so
			// its expression is not deleted.
			int[] arExpression = (int[])xpOldItemList.GetElement(i);
			
			//DEL THE EXPRESSION
			ptExpressionManager.Delete(arExpression[0]);
		}
		
		//WE MUST REMOVE ANY ELEMENT STILL IN THE m_xpNewlyCreatedList
		for (int i=0; i<m_xpNewlyCreatedList.GetSize(); i++)
		{
		    // What is left here was registered as newly created but is no longer in the list. Kept
		    // objects were taken out in the first loop, so they are not deleted.
		    int[] arExpression = (int[])m_xpNewlyCreatedList.GetElement(i);
			
			//DEL THE EXPRESSION
			ptExpressionManager.Delete(arExpression[0]);
		}
		
		// This runs last, after the deletes. It hands the engine only the surviving pairs, in the
		// same order as the positions just stored.
		PortalObjectsFactory.GetExpressionEngineInstance().ReorderExpressions(SUBPORTAL_RULES_LIST_KEY, xpKeepItemList);
	}
	
	
	/**
	 * Signal the given item to be removed from the given list if present
	 * @param xpItemList
	 * @param arItem
	 * <BR>---------------------------------------------------------------------------<BR>
	 */
private void RemoveItem(XPArrayList xpItemList, int[] arItem)
{
   // This matches on element 0, the expression ID, only, so the action value ID plays no part. The
   // match is by value, so a different int[] with the same ID is found. Only the first match is
   // removed, and a missing item is ignored.
   int[] xpCurrent = null;
   IXPEnumerator xpListEnum = xpItemList.GetEnumerator();
   while (xpListEnum.MoveNext())
   {
      xpCurrent = (int[])xpListEnum.GetCurrent();
      if (xpCurrent[0] == arItem[0])
         break;
      xpCurrent = null;
   }
   // xpCurrent is reset on every miss, so it is non-null only when the loop broke on a match.
   if (null != xpCurrent)
      xpItemList.Remove(xpCurrent);
}


	
	/**
	 * Overriden to undo changes that were made in the database
	 * <BR>---------------------------------------------------------------------------<BR>
	 */
public void Cancel()
{
    // Only objects registered through AddNewlyCreatedObject are deleted. Reorders and removals in
    // the list are written only by Finish, so they need no undo here.
    IPTObjectManager ptExpressionManager = ((IPTSession)m_asOwner.GetUserSession()).GetExpressions();
	
	//WE MUST REMOVE ANY ELEMENT STILL IN THE m_xpNewlyCreatedList
	for (int i=0; i<m_xpNewlyCreatedList.GetSize(); i++)
	{
		int[] xpCurrent = (int[])m_xpNewlyCreatedList.GetElement(i);
		
		//DEL THE EXPRESSION
		ptExpressionManager.Delete(xpCurrent[0]);
	}
}
	
	
	/**
	 * Adds the given ObjectInfo to a list of "newly created" objects which will be removed
	 * once it has been determined whether or not the pages have been saved.  See m_xpNewlyCreatedList
	 * @param arObjectInfo	- an array of ints representing the ID of the object and its Subportal id, in that order
	 * <BR>---------------------------------------------------------------------------<BR>
	 */
	public void AddNewlyCreatedObject(int[] arObjectInfo)
	{
		// Each entry is an int[] whose element 0 is the expression ID. Finish and Cancel delete by
		// that element.
		m_xpNewlyCreatedList.Add(arObjectInfo);
	}
	
	
	/** 
	 * Gets overridden to do nothing
	 * @param _sPageName				- the page from which we're saving
	 * @param _htFormData 			- the data from the form
	 * @return  always 1
	 * <BR>---------------------------------------------------------------------------<BR>
	 */
	public int SavePage(String _sPageName, XPHashtable _htFormData)
	{
		// Nothing is stored per page; all database writes happen in Finish.
		int nSaveResult = 1;
		
		
		return nSaveResult;
	}
	
		
	/**
	 * Initializes the Subportal Rules list
	 * It is COMPLETELY USER INDEPENDENT as we have to see all the items to be abled 
	 * to perform operations on them (like for drag and drop).
	 * <BR>---------------------------------------------------------------------------<BR>
	 */
	private void StartSubportalRulesList()
	{
		RulesListModel myPTObjectModel = (RulesListModel) (m_asOwner.GetModel("SubportalRulesList"));
				
		//BUILD UP THE LIST INFO FOR THE EXPANDABLE LIST VIEW 
		Object[][] arrExpListColInfo = new Object[4][5];
		// Element 0 of each entry is the row column it shows: 0 is the row index, 2 the name, 4
		// the action value name and 5 the action value ID, matching the oRow layout built below.
		// The widths add up to 100%: 4 + 67 + 20 + 9.
		arrExpListColInfo[0][0] = new Integer( 0 );
		arrExpListColInfo[0][1] = m_asOwner.GetString(2847,"ptmsgs_portaladminmsgs");
		arrExpListColInfo[0][2] = "4%";
		arrExpListColInfo[0][3] = "1";
		arrExpListColInfo[0][4] = Boolean.FALSE;
					
		arrExpListColInfo[1][0] = new Integer( 2 );
		arrExpListColInfo[1][1] = m_asOwner.GetString(2848,"ptmsgs_portaladminmsgs");
		arrExpListColInfo[1][2] = "67%";
		arrExpListColInfo[1][3] = "1";
		arrExpListColInfo[1][4] = Boolean.FALSE;
		
		
		arrExpListColInfo[2][0] = new Integer( 4 );
		arrExpListColInfo[2][1] = m_asOwner.GetString(2849,"ptmsgs_portaladminmsgs");
		arrExpListColInfo[2][2] = "20%";
		arrExpListColInfo[2][3] = "1";
		arrExpListColInfo[2][4] = Boolean.FALSE;
		
		arrExpListColInfo[3][0] = new Integer( 5 );
		arrExpListColInfo[3][1] = "";
		arrExpListColInfo[3][2] = "9%";
		arrExpListColInfo[3][3] = "1";
		arrExpListColInfo[3][4] = Boolean.FALSE;
		
																
		
		// -initialize the New PTObjectInfo model
		myPTObjectModel.InitializeRulesList(m_asOwner.GetString(2865,"ptmsgs_portaladminmsgs"),
																		null,
																		"",
																		new int[]{519},
																		arrExpListColInfo,
																		SUBPORTAL_RULES_LIST_KEY);
												
		
		//MAKE SURE THAT CURRENTLY WE CANNOT CREATE AN ITEM THROUGH THE ADD BUTTON - WE MUST USE CREATE NEW INSTEAD
		myPTObjectModel.DisableAddButton();
		
		// Set whether or not the user is ever allowed to drag a row
		boolean bEnableDrag = true;	
		myPTObjectModel.SetEnableMoveRowActions(bEnableDrag);
		
		//SET ENABLE PAGINATION FOR THE LIST
		myPTObjectModel.EnablePagination("SubportalRulesList");
		
		
		
		//set whether or not we want to enable the ability to create new Rules
		
		// Set the parameters for the create new action for the rule editor
		String[][] strParams = new String[2][2];
		strParams[0][0] = "folderID";
		strParams[0][1] = XPConvert.ToString( 2 );
		strParams[1][0] = "bForceSaveInFolder";
		strParams[1][1] = XPConvert.ToString( true );
		
		// Set the actual action nodes
		Object[][] arrCreateNewInfo = new Object[1][5];
		arrCreateNewInfo[0][0] = new Integer ( 519 );
		arrCreateNewInfo[0][1] = "RuleEditorAS";
		arrCreateNewInfo[0][2] = m_asOwner.GetString(2866,"ptmsgs_portaladminmsgs");
		arrCreateNewInfo[0][3] = PTImageType.ICON_SUBPORTAL_RULE;
		arrCreateNewInfo[0][4] = strParams;
				
		// Set the action nodes in the list model
		myPTObjectModel.SetEnableCreateNew( arrCreateNewInfo);
		
									
												
		// set the message in html if the list is empty
		myPTObjectModel.SetEmptyListMessages(m_asOwner.GetString(2867,"ptmsgs_portaladminmsgs"), m_asOwner.GetString(2868,"ptmsgs_portaladminmsgs"));	
		
		// The engine list is loaded here, before it is read below and again in Finish.
		PortalObjectsFactory.GetExpressionEngineInstance().LoadExpressionsLite( SUBPORTAL_RULES_LIST_KEY);
				
		//RETRIEVE THE RULES AND FILL UP OUR LIST
		XPArrayList xpItemList = PortalObjectsFactory.GetExpressionEngineInstance().GetExpressionList(SUBPORTAL_RULES_LIST_KEY);
		IPTExpressionManager ptExpressionManager =
			(IPTExpressionManager)((IPTSession)m_asOwner.GetUserSession()).GetExpressions();
		
		for (int i=0; i<xpItemList.GetSize(); i++)
		{
			int[] arExpression = (int[])xpItemList.GetElement(i);
		
			try{
								
				IPTExpressionInfo ptInfo = ptExpressionManager.CachedOpenExpressionInfo( arExpression[0] );
				String strActionValueName = ptExpressionManager.GetActionValueName( 1 , arExpression[1] );
			
				Object[] oRow = new Object[6];
				//we set it before we increment
				oRow[0] = new Integer( myPTObjectModel.m_nNextIndex );
				myPTObjectModel.m_nNextIndex++;
							
				oRow[1] = new Integer( arExpression[0] );
				oRow[2] = ptInfo.GetName();
				oRow[3] = ptInfo.GetDescription();
				oRow[4] = strActionValueName;	
				oRow[5] = new Integer( arExpression[1] );		
							
				//we must add the row id to wrap management at creation time
				myPTObjectModel.GetItems().AddRow(oRow);		
			}
			catch(Exception e)
			{
				// A row that fails to open is logged and skipped. It is remembered so that Finish
				// keeps its expression instead of deleting it.
				m_xpFailedList.Add(arExpression);
				log.Error("Could not retrieve expression with ID: " + arExpression[0] + " The following exception occured: " + e);
			}
		}
	}
	
	
	
	
	/**
	 * Initializes the Guest Rules list
	 * LIST IS USER INDEPENDENT!
	 * <BR>---------------------------------------------------------------------------<BR>
	 */
	private void StartGuestRulesList()
	{
		RulesListModel myPTObjectModel = (RulesListModel) (m_asOwner.GetModel("GuestRulesList"));
				
		//BUILD UP THE LIST INFO FOR THE EXPANDABLE LIST VIEW 
		Object[][] arrExpListColInfo = new Object[3][5];
		arrExpListColInfo[0][0] = new Integer( 0 );
		arrExpListColInfo[0][1] = m_asOwner.GetString(2847,"ptmsgs_portaladminmsgs");
		arrExpListColInfo[0][2] = "4%";
		arrExpListColInfo[0][3] = "1";
		arrExpListColInfo[0][4] = Boolean.FALSE;
					
		arrExpListColInfo[1][0] = new Integer( 2 );
		arrExpListColInfo[1][1] = m_asOwner.GetString(2848,"ptmsgs_portaladminmsgs");
		arrExpListColInfo[1][2] = "67%";
		arrExpListColInfo[1][3] = "1";
		arrExpListColInfo[1][4] = Boolean.FALSE;
		
		
		arrExpListColInfo[2][0] = new Integer( 4 );
		arrExpListColInfo[2][1] = m_asOwner.GetString(2887,"ptmsgs_portaladminmsgs");
		arrExpListColInfo[2][2] = "20%";
		arrExpListColInfo[2][3] = "1";
		arrExpListColInfo[2][4] = Boolean.FALSE;
		
																
		
		// -initialize the New PTObjectInfo model
		myPTObjectModel.InitializeRulesList(m_asOwner.GetString(2886,"ptmsgs_portaladminmsgs"),
																		null,
																		"",
																		new int[]{519},
																		arrExpListColInfo,
																		GUEST_RULES_LIST_KEY);
												
		
		//DEFAULT ICON FOR THIS LIST
		myPTObjectModel.SetDefaultRowIcon(PTImageType.ICON_GROUP);
		
		//MAKE SURE THAT CURRENTLY WE CANNOT CREATE AN ITEM THROUGH THE ADD BUTTON
		myPTObjectModel.DisableAddButton();
		
		// The list is readonly - we don't allow to move guest rules to the top for instance.
		myPTObjectModel.SetIsListReadOnly(true);
		//SET ENABLE PAGINATION FOR THE LIST
		myPTObjectModel.EnablePagination("GuestRulesList");
		
												
		// set the message in html if the list is empty
		myPTObjectModel.SetEmptyListMessages(m_asOwner.GetString(2885,"ptmsgs_portaladminmsgs"), "");	
	}
	
	/**
    * Initializes the Folder Rules list
    * LIST IS USER INDEPENDENT!
    * <BR>---------------------------------------------------------------------------<BR>
    */
   private void StartFolderRulesList()
   {
       RulesListModel myPTObjectModel = (RulesListModel) (m_asOwner.GetModel("FolderRulesList"));
               
       //BUILD UP THE LIST INFO FOR THE EXPANDABLE LIST VIEW 
       Object[][] arrExpListColInfo = new Object[2][5];
       
       arrExpListColInfo[0][0] = new Integer( 2 );
       arrExpListColInfo[0][1] = m_asOwner.GetString(3040,"ptmsgs_portaladminmsgs");
       arrExpListColInfo[0][2] = "70%";
       arrExpListColInfo[0][3] = "1";
       arrExpListColInfo[0][4] = Boolean.TRUE;
       
       
       arrExpListColInfo[1][0] = new Integer( 4 );
       arrExpListColInfo[1][1] = m_asOwner.GetString(2849,"ptmsgs_portaladminmsgs");
       arrExpListColInfo[1][2] = "30%";
       arrExpListColInfo[1][3] = "1";
       arrExpListColInfo[1][4] = Boolean.TRUE;
       
                                                               
       
       // -initialize the New PTObjectInfo model
       myPTObjectModel.InitializeRulesList(m_asOwner.GetString(3038,"ptmsgs_portaladminmsgs"),
                                                                       null,
                                                                       "",
                                                                       new int[]{519},
                                                                       arrExpListColInfo,
                                                                       FOLDER_RULES_LIST_KEY);
                                               
       
       //DEFAULT ICON FOR THIS LIST
       myPTObjectModel.SetDefaultRowIcon(PTImageType.ICON_GROUP);
       
       //MAKE SURE THAT CURRENTLY WE CANNOT CREATE AN ITEM THROUGH THE ADD BUTTON
       myPTObjectModel.DisableAddButton();
       
       // The list is readonly
       myPTObjectModel.SetIsListReadOnly(true);
       
       //SET ENABLE PAGINATION FOR THE LIST
       myPTObjectModel.EnablePagination("FolderRulesList");
                                               
       // set the message in html if the list is empty
       myPTObjectModel.SetEmptyListMessages(m_asOwner.GetString(3041,"ptmsgs_portaladminmsgs"), "");  
       
   }

   /**
    * Populates the Guest Rules page or the Folder Rules page when the user switches to it.
    * @param _sNewSpaceName	the space we're changing to
    * @param _sNewPageName	the page we're changing to
    * <BR>---------------------------------------------------------------------------<BR>
    */
   public void DoTaskOnChangePage(String _sNewSpaceName, String _sNewPageName)
   {
       // Page names are compared exactly. Any other page leaves both read-only lists unchanged.
       if (_sNewPageName.equals("SubportalRulesManagerGuestDP"))
           PopulateGuestRulesPage();
       else if (_sNewPageName.equals("SubportalRulesManagerFolderDP"))
           PopulateFolderRulesPage();
   }
   
   /**
    * Method to populate the Guest Rules page with the appropriate data.  This page will display
    * all rules in the Subportal Rules list that have a condition that applies to the guest user.
    * Those will be the ones that apply to the login phase.
    * <B>Note:</B>  This just adds those items from the SubportalListModel to the GuestListModel.
    * we're not going to ensure that they are unique or anything!
    */
   private void PopulateGuestRulesPage()
   {
       //Get the Subportal pages list
       RulesListModel mySubportalRulesListModel = (RulesListModel) (m_asOwner.GetModel("SubportalRulesList"));
       
       //Get the Guest page list
       RulesListModel myGuestRulesListModel = (RulesListModel) (m_asOwner.GetModel("GuestRulesList"));
       // The list is cleared first, so switching to this page again rebuilds it instead of adding
       // duplicate rows.
       myGuestRulesListModel.GetItems().ClearArray();
       
       IPTExpressionManager ptExpressionManager = (IPTExpressionManager)((IPTSession)m_asOwner.GetUserSession()).GetExpressions();
       IPTGuestLoginManager ptGLManager = (IPTGuestLoginManager)((IPTSession)m_asOwner.GetUserSession()).GetGuestLogins();
       
       //Go through the entire SubportalRulesList and if we find any that are still active on the guest page
       //make a note
       IPTGrowableSortedArrayWrapperRO rulesList = mySubportalRulesListModel.GetItems();
       IPTExpressionInfo ptInfo = null;
       
       //loop through them.  If they're for the guest user, add them to our list
       for (int i=0; i<rulesList.GetCount(); i++)
       {
           ptInfo = ptExpressionManager.CachedOpenExpressionInfo(XPConvert.ToInteger(mySubportalRulesListModel.GetItems().GetItem(i, 1)));
           
           //check if the criteria is workable for the guest user.  If so, add it.
           if (RuleApplyToGuest(ptInfo, ptExpressionManager))
           {
               // The action value ID in column 5 is passed as the subportal ID. A null result
               // falls back to the default guest user below.
               IPTGuestLogin ptGuestLogin = (IPTGuestLogin)ptGLManager.OpenBySubPortalID(XPConvert.ToInteger(rulesList.GetItem(i, 5)), false );
               String strGuestUserName = "";
               if( null == ptGuestLogin)
               {
                   //This is actually the default guest user NOT a ptguestlogin.
                   //get the labels
                   IPTUser ptGuest =  (IPTUser)((IPTSession)m_asOwner.GetUserSession()).GetUsers().Open( 2, false );
                   strGuestUserName = ptGuest.GetLocalizedName();
               }
               else
                   strGuestUserName = ptGuestLogin.GetGuestUserName();
               
               // Columns 0–3 and 5 are copied from the subportal row, so the row index and
               // expression ID match between the two lists. Column 4 shows the guest user name
               // instead of the action value name.
               Object[] oRow = new Object[6];
               oRow[0] = rulesList.GetItem(i,0);
               oRow[1] = rulesList.GetItem(i,1);
               oRow[2] = rulesList.GetItem(i,2);
               oRow[3] = rulesList.GetItem(i,3);
               
               oRow[4] = strGuestUserName;
               
               

               //set the action value id in the cube for usage when we hit save
               oRow[5] = rulesList.GetItem(i,5);
               
               myGuestRulesListModel.GetItems().AddRow(oRow);

           }//end if
       }//end for i
   }
   
   /**
    * Helper method that recurses down a given expression to find if it will apply
    * to a guest user.  Thus it wll only return TRUE if this expression is a guest condition
    * or only has guest conditions.
    * @param ptInfo	- the info on the current expression
    * @param ptExpressionManager
    * @return true if the expression applies to the guest user
    */
   private boolean RuleApplyToGuest(IPTExpressionInfo ptInfo, IPTExpressionManager ptExpressionManager)
   {
       // A condition is a leaf. A compound expression recurses into every one of its
       // subexpressions.
       if (ptInfo.IsCondition())
       {
           int nCondTypeID = ptInfo.GetConditionTypeID();
           //GET A CLASS REPRESENTING THE CONDITION TYPE (THE DEFINITION OF IT MORE OR LESS)
           AConditionType objCondType =
               (AConditionType)ConditionTypeManager.GetInstance().GetHashedConditionTypes().GetElement( new Integer( nCondTypeID ) );
           
           //Phase type 1 is the login phase
           if (objCondType.GetPhaseType() == 1)
               return true;
           else
               return false;
       }
       else
       {
           //get the ids of the subexpressions.  For each one, if it is only ever
           //true for the guest user, it applies to the login phase.
           int[] arSubExpressionIDs =  ptInfo.QuerySubExpressionIDs();
           // A compound expression with no subexpressions skips this loop and counts as applying
           // to the guest. The loop stops at the first subexpression that does not apply.
           for (int i=0; i<arSubExpressionIDs.length; i++)
           {
               IPTExpressionInfo ptSubInfo = ptExpressionManager.CachedOpenExpressionInfo(arSubExpressionIDs[i]);
               
               if ( ! RuleApplyToGuest(ptSubInfo, ptExpressionManager))
                   return false;      //one of the subexpressions says that this can't apply
                                      //during the login phase therefore neither does the 
                                      //expression that collects them.
           }//end for
           
           //  if we made it this far, all must be
           //ok to apply in the login phase.
           return true;

       }//end if-else
   }
   
   
   
   /**
    * This rebuilds FolderRulesList with one row per row of the subportal-typed folders query, each
    * with a fresh row index. Column 3 is left null.
    */
   private void PopulateFolderRulesPage()
   {
       //Get the Folder page list
       RulesListModel myFolderRulesListModel = (RulesListModel) (m_asOwner.GetModel("FolderRulesList"));
       
       //clear out the folder rules list or whenever we hit that window, it'll just add more
       myFolderRulesListModel.GetItems().ClearArray();

       IPTExpressionManager ptExpressionManager = (IPTExpressionManager)((IPTSession)m_asOwner.GetUserSession()).GetExpressions();
       IPTQueryResult qrFolders = ptExpressionManager.QuerySubportalTypedFolders();
	   int nSubportalID=-1;
	   String strActionValueName="";
      for (int i=0; i<qrFolders.RowCount(); i++)
      {
    	  nSubportalID=qrFolders.ItemAsInt(i,536870912);
         strActionValueName = "";
         try{
         // A failed name lookup is logged, and the row is still added with an empty name.
         strActionValueName = ptExpressionManager.GetActionValueName( 1 , nSubportalID );
         }
         catch(Exception e)
         {
            log.Error("Could not retrieve name for Subportal with ID: " + nSubportalID + " The following exception occured: " + e);
         }

         Object[] oRow = new Object[6];
         oRow[0] = new Integer( myFolderRulesListModel.m_nNextIndex );
         myFolderRulesListModel.m_nNextIndex++;
         oRow[1] = qrFolders.ItemAsObject(i,1);
         oRow[2] = qrFolders.ItemAsString(i,16);

         oRow[4] = strActionValueName;
         oRow[5] = qrFolders.ItemAsObject(i,536870912);

         myFolderRulesListModel.GetItems().AddRow(oRow);
      }
       
   }
   

	/**
	 * Refreshes the lists when coming back from a sub editor
	 * <BR>---------------------------------------------------------------------------<BR>
	 */
	public void DoTaskOnComeBackFromSubEditor()
	{
		super.DoTaskOnComeBackFromSubEditor();		
		
		
		//tell the list what to do when we come back to it from a sub editor (e.g. refresh the wrapper)
		RulesListModel myPTObjectModel = (RulesListModel) (m_asOwner.GetModel("SubportalRulesList"));
		myPTObjectModel.DoTaskOnComeBackFromSubEditor();
		
		//Update the Folder rules in case we picked any more
		//Subportals where we can make a rule
		if (m_asOwner.GetCurrentPage().GetName().equals("SubportalRulesManagerFolderDP"))	
		    PopulateFolderRulesPage();
	}	
}
