/*
 * Dispatches site map folder plug-in form reposts by action code to the plug-in model in m_model,
 * which every handled action casts to SiteMapFolderPlugInModel. On each call it first checks the
 * owner for a portlet prefs sorted-links model and a site map page model. When the prefs model is
 * present, delete, the tree submits and save also update its rows from the form data. When the
 * page model is present, the tree submits and save also store the links. Both contexts can apply
 * in the same call.
 */
package com.lansadex.portalpages.browsing.editors.sitemap.sitemapfolderplugin;

import com.lansadex.openfoundation.util.XPHashtable;
import com.lansadex.portalpages.browsing.sitemap.sitemappage.SiteMapModel;
import com.lansadex.portalpages.portlets.sitemap.prefs.SiteMapPortletPrefsSortedLinksModel;
import com.lansadex.uiinfrastructure.editor.EditorHelperRepostControl;

//**************************************************************************************************
public class SiteMapFolderPlugInControl extends EditorHelperRepostControl
{
	//----------------------------------------------------------------------------------------------
	public static final String STR_MVC_CLASS_NAME = "SiteMapFolderPlugInControl";

	/**
	 * Action codes 11 to 20 and 71 are matched by the switch in PerformRepostAction; a form must
	 * post one of these values to reach the matching case.
	 */
	public static final int POSTTOSELF_ACTION_DELETE = 11;
	public static final int POSTTOSELF_ACTION_DETACH = 12;
	public static final int POSTTOSELF_ACTION_EXPERTTREESUBMIT = 13;
	public static final int POSTTOSELF_ACTION_COMMPAGETREESUBMIT = 14;
	public static final int POSTTOSELF_ACTION_CANCEL = 15;
	public static final int POSTTOSELF_ACTION_DOCUMENTTREESUBMIT = 16;
	public static final int POSTTOSELF_ACTION_ADDLINK = 17;
	public static final int POSTTOSELF_ACTION_SAVELINKS = 18;
	public static final int POSTTOSELF_ACTION_REMOVELINKS = 19;
	public static final int POSTTOSELF_ACTION_EDITLINK = 20;
	/**
	 * This code reaches the switch but shares the default branch, so it does nothing here.
	 */
	public static final int POSTTOSELF_ACTION_OPENWEBLINKS = 71;

// ---------------------------------------------------------------------------------------------

	public Object Create()
	{
		// Returns a new control instance rather than this one, so each caller gets its own object.
		return new SiteMapFolderPlugInControl();
	}

	//----------------------------------------------------------------------------------------------
	public String GetName()
	{
		return STR_MVC_CLASS_NAME;
	}
	/**
	 * Any action code other than 71 that is not listed falls to the default branch and is ignored
	 * without an error.
	 */
	public void PerformRepostAction(int _nAction, XPHashtable _htFormData)
	{
		SiteMapPortletPrefsSortedLinksModel smPrefsSortedLinksModel = null;
		// GetModelExists is checked before GetModel, so the prefs model stays null when the owner
		// has no model under that name; the same pattern follows for the page model.
		if(m_asOwner.GetModelExists("SiteMapPortletPrefsSortedLinks"))
			smPrefsSortedLinksModel = (SiteMapPortletPrefsSortedLinksModel) m_asOwner.GetModel("SiteMapPortletPrefsSortedLinks");
			
		// the action comes from the sitemap portlet prefs editor when smPrefsSortedLinksModel != null
		boolean bInPrefsEditor = smPrefsSortedLinksModel != null;		
		
		SiteMapModel smPageModel = null;
		if(m_asOwner.GetModelExists("SiteMap"))
			smPageModel = (SiteMapModel) m_asOwner.GetModel("SiteMap");
		// the action comes from the sitemap page when smPageModel != null
		boolean bInSiteMapPage = smPageModel != null;	
		
		
		switch (_nAction)
		{
			// Delete removes links in the plug-in model and, in the prefs editor, deletes the
			// matching rows, but it never calls StoreLinks.
			case SiteMapFolderPlugInControl.POSTTOSELF_ACTION_DELETE:

				((SiteMapFolderPlugInModel) m_model).DeleteLinks();
				if(bInPrefsEditor)
					smPrefsSortedLinksModel.DeleteRowsOnRepost(_htFormData);
				break;

			// Detach touches only the plug-in model; prefs rows and stored links are left as they
			// are.
			case SiteMapFolderPlugInControl.POSTTOSELF_ACTION_DETACH:

				((SiteMapFolderPlugInModel) m_model).DetachLinks();
				break;

			case SiteMapFolderPlugInControl.POSTTOSELF_ACTION_EXPERTTREESUBMIT:

				((SiteMapFolderPlugInModel) m_model).RefreshItemFromTree(SiteMapFolderPlugInControl.POSTTOSELF_ACTION_EXPERTTREESUBMIT, "ExpertTreeSubspace");
				// Rows are added before deleted ones are removed, the same order used by every
				// tree submit.
				if(bInPrefsEditor)
				{
					smPrefsSortedLinksModel.AddRowsOnRepost(_htFormData);
					smPrefsSortedLinksModel.DeleteRowsOnRepost(_htFormData);
				}
				// StoreLinks runs only on the site map page. A failure there ends the repost and
				// is passed on to the caller.
				if(bInSiteMapPage)
				{
					// Any exception from StoreLinks, checked or not, is rethrown as an unchecked
					// RuntimeException with the original kept as its cause, since this method
					// declares no exceptions.
					try
					{
						((SiteMapFolderPlugInModel) m_model).StoreLinks();
						
					} catch(Exception e)
					{
						// errors from StoreLinks end the repost and are passed to the caller
						throw new RuntimeException(e);
					}
				}
				break;

			// Same steps as the expert tree case; only the action code and the
			// "CommPageTreeSubspace" name passed to RefreshItemFromTree differ.
			case SiteMapFolderPlugInControl.POSTTOSELF_ACTION_COMMPAGETREESUBMIT:

				((SiteMapFolderPlugInModel) m_model).RefreshItemFromTree(SiteMapFolderPlugInControl.POSTTOSELF_ACTION_COMMPAGETREESUBMIT, "CommPageTreeSubspace");
				if(bInPrefsEditor)
				{
					smPrefsSortedLinksModel.AddRowsOnRepost(_htFormData);
					smPrefsSortedLinksModel.DeleteRowsOnRepost(_htFormData);
				}
				if(bInSiteMapPage)
				{
					try
					{
						((SiteMapFolderPlugInModel) m_model).StoreLinks();
						
					} catch(Exception e)
					{
						// errors from StoreLinks end the repost and are passed to the caller
						throw new RuntimeException(e);
					}
				}
				break;

			// Same steps again, for the document tree with "DocumentTreeSubspace".
			case SiteMapFolderPlugInControl.POSTTOSELF_ACTION_DOCUMENTTREESUBMIT:

				((SiteMapFolderPlugInModel) m_model).RefreshItemFromTree(SiteMapFolderPlugInControl.POSTTOSELF_ACTION_DOCUMENTTREESUBMIT, "DocumentTreeSubspace");
				if(bInPrefsEditor)
				{
					smPrefsSortedLinksModel.AddRowsOnRepost(_htFormData);
					smPrefsSortedLinksModel.DeleteRowsOnRepost(_htFormData);
				}
				if(bInSiteMapPage)
				{
					try
					{
						((SiteMapFolderPlugInModel) m_model).StoreLinks();
						
					} catch(Exception e)
					{
						// errors from StoreLinks end the repost and are passed to the caller
						throw new RuntimeException(e);
					}
				}
				break;

			// Cancel only clears the links in the plug-in model, without updating prefs rows or
			// storing anything.
			case SiteMapFolderPlugInControl.POSTTOSELF_ACTION_CANCEL:

				((SiteMapFolderPlugInModel) m_model).ClearLinks();
				break;

			// Adding a link only records the form data in the plug-in model; unlike save, it
			// neither updates prefs rows nor stores links.
			case SiteMapFolderPlugInControl.POSTTOSELF_ACTION_ADDLINK:

				((SiteMapFolderPlugInModel) m_model).AddWebLink(_htFormData);
				break;

			// Save first adds any link from the form, then saves the web links. In the prefs
			// editor it then adds, updates and deletes rows in that order, and on the site map
			// page it stores the links.
			case SiteMapFolderPlugInControl.POSTTOSELF_ACTION_SAVELINKS:

				((SiteMapFolderPlugInModel) m_model).AddWebLink(_htFormData);
				((SiteMapFolderPlugInModel) m_model).SaveWebLinks(_htFormData);
				if(bInPrefsEditor)
				{
					smPrefsSortedLinksModel.AddRowsOnRepost(_htFormData);
					smPrefsSortedLinksModel.UpdateRowsOnRepost(_htFormData);
					smPrefsSortedLinksModel.DeleteRowsOnRepost(_htFormData);
				}
				if(bInSiteMapPage)
				{
					try
					{
						((SiteMapFolderPlugInModel) m_model).StoreLinks();
						
					} catch(Exception e)
					{
						// errors from StoreLinks end the repost and are passed to the caller
						throw new RuntimeException(e);
					}
				}
				break;

			// Unlike delete, removing links changes only the plug-in model and leaves the prefs
			// rows alone.
			case SiteMapFolderPlugInControl.POSTTOSELF_ACTION_REMOVELINKS:

				((SiteMapFolderPlugInModel) m_model).RemoveLinks(_htFormData);
				break;

			case SiteMapFolderPlugInControl.POSTTOSELF_ACTION_EDITLINK:
				((SiteMapFolderPlugInModel) m_model).EditWebLink(_htFormData);
				break;

			// Open web links falls through to default, so it needs no work from this control.
			case SiteMapFolderPlugInControl.POSTTOSELF_ACTION_OPENWEBLINKS:
			default:
				break;
				
		}

	}

// ----------------------------------------------------------------------------------------------

}
