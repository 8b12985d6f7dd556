/*
 * Builds the general-information section of a custom activity editor: Display renders a three-row
 * table (name, description, URI) from the read-only activity model, and DisplayJavascript emits
 * CheckName and CheckURI functions for the same form. Both methods apply the same ID range test.
 * An activity whose ID lies in the intrinsic range is shown as plain text and gets validators that
 * always return true. Any other ID gets editable inputs whose names the generated script reads
 * from document.mainform.
 */
package com.lansadex.portalpages.admin.ptutilities.customactivity;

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

public class GeneralInfoView extends EditorView
{
	private static OpenLogger log = OpenLogService.GetLogger(OpenLogService.GetComponent("Portal_Admin"), "com.lansadex.portalpages.admin.ptutilities.customactivity.GeneralInfoView");
	
	/**
	 * Returned by GetName as this view's MVC name.
	 */
	public static final String STR_MVC_CLASS_NAME = "CustomInfo";
    
	/**
	 * Field names shared by the inputs built in Display and the document.mainform lookups written
	 * by DisplayJavascript; the description field is rendered but no check reads it.
	 */
	public static final String HTMLINPUT_CREATE_NAME = "in_tx_CreateName";
	public static final String HTMLINPUT_CREATE_DESC = "in_tx_CreateDesc";
	public static final String HTMLINPUT_CREATE_URI  = "in_tx_CreateURI";
	/**
	 * Widths passed to each input's HTML size attribute, measured in characters.
	 */
	private static final String CREATE_NAME_SIZE = "25";
	private static final String CREATE_DESC_SIZE = "45";
	private static final String CREATE_URI_SIZE = "45";

	/**
	 * Half-open range [0, 200) of activity IDs treated as intrinsic: ID 0 or 199 is intrinsic,
	 * while 200 or -1 is not and so gets editable inputs.
	 */
	private static int INTRINSIC_ACTIVITY_CEILING = 200;
	private static int INTRINSIC_ACTIVITY_FLOOR   = 0;

	public Object Create()
	{
		return(new GeneralInfoView());
	}
	
	public HTMLElement Display() 
	{
		HTMLElementCollection result = new HTMLElementCollection();

		try
		{
			// The header title and every row label are looked up by numeric key in the portal
			// admin message bundle.
			result.AddInnerHTMLElement(super.GetHeaderView(m_asOwner.GetString(1468, "ptmsgs_portaladminmsgs")));
			HTMLTable myTable = new HTMLTable();
			result.AddInnerHTMLElement(myTable);
			myTable.SetWidth("100%");
			myTable.SetBorder("0");
			myTable.SetCellPadding("5");
			myTable.SetCellSpacing("0");

			// Activity name row
			HTMLTableRow myRow = new HTMLTableRow();
			myRow.SetStyleClass(PTStyleClass.OBJECT_CONTENT_BG);
			myTable.AddInnerHTMLElement(myRow);
			HTMLTableCell myCell = new HTMLTableCell();
			myCell.SetWidth("15%");
			myRow.AddInnerHTMLElement(myCell);
			myCell.AddInnerHTMLString(m_asOwner.GetString(1470, "ptmsgs_portaladminmsgs"));
			myCell.SetStyleClass(PTStyleClass.LIST_TEXT);

			// All four model values are read once; bIntrinsic then decides, for each of the three
			// rows, between plain text and an input prefilled with the current value.
			int nActivityID = ((ICustomActivityModelRO)m_model).GetActivityID();
			String strActivityName = ((ICustomActivityModelRO)m_model).GetActivityName();
			String strActivityDescription = ((ICustomActivityModelRO)m_model).GetActivityDescription();
			String strActivityURI = ((ICustomActivityModelRO)m_model).GetActivityURI();
			boolean bIntrinsic = ((nActivityID < INTRINSIC_ACTIVITY_CEILING) && (nActivityID >= INTRINSIC_ACTIVITY_FLOOR));

			myCell = new HTMLTableCell();
			myCell.SetStyleClass(PTStyleClass.LIST_TEXT);
			myRow.AddInnerHTMLElement(myCell);
			// For example, ID 150 shows its name as text, while ID 250 shows an editable box
			// holding the same name.
			if (bIntrinsic)
				myCell.AddInnerHTMLString(strActivityName);
			else
			{
				HTMLInput myInput = new HTMLInput(HTMLInputTypes.TEXT_TYPE, HTMLINPUT_CREATE_NAME, "This is an input");
				myInput.SetStyleClass(PTStyleClass.FORM_INPUT_BOX_TEXT);
				myInput.SetValue(strActivityName);
				myInput.SetSize(CREATE_NAME_SIZE);
				myCell.AddInnerHTMLElement(myInput);
			}

			// ActivityDescription row
			myRow = new HTMLTableRow();
			myRow.SetStyleClass(PTStyleClass.OBJECT_CONTENT_BG);
			myTable.AddInnerHTMLElement(myRow);
			myCell = new HTMLTableCell();
			myCell.SetWidth("15%");
			myCell.AddInnerHTMLString(m_asOwner.GetString(1471, "ptmsgs_portaladminmsgs"));
			myCell.SetStyleClass(PTStyleClass.LIST_TEXT);
			myRow.AddInnerHTMLElement(myCell);
			myCell = new HTMLTableCell();
			myCell.SetStyleClass(PTStyleClass.LIST_TEXT);
			myRow.AddInnerHTMLElement(myCell);
			if (bIntrinsic)
				myCell.AddInnerHTMLString(strActivityDescription);
			else
			{
				HTMLInput myInput = new HTMLInput(HTMLInputTypes.TEXT_TYPE, HTMLINPUT_CREATE_DESC, "This is an input");
				myInput.SetStyleClass(PTStyleClass.FORM_INPUT_BOX_TEXT);
				myInput.SetValue(strActivityDescription);
				myInput.SetSize(CREATE_DESC_SIZE);
				myCell.AddInnerHTMLElement(myInput);
			}

			// ActivityURI row
			myRow = new HTMLTableRow();
			myRow.SetStyleClass(PTStyleClass.OBJECT_CONTENT_BG);
			myTable.AddInnerHTMLElement(myRow);
			myCell = new HTMLTableCell();
			myRow.AddInnerHTMLElement(myCell);
			myCell.SetWidth("15%");
			myCell.AddInnerHTMLString(m_asOwner.GetString(1472, "ptmsgs_portaladminmsgs"));
			myCell.SetStyleClass(PTStyleClass.LIST_TEXT);
			myCell = new HTMLTableCell();
			myCell.SetStyleClass(PTStyleClass.LIST_TEXT);
			myRow.AddInnerHTMLElement(myCell);
			if (bIntrinsic)
				myCell.AddInnerHTMLString(strActivityURI);
			else
			{
				HTMLInput myInput = new HTMLInput(HTMLInputTypes.TEXT_TYPE, HTMLINPUT_CREATE_URI, "This is an input");
				myInput.SetStyleClass(PTStyleClass.FORM_INPUT_BOX_TEXT);
				myInput.SetValue(strActivityURI);
				myInput.SetSize(CREATE_URI_SIZE);
				myCell.AddInnerHTMLElement(myInput);
			}
		}
		catch(Exception e)
		{
			log.Error(e, "GeneralInfoView::Display The following error occured when trying to display the HTML.");
			throw new XPException(m_asOwner.GetString(1469, "ptmsgs_portaladminmsgs"), e);
		}
		return(result);
	}

	public HTMLScript DisplayJavascript() 
	{
		HTMLScript myScript = null;
		try 
      {
          XPStringBuilder sb = new XPStringBuilder(300);
          myScript = new HTMLScript("text/javaScript");

			// Same range test as in Display, so the generated validators match the kind of row
			// that was rendered.
			int nActivityID = ((ICustomActivityModelRO)m_model).GetActivityID();

			if ((nActivityID < INTRINSIC_ACTIVITY_CEILING) && (nActivityID >= INTRINSIC_ACTIVITY_FLOOR))
			{
	            sb.Append("function CheckName()\n");
	            sb.Append("{\n");
				sb.Append("  return true;\n");
	            sb.Append("}\n");
	            sb.Append("function CheckURI()\n");
	            sb.Append("{\n");
				sb.Append("  return true;\n");
	            sb.Append("}\n");
			}
			else
			{
	            // Each check shows a localized alert and returns false when its field is empty;
	            // only the length is tested, so a value of three spaces passes.
	            sb.Append("function CheckName()\n");
	            sb.Append("{\n");
	            sb.Append("  if (document.mainform.").Append(HTMLINPUT_CREATE_NAME).Append(".value.length == 0)\n");
	            sb.Append("  {\n");
	            sb.Append("      alert(\"").Append(m_asOwner.GetString(1990, "ptmsgs_portaladminmsgs")).Append("\");\n");
	            sb.Append("      return false;\n");
	            sb.Append("  }\n");
	            sb.Append("  return true;\n");
	            sb.Append("}\n");
	            sb.Append("function CheckURI()\n");
	            sb.Append("{\n");
	            sb.Append("  if (document.mainform.").Append(HTMLINPUT_CREATE_URI).Append(".value.length == 0)\n");
	            sb.Append("  {\n");
	            sb.Append("      alert(\"").Append(m_asOwner.GetString(1991, "ptmsgs_portaladminmsgs")).Append("\");\n");
	            sb.Append("      return false;\n");
	            sb.Append("  }\n");
	            sb.Append("  return true;\n");
	            sb.Append("}\n");
			}
          myScript.AddInnerHTMLString(sb.ToString());
      }
      catch(Exception e)
      {
          log.Error(e, "GeneralInfoView::DisplayJavascript The following error occured when trying to display the JavaScript: "+e.getMessage());
      }
      return myScript;
	}
	
	public String GetName()
	{
		return STR_MVC_CLASS_NAME;
	}
}
