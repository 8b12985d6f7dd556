/*
 * Repost control for the filter editor. After the base action handling, action
 * `POSTTOSELF_ACTION_TEST_FILTER` hands the current form data to `FilterModel` as test arguments.
 * `GetTestFilterReport` then produces a report from those arguments. Every other action code gets
 * only the base handling.
 */
package com.lansadex.portalpages.admin.editors.filter;

import com.lansadex.portaluiinfrastructure.editor.ObjEditorRepostControl;

public class FilterRepostControl extends ObjEditorRepostControl
{
    public static final String STR_MVC_CLASS_NAME = "FilterRepost";
    
	//Settings
	public static final int POSTTOSELF_ACTION_TEST_FILTER = 13;

    public Object Create()
    {
        return new FilterRepostControl();
    }
    
    public String GetName()
    {
        return STR_MVC_CLASS_NAME;
    }

    @Override
    protected void PerformAction(int _nAction)
    {
        super.PerformAction(_nAction);
        switch (_nAction)
        {
            case POSTTOSELF_ACTION_TEST_FILTER:
            	FilterModel model = (FilterModel) m_asOwner.GetModel(FilterModel.STR_MVC_CLASS_NAME);
                // The stored arguments stay in the model until replaced or cleared, so later test
                // reports use them.
                model.SetTestFilterArgs(m_htFormData);
                break;
            default:
                break;
        }
    }

}
