/*
 * Renders an admin list of document types as HTML for the expandable list framework, one row per
 * type, with a radio button to pick a type and a cell showing its name. The list model in m_model
 * supplies row data, column metadata, sort state and page-unique names, and m_asOwner supplies
 * localized strings, image constructs and the GbDocTypeExtModel that holds the currently chosen
 * type. DisplayJavascript writes the client functions that the generated markup calls: sortable
 * header anchors call SortBy, and the add action calls CreateDocumentType. The HTML builders log
 * errors and return null, while DisplayJavascript logs and rethrows.
 */
package com.lansadex.portalpages.admin.editors.doctypemapextension;

import com.lansadex.openfoundation.util.XPConvert;
import com.lansadex.openfoundation.util.XPException;
import com.lansadex.openfoundation.util.XPStringBuilder;
import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.uiinfrastructure.arraywrapper.IPTGrowableSortedArrayWrapperRO;
import com.lansadex.uiinfrastructure.expandablelist.ExpListView;
import com.lansadex.uiinfrastructure.expandablelist.IExpListModelRO;
import com.lansadex.uiinfrastructure.htmlconstructs.UIConstructFactory;
import com.lansadex.xpshared.htmlconstructs.PTConstruct;
import com.lansadex.xpshared.htmlconstructs.PTImageType;
import com.lansadex.xpshared.htmlconstructs.PTStyleClass;
import com.lansadex.xpshared.htmlelements.HTMLAnchor;
import com.lansadex.xpshared.htmlelements.HTMLElement;
import com.lansadex.xpshared.htmlelements.HTMLElementCollection;
import com.lansadex.xpshared.htmlelements.HTMLException;
import com.lansadex.xpshared.htmlelements.HTMLImg;
import com.lansadex.xpshared.htmlelements.HTMLInput;
import com.lansadex.xpshared.htmlelements.HTMLInputTypes;
import com.lansadex.xpshared.htmlelements.HTMLScript;
import com.lansadex.xpshared.htmlelements.HTMLSpan;
import com.lansadex.xpshared.htmlelements.HTMLTable;
import com.lansadex.xpshared.htmlelements.HTMLTableCell;
import com.lansadex.xpshared.htmlelements.HTMLTableRow;

public class GbDocTypeExtListView extends ExpListView {

	private static OpenLogger log = OpenLogService.GetLogger(OpenLogService.GetComponent("Portal_Admin"), "com.lansadex.portalpages.admin.editors.doctypemapextension.GbDocTypeExtListView");
	
    public static final String STR_MVC_CLASS_NAME = "GbDocTypeExtList";

    public static final String HTMLINPUT_ITEM = "in_tx_Item";
    public static final String HTMLHIDDEN_PROPEDITORKEY = "in_hi_PropEditorKey";    
    public static final String HTMLRADIOBTN_SELECT = "in_ra_SelectRow";
    /**
     * Factory hook that returns a fresh view instance; it keeps no state from this one.
     */
    public Object Create() {
		return new GbDocTypeExtListView();
	}
	
    /**
     * Builds the script block; the SortBy, CheckRows and MoveRow function names and their hidden
     * field names are made unique through the model, but CreateDocumentType, EditProperty and
     * VerifySelect are global names, so only one such list per page can define them without
     * clashing.
     */
    public HTMLScript DisplayJavascript() {
        HTMLScript myScript = null;
        myScript = new HTMLScript("text/javaScript");
        try {
            // function SortBy to create the sort image
            XPStringBuilder sb = new XPStringBuilder(300);
            // Stores the clicked column ID in the hidden column field and posts the form with the
            // model's unique int for key 34; GetHTMLForSubHeader wires non-main sortable columns
            // to this function.
            sb.Append("function " + ((IExpListModelRO) m_model).GetUniqueString("SortBy") + "(varColumnID)\n");
            sb.Append("{\n");
            sb.Append("  document.mainform." + ((IExpListModelRO) m_model).GetUniqueString("in_hi_ColumnID") + ".value= varColumnID;\n");
            sb.Append("  postToSelf(" + ((IExpListModelRO) m_model).GetUniqueInt(34) + ");\n");
            sb.Append("}\n");
            myScript.AddInnerHTMLString(sb.ToString());
          
            // function CheckRows to check or uncheck all row checkboxes
            sb = new XPStringBuilder(300);
            sb.Append("function " + ((IExpListModelRO) m_model).GetUniqueString("CheckRows") + "()\n");
            sb.Append("{ \n");
            sb.Append("  var frm = document.mainform; \n");
            sb.Append("  var len = frm.elements.length; \n");
            // Copies the state of the check-all box onto every element named like the delete-row
            // checkbox, matched by exact unique name.
            sb.Append("  var nValue = frm." + ((IExpListModelRO) m_model).GetUniqueString("in_cb_CheckAll") + ".checked; \n");
            sb.Append("  var i = 0; \n");
            sb.Append("  \n");
            sb.Append("  for(i=0 ; i<len ; i++) \n");
            sb.Append("  { \n");
            sb.Append("    if (frm.elements[i].name == '" + ((IExpListModelRO) m_model).GetUniqueString("in_cb_DelRow") + "') \n");
            sb.Append("    { \n");
            sb.Append("       frm.elements[i].checked = nValue;\n");
            sb.Append("    } \n");
            sb.Append("  } \n");
            sb.Append("}\n");
            
            
			//Function to Create Document Type
			sb.Append("function CreateDocumentType()\n");
			sb.Append("{\n");
			// Opens the document type editor URL from the model in a popup named '_blank3';
			// reusing that window name makes repeated clicks load into the same popup instead of
			// opening new ones.
			sb.Append("    window.open('").Append(((IGbDocTypeExtListModelRO)m_model).GetASURLToProperty(null, "DocTypeEditor").GetURLAsString()).Append("', '_blank3', 'location=no,menubar=no,scrollbars=yes, height=600,width=1000');\n");
			sb.Append("}\n");

			//Function to edit Subspace Property
			sb.Append("function EditProperty(varSubSpaceURL,varSubSpaceKey)\n");
			sb.Append("{\n");
			// The window name includes the subspace key, so each key gets its own popup while
			// reopening the same key reuses it.
			sb.Append("    window.open(varSubSpaceURL, 'PopUpEditMode' + varSubSpaceKey, 'location=no,menubar=no,height=400,width=800');\n");
			sb.Append("}\n");
			
			//Function to check if document selectd
		    sb.Append("function VerifySelect()\n");
            sb.Append("{ \n");
            sb.Append("  var frm = document.mainform; \n");
            sb.Append("  var len = frm.elements.length; \n");            
            sb.Append("  var i = 0; \n"); 
            sb.Append("  for(i=0 ; i<len ; i++) \n");
            sb.Append("  { \n");
            // Returns true once any form element is checked, radios included; otherwise it shows
            // localized message 1816 and returns false.
            sb.Append("    if (frm.elements[i].checked == 1)\n");
            sb.Append("    { \n");
            sb.Append("\t\t return true;\n"); 
            sb.Append("    }\n");
            sb.Append("  }\n");
            sb.Append("  alert(\"" + m_asOwner.GetString(1816,"ptmsgs_portaladminmsgs") + "\");\n");
		    sb.Append("  return false;\n"); 
            sb.Append("}\n");
            myScript.AddInnerHTMLString(sb.ToString());            

            // function MoveRow to move the row up or down
            if (((IExpListModelRO) m_model).GetEnableMoveRowActions()) {
                sb = new XPStringBuilder(300);
                sb.Append("function " + ((IExpListModelRO) m_model).GetUniqueString("MoveRow") + "(varMoveAction, varRowIndex)\n");
                sb.Append("{\n");
                sb.Append("  document.mainform." + ((IExpListModelRO) m_model).GetUniqueString("in_hi_RowIndex") + ".value= varRowIndex;\n");
                sb.Append("  document.mainform." + ((IExpListModelRO) m_model).GetUniqueString("in_hi_MoveAction") + ".value= varMoveAction;\n");
                sb.Append("  postToSelf('" + ((IExpListModelRO) m_model).GetUniqueInt(33) + "');\n");
                sb.Append("}\n");
                myScript.AddInnerHTMLString(sb.ToString());
            }
            return myScript;
        }
        catch (Exception e) {
            log.Error(e,"ExpListView::DisplayJavascript The following error occured when trying to display the JavaScript: " + e.getMessage());
            // Wraps any failure in an XPException with a localized message, so callers never
            // receive a partially built script.
            throw new XPException(m_asOwner.GetString(53, "ptmsgs_infrastructure"), e);
        }
    }
    /**
     * Produces a single full-width cell with the row's name, read as a String from column 1 of the
     * data wrapper and HTML-encoded; the radio cell comes from GetHTMLForCheckBox. A failure is
     * logged and null is returned.
     */
    public HTMLElement GetHTMLForRow(IPTGrowableSortedArrayWrapperRO _saData, int _nRowIndex) {
        try {
            HTMLElementCollection result = new HTMLElementCollection();

            // Create a string with the information for the column
            HTMLTableCell myCell = new HTMLTableCell();
            result.AddInnerHTMLElement(myCell);
            myCell.SetWidth("100%");
            myCell.SetHeight("30");
            myCell.SetStyleClass(PTStyleClass.LIST_TEXT);
            String strDocTypeName = (String) _saData.GetItem(_nRowIndex, 1);
            myCell.AddInnerHTMLEncodedString(strDocTypeName);
            return result;
        } catch (HTMLException e) {
            log.Error("GbDocTypeExtListView : " + e);
        } catch (Exception e) {
			log.Error("GbDocTypeExtListView : " + e);
		}    
		return null;    
    }

    /**
     * Returns the MVC class name constant, so the name reported here matches STR_MVC_CLASS_NAME.
     */
    public String GetName(){
    	return STR_MVC_CLASS_NAME;
    }
	    
	// Display the help text below the action bar
    protected HTMLTable GetHTMLBelowActionBar(){
		HTMLTable myTable = new HTMLTable();
		myTable.SetWidth("100%");
		myTable.SetCellPadding("5");
		
		HTMLTableRow myRow = new HTMLTableRow();
		myTable.AddInnerHTMLElement(myRow);
		myRow.SetStyleClass(PTStyleClass.OBJECT_CONTENT_BG);
		
		HTMLTableCell myCell = new HTMLTableCell();
		myRow.AddInnerHTMLElement(myCell);
		myCell.SetStyleClass(PTStyleClass.OBJECT_TEXT);
		myCell.AddInnerHTMLString(m_asOwner.GetString(1815, "ptmsgs_portaladminmsgs"));
		
		return myTable;
    }

    // create the action bar for the top of the list
    protected HTMLTable GetHTMLForActionBar(){
    	try {
			HTMLTable myTable = new HTMLTable();
			myTable.SetBorder("0");
			myTable.SetCellPadding("0"); 
			myTable.SetCellSpacing("0");
	
			HTMLTableRow myRow = new HTMLTableRow();
			myTable.AddInnerHTMLElement(myRow);
			myRow.SetStyleClass(PTStyleClass.ACTIONBAR_OBJECT_BG);
			myRow.AddInnerHTMLElement(GetHTMLForEmptyCellInActionBar());
			myRow.AddInnerHTMLElement(GetHTMLForAddAction());
			myRow.AddInnerHTMLElement(GetHTMLForEmptyCellInActionBar());
		
			myRow.AddInnerHTMLElement(GetHTMLForEmptyCellInActionBar());
	
			//Feed subClasses's ActionBars/Buttons/.. to the current actionBar.
			AddHTMLToActionBar(myRow);
			
			HTMLTableCell myCell = new HTMLTableCell();
			myRow.AddInnerHTMLElement(myCell);
			myCell.SetWidth("100%");
			myCell.SetHeight("25");
			myCell.AddInnerHTMLString("&nbsp;");
			return myTable;
		} catch (HTMLException e) {
			log.Error("GbDocTypeExtListView : " + e);
		} catch (Exception e) {
			log.Error("GbDocTypeExtListView : " + e);
		}    
		// Reached only after an exception has been logged, so callers must handle a null table.
		return null;
    } 
    
    /**
     * Builds the add button from the generic new-action image, the model's add icon and the
     * model's add label, all inside an anchor that runs the CreateDocumentType script.
     */
    protected HTMLTableCell GetHTMLForAddAction() {
        try {
			HTMLTableCell myCell = new HTMLTableCell();
			myCell.SetHeight("25");
			myCell.SetStyleClass(PTStyleClass.ACTIONBAR_OBJECT_BTN);
			myCell.SetNoWrap(true);
			myCell.AddInnerHTMLString("&nbsp;");
		
			PTConstruct myConstruct = UIConstructFactory.GetConstruct(PTImageType.ACTION_NEW, true, m_asOwner);
			HTMLImg myAddIcon = (HTMLImg)myConstruct.GetHTMLElement();
			myAddIcon.SetAlt("");
			myAddIcon.SetAlign("absmiddle");
			
			myConstruct = UIConstructFactory.GetConstruct(((IExpListModelRO) m_model).GetAddIcon(), true, m_asOwner);
			HTMLImg myImage = (HTMLImg)myConstruct.GetHTMLElement();
			myImage.SetAlt("");
			myImage.SetAlign("absmiddle");
	
			HTMLAnchor myAnchor = new HTMLAnchor("#");
			// add the javascript for the create document type anchor
			myAnchor.SetOnClick("#");
			// The trailing return false keeps the browser from following the "#" href after
			// opening the popup.
			myAnchor.SetOnClick("CreateDocumentType(); return false;");
			myAnchor.AddInnerHTMLElement(myAddIcon);
			myAnchor.AddInnerHTMLElement(myImage);
			HTMLSpan mySpan = new HTMLSpan();
			myAnchor.AddInnerHTMLElement(mySpan);
			mySpan.SetStyleClass(PTStyleClass.ACTIONBAR_TEXT);
			mySpan.AddInnerHTMLString(((IExpListModelRO) m_model).GetAddLabel());
			mySpan.AddInnerHTMLString("&nbsp;");
			mySpan.AddInnerHTMLString("&nbsp;");
			
			myCell.AddInnerHTMLElement(myAnchor);
			myCell.AddInnerHTMLString("&nbsp;");
		
			return myCell;
		} catch (HTMLException e) {
			log.Error("GbDocTypeExtListView : " + e);
		} catch (Exception e) {
			log.Error("GbDocTypeExtListView : " + e);
		}    
		return null;
    }

    /**
     * Despite its name, this builds a radio button: every row uses the same input name, so the
     * browser allows only one selected document type at a time.
     */
    protected HTMLTableCell GetHTMLForCheckBox(int _nRowIndex){
       	HTMLTableCell myCell = new HTMLTableCell();
		myCell.SetWidth("20");
		myCell.SetHeight("30");
		myCell.SetAlign("center");
		myCell.SetVAlign("middle");
		myCell.SetStyleClass(PTStyleClass.LIST_TEXT);
		HTMLInput myInput = new HTMLInput(HTMLInputTypes.RADIO_TYPE, HTMLRADIOBTN_SELECT, "");
		myInput.SetStyleClass(PTStyleClass.FORM_RADIO);		
		// The row's document type is converted to an int and used as the radio value; for example,
		// if this row maps to 7 and GbDocTypeExtModel reports ID 7, the radio is pre-checked and
		// posts "7".
		int nDocTypeID = XPConvert.ToInteger(((IGbDocTypeExtListModelRO)m_model).GetDocTypeFromRowIndex(_nRowIndex));
		myInput.SetValue(XPConvert.ToString(nDocTypeID));
		if(nDocTypeID == ((IGbDocTypeExtModelRO)m_asOwner.GetModel("GbDocTypeExtModel")).GetDocTypeID())
		{
			myInput.SetChecked(true);
		}
		myCell.AddInnerHTMLElement(myInput);
		return myCell;
	}

    
    /**
     * Turns an image type into an img with empty alt text and absmiddle alignment, matching the
     * icons in the add action.
     */
    protected HTMLImg GetHTMLForIcon(PTImageType _imgRowIcon) {
		PTConstruct myConstruct = UIConstructFactory.GetConstruct(_imgRowIcon, true, m_asOwner);
		HTMLImg myImage = (HTMLImg)myConstruct.GetHTMLElement();
		myImage.SetAlt("");
		myImage.SetAlign("absmiddle");
		return myImage;
	}

    protected HTMLTableRow GetHTMLForSubHeader(){
		HTMLTableRow myRow = new HTMLTableRow();
		myRow.SetStyleClass(PTStyleClass.LIST_SORT_HEADER_BG); 
        // Each column entry is read positionally: [0] column ID, [1] label, [2] width, [3]
        // colspan, and [4] a sortable flag.
        Object[][] oArrExpListColInfo = ((IExpListModelRO) m_model).GetArrExpListColInfo(); 
		for (int i=0; i< oArrExpListColInfo.length; i++) {
			HTMLTableCell myCell = new HTMLTableCell();
			myRow.AddInnerHTMLElement(myCell);
			myCell.SetWidth((String) oArrExpListColInfo[i][2]);
			myCell.SetColSpan((String) oArrExpListColInfo[i][3]);
		 	myCell.SetHeight("20");
		 	myCell.SetNoWrap(true);
			myCell.SetStyleClass(PTStyleClass.LIST_SORT_HEADER);
			myCell.AddInnerHTMLString("&nbsp;");
			// Non-sortable columns fall to the else branch and show their label as plain text with
			// no link.
			if (XPConvert.ToBoolean(oArrExpListColInfo[i][4])) {
				int nColumnID = XPConvert.ToInteger(oArrExpListColInfo[i][0]);
				// Clicking the current main sort column posts with the model's unique int for key
				// 35 rather than calling SortBy, and its arrow shows the current direction.
				if (nColumnID == ((IExpListModelRO) m_model).GetMainColumnSort()) {
					HTMLAnchor myAnchor = new HTMLAnchor("#");
					myAnchor.SetOnClick("postToSelf('" + ((IExpListModelRO) m_model).GetUniqueInt(35) + "'); return false;");
					myCell.AddInnerHTMLElement(myAnchor);
					myAnchor.AddInnerHTMLString((String) oArrExpListColInfo[i][1]);
					// Direction 1 shows the descend arrow; any other value shows the ascend arrow,
					// each with its own localized alt text.
					if (1 == ((IExpListModelRO) m_model).GetMainColumnSortDirection()) {
						PTConstruct myConstruct = UIConstructFactory.GetConstruct(PTImageType.ICON_ARROW_DESCEND, true, m_asOwner);
						HTMLImg myImage = (HTMLImg)myConstruct.GetHTMLElement();
						myImage.SetAlt(m_asOwner.GetString(55,"ptmsgs_infrastructure"));
						myImage.SetAlign("absmiddle");
						myAnchor.AddInnerHTMLElement(myImage);
					}
					else {
						PTConstruct myConstruct = UIConstructFactory.GetConstruct(PTImageType.ICON_ARROW_ASCEND, true, m_asOwner);
						HTMLImg myImage = (HTMLImg)myConstruct.GetHTMLElement();
						myImage.SetAlt(m_asOwner.GetString(54,"ptmsgs_infrastructure"));
						myImage.SetAlign("absmiddle");
						myAnchor.AddInnerHTMLElement(myImage);
					}
				}
				else {
					HTMLAnchor myAnchor = new HTMLAnchor("#");
					// For example, a sortable column with ID 2 that is not the main sort gets
					// onclick "<unique SortBy>('2'); return false;", which sends 2 through the
					// hidden column field.
					myAnchor.SetOnClick( ((IExpListModelRO) m_model).GetUniqueString("SortBy") + "('" + oArrExpListColInfo[i][0] + "'); return false;");
					myCell.AddInnerHTMLElement(myAnchor);
					myAnchor.AddInnerHTMLString((String) oArrExpListColInfo[i][1]);
				}
			}
			else {
				myCell.AddInnerHTMLString((String) oArrExpListColInfo[i][1]);
			}
		}//end for

		return myRow;
	}//end of method

}
