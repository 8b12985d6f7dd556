/*
 * Turns a repost of the advanced search form into a redirect to a new search result space. Each
 * action first resolves the language, folder and type plug-in controls from the owning space and
 * passes them the action and the posted form data. Only SEARCH_ACTION goes further: it encodes the
 * model's filter as control arguments, adds language, page size, folder and type arguments read
 * from the plug-in models, and sets the redirect. A failed check raises a friendly error, flags
 * the model to show errors and returns before SetRedirect, so no redirect is set.
 */
package com.lansadex.portalpages.browsing.search.advanced;

import com.lansadex.openfoundation.util.IXPCollection;
import com.lansadex.openfoundation.util.IXPEnumerator;
import com.lansadex.openfoundation.util.XPArrayList;
import com.lansadex.openfoundation.util.XPConvert;
import com.lansadex.openfoundation.util.XPException;
import com.lansadex.openfoundation.util.XPHashtable;
import com.lansadex.portalpages.browsing.search.results.SearchPageModeHelper;
import com.lansadex.portalpages.common.documentlanguage.CardLanguagePlugInModel;
import com.lansadex.portalpages.common.documentlanguage.CardLanguagePlugInRepostControl;
import com.lansadex.portalpages.common.search.FolderSelectorModel;
import com.lansadex.portalpages.common.search.FolderSelectorRepostControl;
import com.lansadex.portalpages.common.search.SimpleSelectorModel;
import com.lansadex.portalpages.common.search.TypeSelectorModel;
import com.lansadex.portalpages.common.search.TypeSelectorRepostControl;
import com.lansadex.portaluiinfrastructure.filter.FilterForm;
import com.lansadex.server.IPTFilter;
import com.lansadex.server.IPTPropertyFilterClauses;
import com.lansadex.uiinfrastructure.activityspace.Redirect;
import com.lansadex.uiinfrastructure.errordisplay.UIError;
import com.lansadex.uiinfrastructure.errordisplay.UIErrorHandler;
import com.lansadex.uiinfrastructure.errordisplay.UIErrorLevel;
import com.lansadex.uiinfrastructure.errordisplay.UIErrorScope;
import com.lansadex.uiinfrastructure.form.RepostControl;
import com.lansadex.uiinfrastructure.tree.TreeLeafNode;

public class AdvancedSearchRepostControl extends RepostControl
{
	public static final String STR_MVC_CLASS_NAME = "AdvancedSearchRepost";
	/**
	 * Only this action value builds a search redirect; any other action is just forwarded to the
	 * plug-ins.
	 */
	public static final int SEARCH_ACTION = -1;
	
	/**
	 * These three stay null until initPlugins resolves them on the first PerformAction, then are
	 * reused.
	 */
	private CardLanguagePlugInRepostControl _languageControl;
	private FolderSelectorRepostControl _folderControl;
	private TypeSelectorRepostControl _typeControl; 
	
	public AdvancedSearchRepostControl()
	{
		super();
		_languageControl = null;
    _folderControl = null;
    _typeControl = null;
	}
	
	public Object Create()
	{
		return new AdvancedSearchRepostControl();
	}
	
	public String GetName()
	{
		return "AdvancedSearchRepost";
	}

	@Override
	protected void PerformAction(int action)
	{
		super.PerformAction(action);
		// Must run before the three PerformRepostAction calls below, because the plug-in fields
		// start out null.
		initPlugins();
    _languageControl.PerformRepostAction(action, m_htFormData);
    _folderControl.PerformRepostAction(action, m_htFormData);
    _typeControl.PerformRepostAction(action, m_htFormData);
		if (SEARCH_ACTION == action)
		{
			AdvancedSearchModel model = (AdvancedSearchModel)m_model;
			
			//encode filter properties as AV pairs
			
			XPHashtable args = new XPHashtable();
			// Fills args from the model's filter; a false result stops the search with an error
			// instead of redirecting.
			boolean b = FilterForm.EncodeFilterAsControlArgs(model.GetSession(), m_asOwner, model.GetFilter(), args);
			if(!b)
			{
				// Message 771 is the default; it is swapped for 772 only when the search string is
				// null or empty and the property filter has zero clauses.
				String userMessage = m_asOwner.GetString(771, "ptmsgs_portalbrowsingmsgs");
				IPTFilter filter = model.GetFilter();
				if((null == filter.GetSearchString() || 0 == filter.GetSearchString().length()))
				{
					//check whether the property filter has any clauses
					IPTPropertyFilterClauses v = (IPTPropertyFilterClauses)filter.GetPropertyFilter();
					if(0 == v.GetCount())
					{
						userMessage = m_asOwner.GetString(772, "ptmsgs_portalbrowsingmsgs");
					}
				}
				UIError err = new UIError(UIErrorLevel.FRIENDLY, UIErrorScope.CURRENT_USER, null, userMessage, userMessage);
				UIErrorHandler.RaiseError(err, m_asOwner.GetSubSession(), m_asOwner.GetApplication());
				model.SetShowPotentialErrors();
				return;
			}
			
			Redirect r = new Redirect();
			// The results open in a new "SearchResult" space under the "advancedstart" control,
			// reached by an HTTP redirect.
			r.SetLinkCreateNewSpace("SearchResult",m_asOwner);
			r.SetControl("advancedstart");
			r.SetIsHTTPRedirect(true);
			// The model mode is passed on only for users with edit mode access.
			if (SearchPageModeHelper.UserHasEditModeAccess(m_asOwner))
      {
        r.AddControlArgument("in_hi_model_mode", XPConvert.ToString(model.GetMode()));
      }
			r.AddControlArguments(args);
			
			// If a non-default language has been selected, encode that language and the fact that the user should be prompted if the language of
			// a document is not known.

			CardLanguagePlugInModel languageModel = (CardLanguagePlugInModel)(m_asOwner.GetModel("CardLanguagePlugIn"));
			String language = languageModel.GetCardLanguageCode();
	
			// "xx" counts as no chosen language; any other code adds the language plus the flag
			// "1" asking for a prompt when a document's language is unknown.
			if (!language.equals("xx"))
			{
				r.AddControlArgument("in_hi_req_lang", language);
				r.AddControlArgument("in_hi_req_lbl", "1");
			}
			
			SimpleSelectorModel numResultsModel = (SimpleSelectorModel)(m_asOwner.GetModel("SimpleSelector"));
			int nrIndex = numResultsModel.GetCurrentSelection();

      // Maps the selector index to a page size: 1 gives 20, 2 gives 50, 3 gives 100, and 0 or any
      // other index gives 10.
      String pageSize = "";

      if (1 == nrIndex){
        pageSize = "20";
      }
      else if (2 == nrIndex){
        pageSize = "50";
      }
      else if (3 == nrIndex){
        pageSize = "100";
      }
      else
      {
        pageSize = "10";
      }


			r.AddControlArgument("in_hi_req_page", pageSize);
			
			FolderSelectorModel folderModel = (FolderSelectorModel)m_asOwner.GetModel("FolderSelector");
			// GetSelections(true) yields admin folders and false yields catalog folders; each
			// argument is added only when its collection is non-empty.
			IXPCollection adminFolders = folderModel.GetSelections(true);
			IXPCollection catalogFolders = folderModel.GetSelections(false);
			
			if (adminFolders.GetSize() > 0)
			{
				r.AddControlArgument ("in_hi_req_adfolder", getFolderIDsFromTreeNodeCollection(adminFolders));
			}
			
			if (catalogFolders.GetSize() > 0)
			{
				r.AddControlArgument ("in_hi_req_ddfolder", getFolderIDsFromTreeNodeCollection(catalogFolders));
			}
			
			if(!folderModel.GetIncludeSubfolders())
			{
				// by default we include subfolders, only pass the argument if user wants to turn it off
				r.AddControlArgument("in_hi_req_subfolders","0");
			}
			
			TypeSelectorModel typeModel = (TypeSelectorModel)m_asOwner.GetModel("TypeSelector");
			
			// The detailed view sends real class IDs plus an application bitmask; the simple view
			// below sends bitmasks only when the choice is mixed.
			if (typeModel.AreDetailedOptionsShown())
			{
				boolean searchCollab = false;
				boolean searchContent = false;
				
				IXPCollection types = typeModel.GetSelectedTypes();
				
				// An empty or null selection raises an error and returns before any redirect is
				// set.
				if (null == types || 0 == types.GetSize())
				{
					//we must have at least one type, otherwise we don't let the user search
					String userMessage = m_asOwner.GetString(1553, "ptmsgs_portalbrowsingmsgs");
					UIError err = new UIError(UIErrorLevel.FRIENDLY, UIErrorScope.CURRENT_USER, null, userMessage, userMessage);
					UIErrorHandler.RaiseError(err, m_asOwner.GetSubSession(), m_asOwner.GetApplication());
					model.SetShowPotentialErrors();
					return;				
				}
	
				IXPEnumerator eTypes = types.GetEnumerator();
				XPArrayList classes = new XPArrayList();
				int classID;
				
				while (eTypes.MoveNext())
				{
					String selectedType = (String)eTypes.GetCurrent();
				
					try
					{
						classID = XPConvert.ToInteger(selectedType);
					}
					catch(Exception e)
					{
						// A selection that is not a number is rethrown as an XPException, aborting
						// the action.
						throw XPException.GetInstance(e);
					}
					
					// real class IDs are below 9999; higher values stand for application options
					if (classID < 9999)
					{
						classes.Add(selectedType);
					}
					else
					{
						if (classID == 10006)
						{
							searchContent = true;
						}
						else if (classID == 10007)
						{
							searchCollab = true;
						}
					}
				}
			
				boolean searchPortal = false;
				int numTypes = classes.GetSize();
					
				if (numTypes > 0)
				{
					String[] array = new String[numTypes];
					for (int j=0;j<numTypes;j++)
					{
						array[j] = (String)classes.GetElement(j);
					}
					r.AddControlArgument("in_hi_req_objtype", array);
					searchPortal = true;
				}
				
				// Bits are portal 1, collaboration 2 and content 4; e.g. two class IDs plus 10007
				// give 1|2 = 3. The argument is sent even when the value is 0.
				int apps = 0;
				if (searchPortal) apps = (apps | 1);
				if (searchCollab) apps = (apps | 2);
				if (searchContent) apps = (apps | 4);
				
				r.AddControlArgument("in_hi_req_apps", apps);
			}
			else
			{
				
			
				boolean wantDocs = typeModel.IsTypeSelected(10000);
				boolean wantFolders = typeModel.IsTypeSelected(10001);
				boolean wantViews = typeModel.IsTypeSelected(10002);
				
				// True only when the three flags are not all equal, so all-selected and
				// none-selected send nothing; e.g. documents and folders without views give 1|2 =
				// 3.
				if (wantDocs != wantFolders || wantDocs != wantViews || wantFolders != wantViews)
				{
					//the user did not select all abstract types
					int absTypes = 0;
				
					if (wantDocs) absTypes = (absTypes | 1);
					if (wantFolders) absTypes = (absTypes | 2);
					if (wantViews) absTypes = (absTypes | 0x40000000);
				
					r.AddControlArgument("in_hi_req_abstype", absTypes);
				}
				
			
				boolean wantPortal = typeModel.IsTypeSelected(10003);
				boolean wantCollab = typeModel.IsTypeSelected(10005);
				boolean wantContent = typeModel.IsTypeSelected(10004);
				
				
				// Same rule for applications; e.g. portal and content without collaboration give
				// 1|4 = 5. Note 10004 is content and 10005 collaboration here.
				if (wantPortal != wantCollab || wantPortal != wantContent || wantCollab != wantContent)
				{
					int apps = 0;
				
					if (wantPortal) apps = (apps | 1);
					if (wantCollab) apps = (apps | 2);
					if (wantContent) apps = (apps | 4);
				
					r.AddControlArgument("in_hi_req_apps", apps);
				}

			}
			// Reached only when no check above returned early.
			SetRedirect(r);
		}
	}
	
	/**
	 * Builds one string per node, in enumeration order, from each node's m_nObjectID; every
	 * element must be a TreeLeafNode or the cast fails.
	 */
	private String[] getFolderIDsFromTreeNodeCollection(IXPCollection c)
	{
		TreeLeafNode node;		
		String[] r = new String[c.GetSize()];
		int j = 0;
		for (IXPEnumerator e = c.GetEnumerator(); e.MoveNext();)
		{
			node = (TreeLeafNode)e.GetCurrent();
			r[j] = XPConvert.ToString(node.m_nObjectID);	
			j++;
		}
		
		return r;
		
	}
			

    /**
     * Looks up each plug-in control by name on the owning space once and caches it in its field.
     */
    private void initPlugins()
    {
    	if (null == _languageControl)
    	{
    		_languageControl = (CardLanguagePlugInRepostControl)m_asOwner.GetControl("CardLanguagePlugIn");
    	}
            
      
      if(null == _folderControl)
      {
          _folderControl = (FolderSelectorRepostControl)m_asOwner.GetControl("FolderSelectorRepostControl");
      }
      if(null == _typeControl)
      {
          _typeControl = (TypeSelectorRepostControl)m_asOwner.GetControl("TypeSelectorRepostControl");
      }
    }

}
