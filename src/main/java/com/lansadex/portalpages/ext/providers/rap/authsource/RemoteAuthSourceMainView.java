package com.lansadex.portalpages.ext.providers.rap.authsource;

import com.lansadex.openfoundation.util.XPException;
import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.portalpages.admin.editors.authsource.AuthSourceEditorAS;
import com.lansadex.portalpages.admin.editors.authsource.AuthSourceMainView;
import com.lansadex.portalpages.admin.editors.authsource.IAuthSourceModelRO;
import com.lansadex.portalpages.common.helpers.Spacer;
import com.lansadex.xpshared.htmlelements.HTMLComment;
import com.lansadex.xpshared.htmlelements.HTMLElement;
import com.lansadex.xpshared.htmlelements.HTMLElementCollection;

/**
 * The RemoteAuthSource  as editor. 
 */
public class RemoteAuthSourceMainView extends AuthSourceMainView
{
	private static OpenLogger log = OpenLogService.GetLogger(OpenLogService.GetComponent("Portal_Providers"),"com.lansadex.portalpages.ext.providers.rap.authsource.RemoteAuthSourceMainView");
	// ************************************************************
	// IXPObject Interface methods
	
	/**
	 * String name for this class
	 */
	public static final String STR_MVC_CLASS_NAME = "RemoteAuthSourceMainView";
	
	/**
	 * Return a new instance of this object
	 */
	public Object Create()
	{  return new RemoteAuthSourceMainView();  }

	// ************************************************************
	// IXPPortalComponent Interface methods

	/**
	 * Get this item's name
	 */
	public String GetName()
	{
		return(STR_MVC_CLASS_NAME);
	}

	// ************************************************************
	// IXPView Interface methods - the bread and butter
	static Spacer spacer15 = new Spacer("15");
	
	/**
	 * Display this view
	 */
	public HTMLElement Display()
	{
		// Any failure is logged and rethrown as an XPException with a localized message, so no
		// partly built HTML is returned.
		try
		{
			HTMLElementCollection result = new HTMLElementCollection();
			HTMLComment myComment;
			myComment = new HTMLComment("Begin: Display AuthSourceMainView");
			// Elements are appended in display order, so the order of the calls below is the page
			// layout.
			result.AddInnerHTMLElement(myComment);
			
			// Display the web service selector
			result.AddInnerHTMLElement(((RemoteAuthSourceEditorAS)m_asOwner).GetView("AuthSourceSelectWebServiceView").Display());
			// Display the basic AuthSource properties section
			// Display the hidden inputs
			DisplayHiddenInputs(result);
			// Display the common properties, this includes the name, description, etc
			DisplayCommonProperties(result);
			
			// A single static spacer instance is shared by all displays of this view.
			spacer15.display(result);
			
			// Add the templates section above the default groups section
			if (((AuthSourceEditorAS)m_asOwner).WantTemplatesSection() &&	// Check if we should display templates
				1==((IAuthSourceModelRO)m_model).GetEditorType()) // if in Create mode
			{
				// Add the templates header
				DisplayTemplateSelectionHeader(result);
				// Add the templates section
				DisplayTemplateSelectionBody(result);
				spacer15.display(result);
			}
			
			// Mode 2 (fully synchronized) skips the default profiles and new groups folder
			// sections entirely.
			int modeValue = GetModel().supportSyncMode();
			if(modeValue!=2) { //fully synchronized
				// Add the default profiles header
				DisplayDefaultProfilesHeader(result);
				// Display the Default profiles action bar
				DisplayProfilesActionBar(result);
				// Display the default profiles mini help
				DisplayDefaultProfilesMiniHelp(result);
				// The cast assumes defaultProfiles() returns a two-dimensional Object array.
				Object [][] pProfileList = GetModel().defaultProfiles();
				// Re-Display the group list
				DisplayGroupList(result, pProfileList);
				spacer15.display(result);
				
				
				// Add the new groups folder header
				DisplayNewGroupsFolderHeader(result);
				// Display the New Groups Folders
				DisplayNewGroupsFolder(result);
			}
			myComment = new HTMLComment("End: Display AuthSourceMainView");
			result.AddInnerHTMLElement(myComment);
			return result;
		}
		catch (Exception e)
		{
			log.Error(e, "AuthSourceMainView::Display The following error occured when trying to display the HTML: " + e.getMessage());
			throw new XPException(m_asOwner.GetString(112,"ptmsgs_portaladminmsgs"), e);
		}
	}
}
