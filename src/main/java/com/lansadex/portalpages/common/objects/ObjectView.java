/*
 * Builds the HTML for a list of objects: an optional banner with title, collapse or expand button
 * and range subtitle, then either a no-items message or the object table. The table path adds an
 * optional pagination filter bar, hidden inputs for script posts, one or more inner tables each
 * with a header row, object rows drawn by the helper, and pagination links. Init must supply an
 * IObjectModelRO and owner, and SetObjectViewHelper must be called before Display. When pagination
 * or sorting is on, the same model is also cast to IPaginationModelRO and ISortModelRO.
 * DisplayJavascript emits the checkAll and sort functions that the generated onclick handlers
 * call.
 */
package com.lansadex.portalpages.common.objects;

import com.lansadex.openfoundation.internationalization.XPResourceManager;
import com.lansadex.openfoundation.util.XPStringBuilder;
import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;
import com.lansadex.uiinfrastructure.activityspace.ASURL;
import com.lansadex.uiinfrastructure.activityspace.IModelRO;
import com.lansadex.uiinfrastructure.activityspace.IView;
import com.lansadex.uiinfrastructure.constants.AccessStyles;
import com.lansadex.uiinfrastructure.editor.EditorView;
import com.lansadex.uiinfrastructure.form.pagination.IPaginationModelRO;
import com.lansadex.uiinfrastructure.form.pagination.PaginationControl;
import com.lansadex.uiinfrastructure.form.sort.ISortModelRO;
import com.lansadex.uiinfrastructure.htmlconstructs.UIConstructFactory;
import com.lansadex.xpshared.htmlconstructs.PTBannerType;
import com.lansadex.xpshared.htmlconstructs.PTButtonType;
import com.lansadex.xpshared.htmlconstructs.PTConstruct;
import com.lansadex.xpshared.htmlconstructs.PTStyleClass;
import com.lansadex.xpshared.htmlelements.HTMLAnchor;
import com.lansadex.xpshared.htmlelements.HTMLBr;
import com.lansadex.xpshared.htmlelements.HTMLElement;
import com.lansadex.xpshared.htmlelements.HTMLElementCollection;
import com.lansadex.xpshared.htmlelements.HTMLException;
import com.lansadex.xpshared.htmlelements.HTMLGenericElement;
import com.lansadex.xpshared.htmlelements.HTMLImg;
import com.lansadex.xpshared.htmlelements.HTMLInput;
import com.lansadex.xpshared.htmlelements.HTMLInputTypes;
import com.lansadex.xpshared.htmlelements.HTMLScript;
import com.lansadex.xpshared.htmlelements.HTMLScriptCollection;
import com.lansadex.xpshared.htmlelements.HTMLSpan;
import com.lansadex.xpshared.htmlelements.HTMLTable;
import com.lansadex.xpshared.htmlelements.HTMLTableCell;
import com.lansadex.xpshared.htmlelements.HTMLTableRow;

public class ObjectView
  implements IView
{
  /**
   * Shared by all instances and set in the static block at the end; every caught failure is logged
   * here so that Display can keep building the rest of the page.
   */
  private static OpenLogger log;
  public static final String STR_MVC_CLASS_NAME = "Object";
  /**
   * The generated onclick strings and DisplayJavascript write this function name as a literal, so
   * all of them must stay in step with this value.
   */
  public static final String JAVASCRIPT_CHECK_ALL = "checkAll";
  /**
   * The sort onclick strings and the script from DisplayJavascript also spell this name as a
   * literal.
   */
  public static final String JAVASCRIPT_SORT = "sort";
  /**
   * Name of the select-all checkbox placed in the header cell; GetCheckAllScript looks for an
   * element with this name.
   */
  public static final String HTMLINPUT_CHECK_ALL = "in_cb_checkAll";
  /**
   * Owner that supplies localized strings, the access style and the URLs; set by Init.
   */
  private AActivitySpace m_asOwner;
  /**
   * Read-only model that drives every decision in Display; set by Init.
   */
  private IObjectModelRO m_asModel;
  /**
   * Draws individual object rows, the no-items text and extra HTML; must be set through
   * SetObjectViewHelper before Display runs.
   */
  private IObjectViewHelper m_objectViewHelper;

  /**
   * Returns a new, uninitialised instance; Init and SetObjectViewHelper must still be called on it
   * before use.
   */
  public Object Create()
  {
    return new ObjectView();
  }

  public HTMLElement Display()
  {
    HTMLElementCollection myViewCollection = new HTMLElementCollection();
    // The collection is returned unless building the table throws an HTMLException, in which case
    // an error element replaces the whole output, banner included.
    HTMLElement result = myViewCollection;

    boolean bPaginate = this.m_asModel.GetShowPagination();

    int nObjectCount = this.m_asModel.GetObjectCount();
    // By default the range covers all objects, 1 to the count; pagination narrows it to the
    // current page.
    int nFirstObjectCount = 1;
    int nLastObjectCount = nObjectCount;
    if (bPaginate)
    {
      if (nObjectCount > 0)
      {
        try
        {
          // If the cast or the lookup fails, the failure is logged and the full range stays in
          // effect.
          IPaginationModelRO asPaginationModel = (IPaginationModelRO)this.m_asModel;

          nFirstObjectCount = asPaginationModel.GetCurrentLowerObjectCount();
          nLastObjectCount = asPaginationModel.GetCurrentUpperObjectCount();
        }
        catch (Exception e) {
          log.Error(e, "Unable to get pagination model.");
        }
      }
    }

    // The 1-based counts become 0-based indices; for example, a page showing 11 to 20 of 35 gives
    // indices 10 to 19.
    int nFirstObjectIndex = nFirstObjectCount - 1;
    int nLastObjectIndex = nLastObjectCount - 1;

    boolean bCollapsed = this.m_asModel.GetObjectViewIsCollapsed();

    if (this.m_asModel.ShowObjectBanner())
    {
      PTConstruct myConstruct;
      try
      {
        myConstruct = UIConstructFactory.GetConstruct(PTBannerType.OBJECT, true, this.m_asOwner);

        PTConstruct myButtonConstruct=null;

        // A non-collapsible banner takes the title as a raw HTML string. A collapsible one encodes
        // the title inside an anchor that the helper wires to toggle the view.
        if (!this.m_asModel.GetIsCollapsable())
        {
          myConstruct.ReplaceNestedElementsWithHTMLString(PTBannerType.OBJECT.GetElementName("banner_title_enid"), this.m_asModel.GetObjectBannerTitle());
        }
        else
        {
          HTMLAnchor myAnchor = new HTMLAnchor("#");
          myAnchor.AddInnerHTMLEncodedString(this.m_asModel.GetObjectBannerTitle());
          this.m_objectViewHelper.SetExpandAnchor(myAnchor, this.m_asModel);

          myConstruct.ReplaceNestedElementsWithElement(PTBannerType.OBJECT.GetElementName("banner_title_enid"), myAnchor);

          // The collapsed state uses the EXPAND_AREA button and message 676; the expanded state
          // uses COLLAPSE_AREA and message 677. The title anchor, the button anchor and the image
          // alt all share that one string.
          if (bCollapsed)
          {
            myAnchor.SetTitle(this.m_asOwner.GetString(676, "ptmsgs_portalcommonmsgs"));
            myButtonConstruct = UIConstructFactory.GetConstruct(PTButtonType.EXPAND_AREA, true, this.m_asOwner);

            HTMLAnchor buttonAnchor = (HTMLAnchor)myButtonConstruct.GetNestedElement(PTButtonType.EXPAND_AREA.ANCHOR_ELEMENT_NAME);
            this.m_objectViewHelper.SetExpandAnchor(buttonAnchor, this.m_asModel);
            buttonAnchor.SetTitle(this.m_asOwner.GetString(676, "ptmsgs_portalcommonmsgs"));
            HTMLImg buttonImage = (HTMLImg)myButtonConstruct.GetNestedElement(PTButtonType.EXPAND_AREA.IMG_ELEMENT_NAME);
            buttonImage.SetAlt(this.m_asOwner.GetString(676, "ptmsgs_portalcommonmsgs"));
          }
          else
          {
            myAnchor.SetTitle(this.m_asOwner.GetString(677, "ptmsgs_portalcommonmsgs"));
            myButtonConstruct = UIConstructFactory.GetConstruct(PTButtonType.COLLAPSE_AREA, true, this.m_asOwner);

            HTMLAnchor buttonAnchor = (HTMLAnchor)myButtonConstruct.GetNestedElement(PTButtonType.COLLAPSE_AREA.ANCHOR_ELEMENT_NAME);
            this.m_objectViewHelper.SetExpandAnchor((HTMLAnchor)myButtonConstruct.GetNestedElement(PTButtonType.COLLAPSE_AREA.ANCHOR_ELEMENT_NAME), this.m_asModel);
            buttonAnchor.SetTitle(this.m_asOwner.GetString(677, "ptmsgs_portalcommonmsgs"));

            HTMLImg buttonImage = (HTMLImg)myButtonConstruct.GetNestedElement(PTButtonType.COLLAPSE_AREA.IMG_ELEMENT_NAME);

            buttonImage.SetAlt(this.m_asOwner.GetString(677, "ptmsgs_portalcommonmsgs"));
          }

          myConstruct.AddElementToNestedElement(PTBannerType.OBJECT.GetElementName("banner_expcollcont_enid"), myButtonConstruct.GetHTMLElement());
        }

        // The subtitle shows the total in parentheses when collapsed, for example "(35)". It shows
        // a non-breaking space when there are no objects, and otherwise fills message 692 with
        // first, last and total, for example 11, 20 and 35.
        if (nObjectCount >= 0)
        {
          if (bCollapsed)
          {
            myConstruct.ReplaceNestedElementsWithHTMLString(PTBannerType.OBJECT.GetElementName("banner_subtitle_enid"), "(" + nObjectCount + ")");
          }
          else if (nObjectCount == 0)
          {
            myConstruct.ReplaceNestedElementsWithHTMLString(PTBannerType.OBJECT.GetElementName("banner_subtitle_enid"), "&nbsp;");
          }
          else
          {
            myConstruct.ReplaceNestedElementsWithHTMLString(PTBannerType.OBJECT.GetElementName("banner_subtitle_enid"), "&nbsp;" + XPResourceManager.FormatMessage(this.m_asOwner.GetString(692, "ptmsgs_portalcommonmsgs"), new Integer(nFirstObjectCount), new Integer(nLastObjectCount), new Integer(nObjectCount)));
          }

        }

        myViewCollection.AddInnerHTMLElement(myConstruct.GetHTMLElement());
      }
      catch (HTMLException he) {
        log.Error(he, "Display: Object banner failed to display: " + he.getMessage());
      } catch (Exception e) {
        log.Error(e, "Display: Object banner creation failed: " + e.getMessage());
      }

    }

    // For an empty list, the helper's message is used, with bundle message 133 as the fallback
    // when the helper returns empty or null.
    if (nObjectCount == 0)
    {
      try
      {
        HTMLSpan mySpan = new HTMLSpan();
        myViewCollection.AddInnerHTMLElement(mySpan);
        mySpan.SetStyleClass(PTStyleClass.OBJECT_TEXT);
        String strThereAreNoItems = this.m_objectViewHelper.GetThereAreNoItemsString(this.m_asOwner);
        if (("".equals(strThereAreNoItems)) || (null == strThereAreNoItems))
        {
          strThereAreNoItems = this.m_asOwner.GetString(133, "ptmsgs_portalcommonmsgs");
        }
        mySpan.AddInnerHTMLString(strThereAreNoItems);
        myViewCollection.AddInnerHTMLElement(new HTMLBr());
      }
      catch (HTMLException he)
      {
        log.Error(he, "Display: Failed to display the \"There are no documents in this folder\" message.");
      }

    }
    else if (!this.m_asModel.GetObjectViewIsCollapsed())
    {
      int nClassID = this.m_asModel.GetObjectType();

      PTConstruct myConstruct;
      if (bPaginate)
      {
        // The filter bar appears only in the standard access style.
        if (this.m_asOwner.GetAccessStyle() == AccessStyles.STANDARD)
        {
          myConstruct = PaginationControl.CreatePaginationFilterBar(this.m_asOwner, nClassID, nObjectCount);
          try
          {
            myViewCollection.AddInnerHTMLElement(myConstruct.GetHTMLElement());
          }
          catch (HTMLException he)
          {
            log.Error(he, "Unable to create pagination filtering bar.");
          }
        }
      }

      myViewCollection.AddInnerHTMLElement(EditorView.GetShortSpacerTable());

      // Any non-standard access style renders without script. Sort headers become plain URLs, the
      // checkbox header becomes blank, and the hidden inputs are left out.
      boolean bNoJavascript = this.m_asOwner.GetAccessStyle() != AccessStyles.STANDARD;

      try
      {
        int nNumCols = this.m_asModel.GetObjectColumnCount();

        // The count starts as the size of the range and drops by one for each hidden object.
        // abDisplayObject is indexed by absolute object index; entries before the first index stay
        // false and are never read.
        int nObjectsToDisplayCount = nLastObjectIndex - nFirstObjectIndex + 1;

        boolean[] abDisplayObject = new boolean[nObjectCount];
        for (int j = nFirstObjectIndex; j <= nLastObjectIndex; j++)
        {
          // Objects of class IDs 43 and 512 are always shown, whatever DoNotShowObject returns.
          if ((this.m_asModel.DoNotShowObject(j)) && (nClassID != 43) && (nClassID != 512))
          {
            nObjectsToDisplayCount--;
            abDisplayObject[j] = false;
          }
          else
          {
            abDisplayObject[j] = true;
          }

        }

        // Clamps the count at zero so that the row calculation below never works with a negative
        // value.
        nObjectsToDisplayCount = 0 >= nObjectsToDisplayCount ? 0 : nObjectsToDisplayCount;

        // Rounds up to get the rows per column; for example, 7 visible objects in 3 columns gives
        // 3 rows, and the columns fill top to bottom.
        int nMaxRowCount = nObjectsToDisplayCount / nNumCols;
        if (nObjectsToDisplayCount % nNumCols != 0) {
          nMaxRowCount++;
        }

        HTMLTable tableObjects = new HTMLTable();
        // The outer table is attached only for multi-column layouts. With a single column, the
        // inner tables go straight into the collection and the outer table is never rendered.
        if (1 < nNumCols)
        {
          myViewCollection.AddInnerHTMLElement(tableObjects);
        }

        tableObjects.SetBorder("0");

        HTMLTableRow rowObjects = new HTMLTableRow();
        tableObjects.AddInnerHTMLElement(rowObjects);

        HTMLTable tableObjectsInner = new HTMLTable();

        boolean bSortable = this.m_asModel.GetSortable();
        int nSortedHeader = -1;
        boolean bSortUp = false;
        if (bSortable)
        {
          try
          {
            // If the sort information cannot be read, sorting is turned off and the headers fall
            // back to plain text.
            ISortModelRO asSortModel = (ISortModelRO)this.m_asModel;
            nSortedHeader = asSortModel.GetSortedHeader();
            // A direction of 1 is treated as sorted up. The clicks below then request the opposite
            // direction.
            bSortUp = asSortModel.GetSortDirection() == 1;
          }
          catch (Exception e)
          {
            log.Error(e, "Unable to get sorting information.");
            bSortable = false;
          }
        }

        // These hidden inputs are the fields that the sort and pagination scripts fill in before
        // posting, so they are added only when script is in use.
        if (!bNoJavascript)
        {
          if (this.m_asModel.GetDisplaySortHiddenInputs())
          {
            HTMLInput myInput = new HTMLInput(HTMLInputTypes.HIDDEN_TYPE, "in_hi_SortID", "");
            myViewCollection.AddInnerHTMLElement(myInput);
            myInput = new HTMLInput(HTMLInputTypes.HIDDEN_TYPE, "in_hi_SortHeader", "");
            myViewCollection.AddInnerHTMLElement(myInput);
            myInput = new HTMLInput(HTMLInputTypes.HIDDEN_TYPE, "in_hi_SortDirection", "");
            myViewCollection.AddInnerHTMLElement(myInput);
          }
          if (this.m_asModel.GetDisplayPaginationHiddenInputs())
          {
            HTMLInput myInput = new HTMLInput(HTMLInputTypes.HIDDEN_TYPE, "in_hi_PaginationID", "");
            myViewCollection.AddInnerHTMLElement(myInput);
            myInput = new HTMLInput(HTMLInputTypes.HIDDEN_TYPE, "in_hi_PaginateFrom", "");
            myViewCollection.AddInnerHTMLElement(myInput);
            myInput = new HTMLInput(HTMLInputTypes.HIDDEN_TYPE, "in_hi_PaginateTo", "");
            myViewCollection.AddInnerHTMLElement(myInput);
            myInput = new HTMLInput(HTMLInputTypes.HIDDEN_TYPE, "in_hi_ModelStorageName", "");
            myViewCollection.AddInnerHTMLElement(myInput);
          }
        }
        // Counts the visible objects placed in the current column; hidden objects do not advance
        // it.
        int nCurrentCountInRow = 0;
        for (int nCurrentObjectCount = nFirstObjectIndex; nCurrentObjectCount <= nLastObjectIndex; nCurrentObjectCount++)
        {
          // A new inner table, with its own header row, starts at the first object and whenever
          // the column has reached nMaxRowCount. For example, with 3 rows per column, indices 0 to
          // 2 fill the first column and index 3 starts the second.
          if ((nFirstObjectIndex == nCurrentObjectCount) || (nCurrentCountInRow >= nMaxRowCount))
          {
            nCurrentCountInRow = 0;
            tableObjectsInner = new HTMLTable();

            if (1 < nNumCols)
            {
              HTMLTableCell cellObjects = new HTMLTableCell();
              rowObjects.AddInnerHTMLElement(cellObjects);
              cellObjects.SetVAlign("top");
              cellObjects.AddInnerHTMLElement(tableObjectsInner);
            }
            else
            {
              myViewCollection.AddInnerHTMLElement(tableObjectsInner);
            }

            tableObjectsInner.SetWidth("100%");
            tableObjectsInner.SetBorder("0");
            tableObjectsInner.SetCellPadding("2");
            tableObjectsInner.SetCellSpacing("2");

            // A header row prebuilt by the model takes precedence; otherwise a header is built
            // from the header texts, but only in the standard access style.
            HTMLTableRow myHeaderRow = this.m_asModel.GetHeaderRow();
            if (null != myHeaderRow)
            {
              tableObjectsInner.AddInnerHTMLElement(myHeaderRow);
            }
            else if ((0 < this.m_asModel.GetHeaderCount()) && (AccessStyles.STANDARD == this.m_asOwner.GetAccessStyle()))
            {
              HTMLTableRow rowObjectsInner = new HTMLTableRow();
              tableObjectsInner.AddInnerHTMLElement(rowObjectsInner);
              rowObjectsInner.SetStyleClass(PTStyleClass.LIST_SORT_HEADER_BG);

              boolean bFirstTextHeader = true;

              for (int nHeaderCount = 0; nHeaderCount < this.m_asModel.GetHeaderCount(); nHeaderCount++)
              {
                HTMLTableCell cellObjectsInner = new HTMLTableCell();
                rowObjectsInner.AddInnerHTMLElement(cellObjectsInner);

                String strHeaderText = this.m_asModel.GetHeaderText(nHeaderCount);
                // A first header whose text starts with in_cb becomes a select-all checkbox. Its
                // text is passed to checkAll as the name prefix used to match the row checkboxes.
                if ((0 == nHeaderCount) && (strHeaderText.startsWith("in_cb")))
                {
                  cellObjectsInner.SetWidth("25");
                  cellObjectsInner.SetAlign("center");
                  cellObjectsInner.SetVAlign("middle");
                  cellObjectsInner.SetStyleClass(PTStyleClass.LIST_TEXT);

                  if (bNoJavascript)
                  {
                    cellObjectsInner.AddInnerHTMLString("&nbsp;");
                  }
                  else
                  {
                    HTMLInput myInput = new HTMLInput(HTMLInputTypes.CHECKBOX_TYPE, "in_cb_checkAll", this.m_asOwner.GetString(134, "ptmsgs_portalcommonmsgs"));
                    cellObjectsInner.AddInnerHTMLElement(myInput);

                    XPStringBuilder sb = new XPStringBuilder(100);

                    sb.Append("checkAll").Append("(this, '").Append(strHeaderText).Append("');");
                    // For the model named ObjectSelection, the click also calls postToSelf(1)
                    // after toggling the boxes.
                    if (this.m_asModel.GetName() == "ObjectSelection")
                    {
                      sb.Append(" postToSelf(").Append(1).Append(");");
                    }

                    myInput.SetOnClick(sb.ToString());
                  }
                }
                else
                {
                  // A header of "&nbsp;" is a narrow spacer column and is inserted as a raw
                  // string.
                  if (strHeaderText.equals("&nbsp;"))
                  {
                    cellObjectsInner.SetWidth("25");
                    cellObjectsInner.SetStyleClass(PTStyleClass.LIST_TEXT);
                    cellObjectsInner.AddInnerHTMLString(strHeaderText);
                  }
                  else
                  {
                    // Only the first text header is set to auto-fit.
                    if (bFirstTextHeader)
                    {
                      bFirstTextHeader = false;
                      cellObjectsInner.SetAutoFit(true);
                    }
                    cellObjectsInner.SetHeight("16");
                    cellObjectsInner.SetStyleClass(PTStyleClass.LIST_SORT_HEADER);
                    cellObjectsInner.SetNoWrap(true);
                    if (bSortable)
                    {
                      try
                      {
                        // The currently sorted column gets a sort-up or sort-down button whose
                        // click asks for the opposite direction: 0 when it is sorted up, 1
                        // otherwise.
                        if (nHeaderCount == nSortedHeader)
                        {
                          PTButtonType myButtonType = bSortUp ? PTButtonType.SORT_UP : PTButtonType.SORT_DOWN;
                          PTConstruct myButtonConstruct = UIConstructFactory.GetConstruct(myButtonType, false, this.m_asOwner);
                          myButtonConstruct.ReplaceNestedElementsWithHTMLEncodedString(myButtonType.TITLE_ELEMENT_NAME, strHeaderText);

                          HTMLAnchor myAnchor = (HTMLAnchor)myButtonConstruct.GetNestedElement(myButtonType.ANCHOR_ELEMENT_NAME);
                          if (bNoJavascript)
                          {
                            // Without script, the link posts to SortControl through the cached
                            // space, carrying the same three arguments that the hidden inputs
                            // would hold.
                            ASURL myURL = new ASURL(this.m_asOwner);
                            myURL.SetLinkGetCachedSpace(this.m_asOwner);
                            myURL.SetControl("SortControl");
                            myURL.AddControlArgument("in_hi_SortDirection", bSortUp ? 0 : 1);
                            myURL.AddControlArgument("in_hi_SortHeader", nHeaderCount);
                            myURL.AddControlArgument("in_hi_SortID", nClassID);
                            myAnchor.SetHRef(myURL.GetURLAsString());
                          }
                          else
                          {
                            myAnchor.SetHRef("#");
                            // Returning false keeps the "#" href from navigating after sort posts
                            // the form.
                            myAnchor.SetOnClick("sort(" + nClassID + ", " + nHeaderCount + ", " + (bSortUp ? 0 : 1) + "); return false;");
                          }
                          HTMLImg myImg = (HTMLImg)myButtonConstruct.GetNestedElement(myButtonType.IMG_ELEMENT_NAME);

                          // The image alt comes from message 136 when sorted up and from message
                          // 135 otherwise.
                          myImg.SetAlt(bSortUp ? this.m_asOwner.GetString(136, "ptmsgs_portalcommonmsgs") : this.m_asOwner.GetString(135, "ptmsgs_portalcommonmsgs"));

                          cellObjectsInner.AddInnerHTMLElement(myButtonConstruct.GetHTMLElement());
                        }
                        else
                        {
                          // Unsorted columns get a plain anchor around the encoded header text;
                          // the script variant always asks for direction 0.
                          HTMLAnchor myAnchor;
                          if (bNoJavascript)
                          {
                            ASURL myURL = new ASURL(this.m_asOwner);
                            myURL.SetLinkGetCachedSpace(this.m_asOwner);
                            myURL.SetControl("SortControl");
                            myURL.AddControlArgument("in_hi_SortDirection", bSortUp ? 0 : 1);
                            myURL.AddControlArgument("in_hi_SortHeader", nHeaderCount);
                            myURL.AddControlArgument("in_hi_SortID", nClassID);

                            myAnchor = new HTMLAnchor(myURL.GetURLAsString());
                            myAnchor.AddInnerHTMLEncodedString(strHeaderText);
                          }
                          else
                          {
                            myAnchor = new HTMLAnchor("#");
                            myAnchor.SetOnClick("sort(" + nClassID + ", " + nHeaderCount + ", " + 0 + "); return false;");
                            myAnchor.AddInnerHTMLEncodedString(strHeaderText);
                          }
                          cellObjectsInner.AddInnerHTMLElement(myAnchor);
                        }
                      }
                      catch (Exception e)
                      {
                        log.Error(e, "Unable to create sortable header button for column " + nHeaderCount);
                        cellObjectsInner.AddInnerHTMLEncodedString(strHeaderText);
                      }
                    }
                    else
                    {
                      cellObjectsInner.AddInnerHTMLEncodedString(strHeaderText);
                    }
                  } }
              }
            }
          }
          // In the standard style the helper also gets the position in the column; other styles
          // use Display508Object. Only visible objects advance the counter that drives column
          // breaks.
          if (abDisplayObject[nCurrentObjectCount])
          {
            if (AccessStyles.STANDARD == this.m_asOwner.GetAccessStyle())
            {
              this.m_objectViewHelper.DisplayObject(nCurrentObjectCount, nCurrentCountInRow, tableObjectsInner, this.m_asModel, this.m_asOwner);
            }
            else
            {
              this.m_objectViewHelper.Display508Object(nCurrentObjectCount, tableObjectsInner, this.m_asModel, this.m_asOwner);
            }
            nCurrentCountInRow++;
          }
        }

        // The helper may append extra HTML after the table; a null result adds nothing.
        HTMLElement addHTML = this.m_objectViewHelper.AddObjectViewHTML(this.m_asModel);
        if (null != addHTML)
        {
          myViewCollection.AddInnerHTMLElement(addHTML);
        }

        // The pagination links are right-aligned and use the same first and last counts as the
        // banner, plus the model's page size, through a second cast of the model.
        if (bPaginate)
        {
          try
          {
            HTMLTable paginationTable = new HTMLTable();
            myViewCollection.AddInnerHTMLElement(paginationTable);
            paginationTable.SetWidth("100%");
            paginationTable.SetBorder("0");

            HTMLTableRow paginationRow = new HTMLTableRow();
            paginationTable.AddInnerHTMLElement(paginationRow);
            HTMLTableCell paginationCell = new HTMLTableCell();
            paginationRow.AddInnerHTMLElement(paginationCell);
            paginationCell.SetAlign("right");
            paginationCell.AddInnerHTMLElement(PaginationControl.CreatePaginationLinks(this.m_asOwner, nClassID, nObjectCount, nFirstObjectCount, nLastObjectCount, ((IPaginationModelRO)this.m_asModel).GetPaginationSize()));
          }
          catch (HTMLException he)
          {
            log.Error(he, "Unable to create pagination links.");
          }
        }
      }
      catch (HTMLException e)
      {
        // The message from the exception is appended to the error text.
        result = new HTMLGenericElement("Error creating object view." + e.getMessage());
      }
    }

    return result;
  }

  /**
   * Returns null when the header has no checkbox and there is no sorting or pagination. The length
   * estimate only sizes the builder.
   */
  public HTMLScript DisplayJavascript()
  {
    int nScriptLength = 0;

    if (this.m_asModel.GetHeaderHasCheckbox())
    {
      nScriptLength += 200;
    }
    if (this.m_asModel.GetSortable())
    {
      nScriptLength += 100;
    }
    if (this.m_asModel.GetShowPagination())
    {
      nScriptLength += 100;
    }

    if (nScriptLength <= 0)
    {
      return null;
    }

    HTMLScript myScript = new HTMLScript("text/javascript");

    XPStringBuilder sb = new XPStringBuilder(nScriptLength);
    if (this.m_asModel.GetHeaderHasCheckbox())
    {
      // checkAll sets every form element whose name starts with cbName to the checked state of the
      // clicked box.
      sb.Append("function ").Append("checkAll").Append("(inputCBAll, cbName)\n").Append("{\n").Append("\t\tvar frm = document.").Append("mainform").Append(";\n").Append("\t\tvar len = frm.elements.length;\n").Append("\t\tvar nValue = inputCBAll.checked;\n").Append("\t\tvar i = 0;\n").Append("\t\tfor(i=0 ; i<len ; i++)\n").Append("\t\t{\n").Append("\t\t\tif (frm.elements[i].name.substr(0, cbName.length) == cbName)\n").Append("\t\t\t{\n").Append("\t\t\t\tfrm.elements[i].checked = nValue;\n").Append("\t\t\t}\n").Append("\t\t}\n").Append("}\n");
    }
    if (this.m_asModel.GetSortable())
    {
      // sort fills the three hidden inputs and calls postToPassthru with SortControl. Those inputs
      // exist only when GetDisplaySortHiddenInputs was true while Display ran.
      sb.Append("function ").Append("sort").Append("(nID, nHeaderCol, nDirection)\n").Append("{\n").Append("\t\tvar frm = document.").Append("mainform").Append(";\n").Append("\t\tfrm.").Append("in_hi_SortID").Append(".value = nID;\n").Append("\t\tfrm.").Append("in_hi_SortHeader").Append(".value = nHeaderCol;\n").Append("\t\tfrm.").Append("in_hi_SortDirection").Append(".value = nDirection;\n").Append("\t\t").Append("postToPassthru").Append("('").Append("SortControl").Append("');\n").Append("}\n");
    }

    try
    {
      myScript.AddInnerHTMLString(sb.ToString());
    }
    catch (HTMLException he)
    {
      log.Error(he, "DisplayJavascript: Failed to add javascript functions to page.");
    }

    // The pagination script goes into the same script element, after the checkbox and sort
    // functions.
    if (this.m_asModel.GetShowPagination())
    {
      try
      {
        myScript.AddInnerHTMLString(PaginationControl.CreatePaginationJavascript(this.m_asOwner));
      }
      catch (HTMLException he)
      {
        log.Error(he, "DisplayJavascript: Failed to add pagination javascript functions to page.");
      }
    }

    return myScript;
  }

  /**
   * Delegates entirely to the helper, which receives the owner and the model.
   */
  public HTMLScriptCollection DisplayJavascriptCollection()
  {
    return this.m_objectViewHelper.DisplayJavascriptCollection(this.m_asOwner, this.m_asModel);
  }

  public String GetName()
  {
    return "Object";
  }

  /**
   * Throws ClassCastException if the model is not an IObjectModelRO.
   */
  public void Init(IModelRO model, AActivitySpace parent)
  {
    this.m_asModel = ((IObjectModelRO)model);
    this.m_asOwner = parent;
  }

  public void SetObjectViewHelper(IObjectViewHelper objectViewHelper)
  {
    this.m_objectViewHelper = objectViewHelper;
  }

  public IObjectViewHelper GetObjectViewHelper() {
    return this.m_objectViewHelper;
  }

  /**
   * Builds bare statements rather than a function, so the script runs wherever it is placed. It
   * aims to check the select-all box only when every in_cb_Object box is checked.
   */
  public HTMLScript GetCheckAllScript()
  {
    XPStringBuilder sb = new XPStringBuilder(100);

    sb.Append("\n").Append("\tvar frm = document.").Append("mainform").Append(";\n").Append("\tvar len = frm.elements.length;\n").Append("\tvar nValue = true;\n").Append("\tvar checkallbox = null;\n").Append("\tvar i = 0;\n").Append("\tfor(i=0 ; i<len ; i++)\n").Append("\t{\n").Append("\t\tif (frm.elements[i].name == 'in_cb_Object')\n").Append("\t\t{\n").Append("\t\t\tif (frm.elements[i].checked == false) {\n").Append("\t\t\t\tnValue = false;\n").Append("\t\t\t\tbreak;\n").Append("\t\t\t}\n").Append("\t\t}\n").Append("\t\tif (frm.elements[i].name == '").Append("in_cb_checkAll").Append("')\n").Append("\t\t{\n").Append("\t\t\tcheckallbox = frm.elements[i];\n").Append("\t\t}\n").Append("\t}\n").Append("\tif (checkallbox) {\n").Append("\t\tcheckallbox.checked = nValue; \n").Append("\t}\n");

    HTMLScript script = new HTMLScript("text/javaScript");
    try
    {
      script.AddInnerHTMLString(sb.ToString());
    }
    catch (HTMLException he)
    {
      log.Error(he, "DisplayJavascript couldn't add check checkall box javascript to the HTMLScript element.");
    }
    return script;
  }

  static
  {
    // Registers the logger under the Portal_Common component, using this class's full name.
    log = OpenLogService.GetLogger(OpenLogService.GetComponent("Portal_Common"), "com.lansadex.portalpages.common.objects.ObjectView");
  }
}
