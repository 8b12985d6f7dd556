/*
 * Editor model for a search filter, kept in `m_ptObject` as an `IPTFilter`. On start it creates a
 * `FilterIterator` over the filter. Each main-page save rebuilds the filter from the form and
 * re-initializes that iterator, so the editor must be started before any save. Post-to-self
 * actions can downgrade the page status when the settings view reports validation problems. A
 * separate test path keeps posted form arguments and, on request, searches with a throwaway filter
 * built from them to report a match count or an error.
 */
package com.lansadex.portalpages.admin.editors.filter;

import com.lansadex.openfoundation.util.XPConvert;
import com.lansadex.openfoundation.util.XPException;
import com.lansadex.openfoundation.util.XPHashtable;
import com.lansadex.portaluiinfrastructure.editor.ObjEditorModel;
import com.lansadex.portaluiinfrastructure.filter.FilterForm;
import com.lansadex.portaluiinfrastructure.filter.FilterIterator;
import com.lansadex.portaluiinfrastructure.filter.IFilterIteratorRO;
import com.lansadex.portaluiinfrastructure.search.SearchExecutionException;
import com.lansadex.portaluiinfrastructure.search.SearchUIUtility;
import com.lansadex.server.IPTFilter;
import com.lansadex.server.IPTSearchQuery;
import com.lansadex.server.IPTSearchRequest;
import com.lansadex.server.IPTSearchResponse;
import com.lansadex.server.IPTSession;
import com.lansadex.uiinfrastructure.editor.EditorAS;

public class FilterModel extends ObjEditorModel implements IFilterModelRO
{	
	public static final String STR_MVC_CLASS_NAME = "Filter";
    
	/**
	 * Created in `DoTaskOnStartEditor`. `BuildFilterFromForm` and `GetFilterIterator` rely on it
	 * being set there.
	 */
	private FilterIterator m_FilterIterator;
    /**
     * Form arguments for a test run. Null means no test report is requested.
     */
    private XPHashtable m_TestFilterArgs;

    public FilterModel()
    {
        super();
        m_TestFilterArgs = null;
    }

    public void BuildFilterFromForm(XPHashtable form)
    {
        // The form is applied onto the existing filter, and the iterator is re-initialized so it
        // matches the rebuilt object.
        m_ptObject = FilterForm.BuildFilterFromForm(m_asOwner, form, (IPTFilter)m_ptObject);
        m_FilterIterator.InitFromFilter((IPTFilter)m_ptObject);
    }
    
    public Object Create()
    {
        return new FilterModel();
    }

    @Override
    public void DoTaskAfterStore()
    {

    }

    @Override
    public void DoTaskBeforeStore()
    {

    }

    @Override
    public void DoTaskOnStartEditor(XPHashtable _htFormData)
    {
        int nEditorType = GetEditorType();
        
        //The security and migration history plug-ins are hidden for a new object.
        if(1 == nEditorType)
        {
            //remove link from left nav
            ((EditorAS)this.m_asOwner).GetLeftMenu().HideLink(true, "ObjectSecurity");
            ((EditorAS)this.m_asOwner).GetLeftMenu().HideLink(true, "MigrationHistoryPlugin");
        }
        
        m_FilterIterator = new FilterIterator(m_Session, (IPTFilter)m_ptObject, m_asOwner);
    }

    public String GetName()
    {
        return STR_MVC_CLASS_NAME;
    }
    
    public IFilterIteratorRO GetFilterIterator()
    {
    	return m_FilterIterator;
    }

	@Override
	public int SavePage(String _sPageName, XPHashtable _htFormData)
	{
		int nPageStatus = super.SavePage(_sPageName, _htFormData);

		if(_sPageName.equals(MainDP.STR_MVC_CLASS_NAME))
		{
			BuildFilterFromForm(_htFormData);
		}
        
		// The first value of the hidden post-to-self field holds the action code.
		String[] data = (String[])(_htFormData.GetElement("in_hi_PostToSelf"));

		if(data != null && data.length > 0)
		{
			int _action = XPConvert.ToInteger(data[0]);

			// Only action codes 2 and 4 consult the settings view. If that view reports validation
			// problems, the base page status is replaced with 2.
			if ( (2 == _action) || 
				 (4 == _action) )
			{
				SettingsView fView = (SettingsView)m_asOwner.GetView("FilSettings");

				if ( fView.QueryContainsValidationProblemsOnRender() )
				{
					nPageStatus = 2;
				}

			}
		}
        return nPageStatus;
	}

    public void SetTestFilterArgs(XPHashtable filterArgs)
    {
        // Keeps the table that was passed in; `FilterRepostControl` passes its posted form here.
        m_TestFilterArgs = filterArgs;
    }
    public void TurnOffFilterReport()
    {
        // Clearing the arguments makes `GetTestFilterReport` return null.
        m_TestFilterArgs = null;
    }

    public XPHashtable GetTestFilterArgs()
    {
        return m_TestFilterArgs;
    }

    /**
     * Outcome of one test search. On success it holds the match count; on failure it holds the
     * wrapped exception and its message, and `numResults` stays 0.
     */
    public static class FilterReport {
        public int numResults;
        public boolean threwException;
        public String exceptionMessage;
        public XPException exception;
    }


    public FilterReport GetTestFilterReport()
    {
        if (m_TestFilterArgs == null)
        {
            return null;
        }
        FilterReport retval = new FilterReport();
        try
        {
            // Built with no existing filter, so a test run never changes the filter being edited.
            IPTFilter testFilter = FilterForm.BuildFilterFromForm(this.m_asOwner, m_TestFilterArgs, (IPTFilter)null);
            testFilter.GetDescription();
            IPTSearchRequest req = ((IPTSession)m_asOwner.GetUserSession()).GetSearchRequest();
            IPTSearchQuery q = req.CreateAdvancedQuery(testFilter);
            try
            {
                IPTSearchResponse resp = req.Search(q);
                retval.numResults = resp.GetTotalMatches();
                retval.threwException = false;
            }
            catch (Exception e)
            {
                SearchExecutionException eprime = SearchUIUtility.GetI18NException(e, m_asOwner);
                if (!SearchUIUtility.ExceptionHiddenInPageSource(eprime)) {
                    throw eprime;
                } else {
                    throw e;
                }
            }
        }
        catch (Exception e)
        {
            // Every failure, including a failure to build the test filter, ends up here. It is
            // returned in the report as an `XPException` rather than thrown.
            XPException exp = new XPException(e);
            retval.threwException = true;
            retval.exceptionMessage = exp.GetMessage();
            retval.exception = exp;
        }
        return retval;
    }
}
