package com.lansadex.portalpages.admin.editors.doctype;

import com.lansadex.openfoundation.util.XPException;
import com.lansadex.openfoundation.util.XPHashtable;
import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.uiinfrastructure.editor.EditorView;
import com.lansadex.xpshared.htmlconstructs.PTStyleClass;
import com.lansadex.xpshared.htmlelements.HTMLElement;
import com.lansadex.xpshared.htmlelements.HTMLElementCollection;
import com.lansadex.xpshared.htmlelements.HTMLInput;
import com.lansadex.xpshared.htmlelements.HTMLInputTypes;
import com.lansadex.xpshared.htmlelements.HTMLOption;
import com.lansadex.xpshared.htmlelements.HTMLSelect;
import com.lansadex.xpshared.htmlelements.HTMLSpan;
import com.lansadex.xpshared.htmlelements.HTMLTable;
import com.lansadex.xpshared.htmlelements.HTMLTableCell;
import com.lansadex.xpshared.htmlelements.HTMLTableRow;

public class GenInfoView extends EditorView
{
//	 ************************************************************
	//						Fields
	//	 ************************************************************

	private static OpenLogger log = OpenLogService.GetLogger(OpenLogService.GetComponent("Portal_Admin"), "com.lansadex.portalpages.admin.editors.doctype.GenInfoView");
	
	/**  the name of the view */
	public final static String STR_MVC_CLASS_NAME = "DTGenInfo";
	/** The name of the accessor select field */
	public final static String HTMLSELECT_ACCESSORS = "in_se_Accessors";
	/** The name of the full text index check box */
	public final static String HTMLCHECKBOX_INDEX = "in_cb_Index";

	//	 ************************************************************
	//							Methods
	//	 ************************************************************
 
   	/** This constructor constructs a GenInfoView
   	*/
   	public GenInfoView()
   	{
	
   	}
  
	/** This method must be implemented by this class.
	* It should return a Never Null instance of an IMVCObject.*/
   	public Object Create()
   	{
		return new GenInfoView();
	}
  
   
	/** This method is implemented by the Plugin.
	* It returns the HTMLElements that need to be displayed.
	* @return an HTMLElement */		
	public HTMLElement Display() 
	{
		// Only set and used in the catch block, where it becomes the log text.
		String strMessage = "";
		HTMLElementCollection result = new HTMLElementCollection();
		try
		{
			// a Header.
			result.AddInnerHTMLElement(super.GetHeaderView(m_asOwner.GetString(315, "ptmsgs_portaladminmsgs")));

			HTMLTable myTable = new HTMLTable();
			result.AddInnerHTMLElement(myTable);
			myTable.SetWidth("100%");
			myTable.SetBorder("0");
			myTable.SetCellPadding("5");
			myTable.SetCellSpacing("0");
			HTMLTableRow myRow = new HTMLTableRow();
			myRow.SetStyleClass(PTStyleClass.OBJECT_CONTENT_BG); 
			myTable.AddInnerHTMLElement(myRow);
			HTMLTableCell myCell = new HTMLTableCell();
			// The label column is 150 wide here and again in the checkbox row, so both rows line
			// up.
			myCell.SetWidth("150");
			myCell.SetNoWrap(true);
			myCell.SetStyleClass(PTStyleClass.OBJECT_TEXT);  
			myRow.AddInnerHTMLElement(myCell);

			HTMLSpan mySpan = new HTMLSpan();
			mySpan.SetStyleClass(PTStyleClass.OBJECT_SUBTITLE);
			mySpan.AddInnerHTMLString(m_asOwner.GetString(316,"ptmsgs_portaladminmsgs"));
			myCell.AddInnerHTMLElement(mySpan);
			
			myCell = new HTMLTableCell();
			myCell.SetWidth("100%");
			myCell.SetStyleClass(PTStyleClass.OBJECT_TEXT);  
			myRow.AddInnerHTMLElement(myCell);

			HTMLSelect mySelect = new HTMLSelect(HTMLSELECT_ACCESSORS, HTMLSELECT_ACCESSORS);
			myCell.AddInnerHTMLElement(mySelect);
			mySelect.SetStyleClass(PTStyleClass.FORM_PULLDOWN_TEXT);
			
			// Populate the select list to choose an accessor

			// called in the Model to make the list of accessors. The model knows what is in the list and what is selected.
			// key is CLSID, and the data is the public name of the Accessor.
			XPHashtable myHashTable = ((IDocTypeModelRO) m_model).GetAccessors(); 
			// get the keys out so that we can create one option at a time.
			Object[] arrKeys = myHashTable.GetArray(0);
			// One option is added per accessor. The key becomes the option value and the hashtable
			// entry is shown as the text. Only the key equal to the model's current CLSID is
			// preselected; if none matches, no option is marked. An empty table gives an empty
			// select.
			for(int i=0; i < arrKeys.length; i++)
			{
				HTMLOption myOption = new HTMLOption((String)arrKeys[i]);
				if (arrKeys[i].equals(((IDocTypeModelRO) m_model).GetAccessorCLSID()))
					myOption.SetSelected(true);
				mySpan = new HTMLSpan();
				myOption.AddInnerHTMLElement(mySpan);
				mySpan.AddInnerHTMLString((String)myHashTable.GetElement(arrKeys[i])); 
				mySelect.AddInnerHTMLElement(myOption);
			}
			
			// Add a new row for displaying the checkbox for deciding to make this DocType a target for full text indexing. 
			myRow = new HTMLTableRow();
			myRow.SetStyleClass(PTStyleClass.OBJECT_CONTENT_BG); 
			myTable.AddInnerHTMLElement(myRow);
			myCell = new HTMLTableCell();
			myCell.SetWidth("150");
			myCell.SetStyleClass(PTStyleClass.OBJECT_TEXT);
			// This placeholder fills the label column so the checkbox sits under the select.
			myCell.AddInnerHTMLString("&nbsp");
			myRow.AddInnerHTMLElement(myCell);
			myCell = new HTMLTableCell();
			myCell.SetWidth("100%");
			myCell.SetStyleClass(PTStyleClass.OBJECT_TEXT);
			myRow.AddInnerHTMLElement(myCell);
			// input type 2 is a checkbox
			HTMLInput myInput = new HTMLInput(HTMLInputTypes.CHECKBOX_TYPE, HTMLCHECKBOX_INDEX, m_asOwner.GetString(318, "ptmsgs_portaladminmsgs"));
			myInput.SetStyleClass(PTStyleClass.FORM_CHECKBOX_TEXT);  
			if(((IDocTypeModelRO)m_model).GetFullTextIndex())
				myInput.SetChecked(true);
			// "1" is posted only when the box is checked. An unchecked checkbox sends nothing, so
			// whoever reads the form must treat a missing field as false.
			myInput.SetValue("1");
			myCell.AddInnerHTMLElement(myInput);
			myCell.AddInnerHTMLString(m_asOwner.GetString(318,"ptmsgs_portaladminmsgs"));
		}
		catch (Exception e)
		{
			// Any failure while building the page is logged with its detail. It is then rethrown
			// as an XPException carrying localized message 317, with the original exception kept
			// as the cause.
			strMessage = "GenInfoView::Display The following error occured when trying to display the HTML: "+e.getMessage();
			log.Error(e, strMessage);
			throw new XPException(m_asOwner.GetString(317,"ptmsgs_portaladminmsgs"),e);
		}
	return result;
   	}
 


	/** This method must be implemented by this class.
	* It should return a Unique Name for this IMVCObject within the Application Server it is running within.
	 * @return String */							
   	public String GetName()
   	{
	   return STR_MVC_CLASS_NAME;
   	}

}
