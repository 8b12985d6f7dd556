/*
 * Activity space for opening a directory document. Init registers an OpenDoc model, an OpenDocDP
 * display page and an OpenDoc control, all under the name OpenDoc, and binds the control to the
 * registered model.
 */
package com.lansadex.portalpages.browsing.directory.opendoc;

import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;
import com.lansadex.uiinfrastructure.activityspace.IModel;

/**
 * @see com/lansadex/uiinfrastructure/activityspace/AActivitySpace
 */
public class OpenDocAS extends AActivitySpace
{
    public static final String STR_MVC_CLASS_NAME = "OpenDoc";

    /**
     * @see com/lansadex/uiinfrastructure/activityspace/AActivitySpace#CheckBasicAccess
     */
    public boolean CheckBasicAccess(String _strPage, String _strControl,
            boolean _bWithActions)
    {
        // Every page and control passes the basic access check here.
        return true;
    }

    /**
     * @see com/lansadex/uiinfrastructure/activityspace/AActivitySpace#Create
     */
    public Object Create()
    {
        return new OpenDocAS();
    }

    /**
     * @see com/lansadex/uiinfrastructure/activityspace/AActivitySpace#GetName
     */
    @Override
    public String GetName()
    {
        return STR_MVC_CLASS_NAME;
    }

    /**
     * @see com/lansadex/uiinfrastructure/activityspace/AActivitySpace#Init
     */
    @Override
    public void Init()
    {
		super.Init();
		// The model is registered before it is fetched, so the control below is bound to that same
		// instance, which OpenDocDP later looks up by the same name.
		RegisterModel(STR_MVC_CLASS_NAME);
        IModel myModel = GetModel(STR_MVC_CLASS_NAME);

        OpenDocDP myDP = new OpenDocDP();

        RegisterPage(myDP);        
        
        RegisterControl(STR_MVC_CLASS_NAME, myModel);
	}

}
