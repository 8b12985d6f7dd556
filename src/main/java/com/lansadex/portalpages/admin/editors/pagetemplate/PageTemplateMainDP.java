/*
 * Builds the main page of the page template editor around the "PageLayoutPlugIn" model's
 * drag-and-drop flag. PageDisplay adds the base page, then a left nav bar holding a spacer, the
 * layout header and, only when drag-and-drop is off, the alternate layout view.
 * DisplayJavaScriptFromChild adds scripts for whichever layout view that flag selects.
 * DisplayHTMLAfterForm places the drag-and-drop layout view after the form. For template object ID
 * 1 it writes only a placeholder script instead of layout scripts.
 */
package com.lansadex.portalpages.admin.editors.pagetemplate;

import com.lansadex.portalpages.common.editpage.IPageLayoutModelRO;
import com.lansadex.portalpages.common.editpage.PageLayoutAlternateView;
import com.lansadex.portalpages.common.editpage.PageLayoutView;
import com.lansadex.uiinfrastructure.editor.EditorDP;
import com.lansadex.uiinfrastructure.editor.EditorView;
import com.lansadex.uiinfrastructure.statichelpers.HTMLConstructHelpers;
import com.lansadex.xpshared.htmlelements.HTMLElement;
import com.lansadex.xpshared.htmlelements.HTMLElementCollection;
import com.lansadex.xpshared.htmlelements.HTMLScript;
import com.lansadex.xpshared.htmlelements.HTMLScriptCollection;
import com.lansadex.xpshared.htmlelements.HTMLTable;
import com.lansadex.xpshared.htmlelements.HTMLTableCell;
import com.lansadex.xpshared.htmlelements.HTMLTableRow;

public class PageTemplateMainDP extends EditorDP
{
	public static final String STR_MVC_CLASS_NAME = "PageTemplateMain";

	public String GetLeftNavString()
	{
		 return m_asOwner.GetString(558, "ptmsgs_portaladminmsgs"); 
	}
	public HTMLElement PageDisplay()
	{
	    HTMLElementCollection collRet = new HTMLElementCollection();
	    // The base page output goes in first, so the left nav bar follows it in the returned
	    // collection.
	    collRet.AddInnerHTMLElement(super.PageDisplay());	

		HTMLElementCollection collLeftNavBar = new HTMLElementCollection();
    	collLeftNavBar.AddInnerHTMLElement(EditorView.GetSpacerTable());
		collLeftNavBar.AddInnerHTMLElement(m_asOwner.GetView("EditPageLayoutHeader").Display());
		//the alternate layout view is shown inside the form when drag and drop is off
		if (!((IPageLayoutModelRO)m_asOwner.GetModel("PageLayoutPlugIn")).GetUseDragDropLayout())
		{
			collLeftNavBar.AddInnerHTMLElement(m_asOwner.GetView("EditPageLayoutAlt").Display());
		}
		
		// The nav pieces appear in the order they were added: spacer, header, then the optional
		// alternate view.
		collRet.AddInnerHTMLElement(CreateLeftNavBar(collLeftNavBar));
		return collRet;		
	}
	protected HTMLElement GetHTMLBelowSubHeader()
	{
		return (HTMLConstructHelpers.GetSubHeader(m_asOwner.GetString(1682, "ptmsgs_portaladminmsgs"), m_asOwner)); 
	}
    public String GetName()
    {
		return STR_MVC_CLASS_NAME;
	}
	protected HTMLScriptCollection DisplayJavaScriptFromChild()
	{
		HTMLScriptCollection collRet = super.DisplayJavaScriptFromChild();
		//if it's not the default template
		if (1 != ((PageTemplateModel)m_asOwner.GetModel("PageTemplate")).GetObjectID())
		{
			// The header script is added for every non-default template, whichever layout mode is
			// active.
			collRet.AddInnerHTMLElement(m_asOwner.GetView("EditPageLayoutHeader").DisplayJavascript());
			// The scripts must match the view actually rendered: the drag-and-drop view sits after
			// the form, and the alternate view sits in the left nav.
			if (((IPageLayoutModelRO)m_asOwner.GetModel("PageLayoutPlugIn")).GetUseDragDropLayout())
			{
				((PageLayoutView)m_asOwner.GetView("EditPageLayout")).SetLayoutTablePosition(PageTemplateEditorAS.GetLayoutTableTop(m_asOwner), PageTemplateEditorAS.LAYOUTTABLE_LEFT);				
				// The position is set on the same view just before its script is generated, so the
				// script can use the table top from PageTemplateEditorAS.
				collRet.AddInnerHTMLElement(((PageLayoutView)m_asOwner.GetView("EditPageLayout")).DisplayJavascriptCollection());
			}
			else
				collRet.AddInnerHTMLElement(((PageLayoutAlternateView)m_asOwner.GetView("EditPageLayoutAlt")).DisplayJavascriptCollection());			
		}
		else
		{
            // The default template has no layout to repost, so provide a repostLayout that does nothing
			HTMLScript priScript = new HTMLScript("text/javascript");
            // The function returns true without posting anything.
            priScript.AddInnerHTMLString("\nfunction repostLayout()\n{\n\treturn true;\n};\n");
			collRet.AddInnerHTMLElement(priScript);  	
		}	
		return collRet;
	}
	public HTMLElementCollection DisplayHTMLAfterForm()
	{
		HTMLElementCollection collRet = new HTMLElementCollection();
		if (((IPageLayoutModelRO)m_asOwner.GetModel("PageLayoutPlugIn")).GetUseDragDropLayout())
		{
		    HTMLTable tableObj = new HTMLTable();
		    // Returning false from onselectstart stops the browser from starting a text selection
		    // inside the layout table.
		    tableObj.SetOnSelectStart("return false");
		    collRet.AddInnerHTMLElement(tableObj);
		    tableObj.SetCellPadding("0");
		    tableObj.SetCellSpacing("0");
		    tableObj.SetBorder("0");

			HTMLTableRow tableRowObj = new HTMLTableRow();
		    tableObj.AddInnerHTMLElement(tableRowObj);
		    
		    HTMLTableCell cellObj = new HTMLTableCell();		        
		    tableRowObj.AddInnerHTMLElement(cellObj);
		    // The single cell of the one-row table holds the drag-and-drop layout view.
		    cellObj.AddInnerHTMLElement(m_asOwner.GetView("EditPageLayout").Display());
		}
		// The base after-form HTML is always appended, and comes after the layout table when that
		// table exists.
		collRet.AddInnerHTMLElement(super.DisplayHTMLAfterForm());
		return collRet;
	}
}
