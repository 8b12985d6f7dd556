// Stand-in for the platform's sort control, which is not part of this source.
package com.lansadex.uiinfrastructure.form.sort;

import com.lansadex.openfoundation.util.XPHashtable;
import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;
import com.lansadex.uiinfrastructure.activityspace.IControl;
import com.lansadex.uiinfrastructure.activityspace.IModel;
import com.lansadex.uiinfrastructure.activityspace.Redirect;

/**
 * The control "SortControl": sorts the list in_hi_SortID of its model by column
 * in_hi_SortHeader in direction in_hi_SortDirection.
 */
public class SortControl implements IControl
{
    public static final String STR_MVC_CLASS_NAME = "SortControl";

    private ISortModel m_model = null;

    public String GetName()
    {
        return STR_MVC_CLASS_NAME;
    }

    public void Init(IModel model, AActivitySpace parent)
    {
        m_model = (ISortModel) model;
    }

    public Redirect CheckActionSecurityAndExecute(XPHashtable arguments)
    {
        int[] values = new int[3];
        String[] names = { "in_hi_SortID", "in_hi_SortHeader", "in_hi_SortDirection" };
        for (int i = 0; i < names.length; i++)
        {
            String[] data = (String[]) arguments.GetElement(names[i]);
            if (null == data || 0 == data.length || null == data[0] || !data[0].trim().matches("-?\\d+"))
                return null;
            values[i] = Integer.parseInt(data[0].trim());
        }
        m_model.SetSort(values[0], values[1], values[2]);
        return null;
    }

    public Object Create()
    {
        return new SortControl();
    }
}
