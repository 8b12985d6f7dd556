// Stand-in for the platform's ExpListControl, which is not part of this source: only what the portal pages call.
package com.lansadex.uiinfrastructure.expandablelist;

import com.lansadex.openfoundation.util.XPHashtable;
import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;
import com.lansadex.uiinfrastructure.activityspace.IControl;
import com.lansadex.uiinfrastructure.activityspace.IModel;
import com.lansadex.uiinfrastructure.activityspace.Redirect;
import com.lansadex.uiinfrastructure.statichelpers.HTTPHelpers;

/**
 * The control of an expandable list. The editor's repost control hands it every posted action
 * (PerformRepostAction); it acts on those made for its own list (the model's GetUniqueInt of
 * 30 add, 31 delete, 33 move, 34 sort by column, 35 reverse the sort, 36 change a row in place).
 * Posted straight to it, it reads the action from "in_hi_PostToSelf" and the page shows again.
 * Spaces register it by the name "ExpList" under the key of their list.
 */
public class ExpListControl extends com.lansadex.uiinfrastructure.editor.EditorHelperRepostControl implements IControl
{
    public static final String STR_MVC_CLASS_NAME = "ExpList";

    public Redirect CheckActionSecurityAndExecute(XPHashtable htArguments)
    {
        XPHashtable htFormData = (null == htArguments) ? new XPHashtable() : htArguments;
        if (m_model instanceof ExpListModel)
        {
            ((ExpListModel) m_model).SaveSection(htFormData);
        }
        PerformRepostAction(HTTPHelpers.GetArgumentAsInt(htFormData, "in_hi_PostToSelf", 0), htFormData);
        return null;
    }

    public void PerformRepostAction(int nAction, XPHashtable htFormData)
    {
        if (!(m_model instanceof ExpListModel))
        {
            return;
        }
        ExpListModel model = (ExpListModel) m_model;
        model.ReadPagination(htFormData);
        if (nAction == model.GetUniqueInt(ExpListModel.ACTION_ADD))
        {
            model.AddRowsOnRepost(htFormData);
        }
        else if (nAction == model.GetUniqueInt(ExpListModel.ACTION_DELETE))
        {
            model.DeleteRowsOnRepost(htFormData);
        }
        else if (nAction == model.GetUniqueInt(ExpListModel.ACTION_MOVE))
        {
            model.MoveRowOnRepost(htFormData);
        }
        else if (nAction == model.GetUniqueInt(ExpListModel.ACTION_SORT))
        {
            model.SortByColumn(htFormData);
        }
        else if (nAction == model.GetUniqueInt(ExpListModel.ACTION_REVERSE_SORT))
        {
            model.ReverseSort();
        }
        else if (nAction == model.GetUniqueInt(ExpListModel.ACTION_MODIFY))
        {
            model.ModifyRow(htFormData);
        }
    }

    public Object Create()
    {
        return new ExpListControl();
    }

    public String GetName()
    {
        return STR_MVC_CLASS_NAME;
    }
}
