package com.lansadex.portalpages.common.uiparts;

import com.lansadex.openfoundation.util.IXPEnumerator;
import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.portaluiinfrastructure.navtype.INavTypes;
import com.lansadex.portaluiinfrastructure.navtype.NavAreaEnum;
import com.lansadex.portaluiinfrastructure.navtype.NavAreaHelper;
import com.lansadex.portaluiinfrastructure.navtype.NavManager;
import com.lansadex.uiinfrastructure.activityspace.IModel;
import com.lansadex.uiinfrastructure.constants.AccessStyles;
import com.lansadex.uiinfrastructure.form.AFormAS;
import com.lansadex.xpshared.htmlelements.HTMLScriptCollection;

/**
 * Base AS piece
 */

public abstract class LansadexAS extends AFormAS implements ITypes
{
    private static OpenLogger log = OpenLogService.GetLogger(OpenLogService.GetComponent("Portal_Common"), "com.lansadex.portalpages.common.uiparts.LansadexAS");

    protected static final String REGISTERED_VIEW_SESSION_ATTRIBUTE = "REGISTERED_VIEW";

    private String strLayoutStyleClass = null;

    //
    //Gets the name for the activity space. Used when logging
    //messages.
    //

    public abstract String GetName();

    //
    //Grants basic access to every page and control.
    //
    public boolean CheckBasicAccess(String strPage, String strControl, boolean bSameSpace)
    {
        return true;
    }

    public HTMLScriptCollection DisplayCommonJavaScript()
    {

        return super.DisplayCommonJavaScript();
    }

    public void Init()
    {
        super.Init();

        // Register the navigation and error models with their views and controls
        RegisterModel("NavigationModel");
        IModel navModel = GetModel("NavigationModel");
        RegisterView("DefaultHeaderView", navModel);
        RegisterView("DefaultFooterView", navModel);
        RegisterView("PTTopBar", navModel);
        RegisterControl("Navigation", navModel);
        RegisterModel("ErrorModel");
        IModel errorModel = GetModel("ErrorModel");
        RegisterView("ErrorView", errorModel);
        RegisterControl("ErrorControl", errorModel);

        //Now register all possible nav areas
        int nCurrentScheme;
        //Determine the current scheme.
        if (GetAccessStyle() == AccessStyles.STANDARD)
            //standard.
            nCurrentScheme = -7;
        else
            //Desktop
            nCurrentScheme = -8;

        //Get the scheme type
        INavTypes curNavType = GetNavType(nCurrentScheme);

        IXPEnumerator navAreas = NavAreaHelper.INSTANCE.GetCategoryTypes();
        //Register all views for all possible areas.
        if (navAreas != null) {
            while (navAreas.MoveNext()) {
                //See if there is a view for this nav area id.
                String pView = NavAreaHelper.INSTANCE.GetNavAreaViewClassName(curNavType, (NavAreaEnum) navAreas.GetCurrent());
                if (pView != null) {
                    //Register this view.
                    if (!GetViewExists(pView)) {
                        this.RegisterView(pView, navModel);
                    }
                }
            }
        }
        //Set the current scheme in the model
        ((NavigationModel) navModel).SetRegisteredViewNavScheme(nCurrentScheme);

    }

    //Allows childclasses to redo this init.
    public void ReInit()
    {
        //Let the navigation model reinitialize itself for this activity space.
        NavigationModel navModel = (NavigationModel) this.GetModel("NavigationModel");
        navModel.ReInit(this);
    }

    /**
     * Gets the nav type for the asked type.
     * if it does not exist, uses default.
     *
     * @param nNavScheme the navigation scheme id
     * @return the nav type for the scheme, or the default one
     */
    public INavTypes GetNavType(int nNavScheme)
    {
        //get nav handler for this type.
        INavTypes navType = NavManager.INSTANCE.GetNavType(nNavScheme);
        if (null == navType) {
            if (log.IsWarnEnabled())
                log.Warn("Invalid navigation scheme: " + nNavScheme + " Using default navigation.");
            //invalid ID. Use default.
            navType = NavManager.INSTANCE.GetNavType(-7);
        }
        return navType;
    }
    
    public String GetStrLayoutStyleClass() {
        return strLayoutStyleClass;
    }

    public void SetStrLayoutStyleClass(String strLayoutStyleClass) {
        this.strLayoutStyleClass = strLayoutStyleClass;
    }
}
