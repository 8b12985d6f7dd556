// Stand-in for the platform's SelectPTObjectView, which is not part of this source: only what the portal pages call.
package com.lansadex.portaluiinfrastructure.expandablelist.selectptobject;

import com.lansadex.openfoundation.util.XPConvert;
import com.lansadex.uiinfrastructure.activityspace.ASURL;
import com.lansadex.uiinfrastructure.arraywrapper.IPTGrowableSortedArrayWrapperRO;
import com.lansadex.uiinfrastructure.expandablelist.ExpListView;
import com.lansadex.uiinfrastructure.htmlconstructs.UIConstructFactory;
import com.lansadex.uiinfrastructure.tree.TreeConstants;
import com.lansadex.xpshared.htmlconstructs.PTImageType;
import com.lansadex.xpshared.htmlconstructs.PTStyleClass;
import com.lansadex.xpshared.htmlelements.HTMLAnchor;
import com.lansadex.xpshared.htmlelements.HTMLElement;
import com.lansadex.xpshared.htmlelements.HTMLElementCollection;
import com.lansadex.xpshared.htmlelements.HTMLImg;
import com.lansadex.xpshared.htmlelements.HTMLInput;
import com.lansadex.xpshared.htmlelements.HTMLScript;
import com.lansadex.xpshared.htmlelements.HTMLSpan;
import com.lansadex.xpshared.htmlelements.HTMLTable;
import com.lansadex.xpshared.htmlelements.HTMLTableCell;
import com.lansadex.xpshared.htmlelements.HTMLTableRow;

/**
 * The view of a list of chosen portal objects. Its add action opens the object tree
 * (OpenTree...) in a pop-up; the tree writes its space ID into the hidden input
 * "in_hi_TreeSpaceID..." and calls OnReturnFromTree..., which posts the list's add action
 * (GetUniqueInt(30)). Rows show the class icon and the name; read-only objects have no check box.
 */
public class SelectPTObjectView extends ExpListView
{
    public static final String STR_MVC_CLASS_NAME = "SelectPTObject";
    public static final String HTMLINPUT_TREEASID = "in_hi_TreeSpaceID";

    protected int m_nLastVisibleRow = -1;

    public Object Create()
    {
        return new SelectPTObjectView();
    }

    public String GetName()
    {
        return STR_MVC_CLASS_NAME;
    }

    protected ISelectPTObjectModelRO GetSelectModel()
    {
        return (ISelectPTObjectModelRO) m_model;
    }

    /** The list, then the hidden input that keeps the tree's space ID. */
    public HTMLElement Display()
    {
        HTMLElementCollection result = new HTMLElementCollection();
        result.AddInnerHTMLElement(super.Display());
        result.AddInnerHTMLElement(new HTMLInput(4, GetSelectModel().GetUniqueString(HTMLINPUT_TREEASID), GetSelectModel().GetTreeSpaceID()));
        return result;
    }

    protected HTMLTableRow GetHTMLForColumnHeaders()
    {
        return GetHTMLForSubHeader();
    }

    /** The header row over the rows. */
    protected HTMLTableRow GetHTMLForSubHeader()
    {
        return super.GetHTMLForColumnHeaders();
    }

    public boolean CheckRowIsVisible(int nRowIndex)
    {
        return nRowIndex >= 0 && nRowIndex < GetSelectModel().GetReadOnlyItems().GetCount();
    }

    protected void SetRowStyle(HTMLTableRow row, int nRowIndex)
    {
        row.SetStyleClass(PTStyleClass.LIST_TEXT);
    }

    protected HTMLTableRow GetHTMLForBottomRow()
    {
        return null;
    }

    protected HTMLTable GetHTMLBelowMainTable()
    {
        return null;
    }

    /** The row shown instead of rows when the list is empty. */
    protected HTMLTableRow GetHTMLForEmptyList()
    {
        HTMLTableRow row = new HTMLTableRow();
        HTMLTableCell cell = new HTMLTableCell();
        cell.SetStyleClass(PTStyleClass.LIST_TEXT);
        String strMessage = GetSelectModel().GetEmptyListMessage();
        cell.AddInnerHTMLEncodedString(null == strMessage ? "" : strMessage);
        row.AddInnerHTMLElement(cell);
        return row;
    }

    public HTMLElement GetHTMLForRow(IPTGrowableSortedArrayWrapperRO saData, int nRowIndex)
    {
        HTMLElementCollection result = new HTMLElementCollection();
        result.AddInnerHTMLElement(GetHTMLForNameColumn(saData, nRowIndex));
        if (GetSelectModel().GetEnableMoveRowActions())
        {
            result.AddInnerHTMLElement(GetHTMLForMoveRowActions(nRowIndex));
        }
        return result;
    }

    /** The row's icon and name (column 3). */
    protected HTMLTableCell GetHTMLForNameColumn(IPTGrowableSortedArrayWrapperRO saData, int nRowIndex)
    {
        HTMLTableCell myCell = new HTMLTableCell();
        myCell.SetWidth("100%");
        myCell.SetHeight("30");
        myCell.SetStyleClass(PTStyleClass.LIST_TEXT);
        myCell.SetNoWrap(true);
        myCell.AddInnerHTMLString("&nbsp;");
        PTImageType imgRowIcon = GetSelectModel().GetRowIcon(nRowIndex);
        if (null != imgRowIcon)
        {
            myCell.AddInnerHTMLElement(GetIcon(imgRowIcon));
            myCell.AddInnerHTMLString("&nbsp;");
        }
        myCell.AddInnerHTMLEncodedString(XPConvert.ToString(saData.GetItem(nRowIndex, SelectPTObjectModel.EXPLIST_COL_NAME)));
        return myCell;
    }

    /** Read-only objects get an empty cell in place of the check box. */
    protected HTMLTableCell GetHTMLForCheckBox(int nRowIndex)
    {
        IPTGrowableSortedArrayWrapperRO saData = GetSelectModel().GetReadOnlyItems();
        if (GetSelectModel().IsObjectReadOnly(XPConvert.ToInteger(saData.GetItem(nRowIndex, SelectPTObjectModel.EXPLIST_COL_CLASSID)), XPConvert.ToInteger(saData.GetItem(nRowIndex, SelectPTObjectModel.EXPLIST_COL_OBJECTID))))
        {
            HTMLTableCell cell = new HTMLTableCell();
            cell.AddInnerHTMLString("&nbsp;");
            return cell;
        }
        return super.GetHTMLForCheckBox(nRowIndex);
    }

    protected HTMLImg GetIcon(PTImageType img)
    {
        HTMLImg image = (HTMLImg) UIConstructFactory.GetConstruct(img, true, m_asOwner).GetHTMLElement();
        image.SetAlt("");
        image.SetAlign("absmiddle");
        return image;
    }

    /** Whether the add action opens the tree (else it adds a row). */
    protected boolean GetAddsFromTree()
    {
        return true;
    }

    /** The add action opens the tree. */
    protected HTMLTableCell GetHTMLForAddAction()
    {
        if (!GetAddsFromTree())
        {
            return super.GetHTMLForAddAction();
        }
        ISelectPTObjectModelRO model = GetSelectModel();
        return GetActionCell(model.GetAddIcon(), model.GetAddLabel(), model.GetUniqueString("OpenTree") + "(document.mainform." + model.GetUniqueString(HTMLINPUT_TREEASID) + "); return false;");
    }

    /** One create action per class that the list may create. */
    protected void AddHTMLToActionBar(HTMLTableRow row)
    {
        ISelectPTObjectModelRO model = GetSelectModel();
        Object[][] arrCreateNewInfo = model.GetCreateNewInfo();
        if (null == arrCreateNewInfo || !(XPConvert.ToBoolean(model.GetTreeMultiSelect()) || 0 == model.GetReadOnlyItems().GetCount()))
        {
            return;
        }
        for (Object[] info : arrCreateNewInfo)
        {
            ASURL myURL = model.GetCreateNewURL(XPConvert.ToInteger(info[0]), (String) info[1]);
            HTMLTableCell cell = new HTMLTableCell();
            cell.SetHeight("25");
            cell.SetNoWrap(true);
            cell.SetStyleClass(PTStyleClass.ACTIONBAR_OBJECT_BTN);
            HTMLAnchor anchor = new HTMLAnchor("#");
            anchor.SetOnClick(model.GetUniqueString("CreateNew") + "('" + myURL.GetURLAsString() + "'); return false;");
            anchor.AddInnerHTMLElement(GetIcon(PTImageType.ACTION_NEW));
            if (info.length > 3 && info[3] instanceof PTImageType)
            {
                anchor.AddInnerHTMLElement(GetIcon((PTImageType) info[3]));
            }
            HTMLSpan span = new HTMLSpan();
            span.SetStyleClass(PTStyleClass.ACTIONBAR_TEXT);
            span.AddInnerHTMLString((info.length > 2 && null != info[2]) ? (String) info[2] : "");
            anchor.AddInnerHTMLElement(span);
            cell.AddInnerHTMLElement(anchor);
            row.AddInnerHTMLElement(cell);
            row.AddInnerHTMLElement(GetHTMLForEmptyCellInActionBar());
        }
    }

    /** The list's script, with the functions that open the tree and take its answer. */
    public HTMLScript DisplayJavascript()
    {
        HTMLScript myScript = super.DisplayJavascript();
        ISelectPTObjectModelRO model = GetSelectModel();

        ASURL myNewTree = new ASURL(m_asOwner);
        myNewTree.SetLinkCreateNewSpace("Tree", m_asOwner);
        myNewTree.SetSubSpaceKey(model.GetTreeSubSpaceKey());
        myNewTree.SetControl("StartTree");
        myNewTree.AddControlArgument("RootID", XPConvert.ToString(1));
        myNewTree.AddControlArgument("Multi", model.GetTreeMultiSelect());
        myNewTree.AddControlArgument("SelectMd", XPConvert.ToString(model.GetTreeLeafType()));
        myNewTree.AddControlArgument("SubmitMd", XPConvert.ToString(1));
        myNewTree.AddControlArgument("Form", "mainform");
        myNewTree.AddControlArgument("Input", model.GetUniqueString(HTMLINPUT_TREEASID));
        myNewTree.AddControlArgument("Submit", model.GetUniqueString("OnReturnFromTree"));
        myNewTree.AddControlArgument("Class", model.GetObjectClassIDs());
        myNewTree.AddControlArgument("Select", model.GetSelectedItems());
        myNewTree.AddControlArgument("Access", XPConvert.ToString(model.GetAccessLevel()));
        if (null != model.GetTreeTitle())
        {
            myNewTree.AddControlArgument("Title", model.GetTreeTitle());
        }
        if (null != model.GetTreeSubTitle())
        {
            myNewTree.AddControlArgument("SubTitle", model.GetTreeSubTitle());
        }
        if (null != model.GetDisplayObjects())
        {
            myNewTree.AddControlArgument("Display", model.GetDisplayObjects());
        }
        if (!"".equals(model.GetHiddenObjects()))
        {
            myNewTree.AddControlArgument("Hide", model.GetHiddenObjects());
        }
        if (!"".equals(model.GetTreeQueryFilter()))
        {
            myNewTree.AddControlArgument("Filter", model.GetTreeQueryFilter());
        }
        if (0 < model.GetCommunityFolderID())
        {
            myNewTree.AddControlArgument("CommunityMode", 2);
            myNewTree.AddControlArgument("CommunityID", model.GetCommunityFolderID());
        }

        ASURL myOldTree = new ASURL(m_asOwner);
        myOldTree.SetLinkCreateNewSpace("Tree", m_asOwner);
        myOldTree.SetControl("RefreshTree");
        myOldTree.AddControlArgument("Select", model.GetSelectedItems());

        String strWindow = TreeConstants.GetJavascriptTreeWindowAttributes();
        StringBuilder sb = new StringBuilder();
        sb.append("function ").append(model.GetUniqueString("OpenTree")).append("(myInput)\n{\n");
        sb.append("  if (myInput.value == '') {\n");
        sb.append("    window.open('").append(myNewTree.GetURLAsString()).append("', '_blank3', '").append(strWindow).append("');\n");
        sb.append("  } else {\n");
        sb.append("    window.open('").append(myOldTree.GetURLAsString()).append("&spaceID=' + myInput.value, '_blank3', '").append(strWindow).append("');\n");
        sb.append("  }\n}\n");
        sb.append("function ").append(model.GetUniqueString("OnReturnFromTree")).append("()\n{\n");
        sb.append("  postToSelf('").append(model.GetUniqueInt(30)).append("');\n}\n");
        sb.append("function ").append(model.GetUniqueString("CreateNew")).append("(varURL)\n{\n");
        sb.append("  window.open(varURL, 'PopUpCreateMode', 'location=no,menubar=no,scrollbars,height=600,width=800');\n}\n");
        sb.append("function ").append(model.GetUniqueString("EditObject")).append("(varURL, varIndex)\n{\n");
        sb.append("  window.open(varURL, 'PopUpEditMode' + varIndex, 'location=no,menubar=no,scrollbars,height=600,width=800');\n}\n");
        myScript.AddInnerHTMLString(sb.toString());
        return myScript;
    }
}
