/*
 * Renders the search-indexing status page of a server-settings editor: a title and action bar,
 * then a table with one row per indexing count held by the SearchServerSettingsEditorModel.
 * Display casts m_model into _model before it calls GetHeaderTable, which reads _model to pick the
 * add link's behaviour, so GetHeaderTable relies on Display having run first. DisplayJavascript
 * supplies the AlertNoAdd, OpenPopUp and DoToggleAllCBs functions that the links and checkboxes
 * built here call by name, so its script has to be on the same page. Each data row's checkbox
 * posts its class ID under one shared field name, and two hidden inputs go with the form at their
 * starting values unless page script changes them.
 */
package com.lansadex.portalpages.admin.serversettings.search;

import com.lansadex.openfoundation.util.IXPEnumerator;
import com.lansadex.openfoundation.util.XPArrayList;
import com.lansadex.openfoundation.util.XPConvert;
import com.lansadex.openfoundation.util.XPException;
import com.lansadex.openfoundation.util.XPStringBuilder;
import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.portaluiinfrastructure.classtypedescriptors.ClassTypeDescManager;
import com.lansadex.portaluiinfrastructure.login.PTPersonalSettingsHelper;
import com.lansadex.portaluiinfrastructure.search.SearchUIUtility;
import com.lansadex.portaluiinfrastructure.statichelpers.PTConfigHelper;
import com.lansadex.uiinfrastructure.activityspace.ASURL;
import com.lansadex.uiinfrastructure.editor.EditorView;
import com.lansadex.uiinfrastructure.statichelpers.JSHelper;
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

public class IndexingStatusView extends EditorView
{
     /**
      * Only DisplayJavascript's catch block writes to this logger.
      */
     private static OpenLogger log = OpenLogService.GetLogger(OpenLogService.GetComponent("Portal_Admin"), "com.lansadex.portalpages.admin.serversettings.search.IndexingStatusView");

     public static final String STR_MVC_CLASS_NAME = "IndexingStatusView";

     /**
      * The generated script finds row checkboxes with indexOf, so it toggles any form element
      * whose name contains this text, while it matches the check-all box by exact name equality;
      * these literals are repeated inside the script and must stay in step with it.
      */
     public static final String CB_CHECK_ONE = "in_cb_checkone";
     public static final String CB_CHECK_ALL = "in_cb_checkall";

     /**
      * Resource bundle name passed with every numeric message ID to m_asOwner.GetString.
      */
     private static final String PORTAL_ADMIN_MSGS = "ptmsgs_portaladminmsgs";

     /**
      * Assigned on each Display call and read later by GetHeaderTable.
      */
     private SearchServerSettingsEditorModel _model;

     public IndexingStatusView()
     {

     }

     public String GetName()
     {
          return STR_MVC_CLASS_NAME;
     }

     /**
      * Returns a fresh view whose _model stays unset until Display runs on it.
      */
     public Object Create()
     {
          return new IndexingStatusView();
     }

     /**
      * If appending the script text throws HTMLException, the error is logged and the script
      * element is still returned, possibly with no body.
      */
     public HTMLScript DisplayJavascript()
     {
          HTMLScript myScript = new HTMLScript("text/javaScript");
          // The popup URL comes from the owner's cached space and the IndexingStatusPopUp display
          // page, and is written straight into OpenPopUp's window.open call.
          ASURL myPopUp = new ASURL(m_asOwner);
          myPopUp.SetLinkGetCachedSpace(m_asOwner);
          myPopUp.SetDisplayPage("IndexingStatusPopUp");

          try
          {
               XPStringBuilder sb = new XPStringBuilder(200);

               sb.Append("function AlertNoAdd()\n");
               sb.Append("{\n");
               // The message is passed through JSHelper.escapeJS because it is placed inside a
               // single-quoted JavaScript string literal.
               sb.Append("    alert(" + "'" + JSHelper.escapeJS(m_asOwner.GetString(2527, PORTAL_ADMIN_MSGS)) + "'" + ");\n");
               sb.Append("}\n");

               sb.Append("function OpenPopUp()\n");
               sb.Append("{\n");
               // A named target such as '_blank3' makes the browser reuse the same 350x200 window
               // on later clicks instead of opening another one.
               sb.Append("    window.open('").Append(myPopUp.GetURLAsString()).Append("', '_blank3', 'location=no,menubar=no,scrollbars=yes,height=200,width=350');\n");
               sb.Append("}\n");

               // Makes two passes over the form: the first reads the check-all box's state (if
               // more than one element has that name, the last one wins), and the second copies
               // that state to every row checkbox.
               sb.Append("\n\nfunction DoToggleAllCBs() {\n");
               sb.Append("    var fElem = document.mainform;\n");
               sb.Append("    var feLen = fElem.elements.length;\n");
               sb.Append("    var checkVal = false;\n");
               sb.Append("    for (var i = 0; i < feLen; i++) {\n");
               sb.Append("        if (fElem.elements[i].name == 'in_cb_checkall') {\n");
               sb.Append("            checkVal = fElem.elements[i].checked;\n");
               sb.Append("        }\n");
               sb.Append("    }\n");
               sb.Append("    for (var i = 0; i < feLen; i++) {\n");
               sb.Append("        if (fElem.elements[i].name.indexOf('in_cb_checkone') != -1) {\n");
               sb.Append("             fElem.elements[i].checked = checkVal;\n");
               sb.Append("        }\n");
               sb.Append("    }\n");
               sb.Append("    return true;\n");
               sb.Append("}\n");

               myScript.AddInnerHTMLString(sb.ToString());
          }
          catch(HTMLException he)
          {
               log.Error(he,"SearchServerSettingsEditorMainView::DisplayJavascript "
                       + "The following error occured when trying to display the JavaScript: " + he.getMessage());
          }
          return myScript;
     }

     public HTMLElement Display()
     {
          // This cast sits outside the try block, so a model of another type throws
          // ClassCastException without being wrapped in XPException.
          _model = (SearchServerSettingsEditorModel) m_model;
          XPArrayList counts = _model.GetIndexingCounts();
          HTMLElementCollection result = new HTMLElementCollection();

          // The header is built outside the try, so its exceptions are not wrapped either.
          result.AddInnerHTMLElement(GetHeaderTable());

          try
          {
               HTMLTable table = new HTMLTable();
               table.SetCellSpacing("2");
               table.SetCellPadding("2");
               result.AddInnerHTMLElement(table);

               // The first header row holds three cells spanning two columns each, which covers
               // the six columns of the second row: the empty cell sits over the checkbox and name
               // columns, the next over the in-index and awaiting-delete columns, and the last
               // over the total and dirty columns.
               HTMLTableRow row = new HTMLTableRow();
               row.SetStyleClass(PTStyleClass.LIST_SORT_HEADER_BG);
               table.AddInnerHTMLElement(row);

               HTMLTableCell cell = new HTMLTableCell();
               cell.SetHeight("25");
               cell.SetVAlign("middle");
               cell.SetColSpan("2");

               row.AddInnerHTMLElement(cell);
               cell.SetStyleClass(PTStyleClass.LIST_SORT_HEADER);

               cell =  new HTMLTableCell();
               cell.SetHeight("25");
               cell.SetVAlign("middle");
               cell.SetColSpan("2");

               row.AddInnerHTMLElement(cell);
               cell.SetStyleClass(PTStyleClass.LIST_SORT_HEADER);

               cell.AddInnerHTMLString(m_asOwner.GetString(2487, PORTAL_ADMIN_MSGS));

               cell =  new HTMLTableCell();
               cell.SetHeight("25");
               cell.SetVAlign("middle");
               cell.SetColSpan("2");

               row.AddInnerHTMLElement(cell);
               cell.SetStyleClass(PTStyleClass.LIST_SORT_HEADER);

               cell.AddInnerHTMLString(m_asOwner.GetString(2488, PORTAL_ADMIN_MSGS));

               row = new HTMLTableRow();
               row.SetStyleClass(PTStyleClass.LIST_SORT_HEADER_BG);
               table.AddInnerHTMLElement(row);

               cell = new HTMLTableCell();
               row.AddInnerHTMLElement(cell);
               cell.SetHeight("25");
               cell.SetVAlign("middle");

               // Clicking this box runs DoToggleAllCBs from DisplayJavascript to copy its state to
               // every row.
               HTMLInput checkB = new HTMLInput(HTMLInputTypes.CHECKBOX_TYPE, CB_CHECK_ALL, "");
               checkB.SetStyleClass(PTStyleClass.FORM_CHECKBOX_TEXT);
               checkB.SetOnClick("DoToggleAllCBs()");
               cell.AddInnerHTMLElement(checkB);

               cell = new HTMLTableCell();
               cell.SetHeight("25");
               cell.SetVAlign("middle");
               // The name column takes 25% and each of the four count columns 18%, which totals
               // 97% and leaves about 3% for the checkbox column.
               cell.SetWidth("25%");

               row.AddInnerHTMLElement(cell);
               cell.SetStyleClass(PTStyleClass.LIST_SORT_HEADER);

               cell.AddInnerHTMLString(m_asOwner.GetString(2486, PORTAL_ADMIN_MSGS));

               cell = new HTMLTableCell();
               cell.SetHeight("25");
               cell.SetVAlign("middle");
               cell.SetWidth("18%");

               row.AddInnerHTMLElement(cell);
               cell.SetStyleClass(PTStyleClass.LIST_SORT_HEADER);

               cell.AddInnerHTMLString(m_asOwner.GetString(2489, PORTAL_ADMIN_MSGS));

               cell = new HTMLTableCell();
               cell.SetHeight("25");
               cell.SetVAlign("middle");
               cell.SetWidth("18%");

               row.AddInnerHTMLElement(cell);
               cell.SetStyleClass(PTStyleClass.LIST_SORT_HEADER);

               cell.AddInnerHTMLString(m_asOwner.GetString(2490, PORTAL_ADMIN_MSGS));

               cell = new HTMLTableCell();
               cell.SetHeight("25");
               cell.SetVAlign("middle");
               cell.SetWidth("18%");

               row.AddInnerHTMLElement(cell);
               cell.SetStyleClass(PTStyleClass.LIST_SORT_HEADER);

               cell.AddInnerHTMLString(m_asOwner.GetString(2491, PORTAL_ADMIN_MSGS));

               cell = new HTMLTableCell();
               cell.SetHeight("25");
               cell.SetVAlign("middle");
               cell.SetWidth("18%");

               row.AddInnerHTMLElement(cell);
               cell.SetStyleClass(PTStyleClass.LIST_SORT_HEADER);

               cell.AddInnerHTMLString(m_asOwner.GetString(2492, PORTAL_ADMIN_MSGS));

               // Row counter used only for striping: rows 0, 2, 4… get LIST_ITEM_TWO_BG, so the
               // first data row uses the TWO style.
               int i = 0;
               IXPEnumerator xpEnum = counts.GetEnumerator();
               ClassTypeDescManager ptClassTypeDescManager = PTConfigHelper.GetPTClassTypeDescrManager();
               // The user's language setting is cast to String and passed on to choose each class
               // type's icon.
               String strLangID = (String) PTPersonalSettingsHelper.GetPersonalSettingValue("strLanguage", m_asOwner);

               while(xpEnum.MoveNext())
               {
                    // Any element that is not an IndexingCount throws ClassCastException here,
                    // which the catch below turns into an XPException.
                    SearchServerSettingsEditorModel.IndexingCount item = (SearchServerSettingsEditorModel.IndexingCount) xpEnum.GetCurrent();
                    row = new HTMLTableRow();
                    if(i % 2 == 0)
                    {
                         row.SetStyleClass(PTStyleClass.LIST_ITEM_TWO_BG);
                    }
                    else
                    {
                         row.SetStyleClass(PTStyleClass.LIST_ITEM_ONE_BG);
                    }

                    table.AddInnerHTMLElement(row);

                    cell = new HTMLTableCell();
                    row.AddInnerHTMLElement(cell);
                    cell.SetHeight("25");
                    cell.SetVAlign("middle");

                    // All row checkboxes share one name, and each carries its class ID as its
                    // value, so a submit sends one value for each checked row.
                    checkB = new HTMLInput(HTMLInputTypes.CHECKBOX_TYPE, CB_CHECK_ONE, "");
                    checkB.SetValue(XPConvert.ToString(item.GetClassId()));

                    // Rows with class ID -1 get a disabled checkbox and, below, no icon.
                    // DoToggleAllCBs still changes such a box's checked state, but browsers leave
                    // disabled controls out of form submission.
                    if(item.GetClassId() == -1)
                    {
                         checkB.SetDisabled(true);
                    }
                    checkB.SetStyleClass(PTStyleClass.FORM_CHECKBOX_TEXT);
                    cell.AddInnerHTMLElement(checkB);

                    cell = new HTMLTableCell();
                    cell.SetHeight("25");
                    cell.SetVAlign("middle");
                    cell.SetNoWrap(true);

                    if(item.GetClassId() != -1)
                    {
                         // The class-type icon is drawn at 20x20 and followed by a non-breaking
                         // space before the class name.
                         HTMLImg image = ptClassTypeDescManager.GetDefaultIconForClassType(item.GetClassId(), strLangID);
                         image.SetWidth("20");
                         image.SetHeight("20");
                         cell.AddInnerHTMLElement(image);
                         cell.AddInnerHTMLString("&nbsp;");
                    }
                    row.AddInnerHTMLElement(cell);
                    cell.SetStyleClass(PTStyleClass.LIST_TEXT);
                    cell.AddInnerHTMLString(item.GetClassName());

                    cell = new HTMLTableCell();
                    cell.SetHeight("25");
                    cell.SetVAlign("middle");

                    row.AddInnerHTMLElement(cell);
                    cell.SetStyleClass(PTStyleClass.LIST_TEXT);

                    // The four count cells follow the header order: in search index, awaiting
                    // delete, total database count, dirty.
                    cell.AddInnerHTMLString(XPConvert.ToString(item.GetNumberInSearchIndex()));

                    cell = new HTMLTableCell();
                    cell.SetHeight("25");
                    cell.SetVAlign("middle");

                    row.AddInnerHTMLElement(cell);
                    cell.SetStyleClass(PTStyleClass.LIST_TEXT);

                    cell.AddInnerHTMLString(XPConvert.ToString(item.GetNumberAwaitingDelete()));

                    cell = new HTMLTableCell();
                    cell.SetHeight("25");
                    cell.SetVAlign("middle");

                    row.AddInnerHTMLElement(cell);
                    cell.SetStyleClass(PTStyleClass.LIST_TEXT);

                    cell.AddInnerHTMLString(XPConvert.ToString(item.GetTotalDatabaseCount()));

                    cell = new HTMLTableCell();
                    cell.SetHeight("25");
                    cell.SetVAlign("middle");

                    row.AddInnerHTMLElement(cell);
                    cell.SetStyleClass(PTStyleClass.LIST_TEXT);

                    cell.AddInnerHTMLString(XPConvert.ToString(item.GetNumberDirty()));

                    i++;
               }
               return result;
          }
          catch(Exception e)
          {
               // Any failure while building the table, HTMLException included, is rethrown as an
               // XPException carrying a localized bundle message, with the original exception as
               // its cause.
               throw new XPException(m_asOwner.GetString(2493, PORTAL_ADMIN_MSGS), e);
          }
     }

     /**
      * Builds the title table, an action bar with an add link and a delete link separated by
      * divider cells, a spacer, and two hidden inputs, all collected in a single element
      * collection.
      */
     protected HTMLElement GetHeaderTable()
     {
          HTMLElementCollection result = new HTMLElementCollection();

          HTMLTable table = new HTMLTable();
          table.SetWidth("100%");
          table.SetBorder("0");
          table.SetCellSpacing("0");
          table.SetCellPadding("0");
          result.AddInnerHTMLElement(table);

          HTMLTableRow row = new HTMLTableRow();
          row.SetStyleClass(PTStyleClass.OBJECT_HEADER_BG);
          table.AddInnerHTMLElement(row);

          HTMLTableCell cell = new HTMLTableCell();
          row.AddInnerHTMLElement(cell);
          cell.SetWidth("100%");
          cell.SetHeight("20");
          cell.SetVAlign("middle");
          cell.SetStyleClass(PTStyleClass.OBJECT_TEXT);

          HTMLSpan span = new HTMLSpan();
          span.SetStyleClass(PTStyleClass.OBJECT_HEADER);
          span.AddInnerHTMLString(m_asOwner.GetString(2485, PORTAL_ADMIN_MSGS));
          cell.AddInnerHTMLElement(span);

          table = new HTMLTable();
          table.SetWidth("100%");
          table.SetBorder("0");
          table.SetCellSpacing("0");
          table.SetCellPadding("0");
          result.AddInnerHTMLElement(table);

          row = new HTMLTableRow();
          row.SetStyleClass(PTStyleClass.ACTIONBAR_OBJECT_BG);
          table.AddInnerHTMLElement(row);

          cell = new HTMLTableCell();
          row.AddInnerHTMLElement(cell);
          cell.SetHeight("25");
          cell.SetVAlign("middle");
          cell.SetAlign("absmiddle");
          cell.SetNoWrap(true);
          cell.SetStyleClass(PTStyleClass.ACTIONBAR_OBJECT_BTN);

          // Image sizes are passed as width and height strings; the spacer images are 1x1 and fill
          // the divider cells.
          HTMLImg newImg = SearchUIUtility.GetImage(m_asOwner, PTImageType.ACTION_NEW, "","6","25");
          newImg.SetAlign("absmiddle");
          HTMLImg docImg = SearchUIUtility.GetImage(m_asOwner, PTImageType.ICON_DOCUMENT, "","15","20");
          docImg.SetAlign("absmiddle");
          HTMLImg delImg = SearchUIUtility.GetImage(m_asOwner, PTImageType.ACTION_DELETE, "","25","25");
          delImg.SetAlign("absmiddle");

          HTMLImg sp1Img = SearchUIUtility.GetImage(m_asOwner, PTImageType.SPACER, "","1","1");
          HTMLImg sp2Img = SearchUIUtility.GetImage(m_asOwner, PTImageType.SPACER, "","1","1");
          HTMLAnchor a = new HTMLAnchor("#");

          // If the model reports any undisplayed names and types, the add link opens the popup;
          // otherwise it shows the alert. Both handlers return false so the "#" href is not
          // followed.
          XPArrayList unused = _model.GetUndisplayedNamesAndTypes();
          if(unused.GetSize() >0)
          {
               a.SetOnClick("OpenPopUp(); return false;");
          }
          else
          {
               a.SetOnClick("AlertNoAdd(); return false;");
          }
          cell.AddInnerHTMLElement(a);
          a.AddInnerHTMLString("&nbsp;");
          a.AddInnerHTMLElement(newImg);
          a.AddInnerHTMLElement(docImg);

          span = new HTMLSpan();
          span.SetStyleClass(PTStyleClass.ACTIONBAR_TEXT);
          span.AddInnerHTMLString(m_asOwner.GetString(2526, PORTAL_ADMIN_MSGS));
          a.AddInnerHTMLElement(span);
          a.AddInnerHTMLString("&nbsp;");
          a.AddInnerHTMLString("&nbsp;");

          cell = new HTMLTableCell();
          row.AddInnerHTMLElement(cell);
          cell.SetHeight("25");
          cell.SetStyleClass(PTStyleClass.ACTIONBAR_OBJECT_DIVIDER);
          cell.AddInnerHTMLElement(sp1Img);

          cell = new HTMLTableCell();
          row.AddInnerHTMLElement(cell);
          cell.SetHeight("25");
          cell.SetNoWrap(true);
          cell.SetStyleClass(PTStyleClass.ACTIONBAR_OBJECT_BTN);

          a = new HTMLAnchor("#");
          // The delete anchor calls postToSelf with action code 41 and returns false, so the "#"
          // href is not followed.
          a.SetOnClick("postToSelf(41); return false;");
          cell.AddInnerHTMLElement(a);
          a.AddInnerHTMLElement(delImg);

          cell = new HTMLTableCell();
          row.AddInnerHTMLElement(cell);
          cell.SetHeight("25");
          cell.SetStyleClass(PTStyleClass.ACTIONBAR_OBJECT_DIVIDER);
          cell.AddInnerHTMLElement(sp2Img);

          // This last cell is 100% wide, which pushes the action buttons to the left.
          cell = new HTMLTableCell();
          row.AddInnerHTMLElement(cell);
          cell.SetHeight("25");
          cell.SetWidth("100%");
          cell.AddInnerHTMLString("&nbsp;");

          HTMLElement spacer = SearchUIUtility.makeSpacer(m_asOwner, "5");
          result.AddInnerHTMLElement(spacer);

          // The hidden field is created with an empty name and given its real name afterwards; it
          // starts with an empty value.
          HTMLInput select = new HTMLInput(HTMLInputTypes.HIDDEN_TYPE, "");
          select.SetValue("");
          select.SetValidateName(false);
          select.SetName("in_se_AddCategorySelect");
          result.AddInnerHTMLElement(select);

          // This hidden flag starts with the string "false" and is submitted at that value unless
          // page script changes it.
          HTMLInput myInput = new HTMLInput(HTMLInputTypes.HIDDEN_TYPE, "");
          myInput.SetValidateName(false);
          myInput.SetChecked(false);
          myInput.SetName("in_cb_addAllUnused");
          myInput.SetValue("false");
          result.AddInnerHTMLElement(myInput);
          return result;

     }

}
