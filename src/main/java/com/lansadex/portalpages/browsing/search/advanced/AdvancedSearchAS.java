/*
 * Builds the advanced search activity space and chooses its layout once, in Init. With the
 * standard access style and a browser other than Netscape 4, it assembles the full page from
 * separate models, views and controls. Otherwise it falls back to a single PowerSearch model, view
 * and control on a PowerSearchDP page. In both cases the help topic depends on whether the parent
 * space is ObjMgr.
 */
package com.lansadex.portalpages.browsing.search.advanced;

import com.lansadex.portalpages.common.uiparts.LansadexAS;
import com.lansadex.uiinfrastructure.activityspace.IModel;
import com.lansadex.uiinfrastructure.activityspace.utils.BrowserType;
import com.lansadex.uiinfrastructure.constants.AccessStyles;
import com.lansadex.uiinfrastructure.form.IFormAS;
import com.lansadex.uiinfrastructure.web.ISessionManager;

public class AdvancedSearchAS extends LansadexAS implements IFormAS
{
// CLASS VARIABLES ///////////////////////////////////////////////////////////////////////////////////////////////////////
    public static final String STR_MVC_CLASS_NAME = "AdvancedSearch";
// PUBLIC METHODS ///////////////////////////////////////////////////////////////////////////////////////////////////////

    public Object Create()
    {
        return new AdvancedSearchAS();
    }



    @Override
    public String GetName()
    {
        return STR_MVC_CLASS_NAME;
    }



    @Override
    public String GetRepostControlName()
    {
        return "AdvancedSearchRepost";
    }



    @Override
    public void Init()
    {
        super.Init();

        ISessionManager subsession = GetSubSession();
        // Reads the browser type stored in the subsession under objBrowserType; the cast and the
        // IsNetscape4 call require that attribute to be a non-null BrowserType.
        BrowserType browser = (BrowserType)subsession.GetAttribute("objBrowserType");
        boolean bNS4 = browser.IsNetscape4();

        if ((GetAccessStyle() == AccessStyles.STANDARD) && (bNS4 == false))
        {
            // Each model is registered before GetModel fetches it, and the fetched instance is
            // then handed to every view and control that shares it.
            this.RegisterModel("AdvancedSearchModel");
            IAdvancedSearchModelRO  model=(IAdvancedSearchModelRO) this.GetModel("AdvancedSearchModel");
            this.RegisterPage( new AdvancedSearchDP());
            this.RegisterView("ASFilter", model);
            this.RegisterView("ASButton", model);
            this.RegisterView("ASFooter", model);
            // AdvancedSearchRepost is the name GetRepostControlName returns, and EditorStart is
            // the control that the footer's reset URL targets.
            this.RegisterControl("AdvancedSearchRepost", (IModel) model);
            this.RegisterControl("EditorStart", (IModel) model);
            this.RegisterModel("CardLanguagePlugIn");
            IModel languageModel = this.GetModel("CardLanguagePlugIn");
            this.RegisterView("CardLanguagePlugIn", languageModel);
            this.RegisterControl("CardLanguagePlugIn", languageModel);
            this.RegisterModel("SimpleSelector");

            IModel nrModel = this.GetModel("SimpleSelector");
            // The simple selector gets a view but no control here.
            this.RegisterView("SimpleSelector", nrModel);

            //Register the folder selector module
            this.RegisterModel("FolderSelector");
            IModel foldersModel = this.GetModel("FolderSelector");
            this.RegisterView("ASFolders", foldersModel);
            this.RegisterControl("FolderSelectorRepostControl", foldersModel);

            //Register the module to select object type
            this.RegisterModel("TypeSelector");
            IModel typeModel = this.GetModel("TypeSelector");
            this.RegisterView("ASTypes",typeModel);
            this.RegisterControl("TypeSelectorRepostControl",typeModel);

            // Comparing from the literal side means a null parent name falls through to the
            // general help topic.
            if("ObjMgr".equals(GetParentSpaceName()))
            {
                SetHelpTopic("PT_AdvancedAdministrativeSearch");
            }
            else
            {
                SetHelpTopic("PT_AdvancedSearch");
            }
        }
        else
        {
            // Create the model.
            this.RegisterModel("PowerSearch");
            PowerSearchModel powerModel = (PowerSearchModel) this.GetModel("PowerSearch");
            // The arrays and flags are passed unchanged to PowerSearchModel.Setup; the cast
            // requires the registered PowerSearch model to be a PowerSearchModel.
            powerModel.Setup(new int[]{1, 2, 50, 3,
                                 4, 101, 103, 106},
                       true,
                       new int[]{18, 17, 512, 43, 1},
                       true,
                       false,
                       true);

            this.RegisterControl("PowerSearch", powerModel);

            // register the view.
            this.RegisterView("PowerSearch", powerModel);

            // register the page.
            this.RegisterPage(new PowerSearchDP());

            if("ObjMgr".equals(GetParentSpaceName()))
            {
                SetHelpTopic("PT_AdvancedAdministrativeSearch");
            }
            else
            {
                SetHelpTopic("PT_AdvancedSearch");
            }
        }
    }
}
