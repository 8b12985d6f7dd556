package com.lansadex.portalpages.admin.editors.property;

import com.lansadex.openfoundation.util.XPException;
import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.uiinfrastructure.editor.EditorView;
import com.lansadex.xpshared.htmlconstructs.PTStyleClass;
import com.lansadex.xpshared.htmlelements.HTMLElement;
import com.lansadex.xpshared.htmlelements.HTMLElementCollection;
import com.lansadex.xpshared.htmlelements.HTMLInput;
import com.lansadex.xpshared.htmlelements.HTMLInputTypes;
import com.lansadex.xpshared.htmlelements.HTMLTable;
import com.lansadex.xpshared.htmlelements.HTMLTableCell;
import com.lansadex.xpshared.htmlelements.HTMLTableRow;

/**
 * View with a single text input holding the pick table name. MainDP shows it for pick types 2 and
 * 3.
 */
public class PickTableView extends EditorView
{
	private static OpenLogger log = OpenLogService.GetLogger(OpenLogService.GetComponent("Portal_Admin"),
															"com.lansadex.portalpages.admin.editors.property.PickTableView");
	/****************************************************************************************
	 *	Name which can be used to identify the MVC object.
	 ****************************************************************************************/
	public static final String STR_MVC_CLASS_NAME = "PickTableView";

	/**
	 * Create a new instance of the current class
	 */
	public Object Create()
	{
		return new PickTableView();
	}
	
	/**
	 * This method generates the HTML for the pick table view: a header and a text input
	 * holding the pick table of the property.
	 * @return a constructed HTML Element representing the display of the pick table view 
	 */
	public HTMLElement Display() 
	{
		HTMLElementCollection myElements = new HTMLElementCollection();
		
		try
		{
			// Get the pick table value
			String strPickTable = ((IPropModelRO)m_model).GetPickTable();

			//Add header view
			myElements.AddInnerHTMLElement(super.GetHeaderView(m_asOwner.GetString(657, "ptmsgs_portaladminmsgs")));

			HTMLTable myTable = new HTMLTable();
			myElements.AddInnerHTMLElement(myTable);
			myTable.SetWidth("100%");
			myTable.SetBorder("0");
			myTable.SetCellPadding("5");
			myTable.SetCellSpacing("0");

			HTMLTableRow myRow = new HTMLTableRow();
			myTable.AddInnerHTMLElement(myRow);
			myRow.SetStyleClass(PTStyleClass.OBJECT_CONTENT_BG);

			HTMLTableCell myCell = new HTMLTableCell();
			myRow.AddInnerHTMLElement(myCell);
			myCell.SetStyleClass(PTStyleClass.OBJECT_SUBTITLE);
			myCell.SetWidth("150");
			myCell.SetVAlign("top");

			// Label for the pick table input
			myCell.AddInnerHTMLString(m_asOwner.GetString(658, "ptmsgs_portaladminmsgs"));

			// Display the cell to the right
			myCell = new HTMLTableCell();
			myCell.SetStyleClass(PTStyleClass.FORM_PULLDOWN_TEXT);
			myRow.AddInnerHTMLElement(myCell);
	
			// The input is named HTMLINPUT_PICKTABLE, so the submitted value comes back in the
			// form data under "in_tx_PickTable".
			HTMLInput myInput = new HTMLInput(HTMLInputTypes.TEXT_TYPE, HTMLINPUT_PICKTABLE, "");
			myCell.AddInnerHTMLElement(myInput);
			myInput.SetStyleClass(PTStyleClass.FORM_INPUT_BOX_TEXT);
			// Input is limited to 32 characters, even though the box is drawn 50 characters wide.
			myInput.SetMaxLength(32);
			myInput.SetSize(50);
			// A null pick table leaves the input empty instead of setting a value.
			if(null != strPickTable) myInput.SetValue(strPickTable); // leave the input empty if no pick table is set
			return myElements;
		}
		catch(Exception e)
		{
			// Any failure is logged and rethrown as XPException, including a model that is not
			// IPropModelRO.
			log.Error(e, "PickTableView::Display The following error occured when trying to display the HTML: " + e.getMessage());
			throw new XPException(m_asOwner.GetString(656, "ptmsgs_portaladminmsgs"),e);
		}
			
	} // end public HTMLElement Display()
	
	/******************************************************************************
	 *
	 *            Method:  GetName()
	 *
	 *       Description:  Returns the name of the View.  
	 *
	 *      Return Value:  Returns a String; the name of this view.
	 *
	 ******************************************************************************/
	public String GetName() {return STR_MVC_CLASS_NAME;}

	/****************************************************************************************
	 *	CONSTANTS
	 *	
	 ****************************************************************************************/
	public static final String HTMLINPUT_PICKTABLE				= "in_tx_PickTable";

	
} // end class PickTableView extends EditorView
