// Stand-in for the platform's NavAreaHelper, which is not part of this source: only what the portal pages call.
package com.lansadex.portaluiinfrastructure.navtype;

import com.lansadex.openfoundation.util.IXPEnumerator;
import com.lansadex.openfoundation.util.XPArrayList;

/**
 * Walks the nav areas and names the view a navigation type puts in each.
 */
public class NavAreaHelper
{
    public static final NavAreaHelper INSTANCE = new NavAreaHelper();

    /** An enumerator over every NavAreaEnum value. */
    public IXPEnumerator GetCategoryTypes()
    {
        XPArrayList list = new XPArrayList();
        for (NavAreaEnum area : NavAreaEnum.values())
        {
            list.Add(area);
        }
        return list.GetEnumerator();
    }

    /** The view name for the area, or null when the type is null or has no view there. */
    public String GetNavAreaViewClassName(INavTypes navType, NavAreaEnum navArea)
    {
        if (null == navType)
        {
            return null;
        }
        String strView = navType.GetNavAreaView(navArea);
        return (null == strView || strView.length() == 0) ? null : strView;
    }
}
