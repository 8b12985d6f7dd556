/*
 * Builds the migration dependencies page. It takes the base EditorDP page output and appends a
 * left navigation bar that wraps the display of the view named "MigrationDependencyList" in the
 * owning activity space. Its JavaScript is the base script collection, or a new one when the base
 * returns null, with that same view's script appended. Both PageDisplay and
 * DisplayJavaScriptFromChild look up the view by that name, so both the markup and the script come
 * from one view.
 */
package com.lansadex.portalpages.admin.ptutilities.migrationutility.imp;

import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;
import com.lansadex.uiinfrastructure.editor.EditorDP;
import com.lansadex.uiinfrastructure.statichelpers.HTMLConstructHelpers;
import com.lansadex.xpshared.htmlelements.HTMLElement;
import com.lansadex.xpshared.htmlelements.HTMLElementCollection;
import com.lansadex.xpshared.htmlelements.HTMLScriptCollection;

public class MigrationDependenciesDP extends EditorDP
{
	//Logging
	private static final OpenLogger log = OpenLogService.GetLogger(OpenLogService.GetComponent("Portal_Admin"),
			"com.lansadex.portalpages.admin.ptutilities.migrationutility.imp.MigrationDependenciesDP");		
	
	// mvcName
	public static final String STR_MVC_CLASS_NAME = "MigrationDependencies";
	
	public MigrationDependenciesDP()
	{
	}
	
	public String GetLeftNavString()
	{
		return m_asOwner.GetString(2765,"ptmsgs_portaladminmsgs");
	}

	//---------------------------------------------------------------------- protected HTMLElement GetHTMLBelowSubHeader()
	protected HTMLElement GetHTMLBelowSubHeader()
	{		
		// The sub-header text comes from the portal browsing message set, while the left-nav label
		// uses the admin message set.
		return HTMLConstructHelpers.GetSubHeader(m_asOwner.GetString(1893,"ptmsgs_portalbrowsingmsgs"),
				m_asOwner);		
}
	
	public String GetName()
	{
		return STR_MVC_CLASS_NAME;
	}
	
	public void Init(AActivitySpace parent)
	{
		super.Init(parent);
	}
	
	public HTMLElement PageDisplay()
	{
		HTMLElementCollection result = new HTMLElementCollection();
		// The base page output goes first, so the nav bar follows it.
		result.AddInnerHTMLElement(super.PageDisplay());		
		
		//Create the betweener
		HTMLElementCollection views = new HTMLElementCollection();
		views.AddInnerHTMLElement(m_asOwner.GetView("MigrationDependencyList").Display());		
		result.AddInnerHTMLElement(CreateLeftNavBar(views));
		
		return result;
	}
	
	@Override
	protected HTMLScriptCollection DisplayJavaScriptFromChild() 
	{
		HTMLScriptCollection result = super.DisplayJavaScriptFromChild();	
		// The base may return null; a fresh collection keeps the append below working.
		if ( null == result ) result = new HTMLScriptCollection();

		result.AddInnerHTMLElement(
						m_asOwner.GetView("MigrationDependencyList").DisplayJavascript());
		return result;
	}
}
