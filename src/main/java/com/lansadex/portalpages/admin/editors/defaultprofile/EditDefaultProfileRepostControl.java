/*
 * Handles posts for the editor by handing request items to the shared model, giving login code the
 * model's current session, and ignoring the after-login redirect; an action of -1 is mapped to
 * action 2.
 */
package com.lansadex.portalpages.admin.editors.defaultprofile;

import com.lansadex.openfoundation.web.IXPRequest;
import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;
import com.lansadex.uiinfrastructure.activityspace.IHTTPControl;
import com.lansadex.uiinfrastructure.activityspace.ILoginControl;
import com.lansadex.uiinfrastructure.activityspace.IModel;
import com.lansadex.uiinfrastructure.activityspace.IWebData;
import com.lansadex.uiinfrastructure.activityspace.Redirect;
import com.lansadex.uiinfrastructure.form.RepostControl;

public class EditDefaultProfileRepostControl extends RepostControl implements
		ILoginControl, IHTTPControl {

	public static final String STR_MVC_CLASS_NAME = "EditDefaultProfile";

	private AActivitySpace m_asOwner;
	private EditDefaultProfileModel m_asModel;

	public Object Create() {
		return new EditDefaultProfileRepostControl();
	}

	public boolean DoGetSession() {
		return true;
	}

	public String GetName() {
		return STR_MVC_CLASS_NAME;
	}

	public Object GetSession() {
		// This is the impersonated session between SetUser and Finish, and the admin session
		// otherwise.
		return m_asModel.GetSession();
	}

	public void Init(IModel model, AActivitySpace space) {
		super.Init(model, space);
		// Init must run before GetSession or SetHTTPItems, because both dereference this field.
		m_asModel = (EditDefaultProfileModel) model;
		m_asOwner = space;
	}

	public void SetRedirectForUseAfterLogin(Redirect r) {
		// Do not care about this for the Edit Default Profile case.
	}

	public void SetHTTPItems(IXPRequest request, IWebData webdata) {
		m_asModel.SetHTTPItems(request, webdata);
	}

	protected void PerformAction(int _nAction) {
        // Default to the finish action when none is given.
        int nAction;
        // Every other value, including other negative ones, passes through unchanged.
        if (_nAction == -1)
            nAction = 2;
        else
            nAction = _nAction;

        super.PerformAction(nAction);
    }

}
