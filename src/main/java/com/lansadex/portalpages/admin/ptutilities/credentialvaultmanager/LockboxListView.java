/*
 * Renders the lockbox list of the credential vault admin page: it emits the client-side JavaScript
 * that the page's controls call, and it builds the HTML for each row, each row checkbox and the
 * action bar. Data comes from `m_model`, read through `IExpListModelRO` or `ILockboxListModelRO`,
 * and text comes from `m_asOwner`'s message catalogs. Script function and field names come from
 * `GetUniqueString` on the model, and the row and action-bar HTML calls those same names, so both
 * sides must use the same keys. Client actions post back through `postToSelf` with a numeric code.
 * HTML builders log failures and return null, while `DisplayJavascript` rethrows them as
 * `XPException`.
 */
package com.lansadex.portalpages.admin.ptutilities.credentialvaultmanager;

import com.lansadex.openfoundation.util.XPConvert;
import com.lansadex.openfoundation.util.XPException;
import com.lansadex.openfoundation.util.XPStringBuilder;
import com.lansadex.openfoundation.web.XPHttpUtility;
import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.server.IPTSession;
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
import com.lansadex.xpshared.htmlelements.HTMLInput;
import com.lansadex.xpshared.htmlelements.HTMLInputTypes;
import com.lansadex.xpshared.htmlelements.HTMLScript;
import com.lansadex.xpshared.htmlelements.HTMLSpan;
import com.lansadex.xpshared.htmlelements.HTMLTable;
import com.lansadex.xpshared.htmlelements.HTMLTableCell;
import com.lansadex.xpshared.htmlelements.HTMLTableRow;

public class LockboxListView extends ExpListView
{
    /**
     * One logger is shared by all instances, registered under the "Portal_Admin" component, and
     * every catch block in the class writes to it.
     */
    private static OpenLogger log =
        OpenLogService.GetLogger(OpenLogService.GetComponent("Portal_Admin"), 
                                 "com.lansadex.portalpages.admin.ptutilities.credentialvaultmanager.LockboxListView");
    /**
     * Returned by `GetName` and also used as the key passed to `m_asOwner.GetModel`, so the model
     * lookups in `GetHTMLForRow` and `GetHTMLForActionBar` depend on this exact string.
     */
    public static final String STR_MVC_CLASS_NAME                      = "LockboxList";
    public static final String HTMLINPUT_ITEM                          = "in_tx_Item";
    /**
     * Used in the `RemoveProperty` script without going through `GetUniqueString`, so the form
     * needs a hidden field with exactly this name.
     */
    public static final String HTMLHIDDEN_LOCKBOXEDITORKEY             = "in_hi_LockboxEditorKey";

    /**
     * Factory method that returns a new, separate view instance each time it is called.
     */
    public Object Create()
    {
        return new LockboxListView();
    }

    /**************************************************************************
     * JAVASCRIPT
     *************************************************************************/
    @Override
    public HTMLScript DisplayJavascript()
    {
        HTMLScript myScript = null;
        // Each section below fills its own builder and appends the result to this one script
        // element, which is returned at the end.
        myScript = new HTMLScript("text/javaScript");

        try
        {
            // The initial capacity of 300 is only a starting size; the builder grows for longer
            // functions.
            XPStringBuilder sb = new XPStringBuilder(300);
            //SORT
            sb.Append("function " + ((IExpListModelRO)m_model).GetUniqueString("SortBy") + "(varColumnID)\n");
            sb.Append("{\n");
            // `SortBy` stores the clicked column in the hidden column field and then posts back
            // with the model's code 34, so the server reads the column from that field.
            sb.Append("  document.mainform." + ((IExpListModelRO)m_model).GetUniqueString("in_hi_ColumnID") + ".value= varColumnID;\n");
            sb.Append("  postToSelf(" + ((IExpListModelRO)m_model).GetUniqueInt(34) + ");\n");
            sb.Append("}\n");
            // Each function string is added as it is finished, so the script holds the functions
            // in the order they are built here.
            myScript.AddInnerHTMLString(sb.ToString());

            //DELETE ROW
            sb = new XPStringBuilder(300);
            // `DeleteRows` posts back with code 31 only when `CountCheckedRows` returns a nonzero
            // count; with nothing ticked it shows message 60 instead and does not post.
            sb.Append("function " + ((IExpListModelRO)m_model).GetUniqueString("DeleteRows") + "()\n");
            sb.Append("{\n");
            sb.Append("  if(0 != " + ((IExpListModelRO)m_model).GetUniqueString("CountCheckedRows") + "()) \n");
            sb.Append("  {\n");
            sb.Append("    postToSelf(" + ((IExpListModelRO)m_model).GetUniqueInt(31) + ");\n");
            sb.Append("  }\n");
            sb.Append("  else\n");
            sb.Append("  {\n");
            // The message is placed inside single quotes in the generated script.
            sb.Append("    alert('" + m_asOwner.GetString(60, "ptmsgs_infrastructure") + "');\n");
            sb.Append("  }\n");
            sb.Append("}\n");
            myScript.AddInnerHTMLString(sb.ToString());

            //COUNT CHECKED ROWS
            sb = new XPStringBuilder(300);
            // `CountCheckedRows` walks every form element and counts the checked ones whose name
            // equals the unique `in_cb_DelRow` name that `GetHTMLForCheckBox` gives each row. For
            // example, with five rows and two ticked it returns 2.
            sb.Append("function " + ((IExpListModelRO)m_model).GetUniqueString("CountCheckedRows") + "()\n");
            sb.Append("{ \n");
            sb.Append("  var frm = document.mainform; \n");
            sb.Append("  var len = frm.elements.length; \n");
            sb.Append("  var nValue = frm." + ((IExpListModelRO)m_model).GetUniqueString("in_cb_CheckAll") + ".checked; \n");
            sb.Append("  var i = 0; \n");
            sb.Append("  var nTotal = 0; \n");
            sb.Append("  \n");
            sb.Append("  for(i=0 ; i<len ; i++) \n");
            sb.Append("  { \n");
            sb.Append("    if (frm.elements[i].name == '" + ((IExpListModelRO)m_model).GetUniqueString("in_cb_DelRow") + "') \n");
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

            //CHECK ROWS
            sb = new XPStringBuilder(300);
            // `CheckRows` copies the checked state of the check-all box onto every row checkbox,
            // so one click ticks or clears them all.
            sb.Append("function " + ((IExpListModelRO)m_model).GetUniqueString("CheckRows") + "()\n");
            sb.Append("{ \n");
            sb.Append("  var frm = document.mainform; \n");
            sb.Append("  var len = frm.elements.length; \n");
            sb.Append("  var nValue = frm." + ((IExpListModelRO)m_model).GetUniqueString("in_cb_CheckAll") + ".checked; \n");
            sb.Append("  var i = 0; \n");
            sb.Append("  \n");
            sb.Append("  for(i=0 ; i<len ; i++) \n");
            sb.Append("  { \n");
            sb.Append("    if (frm.elements[i].name == '" + ((IExpListModelRO)m_model).GetUniqueString("in_cb_DelRow") + "') \n");
            sb.Append("    { \n");
            sb.Append("       frm.elements[i].checked = nValue;\n");
            sb.Append("    } \n");
            sb.Append("  } \n");
            sb.Append("}\n");
            
            //NEW LOCKBOX
            sb.Append("function CreateLockbox()\n");
            sb.Append("{\n");
            // The URL is resolved on the server at render time and embedded as a literal. The
            // fixed window name makes repeated clicks reuse the same popup window.
            sb.Append("    window.open('").Append(((ILockboxListModelRO)m_model).GetASURLToLockbox(null).GetURLAsString()).Append("', 'PopUpCreateMode', 'location=no,menubar=no,height=600,width=800, scrollbars=yes, resizable=yes');\n");
            sb.Append("}\n");
            
            //EDIT PROPERTY
            sb.Append("function EditProperty(varSubSpaceURL,varSubSpaceKey)\n");
            sb.Append("{\n");
            // Adding the key to the window name gives each property its own popup instead of
            // reusing a single window.
            sb.Append("    window.open(varSubSpaceURL, 'PopUpEditMode' + varSubSpaceKey, 'location=no,menubar=no,height=400,width=800');\n");
            sb.Append("}\n");
            
            //EDIT OBJECT
            sb.Append(" function " + ((ILockboxListModelRO)m_model).GetUniqueString("EditObject") + "(varURL)");
            sb.Append(" {");
            sb.Append("    window.open(varURL,'PopUpEditMode','location=no,menubar=no,height=600,width=800, scrollbars=yes, resizable=yes');\n");
            sb.Append(" }");
                                    
            //REMOVE PROPERTY
            sb.Append("function RemoveProperty(varSubSpaceKey)\n");
            sb.Append("{\n");
            // The key goes into the hidden editor-key field so the post-back with the literal code
            // 10 can tell the server which entry to remove.
            sb.Append("  document.mainform." + HTMLHIDDEN_LOCKBOXEDITORKEY + ".value= varSubSpaceKey;\n");
            sb.Append("  postToSelf(10);\n");
            sb.Append("}\n");            
           
            // All the functions built up since `CheckRows` are added here in one call.
            myScript.AddInnerHTMLString(sb.ToString());

            //MOVE ROW DOWN/UP
            if(((IExpListModelRO)m_model).GetEnableMoveRowActions())
            {
                // `MoveRow` is emitted only when the model enables move actions. It records the
                // row index and move action in hidden fields, then posts with code 33, which is
                // passed as a quoted string unlike the other post-backs.
                sb = new XPStringBuilder(300);
                sb.Append("function " + ((IExpListModelRO)m_model).GetUniqueString("MoveRow") + "(varMoveAction, varRowIndex)\n");
                sb.Append("{\n");
                sb.Append("  document.mainform." + ((IExpListModelRO)m_model).GetUniqueString("in_hi_RowIndex") + ".value= varRowIndex;\n");
                sb.Append("  document.mainform." + ((IExpListModelRO)m_model).GetUniqueString("in_hi_MoveAction") + ".value= varMoveAction;\n");
                sb
                    .Append("  postToSelf('" + ((IExpListModelRO)m_model).GetUniqueInt(33)
                        + "');\n");
                sb.Append("}\n");
                myScript.AddInnerHTMLString(sb.ToString());
            }

            // `CheckEmptyList` is generated only when the model supplies an alert message; a null
            // message leaves the function out of the script.
            String sEmptyListAlert = ((IExpListModelRO)m_model).GetAlertMessageForEmptyList();
            if(null != sEmptyListAlert)
            {
                // Handle model where list can be empty
                sb = new XPStringBuilder(300);
                sb.Append("function " + ((IExpListModelRO)m_model).GetUniqueString("CheckEmptyList") + "()\n");
                sb.Append("{\n");
                sb.Append("  \n");
                // The choice is made on the server from the item count at render time. With zero
                // items the function alerts and returns false, otherwise it returns true, and
                // client-side changes do not alter it.
                if(0 == ((IExpListModelRO)m_model).GetReadOnlyItems().GetCount())
                {
                    // The alert text is placed inside double quotes in the generated script.
                    sb.Append("  alert(\"" + sEmptyListAlert + "\"); \n");
                    sb.Append("  return false;\n");
                }
                else
                {
                    sb.Append("  return true;\n");
                }
                sb.Append("}\n");
                myScript.AddInnerHTMLString(sb.ToString());
            }

            return myScript;
        }
        catch(Exception e)
        {
            // The following error occured when trying to display the JavaScript
            log.Error(e, "LockboxList::DisplayJavascript The following error occured when trying to display the JavaScript: " +e.getMessage());
            // The failure was logged above with its cause, and it is rethrown wrapped with catalog
            // message 53.
            throw new XPException(m_asOwner.GetString(53, "ptmsgs_infrastructure"), e);
        }
    } // DisplayJavascript

    

    /**************************************************************************
     * HTML TABLE CELL GET METHODS
     *************************************************************************/

    public HTMLElement GetHTMLForRow(IPTGrowableSortedArrayWrapperRO _saData, int _nRowIndex)
    {
        try
        {
            // Each row yields a collection of two cells: an icon cell, then a name and description
            // cell.
            HTMLElementCollection result = new HTMLElementCollection();
            HTMLTableCell myCell = new HTMLTableCell();
            result.AddInnerHTMLElement(myCell);
            
            myCell.SetHeight("30");

            myCell.SetHeight("20");
            myCell.SetStyleClass(PTStyleClass.LIST_TEXT);
            myCell.SetNoWrap(true);
            myCell.AddInnerHTMLString("&nbsp;");

            // Column 1 of the row data holds the lockbox ID, which is converted to an int for the
            // edit URL; columns 2 and 3 are cast directly to String.
            Object oID = _saData.GetItem(_nRowIndex, 1);
            int nLockboxID = XPConvert.ToInteger(oID);
            LockboxListModel mainLockboxListModel = (LockboxListModel) m_asOwner.GetModel(STR_MVC_CLASS_NAME);

            PTImageType imgRowIcon = ((ILockboxListModelRO)m_model).GetRowIcon();
            // The row icon is optional, and with no icon the first cell holds only a space.
            if(null != imgRowIcon)
            {
                myCell.AddInnerHTMLElement(GetHTMLForIcon(imgRowIcon));
                myCell.AddInnerHTMLString("&nbsp;");
            }

            myCell = new HTMLTableCell();
            result.AddInnerHTMLElement(myCell);
            // A width of 100% makes this cell take the remaining row width.
            myCell.SetWidth("100%");
            myCell.SetHeight("30");
            myCell.SetStyleClass(PTStyleClass.LIST_TEXT);
            String strLockboxName = (String) _saData.GetItem(_nRowIndex, 2);
            String strLockboxDesc = (String) _saData.GetItem(_nRowIndex, 3);            
            myCell.AddInnerHTMLString("&nbsp;");            
            ASURL myURL = ((ILockboxListModelRO)m_model).GetEditObjectURL(nLockboxID, strLockboxName, strLockboxDesc, _nRowIndex);
            HTMLAnchor myAnchor = new HTMLAnchor("#");
            // The onclick calls the generated `EditObject` function with the edit URL and the row
            // index. `return false` stops the browser from following the "#" link.
            myAnchor.SetOnClick(((ILockboxListModelRO)m_model).GetUniqueString("EditObject") + "('" + myURL.GetURLAsString() + "','" + _nRowIndex + "'); return false;");
            // The name and description are HTML-encoded before being written into the cell.
            myAnchor.AddInnerHTMLString(XPHttpUtility.HtmlEncode(strLockboxName));
            myCell.AddInnerHTMLElement(myAnchor);
            myCell.AddInnerHTMLString("<br>");
            myCell.AddInnerHTMLString("&nbsp;");
            myCell.AddInnerHTMLString(XPHttpUtility.HtmlEncode(strLockboxDesc));

            return result;
        }
        catch(HTMLException e)
        {
            //An HTML issue occurred in LockboxListView
            log.Error(e, "LockboxList::" + e.GetMessage());
        }
        catch(Exception e)
        {
            //An issue occurred in LockboxListView
            log.Error("LockboxList::" + e.getMessage());
        }
        // Reached only after an exception was caught and logged, so the caller receives null
        // instead of row HTML.
        return null;
    }
    
    
    @Override
    protected HTMLTableCell GetHTMLForCheckBox(int _nRowIndex)
    {
        // Builds the checkbox cell shown at the start of each row.
        HTMLTableCell myCell = new HTMLTableCell();
        myCell.SetHeight("30");
        myCell.SetAlign("center");
        myCell.SetVAlign("middle");
        myCell.SetStyleClass(PTStyleClass.LIST_TEXT);

        // 2 is the checkbox input type
        HTMLInput myInput = new HTMLInput(HTMLInputTypes.CHECKBOX_TYPE, ((IExpListModelRO)m_model).GetUniqueString("in_cb_DelRow"), ((IExpListModelRO)m_model).GetDeleteIconAlt());
        myInput.SetStyleClass(PTStyleClass.FORM_CHECKBOX_TEXT);
        // All row checkboxes share one unique name and differ only by value, the row index, so the
        // scripts find them by name and the server can tell which rows were ticked.
        myInput.SetValue(XPConvert.ToString(_nRowIndex));
        myCell.AddInnerHTMLElement(myInput);

        return myCell;
    }


    public String GetName()
    {
        return STR_MVC_CLASS_NAME;
    }

    protected HTMLTable GetHTMLBelowActionBar()
    {
        // Nothing is rendered below the action bar.
        return null;
    }

    protected HTMLTable GetHTMLForActionBar()
    {
        try
        {
            // Builds the action bar as a one-row table whose contents depend on the user's rights.
            HTMLTable myTable = new HTMLTable();
            myTable.SetBorder("0");
            myTable.SetCellPadding("0");
            myTable.SetCellSpacing("0");

            LockboxListModel mainActivityRightsListModel = (LockboxListModel) m_asOwner.GetModel(STR_MVC_CLASS_NAME);
            mainActivityRightsListModel.GetItems();

            boolean bCreateRight = false;
            // Only an administrator gets the add and delete actions; any other user sees message
            // 2906 in their place.
            bCreateRight = ((IPTSession)m_asOwner.GetUserSession()).GetSessionInfo().CheckCurrentUserIsAdmin();
                                                           
            HTMLTableRow myRow = new HTMLTableRow();            
            myTable.AddInnerHTMLElement(myRow);
            myRow.SetStyleClass(PTStyleClass.ACTIONBAR_OBJECT_BG);

            //overall left side cell
            myRow.AddInnerHTMLElement(GetHTMLForEmptyCellInActionBar());

            if(bCreateRight)
            {
                myRow.AddInnerHTMLElement(GetHTMLForAddAction());

                myRow.AddInnerHTMLElement(GetHTMLForEmptyCellInActionBar());

                // The delete action appears only when the list has at least one item.
                if(0 != ((IExpListModelRO)m_model).GetReadOnlyItems().GetCount())
                {
                    myRow.AddInnerHTMLElement(GetHTMLForDeleteAction());
                }
                // Further actions are added through `AddHTMLToActionBar` after the add and delete
                // actions.
                this.AddHTMLToActionBar(myRow);

                HTMLTableCell myCell = new HTMLTableCell();
                myRow.AddInnerHTMLElement(myCell);
                // This full-width filler cell pushes the action buttons to the left.
                myCell.SetWidth("100%");
                myCell.SetHeight("25");
                myCell.AddInnerHTMLString("&nbsp;");

                return myTable;
            }
            else //// USER DOES NOT HAVE CORRECT RIGHTS
            {
                // empty cell
                HTMLTableCell myCell = new HTMLTableCell();
                myRow.AddInnerHTMLElement(myCell);
                myCell.SetHeight("25");
                myCell.AddInnerHTMLString("&nbsp;");

                // You have no rights to edit
                myCell = new HTMLTableCell();
                myCell.SetWidth("100%");
                myCell.SetHeight("25");
                myRow.AddInnerHTMLElement(myCell);
                myCell.SetStyleClass(PTStyleClass.LIST_TEXT);
                // Text of the no-rights message, taken from the portal admin catalog.
                myCell.AddInnerHTMLString(m_asOwner.GetString(2906, 
                                                              "ptmsgs_portaladminmsgs"));                
                return myTable;
            }
        }
        catch(HTMLException e)
        {
            //An HTML issue occurred in LockboxListView
            log.Error(e, "LockboxList::" + e.GetMessage());
        }
        catch(Exception e)
        {
            //An issue occurred in LockboxListView
            log.Error("LockboxList::" + e.getMessage());
        }
        // Reached only after a logged exception, so the caller receives null in place of the
        // action bar.
        return null;
    }

    protected HTMLTableCell GetHTMLForAddAction()
    {
        try
        {
            HTMLTableCell myCell = new HTMLTableCell();
            myCell.SetHeight("25");
            myCell.SetStyleClass(PTStyleClass.ACTIONBAR_OBJECT_BTN);
            myCell.SetNoWrap(true);
             
            myCell.AddInnerHTMLString("&nbsp;");
             
            // The add icon and the lockbox icon sit inside a single anchor, so clicking either
            // one, or the label, calls `CreateLockbox`, which `DisplayJavascript` defines.
            PTConstruct myConstruct = UIConstructFactory.GetConstruct(PTImageType.ACTION_ADD, true, m_asOwner);
            HTMLImg myAddIcon = (HTMLImg) myConstruct.GetHTMLElement();
            myAddIcon.SetAlt("");
            myAddIcon.SetAlign("absmiddle");
             
            myConstruct = UIConstructFactory.GetConstruct(PTImageType.ICON_LOCKBOX, true, m_asOwner);
            HTMLImg myImage = (HTMLImg) myConstruct.GetHTMLElement();
            myImage.SetAlt("");
            myImage.SetAlign("absmiddle");
             
            HTMLAnchor myAnchor = new HTMLAnchor("#");
            myAnchor.SetOnClick("CreateLockbox(); return false;");
             
            myAnchor.AddInnerHTMLElement(myAddIcon);
            myAnchor.AddInnerHTMLElement(myImage);
             
            HTMLSpan mySpan = new HTMLSpan();
            myAnchor.AddInnerHTMLElement(mySpan);
            mySpan.SetStyleClass(PTStyleClass.ACTIONBAR_TEXT);
            // The label comes from the model, and the two trailing spaces pad it from the edge of
            // the cell.
            mySpan.AddInnerHTMLString(((IExpListModelRO)m_model).GetAddLabel());
            mySpan.AddInnerHTMLString("&nbsp;");
            mySpan.AddInnerHTMLString("&nbsp;");
            myCell.AddInnerHTMLElement(myAnchor);
             
            myCell.AddInnerHTMLString("&nbsp;");
             
            return myCell;
        }
        catch(HTMLException e)
        {
            //An HTML issue occurred in LockboxListView
            log.Error(e, "LockboxList::" + e.GetMessage());
        }
        catch(Exception e)
        {
            //An issue occurred in LockboxListView
            log.Error("LockboxList::" + e.getMessage());
        }
        return null;
    }

    

    /**************************************************************************
     * HTML ELEMENT GET METHODS
     *************************************************************************/

    
    protected HTMLImg GetHTMLForIcon(PTImageType _imgRowIcon)
    {
        // The icon is built from the given image type, with an empty alt text and absmiddle
        // alignment so it lines up with the text beside it.
        PTConstruct myConstruct = UIConstructFactory.GetConstruct(_imgRowIcon, true, m_asOwner);
        HTMLImg myImage = (HTMLImg) myConstruct.GetHTMLElement();
        myImage.SetAlt("");
        myImage.SetAlign("absmiddle");
             
        return myImage;
    }


    

}
