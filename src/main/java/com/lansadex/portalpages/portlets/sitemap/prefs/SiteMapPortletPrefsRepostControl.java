/*
 * Handles the preferences editor's form reposts by action number. Each action goes first to the
 * base editor repost handling, then to the folder plug-in control, then to the cases here, and
 * last to the sorted links control, all with the same form data. Action 2 in the standard access
 * style and action 18 both redirect to the cached close-popup page with a script for the opener
 * window. Action 50 calls the model's repost hook.
 */
package com.lansadex.portalpages.portlets.sitemap.prefs;

import com.lansadex.portalpages.browsing.editors.sitemap.sitemapfolderplugin.SiteMapFolderPlugInControl;
import com.lansadex.portaluiinfrastructure.statichelpers.PTConfigHelper;
import com.lansadex.uiinfrastructure.activityspace.Redirect;
import com.lansadex.uiinfrastructure.editor.EditorRepostControl;
import com.lansadex.uiinfrastructure.form.ClosePopUpDP;
import com.lansadex.xpshared.htmlelements.HTMLException;
import com.lansadex.xpshared.htmlelements.HTMLScript;

public class SiteMapPortletPrefsRepostControl extends EditorRepostControl
{
	public static final String STR_MVC_CLASS_NAME = "SiteMapPortletPrefsRepost";
	public static final int POSTTOSELF_ACTION_MISC = 50;
	public static final int POSTTOSELF_ACTION_DONE_POPUP = 51;
	public static final int POSTTOSELF_ACTION_OPEN_POPUP = 52;
	public static final int POSTTOSELF_ACTION_SHOWDESC = 54;
	public static final int POSTTOSELF_ACTION_ORDERALPHA = 55;

	public SiteMapPortletPrefsRepostControl()
	{
	}

	public Object Create()
	{
		return new SiteMapPortletPrefsRepostControl();
	}

	public String GetName()
	{
		return "SiteMapPortletPrefsRepost";
	}

	protected void PerformAction(int _nAction)
	{
		super.PerformAction(_nAction);
		((SiteMapFolderPlugInControl) m_asOwner.GetControl("SiteMapFolderPlugInControl")).PerformRepostAction(_nAction, m_htFormData);
		Redirect redirect;
		switch (_nAction)
		{
			case 2:
				if (m_asOwner.GetIsAccessStyleStandard())
				{
					ClosePopUpDP closeDP = (ClosePopUpDP) m_asOwner.GetPage("ClosePopUp");
					HTMLScript script = new HTMLScript("text/javaScript");
					try
					{
						// Outside security mode 1 the closing popup also reloads its opener from
						// the server. An HTMLException while adding the script is ignored, and the
						// popup closes without it.
						if (PTConfigHelper.GetSecurityMode() != 1)
							script.AddInnerHTMLString("window.opener.location.reload(true);");
					}
					catch (HTMLException he) { }
					closeDP.SetScript(script);
					redirect = new Redirect();
					redirect.SetLinkGetCachedSpace(m_asOwner);
					redirect.SetDisplayPage("ClosePopUp");
					SetRedirect(redirect);
				}
				break;

			case 18:
				{
					ClosePopUpDP closeWebLinkDP = (ClosePopUpDP) m_asOwner.GetPage("ClosePopUp");
					HTMLScript scriptWebLink = new HTMLScript("text/javascript");
					// Submitting the opener's mainform makes the opener repost; SetToClose has the
					// close page shut the popup itself.
					scriptWebLink.AddInnerHTMLString("window.opener.document.mainform.submit();\n");
					closeWebLinkDP.SetScript(scriptWebLink);
					closeWebLinkDP.SetToClose(true);
					redirect = new Redirect();
					redirect.SetLinkGetCachedSpace(m_asOwner);
					redirect.SetDisplayPage("ClosePopUp");
					SetRedirect(redirect);
					break;
				}
			case POSTTOSELF_ACTION_MISC:
				((SiteMapPortletPrefsModel) m_model).ActionOnRepost();
				break;

			default:
				break;
		}
		((SiteMapPortletPrefsSortedLinksControl) m_asOwner.GetControl("SiteMapPortletPrefsSortedLinks")).PerformRepostAction(_nAction, m_htFormData);
	}
}
