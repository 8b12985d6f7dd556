/*
 * Renders the follow-up search box that sits above the admin search results. Init stores the
 * owning activity space and the search-result model, and Display needs both, so Init must run
 * first. Display returns the model's error comment when one is set. Otherwise it builds the object
 * search form through AdminSearchForm, limited to one admin folder when the model names exactly
 * one. GetAdvancedAdminSearchLink supplies the separator and advanced-search link that are passed
 * into that form.
 */
package com.lansadex.portalpages.admin.objsearch;

import com.lansadex.openfoundation.util.XPConvert;
import com.lansadex.portaluiinfrastructure.search.ISearchResultModelRO;
import com.lansadex.uiinfrastructure.activityspace.AActivitySpace;
import com.lansadex.uiinfrastructure.activityspace.ASURL;
import com.lansadex.uiinfrastructure.activityspace.IModelRO;
import com.lansadex.uiinfrastructure.activityspace.IView;
import com.lansadex.uiinfrastructure.htmlconstructs.UIConstructFactory;
import com.lansadex.xpshared.htmlconstructs.PTImageType;
import com.lansadex.xpshared.htmlelements.HTMLElement;
import com.lansadex.xpshared.htmlelements.HTMLElementCollection;
import com.lansadex.xpshared.htmlelements.HTMLImg;
import com.lansadex.xpshared.htmlelements.HTMLScript;

public class AdminFollowupSearchView implements IView
{

	public static final String STR_MVC_CLASS_NAME = "AdminFollowupSearchView";

	public static final String FORM_NAME = "searchform";

	/**
	 * Non-breaking spaces around a bar, placed ahead of the advanced link inside the collection
	 * that GetAdvancedAdminSearchLink returns.
	 */
	public static final String SEPARATOR = "&nbsp;|&nbsp;&nbsp;&nbsp;";

	/**
	 * Set only by Init; Display reads it, and a view that has not been initialised fails there
	 * with a NullPointerException.
	 */
	protected AActivitySpace m_asOwner;

	/**
	 * Holds the model passed to Init, cast to the read-only search-result interface; Display reads
	 * its error and its folder restrictions.
	 */
	protected ISearchResultModelRO _model;

	/**
	 * The new instance has no owner or model until Init is called on it.
	 */
	public Object Create()
	{
		return new AdminFollowupSearchView();
	}

	/**
	 * Static and independent of any instance; the parameter shares the field's name but is
	 * whatever space the caller passes.
	 */
	public static HTMLElement GetAdvancedAdminSearchLink(AActivitySpace m_asOwner)
	{
		ASURL url = new ASURL(m_asOwner);
		// The link opens a new space named AdvancedSearch rather than staying in the caller's
		// space.
		url.SetLinkCreateNewSpace("AdvancedSearch",m_asOwner);
		url.SetControl("EditorStart");
		url.AddControlArgument("editorType",10);
		url.AddControlArgument("in_hi_req_adfolder",1);
		url.AddControlArgument("in_hi_model_mode","admin");
		// The same key is added once per value, 25 calls in all, in the order written below.
		String objtypeKey = "in_hi_req_objtype";
		url.AddControlArgument(objtypeKey,XPConvert.ToString(61));
		url.AddControlArgument(objtypeKey,XPConvert.ToString(1));
		url.AddControlArgument(objtypeKey,XPConvert.ToString(2));
		url.AddControlArgument(objtypeKey,XPConvert.ToString(3));
		url.AddControlArgument(objtypeKey,XPConvert.ToString(20));
		url.AddControlArgument(objtypeKey,XPConvert.ToString(32));
		url.AddControlArgument(objtypeKey,XPConvert.ToString(33));
		url.AddControlArgument(objtypeKey,XPConvert.ToString(35));
		url.AddControlArgument(objtypeKey,XPConvert.ToString(36));
		url.AddControlArgument(objtypeKey,XPConvert.ToString(37));
		url.AddControlArgument(objtypeKey,XPConvert.ToString(38));
		url.AddControlArgument(objtypeKey,XPConvert.ToString(43));
		url.AddControlArgument(objtypeKey,XPConvert.ToString(44));
		url.AddControlArgument(objtypeKey,XPConvert.ToString(46));
		url.AddControlArgument(objtypeKey,XPConvert.ToString(48));
		url.AddControlArgument(objtypeKey,XPConvert.ToString(54));
		url.AddControlArgument(objtypeKey,XPConvert.ToString(55));
		url.AddControlArgument(objtypeKey,XPConvert.ToString(56));
		url.AddControlArgument(objtypeKey,XPConvert.ToString(256));
		url.AddControlArgument(objtypeKey,XPConvert.ToString(512));
		url.AddControlArgument(objtypeKey,XPConvert.ToString(514));
		url.AddControlArgument(objtypeKey,XPConvert.ToString(8));
		url.AddControlArgument(objtypeKey,XPConvert.ToString(47));
		url.AddControlArgument(objtypeKey,XPConvert.ToString(58));
		url.AddControlArgument(objtypeKey,XPConvert.ToString(7));

		// The cast assumes the factory's construct yields an image element; any other element type
		// throws ClassCastException here.
		HTMLImg icon = (HTMLImg)UIConstructFactory.GetConstruct(PTImageType.ACTION_SEARCH_BUTTON_ADVANCED,true,m_asOwner).GetHTMLElement();
		icon.SetAlign("absmiddle");
		icon.SetBorder("0");
		url.AddInnerHTMLElement(icon);
		url.AddInnerHTMLString("   ");
		url.AddInnerHTMLString(m_asOwner.GetString(815,"ptmsgs_portalbrowsingmsgs"));

		// A collection is returned instead of the bare link so that the separator always comes
		// before it wherever it is inserted.
		HTMLElementCollection coll = new HTMLElementCollection();
		coll.AddInnerHTMLString(SEPARATOR);
		coll.AddInnerHTMLElement(url.GetURLAsHTMLElement());
		return coll;
	}

	public HTMLElement Display()
	{
		// if there is an error, return the error comment
		if (null != _model.GetError())
			return (_model.GetError().GetComment());

		// set up the parameters for the search form

		// default to Portal folder
		int adminFolderID = 1;
		// Example: restrictions {7} give folder 7, while null, an empty array or {3, 5} leave the
		// default of 1.
		int[] folderIDs = _model.GetAdminFolderRestrictions();
		if (null != folderIDs && 1 == folderIDs.length)
		{
			// only one portal folder id passes, therefore put it in the form
			adminFolderID = folderIDs[0];
		}
		
		// Get the search form
		return AdminSearchForm.GetObjectSearchForm(	m_asOwner,
																								FORM_NAME,
																								"AdminObjSearch",
																								m_asOwner.GetSpaceID(),
						                   								                                   "AdminSearchResult",
												  								                         m_asOwner.GetString(2538,"ptmsgs_portaladminmsgs"),
																								adminFolderID, 
																								null,
																								true,
																								true,
																								false,
																								GetAdvancedAdminSearchLink(m_asOwner),
																								true);
	}

	/**
	 * There is no script for this view, and AdminSearchDP's script collection does not ask this
	 * view for one.
	 */
	public HTMLScript DisplayJavascript()
	{
		return null;
	}

	public String GetName()
	{
		return STR_MVC_CLASS_NAME;
	}

	/**
	 * A model that is not an ISearchResultModelRO fails the cast here; AdminSearchAS registers
	 * this view with its SearchResult model.
	 */
	public void Init(IModelRO model, AActivitySpace parent)
	{
		m_asOwner = parent;
		_model = (ISearchResultModelRO)model;
	}

}
