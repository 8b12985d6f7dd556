/*
 * Renders a single-choice selector as HTML from the read-only simple selector model. Display
 * places the parent view's header above a full-width one-row table whose cell holds the prompt
 * text followed by a select element named after the model's element name. Each option's value is
 * its index, which is what SimpleSelectorModel.SaveSection parses back.
 */
package com.lansadex.portalpages.common.search;

import com.lansadex.openfoundation.util.XPConvert;
import com.lansadex.openfoundation.util.XPException;
import com.lansadex.openfoundation.web.XPHttpUtility;
import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.xpshared.htmlconstructs.PTStyleClass;
import com.lansadex.xpshared.htmlelements.HTMLBr;
import com.lansadex.xpshared.htmlelements.HTMLElement;
import com.lansadex.xpshared.htmlelements.HTMLElementCollection;
import com.lansadex.xpshared.htmlelements.HTMLOption;
import com.lansadex.xpshared.htmlelements.HTMLSelect;
import com.lansadex.xpshared.htmlelements.HTMLSpan;
import com.lansadex.xpshared.htmlelements.HTMLTable;
import com.lansadex.xpshared.htmlelements.HTMLTableCell;
import com.lansadex.xpshared.htmlelements.HTMLTableRow;

public class SimpleSelectorView extends EditorLikeView
{
	private static OpenLogger log = OpenLogService.GetLogger(OpenLogService.GetComponent("Portal_Common"), "com.lansadex.portalpages.common.search.SimpleSelectorView");

	public static final String STR_MVC_CLASS_NAME = "SimpleSelector";
	private ISimpleSelectorModelRO _model = null;

	@Override
	public Object Create()
	{
		return new SimpleSelectorView();
	}

	@Override
	public HTMLElement Display()
	{
		// The model is re-read on every call so that the latest state is rendered.
		_model = (ISimpleSelectorModelRO)m_model;
		HTMLElementCollection result = new HTMLElementCollection();
		try
		{
			result.AddInnerHTMLElement(super.GetHeaderView(_model.GetTitle(), true));

			HTMLTable table = new HTMLTable();
			table.SetCellSpacing("0");
			table.SetCellPadding("5");
			table.SetWidth("100%");
			result.AddInnerHTMLElement(table);
			HTMLTableRow row = new HTMLTableRow();
			table.AddInnerHTMLElement(row);
			row.SetStyleClass(PTStyleClass.OBJECT_CONTENT_BG);
			HTMLTableCell cell = new HTMLTableCell();
			cell.SetWidth("100%");
			cell.SetStyleClass(PTStyleClass.OBJECT_TEXT);
			row.AddInnerHTMLElement(cell);
			HTMLSpan span = new HTMLSpan();
			span.SetStyleClass(PTStyleClass.OBJECT_SUBTITLE);
			span.AddInnerHTMLString(_model.GetPromptText());
			cell.AddInnerHTMLElement(span);
			HTMLSelect select = new HTMLSelect(_model.GetElementName(), "");
			select.SetStyleClass(PTStyleClass.FORM_PULLDOWN_TEXT);
			cell.AddInnerHTMLString("&nbsp;&nbsp;");
			cell.AddInnerHTMLElement(select);
            String options[] = _model.GetPossibleSelections();
			int j = 0;
            for (j = 0; j < options.length; j++)
			{
				// Example: options ["Any","Docs"] with current selection 1 yield option values "0"
				// and "1", with "Docs" marked selected; labels are HTML-encoded before insertion.
				HTMLOption option = new HTMLOption(XPConvert.ToString(j));
				option.AddInnerHTMLString(XPHttpUtility.HtmlEncode(options[j]));
				option.SetSelected(j == _model.GetCurrentSelection());
				select.AddInnerHTMLElement(option);
			}
			cell.AddInnerHTMLElement(new HTMLBr());
		}
		catch (Exception e)
		{
		    // Any failure while building the markup is logged and rethrown with a localized
		    // message from the portal common message bundle, keeping the cause.
		    log.Error(e, "SimpleSelectorView.Display error.");
			throw new XPException(m_asOwner.GetString(227, "ptmsgs_portalcommonmsgs"), e);
		}
		return result;
	}

	@Override
	public String GetName()
	{
		return STR_MVC_CLASS_NAME;
	}
}
