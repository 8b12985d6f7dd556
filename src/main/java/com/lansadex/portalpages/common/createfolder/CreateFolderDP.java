/*
 * Drives the create-folder popup form. Init registers the repost status values and the name of the
 * client-side check function. The page body, the extra script and the form title all come from the
 * CreateFolderView that the owning activity space holds under
 * CreateFolderView.STR_VIEW_STORAGE_NAME. The form shows as a small popup and closes on cancel.
 */
package com.lansadex.portalpages.common.createfolder;

import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;
import com.lansadex.uiinfrastructure.form.AFormDP;
import com.lansadex.uiinfrastructure.form.FormPageTypes;
import com.lansadex.xpshared.htmlelements.HTMLElement;
import com.lansadex.xpshared.htmlelements.HTMLScriptCollection;

public class CreateFolderDP extends AFormDP {
	public static final String STR_MVC_CLASS_NAME = "CreateFolderDP";
	public static final String QS_PARENT_FOLDER = "parentFolder";
	@Override
	public void Init(AActivitySpace asOwner){
		super.Init(asOwner);
		SetStatusViewRepostValues(new int[]{50, 11});
		// CreateFolderView.DisplayJavascript defines the function with this name, so the two names
		// must stay the same.
		AddToValidationFunction(CreateFolderView.JAVASCRIPT_CREATEFOLDER);
	}
	public HTMLElement PageDisplay(){
		return m_asOwner.GetView(CreateFolderView.STR_VIEW_STORAGE_NAME).Display();
	}
	@Override
	protected HTMLScriptCollection DisplayJavaScriptFromChild(){
		HTMLScriptCollection myScripts = super.DisplayJavaScriptFromChild();
		// Appends the view's script after the base scripts, because that script defines the check
		// function registered in Init.
		myScripts.AddInnerHTMLElement(m_asOwner.GetView(CreateFolderView.STR_VIEW_STORAGE_NAME).DisplayJavascript());
		return myScripts;
	}
	public String GetName(){
		return	STR_MVC_CLASS_NAME;
	}
	public FormPageTypes GetFormPageType() {
		return FormPageTypes.SMALL_POPUP;
	}
	public boolean GetCloseOnCancel() {
		return true;
	}
	public String GetFormTitle() {
		// The cast assumes the stored view is a CreateFolderView subclass; any other type stored
		// under that name throws ClassCastException here.
		CreateFolderView cfv = (CreateFolderView)m_asOwner.GetView(CreateFolderView.STR_VIEW_STORAGE_NAME);
		return cfv.GetBannerTitle();
	}
}
