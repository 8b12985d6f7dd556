/*
 * Model that turns a card ID into its document URL. SetDocumentID stores the ID and clears the
 * cached URL, and GetOpenDocURL opens the card through the user's catalog on first call and caches
 * the result. A lookup failure leaves the URL null and raises a friendly error for the current
 * user, and that null is what OpenDocDP checks.
 */
package com.lansadex.portalpages.browsing.directory.opendoc;

import com.lansadex.server.IPTSession;
import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;
import com.lansadex.uiinfrastructure.errordisplay.UIError;
import com.lansadex.uiinfrastructure.errordisplay.UIErrorHandler;
import com.lansadex.uiinfrastructure.errordisplay.UIErrorLevel;
import com.lansadex.uiinfrastructure.errordisplay.UIErrorScope;

public class OpenDocModel implements IOpenDocModel, IOpenDocModelRO 
{
	public static final String STR_MVC_CLASS_NAME = "OpenDoc";
	private OpenDocAS m_asOwner;
	
	private String m_strDocURL = null;
	/**
	 * Stays -1 until SetDocumentID runs.
	 */
	private int m_nDocID = -1;
	
	/* (non-Javadoc)
	 * @see com.lansadex.uiinfrastructure.activityspace.IModel#CleanupTempData()
	 */
	public void CleanupTempData() 
	{
	}

	/* (non-Javadoc)
	 * @see com.lansadex.uiinfrastructure.activityspace.IModel#CleanupAllData()
	 */
	public void CleanupAllData() 
	{
	}

	/* (non-Javadoc)
	 * @see com.lansadex.uiinfrastructure.activityspace.IModel#Create()
	 */
	public Object Create() 
	{
		return new OpenDocModel();
	}

	/* (non-Javadoc)
	 * @see com.lansadex.uiinfrastructure.activityspace.IModel#GetName()
	 */
	public String GetName() 
	{
		return STR_MVC_CLASS_NAME;
	}

	/**
	 * @see com.lansadex.portalpages.browsing.directory.opendoc.IOpenDocModelRO#GetOpenDocURL()
	 */
	public String GetOpenDocURL()
	{
		// Only a null cache triggers a lookup, so after a failure every later call retries and
		// raises the error again.
		if (m_strDocURL == null)
		{
			try 
			{
				IPTSession myPTSession = (IPTSession)m_asOwner.GetUserSession();
				
				m_strDocURL = myPTSession.GetCatalog().OpenCard(m_nDocID, false).GetDocumentURL();
				
			} 
			catch (Exception e) 
			{
				m_strDocURL = null;
				
				UIError myError = new UIError(UIErrorLevel.FRIENDLY,UIErrorScope.CURRENT_USER,null,
				        m_asOwner.GetString(1685, "ptmsgs_portalbrowsingmsgs"),e.getMessage());
				UIErrorHandler.RaiseError(myError, m_asOwner.GetSubSession(), m_asOwner.GetApplication());
			}
		}
		return m_strDocURL;		
	}

	/**
	 * @see com.lansadex.uiinfrastructure.activityspace.IModel#Init(AActivitySpace)
	 */
	public void Init(AActivitySpace parent) 
	{
		// The owner must be an OpenDocAS, since the cast throws otherwise.
		m_asOwner=(OpenDocAS) parent;
	}
	
	/**
	 * @see com.lansadex.portalpages.browsing.directory.opendoc.IOpenDocModel#SetDocumentID(int)
	 */
	public void SetDocumentID(int _nDocID)
	{
		m_nDocID = _nDocID;
		// Clearing the URL forces the next GetOpenDocURL to look up the new ID instead of
		// returning the previous card's URL.
		m_strDocURL = null;
	}
}
