/*
 * Handles the SetLink action for the web-link editor by reading LinkID and FolderID from the
 * request arguments and passing both to the EditWebLinkModel. A missing argument raises a friendly
 * error for the current user, but processing continues with -1 for that ID. A failure inside the
 * model is also reported as a user error. The method returns null, so the user stays on the
 * current page; Init must run first to supply the model and owning space.
 */
package com.lansadex.portalpages.browsing.sitemap.editweblink;

import com.lansadex.openfoundation.util.XPConvert;
import com.lansadex.openfoundation.util.XPHashtable;
import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;
import com.lansadex.uiinfrastructure.activityspace.IControl;
import com.lansadex.uiinfrastructure.activityspace.IModel;
import com.lansadex.uiinfrastructure.activityspace.Redirect;
import com.lansadex.uiinfrastructure.errordisplay.UIError;
import com.lansadex.uiinfrastructure.errordisplay.UIErrorHandler;
import com.lansadex.uiinfrastructure.errordisplay.UIErrorLevel;
import com.lansadex.uiinfrastructure.errordisplay.UIErrorScope;

public class SetLinkControl implements IControl
{
	// create logger
	private static OpenLogger log = OpenLogService.GetLogger(OpenLogService.GetComponent("Portal_Browsing"),
																				"com.lansadex.portalpages.browsing.sitemap.editweblink.SetLinkControl");
	
	public final static String STR_MVC_CLASS_NAME = "SetLink";
	/**
	 * Argument keys looked up in the request table; each value is read as a string array and only
	 * its first element is used.
	 */
	public final static String m_LinkID = "LinkID";	
	public final static String m_FolderID = "FolderID";	
	
	private AActivitySpace m_asOwner;
	private EditWebLinkModel m_asModel;
		
	public Redirect CheckActionSecurityAndExecute(XPHashtable arguments) 
	{
		
		// check for error(s)
		String[] sValues = (String[]) arguments.GetElement(m_LinkID);
		// Kept when the argument is absent. After the error is raised the method carries on, so -1
		// is what reaches SetLinkAndFolderIDs in that case.
		int nLinkID = -1;
		if (sValues == null)
		{
			log.Info("could not find link ID in query string.");
			UIError myError = new UIError(UIErrorLevel.FRIENDLY, UIErrorScope.CURRENT_USER, null, "Invalid Link ID", "Invalid Link ID");
			UIErrorHandler.RaiseError(myError, m_asOwner.GetSubSession(), m_asOwner.GetApplication());			
		}
		else
		{
			nLinkID = XPConvert.ToInteger(sValues[0]);
		}

		// check for error(s)
		sValues = (String[]) arguments.GetElement(m_FolderID);
		int nFolderID = -1;
		if (sValues == null)
		{
			log.Info("could not find folder ID in query string.");
			UIError myError = new UIError(UIErrorLevel.FRIENDLY, UIErrorScope.CURRENT_USER, null, "Invalid Folder ID", "Invalid Folder ID");
			UIErrorHandler.RaiseError(myError, m_asOwner.GetSubSession(), m_asOwner.GetApplication());			
		}
		else
		{
			nFolderID = XPConvert.ToInteger(sValues[0]);
		}
		
		try
		{
			// Both IDs are set together in one call; any exception from the model is shown to the
			// current user with its message as both texts.
			m_asModel.SetLinkAndFolderIDs(nLinkID, nFolderID);
		}
		catch (Exception e)
		{
			UIError myError = new UIError(UIErrorLevel.FRIENDLY, UIErrorScope.CURRENT_USER,null,e.getMessage(),e.getMessage());
			UIErrorHandler.RaiseError(myError, m_asOwner.GetSubSession(), m_asOwner.GetApplication());
		}			
				
		// we just stay on page in mutable state
		return null;
	}

	public Object Create()
	{
		return new SetLinkControl();
	}
	
	public String GetName()
	{
		return STR_MVC_CLASS_NAME;
	}

	/**
	 * The cast ties this control to EditWebLinkModel; the space supplies the sub-session and
	 * application used when raising errors.
	 */
	public void Init(IModel model, AActivitySpace space)
	{
		m_asModel = (EditWebLinkModel)model;
		m_asOwner = space;

	}
}
