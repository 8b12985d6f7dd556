/*
 * Form display page for the new-link popup that createPopUp opens. It fetches the
 * InvCodesListModel model from its owning activity space to reach the date picker manager. That
 * manager supplies the head includes and the markup placed before the form. The body and its
 * script come from the NewLinkPopUpView view.
 */
package com.lansadex.portalpages.admin.sendinvitation;

import com.lansadex.portaluiinfrastructure.login.PTPersonalSettingsHelper;
import com.lansadex.uiinfrastructure.form.AFormDP;
import com.lansadex.uiinfrastructure.pagecontrols.jsdatepicker.JSDatePickerMgr;
import com.lansadex.uiinfrastructure.statichelpers.ConfigHelper;
import com.lansadex.xpshared.htmlelements.HTMLElement;
import com.lansadex.xpshared.htmlelements.HTMLElementCollection;
import com.lansadex.xpshared.htmlelements.HTMLScriptCollection;

public class NewLinkPopUpDP extends AFormDP
{
	public static final String STR_MVC_CLASS_NAME= "NewLinkPopUpDP";

    public HTMLElementCollection DisplayHTMLBeforeForm()
    {
        HTMLElementCollection myHTMLBeforeForm = new HTMLElementCollection();


        // The model named InvCodesListModel must implement IInvCodeListModelRO or this cast
        // throws; its date picker manager supplies all markup placed before the form.
        IInvCodeListModelRO ptROModel = (IInvCodeListModelRO)m_asOwner.GetModel("InvCodesListModel");

        myHTMLBeforeForm= ptROModel.GetDatePickerControlManager().GetPagePreFormContent();


        return myHTMLBeforeForm;
    }

	public HTMLElementCollection DisplayHTMLinHEAD()
	{
		HTMLElementCollection  retVal = new HTMLElementCollection();
		String strLangID=  (String)PTPersonalSettingsHelper.GetPersonalSettingValue("strLanguage",GetOwner());

		IInvCodeListModelRO ptROModel = (IInvCodeListModelRO) m_asOwner.GetModel("InvCodesListModel");
		JSDatePickerMgr ptDatePickerMgr = ptROModel.GetDatePickerControlManager();

		// The date picker script includes come first, then the jsdatepicker component include from
		// the configuration helper.
		retVal.AddInnerHTMLElement(ptDatePickerMgr.GetJSIncludes());
		retVal.AddInnerHTMLElement( ConfigHelper.GetJSIncluderJSComponentInclude("jsdatepicker", GetOwner() ) );

		return retVal;
	}

	public String GetFormTitle()
	{
		return  m_asOwner.GetString(1298,"ptmsgs_portaladminmsgs");
	}

	public NewLinkPopUpDP(){ }

	public String GetName ()
	{
		return STR_MVC_CLASS_NAME;
	}

	public HTMLElement PageDisplay()
	{
		HTMLElementCollection result = new HTMLElementCollection();
		result.AddInnerHTMLElement (m_asOwner.GetView ("NewLinkPopUpView").Display());
		return result;
	}

	protected HTMLScriptCollection DisplayJavaScriptFromChild()
	{
		// Keeps the parent form's scripts and appends NewLinkPopUpView's script after them.
		HTMLScriptCollection myScripts = super.DisplayJavaScriptFromChild();
		myScripts.AddInnerHTMLElement (m_asOwner.GetView ("NewLinkPopUpView").DisplayJavascript());
		return myScripts;
	}
}
