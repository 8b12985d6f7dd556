/*
 * Renders the remote configuration section of the web service editor as HTML: a localized header,
 * then a table with two text inputs, one for the admin URL and one for the user URL. Each input is
 * shown with the remote server base URL and the model's current value. The input names are the
 * public constants that RemoteConfigPluginModel.SaveSection reads back from the posted form, so
 * both sides must stay in step. The model given to Init must implement IRemoteConfigPluginModelRO,
 * since Display casts to it.
 */
package com.lansadex.portalpages.admin.editors.webservice.plugins;

import com.lansadex.openfoundation.util.XPException;
import com.lansadex.openlog.OpenLogService;
import com.lansadex.openlog.OpenLogger;
import com.lansadex.portalpages.admin.editors.webservice.WSViewHelper;
import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;
import com.lansadex.uiinfrastructure.activityspace.IModelRO;
import com.lansadex.uiinfrastructure.editor.EditorView;
import com.lansadex.xpshared.htmlelements.HTMLElement;
import com.lansadex.xpshared.htmlelements.HTMLElementCollection;
import com.lansadex.xpshared.htmlelements.HTMLException;
import com.lansadex.xpshared.htmlelements.HTMLScript;
import com.lansadex.xpshared.htmlelements.HTMLTable;

public class RemoteConfigPluginView
	extends EditorView
{
	private static OpenLogger log = OpenLogService.GetLogger(OpenLogService.GetComponent("Portal_Admin"), "com.lansadex.portalpages.admin.editors.webservice.plugins.RemoteConfigPluginView");

// Class Members
	public static final java.lang.String STR_MVC_CLASS_NAME = "RemoteConfigPluginView";
	/**
	 * Shared with the model's SaveSection, which looks up the posted admin value by this name.
	 */
	public static final java.lang.String HTMLINPUT_CONFIGURL_ADMIN = "in_tx_RemoteConfigAdmin";
	/**
	 * Shared with the model's SaveSection, which looks up the posted user value by this name.
	 */
	public static final java.lang.String HTMLINPUT_CONFIGURL_USER = "in_tx_RemoteConfigUser";

// Control Members
	private com.lansadex.uiinfrastructure.activityspace.AActivitySpace m_asasParent;

// Constructors
	public RemoteConfigPluginView() {
	}

// ICreateFactory implementation
	public java.lang.Object Create() 
	{ 
		return new RemoteConfigPluginView(); 
	}

// From EditorView
	@Override
	public HTMLElement Display() 
	{
		HTMLElementCollection result = new HTMLElementCollection();
		
		try
		{
			// Section header
			result.AddInnerHTMLElement(super.GetHeaderView(m_asOwner.GetString(1128,"ptmsgs_portaladminmsgs")));
			
			// Display the admin config URL editbox
			HTMLTable myTable = WSViewHelper.AddTable(result);
			
			WSViewHelper.AddEmptyRow(myTable,"5");
			
			// Read once and passed to both edit boxes.
			String strBaseURL = ((IRemoteConfigPluginModelRO)m_model).GetBaseURL();
			String strDefault = ((IRemoteConfigPluginModelRO)m_model).GetConfigURLAdmin();
			WSViewHelper.AddSimpleEditBox(myTable,5,m_asOwner.GetString(1129,"ptmsgs_portaladminmsgs"),
				strBaseURL,strDefault,HTMLINPUT_CONFIGURL_ADMIN);

			WSViewHelper.AddEmptyRow(myTable,"5");

			// Display the user config URL editbox
			strDefault = ((IRemoteConfigPluginModelRO)m_model).GetConfigURLUser();
			WSViewHelper.AddSimpleEditBox(myTable,5,m_asOwner.GetString(1131,"ptmsgs_portaladminmsgs"),strBaseURL,strDefault,HTMLINPUT_CONFIGURL_USER);

			WSViewHelper.AddEmptyRow(myTable,"5");
			
			return result;
		}
		catch(HTMLException e) 
		{ 
			// A render failure is logged with its cause. It is then rethrown as XPException,
			// carrying a localized message and the original exception, so callers see one
			// exception type.
			log.Error(e, "RemoteConfigPluginView::Display The following error occured when trying to display the HTML: " + e.getMessage());
			throw new XPException(m_asOwner.GetString(1127,"ptmsgs_portaladminmsgs"), e); 
		}
	}

	@Override
	public HTMLScript DisplayJavascript() {
		// Empty script: this section adds no client code.
		return new HTMLScript("text/javaScript");
	}

	public java.lang.String GetName() 
	{ 
		return STR_MVC_CLASS_NAME; 
	}
	@Override
	public void Init(IModelRO model, AActivitySpace parent) 
	{
		super.Init(model, parent);
		m_asasParent = parent;
	}
}
