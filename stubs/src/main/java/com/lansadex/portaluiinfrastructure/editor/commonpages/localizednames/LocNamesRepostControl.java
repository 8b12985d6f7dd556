// Stand-in for the platform's LocNamesRepostControl, which is not part of this source: only what the portal pages call.
package com.lansadex.portaluiinfrastructure.editor.commonpages.localizednames;

import com.lansadex.openfoundation.util.XPHashtable;
import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;
import com.lansadex.uiinfrastructure.activityspace.IControl;
import com.lansadex.uiinfrastructure.activityspace.IModel;
import com.lansadex.uiinfrastructure.activityspace.Redirect;
import com.lansadex.uiinfrastructure.statichelpers.HTTPHelpers;

/**
 * Takes the posted names into a LocNamesModel ("LocNamesRepost"); an editor's repost control
 * hands it each action, and Cancel (3) takes nothing.
 */
public class LocNamesRepostControl implements IControl
{
    protected LocNamesModel m_model;
    protected AActivitySpace m_asOwner;

    public Object Create()
    {
        return new LocNamesRepostControl();
    }

    public String GetName()
    {
        return "LocNamesRepost";
    }

    public void Init(IModel model, AActivitySpace parent)
    {
        m_model = (LocNamesModel) model;
        m_asOwner = parent;
    }

    public Redirect CheckActionSecurityAndExecute(XPHashtable htArguments)
    {
        PerformRepostAction(HTTPHelpers.GetArgumentAsInt(htArguments, "in_hi_PostToSelf", 0), htArguments);
        return null;
    }

    public void PerformRepostAction(int nAction, XPHashtable htFormData)
    {
        if (3 != nAction && null != htFormData)
        {
            m_model.SaveSection(htFormData);
        }
    }
}
