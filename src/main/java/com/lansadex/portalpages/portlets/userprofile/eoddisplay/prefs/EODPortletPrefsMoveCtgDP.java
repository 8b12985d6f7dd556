package com.lansadex.portalpages.portlets.userprofile.eoddisplay.prefs;

import com.lansadex.openfoundation.util.XPStringBuilder;
import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.uiinfrastructure.editor.EditorDP;
import com.lansadex.uiinfrastructure.editor.EditorView;
import com.lansadex.xpshared.htmlconstructs.PTStyleClass;
import com.lansadex.xpshared.htmlelements.HTMLElement;
import com.lansadex.xpshared.htmlelements.HTMLElementCollection;
import com.lansadex.xpshared.htmlelements.HTMLException;
import com.lansadex.xpshared.htmlelements.HTMLInput;
import com.lansadex.xpshared.htmlelements.HTMLInputTypes;
import com.lansadex.xpshared.htmlelements.HTMLScript;
import com.lansadex.xpshared.htmlelements.HTMLScriptCollection;
import com.lansadex.xpshared.htmlelements.HTMLTable;
import com.lansadex.xpshared.htmlelements.HTMLTableCell;
import com.lansadex.xpshared.htmlelements.HTMLTableRow;

/**
 * This DP displays the profile sections list in a pop-up window with
 * Done and Cancel buttons, so that categories can be moved.
 * 
 */
public class EODPortletPrefsMoveCtgDP extends EditorDP
{
    private static OpenLogger log = OpenLogService.GetLogger(
            OpenLogService.GetComponent("Portal_Portlets"),
            EODPortletPrefsMoveCtgDP.class.getName());
    
	// MVC model name for these views.
	public static final String STR_MVC_CLASS_NAME = "EODDisplayPrefsMoveCtg";
	
	//Name of buttons and form elements on this page.
	public static final String HTMLINPUT_POPUPSTRING = "in_tx_PopUpString";
	
	/**
	 * These are the form names of the pop-up's Done and Cancel buttons.
	 */
	public static final String HTMLBUTTON_DONE = "in_bu_done";
	public static final String HTMLBUTTON_CANCEL = "in_bu_cancel";
	
	//--------------------------------------------------------------------------
	// Builder methods
	//--------------------------------------------------------------------------

	/**
	 * @see com.lansadex.uiinfrastructure.activityspace.IDispatchPage#GetLeftNavString()
	 */
	public String GetLeftNavString()
	{
		return m_asOwner.GetString(998, "ptmsgs_portaladminmsgs");
	}
	
	/**
	 * @see com.lansadex.uiinfrastructure.activityspace.IDispatchPage#GetName()
	 */
	@Override
	public String GetName()
	{
		return STR_MVC_CLASS_NAME;
	}	
	
	/**
	 * @see com.lansadex.uiinfrastructure.genericdp.AGenericDP#PageDisplay()
	 */
	@Override
	public HTMLElement PageDisplay()
	{
	    // Create the container HTML element.
	    HTMLElementCollection result = new HTMLElementCollection();

	    // Create the table for all the page elements.
	    HTMLTable myTable = new HTMLTable();
	    result.AddInnerHTMLElement(myTable);
	    myTable.SetWidth("100%");
		myTable.SetBorder("0");
		myTable.SetCellPadding("5");
		myTable.SetCellSpacing("0");
		// Create the 1st row to display the OK and Cancel buttons.
		HTMLTableRow myRow = new HTMLTableRow();
		myTable.AddInnerHTMLElement(myRow);
		myRow.SetStyleClass(PTStyleClass.DIALOGUE_BG);
		// Create the left dialogue info cell.
		HTMLTableCell myCell = new HTMLTableCell();
		myRow.AddInnerHTMLElement(myCell);
		myCell.SetAlign("left");
		myCell.SetStyleClass(PTStyleClass.ALERT_DIALOG_TITLE);
		myCell.AddInnerHTMLString(
			m_asOwner.GetString(998, "ptmsgs_portaladminmsgs"));
		// Create the right cell for the OK/Cancel buttons.
		myCell = new HTMLTableCell();
		myRow.AddInnerHTMLElement(myCell);
		myCell.SetAlign("right");
		HTMLInput myInput = new HTMLInput(HTMLInputTypes.BUTTON_TYPE, HTMLBUTTON_DONE, "");
		myCell.AddInnerHTMLElement(myInput);
		myInput.SetValue(m_asOwner.GetString(2, "ptmsgs_portalcommonmsgs"));
		myInput.SetStyleClass(PTStyleClass.FORM_EDITOR_BTN_TEXT);
		// Returning false stops the button's default action, so OnDone alone posts the move and
		// closes the window.
		myInput.SetOnClick("OnDone(); return false;");
		myCell.AddInnerHTMLString("&nbsp;");
		myInput = new HTMLInput(HTMLInputTypes.BUTTON_TYPE, HTMLBUTTON_CANCEL,"");
		myCell.AddInnerHTMLElement(myInput);
		myInput.SetValue(m_asOwner.GetString(1000, "ptmsgs_portaladminmsgs"));
		myInput.SetStyleClass(PTStyleClass.FORM_EDITOR_BTN_TEXT);
		// Cancel closes the pop-up without posting, so no move is applied in the opener.
		myInput.SetOnClick("window.close();");
		
		// Get the profile section view object.
		EditorView view = (EditorView)m_asOwner.GetView(
		    "storageProfileSectionList");
		
		// Add the profile section edit list to the container element.
		result.AddInnerHTMLElement(view.Display());
	    
	    return result;
	}
	
    /**
     * @see com.lansadex.uiinfrastructure.genericdp.AGenericDP#DisplayJavaScriptFromChild()
     */
    @Override
    protected HTMLScriptCollection DisplayJavaScriptFromChild()
	{
    	HTMLScriptCollection myScripts = super.DisplayJavaScriptFromChild();
		// Add javascript after finish.
		myScripts.AddInnerHTMLElement(this.DisplayOnDoneJavascript());
		// The list view's JavaScript is added after OnDone, alongside the base scripts from the
		// parent class.
		myScripts.AddInnerHTMLElement(
			m_asOwner.GetView(
				"storageProfileSectionList"
				).DisplayJavascript());
      
		return myScripts;
	}
	
	/**
	 * Generates the client's OnDone function javascript.
	 * The function posts the move action back to the opener window and
	 * closes the pop-up window.
	 * @return client's OnDone javascript. 
	 */
	public HTMLScript DisplayOnDoneJavascript()
	{
		HTMLScript myScript = new HTMLScript("text/javaScript");
		try
		{
		    XPStringBuilder sb = new XPStringBuilder(200);
		    
		    sb.Append("function OnDone()\n");
		    sb.Append("{\n");
		    // Produces "window.opener.postToSelf(75);". The pop-up must be opened by a page that
		    // defines postToSelf, because window.opener is null otherwise.
		    sb.Append("   window.opener.").Append("postToSelf")
		    	.Append("(").Append(75).Append(");\n");
		    sb.Append("   window.close();\n");
		    sb.Append("}\n");
			myScript.AddInnerHTMLString(sb.ToString());
		}
		catch (HTMLException he)
		{
			// On error the script is still returned, possibly without OnDone, and the Done button
			// then calls a function that is not defined.
			log.Error(he, "EODDisplayPrefsMoveCtg::DisplayOnDoneJavascript " 
				+ "The following error occured when trying to display the JavaScript: " + he.GetMessage());
		}
		return myScript;
	}
	
}
