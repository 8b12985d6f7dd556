/*
 * Renders the advanced search footer, which holds a single reset button. Display builds a URL that
 * opens a new AdvancedSearch activity space through the EditorStart control. It puts that URL into
 * the button's click handler, so pressing the button navigates the browser there instead of
 * posting the form. Init keeps only the owning activity space and ignores the model.
 */
package com.lansadex.portalpages.browsing.search.advanced;

import com.lansadex.openfoundation.util.XPException;
import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;
import com.lansadex.uiinfrastructure.activityspace.ASURL;
import com.lansadex.uiinfrastructure.activityspace.IModelRO;
import com.lansadex.uiinfrastructure.activityspace.IView;
import com.lansadex.xpshared.htmlconstructs.PTStyleClass;
import com.lansadex.xpshared.htmlelements.HTMLElement;
import com.lansadex.xpshared.htmlelements.HTMLElementCollection;
import com.lansadex.xpshared.htmlelements.HTMLInput;
import com.lansadex.xpshared.htmlelements.HTMLInputTypes;
import com.lansadex.xpshared.htmlelements.HTMLScript;

public class ASFooterView implements IView
{
// CLASS VARIABLES ///////////////////////////////////////////////////////////////////////////////////////////////////////

    private static OpenLogger log = OpenLogService.GetLogger(OpenLogService.GetComponent("Portal_Browsing"),"com.lansadex.portalpages.browsing.search.advanced.ASFooterView");
    public static final String STR_MVC_CLASS_NAME = "ASFooter";
    public static final String HTMLINPUT_RESET_BUTTON = "in_bu_reset";

// INSTANCE VARIABLES ///////////////////////////////////////////////////////////////////////////////////////////////////

    protected AActivitySpace m_asOwner = null;


// PUBLIC METHODS ///////////////////////////////////////////////////////////////////////////////////////////////////////

    public Object Create()
    {
        return new ASFooterView();
    }



    public HTMLElement Display()
    {
        HTMLElement result = new HTMLElementCollection();

        try
        {
            // The reset button reopens a fresh advanced search editor
            ASURL newAS = new ASURL(m_asOwner);
            // AdvancedSearch is the name AdvancedSearchAS registers under, and EditorStart is
            // registered as a control there in the same branch that registers this footer view.
            newAS.SetLinkCreateNewSpace("AdvancedSearch", m_asOwner);
            newAS.SetControl("EditorStart");
            newAS.AddControlArgument("editorType", "10");
            // The string is built once here and placed between single quotes in the onclick script
            // below.
            String url = newAS.GetURLAsString();


            HTMLInput button = new HTMLInput(HTMLInputTypes.BUTTON_TYPE, HTMLINPUT_RESET_BUTTON, "");
            button.SetValue(m_asOwner.GetString(783, "ptmsgs_portalbrowsingmsgs"));
            button.SetStyleClass(PTStyleClass.FORM_BTN_TEXT);
            button.SetOnClick("window.location.href='" + url + "';");
            result.AddInnerHTMLElement(button);
        }
        catch (Exception e)
        {
            log.Error(m_asOwner.GetString(782, "ptmsgs_portalbrowsingmsgs"));
            // Failures while building either the URL or the button are logged and rethrown as
            // XPException with the localized message, keeping the cause.
            throw new XPException(m_asOwner.GetString(782, "ptmsgs_portalbrowsingmsgs"),e);
        }
        return result;
    }



    public HTMLScript DisplayJavascript()
    {
        return null;
    }



    public String GetName()
    {
        return STR_MVC_CLASS_NAME;
    }



    public void Init(IModelRO model, AActivitySpace parent)
    {
        // Display depends on this field, so Init must run before Display.
        m_asOwner = parent;
    }

}
