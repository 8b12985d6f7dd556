/*
 * Read-only access to the preferences model's portlet ID, profile page ID and profile page;
 * GetDirHeaderHtml reads the page name through it.
 */
package com.lansadex.portalpages.portlets.userprofile.eoddisplay.prefs;

import com.lansadex.portaluiinfrastructure.intrinsicportlets.prefs.IIntrinsicPortletPrefsModelRO;
import com.lansadex.server.IPTProfilePage;

/** Public Interface for EODPortletPrefsModel.  */
public interface IEODPortletPrefsModelRO extends IIntrinsicPortletPrefsModelRO
	{
	public int GetPortletID();
	public int GetProfilePageID();
	public IPTProfilePage GetProfilePage(); 	
	}
