/*
 * Name and description page of the card submit editor, which InitXUIClasses places last in the
 * menu. It shows the name view, which shares the card model with the main page, adds that view's
 * script, and writes the same hidden progress block as the main page after the form.
 */
package com.lansadex.portalpages.ext.providers.soap.documentsubmitadvanced;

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

public class SOAPCardSubmitAdvancedNameDP extends EditorDP
{
  /**
   * Same value as the page name and as the view key registered in Init.
   */
  public static final String STR_MVC_CLASS_NAME = "SOAPCardSubmitAdvancedName";

  public String GetLeftNavString()
  {
    return this.m_asOwner.GetString(12, "ptmsgs_provUISOAP");
  }

  public String GetName()
  {
    return "SOAPCardSubmitAdvancedName";
  }

  /**
   * Shows a single view, wrapped in the left navigation bar below the base page output.
   */
  @Override
  public HTMLElement PageDisplay()
    throws HTMLException
  {
    HTMLElementCollection result = new HTMLElementCollection();
    result.AddInnerHTMLElement(super.PageDisplay());

    HTMLElementCollection views = new HTMLElementCollection();

    views.AddInnerHTMLElement(((EditorView)this.m_asOwner.GetView("SOAPCardSubmitAdvancedName")).Display());

    result.AddInnerHTMLElement(CreateLeftNavBar(views));

    return result;
  }

  /**
   * The name view's script is appended after the base scripts. Init lists CheckName and
   * UpdateAction as this page's validation functions.
   */
  @Override
  protected HTMLScriptCollection DisplayJavaScriptFromChild()
    throws HTMLException
  {
    HTMLScriptCollection myScripts = super.DisplayJavaScriptFromChild();

    myScripts.AddInnerHTMLElement(this.m_asOwner.GetView("SOAPCardSubmitAdvancedName").DisplayJavascript());

    return myScripts;
  }

  protected HTMLElement GetHTMLBelowSubHeader()
    throws HTMLException
  {
    return HTMLConstructHelpers.GetSubHeader(this.m_asOwner.GetString(13, "ptmsgs_provUISOAP"), this.m_asOwner);
  }

  /**
   * Builds the same ProgressMessage block as SOAPCardSubmitAdvancedMainDP, so a change to one
   * should be made to both. The block is hidden but reserves its space, and it holds a heading
   * message and a progress icon whose alt text is the same message.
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
