package com.lansadex.portalpages.admin.ptutilities.migrationutility.imp;

import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;
import com.lansadex.uiinfrastructure.editor.EditorDP;
import com.lansadex.uiinfrastructure.editor.EditorView;
import com.lansadex.uiinfrastructure.statichelpers.HTMLConstructHelpers;
import com.lansadex.xpshared.htmlelements.HTMLElement;
import com.lansadex.xpshared.htmlelements.HTMLElementCollection;
import com.lansadex.xpshared.htmlelements.HTMLScriptCollection;

/**
 * Import page for choosing portal resources; it shows the single view "STOR_SelectForImport"
 * inside the left navigation layout.
 */
public class MigrationImportPortalResourcesDP extends EditorDP 
{
	private static OpenLogger log = OpenLogService.GetLogger(
			OpenLogService.GetComponent("Portal_Admin"),
			"com.lansadex.portalpages.admin.ptutilities.migrationutility.imp.MigrationImportPortalResourcesDP"
	);

	/////////////////////////////////////////
	// Declare and Construct
	/////////////////////////////////////////
	public static final String STR_MVC_CLASS_NAME = "MigrationImportPortalResources";

	/////////////////////////////////////////
	// Access
	/////////////////////////////////////////
    /**
     * Returns the name of the page for the left nav bar.
     * 
     * @return String
     */	
    public String GetLeftNavString()
	{
		// Label shown for this page in the left navigation bar.
		return m_asOwner.GetString(2757, "ptmsgs_portaladminmsgs");
	}

    /**
     * Returns the MVC name of this class
     * 
     * @return String
     */
	@Override
	public String GetName()
	{
		return STR_MVC_CLASS_NAME;
	}//End method:  GetName

	@Override
	protected HTMLElement GetHTMLBelowSubHeader()
	{
		return HTMLConstructHelpers.GetSubHeader(m_asOwner.GetString(2770, "ptmsgs_portaladminmsgs"), m_asOwner);		
	}	

	@Override
	public void Init(AActivitySpace _asOwner)
	{
		// Only delegates; kept as an override point.
		super.Init(_asOwner);
	}

	/////////////////////////////////////////
	// Display
	/////////////////////////////////////////
    /**
     * Returns the HTMLElement for the DP.
     * 
     * @return HTMLElement
     */
	@Override
	public HTMLElement PageDisplay()
	{
		HTMLElementCollection result = new HTMLElementCollection();

		// Get the HTML for the page
		result.AddInnerHTMLElement(super.PageDisplay());

		HTMLElementCollection views=new HTMLElementCollection();
		// The view name must match the one registered with the owner and the one used in
		// DisplayJavaScriptFromChild.
		views.AddInnerHTMLElement(((EditorView) m_asOwner.GetView("STOR_SelectForImport")).Display());
		// Return with data
		result.AddInnerHTMLElement(CreateLeftNavBar(views));

		// Return the processed page
		return result;
	}//End method:  PageDisplay
	
	/////////////////////////////////////////
	// MVC Support
	/////////////////////////////////////////
	@Override
	protected HTMLScriptCollection DisplayJavaScriptFromChild()
	{
		// The base class may return null, so a new collection is made before the view's script is
		// appended.
		HTMLScriptCollection result =  super.DisplayJavaScriptFromChild();

		if (null == result) 
		{
			result = new HTMLScriptCollection();
		}
		
		result.AddInnerHTMLElement(m_asOwner.GetView("STOR_SelectForImport").DisplayJavascript());
		
		return result;
	}
	
}
