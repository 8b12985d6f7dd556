// Stand-in for the platform's MigrationHistoryPluginDP, which is not part of this source: only what the portal pages call.
package com.lansadex.portaluiinfrastructure.editor.commonpages.migrationhistory;

import com.lansadex.uiinfrastructure.editor.EditorDP;
import com.lansadex.xpshared.htmlelements.HTMLElement;
import com.lansadex.xpshared.htmlelements.HTMLElementCollection;

/**
 * The editor page "MigrationHistoryPlugin": the "MigrationHistory" view of the model
 * "MigrationHistoryPlugin". The editor model saves it (MigrationHistoryPluginModel.SaveSection).
 */
public class MigrationHistoryPluginDP extends EditorDP
{
    public String GetName()
    {
        return "MigrationHistoryPlugin";
    }

    public String GetLeftNavString()
    {
        return m_asOwner.GetString(2439, "ptmsgs_portaladminmsgs");
    }

    public HTMLElement PageDisplay()
    {
        HTMLElementCollection result = new HTMLElementCollection();
        result.AddInnerHTMLElement(super.PageDisplay());
        result.AddInnerHTMLElement(CreateLeftNavBar(m_asOwner.GetView("MigrationHistory").Display()));
        return result;
    }
}
