// Stand-in for the platform's LocNamesModel, which is not part of this source: only what the portal pages call.
package com.lansadex.portaluiinfrastructure.editor.commonpages.localizednames;

public class LocNamesModel
{
}
