/*
 * Builds the action bar above the selectable custom activity list. The delegate right flag in the
 * editor's main model decides what the bar holds. With the flag set, the bar holds an add action,
 * any extra actions and a delete action, each under its own condition. Without it, the bar holds
 * only a message. Each layout ends with a full-width cell of height 25.
 */
package com.lansadex.portalpages.admin.ptutilities.customactivity;

import com.lansadex.portaluiinfrastructure.expandablelist.selectptobject.SelectPTObjectView;
import com.lansadex.uiinfrastructure.arraywrapper.IPTGrowableSortedArrayWrapperRO;
import com.lansadex.uiinfrastructure.expandablelist.IExpListModelRO;
import com.lansadex.xpshared.htmlconstructs.PTStyleClass;
import com.lansadex.xpshared.htmlelements.HTMLTable;
import com.lansadex.xpshared.htmlelements.HTMLTableCell;
import com.lansadex.xpshared.htmlelements.HTMLTableRow;

public class CustomActivityListView extends SelectPTObjectView
{
	public static final String STR_MVC_CLASS_NAME = "CustomActivityList";

	//default constructor
	public CustomActivityListView()
	{
		super();
	}

	public Object Create()
	{
		return new CustomActivityListView();
	}

	public String GetName()
	{
		return STR_MVC_CLASS_NAME;

	}


	protected HTMLTable GetHTMLForActionBar()
	{
		HTMLTable myTable = new HTMLTable();
		myTable.SetBorder("0");
		myTable.SetCellPadding("0");
		myTable.SetCellSpacing("0");

		// The list's own model is the selection model. The delegate right is read from a separate
		// main model registered as "CustomActivityModel", which must exist and be a
		// CustomActivityModel for this cast to succeed.
		CustomActivityModel customActivityModel = (CustomActivityModel)m_asOwner.GetModel("CustomActivityModel");

		boolean bDelegateRight = customActivityModel.GetDelegateRight();

		HTMLTableRow myRow = new HTMLTableRow();
		myTable.AddInnerHTMLElement(myRow);
		myRow.SetStyleClass(PTStyleClass.ACTIONBAR_OBJECT_BG);

		IPTGrowableSortedArrayWrapperRO saData = ((IExpListModelRO)m_model).GetReadOnlyItems();

		if (bDelegateRight)
		{
			// Adding needs both an enabled add button and fewer than 1000 items. For example, with
			// 999 items the add action and its spacer appear, and with 1000 both are left out.
			if (!((IExpListModelRO)m_model).IsAddButtonDisabled() && (saData.GetCount() < 1000))
			{
				myRow.AddInnerHTMLElement(GetHTMLForAddAction());
				myRow.AddInnerHTMLElement(GetHTMLForEmptyCellInActionBar());
			}
			// Any extra cells from AddHTMLToActionBar sit between the add and delete actions.
			AddHTMLToActionBar(myRow);
			myRow.AddInnerHTMLElement(GetHTMLForEmptyCellInActionBar());		
			// The delete action is offered only when the list holds at least one item.
			if(0 != ((IExpListModelRO)m_model).GetReadOnlyItems().GetCount())
			{					
				myRow.AddInnerHTMLElement(GetHTMLForDeleteAction());
			}			
	
			// This cell takes the rest of the row's width, so the action cells stay packed at the
			// left.
			HTMLTableCell myCell = new HTMLTableCell();
			myRow.AddInnerHTMLElement(myCell);
			myCell.SetWidth("100%");
			myCell.SetHeight("25");
			myCell.AddInnerHTMLString("&nbsp;");

		}
		else
		{
			// Without delegate right no actions are shown. The row holds an empty cell and then a
			// full-width cell with message 2369 in list text style.
			HTMLTableCell myCell = new HTMLTableCell();
			myRow.AddInnerHTMLElement(myCell);
			myCell.SetHeight("25");
			myCell.AddInnerHTMLString("&nbsp;");
			myCell = new HTMLTableCell();	
			myCell.SetWidth("100%");
			myCell.SetHeight("25");
			myRow.AddInnerHTMLElement(myCell);			
			myCell.SetStyleClass(PTStyleClass.LIST_TEXT);
			myCell.AddInnerHTMLString(m_asOwner.GetString(2369, "ptmsgs_portaladminmsgs"));
		}

		return myTable;
	} // end of method GetHTMLForActionBar()

}
