/*
 * Renders the remote hosts diagnostic page and refreshes its host list in place. PageDisplay puts
 * the "RemoteHostList" view inside a div whose id is REFRESH_ID, wrapped in the left navigation
 * bar. When the "RemoteHosts" model flags that a refresh is needed, DisplayJavaScriptFromChild
 * adds a script that runs on window load and posts to the current base URL, aiming at that div.
 * PartialContentDisplay rebuilds the list for that post and clears the flag.
 */
package com.lansadex.portalpages.admin.ptutilities.diagnostic.remotehosts;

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

public class RemoteHostsListDP extends EditorDP
{
    public static final String STR_MVC_CLASS_NAME = "RemoteHostDiagnostic";
    public static final String JAVASCRIPT_REFRESH = "refresh";
    /**
     * The div id in PageDisplay and the refresh script's target both use this value, so they stay
     * in step.
     */
    public static final String REFRESH_ID = "refresharea";

    public String GetLeftNavString()
    {
        return m_asOwner.GetString(3100, "ptmsgs_portaladminmsgs");
    }

    @Override
    protected HTMLElement GetHTMLBelowSubHeader()
    {
        return HTMLConstructHelpers.GetSubHeader(m_asOwner.GetString(3101, "ptmsgs_portaladminmsgs"), m_asOwner);
    }

    @Override
    public HTMLElement PageDisplay()
    {
        HTMLElementCollection result = new HTMLElementCollection();
        // The base editor content comes first, followed by the navigation bar that holds the
        // refreshable list.
        result.AddInnerHTMLElement(super.PageDisplay());

        HTMLDiv refreshDiv = new HTMLDiv();
        refreshDiv.SetID(REFRESH_ID);
        refreshDiv.AddInnerHTMLElement(m_asOwner.GetView("RemoteHostList").Display());
        result.AddInnerHTMLElement(CreateLeftNavBar(refreshDiv));

        return result;
    }

    @Override
    protected HTMLScriptCollection DisplayJavaScriptFromChild()
    {
        HTMLScriptCollection myScripts = super.DisplayJavaScriptFromChild();

       myScripts.AddInnerHTMLElement(m_asOwner.GetView("RemoteHostList").DisplayJavascript()); 
       RemoteHostsModel model = (RemoteHostsModel)m_asOwner.GetModel("RemoteHosts");
        // The model sets this flag when a first status fetch reports an error, so the page
        // schedules a single reload of the list.
        if (model.GetNeedsRefresh())
        {
            HTMLScript inplaceRefreshScript = new HTMLScript("text/javaScript");

            XPStringBuilder sb = new XPStringBuilder(100);
            sb.Append("function ").Append(JAVASCRIPT_REFRESH).Append("() {\n");
            sb.Append("  ").Append(InPlaceRefreshHelper.GetJSSendPOSTOnAFormDP(m_asOwner.GetCurrentNormalizedBaseURL(), REFRESH_ID, 0)).Append("\n");
            sb.Append("}\n");
            sb.Append("\n");
            // Registering the call for onload means the refresh post only starts after the whole
            // page has loaded.
            sb.Append("document.PCC.RegisterForWindowEvent(\"onload\", \"").Append(JAVASCRIPT_REFRESH).Append("();\");\n");

            inplaceRefreshScript.AddInnerHTMLString(sb.ToString());
            myScripts.AddInnerHTMLElement(inplaceRefreshScript);
        }

        return myScripts;
    }

    //Rebuilds the host list for the in-place refresh area instead of using the default partial content.
    @Override
    public HTMLElement PartialContentDisplay()
    {
        RemoteHostsModel model = (RemoteHostsModel)m_asOwner.GetModel("RemoteHosts");
        EditorModel diagPageModel = (EditorModel)m_asOwner.GetModel("diagnostic");

        // Initialize the list only if not coming from a resort.
        if (diagPageModel.GetCurrentRepostAction() == 0)
        {
            // The refresh flag is still set at this point, so the model's fetch uses
            // REPEAT_TIMEOUT (15000) instead of INITIAL_TIMEOUT (5000).
            model.StartServerList();
        }
        
        // The flag is cleared only after the rebuild, because clearing it earlier would make the
        // repeat fetch use the shorter timeout.
        model.SetNeedsRefresh(false);
        return m_asOwner.GetView("RemoteHostList").Display();
    }

    @Override
    public String GetName()
    {
        return STR_MVC_CLASS_NAME;
    }
}
