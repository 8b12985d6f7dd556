/*
 * Renders the crawl location section: a header, then a table with a labelled URL box prefilled
 * from PTC_UNIQUE. Below it is a link-depth pulldown running from 1 to GetMaxWebCrawlRadius(),
 * preselecting the stored PTC_CRAWL_DEPTH. Last comes a checkbox that is checked when the
 * DO_NOT_INDEX_TOPLEVEL bit is clear. DisplayJavascript emits a CheckURL function that validates
 * the URL box in the browser. It reaches that box as document.mainform plus the field name, so
 * those names must stay in step with the HTML. MainDP looks this view up by STR_MVC_CLASS_NAME and
 * calls both Display and DisplayJavascript.
 */
package com.lansadex.portalpages.ext.providers.www.crawler;

import com.lansadex.openfoundation.util.XPConvert;
import com.lansadex.openfoundation.util.XPException;
import com.lansadex.openfoundation.util.XPStringBuilder;
import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.portalpages.ext.providers.www.AWWWProviderConstants;
import com.lansadex.uiinfrastructure.editor.EditorView;
import com.lansadex.uiinfrastructure.statichelpers.ConfigHelper;
import com.lansadex.xpshared.htmlconstructs.PTStyleClass;
import com.lansadex.xpshared.htmlelements.HTMLBr;
import com.lansadex.xpshared.htmlelements.HTMLElement;
import com.lansadex.xpshared.htmlelements.HTMLElementCollection;
import com.lansadex.xpshared.htmlelements.HTMLInput;
import com.lansadex.xpshared.htmlelements.HTMLInputTypes;
import com.lansadex.xpshared.htmlelements.HTMLOption;
import com.lansadex.xpshared.htmlelements.HTMLScript;
import com.lansadex.xpshared.htmlelements.HTMLSelect;
import com.lansadex.xpshared.htmlelements.HTMLSpan;
import com.lansadex.xpshared.htmlelements.HTMLTable;
import com.lansadex.xpshared.htmlelements.HTMLTableCell;
import com.lansadex.xpshared.htmlelements.HTMLTableRow;

public class LocationView extends EditorView
{
	private static OpenLogger log = OpenLogService.GetLogger(OpenLogService.GetComponent("Portal_Providers"), "com.lansadex.portalpages.ext.providers.www.crawler.LocationView");

	public static final String STR_MVC_CLASS_NAME = "CrLocation";

	/**
	 * The URL field name is also written literally into the generated script's focus call, so
	 * renaming it means editing that line too.
	 */
	public static final String HTMLINPUT_URL = "in_tx_URL";
	public static final String HTMLINPUT_LINKS_DEEP = "in_se_LinksDeep";
	public static final String HTMLCHECKBOX_TARGET_PAGE = "in_cb_TargetPage";

	public Object Create()
	{
		return new LocationView();
	} //Create

	public HTMLElement Display()
	{
		HTMLElementCollection result = new HTMLElementCollection();

		//set up local references to model
		IWWWCrawlerModelRO myModel = (IWWWCrawlerModelRO)m_model;

		// If the stored depth falls outside 1 to GetMaxWebCrawlRadius(), no option is marked
		// selected and the browser shows the first one. Like the flag read below, this read sits
		// outside the try and is not wrapped.
		int nLinksDeep = myModel.GetPropertyBag().ReadAsInt("PTC_CRAWL_DEPTH");
		int nCrawlFlags = myModel.GetPropertyBag().ReadAsInt("PTC_WEB_CFLAGS");

		try
		{
			//header---------------------------------------------
			result.AddInnerHTMLElement(super.GetHeaderView(m_asOwner.GetString(31, "ptmsgs_provUIWWW")));

			//table with two columns
			HTMLTable myTable = new HTMLTable();
			result.AddInnerHTMLElement(myTable);
			myTable.SetWidth("100%");
			myTable.SetBorder("0");
			myTable.SetCellPadding("5");
			myTable.SetCellSpacing("0");
			HTMLTableRow myRow = new HTMLTableRow();
			myTable.AddInnerHTMLElement(myRow);
			myRow.SetStyleClass(PTStyleClass.OBJECT_CONTENT_BG);
			//first cell displays the header
			HTMLTableCell myCell = new HTMLTableCell();
			myRow.AddInnerHTMLElement(myCell);
			myCell.SetStyleClass(PTStyleClass.OBJECT_TEXT);
			myCell.SetNoWrap(true);
			myCell.SetVAlign("top");
			HTMLSpan mySpan = new HTMLSpan();
			myCell.AddInnerHTMLElement(mySpan);
			mySpan.SetStyleClass(PTStyleClass.OBJECT_SUBTITLE);
			mySpan.AddInnerHTMLString(m_asOwner.GetString(32, "ptmsgs_provUIWWW"));
			//second cell displays URL of page

			myCell = new HTMLTableCell();
			myRow.AddInnerHTMLElement(myCell);
			myCell.SetWidth("100%");
			myCell.SetStyleClass(PTStyleClass.OBJECT_TEXT);
			myCell.SetVAlign("top");
			HTMLInput myInput = new HTMLInput(HTMLInputTypes.TEXT_TYPE, HTMLINPUT_URL, "");
			myCell.AddInnerHTMLElement(myInput);
			myInput.SetStyleClass(PTStyleClass.FORM_INPUT_BOX_TEXT);
			myInput.SetSize("55");
			// The URL shown comes from the PTC_UNIQUE property, not from a web-specific key.
			myInput.SetValue(myModel.GetPropertyBag().ReadAsString("PTC_UNIQUE"));

			myCell.AddInnerHTMLElement(new HTMLBr());
			myCell.AddInnerHTMLString(m_asOwner.GetString(33, "ptmsgs_provUIWWW"));

			//second row contains the link depth pulldown
			myRow = new HTMLTableRow();
			myTable.AddInnerHTMLElement(myRow);
			myRow.SetStyleClass(PTStyleClass.OBJECT_CONTENT_BG);
			AddEmptyCellToRow(myRow);
			myCell = new HTMLTableCell();
			myRow.AddInnerHTMLElement(myCell);
			myCell.SetVAlign("top");
			myCell.SetStyleClass(PTStyleClass.OBJECT_TEXT);
			myCell.SetNoWrap(true);
			myCell.AddInnerHTMLString(m_asOwner.GetString(34, "ptmsgs_provUIWWW"));
			myCell.AddInnerHTMLString("&nbsp;");
			HTMLSelect mySelect = new HTMLSelect(HTMLINPUT_LINKS_DEEP, "select1");
			mySelect.SetStyleClass(PTStyleClass.FORM_PULLDOWN_TEXT);
			myCell.AddInnerHTMLElement(mySelect);
			//options for the link depth pulldown
			int nMaxWebCrawlRadius = myModel.GetMaxWebCrawlRadius();
			// The upper bound is inclusive, so a radius of 3 gives options 1, 2 and 3. A radius of
			// 0 or less leaves the pulldown empty. Each option's value and text are the same
			// number.
			for (int i = 1; i < nMaxWebCrawlRadius + 1; i++)
			{
				HTMLOption myOption = new HTMLOption(XPConvert.ToString(i));
				myOption.AddInnerHTMLString(XPConvert.ToString(i));
				if (nLinksDeep == i)
				{
					myOption.SetSelected(true);
				} //if
				mySelect.AddInnerHTMLElement(myOption);
			} //for

			//third row contains the target page checkbox
			myRow = new HTMLTableRow();
			myTable.AddInnerHTMLElement(myRow);
			myRow.SetStyleClass(PTStyleClass.OBJECT_CONTENT_BG);
			AddEmptyCellToRow(myRow);
			myCell = new HTMLTableCell();
			myRow.AddInnerHTMLElement(myCell);

			myCell.SetVAlign("top");
			myCell.SetStyleClass(PTStyleClass.OBJECT_TEXT);
			myCell.SetNoWrap(true);

			myInput = new HTMLInput(HTMLInputTypes.CHECKBOX_TYPE, HTMLCHECKBOX_TARGET_PAGE, "");
			myCell.AddInnerHTMLElement(myInput);
			myInput.SetStyleClass(PTStyleClass.FORM_CHECKBOX_TEXT);
			// A checkbox posts "1" only when checked. It starts checked when bit 0x0008 is clear:
			// flags 0x0002 check it, 0x0008 leave it unchecked.
			myInput.SetValue("1");
			if (0 == (nCrawlFlags & AWWWProviderConstants.DO_NOT_INDEX_TOPLEVEL))
			{
				myInput.SetChecked(true);
			} //if
			myCell.AddInnerHTMLString(m_asOwner.GetString(35, "ptmsgs_provUIWWW"));
		} //try

		catch (Exception e)
		{
			log.Error(e, "LocationView::Display The following error occured when trying to display the HTML: " + e.getMessage());
			throw new XPException(m_asOwner.GetString(36, "ptmsgs_provUIWWW"), e);
		} //catch

		return result;
	} //Display

	public HTMLScript DisplayJavascript()
	{
		try
		{
			// 300 is only the starting capacity; the builder can grow past it.
			XPStringBuilder sb = new XPStringBuilder(300);
			HTMLScript myScript = new HTMLScript("text/javaScript");
			// The configured prefix is put in front of PTStringUtil, so the generated call targets
			// the jsutil include under its versioned name.
			String strJSUtilVersionPrefix = ConfigHelper.GetJSIncluderVersionPrefix("jsutil");

			//generate URL check function
			sb.Append("function CheckURL()\n");
			sb.Append("{\n");

			//validate string
			sb.Append(" \tif ( !" + strJSUtilVersionPrefix + "PTStringUtil.isValidHTTPString(document." + "mainform" + "." + HTMLINPUT_URL + ".value) )\n");
			sb.Append("\t\t{\n");
			sb.Append(" \t\talert('" + m_asOwner.GetString(153, "ptmsgs_provUIWWW") + "');\n");
			// The form and field names are hard-coded here, unlike the line above, which builds
			// them from HTMLINPUT_URL.
			sb.Append(" \t\tdocument.mainform.in_tx_URL.focus();\n");
			sb.Append(" \t\treturn false;\n");
			sb.Append("\t\t}\n");

			sb.Append(" \treturn true;\n");
			sb.Append("}\n\n");

			myScript.AddInnerHTMLString(sb.ToString());
			return myScript;
		} //try

		catch (Exception e)
		{
			log.Error(e, "LocationView::DisplayJavascript The following error occured when trying to display the JavaScript: " + e.getMessage());
			// Script-building failures use a different localized message (152) from display
			// failures (36).
			throw new XPException(m_asOwner.GetString(152, "ptmsgs_provUIWWW"), e);
		} //catch
	} //DisplayJavascript

	public String GetName()
	{
		return STR_MVC_CLASS_NAME;
	} //GetName
} //LocationView
