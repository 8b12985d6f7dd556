/*
 * Renders the button row of the advanced search form: a link back to basic search, a spacer, and a
 * submit button that posts the form back through the postToSelf(-1) script call. Init must run
 * first, because Display reads the owning activity space for the link and for the localized button
 * and error text. The view supplies no script of its own and is registered under the name
 * ASButton.
 */
package com.lansadex.portalpages.browsing.search.advanced;

import com.lansadex.openfoundation.util.XPException;
import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.portalpages.browsing.search.basic.BasicSearchView;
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

/**
 * Displays the link back to basic search and the submit button of the advanced search.
 */
public class ASButtonView implements IView {
// CLASS VARIABLES ///////////////////////////////////////////////////////////////////////////////////////////////////////

    private static OpenLogger log = OpenLogService.GetLogger(OpenLogService.GetComponent("Portal_Browsing"),"com.lansadex.portalpages.browsing.search.advanced.ASButtonView");
    public static final String STR_MVC_CLASS_NAME = "ASButton";
    public static final String HTMLINPUT_SEARCH_BUTTON = "in_bu_submitsearch";

// INSTANCE VARIABLES ///////////////////////////////////////////////////////////////////////////////////////////////////

    protected AActivitySpace m_asOwner = null;
    protected IAdvancedSearchModelRO _model = null;

// PUBLIC METHODS ///////////////////////////////////////////////////////////////////////////////////////////////////////

    public Object Create()
    {
        // Returns a new, uninitialised instance; Init must be called on it before Display.
        return new ASButtonView();
    }



    public HTMLElement Display()
    {

        HTMLElement result = new HTMLElementCollection();
        ASURL url = null;
        // This call sits outside the try block, so a failure while getting the basic search link
        // propagates as is rather than being wrapped in XPException.
        url = BasicSearchView.GetBasicSearchURL(m_asOwner);
        result.AddInnerHTMLElement(url.GetURLAsHTMLElement());


        // Four non-breaking spaces keep the link and the button apart on one line.
        result.AddInnerHTMLString("&nbsp;&nbsp;&nbsp;&nbsp;");

        try
        {
            HTMLInput button = new HTMLInput(HTMLInputTypes.BUTTON_TYPE, HTMLINPUT_SEARCH_BUTTON, "");
            button.SetOnClick("postToSelf(-1);");
            button.SetValue(m_asOwner.GetString(774, "ptmsgs_portalbrowsingmsgs"));

            button.SetStyleClass(PTStyleClass.FORM_BTN_TEXT);
            result.AddInnerHTMLElement(button);
        }
        catch (Exception e)
        {
            log.Error(m_asOwner.GetString(773, "ptmsgs_portalbrowsingmsgs"));
            // Any failure while building the button is logged and rethrown as XPException carrying
            // the same localized message and the original cause.
            throw new XPException(m_asOwner.GetString(773, "ptmsgs_portalbrowsingmsgs"),e);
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
        // The cast fails with ClassCastException unless the model implements
        // IAdvancedSearchModelRO.
        _model = (IAdvancedSearchModelRO)model;
        m_asOwner = parent;
    }

}
