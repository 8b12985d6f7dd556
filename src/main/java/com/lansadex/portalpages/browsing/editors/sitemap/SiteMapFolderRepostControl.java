package com.lansadex.portalpages.browsing.editors.sitemap;

import com.lansadex.portalpages.browsing.editors.sitemap.sitemapfolderplugin.SiteMapFolderPlugInControl;
import com.lansadex.portaluiinfrastructure.editor.ObjEditorModel;
import com.lansadex.portaluiinfrastructure.editor.ObjEditorRepostControl;

/**
 * Repost control for editing Site Map Folders.
 * 
 *
 */
public class SiteMapFolderRepostControl extends ObjEditorRepostControl {

	/** A string constant containing this MVC class name */
	static final public String STR_MVC_CLASS_NAME = "SiteMapFolderRepost";
	
	
	/**
	 * Constructor.
	 */
	public SiteMapFolderRepostControl()
	{
	}
	
	/**
	 * Returns a new instance of this object.
	 */
	public Object Create()
	{
		return new SiteMapFolderRepostControl();
	}	
	
	/**
	 * Returns this MVC class name.
	 */
	public String GetName()
	{
		return STR_MVC_CLASS_NAME;
	}


	/**
	 * Determines whether the save to navigation level dialog is necessary,
	 * and if so, cancels normal saving and opens the dialog. Otherwise, finishes normally.
	 */
	@Override
	public void PerformFinishAction() {
		if (1 == ((ObjEditorModel)m_model).GetEditorType()
		  && !((SiteMapFolderModel)m_model).GetStartedInSiteMap()) {
			OpenSavePopUp();
		} else {
			super.PerformFinishAction();
		}
	}

	
//////////////////////////////////////////////////////////////////////////////
// Overidden methods from ObjEditorRepostControl
//////////////////////////////////////////////////////////////////////////////

		
	/**
	 * Performs the actual action requested. Extends the super to provide support 
	 * for the page plugin.
	 * @param _nAction the action to perform.
	 */
	@Override
	protected void PerformAction(int _nAction)
	{	super.PerformAction(_nAction);
		((SiteMapFolderPlugInControl)m_asOwner.GetControl("SiteMapFolderPlugIn")).PerformRepostAction(_nAction, m_htFormData);
		switch (_nAction)
		{
			case 2:
				if (1 == ((ObjEditorModel)m_model).GetEditorType()
				  && !((SiteMapFolderModel)m_model).FolderHasParent()) {
				  	super.OpenSavePopUp();
				}
				break;
			case 3:
				((SiteMapFolderModel)m_model).DeleteFolderOnCancel();
				break;
			default:
				break;
		}
	
	}
	
	/**
	 * Disables the save pop-up.
	 * 
	 * @return always true.
	 */
	@Override
	protected boolean DisableSavePopUp() {
		return true;
	}
	
}
