/*
 * Holds the state behind the advanced search editor: the user session, the search filter, an
 * iterator over that filter, and the language, result-count, folder and type plug-in models.
 * CheckEditorAccessAndStart must run before the other methods, since it fills every one of those
 * fields from the owner and the posted form. SavePage dereferences them without null checks,
 * rebuilds the filter from the newly posted form, reseeds the iterator, and has each plug-in save
 * its own section.
 */
package com.lansadex.portalpages.browsing.search.advanced;

import com.lansadex.openfoundation.util.XPHashtable;
import com.lansadex.portalpages.browsing.search.results.SearchPageModeHelper;
import com.lansadex.portalpages.common.documentlanguage.CardLanguagePlugInModel;
import com.lansadex.portalpages.common.search.FolderSelectorModel;
import com.lansadex.portalpages.common.search.SimpleSelectorModel;
import com.lansadex.portalpages.common.search.TypeSelectorModel;
import com.lansadex.portaluiinfrastructure.filter.FilterForm;
import com.lansadex.portaluiinfrastructure.filter.FilterIterator;
import com.lansadex.portaluiinfrastructure.filter.IFilterIteratorRO;
import com.lansadex.server.IPTFilter;
import com.lansadex.server.IPTSession;
import com.lansadex.server.PortalObjectsFactory;
import com.lansadex.uiinfrastructure.editor.EditorModel;

public class AdvancedSearchModel extends EditorModel implements IAdvancedSearchModelRO
{
    public static final String STR_MVC_CLASS_NAME = "AdvancedSearchModel";

    private FilterIterator _filterIterator;
    public IFilterIteratorRO GetFilterIterator()
    {
        return _filterIterator;
    }

    private CardLanguagePlugInModel _languageModel;

    /**
     * Name of the result-count select element; it is handed to the selector so the selector can
     * find its own posted value under this key.
     */
    public final static String HTML_SELECT_NUMRESULTS = "in_se_numresults";

    private SimpleSelectorModel _numResultsModel;
    
    private IPTSession _session;
    public IPTSession GetSession()
    {
    	return _session;
    }
    
    private IPTFilter _filter;
    public IPTFilter GetFilter()
    {
    	return _filter;
    }
    
    /**
     * Only users with edit-mode access have their mode taken from the form; everyone else keeps
     * the default "browse". The method ends with a non-null filter and returns true in every path
     * that completes.
     */
    public boolean CheckEditorAccessAndStart(XPHashtable _htFormData)
    {
        if(SearchPageModeHelper.UserHasEditModeAccess(m_asOwner))
        {
            _mode = GetModelMode(_htFormData);        
        }        
        
        _session = (IPTSession) m_asOwner.GetUserSession();

	    try
	    {
			// Any exception from building the filter is discarded. The null check below covers
			// both a failure and a null result by falling back to a fresh search filter.
			_filter = FilterForm.BuildFilterFromForm(m_asOwner, _htFormData, "");
	    }
	    catch(Exception e) { }

		if(_filter == null)
		{
			_filter = PortalObjectsFactory.CreateSearchFilter();
		}

		_filterIterator = new FilterIterator(_session, _filter, m_asOwner);

        _languageModel = (CardLanguagePlugInModel) m_asOwner.GetModel("CardLanguagePlugIn");
        String lastLang = _languageModel.GetLangFromFormData(_htFormData);

        // A missing or empty language from the form is replaced by "xx" before the language
        // plug-in is initialized.
        if ((lastLang == null) || lastLang.equals(""))
        {
            lastLang = "xx";
        }

        _languageModel.InitializePlugIn(lastLang,
                m_asOwner.GetString(767, "ptmsgs_portalbrowsingmsgs"),
                m_asOwner.GetString(768, "ptmsgs_portalbrowsingmsgs"), true);

        _numResultsModel = (SimpleSelectorModel) m_asOwner.GetModel("SimpleSelector");
        // The offered result counts are 10, 20, 50 and 100. The posted selection, if there is one,
        // is applied afterwards by SetSelectionFromFormData.
        _numResultsModel.InitializePlugIn(
            new String[] { "10", "20", "50", "100" },
            0,
            m_asOwner.GetString(769, "ptmsgs_portalbrowsingmsgs"),
            m_asOwner.GetString(770, "ptmsgs_portalbrowsingmsgs"),
            HTML_SELECT_NUMRESULTS);
        _numResultsModel.SetSelectionFromFormData(_htFormData);

        _foldersModel = (FolderSelectorModel) m_asOwner.GetModel("FolderSelector");
        _foldersModel.InitializePlugIn(true);

        _foldersModel.InitFromFormData(_htFormData);
        
        // Admin mode applies only when the mode string is exactly "admin", and it is passed as the
        // type selector's second flag.
        boolean adminMode = ((null != _mode) && _mode.equals("admin"));

        _typeModel = (TypeSelectorModel) m_asOwner.GetModel("TypeSelector");
        _typeModel.InitializePlugIn(false, adminMode);
        _typeModel.InitFromFormData(_htFormData);

        // Error display starts off at each editor start; only SetShowPotentialErrors turns it on.
        _showErrorsOnPage = false;

        return true;
    }

    private boolean _showErrorsOnPage;

    public AdvancedSearchModel()
    {
        super();
    }

    public Object Create()
    {
        return new AdvancedSearchModel();
    }

    public void Finish()
    {
    }

    public String GetName()
    {
        return STR_MVC_CLASS_NAME;
    }
    
    public boolean GetShowPotentialErrors()
    {
        return _showErrorsOnPage;
    }
    
    private FolderSelectorModel _foldersModel;
    private TypeSelectorModel _typeModel;

    public int SavePage(String pageName, XPHashtable formData)
    {
        // This two-argument build sits outside any try, so unlike the start path, its exceptions
        // reach the caller. The method returns 1 whenever it completes.
        _filter = FilterForm.BuildFilterFromForm(m_asOwner, formData);
        
        _filterIterator.InitFromFilter(_filter);

        _languageModel.SaveSection(formData);
        _numResultsModel.SaveSection(formData);
        _foldersModel.SaveSection(formData);
        _typeModel.SaveSection(formData);
        return 1;
    }
    
    public void SetShowPotentialErrors()
    {
        _showErrorsOnPage = true;
    }
    
    /**
     * Returns "browse" when "in_hi_model_mode" is absent or posted with no values; otherwise it
     * returns the first value. For example, a posted value of "admin" yields "admin". Posted
     * values are read as a String array.
     */
    protected String GetModelMode(XPHashtable formdata)
    {
        Object tmp = formdata.GetElement("in_hi_model_mode");
        if (null == tmp) return "browse";
        String[] val = (String[]) tmp;
        if (0 == val.length) return "browse";
        return val[0];
    }
    
    /**
     * "browse" is the default, so GetMode returns a non-null value until a start call reads
     * something else from the form.
     */
    protected String _mode = "browse";
    public String GetMode()
    {
        return _mode;
    }
}
