/*
 * Sets up the account-creation activity space. Init registers the create-account and welcome
 * pages, the CreateAccountModel and "Login" models, two views and two controls bound to the
 * create-account model, and the "Login" control bound to the login model, then sets the help
 * topic.
 */
package com.lansadex.portalpages.browsing.login.createaccount;

import com.lansadex.portalpages.common.uiparts.LansadexAS;
import com.lansadex.uiinfrastructure.activityspace.IModel;

public class CreateAccountAS extends LansadexAS
{
	public static final String STR_MVC_CLASS_NAME = "CreateAccountAS";
	public Object Create()
	{
		return new CreateAccountAS();
	}
	public CreateAccountAS()
	{
		super();
	}
	public String GetName()
	{
		return STR_MVC_CLASS_NAME;
	}
	public void Init()
	{
		super.Init();
		CreateAccountDP myDP=new CreateAccountDP();
		RegisterPage(myDP);
		WelcomeDP welcomeDP=new WelcomeDP();
		RegisterPage(welcomeDP);
		RegisterModel(CreateAccountModel.STR_MVC_CLASS_NAME);
		RegisterModel("Login");
		// The two views and the first two controls below all receive this same model object, so
		// they share its form values and session state.
		IModel myModel=GetModel(CreateAccountModel.STR_MVC_CLASS_NAME);
		RegisterView("CreateAccountView",myModel);
		RegisterView("WelcomeView",myModel);	
		RegisterControl(CreateAccountControl.STR_MVC_CLASS_NAME,myModel);
		RegisterControl("InterceptInvitationControl",myModel);
		myModel=GetModel("Login");
		RegisterControl("Login",myModel);
		SetHelpTopic("PT_CreateanAccount");
	}
}
