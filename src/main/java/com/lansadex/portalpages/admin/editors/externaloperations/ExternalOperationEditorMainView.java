/*
 * Renders the main settings form of the external-operation editor. It emits a header with the
 * command-line text area, a spacer, a header with the timeout text box and a second spacer, all
 * between begin and end HTML comments. Values are read through the read-only model interface. The
 * field names in the constants are the form parameter names. Any failure while rendering is logged
 * and rethrown as an XPException carrying message 364. The view contributes no script of its own.
 */
package com.lansadex.portalpages.admin.editors.externaloperations;

import com.lansadex.openfoundation.util.XPConvert;
import com.lansadex.openfoundation.util.XPException;
import com.lansadex.openfoundation.web.XPHttpUtility;
import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.portalpages.common.helpers.Spacer;
import com.lansadex.uiinfrastructure.activityspace.IView;
import com.lansadex.uiinfrastructure.editor.EditorView;
import com.lansadex.xpshared.htmlconstructs.PTStyleClass;
import com.lansadex.xpshared.htmlelements.HTMLComment;
import com.lansadex.xpshared.htmlelements.HTMLElement;
import com.lansadex.xpshared.htmlelements.HTMLElementCollection;
import com.lansadex.xpshared.htmlelements.HTMLInput;
import com.lansadex.xpshared.htmlelements.HTMLInputTypes;
import com.lansadex.xpshared.htmlelements.HTMLScript;
import com.lansadex.xpshared.htmlelements.HTMLSpan;
import com.lansadex.xpshared.htmlelements.HTMLTable;
import com.lansadex.xpshared.htmlelements.HTMLTableCell;
import com.lansadex.xpshared.htmlelements.HTMLTableRow;
import com.lansadex.xpshared.htmlelements.HTMLTextArea;

public class ExternalOperationEditorMainView extends EditorView
  implements IView
{
  private static OpenLogger log = OpenLogService.GetLogger(OpenLogService.GetComponent("Portal_Admin"), "com.lansadex.portalpages.admin.editors.externaloperations.ExternalOperationEditorMainView");

  public static final String STR_MVC_CLASS_NAME = "ExternalOperationEditorMain";

  /**
   * These names become the posted form field names, so code that reads the submitted form has to
   * use the same strings.
   */
  public static final String HTMLTEXT_CommandLine = "in_ta_cmdline";
  public static final String HTMLTEXT_User = "in_tx_user";
  public static final String HTMLTEXT_Password = "in_pw_pwd";
  public static final String HTMLTEXT_Password2 = "in_pw_pwd2";
  public static final String HTMLTEXT_Timeout = "in_tx_timeout";

  public Object Create()
  {
    return new ExternalOperationEditorMainView();
  }

  /**
   * The sections are added in display order: command line first, then timeout, each preceded by
   * its header and followed by the shared spacer.
   */
  public HTMLElement Display()
  {
    try
    {
      HTMLElementCollection result = new HTMLElementCollection();

      HTMLComment myComment = new HTMLComment("Begin: Display ExternalOperationEditorMainView");
      result.AddInnerHTMLElement(myComment);

      DisplayObjectHeader(result, this.m_asOwner.GetString(357, "ptmsgs_portaladminmsgs"));
      DisplayCommandLine(result);

      spacer15.display(result);

      DisplayObjectHeader(result, this.m_asOwner.GetString(362, "ptmsgs_portaladminmsgs"));
      DisplayTimeout(result);

      spacer15.display(result);

      myComment = new HTMLComment("End: Display ExternalOperationEditorMainView");
      result.AddInnerHTMLElement(myComment);
      return result;
    }
    catch (Exception e) {
      log.Error(e, "ExternalOperationEditorMainView::Display An error occured when trying to display the HTML.");
      throw new XPException(this.m_asOwner.GetString(364, "ptmsgs_portaladminmsgs"), e);
    }
  }

  public HTMLScript DisplayJavascript()
  {
    // This view adds no script, so the page script comes only from other sources.
    return null;
  }

  public String GetName()
  {
    return "ExternalOperationEditorMain";
  }

  /**
   * The view reads the model only through the read-only interface, so rendering cannot change it.
   */
  protected IExternalOperationEditorModelRO GetModel()
  {
    return (IExternalOperationEditorModelRO)this.m_model;
  }

  protected void DisplayCommandLine(HTMLElementCollection result)
  {
    HTMLComment myComment = new HTMLComment("Begin: DisplayCommandLine ExternalOperationEditorMainView");
    result.AddInnerHTMLElement(myComment);

    HTMLTable myTable = new HTMLTable();
    result.AddInnerHTMLElement(myTable);
    myTable.SetWidth("100%");
    myTable.SetBorder("0");
    myTable.SetCellPadding("5");
    myTable.SetCellSpacing("0");

    HTMLTableRow myRow = new HTMLTableRow();
    myTable.AddInnerHTMLElement(myRow);
    myRow.SetStyleClass(PTStyleClass.OBJECT_CONTENT_BG);

    HTMLTableCell myCell = new HTMLTableCell();
    myRow.AddInnerHTMLElement(myCell);
    HTMLTextArea myInput = new HTMLTextArea("80", "6");
    myInput.SetName("in_ta_cmdline");
    myCell.AddInnerHTMLElement(myInput);
    myInput.SetStyleClass(PTStyleClass.FORM_TEXTBOX_TEXT);
    String sCommandLine = GetModel().GetCommandLine();
    // The text area holds its value as inner markup, so a non-null command line is HTML-encoded
    // before it is inserted. A null value is passed on unencoded.
    myInput.AddInnerHTMLString(sCommandLine == null ? sCommandLine : XPHttpUtility.HtmlEncode(sCommandLine));

    myComment = new HTMLComment("End: DisplayCommandLine ExternalOperationEditorMainView");
    result.AddInnerHTMLElement(myComment);
  }

  protected void DisplayObjectHeader(HTMLElementCollection result, String name)
  {
    result.AddInnerHTMLElement(super.GetHeaderView(name));
  }

  protected void DisplayRunAs(HTMLElementCollection result)
  {
  }

  protected void DisplayTimeout(HTMLElementCollection result)
  {
    HTMLComment myComment = new HTMLComment("Begin: DisplayTimeout ExternalOperationEditorMainView");
    result.AddInnerHTMLElement(myComment);

    HTMLTable myTable = new HTMLTable();
    result.AddInnerHTMLElement(myTable);
    myTable.SetWidth("100%");
    myTable.SetBorder("0");
    myTable.SetCellPadding("5");
    myTable.SetCellSpacing("0");

    HTMLTableRow myRow = new HTMLTableRow();
    myTable.AddInnerHTMLElement(myRow);
    myRow.SetStyleClass(PTStyleClass.OBJECT_CONTENT_BG);

    HTMLTableCell myCell = new HTMLTableCell();
    myRow.AddInnerHTMLElement(myCell);
    // The label cell has a fixed width of 150, so the input column lines up after it.
    myCell.SetWidth("150");
    HTMLSpan mySpan = new HTMLSpan();
    myCell.AddInnerHTMLElement(mySpan);
    mySpan.SetStyleClass(PTStyleClass.OBJECT_SUBTITLE);
    mySpan.AddInnerHTMLString(this.m_asOwner.GetString(363, "ptmsgs_portaladminmsgs"));

    myCell = new HTMLTableCell();
    myRow.AddInnerHTMLElement(myCell);
    myCell.SetAlign("left");
    // The field starts with an empty value, and the timeout from the model is set just below.
    HTMLInput myInput = new HTMLInput(HTMLInputTypes.TEXT_TYPE, "in_tx_timeout", "");
    myCell.AddInnerHTMLElement(myInput);
    myInput.SetStyleClass(PTStyleClass.FORM_INPUT_BOX_TEXT);

    // The model keeps the timeout in milliseconds; the field shows seconds.
    myInput.SetValue(XPConvert.ToString(GetModel().GetTimeout() / 1000));
    // For example, a stored timeout of 30000 is shown as "30".
    myInput.SetSize("20");

    myComment = new HTMLComment("End: DisplayTimeout ExternalOperationEditorMainView");
    result.AddInnerHTMLElement(myComment);
  }

  /**
   * One spacer of "15" is shared by every instance and is drawn after each section.
   */
  protected static Spacer spacer15 = new Spacer("15");
}
