/*
 * Renders a two-choice radio group driven by the CRAWL_EXCLUDED_URL bit of the PTC_WEB_CFLAGS
 * value in the model's property bag. Both radios share the name in_ra_ExclSettings, so the form
 * posts only the checked one. It posts "1" when the bit is clear and "0" when it is set. m_model
 * must be an IWWWCrawlerModelRO, and m_asOwner supplies the localized labels. Failures while
 * building the HTML are logged and then rethrown as an XPException carrying a localized message.
 */
package com.lansadex.portalpages.ext.providers.www.crawler;

import com.lansadex.openfoundation.util.XPException;
import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.portalpages.ext.providers.www.AWWWProviderConstants;
import com.lansadex.uiinfrastructure.editor.EditorView;
import com.lansadex.xpshared.htmlconstructs.PTStyleClass;
import com.lansadex.xpshared.htmlelements.HTMLBr;
import com.lansadex.xpshared.htmlelements.HTMLElement;
import com.lansadex.xpshared.htmlelements.HTMLElementCollection;
import com.lansadex.xpshared.htmlelements.HTMLInput;
import com.lansadex.xpshared.htmlelements.HTMLInputTypes;
import com.lansadex.xpshared.htmlelements.HTMLTable;
import com.lansadex.xpshared.htmlelements.HTMLTableCell;
import com.lansadex.xpshared.htmlelements.HTMLTableRow;

public class ExcludedPageSettingsView extends EditorView
{
	private static OpenLogger log = OpenLogService.GetLogger(OpenLogService.GetComponent("Portal_Providers"), "com.lansadex.portalpages.ext.providers.www.crawler.ExcludedPageSettingsView");

	public static final String STR_MVC_CLASS_NAME = "CrExcludedPageSettings";

	/**
	 * This is the group name shared by both radios; it posts "1" or "0".
	 */
	public static final String HTMLRADIO_EXCL_SETTINGS = "in_ra_ExclSettings";

	public Object Create()
	{
		// Returns a new, unconfigured instance rather than this one.
		return new ExcludedPageSettingsView();
	} //Create

	public HTMLElement Display()
	{
		HTMLElementCollection result = new HTMLElementCollection();

		//set up local references to model
		IWWWCrawlerModelRO myModel = (IWWWCrawlerModelRO)m_model;

		// The literal equals PT_PROPBAG_WEB_CRAWL_FLAGS. The model cast and this read sit outside
		// the try, so their failures propagate without being logged or wrapped.
		int nCrawlFlags = myModel.GetPropertyBag().ReadAsInt("PTC_WEB_CFLAGS");

		try
		{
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
			myCell.SetWidth("100%");
			myCell.SetStyleClass(PTStyleClass.OBJECT_TEXT);

			HTMLInput myInput;
			myInput = new HTMLInput(HTMLInputTypes.RADIO_TYPE, HTMLRADIO_EXCL_SETTINGS, "");
			myCell.AddInnerHTMLElement(myInput);
			myInput.SetStyleClass(PTStyleClass.FORM_RADIO);
			// The "1" radio is checked when bit 0x0002 is clear. For example, flags 0x0009 check
			// this radio, while 0x0002 check the other.
			myInput.SetValue("1");
			if (0 == (nCrawlFlags & AWWWProviderConstants.CRAWL_EXCLUDED_URL))
			{
				myInput.SetChecked(true);
			} //if

			myCell.AddInnerHTMLString(m_asOwner.GetString(26, "ptmsgs_provUIWWW"));
			myCell.AddInnerHTMLElement(new HTMLBr());

			myInput = new HTMLInput(HTMLInputTypes.RADIO_TYPE, HTMLRADIO_EXCL_SETTINGS, "");
			myCell.AddInnerHTMLElement(myInput);
			myInput.SetStyleClass(PTStyleClass.FORM_RADIO);
			myInput.SetValue("0");
			// This is the exact inverse of the first test, so exactly one radio is checked for any
			// flag value.
			if (0 != (nCrawlFlags & AWWWProviderConstants.CRAWL_EXCLUDED_URL))
			{
				myInput.SetChecked(true);
			} //if

			myCell.AddInnerHTMLString(m_asOwner.GetString(27, "ptmsgs_provUIWWW"));
		} //try

		catch (Exception e)
		{
			log.Error(e, "ExcludedPageSettingsView::Display The following error occured when trying to display the HTML: " + e.getMessage());
			// The localized message is wrapped around the original exception, so the cause stays
			// attached.
			throw new XPException(m_asOwner.GetString(28, "ptmsgs_provUIWWW"), e);
		} //catch

		return result;
	} //Display

	public String GetName()
	{
		return STR_MVC_CLASS_NAME;
	} //GetName
} //ExcludedPageSettingsView
