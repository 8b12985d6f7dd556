/*
 * Adapts the shared FilterView condition editor to the advanced search page. Init stores the model
 * in both the local and the inherited model field and runs the base initialisation. It then
 * configures the editor with no title, no property label, no subclauses, no script statement
 * buttons, the page's table width and localized labels. Display delegates to the base view but
 * wraps failures in XPException, and validation runs only when the model reports that potential
 * errors should be shown.
 */
package com.lansadex.portalpages.browsing.search.advanced;

import com.lansadex.openfoundation.util.XPException;
import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.portalpages.common.search.FilterView;
import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;
import com.lansadex.uiinfrastructure.activityspace.IModelRO;
import com.lansadex.uiinfrastructure.activityspace.IView;
import com.lansadex.xpshared.htmlelements.HTMLElement;
import com.lansadex.xpshared.htmlelements.HTMLGenericElement;
import com.lansadex.xpshared.htmlelements.HTMLScript;

public class ASFilterView extends FilterView implements IView
{
// CLASS VARIABLES ///////////////////////////////////////////////////////////////////////////////////////////////////////

    private static OpenLogger log = OpenLogService.GetLogger(OpenLogService.GetComponent("Portal_Browsing"),"com.lansadex.portalpages.browsing.search.advanced.ASFilterView");
    public static final String STR_MVC_CLASS_NAME = "ASFilter";

// INSTANCE VARIABLES ///////////////////////////////////////////////////////////////////////////////////////////////////

    protected AActivitySpace _parent = null;
    protected IAdvancedSearchModelRO _model = null;

// PUBLIC METHODS ///////////////////////////////////////////////////////////////////////////////////////////////////////

    @Override
    public Object Create()
    {
        return new ASFilterView();
    }



    @Override
    public HTMLElement Display()
    {
        try
        {
            return super.Display();
        }
        catch (Exception ex)
        {
            log.Error(m_asOwner.GetString(775, "ptmsgs_portalbrowsingmsgs"));
            // Exceptions from the base rendering are logged and rethrown as XPException with a
            // localized message, keeping the original as the cause.
            throw new XPException(m_asOwner.GetString(775, "ptmsgs_portalbrowsingmsgs"),ex);
        }
    }



    @Override
    public HTMLScript DisplayJavascript()
    {
        // The repost action is set on the base view before it builds its script, so the value is
        // in place when the script is generated.
        super.SetRepostAction(1);
        return super.DisplayJavascript();
    }



    @Override
    public String GetName()
    {
        return STR_MVC_CLASS_NAME;
    }



    @Override
    public void Init(IModelRO model, AActivitySpace parent)
    {
        _model = (IAdvancedSearchModelRO)model;
        m_model = _model;
        _parent = parent;
        super.Init(model, parent);
        super.SetViewTitle(null);
        // Takes its width from the constant on AdvancedSearchDP, the page registered alongside
        // this view.
        super.SetWidth(AdvancedSearchDP.TABLE_WIDTH);
        super.SetAllowSubclauses(false);
        super.SetUseJavascriptStatementButtons(false);

        super.SetTextboxLabel(new HTMLGenericElement(m_asOwner.GetString(777, "ptmsgs_portalbrowsingmsgs")));
        super.SetPropertyLabel(null);


        // The add label comes from the common portal bundle, while the other labels come from the
        // browsing bundle.
        super.SetAddConditionLabel(m_asOwner.GetString(739, "ptmsgs_portalcommonmsgs"));
        super.SetRemoveConditionLabel(m_asOwner.GetString(780, "ptmsgs_portalbrowsingmsgs"));
    }



// PROTECTED METHODS ////////////////////////////////////////////////////////////////////////////////////////////////////

    @Override
    protected boolean GetDoValidation()
    {
        return _model.GetShowPotentialErrors();
    }

}
