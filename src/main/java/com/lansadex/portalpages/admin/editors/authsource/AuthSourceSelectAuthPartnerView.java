/*
 * Renders an editor section with a header and a labeled pull-down of authentication partners,
 * preselecting the model's current partner. The model returns partners as two parallel arrays,
 * with ids in row 0 and names in row 1. A leading option with value 0 and a localized label comes
 * before them. Any exception raised while building the section is logged and rethrown as an
 * XPException carrying a localized message.
 */
package com.lansadex.portalpages.admin.editors.authsource;

import com.lansadex.openfoundation.internationalization.XPResourceManager;
import com.lansadex.openfoundation.util.XPConvert;
import com.lansadex.openfoundation.util.XPException;
import com.lansadex.openfoundation.web.XPHttpUtility;
import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.portalpages.admin.editors.authsource.lansadex.LansadexAuthSourceEditorModel;
import com.lansadex.uiinfrastructure.editor.EditorView;
import com.lansadex.xpshared.htmlconstructs.PTStyleClass;
import com.lansadex.xpshared.htmlelements.HTMLComment;
import com.lansadex.xpshared.htmlelements.HTMLElement;
import com.lansadex.xpshared.htmlelements.HTMLElementCollection;
import com.lansadex.xpshared.htmlelements.HTMLOption;
import com.lansadex.xpshared.htmlelements.HTMLSelect;
import com.lansadex.xpshared.htmlelements.HTMLSpan;
import com.lansadex.xpshared.htmlelements.HTMLTable;
import com.lansadex.xpshared.htmlelements.HTMLTableCell;
import com.lansadex.xpshared.htmlelements.HTMLTableRow;

/**
 * Renders the pull-down for choosing an authentication partner. The model must be a
 * LansadexAuthSourceEditorModel, or the casts below throw.
 */
public class AuthSourceSelectAuthPartnerView extends EditorView
{
	/**
	 * Shared by all instances and used only in Display's error path.
	 */
	private static OpenLogger log = OpenLogService.GetLogger(OpenLogService.GetComponent("Portal_Admin"),
			"com.lansadex.portalpages.admin.editors.authsource.lansadex.AuthSourceSelectAuthPartnerView");
	public final static String STR_MVC_CLASS_NAME = "AuthSourceSelectAuthPartnerView";
	/**
	 * Form name of the pull-down, under which the chosen partner id is posted.
	 */
	public final static String HTMLINPUT_PARTNERS = "in_se_Partners";

	@Override
    public HTMLElement Display()
	{
		try
		{
			HTMLElementCollection result = new HTMLElementCollection();
			result.AddInnerHTMLString("\n");
			HTMLComment myComment = new HTMLComment("Begin: " + STR_MVC_CLASS_NAME);
			result.AddInnerHTMLElement(myComment);
			result.AddInnerHTMLElement(super.GetHeaderView(m_asOwner.GetString(1709, "ptmsgs_portaladminmsgs")));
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
			HTMLSpan mySpan = new HTMLSpan();
			myCell.AddInnerHTMLElement(mySpan);
			mySpan.SetStyleClass(PTStyleClass.OBJECT_TEXT);
			// The label reuses the header's string, followed by a colon and two non-breaking
			// spaces.
			mySpan.AddInnerHTMLString(m_asOwner.GetString(1709, "ptmsgs_portaladminmsgs") + ":" +  "&nbsp;" + "&nbsp;");

			//get the array with the partners ids and descriptions
			Object [][] partners = ((LansadexAuthSourceEditorModel)m_model).authPartners();

			// The select is placed in the same cell, right after the label span.
			HTMLSelect mySelect = new HTMLSelect(HTMLINPUT_PARTNERS, "");
			myCell.AddInnerHTMLElement(mySelect);
			mySelect.SetStyleClass(PTStyleClass.FORM_PULLDOWN_TEXT);

			int sel = ((LansadexAuthSourceEditorModel)m_model).selectedPartnerId();

			//add a leading option with id 0 before the partners
			for (int i = -1; i < partners[0].length; i++)
			{
				// Starting at -1 adds one extra pass that produces the leading option with id 0.
				// Example: ids {3, 5} give options 0, 3 and 5; if the selected id is 5, only the
				// third is marked.
				int id = (i < 0) ? 0 : XPConvert.ToInteger(partners[0][i]);
				HTMLOption myOption = new HTMLOption(XPConvert.ToString(id));
				mySelect.AddInnerHTMLElement(myOption);
				// Partner names are HTML-encoded; the leading label is a localized string added as
				// is.
				myOption.AddInnerHTMLString((i < 0) ? m_asOwner.GetString(1708, "ptmsgs_portaladminmsgs") : XPHttpUtility.HtmlEncode((String)partners[1][i]));
				// If the selected id matches no option, none is marked selected.
				if (id == sel)
					myOption.SetSelected(true);
			}

			result.AddInnerHTMLString("\n");
			myComment = new HTMLComment("End: " + STR_MVC_CLASS_NAME);
			result.AddInnerHTMLElement(myComment);
			return result;
		}
		catch (Exception e)
		{
			// The log entry keeps the exception and its message.
			log.Error(e, XPResourceManager.FormatMessage("AuthSourceSelectAuthPartnerView::Display The following error occured when trying to display the HTML: {0}", e.getMessage()));
			// The user sees a localized message, and the original exception is kept as the cause.
			throw new XPException(m_asOwner.GetString(58, "ptmsgs_portaladminmsgs"), e);
		}
	}

	public Object Create()
	{
		return new AuthSourceSelectAuthPartnerView();
	}

	public String GetName()
	{
		return STR_MVC_CLASS_NAME;
	}
}
