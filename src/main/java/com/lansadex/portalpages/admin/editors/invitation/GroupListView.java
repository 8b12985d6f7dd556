/*
 * Group selection list view that adds an instruction block under the action bar and shows an empty
 * cell instead of a checkbox on the Everyone group row, relying on the model implementing
 * IGroupListModelRO.
 */
package com.lansadex.portalpages.admin.editors.invitation;

import com.lansadex.portaluiinfrastructure.expandablelist.selectptobject.SelectPTObjectView;
import com.lansadex.xpshared.htmlconstructs.PTStyleClass;
import com.lansadex.xpshared.htmlelements.HTMLBr;
import com.lansadex.xpshared.htmlelements.HTMLTable;
import com.lansadex.xpshared.htmlelements.HTMLTableCell;
import com.lansadex.xpshared.htmlelements.HTMLTableRow;

public class GroupListView extends SelectPTObjectView
{
	public static final String STR_MVC_CLASS_NAME = "GroupListView";


	public GroupListView() {}

	public Object Create() {
		return new GroupListView();
	}



	public String GetName() {
		return STR_MVC_CLASS_NAME;
	}



	@Override
	protected HTMLTable GetHTMLBelowActionBar()
	{
		HTMLTable htTemp = new HTMLTable();
		htTemp.SetWidth("100%");
		htTemp.SetBorder("0");
		htTemp.SetCellPadding("5");
		htTemp.SetCellSpacing("0");

		HTMLTableRow htrTemp = new HTMLTableRow();
		htTemp.AddInnerHTMLElement(htrTemp);
		HTMLTableCell htcTemp = new HTMLTableCell();
		htrTemp.AddInnerHTMLElement(htcTemp);
		htcTemp.SetHeight("5");

		htrTemp = new HTMLTableRow();
		htTemp.AddInnerHTMLElement(htrTemp);
		htrTemp.SetStyleClass(PTStyleClass.OBJECT_CONTENT_BG);

		htcTemp = new HTMLTableCell();
		htrTemp.AddInnerHTMLElement(htcTemp);
		htcTemp.SetStyleClass(PTStyleClass.OBJECT_TEXT);
		htcTemp.AddInnerHTMLString(
			m_asOwner.GetString(435, "ptmsgs_portaladminmsgs"));
		htcTemp.AddInnerHTMLElement(new HTMLBr());

		htrTemp = new HTMLTableRow();
		htTemp.AddInnerHTMLElement(htrTemp);
		htcTemp = new HTMLTableCell();
		htrTemp.AddInnerHTMLElement(htcTemp);
		htcTemp.SetHeight("5");

		return htTemp;
	}



	// the Everyone group gets an empty cell instead of a checkbox
	@Override
	protected HTMLTableCell GetHTMLForCheckBox(int _nRowIndex)
	{
		// The model must implement IGroupListModelRO, or this cast fails for every row.
		if (((IGroupListModelRO)m_model).IsEveryoneGroup(_nRowIndex))
		{
			HTMLTableCell myCell = new HTMLTableCell();
			myCell.SetWidth("20");
			myCell.SetHeight("30");
			myCell.SetAlign("center");
			myCell.SetVAlign("middle");

			myCell.SetStyleClass(PTStyleClass.LIST_TEXT);
			// The non-breaking space keeps the cell from collapsing, so the row still holds the
			// checkbox column's space.
			myCell.AddInnerHTMLString("&nbsp;");

			return myCell;
		}

		// Every other row gets the base class checkbox.
		return super.GetHTMLForCheckBox(_nRowIndex);
	}
}
