package com.lansadex.portalpages.browsing.portalsettings.displayoptions;

import com.lansadex.openfoundation.web.IXPRequest;
import com.lansadex.openfoundation.web.XPCookie;
import com.lansadex.uiinfrastructure.activityspace.IHTTPControl;
import com.lansadex.uiinfrastructure.activityspace.IWebData;
import com.lansadex.uiinfrastructure.editor.EditorRepostControl;

/**
 * The RepostControl for the DisplayOptions object.
 */
public class DisplayOptRepostControl extends EditorRepostControl implements IHTTPControl
{
    /**
     * The MVC Class name.
     */
    public static final String STR_MVC_CLASS_NAME = "DisplayOptRepostControl";

    /**
     * The action that reloads the settings into the model.
     */
    public static final int POSTTOSELF_ACTION_RELOAD = 10;

    /**
     * The HTTP data to read and write from.
     */
    private IWebData m_WebData = null;

    /**
     * Basic constructor.
     */
    public DisplayOptRepostControl()
    {
    }

    /**
     * Create another DisplayOptRepostControl.
     */
    public Object Create()
    {
        return new DisplayOptRepostControl();
    }

    /**
     * Get the MVC ClassName.
     * @return The MVC ClassName.
     */
    public String GetName()
    {
        return STR_MVC_CLASS_NAME;
    }

    /**
     * Set the HTTPItems that the RepostControl is going to use.
     * @param request The OpenFoundation Request.
     * @param webdata The OpenFoundation WebData.
     */
    public void SetHTTPItems(IXPRequest request, IWebData webdata)
    {
        // Only the web data is kept; the request is not used by this control.
        m_WebData = webdata;
    }

    /**
     * Perform the action passed in.
     * @param _nAction The action code.
     * @see EditorRepostControl#PerformAction(int)
     */
    protected void PerformAction(int _nAction)
    {
        // Runs the base class handling first, so the cases below act on the model only after it
        // has processed the same action code.
        super.PerformAction(_nAction);
        switch (_nAction)
        {
            // Only action 2 writes the cookie, and it needs m_WebData from SetHTTPItems; if that
            // was not set for this request, AddCookie throws NullPointerException.
            case 2:
                // Store the accessibility style in a cookie.
                int iExpMinutes = 500;// 500 minutes = 8 hrs
                // 500 * 60 = 30000 seconds, the unit passed to SetExpireTime below.
                int iExpSeconds = iExpMinutes * 60;
                String sAccessStyle = ((IDisplayOptModelRO) m_model).GetAccessibilityStyle();
                XPCookie cookie = new XPCookie("ptaccessstyle", sAccessStyle);
                cookie.SetPath("");
                cookie.SetExpireTime(iExpSeconds);
                m_WebData.AddCookie(cookie);
                break;

            // Casts to the concrete DisplayOptModel because the read-only interface has no
            // LoadSettings; m_model must be that class here.
            case POSTTOSELF_ACTION_RELOAD:
                ((DisplayOptModel) m_model).LoadSettings();
                break;

            default:
                break;
        };
        // Cleared after every action, whatever the code, so each PerformAction needs a fresh
        // SetHTTPItems call.
        m_WebData = null;
    }
}
