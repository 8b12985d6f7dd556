/*
 * Builds the first step of the portlet editor: a header, then either two radio buttons (create new
 * or from an existing template) or, for a community portlet, a fixed message, followed by the
 * selected template's name, a hidden space-ID field and a button. The button calls generated
 * JavaScript that opens a tree window, either starting a new tree space or reopening the one whose
 * ID is in the hidden field. The tree writes its result into that field and calls a second
 * generated function that posts the form back. Init must run before DisplayJavascript, since the
 * tree links need the stored parent activity space.
 */
package com.lansadex.portalpages.admin.editors.portlet.plugins;

import com.lansadex.openfoundation.util.XPConvert;
import com.lansadex.openfoundation.util.XPException;
import com.lansadex.openfoundation.util.XPStringBuilder;
import com.lansadex.openfoundation.web.XPHttpUtility;
import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.portalpages.admin.editors.portlet.IPortletModelRO;
import com.lansadex.portalpages.admin.editors.portlet.PortletViewHelper;
import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;
import com.lansadex.uiinfrastructure.activityspace.ASURL;
import com.lansadex.uiinfrastructure.activityspace.IModelRO;
import com.lansadex.uiinfrastructure.editor.EditorView;
import com.lansadex.uiinfrastructure.tree.TreeConstants;
import com.lansadex.xpshared.htmlconstructs.PTStyleClass;
import com.lansadex.xpshared.htmlelements.HTMLBr;
import com.lansadex.xpshared.htmlelements.HTMLElement;
import com.lansadex.xpshared.htmlelements.HTMLElementCollection;
import com.lansadex.xpshared.htmlelements.HTMLException;
import com.lansadex.xpshared.htmlelements.HTMLInput;
import com.lansadex.xpshared.htmlelements.HTMLInputTypes;
import com.lansadex.xpshared.htmlelements.HTMLScript;
import com.lansadex.xpshared.htmlelements.HTMLSpan;
import com.lansadex.xpshared.htmlelements.HTMLTable;
import com.lansadex.xpshared.htmlelements.HTMLTableCell;
import com.lansadex.xpshared.htmlelements.HTMLTableRow;

///
//A view to choose from various portlet sources.
////
public class PChooseSelectionView extends EditorView
{
  private static OpenLogger log = OpenLogService.GetLogger( 
    OpenLogService.GetComponent( "Portal_Admin" ), 
    "com.lansadex.portalpages.admin.editors.portlet.plugins.PChooseSelectionView"); 
  public static final String STR_MVC_CLASS_NAME = "PChooseSelectionView";
  /**
   * Name of the generated function the tree window calls to resubmit the form; it is passed to the
   * tree as its "Submit" argument, so both must stay in step.
   */
  private static final String JSREPOST_PORTLETTEMPLATE_FUNC = "frmRepostPortletTempltChosen";
  /**
   * Name of the generated function called by the button's onclick with the hidden space-ID input;
   * the call in Display and the script in DisplayJavascript must use the same name.
   */
  private static final String JSREPOST_PORTLETTEMPLATE_FUNC_INPUT = "frmSetDataPortletTempltChosen";
  /// 
  //// Used by the HTMLTree.
  ////
  public static final String HTMLHIDDEN_PORTLETTEMPLATE_SPACE = "in_hi_PTTreeSpace";
  /// 
  //// Displays the label of the selected portlet template.
  ////
  public static final String HTMLHIDDEN_PORTLETTEMPLATE_SELECTED = "in_hi_PTTreeSelected";
  /// 
  //// Used by the HTMLRadio.
  ////
  public static final String HTMLRADIO_PORTLET_CREATEFROM = "in_ra_PTCreateFrom";
  /**
   * Set only by Init and used as the parent when DisplayJavascript builds the tree links; it is
   * null before Init runs.
   */
  private AActivitySpace m_asasParent;

  ////
  //// Creates an instance of this view.
  ///// 
  //// An instance of this view.
  ////
  public Object Create()
  {
    return new PChooseSelectionView();
  }

  ////
  //// @see EditorView.Display()
  ////
  @Override
  public HTMLElement Display()
  {
    HTMLElementCollection result = new HTMLElementCollection();
    try
    {
	  result.AddInnerHTMLElement(super.GetHeaderView(m_asOwner.GetString(0x232, "ptmsgs_portaladminmsgs")));
      HTMLTable myTable = new HTMLTable();
      result.AddInnerHTMLElement(myTable);
      myTable.SetWidth("100%");
      myTable.SetBorder("0");
      myTable.SetCellPadding("1");
      myTable.SetCellSpacing("0");
      myTable.SetStyleClass(PTStyleClass.ACTIONBAR_OBJECT_BG);

      HTMLTableRow myRow = PortletViewHelper.AddEmptyRow(myTable, "5");

      IPortletModelRO mParentModel = (IPortletModelRO)m_asOwner.GetModel("Portlet");

      // A community portlet gets no radio choice, only a fixed message, so nothing in this form
      // posts the create-from value.
      if (mParentModel.IsForCommunity() == false)
      {
        // create from new or existing
        int nNextPMode = ((IPChooseModelRO)m_model).GetNextPMode();
        // Any mode other than 1 or 2 falls back to 1, so exactly one radio is checked. For
        // example, a mode of 0 checks the first radio (value "1").
        if (nNextPMode != 1 && nNextPMode != 2) nNextPMode = 1;
        // AddRadioToTable checks a radio when its value string equals the mode string. With
        // nNextPMode 2, "1" does not match and "2" does, so only the second radio is checked.
        AddRadioToTable(myTable, m_asOwner.GetString(0x236, "ptmsgs_portaladminmsgs"), XPConvert.ToString(1), XPConvert.ToString(nNextPMode));
        AddRadioToTable(myTable, m_asOwner.GetString(0x237, "ptmsgs_portaladminmsgs"), XPConvert.ToString(2), XPConvert.ToString(nNextPMode));
      }
      else
      {
        // community portlet - only new
        myRow = PortletViewHelper.AddRow(myTable);
        HTMLTableCell myCell;
        HTMLSpan mySpan;

        PortletViewHelper.AddEmptyCell(myRow, "1");
        PortletViewHelper.AddEmptyCell(myRow, "1");
        myCell = PortletViewHelper.AddCell(myRow, "2");
        mySpan = PortletViewHelper.AddSpanToCell(myCell);
        mySpan.AddInnerHTMLString(XPHttpUtility.HtmlEncode(m_asOwner.GetString(0x238, "ptmsgs_portaladminmsgs")));
        PortletViewHelper.AddEmptyCell(myRow, "1");
      }

      myRow = PortletViewHelper.AddRow(myTable);

      PortletViewHelper.AddEmptyCell(myRow, "1");
      PortletViewHelper.AddEmptyCell(myRow, "1");

      HTMLTableCell myCell2 =PortletViewHelper.AddCell(myRow, "1");

      HTMLSpan mySpan2 = PortletViewHelper.AddSpanToCell(myCell2);
      myCell2.SetAutoFit(true);

// display portlet template label
      mySpan2.AddInnerHTMLString(XPHttpUtility.HtmlEncode(m_asOwner.GetString(0x239, "ptmsgs_portaladminmsgs")) + "&nbsp;" + 
                                 "&nbsp;");

// affichage du titre du template portlet s'il y en a un

      String strPortletTemplateName = ((IPChooseModelRO)m_model).GetPortletTemplateName();
      // A null or empty template name is replaced by placeholder text from the message catalog, so
      // the label never shows blank.
      if (null == strPortletTemplateName || 0 >= strPortletTemplateName.length()) strPortletTemplateName = m_asOwner.GetString(0x234, "ptmsgs_portaladminmsgs");
      // Both branches show the same encoded name. Only the non-community layout adds four leading
      // non-breaking spaces.
      if (mParentModel.IsForCommunity() == false)
      {
        mySpan2.AddInnerHTMLString("&nbsp;&nbsp;&nbsp;&nbsp;" + XPHttpUtility.HtmlEncode(strPortletTemplateName) + "&nbsp;" + "&nbsp;");
      }
     else
      {
        mySpan2.AddInnerHTMLString(XPHttpUtility.HtmlEncode(strPortletTemplateName ) + "&nbsp;" + "&nbsp;");
      }

      // Display button to launch tree
      HTMLInput myInput = new HTMLInput(HTMLInputTypes.HIDDEN_TYPE, HTMLHIDDEN_PORTLETTEMPLATE_SPACE, "");
      mySpan2.AddInnerHTMLElement(myInput);
      String strSpaceID = ((IPChooseModelRO)m_model).GetData(HTMLHIDDEN_PORTLETTEMPLATE_SPACE);
      // The model returns the literal "Default Data" when no space ID is stored. Mapping it to ""
      // makes the generated script open a new tree instead of appending a bogus spaceID.
      if (strSpaceID.equals("Default Data"))
        myInput.SetValue("");
      else
        myInput.SetValue(strSpaceID);

      // The onclick passes the hidden input through document.mainform, which must match
      // strFormName in DisplayJavascript. "return false" keeps the button click from also
      // submitting the form.
      String strOnClick = JSREPOST_PORTLETTEMPLATE_FUNC_INPUT + "(document." + "mainform" + "." + HTMLHIDDEN_PORTLETTEMPLATE_SPACE + "); return false;";
      mySpan2.AddInnerHTMLElement(PortletViewHelper.MakeSimpleButton(m_asOwner.GetString(0x235, "ptmsgs_portaladminmsgs"), strOnClick));

      // Put a hidden field on the form that will show and keep the selected value.
      myInput = new HTMLInput(HTMLInputTypes.HIDDEN_TYPE, HTMLHIDDEN_PORTLETTEMPLATE_SELECTED, "PortletTemplate");
      // This hidden field goes into the outer collection, not the span, so it sits after the
      // table. It carries the model's stored selection value back on the next post.
      result.AddInnerHTMLElement(myInput);
      myInput.SetValue(((IPChooseModelRO)m_model).GetData(HTMLHIDDEN_PORTLETTEMPLATE_SELECTED));
      myInput.SetStyleClass(PTStyleClass.FORM_BTN_TEXT);

      mySpan2.AddInnerHTMLElement(new HTMLBr());

      PortletViewHelper.AddSpacerCell(myRow, "1");
      PortletViewHelper.AddEmptyCell(myRow, "1");

      PortletViewHelper.AddEmptyRow(myTable, "5");
    }
    catch (Exception e)
    {
		// Any failure while building the HTML is logged with its cause, then rethrown as an
		// XPException with a localized message, so callers never get a partial table.
		log.Error(e, "PChooseSelectionView::Display The following error occured when trying to display the HTML: " + e.getMessage());
      throw new XPException(m_asOwner.GetString(0x233, "ptmsgs_portaladminmsgs"),e);
    }
    return result;
  }

  ////
  //// @see EditorView.DisplayJavascript()
  ////
  /// 
  //// @return An HTMLScript element containing javascript on this view.
  ////
  @Override
  public HTMLScript DisplayJavascript()
  {
    // Must match the "document.mainform" reference built into the button's onclick in Display.
    String strFormName = "mainform";

// Setup the portlet template chooser
      ASURL newTree = new ASURL(m_asOwner);
      // Builds the link for a fresh "Tree" subspace under the parent space. Its control arguments
      // tell the tree which form and hidden input to fill and which function to call on submit.
      newTree.SetLinkCreateNewSpace("Tree",  m_asasParent);
      newTree.SetSubSpaceKey("PTTreeSubSpace");
      newTree.SetControl("StartTree");
      newTree.AddControlArgument("RootID",  "1");
      newTree.AddControlArgument("Multi",  XPConvert.ToString(false));
      newTree.AddControlArgument("SelectMd",  XPConvert.ToString(2));
      newTree.AddControlArgument("SubmitMd",  XPConvert.ToString(1));
      newTree.AddControlArgument("Form",  strFormName);
      newTree.AddControlArgument("Input",  HTMLHIDDEN_PORTLETTEMPLATE_SPACE);
      newTree.AddControlArgument("Submit",  JSREPOST_PORTLETTEMPLATE_FUNC);
      newTree.AddControlArgument("Class",  XPConvert.ToString(0x3d));
// Keep the old tree
      ASURL oldTree = new ASURL(m_asOwner);
      oldTree.SetLinkCreateNewSpace("Tree",  m_asasParent);
      oldTree.IsSubSpace();

    HTMLScript result = new HTMLScript("text/javaScript");

    try
    {
      XPStringBuilder sb = new XPStringBuilder(100);
      sb.Append("function ").Append(JSREPOST_PORTLETTEMPLATE_FUNC).Append("(").Append(")").Append("\n");
      sb.Append("{").Append("\n");
      // The repost function only calls postToSelf(1), which the page is expected to supply.
      // Through it the tree's selection reaches the server.
      sb.Append("  ").Append("postToSelf(").Append(1).Append(");").Append("\n");
      sb.Append("}").Append("\n");
      result.AddInnerHTMLString(sb.ToString());

      sb = new XPStringBuilder(200);
      sb.Append("function ").Append(JSREPOST_PORTLETTEMPLATE_FUNC_INPUT).Append("(myInput)").Append("\n");
      sb.Append("{").Append("\n");
      // An empty hidden value means no tree space exists yet, so the new-tree link is opened;
      // otherwise the old link is opened with the stored ID. Both branches use the window name
      // '_blank1', so the browser reuses one window for repeated clicks.
      sb.Append("  ").Append("if (myInput.value == '') {").Append("\n");
      sb.Append("    window.open('").Append(newTree.GetURLAsString()).Append("', '_blank1', '").Append(TreeConstants.GetJavascriptTreeWindowAttributes()).Append("');").Append("\n");
      sb.Append("  ").Append("} else {").Append("\n");
      sb.Append("    window.open('").Append(oldTree.GetURLAsString()).Append("&").Append("spaceID").Append("=' + myInput.value").Append(", '_blank1', '").Append(TreeConstants.GetJavascriptTreeWindowAttributes()).Append("');").Append("\n");
      sb.Append("  ").Append("}").Append("\n");
      sb.Append("}").Append("\n");
      result.AddInnerHTMLString(sb.ToString());
    }
    catch (HTMLException he)
    {
      // An HTMLException is only logged, so the returned script may hold just the first function
      // or none.
      log.Error(he, "DisplayJavascript couldn't add javascript to the HTMLScript element: " + he.getMessage());
    }

    return result;
  }

  ////
  //// @return The name of the MVC class for this view.
  ////
  public String GetName()
  {
    return STR_MVC_CLASS_NAME;
  }

  ////
  //// Initializes the view.
  ///// 
  //// The model which this view will observe.
  //// 
  //// The activity space that owns this view.
  ////
  @Override
  public void Init(IModelRO model, AActivitySpace parent)
  {
    // The base Init runs first so m_model and m_asOwner are ready; the parent is then kept for the
    // tree links.
    super.Init(model, parent);
    m_asasParent = parent;
  }

  /**
   * Adds one row with an empty cell, a three-column cell holding a radio and its HTML-encoded
   * label, and a trailing empty cell. Every radio shares HTMLRADIO_PORTLET_CREATEFROM as its name,
   * so the browser lets only one be selected.
   */
  private void AddRadioToTable(HTMLTable myTable, String strLabel, String strValue, String strCheckedValue)
  {
    HTMLTableRow myRow = PortletViewHelper.AddRow(myTable);
    HTMLTableCell myCell;
    HTMLInput myInput;
    HTMLSpan mySpan;

    PortletViewHelper.AddEmptyCell(myRow, "1");

    myCell = PortletViewHelper.AddCell(myRow, "3");
    myCell.SetNoWrap(false);
    mySpan = PortletViewHelper.AddSpanToCell(myCell);

    myInput = new HTMLInput(HTMLInputTypes.RADIO_TYPE, HTMLRADIO_PORTLET_CREATEFROM, "");
    myInput.SetStyleClass(PTStyleClass.FORM_RADIO);
    mySpan.AddInnerHTMLElement(myInput);
    myInput.SetValue(strValue);
    mySpan.AddInnerHTMLString(XPHttpUtility.HtmlEncode(strLabel));

    // Compares the string forms, so "1" matches only "1"; a null strCheckedValue would throw here,
    // but Display always passes a converted number.
    if (0 == strValue.compareTo(strCheckedValue))
      myInput.SetChecked(true);
    else
      myInput.SetChecked(false);

    PortletViewHelper.AddEmptyCell(myRow, "1");
  }
}
