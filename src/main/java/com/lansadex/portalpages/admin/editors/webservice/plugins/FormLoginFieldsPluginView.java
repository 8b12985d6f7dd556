/*
 * Adds a localized note row beneath the action bar of the form login field list. If the base view
 * supplies no table, it builds a full-width, borderless one-column table. Otherwise the note cell
 * spans all of the base table's columns.
 */
package com.lansadex.portalpages.admin.editors.webservice.plugins;

import com.lansadex.portalpages.admin.editors.webservice.WSViewHelper;
import com.lansadex.uiinfrastructure.expandablelist.multicolumnlist.MultiColumnListView;
import com.lansadex.xpshared.htmlconstructs.PTStyleClass;
import com.lansadex.xpshared.htmlelements.HTMLTable;
import com.lansadex.xpshared.htmlelements.HTMLTableRow;

public class FormLoginFieldsPluginView extends MultiColumnListView
{
  public static final String STR_MVC_CLASS_NAME = "FormLoginFieldsPluginView";

  public Object Create()
  {
    return new FormLoginFieldsPluginView();
  }

  public String GetName() {
    return "FormLoginFieldsPluginView";
  }

  protected HTMLTable GetHTMLBelowActionBar() {
    HTMLTable myTable = super.GetHTMLBelowActionBar();
    int nNumColumns = 1;
    if (myTable == null) {
      myTable = new HTMLTable();
      myTable.SetBorder("0");
      myTable.SetWidth("100%");
      myTable.SetCellPadding("5");
      myTable.SetCellSpacing("0");
    } else {
      // The note cell spans this column count so that it covers the full width of the existing
      // table.
      nNumColumns = myTable.GetNumColsSpanned();
    }
    HTMLTableRow myRow = WSViewHelper.AddRow(myTable);
    myRow.SetStyleClass(PTStyleClass.OBJECT_CONTENT_BG);
    WSViewHelper.AddTextCell(myRow, Integer.toString(nNumColumns), this.m_asOwner.GetString(2971, "ptmsgs_portaladminmsgs"));
    return myTable; }
}
