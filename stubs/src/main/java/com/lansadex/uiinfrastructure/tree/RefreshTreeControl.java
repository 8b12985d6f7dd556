// Stand-in for the platform's RefreshTreeControl, which is not part of this source: only what the portal pages call.
package com.lansadex.uiinfrastructure.tree;

import com.lansadex.openfoundation.util.XPHashtable;
import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;
import com.lansadex.uiinfrastructure.activityspace.IControl;
import com.lansadex.uiinfrastructure.activityspace.IModel;
import com.lansadex.uiinfrastructure.activityspace.Redirect;
import com.lansadex.uiinfrastructure.statichelpers.GeneralHelpers;

/**
 * "RefreshTree": reopens a tree space that is already there, bound to its tree model
 * (m_asModel): the link's "Select" ids ("classID,objectID,...") become the selection, as the
 * opener's list now has them; subclasses reload the tree.
 */
public class RefreshTreeControl implements IControl
{
    public static final String STR_MVC_CLASS_NAME = "RefreshTree";

    protected IModel m_asModel;
    protected AActivitySpace m_asOwner;

    public Object Create()
    {
        return new RefreshTreeControl();
    }

    public String GetName()
    {
        return STR_MVC_CLASS_NAME;
    }

    public void Init(IModel model, AActivitySpace parent)
    {
        m_asModel = model;
        m_asOwner = parent;
    }

    public Redirect CheckActionSecurityAndExecute(XPHashtable htArguments)
    {
        String[] values = (String[]) htArguments.GetElement("Select");
        if (m_asModel instanceof ATreeModel && null != values && 0 != values.length)
        {
            ((ATreeModel) m_asModel).SetObjectIDsToSelect(GeneralHelpers.ConvertToInts(values[0]));
        }
        return null;
    }
}
