// Stand-in for the platform's BaseOpenerControl, which is not part of this source: only what the portal pages call.
package com.lansadex.uiinfrastructure.opener;

import com.lansadex.openfoundation.util.XPHashtable;
import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;
import com.lansadex.uiinfrastructure.activityspace.IControl;
import com.lansadex.uiinfrastructure.activityspace.IModel;
import com.lansadex.uiinfrastructure.activityspace.Redirect;

/**
 * The control "Opener": opens the object given by in_hi_ClassID and in_hi_ObjectID (mode
 * in_hi_Mode, 1 edit by default) by sending the browser to open=CLASSID&objID=ID&mode=MODE,
 * with the opener space's parent as the parent of the space that opens.
 */
public class BaseOpenerControl implements IControl
{
    public static final String STR_MVC_CLASS_NAME = "Opener";

    protected AActivitySpace m_asOpener = null;

    public String GetName()
    {
        return STR_MVC_CLASS_NAME;
    }

    public void Init(IModel model, AActivitySpace parent)
    {
        m_asOpener = parent;
    }

    public Redirect CheckActionSecurityAndExecute(XPHashtable arguments)
    {
        String strClassID = First(arguments, "in_hi_ClassID");
        if (null == strClassID)
            throw new IllegalArgumentException("The opener was given no class ID.");
        String strObjectID = First(arguments, "in_hi_ObjectID");
        String strMode = First(arguments, "in_hi_Mode");
        StringBuilder sb = new StringBuilder("open=").append(strClassID.trim());
        if (null != strObjectID)
            sb.append("&objID=").append(strObjectID.trim());
        String strParentID = m_asOpener.GetParentSpaceID();
        if (null != strParentID)
            sb.append("&parentname=").append(m_asOpener.GetParentSpaceName()).append("&parentid=").append(strParentID);
        Redirect redirect = new Redirect();
        redirect.SetLinkToExternalURL(OpenerLinks.GetOpenerURL(sb.toString(), null == strMode ? 1 : Integer.parseInt(strMode.trim()), m_asOpener));
        return redirect;
    }

    private static String First(XPHashtable arguments, String strName)
    {
        String[] values = (String[]) arguments.GetElement(strName);
        return null == values || 0 == values.length || null == values[0] || values[0].trim().isEmpty() ? null : values[0];
    }

    public Object Create()
    {
        return new BaseOpenerControl();
    }
}
