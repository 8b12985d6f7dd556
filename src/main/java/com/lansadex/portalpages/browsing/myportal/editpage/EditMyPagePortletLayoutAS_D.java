/*
 * Editor activity space for the page portlet layout of a My Page. Init sets the model name before
 * super.Init(), then registers a page-name plug-in model, the EditMyPagePortletLayoutDP_D page,
 * two views and two controls, and makes that page current. GetEditorTitle formats message 1261
 * with the model's page name. CheckBasicAccess grants the "SetPage" control on top of the
 * inherited check.
 */
package com.lansadex.portalpages.browsing.myportal.editpage;

import com.lansadex.openfoundation.internationalization.XPResourceManager;
import com.lansadex.portaluiinfrastructure.editor.PTEditorAS;
import com.lansadex.uiinfrastructure.activityspace.IModel;
import com.lansadex.uiinfrastructure.form.AFormDP;
import com.lansadex.xpshared.htmlelements.HTMLException;
import com.lansadex.xpshared.htmlelements.HTMLScriptCollection;

public class EditMyPagePortletLayoutAS_D extends PTEditorAS {

	public static final String STR_MVC_CLASS_NAME       = "EditMyPageGadgetLayout";
	/**
	 * Key that registers the page-name plug-in model and its "PageName" view; the page class looks
	 * that view up by the same name.
	 */
	public static final String strPageNamePlugInKey = "PageName";

    public Object Create() {
      return new EditMyPagePortletLayoutAS_D();
    }
	public EditMyPagePortletLayoutAS_D() {
		super();
	}

    public String GetEditorTitle() {
      EditMyPagePortletLayoutModel_D myModel = (EditMyPagePortletLayoutModel_D)GetModel("EditMyPagePortletLayout");
      return XPResourceManager.FormatMessage(
              GetString(1261, "ptmsgs_portalbrowsingmsgs"), myModel.GetPageName());
    }

    // Access check; the "SetPage" control is always allowed.
    public boolean CheckBasicAccess(String strPage, String strControlName, boolean bSameSpace)  {
        // Only the exact control name "SetPage" is forced to true; a null or any other name keeps
        // the inherited result.
        boolean bReturnValue = super.CheckBasicAccess(strPage, strControlName, bSameSpace);
		if ((null != strControlName) &&
			(strControlName.equals("SetPage"))){
            bReturnValue = true;
        }
        return bReturnValue;
    }
	
   	/**
   	 * Returns an empty collection, so this editor adds no common scripts.
   	 */
   	public HTMLScriptCollection DisplayCommonJavaScript() throws HTMLException{
    	return new HTMLScriptCollection();
   	}

    /**
     * Returns the Name of the Activity Space Class
     *
     * @return  String
     */
     public String GetName()
     {
        return EditMyPagePortletLayoutAS_D.STR_MVC_CLASS_NAME;
     }

	public String GetRepostControlName()
    {
       // Must match the control registered as EditMyPagePortletLayoutRepost in Init.
       return "EditMyPagePortletLayoutRepost";
    }

    /**
     * Initialize the Activity Space -  register all our pages, views, models and handlers
     *
     */
    public void Init() {
    	
        // Assigned before super.Init() so the model name is already in place while the parent
        // initializes.
        m_strModelName = "EditMyPagePortletLayout";

        super.Init();

        this.SetTrackCurrentPage(true);

        IModel myModel = GetModel("EditMyPagePortletLayout");
        
        this.RegisterModel("PageNamePlugIn", strPageNamePlugInKey);

		AFormDP myPage = new EditMyPagePortletLayoutDP_D();

        this.RegisterPage(myPage);
        this.RegisterView("EditMyPagePortletLayout", myModel);
        this.RegisterView("PageName", strPageNamePlugInKey, GetModel(strPageNamePlugInKey));
        this.RegisterControl("EditMyPagePortletLayoutRepost", myModel);
		this.RegisterControl("EditMyPagePortletLayoutSetPage", myModel);        
        // The lookup uses the page's MVC name "EditMyPagePortletLayout", which is also the name
        // under which Init registers the layout view.
        this.SetCurrentPage(this.GetPage(EditMyPagePortletLayoutDP_D.STR_MVC_CLASS_NAME));

        SetHelpTopic("PT_MyPage_EditPage");
    }

}
