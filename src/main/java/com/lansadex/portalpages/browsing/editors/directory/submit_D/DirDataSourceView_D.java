/*
 * Builds the HTML for the data-source step of the card submit flow: a three-column table with
 * localized instructions, a help link, a drop-down of data sources and two submit buttons. Init
 * must run before Display, because Display reads localized strings and the browser type through
 * the owner space, and the data-source list and default choice through the read-only directory
 * model. Display has InitiateDataSources fill the drop-down before placing it in the table. Begin
 * and end HTML comments bracket the output.
 */
package com.lansadex.portalpages.browsing.editors.directory.submit_D;

import com.lansadex.openfoundation.util.XPConvert;
import com.lansadex.openfoundation.util.XPException;
import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.portalpages.browsing.directory.DirConstants;
import com.lansadex.portalpages.browsing.directory.IDirModelRO;
import com.lansadex.portaluiinfrastructure.resultwrapper.IASQueryResult;
import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;
import com.lansadex.uiinfrastructure.activityspace.IModelRO;
import com.lansadex.uiinfrastructure.activityspace.IView;
import com.lansadex.uiinfrastructure.activityspace.utils.BrowserType;
import com.lansadex.uiinfrastructure.statichelpers.GeneralHelpers;
import com.lansadex.uiinfrastructure.statichelpers.HTMLConstructHelpers;
import com.lansadex.xpshared.htmlconstructs.PTStyleClass;
import com.lansadex.xpshared.htmlelements.HTMLAnchor;
import com.lansadex.xpshared.htmlelements.HTMLComment;
import com.lansadex.xpshared.htmlelements.HTMLElement;
import com.lansadex.xpshared.htmlelements.HTMLElementCollection;
import com.lansadex.xpshared.htmlelements.HTMLException;
import com.lansadex.xpshared.htmlelements.HTMLInput;
import com.lansadex.xpshared.htmlelements.HTMLInputTypes;
import com.lansadex.xpshared.htmlelements.HTMLOption;
import com.lansadex.xpshared.htmlelements.HTMLScript;
import com.lansadex.xpshared.htmlelements.HTMLSelect;
import com.lansadex.xpshared.htmlelements.HTMLSpan;
import com.lansadex.xpshared.htmlelements.HTMLTable;
import com.lansadex.xpshared.htmlelements.HTMLTableCell;
import com.lansadex.xpshared.htmlelements.HTMLTableRow;

public class DirDataSourceView_D implements IView {
   private static OpenLogger log;
   public static final String STR_MVC_CLASS_NAME = "DirDataSourceView_D";
   /**
    * Form field name of the drop-down; Display passes the same literal rather than this constant,
    * so the two must change together.
    */
   public static final String HTMLSELECT_CardDataSource = "in_se_CardDataSource";
   private AActivitySpace m_asOwner;
   private IDirModelRO m_asModel;

   public DirDataSourceView_D() {
   }

   public Object Create() {
      return new DirDataSourceView_D();
   }

   /**
    * Each row has three cells, and the outer two hold only a non-breaking space, so the middle
    * cell carries the content. The rows are, in order: an instruction line; a second instruction
    * line with the help link on the right; a spacer; a label; the drop-down; a larger spacer; the
    * button bar.
    */
   public HTMLElement Display() {
      HTMLTable myTable = new HTMLTable();
      myTable.SetBorder("0");
      myTable.SetWidth("100%");
      myTable.SetCellPadding("1");
      myTable.SetCellSpacing("0");
      myTable.SetSummary(this.m_asOwner.GetString(1147, "ptmsgs_portalbrowsingmsgs"));
      HTMLElementCollection result = new HTMLElementCollection();

      try {
         HTMLComment myComment = new HTMLComment("Begin: Display DirDataSourceView_D");
         result.AddInnerHTMLElement(myComment);
         result.AddInnerHTMLElement(myTable);
         // The drop-down is created and filled here, and only added to the table's fifth row
         // further down.
         HTMLSelect mySelect = new HTMLSelect("in_se_CardDataSource", "e");
         mySelect.SetStyleClass(PTStyleClass.FORM_PULLDOWN_TEXT);
         this.InitiateDataSources(mySelect);
         HTMLTableRow myRow = new HTMLTableRow();
         myTable.AddInnerHTMLElement(myRow);
         HTMLTableCell myCell = new HTMLTableCell();
         myRow.AddInnerHTMLElement(myCell);
         myCell.SetStyleClass(PTStyleClass.OBJECT_TEXT);
         myCell.AddInnerHTMLString("&nbsp;");
         myCell = new HTMLTableCell();
         myRow.AddInnerHTMLElement(myCell);
         HTMLSpan mySpan = new HTMLSpan();
         myCell.AddInnerHTMLElement(mySpan);
         mySpan.SetStyleClass(PTStyleClass.OBJECT_TEXT);
         mySpan.AddInnerHTMLString(this.m_asOwner.GetString(1753, "ptmsgs_portalbrowsingmsgs"));
         myCell = new HTMLTableCell();
         myRow.AddInnerHTMLElement(myCell);
         myCell.SetStyleClass(PTStyleClass.OBJECT_TEXT);
         myCell.AddInnerHTMLString("&nbsp;");
         myRow = new HTMLTableRow();
         myTable.AddInnerHTMLElement(myRow);
         myCell = new HTMLTableCell();
         myRow.AddInnerHTMLElement(myCell);
         myCell.SetStyleClass(PTStyleClass.OBJECT_TEXT);
         myCell.AddInnerHTMLString("&nbsp;");
         myCell = new HTMLTableCell();
         myRow.AddInnerHTMLElement(myCell);
         mySpan = new HTMLSpan();
         myCell.AddInnerHTMLElement(mySpan);
         mySpan.SetStyleClass(PTStyleClass.OBJECT_TEXT);
         mySpan.AddInnerHTMLString(this.m_asOwner.GetString(1754, "ptmsgs_portalbrowsingmsgs"));
         // The right-hand cell of the second text row holds the help link, whose access key comes
         // from the localized quick-key strings.
         myCell = new HTMLTableCell();
         myRow.AddInnerHTMLElement(myCell);
         myCell.SetStyleClass(PTStyleClass.OBJECT_TEXT);
         myCell.SetAlign("right");
         HTMLAnchor helpAnchor = HTMLConstructHelpers.GetHelpAnchor(this.m_asOwner);
         helpAnchor.SetAccessKey(this.m_asOwner.GetString(11, "ptmsgs_portal508quickkeymsgs"));
         myCell.AddInnerHTMLElement(helpAnchor);
         myCell.AddInnerHTMLString("&nbsp;");
         // Spacer rows are created with three columns to match the table; this one passes 20 and
         // the one before the buttons passes 40.
         myTable.AddInnerHTMLElement(DirConstants.CreateSpacerRow(3, 20));
         myRow = new HTMLTableRow();
         myTable.AddInnerHTMLElement(myRow);
         myCell = new HTMLTableCell();
         myRow.AddInnerHTMLElement(myCell);
         myCell.SetStyleClass(PTStyleClass.OBJECT_TEXT);
         myCell.AddInnerHTMLString("&nbsp;");
         myCell = new HTMLTableCell();
         myRow.AddInnerHTMLElement(myCell);
         myCell.SetStyleClass(PTStyleClass.OBJECT_BTN_TEXT);
         myCell.AddInnerHTMLString(this.m_asOwner.GetString(1755, "ptmsgs_portalbrowsingmsgs"));
         myCell = new HTMLTableCell();
         myRow.AddInnerHTMLElement(myCell);
         myCell.SetStyleClass(PTStyleClass.OBJECT_TEXT);
         myCell.AddInnerHTMLString("&nbsp;");
         myRow = new HTMLTableRow();
         myTable.AddInnerHTMLElement(myRow);
         myCell = new HTMLTableCell();
         myRow.AddInnerHTMLElement(myCell);
         myCell.SetStyleClass(PTStyleClass.OBJECT_TEXT);
         myCell.AddInnerHTMLString("&nbsp;");
         myCell = new HTMLTableCell();
         myRow.AddInnerHTMLElement(myCell);
         myCell.SetStyleClass(PTStyleClass.FORM_PULLDOWN_TEXT);
         myCell.AddInnerHTMLElement(mySelect);
         myCell = new HTMLTableCell();
         myRow.AddInnerHTMLElement(myCell);
         myCell.SetStyleClass(PTStyleClass.OBJECT_TEXT);
         myCell.AddInnerHTMLString("&nbsp;");
         myTable.AddInnerHTMLElement(DirConstants.CreateSpacerRow(3, 40));
         myRow = new HTMLTableRow();
         myTable.AddInnerHTMLElement(myRow);
         // The button bar uses the banner header background, and each of its cells gets a height
         // of 40.
         myRow.SetStyleClass(PTStyleClass.BAN_HEADER_BG);
         myCell = new HTMLTableCell();
         myRow.AddInnerHTMLElement(myCell);
         myCell.SetHeight("40");
         myCell.SetStyleClass(PTStyleClass.OBJECT_TEXT);
         myCell.AddInnerHTMLString("&nbsp;");
         myCell = new HTMLTableCell();
         myRow.AddInnerHTMLElement(myCell);
         myCell.SetHeight("40");
         myCell.SetStyleClass(PTStyleClass.OBJECT_BTN);
         myCell.SetAlign("center");
         // Both buttons are submit inputs in the same cell. They differ only in field name and in
         // localized label, access key and title. A browser sends only the name of the button that
         // was clicked, so the name tells the server which one was pressed.
         HTMLInput myInput = new HTMLInput(HTMLInputTypes.SUBMIT_TYPE, "in_su_508PostToSelf_38", "");
         myCell.AddInnerHTMLElement(myInput);
         myInput.SetValue(this.m_asOwner.GetString(1139, "ptmsgs_portalbrowsingmsgs"));
         myInput.SetAccessKey(this.m_asOwner.GetString(26, "ptmsgs_portal508quickkeymsgs"));
         myInput.SetTitle(this.m_asOwner.GetString(28, "ptmsgs_portal508quickkeymsgs"));
         myInput.SetStyleClass(PTStyleClass.OBJECT_BTN_TEXT);
         myCell.AddInnerHTMLString("&nbsp;");
         myInput = new HTMLInput(HTMLInputTypes.SUBMIT_TYPE, "in_su_508PostToSelf_28", "");
         myCell.AddInnerHTMLElement(myInput);
         myInput.SetValue(this.m_asOwner.GetString(82, "ptmsgs_portalbrowsingmsgs"));
         myInput.SetAccessKey(this.m_asOwner.GetString(27, "ptmsgs_portal508quickkeymsgs"));
         myInput.SetTitle(this.m_asOwner.GetString(29, "ptmsgs_portal508quickkeymsgs"));
         myInput.SetStyleClass(PTStyleClass.OBJECT_BTN_TEXT);
         myCell = new HTMLTableCell();
         myRow.AddInnerHTMLElement(myCell);
         myCell.SetHeight("40");
         myCell.SetStyleClass(PTStyleClass.OBJECT_TEXT);
         myCell.AddInnerHTMLString("&nbsp;");
         myComment = new HTMLComment("End: Display DirDataSourceView_D");
         result.AddInnerHTMLElement(myComment);
         return result;
      } catch (HTMLException he) {
         log.Error(he, "DirDataSourceView_D::MainView::Display The following error occured when trying to display the HTML: " + he.getMessage());
         throw new XPException(this.m_asOwner.GetString(80, "ptmsgs_portalbrowsingmsgs"), he);
      }
   }

   // Fills the select with the filtered data sources; returns the selected default, or the first one if the default is not listed.
   private int InitiateDataSources(HTMLSelect _myDSHtmlSelect) {
      // The default is marked only if its ID appears in the filtered list; it is never added on
      // its own.
      int nDefaultDataSource = this.m_asModel.GetCardSubmitDataSource();
      IASQueryResult asqrFilters = this.m_asModel.GetFilteredDataSources();
      boolean bDefaultDataSourceVisible = false;
      // Stays -1 when no rows are read, so a null or empty list leaves the select with no options
      // and makes the method return -1.
      int nFirstDataSource = -1;
      int nDataSourceCount = 0;
      // A null query result is handled like an empty one: the count stays 0 and the loop below
      // never runs.
      if (null != asqrFilters) {
         nDataSourceCount = asqrFilters.GetCount();
      }

      if (null != asqrFilters) {
         // The browser type is read from the sub-session attribute once per call and only affects
         // how long option labels may be.
         BrowserType browser = (BrowserType)this.m_asOwner.GetSubSession().GetAttribute("objBrowserType");
         boolean isNetscape = browser.IsNetscape() || browser.IsNetscape4();

         for(int i = 0; i < nDataSourceCount; ++i) {
            // Column 1 of each result row holds the data source ID, converted from the field value
            // to an int.
            int nDataSourceID = XPConvert.ToInteger(asqrFilters.GetFields(i, 1));
            if (0 == i) {
               nFirstDataSource = nDataSourceID;
            }

            // The name limit is 50 minus 20, giving 30 for Netscape browsers, and 50 minus 15,
            // giving 35, for all others.
            String strPropName = GeneralHelpers.TruncateLongString(this.m_asModel.GetDataSourceName(nDataSourceID), 50 - (isNetscape ? 20 : 15), false);
            // The option value is the numeric ID as text, which is what the form posts under the
            // select's field name.
            HTMLOption myOption = new HTMLOption(XPConvert.ToString(nDataSourceID));
            HTMLSpan mySpan = new HTMLSpan();
            myOption.AddInnerHTMLElement(mySpan);
            mySpan.AddInnerHTMLEncodedString(strPropName);
            _myDSHtmlSelect.AddInnerHTMLElement(myOption);
            // Example: with rows 7 and 12 and default 12, option 12 is selected and 12 is
            // returned. With default 5, no option is marked and 7, the first ID, is returned. If
            // an ID is listed twice, every matching option is marked.
            if (nDataSourceID == nDefaultDataSource) {
               myOption.SetSelected(true);
               bDefaultDataSourceVisible = true;
            }
         }
      }

      return bDefaultDataSourceVisible ? nDefaultDataSource : nFirstDataSource;
   }

   public HTMLScript DisplayJavascript() {
      return null;
   }

   public String GetName() {
      return "DirDataSourceView_D";
   }

   /**
    * The cast throws ClassCastException unless the model implements IDirModelRO; both fields stay
    * null until this runs.
    */
   public void Init(IModelRO model, AActivitySpace parent) {
      this.m_asModel = (IDirModelRO)model;
      this.m_asOwner = parent;
   }

   static {
      log = OpenLogService.GetLogger(OpenLogService.GetComponent("Portal_Browsing"), "com.lansadex.portalpages.browsing.editors.directory.submit_D.DirDataSourceView_D");
   }
}
