package com.lansadex.portalpages.admin.ptutilities.diagnostic.adaptivelayouts;

import com.lansadex.openfoundation.util.XPStringBuilder;
import com.lansadex.uiinfrastructure.editor.EditorDP;
import com.lansadex.uiinfrastructure.editor.EditorModel;
import com.lansadex.uiinfrastructure.statichelpers.HTMLConstructHelpers;
import com.lansadex.uiinfrastructure.statichelpers.InPlaceRefreshHelper;
import com.lansadex.xpshared.htmlelements.HTMLDiv;
import com.lansadex.xpshared.htmlelements.HTMLElement;
import com.lansadex.xpshared.htmlelements.HTMLElementCollection;
import com.lansadex.xpshared.htmlelements.HTMLScript;
import com.lansadex.xpshared.htmlelements.HTMLScriptCollection;

public class AdaptiveLayoutsListDP extends EditorDP
{
	public static final String STR_MVC_CLASS_NAME = "AdaptiveLayoutsDiagnostic";
	public static final String JAVASCRIPT_REFRESH = "refresh";
	public static final String REFRESH_ID = "refresharea";

	/**
	 * @return Label for the default item on the left nav bar
	 */
	public String GetLeftNavString()
	{
		return m_asOwner.GetString(817, "ptmsgs_portalcommonmsgs");
	}

	/**
	 * Return the code to display the header for the adaptive layouts list page
	 * @return Subheader of editor
	 */
	protected HTMLElement GetHTMLBelowSubHeader()
	{
		return (HTMLConstructHelpers.GetSubHeader(m_asOwner.GetString(3225, "ptmsgs_portaladminmsgs"), m_asOwner));
	}

	/**
	 * @return the HTMLElement to place into the DataPresenter
	 */
	public HTMLElement PageDisplay()
	{
		HTMLElementCollection result = new HTMLElementCollection();
		result.AddInnerHTMLElement(super.PageDisplay());

		// The div id must equal REFRESH_ID as passed to the in-place POST script, so a refresh
		// replaces exactly the list markup inside this div.
		HTMLDiv refreshDiv = new HTMLDiv();
		refreshDiv.SetID(REFRESH_ID);
		refreshDiv.AddInnerHTMLElement(m_asOwner.GetView("AdaptiveLayoutsList").Display());
		result.AddInnerHTMLElement(CreateLeftNavBar(refreshDiv));

		return result;
	}

	/**
	 * Used to specify additional JS needing to be included for this page
	 * @return This DataPresenter's HTMLScriptCollection
	 */
	protected HTMLScriptCollection DisplayJavaScriptFromChild()
	{
		HTMLScriptCollection myScripts = super.DisplayJavaScriptFromChild();
		myScripts.AddInnerHTMLElement(m_asOwner.GetView("AdaptiveLayoutsList").DisplayJavascript());

		AdaptiveLayoutsModel model = (AdaptiveLayoutsModel)m_asOwner.GetModel(AdaptiveLayoutsModel.STR_MVC_CLASS_NAME);
		// The refresh script is emitted only while the model flag is set. The function defined and
		// the one registered for onload are both built from JAVASCRIPT_REFRESH, so their names
		// always match.
		if (model.GetNeedsRefresh())
		{
			HTMLScript inplaceRefreshScript = new HTMLScript("text/javaScript");
			XPStringBuilder sb = new XPStringBuilder(100);
			sb.Append("function ").Append(JAVASCRIPT_REFRESH).Append("() {\n");
			sb.Append("  ").Append(InPlaceRefreshHelper.GetJSSendPOSTOnAFormDP(m_asOwner.GetCurrentNormalizedBaseURL(), REFRESH_ID, 0)).Append("\n");
			sb.Append("}\n");
			sb.Append("\n");
			sb.Append("document.PCC.RegisterForWindowEvent(\"onload\", \"").Append(JAVASCRIPT_REFRESH).Append("();\");\n");
			inplaceRefreshScript.AddInnerHTMLString(sb.ToString());
			myScripts.AddInnerHTMLElement(inplaceRefreshScript);
		}

		return myScripts;
	}

	/**
	 * @return the HTMLElement to send for the DataPresenter after a Post
	 */
	public HTMLElement PartialContentDisplay()
	{
		AdaptiveLayoutsModel model = (AdaptiveLayoutsModel)m_asOwner.GetModel(AdaptiveLayoutsModel.STR_MVC_CLASS_NAME);

		EditorModel diagPageModel = (EditorModel)m_asOwner.GetModel("diagnostic");

		// The server list is rebuilt only for repost action 0. Other reposts redisplay the list as
		// it stands.
		if (diagPageModel.GetCurrentRepostAction() == 0)
		{
			model.StartServerList();
		}
		// Clearing the flag after the partial post keeps the next full render from registering the
		// onload refresh again.
		model.SetNeedsRefresh(false);

		return m_asOwner.GetView("AdaptiveLayoutsList").Display();
	}

	/**
	 * Required by MVC framework
	 * @return The Name of this MVC Class
	 */
	public String GetName()
	{
		return STR_MVC_CLASS_NAME;
	}

}
