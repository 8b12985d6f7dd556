// Stand-in for the platform's ILocNamesModel, which is not part of this source: only what the portal pages call.
package com.lansadex.portaluiinfrastructure.editor.commonpages.localizednames;

public interface ILocNamesModel extends ILocNamesModelRO
{
    /** The label shown before the name field. */
    void SetNameLabel(String strLabel);
}
