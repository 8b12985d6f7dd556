/*
 * Renders the admin list of document type mappings as HTML. Each row shows a document type
 * identifier, its resolved name, move controls and an edit link, and an action bar offers two
 * create buttons and a delete button. DisplayJavascript emits the client functions that the
 * generated markup calls. Every function name comes from the model's GetUniqueString, so the
 * onclick handlers built in GetHTMLForRow and the add actions resolve only because they ask for
 * the same keys, such as "EditObject", "CreateExtension" and "CreateDocumentType". The cell and
 * action-bar builders log failures and return null, while DisplayJavascript rethrows.
 */
package com.lansadex.portalpages.admin.editors.doctypemap;

import com.lansadex.openfoundation.util.XPConvert;
import com.lansadex.openfoundation.util.XPException;
import com.lansadex.openfoundation.util.XPStringBuilder;
import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.uiinfrastructure.activityspace.ASURL;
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
import com.lansadex.xpshared.htmlelements.HTMLScript;
import com.lansadex.xpshared.htmlelements.HTMLSpan;
import com.lansadex.xpshared.htmlelements.HTMLTable;
import com.lansadex.xpshared.htmlelements.HTMLTableCell;
import com.lansadex.xpshared.htmlelements.HTMLTableRow;

/**
 * Extends the generic expandable list view; m_model and m_asOwner are not declared here and come
 * from the superclass, and m_model is cast to the generic or the document-type read-only interface
 * as each call needs.
 */
public class GbDocTypeListView extends ExpListView {

    /* Logger from the PT openlog service */
    private static OpenLogger log = OpenLogService.GetLogger(OpenLogService.GetComponent("Portal_Admin"), "com.lansadex.portalpages.admin.editors.doctypemap.GbDocTypeListView");

    /**
     * Returned by GetName, so this view is identified as GbDocTypeList.
     */
    public static final String STR_MVC_CLASS_NAME = "GbDocTypeList";

    /**INPUT: name of the item text input*/
    public static final String HTMLINPUT_ITEM = "in_tx_Item";

    /**HIDDEN: hidden field that stores property editor key*/
    public static final String HTMLHIDDEN_PROPEDITORKEY = "in_hi_PropEditorKey";

    public Object Create() {
        // Factory hook: each call yields a new view instead of this instance.
        return new GbDocTypeListView();
    }


    /**
     * DisplayJavascript displays javascript specific to generic ExpListView(SortBy,Delete..), and extended js for specific ExtListViews (create mode...)
     */
    @Override
    public HTMLScript DisplayJavascript() {
        HTMLScript myScript = null;
        myScript = new HTMLScript("text/javaScript");
        try {
            XPStringBuilder sb = new XPStringBuilder(300);
            // SortBy writes the clicked column id into the hidden column field and posts the form
            // back with the number from GetUniqueInt(34).
            sb.Append("function " + ((IExpListModelRO) m_model).GetUniqueString("SortBy") + "(varColumnID)\n");
            sb.Append("{\n");
            sb.Append("  document.mainform." + ((IExpListModelRO) m_model).GetUniqueString("in_hi_ColumnID") + ".value= varColumnID;\n");
            sb.Append("  postToSelf(" + ((IExpListModelRO) m_model).GetUniqueInt(34) + ");\n");
            sb.Append("}\n");

            myScript.AddInnerHTMLString(sb.ToString());
            sb = new XPStringBuilder(300);
            // DeleteRows posts back only when at least one row checkbox is ticked, and otherwise
            // shows a localized message. It calls CountCheckedRows by its generated name, and
            // because that call happens at click time, defining it in the next block is fine.
            sb.Append("function " + ((IExpListModelRO) m_model).GetUniqueString("DeleteRows") + "()\n");
            sb.Append("{\n");
            sb.Append("  if(0 != " + ((IExpListModelRO) m_model).GetUniqueString("CountCheckedRows") + "()) \n");
            sb.Append("  {\n");
            sb.Append("    postToSelf(" + ((IExpListModelRO) m_model).GetUniqueInt(31) + ");\n");
            sb.Append("  }\n");
            sb.Append("  else\n");
            sb.Append("  {\n");
            sb.Append("    alert('" + m_asOwner.GetString(60, "ptmsgs_infrastructure") + "');\n");
            sb.Append("  }\n");
            sb.Append("}\n");

            myScript.AddInnerHTMLString(sb.ToString());

            sb = new XPStringBuilder(300);
            // CountCheckedRows scans every form element and counts the checked ones named like the
            // per-row delete checkbox; for example, three rows with two ticked gives 2.
            sb.Append("function " + ((IExpListModelRO) m_model).GetUniqueString("CountCheckedRows") + "()\n");
            sb.Append("{ \n");
            sb.Append("  var frm = document.mainform; \n");
            sb.Append("  var len = frm.elements.length; \n");
            sb.Append("  var nValue = frm." + ((IExpListModelRO) m_model).GetUniqueString("in_cb_CheckAll") + ".checked; \n");
            sb.Append("  var i = 0; \n");
            sb.Append("  var nTotal = 0; \n");
            sb.Append("  \n");
            sb.Append("  for(i=0 ; i<len ; i++) \n");
            sb.Append("  { \n");
            sb.Append("    if (frm.elements[i].name == '" + ((IExpListModelRO) m_model).GetUniqueString("in_cb_DelRow") + "') \n");
            sb.Append("    { \n");
            sb.Append("       if (frm.elements[i].checked) \n");
            sb.Append("       { \n");
            sb.Append("          nTotal++; \n");
            sb.Append("       } \n");
            sb.Append("    } \n");
            sb.Append("  } \n");
            sb.Append("  return (nTotal);\n");
            sb.Append("}\n");

            myScript.AddInnerHTMLString(sb.ToString());

            sb = new XPStringBuilder(300);
            // CheckRows copies the state of the check-all box onto every delete checkbox, so one
            // toggle selects or clears all rows.
            sb.Append("function " + ((IExpListModelRO) m_model).GetUniqueString("CheckRows") + "()\n");
            sb.Append("{ \n");
            sb.Append("  var frm = document.mainform; \n");
            sb.Append("  var len = frm.elements.length; \n");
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

            // No new builder here: CheckRows and the four popup functions below build up in one
            // buffer and are added to the script together after EditObject.
            sb.Append("function " + ((IExpListModelRO) m_model).GetUniqueString("CreateExtension") + "()\n");
            sb.Append("{\n");
            // The editor URL is resolved once at render time from the model and written into the
            // script as a literal.
            sb.Append("    window.open('").Append(((IGbDocTypeListModelRO) m_model).GetASURLToProperty(null, "GbDocTypeExtEditor").GetURLAsString()).Append("', 'PopUpCreateMode', 'location=no,menubar=no, scrollbars=yes, height=600,width=800');\n");
            sb.Append("}\n");
            
            sb.Append("function "+ ((IExpListModelRO)m_model).GetUniqueString("CreateDocumentType")+"()\n");
            sb.Append("{\n");
            sb.Append("    window.open('").Append(((IGbDocTypeListModelRO) m_model).GetASURLToProperty(null, "DocTypeEditor").GetURLAsString()).Append("', 'DocTypeEditor3', 'location=no,menubar=no,scrollbars=yes, height=600,width=1000');\n");
            sb.Append("}\n");

            sb.Append("function " + ((IExpListModelRO) m_model).GetUniqueString("EditProperty") + "(varSubSpaceURL,varSubSpaceKey)\n");
            sb.Append("{\n");
            // Appending the key to the window name gives each property its own popup, and opening
            // the same key again reuses that window.
            sb.Append("    window.open(varSubSpaceURL, 'PopUpEditMode' + varSubSpaceKey, 'location=no,menubar=no,scrollbars=yes, height=400,width=800');\n");
            sb.Append("}\n");

            // Defined under the same unique key that GetHTMLForRow uses for each row's edit
            // anchor; the row index passed as varIndex gives each row its own popup window.
            sb.Append(" function " + ((IGbDocTypeListModelRO) m_model).GetUniqueString("EditObject") + "(varURL,varIndex)");
            sb.Append(" {");
            sb.Append("    window.open(varURL,'PopUpEditMode' + varIndex,'location=no,menubar=no,scrollbars=yes, height=600,width=800');\n");
            sb.Append(" }");

            myScript.AddInnerHTMLString(sb.ToString());
            // MoveRow is emitted only when the model enables move-row actions; it fills the hidden
            // row-index and move-action fields before posting back with GetUniqueInt(33).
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

            // A null alert message means no CheckEmptyList function is produced at all.
            String sEmptyListAlert = ((IExpListModelRO) m_model).GetAlertMessageForEmptyList();
            if (null != sEmptyListAlert) {
                sb = new XPStringBuilder(300);
                sb.Append("function " + ((IExpListModelRO) m_model).GetUniqueString("CheckEmptyList") + "()\n");
                sb.Append("{\n");
                sb.Append("  \n");
                // The branch is chosen at render time. With zero items the function alerts and
                // returns false, otherwise it returns true, so it reflects the list as it was when
                // the page was built.
                if (0 == ((IExpListModelRO) m_model).GetReadOnlyItems().GetCount()) {
                    sb.Append("  alert(\"" + sEmptyListAlert + "\"); \n");
                    sb.Append("  return false;\n");
                }
                else {
                    sb.Append("  return true;\n");
                }
                sb.Append("}\n");

                myScript.AddInnerHTMLString(sb.ToString());
            }

            return myScript;
        }
        catch (Exception e) {
            // Failures are logged and rethrown as an XPException with a localized message, so
            // callers receive no partially built script.
            log.Error(e, "ExpListView::DisplayJavascript The following error occured when trying to display the JavaScript: " + e.getMessage());
            throw new XPException(m_asOwner.GetString(53, "ptmsgs_infrastructure"), e);
        }
    }

    /**
     * Builds the cells of one data row: identifier, resolved name, move controls and edit action.
     * Column 2 of the row holds the identifier and column 1 the numeric document type id. The name
     * is looked up from that id within the model's current display. After logging any failure it
     * returns null.
     */
    public HTMLElement GetHTMLForRow(IPTGrowableSortedArrayWrapperRO _saData, int _nRowIndex) {
        try {
            HTMLElementCollection result = new HTMLElementCollection();
            HTMLTableCell myCell = new HTMLTableCell();
            result.AddInnerHTMLElement(myCell);
            myCell.SetWidth("10%");
            myCell.SetHeight("30");
            myCell.SetStyleClass(PTStyleClass.LIST_TEXT);
            //Keep track of which display you are in
            int nCurrDisplay = ((IGbDocTypeListModelRO) m_model).GetModelID();

            // The cast expects a String in column 2; any other type throws, and the general catch
            // below logs it.
            String strDocTypeIdentifier = (String) _saData.GetItem(_nRowIndex, 2);
            //get the docType id in the data
            int nDocTypeID = XPConvert.ToInteger(_saData.GetItem(_nRowIndex, 1));
            //Get the docType string given the ID from its respective display
            String strDocTypeName = ((IGbDocTypeListModelRO) m_model).GetDocTypeStringFromID(nDocTypeID, nCurrDisplay);
            //Create the cell and the text
            myCell.AddInnerHTMLEncodedString(strDocTypeIdentifier);
            //Create another column
            myCell = new HTMLTableCell();
            result.AddInnerHTMLElement(myCell);
            myCell.SetWidth("80%");
            myCell.SetHeight("30");
            //Display the doc type name
            myCell.SetStyleClass(PTStyleClass.LIST_TEXT);
            myCell.AddInnerHTMLEncodedString(strDocTypeName);
            //Add the move row stuff
            myCell = new HTMLTableCell();
            // The move-row cell comes from the superclass helper for this row index; height and
            // style are set on it after it joins the collection.
            myCell = GetHTMLForMoveRowActions(_nRowIndex);
            result.AddInnerHTMLElement(myCell);
            myCell.SetHeight("30");
            myCell.SetStyleClass(PTStyleClass.LIST_TEXT);
            //Add the operations
            myCell = new HTMLTableCell();
            result.AddInnerHTMLElement(myCell);
            myCell.SetHeight("30");
            myCell.SetStyleClass(PTStyleClass.LIST_TEXT);
            myCell.SetNoWrap(true);
            //create the edit image
            PTConstruct myConstruct = UIConstructFactory.GetConstruct(PTImageType.ACTION_EDIT, true, m_asOwner);
            HTMLImg myImage = (HTMLImg) myConstruct.GetHTMLElement();
            myImage.SetAlt("");
            myImage.SetAlign("absmiddle");
            //Create an edit URL for each row, opened in a popup
            ASURL myURL = ((IGbDocTypeListModelRO) m_model).GetEditObjectURL(nDocTypeID,strDocTypeIdentifier, _nRowIndex);
            // The anchor points at '#', and the handler's 'return false' keeps the browser from
            // following it.
            HTMLAnchor myAnchor = new HTMLAnchor("#");
            myAnchor.SetOnClick(((IGbDocTypeListModelRO) m_model).GetUniqueString("EditObject") + "('" + myURL.GetURLAsString() + "','" + _nRowIndex + "'); return false;");
            myAnchor.AddInnerHTMLElement(myImage);
            myCell.AddInnerHTMLElement(myAnchor);

            return result;
        }
        catch (HTMLException e) {
            log.Error("GbDocTypeListView " + e);
        }
        catch (Exception e) {
            log.Error("GbDocTypeListView " + e);
        }
        return null;
    }

    public String GetName() {
        return STR_MVC_CLASS_NAME;
    }

    protected HTMLTable GetHTMLBelowActionBar() {
        // Returns null, supplying no table below the action bar.
        return null;
    }

    /**
     * Lays out the action bar left to right: spacer, create-extension button, two spacers,
     * create-document-type button, and a delete button only when the list has items.
     * AddHTMLToActionBar may then add cells before a final 100% wide filler that keeps the buttons
     * packed to the left. After logging any failure it returns null.
     */
    protected HTMLTable GetHTMLForActionBar() {
        try {
            HTMLTable myTable = new HTMLTable();
            myTable.SetBorder("0");
            myTable.SetCellPadding("0");
            myTable.SetCellSpacing("0");
            HTMLTableRow myRow = new HTMLTableRow();
            myTable.AddInnerHTMLElement(myRow);
            myRow.SetStyleClass(PTStyleClass.ACTIONBAR_OBJECT_BG);
            //Add an empty cell to add a space before the buttons
            myRow.AddInnerHTMLElement(GetHTMLForEmptyCellInActionBar());
            myRow.AddInnerHTMLElement(GetHTMLForAddAction());
            //Add empty spaces for the second add action
            myRow.AddInnerHTMLElement(GetHTMLForEmptyCellInActionBar());
            myRow.AddInnerHTMLElement(GetHTMLForEmptyCellInActionBar());
            myRow.AddInnerHTMLElement(GetHTMLForSecondAddAction());
            if (0 != ((IExpListModelRO) m_model).GetReadOnlyItems().GetCount()) {
                myRow.AddInnerHTMLElement(GetHTMLForDeleteAction());
            }

            AddHTMLToActionBar(myRow);

            HTMLTableCell myCell = new HTMLTableCell();
            myRow.AddInnerHTMLElement(myCell);
            myCell.SetWidth("100%");
            myCell.SetHeight("25");
            myCell.AddInnerHTMLString("&nbsp;");

            return myTable;
        }
        catch (HTMLException e) {
            log.Error("GbDocTypeListView " + e);
        }
        catch (Exception e) {
            log.Error("GbDocTypeListView " + e);
        }
        return null;
    }

    /**
     * Builds the first create button: the generic new icon, then the model's add icon and label,
     * all inside one anchor whose click runs CreateExtension, so icons and label form a single
     * clickable target. After logging any failure it returns null.
     */
    protected HTMLTableCell GetHTMLForAddAction() {
        try {
            HTMLTableCell myCell = new HTMLTableCell();
            myCell.SetHeight("25");
            myCell.SetStyleClass(PTStyleClass.ACTIONBAR_OBJECT_BTN);
            myCell.SetNoWrap(true);
            myCell.AddInnerHTMLString("&nbsp;");

            PTConstruct myConstruct = UIConstructFactory.GetConstruct(PTImageType.ACTION_NEW, true, m_asOwner);
            HTMLImg myAddIcon = (HTMLImg) myConstruct.GetHTMLElement();
            myAddIcon.SetAlt("");
            myAddIcon.SetAlign("absmiddle");

            myConstruct = UIConstructFactory.GetConstruct(((IExpListModelRO) m_model).GetAddIcon(), true, m_asOwner);
            HTMLImg myImage = (HTMLImg) myConstruct.GetHTMLElement();
            myImage.SetAlt("");
            myImage.SetAlign("absmiddle");

            HTMLAnchor myAnchor = new HTMLAnchor("#");
            myAnchor.SetOnClick(((IExpListModelRO) m_model).GetUniqueString("CreateExtension") + "(); return false;");
            myAnchor.AddInnerHTMLElement(myAddIcon);
            myAnchor.AddInnerHTMLElement(myImage);

            //Label next to the icons
            HTMLSpan mySpan = new HTMLSpan();
            myAnchor.AddInnerHTMLElement(mySpan);
            mySpan.SetStyleClass(PTStyleClass.ACTIONBAR_TEXT);
            mySpan.AddInnerHTMLString(((IExpListModelRO) m_model).GetAddLabel());
            mySpan.AddInnerHTMLString("&nbsp;");
            mySpan.AddInnerHTMLString("&nbsp;");
            myCell.AddInnerHTMLElement(myAnchor);
            myCell.AddInnerHTMLString("&nbsp;");

            return myCell;
        }
        catch (HTMLException e) {
            log.Error("GbDocTypeListView " + e);
        }
        catch (Exception e) {
            log.Error("GbDocTypeListView " + e);
        }
        return null;
    }

    /**
     * Wraps an image of the given type with empty alt text and middle alignment; unlike the cell
     * builders, it lets errors propagate.
     */
    protected HTMLImg GetHTMLForIcon(PTImageType _imgRowIcon) {
        PTConstruct myConstruct = UIConstructFactory.GetConstruct(_imgRowIcon, true, m_asOwner);
        HTMLImg myImage = (HTMLImg) myConstruct.GetHTMLElement();
        myImage.SetAlt("");
        myImage.SetAlign("absmiddle");
        return myImage;
    }
    
    /**
     * Same layout as GetHTMLForAddAction, but the icon and label come from the model's second-add
     * settings and the click runs CreateDocumentType, which opens the document type editor popup.
     */
    protected HTMLTableCell GetHTMLForSecondAddAction() {
        try {
            HTMLTableCell myCell = new HTMLTableCell();
            myCell.SetHeight("25");
            myCell.SetStyleClass(PTStyleClass.ACTIONBAR_OBJECT_BTN);
            myCell.SetNoWrap(true);
            myCell.AddInnerHTMLString("&nbsp;");

            PTConstruct myConstruct = UIConstructFactory.GetConstruct(PTImageType.ACTION_NEW, true, m_asOwner);
            HTMLImg myAddIcon = (HTMLImg) myConstruct.GetHTMLElement();
            myAddIcon.SetAlt("");
            myAddIcon.SetAlign("absmiddle");

            myConstruct = UIConstructFactory.GetConstruct(((IGbDocTypeListModelRO) m_model).GetSecondAddImageIcon(), true, m_asOwner);
            HTMLImg myImage = (HTMLImg) myConstruct.GetHTMLElement();
            myImage.SetAlt("");
            myImage.SetAlign("absmiddle");

            HTMLAnchor myAnchor = new HTMLAnchor("#");
            //Add create doc type handler
            myAnchor.SetOnClick(((IExpListModelRO) m_model).GetUniqueString("CreateDocumentType") + "(); return false;");
            myAnchor.AddInnerHTMLElement(myAddIcon);
            myAnchor.AddInnerHTMLElement(myImage);

            //Label next to the icons
            HTMLSpan mySpan = new HTMLSpan();
            myAnchor.AddInnerHTMLElement(mySpan);
            mySpan.SetStyleClass(PTStyleClass.ACTIONBAR_TEXT);
            mySpan.AddInnerHTMLString(((IGbDocTypeListModelRO) m_model).GetSecondAddLabel());
            mySpan.AddInnerHTMLString("&nbsp;");
            mySpan.AddInnerHTMLString("&nbsp;");
            myCell.AddInnerHTMLElement(myAnchor);
            myCell.AddInnerHTMLString("&nbsp;");

            return myCell;
        }
        catch (HTMLException e) {
            log.Error("GbDocTypeListView " + e);
        }
        catch (Exception e) {
            log.Error("GbDocTypeListView " + e);
        }
        return null;
    }

}
