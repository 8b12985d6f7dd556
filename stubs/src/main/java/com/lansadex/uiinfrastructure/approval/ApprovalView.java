// Stand-in for the platform's ApprovalView, which is not part of this source: only what the portal pages call.
package com.lansadex.uiinfrastructure.approval;

import com.lansadex.openfoundation.util.IXPEnumerator;
import com.lansadex.openfoundation.util.XPDateFormat;
import com.lansadex.uiinfrastructure.editor.EditorView;
import com.lansadex.uiinfrastructure.form.AFormDP;
import com.lansadex.uiinfrastructure.htmlconstructs.UIConstructFactory;
import com.lansadex.uiinfrastructure.statichelpers.HTMLConstructHelpers;
import com.lansadex.xpshared.htmlconstructs.ConstructStaticHelpers;
import com.lansadex.xpshared.htmlconstructs.PTBannerType;
import com.lansadex.xpshared.htmlconstructs.PTConstruct;
import com.lansadex.xpshared.htmlconstructs.PTStyleClass;
import com.lansadex.xpshared.htmlelements.HTMLAnchor;
import com.lansadex.xpshared.htmlelements.HTMLElement;
import com.lansadex.xpshared.htmlelements.HTMLElementCollection;
import com.lansadex.xpshared.htmlelements.HTMLInput;
import com.lansadex.xpshared.htmlelements.HTMLTable;
import com.lansadex.xpshared.htmlelements.HTMLTableCell;
import com.lansadex.xpshared.htmlelements.HTMLTableRow;
import com.lansadex.xpshared.htmlelements.HTMLTextArea;

/**
 * The list of one item type's items waiting for approval (registered as "Approval", on an
 * AApprovalModel): an action bar with the model's title and subtitle, Submit, Select All and
 * the page links, then one row per item with its approve / reject / undecided choice, clear box,
 * name, description, submitter, date, status, comment and preview link as the model asks, and
 * its instances under it. The inputs are those that ApprovalControl reads. Subclasses add
 * buttons (AddActionButtons) and a row under each item (AddEditItemLink).
 */
public class ApprovalView extends EditorView
{
    public static final String STR_MVC_CLASS_NAME = "Approval";
    // The class of the folders that instances are filed in, as the folder tree takes them.
    private static final int FOLDER_CLASS_ID = 17;

    public Object Create()
    {
        return new ApprovalView();
    }

    public String GetName()
    {
        return STR_MVC_CLASS_NAME;
    }

    protected AApprovalModel GetApprovalModel()
    {
        return (AApprovalModel) m_model;
    }

    public HTMLElement Display()
    {
        return Display(GetApprovalModel().GetCurrentType());
    }

    /** The type's items; null shows that there is nothing to approve. */
    public HTMLElement Display(ApprovalItemType type)
    {
        AApprovalModel model = GetApprovalModel();
        HTMLElementCollection result = new HTMLElementCollection();
        if (null == type)
        {
            result.AddInnerHTMLElement(GetNoItemsTable(model, model.GetCurrentType()));
            return result;
        }
        HTMLInput typeInput = new HTMLInput(4, ApprovalControl.INPUT_TYPE, ApprovalControl.INPUT_TYPE);
        typeInput.SetValue(type.GetName());
        result.AddInnerHTMLElement(typeInput);

        boolean bTypeHeader = model.GetDisplayTypeHeader(type);
        if (bTypeHeader && model.DisplayItemTypeHeaderAboveActionbar())
        {
            result.AddInnerHTMLElement(GetHeaderView(type.GetName()));
        }
        int nCount = model.GetTypeCount(type);
        if (nCount > 0 || model.GetDisplayHeadersForItemTypesWithNoItems())
        {
            result.AddInnerHTMLElement(GetActionBar(model, type, nCount));
        }
        if (bTypeHeader && !model.DisplayItemTypeHeaderAboveActionbar())
        {
            result.AddInnerHTMLElement(GetHeaderView(type.GetName()));
        }
        if (nCount <= 0)
        {
            result.AddInnerHTMLElement(GetNoItemsTable(model, type));
            return result;
        }
        result.AddInnerHTMLElement(GetItemsTable(model, type));
        return result;
    }

    /** Adds the subclass's buttons to the action bar; none here. */
    public void AddActionButtons(PTConstruct actionConstruct, PTBannerType bannerType)
    {
    }

    /**
     * Adds a row under an item; none here.
     * @param strSelectedItems the folders of the item's instances, as "17,id,17,id"
     */
    public void AddEditItemLink(HTMLTable table, ApprovalItemType type, String strSelectedItems, AItemDescriptor item)
    {
    }

    /** The model's text for nothing to list, else the type's empty-section text. */
    protected HTMLTable GetNoItemsTable(AApprovalModel model, ApprovalItemType type)
    {
        String strText = model.GetNoItemsDescription();
        if (null == strText && null != type)
        {
            strText = model.GetEmptyTypeSectionSubTitle(type);
        }
        HTMLTable table = new HTMLTable();
        table.SetWidth("100%");
        table.SetBorder("0");
        table.SetCellPadding("3");
        table.SetCellSpacing("0");
        HTMLTableRow row = new HTMLTableRow();
        HTMLTableCell cell = new HTMLTableCell();
        cell.SetStyleClass(PTStyleClass.LIST_TEXT);
        cell.AddInnerHTMLEncodedString(null == strText ? "" : strText);
        row.AddInnerHTMLElement(cell);
        table.AddInnerHTMLElement(row);
        return table;
    }

    protected HTMLElement GetActionBar(AApprovalModel model, ApprovalItemType type, int nCount)
    {
        PTBannerType bannerType = PTBannerType.OBJECT_ACTION_BAR;
        PTConstruct bar = UIConstructFactory.GetConstruct(bannerType, true, m_asOwner);
        bar.ReplaceNestedElementsWithHTMLEncodedString(bannerType.TITLE_ELEMENT_NAME, model.GetTitle());
        bar.ReplaceNestedElementsWithHTMLEncodedString(bannerType.SUBTITLE_ELEMENT_NAME, model.GetSubTitle());
        int nButton = 0;
        if (nCount > 0 && (!model.GetDisableRadioSelection() || model.GetAllowClearingOfApprovalRequests()))
        {
            bar.AddElementToNestedElement(bannerType.EXTENDABLE_CELL_ELEMENT_NAME,
                HTMLConstructHelpers.GetActionBarAnchor(nButton++, null, "Submit", "Submit", "postToSelf(" + ApprovalControl.ACTION_SUBMIT + ")", m_asOwner));
        }
        if (nCount > 0 && model.GetDisplaySelectAllButton())
        {
            // Checks every clear box that may be checked, and every item's "approve" choice.
            String strSelectAll = "var f = document." + AFormDP.FORM_NAME + "; for (var i = 0; i < f.elements.length; i++) { var e = f.elements[i];"
                + " if (!e.disabled && ((e.type == 'checkbox' && e.name.indexOf('in_cb_apclear_') == 0)"
                + " || (e.type == 'radio' && e.name.indexOf('in_ra_ap_') == 0 && e.value == '1'))) e.checked = true; }";
            bar.AddElementToNestedElement(bannerType.EXTENDABLE_CELL_ELEMENT_NAME,
                HTMLConstructHelpers.GetActionBarAnchor(nButton++, null, "Select All", "Select All", strSelectAll, m_asOwner));
        }
        AddActionButtons(bar, bannerType);

        int nPages = model.GetPageCount(type);
        if (nPages > 1)
        {
            int nPage = model.GetCurrentPageNumber(type);
            HTMLElementCollection paging = new HTMLElementCollection();
            if (nPage > 0)
            {
                paging.AddInnerHTMLElement(ConstructStaticHelpers.GetJavascriptAnchor("Previous", "postToSelf(" + ApprovalControl.ACTION_PREVIOUS_PAGE + ")"));
            }
            paging.AddInnerHTMLEncodedString(" " + (nPage + 1) + " / " + nPages + " ");
            if (nPage + 1 < nPages)
            {
                paging.AddInnerHTMLElement(ConstructStaticHelpers.GetJavascriptAnchor("Next", "postToSelf(" + ApprovalControl.ACTION_NEXT_PAGE + ")"));
            }
            bar.AddElementToNestedElement(bannerType.RIGHT_SIDE_EXTENDABLE_CELL_ELEMENT_NAME, paging);
        }
        return bar.GetHTMLElement();
    }

    protected HTMLTable GetItemsTable(AApprovalModel model, ApprovalItemType type)
    {
        HTMLTable table = new HTMLTable();
        table.SetWidth("100%");
        table.SetBorder("0");
        table.SetCellPadding("3");
        table.SetCellSpacing("0");
        IXPEnumerator items = model.GetItemDescriptors(type);
        if (null == items)
        {
            return table;
        }
        boolean bChoices = !model.GetDisableRadioSelection();
        boolean bClear = model.GetAllowClearingOfApprovalRequests();
        boolean bDescColumn = !model.DisplayDescriptionImmediatelyUnderTitle();
        int nColumns = (bChoices ? 3 : 0) + (bClear ? 1 : 0) + 1 + (bDescColumn ? 1 : 0) + 2
            + (model.GetDisplayStatusColumn() ? 1 : 0) + (model.DisplayItemComment() ? 1 : 0) + (model.DisplayViewItems() ? 1 : 0);
        int i = 0;
        while (items.MoveNext())
        {
            AItemDescriptor item = (AItemDescriptor) items.GetCurrent();
            if (0 == i || model.AddColumnsHeaderForEachItem())
            {
                table.AddInnerHTMLElement(GetColumnsHeader(model, bChoices, bClear, bDescColumn));
            }
            HTMLTableRow row = new HTMLTableRow();
            if (bChoices)
            {
                String strChoice = item.GetApprove() ? "1" : (item.GetReject() ? "2" : "0");
                AddChoiceCells(row, ApprovalControl.ChoiceName(type, i), strChoice);
            }
            if (bClear)
            {
                HTMLInput clear = new HTMLInput(2, ApprovalControl.ClearName(type, i), ApprovalControl.ClearName(type, i));
                clear.SetValue("1");
                clear.SetChecked(item.GetClear());
                clear.SetDisabled(!model.GetAllowClearingOfItem(item));
                row.AddInnerHTMLElement(Cell(clear));
            }
            HTMLTableCell nameCell = Cell(GetNameElement(model, type, item, i));
            if (!bDescColumn)
            {
                nameCell.AddInnerHTMLString("<br>");
                nameCell.AddInnerHTMLElement(GetDescriptionElement(model, type, item, i));
            }
            row.AddInnerHTMLElement(nameCell);
            if (bDescColumn)
            {
                row.AddInnerHTMLElement(Cell(GetDescriptionElement(model, type, item, i)));
            }
            row.AddInnerHTMLElement(TextCell(item.GetSubmittedBy()));
            row.AddInnerHTMLElement(TextCell(null == item.GetSubmittedDate() ? "" : XPDateFormat.GetDateTimeInstance(2, 3).Format(item.GetSubmittedDate())));
            if (model.GetDisplayStatusColumn())
            {
                row.AddInnerHTMLElement(TextCell(item.GetStatus()));
            }
            if (model.DisplayItemComment())
            {
                row.AddInnerHTMLElement(TextCell(item.GetComment()));
            }
            if (model.DisplayViewItems())
            {
                HTMLTableCell viewCell = new HTMLTableCell();
                if (null != item.GetPreviewHRef() && item.GetPreviewHRef().length() > 0)
                {
                    HTMLAnchor view = new HTMLAnchor(item.GetPreviewHRef());
                    view.SetTarget("_blank");
                    view.AddInnerHTMLEncodedString("View");
                    viewCell.AddInnerHTMLElement(view);
                }
                row.AddInnerHTMLElement(viewCell);
            }
            table.AddInnerHTMLElement(row);

            AddEditItemLink(table, type, GetSelectedFolders(item), item);

            if (model.GetDisplayInstances(type))
            {
                IXPEnumerator instances = item.GetInstances();
                int j = 0;
                while (instances.MoveNext())
                {
                    AInstanceDescriptor instance = (AInstanceDescriptor) instances.GetCurrent();
                    HTMLTableRow instanceRow = new HTMLTableRow();
                    int nPathSpan = nColumns;
                    if (bChoices)
                    {
                        String strChoice = instance.GetApprove() ? "1" : (instance.GetReject() ? "2" : "0");
                        AddChoiceCells(instanceRow, ApprovalControl.InstanceChoiceName(type, i, j), strChoice);
                        nPathSpan -= 3;
                    }
                    HTMLTableCell pathCell = new HTMLTableCell();
                    pathCell.SetColSpan(String.valueOf(Math.max(1, nPathSpan)));
                    pathCell.SetStyleClass(PTStyleClass.LIST_TEXT);
                    if (null != instance.GetPath())
                    {
                        pathCell.AddInnerHTMLElement(instance.GetPath());
                    }
                    instanceRow.AddInnerHTMLElement(pathCell);
                    table.AddInnerHTMLElement(instanceRow);
                    j++;
                }
            }
            i++;
        }
        return table;
    }

    private HTMLTableRow GetColumnsHeader(AApprovalModel model, boolean bChoices, boolean bClear, boolean bDescColumn)
    {
        HTMLTableRow row = new HTMLTableRow();
        row.SetStyleClass(PTStyleClass.OBJECT_HEADER_BG);
        if (bChoices)
        {
            row.AddInnerHTMLElement(TextCell("Approve"));
            row.AddInnerHTMLElement(TextCell("Reject"));
            row.AddInnerHTMLElement(TextCell("Undecided"));
        }
        if (bClear)
        {
            row.AddInnerHTMLElement(TextCell("Clear"));
        }
        row.AddInnerHTMLElement(SortCell("Name", model.IsNameSortable(), ApprovalControl.ACTION_SORT_NAME));
        if (bDescColumn)
        {
            row.AddInnerHTMLElement(TextCell("Description"));
        }
        row.AddInnerHTMLElement(SortCell("Submitted By", model.IsSubmittedBySortable(), ApprovalControl.ACTION_SORT_SUBMITTED_BY));
        row.AddInnerHTMLElement(SortCell("Date", model.IsDateSortable(), ApprovalControl.ACTION_SORT_DATE));
        if (model.GetDisplayStatusColumn())
        {
            row.AddInnerHTMLElement(TextCell("Status"));
        }
        if (model.DisplayItemComment())
        {
            row.AddInnerHTMLElement(TextCell("Comment"));
        }
        if (model.DisplayViewItems())
        {
            row.AddInnerHTMLElement(TextCell(""));
        }
        return row;
    }

    private HTMLElement GetNameElement(AApprovalModel model, ApprovalItemType type, AItemDescriptor item, int i)
    {
        String strName = null == item.GetName() ? "" : item.GetName();
        if (model.IsTitleEditable())
        {
            HTMLInput name = new HTMLInput(10, ApprovalControl.NameInputName(type, i), ApprovalControl.NameInputName(type, i));
            name.SetValue(strName);
            return name;
        }
        if (null != item.GetEditHRef() && item.GetEditHRef().length() > 0)
        {
            HTMLAnchor anchor = new HTMLAnchor(item.GetEditHRef());
            anchor.AddInnerHTMLEncodedString(strName);
            return anchor;
        }
        HTMLElementCollection text = new HTMLElementCollection();
        text.AddInnerHTMLEncodedString(strName);
        return text;
    }

    private HTMLElement GetDescriptionElement(AApprovalModel model, ApprovalItemType type, AItemDescriptor item, int i)
    {
        String strDesc = null == item.GetDescription() ? "" : item.GetDescription();
        if (model.IsDescriptionEditable())
        {
            HTMLTextArea desc = new HTMLTextArea("30", "2");
            desc.SetName(ApprovalControl.DescriptionInputName(type, i));
            desc.AddInnerHTMLEncodedString(strDesc);
            return desc;
        }
        HTMLElementCollection text = new HTMLElementCollection();
        text.AddInnerHTMLEncodedString(strDesc);
        return text;
    }

    // Approve (1), reject (2) and undecided (0) for one input name, the current one checked.
    private static void AddChoiceCells(HTMLTableRow row, String strName, String strChoice)
    {
        String[] values = { "1", "2", "0" };
        for (String strValue : values)
        {
            HTMLInput radio = new HTMLInput(7, strName);
            radio.SetValue(strValue);
            radio.SetChecked(strValue.equals(strChoice));
            row.AddInnerHTMLElement(Cell(radio));
        }
    }

    // The folders of the item's instances, as class and id pairs.
    private static String GetSelectedFolders(AItemDescriptor item)
    {
        StringBuilder sb = new StringBuilder();
        IXPEnumerator instances = item.GetInstances();
        while (instances.MoveNext())
        {
            int nFolderID = ((AInstanceDescriptor) instances.GetCurrent()).GetPTFolderID();
            if (nFolderID >= 0)
            {
                if (sb.length() > 0)
                {
                    sb.append(",");
                }
                sb.append(FOLDER_CLASS_ID).append(",").append(nFolderID);
            }
        }
        return sb.toString();
    }

    private static HTMLTableCell Cell(HTMLElement content)
    {
        HTMLTableCell cell = new HTMLTableCell();
        cell.SetStyleClass(PTStyleClass.LIST_TEXT);
        cell.SetVAlign("top");
        cell.AddInnerHTMLElement(content);
        return cell;
    }

    private static HTMLTableCell TextCell(String strText)
    {
        HTMLTableCell cell = new HTMLTableCell();
        cell.SetStyleClass(PTStyleClass.LIST_TEXT);
        cell.SetVAlign("top");
        cell.AddInnerHTMLEncodedString(null == strText ? "" : strText);
        return cell;
    }

    private static HTMLTableCell SortCell(String strText, boolean bSortable, int nAction)
    {
        if (!bSortable)
        {
            return TextCell(strText);
        }
        HTMLTableCell cell = new HTMLTableCell();
        cell.SetStyleClass(PTStyleClass.LIST_TEXT);
        cell.AddInnerHTMLElement(ConstructStaticHelpers.GetJavascriptAnchor(strText, "postToSelf(" + nAction + ")"));
        return cell;
    }
}
