/*
 * Defines the "Login" activity space. On Init it registers the display page, a single "Login"
 * model, the LoginView view and two controls that are all tied to that one model.
 */
package com.lansadex.portalpages.browsing.login;

import com.lansadex.portalpages.common.uiparts.LansadexAS;
import com.lansadex.uiinfrastructure.activityspace.IModel;

public class LoginAS extends LansadexAS {
    public static final String      STR_MVC_CLASS_NAME = "Login";   

 	/**
     * No-parameter constructor
     */
    public LoginAS(){}

	public Object Create() {
		return new LoginAS();
	}

	@Override
	public String GetName() {
		return STR_MVC_CLASS_NAME;
	}

    @Override
    public void Init(){
        //initialize parent first
        super.Init();

        //Register page, models, views, and controls for ActivitySpace
    
        RegisterPage(new LoginDP());

        RegisterModel("Login");
        IModel myModel = GetModel("Login");
        RegisterView("LoginView", myModel);
            
        // Both controls get the same model instance, so values one control sets are seen by the
        // other and by the view.
        RegisterControl("DefaultLoginControl", "", myModel);
        RegisterControl("Login", myModel);
    }
}
