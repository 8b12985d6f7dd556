/*
 * Repost control named "LocaleSettingsRepost", which the locale editor registers against the
 * "Locale" model. When the HTTP items arrive, it passes the web data to that model, which casts it
 * to LocaleSettingsModel. LocaleSettingsModel.Finish can then set the response content language.
 */
package com.lansadex.portalpages.browsing.portalsettings.localesettings;

import com.lansadex.openfoundation.web.IXPRequest;
import com.lansadex.uiinfrastructure.activityspace.IHTTPControl;
import com.lansadex.uiinfrastructure.activityspace.IWebData;
import com.lansadex.uiinfrastructure.editor.EditorRepostControl;

public class LocaleSettingsRepostControl extends EditorRepostControl implements IHTTPControl
{
	public static final String STR_MVC_CLASS_NAME = "LocaleSettingsRepost";

	public Object Create()
	{
		return new LocaleSettingsRepostControl();
	}

	public String GetName()
	{
		return "LocaleSettingsRepost";
	}

	/**
	 * Ignores the request and casts m_model to LocaleSettingsModel, so it only works with that
	 * model.
	 */
	public void SetHTTPItems(IXPRequest _xpRequest,IWebData _webdata)
	{
		((LocaleSettingsModel)m_model).SetWebData(_webdata);
	}
}
