/*
 * Renders the header and footer selection section of a community editor as HTML, together with the
 * JavaScript that this HTML calls. Display builds a header block and then a footer block. Each
 * block is a titled table from CreateSingleSelectObjectTable followed by a hidden "selected" input
 * filled from the model's data, and a forced sub-portal checkbox table is added only for a
 * template selector. DisplayJavascript defines the client functions that the buttons and the tree
 * picker call: opening a tree window bound to a hidden space-ID input, reposting through
 * postToSelf after a choice, reverting to the default, and toggling the forced sub-portal. Both
 * outputs read the same IHeaderAndFooterModel through m_model and the owning activity space
 * m_asOwner, and the input and function names held in the constants link the markup to the script.
 */
package com.lansadex.portalpages.browsing.editors.community;

import com.lansadex.openfoundation.util.XPConvert;
import com.lansadex.openfoundation.util.XPStringBuilder;
import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.portaluiinfrastructure.statichelpers.GatewayHelpers;
import com.lansadex.uiinfrastructure.activityspace.ASURL;
import com.lansadex.uiinfrastructure.editor.EditorView;
import com.lansadex.uiinfrastructure.htmlconstructs.UIConstructFactory;
import com.lansadex.uiinfrastructure.tree.TreeConstants;
import com.lansadex.xpshared.htmlconstructs.PTConstruct;
import com.lansadex.xpshared.htmlconstructs.PTImageType;
import com.lansadex.xpshared.htmlconstructs.PTStyleClass;
import com.lansadex.xpshared.htmlelements.HTMLAnchor;
import com.lansadex.xpshared.htmlelements.HTMLBr;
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

public class HeaderAndFooterSelectorView extends EditorView
{
  /**
   * Shared by every instance; Info traces the tree space ID read for each block and Error records
   * rendering failures.
   */
  private static OpenLogger log = OpenLogService.GetLogger(OpenLogService.GetComponent("Portal_Browsing"), "com.lansadex.portalpages.browsing.editors.community.HeaderAndFooterSelectorView");

  /**
   * Returned by GetName as this view's MVC name.
   */
  public static final String STR_MVC_CLASS_NAME = "HeaderAndFooter";
  /**
   * Separate sub-space keys let the header tree picker and the footer tree picker each keep their
   * own state.
   */
  public static final String TREE_HEADER_SUBSPACE = "TreeHeaderSubSpace";
  public static final String TREE_FOOTER_SUBSPACE = "TreeFooterSubSpace";
  /**
   * The space-ID inputs are named as the tree picker's "Input" argument, so the picker writes its
   * selection into them; the "selected" inputs carry the model's stored data back on each post.
   */
  public static final String HTMLHIDDEN_HEADERSPACE_ID = "in_hi_headerSpaceID";
  public static final String HTMLHIDDEN_HEADER_SELECTED = "in_hi_headerSelected";
  public static final String HTMLHIDDEN_FOOTERSPACE_ID = "in_hi_footerSpaceID";
  public static final String HTMLHIDDEN_FOOTER_SELECTED = "in_hi_footerSelected";
  /**
   * Name of the checkbox rendered by CreateForceSubPortalCheckBox.
   */
  public static final String HTMLCHECKBOX_FORCE_SUBPORTAL = "in_cb_forceSubPortal";
  /**
   * Passed to the header tree as its "Submit" function; once a header is chosen it reposts with
   * the select-header action.
   */
  private static final String JSREPOST_HEADER_FUNC = "frmRepostHeaderChosen";
  /**
   * Called by the header Change button with its hidden input; it opens either a fresh tree or a
   * tree positioned on the stored space ID.
   */
  private static final String JSREPOST_HEADER_FUNC_INPUT = "frmSetHeaderChosen";
  private static final String JSREPOST_FOOTER_FUNC = "frmRepostFooterChosen";
  private static final String JSREPOST_FOOTER_FUNC_INPUT = "frmSetFooterChosen";
  /**
   * Target of the checkbox's onclick; its argument picks the force or do-not-force repost action.
   */
  private static final String JSREPORT_FORCESUBPORTAL_FUNC = "forceSubPortalHeaderAndFooter";
  /**
   * Called by the use-default buttons; true reverts the header and false reverts the footer.
   */
  private static final String JSREPOST_USEDEFAULT_FUNC = "useDefaultHeaderOrFooter";

  /**
   * Builds one block: a row with label, object name, spacer, Change-button and use-default cells,
   * between two empty rows. strSpaceIDInput is both the hidden input's name and the model data
   * key, strJSFunction receives that input on click, and nPortletID is the header or footer ID.
   * The Change button appears only when strLabel exactly equals message 300 (header) or 301
   * (footer), so any other label gets no button.
   */
  public HTMLTable CreateSingleSelectObjectTable(String objName, boolean bHasCommunityPrefs, String strLabel, String strSpaceIDInput, String strJSFunction, int nPortletID, boolean bIsFooter)
  {
    //Create the outer shell table to hold everything together
    HTMLTable myTable = new HTMLTable();
    myTable.SetWidth("100%");
    myTable.SetBorder("0");
    myTable.SetCellPadding("1");
    myTable.SetCellSpacing("0");
    myTable.SetStyleClass(PTStyleClass.OBJECT_CONTENT_BG);

    AddEmptyRowToTable(myTable, "3");

    HTMLTableRow myRow = new HTMLTableRow();
    myTable.AddInnerHTMLElement(myRow);
    myRow.SetStyleClass(PTStyleClass.OBJECT_CONTENT_BG);

    HTMLTableCell myCell = new HTMLTableCell();  //#0  Title Column
    myRow.AddInnerHTMLElement(myCell);
    myCell.SetStyleClass(PTStyleClass.OBJECT_TEXT);
    myCell.SetWidth("25%");
    myCell.SetNoWrap(true);

    HTMLSpan mySpan = new HTMLSpan();
    myCell.AddInnerHTMLElement(mySpan);
    mySpan.SetStyleClass(PTStyleClass.OBJECT_SUBTITLE);
    mySpan.AddInnerHTMLString("&nbsp;" + strLabel + "&nbsp;" + "&nbsp;");

    myCell = new HTMLTableCell();  //#1  Object Name Column
    myRow.AddInnerHTMLElement(myCell);
    myCell.SetStyleClass(PTStyleClass.OBJECT_TEXT);
    myCell.SetWidth("40%");
    myCell.SetAlign("left");

    //decide to make this a link or just send forward object name
    int nCommID = ((IHeaderAndFooterModel)m_model).GetCommunityID();
    // The name becomes a link to the community preferences only when the object ID and the
    // community ID are both positive and the object has community preferences; for example an ID
    // of 0 or -1 gives plain encoded text.
    if((nPortletID > 0) && (nCommID > 0) && bHasCommunityPrefs)
    {
      HTMLImg htmlImg = null;
      // Any failure building the edit icon is ignored here, so the anchor is still built.
      try
      {
        PTConstruct myConstruct = UIConstructFactory.GetConstruct(PTImageType.ACTION_EDIT, true, m_asOwner);
        htmlImg = (HTMLImg)myConstruct.GetHTMLElement();
        htmlImg.SetAlt(m_asOwner.GetString(303, "ptmsgs_portalbrowsingmsgs"));
        htmlImg.SetAlign("absmiddle");
        htmlImg.SetBorder("0");
      }
      catch(Exception e)
      {
      }
      String commPrefsURL = GatewayHelpers.ConstructCommunityPrefsLink(m_asOwner, nPortletID, nCommID, true);
      HTMLAnchor anchor = new HTMLAnchor(commPrefsURL);
      anchor.AddInnerHTMLElement(htmlImg);
      anchor.AddInnerHTMLString("&nbsp;");
      // The object name is added encoded, while the surrounding spacing is added as raw entities.
      anchor.AddInnerHTMLEncodedString(objName);
      anchor.SetTarget("blank" + "666");
      myCell.AddInnerHTMLElement(anchor);
      myCell.AddInnerHTMLString("&nbsp;" + "&nbsp;");
    }
    else
    {
      myCell.AddInnerHTMLEncodedString(objName);
      myCell.AddInnerHTMLString("&nbsp;" + "&nbsp;");
    }

    myCell = new HTMLTableCell();   //#2 Spacer Column
    myRow.AddInnerHTMLElement(myCell);
    myCell.SetStyleClass(PTStyleClass.OBJECT_TEXT);
    myCell.SetWidth("10");
    myCell.SetNoWrap(true);
    myCell.AddInnerHTMLElement(new HTMLBr());

    myCell = new HTMLTableCell();   //#3 Change Button Column
    myRow.AddInnerHTMLElement(myCell);
    myCell.SetStyleClass(PTStyleClass.OBJECT_TEXT);
    myCell.SetWidth("10%");
    myCell.SetNoWrap(true);

    IHeaderAndFooterModel model = (IHeaderAndFooterModel)m_model;
    boolean bShowButton = false;
    // Footer and header take separate checks, each also requiring the matching label and that the
    // community template does not already supply that part.
    if(bIsFooter)
    {
      //Only show footer button if the community template does not contain a footer
      if((m_asOwner.GetString(301, "ptmsgs_portalbrowsingmsgs").equals(strLabel)) &&
         (! ((IHeaderAndFooterModel)m_model).UsingFooterFromCommunityTemplate()))
      {
        bShowButton = true;
      }
    }
    else
    {
      //Only show header button if the community template does not contain a header
      if((m_asOwner.GetString(300, "ptmsgs_portalbrowsingmsgs").equals(strLabel)) &&
         (! ((IHeaderAndFooterModel)m_model).UsingHeaderFromCommunityTemplate()))
      {
        bShowButton = true;
      }
    }

    // For a template selector, an ID of -1 marks the forced sub-portal setting and shows message
    // 1480 in brackets. This test runs before bShowButton, so it overrides the Change button.
    if((nPortletID == -1) && (model.IsTemplateSelector()))
    {
      myCell.AddInnerHTMLString("(" + m_asOwner.GetString(1480, "ptmsgs_portalbrowsingmsgs") + ")");
    }
    else if(bShowButton)
    {
      // The hidden input is named after strSpaceIDInput, the same name the tree picker writes
      // into, so a selection made in the picker is posted back under this key.
      HTMLInput  myInput = new HTMLInput(HTMLInputTypes.HIDDEN_TYPE, strSpaceIDInput, "");
      myCell.AddInnerHTMLElement(myInput);
      // GetData must not return null here, because equals is then called on the result.
      String strTreeSpaceID = ((IHeaderAndFooterModel)m_model).GetData(strSpaceIDInput);
      log.Info(" TreeID for the " + strLabel + " name: " + strTreeSpaceID);
      if (strTreeSpaceID.equals("") )
      {
        myInput.SetValue("");
      }
      else
      {
        myInput.SetValue(strTreeSpaceID);
      }
      // For the header this yields "frmSetHeaderChosen(document.mainform.in_hi_headerSpaceID);",
      // which hands the input element itself to the script.
      String strOnClick = strJSFunction + "(document." + "mainform" + "." + strSpaceIDInput + ");";
      myCell.AddInnerHTMLElement(MakeSimpleButton(m_asOwner.GetString(299, "ptmsgs_portalbrowsingmsgs"), strOnClick));
    }
    else
    {
      // When no button applies, message 304 is shown in brackets instead.
      myCell.AddInnerHTMLString("(" + m_asOwner.GetString(304, "ptmsgs_portalbrowsingmsgs") + ")");
    }
    myCell.AddInnerHTMLElement(new HTMLBr());

    myCell = new HTMLTableCell();   // #4
    myRow.AddInnerHTMLElement(myCell);
    myCell.SetStyleClass(PTStyleClass.OBJECT_TEXT);
    myCell.SetWidth("100%");
    myCell.SetAlign("middle");

    // The use-default button needs a positive ID as well as a visible Change button. The label
    // then chooses the argument: true for the header, false for the footer.
    if((nPortletID > 0) && bShowButton)
    {
      if(  (m_asOwner.GetString(300, "ptmsgs_portalbrowsingmsgs").equals(strLabel)) &&
          (! model.UsingHeaderFromCommunityTemplate()))
	  {
        myCell.AddInnerHTMLElement(MakeSimpleButton(m_asOwner.GetString(302, "ptmsgs_portalbrowsingmsgs"), "useDefaultHeaderOrFooter(true)"));
      }
      else if(  (m_asOwner.GetString(301, "ptmsgs_portalbrowsingmsgs").equals(strLabel)) &&
                (! model.UsingFooterFromCommunityTemplate()))
      {
        myCell.AddInnerHTMLElement(MakeSimpleButton(m_asOwner.GetString(302, "ptmsgs_portalbrowsingmsgs"),"useDefaultHeaderOrFooter(false)"));
      }
    }
    myCell.AddInnerHTMLElement(new HTMLBr());

    AddEmptyRowToTable(myTable, "3");

    return (myTable);
  }

  /**
   * Adds the header block and then the footer block, each as a section heading, a selector table
   * and a hidden selected-value input, plus the forced sub-portal checkbox for template selectors.
   */
  @Override
  public HTMLElement Display()
  {
    HTMLElementCollection result = new HTMLElementCollection();

    try
    {

      // Header

      result.AddInnerHTMLElement(super.GetHeaderView(m_asOwner.GetString(294, "ptmsgs_portalbrowsingmsgs")));

      IHeaderAndFooterModel mModel = (IHeaderAndFooterModel)super.m_model;

      String objName = mModel.GetHeaderName();
      boolean  bHeaderHasCommunityPrefs = false;
      // A null or empty name is replaced by placeholder message 297 and leaves the preferences
      // flag false, so no link is drawn.
      if(null != objName && 0 < objName.length())
      {
        bHeaderHasCommunityPrefs = mModel.GetHeaderHasCommunityPrefs();
      }
      else
      {
        objName = m_asOwner.GetString(297, "ptmsgs_portalbrowsingmsgs");
      }
      int nHeaderID = mModel.GetHeaderID();
      // The header ID is passed as the table's object ID, so -1 and non-positive IDs reach the
      // special cases in CreateSingleSelectObjectTable.
      result.AddInnerHTMLElement(CreateSingleSelectObjectTable(objName, bHeaderHasCommunityPrefs, m_asOwner.GetString(300, "ptmsgs_portalbrowsingmsgs"), HTMLHIDDEN_HEADERSPACE_ID, JSREPOST_HEADER_FUNC_INPUT, nHeaderID, false));
      HTMLInput myInput = new HTMLInput(HTMLInputTypes.HIDDEN_TYPE, HTMLHIDDEN_HEADER_SELECTED, "");
      result.AddInnerHTMLElement(myInput);
      // The value is set after the input is attached and comes from the model's data under the
      // input's own name, so it round-trips across reposts.
      myInput.SetValue(mModel.GetData(HTMLHIDDEN_HEADER_SELECTED));

      result.AddInnerHTMLElement(new HTMLBr());
      result.AddInnerHTMLElement(new HTMLBr());

      // Footer

      result.AddInnerHTMLElement(super.GetHeaderView(m_asOwner.GetString(295, "ptmsgs_portalbrowsingmsgs")));

      objName = mModel.GetFooterName();
      boolean bFooterHasCommunityPrefs = false;
      // Same rule as for the header: an empty name gets placeholder 298 and no preferences link.
      if(null != objName && 0 < objName.length())
      {
        bFooterHasCommunityPrefs = mModel.GetFooterHasCommunityPrefs();
      }
      else
      {
        objName = m_asOwner.GetString(298, "ptmsgs_portalbrowsingmsgs");
      }
      int nFooterID = mModel.GetFooterID();
      result.AddInnerHTMLElement(CreateSingleSelectObjectTable(objName, bFooterHasCommunityPrefs, m_asOwner.GetString(301, "ptmsgs_portalbrowsingmsgs"), HTMLHIDDEN_FOOTERSPACE_ID, JSREPOST_FOOTER_FUNC_INPUT, nFooterID, true));
      myInput = new HTMLInput(HTMLInputTypes.HIDDEN_TYPE, HTMLHIDDEN_FOOTER_SELECTED, "");
      result.AddInnerHTMLElement(myInput);
      myInput.SetValue(((IHeaderAndFooterModel)m_model).GetData(HTMLHIDDEN_FOOTER_SELECTED));

      // Only a template selector can force the sub-portal header and footer, so only it gets the
      // checkbox.
      if (((IHeaderAndFooterModel) m_model).IsTemplateSelector())
      {
        result.AddInnerHTMLElement(new HTMLBr());
        result.AddInnerHTMLElement(new HTMLBr());
        result.AddInnerHTMLElement(CreateForceSubPortalCheckBox());
      }
    }
    catch(Exception e)
    {
      // All of Display sits in one try, so a failure partway through returns whatever was already
      // added to the result.
      log.Error(e,
          "HeaderAndFooterSelectorView::Display The following error occured when trying to display the HTML: " + e.getMessage());
    }

    return (result);
  }

  /**
   * Emits four script pieces: header picker functions, footer picker functions, the use-default
   * function and the force-sub-portal function, in that order.
   */
  @Override
  public HTMLScript DisplayJavascript()
  {
    String strFormName = "mainform";
    HTMLScript result = new HTMLScript("text/javaScript");
    try
    {
      //Header ASURL
      ASURL headerTree = new ASURL(m_asOwner);
      // The tree opens in a new space under the header sub-space key, with its start control and
      // arguments tied to the main form and the header space-ID input.
      headerTree.SetLinkCreateNewSpace("Tree", m_asOwner);
      headerTree.SetSubSpaceKey(TREE_HEADER_SUBSPACE);
      headerTree.SetControl("StartTree"); //Tree.StartTree
      headerTree.AddControlArgument("RootID", "1");
      headerTree.AddControlArgument("Multi", XPConvert.ToString(false));
      headerTree.AddControlArgument("SelectMd", XPConvert.ToString(2));
      headerTree.AddControlArgument("SubmitMd", XPConvert.ToString(1));
      headerTree.AddControlArgument("Form", strFormName);
      headerTree.AddControlArgument("Input", HTMLHIDDEN_HEADERSPACE_ID);
      headerTree.AddControlArgument("Submit", JSREPOST_HEADER_FUNC);
      headerTree.AddControlArgument("Class", XPConvert.ToString(43));
      headerTree.AddControlArgument("Title", m_asOwner.GetString(1233, "ptmsgs_portalbrowsingmsgs"));
      headerTree.AddControlArgument("SubTitle", m_asOwner.GetString(1231, "ptmsgs_portalbrowsingmsgs"));
      // The header and footer trees differ only in their keys, titles, input, submit function and
      // the last filter value (3 here, 4 for the footer).
      headerTree.AddControlArgument("Filter", XPConvert.ToString(43) + "," + XPConvert.ToString(524288) + "," + XPConvert.ToString(3));

      // With a positive community ID, the tree is limited to the community, and the community's
      // folder ID is passed rather than the community ID.
      if(0 < ((IHeaderAndFooterModel)m_model).GetCommunityID())
      {
        // Keep the tree within the model's community
        headerTree.AddControlArgument("CommunityMode", 2);
        headerTree.AddControlArgument("CommunityID", ((IHeaderAndFooterModel)m_model).GetCommunityFolderID());
      }

      // Tree URL used when a space ID has already been chosen
      ASURL oldTree = new ASURL(m_asOwner);
      oldTree.SetLinkCreateNewSpace("Tree", m_asOwner);
      oldTree.IsSubSpace();
      XPStringBuilder sbHeader = new XPStringBuilder(300);
      sbHeader.Append("function ").Append(JSREPOST_HEADER_FUNC).Append("()\n");
      sbHeader.Append("{\n");
      sbHeader.Append("  postToSelf(").Append(HeaderAndFooterRepostControl.POSTTOSELF_ACTION_SELECTHEADER).Append(");\n");
      sbHeader.Append("}\n");

      sbHeader.Append("function ").Append(JSREPOST_HEADER_FUNC_INPUT).Append("(myInput)\n");
      sbHeader.Append("{\n");
      sbHeader.Append("  if (myInput.value == '') {\n");
      // The window name '_blank1' differs from the footer's '_blank2', so the two pickers open in
      // separate windows and each reuses its own.
      sbHeader.Append("    window.open('").Append(headerTree.GetURLAsString()).Append("', '_blank1', '").Append(TreeConstants.GetJavascriptTreeWindowAttributes()).Append("');\n");
      sbHeader.Append("  } else {\n");
      sbHeader.Append("    window.open('").Append(oldTree.GetURLAsString()).Append("&").Append("spaceID").Append("=' + myInput.value").Append(", '_blank1', '").Append(TreeConstants.GetJavascriptTreeWindowAttributes()).Append("');\n");
      sbHeader.Append("  }\n");
      sbHeader.Append("}\n");
      result.AddInnerHTMLString(sbHeader.ToString());

      //Footer ASURL
      ASURL footerTree = new ASURL(m_asOwner);
      footerTree.SetLinkCreateNewSpace("Tree", m_asOwner);
      footerTree.SetSubSpaceKey(TREE_FOOTER_SUBSPACE);
      footerTree.SetControl("StartTree"); //Tree.StartTree
      footerTree.AddControlArgument("RootID", "1");
      footerTree.AddControlArgument("Multi", XPConvert.ToString(false));
      footerTree.AddControlArgument("SelectMd", XPConvert.ToString(2));
      footerTree.AddControlArgument("SubmitMd", XPConvert.ToString(1));
      footerTree.AddControlArgument("Form", strFormName);
      footerTree.AddControlArgument("Input", HTMLHIDDEN_FOOTERSPACE_ID);
      footerTree.AddControlArgument("Submit", JSREPOST_FOOTER_FUNC);
      footerTree.AddControlArgument("Class", XPConvert.ToString(43));
      footerTree.AddControlArgument("Title", m_asOwner.GetString(1232, "ptmsgs_portalbrowsingmsgs"));
      footerTree.AddControlArgument("SubTitle", m_asOwner.GetString(1230, "ptmsgs_portalbrowsingmsgs"));
      footerTree.AddControlArgument("Filter", XPConvert.ToString(43) + "," + XPConvert.ToString(524288) + "," + XPConvert.ToString(4));

      if(0 < ((IHeaderAndFooterModel)m_model).GetCommunityID())
      {
        // Keep the tree within the model's community
        footerTree.AddControlArgument("CommunityMode", 2);
        footerTree.AddControlArgument("CommunityID", ((IHeaderAndFooterModel)m_model).GetCommunityFolderID());
      }

      // Tree URL used when a space ID has already been chosen
      oldTree = new ASURL(m_asOwner);
      oldTree.SetLinkCreateNewSpace("Tree", m_asOwner);
      oldTree.IsSubSpace();
      XPStringBuilder sbFooter = new XPStringBuilder(300);
      sbFooter.Append("function ").Append(JSREPOST_FOOTER_FUNC).Append("()\n");
      sbFooter.Append("{\n");
      sbFooter.Append("  postToSelf(").Append(HeaderAndFooterRepostControl.POSTTOSELF_ACTION_SELECTFOOTER).Append(");\n");
      sbFooter.Append("}\n");

      sbFooter.Append("function ").Append(JSREPOST_FOOTER_FUNC_INPUT).Append("(myInput)\n");
      sbFooter.Append("{\n");
      sbFooter.Append("  if (myInput.value == '') {\n");
      sbFooter.Append("    window.open('").Append(footerTree.GetURLAsString()).Append("', '_blank2', '").Append(TreeConstants.GetJavascriptTreeWindowAttributes()).Append("');\n");
      sbFooter.Append("  } else {\n");
      sbFooter.Append("    window.open('").Append(oldTree.GetURLAsString()).Append("&").Append("spaceID").Append("=' + myInput.value").Append(", '_blank2', '").Append(TreeConstants.GetJavascriptTreeWindowAttributes()).Append("');\n");
      sbFooter.Append("  }\n");
      sbFooter.Append("}\n");
      result.AddInnerHTMLString(sbFooter.ToString());

      // The use-default function posts the literal action code 52 for the header and 53 for the
      // footer, rather than taking a HeaderAndFooterRepostControl constant.
      XPStringBuilder delete = new XPStringBuilder(100);
      delete.Append("function ").Append(JSREPOST_USEDEFAULT_FUNC).Append("(bHeader)\n");
      delete.Append("{\n");
      delete.Append("if ( bHeader ) {\n");
      delete.Append("\t\tpostToSelf(").Append("52").Append(");\n");
      delete.Append("\t} else {\n");
      delete.Append(" \tpostToSelf(").Append("53").Append(");\n");
      delete.Append("\t}\n");
      delete.Append("}\n");

      result.AddInnerHTMLString(delete.ToString());

      // The argument comes from the checkbox's onclick, which already holds the desired new state.
      String strOut = "function " + JSREPORT_FORCESUBPORTAL_FUNC + "(bForce)\n" +
          "{\n" +
          "\t if ( bForce ) { \n" +
          "\t \tpostToSelf(" + HeaderAndFooterRepostControl.POSTTOSELF_ACTION_SETUSEFORCE_SUBPORTAL + ");\n" +
          "\t }else {\n" +
          "\t \tpostToSelf(" + HeaderAndFooterRepostControl.POSTTOSELF_ACTION_DONOTFORCE_SUBPORTAL + ");\n" +
          "} }";
      result.AddInnerHTMLString(strOut);
    }
    catch(HTMLException he)
    {
      log.Error(he, "DisplayJavascript couldn't add javascript to the HTMLScript element: " + he.getMessage());
    }
    return (result);
  }

  /**
   * Returns the fixed MVC name "HeaderAndFooter".
   */
  public String GetName()
  {
    return (STR_MVC_CLASS_NAME);
  }

  /**
   * Uses the same text as the button's name in the markup comments and as its visible label.
   */
  public static HTMLElement MakeSimpleButton(String strText, String strOnClick)
  {
    return (MakeSimpleButton(strText, strText, PTStyleClass.OBJECT_TEXT, PTStyleClass.FORM_BTN_TEXT, strOnClick));
  }

  /**
   * Factory method that returns a fresh view with no state copied from this instance.
   */
  public Object Create()
  {
    return (new HeaderAndFooterSelectorView());
  }

  /**
   * Builds a two-row table: a heading row showing message 1500, then a row with the checkbox, the
   * sub-portal icon and the same label.
   */
  private HTMLTable CreateForceSubPortalCheckBox()
  {
    HTMLTable table = null;

    try
    {
      IHeaderAndFooterModel model = (IHeaderAndFooterModel)m_model;
      table = new HTMLTable();

      // Set the table dimensions

      table.SetWidth("100%");
      table.SetCellPadding("0");
      table.SetCellSpacing("0");
      table.SetBorder("0");

      // -- Header Row --

      HTMLTableRow row = new HTMLTableRow();
      table.AddInnerHTMLElement(row);
      row.SetStyleClass(PTStyleClass.OBJECT_HEADER_BG);

      HTMLTableCell cell = new HTMLTableCell();
      row.AddInnerHTMLElement(cell);
      cell.SetStyleClass(PTStyleClass.OBJECT_TEXT);
      cell.SetColSpan("2");
      cell.SetHeight("20");

      HTMLSpan span = new HTMLSpan();
      cell.AddInnerHTMLElement(span);
      span.SetStyleClass(PTStyleClass.OBJECT_HEADER);
      span.AddInnerHTMLString(m_asOwner.GetString(1500, "ptmsgs_portalbrowsingmsgs"));

      // -- Data Row --

      row = new HTMLTableRow();
      table.AddInnerHTMLElement(row);
      row.SetStyleClass(PTStyleClass.LIST_ITEM_ONE_BG);

      cell = new HTMLTableCell();
      row.AddInnerHTMLElement(cell);
      cell.SetHeight("20");
      cell.SetWidth("20");
      cell.SetVAlign("center");
      HTMLInput inputSelector = new HTMLInput(HTMLInputTypes.CHECKBOX_TYPE, HTMLCHECKBOX_FORCE_SUBPORTAL, m_asOwner.GetString(1500, "ptmsgs_portalbrowsingmsgs"));
      cell.AddInnerHTMLElement(inputSelector);

      // A header ID of -1 marks the forced sub-portal setting
      boolean bForced = (model.GetHeaderID() == -1);
      inputSelector.SetChecked(bForced);
      inputSelector.SetStyleClass(PTStyleClass.FORM_CHECKBOX_TEXT);
      inputSelector.SetValue(XPConvert.ToString(-1));
      // The onclick passes the opposite of the current state. For example, with header ID -1 the
      // box is checked and clicking calls forceSubPortalHeaderAndFooter(false), which posts the
      // do-not-force action.
      inputSelector.SetOnClick(JSREPORT_FORCESUBPORTAL_FUNC + "(" + XPConvert.ToString(!bForced) + ")");

      cell = new HTMLTableCell();
      row.AddInnerHTMLElement(cell);
      cell.SetStyleClass(PTStyleClass.LIST_TEXT);
      cell.SetNoWrap(true);
      cell.SetHeight("20");
      cell.SetWidth("100%");
      cell.AddInnerHTMLString("&nbsp;");

      HTMLImg img = null;
      // A failure building the icon is logged, and the rest of the row is still built.
      try
      {
        PTConstruct myConstruct = UIConstructFactory.GetConstruct(PTImageType.ICON_SUB_PORTAL, true, m_asOwner);
        img = (HTMLImg)myConstruct.GetHTMLElement();
        img.SetAlt(m_asOwner.GetString(1500, "ptmsgs_portalbrowsingmsgs"));
        img.SetAlign("absmiddle");
        img.SetHeight("20");
        img.SetWidth("18");
      }
      catch(Exception e)
      {
        log.Error(e, "Display Object: Failed to create image. " + e.getMessage());
      }

      cell.AddInnerHTMLElement(img);

      cell.AddInnerHTMLString("&nbsp;");
      cell.AddInnerHTMLString("&nbsp;");

      cell.AddInnerHTMLString(m_asOwner.GetString(1500, "ptmsgs_portalbrowsingmsgs"));
    }
    catch(HTMLException he)
    {
      log.Error(he.getMessage());
    }
    return (table);
  }

  /**
   * Wraps a button input in a span marked by begin and end comments. A null sTitle leaves the
   * button without a value or style, and an HTMLException makes this return null.
   */
  private static HTMLElement MakeSimpleButton(String sButtonName, String sTitle, PTStyleClass outterSpanStyle, PTStyleClass titleSpanStyle, String strOnClick)
  {
    HTMLElementCollection result = new HTMLElementCollection();
    try
    {
      HTMLSpan mySpan = new HTMLSpan();
      result.AddInnerHTMLElement(mySpan);
      mySpan.SetPreComment("begin " + sButtonName + " button");
      mySpan.SetPostComment("end " + sButtonName + " button");
      mySpan.SetStyleClass(outterSpanStyle);

      // Every button built here gets the same name "in_bu_NULL", so only its onclick tells them
      // apart.
      HTMLInput myInput = new HTMLInput(HTMLInputTypes.BUTTON_TYPE, "in_bu_" + "NULL", "");
      mySpan.AddInnerHTMLElement(myInput);
      if(null != strOnClick)
        myInput.SetOnClick(strOnClick);


      if(sTitle != null)
      {
        myInput.SetValue(sTitle);
        if(titleSpanStyle != null)
        {
          myInput.SetStyleClass(titleSpanStyle);
        }
      }
      return (result);
    }
    catch(HTMLException he)
    {
      return (null);
    }
  }
}
