/*
 * Builds an editor page that stacks three views inside the left navigation bar: the community
 * template selector, "PageList" and "DisableSiteMap", separated by spacer tables. It also adds a
 * hidden form field that records whether a template is selected. DisplayJavaScriptFromChild emits
 * the selector and page-list scripts plus a commTempSelected() function that reads that hidden
 * field. For that reason the literal field name used in PageDisplay and
 * STR_HIDDEN_COMM_TEMP_SELECTED must stay equal.
 */
package com.lansadex.portalpages.browsing.editors.community;

import com.lansadex.openfoundation.util.XPStringBuilder;
import com.lansadex.uiinfrastructure.editor.EditorDP;
import com.lansadex.uiinfrastructure.editor.EditorView;
import com.lansadex.uiinfrastructure.statichelpers.HTMLConstructHelpers;
import com.lansadex.xpshared.htmlelements.HTMLElement;
import com.lansadex.xpshared.htmlelements.HTMLElementCollection;
import com.lansadex.xpshared.htmlelements.HTMLInput;
import com.lansadex.xpshared.htmlelements.HTMLInputTypes;
import com.lansadex.xpshared.htmlelements.HTMLScript;
import com.lansadex.xpshared.htmlelements.HTMLScriptCollection;

public class CommunityEditorPagesDP extends EditorDP
{
	public static final String STR_MVC_CLASS_NAME = "CommunityEditorPages";

    /**
     * Left navigation label, taken from message 273 of the ptmsgs_portalbrowsingmsgs table.
     */
    public String GetLeftNavString()
	{
		return m_asOwner.GetString(273, "ptmsgs_portalbrowsingmsgs");
	}

	@Override
    protected HTMLElement GetHTMLBelowSubHeader()
	{
		return HTMLConstructHelpers.GetSubHeader(m_asOwner.GetString(1074, "ptmsgs_portalbrowsingmsgs"), m_asOwner);
	}

	@Override
    public String GetName()
	{
		return STR_MVC_CLASS_NAME;
	}

	@Override
    public HTMLElement PageDisplay()
	{
		HTMLElementCollection result = new HTMLElementCollection();
		result.AddInnerHTMLElement(super.PageDisplay());

		HTMLElementCollection views = new HTMLElementCollection();
		views.AddInnerHTMLElement(m_asOwner.GetView(CommunityTemplateSelectorModel.STR_MVC_CLASS_NAME).Display());
		views.AddInnerHTMLElement(EditorView.GetSpacerTable());
		views.AddInnerHTMLElement(m_asOwner.GetView("PageList").Display());
		views.AddInnerHTMLElement(EditorView.GetSpacerTable());
		views.AddInnerHTMLElement(m_asOwner.GetView("DisableSiteMap").Display());

		// The hidden field holds "1" when the selector model has at least one object and "0" when
		// it has none; for example, an empty template list gives "0". The name is written as a
		// literal here, but it must match STR_HIDDEN_COMM_TEMP_SELECTED or the script will not
		// find the field.
		HTMLInput inputCommTempSelected = new HTMLInput(HTMLInputTypes.HIDDEN_TYPE, "");
		inputCommTempSelected.SetName("in_hi_CommTempSelected");
		if (0 < ((CommunityTemplateSelectorModel) m_asOwner.GetModel(CommunityTemplateSelectorModel.STR_MVC_CLASS_NAME)).GetNumObjects())
			inputCommTempSelected.SetValue("1");
		else
			inputCommTempSelected.SetValue("0");
		views.AddInnerHTMLElement(inputCommTempSelected);

		result.AddInnerHTMLElement(CreateLeftNavBar(views));

		return result;
	}

	public static final String STR_HIDDEN_COMM_TEMP_SELECTED = "in_hi_CommTempSelected";
	@Override
    protected HTMLScriptCollection DisplayJavaScriptFromChild()
	{
		HTMLScriptCollection result = super.DisplayJavaScriptFromChild();
		result.AddInnerHTMLElement(m_asOwner.GetView(CommunityTemplateSelectorModel.STR_MVC_CLASS_NAME).DisplayJavascript());
		result.AddInnerHTMLElement(m_asOwner.GetView("PageList").DisplayJavascript());
		HTMLScript myScript = new HTMLScript("text/javascript");
		XPStringBuilder sb = new XPStringBuilder(100);
		// The generated function shows alert message 1900 and returns false when the hidden field
		// is '0', and returns true otherwise. It reads the field through document.mainform, so the
		// page form must carry that name for the check to work.
		sb.Append("function ").Append("commTempSelected").Append("()\n");
		sb.Append("{\n");
		sb.Append("  if (document.mainform.").Append(STR_HIDDEN_COMM_TEMP_SELECTED).Append(".value == '0') { \n");
		sb.Append("\t\talert(\"").Append(m_asOwner.GetString(1900, "ptmsgs_portalbrowsingmsgs")).Append("\");\n");
		sb.Append("      return false;\n");
		sb.Append("  }\n");
		sb.Append("  return true;\n");
		sb.Append("}\n");

		myScript.AddInnerHTMLString(sb.ToString());

		result.AddInnerHTMLElement(myScript);
		return result;
	}
}
