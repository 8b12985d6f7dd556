/*
 * Template variant of the portlet editor space: it supplies its own title and, after the shared
 * setup in PortletEditorAS.Init, replaces the editor tips with template-specific text.
 */
package com.lansadex.portalpages.admin.editors.portlet;

import com.lansadex.openfoundation.internationalization.XPResourceManager;
import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.uiinfrastructure.editor.EditorModel;
import com.lansadex.uiinfrastructure.tips.TipsModel;
import com.lansadex.xpshared.htmlelements.HTMLGenericElement;

public class PortTempPortletEditorAS extends PortletEditorAS
{
	private static OpenLogger log = OpenLogService.GetLogger(OpenLogService.GetComponent("Portal_Admin"),
			"com.lansadex.portalpages.admin.editors.portlet.PortTempPortletEditorAS");

	public static final String STR_MVC_CLASS_NAME = "PortTempPortletEditor";
	private static final String sClassName = PortTempPortletEditorAS.class.getName();


	public Object Create()
	{
		return new PortTempPortletEditorAS();
	}

	/**
	 * Creating gets a fixed title string, while editing formats message 2622 with the object's
	 * name.
	 */
	public String GetEditorTitle()
	{
		// editor type 1 is the create mode
		if( 1 == ((EditorModel) GetModel(m_strModelName)).GetEditorType() )
		{
			return GetString(615, "ptmsgs_portaladminmsgs");
		}
		else
		{
			return XPResourceManager.FormatMessage( GetString(2622, "ptmsgs_portaladminmsgs"), GetObjectName() );
		}
	}

	public String GetName()
	{
		return STR_MVC_CLASS_NAME;
	}


	public void Init()
	{
		// Runs first, so the tip title and tip set by the base Init are then overwritten by this
		// class's text.
		super.Init();
		
		
		// Setup tip
        TipsModel tm = (TipsModel) GetModel("TipsModel");
		if (tm != null)
		{
			try
			{
				tm.SetGeneratingClass(sClassName);
				int iTitleId = 126;
				int iTipId = 127;
				int iSecondaryTipId = 128;

				tm.SetTipTitle( GetString(iTitleId, "ptmsgs_tips" ) );

				HTMLGenericElement e;
				e = new HTMLGenericElement( GetString(iTipId, "ptmsgs_tips" ) );
				tm.SetTip(e);

				String sSecondary = GetString(iSecondaryTipId, "ptmsgs_tips" );
				// A resource equal to none_do_not_translate means no secondary tip; in that case
				// any secondary tip the base Init set stays in place.
				if ( ! "none_do_not_translate".equals(sSecondary) )
				{
					e = new HTMLGenericElement( sSecondary );
					tm.SetSecondarTip(e);
				}
			}
			catch (Exception ex)
			{
				// A failure is only logged, so the editor still finishes initialising without the
				// template tip.
				log.Error(ex,"Couldn't generate tip.");
			}
		}
	}

}
