/*
 * Renders the name and description section of the folder editor and the client-side check that
 * goes with it. Display builds a two-row table of text inputs pre-filled from the model's primary
 * name and description. DisplayJavascript emits a CheckName function that reads the name input
 * through the same field-name constant, and it finds the input through a form named mainform. Both
 * methods log the exceptions they catch and rethrow them as XPException.
 */
package com.lansadex.portalpages.browsing.editors.folder;

import com.lansadex.openfoundation.util.XPException;
import com.lansadex.openfoundation.util.XPStringBuilder;
import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.portalpages.browsing.directory.DirConstants;
import com.lansadex.uiinfrastructure.editor.EditorView;
import com.lansadex.xpshared.htmlconstructs.PTStyleClass;
import com.lansadex.xpshared.htmlelements.HTMLComment;
import com.lansadex.xpshared.htmlelements.HTMLElement;
import com.lansadex.xpshared.htmlelements.HTMLElementCollection;
import com.lansadex.xpshared.htmlelements.HTMLException;
import com.lansadex.xpshared.htmlelements.HTMLInput;
import com.lansadex.xpshared.htmlelements.HTMLInputTypes;
import com.lansadex.xpshared.htmlelements.HTMLScript;
import com.lansadex.xpshared.htmlelements.HTMLSpan;
import com.lansadex.xpshared.htmlelements.HTMLTable;
import com.lansadex.xpshared.htmlelements.HTMLTableCell;
import com.lansadex.xpshared.htmlelements.HTMLTableRow;

public class FolderEditorMainView extends EditorView
{

	//Class logger
	private static OpenLogger log = OpenLogService.GetLogger(
			OpenLogService.GetComponent("Portal_Browsing"), 
				"com.lansadex.portalpages.browsing.editors.folder.FolderEditorMainView");
	
	//strings
	public static final String STR_MVC_CLASS_NAME		= "FolderEditorMain";
	
	
	//HTML elements
	public static final String HTMLINPUT_FOLDER_NAME			= "in_tx_Name";
	/**
	 * Like the name constant above, this is the form field name that the entered text is submitted
	 * under.
	 */
	public static final String HTMLINPUT_FOLDER_DESCRIPTION		= "in_tx_Description";
	
	
	public Object Create()
	{
		return new FolderEditorMainView();
	}

	/**
	 * Assembles in order: begin comment, header, spacer image, the input table, end comment. An
	 * HTMLException is logged and rethrown as an XPException with message 416.
	 */
	public HTMLElement Display() 
	{
		HTMLElementCollection result = new HTMLElementCollection();
		try
			{
			HTMLComment myComment = new HTMLComment("Begin: Display FolderEditorMainView MainView");
			result.AddInnerHTMLElement(myComment);	
	
	
			result.AddInnerHTMLElement(super.GetHeaderView(m_asOwner.GetString(415, "ptmsgs_portalbrowsingmsgs")));
				
			result.AddInnerHTMLElement(DirConstants.CreateSpacerImage(2, 1));
	
			//main table that frames out the view and serves as the body
			HTMLTable myTable = new HTMLTable();
			result.AddInnerHTMLElement(myTable);
			myTable.SetWidth("100%");
			myTable.SetBorder("0");
			myTable.SetCellPadding("5");
			myTable.SetCellSpacing("0");

			//Folder Name
			HTMLTableRow myRow = new HTMLTableRow();
			myTable.AddInnerHTMLElement(myRow);
			myRow.SetStyleClass(PTStyleClass.OBJECT_CONTENT_BG);
			HTMLTableCell myCell = new HTMLTableCell();
			// Setting 25% width on the first label cell fixes the label column for both rows of
			// the table.
			myCell.SetWidth("25%");
			myRow.AddInnerHTMLElement(myCell);
			HTMLSpan mySpan = new HTMLSpan();
			myCell.AddInnerHTMLElement(mySpan);
			mySpan.SetStyleClass(PTStyleClass.OBJECT_SUBTITLE);
			mySpan.AddInnerHTMLString(m_asOwner.GetString(413, "ptmsgs_portalbrowsingmsgs"));
	
			myCell = new HTMLTableCell();
			myRow.AddInnerHTMLElement(myCell);
			myCell.SetNoWrap(true);
			HTMLInput myInput = new HTMLInput(HTMLInputTypes.TEXT_TYPE, HTMLINPUT_FOLDER_NAME, "");
			myCell.AddInnerHTMLElement(myInput);
			myInput.SetStyleClass(PTStyleClass.FORM_INPUT_BOX_TEXT);
			myInput.SetValue(( ((IFolderEditorModelRO)m_model).GetPrimaryName()));
			// The browser stops typing at 63 characters; SetSize(60) only sets the visible width
			// of the box.
			myInput.SetMaxLength(63);
			myInput.SetSize(60); 
		
			//Folder Description
			myRow = new HTMLTableRow();
			myTable.AddInnerHTMLElement(myRow);
			myRow.SetStyleClass(PTStyleClass.OBJECT_CONTENT_BG);
			myCell = new HTMLTableCell();
			myRow.AddInnerHTMLElement(myCell);
			mySpan = new HTMLSpan();
			myCell.AddInnerHTMLElement(mySpan);
			mySpan.SetStyleClass(PTStyleClass.OBJECT_SUBTITLE);
			mySpan.AddInnerHTMLString(m_asOwner.GetString(414, "ptmsgs_portalbrowsingmsgs"));
	
			myCell = new HTMLTableCell();
			myRow.AddInnerHTMLElement(myCell);
			myCell.SetNoWrap(true);
			myInput = new HTMLInput(HTMLInputTypes.TEXT_TYPE, HTMLINPUT_FOLDER_DESCRIPTION, "");
			myCell.AddInnerHTMLElement(myInput);
			myInput.SetStyleClass(PTStyleClass.FORM_INPUT_BOX_TEXT);
			myInput.SetValue(( ((IFolderEditorModelRO)m_model).GetPrimaryDesc()));
			// The description allows up to 255 characters in a box of the same visible width.
			myInput.SetMaxLength(255);
			myInput.SetSize(60);

			myComment = new HTMLComment("End: Display FolderEditorMainView");
			result.AddInnerHTMLElement(myComment);	
			return result;
		}
		catch (HTMLException he)
		{
			log.Error(he, "FolderEditorMain::MainView::Display The following error occured when trying to display the HTML: " + he.getMessage());
			throw new XPException(m_asOwner.GetString(416, "ptmsgs_portalbrowsingmsgs"), he);
		}
		
	}

	/**
	 * Emits CheckName, which shows message 417 in an alert and returns false when the name field
	 * is an empty string, and returns true otherwise. Only a fully empty value fails; a name made
	 * only of spaces passes.
	 */
	public HTMLScript DisplayJavascript()
	{
		try	
		{
			XPStringBuilder sb = new XPStringBuilder(300);
		
			HTMLScript myScript = new HTMLScript("text/javaScript");
			sb.Append("function CheckName()\n");
			sb.Append("{\n");
			// document.mainform.<name> resolves only if the page's form is named mainform and the
			// input keeps the name set through HTMLINPUT_FOLDER_NAME; renaming either one breaks
			// the check in the browser.
			sb.Append("  if (\"\" == document.mainform." + HTMLINPUT_FOLDER_NAME + ".value)\n");
			sb.Append("  {\n");
			sb.Append("      alert(\"" + m_asOwner.GetString(417, "ptmsgs_portalbrowsingmsgs") + "\");\n");
			sb.Append("      return false;\n");
			sb.Append("  }\n");
			sb.Append("  return true;\n");
			sb.Append("}\n");
	
			myScript.AddInnerHTMLString(sb.ToString());
			return myScript;
		}
		catch (Exception e)
		{
			// Any exception, not only HTMLException, is logged here and wrapped with message 418.
			log.Error(e, "FolderEditorMain::DisplayJavascript The following error occured when trying to display the JavaScript: " + e.getMessage());
			throw new XPException(m_asOwner.GetString(418, "ptmsgs_portalbrowsingmsgs"), e);
		}
	}

	public String GetName()
	{
		return STR_MVC_CLASS_NAME;
	}
}
