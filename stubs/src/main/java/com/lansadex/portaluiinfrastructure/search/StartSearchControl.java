// Stand-in for the platform's StartSearchControl, which is not part of this source: only what the portal pages call.
package com.lansadex.portaluiinfrastructure.search;

import com.lansadex.openfoundation.util.XPHashtable;
import com.lansadex.portaluiinfrastructure.filter.FilterForm;
import com.lansadex.uiinfrastructure.activityspace.Redirect;

/**
 * Starts a search from a search form (see SearchFormFactory): the text box in_tx_query, the
 * required settings (in_hi_rs) and the optional settings of each choice made in a select
 * (in_se_...), or the fields of a filter form (see FilterForm) that make an advanced filter; then the
 * subclass customises the query and adds its settings, and the model runs it.
 */
public abstract class StartSearchControl extends SearchResultControl
{
    /** The object types a banner search finds when no preference says otherwise. */
    public static int[] GetBannerSearchObjectTypes()
    {
        return new int[] { 18, 17, 1, 512, 43, 514 };
    }

    protected abstract Redirect CustomizeQuery(QueryArguments query);

    protected abstract SearchSettingCollection GetCustomSearchSettings();

    protected abstract String GetLogString();

    protected Redirect ExecuteSearchControl(XPHashtable args, String key)
    {
        QueryArguments query = new QueryArguments();
        String strText = First(args, SearchFormFactory.INPUT_QUERY);
        query.userQuery = (null == strText) ? "" : strText.trim();
        query.advancedFilter = FilterForm.BuildFilterFromForm(_parent, args);
        Redirect redirect = CustomizeQuery(query);
        if (null != redirect)
        {
            return redirect;
        }
        SearchSettingCollection settings = new SearchSettingCollection();
        Object required = args.GetElement(SearchFormFactory.HIDDEN_REQUIRED);
        if (required instanceof String[])
        {
            for (String str : (String[]) required) SearchFormFactory.DecodeSetting(str, settings);
        }
        com.lansadex.openfoundation.util.IXPEnumerator keys = args.GetKeys();
        while (keys.MoveNext())
        {
            String strName = String.valueOf(keys.GetCurrent());
            if (!strName.startsWith("in_se_")) continue;
            Object options = args.GetElement(SearchFormFactory.HIDDEN_OPTIONAL + First(args, strName));
            if (options instanceof String[])
            {
                for (String str : (String[]) options) SearchFormFactory.DecodeSetting(str, settings);
            }
        }
        // the required settings a search form names: object types (17) and page size (11)
        Object types = args.GetElement("in_hi_req_objtype");
        if (types instanceof String[] && ((String[]) types).length > 0)
        {
            String[] values = (String[]) types;
            int[] classIDs = new int[values.length];
            for (int i = 0; i < values.length; i++) classIDs[i] = Integer.parseInt(values[i].trim());
            settings.add(17, classIDs);
        }
        // and the folders: catalog (20), administrative (21), and whether their subfolders count (23)
        String[][] folders = { (String[]) args.GetElement("in_hi_req_ddfolder"), (String[]) args.GetElement("in_hi_req_adfolder") };
        for (int f = 0; f < folders.length; f++)
        {
            if (null == folders[f] || 0 == folders[f].length) continue;
            int[] folderIDs = new int[folders[f].length];
            for (int i = 0; i < folderIDs.length; i++) folderIDs[i] = Integer.parseInt(folders[f][i].trim());
            settings.add(20 + f, folderIDs);
        }
        if ("0".equals(First(args, "in_hi_req_subfolders")))
        {
            settings.add(23, Boolean.FALSE);
        }
        String strPageSize = First(args, "in_hi_req_page");
        if (null != strPageSize && strPageSize.trim().matches("\\d+"))
        {
            settings.add(11, Integer.valueOf(strPageSize.trim()));
        }
        SearchSettingCollection custom = GetCustomSearchSettings();
        if (null != custom)
        {
            settings.merge(custom);
        }
        String strMode = First(args, SearchFormFactory.HIDDEN_PAGE_MODE);
        if (null != strMode && strMode.length() > 0)
        {
            _model.SetPageMode(strMode);
        }
        // the new search shows on the space's results page (a pop-up's page may be current), unless the form names one
        if (null == First(args, "page") && null == First(args, "in_hi_page") && _parent.GetPageExists(SearchResultModel.STR_MVC_CLASS_NAME))
            _parent.SetCurrentPage(SearchResultModel.STR_MVC_CLASS_NAME);
        _model.Search(query.userQuery, query.advancedFilter, null, settings);
        return null;
    }
}
