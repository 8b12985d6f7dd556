/*
 * Builds a small standalone HTML popup page that shows a portlet's name and description, both read
 * from the preview model, with a button that closes the browser window. Init must run before
 * Display, because Display uses the owner activity space for localized strings and stylesheet
 * links and uses the model for the name and description. The page body is a one-column table of
 * four rows: the name, the description, a spacer and the centered close button. Each row is
 * attached through a helper on PreviewCommunityView, and the view supplies no separate script
 * block.
 */
package com.lansadex.portalpages.browsing.portletpreview;

import com.lansadex.openfoundation.web.XPHttpUtility;
import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.portalpages.browsing.myportal.communities.PreviewCommunityView;
import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;
import com.lansadex.uiinfrastructure.activityspace.IModelRO;
import com.lansadex.uiinfrastructure.activityspace.IView;
import com.lansadex.xpshared.htmlconstructs.PTStyleClass;
import com.lansadex.xpshared.htmlelements.HTMLBody;
import com.lansadex.xpshared.htmlelements.HTMLElement;
import com.lansadex.xpshared.htmlelements.HTMLException;
import com.lansadex.xpshared.htmlelements.HTMLHead;
import com.lansadex.xpshared.htmlelements.HTMLInput;
import com.lansadex.xpshared.htmlelements.HTMLInputTypes;
import com.lansadex.xpshared.htmlelements.HTMLPage;
import com.lansadex.xpshared.htmlelements.HTMLScript;
import com.lansadex.xpshared.htmlelements.HTMLTable;
import com.lansadex.xpshared.htmlelements.HTMLTableCell;
import com.lansadex.xpshared.htmlelements.HTMLTableRow;
import com.lansadex.xpshared.htmlelements.HTMLTitle;

public class PreviewPortletDescPopupView implements IView {
    private static OpenLogger log = OpenLogService.GetLogger(OpenLogService.GetComponent("Portal_Browsing"), "com.lansadex.portalpages.browsing.portletpreview.PreviewPortletDescPopupView");

	
	public static final String STR_MVC_CLASS_NAME = "PreviewPortletDescPopupView";
	private AActivitySpace					m_asOwner;
	private IPreviewPortletModelRO	m_asModel;


	/**
	 * Returns a fresh instance with no owner or model, so Init must be called on it before Display
	 * is used.
	 */
	public Object Create()
	{
		return new PreviewPortletDescPopupView();
	}

	/**
	 * If an HTMLException is thrown partway through, it is logged and the page object built so far
	 * is returned. That object may lack its head and body, or be null if the page itself could not
	 * be created, so callers should not assume a complete page.
	 */
	public HTMLElement Display()
	{
		HTMLPage mainPage = null;

		try
		{	
			
			mainPage = new HTMLPage();
			
			HTMLHead pageHead = new HTMLHead();
			HTMLTitle pageTitle = new HTMLTitle(m_asOwner.GetString(651,"ptmsgs_portalbrowsingmsgs"));
			pageHead.AddInnerHTMLElement(pageTitle);
			HTMLBody pageBody = new HTMLBody();
			pageBody.SetStyleClass(PTStyleClass.ALERT_DIALOG_BG);
			
			HTMLTable mainTable = new HTMLTable();
			
			HTMLTableRow mainRow1 = new HTMLTableRow();
			HTMLTableRow mainRow2 = new HTMLTableRow();
			HTMLTableRow mainRow3 = new HTMLTableRow();
			HTMLTableRow mainRow4 = new HTMLTableRow();

			HTMLTableCell mainRow1Cell = new HTMLTableCell();
			HTMLTableCell mainRow2Cell = new HTMLTableCell();
			HTMLTableCell mainRow3Cell = new HTMLTableCell();
			HTMLTableCell mainRow4Cell = new HTMLTableCell();
			
			// create the close button
			HTMLInput closeButton =
				new HTMLInput(
					HTMLInputTypes.BUTTON_TYPE,
					"in_bu_close",
					m_asOwner.GetString(648,"ptmsgs_portalbrowsingmsgs"),
					m_asOwner.GetString(648,"ptmsgs_portalbrowsingmsgs"));
			closeButton.SetValue(m_asOwner.GetString(648,"ptmsgs_portalbrowsingmsgs"));
			// The inline onclick closes the window that hosts this page, so the view only works as
			// intended when it is opened in its own popup window.
			closeButton.SetOnClick("self.close()");
			closeButton.SetStyleClass(PTStyleClass.FORM_EDITOR_BTN_TEXT);
			
			// grab the portlet name and desc
			String strPortletName = m_asModel.GetPortletName();
			String strPortletDes = m_asModel.GetPortletDescription();
			
			// table setup
			mainTable.SetBorder("0");
			mainTable.SetCellPadding("4");
			mainTable.SetWidth("100%");
			
			// fill up the cells
			mainRow1Cell.SetStyleClass(PTStyleClass.ALERT_DIALOG_TEXT);
			// The localized label goes in as raw bold markup, but the portlet name and description
			// are HTML-encoded, so characters such as < or & in them show as text instead of being
			// parsed as tags.
			mainRow1Cell.AddInnerHTMLString("<b>"+m_asOwner.GetString(1328,"ptmsgs_portalbrowsingmsgs")+"</b>"+XPHttpUtility.HtmlEncode(strPortletName));
			mainRow2Cell.SetStyleClass(PTStyleClass.ALERT_DIALOG_TEXT);
			mainRow2Cell.AddInnerHTMLString("<b>"+m_asOwner.GetString(1329,"ptmsgs_portalbrowsingmsgs")+"</b>"+XPHttpUtility.HtmlEncode(strPortletDes));
			// A non-breaking space stops the spacer row from collapsing to zero height, which
			// keeps a gap between the text rows and the button.
			mainRow3Cell.AddInnerHTMLString("&nbsp;");
			mainRow4Cell.SetAlign("center");
			mainRow4Cell.AddInnerHTMLElement(closeButton);
			
			PreviewCommunityView.addRowCell(mainTable, mainRow1, mainRow1Cell);
			PreviewCommunityView.addRowCell(mainTable, mainRow2, mainRow2Cell);
			PreviewCommunityView.addRowCell(mainTable, mainRow3, mainRow3Cell);
			PreviewCommunityView.addRowCell(mainTable, mainRow4, mainRow4Cell);

			pageBody.AddInnerHTMLElement(mainTable);

			// Stylesheet links get their own try block so that a failure is only logged. The head
			// and body are still set afterwards and the page renders without styling.
			try
			{
				pageHead.AddInnerHTMLElement(
					m_asOwner.GetStyleSheetLinks());
			}
			catch (Exception e)
			{
				log.Error(e, e.getMessage());
			}
			
			mainPage.SetHead(pageHead);
			mainPage.SetBody(pageBody);
			
		}
		catch (HTMLException he)
		{
			log.Error(he, he.getMessage());
		}
		return mainPage;
	}

	/**
	 * Returns null because the close button's behavior is carried by its inline onclick and the
	 * page needs no separate script.
	 */
	public HTMLScript DisplayJavascript()
	{
		return null;
	}

	public String GetName()
	{
		return STR_MVC_CLASS_NAME;
	}

	/**
	 * The cast means any model that is not an IPreviewPortletModelRO fails here with a
	 * ClassCastException, rather than later in Display.
	 */
	public void Init(IModelRO model, AActivitySpace parent)
	{
		m_asModel = (IPreviewPortletModelRO) model;
		m_asOwner = parent;
	}

}
