/*
 * Main page of the card submit editor. It stacks the card source section, the document type
 * plug-in, the folder selector and the language plug-in, separated by spacer tables, inside the
 * left navigation bar. Each view is fetched from the owning activity space by the key it was
 * registered under there, and a hidden progress block is written after the form.
 */
package com.lansadex.portalpages.ext.providers.soap.documentsubmitadvanced;

import com.lansadex.portalpages.admin.editors.xui.XUIView;
import com.lansadex.uiinfrastructure.editor.EditorDP;
import com.lansadex.uiinfrastructure.editor.EditorView;
import com.lansadex.uiinfrastructure.statichelpers.HTMLConstructHelpers;
import com.lansadex.xpshared.htmlconstructs.PTImageType;
import com.lansadex.xpshared.htmlconstructs.PTStyleClass;
import com.lansadex.xpshared.htmlelements.HTMLDiv;
import com.lansadex.xpshared.htmlelements.HTMLElement;
import com.lansadex.xpshared.htmlelements.HTMLElementCollection;
import com.lansadex.xpshared.htmlelements.HTMLException;
import com.lansadex.xpshared.htmlelements.HTMLImg;
import com.lansadex.xpshared.htmlelements.HTMLScriptCollection;
import com.lansadex.xpshared.htmlelements.HTMLTable;
import com.lansadex.xpshared.htmlelements.HTMLTableCell;
import com.lansadex.xpshared.htmlelements.HTMLTableRow;

public class SOAPCardSubmitAdvancedMainDP extends EditorDP
{
  public static final String STR_MVC_CLASS_NAME = "SOAPCardSubmitAdvanced";

  public String GetLeftNavString()
  {
    return this.m_asOwner.GetString(2, "ptmsgs_provUISOAP");
  }

  public String GetName()
  {
    return "SOAPCardSubmitAdvanced";
  }

  /**
   * The first section depends on the model's submit type. Type 1 shows the editor's own view. Any
   * other type shows page 1 of the XUI view, but only when InitXUIClasses registered it with a
   * non-zero page count; otherwise the section is left out and the first spacer comes first.
   */
  @Override
  public HTMLElement PageDisplay() throws HTMLException
  {
    HTMLElementCollection result = new HTMLElementCollection();
    result.AddInnerHTMLElement(super.PageDisplay());

    HTMLElementCollection views = new HTMLElementCollection();

    // Read through the read-only interface; it is the same model that the activity space casts to
    // SOAPCardSubmitAdvancedModel.
    ISOAPCardSubmitAdvancedModelRO m_asModel = (ISOAPCardSubmitAdvancedModelRO)this.m_asOwner.GetModel("SOAPCardSubmitAdvanced");

    int nCardSubmitType = m_asModel.GetCardSubmitType();

    if (1 == nCardSubmitType)
      views.AddInnerHTMLElement(((EditorView)this.m_asOwner.GetView("SOAPCardSubmitAdvanced")).Display());
    else if (this.m_asOwner.GetViewExists("XUI")) {
      views.AddInnerHTMLElement(((XUIView)this.m_asOwner.GetView("XUI")).Display(1));
    }

    views.AddInnerHTMLElement(EditorView.GetSpacerTable());

    views.AddInnerHTMLElement(this.m_asOwner.GetView("CardSubmitAdvancedSOAPDocTypePlugIn").Display());

    views.AddInnerHTMLElement(EditorView.GetSpacerTable());

    views.AddInnerHTMLElement(((EditorView)this.m_asOwner.GetView("CardSubmitAdvancedSOAPSelectFolders")).Display());

    views.AddInnerHTMLElement(EditorView.GetSpacerTable());

    views.AddInnerHTMLElement(this.m_asOwner.GetView("CardSubmitAdvancedSOAPLanguagePlugIn").Display());

    result.AddInnerHTMLElement(CreateLeftNavBar(views));

    return result;
  }

  /**
   * Appends the scripts of the card view, the folder selector and the document type plug-in to the
   * base scripts, in that order.
   */
  @Override
  protected HTMLScriptCollection DisplayJavaScriptFromChild() throws HTMLException
  {
    HTMLScriptCollection myScripts = super.DisplayJavaScriptFromChild();

    myScripts.AddInnerHTMLElement(this.m_asOwner.GetView("SOAPCardSubmitAdvanced").DisplayJavascript());

    myScripts.AddInnerHTMLElement(this.m_asOwner.GetView("CardSubmitAdvancedSOAPSelectFolders").DisplayJavascript());

    myScripts.AddInnerHTMLElement(this.m_asOwner.GetView("CardSubmitAdvancedSOAPDocTypePlugIn").DisplayJavascript());

    return myScripts;
  }

  protected HTMLElement GetHTMLBelowSubHeader()
    throws HTMLException
  {
    return HTMLConstructHelpers.GetSubHeader(this.m_asOwner.GetString(3, "ptmsgs_provUISOAP"), this.m_asOwner);
  }

  /**
   * Progress block with the id ProgressMessage. The visibility:hidden style hides it while still
   * reserving its space in the layout. Its heading text and the progress icon's alt text use the
   * same message string.
   */
  public HTMLElementCollection DisplayHTMLAfterForm()
  {
    HTMLElementCollection result = new HTMLElementCollection();

    HTMLDiv myDiv = new HTMLDiv();
    result.AddInnerHTMLElement(myDiv);

    myDiv.SetID("ProgressMessage");
    myDiv.SetStyle("position:relative; visibility:hidden");
    myDiv.SetStyleClass(PTStyleClass.DIALOGUE_TEXT);

    HTMLTable divTable = new HTMLTable();
    myDiv.AddInnerHTMLElement(divTable);
    divTable.SetBorder("0");
    divTable.SetWidth("100%");
    divTable.SetCellPadding("0");
    divTable.SetCellSpacing("0");

    HTMLTableRow myRow = new HTMLTableRow();
    divTable.AddInnerHTMLElement(myRow);
    HTMLTableCell myCell = new HTMLTableCell();
    myRow.AddInnerHTMLElement(myCell);
    myCell.SetAlign("center");
    myCell.SetStyleClass(PTStyleClass.OBJECT_HEADER);
    myCell.AddInnerHTMLString(this.m_asOwner.GetString(1473, "ptmsgs_portalbrowsingmsgs"));

    myRow = new HTMLTableRow();
    divTable.AddInnerHTMLElement(myRow);
    myCell = new HTMLTableCell();
    myRow.AddInnerHTMLElement(myCell);
    myCell.SetNoWrap(true);
    myCell.SetAlign("center");
    HTMLImg mySendDocImg = (HTMLImg)PTImageType.ICON_PROGRESS.GetHTMLElement();
    mySendDocImg.SetAlt(this.m_asOwner.GetString(1473, "ptmsgs_portalbrowsingmsgs"));
    myCell.AddInnerHTMLElement(mySendDocImg);

    return result;
  }
}
