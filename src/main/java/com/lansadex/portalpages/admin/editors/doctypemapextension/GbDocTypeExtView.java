/*
 * Renders the property page for one extension: a header, then a table row with a label cell and a
 * text box named in_tx_CreateExt, prefilled with the model's extension through
 * IGbDocTypeExtModelRO. DisplayJavascript supplies CheckBlankExtension, which shows a localized
 * alert and returns false when that box is empty. The box name matches the key
 * GbDocTypeExtModel.SaveMainPage reads, so renaming one requires renaming the other. Failures in
 * either method are logged and rethrown as XPException.
 */
package com.lansadex.portalpages.admin.editors.doctypemapextension;

import com.lansadex.openfoundation.util.XPException;
import com.lansadex.openfoundation.util.XPStringBuilder;
import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.uiinfrastructure.editor.EditorView;
import com.lansadex.xpshared.htmlconstructs.PTStyleClass;
import com.lansadex.xpshared.htmlelements.HTMLElement;
import com.lansadex.xpshared.htmlelements.HTMLElementCollection;
import com.lansadex.xpshared.htmlelements.HTMLInput;
import com.lansadex.xpshared.htmlelements.HTMLInputTypes;
import com.lansadex.xpshared.htmlelements.HTMLScript;
import com.lansadex.xpshared.htmlelements.HTMLTable;
import com.lansadex.xpshared.htmlelements.HTMLTableCell;
import com.lansadex.xpshared.htmlelements.HTMLTableRow;

/**
 * <b>Input Properties page</b>
 *
 * <ul>
 * <li>One input field for the document type extension</li>
 * </ul>
 *
 */




public class GbDocTypeExtView extends EditorView
{
    //----- Private data members
    private static OpenLogger log = OpenLogService.GetLogger(OpenLogService.GetComponent("Portal_Admin"),"com.lansadex.portalpages.admin.editors.doctypemapextension.GbDocTypeExtView");
    public static final String STR_MVC_CLASS_NAME = "GbDocTypeExt";
    /**
     * Must equal the form key the model reads; Display writes the same name as a literal string.
     */
    public static final String HTMLINPUT_CREATE_EXT	= "in_tx_CreateExt";
    /**
     * Passed to the input's HTML size attribute, the visible width of the box in characters.
     */
    private static final String CREATE_EXT_SIZE = "45";




	/**
	 * Create
     * Creator function.
	 *
	 * @return Object
	 */
	public Object Create()
	{
		return new GbDocTypeExtView();
	}

    /**
     * Display method.
     *
     * @see IMVCView.Display()
	 * @return HTMLElement
     */
	public HTMLElement Display()
	{
        //----- Create a container to hold all of the elements.
        HTMLElementCollection result = new HTMLElementCollection();
        try
        {
			//----- Display the header
			result.AddInnerHTMLElement(super.GetHeaderView(m_asOwner.GetString(348, "ptmsgs_portaladminmsgs")));

			//*****************************************************
			//Create general settings table
			//*****************************************************
			//----- Create table for the property page
			HTMLTable myTable = new HTMLTable();
			result.AddInnerHTMLElement(myTable);
			myTable.SetWidth("100%");
			myTable.SetBorder("0");
			myTable.SetCellPadding("5");
			myTable.SetCellSpacing("0");

        //----- Description row
			HTMLTableRow myRow = new HTMLTableRow();
			myRow.SetStyleClass(PTStyleClass.OBJECT_CONTENT_BG);
			myTable.AddInnerHTMLElement(myRow);

			HTMLTableCell myCell = new HTMLTableCell();
			// The label cell takes 15% of the width and the input cell takes the rest.
			myCell.SetWidth("15%");
			myRow.AddInnerHTMLElement(myCell);
			myCell.AddInnerHTMLString(m_asOwner.GetString(350, "ptmsgs_portaladminmsgs"));
			myCell.SetStyleClass(PTStyleClass.LIST_TEXT);

			myCell = new HTMLTableCell();
			myCell.SetStyleClass(PTStyleClass.LIST_TEXT);
			myRow.AddInnerHTMLElement(myCell);

			//----- Text box for lable
			HTMLInput myInput = new HTMLInput(HTMLInputTypes.TEXT_TYPE, "in_tx_CreateExt", "This is an input");
            myInput.SetStyleClass(PTStyleClass.FORM_INPUT_BOX_TEXT);
			// The view reads model data only through the read-only interface.
			myInput.SetValue(((IGbDocTypeExtModelRO)(m_model)).GetExtName());
			myInput.SetSize(CREATE_EXT_SIZE);
			myCell.AddInnerHTMLElement(myInput);
        }
        catch (Exception e)
        {
            log.Error(e, "GbDocTypeExtView::Display The following error occured when trying to display the HTML: " + e.getMessage());
            throw new XPException(m_asOwner.GetString(349, "ptmsgs_portaladminmsgs"), e);
        }

        return result;
    }

    /**
     * DisplayJavascript method.
     *
     * @see IMVCView.DisplayJavascript()
	 * @return HTMLScript
     */
	public HTMLScript DisplayJavascript()
	{
        try
        {
             XPStringBuilder sb = new XPStringBuilder(300);
			 HTMLScript myScript = new HTMLScript("text/javaScript");
			 sb.Append("function CheckBlankExtension()\n");
			 sb.Append("{\n");
			 // Assumes the page's form is named mainform; only a length of zero counts as blank,
			 // so an entry of two spaces passes.
			 sb.Append("  if (document.mainform.in_tx_CreateExt.value.length == 0)\n");
			 sb.Append("  {\n");
			 sb.Append("      alert(\"" + m_asOwner.GetString(1817, "ptmsgs_portaladminmsgs") + "\");\n");
			 sb.Append("      return false;\n");
			 sb.Append("  }\n");
			 sb.Append("  return true;\n");
			 sb.Append("}\n");
			 myScript.AddInnerHTMLString(sb.ToString());
			 return myScript;
        }
        catch (Exception e)
        {
            log.Error(e, "LoginView::DisplayJavascript The following error occured when trying to display the JavaScript: " + e.getMessage());
            // Unlike Display, this rethrows the original exception through GetInstance instead of
            // using a localized message.
            throw XPException.GetInstance(e);
        }
    }

	/**
	 * GetName
     * Get Name of view.
	 *
	 * @return String
	 */
	public String GetName()
	{
		return STR_MVC_CLASS_NAME;
	}

}
