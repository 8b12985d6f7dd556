/*
 * Renders an alternative community selection page, switching on
 * ObjectSelectionModel.GetDisplaySearch(). DisplayHTMLBeforeForm builds a padded table holding the
 * search form and, in search mode, the whole search-result area. PageDisplay adds the folder
 * browsing content only when search mode is off. All three rendering methods read the model's
 * search flag, so the mode must be set before rendering.
 */
package com.lansadex.portalpages.browsing.objectselection.communities;

import com.lansadex.portalpages.browsing.objectselection.ObjectSelectionModel;
import com.lansadex.uiinfrastructure.editor.EditorDP;
import com.lansadex.uiinfrastructure.editor.EditorView;
import com.lansadex.uiinfrastructure.statichelpers.HTMLConstructHelpers;
import com.lansadex.xpshared.htmlelements.HTMLElement;
import com.lansadex.xpshared.htmlelements.HTMLElementCollection;
import com.lansadex.xpshared.htmlelements.HTMLException;
import com.lansadex.xpshared.htmlelements.HTMLTable;
import com.lansadex.xpshared.htmlelements.HTMLTableCell;
import com.lansadex.xpshared.htmlelements.HTMLTableRow;

public class CommunitySelectionDP_D extends EditorDP
{
  public static final String STR_MVC_CLASS_NAME = "CommunitySel_D";

  public HTMLElementCollection DisplayHTMLBeforeForm()
  {
    HTMLElementCollection searchview = super.DisplayHTMLBeforeForm();
    // The base class may return null, so a fresh collection is started to hold the table.
    if (searchview == null)
    {
      searchview = new HTMLElementCollection();
    }
    HTMLTable myTable = new HTMLTable();
    // The table is added before it is filled; later rows still appear because the collection holds
    // the same object.
    searchview.AddInnerHTMLElement(myTable);

    myTable.SetBorder("0");
    myTable.SetWidth("100%");
    myTable.SetCellPadding("0");
    myTable.SetCellSpacing("0");

    // The first row is a single auto-fit cell holding a non-breaking space, giving empty space
    // above the content row.
    HTMLTableRow myRow = new HTMLTableRow();
    myTable.AddInnerHTMLElement(myRow);
    HTMLTableCell myCell = new HTMLTableCell();
    myRow.AddInnerHTMLElement(myCell);
    myCell.SetAutoFit(true);
    myCell.AddInnerHTMLString("&nbsp;");

    myRow = new HTMLTableRow();
    myTable.AddInnerHTMLElement(myRow);
    myCell = new HTMLTableCell();
    myRow.AddInnerHTMLElement(myCell);
    // The content row is a 15-wide spacer cell, the content cell and another 15-wide spacer cell,
    // which pads the content on both sides.
    myCell.SetWidth("15");
    myCell.AddInnerHTMLString("&nbsp;");
    myCell = new HTMLTableCell();
    myRow.AddInnerHTMLElement(myCell);
    myCell.AddInnerHTMLElement(m_asOwner.GetView("ObjSelSearchFormView").Display());

    ObjectSelectionModel model = (ObjectSelectionModel)m_asOwner.GetModel("ObjectSelection");
    // In search mode the search header, sub header, search body, selected objects and selection
    // views all go into this same cell, below the search form.
    if (model.GetDisplaySearch())
    {
      myCell.AddInnerHTMLElement(m_asOwner.GetView("ObjSelSearchHeader").Display());
      myCell.AddInnerHTMLElement(HTMLConstructHelpers.GetSubHeader(m_asOwner.GetString(1783, "ptmsgs_portalbrowsingmsgs"), m_asOwner));
      myCell.AddInnerHTMLElement(EditorView.GetShortSpacerTable());

      myCell.AddInnerHTMLElement(m_asOwner.GetView("ObjSelSearch508Body").Display());
      myCell.AddInnerHTMLElement(m_asOwner.GetView("SelectedObjects").Display());
      myCell.AddInnerHTMLElement(m_asOwner.GetView("ObjectSelection").Display());
    }

    myCell = new HTMLTableCell();
    myRow.AddInnerHTMLElement(myCell);
    myCell.SetWidth("15");
    myCell.AddInnerHTMLString("&nbsp;");
    return searchview;
  }

  public String GetLeftNavString()
  {
    return m_asOwner.GetString(691, "ptmsgs_portalbrowsingmsgs");
  }

  public String GetName()
  {
    return "CommunitySel_D";
  }

  protected HTMLElement GetHTMLBelowSubHeader()
    throws HTMLException
  {
    // The sub header appears here only outside search mode; in search mode DisplayHTMLBeforeForm
    // adds one with the same message ID.
    if (!((ObjectSelectionModel)m_asOwner.GetModel("ObjectSelection")).GetDisplaySearch())
    {
      return HTMLConstructHelpers.GetSubHeader(m_asOwner.GetString(1783, "ptmsgs_portalbrowsingmsgs"), m_asOwner);
    }

    return null;
  }

  public HTMLElement PageDisplay()
  {
    HTMLElementCollection result = new HTMLElementCollection();
    HTMLElementCollection views = new HTMLElementCollection();
    result.AddInnerHTMLElement(super.PageDisplay());
    ObjectSelectionModel model = (ObjectSelectionModel)m_asOwner.GetModel("ObjectSelection");

    views.AddInnerHTMLElement(EditorView.GetShortSpacerTable());
    // In search mode no content table is added and the spacer already collected is dropped,
    // leaving only the base output.
    if (!model.GetDisplaySearch())
    {
      views.AddInnerHTMLElement(m_asOwner.GetView("FolderView").Display());
      views.AddInnerHTMLElement(EditorView.GetSpacerTable());

      // The object list appears for any folder ID other than 1.
      if (1 != model.GetCurrentFolderID())
      {
        views.AddInnerHTMLElement(m_asOwner.GetView("Object").Display());
      }

      views.AddInnerHTMLElement(EditorView.GetSpacerTable());

      views.AddInnerHTMLElement(m_asOwner.GetView("SelectedObjects").Display());
      views.AddInnerHTMLElement(m_asOwner.GetView("ObjectSelection").Display());

      result.AddInnerHTMLElement(CreateContentTable(views, null));
    }

    model = null;
    return result;
  }
}
