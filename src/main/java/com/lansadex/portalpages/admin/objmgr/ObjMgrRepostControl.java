/*
 * Turns a posted Object Manager form into model changes and redirects. Init must run first: it
 * casts the model to ObjMgrModel and stores the owning space, and both are used by every action.
 * CheckActionSecurityAndExecute handles the folder-creation dialog's post directly and hands
 * everything else to the superclass. PerformAction then reads the checked folder and object boxes
 * from the shared m_htFormData through the static Get helpers, calls the model, and may set a
 * redirect or clear the selections. SaveCurrentPage writes the posted folder, expanded types and
 * selections back into the model before the superclass saves.
 */
package com.lansadex.portalpages.admin.objmgr;

import com.lansadex.openfoundation.util.XPConvert;
import com.lansadex.openfoundation.util.XPException;
import com.lansadex.openfoundation.util.XPHashtable;
import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;
import com.lansadex.uiinfrastructure.activityspace.IModel;
import com.lansadex.uiinfrastructure.activityspace.Redirect;
import com.lansadex.uiinfrastructure.form.RepostControl;
import com.lansadex.uiinfrastructure.statichelpers.GeneralHelpers;

public class ObjMgrRepostControl extends RepostControl
{
	private static OpenLogger log = OpenLogService.GetLogger(OpenLogService.GetComponent("Portal_Admin"), "com.lansadex.portalpages.admin.objmgr.ObjMgrRepostControl");

	/**
	 * Returned by GetName as this control's name.
	 */
	public static final String STR_MVC_CLASS_NAME = "ObjMgrRepost";
	/**
	 * Hidden form field names read by SaveCurrentPage and ExpandObject.
	 */
	public static final String HTML_INPUT_FOLDER_ID = "in_hi_FolderID";
	public static final String HTML_INPUT_OBJECT_IDS = "in_hi_ObjectIDs";	
	public static final String HTML_INPUT_EXPAND_OBJECT_ID = "in_hi_ExpandObjectIDs";
	public static final String HTML_INPUT_EXPAND_BOOLEAN = "in_hi_Expand";
	
	/**
	 * Action codes handled by PerformAction; any other code goes to the superclass.
	 */
	public static final int POSTTOSELF_ACTION_CREATE_FOLDER = 50;    
	public static final int POSTTOSELF_ACTION_MOVE = 51;
	public static final int POSTTOSELF_ACTION_COPY = 52;
	public static final int POSTTOSELF_ACTION_EDIT = 53;
	public static final int POSTTOSELF_ACTION_DELETE = 54;
	public static final int POSTTOSELF_ACTION_DELETE_LATER = 55;
	public static final int POSTTOSELF_ACTION_RUN_ONCE = 56;
	public static final int POSTTOSELF_ACTION_MIGRATE = 57;
	public static final int POSTTOSELF_ACTION_ENABLE = 58;
	public static final int POSTTOSELF_ACTION_EXPAND_OBJECT_TYPE = 59;
	public static final int POSTTOSELF_ACTION_EXPAND_ALL_OBJECTS = 60;
	public static final int POSTTOSELF_ACTION_COLLAPSE_ALL_OBJECTS = 61;
	
	//Members...
	ObjMgrModel m_asObjMgrModel;	
	
	/**
	 * If the form carries a "parentFolder" value, that folder becomes the current one with no
	 * expanded types. The method then returns null without calling the superclass, so no action
	 * runs for that post.
	 */
	public Redirect CheckActionSecurityAndExecute(XPHashtable _htFormData) {
		String sDataKey = "parentFolder"; //this key is set when a folder is created in the modal dialog...
		String[] aDataValue = (String[])_htFormData.GetElement(sDataKey);

		if (aDataValue != null) {
			log.Info("CREATE FOLDER PARENT");
			// Only the first posted value is used.
			int nFolderID = XPConvert.ToInteger(aDataValue[0]);
			m_asObjMgrModel.SetObjMgrSettings(nFolderID, new int[0]);
			return null;
		}

		//regular approval and action buttons checking..
		return super.CheckActionSecurityAndExecute(_htFormData);
	}
	
	/*
	* Utility to help get checked folders !
	*/
	public static int[] GetSelectedFolders(XPHashtable _htFormData) {
		// The checkbox name is the one the folder view helper gives each folder row, and each
		// checked box posts its folder ID.
		String[] sDataValue = (String[])_htFormData.GetElement(ObjMgrFolderViewHelper.QS_CHECKBOX);
		if (sDataValue != null) {
			//get/cast das...
			int[] result = new int[sDataValue.length];
			int nErrorsFound = 0;
			// A value that cannot be converted is logged, stored as -1 and counted, so the second
			// pass can drop it.
			for (int i=0; i<sDataValue.length; i++) {
				try {
					result[i] = XPConvert.ToInteger(sDataValue[i]);
				} catch (Exception e) {
					log.Error("Unable to convert selected folder to int: " + sDataValue[i]);
					result[i] = -1;
					nErrorsFound++;
				}
			}
			// Compacts away the failed entries, e.g. posted {"5","x","7"} gives {5,-1,7} with one
			// error, so temp has length 2 and ends as {5,7}. The nIndex bound keeps writes inside
			// temp.
			if (nErrorsFound > 0) {
				int[] temp = new int[sDataValue.length - nErrorsFound];
				for (int i=0, nIndex = 0; i<result.length; i++) {
					if (result[i] != -1 && (nIndex < temp.length)) {
						temp[nIndex] = result[i];
						nIndex++;
					}
				}
				result = temp;
			}
			return result;		
		}
		else {
			// If no box was checked the result is an empty array, never null.
			return new int[0];
		}
	}	
	
	/*
	* Utility to help get checked objects !
	*/
	public static Object[][] GetSelectedObjects(IObjMgrModelRO _asObjMgrModel, XPHashtable _htFormData) {
		//get types that are expanded... the query-string-keys depend on these!		
		int[] nExpandedObjectTypes = _asObjMgrModel.GetExpandedObjectTypesArray();
		// The checkbox keys are built from the expanded object types, so checked objects of types
		// that are not expanded are never read.
		String[] sDataKeys = new String[nExpandedObjectTypes.length];
		// Sentinel that marks a failed conversion in both rows; it is found again with equals.
		Object nError = new Integer(-1);
		
		//first iterate to get total size
		int nSize = 0;
		// The first pass only counts the posted values, so the two-row result can be sized before
		// filling.
		for (int i=0; i<nExpandedObjectTypes.length; i++) {
			sDataKeys[i] = "in_cb_Object" + nExpandedObjectTypes[i] + "_ID";
			String[] sDataValue = (String[])_htFormData.GetElement(sDataKeys[i]);
			if (sDataValue != null) {
				nSize+= sDataValue.length;
			}
		}
		// Parallel rows: column k holds the type in row 0 and the object ID in row 1.
		Object[][] result = new Object[2][nSize];    //first row holds object types; second row holds object ids
		
		//get the actual data...
		if (nSize > 0) {
			int nIndex = 0;
			int nErrorsFound = 0;
			for (int i=0; i<nExpandedObjectTypes.length; i++) {
				String[] sDataValue =(String[]) _htFormData.GetElement(sDataKeys[i]);
				if (sDataValue != null) {
					for (int j=0; j<sDataValue.length; j++) {
						// The bound keeps writes inside the array sized by the first pass.
						if (nIndex < nSize) {
							try {
								result[0][nIndex] = new Integer(nExpandedObjectTypes[i]);
								result[1][nIndex] = new Integer(XPConvert.ToInteger(sDataValue[j]));
							} catch (Exception e) {
								log.Error("Unable to convert selected object to int: " + sDataValue[j]);
								result[0][nIndex] = nError;
								result[1][nIndex] = nError;
								nErrorsFound++;
							}
							nIndex++;
						}
					}
				}
			}
			//get rid of the Object[i] where we had nError
			if (nErrorsFound > 0) {
				// Compacts out the failed columns, e.g. type 4 with posted {"3","y"} gives
				// [[4,-1],[3,-1]], which becomes [[4],[3]].
				Object[][] temp = new Object[2][nSize - nErrorsFound];
				nIndex = 0;
				for (int i=0; i<result[0].length; i++) {
					if (!result[0][i].equals(nError) && (nIndex < temp[0].length)) {
						temp[0][nIndex] = result[0][i];
						temp[1][nIndex] = result[1][i];
						nIndex++;
					}
				}
				result = temp;
			}			
		}
		
		return result;
	}
	
	/*
	* Utility to help get checked objects and convert them into the relevant
	* map... key=objecttype value=objectids[]
	*/
	public static XPHashtable GetSelectedObjectsMap(IObjMgrModelRO _asObjMgrModel, XPHashtable _htFormData) {		
		// Keys are Integer object types and values are int[] of IDs. A type with no posted values
		// gets no entry.
		XPHashtable result = new XPHashtable();
		
		//get types that are expanded... the query-string-keys depend on these!		
		int[] nExpandedObjectTypes = _asObjMgrModel.GetExpandedObjectTypesArray();
		
		String[] sDataKeys = new String[nExpandedObjectTypes.length];
		
		//iterate to get selected object ids per expanded object
		for (int i=0; i<nExpandedObjectTypes.length; i++) {
			sDataKeys[i] = "in_cb_Object" + nExpandedObjectTypes[i] + "_ID";
			String[] sDataValue = (String[])_htFormData.GetElement(sDataKeys[i]);
			if (sDataValue != null && sDataValue.length > 0) {				
				//get and convert object ids
				int[] temp = new int[sDataValue.length];
				int nErrorsFound = 0;
				for (int j=0; j<sDataValue.length; j++) {
					try {
						temp[j] = XPConvert.ToInteger(sDataValue[j]);
					} catch (Exception e) {
						log.Error("Unable to convert selected object to int: " + sDataValue[j]);
						temp[j] = -1;
						nErrorsFound++;
					}
				}
				//system will always ignore errors...
				if (nErrorsFound > 0) {
					// Same compaction as in GetSelectedFolders: entries set to -1 by a failed
					// conversion are dropped.
					int[] resize = new int[temp.length - nErrorsFound];
					int nResizeIndex = 0;
					for (int k=0; k<temp.length; k++) {
						if (temp[k] != -1 && (nResizeIndex < temp.length)) {
							resize[nResizeIndex] = temp[k];
							nResizeIndex++;
						}
					}
					temp = resize;
				}
				//add object ids to hs
				result.PutElement(new Integer(nExpandedObjectTypes[i]), temp);
			}
		}
		
		return result;
	}
	
	
	public ObjMgrRepostControl() {		
	}

	/**
	 * Factory method that returns a new, uninitialised control, so Init must still be called on
	 * it.
	 */
	public Object Create() {
		return new ObjMgrRepostControl();
	}
	
	public String GetName() {
		return STR_MVC_CLASS_NAME;
	}

	/**
	 * A model that is not an ObjMgrModel is logged and rethrown as an XPException, so no action
	 * can run without the cast model.
	 */
	public void Init(IModel model, AActivitySpace space) {
		super.Init(model, space);
		
		//cast the model...
		try {
			m_asObjMgrModel = (ObjMgrModel)model;
		} catch (Exception e) {	
			log.Error(e, "Init Unable to cast the Object " + model + " to ObjMgrModel. The following exception occured.");
			throw new XPException("Unable to cast the Object " + model + " to ObjMgrModel.", e);		
		}
		m_asOwner = space;
	}	
	
	/*
	* Perform child action...
	*/
	protected void PerformAction(int _nAction) {
		// One flag asks for a closing HTTP redirect, the other for clearing the model's selected
		// objects. Both are acted on after the switch.
		boolean bRequires302Redirect = false;
		boolean bClearFormDataAfterAction = false;
		int nTargetFolderID;
        String[] sValues;
        String sComment;
		switch (_nAction) {
			// A missing name or description is logged and passed to CreateFolder as null. The
			// redirect then goes to the ClosePopUp page.
			case (POSTTOSELF_ACTION_CREATE_FOLDER):
                String sName = null;
                sValues = (String[])m_htFormData.GetElement("in_tx_FolderName");
                if (sValues == null) {
                    log.Error("Could not get folder name.");
                } else {
                    sName = sValues[0];
                }
                String sDesc = null;
                sValues = (String[])m_htFormData.GetElement("in_tx_FolderDescription");
                if (sValues == null) {
                    log.Error("Could not get folder description.");
                } else {
                    sDesc = sValues[0];
                }
                m_asObjMgrModel.CreateFolder(sName, sDesc);
                Redirect repostURL = new Redirect();
                repostURL.SetLinkGetCachedSpace(m_asOwner);
                repostURL.SetDisplayPage("ClosePopUp");
                SetRedirect(repostURL);
                break;
			case (POSTTOSELF_ACTION_MOVE):
				// -1 means no target folder was picked in the tree. Nothing is moved, there is no
				// redirect, and the selections are kept. Objects are passed as the two-row array
				// here, not as the map used by copy.
				nTargetFolderID = m_asObjMgrModel.GetFolderIDFromTree();
				if (nTargetFolderID != -1) {
					m_asObjMgrModel.MoveFolders(nTargetFolderID, GetSelectedFolders(m_htFormData));
					m_asObjMgrModel.MoveObjectsBetweenFolders(nTargetFolderID, GetSelectedObjects(m_asObjMgrModel, m_htFormData));
					bRequires302Redirect = true;
					bClearFormDataAfterAction = true;
				}
				break;
			case (POSTTOSELF_ACTION_COPY):
				nTargetFolderID = m_asObjMgrModel.GetFolderIDFromTree();
				if (nTargetFolderID != -1) {
					m_asObjMgrModel.CopyFolders(nTargetFolderID, GetSelectedFolders(m_htFormData));					
					m_asObjMgrModel.CopyObjectsBetweenFolders(nTargetFolderID, GetSelectedObjectsMap(m_asObjMgrModel, m_htFormData));
					bRequires302Redirect = true;
					bClearFormDataAfterAction = true;
				}
				break;
			// GetFirstFolderIndex returns an index into nFolders, and only values of 0 or more
			// redirect to the "Opener" control with class ID 20 and that folder's ID. Selections
			// are cleared even when no redirect is set.
			case (POSTTOSELF_ACTION_EDIT):
				int[] nFolders = GetSelectedFolders(m_htFormData);
				if (nFolders.length > 0) {
					int nFirstIndex = m_asObjMgrModel.GetFirstFolderIndex(nFolders);
					if (nFirstIndex >= 0) {
						Redirect myRedirect = new Redirect();
                        myRedirect.SetLinkGetSpaceIfCached("Opener", m_asOwner);
						myRedirect.SetControl("Opener");
						myRedirect.AddControlArgument("in_hi_ClassID", 20);					
						myRedirect.AddControlArgument("in_hi_ObjectID", nFolders[nFirstIndex]);
						SetRedirect(myRedirect);
					}
				}
				bClearFormDataAfterAction = true;
				break;
			case (POSTTOSELF_ACTION_DELETE):
				m_asObjMgrModel.DeleteFolders(GetSelectedFolders(m_htFormData));
				m_asObjMgrModel.DeleteObjects(GetSelectedObjectsMap(m_asObjMgrModel, m_htFormData), false);
				bRequires302Redirect = true;
				bClearFormDataAfterAction = true;
				break;
			// The same map of selected objects goes to ABODeletePageTemplates and then to
			// DeleteObjects with true, while the folders go to ABODeleteFolders.
			case (POSTTOSELF_ACTION_DELETE_LATER):
				//This is the ability to delete but at a later time...basically put the job(s) (page templates too) on auto-delete...
				XPHashtable xpmSelectedObjects = GetSelectedObjectsMap(m_asObjMgrModel, m_htFormData);
				m_asObjMgrModel.ABODeleteFolders(GetSelectedFolders(m_htFormData));
				m_asObjMgrModel.ABODeletePageTemplates(xpmSelectedObjects);
				m_asObjMgrModel.DeleteObjects(xpmSelectedObjects, true);				 
				bRequires302Redirect = true;
				bClearFormDataAfterAction = true;
				break;
			case (POSTTOSELF_ACTION_RUN_ONCE):
				// Only the IDs stored under object type 256 in the selection map are passed on.
				StaticPTObjectHelpers.RunJobsOnce((int[])GetSelectedObjectsMap(m_asObjMgrModel, m_htFormData).GetElement(new Integer(256)), m_asOwner);
				bRequires302Redirect = true;
				bClearFormDataAfterAction = true;
				break;
			case (POSTTOSELF_ACTION_MIGRATE):
                // A missing comment becomes an empty string rather than null.
                sValues = (String[])m_htFormData.GetElement("in_hi_Comment");
                if (sValues != null) {
                    sComment = sValues[0];
                } else {
                    sComment = "";
                }
				m_asObjMgrModel.MigrateFolders(GetSelectedFolders(m_htFormData), sComment);
				m_asObjMgrModel.MigrateObjects(GetSelectedObjectsMap(m_asObjMgrModel, m_htFormData), sComment);
				bRequires302Redirect = true;
				bClearFormDataAfterAction = true;
				break;
			// The literal string "null" skips the action. A value that cannot be parsed leaves the
			// switch through break, so nothing is enabled and no redirect or clearing happens. A
			// comment is read only when disabling.
			case (POSTTOSELF_ACTION_ENABLE):
                sComment = "";
                sValues = (String[])m_htFormData.GetElement("in_hi_Enable");
                if (sValues != null) {
                    if (!sValues[0].equals("null")) {
                        boolean bEnable;
                        try {
                            bEnable = XPConvert.ToBoolean(sValues[0]);
                        } catch (Exception e) {
                            log.Error("Unable to parse boolean enable/disable value: " + sValues[0]);
                            break;
                        }
                        if (!bEnable) {
                            sValues = (String[])m_htFormData.GetElement("in_hi_Comment");
                            if (sValues != null) {
                                sComment = sValues[0];
                            }
                        }
                        m_asObjMgrModel.EnableObjects(GetSelectedObjectsMap(m_asObjMgrModel, m_htFormData), sComment, bEnable);
                        bRequires302Redirect = true;
                        bClearFormDataAfterAction = true;
                    }
                } else {
                    log.Error("Unable to locate boolean enable/disable value.");
                }
				break;
            // The three expand and collapse cases change only the model's view state: they set no
            // redirect and keep the selections.
            case (POSTTOSELF_ACTION_EXPAND_OBJECT_TYPE):
                ExpandObject();
                break;
			case (POSTTOSELF_ACTION_EXPAND_ALL_OBJECTS):
				m_asObjMgrModel.ExpandAllObjects(true);
				break;
			case (POSTTOSELF_ACTION_COLLAPSE_ALL_OBJECTS):
				m_asObjMgrModel.ExpandAllObjects(false);
				break;
			default:
				super.PerformAction(_nAction);
				break;
		}
		
		// After a changing action the browser gets an HTTP redirect to the ObjMgrSettings control,
		// carrying the current folder and expanded types so the same view is rebuilt.
		if (bRequires302Redirect) {
			Redirect safeRedirect = new Redirect();
            safeRedirect.SetLinkGetCachedSpace(m_asOwner);				
			safeRedirect.SetIsHTTPRedirect(true);
			safeRedirect.SetControl("ObjMgrSettings");	
			//add args...
			safeRedirect.AddControlArgument("FolderID", m_asObjMgrModel.GetCurrentFolderID());
			safeRedirect.AddControlArgument("ObjectIDs", m_asObjMgrModel.GetExpandedObjectTypesString());
			SetRedirect(safeRedirect);
		}

		// Runs after the redirect has been built, so the redirect still reads the folder and
		// expanded types from the model.
		if (bClearFormDataAfterAction) {
			m_asObjMgrModel.ClearAllSelectedObjects();
		}
	}
	

    	/*
	 * Save Current Page..
	 */
	protected void SaveCurrentPage() {
		//get target..
		String[] sValues = (String[])m_htFormData.GetElement(HTML_INPUT_FOLDER_ID);
		// Without a folder ID nothing is written to the model, and only the superclass save runs.
		if (sValues == null) {
			log.Info("could not find folder ID in form data.");
			super.SaveCurrentPage();
			return;
		}
		int nFolderID = XPConvert.ToInteger(sValues[0]);

		int[] nExpandedObjectTypes;

		sValues = (String[])m_htFormData.GetElement(HTML_INPUT_OBJECT_IDS);
		if (sValues != null) {
			// ConvertToInts parses the first posted value into the list of expanded types.
			nExpandedObjectTypes = GeneralHelpers.ConvertToInts(sValues[0]);
		}
		else {
			nExpandedObjectTypes = new int[0];
		}
		// The folder and expanded types are set before the selections, which are then read per
		// expanded type.
		m_asObjMgrModel.SetObjMgrSettings(nFolderID, nExpandedObjectTypes);
		
		//and selections for each...
		for (int i=0; i<nExpandedObjectTypes.length; i++) {
			// Unlike the Get helpers, values that cannot be converted stay in the array as -1 and
			// are passed to SetSelectedObjects.
			sValues = (String[])m_htFormData.GetElement("in_cb_Object" + nExpandedObjectTypes[i] + "_ID");
			if (sValues != null && sValues.length > 0) {				
				//get and convert object ids
				int[] nSelectedObjectIDs = new int[sValues.length];				
				for (int j=0; j<sValues.length; j++) {
					try {
						nSelectedObjectIDs[j] = XPConvert.ToInteger(sValues[j]);
					} catch (Exception e) {
						log.Error("Unable to convert selected item to int: " + sValues[j]);
						nSelectedObjectIDs[j] = -1;
					}
				}
				m_asObjMgrModel.SetSelectedObjects(nExpandedObjectTypes[i], nSelectedObjectIDs);				
			}
		}		
		
		super.SaveCurrentPage();		
	}
	

        
	/**
	 * Both the class ID and the expand flag must be posted. If either is missing it is logged and
	 * the model is left unchanged.
	 */
	private void ExpandObject() {
		String[] sValues = (String[])m_htFormData.GetElement(HTML_INPUT_EXPAND_OBJECT_ID);
		if (sValues == null) {
			log.Error("could not find class ID to expand in form data.");
			return;
		}
		int nClassID = XPConvert.ToInteger(sValues[0]);
		
		sValues = (String[])m_htFormData.GetElement(HTML_INPUT_EXPAND_BOOLEAN);
		if (sValues == null) {
			log.Error("could not find expand value in query string.");
			return;
		}
		boolean bExpand = XPConvert.ToBoolean(sValues[0]);

		m_asObjMgrModel.ExpandObjectType(nClassID, bExpand);
	}
}
