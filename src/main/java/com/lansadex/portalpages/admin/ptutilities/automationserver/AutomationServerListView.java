/*
 * Renders the admin list of automation servers as HTML table cells and emits the client-side
 * JavaScript those cells call, building on ExpListView and reading all data through m_model and
 * m_asOwner. DisplayJavascript defines the script functions under names taken from the model's
 * GetUniqueString. The anchors built by GetHTMLForRow and GetHTMLForAddAction call those same
 * names, so the script and the markup have to be rendered from the same model. Sorting, deleting
 * and moving rows post the page back with ids supplied by the model, while adding and editing open
 * popup windows.
 */
package com.lansadex.portalpages.admin.ptutilities.automationserver;

import com.lansadex.openfoundation.util.XPConvert;
import com.lansadex.openfoundation.util.XPDateFormat;
import com.lansadex.openfoundation.util.XPDateTime;
import com.lansadex.openfoundation.util.XPException;
import com.lansadex.openfoundation.util.XPStringBuilder;
import com.lansadex.openfoundation.web.XPHttpUtility;
import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.portaluiinfrastructure.login.PTPersonalSettingsHelper;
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

public class AutomationServerListView extends ExpListView
{

    /**
     * Shared by every catch block below, which log under this component and class name.
     */
    private static OpenLogger log = OpenLogService.GetLogger(OpenLogService.GetComponent("Portal_Admin"), "com.lansadex.portalpages.admin.ptutilities.automationserver.AutomationServerListView");
    /**
     * Same literal that GetName returns.
     */
    public static final String STR_MVC_CLASS_NAME = "AutomationServerList";
    public static final String HTMLINPUT_ITEM = "in_tx_Item";
    /**
     * RemoveProperty in the emitted script writes to a hidden field with exactly this name, used
     * directly rather than through GetUniqueString.
     */
    public static final String HTMLHIDDEN_PROPEDITORKEY = "in_hi_PropEditorKey";
    /**
     * Base name passed to GetUniqueString both when the script function is defined and when each
     * row's onclick calls it, so the two always match.
     */
    public static final String JAVASCRIPT_EDITOBJECT = "EditObject";

    public AutomationServerListView()
    {
    }

    /**
     * Returns a new instance; nothing from this view's model or owner is carried over.
     */
    public Object Create()
    {
        return new AutomationServerListView();
    }

    public HTMLScript DisplayJavascript()
    {
        HTMLScript myScript = null;
        myScript = new HTMLScript("text/javaScript");
        // Cached-space link to the AutomationServerPopUp page with the AutomationServerRepost
        // control; its URL string is embedded in OpenPopUp further down.
        ASURL myPopUp = new ASURL(m_asOwner);
        myPopUp.SetLinkGetCachedSpace(m_asOwner);
        myPopUp.SetDisplayPage("AutomationServerPopUp");
        myPopUp.SetControl("AutomationServerRepost");
        try
        {
            XPStringBuilder sb = new XPStringBuilder(300);
            // SortBy stores the clicked column id in the model's unique ColumnID hidden field,
            // then posts back with the id the model returns for 34.
            sb.Append("function " + ((IExpListModelRO)m_model).GetUniqueString("SortBy") + "(varColumnID)\n");
            sb.Append("{\n");
            sb.Append("  document.mainform." + ((IExpListModelRO)m_model).GetUniqueString("in_hi_ColumnID") + ".value= varColumnID;\n");
            sb.Append("  postToSelf(" + ((IExpListModelRO)m_model).GetUniqueInt(34) + ");\n");
            sb.Append("}\n");
            myScript.AddInnerHTMLString(sb.ToString());
            sb = new XPStringBuilder(300);
            // DeleteRows calls CountCheckedRows only when clicked, by which time the whole script
            // has loaded. With zero checked rows it shows an alert instead of posting back.
            sb.Append("function " + ((IExpListModelRO)m_model).GetUniqueString("DeleteRows") + "()\n");
            sb.Append("{\n");
            sb.Append("  if(0 != " + ((IExpListModelRO)m_model).GetUniqueString("CountCheckedRows") + "()) \n");
            sb.Append("  {\n");
            sb.Append("    postToSelf(" + ((IExpListModelRO)m_model).GetUniqueInt(31) + ");\n");
            sb.Append("  }\n");
            sb.Append("  else\n");
            sb.Append("  {\n");
            // The alert text is looked up on the server once, when the script is rendered.
            sb.Append("    alert('" + m_asOwner.GetString(60, "ptmsgs_infrastructure") + "');\n");
            sb.Append("  }\n");
            sb.Append("}\n");
            myScript.AddInnerHTMLString(sb.ToString());
            sb = new XPStringBuilder(300);
            // Counts the form elements whose name equals the unique delete-checkbox name and that
            // are checked; for example, five row checkboxes with two ticked return 2.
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
            sb = new XPStringBuilder(300);
            // CheckRows copies the check-all box's checked state onto every row checkbox, ticking
            // or clearing them all together.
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
            // Opens the add popup in a window with a fixed name, so a second click reuses the same
            // window instead of opening another.
            sb.Append("function OpenPopUp()\n");
            sb.Append("{\n");
            sb.Append("    window.open('").Append(myPopUp.GetURLAsString()).Append("', '_blank3', 'location=no,menubar=no,height=180,width=400');\n");
            sb.Append("}\n");
            sb.Append("function EditProperty(varSubSpaceURL,varSubSpaceKey)\n");
            sb.Append("{\n");
            // The window name is suffixed with the key, so each key gets its own window; for
            // example, key 7 opens 'PopUpEditMode7'.
            sb.Append("    window.open(varSubSpaceURL, 'PopUpEditMode' + varSubSpaceKey, 'location=no,menubar=no, scrollbars=yes, height=400,width=800');\n");
            sb.Append("}\n");
            // Row anchors pass the edit URL and the row index, giving each row its own popup
            // window, named PopUpEditMode followed by the index.
            sb.Append(" function " + ((IAutomationServerListModelRO)m_model).GetUniqueString("EditObject") + "(varURL,varIndex)");
            sb.Append(" {");
            sb.Append("    window.open(varURL,'PopUpEditMode' + varIndex,'location=no,menubar=no, scrollbars=yes, height=600,width=800');\n");
            sb.Append(" }");
            sb.Append("function RemoveProperty(varSubSpaceKey)\n");
            sb.Append("{\n");
            // The hidden field is addressed by its plain name here, not through GetUniqueString,
            // and the postback id is the literal 10.
            sb.Append("  document.mainform.in_hi_PropEditorKey.value= varSubSpaceKey;\n");
            sb.Append("  postToSelf(10);\n");
            sb.Append("}\n");
            myScript.AddInnerHTMLString(sb.ToString());
            // MoveRow is emitted only when the model enables move actions; it fills the unique
            // RowIndex and MoveAction fields before posting back.
            if(((IExpListModelRO)m_model).GetEnableMoveRowActions())
            {
                sb = new XPStringBuilder(300);
                sb.Append("function " + ((IExpListModelRO)m_model).GetUniqueString("MoveRow") + "(varMoveAction, varRowIndex)\n");
                sb.Append("{\n");
                sb.Append("  document.mainform." + ((IExpListModelRO)m_model).GetUniqueString("in_hi_RowIndex") + ".value= varRowIndex;\n");
                sb.Append("  document.mainform." + ((IExpListModelRO)m_model).GetUniqueString("in_hi_MoveAction") + ".value= varMoveAction;\n");
                sb.Append("  postToSelf('" + ((IExpListModelRO)m_model).GetUniqueInt(33) + "');\n");
                sb.Append("}\n");
                myScript.AddInnerHTMLString(sb.ToString());
            }
            // A null message means no CheckEmptyList function is written at all.
            String sEmptyListAlert = ((IExpListModelRO)m_model).GetAlertMessageForEmptyList();
            if(null != sEmptyListAlert)
            {
                sb = new XPStringBuilder(300);
                sb.Append("function " + ((IExpListModelRO)m_model).GetUniqueString("CheckEmptyList") + "()\n");
                sb.Append("{\n");
                sb.Append("  \n");
                // The function's body is fixed at render time. When the list has no items it
                // alerts and returns false, otherwise it returns true, so adding items only takes
                // effect after the page is rendered again.
                if(0 == ((IExpListModelRO)m_model).GetReadOnlyItems().GetCount())
                {
                    sb.Append("  alert(\"" + sEmptyListAlert + "\"); \n");
                    sb.Append("  return false;\n");
                } else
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
            // Unlike the row and action-bar methods, a failure here is not swallowed: it is logged
            // and rethrown as an XPException carrying a localized message.
            log.Error(e, "ExpListView::DisplayJavascript The following error occured when trying to display the JavaScript: " + e.getMessage());
            throw new XPException(m_asOwner.GetString(53, "ptmsgs_infrastructure"), e);
        }
    }

    /**
     * Builds the four cells for one row: icon, server-name link, status text and last-update time.
     * Any exception is logged and the method returns null instead of the cells.
     */
    public HTMLElement GetHTMLForRow(IPTGrowableSortedArrayWrapperRO _saData, int _nRowIndex)
    {
        try
        {
            HTMLElementCollection result = new HTMLElementCollection();
            HTMLTableCell myCell = new HTMLTableCell();
            result.AddInnerHTMLElement(myCell);
            myCell.SetHeight("30");
            myCell.SetWidth("20");
            myCell.SetStyleClass(PTStyleClass.LIST_TEXT);
            myCell.SetNoWrap(true);
            myCell.SetVAlign("middle");
            // The icon cell is always added, but it stays empty when the model supplies no row
            // icon.
            PTImageType imgRowIcon = ((IAutomationServerListModelRO)m_model).GetRowIcon();
            if(null != imgRowIcon)
                myCell.AddInnerHTMLElement(GetHTMLForIcon(imgRowIcon));
            // The row's data is read by column: 1 is the server name, 3 the status, 4 the
            // last-update time. Column 4 must hold an XPDateTime, or the cast below fails into the
            // catch.
            String strServerName = (String)_saData.GetItem(_nRowIndex, 1);
            int nServerStatus = XPConvert.ToInteger(_saData.GetItem(_nRowIndex, 3));
            // Uses the viewing user's personal date-time setting, so the same row can show
            // different text for different users.
            XPDateFormat xpDateFormat = PTPersonalSettingsHelper.GetPersonalDateTimeFormat(m_asOwner, false);
            XPDateTime dtServerLastUpdate = (XPDateTime)_saData.GetItem(_nRowIndex, 4);
            String strServerLastUpdate = xpDateFormat.Format(dtServerLastUpdate);
            myCell = new HTMLTableCell();
            result.AddInnerHTMLElement(myCell);
            myCell.SetWidth("60%");
            myCell.SetHeight("30");
            myCell.SetStyleClass(PTStyleClass.LIST_TEXT);
            // The leading non-breaking space separates the link from the cell edge.
            myCell.AddInnerHTMLString("&nbsp;");
            ASURL myURL = ((IAutomationServerListModelRO)m_model).GetEditObjectURL(strServerName);
            HTMLAnchor myAnchor = new HTMLAnchor("#");
            myAnchor.SetOnClick(((IAutomationServerListModelRO)m_model).GetUniqueString("EditObject") + "('" + myURL.GetURLAsString() + "','" + _nRowIndex + "'); return false;");
            // The visible server name is HTML-encoded before it is placed in the anchor.
            myAnchor.AddInnerHTMLString(XPHttpUtility.HtmlEncode(strServerName));
            myCell.AddInnerHTMLElement(myAnchor);
            myCell = new HTMLTableCell();
            result.AddInnerHTMLElement(myCell);
            myCell.SetWidth("20%");
            myCell.SetHeight("30");
            myCell.SetStyleClass(PTStyleClass.LIST_TEXT);
            // Status 1 and 0 each get their own message from ptmsgs_portaladminmsgs, and any other
            // value falls through to a third message.
            if(nServerStatus == 1)
                myCell.AddInnerHTMLString(m_asOwner.GetString(1442, "ptmsgs_portaladminmsgs"));
            else
            if(nServerStatus == 0)
                myCell.AddInnerHTMLString(m_asOwner.GetString(1443, "ptmsgs_portaladminmsgs"));
            else
                myCell.AddInnerHTMLString(m_asOwner.GetString(3198, "ptmsgs_portaladminmsgs"));
            myCell = new HTMLTableCell();
            result.AddInnerHTMLElement(myCell);
            myCell.SetWidth("20%");
            myCell.SetHeight("30");
            myCell.SetStyleClass(PTStyleClass.LIST_TEXT);
            myCell.AddInnerHTMLString(strServerLastUpdate);
            return result;
        }
        catch(HTMLException e)
        {
            log.Error("AutomationServerListView::" + e.getMessage());
        }
        catch(Exception e)
        {
            log.Error("AutomationServerListView::" + e.getMessage());
        }
        return null;
    }

    public String GetName()
    {
        return "AutomationServerList";
    }

    /**
     * Contributes no table for the area below the action bar.
     */
    protected HTMLTable GetHTMLBelowActionBar()
    {
        return null;
    }

    /**
     * Lays out the action bar left to right: spacer, add action, spacer, a delete action only when
     * the list has items, then whatever AddHTMLToActionBar appends, and finally a 100%-wide filler
     * cell that pushes the actions to the left. Errors are logged and null is returned.
     */
    protected HTMLTable GetHTMLForActionBar()
    {
        try
        {
            HTMLTable myTable = new HTMLTable();
            myTable.SetBorder("0");
            myTable.SetCellPadding("0");
            myTable.SetCellSpacing("0");
            HTMLTableRow myRow = new HTMLTableRow();
            myTable.AddInnerHTMLElement(myRow);
            myRow.SetStyleClass(PTStyleClass.OBJECT_CONTENT_BG);
            myRow.AddInnerHTMLElement(GetHTMLForEmptyCellInActionBar());
            myRow.AddInnerHTMLElement(GetHTMLForAddAction());
            myRow.AddInnerHTMLElement(GetHTMLForEmptyCellInActionBar());
            // With an empty list the delete action is left out, so DeleteRows cannot be reached
            // from this bar.
            if(0 != ((IExpListModelRO)m_model).GetReadOnlyItems().GetCount())
                myRow.AddInnerHTMLElement(GetHTMLForDeleteAction());
            AddHTMLToActionBar(myRow);
            HTMLTableCell myCell = new HTMLTableCell();
            myRow.AddInnerHTMLElement(myCell);
            myCell.SetWidth("100%");
            myCell.SetHeight("25");
            myCell.AddInnerHTMLString("&nbsp;");
            return myTable;
        }
        catch(HTMLException e)
        {
            log.Error("AutomationServerListView::" + e.getMessage());
        }
        catch(Exception e)
        {
            log.Error("AutomationServerListView::" + e.getMessage());
        }
        return null;
    }

    /**
     * The anchor shows the fixed add-action image, then the model's add icon, then the model's
     * label, and on click it calls OpenPopUp. OpenPopUp exists only in the script from
     * DisplayJavascript, so this cell needs that script on the page.
     */
    protected HTMLTableCell GetHTMLForAddAction()
    {
        try
        {
            HTMLTableCell myCell = new HTMLTableCell();
            myCell.SetHeight("25");
            myCell.SetStyleClass(PTStyleClass.ACTIONBAR_OBJECT_BTN);
            myCell.SetNoWrap(true);
            myCell.AddInnerHTMLString("&nbsp;");
            PTConstruct myConstruct = UIConstructFactory.GetConstruct(PTImageType.ACTION_ADD, true, m_asOwner);
            HTMLImg myAddIcon = (HTMLImg)myConstruct.GetHTMLElement();
            // Alt is set to empty on both images, leaving the span's label as the only text inside
            // the link.
            myAddIcon.SetAlt("");
            myAddIcon.SetAlign("absmiddle");
            myConstruct = UIConstructFactory.GetConstruct(((IExpListModelRO)m_model).GetAddIcon(), true, m_asOwner);
            HTMLImg myImage = (HTMLImg)myConstruct.GetHTMLElement();
            myImage.SetAlt("");
            myImage.SetAlign("absmiddle");
            HTMLAnchor myAnchor = new HTMLAnchor("#");
            myAnchor.SetOnClick("OpenPopUp(); return false;");
            myAnchor.AddInnerHTMLElement(myAddIcon);
            myAnchor.AddInnerHTMLElement(myImage);
            HTMLSpan mySpan = new HTMLSpan();
            myAnchor.AddInnerHTMLElement(mySpan);
            mySpan.SetStyleClass(PTStyleClass.ACTIONBAR_TEXT);
            mySpan.AddInnerHTMLString(((IExpListModelRO)m_model).GetAddLabel());
            // The two non-breaking spaces pad the label from whatever follows it in the bar.
            mySpan.AddInnerHTMLString("&nbsp;");
            mySpan.AddInnerHTMLString("&nbsp;");
            myCell.AddInnerHTMLElement(myAnchor);
            myCell.AddInnerHTMLString("&nbsp;");
            return myCell;
        }
        catch(HTMLException e)
        {
            log.Error("AutomationServerListView::" + e.getMessage());
        }
        catch(Exception e)
        {
            log.Error("AutomationServerListView::" + e.getMessage());
        }
        return null;
    }

    /**
     * Has no catch of its own; failures go to the caller, which in GetHTMLForRow are logged there
     * and turn the whole row into null.
     */
    protected HTMLImg GetHTMLForIcon(PTImageType _imgRowIcon)
    {
        PTConstruct myConstruct = UIConstructFactory.GetConstruct(_imgRowIcon, true, m_asOwner);
        HTMLImg myImage = (HTMLImg)myConstruct.GetHTMLElement();
        myImage.SetAlt("");
        // The absmiddle alignment matches the other icons, so the icon lines up vertically with
        // the text beside it.
        myImage.SetAlign("absmiddle");
        return myImage;
    }
}
