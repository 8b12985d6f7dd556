// Stand-in for the platform's EditorHelperModel, which is not part of this source: only what the portal pages call.
package com.lansadex.uiinfrastructure.editor;

import com.lansadex.openfoundation.util.XPHashtable;
import com.lansadex.uiinfrastructure.activityspace.AClearModel;
import com.lansadex.uiinfrastructure.activityspace.IModel;

/**
 * A model for one section (plug-in) of an editor: it saves the posted form data of its section.
 */
public abstract class EditorHelperModel extends AClearModel implements IModel
{
    public Object GetNewTempData()
    {
        return null;
    }

    /** Takes the section's values from the posted form data; 1 when they are valid. */
    public int SaveSection(XPHashtable htFormData)
    {
        return 1;
    }
}
