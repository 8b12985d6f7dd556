// Stand-in for the platform's EditorHelperRepostControl, which is not part of this source: only what the portal pages call.
package com.lansadex.uiinfrastructure.editor;

import com.lansadex.openfoundation.util.XPHashtable;
import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;
import com.lansadex.uiinfrastructure.activityspace.IControl;
import com.lansadex.uiinfrastructure.activityspace.IModel;
import com.lansadex.uiinfrastructure.activityspace.Redirect;
import com.lansadex.uiinfrastructure.statichelpers.HTTPHelpers;

/**
 * The control of one section of an editor: the editor's repost control hands it the posted action
 * and form data (PerformRepostAction).
 */
public abstract class EditorHelperRepostControl implements IControl
{
    protected IModel m_model;
    protected AActivitySpace m_asOwner;

    public void Init(IModel model, AActivitySpace parent)
    {
        m_model = model;
        m_asOwner = parent;
    }

    public Redirect CheckActionSecurityAndExecute(XPHashtable htArguments)
    {
        PerformRepostAction(HTTPHelpers.GetArgumentAsInt(htArguments, "in_hi_PostToSelf", 0), htArguments);
        return null;
    }

    /** Acts on the section's model for a posted action. */
    public void PerformRepostAction(int nAction, XPHashtable htFormData)
    {
    }
}
