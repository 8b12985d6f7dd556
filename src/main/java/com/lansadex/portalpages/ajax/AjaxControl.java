/*
 * Handles AJAX requests to rename a page. CheckActionSecurityAndExecute reads the action, class
 * ID, object ID and new name from the request arguments. For a rename it trims the name, cuts it
 * to 255 characters and passes it to renameObject, which opens the page through the user's session
 * and then locks, renames, stores and unlocks it. Outcomes are written into the shared AjaxModel
 * for AjaxView to render, and no redirect is ever returned. Init must run first.
 */
package com.lansadex.portalpages.ajax;

import com.lansadex.openfoundation.internationalization.XPResourceManager;
import com.lansadex.openfoundation.util.XPConvert;
import com.lansadex.openfoundation.util.XPHashtable;
import com.lansadex.openfoundation.util.XPStringUtility;
import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.server.IPTPage;
import com.lansadex.server.IPTSession;
import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;
import com.lansadex.uiinfrastructure.activityspace.IModel;
import com.lansadex.uiinfrastructure.activityspace.Redirect;
import com.lansadex.uiinfrastructure.opener.BaseOpenerControl;

public class AjaxControl extends BaseOpenerControl{

    private static OpenLogger log = OpenLogService.GetLogger( OpenLogService.GetComponent("Portal_AJAX"), "com.lansadex.portalpages.ajax.AjaxControl" );

    private static String ACTION_KEY = "action",
			ACTION_RENAME = "rename",
			CLASS_ID = "cid",
			OBJECT_ID = "oid",
			NEW_NAME = "name";

	public static final String STR_MVC_CLASS_NAME = "AjaxControl";

	private AjaxModel m_ajaxModel;
	private AActivitySpace m_asOwner;

	public static final int POST_ACTION_RENAME = 1, STATUS_FAIL = 0, STATUS_SUCCESS = 1;

	public Redirect CheckActionSecurityAndExecute(XPHashtable arguments) {
		// Each argument value is a String array and only its first element is read. The action
		// match ignores case.
		String [] aDataValue = (String [])arguments.GetElement(ACTION_KEY);
		int classId, objectId;
		String newName;

		if(XPStringUtility.EqualsIgnoreCase(aDataValue[0], ACTION_RENAME)){
			// Defaults are set before parsing so that the log line and failure message below have
			// values even when converting the IDs fails partway.
			classId = -1;
			objectId = -1;
			newName = "";
			try{
				classId = XPConvert.ToInteger(((String[])arguments.GetElement(CLASS_ID))[0]);
				objectId = XPConvert.ToInteger(((String[])arguments.GetElement(OBJECT_ID))[0]);
				newName = ((String[])arguments.GetElement(NEW_NAME))[0];
				// A missing name skips the rename entirely and leaves the model unchanged.
				if(null != newName){
					newName = XPStringUtility.Trim(newName);
					// Example: a name that is still 300 characters after trimming keeps characters
					// 0 to 254.
					if (newName.length() > 255)
					{
						newName = XPStringUtility.Substring(newName, 0, 255);
					}
					renameObject(classId, objectId, newName);
				}
			}catch(Exception ex){
				// Reached when an ID does not convert or reading the arguments throws. Failures
				// inside renameObject's cases are caught there instead.
				log.Warn("Failed renaming object with classID " + classId + " and objectID " + objectId + ": " + ex.getMessage());
				// On failure, message 549 is formatted with "Object", the attempted name and the
				// exception text.
				String message = XPResourceManager.FormatMessage(m_asOwner.GetString(549, "ptmsgs_portalinfrastructure"), "Object", newName, ex.getMessage());
				m_ajaxModel.setMessage(message, STATUS_FAIL);
			}
		}
		return null;
	}

	/**
	 * Class IDs 514 and 518 run the same steps and differ only in their log text and
	 * success-message label. Any other class ID does nothing, leaves the model untouched and
	 * returns STATUS_SUCCESS.
	 */
	private int renameObject(int classId, int objectId, String newName){
		IPTPage ptPage = null;
		switch(classId){
			case 514:
				try {
					m_ajaxModel.setObjectId(objectId);
					m_ajaxModel.setClassId(classId);
					IPTSession ptSession = (IPTSession) m_asOwner.GetUserSession();
					ptPage = (IPTPage) ptSession.GetPages().Open(objectId, false);
					m_ajaxModel.setOldName(ptPage.GetName());
					// An empty name, such as one that was only spaces before trimming, skips the
					// lock and store, as does a name equal to the current one. Both cases are
					// still reported as a success, with old and new names equal.
					if(newName.length() > 0){
						if (!ptPage.GetName().equals(newName))
						{
							// The lock brackets SetName and Store. If either throws, this unlock
							// is skipped and the catch block releases the lock instead.
							ptPage.LockObject();
							ptPage.SetName(newName);
							ptPage.Store();
							ptPage.UnlockObject();
						}
					}
					m_ajaxModel.setNewName(ptPage.GetName());
					String message = XPResourceManager.FormatMessage(m_asOwner.GetString(548, "ptmsgs_portalinfrastructure"), "Page", m_ajaxModel.getOldName(), m_ajaxModel.getNewName());
					m_ajaxModel.setMessage(message, STATUS_SUCCESS);
				}catch(Exception ex){
					log.Warn("Failed renaming page to '" + newName + "': " + ex.getMessage());
					String message = XPResourceManager.FormatMessage(m_asOwner.GetString(549, "ptmsgs_portalinfrastructure"), "Page", newName, ex.getMessage());
					m_ajaxModel.setMessage(message, STATUS_FAIL);
					// release a lock left behind by a failed store
					if(null != ptPage && ptPage.GetLockState() == 1){
						ptPage.UnlockObject();
					}
					return STATUS_FAIL;
				}
				break;
			case 518:
				try {
					m_ajaxModel.setObjectId(objectId);
					m_ajaxModel.setClassId(classId);
					IPTSession ptSession = (IPTSession) m_asOwner.GetUserSession();
					ptPage = (IPTPage) ptSession.GetPages().Open(objectId, false);
					m_ajaxModel.setOldName(ptPage.GetName());
					if (newName.length() > 0)
					{
						if (!ptPage.GetName().equals(newName))
						{
							ptPage.LockObject();
							ptPage.SetName(newName);
							ptPage.Store();
							ptPage.UnlockObject();
						}
					}
					m_ajaxModel.setNewName(ptPage.GetName());
					String message = XPResourceManager.FormatMessage(m_asOwner.GetString(548, "ptmsgs_portalinfrastructure"), "MyPage", m_ajaxModel.getOldName(), m_ajaxModel.getNewName());
					m_ajaxModel.setMessage(message, STATUS_SUCCESS);
				}catch(Exception ex){
					log.Warn("Failed renaming myPage to '" + newName + "': " + ex.getMessage());
					String message = XPResourceManager.FormatMessage(m_asOwner.GetString(549, "ptmsgs_portalinfrastructure"), "Page", newName, ex.getMessage());
					m_ajaxModel.setMessage(message, STATUS_FAIL);
					if(null != ptPage && ptPage.GetLockState() == 1){
						ptPage.UnlockObject();
					}
					return STATUS_FAIL;
				}
				break;
		}
		return STATUS_SUCCESS;
	}

	public Object Create() {
		return new AjaxControl();
	}

	public String GetName() {
	    return STR_MVC_CLASS_NAME;
	}

	public void Init(IModel model, AActivitySpace parent) {
		m_ajaxModel = (AjaxModel) model;
	    m_asOwner = parent;
	}

}
