/*
 * Handles form posts from the admin search result page. PerformAction reads checkbox values from
 * m_htFormData and turns them into folder, object and document-card IDs through the static
 * parsers. It calls the matching AdminSearchModel operation, usually refreshes the results, and
 * then sets an HTTP redirect to the display page. Init must run before PerformAction, because it
 * stores the model that every action case uses. Object and card checkbox values hold two integers
 * separated by a comma, and the parsers pick the part before or after it.
 */
package com.lansadex.portalpages.admin.objsearch;

import com.lansadex.openfoundation.util.XPConvert;
import com.lansadex.openfoundation.util.XPHashtable;
import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.portalpages.admin.objmgr.StaticPTObjectHelpers;
import com.lansadex.portaluiinfrastructure.classtypedescriptors.ClassTypeDescManager;
import com.lansadex.portaluiinfrastructure.statichelpers.PTConfigHelper;
import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;
import com.lansadex.uiinfrastructure.activityspace.IModel;
import com.lansadex.uiinfrastructure.activityspace.Redirect;
import com.lansadex.uiinfrastructure.errordisplay.UIError;
import com.lansadex.uiinfrastructure.errordisplay.UIErrorHandler;
import com.lansadex.uiinfrastructure.errordisplay.UIErrorLevel;
import com.lansadex.uiinfrastructure.errordisplay.UIErrorScope;
import com.lansadex.uiinfrastructure.form.RepostControl;

public class AdminSearchRepostControl extends RepostControl
{
    private static OpenLogger log = OpenLogService.GetLogger(OpenLogService.GetComponent("Portal_Admin"), "com.lansadex.portalpages.admin.objsearch.AdminSearchRepostControl");
    public static final String STR_MVC_CLASS_NAME = "AdminSearchRepost";
    //input html controls
    public static final String HTML_INPUT_FOLDER_ID = "in_hi_FolderID";
    public static final String HTML_INPUT_OBJECT_IDS = "in_hi_ObjectIDs";
    public static final String CURRENT_KEY_INPUT = "in_hi_currKey";
    public static final String HTML_INPUT_EXPAND_OBJECT_ID = "in_hi_ExpandObjectIDs";
    public static final String HTML_INPUT_EXPAND_BOOLEAN = "in_hi_Expand";

    /**
     * Action codes handled by PerformAction; any other code falls through to the superclass.
     */
    public static final int POSTTOSELF_ACTION_MOVE = 51;
    public static final int POSTTOSELF_ACTION_COPY = 52;
    public static final int POSTTOSELF_ACTION_DELETE = 54;
    public static final int POSTTOSELF_ACTION_DELETE_LATER = 55;
    public static final int POSTTOSELF_ACTION_MIGRATE = 57;
    public static final int POSTTOSELF_ACTION_ENABLE = 58;
    public static final int POSTTOSELF_ACTION_RUN_ONCE = 56;
    public static final int POSTTOSELF_ACTION_MOVE_DOCITEMS = 61;
    public static final int POSTTOSELF_ACTION_COPY_DOCITEMS = 62;
    
    /**
     * Set by Init; every PerformAction case calls into it, so it must not be null when an action
     * runs.
     */
    protected AdminSearchModel m_asAdminSearchModel;
    
    public Redirect CheckActionSecurityAndExecute(XPHashtable arguments) {
		return super.CheckActionSecurityAndExecute(arguments);
	}
    
   /**
    * Converts each string under key to an int, logs and drops unparsable entries, and returns an
    * empty array when the key is absent. For example, ["4","x","9"] fills result as [4,-1,9] with
    * one error, and the compaction then returns [4,9].
    */
   public static int [] GetSelectedFolders(XPHashtable htFormData, String key)
	{
		String [] sDataValue = (String []) htFormData.GetElement(key);
		if(sDataValue != null)
		{
			int result[] = new int[sDataValue.length];
			int nErrorsFound = 0;
			for(int i=0;i<sDataValue.length;i++)
			{
				try {
					result[i] = XPConvert.ToInteger(sDataValue[i]);
				}
				catch (Exception e) {
					log.Error("Unable to convert selected folder to int: "+sDataValue[i]);
					// -1 marks a failed entry so the compaction pass below can skip it.
					result[i] = -1;
					nErrorsFound ++;
				}
			}
			if(nErrorsFound > 0) {
				// The compacted array is sized by the error count, and the nIndex bound stops
				// writes past its end.
				int [] temp = new int[sDataValue.length - nErrorsFound];
				int nIndex = 0;	
				for(int i=0;i<result.length;i++)
				{
					if(result[i] != -1 && nIndex < temp.length) {
						temp[nIndex] = result[i];
						nIndex ++;
					}
				}
				result = temp;
			}
			return result;
		}
		else {
			return new int[0];
		}
   	
	}

	/**
	 * Builds a two-row array over every class ID from the class type descriptor manager, reading
	 * checkboxes named "in_cb_Object<classID>_ID". Row 0 holds the class ID and row 1 the parsed
	 * part of the value, taken before the comma when returnObjectIDS is true and after it
	 * otherwise. For example, class 256 with ["12,3"] gives {256},{12} for true and {256},{3} for
	 * false.
	 */
	public static Object [][] GetSelectedObjects(XPHashtable htFormData, boolean returnObjectIDS)
	{
		ClassTypeDescManager ptClassTypeDescManager = PTConfigHelper.GetPTClassTypeDescrManager();
		int[] arAllClassIDs = ptClassTypeDescManager.GetOrderedListOfClassIDs("en");
		String [] sDataKeys = new String[arAllClassIDs.length];
		// Shared sentinel stored in both rows for a failed entry; the compaction finds failures by
		// calling equals on row 0.
		Object nError = new Integer(-1);
		//compute total size
		int nSize = 0;
		// First pass only sizes the result, so the second pass can fill fixed-length rows in class
		// order.
		for(int i=0;i<arAllClassIDs.length;i++)
		{
			sDataKeys[i] = "in_cb_Object" + arAllClassIDs[i] + "_ID";
			String[] sDataValue = (String[])htFormData.GetElement(sDataKeys[i]);
			if(sDataValue != null)
				nSize += sDataValue.length;
		}
		Object [][] result = new Object[2][nSize];
		if(nSize > 0) {
			int nIndex = 0;
			int nErrorsFound = 0;
			for(int i=0;i<arAllClassIDs.length;i++)
			{
				String[] sDataValue = (String[])htFormData.GetElement(sDataKeys[i]);
				if(sDataValue != null) {
					for(int j=0;j<sDataValue.length;j++)
					{
						if(nIndex < nSize) {
							try {
								// Without a comma, separator is -1: substring(0,-1) throws and the
								// entry is counted as an error, while substring(0) parses the
								// whole string.
								int separator =  sDataValue[j].indexOf(",");
								int idValue;
								if(returnObjectIDS) {
									idValue = XPConvert.ToInteger(sDataValue[j].substring(0, separator));
								}
								else {
									idValue = XPConvert.ToInteger(sDataValue[j].substring(separator+1));
								}
								result[0][nIndex] = new Integer(arAllClassIDs[i]);
								result[1][nIndex] = new Integer(idValue);
							}
							catch (Exception e) {
								log.Error("Unable to convert selected object to int: "+sDataValue[j]);
								result[0][nIndex] = nError;
								result[1][nIndex] = nError;
								nErrorsFound++;
							}
							nIndex++;
						}
					}
				}
			}
			// Copies only non-sentinel columns into arrays shortened by the error count, keeping
			// both rows aligned.
			if(nErrorsFound > 0) {
				Object [][] temp = new Object[2][nSize - nErrorsFound];
				nIndex = 0;
				for(int i=0;i<result[0].length;i++)
				{
					if(!result[0][i].equals(nError) && nIndex < temp.length) {						
						temp[0][nIndex] = result[0][i];
						temp[1][nIndex] = result[1][i];
						nIndex ++;
					}
				}
				result = temp;				
			}
		
		}
		return result;
	}    
   
   /**
    * Reads the "in_cb_document" values, each holding two integers around a comma, and returns the
    * part after the comma when returnFolders is true or the part before it otherwise. Nothing is
    * caught here, so a malformed value makes the conversion or substring exception propagate to
    * the caller. A missing or empty key gives an empty array.
    */
   public static int[] GetSelectedCards(XPHashtable htFormData, boolean returnFolders) {
        String[] cardVals = (String[]) htFormData.GetElement("in_cb_document");
        if (cardVals == null || cardVals.length == 0) {
                return new int[0];
        }

        int[] retval = new int[cardVals.length];
        for (int i = 0; i < cardVals.length; i++) {
                String val = cardVals[i];
                int separator =  val.indexOf(",");
                if (!returnFolders) {
                        retval[i] = XPConvert.ToInteger(val.substring(0, separator));
                }
                else {
                        retval[i] = XPConvert.ToInteger(val.substring(separator+1));
                }
        }

        return retval;
	}  
   
	/**
	 * Returns a map from the Integer class ID to an int array of the parsed values for that class.
	 * It uses the same comma split and error dropping as GetSelectedObjects. Classes with no
	 * checked values get no entry.
	 */
	public static XPHashtable GetSelectedObjectsMap(XPHashtable htFormData, boolean returnObjectIDS)
	{
		XPHashtable result = new XPHashtable();
		ClassTypeDescManager ptClassTypeDescManager = PTConfigHelper.GetPTClassTypeDescrManager();
		int[] nExpandedObjectTypes = ptClassTypeDescManager.GetOrderedListOfClassIDs("en");
		String [] sDataKeys = new String[nExpandedObjectTypes.length];
		
		for(int i=0;i<nExpandedObjectTypes.length;i++)
		{
			sDataKeys[i] = "in_cb_Object"+nExpandedObjectTypes[i]+"_ID";
			String[] sDataValue = (String[])htFormData.GetElement(sDataKeys[i]);
			if(sDataValue != null && sDataValue.length > 0) {
				int [] temp = new int[sDataValue.length];
				int nErrorsFound = 0;
				for(int j=0;j<sDataValue.length;j++)
				{
					try {
						int separator =  sDataValue[j].indexOf(",");
						int idValue;
						if(returnObjectIDS) {
							idValue = XPConvert.ToInteger(sDataValue[j].substring(0, separator));
						}
						else {
							idValue = XPConvert.ToInteger(sDataValue[j].substring(separator+1));
						}
						temp[j] = idValue;
					}
					catch (Exception e) {
						log.Error("Unable to convert selected object to int: "+sDataValue[j]);
						temp[j] = -1;	
						nErrorsFound++;
					}		
				}
				if(nErrorsFound > 0) {
					int [] resize = new int[temp.length - nErrorsFound];
					int nResizeIndex = 0;	
					for(int k=0;k<temp.length;k++)
					{
						if(temp[k] != -1 && nResizeIndex < resize.length) {
							resize[nResizeIndex] = temp[k];
							nResizeIndex ++;
						}
					}
					temp = resize;
				}
				// Keys are Integer objects, so callers look entries up with an Integer such as new
				// Integer(256).
				result.PutElement(new Integer(nExpandedObjectTypes[i]),temp);
			}
			
		}
		return result;
	}	
   
	public Object Create()
	{
		return new AdminSearchRepostControl();
	}
	
	public String GetName()
	{
		return STR_MVC_CLASS_NAME;
	}
	
	/**Initializes the control with its model and owning activity space.
	 * 
	 * @param model
	 * @param space
	 */
	public void Init(IModel model, AActivitySpace space) {
		super.Init(model,space);
		// The model must be an AdminSearchModel, otherwise this cast throws ClassCastException.
		m_asAdminSearchModel = (AdminSearchModel)model;
		m_asOwner = space; 
	}	
	
	/**
	 * Card and document-folder selections are parsed before the switch, whatever the action. The
	 * lowercase "in_cb_folder" field holds document folders, while "in_cb_Folder" with a capital F
	 * holds the folders used by move, copy, delete and migrate. A case sets bRequires302Redirect
	 * only when it has done something, and only then is a redirect issued at the end.
	 */
	protected void PerformAction(int _nAction)
	{
		
		boolean bRequires302Redirect = false;
		int[] foldersarray=null;
		int nTargetFolderID;
		String[] sValues;
		String sComment;
		int [] docFolders = GetSelectedFolders(m_htFormData, "in_cb_folder");
		int [] cards = GetSelectedCards(m_htFormData, false);
		int [] folders = GetSelectedCards(m_htFormData, true);
		

		switch(_nAction) {
			case(POSTTOSELF_ACTION_MOVE):
				nTargetFolderID = m_asAdminSearchModel.GetFolderIDFromTree("folder");
				// -1 means no target folder was chosen in the tree, so nothing is moved and no
				// redirect is set.
				if(nTargetFolderID != -1) {
					foldersarray = GetSelectedFolders(m_htFormData,"in_cb_Folder");
					log.Debug("Hit Move with folders: ");
					for(int i=0; i < foldersarray.length; i++) {
						log.Debug("id("+i+") = "+foldersarray[i]);
					}
					m_asAdminSearchModel.MoveFolders(nTargetFolderID, foldersarray);
					// Objects are passed as two parallel two-row arrays: one built from the part
					// before each comma and one from the part after it.
					m_asAdminSearchModel.MoveObjectsBetweenFolders(nTargetFolderID,GetSelectedObjects(m_htFormData,true),GetSelectedObjects(m_htFormData,false));
					m_asAdminSearchModel.RefreshResults(GetCurrentKey());
					bRequires302Redirect = true;
				}
				break;
			case(POSTTOSELF_ACTION_COPY):
					nTargetFolderID= m_asAdminSearchModel.GetFolderIDFromTree("folder");
					if(nTargetFolderID != -1) {
						log.Debug("Hit Copy");
						m_asAdminSearchModel.CopyFolders(nTargetFolderID,GetSelectedFolders(m_htFormData,"in_cb_Folder"));
						m_asAdminSearchModel.CopyObjectsBetweenFolders(nTargetFolderID,GetSelectedObjectsMap(m_htFormData,true),-1);
						m_asAdminSearchModel.RefreshResults(GetCurrentKey());
						bRequires302Redirect = true;
					}
					break;
			case(POSTTOSELF_ACTION_DELETE):
				foldersarray = GetSelectedFolders(m_htFormData,"in_cb_Folder");
				log.Debug("Hit Delete with folders: ");
				for(int i=0; i < foldersarray.length; i++) {
					log.Debug("id("+i+") = "+foldersarray[i]);
				}
				// Deletes folders, then objects, then document folders, then cards, and only
				// afterwards refreshes the results for the current key.
				m_asAdminSearchModel.DeleteFolders(foldersarray);
				XPHashtable objects = GetSelectedObjectsMap(m_htFormData,true);
				m_asAdminSearchModel.DeleteObjects(objects,false);
				m_asAdminSearchModel.DeleteDocumentFolders(docFolders);
				m_asAdminSearchModel.DeleteCards(cards, folders);
				m_asAdminSearchModel.RefreshResults(GetCurrentKey());
				bRequires302Redirect = true;				
				break;
			case(POSTTOSELF_ACTION_DELETE_LATER):
				// The deferred delete uses ABODeleteFolders and passes true to DeleteObjects,
				// unlike the immediate delete above.
				m_asAdminSearchModel.ABODeleteFolders(GetSelectedFolders(m_htFormData,"in_cb_Folder"));
				m_asAdminSearchModel.DeleteObjects(GetSelectedObjectsMap(m_htFormData,true),true);
				m_asAdminSearchModel.RefreshResults(GetCurrentKey());
				bRequires302Redirect = true;						
				break;
			case(POSTTOSELF_ACTION_RUN_ONCE):
				// Only the map entry for class ID 256 is passed to RunJobsOnce; the results are
				// not refreshed afterwards.
				StaticPTObjectHelpers.RunJobsOnce((int[])GetSelectedObjectsMap(m_htFormData,true).GetElement(new Integer(256)), m_asOwner);
				bRequires302Redirect = true;
				break;
			case(POSTTOSELF_ACTION_MIGRATE):
				// The first "in_hi_Comment" value is used as the comment, or an empty string when
				// the field is absent.
				sValues = (String[]) m_htFormData.GetElement("in_hi_Comment");
				if(sValues != null) {
					sComment = sValues[0];
				}
				else {
					sComment = "";
				}

				// Document folders and cards are migrated through MigrateObjects with fixed class
				// codes, before the folders and the per-class object map.
				m_asAdminSearchModel.MigrateObjects(XPConvert.ToInteger(17), docFolders, sComment);
				m_asAdminSearchModel.MigrateObjects(XPConvert.ToInteger(18), cards, sComment);
				m_asAdminSearchModel.MigrateFolders(GetSelectedFolders(m_htFormData,"in_cb_Folder"), sComment);
				m_asAdminSearchModel.MigrateObjects(GetSelectedObjectsMap(m_htFormData,true),sComment);
				bRequires302Redirect = true;
				break;
			case(POSTTOSELF_ACTION_ENABLE):
				sComment = "";
				// If "in_hi_Enable" is missing or unparsable, the method logs the problem and
				// returns with no redirect. A comment is read only when disabling.
				sValues = (String[]) m_htFormData.GetElement("in_hi_Enable");
				boolean bEnable;
				if(sValues != null) {
					try {
						bEnable = XPConvert.ToBoolean(sValues[0]);
					}
					catch (Exception e) {
						log.Error("Unable to parse boolean enable/disable value: "+sValues[0]);
						return;
					}
					if(!bEnable) {
						sValues = (String[]) m_htFormData.GetElement("in_hi_Comment");
						if(sValues != null) {
							sComment = sValues[0];
						}
					}
					m_asAdminSearchModel.EnableObjects(GetSelectedObjectsMap(m_htFormData,true),sComment,bEnable);
					bRequires302Redirect = true;	
				}
				else {
					log.Error("Unable to locate boolean enable/disable value.");
					return;
				}
				
				
				
				break;
			case(POSTTOSELF_ACTION_COPY_DOCITEMS):
				// Document folder checkboxes are plain integers converted without a try block.
				// Document values are split at the comma and only the part before it is used.
				String[] foldersToCopy = (String[]) m_htFormData.GetElement( "in_cb_folder");
				String[] docsToCopy = (String[]) m_htFormData.GetElement( "in_cb_document");
				
				// The copy target comes from the "TBVSS_COPY_KEY" tree entry, while moves below
				// use "TBVSS_KEY".
				nTargetFolderID = m_asAdminSearchModel.GetFolderIDFromTree("TBVSS_COPY_KEY");
				
				if(foldersToCopy != null && foldersToCopy.length > 0) {

					int folderIDS[] = new int[foldersToCopy.length];
					for(int i=0; i < foldersToCopy.length; i++) {
						folderIDS[i] = XPConvert.ToInteger(foldersToCopy[i]);
					}

					m_asAdminSearchModel.CopyDocumentFolders(folderIDS,nTargetFolderID);
					bRequires302Redirect = true;	
				}
				
				if(docsToCopy != null && docsToCopy.length > 0) {
					int docIDs[] = new int[docsToCopy.length];
					for(int i=0; i < docsToCopy.length; i++) {
							int separator =  docsToCopy[i].indexOf(",");
							int docId = XPConvert.ToInteger(docsToCopy[i].substring(0, separator));
							docIDs[i] = docId;
						}

					m_asAdminSearchModel.CopyCards(docIDs, nTargetFolderID);
					bRequires302Redirect = true;									
				}				
				
				break;
			case(POSTTOSELF_ACTION_MOVE_DOCITEMS):
				String[] foldersTomove = (String[]) m_htFormData.GetElement( "in_cb_folder");
				String[] docsTomove = (String[]) m_htFormData.GetElement( "in_cb_document");
				
				nTargetFolderID = m_asAdminSearchModel.GetFolderIDFromTree("TBVSS_KEY");
				boolean haveDocInMultipleFolders=false;
				
				// A folder part of -2 on any selected document stops the whole move: the page
				// status is set to 2, a friendly error is raised for the current user, and no
				// folders or cards are moved.
				if(docsTomove != null && docsTomove.length > 0) {
					for(int i=0; i < docsTomove.length; i++) {
							int separator =  docsTomove[i].indexOf(",");
							int folderId = XPConvert.ToInteger(docsTomove[i].substring(separator+1));
							
							if (-2 == folderId){
								haveDocInMultipleFolders = true;
								break;
							}
					}
					if (haveDocInMultipleFolders) {
						SetPageStatus(2);
						UIError err = new UIError(UIErrorLevel.FRIENDLY, UIErrorScope.CURRENT_USER, m_asOwner.GetString(1863,"ptmsgs_portalbrowsingmsgs"), m_asOwner.GetString(1863,"ptmsgs_portalbrowsingmsgs"));
					
						UIErrorHandler.RaiseError(err, m_asOwner.GetSubSession(), m_asOwner.GetApplication());        
						bRequires302Redirect = true;	
					}
				}
				
				if (!haveDocInMultipleFolders) {
					if(foldersTomove != null && foldersTomove.length > 0) {

						int folderIDS[] = new int[foldersTomove.length];
						for(int i=0; i < foldersTomove.length; i++) {
							folderIDS[i] = XPConvert.ToInteger(foldersTomove[i]);
						}

						m_asAdminSearchModel.MoveDocumentFolders(folderIDS,nTargetFolderID);
						bRequires302Redirect = true;
					}
					
					if(docsTomove != null && docsTomove.length > 0) {
						for(int i=0; i < docsTomove.length; i++) {
								int separator =  docsTomove[i].indexOf(",");
								int docId = XPConvert.ToInteger(docsTomove[i].substring(0, separator));
								int folderId = XPConvert.ToInteger(docsTomove[i].substring(separator+1));
								// Each card is moved one at a time, from the source folder in its
								// own value to the target.
								m_asAdminSearchModel.MoveCards(folderId,docId,nTargetFolderID);
							}
						bRequires302Redirect = true;
					}
				}
				
				break;
			default:
				super.PerformAction(_nAction);
		}
		// The result page is shown through an HTTP redirect to the cached space rather than by
		// rendering the POST response, so a browser refresh does not resubmit the action.
		if(bRequires302Redirect) {
			Redirect safeRedirect = new Redirect();
			safeRedirect.SetLinkGetCachedSpace(m_asOwner);
			safeRedirect.SetIsHTTPRedirect(true);
			safeRedirect.SetDisplayPage(GetDP());
			SetRedirect(safeRedirect);
		}
	}
	
	/**
	 * Returns the first "in_hi_page" value, or "AdminSearchResult" when the form data or that
	 * field is missing or empty.
	 */
	protected String GetDP()   {
		String retval = "AdminSearchResult";
		if ((m_htFormData != null) && (m_htFormData.GetElement( "in_hi_page"  ) != null )) {
			String[] vals = (String[]) m_htFormData.GetElement( "in_hi_page"  );
			if ((vals != null) && (vals.length > 0 )) {
				retval = vals[0];
			}
		}
		return retval;
	}	
	/**
	 * Returns the first "in_hi_currKey" value, or "" when that field is absent; this key is passed
	 * to RefreshResults. Unlike GetDP, it does not check whether m_htFormData is null.
	 */
	public String GetCurrentKey()
	{
		String[] vals = (String[])m_htFormData.GetElement(CURRENT_KEY_INPUT);
		if(vals != null)
			return vals[0];
		else
			return "";
	}
}
