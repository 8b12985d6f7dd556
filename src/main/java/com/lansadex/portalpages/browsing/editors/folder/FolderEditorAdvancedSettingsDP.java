/*
 * Display page for the folder's advanced settings. PageDisplay emits the base editor display, then
 * a left-nav layout wrapping the data-source view. GetHTMLBelowSubHeader supplies that layout's
 * sub-header. Init points the owner's help topic at the advanced-settings topic.
 */
package com.lansadex.portalpages.browsing.editors.folder;

import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;
import com.lansadex.uiinfrastructure.editor.EditorDP;
import com.lansadex.uiinfrastructure.editor.EditorView;
import com.lansadex.uiinfrastructure.statichelpers.HTMLConstructHelpers;
import com.lansadex.xpshared.htmlelements.HTMLElement;
import com.lansadex.xpshared.htmlelements.HTMLElementCollection;

/**
 * @exclude
 */
public class FolderEditorAdvancedSettingsDP extends EditorDP
{
	/** Constants **/
	public static final String STR_MVC_CLASS_NAME = "FolderEditorAdditionalSettings";

	private IFolderEditorModelRO m_asModel;	

	public void Init(AActivitySpace asOwner)
	{
		super.Init(asOwner);
		// Runs after the base Init, and sets the help topic on the owner.
		asOwner.SetHelpTopic("PT_Folder_AdvancedSettings");
	}

	public String GetLeftNavString()
	{
		return m_asOwner.GetString(381, "ptmsgs_portalbrowsingmsgs");
	}

	public String GetName()
	{
		return STR_MVC_CLASS_NAME;
	}

	public HTMLElement PageDisplay()
	{
		// Looked up by name on each display. The cast throws ClassCastException if the model does
		// not implement IFolderEditorModelRO.
		m_asModel = (IFolderEditorModelRO)m_asOwner.GetModel("Folder Editor");

		HTMLElementCollection result = new HTMLElementCollection();

		result.AddInnerHTMLElement(super.PageDisplay());	// Add the default editor display

		HTMLElementCollection views = new HTMLElementCollection();

		// The view named "FolderEditorDataSource" is the one FolderEditorAS registers against the
		// same model.
		views.AddInnerHTMLElement(((EditorView)m_asOwner.GetView("FolderEditorDataSource")).Display());

		result.AddInnerHTMLElement(CreateLeftNavBar(views));

		return result;
	}

	// create sub header for the LHS
	@Override
	protected HTMLElement GetHTMLBelowSubHeader()
	{
		// Sub-header text is catalog id 382.
		return HTMLConstructHelpers.GetSubHeader(m_asOwner.GetString(382,"ptmsgs_portalbrowsingmsgs"),m_asOwner);
	}
}
