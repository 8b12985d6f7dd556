/*
 * Renders the crawler tag section: a header followed by a one-row table. The left cell holds the
 * localized label; the right cell holds a text input named in_tx_CrawlerTag, prefilled with the
 * model's current tag. Any exception while building is logged and rethrown as an XPException with
 * a localized message. It is named CrCrawlerTag, the name AdvSettingsDP uses to fetch it.
 */
package com.lansadex.portalpages.admin.editors.crawler;

import com.lansadex.openfoundation.util.XPException;
import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.uiinfrastructure.editor.EditorView;
import com.lansadex.xpshared.htmlconstructs.PTStyleClass;
import com.lansadex.xpshared.htmlelements.HTMLElement;
import com.lansadex.xpshared.htmlelements.HTMLElementCollection;
import com.lansadex.xpshared.htmlelements.HTMLInput;
import com.lansadex.xpshared.htmlelements.HTMLInputTypes;
import com.lansadex.xpshared.htmlelements.HTMLSpan;
import com.lansadex.xpshared.htmlelements.HTMLTable;
import com.lansadex.xpshared.htmlelements.HTMLTableCell;
import com.lansadex.xpshared.htmlelements.HTMLTableRow;

/** 
 * Displays the input field for the crawler tag.
 */
public class CrawlerTagView extends EditorView {
    private static OpenLogger log = OpenLogService.GetLogger(OpenLogService.GetComponent("Portal_Admin"), "com.lansadex.portalpages.admin.editors.crawler.CrawlerTagView");
	public static final String STR_MVC_CLASS_NAME		= "CrCrawlerTag";
	/**
	 * Form field name of the tag input; the browser posts the field's value under this name.
	 */
	public static final String HTMLTEXT_CRAWLERTAG = "in_tx_CrawlerTag"; //$NON-NLS-1$
	
	public Object Create() {
		return new CrawlerTagView();
	}
	
	public HTMLElement Display() {
		HTMLElementCollection result = new HTMLElementCollection();
		
		try {
			result.AddInnerHTMLElement(super.GetHeaderView(m_asOwner.GetString(1797, "ptmsgs_portaladminmsgs")));

			HTMLTable myTable;
			// Each element is attached to its parent as soon as it is created, and only then
			// configured.
			myTable = new HTMLTable(); result.AddInnerHTMLElement(myTable);
			myTable.SetWidth("100%");
			myTable.SetBorder("0");
			myTable.SetCellPadding("5");
			myTable.SetCellSpacing("0");
		
			HTMLTableRow myRow;
			myRow = new HTMLTableRow(); myTable.AddInnerHTMLElement(myRow);
			myRow.SetStyleClass(PTStyleClass.OBJECT_CONTENT_BG);
			
			HTMLTableCell myCell;
			myCell = new HTMLTableCell(); myRow.AddInnerHTMLElement(myCell);
			// The label cell is 150 wide, top-aligned and kept on one line; the input cell takes
			// the rest of the 100% table width.
			myCell.SetWidth("150");
			myCell.SetVAlign("top");
			myCell.SetNoWrap(true);
			myCell.SetStyleClass(PTStyleClass.OBJECT_TEXT);
				
			HTMLSpan mySpan;
			mySpan = new HTMLSpan(); myCell.AddInnerHTMLElement(mySpan);
			mySpan.SetStyleClass(PTStyleClass.OBJECT_SUBTITLE);
			mySpan.AddInnerHTMLString(m_asOwner.GetString(1798, "ptmsgs_portaladminmsgs"));
				
			myCell = new HTMLTableCell(); myRow.AddInnerHTMLElement(myCell);
			myCell.SetWidth("100%");
			myCell.SetStyleClass(PTStyleClass.OBJECT_TEXT);
				
			HTMLInput myInput;
			// The input starts with an empty value and then gets the tag read through
			// ICrawlerModelRO, so the model must implement that interface.
			myInput = new HTMLInput(HTMLInputTypes.TEXT_TYPE, HTMLTEXT_CRAWLERTAG, ""); myCell.AddInnerHTMLElement(myInput);
			myInput.SetStyleClass(PTStyleClass.FORM_INPUT_BOX_TEXT);
			myInput.SetSize(30);
			myInput.SetValue(((ICrawlerModelRO)m_model).GetCrawlerTag());
		} catch (Exception e) {
		    // Everything is caught, including a failed cast of the model, so the caller sees a
		    // single XPException that carries the cause.
		    log.Error(e, "CrawlerTagView::Display The following error occured when trying to display the HTML: " + e.getMessage());
			throw new XPException(m_asOwner.GetString(1796, "ptmsgs_portaladminmsgs"), e);			
		}
		return result;
	}
	
	public String GetName() {
		return CrawlerTagView.STR_MVC_CLASS_NAME;
	}
}
