package com.lansadex.portalpages.admin.editors.page;

import com.lansadex.openfoundation.util.XPStringBuilder;
import com.lansadex.portalpages.common.editpage.IPageLayoutModelRO;
import com.lansadex.portalpages.common.editpage.PageLayoutAlternateView;
import com.lansadex.portalpages.common.editpage.PageLayoutView;
import com.lansadex.portaluiinfrastructure.editor.IObjEditorModelRO;
import com.lansadex.uiinfrastructure.editor.EditorDP;
import com.lansadex.uiinfrastructure.editor.EditorView;
import com.lansadex.uiinfrastructure.statichelpers.HTMLConstructHelpers;
import com.lansadex.xpshared.htmlconstructs.PTStyleClass;
import com.lansadex.xpshared.htmlelements.HTMLElement;
import com.lansadex.xpshared.htmlelements.HTMLElementCollection;
import com.lansadex.xpshared.htmlelements.HTMLScript;
import com.lansadex.xpshared.htmlelements.HTMLScriptCollection;
import com.lansadex.xpshared.htmlelements.HTMLSpan;
import com.lansadex.xpshared.htmlelements.HTMLTable;
import com.lansadex.xpshared.htmlelements.HTMLTableCell;
import com.lansadex.xpshared.htmlelements.HTMLTableRow;

/***
 *   PURPOSE:  Display page for the main section of Pages
 */
public class PageMainDP extends EditorDP
{
	/**
	 * Page name returned by GetName. Menu links and SetCurrentPage refer to pages by this name, so
	 * changing it breaks those lookups.
	 */
	public static final String STR_MVC_CLASS_NAME = "PageMain";
	
	/****
	 * FUNCTION: 	GetLeftNavString
	 * 
	 * PURPOSE:		retrieves the string to be displayed in the left nav
	 * 
	 * INPUT:		nothing
	 * 
	 * RETURNS:		a left nav string
	 */    
	public String GetLeftNavString()
	{
		return m_asOwner.GetString(2721, "ptmsgs_portaladminmsgs"); //Set the name of the left nav item
	}

	/****
	 * FUNCTION: 	GetName
	 * 
	 * PURPOSE:		retrieves the page name
	 * 
	 * INPUT:		nothing
	 * 
	 * RETURNS:		page name
	 */
	public String GetName()
	{
		return STR_MVC_CLASS_NAME;
	}
	
	/****
	 * FUNCTION: 	GetHTMLBelowSubHeader
	 * 
	 * PURPOSE:		the subheader HTML displayed on the page
	 * 
	 * INPUT:		nothing
	 * 
	 * RETURNS:		a subheader
	 */
	protected HTMLElement GetHTMLBelowSubHeader()
	{
		return HTMLConstructHelpers.GetSubHeader(m_asOwner.GetString(2722, "ptmsgs_portaladminmsgs"),m_asOwner);
	}

	/****
	 * FUNCTION: 	PageDisplay
	 * 
	 * PURPOSE:		displays the html for the page, with the views
	 * 				placed in the left nav bar layout
	 * 
	 * INPUT:		nothing
	 * 
	 * RETURNS:		the page HTML
	 */
	public HTMLElement PageDisplay()
	{
		HTMLElementCollection result = new HTMLElementCollection();

		// Superclass output goes first, so the left nav bar built below always follows it.
		result.AddInnerHTMLElement(super.PageDisplay());
		// Create a column of HTMLElements to display in a PageNavBar,
	    // and display it with a 2 column fixed layout
		HTMLElementCollection views = new HTMLElementCollection();
		
		//if the object ID is in the reserved range 51 - 99
		if((99 >= ((IObjEditorModelRO)m_asOwner.GetModel("PageEditorModel")).GetObjectID()) && (51 <= ((IObjEditorModelRO)m_asOwner.GetModel("PageEditorModel")).GetObjectID()))
		{
			//Show an error message
			HTMLSpan errorMessage = new HTMLSpan();
			// For object IDs 51 to 99 inclusive, only this error span goes into the nav bar. The
			// same range is tested in DisplayJavaScriptFromChild and, negated, in
			// DisplayHTMLAfterForm. All three tests must stay in step or scripts and HTML for
			// layout views will not match.
			views.AddInnerHTMLElement(errorMessage);
			errorMessage.SetStyleClass(PTStyleClass.ALERT_ERROR_TEXT);
			errorMessage.AddInnerHTMLString(m_asOwner.GetString(3127, "ptmsgs_portaladminmsgs"));
		}
		else
		{
			// The spacer separates the superclass output from the template list, or from the
			// layout header on My Pages.
			views.AddInnerHTMLElement(EditorView.GetSpacerTable());

			//Add the template view to the main display
			//Display Pages template name
			//only for pages that are not My Pages
			if(!((IPageEditorModelRO)m_asOwner.GetModel("PageEditorModel")).GetIsMyPage())
				views.AddInnerHTMLElement(m_asOwner.GetView("PageTemplateList").Display());
	
			views.AddInnerHTMLElement(EditorView.GetSpacerTable());
			// The header is always shown outside the reserved range. The drag-and-drop layout is
			// not added here; DisplayHTMLAfterForm renders it after the form. The alternate layout
			// is added here only when drag-and-drop is off.
			views.AddInnerHTMLElement(m_asOwner.GetView("EditPageLayoutHeader").Display());
			if (!((IPageLayoutModelRO)m_asOwner.GetModel("PageLayoutPlugIn")).GetUseDragDropLayout())
			{
				views.AddInnerHTMLElement(m_asOwner.GetView("EditPageLayoutAlt").Display());
			}
		}
		// The error case also goes through the nav bar, so the message sits in the same two-column
		// layout as the views.
		result.AddInnerHTMLElement(CreateLeftNavBar(views));
		return result;
	}

	/****
	 * FUNCTION: 	DisplayJavaScriptFromChild
	 * 
	 * PURPOSE:		collects the JavaScript of the page layout views
	 * 
	 * INPUT:		nothing
	 * 
	 * RETURNS:		JavaScript
	 */
	protected HTMLScriptCollection DisplayJavaScriptFromChild()
	{
		HTMLScriptCollection result = super.DisplayJavaScriptFromChild();
		
		//if the object ID is in the reserved range 51 - 99
		if((99 >= ((IObjEditorModelRO)m_asOwner.GetModel("PageEditorModel")).GetObjectID()) && (51 <= ((IObjEditorModelRO)m_asOwner.GetModel("PageEditorModel")).GetObjectID()))
		{
			// define a repostLayout function that always returns true
			HTMLScript myScript = new HTMLScript("text/javascript");
			
			// For reserved IDs no layout view script is written, so a stub repostLayout that
			// always returns true is emitted instead. Script that calls repostLayout still finds
			// the function. 200 is only the starting capacity; the script is shorter.
			XPStringBuilder myJavaScriptBuilder = new XPStringBuilder(200);
						
			myJavaScriptBuilder.Append("function ").Append("repostLayout").Append("()\n");
			myJavaScriptBuilder.Append("{\n");
			myJavaScriptBuilder.Append("\t\treturn true;\n");
			myJavaScriptBuilder.Append("}\n");
			
			myScript.AddInnerHTMLString(myJavaScriptBuilder.ToString());
			result.AddInnerHTMLElement(myScript);
		}
		else
		{
	
			result.AddInnerHTMLElement(m_asOwner.GetView("EditPageLayoutHeader").DisplayJavascript());
			// The drag-and-drop view is positioned before its script is produced. It uses the top
			// from PageEditorAS.GetLayoutTableTop and a left of 259, the same value as
			// PageTemplateEditorAS.LAYOUTTABLE_LEFT.
			if (((IPageLayoutModelRO)m_asOwner.GetModel("PageLayoutPlugIn")).GetUseDragDropLayout())
			{
				((PageLayoutView)m_asOwner.GetView("EditPageLayout")).SetLayoutTablePosition(PageEditorAS.GetLayoutTableTop(m_asOwner), PageEditorAS.LAYOUTTABLE_LEFT);
				result.AddInnerHTMLElement(((PageLayoutView)m_asOwner.GetView("EditPageLayout")).DisplayJavascriptCollection());
			} else
			{
				// The script comes from the same view chosen in PageDisplay: alternate layout when
				// drag-and-drop is off.
				result.AddInnerHTMLElement(((PageLayoutAlternateView)m_asOwner.GetView("EditPageLayoutAlt")).DisplayJavascriptCollection());
			}
		}
		return result;
	}

	/****
	 * FUNCTION: 	DisplayHTMLAfterForm
	 * 
	 * PURPOSE:		the HTML for the layout content that appears after the 
	 * 				form tag
	 * 
	 * INPUT:		nothing
	 * 
	 * RETURNS:		HTML
	 */
	public HTMLElementCollection DisplayHTMLAfterForm()
	{
		// For reserved IDs this stays empty. The superclass after-form HTML is then skipped as
		// well.
		HTMLElementCollection collection = new HTMLElementCollection();
		
		//if the object ID is outside the reserved range 51 - 99
		if((99 < ((IObjEditorModelRO)m_asOwner.GetModel("PageEditorModel")).GetObjectID()) || (51 > ((IObjEditorModelRO)m_asOwner.GetModel("PageEditorModel")).GetObjectID()))
				{
			//Add the layout view (drag drop)
				if (((IPageLayoutModelRO)m_asOwner.GetModel("PageLayoutPlugIn")).GetUseDragDropLayout())
				{
				
					HTMLTable myTable = new HTMLTable();
					// Returning false from onselectstart suppresses text selection inside the
					// layout table.
					myTable.SetOnSelectStart("return false");
					collection.AddInnerHTMLElement(myTable);					
					// Setting the cellpadding, cellspacing and border
					myTable.SetCellPadding("0");
					myTable.SetCellSpacing("0");
					myTable.SetBorder("0");

					//Adding the row to the table
					HTMLTableRow myRow = new HTMLTableRow();
					myTable.AddInnerHTMLElement(myRow);
								
					HTMLTableCell myCell = new HTMLTableCell();
					myRow.AddInnerHTMLElement(myCell);
					myCell.AddInnerHTMLElement(m_asOwner.GetView("EditPageLayout").Display());
				}
		
				// Superclass after-form HTML is appended after the drag-and-drop table.
				collection.AddInnerHTMLElement(super.DisplayHTMLAfterForm());
		}
				
		return collection;
	}
}
