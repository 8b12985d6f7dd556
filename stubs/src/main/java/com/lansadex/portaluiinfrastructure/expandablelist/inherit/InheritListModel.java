// Stand-in for the platform's InheritListModel, which is not part of this source: only what the portal pages call.
package com.lansadex.portaluiinfrastructure.expandablelist.inherit;

import com.lansadex.openfoundation.util.XPConvert;
import com.lansadex.portaluiinfrastructure.expandablelist.selectptobject.SelectPTObjectModel;
import com.lansadex.portaluiinfrastructure.resultwrapper.PTObjectManagerQueryWrapper;
import com.lansadex.portaluiinfrastructure.statichelpers.LansadexHelpers;
import com.lansadex.server.IPTSession;

/**
 * The objects made from a template (pages of a page template, communities of a community
 * template), shown only: rows {index, class ID, object ID, name, Boolean inherits}.
 */
public class InheritListModel extends SelectPTObjectModel
{
    public static final String STR_MVC_CLASS_NAME = "InheritList";
    public static final int EXPLIST_COL_INHERIT = 4;

    public Object Create()
    {
        return new InheritListModel();
    }

    public String GetName()
    {
        return STR_MVC_CLASS_NAME;
    }

    public void InitializeInheritList(String strSectionTitle, int nClassID, int nListKey)
    {
        InitializeReadOnlySelectPTObject(strSectionTitle, "", new int[] { nClassID }, nListKey);
    }

    /**
     * Lists the objects of the class whose template property is the template; the inherit
     * property (Integer.MIN_VALUE: none) tells whether each still follows it.
     */
    public void SetDefaultObjects(IPTSession session, int nClassID, int nTemplateID, int nTemplateProperty, int nInheritProperty)
    {
        PTObjectManagerQueryWrapper query = new PTObjectManagerQueryWrapper(session.GetObjectManagers(nClassID));
        query.Query(-1, -1, new int[][] { { 16, 1 } }, LansadexHelpers.GetQueryFilter(nTemplateProperty, 1, Integer.valueOf(nTemplateID)));
        Object[][] arrRows = new Object[query.GetCount()][];
        for (int i = 0; i < arrRows.length; i++)
        {
            Object inherit = (Integer.MIN_VALUE == nInheritProperty) ? Boolean.TRUE : query.GetFields(i, nInheritProperty);
            arrRows[i] = new Object[] { Integer.valueOf(m_nNextIndex++), Integer.valueOf(nClassID), query.GetFields(i, 1), XPConvert.ToString(query.GetFields(i, 16)), inherit };
        }
        SetDefaultObjects(arrRows);
    }
}
