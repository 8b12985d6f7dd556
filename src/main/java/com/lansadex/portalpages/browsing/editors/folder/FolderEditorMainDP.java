/*
 * Assembles the folder editor's main settings page from views rendered separately. PageDisplay
 * fetches four views from m_asOwner by name: the main view, "FolderEditorSorting", the filter
 * settings view and "SelectFilters". It stacks their output with spacer tables between them and
 * passes the stack to CreateLeftNavBar. DisplayJavaScriptFromChild adds the scripts of the main
 * view and "SelectFilters" to the base class's scripts.
 */
package com.lansadex.portalpages.browsing.editors.folder;

import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;
import com.lansadex.uiinfrastructure.editor.EditorDP;
import com.lansadex.uiinfrastructure.editor.EditorView;
import com.lansadex.uiinfrastructure.statichelpers.HTMLConstructHelpers;
import com.lansadex.xpshared.htmlelements.HTMLElement;
import com.lansadex.xpshared.htmlelements.HTMLElementCollection;
import com.lansadex.xpshared.htmlelements.HTMLScriptCollection;

public class FolderEditorMainDP extends EditorDP
{
	public static final String STR_MVC_CLASS_NAME = "FolderEditorMain";

	public void Init(AActivitySpace parent)
	{
		super.Init(parent);
		parent.SetHelpTopic("PT_Folder_MainSettings");
	}
	
	public String GetLeftNavString()
	{
		return m_asOwner.GetString(410, "ptmsgs_portalbrowsingmsgs");
		
	}
	
	public String GetName()
	{
		return STR_MVC_CLASS_NAME;
	}

	/**
	 * The base class's page output comes first, followed by the navigation bar wrapping the views.
	 * The order of the calls below is the order in which the sections appear on the page.
	 */
	public HTMLElement PageDisplay() 
	{
		HTMLElementCollection result = new HTMLElementCollection();
		result.AddInnerHTMLElement(super.PageDisplay());
		
		HTMLElementCollection views = new HTMLElementCollection();
		// Each lookup is cast to EditorView, so a name that resolves to another type throws
		// ClassCastException while the page is built.
		views.AddInnerHTMLElement(((EditorView)m_asOwner.GetView(FolderEditorMainView.STR_MVC_CLASS_NAME)).Display());
		views.AddInnerHTMLElement(EditorView.GetSpacerTable());
		views.AddInnerHTMLElement(((EditorView)m_asOwner.GetView("FolderEditorSorting")).Display());
		views.AddInnerHTMLElement(EditorView.GetSpacerTable());
		views.AddInnerHTMLElement(((EditorView)m_asOwner.GetView(FolderEditorFilterSettingsView.STR_MVC_CLASS_NAME)).Display());
		views.AddInnerHTMLElement(EditorView.GetSpacerTable());		
		views.AddInnerHTMLElement(((EditorView)m_asOwner.GetView("SelectFilters")).Display());
		
		result.AddInnerHTMLElement(CreateLeftNavBar(views));
		return result;

	}
	

	protected HTMLScriptCollection DisplayJavaScriptFromChild()
	{
		HTMLScriptCollection myScripts = super.DisplayJavaScriptFromChild();
		myScripts.AddInnerHTMLElement(m_asOwner.GetView(FolderEditorMainView.STR_MVC_CLASS_NAME).DisplayJavascript());
		myScripts.AddInnerHTMLElement(m_asOwner.GetView("SelectFilters").DisplayJavascript());

		return myScripts;
	}

	protected HTMLElement GetHTMLBelowSubHeader()
	{
		//show me a breadcrumb of what we're editing
		return HTMLConstructHelpers.GetSubHeader(m_asOwner.GetString(1455, "ptmsgs_portalbrowsingmsgs"), m_asOwner);
	}

}
