package com.lansadex.portalpages.browsing.editors.community;

import com.lansadex.openfoundation.util.XPHashtable;
import com.lansadex.uiinfrastructure.expandablelist.ExpListControl;

///
///
///Expandable list control for the pages of a community
///
///
public class PageListControl extends ExpListControl
{
public static final String STR_MVC_CLASS_NAME = "PageList";

public static final int POSTTOSELF_ACTION_NEW_PAGE = 38;


public Object Create()
{
    return new PageListControl();
}

public String GetName() { return PageListControl.STR_MVC_CLASS_NAME; }

//handles the new page action in addition to the base list actions
public void PerformRepostAction(int _nAction, XPHashtable _htFormData)
{
    // The base list actions run first for every code, including 38, and the new-page action is
    // handled after them.
    super.PerformRepostAction(_nAction, _htFormData);

    switch(_nAction)
    {
        case PageListControl.POSTTOSELF_ACTION_NEW_PAGE:

            ((PageListModel) m_model).RepostNewPage();
            break;
    }
}

}
