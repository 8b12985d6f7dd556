/*
 * Builds the HTML body of a portlet page as nested layout tables. Display reads the page type from
 * the read-only model, picks a one-, two- or three-column builder, and each column is filled by
 * PageColumnTable, which renders each of the column's portlets through DisplaySinglePortlet: a
 * header row of title and action buttons, plus a body from PortletContent that switches to an
 * error panel when the markup cannot be fetched or describes an error. The model and owning
 * activity space set by Init are read by nearly every method, so Init must run before any
 * rendering. Preference drop-down menus collected during rendering go into a shared script buffer,
 * which Display appends after the function that builds the menus. DisplayJavascript separately
 * emits page script defining PTPortalContext and the window, delete and remove helpers that the
 * rendered links call.
 */
package com.lansadex.portalpages.browsing.myportal;

import com.lansadex.openfoundation.internationalization.XPResourceManager;
import com.lansadex.openfoundation.util.IXPList;
import com.lansadex.openfoundation.util.XPConvert;
import com.lansadex.openfoundation.util.XPException;
import com.lansadex.openfoundation.util.XPStringBuilder;
import com.lansadex.openfoundation.web.XPHttpUtility;
import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.portalpages.browsing.gateway.GatewayUtils;
import com.lansadex.portalpages.common.uiparts.NavigationModel;
import com.lansadex.portalpages.common.uiparts.LansadexAS;
import com.lansadex.portaluiinfrastructure.htmlconstructs.PTStyleID;
import com.lansadex.portaluiinfrastructure.intrinsicportlets.IntrinsicPortletModel;
import com.lansadex.portaluiinfrastructure.intrinsicportlets.IntrinsicPortletView;
import com.lansadex.portaluiinfrastructure.layout.LayoutService;
import com.lansadex.portaluiinfrastructure.layout.Layouts;
import com.lansadex.portaluiinfrastructure.login.PTPersonalSettingsHelper;
import com.lansadex.portaluiinfrastructure.ptlink.IPTURL;
import com.lansadex.portaluiinfrastructure.statichelpers.PTConfigHelper;
import com.lansadex.portaluiinfrastructure.statichelpers.LansadexHelpers;
import com.lansadex.server.IPTPageInfo;
import com.lansadex.server.IPTPageManager;
import com.lansadex.server.IPTServerConfigSettings;
import com.lansadex.server.IPTSession;
import com.lansadex.server.marshalers.PTException;
import com.lansadex.taskapi.portalui.TaskAPIUICommunity;
import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;
import com.lansadex.uiinfrastructure.activityspace.ASURL;
import com.lansadex.uiinfrastructure.activityspace.IModelRO;
import com.lansadex.uiinfrastructure.activityspace.IView;
import com.lansadex.uiinfrastructure.activityspace.utils.BrowserType;
import com.lansadex.uiinfrastructure.constants.AccessStyles;
import com.lansadex.uiinfrastructure.htmlconstructs.UIConstructFactory;
import com.lansadex.uiinfrastructure.statichelpers.ConfigHelper;
import com.lansadex.uiinfrastructure.statichelpers.JSHelper;
import com.lansadex.uiinfrastructure.utils.JS2DArrayBuilder;
import com.lansadex.uiinfrastructure.utils.JSFunctionCallBuilder;
import com.lansadex.xpshared.htmlconstructs.PTConstruct;
import com.lansadex.xpshared.htmlconstructs.PTImageType;
import com.lansadex.xpshared.htmlconstructs.PTStyleClass;
import com.lansadex.xpshared.htmlelements.HTMLAnchor;
import com.lansadex.xpshared.htmlelements.HTMLBr;
import com.lansadex.xpshared.htmlelements.HTMLComment;
import com.lansadex.xpshared.htmlelements.HTMLDiv;
import com.lansadex.xpshared.htmlelements.HTMLElement;
import com.lansadex.xpshared.htmlelements.HTMLElementCollection;
import com.lansadex.xpshared.htmlelements.HTMLException;
import com.lansadex.xpshared.htmlelements.HTMLGenericElement;
import com.lansadex.xpshared.htmlelements.HTMLH4;
import com.lansadex.xpshared.htmlelements.HTMLImg;
import com.lansadex.xpshared.htmlelements.HTMLP;
import com.lansadex.xpshared.htmlelements.HTMLScript;
import com.lansadex.xpshared.htmlelements.HTMLSpan;
import com.lansadex.xpshared.htmlelements.HTMLTable;
import com.lansadex.xpshared.htmlelements.HTMLTableCell;
import com.lansadex.xpshared.htmlelements.HTMLTableRow;
import com.lansadex.xpshared.htmlelements.StyleClass;

public class MyPortalContentView implements IView {

   /**
    * One logger shared by all instances; the per-portlet debug message in PortletHeader is built
    * only when debug logging is enabled.
    */
   private static OpenLogger
      log = OpenLogService.GetLogger(
         OpenLogService.GetComponent("Portal_Browsing"),
         "com.lansadex.portalpages.browsing.myportal.MyPortalContentView");

   /**
    * Pixel width of the 1-pixel-high spacer image placed under each portlet column by
    * PageColumnTable; the markup gets it as the string STR_NARROW_COL_WIDTH, "250".
    */
   public static final int        N_NARROW_COL_WIDTH  = 250;
   /**
    * Spacer size between portlets (used as the image height) and between columns (used as the
    * image width), passed to the markup as STR_PORTLET_PADDING, "10".
    */
   public static final int        N_PORTLET_PADDING   = 10;

   /** Added to refresh portlet id*/
   public static final String     strRefreshJSFunctionBegin = "pt_";

   /** Added to refresh portlet id*/
   public static final String     strRefreshJSFunctionEnd = ".refresh(); return false;";
   
   /**
    * Buffer of createPrefsDropDownMenu(...) calls that GetPortletPreferenceAction fills while
    * portlets render. Display replaces it with a fresh script at the start of every call and
    * appends it last, after the function definition it calls, because the calls only work once
    * that function exists.
    */
   protected HTMLScript m_prefsDropDownInitializers = null;

   /**
    * The portlet ID is appended to these prefixes to give the IDs of the two diagnostic divs in
    * DisplayPortletError; portlet 42 gives pt-error-more-info-42 and pt-error-info-expanded-42.
    */
   public static final String strMoreInfoDiv = "pt-error-more-info-";
   public static final String strExpandedDiv = "pt-error-info-expanded-";
   
   /**
    * GetToggleJS wraps an element ID in these two parts, so 'x' becomes
    * PTDOMUtil.toggleVisibility('x');.
    */
   public static final String strToggleJSFunctionBegin = "PTDOMUtil.toggleVisibility('";
   public static final String strToggleJSFunctionEnd = "');";
   
   /**
    * Ends the diagnostic toggle handlers so that clicking the '#' anchor runs the script without
    * also following the link.
    */
   public static final String strReturnFalse = "return false;";
   
   /**
    * Starting inline styles for the diagnostics: the "more info" div begins shown and the expanded
    * details begin hidden, and each toggle link flips both.
    */
   public static final String strDisplayNone = "display:none";
   public static final String strDisplayBlock = "display:block";
   
   
   /**
    * Returns the complete page body. The column layout is chosen from the model's page type, and
    * in standard access style the drop-down menu script is added after it. Any exception during
    * the build replaces the whole result with one error text element.
    */
   public HTMLElement Display () {
      log.Info("MyPortalContentView.display: Display browsing page content");
      HTMLElement result = null;

      // Reset here so that menu initializers from an earlier Display call on this view are not
      // emitted again.
      m_prefsDropDownInitializers = new HTMLScript("text/javascript");
      
      int nPageType = m_asModel.GetPageType();

      try {
         HTMLElementCollection pageContent = new HTMLElementCollection();

         switch (nPageType) {
            // one column page types
            case 0 :
            case 4 :
               // Type 4 also moves column 3's free-form portlet to the top of the single wide
               // column; see OneColumn.
               pageContent.AddInnerHTMLElement(OneColumn(nPageType));
               break;

            // two column page types starting with the first narrow column
            case 1 :
            case 3 :
            case 5 :
            case 7 :
            case 8 :
            case 9 :
            case 11 :
               // Layouts that begin with the first narrow column. TwoColumns decides from the page
               // type whether the narrow cell really goes left, whether a content canvas row sits
               // on top, and, for type 9, whether the wide side splits again into a nested
               // two-column table.
               pageContent.AddInnerHTMLElement(TwoColumns(nPageType, PortletColumnConstants.NARROW_ONE, true));
               break;

            // three column page types
            case 2 :
            case 6 :
            case 12 :
               // Type 6 adds a full-width content canvas row above the three columns, and type 12
               // puts free-form content at the top of the middle column.
               pageContent.AddInnerHTMLElement(ThreeColumns(nPageType));
               break;

            // two column page type starting with the second narrow column
            case 10 :
               // Type 10 starts from the second narrow column, so TwoColumns puts the wide area on
               // the left, places NARROW_TWO on the right and nests NARROW_ONE plus WIDE_ONE
               // inside the wide area.
               pageContent.AddInnerHTMLElement(TwoColumns(nPageType, PortletColumnConstants.NARROW_TWO, true));
               break;

            default                                          :               	
               // Negative page types mark adaptive portlet layouts. When the layout chooser
               // reports those layouts disabled, the page is rendered as type 6 (three columns
               // with a content canvas). When they are enabled, no column markup is added in this
               // switch.
               if(nPageType < 0)
	           {
	        	   boolean bPortletLayouts = LayoutService.getChooserInstance().GetPortletLayoutsEnabled(m_asOwner);
	        	   if (!bPortletLayouts)
	        	   {
	        		   log.Info("Portlet page with id: "+ m_asModel.GetPageID()+ " uses adaptive portlet layout but that feature is disabled in portalconfig.xml. Reverting to 3 column mode.");
	        		   nPageType = 6;
	                   pageContent.AddInnerHTMLElement(ThreeColumns(nPageType));
	        	   }
	        	   
	        	   break;
	           }
	           else
	           {
	        	   // Any other non-negative type renders only this plain text and logs a warning;
	        	   // no exception is raised, so the menu script below is still appended.
	        	   pageContent.AddInnerHTMLString("Page Type not found.");
		           log.Warn("Page type: " + nPageType + " not recognized.");
		           break;	  
	           }
           
         }

         // result and pageContent are the same collection, so the scripts added below end up after
         // the columns.
         result = pageContent;
         if (m_asOwner.GetAccessStyle() == AccessStyles.STANDARD) {
            // URL of the image shown as each drop-down menu's button, built from the image server
            // base URL and the file name of the portlet menu action image.
            String strImg = PTConfigHelper.GetImageServerBaseURL(m_asOwner) + PTImageType.ACTION_PORTLET_MENU.GetFileName();
            String strMenuImgAlt = m_asOwner.GetString(1839, "ptmsgs_portalbrowsingmsgs");
            String defaultStyleSheet = ConfigHelper.GetImageServerBaseURL(m_asOwner) + "common/private/js/jsportalmenus/" + ConfigHelper.GetJSIncluderComponentVersion("jsportalmenus") + "/styles/css/PTPMMenu.css"; 
            HTMLScript createMenuFunction = new HTMLScript("text/javascript");

            // Sets the menu stylesheet path. The try/catch keeps the page script running if the
            // PTPMMenu object is not defined in the browser.
            createMenuFunction.AddInnerHTMLString("try { PTPMMenu.defaultCssFile = \"" +  defaultStyleSheet + "\"; } catch (err) { ; } \n");
            // Defines the browser function that the queued initializers call. Each row of
            // linksArray is [image, image width, title, URL, suppress-popup flag]. A flag of '0'
            // opens the URL through OpenPortletPrefsWindow and any other value navigates the
            // current window. If PTPMMenuContainer cannot be created, the function returns and no
            // menu is built.
            createMenuFunction.AddInnerHTMLString("function createPrefsDropDownMenu(linksArray, strDivID)" + "\n" +
               "{ " + "\n" +
               "\tvar menu;" + "\n" +
               "   try {  menu = new PTPMMenuContainer(); } catch (err) { return; }  " + "\n" +
               "\t// Add each entry to the PTPMMenuContainer" + "\n" +
               "\tfor ( j = 0; j < linksArray.length; j++ )" + "\n" +
               " \t{" + "\n" +
               "\t\tvar strImgSrc = linksArray[j][0];" + "\n" +
               "\t\tvar strImgWidth = linksArray[j][1];" + "\n" +
               "\t\tvar strTitle = linksArray[j][2];" + "\n" +
               "\t\tvar strURL   = linksArray[j][3];" + "\n" +
               "\t\tvar strSuppressPopup   = linksArray[j][4];" + "\n" +

               "\t\tmenu.menuItems[j] = new PTPMSimpleMenuItem();" + "\n" +
               "\t\t// Set title" + "\n" +
               "\t\tmenu.menuItems[j].text = strTitle;" + "\n" +
               "\t\t// Set Image" + "\n" +
               "\t\tmenu.menuItems[j].image\t= new PTPMImage();" + "\n" +
               "\t\tmenu.menuItems[j].image.imgSrc = strImgSrc;" + "\n" +
               "\t\tmenu.menuItems[j].image.imgWidth = strImgWidth;" + "\n" +
               "\t\t// Set action" + "\n" +
               "\t\tmenu.menuItems[j].action = new PTPMJavaScriptAction();" + "\n" +
               ((m_asOwner.GetAccessStyle() == AccessStyles.STANDARD)?
                 "       if ( strSuppressPopup ==  '0' ) {\n" +
               "\t\t  menu.menuItems[j].action.js = 'OpenPortletPrefsWindow( \"'+strURL+'\")';\n" +
               "       } else {\n" +
               "\t\t  menu.menuItems[j].action.js = 'window.location = \"'+strURL+'\"'; } \n" :

               "\t\tmenu.menuItems[j].action.js = 'window.location = \"'+strURL+'\"';\n"
               ) +
               "\t}" + "\n" +
               "\tvar buttonText\t=\"<img src='" + strImg + "' align='absmiddle' height='13' width='10' border='0' alt='" + strMenuImgAlt + "' >\" " + "\n" +
               "\tPTPMSelectMenu.init(menu, strDivID, buttonText);" + "\n" +
               "}\t" + "\n");

            // The definition has to come before the initializer calls, because the browser runs
            // these script blocks in document order.
            result.AddInnerHTMLElement(createMenuFunction);
            result.AddInnerHTMLElement(m_prefsDropDownInitializers);
         }
      }
      catch (Exception e) {
         // Everything built so far, including the menu scripts, is dropped and only the exception
         // message is shown.
         result = new HTMLGenericElement("Error creating page content: " + e.getMessage());
      }

      return result;
   }

   /**
    * Builds a one-row table with a single full-width cell holding the WIDE_ONE column, and sets
    * the owner's layout style class to layoutOneColumn. The flag is true only for type 4, which
    * makes PageColumnTable put column 3's first portlet above the column's own portlets.
    */
   protected HTMLTable OneColumn (int nPageType) throws HTMLException {
      boolean bColumnOneContainsFreeFormContent = (4 == nPageType);
      ((LansadexAS)m_asOwner).SetStrLayoutStyleClass("layoutOneColumn");

      HTMLTable table = GetLayoutTable(m_asOwner.GetString(1807, "ptmsgs_portalbrowsingmsgs"));

      HTMLTableRow row = new HTMLTableRow();
      table.AddInnerHTMLElement(row);

      HTMLTableCell cell = GetWideColumn();
      cell.SetStyleClass("columnOne");
      cell.SetID("columnOne");
      row.AddInnerHTMLElement(cell);

      cell.AddInnerHTMLElement(PageColumnTable(PortletColumnConstants.WIDE_ONE.ToInt(), bColumnOneContainsFreeFormContent));

      return table;
   }

   /**
    * Builds the narrow, padding, wide, padding, narrow row for NARROW_ONE, WIDE_ONE and
    * NARROW_TWO. The middle column gets free-form content only for type 12, and type 6 first adds
    * a content canvas row.
    */
   protected HTMLTable ThreeColumns (int _nPageType) throws HTMLException {
      boolean bColumnOneContainsFreeFormContent = (12 == _nPageType);
      ((LansadexAS)m_asOwner).SetStrLayoutStyleClass("layoutThreeColumn");
      
      HTMLTable table = GetLayoutTable(m_asOwner.GetString(1807, "ptmsgs_portalbrowsingmsgs"));

      HTMLTableRow row = new HTMLTableRow();
      table.AddInnerHTMLElement(row);


      //contentCanvas implementation 
      if(6 == _nPageType)
      {
          // The content canvas row holds only free-form content: PageColumnTable with column -1
          // renders column 3's first portlet and no column portlets, padding or width formatter.
          HTMLTableCell cellContentCanvas = GetWideColumn();
          cellContentCanvas.SetID("contentCanvas");
          cellContentCanvas.SetStyleClass("contentCanvas");
          // Spans all five cells of the row below: three columns and two padding cells.
          cellContentCanvas.SetColSpan("5");
          row.AddInnerHTMLElement(cellContentCanvas);
          cellContentCanvas.AddInnerHTMLElement(PageColumnTable(-1, true));
          // A padding row goes under the canvas, and a new row is started for the columns so that
          // they do not share the canvas row.
          table.AddInnerHTMLElement(GetPortletVerticalPaddingRow("5"));
          row = new HTMLTableRow();
          table.AddInnerHTMLElement(row);
      }
      
      // The narrow cells get no width of their own; their width comes from the spacer image at the
      // bottom of each column, while the 100% wide cell takes the remaining space.
      HTMLTableCell cellLeftColumn = GetNarrowColumn();
      cellLeftColumn.SetStyleClass("columnOne");
      cellLeftColumn.SetID("columnOne");      
      row.AddInnerHTMLElement(cellLeftColumn);
      row.AddInnerHTMLElement(GetPortletHorizontalPaddingCell("0"));

      HTMLTableCell cellMiddleColumn = GetWideColumn();
      cellMiddleColumn.SetStyleClass("columnTwo");
      cellMiddleColumn.SetID("columnTwo");      
      row.AddInnerHTMLElement(cellMiddleColumn);
      row.AddInnerHTMLElement(GetPortletHorizontalPaddingCell("1"));

      HTMLTableCell cellRightColumn = GetNarrowColumn();
      cellRightColumn.SetStyleClass("columnThree");
      cellRightColumn.SetID("columnThree");      
      row.AddInnerHTMLElement(cellRightColumn);

      // Columns are filled only after all cells are in the row. An HTMLException from any column
      // goes on to Display, whose catch replaces the whole page with an error text.
      try {
         cellLeftColumn.AddInnerHTMLElement(PageColumnTable(PortletColumnConstants.NARROW_ONE.ToInt(), false));
         cellMiddleColumn.AddInnerHTMLElement(PageColumnTable(PortletColumnConstants.WIDE_ONE.ToInt(), bColumnOneContainsFreeFormContent));
         cellRightColumn.AddInnerHTMLElement(PageColumnTable(PortletColumnConstants.NARROW_TWO.ToInt(), false));
      }
      catch (HTMLException e) {
         throw e;
      }

      return table;
   }

   /**
    * Builds a narrow column beside a wide area and can call itself once to split the wide area.
    * _narrowColumnToDisplay is the narrow column shown at this level, and _bIsOuterTwoColumns
    * chooses the columnOne/columnTwo names and the two-column layout class for the top level, or
    * columnTwo/columnThree for a nested call. The nested call passes false and the other narrow
    * column, which match neither nesting test, so there is at most one level of nesting. Type 9
    * gives NARROW_ONE | [free-form; WIDE_ONE | NARROW_TWO]. Type 10 gives [free-form; NARROW_ONE |
    * WIDE_ONE] | NARROW_TWO.
    */
   protected HTMLTable TwoColumns (int _nPageType, PortletColumnConstants _narrowColumnToDisplay, boolean _bIsOuterTwoColumns) throws HTMLException {
      // Only types 8 and 11 start the wide column with free-form content, and only where that wide
      // cell gets WIDE_ONE directly.
      boolean bColumnOneContainsFreeFormContent = (8 == _nPageType || 11 == _nPageType);
      
      HTMLTable table = GetLayoutTable(m_asOwner.GetString(1807, "ptmsgs_portalbrowsingmsgs"));

      HTMLTableRow row = new HTMLTableRow();
      table.AddInnerHTMLElement(row);

      //contentCanvas implementation 
      if(5 == _nPageType || 7 == _nPageType)
      {
          // Types 5 and 7 add a content canvas row of free-form content above the two columns,
          // like type 6 does in ThreeColumns.
          HTMLTableCell cellContentCanvas = GetWideColumn();
          cellContentCanvas.SetID("contentCanvas");
          cellContentCanvas.SetStyleClass("contentCanvas");
          // Spans the three cells of the row below: narrow, padding and wide.
          cellContentCanvas.SetColSpan("3");
          row.AddInnerHTMLElement(cellContentCanvas);
          cellContentCanvas.AddInnerHTMLElement(PageColumnTable(-1, true));
          table.AddInnerHTMLElement(GetPortletVerticalPaddingRow("3"));
          row = new HTMLTableRow();
          table.AddInnerHTMLElement(row);
      }

      // Which cell goes left is decided below; both cells are created first so that the filling
      // code after the branch does not depend on the order.
      HTMLTableCell cellNarrow = GetNarrowColumn();
      HTMLTableCell cellWide   = GetWideColumn();

      // page types that put the narrow column first
      if ((8 == _nPageType) ||
          (5 == _nPageType) ||
          (1 == _nPageType) ||
          ((9 == _nPageType) && (_narrowColumnToDisplay.ToInt() == PortletColumnConstants.NARROW_ONE.ToInt())) ||
          ((10 == _nPageType) && (_narrowColumnToDisplay.ToInt() == PortletColumnConstants.NARROW_ONE.ToInt()))
          ) {
         // Narrow-left types are 1, 5 and 8, plus 9 and 10 when the narrow column at this level is
         // NARROW_ONE. The outer call for type 9 and the nested call for type 10 meet that test.
         // Types 3, 7 and 11, the nested call for type 9 and the outer call for type 10 take the
         // wide-left branch.
         row.AddInnerHTMLElement(cellNarrow);
         row.AddInnerHTMLElement(GetPortletHorizontalPaddingCell("0"));
         row.AddInnerHTMLElement(cellWide);

         // At the top level the left cell is columnOne. Inside a nested table the same cells are
         // named columnTwo and columnThree, because the outer narrow cell is the first column.
         if (_bIsOuterTwoColumns) {
            ((LansadexAS)m_asOwner).SetStrLayoutStyleClass("layoutTwoColumnNarrowWide");
            cellNarrow.SetStyleClass("columnOne");
            cellWide.SetStyleClass("columnTwo");
            cellNarrow.SetID("columnOne");
            cellWide.SetID("columnTwo");
         }
         else {
            cellNarrow.SetStyleClass("columnTwo");
            cellWide.SetStyleClass("columnThree");
            cellNarrow.SetID("columnTwo");
            cellWide.SetID("columnThree");
         }
      }
      else {
         // Mirror of the branch above with the wide cell on the left; the layout class becomes
         // layoutTwoColumnWideNarrow at the top level.
         row.AddInnerHTMLElement(cellWide);
         row.AddInnerHTMLElement(GetPortletHorizontalPaddingCell("0"));
         row.AddInnerHTMLElement(cellNarrow);

         if (_bIsOuterTwoColumns) {
            ((LansadexAS)m_asOwner).SetStrLayoutStyleClass("layoutTwoColumnWideNarrow");
            cellWide.SetStyleClass("columnOne");
            cellNarrow.SetStyleClass("columnTwo");
            cellWide.SetID("columnOne");
            cellNarrow.SetID("columnTwo");
         }
         else {
            cellWide.SetStyleClass("columnTwo");
            cellNarrow.SetStyleClass("columnThree");
            cellWide.SetID("columnTwo");
            cellNarrow.SetID("columnThree");
         }
      }

      try {
         // The narrow cell holds its own column's portlets with no free-form content.
         cellNarrow.AddInnerHTMLElement(PageColumnTable(_narrowColumnToDisplay.ToInt(), false));

         // Outer level of type 9: the layout class is overwritten with layoutThreeColumn, the wide
         // cell's style class is cleared, and the cell is filled with free-form content, a padding
         // table and a nested table for NARROW_TWO. In the nested call type 9 with NARROW_TWO is
         // wide-left, so WIDE_ONE becomes columnTwo and NARROW_TWO becomes columnThree.
         if ((9 == _nPageType) && (_narrowColumnToDisplay.ToInt() == PortletColumnConstants.NARROW_ONE.ToInt())) {
            ((LansadexAS)m_asOwner).SetStrLayoutStyleClass("layoutThreeColumn");
            cellWide.SetStyleClass((StyleClass)null);
            cellWide.AddInnerHTMLElement(PageColumnTable(-1, true));
            cellWide.AddInnerHTMLElement(GetPortletVerticalPadding());
            cellWide.AddInnerHTMLElement(TwoColumns(_nPageType, PortletColumnConstants.NARROW_TWO, false));
         }
         else if ((10 == _nPageType) && (_narrowColumnToDisplay.ToInt() == PortletColumnConstants.NARROW_TWO.ToInt())) {
             ((LansadexAS)m_asOwner).SetStrLayoutStyleClass("layoutThreeColumn");
             // Outer level of type 10, the mirror of type 9: the nested call with NARROW_ONE is
             // narrow-left, so NARROW_ONE becomes columnTwo and WIDE_ONE becomes columnThree,
             // inside a wide cell that the outer call placed on the left.
             cellWide.SetStyleClass((StyleClass)null);
             cellWide.AddInnerHTMLElement(PageColumnTable(-1, true));
             cellWide.AddInnerHTMLElement(GetPortletVerticalPadding());
             cellWide.AddInnerHTMLElement(TwoColumns(_nPageType, PortletColumnConstants.NARROW_ONE, false));
         }
         else {
            // Non-nesting case: the wide cell gets WIDE_ONE, starting with free-form content only
            // for types 8 and 11.
            cellWide.AddInnerHTMLElement(PageColumnTable(PortletColumnConstants.WIDE_ONE.ToInt(), bColumnOneContainsFreeFormContent));
         }
      }
      catch (HTMLException e) {
         throw e;
      }

      return table;
   }
   /**
    * Returns one column's markup between begin and end HTML comments. A column ID of -1 means
    * free-form content only, and the free-form portlet is the first portlet the model reports in
    * column 3. For a real column, the column's portlets follow in model index order, or an
    * empty-column notice if there are none, and then a table whose spacer image fixes the column's
    * minimum width.
    */
   protected HTMLElement PageColumnTable (int _nColumnID, boolean _bContainsFreeFormContent) throws HTMLException {

      HTMLElementCollection collection = new HTMLElementCollection();
      HTMLElement result = collection;
      HTMLComment comment = new HTMLComment("Begin Portlet Column " + _nColumnID);
      collection.AddInnerHTMLElement(comment);

      HTMLTable tablePortletPadding = GetPortletVerticalPadding();

      // column 3 holds the free form content
      if (_bContainsFreeFormContent && (-1 != m_asModel.GetFirstPortletIndexInColumn(3))) {
         // Free-form content is shown only when the caller asks for it and column 3 has a portlet.
         // Its content is rendered with column ID -1, so it gets no header or buttons.
         int nFreeFormIndex = m_asModel.GetFirstPortletIndexInColumn(3);
         collection.AddInnerHTMLElement(PortletContent(nFreeFormIndex, -1));
         // Padding separates the free-form block from the column's portlets; a free-form-only call
         // has nothing below it to separate.
         if (-1 != _nColumnID) {
            collection.AddInnerHTMLElement(tablePortletPadding);
         }
      }

      if (-1 != _nColumnID) {

//       If there are no portlets display the add portlets link.
         if (-1 == m_asModel.GetFirstPortletIndexInColumn(_nColumnID)) {

            // The empty-column notice always appears; the link to add portlets is appended to it
            // only when the checks below allow it.
            HTMLSpan span = new HTMLSpan();
            collection.AddInnerHTMLElement(span);
            span.SetStyleClass(PTStyleClass.ALERT_TEXT);
            span.AddInnerHTMLString(m_asOwner.GetString(671, "ptmsgs_portalbrowsingmsgs"));
            
            boolean bShowAddPortletsLink = false;
            NavigationModel navModel = (NavigationModel)m_asOwner.GetModel("NavigationModel");
            // && binds tighter than ||, so this reads as (guest session on a non-default profile)
            // or preview page; either one hides the link.
            if (navModel.IsGuestSession() && !navModel.IsDefaultProfile() || navModel.IsPreviewPage()) {
                //Do nothing
            }
            else if (!m_asModel.GetIsCommunityPage()) {
                //MyPage
                bShowAddPortletsLink = true;
            }
            else if (TaskAPIUICommunity.IsCurrentUserAbleToEditCurrentCommunityPage(m_asOwner)) {
                //Community Page
                bShowAddPortletsLink = true;
            }
             
            // The link opens a new GadgetSelection space on the EditorStart control for this page.
            // Community pages also pass the community ID and use a different link text.
            if (bShowAddPortletsLink){               
               ASURL asurlPortletSelection = new ASURL(m_asOwner);
               asurlPortletSelection.SetLinkCreateNewSpace("GadgetSelection" , m_asOwner);
               asurlPortletSelection.SetControl("EditorStart");
               asurlPortletSelection.AddControlArgument("editorType", XPConvert.ToString(10));
               asurlPortletSelection.AddControlArgument("SelectorPageID",XPConvert.ToString(m_asModel.GetPageID()));
               if (m_asModel.GetIsCommunityPage()) {
                  asurlPortletSelection.AddControlArgument("SelectorCommunityID",XPConvert.ToString(m_asModel.GetCommunityID()));
                   asurlPortletSelection.AddInnerHTMLString(m_asOwner.GetString(670, "ptmsgs_portalbrowsingmsgs"));
                  }
               else {
                   asurlPortletSelection.AddInnerHTMLString(m_asOwner.GetString(669, "ptmsgs_portalbrowsingmsgs"));
               }  
               
               // The ASURL is turned into an anchor and cast so that a title can be set before it
               // goes inside the notice span.
               HTMLAnchor myAnchor = (HTMLAnchor)asurlPortletSelection.GetURLAsHTMLElement();
               myAnchor.SetTitle(m_asOwner.GetString(300, "ptmsgs_portalcommonmsgs"));
               span.AddInnerHTMLElement(myAnchor);
            }
            
         }
         // Render the portlets of this column.
         else {
            // Scans every portlet in the model and keeps those whose column matches, so portlets
            // appear in model index order. A column with N portlets out of M checks all M.
            for (int i = 0; i < m_asModel.GetPortletCount(); i++) {
               if (_nColumnID == m_asModel.GetPortletColumnFromIndex(i)) {

            	   collection.AddInnerHTMLElement(DisplaySinglePortlet(_nColumnID, i));

               }
            }
         }

         // Column formatter table with a spacer image setting the column width.
         HTMLTable tableColumnFormatter = GetLayoutTable(m_asOwner.GetString(1808, "ptmsgs_portalbrowsingmsgs"));

         HTMLTableRow rowColumnFormatter = new HTMLTableRow();
         tableColumnFormatter.AddInnerHTMLElement(rowColumnFormatter);

         // The formatter cell and spacer get IDs built from the column ID, for example
         // portletColumnFormatter_0 and portletColumnSpacer_0 for column 0.
         HTMLTableCell cellColumnFormatter = new HTMLTableCell();
         cellColumnFormatter.SetID("portletColumnFormatter_" + _nColumnID);
         rowColumnFormatter.AddInnerHTMLElement(cellColumnFormatter);

         try {
            PTConstruct myConstruct = null;
            // A 250 by 1 spacer sets the column's width. If the construct cannot be built, the
            // error is logged and the formatter table is still added, just without the image.
            myConstruct = UIConstructFactory.GetConstruct(PTImageType.SPACER, true ,m_asOwner);
            HTMLImg img = (HTMLImg)myConstruct.GetHTMLElement();
            img.SetID("portletColumnSpacer_" + _nColumnID);
            cellColumnFormatter.AddInnerHTMLElement(img);
            img.SetAlt("");
            img.SetWidth(STR_NARROW_COL_WIDTH);
            img.SetHeight("1");
            img.SetAlign("absmiddle");
            img.SetBorder("0");
         } catch (Exception e) {
           log.Error(e, "Spacer image construct failed: " + e.getMessage());
         }
         collection.AddInnerHTMLElement(tableColumnFormatter);
      }

      // The closing comment is added for every column ID, -1 included.
      comment = new HTMLComment("End Portlet Column " + _nColumnID);
      collection.AddInnerHTMLElement(comment);
      return result;
   }
   
/*
 * Renders a single portlet with its header and body.
 */
   
   public HTMLElementCollection DisplaySinglePortlet(int nColumnID, int portletIndex)
   {
	   // Wraps PortletContent's div in a full-width table with the portlet's style-ID, adding a
	   // header row when the portlet has a title bar or its content ended in an error. The table
	   // is returned inside a collection.
	   HTMLElementCollection collection = new HTMLElementCollection();

	   // Content is built before the header test on purpose. PortletContent sets the model's
	   // display-header-due-to-error flag when fetching or rendering the markup fails, so a
	   // portlet with no title bar still gets a header, with its refresh and other buttons, above
	   // the error panel.
	   HTMLDiv innerPortletContent = PortletContent(portletIndex, nColumnID);
       
       HTMLTable portletTable = new HTMLTable();
       portletTable.SetStyleClass(PTStyleClass.PORTLET_BASE);
       portletTable.SetID(PTStyleID.GetIDStringForPortlet(m_asModel.GetPortletIDFromIndex(portletIndex)));
       portletTable.SetCellPadding("0");
       portletTable.SetCellSpacing("0");
       portletTable.SetWidth("100%");

       //Insert the portlet header.
       if(m_asModel.GetPortletHasTitleBar(portletIndex) || m_asModel.GetDisplayPortletHeaderDueToError(portletIndex))
       	  portletTable.AddInnerHTMLElement(PortletHeader(portletIndex, nColumnID));
       
       // Rows are appended in order, so the header row (if any) comes before this body row. The
       // return value of InsertInnerHTMLElement is cast back to the row and cell that were
       // inserted.
       HTMLTableRow row = (HTMLTableRow) portletTable.InsertInnerHTMLElement(new HTMLTableRow());
       HTMLTableCell cell = (HTMLTableCell) row.InsertInnerHTMLElement(new HTMLTableCell());
       // Spans two cells to match the header row's name cell and buttons cell.
       cell.SetColSpan("2");
       cell.SetStyleClass(PTStyleClass.PORTLET_BODY);
       cell.AddInnerHTMLElement(innerPortletContent);
       
       collection.AddInnerHTMLElement(portletTable);
       
       return collection;
   }
   
   /*
    * Renders only the content of a single portlet, without header.
    */
      
      public HTMLElementCollection DisplaySinglePortletContent(int nColumnID, int portletIndex)
      {
   	   // Returns only the content div, with no portlet table or header. PortletContent may still
   	   // set the header-due-to-error flag, but nothing here reads it.
   	   HTMLElementCollection collection = new HTMLElementCollection();

   	   HTMLDiv innerPortletContent = PortletContent(portletIndex, nColumnID);
          
          collection.AddInnerHTMLElement(innerPortletContent);
          
          return collection;
      }
   
   /** 
    * Creates the header for the portlet.
    * 
    * @param nPortletIndex    the portlet index of the portlet to be rendered
    * @param nColumnID        the column ID for the column containing the portlet
    * @return the table row containing the header for the portlet
    * @throws HTMLException
    */
   protected HTMLTableRow PortletHeader(int nPortletIndex, int nColumnID) throws HTMLException {
      
	  // Two cells in order: name on the left, buttons on the right.
	  HTMLTableRow row = new HTMLTableRow();

      row.AddInnerHTMLElement(GetPortletNameCell(nPortletIndex, nColumnID));
      row.AddInnerHTMLElement(GetPortletButtonsCell(nPortletIndex));
      
      // The message string is only built when debug logging is on.
      if (log.IsDebugEnabled()) {
         log.Debug("Portlet " + m_asModel.GetPortletIDFromIndex(nPortletIndex) + " Title bar.");
      }
                   
     return row;
   }
   
   /**
    * Creates the buttons for this portlet.
    * @param nPortletIndex    the portlet index of the portlet to be rendered
    * @return the cell containing the buttons for the portlet
    */
   protected HTMLTableCell GetPortletButtonsCell(int nPortletIndex)
   {
      // Buttons appear in a fixed order: refresh, help, preferences, collapse/expand, remove. Each
      // helper returns a collection that may be empty, so the cell is always built even when a
      // portlet has no buttons.
      HTMLTableCell cell = new HTMLTableCell();
      cell.SetStyleClass(PTStyleClass.PLATPORTLET_HEADER_BG + " " + PTStyleClass.CUSTOMAPP_TEXT + " " + PTStyleClass.PORTLET_BUTTONS);
	  cell.SetAlign("right");
      cell.SetVAlign("middle");
      cell.SetNoWrap(true);
      cell.SetColSpan(null);
      // Leading non-breaking space before the first button.
      cell.AddInnerHTMLString("&nbsp;");
      cell.AddInnerHTMLElement(GetPortletRefreshButtonContent(nPortletIndex));
      cell.AddInnerHTMLElement(GetPortletHelpButtonContent(nPortletIndex));
      cell.AddInnerHTMLElement(GetPortletPreferenceButtonContent(nPortletIndex));    
      cell.AddInnerHTMLElement(GetPortletCollapseExpandButtonContent(nPortletIndex));
      cell.AddInnerHTMLElement(GetPortletRemoveButtonContent(nPortletIndex));
      
      return cell;
   }
   
   /**
    * Creates the refresh button for this portlet.
    * @param nPortletIndex    the portlet index of the portlet to be rendered
    * @return the collection containing the refresh button, empty if there is none
    */
   public HTMLElementCollection GetPortletRefreshButtonContent(int nPortletIndex)
   {
      // Adds a refresh image link followed by a 2 by 1 spacer and a newline. The link is added
      // only when the model says the portlet has a refresh button and the access style is not
      // Section 508. Exceptions are logged and whatever was collected is returned.
      PTConstruct myConstruct = null;
      HTMLImg myImage = null;
      HTMLAnchor myAnchor = null;
      HTMLSpan span = null;
      HTMLElementCollection collection = new HTMLElementCollection();
      
      try{
         if (m_asModel.GetPortletHasRefreshButton(nPortletIndex) && AccessStyles.SECTION_508 != m_asOwner.GetAccessStyle()) {
            myConstruct = UIConstructFactory.GetConstruct(PTImageType.ACTION_PORTLET_REFRESH);
            myImage = (HTMLImg)myConstruct.GetHTMLElement();
            // Alt and title both put the HTML-encoded portlet name into the localized message.
            myImage.SetAlt(XPResourceManager.FormatMessage(m_asOwner.GetString(1814, "ptmsgs_portalbrowsingmsgs"), XPHttpUtility.HtmlEncode(m_asModel.GetPortletNameFromIndex(nPortletIndex))));
            myImage.SetBorder("0");
            myImage.SetAlign("absmiddle");
            myAnchor = new HTMLAnchor("#");
            // The handler calls the portlet's browser-side object: portlet ID 42 gives
            // pt_42.refresh(); return false;.
            myAnchor.SetOnClick(GetRefreshJS(m_asModel.GetPortletIDFromIndex(nPortletIndex)));
            myAnchor.SetTitle(XPResourceManager.FormatMessage(m_asOwner.GetString(1814, "ptmsgs_portalbrowsingmsgs"), XPHttpUtility.HtmlEncode(m_asModel.GetPortletNameFromIndex(nPortletIndex))));
            myAnchor.AddInnerHTMLElement(myImage);
            span = new HTMLSpan();
            span.SetStyleClass(PTStyleClass.PORTLET_REFRESH_BUTTON);
            span.AddInnerHTMLElement(myAnchor);
            collection.AddInnerHTMLElement(span);
            collection.AddInnerHTMLElement(LansadexHelpers.GetSpacerImage("2", "1"));
            collection.AddInnerHTMLString("\n");
         }
      }
      catch(Exception e) {
         log.Error(e, "Failed getting portlet refresh button.");
      }
      
      return collection;
   }


   public HTMLElementCollection GetPortletHelpButtonContent(int nPortletIndex)
   {
      // Adds a help link only when the model reports a help URL for the portlet, followed by the
      // same spacer and newline as the other buttons.
      PTConstruct myConstruct = null;
      HTMLImg myImage = null;
      HTMLAnchor myAnchor = null;
      HTMLSpan span = null;
      HTMLElementCollection collection = new HTMLElementCollection();
      
      try{
         if (m_asModel.GetPortletHasHelpURL(nPortletIndex)) {
            myConstruct = UIConstructFactory.GetConstruct(PTImageType.ACTION_PORTLET_HELP);
            myImage = (HTMLImg)myConstruct.GetHTMLElement();
            myImage.SetAlt(XPResourceManager.FormatMessage(m_asOwner.GetString(1793, "ptmsgs_portalbrowsingmsgs"), XPHttpUtility.HtmlEncode(m_asModel.GetPortletNameFromIndex(nPortletIndex))));
            myImage.SetBorder("0");
            myImage.SetAlign("absmiddle");
            if (AccessStyles.STANDARD == m_asOwner.GetAccessStyle()) {
               String strJSUtilVersionPrefix = ConfigHelper.GetJSIncluderVersionPrefix("jsutil");
               myAnchor = new HTMLAnchor("#");
               // In standard style, the help URL opens in a 600 by 600 help window through
               // PTWindowUtil, with the configured jsutil version prefix, and return false stops
               // the '#' navigation.
               myAnchor.SetOnClick(strJSUtilVersionPrefix + "PTWindowUtil.openHelpWindow('" + m_asModel.GetPortletHelpURL(nPortletIndex) + "', '600', '600', true);return false;");
            }
            else {
               // In other access styles the anchor simply links to the help URL, so no script is
               // needed.
               myAnchor = new HTMLAnchor(m_asModel.GetPortletHelpURL(nPortletIndex));
            }
            myAnchor.SetTitle(XPResourceManager.FormatMessage(m_asOwner.GetString(1793, "ptmsgs_portalbrowsingmsgs"), XPHttpUtility.HtmlEncode(m_asModel.GetPortletNameFromIndex(nPortletIndex))));
            myAnchor.AddInnerHTMLElement(myImage);
            span = new HTMLSpan();
            span.SetStyleClass(PTStyleClass.PORTLET_HELP_BUTTON);
            span.AddInnerHTMLElement(myAnchor);
            collection.AddInnerHTMLElement(span);
            collection.AddInnerHTMLElement(LansadexHelpers.GetSpacerImage("2", "1"));
            collection.AddInnerHTMLString("\n");
         }
      }
      catch(Exception e) {
         log.Error(e, "Failed getting gadget help button.");
      }
      
      return collection;
   }


   public HTMLElementCollection GetPortletPreferenceButtonContent(int nPortletIndex)
   {
      // Adds every span from GetPortletPreferenceAction, each followed by a spacer and a newline.
      // That method returns null when the portlet has no preference actions, and then the
      // collection stays empty.
      HTMLSpan[] preferenceActions = null;
      HTMLElementCollection collection = new HTMLElementCollection();
      
      try{
         preferenceActions = GetPortletPreferenceAction(nPortletIndex);
         if (preferenceActions != null){
               for (int i = 0; i < preferenceActions.length; i++){
                   collection.AddInnerHTMLElement(preferenceActions[i]);   
                   collection.AddInnerHTMLElement(LansadexHelpers.GetSpacerImage("2", "1"));
                   collection.AddInnerHTMLString("\n");
                  }  
         }
      }
      catch(Exception e) {
        log.Error(e, "Failed getting preference gadget button.");
      }
      
      return  collection;
   }
   
   /**
    * Adds the content of the portlet collapse/expand button for this portlet.
    * @param nPortletIndex the portlet index of the portlet to be rendered
    */
   public HTMLElementCollection GetPortletCollapseExpandButtonContent(int nPortletIndex) {
       // A null handler keeps the collapse/expand anchor as a plain link to its page URL.
       return GetPortletCollapseExpandButtonContent(nPortletIndex, null);
   }
   
   /**
   * Adds the content of the portlet collapse/expand button for this portlet.
   * @param nPortletIndex the portlet index of the portlet to be rendered
   */
  public HTMLElementCollection GetPortletCollapseExpandButtonContent(int nPortletIndex, String strOnclickFunction) {
      // Wraps the collapse/expand span with a spacer. A null span, for mandatory portlets or guest
      // sessions, gives an empty collection, and exceptions are logged with an empty or partial
      // result.
      HTMLSpan collapseExpandAction = null;
      HTMLElementCollection collection = new HTMLElementCollection();
      
      try{
        collapseExpandAction = GetPortletCollapseExpandAction(nPortletIndex, strOnclickFunction);
        if (collapseExpandAction != null){
           collection.AddInnerHTMLElement(collapseExpandAction);   
           collection.AddInnerHTMLElement(LansadexHelpers.GetSpacerImage("2", "1"));
           collection.AddInnerHTMLString("\n");
         }
      }
      catch(Exception e) {
        log.Error(e, "Failed getting collapse/expand gadget button.");
      }
     
      return collection;
  }



   /**
    * Adds the content of the portlet Remove button for this portlet. 
    *   
    * @param nPortletIndex the portlet index of the portlet to be rendered
    */

   public HTMLElementCollection GetPortletRemoveButtonContent(int nPortletIndex)
   {
      // Same wrapping as the collapse/expand button. GetPortletRemoveAction returns null for
      // non-owners on community pages and for pages that inherit a template, so those get no
      // button.
      HTMLSpan RemoveAction = null;
      HTMLElementCollection collection = new HTMLElementCollection();
      
      try{
      RemoveAction = GetPortletRemoveAction (nPortletIndex);
      if (RemoveAction != null){
         collection.AddInnerHTMLElement(RemoveAction);   
         collection.AddInnerHTMLElement(LansadexHelpers.GetSpacerImage("2", "1"));
         collection.AddInnerHTMLString("\n");
         }
      }
      catch(Exception e) {
           log.Error(e, "Failed getting Remove button.");
      }
      
      return collection;    
   }
   
   /**
    * Creates the cell containing the portlet name.
    * @param nPortletIndex the portlet index of the portlet to be rendered
    * @param nColumnID     the column ID for the column containing the portlet
    * @return              the cell containing the portlet name
    */
   protected HTMLTableCell GetPortletNameCell(int nPortletIndex, int nColumnID)
   {
      // Builds the title cell. In standard style it holds the HTML-encoded name in a span. Other
      // styles use an h4 in an 18-high cell plus a named anchor for keyboard navigation.
      HTMLTableCell cell = new HTMLTableCell();

      cell.SetStyleClass(PTStyleClass.PLATPORTLET_HEADER_BG + " " + PTStyleClass.CUSTOMAPP_TEXT + " " + PTStyleClass.PORTLET_TITLE);
      cell.SetVAlign("middle");
      cell.SetNoWrap(false);
      cell.SetColSpan(null);
      
      if (AccessStyles.STANDARD == m_asOwner.GetAccessStyle()) {
        HTMLSpan span = new HTMLSpan();
        cell.AddInnerHTMLElement(span);
        // Column 1 gets the wide header class; every other column ID, including -1 and 3, gets the
        // narrow one.
        if (1 == nColumnID) {
          span.SetStyleClass(PTStyleClass.PLATPORTLET_WIDE_HEADER);
        }
        else {
          span.SetStyleClass(PTStyleClass.PLATPORTLET_NARROW_HEADER);
        }
        span.AddInnerHTMLEncodedString(m_asModel.GetPortletNameFromIndex(nPortletIndex));
      }
      else {
        // Heading markup and the index-named anchor are used only outside standard style, which
        // includes Section 508 mode.
        HTMLH4 h4 = new HTMLH4();
        cell.SetHeight("18");
        cell.AddInnerHTMLElement(h4);
        if (1 == nColumnID) {
          h4.SetStyleClass(PTStyleClass.PLATPORTLET_WIDE_HEADER);
        }
        else {
          h4.SetStyleClass(PTStyleClass.PLATPORTLET_NARROW_HEADER);
        }
        h4.AddInnerHTMLEncodedString(m_asModel.GetPortletNameFromIndex(nPortletIndex));
            
        // add an empty anchor with name as the portlet index.
        Add508AccessKeyAnchor(m_asModel.GetPortletNameFromIndex(nPortletIndex),  nPortletIndex, cell);
      }
      
      return cell;
   }

   /** 
    * Adds an empty anchor named after the portlet index.
    * @param strPortletName the name of the portlet
    * @param nPortletIndex the index of the portlet
    * @param cell the cell to add the anchor to
    */
   protected void Add508AccessKeyAnchor(String strPortletName, int nPortletIndex, HTMLTableCell cell){
     // The anchor's name is the portlet's index on the page, so index 3 can be reached as #3. The
     // title carries the HTML-encoded portlet name.
     String strPortletIndex = XPConvert.ToString(nPortletIndex);
     HTMLAnchor tAnchor = new HTMLAnchor("");
     tAnchor.SetName(strPortletIndex);
     tAnchor.SetTitle(XPHttpUtility.HtmlEncode(strPortletName));
     cell.AddInnerHTMLElement(tAnchor);
   }
   
   /**
    * Creates the UI for the portlet preference gadgets
    * @param nPortletIndex the portlet index of the portlet to be rendered
    */
   protected HTMLSpan[] GetPortletPreferenceAction (int nPortletIndex) {
//    figure out which preference button to display
   PTConstruct myConstruct = null;
   // Builds the preference buttons from the model's list of preference URLs. It returns null when
   // the list is empty. With more than one entry and the menu allowed, it returns a single span
   // whose button opens the first entry and whose neighbouring cell hosts a drop-down of all
   // entries. Otherwise it returns one button span per entry. Entries with portletpreftype "2"
   // always navigate the page instead of opening the popup window.
   HTMLImg preferenceImage = null;
   HTMLAnchor preferenceAnchor = null;
   HTMLSpan[] arPreferenceSpan = null;

   // Each element is an IPTURL whose data fields give the image, title and preference type, and
   // whose full URL is the target.
   IXPList arPrefActions = m_asModel.GetPortletPreferenceActionsData(nPortletIndex);
   if (arPrefActions.GetSize() > 0) {
      boolean bUsePopup = m_asOwner.GetAccessStyle() == AccessStyles.STANDARD;
      String strPrefsButtonURL = null;
      String strPrefsButtonTitle = null;
      String strPrefsType = null;

      boolean bUseDropDownMenus = true;       // hard-coded switch on whether to use drop down menu functionality
      // The drop-down needs standard access style, the same condition under which Display emits
      // createPrefsDropDownMenu.
      if (m_asOwner.GetAccessStyle() != AccessStyles.STANDARD) bUseDropDownMenus = false;     // but still require standard UI here as well

      // Five columns per row, in the order the browser-side createPrefsDropDownMenu reads them.
      JS2DArrayBuilder arMenuEntries = new JS2DArrayBuilder(5);

      for (int i = 0; i < arPrefActions.GetSize(); i++) {
            IPTURL oPrefURL = (IPTURL)arPrefActions.GetElement(i);
            // The first entry also becomes the main button's target, title and type in menu mode.
            if (0 == i) {
                  strPrefsButtonURL = oPrefURL.GetFullURL();
                  strPrefsButtonTitle = oPrefURL.GetData("title");
                  strPrefsType = oPrefURL.GetData("portletpreftype");
            }

            arMenuEntries.AddNewElement();
            arMenuEntries.SetColumnStringValue(0, oPrefURL.GetData("img"));
            // Every menu image is given width "16".
            arMenuEntries.SetColumnStringValue(1, "16");
            arMenuEntries.SetColumnStringValue(2, oPrefURL.GetData("title"));
            arMenuEntries.SetColumnStringValue(3, oPrefURL.GetFullURL());

            // "1" tells the browser function to navigate instead of opening the popup; every other
            // type gets "0".
            if ("2".equals(oPrefURL.GetData("portletpreftype"))) {
                  // suppress the popup for this preference type
                  arMenuEntries.SetColumnStringValue(4, "1");
            }
            else {
                  arMenuEntries.SetColumnStringValue(4, "0");
            }

      }

      int nCurPortletID = m_asModel.GetPortletIDFromIndex(nPortletIndex);
      // ID of the empty cell that the drop-down is built into; portlet 42 gives
      // Portlet_42_MenuHolder, passed as the second argument to createPrefsDropDownMenu.
      String strMenuHolderID = "Portlet_" + nCurPortletID + "_MenuHolder";

      BrowserType bt = new BrowserType(m_asOwner.GetCurrentHTTPRequest());
      // The menu needs at least two entries and standard style, and is skipped for Mac browsers
      // detected as Internet Explorer or Safari. Other Mac browsers still get it.
      boolean bShowMenu = (arMenuEntries.GetSize() > 1) && bUseDropDownMenus && (!bt.IsMac()||(!bt.IsIE()&&!bt.IsSafari()));
      int nLayoutID = -1;
      NavigationModel navModel = (NavigationModel)m_asOwner.GetModel("NavigationModel");
	  // For a community page whose current community ID is 2 the profile page layout is looked up,
	  // and for all other pages the base page layout.
	  if (navModel != null && navModel.IsCommunityPage() && navModel.GetCurCommunityID() == 2)
      {
	      nLayoutID = LayoutService.getChooserInstance().GetLayoutWebService(
	    		  Layouts.PROFILE_PAGE, m_asOwner);	    		  
      }
      else
      {
    	  nLayoutID = LayoutService.getChooserInstance().GetLayoutWebService(
    			  Layouts.BASE_PAGE, m_asOwner);	    		  
      }

      // The menu is also dropped when the chooser returns a non-negative layout ID, so a lookup of
      // -1 keeps it.
      bShowMenu = bShowMenu && (nLayoutID<0);
       
      if(bShowMenu) {
         // add code to create the menu for this portlet
         JSFunctionCallBuilder createMenu = new JSFunctionCallBuilder("createPrefsDropDownMenu");
         // The 2D array is passed as a script expression and the holder ID as a quoted string,
         // giving a call like createPrefsDropDownMenu(<array>, 'Portlet_42_MenuHolder').
         createMenu.AddVariableArgument(arMenuEntries.ToString());
         createMenu.AddStringValueArgument(strMenuHolderID);
         // Recreated if null so the call cannot fail when this runs without Display having started
         // the buffer; only Display writes the buffer into the page.
         if (null==m_prefsDropDownInitializers)
            m_prefsDropDownInitializers = new HTMLScript("text/javascript");
         m_prefsDropDownInitializers.AddInnerHTMLString(createMenu.ToString() + ";\n");
      }

      // In menu mode this image is the single button. The per-entry branch below builds its own
      // image for each span.
      myConstruct = UIConstructFactory.GetConstruct(PTImageType.ACTION_PORTLET_EDIT, true, m_asOwner);
      preferenceImage = (HTMLImg)myConstruct.GetHTMLElement();
      preferenceImage.SetAlt(strPrefsButtonTitle);
      preferenceImage.SetBorder("0");
      preferenceImage.SetAlign("absmiddle");
      
      if(bShowMenu){
         // Standard style opens the first entry in the preferences popup unless its type is "2";
         // otherwise the anchor links straight to the URL.
         if (bUsePopup && !"2".equals(strPrefsType)) {
            preferenceAnchor = new HTMLAnchor("#");
            preferenceAnchor.SetOnClick("OpenPortletPrefsWindow('" + strPrefsButtonURL + "'); return false;");
         } 
         else{
            preferenceAnchor = new HTMLAnchor(strPrefsButtonURL);
             }
         preferenceAnchor.SetTitle(strPrefsButtonTitle);
         preferenceAnchor.AddInnerHTMLElement(preferenceImage);

         // table holding the preferences button and the menu holder cell
         HTMLTable table = new HTMLTable();
         // Inline table, so the button and the menu holder cell sit side by side in the header
         // without breaking the line.
         table.SetBorder("0");
         table.SetCellPadding("0");
         table.SetCellSpacing("0");
         table.SetStyle("display:inline; vertical-align:bottom; line-height: 0.6;");

         HTMLTableRow row = new HTMLTableRow();
         table.AddInnerHTMLElement(row);

         HTMLTableCell cell = new HTMLTableCell();
         cell.SetStyle("padding: 0px 0px 1px 0px;");
         row.AddInnerHTMLElement(cell);
         cell.AddInnerHTMLElement(preferenceAnchor);

         cell = new HTMLTableCell();
         row.AddInnerHTMLElement(cell);
         // The cell stays empty in the markup; the drop-down initializer fills it in the browser.
         cell.SetID(strMenuHolderID);

         HTMLSpan prefSpan = new HTMLSpan();
         prefSpan.SetStyleClass(PTStyleClass.PORTLET_PREFS_BUTTON);
         prefSpan.AddInnerHTMLElement(table);
         
         // Only one span, so the header gets one preferences button however many entries the menu
         // has.
         arPreferenceSpan = new HTMLSpan[1];
         arPreferenceSpan[0] = prefSpan; 
      }
      else{
          // One button per entry, in list order; with a single entry this is the only path because
          // the menu needs two or more.
          arPreferenceSpan = new HTMLSpan[arPrefActions.GetSize()];
          for (int i = 0; i < arPrefActions.GetSize(); i++) {
            IPTURL oPrefURL = (IPTURL)arPrefActions.GetElement(i);
            strPrefsButtonURL = oPrefURL.GetFullURL();
            strPrefsButtonTitle = oPrefURL.GetData("title");
            strPrefsType = oPrefURL.GetData("portletpreftype");

            // Same popup rule as the single-button case, applied to each entry's own type.
            if (bUsePopup && !"2".equals(strPrefsType)) {
               preferenceAnchor = new HTMLAnchor("#");
               preferenceAnchor.SetOnClick("OpenPortletPrefsWindow('" + strPrefsButtonURL + "'); return false;");
            } 
            else{
               preferenceAnchor = new HTMLAnchor(strPrefsButtonURL);
             }
            preferenceAnchor.SetTitle(strPrefsButtonTitle);

            myConstruct = UIConstructFactory.GetConstruct(PTImageType.ACTION_PORTLET_EDIT, true, m_asOwner);
            preferenceImage = (HTMLImg)myConstruct.GetHTMLElement();
            preferenceImage.SetAlt(strPrefsButtonTitle);
            preferenceImage.SetBorder("0");
            preferenceImage.SetAlign("absmiddle");
            preferenceAnchor.AddInnerHTMLElement(preferenceImage);

            HTMLSpan prefSpan = new HTMLSpan(); 
            prefSpan.SetStyleClass(PTStyleClass.PORTLET_PREFS_BUTTON);
            prefSpan.AddInnerHTMLElement(preferenceAnchor);
            arPreferenceSpan[i] = prefSpan; 
        }

      }
 
   }

   // Null when there are no preference actions.
   return arPreferenceSpan;   
     
 
 }

   /**
    * Gets the portlet collapse or expand action for this portlet.
    * @param nPortletIndex the portlet index of the portlet to be rendered
    */
   protected HTMLSpan GetPortletCollapseExpandAction(int nPortletIndex, String strOnclickFunction) {
      // Returns null for mandatory portlets and guest sessions. Otherwise it returns a span
      // holding an expand anchor for a collapsed portlet, or a collapse anchor for an expanded one
      // when the model's community ID is not 2. For an expanded portlet whose community ID is 2,
      // no anchor is built but the span is still created and returned.
      HTMLAnchor collapseAnchor = null;
      HTMLSpan collapseSpan = null;

      if ((!m_asModel.GetPortletIsMandatory(nPortletIndex)) &&
          (!MyPortalModel.IsGuestSession(m_asOwner))) {

//       Set the Collapse or Expand Image
         if (m_asModel.GetPortletCollapsed(nPortletIndex)) {
            // Expand and collapse differ only in control name, image and message;
            // GetCollapseOrExpandAnchor builds both.
            collapseAnchor = GetCollapseOrExpandAnchor(nPortletIndex, "ExpandPortlet", PTImageType.ACTION_PORTLET_EXPAND, m_asOwner.GetString(1802, "ptmsgs_portalbrowsingmsgs"));
         }
         else if(!m_asModel.GetPortletCollapsed(nPortletIndex) && m_asModel.GetCommunityID() != 2){
         
            collapseAnchor = GetCollapseOrExpandAnchor(nPortletIndex, "CollapsePortlet", PTImageType.ACTION_PORTLET_COLLAPSE, m_asOwner.GetString(1803, "ptmsgs_portalbrowsingmsgs"));
         }
         
         // With a handler name, the link stops navigating and passes its old URL to the function.
         // For handler f and URL U the click runs return f('U');.
         if (null != collapseAnchor && null != strOnclickFunction) {
             String strCollapseURL = collapseAnchor.GetHRef();
             
             collapseAnchor.SetHRef("#");
             collapseAnchor.SetOnClick("return " + strOnclickFunction + "('" + strCollapseURL + "');");
         }

         collapseSpan = new HTMLSpan(); 
         collapseSpan.SetStyleClass(PTStyleClass.PORTLET_COLLAPSE_BUTTON);    
         collapseSpan.AddInnerHTMLElement(collapseAnchor);
      }
                 
      return collapseSpan;
   }      

/**
 * Gets the portlet remove action for a community portlet, 
 * if this user is not an owner then do not display the button.
 *
 * @param nPortletIndex the portlet index of the portlet to be rendered
 */
protected HTMLSpan GetPortletRemoveAction(int nPortletIndex) {
	
	// Returns null for non-owners on a community page (community ID above 0) and for pages that
	// inherit a page template. Otherwise it returns a span that holds a remove anchor only for
	// portlets that are neither mandatory nor in a guest session.
	boolean bIsCommunityPage = m_asModel.GetCommunityID() > 0;
    boolean bHasCommPrivilage = TaskAPIUICommunity.IsCurrentUserCommunityOwner(m_asOwner);
    boolean bPageInherited = false;
    
	// keep from showing for Community Portlets if not owner
	if (bIsCommunityPage && !bHasCommPrivilage)
	{
		// Non-owners on a community page are turned away before the page info is loaded.
		return null;
	}
 
    int nPageId = m_asModel.GetPageID();
    IPTPageManager pageManager = (IPTPageManager)(m_asModel.GetSession().GetPages());
    // Page info comes from the session's page manager cache; its inherit-page-template flag
    // decides whether portlets can be removed.
    IPTPageInfo page = pageManager.CachedOpenPageInfo(nPageId, !bIsCommunityPage, false);
    bPageInherited = page.GetInheritPageTemplate();
    if(bPageInherited)
    {
    	return null;
    }
    
	HTMLAnchor removeAnchor = null;
	
	// For mandatory portlets and guest sessions, removeAnchor stays null but the span is still
	// returned.
	if(!m_asModel.GetPortletIsMandatory(nPortletIndex) && !MyPortalModel.IsGuestSession(m_asOwner) ) {
		//Set the remove image
		removeAnchor = GetRemoveAnchor(nPortletIndex, "AddRemovePortlet", PTImageType.ACTION_PORTLET_REMOVE, m_asOwner.GetString(1906, "ptmsgs_portalbrowsingmsgs"));
        }
        
	// The returned span is never null from here on, so the caller always adds a spacer after it.
	HTMLSpan removeSpan = new HTMLSpan();
	removeSpan.SetStyleClass(PTStyleClass.PORTLET_REMOVE_BUTTON);
	removeSpan.AddInnerHTMLElement(removeAnchor);
	
	return removeSpan;
}

/**
 * Action to expand and collapse portlets
 * @param nPortletIndex the portlet index
 * @param strControl the control command
 * @param imgType the image type
 * @param strTitle the title
 * @return the HTMLAnchor
 */
protected HTMLAnchor GetCollapseOrExpandAnchor(int nPortletIndex, String strControl, PTImageType imgType, String strTitle) {
    
      // Builds an image link to the current page URL with the control name and the portlet ID as
      // the CollapseOrExpandThisGadget argument. Alt and title put the HTML-encoded portlet name
      // into strTitle.
      PTConstruct myConstruct = null;
      HTMLImg actionImage = null;
      HTMLAnchor actionAnchor = null;
            
      myConstruct = UIConstructFactory.GetConstruct(imgType);
      actionImage = (HTMLImg)myConstruct.GetHTMLElement();
      actionImage.SetAlt(XPResourceManager.FormatMessage(strTitle, XPHttpUtility.HtmlEncode(m_asModel.GetPortletNameFromIndex(nPortletIndex))));
      actionImage.SetBorder("0");
      actionImage.SetAlign("absmiddle");
      // A fresh ASURL is taken from the model; the argument and control are set before the anchor
      // is made, so the anchor's href includes them.
      ASURL collURL = m_asModel.GetPageASURL();
      collURL.AddControlArgument("CollapseOrExpandThisGadget", m_asModel.GetPortletIDFromIndex(nPortletIndex));
      collURL.SetControl(strControl);
      actionAnchor = (HTMLAnchor)collURL.GetURLAsHTMLElement();
      actionAnchor.SetTitle(XPResourceManager.FormatMessage(strTitle, XPHttpUtility.HtmlEncode(m_asModel.GetPortletNameFromIndex(nPortletIndex))));
      actionAnchor.AddInnerHTMLElement(actionImage);
      
      return actionAnchor;
}


/**
 * Action to remove the portlet
 * @param nPortletIndex the portlet index
 * @param strControl the control command
 * @param imgType the image type
 * @param strTitle the title
 * @return the HTMLAnchor
 */
protected HTMLAnchor GetRemoveAnchor(int nPortletIndex, String strControl, PTImageType imgType, String strTitle) {
    
      // Builds the remove link the same way as GetCollapseOrExpandAnchor, with the portlet ID
      // passed as RemoveThisPortlet.
      PTConstruct myConstruct = null;
      HTMLImg actionImage = null;
      HTMLAnchor actionAnchor = null;
            
      myConstruct = UIConstructFactory.GetConstruct(imgType);
      actionImage = (HTMLImg)myConstruct.GetHTMLElement();
      actionImage.SetAlt(XPResourceManager.FormatMessage(strTitle, XPHttpUtility.HtmlEncode(m_asModel.GetPortletNameFromIndex(nPortletIndex))));
      actionImage.SetBorder("0");
      actionImage.SetAlign("absmiddle");
      ASURL collURL = m_asModel.GetPageASURL();
      collURL.AddControlArgument("RemoveThisPortlet", m_asModel.GetPortletIDFromIndex(nPortletIndex));
      collURL.SetControl(strControl);
      actionAnchor = (HTMLAnchor)collURL.GetURLAsHTMLElement();
      // The URL string is read after the control is set, so the script receives the full remove
      // URL. RemovePortlet, from DisplayJavascript, asks for confirmation and then navigates or
      // issues a partial-page request.
      actionAnchor.SetOnClick("RemovePortlet('"+collURL.GetURLAsString()+"', " +  m_asModel.GetPortletIDFromIndex(nPortletIndex) + "); return false;");
      // The href is replaced with '#' only after the URL has been copied into the handler, so
      // removal only happens through the script.
      actionAnchor.SetHRef("#");
      actionAnchor.SetTitle(XPResourceManager.FormatMessage(strTitle, XPHttpUtility.HtmlEncode(m_asModel.GetPortletNameFromIndex(nPortletIndex))));
      actionAnchor.AddInnerHTMLElement(actionImage);
      
      return actionAnchor;
}

   /**
    * Returns a table that is used to layout the Portlet Pages.
    * @param _strTableSummary the summary for this table
    * @return an HTML Table 
    */
   public HTMLTable GetLayoutTable(String _strTableSummary) {
      // Every layout table here is full-width with no border, padding or spacing, so nesting
      // tables does not add gaps; the summary comes from the caller.
      HTMLTable table = new HTMLTable();
      table.SetWidth("100%");
      table.SetBorder("0");
      table.SetCellPadding("0");
      table.SetCellSpacing("0");
      table.SetSummary(_strTableSummary);
      
      return table;
   }

   /**
    * Returns a cell that is the base for each of the narrow columns.
    * @return an HTML TableCell
    */
   protected HTMLTableCell GetNarrowColumn() {
      // Centered, top-aligned and without a width; the column's formatter spacer sets its width.
      HTMLTableCell cell = new HTMLTableCell();
      cell.SetAlign("center");
      cell.SetVAlign("top");
      return cell;
   }

   /**
    * Returns a cell that is the base for each of the wide columns.
    * @return an HTML TableCell
    */
   protected HTMLTableCell GetWideColumn() {
      // Width 100% makes this cell take all space the narrow cells and padding leave.
      HTMLTableCell cell = new HTMLTableCell();
      cell.SetAlign("center");
      cell.SetVAlign("top");
      cell.SetWidth("100%");
      return cell;
   }

   /**
    * Returns a padding in the vertical direction to be added between each of the portlets.  
    * @return an HTMLTable that is a layout table with only vertical padding in it.
    */
   public HTMLTable GetPortletVerticalPadding () {
      // A one-row layout table holding a 1 by 10 spacer, placed between portlets and after
      // free-form blocks.
      HTMLTable table = GetLayoutTable(m_asOwner.GetString(1809, "ptmsgs_portalbrowsingmsgs"));
      table.AddInnerHTMLElement(GetPortletVerticalPaddingRow("1"));
      return table;
   }


   /**
    * Returns a padding element to be added between each of the portlets.  
    * @return an HTMLTableRow with only one cell containing the vertical layout spacer graphic
    */
   protected HTMLTableRow GetPortletVerticalPaddingRow (String _colSpan) {

      HTMLTableRow row = new HTMLTableRow();

      HTMLTableCell cell = new HTMLTableCell();
      // The argument is only appended to the cell ID, such as portletVerticalPaddingRow5; no
      // colspan is set on the cell.
      cell.SetID("portletVerticalPaddingRow" + _colSpan);
      row.AddInnerHTMLElement(cell);

      try {
         PTConstruct myConstruct = null;
         myConstruct = UIConstructFactory.GetConstruct(PTImageType.SPACER, true ,m_asOwner);
         HTMLImg img = (HTMLImg)myConstruct.GetHTMLElement();
         cell.AddInnerHTMLElement(img);
         img.SetAlt("");
         img.SetWidth("1");
         // The spacer is 1 pixel wide and 10 high, giving the vertical gap.
         img.SetHeight(STR_PORTLET_PADDING);
         img.SetAlign("absmiddle");
         img.SetBorder("0");
      } catch (Exception e) {
        // If the spacer cannot be built, the cell keeps the gap through its height of 10 and a
        // line break.
        log.Error(e, "Spacer image construct failed: " + e.getMessage());
        // if error occured, set the height of cell to PADDING, and use a <br>
        cell.SetHeight(STR_PORTLET_PADDING);
        cell.AddInnerHTMLElement(new HTMLBr());
      }
      return row;
   }

   /**
    * Returns a padding cell to be added between the columns.  
    * @return an HTMLTableCell containing the horizontal layout spacer graphic
    */
   protected HTMLTableCell GetPortletHorizontalPaddingCell() {
      // The no-argument form gives the cell ID horizontalPaddingCell0.
      return GetPortletHorizontalPaddingCell("0");
   }

   /**
    * Returns a padding cell to be added between the columns.  
    * @return an HTMLTableCell containing the horizontal layout spacer graphic
    */
   protected HTMLTableCell GetPortletHorizontalPaddingCell(String _strColumnID) {

      HTMLTableCell cell = new HTMLTableCell();
      // The ID includes the argument, such as horizontalPaddingCell1 for the second gap in the
      // three-column row.
      cell.SetID("horizontalPaddingCell" + _strColumnID);

      try {
         PTConstruct myConstruct = null;
         myConstruct = UIConstructFactory.GetConstruct(PTImageType.SPACER, true ,m_asOwner);
         HTMLImg img = (HTMLImg)myConstruct.GetHTMLElement();
         cell.AddInnerHTMLElement(img);
         img.SetAlt("");
         // A 10 by 1 spacer gives the horizontal gap between columns.
         img.SetWidth(STR_PORTLET_PADDING);
         img.SetHeight("1");
         img.SetAlign("absmiddle");
         img.SetBorder("0");
      } catch (Exception e) {
        log.Error(e, "Spacer image construct failed: " + e.getMessage());
        // if error occured, set the width of cell to PADDING, and use a non-breaking space
        cell.SetWidth(STR_PORTLET_PADDING);
        cell.AddInnerHTMLString("&nbsp;");
      }

      return cell;
   }   
   
   protected void AddPTConstantsToPageScript(HTMLScript script)
   {
     // Writes script that creates a new PTPortalContext object and sets the session-preference
     // URLs, user locale, login name and page type on it. The object is created first because
     // later scripts add more properties to it.
     XPStringBuilder sb = new XPStringBuilder("// Define PTPortalContext for CSAPI\n\n");
     
     sb.Append("PTPortalContext = new Object();\n");
             
     // Add user session prefs urls
     String m_sessionPrefsURL = ConfigHelper.GetApplicationBaseURL(m_asOwner) + "space=SessionPrefs&control=SessionPrefs&action=";
     // Both URLs share the SessionPrefs base URL and differ only in the action value, getprefs or
     // setprefs, and each is escaped for use in a single-quoted script string.
     String m_getPrefsURL = JSHelper.escapeJS(m_sessionPrefsURL + "getprefs");
     String m_setPrefsURL = JSHelper.escapeJS(m_sessionPrefsURL + "setprefs");
     
     sb.Append("PTPortalContext.GET_SESSION_PREFS_URL = '" + m_getPrefsURL + "';\n");
     sb.Append("PTPortalContext.SET_SESSION_PREFS_URL = '" + m_setPrefsURL + "';\n");
     sb.Append("\n");
     
     // Add User Locale
     String locale = m_asOwner.GetLocale();
     sb.Append("PTPortalContext.USER_LOCALE = '" + locale + "';\n");
     
    // Add User Login Name
    String loginName = ((IPTSession)m_asOwner.GetUserSession()).GetSessionInfo().GetCurrentUserLoginName();
    // The login name is script-escaped before it is placed in the quoted string.
    sb.Append("PTPortalContext.USER_LOGIN_NAME = '" + JSHelper.escapeJS(loginName) + "';\n");
    sb.Append("\n");
    
    // Add Page Type
    String pageType	= m_asModel.GetIsCommunityPage()? "PTPortalPage.TYPE_COMMUNITY_PAGE" : "PTPortalPage.TYPE_MY_PAGE";
    // The value is written unquoted, so it names a constant on the browser-side PTPortalPage
    // object rather than a string.
    sb.Append("PTPortalContext.PAGE_TYPE = " + pageType +";\n");
    sb.Append("\n");
     
    script.AddInnerHTMLString(sb.toString());
   }

  /* Creates a new MyPortalContentView object. */
  public Object Create() {
    // Returns a new, unbound view; Init has to be called on it before any rendering method.
    return new MyPortalContentView();
  }

  /* Returns a script for displaying the page. */
  public HTMLScript DisplayJavascript() {
    // Page-level script that the rendered links depend on: OpenPortletPrefsWindow for preference
    // buttons and menus, DeletePage, RemovePortlet for remove anchors, and the PTPortalContext
    // values.
    HTMLScript myScript = new HTMLScript("text/javascript");
    
    // Must come first, because the lines at the end of this method assign properties on the
    // PTPortalContext object created here.
    AddPTConstantsToPageScript(myScript);

    // Javascript function to open the Popup preferences window.
    myScript.AddInnerHTMLString("function OpenPortletPrefsWindow(strURL) { " +
      "window.open(strURL,'PortletPrefsWindow','width=700,height=500,resizable=1,status=0,toolbar=0,menubar=0,scrollbars=1,location=0');  " +
   " }\n");
   
   // Javascript function to remove page.
   myScript.AddInnerHTMLString("\nvar MSG_REMOVE_PAGE_CONF = \"" + m_asOwner.GetString(1935, "ptmsgs_portalbrowsingmsgs") + "\";\n");
   // Navigates to the given URL only if the user confirms the localized message.
   myScript.AddInnerHTMLString("function DeletePage(url) {\n" + 
      "   if (confirm(MSG_REMOVE_PAGE_CONF)) {\n" + 
      "      window.location = url;\n" + 
      "   }\n" + 
      "}\n");
   
   // Javascript function to remove portlet from page.
   myScript.AddInnerHTMLString("\nvar MSG_REMOVE_PORTLET_CONF = \"" + m_asOwner.GetString(1937, "ptmsgs_portalbrowsingmsgs") + "\";\n");
   // After confirmation, if the page has no handleRemovePortletResponse function, the browser
   // navigates to the full remove URL. Otherwise it adds page=MyPortalPartialPortlets to the URL,
   // sends it as a GET request with that handler, and calls swapPortlet with the portlet ID
   // without reloading.
   myScript.AddInnerHTMLString("function RemovePortlet(url, id) {\n" + 
      "   if (confirm(MSG_REMOVE_PORTLET_CONF)) {\n" + 
      "      if (typeof handleRemovePortletResponse != 'function') {\n" + 
      "            window.location = url;\n" +
      "      } else {\n" +      	   
      "            url = url + '&page=MyPortalPartialPortlets';\n" +
      "            var request = new PTHTTPGETRequest(url, handleRemovePortletResponse);\n" +
      "            request.invoke();\n" +
      "            swapPortlet(id);" +
      "      }\n" +      
      "   }\n" + 
      "}\n");

   // Javascript variables for community context
	int communityId = m_asModel.GetCommunityID();
	// These values are written as plain numbers into the script.
	int pageId = m_asModel.GetPageID();
	String pageName =JSHelper.JSEncodeString(m_asModel.GetPageName());
    myScript.AddInnerHTMLString("PTPortalContext.commId = " + communityId + "; \n");
    myScript.AddInnerHTMLString("PTPortalContext.pageId = " + pageId + "; \n");
    // The page name is script-encoded and then URL-encoded as UTF-8 before it is placed in quotes.
    myScript.AddInnerHTMLString("PTPortalContext.pageName = '" + XPHttpUtility.UrlEncode(pageName,"UTF-8") + "'; \n");
    
     return myScript;
  }

  /* Returns the name of this view. */
  public String GetName () {
    // Name under which this view is registered, "MyPortalContent".
    return STR_MVC_CLASS_NAME;
  }
  
  /* Provides the View with a pointer to it's model and activity space. */
  public void Init (IModelRO model, AActivitySpace parent) {
    // Binds the model and owning activity space that every rendering method reads.
    m_asModel = (IMyPortalModelRO)model;
    m_asOwner = parent;
  }

  /* Returns a div containing the content for the portlet or the error message. */
  public HTMLDiv PortletContent(int nPortletIndex, int nColumnID) throws HTMLException {

      // Returns the portlet body in a div with ID pt-portlet-content-<portletID>. Checks run in
      // order and return at the first match: disabled portlet, Section 508 mode for a portlet that
      // does not support it, failure to fetch markup, markup that describes a gateway error,
      // intrinsic portlet, then ordinary gateway markup. The error paths set the model's
      // header-due-to-error flag that DisplaySinglePortlet checks afterwards.
      HTMLDiv div = new HTMLDiv();
      div.SetID("pt-portlet-content-" + XPConvert.ToString(m_asModel.GetPortletIDFromIndex(nPortletIndex)));
         
      Object[][] objArrMarkup = null;
      // For a disabled portlet the disabled message is shown only while the portlet is expanded.
      // The collapsed or error content is added in both states, but only when the portlet has a
      // refresh button.
      if (!m_asModel.GetPortletEnabled(nPortletIndex)) {
         div.SetStyleClass(PTStyleClass.ALERT_TEXT);
         
         boolean bCollapsed = m_asModel.GetPortletCollapsed(nPortletIndex);
         
         if (!bCollapsed) {
            div.AddInnerHTMLString(m_asModel.GetPortletDisabledMessage(nPortletIndex));
         }
         
         DisplayCollapsedOrErrorContent(nPortletIndex, div, bCollapsed);         
         
         return div;
      }

      // In Section 508 mode a portlet without 508 support shows only the localized notice, and its
      // markup is never fetched.
      if (m_asOwner.GetAccessStyle() == AccessStyles.SECTION_508
         && !m_asModel.GetPortletSupports508(nPortletIndex)) {
         div.SetStyleClass(PTStyleClass.ALERT_TEXT);
         div.AddInnerHTMLString(m_asOwner.GetString(1266, "ptmsgs_portalbrowsingmsgs"));
         return div;
      }

      
      try {
         // Fetching may throw anything, so Throwable is caught and turned into an error panel
         // instead of failing the whole page.
         objArrMarkup = m_asModel.GetPortletHTMLTextFromIndex(nPortletIndex);
      }
      catch (Throwable ex) {
         // errors while fetching the markup are rendered as portlet errors
         {
            String strErrorComment = null;
            String strErrorDescription = null;
            Object[] aoRecommenedActions = null;

            // A PTException sets the alert style and adds collapsed/error content (subject to the
            // refresh-button check), and its error code picks the description and recommended
            // actions.
            if (ex instanceof PTException) {
               PTException ptex = (PTException) ex;
               div.SetStyleClass(PTStyleClass.ALERT_TEXT);
               strErrorComment = ptex.getMessage();
               
               DisplayCollapsedOrErrorContent(nPortletIndex, div, false);
               
               switch (ptex.GetErrorCode()) {
               // For this one error code the recommended actions hold three items: a link that
               // opens a DisplayOpt space on the EditorStart control, then two localized strings.
               case -2147203532 :
                  strErrorDescription = XPResourceManager.FormatMessage(
                     m_asOwner.GetString(1526, "ptmsgs_portalbrowsingmsgs"),
                     XPHttpUtility.HtmlEncode(m_asModel.GetPortletNameFromIndex(nPortletIndex)));
                  aoRecommenedActions = new Object[3];
                  ASURL myASURL = new ASURL(m_asOwner);
                  myASURL.SetLinkCreateNewSpace("DisplayOpt",m_asOwner);
                  myASURL.SetControl("EditorStart");
                  myASURL.AddControlArgument("editorType",10);
                  myASURL.AddInnerHTMLString(m_asOwner.GetString(1597, "ptmsgs_portalbrowsingmsgs"));
                  aoRecommenedActions[0] = myASURL.GetURLAsHTMLElement();
                  aoRecommenedActions[1] = m_asOwner.GetString(1594, "ptmsgs_portalbrowsingmsgs");
                  aoRecommenedActions[2] = m_asOwner.GetString(1595, "ptmsgs_portalbrowsingmsgs");
                  break;
               default :
                  strErrorDescription = XPResourceManager.FormatMessage(
                     m_asOwner.GetString(1527, "ptmsgs_portalbrowsingmsgs"),
                     XPHttpUtility.HtmlEncode(m_asModel.GetPortletNameFromIndex(nPortletIndex)));
                  // Every other code gets the generic description and two localized recommended
                  // actions.
                  aoRecommenedActions = new Object[2];
                  aoRecommenedActions[0] = m_asOwner.GetString(1596, "ptmsgs_portalbrowsingmsgs");
                  aoRecommenedActions[1] = m_asOwner.GetString(1595, "ptmsgs_portalbrowsingmsgs");
                  break;
               }

               // make sure the portlet header is rendered
               m_asModel.SetDisplayPortletHeaderDueToError(nPortletIndex, true);
               
               // The exception message is HTML-encoded because DisplayPortletError places the
               // comment inside an HTML comment. No markup is passed, so no diagnostics section is
               // drawn.
               DisplayPortletError(div, strErrorDescription, XPHttpUtility.HtmlEncode(strErrorComment), aoRecommenedActions, nPortletIndex, null);
               
               return div;
            }
            else {
               // unknown error
               strErrorComment = ex.getMessage();
               // A Throwable that is not a PTException gets the generic description and actions.
               // This path sets neither the alert style nor the header flag and adds no collapsed
               // content.
               strErrorDescription =
                  XPResourceManager.FormatMessage(
                  m_asOwner.GetString(1527, "ptmsgs_portalbrowsingmsgs"),
                  XPHttpUtility.HtmlEncode(m_asModel.GetPortletNameFromIndex(nPortletIndex)));
               aoRecommenedActions = new Object[2];
               aoRecommenedActions[0] = m_asOwner.GetString(1596, "ptmsgs_portalbrowsingmsgs");
               aoRecommenedActions[1] = m_asOwner.GetString(1595, "ptmsgs_portalbrowsingmsgs");              
               DisplayPortletError(div, strErrorDescription, strErrorComment, aoRecommenedActions, nPortletIndex, null);
               return div;
            }
         }
      }      
      
      // the markup itself may describe a portlet or gateway error
      if (GatewayUtils.IsErrorContentArray(objArrMarkup)) {
         
          // Error markup always brings in the collapsed/error content, without the refresh-button
          // check.
          DisplayCollapsedOrErrorContent(nPortletIndex, div, true);
          
          // The error code, message and diagnostics are read from the markup array through
          // GatewayUtils.
          int iErrorCode = GatewayUtils.GetErrorCode(objArrMarkup);
          // general portlet or gateway errors
          String strErrorDescription = null;
          String strErrorComment = GatewayUtils.GetErrorMessage(objArrMarkup);
          Object[] aoRecommenedActions = new Object[2];
          // Three known codes get their own descriptions and the rest fall back to the generic
          // one. Only the first of them adds the DisplayOpt editor link as an action. Each branch
          // fills exactly the two slots of the array created above.
          if (iErrorCode == -2147203532) {
              strErrorDescription = XPResourceManager.FormatMessage(m_asOwner.GetString(1526, "ptmsgs_portalbrowsingmsgs"), 
                  XPHttpUtility.HtmlEncode(m_asModel.GetPortletNameFromIndex(nPortletIndex)));
             
              ASURL myASURL = new ASURL(m_asOwner);
              myASURL.SetLinkCreateNewSpace("DisplayOpt",m_asOwner);
              myASURL.SetControl("EditorStart");
              myASURL.AddControlArgument("editorType",10);
              myASURL.AddInnerHTMLString(m_asOwner.GetString(1597, "ptmsgs_portalbrowsingmsgs"));
              aoRecommenedActions[0] = myASURL.GetURLAsHTMLElement();
              aoRecommenedActions[1] = m_asOwner.GetString(1595, "ptmsgs_portalbrowsingmsgs");
          } else if (iErrorCode == -2147203531) {
              strErrorDescription = XPResourceManager.FormatMessage(m_asOwner.GetString(1879, "ptmsgs_portalbrowsingmsgs"), 
                  XPHttpUtility.HtmlEncode(m_asModel.GetPortletNameFromIndex(nPortletIndex)));             
             
              aoRecommenedActions[0] = m_asOwner.GetString(1596, "ptmsgs_portalbrowsingmsgs");
              aoRecommenedActions[1] = m_asOwner.GetString(1595, "ptmsgs_portalbrowsingmsgs");
          } else if (iErrorCode == -2147203530) {
              strErrorDescription = XPResourceManager.FormatMessage(m_asOwner.GetString(1880, "ptmsgs_portalbrowsingmsgs"), 
                  XPHttpUtility.HtmlEncode(m_asModel.GetPortletNameFromIndex(nPortletIndex)));             
             
              aoRecommenedActions[0] = m_asOwner.GetString(1596, "ptmsgs_portalbrowsingmsgs");
              aoRecommenedActions[1] = m_asOwner.GetString(1595, "ptmsgs_portalbrowsingmsgs");
          } else {
              strErrorDescription = XPResourceManager.FormatMessage(m_asOwner.GetString(1527, "ptmsgs_portalbrowsingmsgs"), 
                  XPHttpUtility.HtmlEncode(m_asModel.GetPortletNameFromIndex(nPortletIndex)));
              aoRecommenedActions[0] = m_asOwner.GetString(1596, "ptmsgs_portalbrowsingmsgs");
              aoRecommenedActions[1] = m_asOwner.GetString(1595, "ptmsgs_portalbrowsingmsgs");
          }
          // make sure the portlet header is rendered
          m_asModel.SetDisplayPortletHeaderDueToError(nPortletIndex, true);
            
          // The markup is passed on so DisplayPortletError can offer the response, timeout and
          // stack trace details when the server setting allows it.
          DisplayPortletError(div, strErrorDescription, strErrorComment, aoRecommenedActions, nPortletIndex, objArrMarkup);
           
          return div;
      }

      // normal case this far
      div.SetStyleClass(PTStyleClass.CUSTOMAPP_TEXT);
      // Normal content gets the application text style. Intrinsic portlets are rendered by a view
      // kept on the owner; all others have their markup added through GatewayUtils.
      if (IntrinsicPortletModel.IsIntrinsicPortlet(objArrMarkup)) {
         try {
          div.AddInnerHTMLElement(GetIntrinsicPortletContent(nPortletIndex, objArrMarkup));
          // When the second row of the markup has two entries and the first row's second value
          // converts to 1, the returned markup is added below the intrinsic view's content.
          if ((objArrMarkup[1].length == 2) && (XPConvert.ToInteger(objArrMarkup[0][1]) == 1)) {
              // also add the markup returned with the intrinsic portlet
              div.AddInnerHTMLElement(GatewayUtils.AddMarkupToElement(m_asOwner, objArrMarkup));
          }
         }
         catch (Exception ex) {
           // intrinsic portlet rendering error, same as general portlet error
           {
               // Any exception from the intrinsic view, including a missing view, becomes the
               // generic error panel. The header flag is not set on this path.
               div.SetStyleClass(PTStyleClass.ALERT_TEXT);
               String strErrorComment = ex.getMessage();
               String strErrorDescription = XPResourceManager.FormatMessage(m_asOwner.GetString(1527, "ptmsgs_portalbrowsingmsgs"), 
                  XPHttpUtility.HtmlEncode(m_asModel.GetPortletNameFromIndex(nPortletIndex)));
               Object[] aoRecommenedActions = new Object[2];
               aoRecommenedActions[0] = m_asOwner.GetString(1596, "ptmsgs_portalbrowsingmsgs");
               aoRecommenedActions[1] = m_asOwner.GetString(1595, "ptmsgs_portalbrowsingmsgs");              
               DisplayPortletError(div, strErrorDescription, strErrorComment, aoRecommenedActions, nPortletIndex, null);
               return div;
           }
         }
      }
      else {
          MyPortalDP mDP  = (MyPortalDP) m_asOwner.GetPage("MyPortal");
          // Ordinary portlets: the fetched markup is turned into page elements by GatewayUtils.
          div.AddInnerHTMLElement(GatewayUtils.AddMarkupToElement(m_asOwner, objArrMarkup));
      }
      
      return div;
   }
   
   /** 
    * Gets the intrinsic portlet content.
    * It requests the View that has been associated with this type of
    * intrinsic portlet and returns it's content.
    * @param nPortletIndex
    * @param objArrMarkup
    * @return an HTMLElement
    */
   private HTMLElement GetIntrinsicPortletContent(int nPortletIndex, Object[][] objArrMarkup) {
      // The view class name is the first entry of the markup's second row. The view's storage name
      // adds the portlet ID so two portlets of one class get separate views; class Foo with
      // portlet 17 gives Foo17. The owner's view for that name is cast and its Display result
      // returned.
      IntrinsicPortletView iPortletView = null;
      String strPortletClass = (String)objArrMarkup[1][0];
      
      // retrieve the intrinsic portlet view: unique per portlet on a page
      int nPortletID = m_asModel.GetPortletIDFromIndex(nPortletIndex);
      String strStorageName = strPortletClass + nPortletID;
      
      iPortletView = (IntrinsicPortletView)m_asOwner.GetView(strStorageName);     
      return iPortletView.Display();
   }
   
   
   private void DisplayPortletError(HTMLElement _element, String _strErrorDescription, String _strErrorComment, Object[] _aoRecommendedActions,
         int _iPortletIndex, Object[][] objArrMarkup) {
      
      // generic error message start
      HTMLBr br = new HTMLBr();
      // Writes the error panel into _element in this order: title with icon, description, a
      // paragraph with the "recommended actions" subtitle, a refresh link and each recommended
      // action as a bullet, then _strErrorComment as an HTML comment. A collapsible diagnostics
      // section follows only when the markup is an error array and a server configuration setting
      // equals 1.
      HTMLSpan mySpan = new HTMLSpan();
      _element.AddInnerHTMLElement(mySpan);
      mySpan.SetStyleClass(PTStyleClass.ALERT_ERROR_TITLE);
//    error icon at the beginning
      try {
         PTConstruct myConstruct = null;
         myConstruct = UIConstructFactory.GetConstruct(PTImageType.ICON_ERROR);
         HTMLImg img = (HTMLImg)myConstruct.GetHTMLElement();
         img.SetAlt(m_asOwner.GetString(1592, "ptmsgs_portalbrowsingmsgs"));
         mySpan.AddInnerHTMLElement(img);
      } catch (Exception e) {
         log.Error(e, "DisplayPortletError: Failed to create error image. " + e.getMessage());
      }
      // The same localized string is used as the icon's alt text and as the visible title, so the
      // title still reads correctly if the icon fails.
      mySpan.AddInnerHTMLString("&nbsp;" + m_asOwner.GetString(1592, "ptmsgs_portalbrowsingmsgs"));
      
      // new line
      _element.AddInnerHTMLElement(br);
      
      // error description
      mySpan = new HTMLSpan();
      _element.AddInnerHTMLElement(mySpan);
      mySpan.SetStyleClass(PTStyleClass.ALERT_ERROR_DESCRIPTION);
      mySpan.AddInnerHTMLString(_strErrorDescription);
 
     // new paragraph
      HTMLP midPara = new HTMLP();
      _element.AddInnerHTMLElement(midPara);
      
      // recommended actions subtitle
      mySpan = new HTMLSpan();
      midPara.AddInnerHTMLElement(mySpan);
      mySpan.SetStyleClass(PTStyleClass.ALERT_ERROR_SUBTITLE);
      mySpan.AddInnerHTMLString(m_asOwner.GetString(1593, "ptmsgs_portalbrowsingmsgs"));
      
      // create the refresh recommended action
      int iPortletID = m_asModel.GetPortletIDFromIndex(_iPortletIndex);
      String strPortletName = m_asModel.GetPortletNameFromIndex(_iPortletIndex);
      // The refresh link calls the portlet's browser refresh object, the same call as the header's
      // refresh button, so it works even when no header button exists.
      String strRefreshText = XPResourceManager.FormatMessage(m_asOwner.GetString(1838, "ptmsgs_portalbrowsingmsgs"), XPHttpUtility.HtmlEncode(strPortletName));
      HTMLAnchor refreshLink = new HTMLAnchor("#");
      refreshLink.SetOnClick(GetRefreshJS(iPortletID));
      refreshLink.AddInnerHTMLString(strRefreshText);
      refreshLink.SetTitle(strRefreshText);

      // new line
      midPara.AddInnerHTMLElement(br);
      // refresh now
      midPara.AddInnerHTMLString("&bull;&nbsp;");
      midPara.AddInnerHTMLElement(refreshLink);

      // A String action is added as text and any other non-null action as an element. A null slot
      // still leaves its bullet.
      for (int i = 0; i < _aoRecommendedActions.length; ++i) {
         midPara.AddInnerHTMLElement(br);
         midPara.AddInnerHTMLString("&bull;&nbsp;");
         if (null != _aoRecommendedActions[i]) {
            if (_aoRecommendedActions[i] instanceof String) {
               midPara.AddInnerHTMLString(XPConvert.ToString(_aoRecommendedActions[i]));
            } else {
               midPara.AddInnerHTMLElement((HTMLElement)_aoRecommendedActions[i]);
            }
         }
      }

      //New line
      midPara.AddInnerHTMLElement(br);
      
      // construct comment to put exception details
      HTMLComment commentError = new HTMLComment(_strErrorComment);
      // The comment text does not appear on screen but stays in the page source.
      _element.AddInnerHTMLElement(commentError);
      
      // show additional diagnostic information if enabled in the server configuration
      IPTServerConfigSettings config = (IPTServerConfigSettings)(((IPTSession)m_asOwner.GetUserSession())
                    .OpenGlobalObject(53,false));
      // The error-array check is repeated here, so callers passing null or ordinary markup never
      // get diagnostics.
      if ((objArrMarkup!=null) && (GatewayUtils.IsErrorContentArray(objArrMarkup))&&(config.GetSettingAsInt(78)==1)){
          // The three flags decide which groups of details are read from the markup and listed in
          // the expanded section.
          boolean bResponseReceived = GatewayUtils.ResponseReceivedForErrors(objArrMarkup),
                    bTimeoutInfoReceived = GatewayUtils.TimeoutErrorReceived(objArrMarkup),
                    bExceptionStackTraceReceived = GatewayUtils.ExceptionStackReceived(objArrMarkup);
          String strResponseStatus = null, strResponseBody = null, strPortletTimeout = null, strEffectiveTimeout = null,strExceptionStackTrace = null;
          int iPageTimeout = 0;

          if (bResponseReceived) {
               strResponseStatus = GatewayUtils.GetResponseStatus(objArrMarkup);
               strResponseBody = GatewayUtils.GetResponseBody(objArrMarkup);
          }

          if (bTimeoutInfoReceived) {
              // portlet timeout exceeded; try to retrieve the portlet timeout & effective timeout values
              strPortletTimeout = GatewayUtils.GetPortletTimeout(objArrMarkup);
              strEffectiveTimeout = GatewayUtils.GetEffectivePortletTimeout(objArrMarkup);
              iPageTimeout = 0;
              // The user's personal portlet timeout setting is read as an integer and divided by
              // 1000 when positive, so 30000 becomes 30. A missing setting, an XPException or a
              // non-positive value leaves 0, and the section then shows the alternative localized
              // text.
              try {
                  Object objSettingValue = PTPersonalSettingsHelper.GetPersonalSettingValue("nPortletTimeout", m_asOwner);
                  if(null!=objSettingValue) 
                          iPageTimeout = XPConvert.ToInteger(objSettingValue);
              } catch (XPException xpe) {
                      ;
              }
              if (iPageTimeout>0)
                      iPageTimeout = iPageTimeout/1000;
          }

          if (bExceptionStackTraceReceived)
              strExceptionStackTrace = GatewayUtils.GetExcepionStackTrace(objArrMarkup);

          HTMLDiv moreInfoDiv = new HTMLDiv();
          // Both div IDs end in the portlet ID, so several failed portlets on one page each toggle
          // only their own sections.
          String strMoreInfoDivID = strMoreInfoDiv+XPConvert.ToString(iPortletID);
          String strExpandedDivID = strExpandedDiv + XPConvert.ToString(iPortletID);
          moreInfoDiv.SetID(strMoreInfoDivID);
          moreInfoDiv.SetStyle(strDisplayBlock);

          HTMLAnchor moreInfoLink = new HTMLAnchor("#");
          // One click toggles both divs, hiding the link and showing the details. For portlet 42
          // the handler runs the two toggleVisibility calls on pt-error-more-info-42 and
          // pt-error-info-expanded-42, then return false.
          moreInfoLink.SetOnClick(GetToggleJS(strMoreInfoDivID) + GetToggleJS(strExpandedDivID)+strReturnFalse);
          moreInfoLink.SetTitle(m_asOwner.GetString(1850, "ptmsgs_portalbrowsingmsgs"));
          moreInfoLink.AddInnerHTMLString(m_asOwner.GetString(1849, "ptmsgs_portalbrowsingmsgs"));

          moreInfoLink.AddInnerHTMLElement(br);

          moreInfoDiv.AddInnerHTMLElement(moreInfoLink);

          _element.AddInnerHTMLElement(moreInfoDiv);

          HTMLDiv expandedInfoDiv = new HTMLDiv();
          // Details start hidden; only the toggle links show them.
          expandedInfoDiv.SetStyle(strDisplayNone);
          expandedInfoDiv.SetID(strExpandedDivID);

          // Response status and body are HTML-encoded before they are placed in the page.
          if(bResponseReceived) {
              expandedInfoDiv.AddInnerHTMLElement(br);
              expandedInfoDiv.AddInnerHTMLString("&bull;&nbsp;");
              expandedInfoDiv.AddInnerHTMLString(m_asOwner.GetString(1854, "ptmsgs_portalbrowsingmsgs") + "&nbsp;" + XPHttpUtility.HtmlEncode(strResponseStatus));

              expandedInfoDiv.AddInnerHTMLElement(br);
              expandedInfoDiv.AddInnerHTMLString("&bull;&nbsp;");

              expandedInfoDiv.AddInnerHTMLString(m_asOwner.GetString(1856, "ptmsgs_portalbrowsingmsgs") + XPHttpUtility.HtmlEncode(strResponseBody));
          }

          if(bTimeoutInfoReceived) {

              expandedInfoDiv.AddInnerHTMLElement(br);
              expandedInfoDiv.AddInnerHTMLString("&bull;&nbsp;");
              expandedInfoDiv.AddInnerHTMLString(XPResourceManager.FormatMessage(m_asOwner.GetString(1853,"ptmsgs_portalbrowsingmsgs"),strPortletTimeout));

              expandedInfoDiv.AddInnerHTMLElement(br);
              expandedInfoDiv.AddInnerHTMLString("&bull;&nbsp;");
              String strPageTimeoutValue;
              // With a page timeout above 0 it is formatted into one message; otherwise a fixed
              // localized string is used.
              if (iPageTimeout>0)
                      strPageTimeoutValue = XPResourceManager.FormatMessage(m_asOwner.GetString(1873,"ptmsgs_portalbrowsingmsgs"),XPConvert.ToString(iPageTimeout));
              else
                      strPageTimeoutValue = m_asOwner.GetString(1874,"ptmsgs_portalbrowsingmsgs");
              expandedInfoDiv.AddInnerHTMLString(XPResourceManager.FormatMessage(m_asOwner.GetString(1855,"ptmsgs_portalbrowsingmsgs"),strPageTimeoutValue));

              expandedInfoDiv.AddInnerHTMLElement(br);
              expandedInfoDiv.AddInnerHTMLString("&bull;&nbsp;");
              expandedInfoDiv.AddInnerHTMLString(XPResourceManager.FormatMessage(m_asOwner.GetString(1875,"ptmsgs_portalbrowsingmsgs"),strEffectiveTimeout));
          }

          if (bExceptionStackTraceReceived) {
              // add the exception stack trace info
              expandedInfoDiv.AddInnerHTMLElement(br);
              expandedInfoDiv.AddInnerHTMLString("&bull;&nbsp;");
              expandedInfoDiv.AddInnerHTMLString(m_asOwner.GetString(1876,"ptmsgs_portalbrowsingmsgs")+"&nbsp;"+XPHttpUtility.HtmlEncode(strExceptionStackTrace));
          }

          // link to hide the additional information again
          HTMLAnchor hideInfoLink = new HTMLAnchor("#");
          // The hide link has the same handler as the "more info" link, so clicking it swaps back
          // to the collapsed state.
          hideInfoLink.SetOnClick(GetToggleJS(strMoreInfoDivID)+GetToggleJS(strExpandedDivID)+strReturnFalse);
          hideInfoLink.SetTitle(m_asOwner.GetString(1852, "ptmsgs_portalbrowsingmsgs"));
          hideInfoLink.AddInnerHTMLString(m_asOwner.GetString(1851, "ptmsgs_portalbrowsingmsgs"));

          expandedInfoDiv.AddInnerHTMLElement(br);

          expandedInfoDiv.AddInnerHTMLElement(br);

          expandedInfoDiv.AddInnerHTMLElement(hideInfoLink);
          _element.AddInnerHTMLElement(expandedInfoDiv);
      } // end of additional info display codes

   }
   
   private void DisplayCollapsedOrErrorContent(int nPortletIndex, HTMLElement element, boolean bSkipRefreshCheck) {
       
       // Adds the model's collapsed-or-error markup when the portlet has a refresh button, or
       // unconditionally when bSkipRefreshCheck is true, but never in Section 508 mode. A failed
       // or null fetch adds nothing and raises no error.
       if ((bSkipRefreshCheck||m_asModel.GetPortletHasRefreshButton(nPortletIndex)) && m_asOwner.GetAccessStyle() != AccessStyles.SECTION_508) {
           Object[][] objArrMarkup = null;
           try { 
               objArrMarkup = m_asModel.GetCollapsedOrErrorContent(nPortletIndex);
           } catch(Exception ex) {
               objArrMarkup = null;
           }
           if (objArrMarkup!=null){
               element.AddInnerHTMLElement(GatewayUtils.AddMarkupToElement(m_asOwner, objArrMarkup));
           }           
       }
   }

    private String GetRefreshJS(int iPortletID)
    {
        // Portlet ID 7 gives pt_7.refresh(); return false;.
        return strRefreshJSFunctionBegin+XPConvert.ToString(iPortletID)+strRefreshJSFunctionEnd;
    }
   
    private String GetToggleJS(String strID)
    {
        // The ID is placed between quotes with no escaping, so the caller passes the generated div
        // IDs, which hold only the prefix and a portlet ID.
        return strToggleJSFunctionBegin+strID+strToggleJSFunctionEnd;
    }

   /**
    * Static finals initialized when the class loads, so these strings are ready before any
    * instance uses them, even though they are declared after the methods.
    */
   public static final String STR_NARROW_COL_WIDTH = XPConvert.ToString(N_NARROW_COL_WIDTH);
   public static final String STR_PORTLET_PADDING  = XPConvert.ToString(N_PORTLET_PADDING);   

   /**
    * Set only by Init; every rendering method reads both fields without a null check.
    */
   private AActivitySpace     m_asOwner          = null;
   private IMyPortalModelRO    m_asModel          = null;
   
   /**
    * View name returned by GetName.
    */
   public static final String STR_MVC_CLASS_NAME  = "MyPortalContent";

}
