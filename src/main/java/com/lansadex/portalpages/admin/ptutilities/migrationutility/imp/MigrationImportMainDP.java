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
 * Main import page: shows the load-package view and the import settings view inside the left
 * navigation layout.
 */
public class MigrationImportMainDP extends EditorDP 
{
	private static OpenLogger log = OpenLogService.GetLogger(
			OpenLogService.GetComponent("Portal_Admin"),
			"com.lansadex.portalpages.admin.ptutilities.migrationutility.imp.MigrationImportMainDP"
	);

	/////////////////////////////////////////
	// Declare and Construct
	/////////////////////////////////////////
	public static final String STR_MVC_CLASS_NAME = "MigrationImportMain";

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
		return m_asOwner.GetString(2756, "ptmsgs_portaladminmsgs");
	}

	@Override
	protected HTMLElement GetHTMLBelowSubHeader()
	{
		return HTMLConstructHelpers.GetSubHeader(m_asOwner.GetString(1892, "ptmsgs_portalbrowsingmsgs"), m_asOwner);		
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

		HTMLElementCollection views = new HTMLElementCollection();
		// Both views must be registered with the owner under these exact names and be EditorViews,
		// or the cast fails.
		views.AddInnerHTMLElement(((EditorView) m_asOwner.GetView("MigrationLoadPackageView")).Display());
		// The spacer separates the two editor views on the page.
		views.AddInnerHTMLElement(EditorView.GetSpacerTable());
		views.AddInnerHTMLElement(((EditorView) m_asOwner.GetView("ImportSettingsView")).Display());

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
		// The base class may return null, so a new collection is made to hold the child script.
		HTMLScriptCollection result =  super.DisplayJavaScriptFromChild();

		if (null == result) 
		{
			result = new HTMLScriptCollection();
		}
		
		// Only the load-package view contributes script here; the import settings view's script is
		// not added.
		result.AddInnerHTMLElement(m_asOwner.GetView("MigrationLoadPackageView").DisplayJavascript());
		
		return result;
	}
}
