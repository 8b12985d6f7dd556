/*
 * Renders a read-only properties page for a directory card as nested HTML tables: a banner row
 * with the card title and the Edit and Close buttons, a row of intro text, and then three
 * two-column name/value sections. The three sections are filled from the model's basic properties,
 * custom properties and card information. Init must run before Display or DisplayJavascript,
 * because both read the model and the owning activity space that Init stores. DisplayJavascript
 * emits the DirCardPropertiesMoreDocs function, which the folder-path links built by Display call
 * when clicked; it navigates to a repost URL carrying the chosen folder ID. An HTMLException in
 * either method is logged and rethrown as an XPException with a localized message.
 */
package com.lansadex.portalpages.browsing.directory.properties;

import com.lansadex.openfoundation.util.IXPEnumerator;
import com.lansadex.openfoundation.util.XPConvert;
import com.lansadex.openfoundation.util.XPException;
import com.lansadex.openfoundation.util.XPSortedDictionary;
import com.lansadex.openfoundation.util.XPStringBuilder;
import com.lansadex.openfoundation.web.XPHttpUtility;
import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.portalpages.browsing.directory.DirConstants;
import com.lansadex.portalpages.browsing.directory.IDirModelRO;
import com.lansadex.portalpages.browsing.editors.dircommon.CardPropertyObject;
import com.lansadex.portalpages.browsing.editors.dircommon.CardStatisticObject;
import com.lansadex.portalpages.common.helpers.ModelHelper;
import com.lansadex.portaluiinfrastructure.application.varpacks.PTSearchLocaleVarPack;
import com.lansadex.portaluiinfrastructure.login.PTPersonalSettingsHelper;
import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;
import com.lansadex.uiinfrastructure.activityspace.ASURL;
import com.lansadex.uiinfrastructure.activityspace.IModelRO;
import com.lansadex.uiinfrastructure.activityspace.IView;
import com.lansadex.uiinfrastructure.application.varpacks.AppConstants;
import com.lansadex.uiinfrastructure.web.ApplicationManager;
import com.lansadex.uiinfrastructure.web.IApplication;
import com.lansadex.xpshared.htmlconstructs.PTStyleClass;
import com.lansadex.xpshared.htmlelements.HTMLAnchor;
import com.lansadex.xpshared.htmlelements.HTMLBr;
import com.lansadex.xpshared.htmlelements.HTMLElement;
import com.lansadex.xpshared.htmlelements.HTMLException;
import com.lansadex.xpshared.htmlelements.HTMLH1;
import com.lansadex.xpshared.htmlelements.HTMLInput;
import com.lansadex.xpshared.htmlelements.HTMLInputTypes;
import com.lansadex.xpshared.htmlelements.HTMLScript;
import com.lansadex.xpshared.htmlelements.HTMLSpan;
import com.lansadex.xpshared.htmlelements.HTMLTable;
import com.lansadex.xpshared.htmlelements.HTMLTableCell;
import com.lansadex.xpshared.htmlelements.HTMLTableRow;

/**
 * The view keeps no state besides the model and owner that Init sets, so the same instance can
 * render again after a later Init call.
 */
public class DirCardPropertiesView
  implements IView
{
  private static OpenLogger log = OpenLogService.GetLogger(OpenLogService.GetComponent("Portal_Browsing"), "com.lansadex.portalpages.browsing.directory.properties.DirCardPropertiesView");
  /**
   * Matches the literal that GetName returns, so keep the two values equal.
   */
  public static final String STR_MVC_CLASS_NAME = "DirCardProperties";
  /**
   * Display passes the literal "in_bu_Edit" rather than this constant, so changing the value here
   * alone does not rename the rendered button.
   */
  public static final String HTMLBUTTON_EDITOR_EDIT = "in_bu_Edit";
  /**
   * Like the Edit name, Display writes "in_bu_Close" as a literal instead of reading this
   * constant.
   */
  public static final String HTMLBUTTON_EDITOR_CLOSE = "in_bu_Close";
  /**
   * The owning activity space supplies localized strings and URL context; it is null until Init
   * runs.
   */
  private AActivitySpace m_asOwner;
  /**
   * The model is typed as IModelRO and cast to IDirModelRO at each use, so Init must receive a
   * directory model or Display throws ClassCastException.
   */
  private IModelRO m_model;
  /**
   * Display uses the literal 45 both for fitting the card name and for deciding the title line
   * break, rather than reading this constant.
   */
  private static final int CARD_NAME_TITLE_LENGTH = 45;

  public Object Create()
  {
    // The new instance has no model or owner yet; the caller must call Init on it before
    // rendering.
    return new DirCardPropertiesView();
  }

  /**
   * Builds a single-column outer table in which each section is a row whose cell holds its own
   * table, with spacer rows between sections. All property rows go into one shared innerTable, so
   * the three property sections share column widths.
   */
  public HTMLElement Display()
  {
    // Zero border, padding and spacing on the outer table leave the spacing to the inner section
    // tables.
    HTMLTable mainTable = new HTMLTable();
    mainTable.SetBorder("0");
    mainTable.SetWidth("100%");
    mainTable.SetCellPadding("0");
    mainTable.SetCellSpacing("0");
    // Only HTMLException is caught; other runtime failures, such as a cast error from the model,
    // propagate unchanged.
    try
    {
      HTMLTableRow myRow = new HTMLTableRow();
      mainTable.AddInnerHTMLElement(myRow);
      HTMLTableCell myCell = new HTMLTableCell();
      myRow.AddInnerHTMLElement(myCell);
      HTMLTable sectionTable = new HTMLTable();
      sectionTable.SetBorder("0");
      sectionTable.SetWidth("100%");
      sectionTable.SetCellPadding("5");
      sectionTable.SetCellSpacing("0");

      myCell.AddInnerHTMLElement(sectionTable);

      // The header row carries the banner background. It holds two cells: the title, and the
      // buttons on the right.
      myRow = new HTMLTableRow();
      sectionTable.AddInnerHTMLElement(myRow);
      myRow.SetStyleClass(PTStyleClass.BAN_HEADER_BG);

      String strOriginalCardName = ((IDirModelRO)this.m_model).GetCardName();
      // The name is broken at 45-character words and HTML-encoded in one step. The title below is
      // therefore added as an already-encoded string and must not be encoded again.
      String strFittedAndEncodedCardName = DirConstants.BreakUpLongWordsInStringAndHTMLEncode(strOriginalCardName, 45);

      String strViewProperties = this.m_asOwner.GetString(115, "ptmsgs_portalbrowsingmsgs");
      // A line break goes before the name when the fitted, encoded string exceeds 45 characters.
      // Because the length is measured after fitting and encoding, any characters those steps add
      // count toward 45; for example, a 43-character name gains 4 characters per ampersand when
      // each becomes &amp;.
      String strTitle = strViewProperties + (true == (45 < strFittedAndEncodedCardName.length()) ? "<br>" : "") + strFittedAndEncodedCardName;

      myCell = new HTMLTableCell();
      myRow.AddInnerHTMLElement(myCell);
      HTMLH1 headerH1 = new HTMLH1();
      myCell.AddInnerHTMLElement(headerH1);
      myCell.SetHeight("30");
      // AddInnerHTMLString inserts the title as markup, which is what lets the <br> take effect.
      headerH1.AddInnerHTMLString(strTitle);
      headerH1.SetStyleClass(PTStyleClass.BAN_HEADER);

      // This cell is right-aligned and 300 wide; it holds the buttons in the order Edit, then
      // Close.
      myCell = new HTMLTableCell();
      myCell.SetAlign("right");
      myCell.SetVAlign("top");
      myCell.SetWidth("300");
      myRow.AddInnerHTMLElement(myCell);

      // The Edit button appears only when the model grants edit access, while the Close button is
      // always rendered.
      if (true == ((IDirModelRO)this.m_model).HasAccessToEditCard())
      {
        HTMLInput myInput = new HTMLInput(HTMLInputTypes.BUTTON_TYPE, "in_bu_Edit", "");
        myCell.AddInnerHTMLElement(myInput);
        // The label is padded with a space on each side; the Close label below is not.
        myInput.SetValue(" " + this.m_asOwner.GetString(117, "ptmsgs_portalbrowsingmsgs") + " ");
        myInput.SetStyleClass(PTStyleClass.FORM_EDITOR_BTN_TEXT);
        // The click posts the page back through the client-side postToSelf function, with 30 as
        // its argument.
        myInput.SetOnClick("postToSelf(30);");
        myCell.AddInnerHTMLString("&nbsp;");
      }
      HTMLInput myInput = new HTMLInput(HTMLInputTypes.BUTTON_TYPE, "in_bu_Close", "");
      myCell.AddInnerHTMLElement(myInput);
      myInput.SetValue(this.m_asOwner.GetString(118, "ptmsgs_portalbrowsingmsgs"));
      myInput.SetStyleClass(PTStyleClass.FORM_EDITOR_BTN_TEXT);
      // self.close() closes the browser window that shows this page.
      myInput.SetOnClick("self.close();");
      myCell.AddInnerHTMLString("&nbsp;");

      myCell.AddInnerHTMLString("&nbsp;");

      mainTable.AddInnerHTMLElement(DirConstants.CreateSpacerRow(1, 5));

      myRow = new HTMLTableRow();
      mainTable.AddInnerHTMLElement(myRow);
      myCell = new HTMLTableCell();
      myRow.AddInnerHTMLElement(myCell);
      sectionTable = new HTMLTable();
      sectionTable.SetBorder("0");
      sectionTable.SetWidth("100%");
      sectionTable.SetCellPadding("5");
      sectionTable.SetCellSpacing("0");
      myCell.AddInnerHTMLElement(sectionTable);

      myRow = new HTMLTableRow();
      sectionTable.AddInnerHTMLElement(myRow);
      myRow.SetStyleClass(PTStyleClass.OBJECT_CONTENT_BG);
      myCell = new HTMLTableCell();
      myRow.AddInnerHTMLElement(myCell);
      HTMLSpan mySpan = new HTMLSpan();
      myCell.AddInnerHTMLElement(mySpan);
      mySpan.SetStyleClass(PTStyleClass.OBJECT_TEXT);

      // The intro text from the message bundle is inserted as raw markup without encoding.
      mySpan.AddInnerHTMLString(this.m_asOwner.GetString(116, "ptmsgs_portalbrowsingmsgs"));

      mainTable.AddInnerHTMLElement(DirConstants.CreateSpacerRow(2, 5));
      myRow = new HTMLTableRow();
      mainTable.AddInnerHTMLElement(myRow);
      myCell = new HTMLTableCell();
      myRow.AddInnerHTMLElement(myCell);
      sectionTable = new HTMLTable();
      sectionTable.SetBorder("0");
      sectionTable.SetWidth("100%");
      sectionTable.SetCellPadding("0");
      // This section uses cell spacing of 5 instead of padding, unlike the two section tables
      // above it.
      sectionTable.SetCellSpacing("5");
      myCell.AddInnerHTMLElement(sectionTable);

      myRow = new HTMLTableRow();
      sectionTable.AddInnerHTMLElement(myRow);
      myCell = new HTMLTableCell();
      myRow.AddInnerHTMLElement(myCell);
      // innerTable holds all three sections as consecutive rows with two columns: name on the
      // left, value on the right. Header rows span both columns through colSpan 2.
      HTMLTable innerTable = new HTMLTable();
      innerTable.SetBorder("0");
      innerTable.SetWidth("100%");
      innerTable.SetCellPadding("2");
      innerTable.SetCellSpacing("2");
      myCell.AddInnerHTMLElement(innerTable);

      // The first section header spans both columns and is followed by a column-label row.
      myRow = new HTMLTableRow();
      myRow.SetStyleClass(PTStyleClass.OBJECT_HEADER_BG);
      innerTable.AddInnerHTMLElement(myRow);
      myCell = new HTMLTableCell();
      myCell.SetColSpan("2");
      myCell.SetHeight("25");
      myRow.AddInnerHTMLElement(myCell);
      mySpan = new HTMLSpan();
      myCell.AddInnerHTMLElement(mySpan);
      mySpan.SetStyleClass(PTStyleClass.OBJECT_HEADER);
      mySpan.AddInnerHTMLString(this.m_asOwner.GetString(120, "ptmsgs_portalbrowsingmsgs"));

      // The same two column labels (messages 123 and 124) are repeated under each of the three
      // section headers.
      myRow = new HTMLTableRow();
      myRow.SetStyleClass(PTStyleClass.LIST_SORT_HEADER_BG);
      innerTable.AddInnerHTMLElement(myRow);
      myCell = new HTMLTableCell();
      myRow.AddInnerHTMLElement(myCell);
      mySpan = new HTMLSpan();
      myCell.AddInnerHTMLElement(mySpan);
      mySpan.SetStyleClass(PTStyleClass.LIST_SORT_HEADER);
      mySpan.AddInnerHTMLString(this.m_asOwner.GetString(123, "ptmsgs_portalbrowsingmsgs"));
      myCell = new HTMLTableCell();
      myRow.AddInnerHTMLElement(myCell);
      mySpan = new HTMLSpan();
      myCell.AddInnerHTMLElement(mySpan);
      mySpan.SetStyleClass(PTStyleClass.LIST_SORT_HEADER);
      mySpan.AddInnerHTMLString(this.m_asOwner.GetString(124, "ptmsgs_portalbrowsingmsgs"));

      // All three dictionaries are fetched up front; within each section, rows appear in the order
      // that GetElements yields them.
      XPSortedDictionary xpBasicProperties = ((IDirModelRO)this.m_model).GetBasicCardProperties();
      XPSortedDictionary xpCustomProperties = ((IDirModelRO)this.m_model).GetCustomCardProperties();
      XPSortedDictionary xpCardInformation = ((IDirModelRO)this.m_model).GetCardInformation();
      IXPEnumerator xpEnum = xpBasicProperties.GetElements();

      // bOdd alternates the row backgrounds: false gives LIST_ITEM_TWO_BG and true gives
      // LIST_ITEM_ONE_BG. It carries on through the class ID, object ID and UUID rows, so those
      // rows continue the stripe pattern of the basic properties.
      boolean bOdd = false;

      while (xpEnum.MoveNext())
      {
        CardPropertyObject cpo = (CardPropertyObject)xpEnum.GetCurrent();
        int nPropID = cpo.m_nPropID;

        String strPropName = cpo.m_sPropName;
        String strPropValue = cpo.m_sPropValue;
        // A null value is shown as an empty cell instead of failing in the encoding step.
        if (null == strPropValue)
        {
          strPropValue = "";
        }

        // Property 8 holds a language code; show its name in the user's language
        if (8 == nPropID)
        {
          // Despite the variable name, this is the viewer's personal language setting; it sets the
          // language of the displayed name. The card's own code is still in strPropValue.
          String strCardLanguageCode = (String)PTPersonalSettingsHelper.GetPersonalSettingValue("strLanguage", this.m_asOwner);

          IApplication application = ApplicationManager.GetInstance().GetApplication(AppConstants.MAIN_APPLICATION_NAME.ToString());

          // The locale var pack is fetched from the main application on each row with ID 8; other
          // IDs never touch it.
          PTSearchLocaleVarPack vpPTSearchLocales = (PTSearchLocaleVarPack)application.GetVarPackManager().GetVariablePackage("PTSearchLocaleVarPack");

          // The translated name then goes through the same fit-and-encode and URL check as every
          // other value.
          strPropValue = vpPTSearchLocales.GetLanguageNameForCode(strPropValue, strCardLanguageCode);
        }

        myRow = new HTMLTableRow();
        innerTable.AddInnerHTMLElement(myRow);
        // Worked example: the first basic row has bOdd false and gets LIST_ITEM_TWO_BG; the second
        // gets LIST_ITEM_ONE_BG, and so on.
        myRow.SetStyleClass(true == bOdd ? PTStyleClass.LIST_ITEM_ONE_BG : PTStyleClass.LIST_ITEM_TWO_BG);
        myCell = new HTMLTableCell();
        myCell.SetVAlign("top");
        myRow.AddInnerHTMLElement(myCell);
        mySpan = new HTMLSpan();
        myCell.AddInnerHTMLElement(mySpan);
        mySpan.SetStyleClass(PTStyleClass.LIST_SUBTITLE);
        // Names are encoded here with HtmlEncode, while values are encoded by the fit helper
        // below, so both columns reach the page encoded.
        mySpan.AddInnerHTMLString(XPHttpUtility.HtmlEncode(strPropName));
        myCell = new HTMLTableCell();
        myRow.AddInnerHTMLElement(myCell);
        mySpan = new HTMLSpan();
        myCell.AddInnerHTMLElement(mySpan);
        mySpan.SetStyleClass(PTStyleClass.LIST_TEXT);

        String strFittedAndEncodedValue = DirConstants.BreakUpLongWordsInStringAndHTMLEncode(strPropValue);
        
        // A link is rendered only when the property is flagged as a URL and its value passes the
        // web-or-relative URL check. A flagged value that fails the check falls back to plain
        // text.
        if(cpo.m_bIsURL && ModelHelper.CheckIsWebOrRelativeURLString(strPropValue))
        {
        	HTMLAnchor m_link = new HTMLAnchor(strPropName);
        
        	m_link.AddInnerHTMLString(strFittedAndEncodedValue);
        	// The href uses the original value, HTML-encoded, rather than the fitted string, which
        	// is used only for the visible link text.
        	m_link.SetHRef(XPHttpUtility.HtmlEncode(strPropValue));
        	// The link opens in a new browser window or tab.
        	m_link.SetTarget("_blank");
        	mySpan.AddInnerHTMLElement(m_link);
        	
        } else {
        	mySpan.AddInnerHTMLString(strFittedAndEncodedValue);
        }

        bOdd = !bOdd;
      }

      // A class ID of 0 is treated as absent and adds no row.
      int iClassID = ((IDirModelRO)this.m_model).GetClassID();
      if (0 != iClassID)
      {
        myRow = new HTMLTableRow();
        innerTable.AddInnerHTMLElement(myRow);
        myRow.SetStyleClass(true == bOdd ? PTStyleClass.LIST_ITEM_ONE_BG : PTStyleClass.LIST_ITEM_TWO_BG);
        myCell = new HTMLTableCell();
        myRow.AddInnerHTMLElement(myCell);
        myCell.SetHeight("25");
        mySpan = new HTMLSpan();
        mySpan.SetStyleClass(PTStyleClass.LIST_SUBTITLE);
        mySpan.AddInnerHTMLString(this.m_asOwner.GetString(1881, "ptmsgs_portalbrowsingmsgs"));
        myCell.AddInnerHTMLElement(mySpan);

        myCell = new HTMLTableCell();
        myRow.AddInnerHTMLElement(myCell);
        myCell.SetAlign("left");
        // The number is written as a plain string; an int converts to digits and an optional sign
        // only, so it is not encoded.
        myCell.AddInnerHTMLString(XPConvert.ToString(iClassID));

        bOdd = !bOdd;
      }

      // As with the class ID, an object ID of 0 produces no row.
      int iObjectID = ((IDirModelRO)this.m_model).GetObjectID();
      if (0 != iObjectID)
      {
        myRow = new HTMLTableRow();
        innerTable.AddInnerHTMLElement(myRow);
        myRow.SetStyleClass(true == bOdd ? PTStyleClass.LIST_ITEM_ONE_BG : PTStyleClass.LIST_ITEM_TWO_BG);
        myCell = new HTMLTableCell();
        myRow.AddInnerHTMLElement(myCell);
        mySpan = new HTMLSpan();
        mySpan.SetStyleClass(PTStyleClass.LIST_SUBTITLE);
        mySpan.AddInnerHTMLString(this.m_asOwner.GetString(1882, "ptmsgs_portalbrowsingmsgs"));
        myCell.AddInnerHTMLElement(mySpan);

        myCell = new HTMLTableCell();
        myRow.AddInnerHTMLElement(myCell);
        myCell.SetAlign("left");
        myCell.AddInnerHTMLString(XPConvert.ToString(iObjectID));

        bOdd = !bOdd;
      }

      // Only null suppresses the UUID row; an empty string still adds a row with an empty value
      // cell.
      String strUUID = ((IDirModelRO)this.m_model).GetObjectUUID();
      if (null != strUUID)
      {
        myRow = new HTMLTableRow();
        innerTable.AddInnerHTMLElement(myRow);
        myRow.SetStyleClass(true == bOdd ? PTStyleClass.LIST_ITEM_ONE_BG : PTStyleClass.LIST_ITEM_TWO_BG);
        myCell = new HTMLTableCell();
        myRow.AddInnerHTMLElement(myCell);
        mySpan = new HTMLSpan();
        mySpan.SetStyleClass(PTStyleClass.LIST_SUBTITLE);
        mySpan.AddInnerHTMLString(this.m_asOwner.GetString(1883, "ptmsgs_portalbrowsingmsgs"));
        myCell.AddInnerHTMLElement(mySpan);

        myCell = new HTMLTableCell();
        myRow.AddInnerHTMLElement(myCell);
        myCell.SetAlign("left");
        // The UUID is inserted without HTML encoding, unlike the property values above.
        myCell.AddInnerHTMLString(strUUID);

        bOdd = !bOdd;
      }

      // A spacer row separates the basic section from the custom section inside the same
      // innerTable.
      innerTable.AddInnerHTMLElement(DirConstants.CreateSpacerRow(2, 25));

      myRow = new HTMLTableRow();
      myRow.SetStyleClass(PTStyleClass.OBJECT_HEADER_BG);
      innerTable.AddInnerHTMLElement(myRow);
      myCell = new HTMLTableCell();
      myCell.SetColSpan("2");
      myCell.SetHeight("25");
      myRow.AddInnerHTMLElement(myCell);
      mySpan = new HTMLSpan();
      myCell.AddInnerHTMLElement(mySpan);
      mySpan.SetStyleClass(PTStyleClass.OBJECT_HEADER);
      mySpan.AddInnerHTMLString(this.m_asOwner.GetString(121, "ptmsgs_portalbrowsingmsgs"));

      myRow = new HTMLTableRow();
      myRow.SetStyleClass(PTStyleClass.LIST_SORT_HEADER_BG);
      innerTable.AddInnerHTMLElement(myRow);
      myCell = new HTMLTableCell();
      myRow.AddInnerHTMLElement(myCell);
      mySpan = new HTMLSpan();
      myCell.AddInnerHTMLElement(mySpan);
      mySpan.SetStyleClass(PTStyleClass.LIST_SORT_HEADER);
      mySpan.AddInnerHTMLString(this.m_asOwner.GetString(123, "ptmsgs_portalbrowsingmsgs"));
      myCell = new HTMLTableCell();
      myRow.AddInnerHTMLElement(myCell);
      mySpan = new HTMLSpan();
      myCell.AddInnerHTMLElement(mySpan);
      mySpan.SetStyleClass(PTStyleClass.LIST_SORT_HEADER);
      mySpan.AddInnerHTMLString(this.m_asOwner.GetString(124, "ptmsgs_portalbrowsingmsgs"));

      // The custom section restarts the stripe pattern by resetting bOdd, so its first row again
      // gets LIST_ITEM_TWO_BG.
      xpEnum = xpCustomProperties.GetElements();

      bOdd = false;

      while (xpEnum.MoveNext())
      {
        CardPropertyObject cpo = (CardPropertyObject)xpEnum.GetCurrent();
        String strPropName = cpo.m_sPropName;

        String strPropValue = cpo.m_sPropValue;
        if (null == strPropValue)
        {
          strPropValue = "";
        }
        myRow = new HTMLTableRow();
        innerTable.AddInnerHTMLElement(myRow);
        myRow.SetStyleClass(true == bOdd ? PTStyleClass.LIST_ITEM_ONE_BG : PTStyleClass.LIST_ITEM_TWO_BG);
        myCell = new HTMLTableCell();
        myCell.SetVAlign("top");
        myRow.AddInnerHTMLElement(myCell);
        mySpan = new HTMLSpan();
        myCell.AddInnerHTMLElement(mySpan);
        mySpan.SetStyleClass(PTStyleClass.LIST_SUBTITLE);
        mySpan.AddInnerHTMLString(XPHttpUtility.HtmlEncode(strPropName));
        myCell = new HTMLTableCell();
        myRow.AddInnerHTMLElement(myCell);
        mySpan = new HTMLSpan();
        myCell.AddInnerHTMLElement(mySpan);
        mySpan.SetStyleClass(PTStyleClass.LIST_TEXT);

        // Custom values are always plain text: there is no URL link and no language-code
        // translation, even when the property would qualify in the basic section.
        String strFittedAndEncodedValue = DirConstants.BreakUpLongWordsInStringAndHTMLEncode(strPropValue);
        mySpan.AddInnerHTMLString(strFittedAndEncodedValue);

        bOdd = !bOdd;
      }

      innerTable.AddInnerHTMLElement(DirConstants.CreateSpacerRow(2, 25));

      myRow = new HTMLTableRow();
      myRow.SetStyleClass(PTStyleClass.OBJECT_HEADER_BG);
      innerTable.AddInnerHTMLElement(myRow);
      myCell = new HTMLTableCell();
      myCell.SetColSpan("2");
      myCell.SetHeight("25");
      myRow.AddInnerHTMLElement(myCell);
      mySpan = new HTMLSpan();
      myCell.AddInnerHTMLElement(mySpan);
      mySpan.SetStyleClass(PTStyleClass.OBJECT_HEADER);
      mySpan.AddInnerHTMLString(this.m_asOwner.GetString(122, "ptmsgs_portalbrowsingmsgs"));

      myRow = new HTMLTableRow();
      myRow.SetStyleClass(PTStyleClass.LIST_SORT_HEADER_BG);
      innerTable.AddInnerHTMLElement(myRow);
      myCell = new HTMLTableCell();
      myRow.AddInnerHTMLElement(myCell);
      mySpan = new HTMLSpan();
      myCell.AddInnerHTMLElement(mySpan);
      mySpan.SetStyleClass(PTStyleClass.LIST_SORT_HEADER);
      mySpan.AddInnerHTMLString(this.m_asOwner.GetString(123, "ptmsgs_portalbrowsingmsgs"));
      myCell = new HTMLTableCell();
      myRow.AddInnerHTMLElement(myCell);
      mySpan = new HTMLSpan();
      myCell.AddInnerHTMLElement(mySpan);
      mySpan.SetStyleClass(PTStyleClass.LIST_SORT_HEADER);
      mySpan.AddInnerHTMLString(this.m_asOwner.GetString(124, "ptmsgs_portalbrowsingmsgs"));

      // Card information entries are CardStatisticObject instances, not CardPropertyObject, and
      // bOdd is reset again for this section.
      xpEnum = xpCardInformation.GetElements();

      bOdd = false;

      while (xpEnum.MoveNext())
      {
        CardStatisticObject cso = (CardStatisticObject)xpEnum.GetCurrent();
        String strPropName = cso.m_sPropName;

        String strPropValue = cso.m_sPropValue;

        myRow = new HTMLTableRow();
        innerTable.AddInnerHTMLElement(myRow);
        myRow.SetStyleClass(true == bOdd ? PTStyleClass.LIST_ITEM_ONE_BG : PTStyleClass.LIST_ITEM_TWO_BG);
        myCell = new HTMLTableCell();
        myCell.SetVAlign("top");
        myRow.AddInnerHTMLElement(myCell);
        mySpan = new HTMLSpan();
        myCell.AddInnerHTMLElement(mySpan);
        mySpan.SetStyleClass(PTStyleClass.LIST_SUBTITLE);
        mySpan.AddInnerHTMLString(XPHttpUtility.HtmlEncode(strPropName));
        myCell = new HTMLTableCell();
        myRow.AddInnerHTMLElement(myCell);
        mySpan = new HTMLSpan();
        myCell.AddInnerHTMLElement(mySpan);
        mySpan.SetStyleClass(PTStyleClass.LIST_TEXT);

        // More-like-this entries ignore m_sPropValue and show one link per parent folder instead.
        if (true == cso.m_bIsMoreLikeThis)
        {
          // Each entry holds a parent folder ID and its path
          Object[][] oParentFolderPaths = (Object[][])cso.m_oParentFolderPaths;

          // An empty array leaves the value cell empty but still adds the row and toggles the
          // stripe.
          for (int i = 0; i < oParentFolderPaths.length; i++)
          {
            // Element 0 is converted with XPConvert.ToInteger, so the resulting ID is a number in
            // the onclick script and never a quoted string.
            int nParentFolderID = XPConvert.ToInteger(oParentFolderPaths[i][0]);
            String strParentFolderPath = (String)oParentFolderPaths[i][1];

            // The "#" href keeps the anchor clickable; the actual navigation comes from the
            // onclick call to the function that DisplayJavascript emits.
            HTMLAnchor myAnchor = new HTMLAnchor("#");
            myAnchor.SetOnClick("DirCardPropertiesMoreDocs(" + nParentFolderID + ");");
            myAnchor.AddInnerHTMLString(XPHttpUtility.HtmlEncode(strParentFolderPath));
            mySpan.AddInnerHTMLElement(myAnchor);
            // A line break follows every link, including the last one, so each path sits on its
            // own line.
            mySpan.AddInnerHTMLElement(new HTMLBr());
          }
        }
        else
        {
          String strFittedAndEncodedValue = DirConstants.BreakUpLongWordsInStringAndHTMLEncode(strPropValue);
          mySpan.AddInnerHTMLString(strFittedAndEncodedValue);
        }

        bOdd = !bOdd;
      }

      return mainTable;
    }
    catch (HTMLException he)
    {
      // The log records the cause before it is wrapped, so the stack trace is kept even though the
      // user sees only the localized message.
      log.Error(he, new StringBuilder().append("DirCardProperties::Display The following error occured when trying to display the HTML: ").append(he.getMessage()).toString());
      // The HTMLException is passed as the cause, so callers can still reach it through the
      // XPException.
      throw new XPException(this.m_asOwner.GetString(119, "ptmsgs_portalbrowsingmsgs"), he);
    }
  }

  /**
   * The emitted function is the other half of the more-like-this links in Display; both must use
   * the name DirCardPropertiesMoreDocs for the clicks to work.
   */
  public HTMLScript DisplayJavascript()
  {
    HTMLScript myScript = new HTMLScript("text/javaScript");
    XPStringBuilder sb = new XPStringBuilder(100);

    // The URL points back at the owner's cached activity space with the DirRepost control, so a
    // click reposts within the same space.
    ASURL myMoreRRURL = new ASURL(this.m_asOwner);
    myMoreRRURL.SetLinkGetCachedSpace(this.m_asOwner);
    myMoreRRURL.SetControl("DirRepost");
    try
    {
      sb = new XPStringBuilder(200);
      sb.Append("function ").Append("DirCardPropertiesMoreDocs").Append("(rrFolderID)\n");
      sb.Append("{\n");
      // The generated line reads location='<url>&moreFolderID='+rrFolderID, so clicking folder 42
      // navigates to <url>&moreFolderID=42. The parameter is joined with '&', so the URL string
      // must already contain a query part.
      sb.Append("  location='").Append(myMoreRRURL.GetURLAsString()).Append("&").Append("moreFolderID").Append("='+").Append("rrFolderID").Append(";\n");
      sb.Append("}\n");

      // The builder's text is added to the script element as raw markup.
      myScript.AddInnerHTMLString(sb.ToString());
      return myScript;
    }
    catch (HTMLException he)
    {
      log.Error(he, new StringBuilder().append("DirCardPropertiesView::DisplayJavascript The following error occured when trying to display the JavaScript: ").append(he.getMessage()).toString());
      // This error uses message 125 instead of 119, so the user can tell a script failure from a
      // display failure.
      throw new XPException(this.m_asOwner.GetString(125, "ptmsgs_portalbrowsingmsgs"), he);
    }
  }

  public String GetName()
  {
    // This value equals STR_MVC_CLASS_NAME.
    return "DirCardProperties";
  }

  /**
   * Init must be called before Display or DisplayJavascript; calling it again replaces both
   * references.
   */
  public void Init(IModelRO model, AActivitySpace parent)
  {
    this.m_model = model;
    this.m_asOwner = parent;
  }
}
