/*
 * Renders the group editor's list of chosen activity rights, and the controls and script that open
 * a tree window for picking more. GetHTMLForAddAction emits a link that calls a generated OpenTree
 * function, passing a hidden input that holds the tree space ID. DisplayJavascript defines that
 * function and the OnReturnFromTree callback, which the tree fires on submit and which posts back
 * to this page. Every script, form and input name is scoped through the model's GetUniqueString,
 * so the add link, the generated functions and the hidden input must all build their names the
 * same way.
 */
package com.lansadex.portalpages.admin.editors.group;

import com.lansadex.openfoundation.util.XPConvert;
import com.lansadex.openfoundation.util.XPStringBuilder;
import com.lansadex.openfoundation.web.XPHttpUtility;
import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.uiinfrastructure.activityspace.ASURL;
import com.lansadex.uiinfrastructure.arraywrapper.IPTGrowableSortedArrayWrapperRO;
import com.lansadex.uiinfrastructure.expandablelist.ExpListView;
import com.lansadex.uiinfrastructure.expandablelist.IExpListModelRO;
import com.lansadex.uiinfrastructure.htmlconstructs.UIConstructFactory;
import com.lansadex.uiinfrastructure.tree.TreeConstants;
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

public class SelectActivityRightsView extends ExpListView
{
    private static OpenLogger log = OpenLogService.GetLogger(OpenLogService.GetComponent("Portal_Admin"), "com.lansadex.portalpages.admin.editors.group.SelectActivityRightsView");
    public final static String STR_MVC_CLASS_NAME = "SelectActivityRights";
    /**
     * Base name of the hidden input that holds the tree space ID. DisplayJavascript passes the
     * same text as a literal rather than through this constant, so the two must stay equal.
     */
    public final static String HTMLINPUT_TREEASID = "in_hi_TreeSpaceID";

    public SelectActivityRightsView()
    {
    }

    /**
     * Returns a fresh, unconfigured view rather than this instance.
     */
    public Object Create()
    {
        return new SelectActivityRightsView();
    }

    /**
     * Extends the superclass script with two generated functions. If building them throws, the
     * returned script still holds the superclass part and anything added before the failure.
     */
    public HTMLScript DisplayJavascript()
    {
        HTMLScript myScript = super.DisplayJavascript();

        // The tree for the first opening gets a new space under a sub-space key from the model. It
        // is given the form name, the unique names of the hidden input and the submit callback,
        // the model's object class IDs and its selected items.
        ASURL myNewTree = new ASURL(m_asOwner);
        myNewTree.SetLinkCreateNewSpace("ActivityRightsTree", m_asOwner);
        myNewTree.SetSubSpaceKey(((ISelectActivityRightsModelRO)m_model).GetUniqueString("SelectActivityRightsTree"));
        myNewTree.SetControl("ActivityRightsStartTree");
        myNewTree.AddControlArgument("Multi", XPConvert.ToString(true));
        myNewTree.AddControlArgument("SelectMd", XPConvert.ToString(2));
        myNewTree.AddControlArgument("SubmitMd", XPConvert.ToString(1));
        myNewTree.AddControlArgument("Form", "mainform");
        myNewTree.AddControlArgument("Input", ((ISelectActivityRightsModelRO)m_model).GetUniqueString("in_hi_TreeSpaceID"));
        myNewTree.AddControlArgument("Submit", ((ISelectActivityRightsModelRO)m_model).GetUniqueString("OnReturnFromTree"));
        myNewTree.AddControlArgument("Class", ((ISelectActivityRightsModelRO)m_model).GetObjectClassIDs());
        myNewTree.AddControlArgument("ShowRoot", XPConvert.ToString(false));
        myNewTree.AddControlArgument("Select", ((ISelectActivityRightsModelRO)m_model).GetSelectedItems());
        myNewTree.AddControlArgument("Title", m_asOwner.GetString(425, "ptmsgs_portaladminmsgs"));
        myNewTree.AddControlArgument("SubTitle", m_asOwner.GetString(1832, "ptmsgs_portaladminmsgs"));

        // Builds only the link that creates the space, with no control or arguments. The script
        // appends the stored space ID at run time, so a later click reopens the existing tree
        // space.
        ASURL myOldTree = new ASURL(m_asOwner);
        myOldTree.SetLinkCreateNewSpace("ActivityRightsTree", m_asOwner);

        try
        {
            XPStringBuilder sb = new XPStringBuilder(200);
            sb.Append("function " + ((ISelectActivityRightsModelRO) m_model).GetUniqueString("OpenTree") + "(myInput)\n");
            sb.Append("{\n");
            // An empty hidden input means no tree space exists yet. For example, with an input
            // value of 42 the second branch opens the old URL plus "&spaceID=42". Both branches
            // use the window name '_blank3', so repeated clicks reuse one browser window instead
            // of stacking new ones.
            sb.Append("  if (myInput.value == '') {\n");
            sb.Append("    window.open('").Append(myNewTree.GetURLAsString()).Append("', '_blank3', '").Append(TreeConstants.GetJavascriptTreeWindowAttributes()).Append("');\n");
            sb.Append("  } else {\n");            
            sb.Append("    window.open('").Append(myOldTree.GetURLAsString()).Append("&").Append("spaceID").Append("=' + myInput.value").Append(", '_blank3', '").Append(TreeConstants.GetJavascriptTreeWindowAttributes()).Append("');\n");
            sb.Append("  }\n");            
            sb.Append("}\n");

            myScript.AddInnerHTMLString(sb.ToString());

            sb = new XPStringBuilder(200);
            sb.Append(" function " + ((ISelectActivityRightsModelRO) m_model).GetUniqueString("OnReturnFromTree") + "()");
            sb.Append(" {");
            // The value passed to postToSelf comes from the model's GetUniqueInt(30) and is
            // emitted as a quoted string.
            sb.Append(" \tpostToSelf('" + ((ISelectActivityRightsModelRO) m_model).GetUniqueInt(30) + "');");
            sb.Append(" }");
            myScript.AddInnerHTMLString(sb.ToString());
        }
        catch(HTMLException he)
        {
            log.Error(he, "SelectActivityRightsView::DisplayJavascript The following error occured when trying to display the JavaScript: " + he.getMessage());
        }
        return myScript;
    }

    /**
     * Builds a single cell: padding, the model's row icon when it has one, and the encoded name.
     * When the model enables them, the superclass's move-row actions for the same index follow in
     * the returned collection.
     */
    public HTMLElement GetHTMLForRow(IPTGrowableSortedArrayWrapperRO _saData, int _nRowIndex)
    {
        HTMLElementCollection result = new HTMLElementCollection();
        HTMLTableCell myCell = new HTMLTableCell();
        result.AddInnerHTMLElement(myCell);
        myCell.SetWidth("100%");
        myCell.SetHeight("30");
        myCell.SetStyleClass(PTStyleClass.LIST_TEXT);
        myCell.SetNoWrap(true);
        myCell.AddInnerHTMLString("&nbsp;");
        PTImageType imgRowIcon = ((ISelectActivityRightsModelRO) m_model).GetRowIcon();
        if (null != imgRowIcon)
        {
            myCell.AddInnerHTMLElement(GetIcon(imgRowIcon));
            myCell.AddInnerHTMLString("&nbsp;");
        }

        // column 3 holds the activity's display name
        Object oListName = _saData.GetItem(_nRowIndex, 3);
        myCell.AddInnerHTMLString("&nbsp;");
        // The cast assumes column 3 holds a String. Encoding keeps names that contain characters
        // such as < or & from being read as markup.
        myCell.AddInnerHTMLString(XPHttpUtility.HtmlEncode((String) oListName));

        if (((ISelectActivityRightsModelRO) m_model).GetEnableMoveRowActions())
        {
            result.AddInnerHTMLElement(super.GetHTMLForMoveRowActions(_nRowIndex));
        }

        return result;
    }

    public String GetName()
    {
        return STR_MVC_CLASS_NAME;
    }

    /* (non-Javadoc)
     * @see com.lansadex.uiinfrastructure.expandablelist.ExpListView#GetHTMLBelowActionBar()
     */
    protected HTMLTable GetHTMLBelowActionBar()
    {
        // The note appears only for inherited rights; a null return means nothing is drawn below
        // the action bar.
        if (((ISelectActivityRightsModelRO)m_model).GetIsInherited())
        {
            HTMLTable myTable = new HTMLTable();
            myTable.SetWidth("100%");
            myTable.SetBorder("0");
            myTable.SetCellPadding("5");
            myTable.SetCellSpacing("0");

            HTMLTableRow myRow = new HTMLTableRow();
            myTable.AddInnerHTMLElement(myRow);

            myTable.AddInnerHTMLElement(myRow);
            myRow = new HTMLTableRow();
            myTable.AddInnerHTMLElement(myRow);
            myRow.SetStyleClass(PTStyleClass.OBJECT_CONTENT_BG);
            HTMLTableCell myCell = new HTMLTableCell();
            myRow.AddInnerHTMLElement(myCell);
            myCell.SetWidth("100%");

            IPTGrowableSortedArrayWrapperRO saData = ((IExpListModelRO) m_model).GetReadOnlyItems();
            // The message depends only on whether the read-only item list is empty: 2167 when it
            // has zero items, 2166 otherwise.
            if (0 == saData.GetCount())
            {
                myCell.SetStyleClass(PTStyleClass.OBJECT_TEXT);
                myCell.AddInnerHTMLString(m_asOwner.GetString(2167,"ptmsgs_portaladminmsgs"));
            }
            else
            {
                myCell.SetStyleClass(PTStyleClass.OBJECT_TEXT);
                myCell.AddInnerHTMLString(m_asOwner.GetString(2166,"ptmsgs_portaladminmsgs"));
            }
            return myTable;
        }
        else
        {
            return null;
        }
    }

    /* (non-Javadoc)
     * @see com.lansadex.uiinfrastructure.expandablelist.ExpListView#GetHTMLForAddAction()
     */
    protected HTMLTableCell GetHTMLForAddAction()
    {
        // Builds the action-bar cell. It holds a link carrying the generic add icon, the model's
        // own add icon and its label, followed by the hidden tree-space input that the link's
        // script reads.
        HTMLTableCell myCell = new HTMLTableCell();
        myCell.SetHeight("25");
        myCell.SetStyleClass(PTStyleClass.ACTIONBAR_OBJECT_BTN);
        myCell.SetNoWrap(true);
        myCell.AddInnerHTMLString("&nbsp;");

        PTConstruct myConstruct = UIConstructFactory.GetConstruct(PTImageType.ACTION_ADD, true, m_asOwner);
        HTMLImg myAddIcon = (HTMLImg) myConstruct.GetHTMLElement();
        myAddIcon.SetAlt("");
        myAddIcon.SetAlign("absmiddle");

        myConstruct = UIConstructFactory.GetConstruct(((ISelectActivityRightsModelRO) m_model).GetAddIcon(), true, m_asOwner);
        HTMLImg myImage = (HTMLImg) myConstruct.GetHTMLElement();
        myImage.SetAlt("");
        myImage.SetAlign("absmiddle");
        

        HTMLAnchor myAnchor = new HTMLAnchor("#");
        // Produces, for example, OpenTree_x(document.mainform.in_hi_TreeSpaceID_x); return false;,
        // where _x stands for whatever GetUniqueString adds. The form name must match the "Form"
        // argument given to the tree. Returning false stops the browser from following the "#"
        // href.
        myAnchor.SetOnClick(((ISelectActivityRightsModelRO) m_model).GetUniqueString("OpenTree") + "(document." + "mainform" + "." + ((ISelectActivityRightsModelRO) m_model).GetUniqueString("in_hi_TreeSpaceID") + "); return false;");
        myAnchor.AddInnerHTMLElement(myAddIcon);
        myAnchor.AddInnerHTMLElement(myImage);

        HTMLSpan mySpan = new HTMLSpan();
        myAnchor.AddInnerHTMLElement(mySpan);
        mySpan.SetStyleClass(PTStyleClass.ACTIONBAR_TEXT);
        mySpan.AddInnerHTMLString(((ISelectActivityRightsModelRO) m_model).GetAddLabel());
        mySpan.AddInnerHTMLString("&nbsp;");
        mySpan.AddInnerHTMLString("&nbsp;");
        myCell.AddInnerHTMLElement(myAnchor);
        myCell.AddInnerHTMLString("&nbsp;");

        // type 4 is a hidden input
        HTMLInput myInput = new HTMLInput(HTMLInputTypes.HIDDEN_TYPE, ((ISelectActivityRightsModelRO)m_model).GetUniqueString(HTMLINPUT_TREEASID), "");
        myCell.AddInnerHTMLElement(myInput);
        // The value comes from the model's tree space ID, so an empty value makes OpenTree create
        // a new tree space. A non-empty value makes it reopen that space.
        myInput.SetValue(((ISelectActivityRightsModelRO) m_model).GetTreeSpaceID());
    
        return myCell;
    }
    
    /**
     * Wraps the factory construct for the given image type as an img with empty alt text, aligned
     * to sit in line with the row text.
     */
    protected HTMLImg GetIcon(PTImageType _imgRowIcon)
    {
        PTConstruct myConstruct = UIConstructFactory.GetConstruct(_imgRowIcon, true, m_asOwner);
        HTMLImg myImage = (HTMLImg) myConstruct.GetHTMLElement();
        myImage.SetAlt("");
        myImage.SetAlign("absmiddle");

        return myImage;
    }    
}
