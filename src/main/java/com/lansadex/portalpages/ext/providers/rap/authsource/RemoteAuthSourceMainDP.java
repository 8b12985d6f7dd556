package com.lansadex.portalpages.ext.providers.rap.authsource;

import com.lansadex.portalpages.admin.editors.authsource.AuthSourceMainDP;
import com.lansadex.uiinfrastructure.statichelpers.HTMLConstructHelpers;
import com.lansadex.xpshared.htmlelements.HTMLElement;
import com.lansadex.xpshared.htmlelements.HTMLException;

/**
 * The main page of the RemoteAuthSource editor. 
 */
public class RemoteAuthSourceMainDP extends AuthSourceMainDP
{   
	// ************************************************************
	// IXPObject Interface methods
	
	/**
	 * The MVC Class name for this item
	 */
	public static final String STR_MVC_CLASS_NAME = "RemoteAuthSourceMainDP";

	// ************************************************************
	// IXPPortalComponent Interface methods
	
	/**
	 * Return item name
	 */
	public String GetName() 
	{
		// This must equal the editor's GetPageNameMain() so that help-topic lookup and menu links
		// find this page.
		return(STR_MVC_CLASS_NAME); 
	}

	/**
	 * Returns HTML Body objects that will be displayed underneath the AuthSource 
	 * header information
	 */
	protected HTMLElement GetHTMLBelowSubHeader() throws HTMLException
	{
		// The subheader text is string 14 from ptmsgs_provUIRAP, resolved through the owning
		// editor.
		return HTMLConstructHelpers.GetSubHeader(m_asOwner.GetString(14, "ptmsgs_provUIRAP"), m_asOwner);
	}
}
