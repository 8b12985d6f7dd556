// Stand-in for the platform's IntrinsicPortletPrefsEditorModel, which is not part of this source: only what the portal pages call.
package com.lansadex.portaluiinfrastructure.intrinsicportlets.prefs;

public class IntrinsicPortletPrefsEditorModel
{
}
