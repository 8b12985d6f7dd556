/*
 * Renders the remote migration section of the web service editor as HTML: a localized header and a
 * single text input for the migration URL. The input is shown with the remote server base URL and
 * the model's current value. The input name is the public constant that
 * RemoteMigrationPluginModel.SaveSection reads from the posted form. Display casts the model given
 * to Init to IRemoteMigrationPluginModelRO, so only such a model can be shown.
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

public class RemoteMigrationPluginView 
	extends EditorView 
{
	private static OpenLogger log = OpenLogService.GetLogger(OpenLogService.GetComponent("Portal_Admin"), "com.lansadex.portalpages.admin.editors.webservice.plugins.RemoteMigrationPluginView");

// Class Members
	public static final java.lang.String STR_MVC_CLASS_NAME = "RemoteMigrationPluginView";
	/**
	 * Shared with the model's SaveSection, which looks up the posted migration URL by this name.
	 */
	public static final java.lang.String HTMLINPUT_REMOTEMIGRATION_URL = "in_tx_RemoteMigration";

// Control Members
	private com.lansadex.uiinfrastructure.activityspace.AActivitySpace m_asasParent;

	public RemoteMigrationPluginView() {
	}

// ICreateFactory implementation
	public java.lang.Object Create() 
	{ 
		return new RemoteMigrationPluginView(); 
	}

// From EditorView
	@Override
	public HTMLElement Display() 
	{
		HTMLElementCollection result = new HTMLElementCollection();
		
		try
		{
			// Section header
			result.AddInnerHTMLElement(super.GetHeaderView(m_asOwner.GetString(1133,"ptmsgs_portaladminmsgs")));
			
			// Display the migration URL editbox
			HTMLTable myTable = WSViewHelper.AddTable(result);
			WSViewHelper.AddEmptyRow(myTable,"5");
			
			// Both values come from the model, so the form reflects the last InitWSModel,
			// SaveSection or remote server update.
			String strBaseURL = ((IRemoteMigrationPluginModelRO)m_model).GetBaseURL();
			String strDefault = ((IRemoteMigrationPluginModelRO)m_model).GetRemoteMigrationURL();
			WSViewHelper.AddSimpleEditBox(myTable,5,m_asOwner.GetString(1134,"ptmsgs_portaladminmsgs"),
										  strBaseURL,strDefault,HTMLINPUT_REMOTEMIGRATION_URL);
			WSViewHelper.AddEmptyRow(myTable,"5");
			
			return result;
		}
		catch(HTMLException e) 
		{ 
			// A render failure is logged, then rethrown as XPException carrying a localized
			// message and the original exception.
			log.Error(e, "RemoteMigrationPluginView::Display The following error occured when trying to display the HTML: " + e.getMessage());
			throw new XPException(m_asOwner.GetString(1132,"ptmsgs_portaladminmsgs"), e); 
		}
	}

	@Override
	public HTMLScript DisplayJavascript() 
	{
		// Empty script: this section needs no client code.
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
