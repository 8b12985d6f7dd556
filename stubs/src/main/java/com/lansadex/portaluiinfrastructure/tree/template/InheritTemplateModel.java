// Stand-in for the platform's template tree's inherit choice, which is not part of this source.
package com.lansadex.portaluiinfrastructure.tree.template;

import com.lansadex.openfoundation.util.XPHashtable;
import com.lansadex.uiinfrastructure.activityspace.AClearModel;
import com.lansadex.uiinfrastructure.activityspace.IModel;

/**
 * Whether a page made from a template keeps inheriting it: the tree's check box
 * "in_cb_InheritTemplate" (checked by default) sets it when the tree posts.
 */
public class InheritTemplateModel extends AClearModel implements IModel, IInheritTemplateModelRO
{
    public static final String STR_MVC_CLASS_NAME = "InheritTemplate";
    public static final String CHECKBOX_NAME = "in_cb_InheritTemplate";

    private boolean m_bInherit = true;

    public Object Create()
    {
        return new InheritTemplateModel();
    }

    public String GetName()
    {
        return STR_MVC_CLASS_NAME;
    }

    public boolean IsTemplateInherited()
    {
        return m_bInherit;
    }

    /** Reads the check box from the posted form of the tree. */
    public void SaveInherit(XPHashtable htFormData)
    {
        String[] values = (String[]) htFormData.GetElement(CHECKBOX_NAME);
        m_bInherit = null != values && values.length > 0 && !"0".equals(values[0]);
    }

    /** This model keeps nothing for the length of one request. */
    public Object GetNewTempData()
    {
        return null;
    }
}
